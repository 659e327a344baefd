/*
 * Tests the two-step change of the bound phone number. Replace1Activity shows the current number,
 * sends a code and, on the right code, finishes and starts Replace2Activity with the number as the
 * "phone" extra. Replace2Activity takes a new number and its code and then restarts GuideActivity
 * with the task cleared. The codes are read from UserRoutes.INBOX, which the server fills per
 * phone number. A wrong code is made by prefixing "0" to the real one, and click idles the main
 * looper before each tap so repeated taps all register.
 */
package com.tordenex.mingo.main.page_afront.replace;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.tools.UserManager;
import com.tordenex.mingo.bean.user_bean.XUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mall.server.MallServer;
import mall.server.TestServer;
import mall.server.routes.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class ReplaceActivityTest {
    private MallServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Each test runs signed in with this token.
        UserManager.saveToken("token-1");
        // INBOX is shared across tests, so it is cleared; otherwise an await on a number could
        // pass on a code sent in an earlier test.
        UserRoutes.INBOX.clear();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }


    // Clicks after the 500 ms guard of SafeClickListener.
    private static void click(Activity activity, int id) {
        // A full second of looper time moves the clock past the guard, so consecutive clicks in
        // one test are not ignored.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Replace1Activity stepOne() throws InterruptedException {
        Replace1Activity activity = Robolectric.buildActivity(Replace1Activity.class, new Intent(MyApp.getContext(), Replace1Activity.class)).setup().get();
        TextView phone = activity.findViewById(R.id.re1_phone);
        // The number is filled in after a server answer, so the helper waits for the label's
        // prefix before returning.
        await(() -> phone.getText().toString().startsWith("已绑定的手机号: "));
        return activity;
    }

    @Test
    public void stepOnePassesTheBoundNumberOnlyWithTheRightCode() throws Exception {
        Replace1Activity activity = stepOne();
        assertEquals("已绑定的手机号: 13800000001", ((TextView) activity.findViewById(R.id.re1_phone)).getText().toString());

        click(activity, R.id.rep1_ok);
        // An empty code is rejected before any request: the toast is asserted right after the
        // click, with no wait.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.re1_fscode);
        await(() -> UserRoutes.INBOX.containsKey("13800000001"));
        String code = UserRoutes.INBOX.get("13800000001");

        // Prefixing 0 always gives a different string from the sent code, for example 123456
        // becomes 0123456.
        type(activity, R.id.re1_code, "0" + code);
        click(activity, R.id.rep1_ok);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not lead to step two.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.re1_code, code);
        click(activity, R.id.rep1_ok);
        // Finishing marks that the right code passed; the next intent must carry the bound number
        // to Replace2Activity.
        await(activity::isFinishing);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Replace2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("phone"));
    }

    @Test
    public void stepTwoChangesTheNumberOnlyWithItsCode() throws Exception {
        // A saved user with only a username is in place before step two starts.
        XUserBean user = new XUserBean();
        user.user_info = new XUserBean.UserInfo();
        user.user_info.username = "康宁大药房";
        UserManager.saveUserInfo(user);
        Intent intent = new Intent(MyApp.getContext(), Replace2Activity.class).putExtra("phone", "13800000001");
        Replace2Activity activity = Robolectric.buildActivity(Replace2Activity.class, intent).setup().get();

        click(activity, R.id.re2_ok);
        // An empty new number is rejected at once, before any code is sent.
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.re2_phone, "13700000007");
        click(activity, R.id.re2_fscode);
        // The send-success toast is awaited before INBOX is read for the new number's code.
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.re2_code, "0" + UserRoutes.INBOX.get("13700000007"));
        click(activity, R.id.re2_ok);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        type(activity, R.id.re2_code, UserRoutes.INBOX.get("13700000007"));
        click(activity, R.id.re2_ok);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The number change ends in a fresh task started at GuideActivity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Step one now shows the new number.
        assertEquals("已绑定的手机号: 13700000007", ((TextView) stepOne().findViewById(R.id.re1_phone)).getText().toString());
    }
}

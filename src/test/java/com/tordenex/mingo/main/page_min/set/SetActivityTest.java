/*
 * Robolectric tests of SetActivity, each run against a fresh local mall server that TestServer
 * points the app at and stops afterwards. Every test stores a token first. home() fetches the
 * member's profile over HttpUtils and blocks until the answer arrives on the main looper. The
 * tests then either seed UserManager with that profile before opening the activity, or compare the
 * server's copy with what the activity saved. They check the fields shown, that contacts are saved
 * on stop only after an edit, and the sign-out flow.
 */
package com.tordenex.mingo.main.page_min.set;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.tordenex.mingo.R;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.bean.user_bean.XUserBean;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.data.HttpUtils;
import callback.HttpCallback;
import mall.server.MallServer;
import mall.server.TestServer;
import model.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so no server state carries over from one test to
     * the next.
     */
    private MallServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Every test starts signed in as token-1, the token that home() and the activity's own
        // requests run under.
        UserManager.saveToken("token-1");
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }


    // The user as the server's home page has it (what the app stores after signing in).
    private static XUserBean home() throws InterruptedException {
        // A list rather than a local variable, because the anonymous callback can only touch
        // effectively final variables; await polls its size until the one answer lands.
        List<XUserBean> got = new ArrayList<>();
        HttpUtils.get("https://pc.shop.example/api/user/info/myHomePage", new HttpCallback<ApiResponse<XUserBean>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(Response<ApiResponse<XUserBean>> response) {
                got.add(response.body().content);
            }
        });
        // The answer comes back on the main looper, so await idles it. If no answer comes within
        // about 10 s, the assertion inside await fails the test.
        await(() -> got.size() == 1);
        return got.get(0);
    }

    /**
     * setup() drives the activity through create, start and resume. The controller is returned so
     * tests can pause and stop it later.
     */
    private static ActivityController<SetActivity> open() {
        return Robolectric.buildActivity(SetActivity.class, new Intent(MyApp.getContext(), SetActivity.class)).setup();
    }

    /**
     * Also reads EditText fields such as set_qq, since EditText is a TextView.
     */
    private static String text(SetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredUserAndUpdateHint() throws Exception {
        // The profile is stored before the activity opens; the assertions below expect these
        // stored values on screen.
        UserManager.saveUserInfo(home());
        SetActivity activity = open().get();

        assertEquals("康宁大药房", text(activity, R.id.set_name));
        assertEquals("药店", text(activity, R.id.set_hy));
        assertEquals("kangning@mail.example", text(activity, R.id.set_yx));
        assertEquals("800123", text(activity, R.id.set_qq));
        assertEquals("13800000001", text(activity, R.id.set_lxfs));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_tjm_lyout).getVisibility());
        assertEquals("KN2024", text(activity, R.id.set_tjm));
        assertEquals("v1.0.0", text(activity, R.id.set_bbh));
        // The server's newest Android version is 1.2.0.
        await(() -> "发现新版本".equals(text(activity, R.id.set_bbh_right)));
    }

    /**
     * Opens the activity twice over the same stale local copy: the first stop is left unedited,
     * the second follows an edit.
     */
    @Test
    public void contactsAreSavedOnStopOnlyWhenEdited() throws Exception {
        // A stale local copy: stopping with the form unchanged must not send it.
        XUserBean stale = home();
        stale.contact_info.email = "old@mail.example";
        UserManager.saveUserInfo(stale);
        open().pause().stop();
        Thread.sleep(300);
        assertEquals("kangning@mail.example", home().contact_info.email);

        ActivityController<SetActivity> controller = open();
        ((EditText) controller.get().findViewById(R.id.set_qq)).setText(" 20002 ");
        controller.pause().stop();
        assertEquals("20002", UserManager.getUser().contact_info.qq);
        // The upload runs asynchronously, so this polls up to 50 times, each poll a full home()
        // round trip plus 20 ms.
        for (int i = 0; i < 50 && !"20002".equals(home().contact_info.qq); i++) {
            Thread.sleep(20);
        }
        XUserBean saved = home();
        assertEquals("20002", saved.contact_info.qq);
        // The stale email went up together with the edit, so the saved contacts come from the
        // stored copy, not only from the changed field.
        assertEquals("old@mail.example", saved.contact_info.email);
    }

    @Test
    public void signOutClearsSignInAndStartsGuideAsNewTask() throws Exception {
        UserManager.saveUserInfo(home());
        SetActivity activity = open().get();
        activity.findViewById(R.id.set_out).performClick();
        assertFalse(UserManager.isLogin());
        assertNull(UserManager.getUser());

        // Takes and removes the intent the click started; it would be null if nothing had been
        // launched.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Masks with both flags and compares to both, so the test fails if either flag is missing.
        assertTrue((next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}

/*
 * Robolectric tests of SwitchActivity, which lists the other members that share the signed-in
 * member's phone number. The stored token picks which member the local server answers for. open()
 * stores that token, builds the activity and waits until its loading view is gone, which marks the
 * list answer as handled. One test switches to another member and follows the intent into
 * GuideActivity to see the new profile load. The other covers a member with nothing to switch to.
 */
package com.tordenex.mingo.main.page_min.switch_user;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchActivityTest {
    private MallServer server;

    @Before
    public void setUp() throws Exception {
        // No token is stored here; each test picks its member through open(token).
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }


    private static SwitchActivity open(String token) throws InterruptedException {
        // Must come before the build, because the activity's request runs during setup.
        UserManager.saveToken(token);
        SwitchActivity activity = Robolectric.buildActivity(SwitchActivity.class, new Intent(MyApp.getContext(), SwitchActivity.class)).setup().get();
        // Waits, at most about 10 s, for base_loading to be hidden, since the member list arrives
        // asynchronously.
        await(() -> activity.findViewById(R.id.base_loading).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(SwitchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOtherMembersAndPickSwitchesToThatMember() throws Exception {
        SwitchActivity activity = open("token-1");
        assertEquals("康宁大药房有限公司", text(activity, R.id.tv_name));
        assertEquals("13800000001", text(activity, R.id.tv_phone));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unit_other).getVisibility());

        RecyclerView list = activity.findViewById(R.id.base_list_re);
        // Measures and lays out the list at a fixed 480 by 800 so its adapter's rows exist as
        // child views before they are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        // Each row is itself a TextView, so the row view is cast directly.
        assertEquals("康宁大药房城西店", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        // peek leaves the intent in place so getNextStartedActivity below can still take it.
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // The stored token is already token-2 before the launched screen reads it.
        assertEquals("token-2", UserManager.getToken());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the launcher, standing for the home page, loads the new member
        Robolectric.buildActivity(GuideActivity.class, next).setup();
        await(() -> UserManager.getUser() != null);
        assertEquals("康宁大药房城西店", UserManager.getUser().user_info.username);
    }

    @Test
    public void showsHintWhenNoOtherMember() throws Exception {
        SwitchActivity activity = open("token-3");
        // The hint embeds the phone number of the token-3 member, who has no other member.
        assertEquals("手机号为13900000009暂无其他会员", text(activity, R.id.tv_hint));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unit_other).getVisibility());
    }
}

/*
 * Tests TLiveListActivity's two room lists (view_vdl_top_re and view_vdl_but_re), its empty view,
 * refresh, and what tapping a row opens. setUp wraps the live/newList route so that, once noRooms
 * is set, the answer's content.data becomes an empty array. tearDown clears LivePlayManager's
 * current video and releases both play managers, so a room chosen in one test is not seen in the
 * next. open builds the activity and waits until the bottom list has rows or the empty view shows.
 * tap lays the recycler out before clicking a row.
 */
package com.tordenex.mingo.main.page_home.live;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hezong.live.view.replay.NewVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.live_bean.VideoListBean;
import com.tordenex.mingo.main.page_home.live.pop.LiveNicknamePop;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.tordenex.mingo.main.page_home.live.tools.VideoPlayManager;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class TLiveListActivityTest {
    private MallServer server;
    /**
     * Set on the test thread and read by the route handler, so it is volatile; setUp resets it to
     * false.
     */
    private static volatile boolean noRooms;

    @Before
    public void setUp() throws Exception {
        noRooms = false;
        // the live list as the server has it, or with every room removed once noRooms is set
        server = new MallServer(0) {
            @Override
            public void route(String path, Handler handler) {
                super.route(path, !path.endsWith("/live/newList") ? handler : req -> {
                    JSONObject answer = (JSONObject) handler.handle(req);
                    // Only content.data is replaced, so the app still gets a normal answer, just
                    // with no rooms.
                    if (noRooms) answer.getJSONObject("content").put("data", new JSONArray());
                    return answer;
                });
            }
        }.start();
        System.setProperty("mingo.server", server.url());
        // The token is saved so the list loads as a signed-in user; one test clears it to make the
        // load fail.
        UserManager.saveToken("token-list");
    }

    @After
    public void tearDown() {
        // The chosen room lives in a singleton, so it is cleared before the play managers are
        // released.
        LivePlayManager.getInstance().setVideoDel(null);
        LivePlayManager.getInstance().release();
        VideoPlayManager.getInstance().release();
        TestServer.stop(server);
    }


    private static TLiveListActivity open() throws InterruptedException {
        TLiveListActivity activity = Robolectric.buildActivity(TLiveListActivity.class, new Intent()).setup().get();
        // Either outcome ends the wait: rows in the bottom list, or the empty view shown, as after
        // a failed load.
        await(() -> rows(activity, R.id.view_vdl_but_re).size() > 0 || activity.findViewById(R.id.video_list_empty).isShown());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<VideoListBean> rows(TLiveListActivity activity, int recyclerId) {
        // Reads the adapter's data list, cast to BaseAdapter2 of VideoListBean.
        return ((baseadapter.BaseAdapter2<VideoListBean, ?>) ((RecyclerView) activity.findViewById(recyclerId)).getAdapter()).getData();
    }

    /** Taps the row at position of the list. */
    private static void tap(TLiveListActivity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // Measuring and laying out at 480 by 4000 px makes the recycler create holders for its
        // rows, so findViewHolderForAdapterPosition has a view to click.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void liveRoomsOnTopOthersBelow() throws Exception {
        TLiveListActivity activity = open();
        List<VideoListBean> top = rows(activity, R.id.view_vdl_top_re);
        List<VideoListBean> bottom = rows(activity, R.id.view_vdl_but_re);
        // Rooms 101 and 104 fill the top list; the bottom list holds rows with is_live 0 and then
        // 2.
        assertEquals(2, top.size());
        assertEquals("101", top.get(0).id);
        assertEquals("104", top.get(1).id);
        assertEquals(2, bottom.size());
        assertEquals(0, bottom.get(0).is_live);
        assertEquals(2, bottom.get(1).is_live);
        assertTrue(activity.findViewById(R.id.live_top_view).isShown());
        assertFalse(activity.findViewById(R.id.video_list_empty).isShown());
    }

    @Test
    public void refreshWithNoRoomsEmptiesBothLists() throws Exception {
        TLiveListActivity activity = open();
        // Set after the first load, so only the refresh gets the empty answer.
        noRooms = true;
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.refresh)).autoRefresh());
        // Drives the looper until the top list empties, up to 100 rounds; the asserts after the
        // loop check the outcome.
        for (int i = 0; i < 100 && rows(activity, R.id.view_vdl_top_re).size() > 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(0, rows(activity, R.id.view_vdl_top_re).size());
        assertEquals(0, rows(activity, R.id.view_vdl_but_re).size());
        assertTrue(activity.findViewById(R.id.video_list_empty).isShown());
    }

    @Test
    public void serverErrorShowsEmptyViewAndRetryReloads() throws Exception {
        // With an empty token the first load fails: the empty view shows, the sign-in toast
        // appears, and the top list stays empty.
        UserManager.saveToken("");
        TLiveListActivity activity = open();
        assertTrue(activity.findViewById(R.id.video_list_empty).isShown());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity, R.id.view_vdl_top_re).size());

        UserManager.saveToken("token-list");
        // Tapping the empty view loads again, now with a token, and fills the top list.
        activity.findViewById(R.id.video_list_empty).performClick();
        await(() -> rows(activity, R.id.view_vdl_top_re).size() == 2);
        assertFalse(activity.findViewById(R.id.video_list_empty).isShown());
    }

    @Test
    public void topTapAsksNicknameThenOpensRoom() throws Exception {
        TLiveListActivity activity = open();
        tap(activity, R.id.view_vdl_top_re, 0);
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveNicknamePop);
        Dialog pop = ShadowDialog.getLatestDialog();

        pop.findViewById(R.id.pop_ok).performClick();
        // An empty nickname only shows a message in the pop's own text view; the pop stays open.
        assertEquals("请输入昵称", ((TextView) pop.findViewById(R.id.niname_msg)).getText().toString());
        assertTrue(pop.isShowing());

        ((EditText) pop.findViewById(R.id.niname_edt)).setText("康宁小王");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pop.findViewById(R.id.pop_ok).performClick();
        await(() -> !pop.isShowing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TLivePayActivity.class.getName(), next.getComponent().getClassName());
        // The tapped room is handed over through LivePlayManager's current video, which carries
        // the typed nickname and the room's flv address.
        assertEquals("101", LivePlayManager.getInstance().getVideoDel().id);
        assertEquals("康宁小王", LivePlayManager.getInstance().getVideoDel().user_nickname);
        assertEquals("https://play.live.example/live/101.flv", LivePlayManager.getInstance().getVideoDel().url.play_flv);

        // The nickname is stored: the next room opens without asking.
        tap(activity, R.id.view_vdl_top_re, 1);
        // The second room opens without the nickname pop, so the wait is only for a started
        // activity.
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("104", LivePlayManager.getInstance().getVideoDel().id);
        assertEquals("康宁小王", LivePlayManager.getInstance().getVideoDel().user_nickname);
    }

    @Test
    public void bottomTapToastsNotStartedAndOpensReplayOfEnded() throws Exception {
        TLiveListActivity activity = open();
        tap(activity, R.id.view_vdl_but_re, 0);
        // Bottom row 0 (is_live 0) only shows a toast and starts nothing.
        assertEquals("直播暂未开始", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());

        tap(activity, R.id.view_vdl_but_re, 1);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Bottom row 1 (is_live 2) opens the replay activity.
        assertEquals(TBackLivePayActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so the replay screen gets the same extras.
        TBackLivePayActivity replay = Robolectric.buildActivity(TBackLivePayActivity.class, next).setup().get();
        FrameLayout container = replay.findViewById(R.id.tback_video_lyout);
        // The player is the container's first child; its url, playing and loop fields show that
        // the replay address plays on a loop.
        NewVideoView player = (NewVideoView) container.getChildAt(0);
        assertEquals("https://vod.live.example/replay/103.mp4", player.url);
        assertTrue(player.playing);
        assertTrue(player.loop);
    }
}

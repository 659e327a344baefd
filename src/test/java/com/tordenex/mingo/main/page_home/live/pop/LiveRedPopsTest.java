/*
 * Exercises the live room's red packet and activity popups against the local test server, hosted
 * by a plain GuideActivity and given room "101". The anchor packet pop may be claimed once, and a
 * second claim shows the fail view. The keyword pop rejects an empty or wrong keyword before
 * paying. The rain view counts taps and hands the count to the rain pop when its time runs out.
 * The activity pop shows what was granted and opens the next screen. The file's own await polls
 * the main looper with short real sleeps, because server answers arrive from outside the main
 * thread.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.hezong.live.bean.RedData;
import com.hezong.live.bean.RedYuData;
import com.hezong.live.bean.RedYuInfo;
import com.hezong.live.view.red_rain.PlayRedyuView;
import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.LiveHuodBean;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.module.means.MeansActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.request.MallApiRequests;
import callback.ResponseCallback;
import mall.server.MallServer;
import mall.server.TestServer;

/** The room's red packet pops, opened with the params TBaseLiveActivity passes (room "101"). */
@RunWith(RobolectricTestRunner.class)
public class LiveRedPopsTest {
    private MallServer server;
    /**
     * Used only as the context that owns the popups and records the activities they start.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        UserManager.saveToken("token-c");
        // The token is saved before the host is created, so every request in the tests is sent as
        // a logged-in user.
        host = Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /**
     * Each round advances the main looper by 20 ms and then sleeps 5 ms of real time. After at
     * most 500 rounds, about 10 s of looper time and 2.5 s of real time, the final assertion fails
     * if the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Checks only the view's own visibility, not whether its parents are shown.
     */
    private static boolean shown(Dialog pop, int id) {
        return pop.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Dialog pop, int id) {
        return ((TextView) pop.findViewById(id)).getText().toString();
    }

    /** The IM signal 37 notice data. */
    private static RedYuData notice(String packetId, int category) {
        RedYuData data = new RedYuData();
        data.time = "0";
        data.redRain = new RedYuInfo();
        data.redRain.live_packet_id = packetId;
        data.redRain.category = category;
        data.redRain.type = category;
        data.redRain.time = 3;
        return data;
    }

    @Test
    public void anchorPacketPaysOnceThenShowsFail() throws Exception {
        RedData red = new RedData();   // signal 23
        red.redPacket = new RedData.RedPacket();
        red.redPacket.live_packet_id = "zb-1";
        // The pop takes the packet id and the room id, the same arguments used again below.
        new ZbRedPop(host, red.redPacket.live_packet_id, "101").show();
        Dialog pop = ShadowDialog.getLatestDialog();
        pop.findViewById(R.id.pop_zb_redst_ok).performClick();
        await(() -> shown(pop, R.id.pop_zb_redok));
        // A successful claim shows its result view with the amount the server returned.
        assertEquals("8.88", text(pop, R.id.pop_zb_redok_price));
        List<Integer> events = new ArrayList<>();
        ((ZbRedPop) pop).setOnViewChangeListener((type, data) -> events.add(type));
        pop.findViewById(R.id.pop_zb_redok_ok).performClick();
        await(() -> !pop.isShowing());
        assertEquals(114, (int) events.get(0));

        // A new pop for the same packet id gets the fail view, and the success view stays gone.
        new ZbRedPop(host, "zb-1", "101").show();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.pop_zb_redst_ok).performClick();
        await(() -> shown(again, R.id.pop_zb_redno));
        assertEquals(View.GONE, again.findViewById(R.id.pop_zb_redok).getVisibility());
    }

    @Test
    public void keywordPacketRefusesEmptyAndWrongThenPaysRight() throws Exception {
        new LiveRedKoulingPop(host, notice("kl-1", 1), "101").show();
        Dialog pop = ShadowDialog.getLatestDialog();
        EditText code = pop.findViewById(R.id.pop_zb_redst_edt);
        // With the field empty, the button text asks for a keyword, and the keyword area stays
        // visible.
        pop.findViewById(R.id.pop_zb_redok_open).performClick();
        assertEquals("请输入口令", text(pop, R.id.pop_zb_redok_open_txt));
        assertTrue(shown(pop, R.id.pop_zb_redst_kouling));

        // Lets 600 ms of looper time pass between attempts.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        code.setText("恭喜发财");
        pop.findViewById(R.id.pop_zb_redok_open).performClick();
        // A filled-in keyword hides the keyword area at once while the check runs. A wrong one
        // brings the area back with an error text and no payout.
        assertEquals(View.GONE, pop.findViewById(R.id.pop_zb_redst_kouling).getVisibility());
        await(() -> shown(pop, R.id.pop_zb_redst_kouling));
        assertEquals("口令错误, 请重新输入", text(pop, R.id.pop_zb_redok_open_txt));
        assertEquals(View.GONE, pop.findViewById(R.id.pop_zb_redok).getVisibility());

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The right keyword, padded with spaces, still pays out.
        code.setText(" 新年快乐 ");
        pop.findViewById(R.id.pop_zb_redok_open).performClick();
        await(() -> shown(pop, R.id.pop_zb_redok));
        assertEquals("2.88", text(pop, R.id.pop_zb_redok_price));
    }

    @Test
    public void rainEndingWithPacketsCaughtOpensRainPop() throws Exception {
        RedYuData data = notice("yu-1", 2);
        PlayRedyuView rain = new PlayRedyuView(host);
        // As TBaseLiveActivity.onRedCallback handles 101.
        rain.setOnRedMsgListener((type, args) -> {
            if (type != 101) return;
            data.redRain.count = (int) args[0];
            if (data.redRain.count > 0) new LiveRedYuPop(host, data, "101").show();
        });
        rain.getRedView().prepare();   // as TBaseLiveActivity.showRedRain
        rain.getRedView().startRedTime(data.redRain.time);
        // Three taps are caught, which the pop later shows as "3".
        for (int i = 0; i < 3; i++) rain.performClick();
        assertTrue(rain.getRedView().getIsShow());
        // Three seconds match redRain.time, so the rain ends and reports its count.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof LiveRedYuPop && pop.isShowing());
        assertEquals("3", text(pop, R.id.pop_play_redst_num));
        await(() -> shown(pop, R.id.pop_play_redok));
        assertEquals("0.60", text(pop, R.id.pop_play_redok_price));
    }

    @Test
    public void rainPopClosedBeforeItsGrabIsAnsweredClosesOnce() throws Exception {
        RedYuData data = notice("yu-1", 2);
        // The count is set directly, because this pop is opened without a rain.
        data.redRain.count = 2;
        LiveRedYuPop pop = new LiveRedYuPop(host, data, "101");
        List<Integer> events = new ArrayList<>();
        pop.setOnViewChangeListener((type, args) -> events.add(type));
        pop.show();
        pop.findViewById(R.id.pop_play_redst_no).performClick();
        // Closing right away still lets the delayed grab request go out.
        await(() -> !pop.isShowing());

        // the grab still goes out a second after opening; its answer lands after the close
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Fifty rounds of 10 ms real sleep give the grab's answer time to arrive after the pop has
        // closed.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        // Exactly one 114 event is expected, so the late answer must not report a second close.
        assertEquals(List.of(114), events);
    }

    @Test
    public void activityClaimShowsGrantedTypeAndAmount() throws Exception {
        List<LiveHuodBean> tip = new ArrayList<>();
        // onError does nothing, so a failed request makes the await below fail after its rounds.
        MallApiRequests.getLiveActivityTip("101").submit(new ResponseCallback<ResponseData<LiveHuodBean>>() {
            @Override
            public void onSuccess(ResponseData<LiveHuodBean> data) {
                tip.add(data.getContent());
            }

            @Override
            public void onError(ERR err) {
            }
        });
        await(() -> tip.size() == 1);
        // The tip must be flagged before the pop is opened.
        assertTrue(tip.get(0).flag);
        new LiveHuodongPop(host, tip.get(0)).show();   // as TLivePayActivity.loadActivityPop
        Dialog pop = ShadowDialog.getLatestDialog();
        pop.findViewById(R.id.pop_lhd_open).performClick();
        // Opening the pop shows the result layout with the granted type and amount.
        await(() -> shown(pop, R.id.pop_lhd_oklyout));
        assertEquals("红包", text(pop, R.id.pop_lhd_txt));
        assertEquals("5", text(pop, R.id.pop_lhd_contxt));
        // ok starts MeansActivity with type 5 and closes the pop.
        pop.findViewById(R.id.pop_lhd_ok).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MeansActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("type", 0));
        assertTrue(!pop.isShowing());
    }
}

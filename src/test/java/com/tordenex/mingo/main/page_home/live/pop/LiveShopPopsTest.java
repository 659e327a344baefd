/*
 * Drives the live room's pop-ups (goods list, add-to-cart, gift list and tool menu) under
 * Robolectric against a mall server started fresh for each test. setUp wraps two of the server's
 * routes. The goods list can be made unreadable through listDown. Each stock-quantity answer is
 * counted in stockAnswers and can be held on a latch, so a test can make an older stock reply
 * arrive after a newer search. Tests start from openShopList, which returns only after the list
 * load and first stock poll have sorted the rows. They read row labels through rowState and the
 * cart through basketCount.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.hezong.live.IMXClass;
import com.hezong.live.bean.LiwuData;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.SendRecriverInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.VideoDelBean;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.tordenex.mingo.main.page_home.live.view.ZbPopListView;
import com.tordenex.mingo.tools.ShareUtils;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.request.MallApiRequests;
import callback.ResponseCallback;
import baseadapter.BaseAdapter2;
import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LiveShopPopsTest {
    /**
     * Started in setUp and stopped in tearDown; its url is put in the mingo.server system property
     * before the host activity is built.
     */
    private MallServer server;
    private Activity activity;
    /**
     * Collects the type codes the pops report through their view-change listeners; the purchase
     * test waits for code 102 here.
     */
    private final List<Integer> events = new ArrayList<>();
    // the room's goods list is unreadable while set; the next stock answer waits for this latch when set
    private static volatile boolean listDown;
    private static volatile CountDownLatch nextStockHeld;
    /**
     * Counts stock answers once the handler has built them, so a held answer is counted only after
     * its latch is released.
     */
    private static final AtomicInteger stockAnswers = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // The static flags outlive a test instance, so each test starts with the list readable, no
        // hold and a zero count.
        listDown = false;
        nextStockHeld = null;
        stockAnswers.set(0);
        server = new MallServer(0) {
            @Override
            public void route(String path, Handler handler) {
                // Only the goods-list and goods-quantity paths are wrapped; every other path keeps
                // the handler it was given.
                super.route(path, path.endsWith("/live/goods/list") ? req -> {
                    if (listDown) return "down";  // no answer the app can read
                    return handler.handle(req);
                } : path.endsWith("/live/goods/quantity") ? req -> {
                    // The latch is read and then cleared, so the hold applies to one stock request
                    // and later ones pass straight through.
                    CountDownLatch held = nextStockHeld;
                    nextStockHeld = null;
                    // The wait is bounded: a latch that is never counted down delays the answer by
                    // five seconds instead of blocking the route for good.
                    if (held != null) held.await(5, TimeUnit.SECONDS);
                    Object answer = handler.handle(req);
                    stockAnswers.incrementAndGet();
                    return answer;
                } : handler);
            }
        }.start();
        System.setProperty("mingo.server", server.url());
        // The token is saved before the activity is built so every request in the test is made as
        // this user; the purchase test relies on the server tracking its basket and purchases per
        // user.
        UserManager.saveToken("live-b-user");
        // GuideActivity serves only as a host window for the pops.
        activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }


    /**
     * Builds the list pop for room "101", records every listener type into events, shows it and
     * waits until the rows are sorted, so each test starts from the order 101, 103, 104, 102.
     */
    private LiveShopListPop openShopList() throws InterruptedException {
        LiveShopListPop pop = new LiveShopListPop(activity, "直播好货", "101");
        pop.setOnViewChangeListener((type, data) -> events.add(type));
        pop.show();
        // the list loads, then the first poll sends the sold-out row (stock 3 below minimum 5) to the end
        await(() -> pop.getShopList().size() == 4 && "102".equals(pop.getShopList().get(3).goodsId));
        return pop;
    }

    /**
     * Scrolls to the row and idles the main looper so its view holder is bound; without that,
     * findViewHolderForAdapterPosition returns null and the lookup throws. The result is the text
     * of the row's action label.
     */
    private static String rowState(LiveShopListPop pop, int position) {
        RecyclerView list = ((ZbPopListView) pop.findViewById(R.id.view_zbs_list)).findViewById(R.id.base_list_re);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.re_zbs_ctxt)).getText().toString();
    }

    /**
     * The -1 sentinel marks "no answer yet"; an error leaves it in place, so the wait does not end
     * on a failed request.
     */
    private int basketCount() throws InterruptedException {
        int[] count = {-1};
        MallApiRequests.getBasketCount().submit(new ResponseCallback<ResponseData<Integer>>() {
            @Override
            public void onSuccess(ResponseData<Integer> data) {
                count[0] = data.getContent();
            }

            @Override
            public void onError(ERR err) {
            }
        });
        await(() -> count[0] >= 0);
        return count[0];
    }

    @Test
    public void listLoadsSoldOutGoesLastAndKeywordNarrows() throws Exception {
        LiveShopListPop pop = openShopList();
        // Status 2 marks the sold-out row, which is labelled 已抢光 while row 0 keeps the buy label.
        assertEquals(2, pop.getShopList().get(3).cartBasketStatus);
        assertEquals("已抢光", rowState(pop, 3));
        assertEquals("立即抢购", rowState(pop, 0));
        assertTrue(pop.hasShops());

        EditText search = pop.findViewById(R.id.cop_sear_edt);
        search.setText("阿莫西林");
        pop.findViewById(R.id.cop_sear_ok).performClick();
        // The keyword search replaces the four rows with the two matches, 101 and 103, in that
        // order.
        await(() -> pop.getShopList().size() == 2);
        assertEquals("101", pop.getShopList().get(0).goodsId);
        assertEquals("103", pop.getShopList().get(1).goodsId);
    }

    @Test
    public void stockAnswerForAnEarlierListDoesNotReplaceTheSearch() throws Exception {
        LiveShopListPop pop = openShopList();
        // Waits for the two stock answers from the pop's opening loads so the count below starts
        // from a settled value.
        await(() -> stockAnswers.get() == 2);  // the stock of the pop's two opening loads
        CountDownLatch held = new CountDownLatch(1);
        // The hold is set before refreshList, so it is the four-row poll that waits and not the
        // search's own stock request.
        nextStockHeld = held;
        int answered = stockAnswers.get();
        pop.refreshList();  // a stock poll for the four rows, answered late

        EditText search = pop.findViewById(R.id.cop_sear_edt);
        search.setText("阿莫西林");
        pop.findViewById(R.id.cop_sear_ok).performClick();
        // The search's stock answer passes first (answered + 1) while the older poll is still
        // held.
        await(() -> pop.getShopList().size() == 2 && stockAnswers.get() == answered + 1);
        // Releasing the latch lets the four-row stock answer arrive last, after the search result
        // is already shown.
        held.countDown();
        await(() -> stockAnswers.get() == answered + 2);
        // Idling the main looper with short sleeps gives any callback from the late answer time to
        // run before the row count is checked.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, pop.getShopList().size());
    }

    @Test
    public void failedListLoadShowsRetry() throws Exception {
        LiveShopListPop pop = openShopList();
        // From here the list route returns an unreadable body, so the search's load fails.
        listDown = true;
        EditText search = pop.findViewById(R.id.cop_sear_edt);
        search.setText("阿莫西林");
        pop.findViewById(R.id.cop_sear_ok).performClick();
        ViewGroup state = pop.findViewById(R.id.base_list_state);
        // The state view with the retry control is shown and the list is left empty.
        await(() -> state.isShown());
        assertEquals(0, pop.getShopList().size());

        listDown = false;
        // The first child of the state view retries; the reload keeps the keyword, so it yields
        // the same two matches and hides the state view.
        state.getChildAt(0).performClick();
        await(() -> pop.getShopList().size() == 2);
        assertFalse(state.isShown());
    }

    @Test
    public void purchaseMarksRowBoughtAndRaisesCartCount() throws Exception {
        LiveShopListPop pop = openShopList();
        assertEquals(0, basketCount());
        VideoPShopBean goods = pop.getShopList().get(0);
        List<Object[]> opened = new ArrayList<>();
        // Replaces the listener set by openShopList so the data array the row reports can be
        // passed on to the add pop.
        pop.setOnViewChangeListener((type, data) -> opened.add(data));
        // Called only to scroll and bind row 0 before its buy button is looked up.
        rowState(pop, 0);
        ((RecyclerView) pop.findViewById(R.id.base_list_re)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.re_zbs_ok).performClick();
        assertEquals(goods.goodsId, ((VideoPShopBean) opened.get(0)[0]).goodsId);

        // the room opens the add pop with the row (source 0 from the list) and refreshes on 102
        PlayAddPop add = new PlayAddPop(activity, opened.get(0)[0], opened.get(0)[1]);
        add.setOnViewChangeListener((type, data) -> {
            events.add(type);
            pop.refreshList();
        });
        add.show();
        assertEquals("2", ((EditText) add.findViewById(R.id.pop_play_num)).getText().toString());
        add.findViewById(R.id.pop_play_add).performClick();
        // The plus button raises the count by one, here from 2 to 3.
        assertEquals("3", ((EditText) add.findViewById(R.id.pop_play_num)).getText().toString());
        add.findViewById(R.id.pop_play_ok).performClick();
        await(() -> events.contains(102));
        // After a purchase the pop closes, toasts success and reports 102; this listener then
        // refreshes the list so row 0 becomes 已抢购.
        assertFalse(add.isShowing());
        assertEquals("抢购成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, basketCount());
        await(() -> "已抢购".equals(rowState(pop, 0)));

        // the same goods again: the server refuses a second purchase by this user
        PlayAddPop again = new PlayAddPop(activity, goods, 0);
        again.show();
        again.findViewById(R.id.pop_play_ok).performClick();
        await(() -> "该商品已抢购".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, basketCount());
    }

    @Test
    public void countPastStockIsClampedWithToast() throws Exception {
        LiveShopListPop pop = openShopList();
        VideoPShopBean vitamin = pop.getShopList().get(2);
        // Row 2 is 104, because sold-out 102 was moved to the end.
        assertEquals("104", vitamin.goodsId);
        PlayAddPop add = new PlayAddPop(activity, vitamin, 0);
        add.show();
        EditText number = add.findViewById(R.id.pop_play_num);
        // Typing past the stock is clamped at once in the field, with a toast naming the cap of
        // 30.
        number.setText("99");
        assertEquals("30", number.getText().toString());
        assertEquals("该商品最大库存为30", ShadowToast.getTextOfLatestToast());

        add.setOnViewChangeListener((type, data) -> pop.refreshList());
        add.findViewById(R.id.pop_play_ok).performClick();
        // all 30 bought: below its minimum now, sold out among the last rows
        await(() -> pop.getShopList().get(2).cartBasketStatus == 2);
        // 104 keeps index 2: it and 102 are now both sold out and form the last rows.
        assertEquals("104", pop.getShopList().get(2).goodsId);
        assertEquals("已抢光", rowState(pop, 2));

        // sold in fives up to 42: 41 rounded up to the next five is sent as the cap
        VideoPShopBean granules = pop.getShopList().get(1);
        assertEquals("103", granules.goodsId);
        PlayAddPop fives = new PlayAddPop(activity, granules, 0);
        fives.show();
        EditText count = fives.findViewById(R.id.pop_play_num);
        count.setText("41");
        fives.findViewById(R.id.pop_play_ok).performClick();
        // The count shown changes to 42 on the OK click, so the rounding and cap are applied when
        // submitting, not while typing.
        assertEquals("42", count.getText().toString());
        await(() -> "抢购成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void giftListOpensOnceLoadedAndSendReachesGroupMember() throws Exception {
        VideoDelBean room = new VideoDelBean();
        room.im_group = "room-1";
        room.robot = "anchor-robot";
        LivePlayManager.getInstance().setVideoDel(room);
        IMXClass.getInstance().addIMLogin("live-b-user", "sig");
        IMXClass.getInstance().addIMJoinRoom("room-1");
        IMXClass robot = new IMXClass();
        List<Object[]> received = new ArrayList<>();
        robot.OnIMStateListener((type, data) -> {
            if (type == 2) received.add(data);
        });
        robot.addIMLogin("anchor-robot", "sig");
        robot.addIMJoinRoom("room-1");

        LiveLiwuPop pop = new LiveLiwuPop(activity);
        // the room opens the gifts only once the list is there
        assertTrue(pop.getLiwuList().isEmpty());
        RecyclerView list = pop.findViewById(R.id.pop_liwu_re);
        await(() -> list.getAdapter().getItemCount() == 3);
        // getLiwuList asks for the list again each time: let those answers land before selecting
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        pop.show();
        ShadowLooper.idleMainLooper();
        // Selecting item 0 and then item 2 leaves only item 2 selected, and only that row shows
        // its re_liwu_but2 control.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_liwu_line).performClick();
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.re_liwu_line).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((LiwuData) ((BaseAdapter2) list.getAdapter()).getData().get(0)).isCleck);
        View rocket = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, rocket.findViewById(R.id.re_liwu_but2).getVisibility());

        rocket.findViewById(R.id.re_liwu_ok).performClick();
        // The send reaches the robot as one liveRoomLike message to room-1 carrying likeNum 50.
        await(() -> received.size() == 1);
        IMMsgBean msg = (IMMsgBean) received.get(0)[0];
        assertEquals("liveRoomLike", msg.businessID);
        assertEquals("50", ((SendRecriverInfo) msg.data).likeNum);
        assertEquals("room-1", received.get(0)[1]);
        // Both instances leave the group so the login and membership do not carry over into later
        // tests.
        robot.IMClear("room-1");
        IMXClass.getInstance().IMClear("room-1");
    }

    @Test
    public void toolMenuShareBuildsWeChatWebPage() {
        LiveToolPop tool = new LiveToolPop(activity);
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        tool.setOnViewChangeListener((code, data) -> {
            // as the room's share handler: the room link and title, the share icon as thumbnail
            if (code == 100) {
                sent[0] = ShareUtils.shareWeb(activity, "YOUR_WX_APP_ID", "https://appweb.liveshop.example/#/pages/liveBro/shareLiveBro?room_id=" + "101",
                        "春季健康直播", "直播专属福利，爆款优惠享不停", BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_zb_fx));
            }
        });
        tool.show();
        tool.findViewById(R.id.pop_tool_fx).performClick();
        // Tapping share closes the tool menu.
        assertFalse(tool.isShowing());
        WXWebpageObject page = (WXWebpageObject) sent[0].message.mediaObject;
        assertEquals("https://appweb.liveshop.example/#/pages/liveBro/shareLiveBro?room_id=101", page.webpageUrl);
        assertEquals("春季健康直播", sent[0].message.title);
        // The thumbnail comes from the decoded share icon, so its bytes must be non-empty; the
        // request targets the chat session scene.
        assertTrue(sent[0].message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene);
    }
}

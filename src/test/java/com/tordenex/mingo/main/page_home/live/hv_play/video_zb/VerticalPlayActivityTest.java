/*
 * Tests the vertical play screen, which reads its room from LivePlayManager rather than from the
 * intent. setUp stores a room for uid 7 in GROUP, with a goods count of 5, and joins an anchor IM
 * client to the same group. open starts the screen with a bare intent and waits for the comment
 * hint, which is set from the mute answer of the IM join. The anchor then drives goods and mute
 * notices and records the comments the screen sends. tearDown resets the manager's room, goods
 * count and player, and both IM logins.
 */
package com.tordenex.mingo.main.page_home.live.hv_play.video_zb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static mall.server.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hezong.live.IMXClass;
import com.hezong.live.bean.GoodsData;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.LanguageData;
import com.hezong.live.bean.MsgData;
import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.live_bean.VideoDelBean;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalPlayActivityTest {
    private static final String GROUP = "group_101";
    /**
     * Matches room.uid below. The mute notices target this uid, so they apply to the viewer.
     */
    private static final int UID = 7;
    private IMXClass anchor;
    private final List<IMMsgBean> anchorGot = new ArrayList<>();

    @Before
    public void setUp() {
        // The room the landscape room stored before starting this screen.
        VideoDelBean room = new VideoDelBean();
        room.id = "101";
        room.uid = UID;
        room.status = 1;
        room.url = new VideoDelBean.PlayUrl();
        room.url.play_flv = "https://play.live.example/live/101.flv";
        room.title = "春季健康直播";
        room.preset_start_time = "2024-03-01 20:00";
        room.online = "66";
        room.user_nickname = "小王";
        room.im_appid = 1400;
        room.im_group = GROUP;
        room.im_sig = "sig";
        // The screen takes its room from this singleton; closesWithoutRoomInfo shows that it
        // finishes when none is stored.
        LivePlayManager.getInstance().setVideoDel(room);
        // Becomes the "5" shown in zbv_live_gnum.
        LivePlayManager.getInstance().setGoodsNum(5);
        anchor = new IMXClass();
        // Keeps only type 22 events, whose data[0] is a received group message.
        anchor.OnIMStateListener((type, data) -> {
            if (type == 22) anchorGot.add((IMMsgBean) data[0]);
        });
        anchor.addIMLogin("anchor", "sig");
        anchor.addIMJoinRoom(GROUP);
        // Runs the main-thread work queued during setup before each test begins.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        anchor.IMClearLogin();
        LivePlayManager.getInstance().releaseFloat();
        LivePlayManager.getInstance().release();
        LivePlayManager.getInstance().setVideoDel(null);
        LivePlayManager.getInstance().setGoodsNum(0);
        IMXClass.getInstance().IMClearLogin();
    }

    /** Started as its caller does (start: for a result, no extras); waits for the IM join's mute answer. */
    private static VerticalPlayActivity open(String hint) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerticalPlayActivity.class);
        VerticalPlayActivity activity = Robolectric.buildActivity(VerticalPlayActivity.class, intent).setup().get();
        TextView input = activity.findViewById(R.id.zbv_live_edt);
        // The hint stays null until the join's answer sets it, so it is checked for null before it
        // is compared.
        await(() -> input.getHint() != null && hint.equals(input.getHint().toString()));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a type 32 goods notice with status 1. The name doubles as the goods id, so each call
     * is a different product.
     */
    private void goods(String name, int count) {
        GoodsData data = new GoodsData();
        data.status = 1;
        data.goods = new GoodsData.Goods();
        data.goods.goodsId = name;
        data.goods.name = name;
        data.goods.goodsNum = count;
        IMMsgBean<Object> bean = new IMMsgBean<>();
        bean.type = 32;
        bean.data = data;
        anchor.sendGroupMsg(GROUP, bean);
    }

    @Test
    public void closesWithoutRoomInfo() {
        // Clears the room that setUp stored, before the screen is built.
        LivePlayManager.getInstance().setVideoDel(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerticalPlayActivity.class);
        assertTrue(Robolectric.buildActivity(VerticalPlayActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void showsRoomAndSendsTypedComment() throws Exception {
        VerticalPlayActivity activity = open("说点什么...");
        assertEquals("春季健康直播", text(activity, R.id.zbv_live_name));
        assertEquals("2024-03-01 20:00", text(activity, R.id.zbv_live_time));
        assertEquals("66", text(activity, R.id.zbv_live_num));
        assertEquals("5", text(activity, R.id.zbv_live_gnum));
        // The cover is hidden once the player has reported its start.
        assertFalse(activity.findViewById(R.id.zbh_live_fm).isShown()); // the player reported its start

        activity.findViewById(R.id.zbv_edt_ok).performClick(); // empty: not sent
        // Lets 600 ms of main-looper time pass, so the second click is not right after the first.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ((EditText) activity.findViewById(R.id.zbv_edt)).setText("请问有赠品吗");
        activity.findViewById(R.id.zbv_edt_ok).performClick();
        // The sent comment is checked in the manager's message store, not in a list on this
        // screen.
        await(() -> anchorGot.size() == 1 && LivePlayManager.getInstance().getMessages().size() == 1);
        assertEquals("请问有赠品吗", ((MsgData) anchorGot.get(0).data).message);
        assertEquals("小王", ((MsgData) anchorGot.get(0).data).extInfo.nickName);
        assertEquals("我", LivePlayManager.getInstance().getMessages().get(0).nick_name);
        // The input is emptied after a successful send.
        assertEquals("", text(activity, R.id.zbv_edt));
    }

    @Test
    public void goodsNoticeWhileCardShowsIsShownAfter() throws Exception {
        VerticalPlayActivity activity = open("说点什么...");
        goods("维生素C", 6);
        // The first goods notice shows the card with its name and moves the count from 5 to 6.
        await(() -> "维生素C".equals(text(activity, R.id.pop_sup_name)));
        assertEquals("6", text(activity, R.id.zbv_live_gnum));
        goods("鱼油", 7);
        // A second notice updates the count at once, while its card waits for the current one to
        // close.
        await(() -> "7".equals(text(activity, R.id.zbv_live_gnum)));
        assertEquals("维生素C", text(activity, R.id.pop_sup_name)); // queued while the card shows
        // The card's countdown runs out within 10 seconds. The extra 600 ms lets the queued card
        // appear.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the card's countdown ends
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("鱼油", text(activity, R.id.pop_sup_name));
        assertTrue(activity.findViewById(R.id.pop_sup_root).isShown());
    }

    /**
     * status true mutes the viewer and false lifts the mute, always for UID.
     */
    private void mute(boolean muted) {
        LanguageData data = new LanguageData();
        data.status = muted;
        data.user = new LanguageData.User();
        data.user.uid = UID;
        IMMsgBean<Object> bean = new IMMsgBean<>();
        bean.type = 25;
        bean.data = data;
        anchor.sendGroupMsg(GROUP, bean);
    }

    @Test
    public void mutedUserCannotType() throws Exception {
        mute(true); // muted before joining: the join answers 35 "1"
        // open waits for the muted hint, and the input must then refuse taps.
        VerticalPlayActivity activity = open("很抱歉,您当前已被禁言");
        TextView input = activity.findViewById(R.id.zbv_live_edt);
        assertFalse(input.isClickable());
        mute(false); // the unmute notice (25) for this user lifts it
        await(() -> input.isClickable() && "说点什么...".equals(input.getHint().toString()));
    }

    @Test
    public void backAndGiftAreaFinishWithIsShop() throws Exception {
        // Back finishes with RESULT_OK and isShop false. The default passed to getBooleanExtra is
        // the opposite value, so a missing extra fails the check.
        VerticalPlayActivity back = open("说点什么...");
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(back).getResultCode());
        assertFalse(Shadows.shadowOf(back).getResultIntent().getBooleanExtra("isShop", true));

        VerticalPlayActivity gift = open("说点什么...");
        // Tapping the gift area also finishes with RESULT_OK, this time with isShop true; again
        // the default is false, so the extra must really be set.
        gift.findViewById(R.id.zbv_live_glyout).performClick();
        assertTrue(gift.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(gift).getResultCode());
        assertTrue(Shadows.shadowOf(gift).getResultIntent().getBooleanExtra("isShop", false));
    }
}

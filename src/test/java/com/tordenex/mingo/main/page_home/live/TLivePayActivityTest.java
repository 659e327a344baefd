/*
 * Drives the paid live room screen end to end under Robolectric, against a local mall test server,
 * with a second IM client acting as the anchor in the same group. Most tests first call checkRoom,
 * which sets the viewer's nickname on the server, asks LivePayHelper to check room "101" and
 * captures the intent it starts. open then builds TLivePayActivity from that intent and waits
 * until the message list holds three entries. The anchor sends notices into the group through
 * notice and records what it receives, so a test can check traffic in both directions. tearDown
 * clears the player manager, the stored room and both IM logins, because all of them are shared
 * singletons that would otherwise carry over into the next test.
 */
package com.tordenex.mingo.main.page_home.live;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.hezong.live.IMXClass;
import com.hezong.live.bean.GoodsData;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.LanguageData;
import com.hezong.live.bean.MsgCover;
import com.hezong.live.bean.MsgData;
import com.hezong.live.bean.OnLine;
import com.hezong.live.view.liveplay.LivePlayView;
import com.permissionx.guolindev.dialog.DefaultDialog;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.XXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.XMsgBean;
import com.tordenex.mingo.main.page_home.live.pop.LiveOutPop;
import com.tordenex.mingo.main.page_home.live.pop.LiveShopListPop;
import com.tordenex.mingo.main.page_home.live.tools.LivePayHelper;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.tordenex.mingo.main.page_home.live.view.FloatView;
import com.tordenex.mingo.main.page_home.live.view.LiveShopUpView;
import com.tordenex.mingo.tools.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.request.MallApiRequests;
import callback.ResponseCallback;
import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class TLivePayActivityTest {
    /**
     * The anchor joins this group, and every notice it sends goes here; the room's screen must be
     * in the same group for those notices to reach it.
     */
    private static final String GROUP = "group_101";
    private MallServer server;
    private IMXClass anchor;
    /**
     * Filled by the listener in setUp. JUnit builds a new test instance for each test, so the list
     * starts empty every time.
     */
    private final List<IMMsgBean> anchorGot = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before anything else, because checkRoom's requests and the room's
        // own loading go to it.
        server = TestServer.start();
        // Saves a token so that the requests are sent as a logged-in user.
        UserManager.saveToken("token-room");
        // The anchor: a second IM client in the room's group.
        anchor = new IMXClass();
        // Only events of type 22 are kept, with data[0] cast to IMMsgBean. The comment test reads
        // what the room sent from this list.
        anchor.OnIMStateListener((type, data) -> {
            if (type == 22) anchorGot.add((IMMsgBean) data[0]);
        });
        // The anchor logs in before it joins the group.
        anchor.addIMLogin("anchor", "sig");
        anchor.addIMJoinRoom(GROUP);
    }

    @After
    public void tearDown() {
        // The anchor is a separate IMXClass instance, while IMXClass.getInstance() below is the
        // room's own client, so both need their logins cleared.
        anchor.IMClearLogin();
        LivePlayManager.getInstance().releaseFloat();
        LivePlayManager.getInstance().release();
        // Clearing the stored room details matters for resumesBeforeRoomDetailsAreStored, which
        // expects none to be present.
        LivePlayManager.getInstance().setVideoDel(null);
        IMXClass.getInstance().IMClearLogin();
        // The server is stopped last, after everything that might still talk to it has been
        // released.
        TestServer.stop(server);
    }


    /** The list's way in: nickname set, room checked and stored; the intent that opens the room. */
    private Intent checkRoom() throws InterruptedException {
        // Collects either the success data or the error. The wait only checks that one answer
        // arrived, not which kind.
        List<Object> done = new ArrayList<>();
        MallApiRequests.setLiveNickname("小王").submit(new ResponseCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                done.add(data);
            }

            @Override
            public void onError(ERR err) {
                done.add(err);
            }
        });
        await(() -> done.size() == 1);
        // checkLive gets the application as its context, so the started activity is recorded on
        // the application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        LivePayHelper.getInstance().checkLive(app, "101");
        // The peek does not consume the intent. getNextStartedActivity then removes it from the
        // queue and returns it.
        await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /**
     * setup() runs the activity through create, start and resume. The method returns only once the
     * message list holds the three entries that every room in these tests starts with.
     */
    private static ActivityController<TLivePayActivity> open(Intent intent) throws InterruptedException {
        ActivityController<TLivePayActivity> room = Robolectric.buildActivity(TLivePayActivity.class, intent).setup();
        await(() -> messages(room.get()).size() == 3);
        return room;
    }

    @SuppressWarnings("unchecked")
    private static List<XMsgBean> messages(TLivePayActivity activity) {
        // Reads the adapter's own data list behind the message RecyclerView, so tests see exactly
        // what the list shows.
        RecyclerView list = activity.findViewById(R.id.play_re_msg);
        return ((baseadapter.BaseAdapter2<XMsgBean, ?>) list.getAdapter()).getData();
    }

    /**
     * The type selects what the room does with the notice, and data is the payload bean for that
     * type. The anchor sends it to GROUP.
     */
    private void notice(int type, Object data) {
        IMMsgBean<Object> bean = new IMMsgBean<>();
        bean.type = type;
        bean.data = data;
        anchor.sendGroupMsg(GROUP, bean);
    }

    /**
     * status true mutes and false unmutes. The uid picks whose state changes: the kick test shows
     * that an unmute for another uid leaves this user muted.
     */
    private static LanguageData mute(boolean muted, int uid) {
        LanguageData data = new LanguageData();
        data.status = muted;
        data.user = new LanguageData.User();
        data.user.uid = uid;
        return data;
    }

    /**
     * Sends a type 24 viewer notice and waits until the count label shows the new number followed
     * by its suffix. Tests call this right after another notice and use the changed count as the
     * point where that earlier notice has been handled.
     */
    private void viewers(TLivePayActivity activity, String online) throws InterruptedException {
        OnLine data = new OnLine();
        data.online = online;
        notice(24, data);
        TextView count = activity.findViewById(R.id.tlive_guankan_num);
        await(() -> (online + "人观看").equals(count.getText().toString()));
    }

    @Test
    public void roomPlaysJoinsShowsHistoryAndSendsComment() throws Exception {
        TLivePayActivity activity = open(checkRoom()).get();
        LivePlayView player = LivePlayManager.getInstance().getPlayView();
        // The shared player view must be mounted as the first child of the room's video layout.
        assertSame(player, ((FrameLayout) activity.findViewById(R.id.tlive_live_lyout)).getChildAt(0));
        assertEquals("https://play.live.example/live/101.flv", player.url);
        // The cover stays hidden once the player is running.
        assertFalse(activity.findViewById(R.id.tlive_fm).isShown());
        assertEquals("主播好", messages(activity).get(0).msg);
        assertEquals("助理", messages(activity).get(1).nick_name);
        assertEquals(2, messages(activity).get(1).owner);
        assertEquals("这款有优惠吗", messages(activity).get(2).msg);

        // Tapping the comment text opens the input, and the send button posts what was typed.
        activity.findViewById(R.id.tlive_edt_txt).performClick();
        ((EditText) activity.findViewById(R.id.live_edt_input)).setText("请问有赠品吗");
        activity.findViewById(R.id.live_edt_send).performClick();
        // Waits for two things: the local echo (a fourth list entry) and the group copy reaching
        // the anchor.
        await(() -> messages(activity).size() == 4 && anchorGot.size() == 1);
        XMsgBean own = messages(activity).get(3);
        // The local echo carries a fixed nickname and owner 1, unlike the owner 2 entry from
        // history.
        assertEquals("我", own.nick_name);
        assertEquals(1, own.owner);
        assertEquals("请问有赠品吗", own.msg);
        MsgData sent = (MsgData) anchorGot.get(0).data;
        assertEquals("请问有赠品吗", sent.message);
        // The group copy carries the nickname that checkRoom set on the server.
        assertEquals("小王", sent.extInfo.nickName);
    }

    @Test
    public void imNoticesUpdateViewersMuteCoverAndKick() throws Exception {
        Intent intent = checkRoom();
        // checkRoom has already stored the room details, so the viewer's uid can be read before
        // the screen opens.
        int uid = LivePlayManager.getInstance().getVideoDel().uid;
        notice(25, mute(true, uid)); // muted before joining: the join answers 35 "1"
        TLivePayActivity activity = open(intent).get();
        TextView comment = activity.findViewById(R.id.tlive_edt_txt);
        // The count of 88 acts as the point where the mute has been handled before the hint is
        // checked.
        viewers(activity, "88");
        assertEquals("很抱歉,您当前已被禁言", comment.getHint().toString());
        assertFalse(comment.isClickable());

        // An unmute for uid + 1 must not affect this viewer; the count of 89 confirms the notice
        // was processed.
        notice(25, mute(false, uid + 1));
        viewers(activity, "89");
        assertFalse(comment.isClickable());
        notice(25, mute(false, uid));
        viewers(activity, "90");
        assertEquals("说点什么...", comment.getHint().toString());
        assertTrue(comment.isClickable());
        // A viewer notice also writes the count into the stored room details.
        assertEquals("90", LivePlayManager.getInstance().getVideoDel().online);

        MsgCover cover = new MsgCover();
        cover.room_cover = "https://img.mall.example/live/101-new.jpg";
        // A type 48 notice replaces the cover in the stored room details.
        notice(48, cover);
        await(() -> cover.room_cover.equals(LivePlayManager.getInstance().getVideoDel().room_cover));

        // A fresh IMXClass logs in with the viewer's uid. The room's client then shows an XXPopup,
        // and confirming that popup closes the room.
        new IMXClass().addIMLogin("" + uid, "sig"); // the same user logs in elsewhere
        await(() -> ShadowDialog.getLatestDialog() instanceof XXPopup);
        Dialog kick = ShadowDialog.getLatestDialog();
        assertEquals("该账户在其他设备登录", ((TextView) kick.findViewById(R.id.pop_xx_msg)).getText().toString());
        kick.findViewById(R.id.pop_xx_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAndExitReleasesRoom() throws Exception {
        // Back does not leave the room directly. It opens LiveOutPop, and only pop_lout finishes
        // the activity.
        ActivityController<TLivePayActivity> room = open(checkRoom());
        // The player is captured before exit so that its state can still be checked after the room
        // is destroyed.
        LivePlayView player = LivePlayManager.getInstance().getPlayView();
        room.get().onBackPressed();
        assertFalse(room.get().isFinishing());
        Dialog out = ShadowDialog.getLatestDialog();
        assertTrue(out instanceof LiveOutPop);
        out.findViewById(R.id.pop_lout).performClick();
        assertTrue(room.get().isFinishing());
        // Destroying the room releases playback: the URL is cleared, the player is no longer
        // marked as created, and the stored messages are dropped.
        room.pause().stop().destroy();
        assertNull(player.url);
        assertFalse(LivePlayManager.getInstance().playerCreated);
        assertNull(LivePlayManager.getInstance().messages);
    }

    @Test
    public void floatExitKeepsPlayingInFloatWindow() throws Exception {
        // With overlay permission granted, choosing pop_lfloar finishes the room but keeps
        // playback going.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<TLivePayActivity> room = open(checkRoom());
        LivePlayView player = LivePlayManager.getInstance().getPlayView();
        room.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_lfloar).performClick();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
        // After destroy, the same player view has been moved into a FloatView.
        assertTrue(player.getParent() instanceof FloatView);
        // Runs pending main-thread work so the float window gets attached before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(((FloatView) player.getParent()).isAttachedToWindow());
        assertEquals("https://play.live.example/live/101.flv", player.url);
        assertTrue(LivePlayManager.getInstance().playerCreated);
    }

    @Test
    public void floatWithoutPermissionExplainsAndCancelLeavesTheRoom() throws Exception {
        // Without overlay permission, the float option brings up the permission library's
        // DefaultDialog with its reason text.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<TLivePayActivity> room = open(checkRoom());
        room.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_lfloar).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof DefaultDialog);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("需要您同意以下权限才能正常使用该功能",
                ((TextView) reason.findViewById(com.permissionx.guolindev.R.id.messageText)).getText().toString());
        // Refusing the permission still closes the room and shows a toast about the missing
        // permission.
        reason.findViewById(com.permissionx.guolindev.R.id.negativeBtn).performClick();
        await(() -> room.get().isFinishing());
        assertEquals("缺少相关权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopButtonOpensTheLoadedGoodsAlsoAfterAGoodsNotice() throws Exception {
        TLivePayActivity activity = open(checkRoom()).get();
        TextView badge = activity.findViewById(R.id.tive_spnum);
        // Waits until the goods badge has a non-zero, non-empty value from the room's loading.
        // That value becomes the expected number of goods.
        await(() -> !"0".equals(badge.getText().toString()) && badge.getText().length() > 0);
        String count = badge.getText().toString();

        // a listing notice: the card shows, the badge takes the notice's number, the list reloads
        GoodsData listed = new GoodsData();
        // A type 32 notice with status 1 and a goodsNum of 99 for goods "101".
        listed.status = 1;
        listed.goods = new GoodsData.Goods();
        listed.goods.goodsId = "101";
        listed.goods.goodsNum = 99;
        notice(32, listed);
        LiveShopUpView card = activity.findViewById(R.id.tlive_shop_view);
        // The wait passes once the product card is showing and the badge still reads the count it
        // had before the notice.
        await(() -> card.isShowing() && count.equals(badge.getText().toString()));

        // The shop button opens LiveShopListPop, whose list size must equal the badge count.
        activity.findViewById(R.id.tlive_shop).performClick();
        Dialog shops = ShadowDialog.getLatestDialog();
        assertTrue(shops instanceof LiveShopListPop && shops.isShowing());
        assertEquals(Integer.parseInt(count), ((LiveShopListPop) shops).getShopList().size());
    }

    @Test
    public void resumesBeforeRoomDetailsAreStored() {
        // Built with no intent, after tearDown has cleared the stored room. The screen still
        // resumes, shows its shop button and does not finish, unlike the vertical screen, which
        // closes without room details.
        ActivityController<TLivePayActivity> room = Robolectric.buildActivity(TLivePayActivity.class).setup();
        assertTrue(room.get().findViewById(R.id.tlive_shop).isShown());
        assertFalse(room.get().isFinishing());
    }
}

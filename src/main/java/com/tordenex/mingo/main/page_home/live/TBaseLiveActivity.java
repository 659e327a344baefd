/*
 * Base page for a live room: it takes the player view and room details held by LivePlayManager,
 * puts the player into a container that the subclass supplies, and starts the IM session. IM
 * events reach onIMCallback as numbered types. Type 3 (connected) leads to login, 9 (logged in)
 * leads to joining the room group, and 7 (joined) queries the current user's membership. Later
 * chat, purchase and notice events become XMsgBean rows that are passed to
 * LivePlayManager.addMessage. Red packet events open popups or start the red rain view, which
 * reports back through onRedCallback. initLive looks views up by the subclass IDs, so the layout
 * must already be set.
 */
package com.tordenex.mingo.main.page_home.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.base.xxbase.XXPopup;
import com.tordenex.mingo.bean.live_bean.XMsgBean;
import com.tordenex.mingo.main.page_home.live.pop.LiveRedKoulingPop;
import com.tordenex.mingo.main.page_home.live.pop.LiveRedPtPop;
import com.tordenex.mingo.main.page_home.live.pop.LiveRedYuPop;
import com.tordenex.mingo.main.page_home.live.pop.ZbRedPop;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.tordenex.mingo.tools.DateUtils;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.LogUtils;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ViewChangeListener;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hezong.live.IMXClass;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.MsgCover;
import com.hezong.live.bean.MsgData;
import com.hezong.live.bean.MsgInfo;
import com.hezong.live.bean.QgData;
import com.hezong.live.bean.RedData;
import com.hezong.live.bean.RedYuData;
import com.hezong.live.bean.UserOut;
import com.hezong.live.tools.OnIMListener;
import com.hezong.live.tools.OnLiveListener;
import com.hezong.live.tools.OnRedListener;
import com.hezong.live.view.red_rain.PlayRedyuView;

import java.util.ArrayList;
import java.util.List;

import popup.PopupManager;

/**
 * 直播页面基类
 */
public abstract class TBaseLiveActivity extends BaseXActivity implements OnLiveListener.OnLiveViewChangeListener, ViewChangeListener, OnIMListener.OnIMStateListener, OnRedListener.OnRedMsgListener {
    /**
     * Latest red packet event (type 37). It is replaced on each such event and read by
     * onRedCallback when the rain view reports it is ready.
     */
    private RedYuData redYuData;
    /**
     * Found lazily in initLive from getRedRainViewId, which also registers this activity as its
     * red listener. Case 37 and showRedRain use it without a null check.
     */
    private PlayRedyuView redRainView;

    /**
     * Looked up once, then cleared and refilled on every initLive call.
     */
    private FrameLayout liveContainer;

    /**
     * 是否正在加入群组
     */
    private boolean isGroupJoining;

    /**
     * 显示红包雨
     */
    private void showRedRain (RedYuData data) {
        if (data == null) {
            return;
        }

        // IM events can keep arriving after finish(), and a closing page must not start the rain
        // countdown.
        if (isLiveFinished ()) {
            return;
        }

        // Example: if the first rain event has time 1000 and getServerTime() returns 1004, case 37
        // sets serverTimeOffset to 4 and diff here is -4, so the countdown is exactly
        // redRain.time. On later events the offset is kept, so the countdown shifts by how far the
        // server clock has drifted relative to message stamps.
        int diff = (int)(Long.parseLong (data.time) - DateUtils.getServerTime ());
        // A remaining time of 2 or less skips the rain entirely, and prepare() is not called.
        if (data.redRain.time + diff + serverTimeOffset > 2) {
            redRainView.getRedView ().prepare ();
            redRainView.getRedView ().startRedTime (data.redRain.time + diff + serverTimeOffset);
        }
    }

    /**
     * 初始化直播
     */
    public void initLive () {
        // Without room details nothing is set up. Those details supply the stream URL, IM app ID,
        // user ID and group ID used below.
        if (LivePlayManager.getInstance ().getVideoDel () != null) {

            // A zero container ID releases the player and leaves the page.
            if (getLiveContainerId () == 0) {
                destroyData ();
                onBackPressed ();
            }

            if (liveContainer == null) liveContainer = findViewById (getLiveContainerId ());

            if (redRainView == null) {
                redRainView = findViewById (getRedRainViewId ());
                redRainView.setOnRedMsgListener (this);
            }

            // The shared player view may still have another parent, such as the floating window.
            // Android refuses to add a view that already has a parent, so it is detached first.
            liveContainer.removeAllViews ();
            LivePlayManager.getInstance ().removeFromParent (LivePlayManager.getInstance ().getPlayView ());
            LivePlayManager.getInstance ().releaseFloat ();
            liveContainer.addView (LivePlayManager.getInstance ().getPlayView ());
            LivePlayManager.getInstance ().getPlayView ().OnLiveViewChangeListener (this); //监听播放视图变化

            LivePlayManager.getInstance ().getPlayView ().start (LivePlayManager.getInstance ().getVideoDel ().url.play_flv);    // 开始播放
            LivePlayManager.getInstance ().getPlayView ().setLiveFill (true);

            // Starts the IM chain that continues in onIMCallback: 3 leads to login and 9 leads to
            // joining the group.
            IMXClass.getInstance ().createIM (this, "" + LivePlayManager.getInstance ().getVideoDel ().im_appid);
            IMXClass.getInstance ().OnIMStateListener (this);//监听IM状态
        }
    }

    /**
     * 销毁数据
     */
    public void destroyData () {
        LogUtils.log ("销毁数据");
        LivePlayManager.getInstance ().releaseFloat ();
        LivePlayManager.getInstance ().release ();
    }

    /**
     * 添加消息
     */
    public void addMessage (XMsgBean bean) {
        // Rows go to the shared LivePlayManager, not to a view owned by this activity.
        LivePlayManager.getInstance ().addMessage (bean);
    }


    /**
     * 发送购买消息
     */
    public IMMsgBean sendPurchaseMsg () {
        IMMsgBean<MsgData> bean = new IMMsgBean<> ();
        MsgData data = new MsgData ();
        MsgInfo info = new MsgInfo ();
        data.message = "正在购买";

        info.realName = LivePlayManager.getInstance ().getVideoDel ().real_name;
        info.nickName = LivePlayManager.getInstance ().getVideoDel ().user_nickname;
        // With show_real_name set, the sender ID is the fixed "live_admin", which incoming cases
        // 22 and 49 turn into owner 2. Otherwise the uid is sent as text.
        if (LivePlayManager.getInstance ().getVideoDel ().show_real_name) {
            info.userID = "live_admin";
        } else {
            info.userID = "" + LivePlayManager.getInstance ().getVideoDel ().uid;
        }

        data.extInfo = info;
        bean.data = data;
        // "liveShopping" tags purchase notices, while barrages use "TUIBarrage".
        bean.businessID = "liveShopping";
        // Nothing is added to the local list here; the sender's own row is built when the type 1
        // send callback arrives.
        IMXClass.getInstance ().sendGroupMsg (LivePlayManager.getInstance ().getVideoDel ().im_group, bean);
        LogUtils.log (bean);
        return bean;
    }


    /**
     * 发送弹幕消息
     */
    public IMMsgBean sendBarrage (String message) {
        IMMsgBean<MsgData> bean = new IMMsgBean<> ();
        MsgData data = new MsgData ();
        MsgInfo info = new MsgInfo ();
        data.message = message;

        info.realName = LivePlayManager.getInstance ().getVideoDel ().real_name;
        info.nickName = LivePlayManager.getInstance ().getVideoDel ().user_nickname;
        if (LivePlayManager.getInstance ().getVideoDel ().show_real_name) {
            info.userID = "live_admin";
        } else {
            info.userID = "" + LivePlayManager.getInstance ().getVideoDel ().uid;
        }
        // Barrages send an empty avatar, while purchase notices leave it unset.
        info.avatarUrl = "";

        data.extInfo = info;
        bean.data = data;
        bean.businessID = "TUIBarrage";
        IMXClass.getInstance ().sendGroupMsg (LivePlayManager.getInstance ().getVideoDel ().im_group, bean);
        LogUtils.log (bean);
        return bean;
    }

    /**
     * im消息回调
     */
    @Override
    public void onIMCallback (int type, Object... data) {
        // Cases that carry data cast data[0] to IMMsgBean and cast its payload to the class for
        // that code (MsgData, RedData, QgData, UserOut, RedYuData, MsgCover). A payload of the
        // wrong class throws ClassCastException. Row types used are 0 chat, 1 purchase, 2 payment,
        // 3 user message and 4 notice. Owners are 0 other, 1 self and 2 admin.
        switch (type) {
            case 9://登陆回调
                LogUtils.log ("登录IM成功");
                // Joins the group only after login succeeds.
                IMXClass.getInstance ().addIMJoinRoom (LivePlayManager.getInstance ().getVideoDel ().im_group);
                break;
            case 3://初始化
                LogUtils.log ("初始化连接成功");
                // Logs in with the uid as text and the signature from the room details.
                IMXClass.getInstance ().addIMLogin ("" + LivePlayManager.getInstance ().getVideoDel ().uid, LivePlayManager.getInstance ().getVideoDel ().im_sig);
                break;
            case 7://加入群组
                LogUtils.log ("加入群组成功");
                isGroupJoining = false;
                // Queries membership for the current user's ID only.
                List<String> ids = new ArrayList<> ();
                ids.add ("" + LivePlayManager.getInstance ().getVideoDel ().uid);
                IMXClass.getInstance ().getGroupMenbear (LivePlayManager.getInstance ().getVideoDel ().im_group, ids);
                break;
            case 1://发送消息回调
                IMMsgBean sentMsg = (IMMsgBean) data[0];
                ((MsgData) sentMsg.data).extInfo.nickName = "我";
                XMsgBean sentBean = new XMsgBean ();
                sentBean.type = 0;
                // Own messages are owner 1, or owner 2 when sent under the "live_admin" identity.
                if (LivePlayManager.getInstance ().getVideoDel ().show_real_name) {
                    sentBean.owner = 2;
                }else sentBean.owner = 1;
                sentBean.nick_name = "我";
                sentBean.real_name = "我";
                sentBean.msg = ((MsgData) sentMsg.data).message;
                addMessage (sentBean);
                break;
            case 22://消息通知
                IMMsgBean bean = (IMMsgBean) data[0];
                XMsgBean chatBean = new XMsgBean ();
                // TextUtils.isEmpty also covers a null userID, so equals is never called on null.
                if (!TextUtils.isEmpty (((MsgData) bean.data).extInfo.userID) && ((MsgData) bean.data).extInfo.userID.equals ("live_admin")) {
                    chatBean.owner = 2;
                }else chatBean.owner = 0;
                chatBean.type = 0;
                chatBean.nick_name = ((MsgData) bean.data).extInfo.nickName;
                chatBean.real_name = ((MsgData) bean.data).extInfo.realName;
                chatBean.msg = ((MsgData) bean.data).message;
                addMessage (chatBean);
                break;
            case 49://消息通知(类型4)
                IMMsgBean noticeMsg = (IMMsgBean) data[0];
                XMsgBean msgBean = new XMsgBean ();
                if (!TextUtils.isEmpty (((MsgData) noticeMsg.data).extInfo.userID) && ((MsgData) noticeMsg.data).extInfo.userID.equals ("live_admin")) {
                    msgBean.owner = 2;
                }else msgBean.owner = 0;
                msgBean.type = 4;
                msgBean.nick_name = ((MsgData) noticeMsg.data).extInfo.nickName;
                msgBean.real_name = ((MsgData) noticeMsg.data).extInfo.realName;
                msgBean.msg = ((MsgData) noticeMsg.data).message;
                addMessage (msgBean);
                break;
            case 23://红包
                IMMsgBean<RedData> redMsg = (IMMsgBean<RedData>) data[0];
                // Open popups are dismissed before the new red packet popup is shown.
                PopupManager.dismissPopups (this);
                new ZbRedPop (this, redMsg.data.redPacket.live_packet_id, LivePlayManager.getInstance ().getVideoDel ().id).show ();
                break;
            case 33://用户确认购买商品
                IMMsgBean grabMsg = (IMMsgBean) data[0];
                XMsgBean grabBean = new XMsgBean ();
                grabBean.type = 1;
                grabBean.owner = 0;
                grabBean.real_name = ((QgData) grabMsg.data).grab.u_name;
                grabBean.nick_name = ((QgData) grabMsg.data).grab.user_nickname;
                grabBean.goods_name = ((QgData) grabMsg.data).grab.goods_name;
                addMessage (grabBean);
                break;
            case 34://用户完成支付
                IMMsgBean payMsg = (IMMsgBean) data[0];
                XMsgBean payBean = new XMsgBean ();
                payBean.type = 2;
                payBean.owner = 0;
                payBean.real_name = ((QgData) payMsg.data).grab.u_name;
                payBean.nick_name = ((QgData) payMsg.data).grab.user_nickname;
                addMessage (payBean);
                break;
            case 38://用户消息
                IMMsgBean userMsg = (IMMsgBean) data[0];
                XMsgBean userBean = new XMsgBean ();
                userBean.owner = 0;
                userBean.type = 3;
                userBean.real_name = ((UserOut) userMsg.data).real_name;
                userBean.nick_name = ((UserOut) userMsg.data).nickname;
                userBean.msg = ((UserOut) userMsg.data).text;
                addMessage (userBean);
                break;
            case 37://红包雨红包时间
                // Returns rather than breaks, so events arriving while rain is on screen are
                // dropped and redYuData keeps its old value.
                if (redRainView.getRedView ().getIsShow ()) {
                    return;
                }
                PopupManager.dismissPopups (this);
                this.redYuData = ((IMMsgBean<RedYuData>) data[0]).data;
                // Any category other than 0, 1 or 2 shows nothing, but redYuData has already been
                // replaced.
                switch (redYuData.redRain.category) {
                    case 0://普通红包
                        new LiveRedPtPop (this, redYuData, LivePlayManager.getInstance ().getVideoDel ().id).show ();
                        break;
                    case 1://口令红包
                        new LiveRedKoulingPop (this, redYuData, LivePlayManager.getInstance ().getVideoDel ().id).show ();
                        break;
                    case 2://红包雨
                        // The offset is measured only while it is still 0, so it normally comes
                        // from the first rain event. A measured value of 0 is measured again next
                        // time.
                        if (serverTimeOffset == 0) {
                            serverTimeOffset = (int) (DateUtils.getServerTime () - Long.parseLong (redYuData.time));
                        }
                        showRedRain (redYuData);
                        break;
                }
                break;
            case 48://直播间封面变更 (setCoverView 登记的封面)
                IMMsgBean coverBean = (IMMsgBean) data[0];
                // Updates apply only after setCoverView has registered a view and the new URL is
                // non-empty. The URL is also written into the shared room details.
                if (coverView != null && !TextUtils.isEmpty (((MsgCover) coverBean.data).room_cover)) {
                    LivePlayManager.getInstance ().getVideoDel ().room_cover = ((MsgCover) coverBean.data).room_cover;
                    ImageLoader.load (coverView, LivePlayManager.getInstance ().getVideoDel ().room_cover);
                }
                break;
            case 5://其他设备登录,只允许单设备登录
                // The dialog cannot be cancelled, so its button, which finishes the page, is the
                // only way out.
                BaseXPopup popup = new XXPopup (this, "该账户在其他设备登录", new SafeClickListener () {
                    @Override
                    protected void onSafeClick (View v) {
                        finish ();
                    }
                });
                popup.setCancelable (false);
                popup.show ();
                break;
        }
    }

    /**
     * 红包回调
     */
    @Override
    public void onRedCallback (int type, Object... data) {
        switch (type) {
            case 101://红包准备完成
                // Type 101 comes from the rain view after prepare(). data[0] must be an Integer
                // count, and a count of 0 shows no popup.
                if (redYuData == null) return;
                redYuData.redRain.count = (int) data[0];
                if (redYuData.redRain.count > 0) {
                    new LiveRedYuPop (this, redYuData, LivePlayManager.getInstance ().getVideoDel ().id).show ();
                }
                break;
        }
    }

    /**
     * Disables the swipe-back gesture on live pages.
     */
    @Override
    protected boolean isSwipeBackEnabled () {
        return false;
    }

    @Override
    protected void initWindow (Bundle savedInstanceState) {
        // Hides the status and navigation bars, and resizes the window for the keyboard so the
        // input field stays visible.
        ImmersionBar.with (this)
                .hideBar (BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows (true)
                .statusBarColor (R.color.C7)
                .keyboardMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init ();
        setToolbarEnabled (false);
        setBackEnabled (false);
        super.initWindow (savedInstanceState);
    }

    /**
     * 服务器时间偏移
     */
    public int serverTimeOffset;

    /**
     * Layout ID of the player container. A value of 0 makes initLive release the player and go
     * back.
     */
    protected abstract int getLiveContainerId ();

    /**
     * ID of a PlayRedyuView in the layout; initLive casts the found view to that type.
     */
    protected abstract int getRedRainViewId ();

    /**
     * 直播页是否已关闭 (悬浮窗退出后 IM 仍可能回调到这里)
     */
    public boolean isLiveFinished () {
        // True from the moment finish() is called, not only after onDestroy.
        return isFinishing () || isDestroyed ();
    }

    /**
     * Null until setCoverView is called, and case 48 skips cover updates while it is null.
     */
    private ImageView coverView;
    /**
     * Starts on and changes only through clicks on the view passed to setDanmuView.
     */
    private boolean danmuVisible = true;

    /**
     * 直播封面: 显示房间封面, 开播前和结束后 (LivePlayManager.autoRefresh) 可见, 封面变更通知 (48) 时更新
     */
    public void setCoverView (ImageView coverView) {
        this.coverView = coverView;
        ImageLoader.load (coverView, LivePlayManager.getInstance ().getVideoDel ().room_cover);
        coverView.setVisibility (LivePlayManager.getInstance ().autoRefresh ? View.VISIBLE : View.GONE);
    }

    /**
     * 弹幕开关: 点击切换开关, 图标随之切换
     */
    public void setDanmuView (final ImageView danmuView) {
        // The icon reflects the current state each time this runs.
        danmuView.setImageResource (danmuVisible ? R.drawable.icon_zb_danm_yes : R.drawable.icon_zb_danm_no);
        danmuView.setOnClickListener (new SafeClickListener () {
            @Override
            protected void onSafeClick (View v) {
                danmuVisible = !danmuVisible;
                // Calling itself again refreshes the icon and puts a new click listener on the
                // same view, replacing the previous one.
                setDanmuView (danmuView);
            }
        });
    }
}

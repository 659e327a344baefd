/*
 * Runs the viewer screen of a live-selling room on top of TBaseLiveActivity. It finds its views on
 * the first onResume and reloads room-bound data on every onResume from LivePlayManager's room
 * details (getVideoDel). Those details are shared state: IM callbacks write the online count,
 * cover, deadline times and nickname into them, and later resumes read them back. Events arrive
 * through three numeric-code channels: onViewChange from pops and views, onLiveCallback from the
 * player, and onIMCallback from the message connection. Leaving goes through an exit dialog that
 * either finishes outright or, once overlay permission is held, hands playback to a floating
 * window; isExiting carries that choice into onDestroy.
 */
package com.tordenex.mingo.main.page_home.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.LiveHuodBean;
import com.tordenex.mingo.bean.live_bean.MsgHttpInfo;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.bean.live_bean.XMsgBean;
import com.tordenex.mingo.main.page_home.live.pop.LiveHuodongPop;
import com.tordenex.mingo.main.page_home.live.pop.LiveLiwuPop;
import com.tordenex.mingo.main.page_home.live.pop.LiveNicknamePop;
import com.tordenex.mingo.main.page_home.live.pop.LiveOutPop;
import com.tordenex.mingo.main.page_home.live.pop.LiveShopListPop;
import com.tordenex.mingo.main.page_home.live.pop.LiveToolPop;
import com.tordenex.mingo.main.page_home.live.pop.PlayAddPop;
import com.tordenex.mingo.main.page_home.live.tishi_act.LiveTsActivity;
import com.tordenex.mingo.main.page_home.live.tools.AnimUtils;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.tordenex.mingo.main.page_home.live.tools.SoftKeyboardPopup;
import com.tordenex.mingo.main.page_home.live.tools.ax.KsgLikeView;
import com.tordenex.mingo.main.page_home.live.view.LiveEdtView;
import com.tordenex.mingo.main.page_home.live.view.LiveFuchuangView;
import com.tordenex.mingo.main.page_home.live.view.LiveGiftView;
import com.tordenex.mingo.main.page_home.live.view.LiveJshbView;
import com.tordenex.mingo.main.page_home.live.view.LiveMsgView;
import com.tordenex.mingo.main.page_home.live.view.LiveShopUpView;
import com.tordenex.mingo.module.coupon.CouponActivity;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.LogUtils;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ShareUtils;
import com.tordenex.mingo.tools.ToastUtils;
import com.tordenex.mingo.tools.ViewChangeListener;
import com.tordenex.mingo.ui.activits.CartActivity;
import com.hezong.live.bean.GoodsData;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.JshbData;
import com.hezong.live.bean.LanguageData;
import com.hezong.live.bean.MsgCover;
import com.hezong.live.bean.OnLine;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;

import app.request.MallApiRequests;
import callback.ResponseCallback;
import page.PageData;

import java.util.ArrayList;
import java.util.List;

public class TLivePayActivity extends TBaseLiveActivity {

    /**
     * True from the moment the comment box is tapped until the keyboard listener sees the keyboard
     * close. Keyboard height changes are only applied to the input panel while it is set.
     */
    private boolean isEditing;

    private LiveMsgView msgView; //消息弹幕列表
    private LiveGiftView giftView; //礼物飘屏列表
    private LiveEdtView edtView; //消息编辑框
    private ImageView coverImage; //直播封面
    private LiveShopUpView shopUpView; //上架商品动画
    private LiveJshbView jshbView; //结算红包动画
    private LiveFuchuangView fuchuangView; //飘窗

    private LiveShopListPop shopListPop; //商品列表弹窗
    private LiveLiwuPop liwuPop; //礼物列表


    private ImageView buttonImage,  toolImage, danmakuImage , likeImage, backImage;
    private TextView likeNumText , viewerNumText , shopNumText, commentTextView , cartNumText;
    private FrameLayout liveLayout , couponLayout , danmakuLayout , shopLayout , cartLayout;
    private RelativeLayout liwuLayout , colorButtonLayout;

    private KsgLikeView likeView; //点赞飘心view


    /**
     * Set by exitLive and cleared by cancelExit and by each resume. onDestroy reads it and skips
     * destroyData when playback has moved to the floating window.
     */
    private boolean isExiting;


    /**
     * Layout hook for the base class; the container id returned below is the same view later kept
     * in liveLayout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tlive_play;
    }

    @Override
    protected int getLiveContainerId() {
        return R.id.tlive_live_lyout;
    }

    @Override
    protected int getRedRainViewId() {
        return R.id.tlive_red_yu;
    }


    /**
     * Runs on every onResume(), not once. View lookup and the activity pop are first-resume only,
     * but history, cart count, initLive(), both pops and all listeners are redone each time.
     */
    private void initViewsAndData() {
        // A null liveLayout means findViewById has not run yet, so it marks the first resume. The
        // activity pop further down is loaded only on that pass.
        boolean firstResume = liveLayout == null;
        if (liveLayout == null) {
            liveLayout = findViewById(R.id.tlive_live_lyout);
            coverImage = findViewById(R.id.tlive_fm);
            commentTextView = findViewById(R.id.tlive_edt_txt);
            colorButtonLayout = findViewById(R.id.tlive_but_color);
            buttonImage = findViewById(R.id.tlive_but_img);
            toolImage = findViewById(R.id.tlive_live_pop);
            msgView = findViewById(R.id.tlive_msg_view);
            giftView = findViewById(R.id.tlive_gift_view);
            edtView = findViewById(R.id.tlive_edt_view);
            jshbView = findViewById(R.id.tlive_jshb_view);
            shopUpView = findViewById(R.id.tlive_shop_view);
            fuchuangView = findViewById(R.id.tlive_fuchuang_view);

            shopUpView.setOnViewChangeListener(this);

            likeNumText = findViewById(R.id.tlive_dianzan_num);
            viewerNumText = findViewById(R.id.tlive_guankan_num);
            shopNumText = findViewById(R.id.tive_spnum);

            couponLayout = findViewById(R.id.tlive_coupon);
            cartLayout = findViewById(R.id.tlive_cart);
            cartNumText = findViewById(R.id.tlive_cart_num);

            shopLayout = findViewById(R.id.tlive_shop);
            liwuLayout = findViewById(R.id.tlive_liwu);
            danmakuLayout = findViewById(R.id.tlive_danm);
            danmakuImage = findViewById(R.id.tlive_danm_img);

            // The danmaku starts visible, and the icon view is passed in so setDmVisible can
            // switch it along with the list.
            msgView.setDmVisible(true, danmakuImage);

            backImage = findViewById(R.id.tlive_live_back);

            likeView = findViewById(R.id.tlive_dianz_lyout);
            likeView.setLikeIcons(R.drawable.icon_ax_ok,R.drawable.icon_ax_no);

            likeImage = findViewById(R.id.tlive_dianzan);

        }
        // Without room details, nothing room-specific loads: counters, cover, history, cart count,
        // initLive and the shop pop are all skipped.
        if (LivePlayManager.getInstance().getVideoDel() != null){
            likeNumText.setText(LivePlayManager.getInstance().getVideoDel().give_like_num + "次点赞" );
            viewerNumText.setText(LivePlayManager.getInstance().getVideoDel().online + "人观看");
            //设置结算截止时间
            jshbView.updateDeadline();
            ImageLoader.load(coverImage, LivePlayManager.getInstance().getVideoDel().room_cover);
            ImageLoader.load(buttonImage, LivePlayManager.getInstance().getVideoDel().bg_img);
            commentTextView.setClickable(false);
            //弹幕消息记录加载
            loadDanmuHistory(LivePlayManager.getInstance().getVideoDel().id);
            //购物车数量加载
            loadCartNum();
            //首次加载动态Pop
            if (firstResume) {
                loadActivityPop(LivePlayManager.getInstance().getVideoDel().id);
            }
            fuchuangView.reset();

            initLive();
        }
        // autoRefresh is switched by onLiveCallback, true when a stream ended and false once it
        // starts. A resume therefore shows the cover only if the last event seen was an end of
        // stream.
        if (LivePlayManager.getInstance().autoRefresh) {
            coverImage.setVisibility(View.VISIBLE);
        } else {
            coverImage.setVisibility(View.GONE);
        }


        // Both pops are recreated on each resume, replacing any earlier instances and their
        // contents. The shop pop needs the room details.
        if (LivePlayManager.getInstance().getVideoDel() != null) {
            shopListPop = new LiveShopListPop(this , LivePlayManager.getInstance().getVideoDel().goods_title , LivePlayManager.getInstance().getVideoDel().id);
            shopListPop.setOnViewChangeListener(this);
        }

        liwuPop = new LiveLiwuPop(this);
        liwuPop.setOnViewChangeListener(this);

        // Listeners are rebound on every resume, so each click handler is replaced by a fresh one
        // that refers to the pops just recreated.
        bindListeners();
        isExiting = false;

    }


    /**
     * Tapping the comment text is what opens the input panel. Turning clickability off with the
     * muted hint blocks sending until an unmute event arrives.
     */
    private void updateMuteState(boolean isMuted) {

        if (isMuted) {
            commentTextView.setClickable(false);
            commentTextView.setHint("很抱歉,您当前已被禁言");
        } else {
            commentTextView.setClickable(true);
            commentTextView.setHint("说点什么...");
        }
    }

    /**
     * Receives codes from shopUpView, shopListPop, liwuPop and PlayAddPop, which all register this
     * activity as their listener. Unknown codes are ignored.
     */
    @Override
    public void onViewChange(int code, Object... args) {
        switch (code) {
            case 111://商品加购弹窗
                VideoPShopBean bean = (VideoPShopBean) args[0];
                int typeNum = (int) args[1];

                // The add-to-cart pop opens only when cartBasketStatus is 0 and is_show_price is
                // 1. Any other combination silently does nothing.
                if (bean.cartBasketStatus == 0 && bean.is_show_price == 1) {
                    BaseXPopup popups = new PlayAddPop(this, bean, typeNum);
                    popups.setOnViewChangeListener(this);
                    popups.show();
                }
                break;
            case 112: //弹窗更新商品列表加载
                LogUtils.log("弹窗商品列表加载回调");
                List<VideoPShopBean> pushList = ( List<VideoPShopBean>) args[0];
                // An empty or null list leaves the shop badge at its previous number instead of
                // showing 0.
                if(!ListUtils.isEmpty(pushList)){
                    shopNumText.setText(""+pushList.size());
                }
                break;
            case 120: //商品列表页加购
                GoodsData goods = (GoodsData) args[0];
                VideoPShopBean shopBean = null;
                if (shopListPop != null && !ListUtils.isEmpty(shopListPop.getShopList())) {
                    List<VideoPShopBean> lists = shopListPop.getShopList();
                    // The loop has no break, so if several entries share the goodsId the last
                    // match is used.
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).goodsId.equals(goods.goods.goodsId)) {
                            shopBean = lists.get(i);
                        }
                    }
                    if (shopBean == null){
                        ToastUtils.show("加购失败");
                        // This return leaves onViewChange entirely, not just the switch, since
                        // nothing follows the switch.
                        return;
                    }
                    // The matched entry from the pop's own list is passed with 1, not the
                    // GoodsData that came in, so the pop works on its own copy.
                    shopListPop.handleShopItem(shopBean, 1);
                }
                break;
            case 102://刷新购物车
                shopListPop.refreshList();
                loadCartNum();
                break;
        }
    }


    @Override
    public void addMessage(XMsgBean xMsgBean) {
        // The base class handles the message first; the message list on screen is then updated
        // with the same bean.
        super.addMessage(xMsgBean);
        msgView.addMessage(xMsgBean);
    }


    @Override
    public void onLiveCallback(int code, Object... args) {
        // Codes 100 (first start) and 101 (later start) act the same: hide the cover, clear
        // autoRefresh and enable commenting. Code 102 (stream ended) shows the cover again and
        // sets autoRefresh, but leaves commenting as it was.
        switch (code){
            case 100:
                LogUtils.log("第一次开始直播触发");
                if (coverImage != null){
                    coverImage.setVisibility(View.GONE);
                    LivePlayManager.getInstance().setAutoRefresh(false);
                }
                //直播弹幕评论可见
                commentTextView.setClickable(true);
                break;
            case 101:
                LogUtils.log("后续开始直播触发");
                if (coverImage != null){
                    coverImage.setVisibility(View.GONE);
                    LivePlayManager.getInstance().setAutoRefresh(false);
                }
                commentTextView.setClickable(true);
                break;
            case 102:
                LogUtils.log("直播已结束");
                if (coverImage != null){
                    coverImage.setVisibility(View.VISIBLE);
                    LivePlayManager.getInstance().setAutoRefresh(true);
                }
                break;
        }

    }


    @Override
    public void onIMCallback(int signum, Object... args) {
        // The base class sees every IM signal first; this override only adds the screen-side
        // reactions below.
        super.onIMCallback(signum, args);
        switch (signum){
            case 35: //自己当前禁言状态
                String isBan = (String) args[0];
                // Only the string "1" mutes. "0", any other value and unexpected strings all leave
                // the comment box usable.
                switch (isBan) {
                    case "0":
                        updateMuteState(false);
                        break;
                    case "1":
                        updateMuteState(true);
                        break;
                    default:
                        updateMuteState(false);
                        break;
                }
                break;
            case 24 ://当前直播间观看人数
                IMMsgBean onlineMsg = (IMMsgBean) args[0];
                // The count is written back into the room details as well as shown, so the next
                // resume starts from the latest number rather than the one loaded on entry.
                LivePlayManager.getInstance().getVideoDel().online = ((OnLine)onlineMsg.data).online;
                viewerNumText.setText(((OnLine)onlineMsg.data).online+"人观看");
                break;
            case 25: //接收直播间禁言通知 , 是自己被禁言
                IMMsgBean imMsgBean = (IMMsgBean) args[0];
                // Both user ids must be non-zero and equal before the status is applied. A notice
                // about another viewer, or one with a zero id, is dropped.
                if(imMsgBean != null &&
                        ((LanguageData)imMsgBean.data).user.uid!= 0 &&
                        LivePlayManager.getInstance().getVideoDel().uid!= 0)
                    if(((LanguageData)imMsgBean.data).user.uid == LivePlayManager.getInstance().getVideoDel().uid){
                        updateMuteState(((LanguageData)imMsgBean.data).status);
                    }
                break;
            case 48 : // 直播间封面变更通知
                IMMsgBean coverMsg = (IMMsgBean) args[0];
                // A notice with an empty cover URL is ignored, so the stored cover and the image
                // stay unchanged.
                if (coverMsg != null && !TextUtils.isEmpty(((MsgCover)coverMsg.data).room_cover)){
                    LivePlayManager.getInstance().getVideoDel().room_cover = ((MsgCover)coverMsg.data).room_cover;
                    ImageLoader.load(coverImage,  LivePlayManager.getInstance().getVideoDel().room_cover);
                }
                break;

            case 32: //商品上架通知/下架通知
                IMMsgBean goodsMsg = (IMMsgBean) args[0];

                // The goods count is kept on the manager (goodsNum) and also shown as the shop badge
                // number.
                LivePlayManager.getInstance().setGoodsNum(((GoodsData)goodsMsg.data).goods.goodsNum);
                shopNumText.setText(""+((GoodsData)goodsMsg.data).goods.goodsNum);
                // Only status 1 (listed) plays the shelf-up animation. Other statuses still update
                // the count and clear the pop's list.
                if (((GoodsData)goodsMsg.data).status == 1){
                    //商家上架
                    if (shopUpView != null){
                        shopUpView.setShopData((GoodsData)goodsMsg.data);
                    }
                }
                //通知刷新弹窗商品列表
                if (shopListPop != null){
                    // Clearing the list makes the pop load it again later instead of showing stale
                    // goods.
                    shopListPop.clearList();
                }
                break;

            case 39: //结算红包时间
                IMMsgBean jshbMsg = (IMMsgBean) args[0];
                // Both time and delay_time are stored in the room details before the deadline view
                // is refreshed.
                LivePlayManager.getInstance().getVideoDel().time = ((JshbData)jshbMsg.data).time;
                LivePlayManager.getInstance().getVideoDel().delay_time = ((JshbData)jshbMsg.data).delay_time;
                jshbView.updateDeadline();
                break;
            case 40:
                IMMsgBean imMsgBean8 = (IMMsgBean) args[0];
                break;
            case 41: //刷新编辑商品列表
                // An existing pop is only cleared. When none exists yet, one is built from the
                // room's goods_title and id without a view-change listener; bindListeners attaches
                // none either.
                if (shopListPop != null) {
                    shopListPop.clearList();
                    break;
                }
                shopListPop = new LiveShopListPop(this , LivePlayManager.getInstance().getVideoDel().goods_title , LivePlayManager.getInstance().getVideoDel().id);
                break;
            case 50: //重新加载活动弹窗
                // Unlike the first-resume load in initViewsAndData, this reloads the activity pop
                // whenever the server sends code 50, even on repeated signals.
                loadActivityPop(LivePlayManager.getInstance().getVideoDel().id);
                break;
        }
    }




    /**
     * 弹出退出提示框
     */
    public void showExitDialog() {

        BaseXPopup popDialog = new LiveOutPop(TLivePayActivity.this);
        popDialog.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {
                // In LiveOutPop's callback, 100 means leave without a floating window and 101
                // means leave and keep watching in a floating window.
                switch (code){
                    case 100:
                        cancelExit();
                        break;
                    case 101:
                        // Floating needs overlay permission. If it is missing, PermissionX
                        // explains and asks. Denial falls back to a plain exit after a toast, so
                        // the user leaves either way.
                        if (!canDrawOverlays()) {
                            PermissionX.init(TLivePayActivity.this)//动态申请-传入activity实例
                                    .permissions(Manifest.permission.SYSTEM_ALERT_WINDOW)//做权限申请
                                    .onExplainRequestReason(new ExplainReasonCallback() {//发起申请前，向用户解释为何要申请该权限
                                        @Override
                                        public void onExplainReason(ExplainScope requestChain, List<String> deniedList) {
                                            requestChain.showRequestReasonDialog(deniedList,
                                                    "需要您同意以下权限才能正常使用该功能",
                                                    "同意",
                                                    "取消");
                                        }
                                    }).request(new RequestCallback() { //申请监听回调
                                @Override
                                public void onResult(boolean allGranted, List<String> grantedList,
                                              List<String> deniedList) {
                                    if (allGranted) {
                                        //全部允许
                                        exitLive();
                                    } else {
                                        ToastUtils.show("缺少相关权限");
                                        cancelExit();
                                    }

                                }
                            });


                        } else {
                            exitLive();
                        }
                        break;

                }
            }
        });

        popDialog.show();
    }

    /**
     * 点击退出并且悬浮
     */
    private void exitLive() {
        // Set before finish so onDestroy sees true and skips destroyData, keeping the stream for
        // the floating window.
        isExiting = true; //准备悬浮
        // Player views are detached from this activity's container before the manager shows its
        // floating window.
        liveLayout.removeAllViews();
        LivePlayManager.getInstance().showFloat();
        finish();
    }

    /**
     * 退出直播间(不悬浮)
     */
    private void cancelExit() {
        // With isExiting false, onDestroy runs destroyData and playback ends with the activity.
        isExiting = false;
        finish();
    }




    /**
     * Only a 200 code fills the list; other codes and network errors are ignored, and the list
     * keeps what it had.
     */
    public void loadDanmuHistory(String liveId) {
        MallApiRequests.getLiveHistory(liveId).submit(new ResponseCallback<ResponseData<PageData<MsgHttpInfo>>>() {
            @Override
            public void onSuccess(ResponseData<PageData<MsgHttpInfo>> resData) {
                if (resData.getCode() == 200) {
                    if (msgView != null) {
                        List<XMsgBean> history = new ArrayList<>();
                        for (int i = 0; i < resData.getContent().data.size(); i++) {
                            XMsgBean xMsgBean = new XMsgBean();
                            xMsgBean.real_name = resData.getContent().data.get(i).real_name;
                            xMsgBean.nick_name = resData.getContent().data.get(i).user_nickname;
                            xMsgBean.msg = resData.getContent().data.get(i).message;
                            // Admins get owner 2, everyone else 0. The message view is given only
                            // those two values from here.
                            xMsgBean.owner = resData.getContent().data.get(i).is_admin ? 2 : 0;
                            // Each entry is inserted at the front, which reverses the server
                            // order. For example, a page of [a, b, c] reaches setMessages as [c,
                            // b, a].
                            history.add(0, xMsgBean);
                        }
                        msgView.setMessages(history);
                    }
                }
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }

    private void loadCartNum() {
        MallApiRequests.getBasketCount().submit(new ResponseCallback<ResponseData<Integer>>() {
            @Override
            public void onSuccess(ResponseData<Integer> resData) {
                try {
                    // Any exception while setting the text is swallowed, so a failed update leaves
                    // the badge at its last value.
                    cartNumText.setText(""+String.valueOf(resData.getContent()));
                }catch (Exception e){}
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }

    /**
     * 加载动态通知弹窗
     */
    private void loadActivityPop(String liveId) {

        // The pop opens only for code 200 with flag true. Otherwise, or on error, nothing is
        // shown.
        MallApiRequests.getLiveActivityTip(liveId).submit(new ResponseCallback<ResponseData<LiveHuodBean>>() {
            @Override
            public void onSuccess(ResponseData<LiveHuodBean> resData) {
                if (resData.getCode() == 200){
                    if (resData.getContent().flag){
                        new LiveHuodongPop(TLivePayActivity.this, resData.getContent()).show();
                    }
                }
            }

            @Override
            public void onError(ERR err) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; every exit goes through the dialog, and the
        // back icon also routes here.
        showExitDialog();
    }


    /**
     * 查询是否有悬浮权限
     */
    public boolean canDrawOverlays() {
        // Settings.canDrawOverlays exists from API 23 (M). Below that the overlay permission is
        // granted at install, so true is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this);
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyData runs only when the user left without floating; after exitLive the stream
        // must keep playing in the floating window.
        if (!isExiting) {
            destroyData();
        }
        // Gift and like animations are released on every destroy, floating or not, since their
        // views belong to this activity.
        if (giftView != null) {
            giftView.release();
        }
        if(likeView!= null)
        likeView.release();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (giftView != null) {
            giftView.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Views and data are set up before the gift view resumes, so on the first resume giftView
        // already exists when it is checked.
        initViewsAndData();
        if (giftView != null) {
            giftView.resume();
        }
    }

    private void bindListeners() {

        // SafeClickListener is used here and on most buttons; the like button uses a plain
        // OnClickListener so rapid taps all count.
        toolImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                BaseXPopup popDialog = new LiveToolPop(TLivePayActivity.this);
                popDialog.setOnViewChangeListener(new ViewChangeListener() {
                    @Override
                    public void onViewChange(int code, Object... args) {
                        // LiveToolPop codes: 100 shares the room, 101 opens the nickname editor
                        // and 102 opens LiveTsActivity.
                        switch (code){
                            case 100:
                                shareLive();
                                break;
                            case 101:
                                BaseXPopup nicknamePop = new LiveNicknamePop(TLivePayActivity.this);
                                nicknamePop.setOnViewChangeListener(new ViewChangeListener() {
                                    @Override
                                    public void onViewChange(int code, Object... args) {
                                        // The new nickname from args[0] is stored in the room
                                        // details, where other code reading getVideoDel can see
                                        // it.
                                        LivePlayManager.getInstance().getVideoDel().user_nickname = (String) args[0];
                                    }
                                });
                                nicknamePop.show();
                                break;

                            case 102:
                                LiveTsActivity.start(TLivePayActivity.this);
                                break;
                        }
                    }
                });
                popDialog.show();
            }
        });

        liwuLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                LogUtils.log(liwuPop.getLiwuList());
                // The gift pop opens only once its gift list holds items. Until then a "preparing"
                // toast is shown.
                if (liwuPop == null || ListUtils.isEmpty(liwuPop.getLiwuList())) {
                    ToastUtils.show("礼物准备中");
                    return;
                }
                liwuPop.show();
            }
        });

        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                AnimUtils.bounce(likeImage);
                likeView.addLike();
            }
        });

        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pop is built here if none exists, as happens when room details were missing on
                // resume. Such a pop has no view-change listener.
                if(shopListPop == null){
                    shopListPop = new LiveShopListPop(TLivePayActivity.this , LivePlayManager.getInstance().getVideoDel().goods_title , LivePlayManager.getInstance().getVideoDel().id);
                }

                // Without goods a toast is shown and the badge reset to 0. Otherwise the list
                // opens and a purchase message is sent.
                if (!shopListPop.hasShops()) {
                    ToastUtils.show("暂无直播售卖商品");
                    shopNumText.setText("0");
                } else {
                    shopListPop.show();
                    sendPurchaseMsg(); // 发送自定义购买消息

                }

            }
        });
        danmakuLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Toggles the danmaku against its current visibility and passes the icon so it
                // reflects the new state.
                msgView.setDmVisible(!msgView.getDmVis(), danmakuImage);
            }
        });

        backImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });

        couponLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CouponActivity.start(TLivePayActivity.this);
            }
        });

        cartLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CartActivity.start(TLivePayActivity.this);
            }
        });

        commentTextView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Must be set before the keyboard opens, because the height listener only moves
                // the panel while editing is in progress.
                isEditing = true;
                edtView.showInput(TLivePayActivity.this);
            }
        });

        edtView.setOnViewChangeListener(new ViewChangeListener() {
            @Override
            public void onViewChange(int code, Object... args) {
                // The panel passes the typed text as args[0] to sendBarrage; the code is not
                // checked.
                sendBarrage((String) args[0]);
            }
        });
        // A new SoftKeyboardPopup is created and shown each time bindListeners runs, that is on
        // every resume.
        new SoftKeyboardPopup(this).show().setListener(new SoftKeyboardPopup.OnKeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // For any height of zero or more this is the same as height > 0. For example, 600
                // > 200 is open and 0 > 0 is closed.
                boolean  isOpen = height > (height / 3);
                if (isOpen){
                    if (isEditing){
                        edtView.setVisibility(View.VISIBLE);
                        // The panel is shown and slides up by the keyboard height over 150 ms so
                        // it sits just above the keyboard.
                        AnimUtils.translateY(edtView, 0,-height, 150).start();
                    }
                }else {
                    if (isEditing){
                        // On close, editing ends, focus is cleared and the offset reset to 0, so
                        // the next open slides up from the resting position again.
                        isEditing = false;
                        edtView.getEdt().clearFocus();
                        edtView.setTranslationY(0);
                        edtView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    public static void start(Context context) {
        Intent starter = new Intent(context, TLivePayActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application,
        // start this screen.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * 分享直播
     */
    private void shareLive() {

        // Glide is bound to the application context, so the load is not tied to this activity's
        // lifecycle. The share icon is scaled to 100 px, and sharing starts only once the bitmap
        // is ready.
        Glide.with(MyApp.getInstance())
                .asBitmap()
                .override(100) // 缩小尺寸，节省内存
                .load(R.drawable.icon_zb_fx)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The link carries the room id, and the share title is the room title from
                        // the room details, with a fixed description line.
                        ShareUtils.shareWeb(TLivePayActivity.this,"YOUR_WX_APP_ID","https://appweb.liveshop.example/#/pages/liveBro/shareLiveBro?room_id="+LivePlayManager.getInstance().getVideoDel().id ,
                                LivePlayManager.getInstance().getVideoDel().title,"直播专属福利，爆款优惠享不停",resource);
                    }
                });



    }




}

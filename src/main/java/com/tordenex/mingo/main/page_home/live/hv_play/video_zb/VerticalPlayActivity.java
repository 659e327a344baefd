/*
 * Shows a portrait live room. initView fills the title, start time, viewer count, cover and goods
 * count from the room info held by LivePlayManager. The IM, live-state and child-view callbacks
 * then keep those views, and the shared room info, in step. Status-1 shop cards go to shopView, or
 * wait in pendingShops while a card is showing; each 115 view event takes the next one out after a
 * delay. A tap on the chat hint opens the keyboard, and a keyboard-height listener slides the
 * input bar up with it. Every exit path runs finishWithResult, so the caller learns whether the
 * goods area was used.
 */
package com.tordenex.mingo.main.page_home.live.hv_play.video_zb;

import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.OnLine;
import com.hezong.live.bean.LanguageData;
import com.hezong.live.bean.GoodsData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.main.page_home.live.TBaseLiveActivity;
import com.tordenex.mingo.main.page_home.live.tools.SoftKeyboardPopup;
import com.tordenex.mingo.main.page_home.live.tools.AnimUtils;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;
import com.tordenex.mingo.main.page_home.live.view.LiveShopUpView;
import com.tordenex.mingo.tools.ImageLoader;
import com.tordenex.mingo.tools.ListUtils;
import com.tordenex.mingo.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import com.tordenex.mingo.tools.KeyboardUtils;

import com.tordenex.mingo.tools.LogUtils;

/**
 * Portrait live-room screen. It reads room state from the LivePlayManager singleton and reports back
 * to its caller through finishWithResult.
 */
public class VerticalPlayActivity extends TBaseLiveActivity {

    private boolean enabled=true;
    private LinearLayout backLayout;
    private TextView numText;
    private TextView nameText;
    private TextView timeText;
    private FrameLayout goodsLayout;
    private TextView goodsNumText;
    private ImageView dmImage;
    private ImageView fmImage;
    private RelativeLayout rootLayout;

    /**
     * Making liveInput unclickable stops its listener from opening the keyboard, so a banned user
     * cannot reach the input bar; the hint changes along with it. Cases 35 and 25 of onIMCallback
     * both come through here.
     */
    private void setChatBanned(boolean banned) {
        if (banned) {
            liveInput.setClickable(false);
            liveInput.setHint("很抱歉,您当前已被禁言");
        } else {
            liveInput.setClickable(true);
            liveInput.setHint("说点什么...");
        }
    }

    /**
     * The "isShop" extra tells the caller why the screen closed: true comes from the goods area,
     * false from back or close. The fade matches the one in start.
     */
    private void finishWithResult(boolean isShop) {
        Intent result = new Intent();
        result.putExtra("isShop", isShop);
        setResult(Activity.RESULT_OK, result);
        finish();
        overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
    }

    /**
     * Opens the screen for a result: requestCode comes back in the caller's onActivityResult
     * together with the isShop extra that finishWithResult sets.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, VerticalPlayActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vertical_play;
    }

    @Override
    protected int getLiveContainerId() {
        return R.id.zbv_live_lyout;
    }

    @Override
    protected int getRedRainViewId() {
        return R.id.zbv_red_yu;
    }

    private LinearLayout edtLayout;
    private TextView liveInput;
    private EditText inputEdit;
    private TextView sendText;
    private LiveShopUpView shopView;
    @Override
    protected void initView() {
        super.initView();
        backLayout = findViewById(R.id.zbv_live_back);
        numText = findViewById(R.id.zbv_live_num);
        nameText = findViewById(R.id.zbv_live_name);
        timeText = findViewById(R.id.zbv_live_time);
        dmImage = findViewById(R.id.zbv_live_dm);
        fmImage = findViewById(R.id.zbh_live_fm);
        goodsNumText = findViewById(R.id.zbv_live_gnum);
        goodsLayout = findViewById(R.id.zbv_live_glyout);
        rootLayout = findViewById(R.id.zbv_live_root);

        liveInput = findViewById(R.id.zbv_live_edt);
        edtLayout = findViewById(R.id.zbv_edt_lyout);
        inputEdit = findViewById(R.id.zbv_edt);
        sendText=findViewById(R.id.zbv_edt_ok);
        shopView=findViewById(R.id.play_shop_view);
        // shopView's events arrive in onViewChange, where 111 closes the screen and 115 shows the
        // next queued card.
        shopView.setOnViewChangeListener(this);

        // initData finishes the activity when the room info is null or has no id; nothing below
        // is shown then.
        if (isFinishing()) return;
        nameText.setText(LivePlayManager.getInstance().getVideoDel().title);
        timeText.setText(LivePlayManager.getInstance().getVideoDel().preset_start_time);
        // Case 24 of onIMCallback later updates both this label and the stored online value.
        numText.setText(LivePlayManager.getInstance().getVideoDel().online);
        ImageLoader.load(fmImage,LivePlayManager.getInstance().getVideoDel().cover);
        // goodsNum is joined with an empty string to get text; case 32 later updates both the
        // shared count and this label.
        goodsNumText.setText(LivePlayManager.getInstance().goodsNum + "");
        setDanmuView(dmImage);
        setCoverView(fmImage);
    }
    /**
     * Queue of status-1 shop cards that arrived while a card was showing. It stays null until the
     * first such card and is drained from index 0 by event 115.
     */
    private List<GoodsData> pendingShops;
    @Override
    public void onViewChange(int messageWhat, Object... data) {
        switch (messageWhat) {
            case 111:
                finishWithResult(false);
                break;
            // Each 115 event takes at most one pending card, 500 later. The showing check is
            // repeated inside the runnable because the card state can change during the delay; if
            // a card is up by then, the item stays queued.
            case 115:
                if(!ListUtils.isEmpty(pendingShops)&&pendingShops.size()>0){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (shopView != null && !shopView.isShowing()) {
                                shopView.setShopData(pendingShops.get(0));
                                pendingShops.remove(0);
                            }
                        }
                    },500);

                }
                break;
        }
    }

    @Override
    public void onLiveCallback(int eventType, Object... data) {
        switch (eventType) {
            // 100 and 101 both hide the cover and store its state in LivePlayManager.
            case 100:
                LogUtils.log("第一次开始直播触发");
                if (fmImage != null) {
                    fmImage.setVisibility(View.GONE);
                    LivePlayManager.getInstance().setAutoRefresh(false);
                }
                break;
            //后续某个时段再开启直播触发
            case 101:
                LogUtils.log("后续开始直播触发");
                if (fmImage != null) {
                    fmImage.setVisibility(View.GONE);
                    LivePlayManager.getInstance().setAutoRefresh(false);
                }
                break;
            // 102 reverses 100 and 101: the cover comes back, auto-refresh is switched on again,
            // and chat input is disabled with an ended-state hint. The input change happens even
            // when fmImage is null.
            case 102:
                if (fmImage != null) {
                    fmImage.setVisibility(View.VISIBLE);
                    LivePlayManager.getInstance().setAutoRefresh(true);
                }
                liveInput.setClickable(false);
                liveInput.setHint("直播已结束");
                break;
        }
    }

    // finishWithResult finishes by itself: the result must be set before finish(), so the
    // default back (which finishes first) is not called.
    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    // Like TLivePayActivity: on every resume the shared player moves into this screen's
    // container and the IM listener points here again.
    @Override
    protected void onResume() {
        super.onResume();
        initLive();
    }

    @Override
    public void onIMCallback(int dataType, Object... data) {
        super.onIMCallback(dataType, data);
        switch (dataType) {
            case 24:
                // 24 carries an OnLine payload. Writing online back into the shared room info lets
                // other readers of getVideoDel see the latest count.
                IMMsgBean onlineMsg = (IMMsgBean) data[0];
                numText.setText(((OnLine)onlineMsg.data).online);
                LivePlayManager.getInstance().getVideoDel().online = ((OnLine)onlineMsg.data).online;
                break;
            // 32 displays only shop data of status 1. If shopView is already showing a card, the
            // item goes into pendingShops, which is created on first use.
            case 32:
                IMMsgBean goodsMsg = (IMMsgBean) data[0];
                if(((GoodsData)goodsMsg.data).status==1){
                   if(shopView!=null&&!shopView.isShowing()){
                        shopView.setShopData(((GoodsData)goodsMsg.data));
                    }else{
                        if(pendingShops==null){
                            pendingShops=new ArrayList<>();
                        }
                        pendingShops.add(((GoodsData)goodsMsg.data));
                    }
                }
                // The goods count is taken from every 32 message, whatever its status, and stored
                // in LivePlayManager before the label is updated.
                LivePlayManager.getInstance().setGoodsNum(((GoodsData) goodsMsg.data).goods.goodsNum);
                goodsNumText.setText("" + ((GoodsData) goodsMsg.data).goods.goodsNum);
                break;
            case 35:
                // 35 passes the ban flag as a String in data[0]: "1" bans and any other value
                // lifts the ban.
                switch ((String) data[0]) {
                    case "1":
                        setChatBanned(true);
                        break;
                    default:
                        setChatBanned(false);
                        break;
                }
                break;
            case 25:
                IMMsgBean muteMsg = (IMMsgBean) data[0];
                // A null message is skipped. Otherwise data must be a LanguageData whose status is
                // the new ban state.
                if (muteMsg != null) {
                LanguageData muteData = (LanguageData) muteMsg.data;
                // Only the room user's own notice (uids non-zero and equal) changes the ban.
                if (muteData.user.uid != 0 && muteData.user.uid == LivePlayManager.getInstance().getVideoDel().uid) {
                    setChatBanned(muteData.status);
                }
                }
                break;
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The room info has to be stored in LivePlayManager before start is called. finish only
        // marks the activity as finishing and does not return, so later steps still run.
        super.initData(savedInstanceState);
        if(LivePlayManager.getInstance().getVideoDel()==null||LivePlayManager.getInstance().getVideoDel().id==null){
            finish();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Send ignores empty text but always hides the keyboard. Clearing inputEdit after
        // sendBarrage leaves the bar empty for the next message.
        sendText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!TextUtils.isEmpty(inputEdit.getText())) {
                    sendBarrage(String.valueOf(inputEdit.getText()));
                    inputEdit.setText("");
                }
                KeyboardUtils.hideKeyboard(VerticalPlayActivity.this);
            }
        });
        liveInput.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.showKeyboard(VerticalPlayActivity.this);
                // IME_FLAG_NO_EXTRACT_UI keeps the IME from switching to its full-screen extracted
                // editor, so edtLayout stays visible above the keyboard.
                inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                inputEdit.requestFocus();
            }
        });
        // Tapping the root hides the keyboard, and the height listener then hides the input bar.
        rootLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(VerticalPlayActivity.this);
            }
        });
        new SoftKeyboardPopup(VerticalPlayActivity.this).show()
                //设置键盘监听
                .setListener(new SoftKeyboardPopup.OnKeyboardHeightListener() {
                    @Override
                    public void onHeightChanged(int keyboardSize) {
                        //键盘改变时
                        boolean isOpen = keyboardSize > keyboardSize / 3;
                        // isOpen is true for any positive height, for example 900 > 300, and false
                        // for 0, since 0 > 0 fails. So any reported keyboard height counts as
                        // open.
                        if (isOpen) {
                            edtLayout.setVisibility(View.VISIBLE);
                            //内容跟随键盘高度移动
                            AnimUtils.translateY(edtLayout, 0f, -keyboardSize, 150).start();
                        } else {
                            // On close, focus is dropped and the translation is reset to 0, so the
                            // next opening animates from rest again.
                            inputEdit.clearFocus();
                            edtLayout.setTranslationY(0);
                            edtLayout.setVisibility(View.GONE);

                        }
                    }
                });

        // The back button takes the same path as the system back key.
        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finishWithResult(false);
            }
        });
        // The goods area is the exit that returns isShop=true.
        goodsLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finishWithResult(true);
            }
        });

    }
}

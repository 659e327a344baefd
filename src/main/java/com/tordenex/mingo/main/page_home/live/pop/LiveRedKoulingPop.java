/*
 * Runs a red packet that needs a typed code. initParams takes the RedYuData and the room id, and
 * initView binds three panels and fades in the code panel. Confirming a non-empty trimmed code
 * hides the input, spins okImage and calls grabRedRainWithKeywords. When a response arrives, the
 * spin pauses and a one-time 11-second countdown starts. fail_code 0 shows the amount panel, 4
 * returns to code entry with the server message, and anything else shows the failure panel. The
 * countdown labels the two close buttons and dismisses when it ends. dismiss cancels the timer and
 * reports flag 114.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.VideoRedBean;
import com.tordenex.mingo.main.page_home.live.tools.AnimUtils;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ViewChangeListener;
import com.hezong.live.bean.RedYuData;
import com.hezong.live.bean.RedYuInfo;

import app.request.MallApiRequests;

import callback.ResponseCallback;

public class LiveRedKoulingPop extends BaseXPopup {
    private FrameLayout stateLayout;
    private ImageView okImage;
    private ImageView noImage;
    private FrameLayout okLayout;
    private TextView priceText;
    private TextView confirmText;

    private FrameLayout noLayout;
    private TextView knowText;


    private LinearLayout codeLayout;
    private TextView errorText;
    private TextView openText;
    private EditText codeEdit;

    /**
     * Set in initParams; requestRedPacket reads its redRain.
     */
    private RedYuData redData;
    /**
     * Second init argument, sent with each grab request.
     */
    private String roomId;
    /**
     * Created when okImage is confirmed and paused in both callbacks. A retry replaces it with a
     * new animator.
     */
    private ObjectAnimator animator;
    /**
     * Created at most once while non-null, on the first successful callback, and cleared in
     * dismiss.
     */
    private ConfirmCountDownTimer countDownTimer;
    public LiveRedKoulingPop(Context context, Object... args) {
        super(context  , 2 ,args);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_zb_red_kl;
    }

    @Override
    public void initParams(Object... params) {
        super.initParams(params);
        // Expects a RedYuData at index 0 and a String at index 1. A wrong type throws
        // ClassCastException, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
        redData=(RedYuData)params[0];
        roomId=(String)params[1];
    }

    @Override
    protected void initData() {
        super.initData();
        setKeyboardEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        openText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Delegates to okImage so both controls go through the same validation and
                // request.
                okImage.performClick();
            }
        });
        okImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Trimming means " abc " is sent as "abc", and input of only spaces counts as
                // empty.
                String txt=codeEdit.getText().toString().trim();
                if(TextUtils.isEmpty(txt)){
                    errorText.setText("请输入口令");
                    return;
                }
                errorText.setText("");
                // The code input is hidden and okImage is shown as a spinner while the request
                // runs.
                codeLayout.setVisibility(View.GONE);
                okImage.setVisibility(View.VISIBLE);
                // The returned animator is kept so the callbacks can pause it.
                animator = AnimUtils.startRotation(okImage);
                //传送口令
                requestRedPacket(txt);
            }
        });
        noImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Fades the code panel out over 250 ms and dismisses in the fade's callback.
                AnimUtils.fadeOutGone(stateLayout, 250, new ViewChangeListener() {
                    @Override
                    public void onViewChange(int flag , Object... args) {
                        dismiss();
                    }
                });
            }
        });
        knowText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The countdown labels on knowText and confirmText lead to this same
                // fade-and-dismiss path.
                noImage.performClick();
            }
        });
        confirmText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                noImage.performClick();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        stateLayout = findViewById(R.id.pop_zb_redst);
        okImage = findViewById(R.id.pop_zb_redst_ok);
        noImage = findViewById(R.id.pop_zb_redst_no);

        okLayout = findViewById(R.id.pop_zb_redok);
        priceText = findViewById(R.id.pop_zb_redok_price);
        confirmText = findViewById(R.id.pop_zb_redok_ok);

        noLayout = findViewById(R.id.pop_zb_redno);
        knowText = findViewById(R.id.pop_zb_redno_ok);

        codeLayout =findViewById(R.id.pop_zb_redst_kouling);
        errorText =findViewById(R.id.pop_zb_redok_open_txt);
        openText =findViewById(R.id.pop_zb_redok_open);
        codeEdit =findViewById(R.id.pop_zb_redst_edt);

        showInitialState();
    }

    @Override
    public void dismiss() {
        // Cancelling the timer here stops a pending onFinish from calling dismiss again. Flag 114
        // is reported on every call to dismiss, including the one from onFinish.
        super.dismiss();
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getViewChangeListener().onViewChange(114);
    }

    /**
     * 请求红包
     */
    private void requestRedPacket(String keword) {
        // redRain supplies the packet id and category for the request.
        RedYuInfo redRain=redData.redRain;
        MallApiRequests.grabRedRainWithKeywords(redRain.live_packet_id,roomId,redRain.category,keword)
                .submit(new ResponseCallback<ResponseData<VideoRedBean>>() {
                    @Override
                    public void onSuccess(ResponseData<VideoRedBean> response) {
                        animator.pause();
                        // The timer starts on the first successful response, including the
                        // fail_code 4 case where the user goes back to entering a code. Later
                        // responses do not restart it.
                        if (countDownTimer == null) {
                            // 11000 ms in total with a tick every 1000 ms.
                            countDownTimer = new ConfirmCountDownTimer(11000, 1000);
                            countDownTimer.start();
                        }
                        if(response.getCode()==200){
                            if(response.getContent().fail_code ==0){
                                priceText.setText(response.getContent().info.amount);
                                showSuccessState();
                            }else if(response.getContent().fail_code ==4){
                                errorText.setText(response.getContent().msg);
                                // The code input comes back and the spinner hides so another code
                                // can be entered, while the countdown keeps running.
                                codeLayout.setVisibility(View.VISIBLE);
                                okImage.setVisibility(View.GONE);
                            }else {
                                showFailState();
                            }
                        }else{
                            showFailState();
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        // No timer is started on error, so the failure panel stays until the user
                        // taps a button.
                        animator.pause();
                        showFailState();
                    }
                });
    }

    /**
     * Only the code panel is visible at the start, fading in over 250 ms.
     */
    private void showInitialState() {
        stateLayout.setVisibility(View.VISIBLE);
        okLayout.setVisibility(View.GONE);
        noLayout.setVisibility(View.GONE);
        AnimUtils.fadeIn(stateLayout , 250);
    }

    // 显示失败提示
    private void showFailState() {
        // The failure panel is shown only after the code panel's 250 ms fade-out finishes, then it
        // fades in.
        AnimUtils.fadeOutGone(stateLayout, 250, new ViewChangeListener() {
            @Override
            public void onViewChange(int flag , Object... args) {
                stateLayout.setVisibility(View.GONE);
                okLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
                AnimUtils.fadeIn(noLayout, 250);
            }
        });
    }

    /**
     * Same sequence as the failure path, but it ends on okLayout with the amount.
     */
    private void showSuccessState(){
        AnimUtils.fadeOutGone(stateLayout, 250, new ViewChangeListener() {
            @Override
            public void onViewChange(int flag , Object... args) {
                noLayout.setVisibility(View.GONE);
                stateLayout.setVisibility(View.GONE);
                okLayout.setVisibility(View.VISIBLE);
                AnimUtils.fadeIn(okLayout, 250);
            }
        });
    }

    /**
     * An inner class, so it can update the popup's button texts and call its dismiss.
     */
    class ConfirmCountDownTimer extends CountDownTimer {
        public ConfirmCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 10999 ms remaining shows 10.
            long seconds = millisUntilFinished / 1000;
            confirmText.setText("收下"+"("+seconds+")");
            knowText.setText("知道了"+"("+seconds+")");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the popup closes through dismiss, which also reports flag
            // 114.
            dismiss();
        }
    }

}

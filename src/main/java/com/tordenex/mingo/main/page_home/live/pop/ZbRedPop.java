/*
 * A popup that runs one red-packet grab through three panels: start, success and fail. initParams
 * takes the packet id and code from the first two arguments, and initView binds the views and
 * fades in the start panel. Tapping open spins the button and calls requestRedPacket. Its callback
 * pauses the spin and cross-fades to the success panel, showing the amount, or to the fail panel.
 * A reply that reaches onSuccess also starts an 11-second countdown that relabels both result
 * buttons each second and dismisses at the end. Both result buttons trigger the close button, and
 * dismiss cancels the timer and reports code 114.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.request.MallApiRequests;
import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.VideoRedBean;
import com.tordenex.mingo.main.page_home.live.tools.AnimUtils;
import com.tordenex.mingo.tools.SafeClickListener;
import com.tordenex.mingo.tools.ViewChangeListener;
import callback.ResponseCallback;

public class ZbRedPop extends BaseXPopup {
    private FrameLayout startLayout;
    private ImageView openButton;
    private ImageView closeButton;

    private FrameLayout successLayout;
    private TextView priceText;
    private TextView okButton;

    private FrameLayout failLayout;
    private TextView noOkButton;
    private String redId;
    private String redCode;
    /**
     * Null until the first reply reaches onSuccess, and reset to null in dismiss.
     */
    private RedCountDownTimer countDownTimer;
    /**
     * Set when open is tapped; both request callbacks pause it, so open must be tapped before a
     * reply arrives.
     */
    private ObjectAnimator rotateAnimator;

    public ZbRedPop(Context context, Object... args) {
        super(context, 2, args);
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        // Tapping outside does not close it, so every exit goes through dismiss.
        setCancelOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        openButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The spin starts before the request so it runs while the reply is awaited.
                rotateAnimator = AnimUtils.startRotation(openButton);
                requestRedPacket();
            }
        });
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Fades the start panel out over 250 ms and dismisses only in the fade's
                // completion callback.
                AnimUtils.fadeOutGone(startLayout, 250, new ViewChangeListener() {
                    @Override
                    public void onViewChange(int from, Object... args) {
                        dismiss();
                    }
                });
            }
        });
        noOkButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Routes through the close button so every exit shares one fade-and-dismiss path.
                closeButton.performClick();
            }
        });
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                closeButton.performClick();
            }
        });
    }

    private void requestRedPacket() {
        MallApiRequests.grabRedPacket(redId, redCode).submit(new ResponseCallback<ResponseData<VideoRedBean>>() {
            @Override
            public void onError(ERR err) {
                // On the error path no countdown starts, so the fail panel stays until the user
                // taps it.
                rotateAnimator.pause();
                showFailState();
            }

            @Override
            public void onSuccess(ResponseData<VideoRedBean> videoRedBeanResponseData) {
                rotateAnimator.pause();
                // The null check keeps a single timer even if onSuccess runs more than once.
                if (countDownTimer==null){
                    // Runs 11000 ms and ticks every 1000 ms; onTick writes the remaining seconds.
                    countDownTimer = new RedCountDownTimer(11000,1000);
                    countDownTimer.start();
                }
                // Both a non-200 code and a nonzero fail_code end on the fail panel.
                if (videoRedBeanResponseData.getCode()==200){
                    //领取成功
                    if(videoRedBeanResponseData.getContent().fail_code==0){
                        //成功
                        priceText.setText(videoRedBeanResponseData.getContent().info.amount);
                        // The amount is written before the success panel fades in, so it never
                        // shows blank.
                        showSuccessState();
                    }else{
                        //失败
                        showFailState();
                    }
                }else{
                    //失败
                    showFailState();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        startLayout = findViewById(R.id.pop_zb_redst);
        openButton = findViewById(R.id.pop_zb_redst_ok);
        closeButton = findViewById(R.id.pop_zb_redst_no);
        successLayout = findViewById(R.id.pop_zb_redok);
        priceText = findViewById(R.id.pop_zb_redok_price);
        okButton = findViewById(R.id.pop_zb_redok_ok);
        failLayout = findViewById(R.id.pop_zb_redno);
        noOkButton = findViewById(R.id.pop_zb_redno_ok);
        // The start panel is the only one visible when the popup opens.
        showStartState();
    }

    private void showStartState() {
        // The result panels are hidden first so only the start panel fades in.
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
        AnimUtils.fadeIn(startLayout, 250);
    }

    private void showFailState() {
        // The fail panel is shown only in the fade-out callback, so the two panels never appear
        // together.
        AnimUtils.fadeOutGone(startLayout, 250, new ViewChangeListener() {
            @Override
            public void onViewChange(int from, Object... args) {
                startLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                AnimUtils.fadeIn(failLayout, 250);
            }
        });
    }

    private void showSuccessState() {
        // Same order as the fail path: the start panel finishes fading before the success panel
        // appears.
        AnimUtils.fadeOutGone(startLayout, 250, new ViewChangeListener() {
            @Override
            public void onViewChange(int from, Object... args) {
                failLayout.setVisibility(View.GONE);
                startLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                AnimUtils.fadeIn(successLayout, 250);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_zb_red;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling and clearing the timer stops a pending onFinish from calling dismiss a
        // second time.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs on every dismiss, whether it comes from the close button, a result button or the
        // end of the countdown.
        getViewChangeListener().onViewChange(114);
    }

    @Override
    public void initParams(Object... args) {
        super.initParams(args);
        // Both arguments are required Strings; fewer than two throws
        // ArrayIndexOutOfBoundsException.
        this.redId = (String) args[0];
        this.redCode = (String) args[1];
    }

    /**
     * An inner class, so it can reach the popup's buttons and its dismiss.
     */
    class RedCountDownTimer extends CountDownTimer {
        public RedCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 10999 ms left shows as 10.
            long second = millisUntilFinished / 1000;
            okButton.setText("收下("+second+")");
            noOkButton.setText("知道了("+second+")");
        }
    }
}

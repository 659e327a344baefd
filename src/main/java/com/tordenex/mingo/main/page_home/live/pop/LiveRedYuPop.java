/*
 * Shows a red rain result popup that grabs on its own: once the views are bound it shows the start
 * layout with the packet count, spins the start button and, one second later, sends a grab request
 * built from the whole red rain data and the room id. Either result callback starts an 11 second
 * countdown, pauses the spin and fades the start layout out before fading in the success layout
 * with the won amount or the fail layout. The countdown writes the remaining seconds on both
 * buttons and its end calls dismiss, which cancels the timer and reports code 114 to the owner.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import app.request.MallApiRequests;

import callback.ResponseCallback;

public class LiveRedYuPop extends BaseXPopup {

    private RedYuData redYuData;
    private String roomId;
    /**
     * Created by the first result callback that runs while the pop is showing; dismiss cancels it
     * and sets it back to null.
     */
    private RedYuCountDown countDown;

    private FrameLayout startLayout;
    private ImageView startButton;
    private ImageView cancelButton;
    private TextView numView;

    private FrameLayout okLayout;
    private TextView priceView;
    private TextView confirmText;

    private FrameLayout noLayout;
    private TextView cancelText;

    /**
     * Set in startWaiting before the delayed request, so it is non-null when the result callbacks
     * pause it.
     */
    private ObjectAnimator animator;

    public LiveRedYuPop(Context context, Object... params) {
        super(context, 2, params);
    }

    @Override
    public void initParams(Object... params) {
        super.initParams(params);
        // initView reads redYuData.redRain.count, so these fields must be set before initView
        // runs; params must hold the RedYuData first and the room id String second.
        redYuData = (RedYuData) params[0];
        roomId = (String) params[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_play_red;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // dismiss runs in the fade callback, so the pop closes only after the 250 ms fade-out of
        // the start layout ends.
        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                AnimUtils.fadeOutGone(startLayout, 250, new ViewChangeListener() {
                    @Override
                    public void onViewChange(int type, Object... param) {
                        dismiss();
                    }
                });
            }
        });
        cancelText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                cancelButton.performClick();
            }
        });
        // Both result-layout texts reuse the close button's click, so every manual close takes the
        // same fade-then-dismiss path.
        confirmText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                cancelButton.performClick();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        startLayout = findViewById(R.id.pop_play_redst);
        startButton = findViewById(R.id.pop_play_redst_ok);
        cancelButton = findViewById(R.id.pop_play_redst_no);
        numView = findViewById(R.id.pop_play_redst_num);

        okLayout = findViewById(R.id.pop_play_redok);
        priceView = findViewById(R.id.pop_play_redok_price);
        confirmText = findViewById(R.id.pop_play_redok_ok);

        noLayout = findViewById(R.id.pop_play_redno);
        cancelText = findViewById(R.id.pop_play_redno_ok);

        // The count is made into text by concatenation; setText with a bare int would instead be
        // read as a string resource id.
        numView.setText(redYuData.redRain.count + "");
        showStartState();
        // The grab starts without any tap; startButton gets no click listener in this popup.
        startWaiting();
    }

    // Spins the start button and sends the request after one second.
    private void startWaiting() {
        animator = AnimUtils.startRotation(startButton);
        // new Handler() posts to the calling thread's Looper, so requestRedYu runs on that thread
        // after 1000 ms; if the pop closes within that second the request still goes out, and the
        // isShowing checks in the callbacks keep a countdown from starting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRedYu();
            }
        }, 1000);
    }

    private void requestRedYu() {
        // The whole RedYuData is passed here, not separate packet fields.
        MallApiRequests.grabRedRainFromData(
                redYuData, roomId
        ).submit(new ResponseCallback<ResponseData<VideoRedBean>>() {
            @Override
            public void onError(ERR e) {
                // Here the countdown also starts on error, so the fail layout closes itself after
                // 11 s as well. A pop already closed gets none, so it is not closed twice.
                if (countDown == null && isShowing()) {
                    countDown = new RedYuCountDown(11000, 1000);
                    countDown.start();
                }
                animator.pause();
                showFailState();
            }

            @Override
            public void onSuccess(ResponseData<VideoRedBean> response) {
                animator.pause();

                if (countDown == null && isShowing()) {
                    countDown = new RedYuCountDown(11000, 1000);
                    countDown.start();
                }

                // Success needs both response code 200 and fail_code 0; any other code or a
                // non-zero fail_code shows the fail layout.
                if (response.getCode() == 200) {
                    if (response.getContent().fail_code == 0) {
                        // The amount is set before the fade starts, so the success layout already
                        // shows it when it appears.
                        priceView.setText(response.getContent().info.amount);
                        showSuccessState();
                    } else {
                        showFailState();
                    }
                } else {
                    showFailState();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Cancelling and clearing the timer keeps it from calling dismiss again; 114 is sent to
        // the owner on every close.
        super.dismiss();

        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }

        getViewChangeListener().onViewChange(114);
    }

    private void showStartState() {
        okLayout.setVisibility(View.GONE);
        noLayout.setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
        AnimUtils.fadeIn(startLayout, 250);
    }

    /**
     * Fades the start layout out over 250 ms and only then hides the success layout and fades in
     * the fail layout, so a single one of the three layouts ends up visible.
     */
    private void showFailState() {
        AnimUtils.fadeOutGone(startLayout, 250, new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... param) {
                startLayout.setVisibility(View.GONE);
                okLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
                AnimUtils.fadeIn(noLayout, 250);
            }
        });
    }

    /**
     * Same sequence as showFailState, with the success layout as the one faded in.
     */
    private void showSuccessState() {
        AnimUtils.fadeOutGone(startLayout, 250, new ViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... param) {
                noLayout.setVisibility(View.GONE);
                startLayout.setVisibility(View.GONE);
                okLayout.setVisibility(View.VISIBLE);
                AnimUtils.fadeIn(okLayout, 250);
            }
        });
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        // With cancelling off, closing is left to the buttons and the countdown, which all go
        // through dismiss.
        setCancelable(false);
    }

    // Closes the popup automatically and shows the remaining seconds on both buttons.
    class RedYuCountDown extends CountDownTimer {
        public RedYuCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: a tick with 10999 ms left becomes 10, so both labels end
            // in (10).
            millisUntilFinished /= 1000;
            confirmText.setText("收下(" + millisUntilFinished + ")");
            cancelText.setText("知道了(" + millisUntilFinished + ")");
        }
    }
}

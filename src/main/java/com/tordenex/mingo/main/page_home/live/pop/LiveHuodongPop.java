/*
 * Shows one live activity reward and lets the user claim it. initParams stores the LiveHuodBean
 * passed as the first argument, and initView binds the views. The open button runs claimReward,
 * which shows the loading view and calls grabLiveActivity with live_activity_id. On code 200 it
 * copies the returned type into the stored bean, fills in the result and amount texts, and swaps
 * the open layout for the success layout. The OK button then reads that updated type to choose
 * which MeansActivity page to open before dismissing.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.base.ResponseData;
import com.tordenex.mingo.bean.live_bean.LiveHuodBean;
import com.tordenex.mingo.module.means.MeansActivity;
import com.tordenex.mingo.tools.SafeClickListener;

import app.request.MallApiRequests;

import callback.ResponseCallback;

import com.tordenex.mingo.tools.LogUtils;

/**
 * 直接公用红包
 */
public class LiveHuodongPop extends BaseXPopup {
    /**
     * Set in initParams. claimReward overwrites its type with the type from the server, so the OK
     * button branches on what was actually claimed rather than on the value passed in.
     */
    private LiveHuodBean activityBean;
    private LinearLayout rootLayout;
    private FrameLayout openLayout;
    private FrameLayout successLayout;
    private RelativeLayout loadingView;
    private ImageView openButton;
    private ImageView okButton;
    private TextView resultText;
    private TextView amountText;
    private ImageView hideButton;

    public LiveHuodongPop(Context context, Object... args) {
        super(context  , 2, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_live_huodong;
    }

    @Override
    public void initParams(Object... params) {
        super.initParams(params);
        // If params is empty or its first element is not a LiveHuodBean, the exception is logged
        // and the popup dismissed. activityBean then stays null, which claimReward checks for.
        try {
            activityBean = (LiveHuodBean) params[0];
        }catch (Exception e){
            LogUtils.error(e);
            dismiss();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        openButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                claimReward();
            }
        });

        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Type 1 opens MeansActivity with 5 and type 2 with 8. Any other type only
                // dismisses.
                switch (activityBean.type) {
                    case 1://红包记录
                        MeansActivity.start(getContext() , 5);
                        break;
                    case 2://卡券记录
                        MeansActivity.start(getContext() , 8);
                        break;
                    default:

                        break;
                }
                dismiss();
            }
        });

        hideButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setCancelOnTouchOutside(true);

        openLayout = findViewById(R.id.pop_lhd_zblyout);
        successLayout = findViewById(R.id.pop_lhd_oklyout);
        loadingView = findViewById(R.id.pop_lhd_loading);
        openButton = findViewById(R.id.pop_lhd_open);
        okButton = findViewById(R.id.pop_lhd_ok);
        resultText = findViewById(R.id.pop_lhd_txt);
        amountText = findViewById(R.id.pop_lhd_contxt);
        hideButton = findViewById(R.id.pop_lhd_hide);

        rootLayout = findViewById(R.id.pop_lhd_lyout);
        setPopupAlpha(rootLayout , 0.7);
    }

    private void claimReward() {
        // Guards the case where initParams failed or was given a null first argument.
        if(activityBean == null) return;
        // The loading view stays up for the whole request and is hidden in both callbacks.
        loadingView.setVisibility(View.VISIBLE);
        MallApiRequests.grabLiveActivity(activityBean.live_activity_id).submit(new ResponseCallback<ResponseData<LiveHuodBean>>() {
            @Override
            public void onSuccess(ResponseData<LiveHuodBean> response) {
                loadingView.setVisibility(View.GONE);
                // A non-200 response only hides the loading view. The open layout stays visible,
                // so the user can tap again.
                if (response.getCode() == 200) {
                    activityBean.type = response.getContent().type;
                    // Type 1 shows "红包" and any other value shows "优惠券"; for example, type 2 gives
                    // "优惠券".
                    resultText.setText(response.getContent().type==1?"红包":"优惠券");
                    // Concatenating with an empty string turns amount into text before setText.
                    amountText.setText(response.getContent().amount+"");
                    openLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ERR err) {
                // On error the open layout also stays in place and no message is shown.
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}

/*
 * Asks the user how to leave the live room. Close only dismisses. The out and float buttons report
 * flag 100 or 101 to the view change listener and then dismiss, so the host decides what each
 * choice does.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.tools.SafeClickListener;

/**
 * 直播间退出
 */
public class LiveOutPop extends BaseXPopup {
    private ImageView closeButton;
    private TextView outButton;
    private TextView floatButton;

    public LiveOutPop(Context context) {
        super(context  , 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_out;
    }

    @Override
    protected void initListener() {
        super.initListener();
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
            }
        });

        outButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The listener runs before dismiss, while the popup is still showing.
                getViewChangeListener().onViewChange(100);
                dismiss();
            }
        });

        floatButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Same order as the out button, with flag 101.
                getViewChangeListener().onViewChange(101);
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // initListener sets click handlers on these three views, so they must be found here
        // first.
        closeButton = findViewById(R.id.pop_clear);
        floatButton = findViewById(R.id.pop_lfloar);
        outButton = findViewById(R.id.pop_lout);
    }
}

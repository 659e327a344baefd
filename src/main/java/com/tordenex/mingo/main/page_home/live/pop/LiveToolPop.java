/*
 * Shows a live room tools menu whose share, notice and feedback entries each report a code to the
 * owner and then close the pop, with a close button that just closes it.
 */
package com.tordenex.mingo.main.page_home.live.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.tools.SafeClickListener;

public class LiveToolPop extends BaseXPopup {

    private ImageView closeButton;
    private LinearLayout shareLayout;
    private LinearLayout noticeLayout;
    private LinearLayout feedbackLayout;

    public LiveToolPop(Context context) {
        super(context, 1);
    }

    /**
     * Codes sent: share 100, notice 101, feedback 102. Each is sent before dismiss runs.
     */
    @Override
    protected void initListener() {
        super.initListener();
        shareLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                getViewChangeListener().onViewChange(100);
                dismiss();
            }
        });
        noticeLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                getViewChangeListener().onViewChange(101);
                dismiss();
            }
        });
        feedbackLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                getViewChangeListener().onViewChange(102);
                dismiss();
            }
        });
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Sends no code; the owner is told of nothing but the close itself.
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // These fields are used by initListener, so initView must run before it.
        closeButton = findViewById(R.id.pop_tool_clear);
        shareLayout = findViewById(R.id.pop_tool_fx);
        noticeLayout = findViewById(R.id.pop_tool_nc);
        feedbackLayout = findViewById(R.id.pop_tool_fk);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_live_tool;
    }
}

/*
 * Full-size overlay with a translucent dark background and a centred spinner, hidden until made
 * visible.
 */
package com.tordenex.mingo.base.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面加载中的遮罩, 默认隐藏
 */
public class BaseLoadingView extends FrameLayout {

    public BaseLoadingView(Context context) {
        this(context, null);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#33000000"));
        // Clickable, so touches on the overlay are consumed instead of reaching the views beneath
        // it.
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }
}

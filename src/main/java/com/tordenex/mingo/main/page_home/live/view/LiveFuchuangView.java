/*
 * Container for floating content in the live room; reset empties and hides it so the next content
 * starts from a blank view.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 飘窗: 进入直播间时复位 (清空并隐藏)
 */
public class LiveFuchuangView extends FrameLayout {

    public LiveFuchuangView(Context context) {
        super(context);
    }

    public LiveFuchuangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * GONE rather than INVISIBLE, so the view takes no layout space until it is shown again.
     */
    public void reset() {
        removeAllViews();
        setVisibility(GONE);
    }
}

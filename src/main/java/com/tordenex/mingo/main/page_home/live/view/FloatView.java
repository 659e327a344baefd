/*
 * Shows a 120 by 210 dp overlay window that holds any content, placed at x and y from the screen's
 * top-start corner. It uses TYPE_APPLICATION_OVERLAY on Android O and newer and TYPE_PHONE before
 * that. FLAG_NOT_FOCUSABLE passes keys and focus to the app beneath. The showing flag makes
 * repeated show or dismiss calls do nothing, so the window manager never gets a second add or an
 * unmatched remove.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tordenex.mingo.tools.DensityUtil;

/**
 * 悬浮窗: 退出直播间后播放器放在这里, 浮在其他页面之上 (需要悬浮窗权限)
 */
public class FloatView extends FrameLayout {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private boolean showing;

    public FloatView(Context context, int x, int y) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(DensityUtil.dp2px(context, 120), DensityUtil.dp2px(context, 210),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
    }

    public void show() {
        if (!showing) {
            // Without the overlay permission addView throws, and showing stays false because it is
            // set only afterwards.
            windowManager.addView(this, params);
            showing = true;
        }
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(this);
            showing = false;
        }
    }

    public void setContent(View content) {
        // The content fills the window. A view that already has a parent must be detached from it
        // first, or addView throws.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeContent() {
        // This empties the window but leaves it on screen; only dismiss removes the window.
        removeAllViews();
    }
}

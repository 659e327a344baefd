/*
 * Subclasses put their action in onSafeClick; onClick filters out repeats using uptime.
 */
package com.tordenex.mingo.tools;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击: 同一个监听 500ms 内只响应一次
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    /**
     * Starting at -500 lets the first click through even when uptime is still under 500ms; each
     * instance keeps its own time.
     */
    private long lastClickTime = -INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Clicks at 1000, 1300 and 1600 ms run the first and third; ignored clicks do not restart
        // the window.
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    protected abstract void onSafeClick(View v);
}

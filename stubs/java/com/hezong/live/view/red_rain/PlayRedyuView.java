// Stand-in for the live SDK's red packet rain view (PlayRedyuView): taps on the view during the rain are the packets caught.
package com.hezong.live.view.red_rain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hezong.live.tools.OnRedListener;

public class PlayRedyuView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRedListener.OnRedMsgListener listener;
    private boolean isShow;
    private int count;

    /** The rain ends: hidden, 101 with the packets caught. */
    private final Runnable end = () -> {
        isShow = false;
        setVisibility(GONE);
        if (listener != null) listener.onRedCallback(101, count);
    };

    public PlayRedyuView(Context context) {
        this(context, null);
    }

    public PlayRedyuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (isShow) count++;
        });
    }

    public void setOnRedMsgListener(OnRedListener.OnRedMsgListener listener) {
        this.listener = listener;
    }

    public PlayRedyuView getRedView() {
        return this;
    }

    public void prepare() {
        handler.removeCallbacks(end);
        count = 0;
        isShow = true;
        setVisibility(VISIBLE);
    }

    public void startRedTime(int seconds) {
        handler.removeCallbacks(end);
        handler.postDelayed(end, seconds * 1000L);
    }

    public boolean getIsShow() {
        return isShow;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(end);
        super.onDetachedFromWindow();
    }
}

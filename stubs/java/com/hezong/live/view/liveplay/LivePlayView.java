// Stand-in for the live SDK's live player view (LivePlayView): keeps the url, decodes nothing.
package com.hezong.live.view.liveplay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hezong.live.tools.OnLiveListener;

public class LivePlayView extends FrameLayout {
    public String url;
    public boolean fill;
    private boolean started;
    private OnLiveListener.OnLiveViewChangeListener listener;

    public LivePlayView(Context context) {
        super(context);
    }

    public LivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void OnLiveViewChangeListener(OnLiveListener.OnLiveViewChangeListener listener) {
        this.listener = listener;
    }

    /** Reports 100 on this view's first start, 101 on later ones; no url, no start. */
    public void start(String url) {
        if (TextUtils.isEmpty(url)) return;
        this.url = url;
        final int code = started ? 101 : 100;
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLiveCallback(code);
        });
    }

    public void setLiveFill(boolean fill) {
        this.fill = fill;
    }

    public void clear() {
        url = null;
        listener = null;
    }
}

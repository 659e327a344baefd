// Stand-in for the live SDK's replay player view (NewVideoView): keeps the url and loop flag, decodes nothing.
package com.hezong.live.view.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hezong.live.tools.OnLiveListener;

public class NewVideoView extends FrameLayout {
    public String url;
    public boolean loop;
    public boolean visHP;
    public boolean playing;
    private OnLiveListener.OnLiveViewChangeListener listener;

    public NewVideoView(Context context) {
        super(context);
    }

    public NewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void OnLiveViewChangeListener(OnLiveListener.OnLiveViewChangeListener listener) {
        this.listener = listener;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVisHP(boolean visHP) {
        this.visHP = visHP;
    }

    public void setData(String url) {
        this.url = url;
    }

    /** Reports 100; no url, no play. */
    public void startPlay() {
        if (TextUtils.isEmpty(url)) return;
        playing = true;
        report(100);
    }

    /** Reports 102 when playing; the flag is taken and not used. */
    public void stopPlay(boolean isPause) {
        if (!playing) return;
        playing = false;
        report(102);
    }

    public void clearPlay() {
        playing = false;
        url = null;
        listener = null;
    }

    private void report(int code) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLiveCallback(code);
        });
    }
}

// Stand-in for the live SDK's player listener (OnLiveListener).
package com.hezong.live.tools;

public interface OnLiveListener {
    interface OnLiveViewChangeListener {
        void onLiveCallback(int code, Object... args);
    }
}

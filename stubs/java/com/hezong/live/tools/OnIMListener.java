// Stand-in for the live SDK's IM listener (OnIMListener).
package com.hezong.live.tools;

public interface OnIMListener {
    interface OnIMStateListener {
        void onIMCallback(int type, Object... data);
    }
}

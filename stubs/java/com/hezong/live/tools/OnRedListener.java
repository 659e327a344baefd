// Stand-in for the live SDK's red packet rain listener (OnRedListener).
package com.hezong.live.tools;

public interface OnRedListener {
    interface OnRedMsgListener {
        void onRedCallback(int type, Object... data);
    }
}

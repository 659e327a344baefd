/*
 * Writes info, debug and error lines to logcat.
 */
package com.tordenex.mingo.tools;

import android.util.Log;

/**
 * App log under the tag "mingo".
 */
public class LogUtils {
    private static final String TAG = "mingo";

    public static void log(Object message) {
        // String.valueOf turns a null message into "null" instead of throwing.
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(Throwable e) {
        // Passes the throwable as well, so the stack trace is logged; e itself must not be null.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}

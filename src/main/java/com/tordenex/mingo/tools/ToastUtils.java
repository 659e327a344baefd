/*
 * Short toasts on the application context, so callers need no Activity.
 */
package com.tordenex.mingo.tools;

import android.text.TextUtils;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.tordenex.mingo.app.MyApp;

public class ToastUtils {

    public static void show(String msg) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求失败的提示
     */
    public static void showError(Response<?> response) {
        // Shows nothing when the response carries no exception.
        if (response.getException() != null) {
            show(response.getException().getMessage());
        }
    }
}

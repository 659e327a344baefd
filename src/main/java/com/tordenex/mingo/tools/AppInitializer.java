/*
 * Static helpers for number text, the clipboard, the soft-input mode and single-line fields; none
 * of them keep state.
 */
package com.tordenex.mingo.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import java.math.BigDecimal;

public class AppInitializer {

    /**
     * 数字显示, 去掉多余的 0: 2.0 显示 2, 1.50 显示 1.5
     */
    public static String formatNumber(double value) {
        // toPlainString is needed because stripping 100.0 yields 1E+2; the plain form prints 100.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole clipboard with one plain-text item labelled "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 页面初始化: 软键盘弹出时不顶起布局
     */
    public static void init(Activity activity) {
        // Pan mode shifts the window to keep the focused field in view instead of resizing the
        // layout.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 单行输入框
     */
    public static void initEditText(EditText editText) {
        editText.setSingleLine(true);
    }
}

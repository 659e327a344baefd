/*
 * Shows a message popup with layout pop_xx. The short constructor gives only an OK button labelled
 * 确定 and no cancel button, since a null text hides a button.
 */
package com.tordenex.mingo.base.xxbase;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordenex.mingo.R;

/**
 * 提示弹窗: 一条消息, 一个 (确定) 或两个 (确定, 取消) 按钮; 点按钮先关闭再回调
 */
public class XXPopup extends BaseXPopup {

    public XXPopup(Context context, String message, View.OnClickListener okListener) {
        this(context, message, "确定", null, okListener, null);
    }

    public XXPopup(Context context, String message, String okText, String cancelText,
                   View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, 2);
        ((TextView) findViewById(R.id.pop_xx_msg)).setText(message);
        bindButton(R.id.pop_xx_ok, okText, okListener);
        bindButton(R.id.pop_xx_cancel, cancelText, cancelListener);
    }

    private void bindButton(int id, String text, View.OnClickListener listener) {
        TextView button = findViewById(id);
        // A null text removes the button with GONE, which is how the one-button form drops cancel.
        // A non-null text with a null listener still closes the popup on click.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClick(v);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_xx;
    }
}

/*
 * Comment input bar that hands trimmed text to the listener held by the base class. After each
 * send it clears the field and hides the keyboard. The base constructor runs initView before
 * initListener, so edt is set before the send button is bound. showInput makes the bar visible,
 * focuses the field and raises the keyboard, and getEdt exposes the field to callers.
 */
package com.tordenex.mingo.main.page_home.live.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXViewGroup;
import com.tordenex.mingo.tools.KeyboardUtils;
import com.tordenex.mingo.tools.SafeClickListener;

/**
 * 评论输入框: 发送时把输入的内容报给监听 (100, 内容), 空内容不发
 */
public class LiveEdtView extends BaseXViewGroup {
    private EditText edt;

    public LiveEdtView(Context context) {
        super(context);
    }

    public LiveEdtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_edt;
    }

    @Override
    public void initView() {
        edt = findViewById(R.id.live_edt_input);
    }

    @Override
    public void initListener() {
        findViewById(R.id.live_edt_send).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is dropped, and sent
                // text never has spaces at its ends.
                String msg = edt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) return;
                getViewChangeListener().onViewChange(100, msg);
                // The field is cleared right after reporting, so a second tap on send finds it
                // empty and sends nothing.
                edt.setText("");
                KeyboardUtils.hideKeyboard(getContext(), edt);
            }
        });
    }

    public EditText getEdt() {
        return edt;
    }

    /**
     * 显示输入框并弹出键盘
     */
    public void showInput(Activity activity) {
        setVisibility(VISIBLE);
        edt.requestFocus();
        KeyboardUtils.showKeyboard(activity);
    }
}

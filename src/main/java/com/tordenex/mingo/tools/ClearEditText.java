/*
 * EditText that keeps a clear icon in its right compound-drawable slot in step with its text.
 * Every text change calls updateClearIcon, and a touch release over that slot empties the field,
 * which in turn hides the icon.
 */
package com.tordenex.mingo.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.tordenex.mingo.R;

/**
 * 带清除按钮的输入框: 有内容时右侧显示清除图标, 点它清空
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        clearIcon = getResources().getDrawable(R.drawable.icon_edit_clear);
        // 16dp at density 3 gives 48px; bounds must be set because setCompoundDrawables draws with
        // the bounds as given.
        int size = DensityUtil.dp2px(context, 16);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        // Sets the starting state for any text that the super constructor applied from XML before
        // the listener existed.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            // Consumes the release, so the default touch handling does not run for it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
    }
}

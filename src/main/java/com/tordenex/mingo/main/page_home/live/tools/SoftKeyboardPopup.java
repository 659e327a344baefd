/*
 * Measures the soft keyboard's height with an invisible popup. The popup is zero pixels wide, full
 * height and uses adjust-resize, so its visible frame shrinks when the keyboard opens. On each
 * global layout, the gap between the tallest frame seen and the current frame goes to the
 * listener.
 */
package com.tordenex.mingo.main.page_home.live.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SoftKeyboardPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardHeightListener {
        void onHeightChanged(int keyboardHeight);
    }

    private Activity activity;
    private View contentView;
    /**
     * Largest visible-frame bottom seen so far, used as the no-keyboard baseline. It starts at 0
     * and only grows.
     */
    private int maxHeight;
    private OnKeyboardHeightListener listener;

    public SoftKeyboardPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        contentView = new View(activity);
        setContentView(contentView);
        // Registered on the popup's own view, so layout changes in the popup window trigger the
        // height check.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero width keeps the popup from covering or intercepting anything. Full height with
        // ADJUST_RESIZE lets the keyboard shrink the window.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public SoftKeyboardPopup show() {
        if (!isShowing()) {
            final View decorView = activity.getWindow().getDecorView();
            // Posting delays showing until the decor view has been laid out. Any exception from
            // showAtLocation is dropped, so a failed show leaves the popup hidden without a
            // callback.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                    } catch (Exception ignored) {

                    }
                }
            });
        }
        return this;
    }

    public SoftKeyboardPopup setListener(OnKeyboardHeightListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Example: baseline bottom 2000, keyboard open with bottom 1200, reports 800. The listener is
     * called on every layout, including repeated values and 0 when the keyboard is closed.
     */
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int displayHeight = rect.bottom;
        if (displayHeight > maxHeight) {
            maxHeight = displayHeight;
        }
        int height = maxHeight - displayHeight;
        if (listener != null) {
            listener.onHeightChanged(height);
        }
    }
}

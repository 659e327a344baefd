/*
 * Dialog base with the BaseXPopup style. The constructor calls the subclass hooks around
 * setContentView and sizes the window by type. Because these run inside the superclass
 * constructor, they run before the subclass's field initialisers and constructor body. show and
 * dismiss keep PopupManager's record of open popups in step.
 */
package com.tordenex.mingo.base.xxbase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tordenex.mingo.R;
import com.tordenex.mingo.tools.ViewChangeListener;

import popup.PopupManager;

/**
 * 弹窗基类. type 1: 底部弹出, 铺满宽度; 其他: 居中.
 * 构造时依次调用 initParams, initConfig, 设置布局, initView, initData, initListener; show 后调用 onPopShow.
 */
public abstract class BaseXPopup extends Dialog {
    protected Context context;
    protected int type;
    protected Object[] params;
    private ViewChangeListener viewChangeListener;

    public BaseXPopup(Context context, int type, Object... params) {
        super(context, R.style.BaseXPopup);
        this.context = context;
        this.type = type;
        this.params = params;
        // Runs before the layout is set, so it can read params but not views.
        initParams(params);
        initConfig();
        setContentView(getLayoutId());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Type 1 sits at the bottom at full width; any other type is centred and wraps its
        // content.
        window.setGravity(type == 1 ? Gravity.BOTTOM : Gravity.CENTER);
        window.setLayout(type == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    public void initParams(Object... params) {
    }

    protected void initConfig() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void onPopShow() {
    }

    @Override
    public void show() {
        super.show();
        // Registered once the dialog is showing, and onPopShow runs after that.
        PopupManager.add(this);
        onPopShow();
    }

    @Override
    public void dismiss() {
        // Removed from PopupManager before the dialog closes.
        PopupManager.remove(this);
        super.dismiss();
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /**
     * 弹窗背景的透明度, alpha 0 到 1
     */
    public void setPopupAlpha(View view, double alpha) {
        if (view.getBackground() != null) {
            // mutate gives this view its own drawable state so other users of the same background
            // keep theirs. Alpha 0.5 gives 127.
            view.getBackground().mutate().setAlpha((int) (alpha * 255));
        }
    }

    public void setOnViewChangeListener(ViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    /**
     * 未设置监听时返回空实现, 调用方不必判空
     */
    public ViewChangeListener getViewChangeListener() {
        if (viewChangeListener == null) {
            // A new no-op listener on each call when none is set.
            return (type, data) -> { };
        }
        return viewChangeListener;
    }

    /**
     * 弹窗打开时是否自动弹出软键盘
     */
    protected void setKeyboardEnabled(boolean enabled) {
        // ALWAYS_VISIBLE opens the keyboard when the popup gets focus, and ALWAYS_HIDDEN keeps it
        // closed.
        getWindow().setSoftInputMode(enabled ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}

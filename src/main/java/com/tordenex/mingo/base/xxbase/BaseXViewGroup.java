/*
 * Base for composite views that inflate their own layout and report events to one
 * ViewChangeListener. Every constructor leads to the three-argument one, so the hooks run once per
 * instance. They run inside the superclass constructor, so a subclass's field initializers have
 * not yet run when its hooks execute. getViewChangeListener returns a no-op listener until one is
 * set.
 */
package com.tordenex.mingo.base.xxbase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tordenex.mingo.tools.ViewChangeListener;

/**
 * 组合控件基类: 构造时依次调用 initData, 加载 getLayoutId() 布局, initView, initListener
 */
public abstract class BaseXViewGroup extends FrameLayout {
    private ViewChangeListener viewChangeListener;

    public BaseXViewGroup(Context context) {
        this(context, null);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        // Passing this as the root attaches the inflated views as children, so initView and
        // initListener can reach them with findViewById.
        inflate(context, getLayoutId(), this);
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    public void initData(Context context) {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void setOnViewChangeListener(ViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    /**
     * 未设置监听时返回空实现, 调用方不必判空
     */
    public ViewChangeListener getViewChangeListener() {
        if (viewChangeListener == null) {
            return (type, data) -> { };
        }
        return viewChangeListener;
    }
}

package com.tordenex.mingo.tools;

/**
 * 控件向外通知事件: type 为事件码, data 为附带数据
 */
public interface ViewChangeListener {
    void onViewChange(int type, Object... data);
}

package com.tordenex.mingo.tools;

/**
 * 请求结果回调: code 为结果码, data 为附带数据
 */
public interface ResultCallback {
    void onResult(int code, Object... data);
}

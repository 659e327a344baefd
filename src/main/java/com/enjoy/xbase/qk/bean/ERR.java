/*
 * Failure passed to ResponseCallback.onError: a message, with shared instances for network and
 * parse failures.
 */
package com.enjoy.xbase.qk.bean;

/**
 * Request failure given to ResponseCallback.onError.
 */
public class ERR {
    public static final ERR ERR_NET = new ERR("网络异常");
    public static final ERR ERR_PARSE = new ERR("数据解析失败");

    public final String msg;

    public ERR(String msg) {
        this.msg = msg;
    }
}

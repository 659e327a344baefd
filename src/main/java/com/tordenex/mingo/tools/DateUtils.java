/*
 * Device clock in whole seconds; the division by 1000 truncates.
 */
package com.tordenex.mingo.tools;

public class DateUtils {

    /**
     * 当前时间, 单位秒 (与服务器时间戳一致)
     */
    public static long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }
}

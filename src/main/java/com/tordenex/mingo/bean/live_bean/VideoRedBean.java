package com.tordenex.mingo.bean.live_bean;

/**
 * Red packet grab result; fail_code 0 is a win, 4 a wrong keyword (msg).
 */
public class VideoRedBean {
    public int fail_code;
    public String msg;
    public Info info;

    public static class Info {
        public String amount;
    }
}

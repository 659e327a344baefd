// Stand-in for the live SDK's red packet bean (RedYuInfo).
package com.hezong.live.bean;

public class RedYuInfo {
    public String live_packet_id;
    /** 0 plain, 1 keyword, 2 rain. */
    public int category;
    public int type;
    /** Seconds the rain lasts. */
    public int time;
    /** Packets caught in the rain. */
    public int count;
}

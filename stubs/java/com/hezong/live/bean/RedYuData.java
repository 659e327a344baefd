// Stand-in for the live SDK's red packet notice bean (RedYuData).
package com.hezong.live.bean;

public class RedYuData {
    /** Server time of the notice, seconds. */
    public String time;
    public RedYuInfo redRain;
}

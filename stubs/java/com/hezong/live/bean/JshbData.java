// Stand-in for the live SDK's settlement time notice bean (JshbData).
package com.hezong.live.bean;

public class JshbData {
    public String time;
    public int delay_time;
}

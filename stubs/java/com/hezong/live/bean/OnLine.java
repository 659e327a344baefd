// Stand-in for the live SDK's viewer count bean (OnLine).
package com.hezong.live.bean;

public class OnLine {
    public String online;
}

// Stand-in for the live SDK's gift bean (LiwuData).
package com.hezong.live.bean;

public class LiwuData {
    public String name;
    public String icon;
    public int integral;
    public boolean isCleck;
}

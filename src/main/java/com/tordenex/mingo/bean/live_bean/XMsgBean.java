package com.tordenex.mingo.bean.live_bean;

/**
 * One chat line. type: 0 comment, 1 added to cart, 2 red packet won, 3 user notice, 4 barrage;
 * owner: 0 viewer, 1 self, 2 admin or self with real name.
 */
public class XMsgBean {
    public int type;
    public int owner;
    public String nick_name;
    public String real_name;
    public String msg;
    public String goods_name;
}

package com.tordenex.mingo.bean.live_bean;

/**
 * Live activity tip / grab result. type: 1 red packet, 2 coupon.
 */
public class LiveHuodBean {
    public boolean flag;
    public int live_activity_id;
    public int type;
    public int amount;
}

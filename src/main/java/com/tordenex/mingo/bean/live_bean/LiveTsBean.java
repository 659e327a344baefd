/*
 * Holds an id, a type, a remark text and a creation time kept as a string.
 */
package com.tordenex.mingo.bean.live_bean;

public class LiveTsBean {
    public int id;
    public int type;
    public String remark;
    public String createtime;
}

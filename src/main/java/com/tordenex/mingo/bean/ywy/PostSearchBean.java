package com.tordenex.mingo.bean.ywy;

/**
 * Salesman ranking query; every field is sent, so none may be null.
 */
public class PostSearchBean {
    public String start_time;
    public String end_time;
    public String address_type;
    public String limit;
}

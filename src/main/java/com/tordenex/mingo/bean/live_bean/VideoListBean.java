package com.tordenex.mingo.bean.live_bean;

/**
 * One room in the live list. is_live: 0 not started, 1 live, 2 ended (replay at url).
 */
public class VideoListBean {
    public String id;
    public int is_live;
    public String title;
    public String cover;
    public String avatar;
    public String anchor_name;
    public String create_time;
    public String preset_start_time;
    public String url;
}

package com.tordenex.mingo.bean.live_bean;

/**
 * Live room details (live/info). The IM notices write online, room_cover, time and delay_time back.
 */
public class VideoDelBean {
    public String id;
    public int uid;
    public int status;
    public PlayUrl url;
    public String title;
    public String cover;
    public String room_cover;
    public String bg_img;
    public String goods_title;
    public String preset_start_time;
    public String online;
    public int give_like_num;
    public boolean is_set_nickname;
    public String user_nickname;
    public String real_name;
    public boolean show_real_name;
    public int im_appid;
    public String im_group;
    public String im_sig;
    public String robot;
    //结算红包: 开始时间(服务器时间戳) 与 延迟秒数
    public String time;
    public int delay_time;

    public static class PlayUrl {
        public String play_flv;
    }
}

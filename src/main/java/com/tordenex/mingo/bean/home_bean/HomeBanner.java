package com.tordenex.mingo.bean.home_bean;

public class HomeBanner {
    public String img;
    //跳转链接, 见 JumpUtil
    public String link;
}

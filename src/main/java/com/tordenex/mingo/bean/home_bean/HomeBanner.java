package com.tordenex.mingo.bean.home_bean;

public class HomeBanner {
    public String img;
}

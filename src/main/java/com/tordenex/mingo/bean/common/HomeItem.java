package com.tordenex.mingo.bean.common;

public class HomeItem {
    public String img;
    //跳转链接, 见 JumpUtil
    public String link;
}

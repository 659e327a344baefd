package com.tordenex.mingo.bean.common;

public class HomeItem {
    public String img;
}

package com.tordenex.mingo.bean.live_bean;

public class LiveTsBean {
}

package com.tordenex.mingo.bean.vip_bean;

public class VipBean {}

package com.tordenex.mingo.bean.user_bean;

public class ConfigBean {}

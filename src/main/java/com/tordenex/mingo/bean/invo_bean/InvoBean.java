package com.tordenex.mingo.bean.invo_bean;

public class InvoBean {
}

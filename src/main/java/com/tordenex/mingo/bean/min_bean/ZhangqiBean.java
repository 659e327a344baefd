/*
 * Declares an empty class with no fields or methods defined.
 */
package com.tordenex.mingo.bean.min_bean;

public class ZhangqiBean {
}

/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.tordenex.mingo.bean.cart_bean;

public class CheckGoods {
}

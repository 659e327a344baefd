/*
 * Declares an empty class, holding no fields and defining no methods.
 */
package com.tordenex.mingo.bean.common;

public class FlashGoods {
}

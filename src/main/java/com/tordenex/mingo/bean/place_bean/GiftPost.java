/*
 * Declares an empty class with no fields or methods inside.
 */
package com.tordenex.mingo.bean.place_bean;

public class GiftPost {
}

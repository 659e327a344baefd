/*
 * Pairs a goods id and a quantity, both strings, with an int buy value.
 */
package com.tordenex.mingo.bean.live_bean;

public class VGoodsQuant {
    public String goodsId;
    public String quantity;
    public int buy;
}

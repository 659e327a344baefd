/*
 * Carries combination, discount and goods ids with a discount type, name, number and gift price.
 */
package com.tordenex.mingo.bean.cart_bean;

public class CartZhInfoBean {
    public int combinationId;
    public int discountId;
    public int goodsId;
    public int discountType;
    public String name;
    public double number;
    public double giftPrice;
}

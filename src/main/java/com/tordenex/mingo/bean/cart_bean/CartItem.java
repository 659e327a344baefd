/*
 * Holds a cart item's combination id and its gift pool, whose only field is openStatus.
 */
package com.tordenex.mingo.bean.cart_bean;

public class CartItem {
    public int combinationId;
    public GiftPool giftPool;

    public int getCombinationId() {
        return combinationId;
    }

    public GiftPool getGiftPool() {
        return giftPool;
    }

    public static class GiftPool {
        public int openStatus;
    }
}

/*
 * Carries a cart goods entry's id, basket type and group purchase sale id, each exposed through a
 * plain getter.
 */
package com.tordenex.mingo.bean.cart_bean;

public class CartGoods {
    public int id;
    public int basketType;
    public int group_purchase_sale_id;

    public int getId() {
        return id;
    }

    public int getBasketType() {
        return basketType;
    }

    public int getGroup_purchase_sale_id() {
        return group_purchase_sale_id;
    }
}

/*
 * Describes one goods item in a live room as it arrives from the server, with most values held as
 * strings. Its limit fields minimum, maximum, is_double, is_zbz and packages share their names
 * with NumBean's fields. Here minimum and maximum are ints, while in NumBean they are doubles.
 */
package com.tordenex.mingo.bean.live_bean;

/**
 * Goods of a live room. cartBasketStatus: 0 can buy, 1 bought, 2 sold out.
 */
public class VideoPShopBean {
    public String id;
    public String liveRoomId;
    public String goodsId;
    public String name;
    public String thumbnail;
    public String manufacturerName;
    public String specification;
    public String expirationDate;
    public String sequence;
    public String quantity;
    /**
     * price, selling_price and giftPrice arrive as strings, so they must be parsed before any
     * arithmetic.
     */
    public String price;
    public String selling_price;
    public String giftPrice;
    public String giftDesc;
    public int is_gift_purchase;
    public int is_show_price;
    public int cartBasketStatus;
    public int minimum;
    public int maximum;
    // read through NumBean (PriceCalculator.getStep)
    public int is_double;
    public int is_zbz;
    public double packages;
}

/*
 * Describes one goods item with its id, name, image, price, specification and manufacturer, plus a
 * quantity held as a double.
 */
package com.tordenex.mingo.bean.goods;

public class Goods {
    //购物车中的数量
    public double quantity;

    public double getQuantity() {
        return quantity;
    }

    public int id;
    public String goodsName;
    public String img;
    public double price;
    public String specification;
    public String manufacturer;
}

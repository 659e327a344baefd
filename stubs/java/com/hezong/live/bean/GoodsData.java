// Stand-in for the live SDK's goods listing notice bean (GoodsData).
package com.hezong.live.bean;

public class GoodsData {
    /** 1: listed. */
    public int status;
    public Goods goods;
    public ShopExtra extra;

    public static class Goods {
        public String goodsId;
        public String name;
        public String thumbnail;
        public double price;
        public int is_show_price;
        public int goodsNum;
    }
}

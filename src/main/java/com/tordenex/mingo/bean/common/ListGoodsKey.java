/*
 * Holds a page number, a total page count and the page's items, each item carrying only a goods id
 * read through getGoodsId.
 */
package com.tordenex.mingo.bean.common;

import java.util.List;

/**
 * One page of goods ids from search/onCondition.
 */
public class ListGoodsKey {
    public int pageNumber;
    public int totalPage;
    public List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        public int goodsId;

        public int getGoodsId() {
            return goodsId;
        }
    }
}

/*
 * Carries a list of goods ids as strings, with a column type and a customized label.
 */
package com.tordenex.mingo.bean.common;

import java.util.List;

public class PostGoods {
    public List<String> goodsIdList;
    public int columnType;
    public int customizedLabel;
}

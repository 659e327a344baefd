package com.tordenex.mingo.bean.live_bean;

/**
 * Quantity limits of a goods item, copied from VideoPShopBean by PriceCalculator.toNumBean.
 */
public class NumBean {
    public double maximum;
    public double quantity;
    public double minimum;
    public int is_double;
    public int is_zbz;
    public double packages;
}

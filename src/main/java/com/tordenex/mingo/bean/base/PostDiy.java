package com.tordenex.mingo.bean.base;

import java.util.List;

/**
 * Query for user and special-district lists; cties holds province, city, district in that order.
 */
public class PostDiy {
    public String keyWords;
    public List<String> cties;
    public String specialDistrictId;
}

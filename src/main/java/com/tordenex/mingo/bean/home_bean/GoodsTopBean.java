/*
 * Wraps one HomeBanner, the special poster's image and link.
 */
package com.tordenex.mingo.bean.home_bean;

public class GoodsTopBean {
    public HomeBanner specialPoster;
}

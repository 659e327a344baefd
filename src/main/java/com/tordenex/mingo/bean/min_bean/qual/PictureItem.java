/*
 * Holds the url string of one picture.
 */
package com.tordenex.mingo.bean.min_bean.qual;

public class PictureItem {
    public String url;
}

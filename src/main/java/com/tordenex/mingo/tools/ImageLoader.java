/*
 * Static wrappers that start Glide requests bound to the given ImageView, differing only in
 * transform; loadResource sets the drawable directly without Glide.
 */
package com.tordenex.mingo.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载 (Glide)
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        // Glide.with(view) ties the request to that view's lifecycle.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 封面: 裁剪铺满
     */
    public static void loadCover(ImageView imageView, String url) {
        Glide.with(imageView).load(url).centerCrop().into(imageView);
    }

    /**
     * 头像等小图: 圆形
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    public static void loadResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}

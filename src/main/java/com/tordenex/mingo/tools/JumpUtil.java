/*
 * Both public entry points pass their link to jump, which opens GoodsListActivity for a /goodsList
 * path and ignores every other link.
 */
package com.tordenex.mingo.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tordenex.mingo.bean.common.GoodsWords;
import com.tordenex.mingo.bean.common.HomeItem;
import com.tordenex.mingo.bean.home_bean.HomeBanner;
import com.tordenex.mingo.main.page_home.goods_list.GoodsListActivity;

/**
 * 广告和头部图片的跳转. 链接 /goodsList?title=..&keyWords=.. 打开商品列表;
 * 其他链接的页面不在本程序中, 不跳转.
 */
public class JumpUtil {

    public static void jumpToItem(Context context, HomeItem item) {
        jump(context, item.link);
    }

    public static void jumpToBanner(Context context, HomeBanner banner) {
        jump(context, banner.link);
    }

    private static void jump(Context context, String link) {
        if (TextUtils.isEmpty(link)) return;
        Uri uri = Uri.parse(link);
        // Only the path is compared, so /goodsList?title=a and a full URL ending in that path both
        // pass; scheme and host are not checked.
        if (!"/goodsList".equals(uri.getPath())) return;
        GoodsWords words = new GoodsWords();
        // A missing query parameter comes back null, so the list may open with a null keyWords or
        // title.
        words.keyWords = uri.getQueryParameter("keyWords");
        GoodsListActivity.start(context, uri.getQueryParameter("title"), words);
    }
}

/*
 * Page reached from settings that sets only a fixed title and the shared row layout; start passes
 * no extras.
 */
package com.tordenex.mingo.main.page_min.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 消息通知页 (设置页打开)
 */
public class NewsActivity extends BaseXActivity {

    public static void start(Context context) {
        // Opens the page with a bare intent.
        Intent intent = new Intent(context, NewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle bundle) {
        setTitleText("消息通知");
    }

    @Override
    protected int getLayoutId() {
        // Shares activity_set_row with the sibling settings pages.
        return R.layout.activity_set_row;
    }
}

/*
 * Shows one web page: start stores the address under the "url" extra, and initView reads that same
 * key back and loads it into the WebView from the layout.
 */
package com.tordenex.mingo.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 网页: 显示 intent 里的 url
 */
public class CommonWebActivity extends BaseXActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.common_web);
        // The key must match the one written in start, or this reads no address.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

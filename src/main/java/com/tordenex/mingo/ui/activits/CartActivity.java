/*
 * Screen with only a title, set to the cart label, over the blank live layout; start opens it from
 * any Context with a plain explicit Intent and no extras.
 */
package com.tordenex.mingo.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 购物车页 (直播间购物车按钮打开)
 */
public class CartActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_blank;
    }

    @Override
    protected void initTitle(Bundle savedInstanceState) {
        setTitleText("购物车");
    }
}

/*
 * Payment-done page: start packs an int type and a String id as extras, and the page sets a fixed
 * title on the shared row layout.
 */
package com.tordenex.mingo.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 支付完成页 (设置页打开)
 */
public class PayFinishActivity extends BaseXActivity {

    public static void start(Context context, int type, String id) {
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtra("type", type);
        // The keys "type" and "id" are what a reader of this intent must use.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle bundle) {
        setTitleText("支付完成");
    }

    @Override
    protected int getLayoutId() {
        // Same activity_set_row layout as the settings pages.
        return R.layout.activity_set_row;
    }
}

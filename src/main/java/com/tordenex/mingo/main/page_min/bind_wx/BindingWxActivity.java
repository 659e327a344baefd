/*
 * Thin page: start passes one int extra, and the base activity gets a fixed title and the shared
 * row layout.
 */
package com.tordenex.mingo.main.page_min.bind_wx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 绑定微信页 (设置页打开)
 */
public class BindingWxActivity extends BaseXActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, BindingWxActivity.class);
        // Stored under the key "type"; any code reading this intent must use that key.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle bundle) {
        setTitleText("绑定微信");
    }

    @Override
    protected int getLayoutId() {
        // Shares activity_set_row with the other pages opened from settings.
        return R.layout.activity_set_row;
    }
}

/*
 * Page reached from settings that supplies only a fixed title and a layout to the base activity.
 */
package com.tordenex.mingo.main.page_min.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 收货地址页 (设置页打开)
 */
public class AddressShowActivity extends BaseXActivity {

    public static void start(Context context) {
        // No extras are put, so the page needs nothing from its caller.
        Intent intent = new Intent(context, AddressShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle bundle) {
        setTitleText("收货地址");
    }

    @Override
    protected int getLayoutId() {
        // Same activity_set_row layout as the other settings pages here; only the title tells them
        // apart.
        return R.layout.activity_set_row;
    }
}

/*
 * Page reached from settings that gives the base activity a fixed title and the shared row layout,
 * with no data passed in.
 */
package com.tordenex.mingo.main.page_min.clear_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 注销账号页 (设置页打开)
 */
public class ClearXUserActivity extends BaseXActivity {

    public static void start(Context context) {
        // Starts the page with no extras, so it depends only on its own state.
        Intent intent = new Intent(context, ClearXUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle bundle) {
        setTitleText("注销账号");
    }

    @Override
    protected int getLayoutId() {
        // Same activity_set_row layout as the sibling settings pages.
        return R.layout.activity_set_row;
    }
}

/*
 * Opens the page titled 修改密码. start launches it from the given context with an intent that carries
 * no extras. All of its content comes from the layout activity_set_row.
 */
package com.tordenex.mingo.main.page_afront;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 修改密码页 (设置页打开)
 */
public class ForgetActivity extends BaseXActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle bundle) {
        setTitleText("修改密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_row;
    }
}

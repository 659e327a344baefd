/*
 * Screen that puts the version-update title over the settings-row layout; start opens it with an
 * explicit Intent that carries no extras.
 */
package com.tordenex.mingo.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 版本更新页 (设置页打开)
 */
public class DiaLogActivtiy extends BaseXActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DiaLogActivtiy.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle bundle) {
        setTitleText("版本更新");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_row;
    }
}

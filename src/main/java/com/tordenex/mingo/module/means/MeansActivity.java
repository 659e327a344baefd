/*
 * Records page whose title follows the int type extra that start puts in the intent.
 */
package com.tordenex.mingo.module.means;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 资产记录页. type 5: 红包记录, 8: 卡券记录.
 */
public class MeansActivity extends BaseXActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MeansActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", 0);
        // Types 5 and 8 get their own titles; any other value, including a missing extra read as
        // 0, shows 资产记录.
        setTitleText(type == 5 ? "红包记录" : type == 8 ? "卡券记录" : "资产记录");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_means;
    }
}

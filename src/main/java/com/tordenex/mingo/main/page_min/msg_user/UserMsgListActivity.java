/*
 * Page reached from settings: start opens it with no extras, and it gives the base activity a
 * fixed title and the shared row layout.
 */
package com.tordenex.mingo.main.page_min.msg_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 个人信息收集清单页 (设置页打开)
 */
public class UserMsgListActivity extends BaseXActivity {

    public static void start(Context context) {
        // No data goes with the intent.
        Intent intent = new Intent(context, UserMsgListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(Bundle bundle) {
        setTitleText("个人信息收集清单");
    }

    @Override
    protected int getLayoutId() {
        // Same activity_set_row layout as the other settings pages.
        return R.layout.activity_set_row;
    }
}

/*
 * Opens the app's own start page with the toolbar turned off. start puts the chosen tab into the
 * extra "type" and opens the page as the root of a fresh task, and startNewTask does the same with
 * type 0. loadData asks the DataManager singleton to refresh the home page.
 */
package com.tordenex.mingo.main.page_afront.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

import app.data.DataManager;

/**
 * 启动页. 首页不在本程序中, 这里只显示自己的页面.
 */
public class GuideActivity extends BaseXActivity {

    /**
     * 作为新任务重新打开 (切换会员, 退出登录, 更换手机号之后), type 为打开的页签
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", type);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they finish every activity
        // already in the task, so back cannot return to pages opened before. NEW_TASK also lets a
        // non-activity context call start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startNewTask(Context context) {
        start(context, 0);
    }

    @Override
    protected void initTitle(Bundle savedInstanceState) {
        setToolbarEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * 首页打开时加载已登录的会员 (切换会员后为新会员); 未登录时不请求
     */
    @Override
    protected void loadData() {
        DataManager.getInstance().refreshHomePage();
    }
}

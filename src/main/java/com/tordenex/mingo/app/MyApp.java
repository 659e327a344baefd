/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance and
 * getContext work anywhere after that. It also installs the default load-more footer for
 * SmartRefreshLayout.
 */
package com.tordenex.mingo.app;

import android.app.Application;
import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyApp extends Application {
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 上拉加载的尾部: 没有尾部时 finishLoadMore 结束不了加载状态
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Before onCreate has run, instance is null and this throws NullPointerException.
        return instance.getApplicationContext();
    }
}

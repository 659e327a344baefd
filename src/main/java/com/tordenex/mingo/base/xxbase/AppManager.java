/*
 * Singleton list of open activities; finishActivity finishes every open activity of exactly the
 * given class.
 */
package com.tordenex.mingo.base.xxbase;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面栈, BaseXActivity 创建时入栈, 销毁时出栈
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishing can lead to removeActivity changing the list
        // mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // equals on the class matches the exact class only, so subclasses are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}

/*
 * All reads and writes go to one private preferences file named "user". Objects are stored as
 * fastjson strings under fixed keys (token, user, config, vip, ywy) and parsed back when read.
 * Writes use apply, so they are visible in memory at once and reach disk in the background.
 */
package com.tordenex.mingo.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.bean.user_bean.ConfigBean;
import com.tordenex.mingo.bean.user_bean.XUserBean;
import com.tordenex.mingo.bean.user_bean.YwyUserInfoBean;
import com.tordenex.mingo.bean.vip_bean.VipBean;

/**
 * The signed-in account: token, user, config, VIP and salesman info, kept as JSON in the app's
 * SharedPreferences. Signed in means a token is stored.
 */
public class UserManager {
    private static SharedPreferences prefs() {
        // Looked up on every call; the system keeps one instance per file name, so nothing needs
        // caching here.
        return MyApp.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static void save(String key, Object value) {
        prefs().edit().putString(key, JsonUtils.toJson(value)).apply();
    }

    public static String getToken() {
        // Gives an empty string, not null, when no token is saved.
        return prefs().getString("token", "");
    }

    public static void saveToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    //未保存时为 null
    public static XUserBean getUser() {
        return JSON.parseObject(prefs().getString("user", null), XUserBean.class);
    }

    public static void saveUserInfo(XUserBean user) {
        save("user", user);
    }

    public static void saveConfig(ConfigBean config) {
        save("config", config);
    }

    public static void saveVipInfo(VipBean vip) {
        save("vip", vip);
    }

    public static void saveYwyUserInfo(YwyUserInfoBean info) {
        save("ywy", info);
    }

    //退出登录: token, 用户, 配置, VIP 和业务员信息都清除
    public static void clear() {
        // Clears every key in the file, so anything else saved under "user" goes too.
        prefs().edit().clear().apply();
    }
}

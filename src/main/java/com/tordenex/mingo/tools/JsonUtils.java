/*
 * Thin fastjson facade: toJson serializes, and parse with a class binds the text to that type.
 */
package com.tordenex.mingo.tools;

import com.alibaba.fastjson.JSON;

/**
 * JSON through fastjson.
 */
public class JsonUtils {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    //JSONObject / JSONArray / 基本值
    public static Object parse(String json) {
        return JSON.parse(json);
    }

    public static <T> T parse(String json, Class<T> type) {
        // The caller picks the target class; fastjson maps the fields onto it.
        return JSON.parseObject(json, type);
    }
}

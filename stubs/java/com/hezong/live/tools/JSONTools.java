// Stand-in for the live SDK's JSONTools, on fastjson.
package com.hezong.live.tools;

import com.alibaba.fastjson.JSON;

public class JSONTools {
    /** Copies a into a new b through JSON (fields of the same name); null for null. */
    public static <T> T modelAconvertoB(Object a, Class<T> b) {
        return JSON.parseObject(JSON.toJSONString(a), b);
    }
}

/*
 * Wraps fastjson's parse and serialise calls. A parse failure is logged under this class's name
 * and returned as null instead of thrown.
 */
package com.quatarel.newthefair.base.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to and from beans with fastjson. Text that does not parse gives null.
 */
public class JsonUtils {
    private static final String TAG = JsonUtils.class.getSimpleName();

    private JsonUtils() {
    }

    /**
     * A null result can mean bad text or a wrong target type; the cause reaches only the log.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Not wrapped, so any exception from serialising reaches the caller.
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}

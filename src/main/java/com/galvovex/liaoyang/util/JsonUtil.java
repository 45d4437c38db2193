/*
 * Converts JSON text to objects of a given class and objects back to JSON, through one shared Gson
 * instance.
 */
package com.galvovex.liaoyang.util;

import com.google.gson.Gson;

/** JSON through Gson. */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}

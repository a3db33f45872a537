/*
 * Collects key-value pairs and serializes them to a JSON object string with a single Gson instance
 * shared by every instance. For example, new SimpleRequest().add("user_id", 5).json() gives
 * {"user_id":5}.
 */
package com.lanbevik.common.utils;

import com.google.gson.Gson;

import java.util.HashMap;

public class SimpleRequest {
    private static Gson sGson;

    /**
     * A HashMap, so adding a key twice keeps the later value, and key order in the JSON does not
     * follow the order of the add calls.
     */
    private HashMap<String, Object> mHashMap;

    public SimpleRequest() {
        mHashMap = new HashMap<>();
        // The shared Gson is created by the first constructor call, so json() always finds it set.
        if (sGson == null) {
            sGson = new Gson();
        }
    }

    public SimpleRequest(String key, Object obj) {
        this();
        add(key, obj);
    }

    public SimpleRequest add(String key, Object obj) {
        mHashMap.put(key, obj);
        return this;
    }

    public String json() {
        return sGson.toJson(mHashMap);
    }
}

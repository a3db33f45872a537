/*
 * Builder contract for adding request parameters one pair at a time or as a whole sorted map.
 */
package com.lanbevik.common.okhttputils.builder;

import java.util.TreeMap;

public interface HasParamsable
{
    OkHttpRequestBuilder addParams(String key, String val);

    OkHttpRequestBuilder params(TreeMap<String, String> params);
}

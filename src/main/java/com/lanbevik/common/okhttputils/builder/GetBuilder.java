/*
 * Builds a GET request. Any parameters, kept sorted by key in a TreeMap, are appended to the URL's
 * query, and the result is wrapped in an OtherRequest.
 */
package com.lanbevik.common.okhttputils.builder;

import android.net.Uri;

import com.lanbevik.common.okhttputils.request.OtherRequest;
import com.lanbevik.common.okhttputils.request.RequestCall;

import java.util.Map;
import java.util.TreeMap;

/**
 * A GET; the parameters go into the query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        String full = url;
        if (params != null && !params.isEmpty()) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
            full = b.build().toString();
        }
        return new OtherRequest(null, null, "GET", full, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public GetBuilder params(TreeMap<String, String> params) {
        this.params = params;
        return this;
    }
}

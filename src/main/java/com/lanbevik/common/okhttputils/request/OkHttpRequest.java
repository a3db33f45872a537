/*
 * Holds the common parts of one request and turns them into OkHttp's Request. Subclasses start
 * from builder(), which sets url, tag and headers, then add the method and body in
 * generateRequest(). build() wraps the request in a RequestCall, which does the sending.
 */
package com.lanbevik.common.okhttputils.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * One request as the builder left it; generateRequest() makes OkHttp's Request of it.
 */
public abstract class OkHttpRequest {
    protected final String url;
    protected final Object tag;
    protected final Map<String, String> params;
    protected final Map<String, String> headers;
    protected final int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        // Only url is checked; tag, params and headers may be null.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    protected Request.Builder builder() {
        Headers.Builder h = new Headers.Builder();
        // A null map gives an empty header set; add() keeps repeated names as separate headers.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                h.add(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(url).tag(tag).headers(h.build());
    }

    public abstract Request generateRequest();

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }
}

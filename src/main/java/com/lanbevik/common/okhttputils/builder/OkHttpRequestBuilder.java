/*
 * Base of the fluent request builders: each setter stores its value and returns this cast to the
 * subclass type T, so chained calls keep access to the subclass's own methods. Subclasses fill
 * params and implement build().
 */
package com.lanbevik.common.okhttputils.builder;

import com.lanbevik.common.okhttputils.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * What every request builder keeps: the URL, a tag, headers, parameters and an id handed back to
 * the callback.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected TreeMap<String, String> params;
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        // Copies the map, so later changes to the caller's map do not reach the request; null
        // clears the headers.
        this.headers = headers == null ? null : new LinkedHashMap<>(headers);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public abstract RequestCall build();
}

/*
 * Builds a request with a caller-chosen method. generateRequest picks the body in this order: the
 * given RequestBody, else the content text as UTF-8 plain text, else no body.
 */
package com.lanbevik.common.okhttputils.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with any method: the body given, or the text content as plain text, or none.
 */
public class OtherRequest extends OkHttpRequest {
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private final RequestBody requestBody;
    private final String content;
    private final String method;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
    }

    @Override
    public Request generateRequest() {
        RequestBody body = requestBody;
        // A set requestBody wins even when content is also given.
        if (body == null && content != null) {
            body = RequestBody.create(TEXT, content);
        }
        // OkHttp's method() rejects a null body for methods that need one, such as POST, and a
        // body for GET, so callers must pair them.
        return builder().method(method, body).build();
    }
}

/*
 * Sends a built request asynchronously and passes each step to the callback on the main thread
 * through OkHttpUtils.runOnMain. execute() derives a client with the per-call timeouts when any is
 * set, generates the Request, posts onBefore, then enqueues the call. On the network thread the
 * status is checked and the body parsed through the callback. The main thread then gets onResponse
 * or onError, each followed by onAfter. The timeout setters return this so they can be chained
 * before execute().
 */
package com.lanbevik.common.okhttputils.request;

import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request with its own timeouts (0 = the client's). execute() sends it and reports on the
 * main thread: onBefore, then onResponse or onError, then onAfter.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    /**
     * 0 keeps the shared client's value; only positive values override it.
     */
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        // newBuilder shares the shared client's pool and dispatcher, so only this call gets the
        // changed timeouts.
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        final int id = okHttpRequest.getId();
        final Request request = okHttpRequest.generateRequest();
        // onBefore is posted before enqueue, so it reaches the main thread ahead of any result.
        utils.runOnMain(() -> callback.onBefore(request, id));
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx code, e.g. 404, becomes an IOException and goes to onError
                    // without parsing.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    // Parsing runs here on the network thread; anything it throws also ends in
                    // onError.
                    Object result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    // The response is closed on both paths, so a parsed result must not read the
                    // body later.
                    response.close();
                }
            }

            private void fail(Call call, Exception e) {
                utils.runOnMain(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }
        });
    }
}

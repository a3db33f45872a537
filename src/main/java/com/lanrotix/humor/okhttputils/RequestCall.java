/*
 * Holds one built Request and its id, and sends the request asynchronously, first deriving a
 * client with per-call timeouts if any are set. Every callback except parseNetworkResponse is
 * posted to the main-thread Handler. onBefore is queued before the network result, and onAfter
 * follows onResponse or onError in the same posted task. Before enqueueing, ProgressBody is given
 * the callback, so upload progress arrives through the same Handler.
 */
package com.lanrotix.humor.okhttputils;

import android.os.Handler;

import com.lanrotix.humor.okhttputils.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A built request: optional timeouts, then {@link #execute(Callback)} sends it on OkHttp's threads
 * and hands onBefore, inProgress, onResponse or onError, and onAfter to the main thread.
 */
public class RequestCall {

    private final Request request;
    private final int id;
    /**
     * Timeouts are in milliseconds. 0, the default, keeps the shared client's value.
     */
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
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
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // A new client is built only when at least one timeout is set. newBuilder shares the
        // dispatcher of the shared client, so cancelTag still sees these calls.
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        // Only multipart posts carry a ProgressBody. listen must run before enqueue, since writeTo
        // on OkHttp's thread skips progress while callback is null.
        if (request.body() instanceof ProgressBody) {
            ((ProgressBody) request.body()).listen(callback, id, delivery);
        }
        // Posted before enqueue, so onBefore is queued ahead of any result posted from the network
        // thread.
        delivery.post(() -> callback.onBefore(request, id));
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as an error,
                    // with IOException "Canceled!".
                    if (call.isCanceled()) {
                        fail(call, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        fail(call, new IOException("request failed , response's code is : " + response.code()));
                    } else {
                        // Parsing runs here on OkHttp's thread, so a FileCallBack writes its file
                        // off the main thread. Any exception it throws goes to fail.
                        final Object result = callback.parseNetworkResponse(response, id);
                        delivery.post(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    }
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    // Closed in finally, so the response is released on every path.
                    // parseNetworkResponse must have read all it needs before it returns.
                    response.close();
                }
            }

            // onError and onAfter are posted together, so onAfter runs right after onError. For
            // example, a 404 gives the message "request failed , response's code is : 404".
            private void fail(Call call, Exception e) {
                delivery.post(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }
        });
    }

    /**
     * Counts the bytes written of a multipart body and reports them as upload progress.
     */
    static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private Callback<?> callback;
        private int id;
        private Handler delivery;

        ProgressBody(RequestBody body) {
            this.body = body;
        }

        void listen(Callback<?> callback, int id, Handler delivery) {
            this.callback = callback;
            this.id = id;
            this.delivery = delivery;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            // Wraps the real sink in a counting ForwardingSink and buffers it, so every byte the
            // body writes passes through write and is counted.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (callback != null) {
                        // A fraction from 0 to 1, e.g. 51200 of 204800 bytes gives 0.25. There is
                        // one Handler post per chunk written.
                        final float progress = written * 1.0f / total;
                        delivery.post(() -> callback.inProgress(progress, total, id));
                    }
                }
            });
            body.writeTo(counting);
            // flush pushes the buffered bytes through the counting sink into the real sink.
            // Without it, the last bytes and the last progress report would stay in the buffer.
            counting.flush();
        }
    }
}

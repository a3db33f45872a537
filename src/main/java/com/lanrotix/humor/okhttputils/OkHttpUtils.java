/*
 * Builds OkHttp GET requests and form or multipart POST requests through fluent builders, and
 * wraps each one in a RequestCall. One lazily created instance owns the shared OkHttpClient and a
 * main-thread Handler, and RequestCall uses both. Builders collect url, tag, headers and params in
 * insertion order. build() turns them into a Request whose tag is what cancelTag later matches.
 * post() and get() are static and need no instance, but executing a call reaches getInstance().
 */
package com.lanrotix.humor.okhttputils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Entry point of the HTTP helper: {@code post()} / {@code get()} build a request, {@code build()}
 * gives a {@link RequestCall}, and the call's callback methods run on the main thread.
 */
public class OkHttpUtils {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /**
     * Cancels every queued or running call built with this tag.
     */
    public void cancelTag(Object tag) {
        // Queued and running calls are gathered into one list so that both kinds are checked.
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            // tag must not be null, since equals is called on it.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class RequestBuilder<T extends RequestBuilder<T>> {
        protected String url;
        protected Object tag;
        /**
         * LinkedHashMap keeps insertion order, so headers and params go out in the order they were
         * added. Adding the same key again replaces its value.
         */
        protected Map<String, String> headers = new LinkedHashMap<>();
        protected Map<String, String> params = new LinkedHashMap<>();
        protected int id;

        public T url(String url) {
            this.url = url;
            return (T) this;
        }

        public T tag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public T addHeader(String key, String value) {
            headers.put(key, value);
            return (T) this;
        }

        public T addParams(String key, String value) {
            params.put(key, value);
            return (T) this;
        }

        /**
         * The parameters are sent as they were added; this step hands the builder on.
         */
        public T getParams() {
            return (T) this;
        }

        protected Request.Builder request() {
            // Sets the tag on every request so cancelTag can find it, then copies the headers.
            // Both build methods use this before they set the URL and the method.
            Request.Builder builder = new Request.Builder().tag(tag);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            return builder;
        }

        public abstract RequestCall build();
    }

    public static class GetBuilder extends RequestBuilder<GetBuilder> {
        @Override
        public RequestCall build() {
            // url must be a well-formed http or https address, or HttpUrl.get throws. Params are
            // appended as encoded query parameters, e.g. ".../list" with page=2 becomes
            // ".../list?page=2".
            HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                target.addQueryParameter(param.getKey(), param.getValue());
            }
            return new RequestCall(request().url(target.build()).get().build(), id);
        }
    }

    /**
     * A form post; with files it is sent as multipart/form-data and reports upload progress.
     */
    public static class PostFormBuilder extends RequestBuilder<PostFormBuilder> {
        /**
         * fileNames[i] holds {form field name, filename} for files[i]. The two lists grow together
         * in addFile and are read by index in build.
         */
        private final List<String[]> fileNames = new ArrayList<>();
        private final List<File> files = new ArrayList<>();

        public PostFormBuilder addFile(String name, String filename, File file) {
            fileNames.add(new String[]{name, filename});
            files.add(file);
            return this;
        }

        /**
         * Every file in the map is sent under the same field name key, each with its map key as
         * the filename.
         */
        public PostFormBuilder files(String key, Map<String, File> files) {
            for (Map.Entry<String, File> file : files.entrySet()) {
                addFile(key, file.getKey(), file.getValue());
            }
            return this;
        }

        @Override
        public RequestCall build() {
            RequestBody body;
            // Without files, the params become an application/x-www-form-urlencoded body, and no
            // upload progress is reported.
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
                for (int i = 0; i < files.size(); i++) {
                    String filename = fileNames.get(i)[1];
                    // The content type is guessed from the filename's extension, e.g. "a.jpg"
                    // gives image/jpeg. An unknown extension falls back to
                    // application/octet-stream.
                    String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
                    multipart.addFormDataPart(fileNames.get(i)[0], filename, RequestBody.create(
                            MediaType.parse(type == null ? "application/octet-stream" : type), files.get(i)));
                }
                // Wrapping the body in ProgressBody lets RequestCall.execute attach the callback
                // for inProgress updates.
                body = new RequestCall.ProgressBody(multipart.build());
            }
            // A malformed url makes Request.Builder.url throw here, at build time.
            return new RequestCall(request().url(url).post(body).build(), id);
        }
    }
}

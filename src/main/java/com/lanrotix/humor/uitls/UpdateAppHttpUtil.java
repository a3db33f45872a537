/*
 * Adapts the update library's HttpManager onto OkHttpUtils. GET and POST each build a request from
 * the URL plus every entry of params, then share one StringCallback adapter that forwards only the
 * error message or the body text. download streams the URL into path/fileName through a
 * FileCallBack and relays progress, failure and the finished File. No state is kept between calls.
 */
package com.lanrotix.humor.uitls;

import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.FileCallBack;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * The network access of the update check and the apk download, through the app's OkHttpUtils.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        OkHttpUtils.GetBuilder builder = OkHttpUtils.get().url(url);
        // params is iterated directly, so a null map throws NullPointerException before any
        // request is sent. An empty map sends the bare URL.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParams(param.getKey(), param.getValue());
        }
        builder.build().execute(answer(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        OkHttpUtils.PostFormBuilder builder = OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParams(param.getKey(), param.getValue());
        }
        builder.build().execute(answer(callBack));
    }

    /**
     * Only the message text reaches the library, and getMessage() is null for exceptions built
     * without one. The request id argument is dropped in both directions.
     */
    private static StringCallback answer(final Callback callBack) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        };
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response);
            }
        });
    }
}

/*
 * One shared instance builds each request, sends it through the OkHttp client that OkHttpUtils
 * holds, and moves every outcome onto a Handler on the main looper, so callbacks can touch views.
 * onFailedInUI covers a URL that does not parse, a transport error, a status outside 2xx, or a
 * body that cannot be read. onParseError covers text that Gson maps to null or cannot parse. Every
 * other answer goes to onResponse with the mapped object.
 */
package com.lanbevik.common.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.utils.AesUtils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls backend A: posts the request JSON, AES-encrypted, as form field "data" to
 * http://<Hawk "ip">:8089 + path, decrypts the answer and hands it, mapped to the callback's
 * type, to the callback on the main thread. No server (no "ip" yet) or no answer is a failure.
 */
public class JokeClient {
    private static final JokeClient INSTANCE = new JokeClient();
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static JokeClient getInstance() {
        return INSTANCE;
    }

    /**
     * Sends an empty JSON string, which is still encrypted and posted as "data".
     */
    public <T> void postAsync(String path, UICallBack<T> callBack) {
        postAsync(path, "", callBack);
    }

    public <T> void postAsync(String path, String json, final UICallBack<T> callBack) {
        // HttpUrl.parse returns null instead of throwing when the assembled URL is malformed,
        // which is why null is checked next.
        HttpUrl url = HttpUrl.parse("http://" + Hawk.get("ip", "") + Api.HOST_PORT + path);
        if (url == null) {
            handler.post(callBack::onFailedInUI);
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(new FormBody.Builder().add("data", AesUtils.encrypt(json)).build())
                .build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(callBack::onFailedInUI);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    // A status outside 2xx is turned into an IOException, so it takes the same
                    // failure path as an unreadable body.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    text = AesUtils.decrypt(response.body().string());
                } catch (IOException e) {
                    handler.post(callBack::onFailedInUI);
                    return;
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return.
                    response.close();
                }
                T result;
                try {
                    result = gson.fromJson(text, callBack.resultType());
                } catch (RuntimeException e) {
                    // A Gson syntax error and an empty text, which Gson maps to null, both end in
                    // onParseError.
                    result = null;
                }
                if (result == null) {
                    handler.post(callBack::onParseError);
                } else {
                    // Copied to an effectively final local because the lambda cannot capture
                    // result, which is assigned on more than one path.
                    final T answer = result;
                    handler.post(() -> callBack.onResponse(answer));
                }
            }
        });
    }
}

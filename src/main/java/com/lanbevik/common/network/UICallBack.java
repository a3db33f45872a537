package com.lanbevik.common.network;

import android.widget.Toast;

import com.lanbevik.humor.JokeApp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The answer of a JokeClient call, on the main thread: onResponse with the answer mapped to T,
 * onFailedInUI when the server can't be reached, onParseError when the answer doesn't map to T.
 */
public abstract class UICallBack<T> {

    protected abstract void onResponse(T result);

    public void onFailedInUI() {
        Toast.makeText(JokeApp.getApp(), "网络连接失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    public void onParseError() {
        Toast.makeText(JokeApp.getApp(), "数据解析失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * T as the subclass gives it.
     */
    Type resultType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != UICallBack.class) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

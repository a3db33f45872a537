/*
 * Starts a Glide image request for the given string in the given context and returns the request
 * builder, so callers can add options and choose the target view before anything loads.
 */
package com.lanbevik.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class GlideLoader {

    public static RequestBuilder<Drawable> load(Context context, String image) {
        StringBuilder uri = new StringBuilder();
        if (!TextUtils.isEmpty(image) && (image.startsWith("http://") || image.startsWith("https://"))) {
            uri.append(image);
        } else {
            uri.append(image);
        }

        return Glide.with(context)
                .load(uri.toString());
    }
}

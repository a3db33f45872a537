/*
 * Turns a stored image value into a Picasso request, and can add a resize query for images served
 * from aliyuncs.com.
 */
package com.lanbevik.common.utils;

import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoLoader {

    public static RequestCreator load( String image) {
        String url = "";
        if (TextUtils.isEmpty(image)) {
            url = null;
        } else if (image.startsWith("http://")) {
            url = image;
        } else if (image.startsWith("https://")) {
            url = image;
        } else {
            url = url + image;
        }
        return Picasso.get().load(url);
    }

    public static RequestCreator loadSmall( String image) {
        String url = "";
        if (TextUtils.isEmpty(image)) {
            url = url + image;
        } else if (image.startsWith("http://")) {
            url = image;
        } else if (image.startsWith("https://")) {
            url = image;
        } else {
            url = url + image;
        }

        // Adds a query that asks the image host for a 100 by 100 fill crop, so list thumbnails
        // download less data.
        if (url.contains("aliyuncs.com")) {
            url = url + "?x-oss-process=image/resize,m_fill,h_100,w_100";
        }
        return Picasso.get().load(url);
    }
}

/*
 * Shows a URL in a Fresco SimpleDraweeView. A null url is passed on as a null Uri instead of being
 * parsed.
 */
package com.lanrotix.humor.uitls;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader {

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url == null ? null : Uri.parse(url));
    }
}

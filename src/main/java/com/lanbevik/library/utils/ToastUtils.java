package com.lanbevik.library.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbevik.library.R;

/**
 * One toast and text view are shared by all calls. They are built with the application context of
 * the context from the first call and kept after that.
 */
public class ToastUtils {
    private static Toast toast;


    private static  TextView textView;

    // 显示短暂的自定义吐司
    public static void showToast(Context context, String text) {
        if (toast == null) {
            context = context.getApplicationContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            View toastView = inflater.inflate(R.layout.item_toast_bg, null);
            textView = (TextView) toastView.findViewById(R.id.tv_toast_text);
            toast = new Toast(context);
            // This cancel is posted once, when the toast is first built. Later calls only change
            // the text and show it again.
            toastView.postDelayed(() -> toast.cancel(), 1000L);
            toast.setView(toastView);
        }
        textView.setText(text);
        toast.show();
    }

}

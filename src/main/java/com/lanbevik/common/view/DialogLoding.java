/*
 * Full-width loading dialog that plays a frame animation while it is shown and can display an
 * optional message line. Its views are bound in onCreate, which Dialog runs on the first show.
 * That is why show starts the animation only after super.show, and why textData works only once
 * the dialog has been shown.
 */
package com.lanbevik.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbevik.humor.R;

public class DialogLoding extends Dialog {

    @BindView(R.id.dialog_logdding)
    ImageView loddingImg;

    @BindView(R.id.loging_tv)
    TextView logingTv;

    private AnimationDrawable animationDrawable;

    public DialogLoding(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loging);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        if (null != window) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // A null background removes the window's default background, so only the layout's own
            // drawing shows.
            window.setBackgroundDrawable(null);
            window.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public void textData(String data) {
        logingTv.setText(data);
        logingTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        isAnimation(true, loddingImg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This check covers a dismiss before any show, when onCreate hasn't run and nothing is
        // bound yet.
        if (loddingImg != null) {
            isAnimation(false, loddingImg);
        }
    }


    /**
     * Each call reloads the drawable resource and casts it to AnimationDrawable, so the resource
     * must be a frame animation. True shows the image and starts the animation; false hides it and
     * stops the animation if it is running.
     */
    public void isAnimation(boolean b, ImageView loddingImg) {
        loddingImg.setImageResource(R.drawable.animation_lodding);
        animationDrawable = (AnimationDrawable) loddingImg.getDrawable();
        if (b) {
            loddingImg.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else {
            loddingImg.setVisibility(View.GONE);
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

}

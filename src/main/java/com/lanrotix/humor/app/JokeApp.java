/*
 * Keeps a static reference to the running Application, set in onCreate, so static helpers can
 * reach resources without being passed a Context. getApp and getScreenWidth therefore work only
 * after onCreate.
 */
package com.lanrotix.humor.app;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanbevik.library.utils.AppUtils;
import com.orhanobut.hawk.Hawk;

/**
 * App B's Application: sets up Hawk and Fresco, and answers the app-wide facts screens ask for.
 */
public class JokeApp extends Application {

    private static JokeApp app;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Hawk.init(this).build();
        Fresco.initialize(this);
    }

    public static Context getApp() {
        return app;
    }

    public static int getScreenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimension, and that case yields a
        // height of 0 instead of a failed lookup.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getAppVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context);
    }

    /**
     * The one video cache proxy of the app, made on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        JokeApp application = (JokeApp) context.getApplicationContext();
        // Created on the first call and returned on every later one. The cast requires the
        // application context to be a JokeApp.
        if (application.proxy == null) {
            application.proxy = new HttpProxyCacheServer(application);
        }
        return application.proxy;
    }
}

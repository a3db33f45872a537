package com.lanbevik.humor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.danikula.videocache.HttpProxyCacheServer;
import com.lanbevik.common.service.InitializeService;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

/**
 * App A's Application: sets up the settings store (Hawk), the image loader and the start-up service,
 * keeps the video cache, and gives the app context, screen size and device facts to the rest of the code.
 */
public class JokeApp extends Application {
    private static JokeApp app;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Hawk.init(this).build();
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        InitializeService.start(this);
    }

    public static JokeApp getApp() {
        return app;
    }

    /**
     * The video cache: videos play through it and are kept on disk.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        JokeApp a = (JokeApp) context.getApplicationContext();
        if (a.proxy == null) {
            a.proxy = new HttpProxyCacheServer(a);
        }
        return a.proxy;
    }

    public static int getScreenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return app.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}

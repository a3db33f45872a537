/*
 * Shows a launch screen that picks a reachable server, fetches a banner image and then opens
 * MainActivity. Once storage and phone-state permissions are held, taskGetDomain runs on a worker
 * thread, and getDnsDomain resolves candidate domains through HttpDNS prefixes before calling
 * getDomain. The response from getDomain saves a domain list and then runs taskSplash, which
 * repeats the resolution for getSplash. getSplash loads the banner, starts a five-second countdown
 * and schedules the move to MainActivity. The domain and banner stages each walk their own list of
 * remaining domains and their own retry counter, while Hawk keeps domains, new_ip and LoginTime
 * across steps and launches.
 */
package com.lanrotix.humor.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.R;
import com.lanrotix.humor.MainActivity;
import com.lanrotix.humor.base.mvp.Api;
import com.lanrotix.humor.model.GuideModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.ImageLoader;
import com.lanrotix.humor.widget.easypermissions.AfterPermissionGranted;
import com.lanrotix.humor.widget.easypermissions.EasyPermissions;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.HttpDNS;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the skip button and the banner image, and as the receiver
 * of permission results forwarded through EasyPermissions.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    // 引导页
    private RelativeLayout relativeLayout;
    // 广告图
    private SimpleDraweeView splash_img;
    // 跳过
    private Button jump_bt;
    // 倒计时
    private MyCountDownTimer myCountDownTimer;
    // 处理延时的handler
    private Handler handler = new Handler();
    // 是否使用密码登录
    private boolean usePassWdLogin;
    /**
     * One Gson instance parses both the banner object and the domain list.
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * Runtime type token that lets Gson build a GuideModel from the banner JSON.
     */
    private Type bannerType = new TypeToken<GuideModel>() {
    }.getType();

    /**
     * Stays null until getSplash gets a code 200 reply, so the image click handler must check it
     * before reading the URL.
     */
    private GuideModel bannerModel = null;

    // storage
    private static final int RC_EXTERNAL_STORAGE_PERM = 124;

    // 域名
    private Type domainType = new TypeToken<List<String>>() {
    }.getType();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏透明和间距处理
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // Fullscreen is set after ImmersionBar so the splash covers the status bar area as well.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The thread policy permits everything, so network or disk work on this thread raises no
        // StrictMode penalty.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Views are bound before the permission check because the network callbacks started from
        // it write to jump_bt and splash_img.
        initView();
        storageAndPhoneStateTask();

        // The progress message stays up until getSplash calls setCloseProgress on a reply or on
        // its final error.
        setProgress("正在选择最优路线...");
    }

    @Override
    protected int layout() {
        return com.lanbevik.humor.email.R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        splash_img = (SimpleDraweeView) findViewById(com.lanbevik.humor.email.R.id.splash_img);
        splash_img.setOnClickListener(this);

        jump_bt = (Button) findViewById(com.lanbevik.humor.email.R.id.jump_bt);
        jump_bt.setOnClickListener(this);
        jump_bt.setEnabled(false);

        relativeLayout = (RelativeLayout) findViewById(com.lanbevik.humor.email.R.id.relativelayout_welcome);

        // The secret key and the password flag come from Hawk, with an empty string and false as
        // defaults when nothing is stored.
        String secretKey = Hawk.get("secret_key", "");
        boolean usePassWdLogin = Hawk.get("usePassWdLogin",
                false);
        // Password login is chosen only when a non-empty key is stored and the flag is true; every
        // other combination falls back to false.
        if (secretKey != null && !"".equals(secretKey) && usePassWdLogin) {
            this.usePassWdLogin = true;
        } else {
            this.usePassWdLogin = false;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The skip button only works with both permissions held; otherwise it asks for them again
        // under the same request code as startup.
        if (id == com.lanbevik.humor.email.R.id.jump_bt) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // Have permissions, do the thing!
                // 判断网络是否连接
                if (!NetworkUtils.isConnected(this)) {
                    // When offline, only a toast is shown, and the splash stays open so the user
                    // can tap again.
                    Toast.makeText(this, "网络异常,请检查您的网络", Toast.LENGTH_LONG).show();
                } else {
                    // 判断用户是不是第一次登录
                    boolean isFirstLogin = Hawk.get("isFirstLogin", true);
                    int appCode = Hawk.get("appCode", 1);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    // Clicking is turned off after finish() so a second tap cannot start another
                    // MainActivity.
                    jump_bt.setClickable(false);
                }

            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, "为了保证您正常使用app,请允许使用您的手机存储权限",
                        RC_EXTERNAL_STORAGE_PERM, perms);
            }
        } else if (id == com.lanbevik.humor.email.R.id.splash_img) {
            // A banner tap does nothing until a banner has loaded with a non-empty web URL.
            if (bannerModel != null && !TextUtils.isEmpty(bannerModel.getBu_web_url())) {
                boolean isLing =
                        Pattern.matches("[a-zA-z]+://[^\\s]*", bannerModel.getBu_web_url());
                if (isLing) {
                    Intent intent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse(bannerModel.getBu_web_url()));
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * The annotation ties this method to request code 124, so the permission helper can call it
     * again once that request is granted.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void storageAndPhoneStateTask() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        // The domain lookup starts on a new thread because HttpDNS resolution blocks.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permissions, do the thing!

            new Thread(taskGetDomain).start();

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "为了保证您正常使用app,请允许使用您的手机存储权限",
                    RC_EXTERNAL_STORAGE_PERM, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results must reach EasyPermissions, or the annotated method is never re-invoked after
        // the user grants access.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty on purpose: after a grant, the annotated storageAndPhoneStateTask continues the flow.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denial starts nothing, so the splash stays on screen until the user taps the skip button.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 16061 only shows a toast with the permission message; no new
        // request is made.
        if (requestCode == 16061) {
            // Do something after user returned from app settings screen, like showing a Toast.
            Toast.makeText(this, "为了保证您正常使用app,请允许使用您的手机存储权限", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages stops the five-second delayed navigation from starting
        // MainActivity after this screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 倒计时📕
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时的时长
         * @param countDownInterval 每次间隔的时间
         *                          countDownInterval 其实就是每过countDownInterval 时间执行一次 onTick 方法
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        /**
         * 每过countDownInterval 时间执行一次
         *
         * @param millisUntilFinished 剩余多少毫秒
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down; with 1000 ms ticks on a 5000 ms timer, a
            // tick at 3999 ms shows 3.
            jump_bt.setText("剩余" + "   " + (millisUntilFinished / 1000));
        }


        /**
         * 当倒计时结束后执行
         */
        @Override
        public void onFinish() {
            // The label only changes here; the actual move to MainActivity comes from the delayed
            // runnable in getSplash.
            jump_bt.setText("正在进入");
        }
    }

    // 获取广告的引导页
    private void getSplash(String path) {

        // The request body is a JSON string sent as the form field data, with type and device
        // fixed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "5");
            jsonObject.put("device", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        // Each timeout is 3000 ms, so a dead host fails quickly and the next domain gets tried.
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .connTimeOut(3000)
                .readTimeOut(3000)
                .writeTimeOut(3000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, the next stored domain is tried on a worker thread; when
                        // none are left, one retry goes to a fixed endpoint, and a second failure
                        // goes straight to MainActivity.
                        if (leftDomain4.size() > 0){
                            new Thread(SplashActivity.this::getDnsSplash).start();
                        }else{
                            if (errorFlag4 < 1){
                                errorFlag4 ++;
                                getSplash("https://gateway.service.example/zk5ei/screen/index");
                            } else if (!isDestroyed()) {
                                setCloseProgress();
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that comes after the activity is destroyed is ignored, so no
                        // timer or navigation is scheduled.
                        if (isDestroyed()) {
                            return;
                        }
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 200 shows the banner; any other code just shows the server
                            // msg as a toast, leaving navigation to the skip button.
                            if (code == 200) {
                                JSONObject jsonObject_data = jsonObject.getJSONObject("data");

                                // The data object is turned into the banner model that the image
                                // click handler reads later.
                                bannerModel = gson.fromJson(jsonObject_data.toString().trim(), bannerType);

                                // 创建CountDownTimer对象
                                myCountDownTimer = new MyCountDownTimer(5000, 1000);
                                // 开启倒计时
                                myCountDownTimer.start();

                                // The skip button stays disabled from initView until this point,
                                // when a banner has actually arrived.
                                if (jump_bt != null) {
                                    jump_bt.setEnabled(true);
                                }
                                // The share URL is only overwritten when the server sends a
                                // non-empty one, so an older saved value survives an empty field.
                                if (!TextUtils.isEmpty(bannerModel.getMs_share_url()))
                                    Hawk.put("ms_share_url", bannerModel.getMs_share_url());

                                // Fires 5000 ms later, the same length as the countdown, so the
                                // screen leaves as the label reaches zero.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 判断网络是否连接
                                        if (!NetworkUtils.isConnected(getApplicationContext())) {
                                            Toast.makeText(SplashActivity.this, "无网络服务", Toast.LENGTH_LONG).show();
                                        } else {
                                            // 判断用户是不是第一次登录
                                            boolean isFirstLogin = Hawk.get("isFirstLogin", true);
                                            // 应用的版本
                                            int appCode = Hawk.get("appCode", 1);
                                            // Both branches open MainActivity and finish; the
                                            // stored first-login flag and version code do not
                                            // change where the user goes.
                                            if (!isFirstLogin && appCode == AppUtils.getAppVersionCode(SplashActivity.this)) {
                                                // 不是第一次登陆
                                                // 直接进入主页面
                                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                                finish();
                                            } else {
                                                // 版本更新或第一次下载登录
                                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                                finish();
                                            }
                                        }
                                    }
                                }, 5000);

                                // Called on every successful banner load; the date check inside
                                // keeps statistics to one report a day.
                                isTodayFirstLogin();


                                // The view bounds are adjusted before loading so the image keeps
                                // its aspect ratio.
                                if (null != bannerModel) {
                                    splash_img.setAdjustViewBounds(true);
                                    ImageLoader.loadImage(splash_img, bannerModel.getBu_img_url());
                                }

                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply skips the banner and goes straight to
                            // MainActivity.
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                });
    }


    /**
     * 判断是否是第一次登陆，每天
     */
    private void isTodayFirstLogin() {

        // Compares the saved date with today's date, both in yyyy-MM-dd form; an empty default
        // never matches, so a fresh install always reports.
        String lastTime = Hawk.get("LoginTime", "");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String todayTime = df.format(new Date());// new Date()为获取当前系统时间
        // Same day: the same value is written back. Different day: statistics are sent, and
        // LoginTime is only updated once the server replies with 200.
        if (lastTime.equals(todayTime)) {
            Hawk.put("LoginTime", todayTime);
        } else {
            new Thread(taskStatistics).start();
        }
    }


    // 获取域名
    private void getDomain(String path) {
        // Sends an empty data field and expects a JSON array of domains under data, with the same
        // 3000 ms timeouts as getSplash.
        OkHttpUtils.post()
                .addParams("data", "")
                .getParams()
                .url(path)
                .build()
                .connTimeOut(3000)
                .readTimeOut(3000)
                .writeTimeOut(3000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The toast shows on every failed attempt, even when another domain will
                        // still be tried.
                        Toast.makeText(SplashActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();

                        // Tries remaining domains first; once they run out, one retry goes to a
                        // fixed endpoint, and after that the flow moves on to the banner stage so
                        // startup continues.
                        if (leftDomain3.size() > 0){
                            new Thread(SplashActivity.this::getDnsDomain).start();
                        }else{
                            if (errorFlag3 < 1){
                                errorFlag3 ++;
                                getDomain("http://gateway.service.example:8088/zk5ei/domain/index");
                            } else {
                                new Thread(taskSplash).start();
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Any non-200 code still starts the banner stage, and the server msg
                            // is shown as a toast.
                            if (code == 200) {

                                JSONArray data = jsonObject.getJSONArray("data");
                                List<String> domainList = gson.fromJson(data.toString().trim(), domainType);
                                // An empty list leaves the saved domains unchanged, so later
                                // launches reuse the previous list or the built-in default.
                                if (!domainList.isEmpty()) {
                                    Hawk.put("domains", domainList);
                                }

                                // the lookups block: they run off the main thread
                                new Thread(() -> {
                                    String up_ip = "";
                                    // Only the last domain in the list is resolved, trying each
                                    // HttpDNS prefix in order until one returns an IP.
                                    for (int i = 0;i<httpdns.size() && !domainList.isEmpty();i++) {
                                        up_ip = HttpDNS.getAddressByName(httpdns.get(i) + domainList.get(domainList.size() - 1));
                                        if (AppUtils.isIP(up_ip)){
                                            break;
                                        }else{
                                            // A failed prefix sets the file host name, so a loop
                                            // with no IP result ends with that host stored instead
                                            // of an address.
                                            up_ip = "files.service.example";
                                        }
                                    }
                                    // up_ip stays empty only when there are no prefixes or no
                                    // domains, and then the saved up_domain is kept.
                                    if (!TextUtils.isEmpty(up_ip))
                                    {
                                        Hawk.put("up_domain",up_ip);
                                    }

                                    // run() is called directly on this worker thread, so the
                                    // banner stage begins only after up_domain has been saved.
                                    taskSplash.run();
                                }).start();

                            } else {
                                // The banner stage is started before the toast, so a failure
                                // message does not hold up startup.
                                new Thread(taskSplash).start();
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Only the trace is printed here, and no later stage is started from
                            // this branch.
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 统计
    public void getStatisticsData(String path) {
        // The payload holds the device model, app version name and OS version.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ms_device_name", AppUtils.getModel());
            jsonObject.put("ms_app_version", AppUtils.getAppVersionName(getApplicationContext()));
            jsonObject.put("ms_system_version", AppUtils.getOSVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed report only shows a toast; LoginTime stays old, so the next
                        // successful banner load on that day reports again.
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                                String todayTime = df.format(new Date());// new Date()为获取当前系统时间
                                // Saving today's date here is what makes isTodayFirstLogin skip
                                // further reports until the date changes.
                                Hawk.put("LoginTime", todayTime);
                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }





    /**
     * =========================================================域名===============================================================================
     * ============================================================================================================================================
     * ===================================================================================================================================
     */

    Runnable taskGetDomain = new Runnable() {
        @Override
        public void run() {
            // Reloads the candidate list from saved domains, or from Api.DOMAINLIST when none are
            // saved, and resets the single retry allowance for this stage.
            leftDomain3.clear();
            leftDomain3.addAll(Hawk.get("domains", Api.DOMAINLIST));
            errorFlag3 = 0;
            httpdns.clear();
            httpdns.addAll(Api.HTTPDNS_URL_list);
            // Called on the worker thread started by storageAndPhoneStateTask, because each lookup
            // blocks.
            getDnsDomain();
        }
    };

    private void getDnsDomain() {
        String ip = "";
        // Each call uses up one domain; with an empty list, curDomain is "" and the lookups see
        // only the prefix.
        String curDomain = popDomain(leftDomain3);
        for(int i =0;i< httpdns.size();i++){
            ip = HttpDNS.getAddressByName(httpdns.get(i) + curDomain);

            if (AppUtils.isIP(ip))
            {
                break;
            }
            // After the last HttpDNS prefix fails, the system resolver is used and one returned
            // address is picked at random.
            if (i == httpdns.size() -1 ){
                String[] ips = AppUtils.parseHostGetIPAddress(curDomain);
                int index = (int) (Math.random() * (ips.length ));
                ip = ips[index];
            }
            // Any non-IP result is replaced with the fixed gateway host name, which still fails
            // the IP check after the loop.
            if (!AppUtils.isIP(ip)){
                ip = "gateway.service.example";
            }
        }
        // Without an IP, the next domain is tried by recursion; when none remain, the fixed
        // endpoint gets one attempt, and after that nothing more is started here.
        if(!AppUtils.isIP(ip)){
            if (leftDomain3.size() > 0){
                getDnsDomain();
            }else{
                if (errorFlag3 < 1){
                    errorFlag3 ++;
                    getDomain("http://gateway.service.example:8088/zk5ei/domain/index");
                }
            }
            return;
        }else{
            getDomain("http://" + ip + ":8088/zk5ei/domain/index");
        }
    }



    /**
     * =========================================================引导===============================================================================
     * ============================================================================================================================================
     * ===================================================================================================================================
     */

    Runnable taskSplash = new Runnable() {
        @Override
        public void run() {
            // Same setup as taskGetDomain but with the banner stage's own list and counter, so the
            // two stages do not use up each other's domains.
            leftDomain4.clear();
            leftDomain4.addAll(Hawk.get("domains", Api.DOMAINLIST));
            errorFlag4 = 0;
            httpdns.clear();
            httpdns.addAll(Api.HTTPDNS_URL_list);
            getDnsSplash();
        }
    };


    private void getDnsSplash() {
        String ip = "";
        String curDomain = popDomain(leftDomain4);
        for(int i =0;i< httpdns.size();i++){
            ip = HttpDNS.getAddressByName(httpdns.get(i) + curDomain);
            if (AppUtils.isIP(ip)){
                // The chosen IP is saved as new_ip, which getDnsStatistics reads later as the host
                // for the report.
                Hawk.put("new_ip",ip);
                break;
            }
            if (i == httpdns.size() -1 ){
                String[] ips = AppUtils.parseHostGetIPAddress(curDomain);
                int index = (int) (Math.random() * (ips.length ));
                ip = ips[index];
            }
            if (!AppUtils.isIP(ip)){
                ip = "gateway.service.example";
            }
            // Written on every pass, so when no IP is found, new_ip ends up holding the fixed
            // gateway host name.
            Hawk.put("new_ip",ip);
        }
        // The retry rules match getDnsDomain, but the final fallback is the fixed banner endpoint
        // instead of the domain list.
        if(!AppUtils.isIP(ip)){
            if (leftDomain4.size() > 0){
                getDnsSplash();
            }else{
                if (errorFlag4 < 1){
                    errorFlag4 ++;
                    getSplash("http://gateway.service.example:8088/zk5ei/screen/index");
                }
            }
            return;
        }else{
            // The banner request goes to the resolved IP on port 8088.
            getSplash("http://" + ip + ":8088/zk5ei/screen/index");
        }
    }

    /**
     * =========================================================统计===============================================================================
     * ============================================================================================================================================
     * ===================================================================================================================================
     */
    Runnable taskStatistics = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread, started from isTodayFirstLogin.
            getDnsStatistics();
        }
    };


    private void getDnsStatistics() {
        // Reuses the host saved by getDnsSplash, with the fixed gateway host as the default when
        // none is saved.
        String curDomain = Hawk.get("new_ip","gateway.service.example");
        getStatisticsData("http://" + curDomain + ":8088/zk5ei/device/index");
    }


    /**
     * Takes the first element off the given list and returns it, or "" when the list is empty; the
     * caller's list loses that element.
     */
    protected String popDomain(ArrayList<String> dlist) {
        if (dlist.size() > 0) {
            String tmp = dlist.get(0);
            // remove(Object) drops the first equal element, which is the one just read from index
            // 0, so a duplicate later in the list stays.
            dlist.remove(tmp);
            return tmp;
        } else {
            return "";
        }

    }


}

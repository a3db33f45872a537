/*
 * Shows a splash screen while it picks a working backend and loads an ad-style launch image, then
 * moves on to the guide or main screen. Once storage and phone-state permissions are held, a
 * worker thread runs the domain chain (taskGetDomain, getDnsDomain, getDomain), which refreshes
 * the stored domain list. It then always hands off to the splash chain (taskSplash, getDnsSplash,
 * getSplash), which fetches the launch image. Each chain resolves its stored domains one at a time
 * through HttpDNS. If every domain fails, it tries one fixed fallback URL once. A successful
 * splash response starts a SPLASH_TIME countdown, after which nextPage runs automatically unless
 * the skip button runs it first.
 */
package com.lanbevik.humor;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.entity.GuideModel;
import com.lanbevik.common.network.Api;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.PreUtils;
import com.lanbevik.common.view.DialogLoding;
import com.lanbevik.common.widget.easypermissions.AfterPermissionGranted;
import com.lanbevik.common.widget.easypermissions.AppSettingsDialog;
import com.lanbevik.common.widget.easypermissions.EasyPermissions;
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

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final int RC_EXTERNAL_STORAGE_PERM = 124;//系统读写权限
    @BindView(R.id.splash_img)
    ImageView splashImg;
    @BindView(R.id.jump_bt)
    Button jumpBt;
    /**
     * Created on the main thread, so the delayed nextPage posted here runs on the UI thread;
     * onDestroy and the skip button clear it.
     */
    private Handler handler = new Handler();
    /**
     * Replaced with the parsed launch data on a successful splash response; until then its getters
     * supply the click-through URL check.
     */
    private GuideModel guideModels = new GuideModel();
    private Gson gson = new GsonBuilder().create();
    /**
     * Gson target types for the domain list array and the launch-screen object.
     */
    private Type domainType = new TypeToken<List<String>>() {
    }.getType();
    private Type guideType = new TypeToken<GuideModel>() {
    }.getType();
    /**
     * Stays false until a successful splash response, so the skip button does nothing while routes
     * are still being chosen.
     */
    private boolean touch_b = false;

    /**
     * Drives the skip button label only; navigation itself is done by the delayed runnable posted
     * in getSplash.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            jumpBt.setText("正在进入");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            jumpBt.setText("剩余 " + millisUntilFinished / 1000 + " 秒");
        }
    }

    private MyCountDownTimer myCountDownTimer;

    @OnClick({R.id.splash_img, R.id.jump_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.splash_img:
                if (guideModels != null && !TextUtils.isEmpty(guideModels.getBu_web_url()) && Pattern.matches("[a-zA-z]+://[^\\s]*", guideModels.getBu_web_url())) {
                    Uri weurl = Uri.parse(guideModels.getBu_web_url());
                    Intent intent = new Intent(Intent.ACTION_VIEW, weurl);
                    startActivity(intent);
                }
                break;
            case R.id.jump_bt:
                if (touch_b) {
                    // Removes the pending automatic nextPage so that skipping does not start the
                    // next screen a second time.
                    handler.removeCallbacksAndMessages(null);
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        nextPage();
                    } else {
                        EasyPermissions.requestPermissions(this, getString(R.string.request_phone_storage_permissions_tip),
                                RC_EXTERNAL_STORAGE_PERM, perms);
                    }
                }
                break;
        }
    }

    /**
     * Called directly from onCreate and onPermissionsDenied, and again by EasyPermissions once
     * every permission in perms is granted. Only with both permissions held does it start the
     * network chain on a worker thread.
     */
    @AfterPermissionGranted(RC_EXTERNAL_STORAGE_PERM)
    public void storageAndPhoneStateTask() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            new Thread(taskGetDomain).start();
        }else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_phone_storage_permissions_tip),
                    RC_EXTERNAL_STORAGE_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 使用EasyPermissions库，不需要自己判断授权结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 已授权
    }

    /**
     * When a permission is denied without "don't ask again", the request is simply repeated, so
     * the user is asked until they grant it or block it permanently.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 拒绝授权（勾选了不再提示时打开设置对话框）
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            storageAndPhoneStateTask();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从设置页面返回
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, getString(R.string.setting_back_to_activity_tip), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the automatic nextPage from firing after the activity is gone, and dismisses the
        // dialog so its window is not left attached.
        handler.removeCallbacksAndMessages(null);
        if (dialogLoding != null) {
            dialogLoding.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Relaxes the main-thread policy so that network and disk calls made on the UI thread,
        // such as the retries started from callbacks, raise no StrictMode violations.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setContentView(R.layout.activity_splash);
        // Runs before ButterKnife.bind and the dialog setup below, so the views and dialogLoding
        // must be ready before any network callback touches them.
        storageAndPhoneStateTask();
        ButterKnife.bind(this);
        dialogLoding = new DialogLoding(this);
        dialogLoding.show();
        dialogLoding.textData("正在选择最优路线,请等待...");
    }

    /**
     * Refills the candidate list from the stored domains, or Api.DOMAINLIST if none are stored,
     * and resets the fallback counter so that each run starts fresh.
     */
    Runnable taskGetDomain = new Runnable() {
        public void run() {
            leftDomain3.clear();
            leftDomain3.addAll((List<String>) Hawk.get("domain", Api.DOMAINLIST));
            errorFlag3 = 0;
            // 通过 httpDNS 把存储的域名解析成 ip 后访问
            getDnsDomain();
        }
    };

    /**
     * Same reset as taskGetDomain, but for the splash chain's own list and counter, so the two
     * chains never consume each other's candidates.
     */
    Runnable taskSplash = new Runnable() {
        public void run() {
            leftDomain1.clear();
            leftDomain1.addAll((List<String>) Hawk.get("domain", Api.DOMAINLIST));
            errorFlag1 = 0;
            // 通过 httpDNS 把存储的域名解析成 ip 后访问
            getDnsSplash();
        }
    };
    private DialogLoding dialogLoding;

    /**
     * The guide_showed flag picks GuideActivity for a first-time user and MainActivity otherwise;
     * finish() removes the splash from the back stack.
     */
    private void nextPage() {
        boolean userGuide = PreUtils.getBoolean(this, "guide_showed", false);
        if (!userGuide) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void getDomain(String okhttpUrl) {
        Log.d("url", okhttpUrl);
        String data = AesUtils.encrypt("");
        OkHttpUtils.post().addParams("data", data).getParams()
                .url(okhttpUrl).build()
                .connTimeOut(3000).readTimeOut(3000).writeTimeOut(3000)
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    // Each failed attempt moves to the next stored domain on a new thread. With
                    // none left, it makes one attempt at the fixed URL, and after that failure it
                    // gives up on refreshing and moves on to the splash chain.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (leftDomain3.size() > 0) {
                            new Thread(SplashActivity.this::getDnsDomain).start();
                        } else if (errorFlag3 < 1) {
                            errorFlag3++;
                            getDomain("http://backend.example:8089/api/Post/domain");
                        } else {
                            new Thread(taskSplash).start();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                List<String> domainList = gson.fromJson(data.toString().trim(), domainType);
                                List<String> domains = new ArrayList<>();
                                // 最后一个是上传域名，其余为接口域名
                                for (int i = 0; i < domainList.size(); i++) {
                                    if (i != domainList.size()-1){
                                        domains.add(domainList.get(i));
                                    }
                                }
                                // An empty server list leaves the stored values untouched.
                                if (!domainList.isEmpty()) {
                                    Hawk.put("domain", domains);
                                    Hawk.put("up_domain", domainList.get(domainList.size()-1));
                                }
                                // The splash chain starts whether or not the domain list was
                                // refreshed; only a JSON parse failure stops the flow here.
                                new Thread(taskSplash).start();
                            } else {
                                new Thread(taskSplash).start();
                                Toast.makeText(SplashActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getSplash(String okhttpUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The "type" value selects the kind of content the screen endpoint returns; it is sent
            // encrypted inside the data form field like the other requests.
            jsonObject.put("type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = AesUtils.encrypt(jsonObject.toString());
        OkHttpUtils.post().addParams("data", data).getParams()
                .url(okhttpUrl).build()
                .connTimeOut(3000).readTimeOut(3000).writeTimeOut(3000)
                .execute(new StringCallback() {
                    // Same retry order as getDomain's onError. After the fallback also fails it
                    // still leaves the splash, and it skips this if the activity was already
                    // destroyed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(leftDomain1.size()>0){
                            new Thread(SplashActivity.this::getDnsSplash).start();
                        }else if (errorFlag1 < 1) {
                            errorFlag1++;
                            getSplash("http://backend.example:8089/api/Post/screen");
                        } else if (!isDestroyed()) {
                            dialogLoding.dismiss();
                            nextPage();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The network reply can arrive after the user has left; the destroyed
                        // check keeps the code from touching the dialog or views.
                        if (isDestroyed()) {
                            return;
                        }
                        dialogLoding.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                guideModels = gson.fromJson(data.toString().trim(), guideType);
                                //是否当天第一次登陆
                                isTodayFirstLogin();
                                myCountDownTimer = new MyCountDownTimer(SPLASH_TIME, 1000);
                                //跳转计时器
                                myCountDownTimer.start();
                                touch_b = true;
                                // Automatic advance after SPLASH_TIME; the countdown shown on
                                // jumpBt runs for the same span.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        touch_b = true;
                                        nextPage();
                                        jumpBt.setText("正在进入");
                                    }
                                }, SPLASH_TIME);
                                if (guideModels != null) {
                                    //设置启动页图片
                                    GlideLoader.load(JokeApp.getApp(), guideModels.getBu_img_url())
                                            .apply(new RequestOptions().error(R.drawable.share_bg).placeholder(R.drawable.share_bg))
                                            .into(splashImg);
                                }
                            } else {
                                // On a non-zero code only a message is shown. The dialog is
                                // already gone, but no timer or nextPage is started and touch_b
                                // stays false.
                                Toast.makeText(SplashActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply still leaves the splash, unlike the same failure
                            // in getDomain.
                            nextPage();
                        }
                    }
                });
    }

    /**
     * 判断用户是否是当天第一次登陆
     */
    private void isTodayFirstLogin() {
        // The stored day in yyyy-MM-dd form is compared as a string, so the statistics call
        // happens when the stored day differs from today; a value never stored cannot match a
        // formatted date.
        final String lastTime = Hawk.get("LoginTime", "");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        final String todayTime = df.format(new Date());
        if (lastTime.equals(todayTime)) {
            Log.e("Time", lastTime);
            Hawk.put("LoginTime", todayTime);
        } else {
            //统计设备打开APP次数
            if ("".equals(Hawk.get("ip",""))) {
                getStatisticsData("http://backend.example:8089/api/Post/device");
            } else {
                getStatisticsData("http://" + Hawk.get("ip","") + ":8089/api/Post/device");
            }
            Log.e("date", lastTime);
            Log.e("todayDate", todayTime);
            Hawk.put("LoginTime", todayTime);
        }
    }

    /**
     * Sends the Android ID once a day as an encrypted device field. Failures and non-zero codes
     * only show a toast and never affect navigation.
     */
    public void getStatisticsData(String okhttpUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", JokeApp.getAndroidID(getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = AesUtils.encrypt(jsonObject.toString());
        OkHttpUtils.post().addParams("data", data).getParams()
                .url(okhttpUrl).build().execute(new StringCallback() {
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
                Toast.makeText(SplashActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                    int code = jsonObject.getInt("code");
                    if (code != 0) {
                        Toast.makeText(SplashActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves the next candidate through HttpDNS and, when it succeeds, calls the domain endpoint
     * by IP. If resolution returns an empty IP, it recurses onto the next candidate. With no
     * candidates left, it tries the fixed URL once, and if that chance is already used, the chain
     * stops here with no request sent.
     */
    private void getDnsDomain() {
        String curDomain = popDomain(leftDomain3);
        String ip = HttpDNS.getAddressByName(curDomain);
        if ("".equals(ip)) {
            if (leftDomain3.size() > 0) {
                getDnsDomain();
            } else if (errorFlag3 < 1) {
                errorFlag3++;
                getDomain("http://backend.example:8089/api/Post/domain");
            }
        } else {
            getDomain("http://" + ip + ":8089/api/Post/domain");
        }
    }

    private void getDnsSplash() {
        String curDomain = popDomain(leftDomain1);
        String ip = HttpDNS.getAddressByName(curDomain);
        // The upload IP is resolved again on each attempt, from up_domain or a default host, and
        // stored for other screens to use.
        Hawk.put("up_ip", HttpDNS.getAddressByName(Hawk.get("up_domain", "upload.example")));
        // The IP is stored before it is checked, so a failed resolution overwrites any earlier
        // value with an empty string.
        Hawk.put("ip", ip);
        if ("".equals(ip)) {
            if (leftDomain1.size() > 0) {
                getDnsSplash();
            } else if (errorFlag1 < 1) {
                errorFlag1++;
                getSplash("http://backend.example:8089/api/Post/screen");
            }
        } else {
            getSplash("http://" + ip + ":8089/api/Post/screen");
        }
    }

    /**
     * Candidate domains still untried, consumed from the front by popDomain: leftDomain1 for the
     * splash chain and leftDomain3 for the domain chain.
     */
    protected ArrayList<String> leftDomain1 = new ArrayList<String>();
    protected ArrayList<String> leftDomain3 = new ArrayList<String>();

    /**
     * Takes and removes the first entry, e.g. [a, b] returns a and leaves [b]; an empty list
     * returns "" and is left unchanged.
     */
    protected String popDomain(ArrayList<String> dlist) {
        String tmp = "";
        if (dlist.size() > 0) {
            tmp = dlist.get(0);
            dlist.remove(tmp);
            return tmp;
        }
        return tmp;
    }

    /**
     * Count fixed-URL fallbacks per chain; a check of < 1 allows exactly one before giving up.
     */
    protected int errorFlag1 = 0;
    protected int errorFlag3 = 0;
    /**
     * Milliseconds for both the countdown and the automatic advance.
     */
    public static final int SPLASH_TIME=5000;
}

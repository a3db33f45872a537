/*
 * Settings screen. It shows the cache size and version name and handles taps for changing the
 * password, checking for an update, clearing the cache, going back and logging out. Clearing the
 * cache and logging out each go through a confirm dialog. A version check runs taskVersion on a
 * new thread; it builds the server URL and hands it to UpdateAppManager, whose parseJson maps the
 * server's data object into an UpdateAppBean. noNewApp then uses the versionParseFailed flag to
 * report either a parse failure or no new version.
 */
package com.lanrotix.humor.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.UpdateInfo;
import com.lanrotix.humor.uitls.UpdateAppHttpUtil;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.LocalUtil;
import com.lanbevik.library.utils.ToastUtils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.update_psw_ll)
    LinearLayout updatePswLl;
    @BindView(R.id.version_ll)
    LinearLayout versionLl;
    @BindView(R.id.cache_ll)
    LinearLayout cacheLl;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    private UpdateInfo updateModel;
    private Gson gson = new GsonBuilder().create();
    /**
     * Set by parseJson when the response cannot be parsed, then read and reset by noNewApp, so the
     * parse failure reaches the message shown. It is volatile so a write on one thread is visible
     * on another.
     */
    private volatile boolean versionParseFailed;
    /**
     * Constructed with this during field initialization, before onCreate runs.
     */
    LocalUtil localUtil = new LocalUtil(this);


    @Override
    protected int layout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        headTitle.setText("设置");
        // Shows the cache size; it is recalculated after clearing.
        cacheTv.setText(localUtil.getCacheSize());//显示缓存文件大小
        versionTv.setText(AppTool.getAppVersionName(this));//显示版本名称
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);

    }


    @OnClick({R.id.update_psw_ll, R.id.version_ll, R.id.cache_ll, R.id.btn_pre, R.id.logout_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_psw_ll:
                toLogin(UpdatePswActivity.class);
                break;
            case R.id.version_ll:
                // The version check starts on a new thread; the runnable calls checkVersion with
                // the built URL.
                new Thread(taskVersion).start();
                break;
            case R.id.cache_ll:
                new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要清除缓存吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The cache is cleared first and the size read again, so the label
                                // shows the size after clearing.
                                localUtil.clearAppCache();
                                cacheTv.setText(localUtil.getCacheSize());
                                Toast.makeText(SettingActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.btn_pre:
                finish();
                break;
            case R.id.logout_tv:
                new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要退出登录吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored user is deleted before LOGIN_OUT is posted, so a
                                // subscriber that reads Hawk on the event finds no user.
                                Hawk.delete("user");
                                EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_OUT));
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    /**
     * 获取新版本信息
     */
    Runnable taskVersion = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip", "server.example");
            // Uses the same Hawk host key and port as the other requests here, with the
            // version/index endpoint.
            String THEME_URL = "http://" + curDomain + ":8088/zk5ei/version/index";//获取最新版本信息
            checkVersion(THEME_URL);

        }
    };

    private void checkVersion(String path) {
        Map<String, String> params = new HashMap<>();
        // Sent as a POST parameter, since setPost(true) is set below.
        params.put("type", "1");
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(this)
                //必须设置，实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl(path)
                .setPost(true)
                .setParams(params)
                //以下设置，都是可选
                .setTopPic(R.drawable.top_8)
                .setThemeColor(getResources().getColor(R.color.colorAccent))
                .setTargetPath(getExternalCacheDir() != null ? getExternalCacheDir().getAbsolutePath() : getCacheDir().getAbsolutePath())
                //不显示通知栏进度条
                .dismissNotificationProgress()
                .build()
                //检测是否有新版本
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The bean is returned even when parsing fails, with only the fields set
                        // so far and versionParseFailed raised.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            //此处解析自定义协议，具体看自己的协议
                            Gson gson = new GsonBuilder().create();
                            Type versionType = new TypeToken<UpdateInfo>() {
                            }.getType();
                            UpdateInfo updateInfo = gson.fromJson(dataObject.toString(), versionType);
                            updateAppBean
                                    //（必须）是否更新Yes,No
                                    .setUpdate(JokeApp.getAppVersionCode(JokeApp.getApp()) < updateInfo.code ? "Yes" : "No")
                                    //（必须）新版本号，
                                    .setNewVersion(updateInfo.code_name)
                                    //（必须）下载地址
                                    .setApkFileUrl(updateInfo.down_url)
                                    //（必须）更新内容
                                    .setUpdateLog(updateInfo.describe)
                                    //是否强制更新，可以不设置
                                    .setConstraint(updateInfo.status.equals("3"))
                                    //设置md5，可以不设置
                                    .setNewMd5(jsonObject.optString("new_md51"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            versionParseFailed = true;
                        }
                        return updateAppBean;
                    }

                    /** 网络请求之前
                     * 实现请求之前的方法，可以显示对话框，
                     * 在调用此方法之后会继续调用其他方法如需要解析JSON等
                     */
                    @Override
                    public void onBefore() {
                    }

                    /** 网路请求之后
                     * 实现网络请求之后的方法，可以关闭对话框
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {
                        // The flag picks between "failed to get version info" and "no new
                        // version", then is reset so the next check starts clear.
                        ToastUtils.showToast(SettingActivity.this, versionParseFailed ? "获取版本信息失败" : "没有新版本");
                        versionParseFailed = false;
                    }
                });

    }

    //安装包更新被取消时的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled result with request code 99 shows the cancel toast; every other result
        // is ignored.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 99) {
                // 取消安装包的更新
                Toast.makeText(this, "用户取消了安装包的更新", Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Settings screen: it shows cache size and app version, toggles the letter setting, clears cache,
 * signs out, opens the about page and checks for updates. initView fills the views and wires the
 * letter switch, and clicks arrive through onClick, which dispatches on view id. The version check
 * builds its own encrypted POST outside JokeClient and compares the server's version code with the
 * installed one. onPushSwitchChanged and pushOperate keep the push preference, the push service
 * and the server in step.
 */
package com.lanbevik.mvp.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.FlavorsDoSomething;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.update.UpdateAgent;
import com.lanbevik.common.update.UpdateInfo;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.IsMessageUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.utils.SwitchTools;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.humor.WebActivity;
import com.lanbevik.library.dialog.view.CircleDialog;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.LocalUtil;
import com.lanbevik.library.utils.ToastWrapper;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivity {

    @BindView(R.id.open_push)
    Switch openPush;

    @BindView(R.id.message_cleanTv)
    TextView messageCleanTv;

    @BindView(R.id.set_versionName)
    TextView setVersionName;

    @BindView(R.id.lyt_push_open)
    RelativeLayout mLytPush;

    @BindView(R.id.open_letter)
    Switch openLetter;

    /**
     * Reads and clears the app cache whose size is shown in messageCleanTv.
     */
    LocalUtil localUtil = new LocalUtil(this);

    private String appVersionName;

    @Override
    protected int layout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        // The push row is hidden, so the push switch is not shown on this screen.
        mLytPush.setVisibility(View.GONE);

        messageCleanTv.setText(localUtil.getCacheSize());

        // The switch is set from the stored preference before the listener is attached, so this
        // initial setChecked does not fire the listener or call IsMessageUtils.
        boolean isLetter = SwitchTools.isOpenLetter(this);
        if (isLetter) {
            openLetter.setChecked(true);
        } else {
            openLetter.setChecked(false);
        }
        openLetter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The new value is stored locally first, then reported through IsMessageUtils with 1
            // for on and 2 for off.
            SwitchTools.setChangeOpenLetter(this, isChecked);
            if (isChecked) {
                //开启
                IsMessageUtils.isMessage(1, true);
            } else {
                //关闭
                IsMessageUtils.isMessage(2, true);
            }
        });

        //版本号
        appVersionName = AppTool.getAppVersionName(getApplicationContext());
        setVersionName.setText(appVersionName);
    }

    private int is_push = 1;//1开启 2关闭

    private void onPushSwitchChanged(CompoundButton buttonView, boolean
            isChecked) {
        // The local preference, the push service and the server are updated in that order; the
        // server call is sent after start or stop in both branches.
        SwitchTools.setChangeOpenMode(this, isChecked);
        if (isChecked) {
            is_push = 1;
            FlavorsDoSomething.startPush(getApplicationContext());
            //开启
            pushOperate(is_push);
        } else {
            is_push = 2;
            FlavorsDoSomething.stopPush(getApplicationContext());
            pushOperate(is_push);
        }
    }

    /**
     * Sends the push setting with the cached channel id and user id; only the response is handled
     * here, and it toasts the server's message.
     */
    private void pushOperate(int is_push) {
        String pushJson = new SimpleRequest()
                .add("channel_id", CacheUserUtils.getChannelId())
                .add("is_push", is_push)    //1 开启推送 2 关闭
                .add("channel_type", 1)
                .add("user_id", CacheUserUtils.getId())
                .json();
        JokeClient.getInstance().postAsync("/api/Auth/PushSetUP", pushJson, new
                UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult result) {
                        ToastWrapper.show(result.getMessage());
                    }
                });
    }

    @OnClick({R.id.set_goBack, R.id.set_versionRelative, R.id.lyt_about
            , R.id.message_cleanRelative, R.id.account_signOut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_goBack:
                onBackPressed();
                break;
            case R.id.set_versionRelative:
                //检查版本
                checkVersion();
                break;
            case R.id.lyt_about:
                Bundle bundle = new Bundle();
                bundle.putString("title", "关于我们");
                bundle.putString("url", "https://app.example/api/index/about.html");
                toActivity(WebActivity.class, bundle);
                break;
            case R.id.message_cleanRelative:
                //清理缓存
                localUtil.clearAppCache();
                // The size is read again after clearing so the label shows what remains.
                messageCleanTv.setText(localUtil.getCacheSize());
                break;
            case R.id.account_signOut:
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("退出登录")
                        .setText("您确定要退出系统吗?")
                        .setWidth(0.8f)
                        .setNegative("取消", null)
                        .setPositive("确定", v -> {
                            // Local user data is cleared before the RongIM logout, then the screen
                            // closes; the dialog can be left only through its two buttons, and the
                            // negative one has no action.
                            CacheUserUtils.logout();
                            RongIM.getInstance().logout();
                            finish();
                        }).show();

                break;
            default:
                break;
        }
    }

    private UpdateInfo updateModel;
    private Gson gson = new GsonBuilder().create();

    private void checkVersion() {
        // The host comes from the Hawk key "ip" with a default host as fallback, always on port
        // 8089.
        String url = "http://" + Hawk.get("ip", "cache.example") + ":8089/api/Auth/version";
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is one form field "data" holding the AesUtils-encrypted JSON with type "1"; the
        // response is decrypted before parsing.
        String data = AesUtils.encrypt(jsonObject.toString());
        OkHttpUtils.post().addParams("data", data).getParams().url(url).build().execute
                (new StringCallback() {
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
                        // Network errors log the exception and show a long failure toast using the
                        // application context.
                        Log.d("Exception", e.toString());
                        Toast.makeText(JokeApp.getApp(), "检查更新失败", Toast
                                .LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        /**
                         * 网络请求结果进行解析
                         */
                        Type updateType = new TypeToken<UpdateInfo>() {
                        }.getType();
                        try {
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            Log.d("jsonObject", jsonObject.toString());
                            // Only code 1 is handled; for any other code nothing is shown.
                            if (jsonObject.getInt("code") == 1) {
                                JSONObject json = jsonObject.getJSONObject("data");
                                updateModel = gson.fromJson(json.toString().trim(), updateType);

                                // An update is offered only when the server code is strictly
                                // greater than the installed version code, e.g. server 12 against
                                // installed 12 shows the up-to-date toast.
                                if (updateModel.getCode() > JokeApp.getAppVersionCode(JokeApp.getApp())) {
                                    //有版本更新
                                    new UpdateAgent(SetActivity.this, updateModel, true, false,
                                            888, true, false).check();

                                } else {
                                    Toast.makeText(JokeApp.getApp(), "当前版本已经是最新的", Toast
                                            .LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            // Decrypted text that is not valid JSON, or lacks "code" or "data",
                            // ends here and shows the failure toast.
                            e.printStackTrace();
                            Toast.makeText(JokeApp.getApp(), "检查更新失败", Toast
                                    .LENGTH_LONG).show();
                        }
                    }
                });
    }
}

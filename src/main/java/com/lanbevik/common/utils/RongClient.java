/*
 * Signs the current user into RongIM chat in one login() call. First it registers a listener that
 * reacts to being kicked offline and a provider that resolves user profiles. It then asks the
 * RongCloud server for a token, sending a signed request. When that reply has code 200, it
 * connects with the token, publishes the current user's name and avatar to the chat SDK, and
 * registers the private conversation template. The name and avatar come from CacheUserUtils, with
 * fallbacks when they are empty.
 */
package com.lanbevik.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanbevik.common.entity.PersonalBean;
import com.lanbevik.common.entity.RongBean;
import com.lanbevik.common.event.MessageEvent;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.Logger;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.mvp.activitys.ToLoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class RongClient {
    /**
     * Used as the avatar whenever the cached or fetched avatar is empty, and as the portrait in
     * the placeholder profile the provider returns at once.
     */
    public static final String default_avatar = "https://avatars.example/images/avatar/default.png";

    public static void login() {
        // 设置连接状态监听
        RongIM.setConnectionStatusListener(connectionStatus -> {
            Logger.e(connectionStatus);
            // Only KICKED_OFFLINE_BY_OTHER_CLIENT is acted on, and every other status is just
            // logged.
            switch (connectionStatus) {
                case KICKED_OFFLINE_BY_OTHER_CLIENT:
                    CacheUserUtils.logout();
                    RongIM.getInstance().logout();
                    ToastWrapper.show("该账号在别处登陆");
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an activity.
                    Intent intent = new Intent(JokeApp.getApp(), ToLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("logout", "退出登录");
                    intent.putExtras(bundle);
                    JokeApp.getApp().startActivity(intent);
                    break;
            }

        });


        //融云根据userId查找User
        RongIM.setUserInfoProvider((id) -> {
            // The provider must return at once, so it starts a profile fetch for the visited id
            // and returns a placeholder, and the fetch later overwrites that placeholder through
            // refreshUserInfoCache.
            String json = new SimpleRequest()
                    .add("user_id", CacheUserUtils.getId())
                    .add("visit_id", id)
                    .json();
            JokeClient.getInstance().postAsync("/api/User/index", json, new UICallBack<PersonalBean>() {
                @Override
                public void onResponse(@NonNull PersonalBean rongUserInfo) {
                    PersonalBean.User userInfo = rongUserInfo.getData();
                    if (userInfo == null) {
                        return;
                    }
                    String user_img = userInfo.getAvatar();
                    if (TextUtils.isEmpty(user_img)) {
                        user_img = default_avatar;
                    }
                    String nickname = userInfo.getNickname();
                    if (TextUtils.isEmpty(nickname)) {
                        // When the nickname is empty, a user with id 42 is shown as "用户42".
                        nickname = "用户" + userInfo.getId();
                    }
                    RongIM.getInstance().refreshUserInfoCache(
                            new UserInfo("" + userInfo.getId(),
                                    nickname,
                                    Uri.parse(user_img)));
                }
            });
            return new UserInfo(id, "a", Uri.parse(default_avatar));
        }, true);

        String image = CacheUserUtils.getAvatar();
        final String headImage;
        if (TextUtils.isEmpty(image)) {
            headImage = default_avatar;
        } else {
            headImage = image;
            Log.d("user_img", image);
        }
        final String name;
        if (TextUtils.isEmpty(CacheUserUtils.getNickname())) {
            name = "匿名";
        } else {
            name = CacheUserUtils.getNickname();
        }

        // The signature fields follow RongCloud's server API scheme: the timestamp is in seconds,
        // and the signature is the SHA1 hex of the secret followed by the nonce and the timestamp.
        final String userIdStr = String.valueOf(CacheUserUtils.getId());
        final String appKey = HumorConst.getRongAppKeyEmail();
        final String appSecret = HumorConst.getRongAppSecretEmail();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // String.valueOf of a double keeps the decimal part, so a draw of 483920 becomes the nonce
        // "483920.0", and the same string goes into both the signature and the header.
        String nonce = String.valueOf(Math.floor(Math.random() * 1000000));
        String signature = sha1(appSecret + nonce + timestamp);

        FormBody formBody = new FormBody
                .Builder()
                .add("userId", userIdStr)
                .add("name", name)
                .add("portraitUri", headImage)
                .build();
        Request request = new Request.Builder()
                .url("https://api.cn.ronghub.com/user/getToken.json")
                .post(formBody)
                .addHeader("App-Key", appKey)
                .addHeader("Timestamp", timestamp)
                .addHeader("Nonce", nonce)
                .addHeader("Signature", signature)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .build();
        // A new OkHttpClient is built for each login, and enqueue runs the request without
        // blocking the caller.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.e("出错");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    AppTool.post(() -> {
                        ToastWrapper.show("服务器响应失败");
                    });
                } else {
                    // string() drains the body, so it can be read only once.
                    String tokenJson = responseBody.string();
                    Logger.e("tokenJson====" + response.code());
                    if (TextUtils.isEmpty(tokenJson)) {
                        AppTool.post(() -> {
                            ToastWrapper.show("服务器响应失败");
                        });
                    } else {
                        RongBean bean = new Gson().fromJson(tokenJson, RongBean.class);
                        if (bean == null) {
                            return;
                        }
                        // OkHttp calls onResponse on its own worker thread, so the toasts and
                        // RongIM work go through AppTool.post instead of running on that thread.
                        AppTool.post(() -> {
                            //code==200
                            if (bean.getCode() == 200) {
                                // connect is asynchronous, so the user info below is set before
                                // the connection result arrives.
                                connect(bean.getToken());
                                String userNickName = name;
                                if (TextUtils.isEmpty(name)) {
                                    userNickName = "用户" + CacheUserUtils.getId();
                                }
                                RongIM.getInstance().refreshUserInfoCache(
                                        new UserInfo(userIdStr,
                                                userNickName,
                                                Uri.parse(headImage)));

                                RongIM.getInstance().setCurrentUserInfo(
                                        new UserInfo(userIdStr,
                                                userNickName,
                                                Uri.parse(headImage)));
                                RongIM
                                        .getInstance()
                                        .registerConversationTemplate(new MainActivity.MyPrivateConversationProvider());
                            }

                        });
                    }


                }
            }
        });
    }

    /**
     * Renders the SHA1 digest as lowercase hex, two characters per byte, giving 40 characters. A
     * byte of -1 becomes 255 and then "ff", while a byte of 10 is below 16, so it gets a leading
     * zero and becomes "0a".
     */
    private static String sha1(String data) {
        StringBuilder buf = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(data.getBytes());
            byte[] bits = md.digest();
            for (int i = 0; i < bits.length; i++) {
                int a = bits[i];
                if (a < 0) {
                    a += 256;
                }
                if (a < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(a));
            }
        } catch (Exception e) {
        }
        return buf.toString();
    }

    /**
     * Connects only when the current process name equals the package name, so the connection is
     * made from the main app process. On success it logs the total unread count and posts a
     * MSG_NUM MessageEvent on the default EventBus.
     */
    private static void connect(String token) {
        // 判断如果App进程和当前的连接进程同名

        if (JokeApp.getApp().getApplicationInfo().packageName.equals(JokeApp.getCurProcessName(JokeApp.getApp().getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                    Logger.d("什么都没有");

                }

                @Override
                public void onSuccess(String userid) {
                    Logger.d("--onSuccess" + userid);
                    Log.d("user_msg", RongIM.getInstance().getTotalUnreadCount() + "");
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MSG_NUM));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.e("失败   " + errorCode.toString());

                }
            });
        }

    }
}

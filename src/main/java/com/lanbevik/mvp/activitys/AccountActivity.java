/*
 * Shows and edits the signed-in user's profile. initView fills the nickname, sex, signature, a
 * masked phone number and the avatar from the launching bundle. onClick opens dialogs whose
 * results update the screen at once and go to changInfo as a single key/value pair. Picking an
 * avatar stores its path in upload_urlImg, previews the file, then avatarUpload posts an encrypted
 * user id with the file, falling back to the cached avatar on any failure. A successful avatar
 * upload and a non-zero change_person response both refresh the RongIM user info cache.
 */
package com.lanbevik.mvp.activitys;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hy.picker.PhotoPicker;
import com.hy.picker.PictureSelectorActivity;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.PersonalBean;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.view.DialogLoding;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.dialog.callback.ConfigButton;
import com.lanbevik.library.dialog.callback.ConfigDialog;
import com.lanbevik.library.dialog.callback.params.ButtonParams;
import com.lanbevik.library.dialog.callback.params.DialogParams;
import com.lanbevik.library.dialog.view.CircleDialog;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.account_img)
    CircleImageView accountImg;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.account_sex)
    TextView accountSex;
    @BindView(R.id.account_phone)
    TextView accountPhone;
    @BindView(R.id.account_signatur)
    TextView accountSignatur;

    /**
     * Created in initView. It is shown when an avatar upload starts and dismissed in both the
     * error and the response callbacks, so initView must run before any upload.
     */
    private DialogLoding dialogLoding;

    @Override
    protected int layout() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        Bundle bundle = getBundle();
        String avatar = bundle.getString("avatar");
        String nickname = bundle.getString("nickname");
        // The sex code 1 shows 男 and 2 shows 女. Any other value leaves the label untouched. The
        // picker in onClick saves with the same coding.
        int sex = bundle.getInt("sex");
        String signature = bundle.getString("signature");
        String mobile = bundle.getString("mobile");
        dialogLoding = new DialogLoding(this);
        accountName.setText(nickname);
        if (1 == sex) {
            accountSex.setText("男");
        } else if (2 == sex) {
            accountSex.setText("女");
        }
        accountSignatur.setText(signature);
        // Only numbers longer than six characters are shown, with indices 3 to 7 replaced. For
        // example, 13812345678 becomes 138*****678, and a seven-character number has indices 3 to
        // 6 masked.
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mobile.length(); i++) {
                char c = mobile.charAt(i);
                if (i >= 3 && i <= 7) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            accountPhone.setText(sb.toString());
        }
        // The same default round head image covers both the loading time and a failed or missing
        // avatar.
        GlideLoader.load(getApplicationContext(), avatar).apply(new RequestOptions().placeholder(R.mipmap.default_round_head).error(R.mipmap.default_round_head))
                .into(accountImg);

    }

    @OnClick({R.id.iv_back, R.id.account_nameRlt, R.id.account_img, R.id.account_sexRlt, R.id.account_uermodifyPass, R.id.account_signatur, R.id.account_signaturRlt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_nameRlt:
                AccountActivity activity = this;
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(true)
                        .setTitle("修改用户名")
                        .setInputHint("请在此输入")
                        .setWidth(0.8f)
                        .setNegative("取消", null)
                        .setPositiveInput("确定", (text, v) -> {
                            // Accepts 2 to 5 characters that isName also matches. Otherwise only a
                            // toast is shown and nothing is sent.
                            if (text.length() > 5 || text.length() < 2 || !activity.isName(text)) {
                                Toast.makeText(activity, "昵称只能由为2-5位数的汉字组成！", Toast.LENGTH_LONG).show();
                            } else {
                                // The label changes before the server replies. changInfo never
                                // restores it, so a rejected change stays on screen until the
                                // activity is reopened.
                                activity.accountName.setText(text);
                                activity.changInfo("nickname", text);
                            }
                        })
                        .show();

                break;
            case R.id.account_img:
                addPhoto();
                break;
            case R.id.account_sexRlt:
                String[] items = new String[]{"男", "女"};
                AccountActivity activity2 = this;
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(true)
                        .configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {
                                params.animStyle = R.style.dialogWindowAnim;
                            }
                        })
                        .setTitle("请选择性别")
                        .setTitleColor(Color.DKGRAY)
                        .setItems(items, (parent, view1, position, id) -> {
                            // Position 0 is sent as "1" and position 1 as "2", which matches the
                            // codes read in initView.
                            activity2.accountSex.setText(items[position]);
                            activity2.changInfo("sex", String.valueOf(position + 1));
                        })
                        .setNegative("取消", null)
                        .configNegative(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                            }
                        })
                        .show();

                break;
            case R.id.account_uermodifyPass:
                toActivity(ModifyPwdActivity.class);
                break;
            case R.id.account_signaturRlt:
                AccountActivity activity3 = this;
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(true)
                        .setTitle("修改个性签名")
                        .setInputHint("请在此输入")
                        .setWidth(0.8f)
                        .setNegative("取消", null)
                        .setPositiveInput("确定", (text, v) -> {
                            // Reads the cached user_data object from Hawk. Signature edits are
                            // only applied and sent when its promotion level is 2 or more.
                            int mu_promotion_lv = ((PersonalBean.User) Hawk.get("user_data")).getMu_promotion_lv();
                            if (mu_promotion_lv >= 2) {
                                activity3.accountSignatur.setText(text);
                                activity3.changInfo("signature", text);
                            } else {
                                Toast.makeText(activity3, "只有推广等级达到2以上的人，才可以修改个性签名哦！", Toast.LENGTH_LONG).show();
                            }
                        })
                        .show();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 选择图片
     */
    String upload_urlImg;

    /**
     * Allows exactly one non-GIF image. The callback takes the first picked item, previews it from
     * the local file and starts the upload immediately.
     */
    private void addPhoto() {
        AccountActivity activity = this;
        new PhotoPicker()
                .gif(false)
                .max(1)
                .start(picItems -> {
                    PictureSelectorActivity.PicItem item = picItems.get(0);
                    activity.upload_urlImg = item.getUri();
                    Glide.with(activity).load(new File(item.getUri())).thumbnail(0.6f).into(activity.accountImg);
                    activity.avatarUpload();
                });
    }

    //图片上传结果
    private void avatarUpload() {
        dialogLoding.show();
        String url;
        // An empty or missing up_ip setting uses the fixed upload host. Otherwise the stored
        // address is used with the same port and path.
        if ("".equals(Hawk.get("up_ip", ""))) {
            url = "http://up.upload.example:8089/api/Post/avatar";
        } else {
            url = "http://" + Hawk.get("up_ip", "") + ":8089/api/Post/avatar";
        }
        File imgFile = new File(upload_urlImg);
        Map<String, String> headers = new HashMap<>();
        headers.put("content", "text/html; charset=utf-8");
        headers.put("enctype", "multipart/form-data");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", CacheUserUtils.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the user id travels as the AES-encrypted data parameter. The image goes as the
        // avatar file part.
        String data = AesUtils.encrypt(jsonObject.toString());
        Log.d("url====", url);
        OkHttpUtils.post()
                .addParams("data", data)
                .addFile("avatar", UUID.randomUUID().toString() + upload_urlImg.substring(upload_urlImg.lastIndexOf(".")), imgFile)
                .headers(headers)
                .getParams()
                .url(url)
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialogLoding.dismiss();
                        // A network failure puts the previously cached avatar back in place of the
                        // preview.
                        Glide.with(AccountActivity.this).load(CacheUserUtils.getAvatar()).thumbnail(0.6f).into(accountImg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialogLoding.dismiss();
                        try {
                            // The response body is encrypted like the request and must be
                            // decrypted before its code is read.
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // The call only checks that a data object exists. If it is
                                // missing, the JSONException path restores the old avatar and
                                // reports failure.
                                jsonObject.getJSONObject("data");

                                String nickname = CacheUserUtils.getNickname();
                                // The RongIM cache gets the local file path as the portrait URI,
                                // keeping the cached nickname.
                                UserInfo userInfo = new UserInfo("" + CacheUserUtils.getId(), nickname, Uri.parse(upload_urlImg));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                ToastWrapper.show("上传成功,请等待审核");
                            } else {
                                // A non-zero code restores the cached avatar and shows the
                                // server's message.
                                Glide.with(AccountActivity.this).load(CacheUserUtils.getAvatar()).thumbnail(0.6f).into(accountImg);
                                String message = jsonObject.getString("message");
                                Toast.makeText(JokeApp.getApp(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Glide.with(AccountActivity.this).load(CacheUserUtils.getAvatar()).thumbnail(0.6f).into(accountImg);
                            ToastWrapper.show("头像上传失败");
                        }
                    }
                });
    }

    /**
     * Sends the user id plus one changed field to change_person, as built by SimpleRequest.
     * Callers pass keys such as nickname, sex or signature, with values already shown on screen.
     */
    private void changInfo(String key, String value) {
        String accountJson = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add(key, value)
                .json();
        JokeClient.getInstance()
                .postAsync("/api/User/change_person", accountJson, new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult simpleResult) {
                        String message = simpleResult.getMessage();
                        // Code 0 only shows the server message. The RongIM refresh happens in the
                        // other branch.
                        if (simpleResult.getCode() == 0) {
                            ToastWrapper.show(message);
                        } else {
                            //修改融云用户
                            String avatar = CacheUserUtils.getAvatar();
                            if (TextUtils.isEmpty(avatar)) {
                                // When no cached avatar exists, a default image URL is given to
                                // RongIM instead.
                                avatar = "https://static.example/images/avatar/default.png";
                            }
                            // Uses the name currently displayed, which already holds any
                            // just-entered nickname, rather than the cached one.
                            UserInfo userInfo = new UserInfo("" + CacheUserUtils.getId(), accountName.getText().toString(), Uri.parse(avatar));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            ToastWrapper.show(message);
                        }
                    }
                })
        ;
    }

    /**
     * 正则表达式：验证昵称
     */
    public boolean isName(String name) {
        String regex = "^[\u4e00-\u9fa5]{2,5}+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(name);
        return match.matches();
    }

    public boolean HasDigit(String content) {
        boolean flag = false;
        // Returns true when at least one digit appears anywhere, so "ab1" gives true and "abc"
        // gives false.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches())
            flag = true;
        return flag;
    }

    public static boolean isNumeric(String str) {
        // The star lets the empty string match, so isNumeric("") returns true. "12a" returns
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}

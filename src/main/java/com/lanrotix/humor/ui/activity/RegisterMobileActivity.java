/*
 * Drives a mobile-number sign-up screen: initView gates the submit button on four required fields
 * and restores the password-visibility preference from Hawk, while onViewClicked dispatches taps
 * by view id. Requesting a code starts a 60-second countdown on codeTv and runs taskSmsCode on a
 * new thread; submitting checks password length and nickname, then runs taskRegist. Both tasks
 * read the server host from Hawk key "new_ip", put the field texts into a JSON object and post it
 * as the "data" form parameter with OkHttpUtils. A 200 registration response is parsed into a
 * UserModel, cached under "user", announced with a LoginEvent and followed by a switch to
 * MainActivity.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.MainActivity;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.CommonUtils;
import com.lanrotix.humor.uitls.StatusBarUtil2;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.CountTimerUtil;

import java.lang.reflect.Type;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterMobileActivity extends BaseActivity {
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.psw_et)
    EditText pswEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.yaoqing_et)
    EditText yaoqingEt;
    @BindView(R.id.regist_tv)
    TextView registTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.regist_psw_img)
    ImageView registPswImg;
    /**
     * Request code passed to startActivityForResult for the area picker and matched again in
     * onActivityResult, so both sides always read this one value.
     */
    public static int  AREA_CODE = 1033;

    /**
     * Gson and the reflected UserModel type below turn the "data" object of a successful
     * registration response into the model cached in Hawk.
     */
    private Gson gson = new GsonBuilder().create();
    private Type userType = new TypeToken<UserModel>() {
    }.getType();
    /**
     * Created in initView, started on each code request and cancelled in onDestroy.
     */
    CountTimerUtil countTimerUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // 60000 ms in total with a tick every 1000 ms, so the code button counts down for 60
        // seconds.
        countTimerUtil = new CountTimerUtil(60000L, (long) 1000, codeTv);
        // Starts disabled; the watcher enables it only when phone, password, code and nickname are
        // all non-blank after trimming. The invite code is never checked, so it stays optional.
        registTv.setEnabled(false);
        TextWatcher textWatcher = new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks all four fields after every edit in any of them, so clearing one
                // disables the button again; e.g. phone, password and nickname filled but code "
                // " keeps it disabled with the gray background.
                if (!phoneEt.getText().toString().trim().equals("") &&
                        !pswEt.getText().toString().trim().equals("") &&
                        !codeEt.getText().toString().trim().equals("") &&
                        !nameEt.getText().toString().trim().equals("")) {
                    registTv.setEnabled(true);
                    registTv.setBackground(getResources().getDrawable(R.drawable.yellow_yuan_a_bg));
                } else {
                    registTv.setEnabled(false);
                    registTv.setBackground (getResources().getDrawable(R.drawable.gray_oval_bg));
                }

            }
        };


        // One watcher instance is shared by the four required fields; yaoqingEt gets none, so
        // editing it never changes the button state.
        phoneEt.addTextChangedListener(textWatcher);
        pswEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);
        nameEt.addTextChangedListener(textWatcher);


        StatusBarUtil2.setGradientColor(this, mToolbar);

        // Defaults to true when nothing is stored, so on first launch the password shows as plain
        // text and the toggle image is selected.
        boolean isSelcet = Hawk.get("pwsw_img", true);
        if (isSelcet){
            registPswImg.setSelected(true);
            pswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            registPswImg.setSelected(false);
            pswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick({R.id.area_tv, R.id.code_tv, R.id.regist_tv, R.id.regist_psw_img,R.id.login_psw_tv,R.id.login_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_tv:
                // The picked area code comes back through onActivityResult and is sent as
                // country_code in both requests.
                startActivityForResult(new Intent(RegisterMobileActivity.this,PhoneAreaCodeActivity.class),AREA_CODE);
                break;
            case R.id.code_tv:
                // With a blank phone number neither the countdown nor the request starts.
                if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                    Toast.makeText(RegisterMobileActivity.this, "手机号码不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The countdown starts before the request is sent, so it runs even if the send
                // fails.
                countTimerUtil.start();
                new Thread(taskSmsCode).start();
                break;
            case R.id.regist_tv:
                // Repeats the watcher's non-blank check before the stricter rules below.
                if (codeEt.getText().toString().trim().equals("") ||
                        phoneEt.getText().toString().trim().equals("") ||
                        pswEt.getText().toString().trim().equals("") ||
                        nameEt.getText().toString().trim().equals("")) {
                    Toast.makeText(RegisterMobileActivity.this, "信息不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }
                if (phoneEt.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "电话不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (pswEt.getText().toString().trim().length() < 6 || pswEt.getText().toString().trim().length() > 16) {
                    Toast.makeText(this, "密码长度不能小于6位数或大于16位数", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!isName(nameEt.getText().toString().trim())) {
                    Toast.makeText(this, "昵称必须为2-6位的汉字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hides the keyboard before the registration request starts on its own thread.
                CommonUtils.hideSoftInput(this,registTv);
                new Thread(taskRegist).start();

                break;
            case R.id.regist_psw_img:
                // Flips the stored preference and applies it at once; initView reads the same key,
                // so the choice carries over the next time the screen opens.
                boolean isSelcet = Hawk.get("pwsw_img", true);
                if (isSelcet){
                    Hawk.put("pwsw_img",false);
                    registPswImg.setSelected(false);
                    pswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    Hawk.put("pwsw_img",true);
                    registPswImg.setSelected(true);
                    pswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.login_psw_tv:
            // Both ids only leave this screen.
            case R.id.login_return:
                onBackPressed();
                break;
        }
    }

    public boolean isName(String name) {
        // Matches only 2 to 6 characters from the CJK unified ideograph range U+4E00 to U+9FA5;
        // e.g. two such characters pass, while Latin letters, digits, spaces or seven ideographs
        // fail. The trailing + makes the quantifier possessive, which changes nothing for this
        // pattern.
        String regex = "^[\u4e00-\u9fa5]{2,6}+$";
        return Pattern.compile(regex).matcher(name).matches();
    }

    Runnable taskSmsCode = new Runnable() {

        @Override
        public void run() {
            // The host falls back to a built-in default when Hawk has no "new_ip"; port 8088 is
            // fixed in the URL.
            String ip = Hawk.get("new_ip", "app-server.example");
            String url = "http://" + ip + ":8088/zk5ei/smscode/send";
            getSmsCode(url);
        }
    };

    /**
     * Created when the activity is constructed, so it posts to the main thread's looper; getRegist
     * uses it to show the progress indicator from onBefore.
     */
    private Handler handler = new Handler();

    private void getSmsCode(String url) {
        // Builds the payload with a fixed type of "0" plus the area code and trimmed phone number;
        // a JSONException from put is only logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "0");
            jsonObject.put("country_code", areaTv.getText().toString().trim());
            jsonObject.put("mobile", phoneEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).getParams().url(url).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-integer "code" throws JSONException, which is only logged,
                    // so the user sees no message in that case.
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 200:
                            Toast.makeText(RegisterMobileActivity.this, "验证码发送成功!", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            // Any code other than 200 shows the server's "msg" text as given.
                            Toast.makeText(RegisterMobileActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    Runnable taskRegist = new Runnable() {

        @Override
        public void run() {
            String ip = Hawk.get("new_ip", "app-server.example");
            String url = "http://" + ip + ":8088/zk5ei/user/register";
            getRegist(url);
        }
    };

    private void getRegist(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The invite code is sent even when empty, and the password is trimmed, matching the
            // length check in onViewClicked.
            jsonObject.put("invite_code", yaoqingEt.getText().toString().trim());
            jsonObject.put("country_code",areaTv.getText().toString().trim());
            jsonObject.put("mobile", phoneEt.getText().toString().trim());
            jsonObject.put("captcha", codeEt.getText().toString().trim());
            jsonObject.put("nickname", nameEt.getText().toString().trim());
            jsonObject.put("password", pswEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).getParams().url(url).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Posted through handler so setProgress runs on the main thread whatever thread
                // delivers onBefore.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setProgress();
                    }
                });
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Progress is closed on the error path as well as on the response path, so it
                // never stays visible after a failed request.
                setCloseProgress();
                Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                // Closed before any parsing, so a malformed body still removes the progress
                // indicator.
                setCloseProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 200:
                            //获取用户信息缓存
                            UserModel userModel = new UserModel();
                            // If "data" is missing, getJSONObject throws and the catch below shows
                            // the network error toast instead of success.
                            JSONObject userData = jsonObject.getJSONObject("data");
                            userModel = gson.fromJson(userData.toString(), userType);
                            Hawk.put("user", userModel);
                            Toast.makeText(RegisterMobileActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();
                            // The login event is posted before MainActivity starts and this screen
                            // closes, so subscribers see the new login state first.
                            EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_IN));
                            startActivity(new Intent(RegisterMobileActivity.this, MainActivity.class));
                            closeActivity();
                            break;
                        default:
                            Toast.makeText(RegisterMobileActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the area picker updates areaTv; a cancelled picker leaves the
        // previous code in place.
        if (requestCode==AREA_CODE&&resultCode==RESULT_OK){
            areaTv.setText(data.getStringExtra("code"));
        }

    }

    @Override
    protected int layout() {
        return R.layout.view_regist;

    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initView has created the timer.
        if (countTimerUtil != null) {
            countTimerUtil.cancel();
        }
        super.onDestroy();
    }
}

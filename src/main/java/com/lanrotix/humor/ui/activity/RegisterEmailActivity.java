/*
 * Runs the email sign-up screen, from form checks to the server call and the post-sign-up
 * hand-off. A click on the submit button checks the email, password and nickname fields, then
 * starts a background thread that calls doRegist, which posts the form as JSON. On success the
 * returned user is stored in Hawk under "user", a LoginEvent is broadcast and MainActivity is
 * opened. The Hawk key "pwsw_img" is shared by initView and the eye icon, so the password's
 * visible or masked state persists between visits.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.R;
import com.lanrotix.humor.MainActivity;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.CommonUtils;
import com.lanrotix.humor.uitls.StatusBarUtil2;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterEmailActivity extends BaseActivity {
    @BindView(com.lanbevik.humor.email.R.id.regist_email_tv)
    EditText registEmailTv;
    @BindView(com.lanbevik.humor.email.R.id.regist_psw_et)
    EditText registPswEt;
    @BindView(com.lanbevik.humor.email.R.id.regist_psw_img)
    ImageView registPswImg;
    @BindView(com.lanbevik.humor.email.R.id.regist_name_tv)
    EditText registNameTv;
    @BindView(com.lanbevik.humor.email.R.id.regist_bt)
    Button registBt;
    @BindView(com.lanbevik.humor.email.R.id.regist_referral_tv)
    EditText registReferralTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created with the activity, so runnables posted to it run on the thread that built the
     * activity; used to show the progress UI from the network callback.
     */
    private Handler handler = new Handler();
    public static final int AREA_CODE = 10033;
    /**
     * Gson and the UserModel type are reused for each response, so the "data" object is read
     * straight into a UserModel.
     */
    private  Gson gson = new GsonBuilder().create();
    private Type userType = new TypeToken<UserModel>() {
    }.getType();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the bound ids up in the window, so this works only once a content view
        // holding those ids is in place.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        StatusBarUtil2.setGradientColor(this, mToolbar);
        // An absent key reads as true, so on a first visit the password shows as plain text and
        // the eye icon is selected.
        if (Hawk.get("pwsw_img",true)){
            registPswImg.setSelected(true);
            registPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            registPswImg.setSelected(false);
            registPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick({com.lanbevik.humor.email.R.id.login_return, com.lanbevik.humor.email.R.id.login_psw_tv,
            com.lanbevik.humor.email.R.id.regist_bt, com.lanbevik.humor.email.R.id.regist_psw_img})
    public void onViewClicked(View view) {
        // Both the return arrow and the login_psw_tv link just leave this screen; only regist_bt
        // and regist_psw_img do real work.
        switch (view.getId()) {
            //退出
            case com.lanbevik.humor.email.R.id.login_return:
                onBackPressed();
                break;
            case com.lanbevik.humor.email.R.id.login_psw_tv:
                onBackPressed();
                break;
            case com.lanbevik.humor.email.R.id.regist_bt:
                // Compares the raw text, so a field of only spaces passes here and is caught by
                // the trimmed checks below.
                if (registEmailTv.getText().toString().equals("")||registPswEt.getText().toString().equals("")
                        ||registNameTv.getText().toString().equals("")){
                    Toast.makeText(this,"信息不能为空!",Toast.LENGTH_LONG).show();
                    return;
                }
                if (registEmailTv.getText().toString().trim().equals("")) {
                    Toast.makeText(RegisterEmailActivity.this, "邮箱不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isEmail(registEmailTv.getText().toString())) {
                    Toast.makeText(RegisterEmailActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed length must be 6 to 16, so "  abc  " (3 after trimming) fails and
                // "abcdef" passes.
                if (registPswEt.getText().toString().trim().length() < 6 || registPswEt.getText().toString().trim().length() > 16) {
                    Toast.makeText(RegisterEmailActivity.this, "密码长度不能小于6位数或大于16位数", Toast.LENGTH_SHORT).show();
                    return;
                }
                // isName allows only 2 to 5 chars from the common CJK range, so Latin nicknames
                // are refused.
                if (!isName(registNameTv.getText().toString())) {
                    Toast.makeText(RegisterEmailActivity.this, "昵称必须为2-5位的汉字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keyboard is hidden before the request starts, so the progress UI and toasts
                // are not covered.
                CommonUtils.hideSoftInput(this,registPswEt);
                new Thread(taskRegist).start();
                break;
            case com.lanbevik.humor.email.R.id.regist_psw_img:
                // Flips the stored flag and applies the matching transformation at once; the flag,
                // the icon's selected state and the field's masking are kept in step.
                if (Hawk.get("pwsw_img",true)){
                    Hawk.put("pwsw_img",false);
                    registPswImg.setSelected(false);
                    registPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    Hawk.put("pwsw_img",true);
                    registPswImg.setSelected(true);
                    registPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }
    //邮箱注册
    public void doRegist(String url){
        // The server gets one JSON string; a JSONException while filling it is only printed and
        // the partly filled object is still sent.
        JSONObject jo = new JSONObject();
        try{

            // Fixed "2" for the email sign-up path; every value below is trimmed, so stray spaces
            // never reach the server.
            jo.put("type","2");
            jo.put("email",registEmailTv.getText().toString().trim());
            jo.put("password",registPswEt.getText().toString().trim());
            jo.put("nickname",registNameTv.getText().toString().trim());
            // The referral field is optional; when blank an empty invite_code is sent.
            jo.put("invite_code",registReferralTv.getText().toString().trim());
        }catch (JSONException e) {
            e.printStackTrace();
        }
        String logins = jo.toString();
        // The JSON travels as a single form parameter named "data", not as the request body.
        OkHttpUtils.post().addParams("data", logins).getParams().url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // onBefore may fire on the worker thread that called doRegist, so the progress UI
                // is posted through handler.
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
            public void onError(Call call, Exception e, int id) {
                setCloseProgress();
                Toast.makeText(RegisterEmailActivity.this, "注册失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // The progress UI is closed before parsing, so it goes away whether the reply is a
                // success, a server error or bad JSON.
                setCloseProgress();
                try {
                    JSONObject jb = new JSONObject(response);
                    // Only code 200 counts as success; any other code shows the server's "msg"
                    // text and leaves the user on this screen.
                    if (jb.getInt("code") == 200) {
                        UserModel userModel = new UserModel();
                        // Maps the "data" object onto UserModel with Gson; a missing "data" throws
                        // JSONException and ends in the generic failure toast.
                        userModel = gson.fromJson(jb.getJSONObject("data").toString(), userType);
                        Hawk.put("user",userModel);
                        Toast.makeText(RegisterEmailActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();
                        // Tells other screens listening on EventBus that a user is now signed in,
                        // before MainActivity opens and this screen closes.
                        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_IN));
                        Intent mIntent = new Intent(RegisterEmailActivity.this, MainActivity.class);
                        startActivity(mIntent);
                        closeActivity();
                    }else{
                        Toast.makeText(RegisterEmailActivity.this, jb.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // Resets the submit button's enabled state and orange background after any
                    // parsed reply; a JSONException skips this.
                    registBt.setEnabled(true);
                    registBt.setBackground(getResources().getDrawable(com.lanbevik.humor.email.R.drawable.bg_common_org));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterEmailActivity.this, "注册失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    Runnable taskRegist = new Runnable() {
        @Override
        public void run() {
            // The host comes from Hawk "new_ip" with a fixed default, and port 8088 with the
            // register path is appended, so changing the stored host points sign-up elsewhere.
            doRegist("http://" + Hawk.get("new_ip","server.example") + ":8088/zk5ei/user/register");
        }
    };
    public boolean isName(String name) {
        // Matches the whole string; "张三" passes, while "张" (too short) and "张三a" (non-CJK char)
        // fail.
        Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{2,5}+$");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    //判断邮箱的正则
    public boolean isEmail(String mail) {
        Pattern pattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher matcher = pattern.matcher(mail);
        return matcher.matches();
    }

    @Override
    protected int layout() {
        // Hands BaseActivity the layout holding all the ids bound above.
        return com.lanbevik.humor.email.R.layout.activity_email_register;
    }
}

/*
 * Registers a new phone account for a user who arrived with a third-party open_id and type,
 * binding that identity in the same request. The get-code button starts a countdown on itself and
 * asks the server for a verification code for the phone. The code in the reply is stored and
 * written into the code field. The register button checks the phone, code, password and agreement
 * box, in that order, before posting. A reply with code 1 caches the user and opens MainActivity.
 * The clause link opens the registration agreement in WebActivity, and onDestroy cancels the
 * countdown.
 */
package com.lanbevik.mvp.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.CodeResult;
import com.lanbevik.common.entity.LoginResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.humor.WebActivity;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.CountTimerUtil;
import com.lanbevik.library.utils.ToastWrapper;

public class BindRegisterActivity extends BaseActivity {
    @BindView(R.id.br_msgStatus)
    View brMsgStatus;
    @BindView(R.id.br_backImg)
    ImageView brBackImg;
    @BindView(R.id.br_phone)
    EditText brPhone;
    @BindView(R.id.br_yan)
    EditText brYan;
    @BindView(R.id.br_psw)
    EditText brPsw;
    @BindView(R.id.br_goLogin)
    TextView brGoLogin;
    @BindView(R.id.br_getCode)
    TextView brGetCode;
    @BindView(R.id.bindRegister_isCheckBox)
    CheckBox bindRegisterIsCheckBox;
    @BindView(R.id.bindRegister_clauseTv)
    TextView bindRegisterClauseTv;
    /**
     * Both come from the launch bundle, stay null and 0 without one, and are sent with the
     * register request.
     */
    private String open_id;
    private int type;
    /**
     * Holds the last verification code returned by goCode's request.
     */
    private int code;
    /**
     * Built in initView with 60000 and 1000 and tied to brGetCode. goCode starts it and onDestroy
     * cancels it, so it must exist before either runs.
     */
    CountTimerUtil countTimerUtil;
    @Override
    protected int layout() {
        return R.layout.activity_bindregister;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        Bundle bundle = getBundle();
        if (bundle != null){
            open_id = bundle.getString("open_id");
            type = bundle.getInt("type");
        }
        countTimerUtil = new CountTimerUtil(60000, 1000,brGetCode);
    }

    @OnClick({R.id.br_backImg,R.id.br_goLogin,R.id.br_getCode,R.id.bindRegister_clauseTv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.br_backImg://返回
                onBackPressed();
                break;
            case R.id.br_getCode://获取验证码
                goCode();
                break;
            // br_goLogin is the register button on this screen, so its case calls goRegister.
            case R.id.br_goLogin://注册
                goRegister();
                break;
            case R.id.bindRegister_clauseTv:
                Bundle bundle = new Bundle();
                bundle.putString("title","用户注册协议");
                // A relative path, passed to WebActivity with a title in the bundle.
                bundle.putString("url","/api/index/protocol");
                toActivity(WebActivity.class,bundle);
                break;
        }
    }
    /**
     *获取验证码
     */
    private void goCode() {
        String phone = brPhone.getText().toString().trim();
        if (AppTool.isMobileNO(phone)){
            ToastWrapper.show("手机号格式错误");
            return;
        }

        // The countdown starts as soon as the phone check passes, before the request is sent
        // rather than when the reply comes back.
        countTimerUtil.start();
        String json = new SimpleRequest()
                .add("status",String.valueOf(1))
                .add("mobile",phone)
                .json();
        JokeClient.getInstance().postAsync("/api/Auth/verification_code", json, new UICallBack<CodeResult>() {
            @Override
            public void onResponse(@NonNull CodeResult codeBean) {

                // The returned code is kept in code and put into brYan, so the code field is
                // filled without the user typing it.
                CodeResult.CodeBean data = codeBean.getData();
                code = data.getCode();
                brYan.setText(String.valueOf(code));

            }
        });

    }

    /**
     * 注册
     */
    private void goRegister() {
        String phone = brPhone.getText().toString().trim();
        String password = brPsw.getText().toString().trim();
        String verify = brYan.getText().toString().trim();

        // Checks run phone, code, password, then the agreement box. The first one to fail shows a
        // toast and returns without sending a request.
        if (AppTool.isMobileNO(phone)){
            ToastWrapper.show("手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(verify)){
            ToastWrapper.show("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastWrapper.show("密码不能为空");
            return;
        }
        boolean checked = bindRegisterIsCheckBox.isChecked();
        if (!checked){
            ToastWrapper.show("请先同意用户使用协议");
            return;
        }
        // Carries the same fields as BindActivity's binding request plus verify_temp, which is the
        // code field's text, typed or filled in by goCode.
        String registerJson = new SimpleRequest()
                .add("open_id",open_id)
                .add("type",type)
                .add("mobile",phone)
                .add("password",password)
                .add("verify_temp",verify)
                .add("channel_type",1)
                .add("channel_id",CacheUserUtils.getChannelId())
                .json();
        JokeClient.getInstance().postAsync("/api/Auth/register", registerJson, new UICallBack<LoginResult>() {
            @Override
            public void onResponse(@NonNull LoginResult userBean) {
                // The server's message is shown for every reply. Other codes leave the user on
                // this screen.
                ToastWrapper.show(userBean.getMessage());
                if (1 == userBean.getCode()){
                    CacheUserUtils.save(userBean.getData());
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    toNewActivity(MainActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating brGetCode after the activity is gone. The
        // null check covers a destroy that comes before initView has created it.
        if (countTimerUtil != null){
            countTimerUtil.cancel();
        }
        super.onDestroy();
    }
}

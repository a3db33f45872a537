/*
 * Runs the phone-number sign-up screen: the user can pick an area code in PhoneAreaCodeActivity,
 * request a verification code, and submit phone, code, password and a visited code that is not
 * checked. Every click goes through onClick, which validates input and calls goCode or goRegister.
 * Both build JSON with SimpleRequest, post it through JokeClient, and handle the reply in a
 * UICallBack on the screen. The area-code TextView is shared state: onActivityResult writes it,
 * and both requests read its text as area_code. When the server accepts the registration, the user
 * is cached, MainActivity is opened and this screen finishes.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.CodeResult;
import com.lanbevik.common.entity.LoginResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.widget.phoneareacode.AreaCodeModel;
import com.lanbevik.common.widget.phoneareacode.PhoneAreaCodeActivity;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.humor.WebActivity;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.CountTimerUtil;
import com.lanbevik.library.utils.ToastWrapper;

/**
 * @description 注册Activity
 */
public class ToRegisterActivity extends BaseActivity {

    //返回按钮
    @BindView(R.id.toRegister_backImg)
    ImageView toRegisterBackImg;
    //手机号码
    @BindView(R.id.br_phone)
    EditText brPhone;
    //验证码
    @BindView(R.id.br_yan)
    EditText brYan;
    //获取验证码
    @BindView(R.id.br_getCode)
    TextView brGetCode;
    //密码
    @BindView(R.id.br_psw)
    EditText brPsw;
    //注册
    @BindView(R.id.toRegister_goLogin)
    TextView toRegisterGoLogin;
    //是否勾选协议
    @BindView(R.id.toRegister_isCheckBox)
    CheckBox toRegisterIsCheckBox;
    //用户协议
    @BindView(R.id.toRegister_clauseTv)
    TextView toRegisterClauseTv;
    @BindView(R.id.br_msgStatus)
    View brMsgStatus;
    @BindView(R.id.br_visited_code)
    EditText brVisitedCode;
    @BindView(R.id.visited_code_tv)
    TextView visitedCodeTv;
    @BindView(R.id.visited_code_ll)
    LinearLayout visitedCodeLl;

    /**
     * Assigned in initView with the get-code view, started on each code request and cancelled in
     * onDestroy.
     */
    CountTimerUtil countTimerUtil;

    @Override
    protected int layout() {
        return R.layout.activity_toregister;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        // Built with 60000, 1000 and the get-code TextView it works on.
        countTimerUtil = new CountTimerUtil(60000, 1000, brGetCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on resultCode alone; the 10111 request code sent from onClick is not compared
        // here.
        if (resultCode == PhoneAreaCodeActivity.RESULT_CODE && data != null) {
            AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
            // Prefixes "+", so a tel of "86" becomes "+86", and that whole text, plus sign
            // included, is what goCode and goRegister send as area_code.
            visitedCodeTv.setText("+" + areaCodeModel.getTel());
        }
    }

    @OnClick({R.id.toRegister_backImg, R.id.br_getCode, R.id.toRegister_goLogin, R.id.toRegister_clauseTv, R.id.visited_code_ll})
    public void onClick(View v) {

        // Read for every click but only the register branch uses it.
        boolean isCheckBox = toRegisterIsCheckBox.isChecked();
        switch (v.getId()) {
            case R.id.visited_code_ll:
                Intent intent = new Intent(this, PhoneAreaCodeActivity.class);
                intent.putExtra("titleColor", "#ffffff");
                intent.putExtra("stickHeaderColor", "#ffdd02");
                intent.putExtra("title", "区号选择");
                intent.putExtra("titleTextColor", "#454545");
                // The chosen area code comes back through onActivityResult.
                startActivityForResult(intent, 10111);
                break;
            case R.id.toRegister_backImg://返回
                onBackPressed();
                break;
            case R.id.br_getCode://获取验证码
                String strPhone = brPhone.getText().toString().trim();
                //手机号不能为空
                if (TextUtils.isEmpty(strPhone)) {
                    ToastWrapper.show("手机号不能为空");
                    return;
                }
                // Started before the request is sent, so it runs whatever the server replies; only
                // an empty phone number stops it.
                countTimerUtil.start();
                goCode(strPhone);
                break;
            case R.id.toRegister_goLogin://注册
                // Checks run in the order agreement, phone, code, password and return at the first
                // failure, so only one toast shows; an empty phone and an empty password together
                // produce only the phone message.
                if (!isCheckBox) {
                    ToastWrapper.show("请先勾选用户注册协议");
                    return;
                }
                String username = brPhone.getText().toString().trim();
                String psw = brPsw.getText().toString().trim();
                String codeEdit = brYan.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastWrapper.show("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(codeEdit)) {
                    ToastWrapper.show("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    ToastWrapper.show("密码不能为空");
                    return;
                }
                goRegister(username, psw, codeEdit);
                break;
            case R.id.toRegister_clauseTv:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户注册协议");
                // Passed to WebActivity as a relative path under the "url" key, with the page
                // title under "title".
                bundle.putString("url", "/api/index/protocol");
                toActivity(WebActivity.class, bundle);
                break;

        }

    }

    /**
     * Sends status "1" and type "1" with the area-code text and the trimmed phone number.
     */
    private void goCode(String phone) {
        String json = new SimpleRequest()
                .add("status", "1")
                .add("type", "1")
                .add("area_code", visitedCodeTv.getText().toString())
                .add("mobile", phone)
                .json();
        JokeClient.getInstance().postAsync("/api/Auth/sendCode", json, new UICallBack<CodeResult>() {
            @Override
            public void onResponse(@NonNull CodeResult codeBean) {
                int mCode = codeBean.getCode();
                String message = codeBean.getMessage();
                // Codes -3, -2 and 0 each show the server message, and any other code, for example
                // 1, shows nothing; the timer started in onClick keeps running in every case.
                if (-3 == mCode) {
                    ToastWrapper.show(message);
                } else if (-2 == mCode) {
                    ToastWrapper.show(message);
                } else if (mCode == 0) {
                    ToastWrapper.show(message);
                }
            }
        });
    }

    /**
     * The visited code is sent as typed, even when empty, while channel_type is the integer 1 and
     * channel_id comes from CacheUserUtils.
     */
    private void goRegister(String phone, String pwd, String codeEdit) {
        String json = new SimpleRequest()
                .add("mobile", phone)
                .add("password", pwd)
                .add("code", codeEdit)
                .add("channel_type", 1)
                .add("channel_id", CacheUserUtils.getChannelId())
                .add("visited_code", brVisitedCode.getText().toString())
                .add("area_code", visitedCodeTv.getText().toString())
                .json();
        JokeClient.getInstance().postAsync("/api/Auth/registerMobile", json, new UICallBack<LoginResult>() {
            @Override
            public void onResponse(@NonNull LoginResult userBean) {
                String message = userBean.getMessage();
                LoginResult.User user = userBean.getData();
                int code = userBean.getCode();
                // Codes 0 and -1 only show the message and keep the form open; any other code, for
                // example 1, is handled as a successful registration.
                if (code == 0) {
                    ToastWrapper.show(message);
                } else if (-1 == code) {
                    ToastWrapper.show(message);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    // Opens MainActivity with index 0, then saves the returned user, shows the
                    // message and finishes, so Back does not return to this form.
                    toActivity(MainActivity.class, bundle);
                    CacheUserUtils.save(user);
                    ToastWrapper.show(message);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until bind runs, every @BindView field is null and no click reaches onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Skips the cancel when the timer was never assigned.
        if (countTimerUtil != null) {
            countTimerUtil.cancel();
        }
        super.onDestroy();
    }
}

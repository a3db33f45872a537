/*
 * Signs a user in with email and password. The login button checks both fields, then toLoginDoload
 * posts them with a fixed channel type and the cached channel id. On response code 1 the returned
 * user is cached and MainActivity is opened with index 0; any other code shows the server message.
 * The register and forgot-password links open their own activities, and the back image calls
 * onBackPressed.
 */
package com.lanbevik.mvp.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.LoginResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;

public class EmailLoginActivity extends BaseActivity {
    @BindView(R.id.to_backImg)
    ImageView mToBackImg;
    /**
     * Bound to the email input; its text is read as the email address.
     */
    @BindView(R.id.edt_email)
    EditText mToPhone;
    @BindView(R.id.to_psw)
    EditText mToPsw;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.tv_email_register)
    TextView mTvEmailRegister;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.bind_msgStatus)
    View mBindMsgStatus;

    @Override
    protected int layout() {
        return R.layout.activity_login_email;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
    }

    @OnClick({R.id.to_backImg, R.id.btn_login, R.id.tv_email_register, R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_backImg:
                onBackPressed();
                break;
            case R.id.btn_login:
                // Both values are trimmed, so a password of only spaces becomes empty and is
                // rejected below.
                String email = mToPhone.getText().toString().trim();
                String pswStr = mToPsw.getText().toString().trim();
                // A true result from AppTool.emailValidation ends the click with the format toast
                // before the password is checked.
                if (AppTool.emailValidation(email)) {
                    ToastWrapper.show("邮箱格式有误");
                    return;
                }
                if (TextUtils.isEmpty(pswStr)) {
                    ToastWrapper.show("密码不能为空");
                    return;
                }
                toLoginDoload(email, pswStr);
                break;
            case R.id.tv_email_register:
                toActivity(ToRegisterActivity.class);
                break;
            case R.id.tv_forget:
                toActivity(ToFindPwdActivity.class);
                break;
        }
    }

    private void toLoginDoload(String email, String pswStr) {
        // channel_type is always 1; the channel id comes from CacheUserUtils.
        String bindJson = new SimpleRequest().add("email", email).add("password", pswStr)
                .add("channel_type", 1)
                .add("channel_id", CacheUserUtils.getChannelId()).json();
        JokeClient.getInstance().postAsync("/api/Auth/email_login", bindJson, new UICallBack<LoginResult>() {
            @Override
            public void onResponse(@NonNull LoginResult userBean) {
                int code = userBean.getCode();
                LoginResult.User data = userBean.getData();
                // Only code 1 counts as a successful login: the user data is saved before
                // MainActivity is opened with index 0, and any other code keeps this screen with
                // the server message.
                if (1 == code) {
                    CacheUserUtils.save(data);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    toNewActivity(MainActivity.class, bundle);
                    ToastWrapper.show("登录成功");
                } else {
                    ToastWrapper.show(userBean.getMessage());
                }
            }
        });
    }
}

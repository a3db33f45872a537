/*
 * Lets a user who signed in through a third party link that identity, given by open_id and type,
 * to a phone account and password. open_id and type arrive in the launch bundle. They go either
 * into the binding request or, if the user picks register instead, on to BindRegisterActivity. A
 * reply with code 1 caches the returned user data and opens MainActivity with index 0 through
 * toNewActivity.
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

public class BindActivity extends BaseActivity{
    @BindView(R.id.bind_msgStatus)
    View bindMsgStatus;
    @BindView(R.id.bind_backImg)
    ImageView bindBackImg;
    @BindView(R.id.bind_phone)
    EditText bindPhone;
    @BindView(R.id.bind_psw)
    EditText bindPsw;
    @BindView(R.id.bind_goRegister)
    TextView bindGoRegister;
    @BindView(R.id.bind_login)
    TextView bindLogin;
    /**
     * Both come from the launch bundle and are passed on unchanged. They stay null and 0 if no
     * bundle arrived.
     */
    private String open_id;
    private int type;
    @Override
    protected int layout() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
        Bundle bundle = getBundle();
        // Without a bundle the fields keep their defaults instead of failing here.
        if (bundle != null){
            open_id = bundle.getString("open_id");
            type = bundle.getInt("type");
        }
    }

    /**
     * Only these three views have a handler; the phone and password fields have none.
     */
    @OnClick({R.id.bind_backImg,R.id.bind_goRegister,R.id.bind_login})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bind_backImg://返回
                onBackPressed();
                break;
            case R.id.bind_login://登陆
                thirdBind();
                break;
            case R.id.bind_goRegister://去注册
                // The register screen gets the same third-party identity so its signup request can
                // bind it too.
                Bundle bundle = new Bundle();
                bundle.putString("open_id",open_id);
                bundle.putInt("type",type);
                toActivity(BindRegisterActivity.class,bundle);
                break;
        }
    }

    /**
     * 第三方绑定手机号
     */
    private void thirdBind() {
        // Both inputs are trimmed, so a password of spaces only counts as empty and is refused
        // below.
        String phone = bindPhone.getText().toString().trim();
        String password = bindPsw.getText().toString().trim();
        if (AppTool.isMobileNO(phone)){
            ToastWrapper.show("手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastWrapper.show("密码不能为空");
            return;
        }
        // The request is built only after both checks pass. channel_type is always 1, and
        // channel_id is read from the cached user data.
        String bindJson = new SimpleRequest()
                .add("open_id",open_id)
                .add("type",type)
                .add("mobile",phone)
                .add("password",password)
                .add("channel_type",1)
                .add("channel_id",CacheUserUtils.getChannelId())
                .json();
        JokeClient.getInstance().postAsync("/api/Auth/ThirdPartyBinding", bindJson, new UICallBack<LoginResult>() {
            @Override
            public void onResponse(@NonNull LoginResult userBean) {
                // The server's message is shown whatever the code. Only code 1 saves the user and
                // leaves this screen.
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
}

/*
 * Email-and-password login screen: `initView` binds the views, `initData` restores the
 * password-visibility toggle from Hawk, and `onViewClicked` routes clicks on the three clickable
 * views. A login click checks the email text, then starts a thread that builds the URL from a
 * Hawk-stored host and posts the credentials as one JSON string. On success, `onResponse` stores
 * the parsed `UserModel` in Hawk under "user" and posts a `LoginEvent` for other screens. The Hawk
 * key "pwsw_img" is read by `initData` and flipped by the toggle click, and both map true to plain
 * text with the icon selected.
 */
package com.lanrotix.humor.ui.fragment;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.RegisterEmailActivity;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginFragment extends BaseNewFragment {
    @BindView(R.id.login_email_tv)
    EditText loginEmailTv;
    @BindView(R.id.login_psw_et)
    EditText loginPswEt;
    @BindView(R.id.login_psw_img)
    ImageView loginPswImg;
    Unbinder unbinder;
    /**
     * Gson and the `UserModel` type token are built once per fragment and reused by each
     * successful response to turn its "data" object into a `UserModel`.
     */
    private Gson gson = new GsonBuilder().create();
    private Type userType = new TypeToken<UserModel>() {
    }.getType();

    @Override
    protected void initView(LayoutInflater inflater, View rootView) {
        // Fills the three `@BindView` fields and attaches the click listeners; the returned
        // `Unbinder` is kept so `onDestroyView` can release them.
        unbinder = ButterKnife.bind(this, rootView);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields and detaches the listeners; calling it a second time on the same
        // binding throws `IllegalStateException`.
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        // A missing key defaults to true, so the first visit shows the password as plain text with
        // the icon selected.
        if (Hawk.get("pwsw_img",true)){
            loginPswImg.setSelected(true);
            loginPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            loginPswImg.setSelected(false);
            loginPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_email_login;
    }


    /**
     * The whole string must match, e.g. "a.b@c-d.com" passes as "a", ".b", "@", "c", "-d", ".com";
     * "a@b" fails because a dot and word characters must follow the domain, and an empty string
     * fails too.
     */
    public boolean isEmail(String strEmail) {
        String strPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }


    /**
     * Runs the login off the click thread; `getDnsEmailLogin` reads the host from Hawk and then
     * builds and sends the request.
     */
    Runnable taskEmailLogin=new Runnable() {
        @Override
        public void run() {
            getDnsEmailLogin();
        }
    };

    @OnClick({R.id.login_bt, R.id.regist_psw_tv,R.id.login_psw_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_bt:

                // Only the email format is checked before sending; a failing value shows a toast
                // and returns without starting the thread.
                if (!isEmail(loginEmailTv.getText().toString())) {
                    Toast.makeText(getActivity(), "請正確輸入郵箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each accepted click starts a fresh thread, so repeated clicks that pass the
                // debounce can send more than one request.
                new Thread(taskEmailLogin).start();


                break;
            case R.id.regist_psw_tv:
                ((BaseActivity) getActivity()).intentTo(new Intent(getActivity(), RegisterEmailActivity.class));


                break;
            case R.id.login_psw_img:

                // Flips the stored flag and applies the opposite state: true becomes false and
                // hides the text with `PasswordTransformationMethod`, false becomes true and shows
                // it.
                if (Hawk.get("pwsw_img",true)){
                    Hawk.put("pwsw_img",false);

                    loginPswImg.setSelected(false);
                    loginPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    Hawk.put("pwsw_img",true);
                    loginPswImg.setSelected(true);
                    loginPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }

                break;

        }
    }



    /**
     * The server receives a single form parameter, "data", holding the JSON text with email,
     * password and type "2".
     */
    public void doEmailLogin(String url) {
        JSONObject object = new JSONObject();


        try {
            object.put("email", loginEmailTv.getText().toString().trim());
            object.put("password", loginPswEt.getText().toString().trim());

            object.put("type", "2");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonData = object.toString();//封装成String

        OkHttpUtils.post()
                .addParams("data", jsonData)
                .getParams()
                .url(url)
                .build()
                .execute(new StringCallback() {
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
                        Toast.makeText(AppUtils.getAppContext(), "登录失败,请检查网络", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String json, int id) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // Only code 200 counts as success; any other code shows the server's
                            // "msg", and a missing "code", "data" or "msg" field throws
                            // `JSONException` and shows the generic failure toast.
                            if (object.getInt("code") == 200) {

                                UserModel userModel = new UserModel();
                                userModel = gson.fromJson(object.getJSONObject("data").toString(), userType);
                                // The user is saved before `LOGIN_IN` is posted, so subscribers
                                // that read "user" from Hawk see the new model.
                                Hawk.put("user",userModel);
                                Toast.makeText(AppUtils.getAppContext(), "登录成功!", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_IN));

                            } else {

                                Toast.makeText(AppUtils.getAppContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AppUtils.getAppContext(), "登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void getDnsEmailLogin() {
        // The host comes from Hawk key "new_ip", with a fixed default when unset; the scheme, port
        // 8088 and path are fixed.
        String newIp = Hawk.get("new_ip", "api.backend.example");
        doEmailLogin("http://" + newIp + ":8088/zk5ei/user/login");

    }
}

/*
 * Collects a country code, mobile number and password, posts them as one JSON string to a login
 * endpoint, and on success stores the returned user in Hawk and broadcasts a login event. One
 * TextWatcher is shared by the phone and password fields and keeps the login button disabled until
 * both hold non-blank text. The area TextView is filled from the result of a picker activity
 * started with AREA_CODE, and its text is sent as the country code. The click handler starts the
 * request on a new thread, and the response callback parses the body and shows a toast for each
 * outcome.
 */
package com.lanrotix.humor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.mvp.BaseNewFragment;
import com.lanrotix.humor.event.LoginEvent;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.ForgetPswActivity;
import com.lanrotix.humor.ui.activity.PhoneAreaCodeActivity;
import com.lanrotix.humor.uitls.CommonUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseNewFragment{
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.psw_et)
    EditText pswEt;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.forget_psw_tv)
    TextView forgetPswTv;
    @BindView(R.id.area_tv)
    TextView areaTv;

    /**
     * Holds the binding made in initView; rootUnbinder holds the separate binding made on the root
     * view in onCreateView, and onDestroyView releases both.
     */
    Unbinder unbinder;
    Unbinder rootUnbinder;

    /**
     * Request code for the area-code picker, which onActivityResult checks before it reads the
     * returned code.
     */
    public static final int AREA_CODE=10033;

    private Gson gson = new GsonBuilder().create();
    /**
     * Captures UserModel as a reflective Type so Gson can deserialize the login response's data
     * object.
     */
    private Type userType = new TypeToken<UserModel>() {
    }.getType();

    @Override
    protected int layout() {
        return R.layout.view_login;
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        unbinder = ButterKnife.bind(this, view);
        // Starts disabled because both fields are empty when the view is created, so it matches
        // the watcher's rule before any text is typed.
        loginTv.setEnabled(false);

        TextWatcher textWatcher = new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim() makes whitespace-only input count as empty, so a phone field holding only
                // spaces keeps the button disabled and grey; the background drawable is switched
                // together with the enabled state.
                if (phoneEt.getText().toString().trim().equals("") || pswEt.getText().toString().trim().equals("")) {
                    loginTv.setEnabled(false);
                    loginTv.setBackground(getResources().getDrawable(R.drawable.gray_oval_bg));
                } else {
                    loginTv.setEnabled(true);
                    loginTv.setBackground(getResources().getDrawable(R.drawable.yellow_yuan_a_bg));
                }

            }
        };
        // The same watcher is attached to both fields, so a change to either one re-checks both.
        phoneEt.addTextChangedListener(textWatcher);
        pswEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        rootUnbinder.unbind();
    }

    @OnClick({R.id.area_tv,R.id.forget_psw_tv, R.id.login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_tv:
                // The chosen code comes back through onActivityResult, matched by AREA_CODE.
                startActivityForResult(new Intent(getActivity(), PhoneAreaCodeActivity.class),AREA_CODE);
                break;
            case R.id.forget_psw_tv:
                startActivity(new Intent(getActivity(), ForgetPswActivity.class));
                break;
            case R.id.login_tv:
                if (loginTv.getText().toString().trim().equals("") || pswEt.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "信息不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    // The keyboard is hidden before the request starts.
                    CommonUtils.hideSoftInput(getActivity(), pswEt);
                    // The request is sent from a new thread instead of from this click handler.
                    new Thread(taskLogin).start();

                }
                break;
        }
    }


    Runnable taskLogin = new Runnable() {

        @Override
        public void run() {
            // The host is read from Hawk under "new_ip" and falls back to the default when nothing
            // is stored; the scheme, port and path are fixed.
            String curDomain = Hawk.get("new_ip", "api.backend.example");
            String path = "http://" + curDomain + ":8088/zk5ei/user/login";
            getLogin(path);
        }
    };

    private void getLogin(String path) {
        // If a put throws JSONException, it is only logged, and the request is still sent with
        // whatever fields were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country_code",areaTv.getText().toString());
            jsonObject.put("mobile", phoneEt.getText().toString());
            jsonObject.put("password", pswEt.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();

        }
        String data = jsonObject.toString();
        // The whole JSON text goes out as one form parameter named "data", not as the request
        // body.
        OkHttpUtils.post().addParams("data",data).getParams()
                .url(path)
                .build().execute(new StringCallback() {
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
                Log.d("addParams L", e.toString());
                Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 counts as success; the "data" object is converted back to a
                    // string and parsed by Gson into a UserModel.
                    if (jsonObject.getInt("code") == 200){
                        UserModel userModel = new UserModel();
                        userModel = gson.fromJson((jsonObject.getJSONObject("data")).toString(),
                                userType);

                        // The user is saved under Hawk key "user", and then LOGIN_IN is posted;
                        // MainAttentionFragment's subscriber reacts to it by re-running initData.
                        Hawk.put("user",userModel);
                        Toast.makeText(AppUtils.getAppContext(), "登录成功!", Toast.LENGTH_SHORT).show();


                        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_IN));

                    } else {
                        // For any other code, the server's "msg" text is shown as it stands.
                        Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AppUtils.getAppContext(), "登录失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for AREA_CODE changes the area text; cancelled or unrelated
        // results leave it as it is.
        switch (resultCode){
            case Activity.RESULT_OK:
                if (requestCode == AREA_CODE){
                    String code = data.getStringExtra("code");
                    areaTv.setText(code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the root view that the base class returns and keeps the Unbinder so onDestroyView
        // can release it.
        rootUnbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }
}

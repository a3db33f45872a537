/*
 * Registration screen that collects area code, phone, password, SMS code, optional invite code and
 * nickname, and sends them to the server. One shared TextWatcher enables the register button only
 * while the four required fields are non-blank. The code button starts a 60-second countdown and
 * sends the SMS request on a new thread. The register button validates the password and nickname,
 * then posts on another thread; on success it stores the user via Hawk and broadcasts a
 * LoginEvent. Both requests wrap one JSON object in a single form parameter named "data".
 */
package com.lanrotix.humor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lanrotix.humor.ui.activity.PhoneAreaCodeActivity;
import com.lanrotix.humor.uitls.CommonUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.CountTimerUtil;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistFragment extends BaseNewFragment {
    /**
     * Request code for the area-code picker; onActivityResult accepts a result only when its
     * requestCode equals this value.
     */
    public static int AREA_CODE = 1033;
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
    @BindView(R.id.yaoqing_et)
    EditText yaoqingEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.regist_tv)
    TextView registTv;
    Unbinder unbinder;
    /**
     * Countdown tied to codeTv, created in initView and cancelled in onDestroyView.
     */
    CountTimerUtil countTimerUtil;
    private Gson gson = new GsonBuilder()
            .create();
    /**
     * Target type used by gson to turn the "data" object of a successful registration reply into a
     * UserModel.
     */
    private Type userType = new TypeToken<UserModel>() {}.getType();
    @Override
    protected int layout() {
        return R.layout.view_regist;
    }

    @Override
    protected void initView(LayoutInflater inflater, View rootView) {
        // Fields must be bound before any of them are used; the Unbinder is kept so onDestroyView
        // can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        // Configured with 60000 ms total and a 1000 ms step, so it runs for 60 ticks.
        countTimerUtil = new CountTimerUtil(60000,1000,codeTv);
        // Starts disabled because every field is empty when the view is created, and the watcher
        // only runs after an edit.
        registTv.setEnabled(false);
        TextWatcher textWatcher = new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each required field is trimmed first, so a field holding only spaces counts as
                // empty. The invite code is not checked, so registration can proceed without it.
                if(!phoneEt.getText().toString().trim().equals("")&&!pswEt.getText().toString().trim().equals("")&&!codeEt.getText().toString().trim().equals("")&&!nameEt.getText().toString().trim().equals("")){
                    registTv.setEnabled(true);
                    registTv.setBackground(getResources().getDrawable(R.drawable.yellow_yuan_a_bg));
                }else{
                    registTv.setEnabled(false);
                    registTv.setBackground(getResources().getDrawable(R.drawable.gray_oval_bg));
                }
            }
        };
        // One watcher on all four required fields means an edit to any of them re-evaluates the
        // button state.
        phoneEt.addTextChangedListener(textWatcher);
        pswEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);
        nameEt.addTextChangedListener(textWatcher);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown before the views are unbound, because it was built with codeTv.
        countTimerUtil.cancel();
        unbinder.unbind();
    }
    @Override
    protected void initData() {

    }

    @OnClick({R.id.area_tv, R.id.code_tv, R.id.regist_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_tv:
                // The chosen code comes back through onActivityResult under AREA_CODE.
                startActivityForResult(new Intent(getActivity(),PhoneAreaCodeActivity.class),AREA_CODE);
                break;
            case R.id.code_tv:
                // Only the phone number is required to request a code; the area code is sent as
                // whatever areaTv currently shows.
                if(TextUtils.isEmpty(phoneEt.getText().toString().trim())){
                    Toast.makeText(getActivity(), "手机号码不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The countdown starts before the request is sent and runs whether or not sending
                // succeeds.
                countTimerUtil.start();
                new Thread(taskSmsCode).start();
                break;
            case R.id.regist_tv:
                // Repeats the emptiness check that controls the button, so a tap never gets past
                // this point with a blank required field.
                if(codeEt.getText().toString().trim().equals("")||phoneEt.getText().toString().trim().equals("")||pswEt.getText().toString().trim().equals("")||nameEt.getText().toString().trim().equals("")){
                    Toast.makeText(getContext(), "信息不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }
                if(phoneEt.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(), "电话不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length is measured after trimming and must be 6 to 16 inclusive; for
                // example, 5 characters are rejected and 6 are accepted.
                if(pswEt.getText().toString().trim().length()<6||pswEt.getText().toString().trim().length()>16){
                    Toast.makeText(getActivity(), "密码长度不能小于6位数或大于16位数", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!isName(nameEt.getText().toString().trim())){
                    Toast.makeText(getActivity(), "昵称必须为2-6位的汉字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hides the keyboard before the request starts so the reply toast is not covered.
                CommonUtils.hideSoftInput(getActivity(),registTv);
                new Thread(taskRegist).start();
                break;
        }
    }
    Runnable taskSmsCode = new Runnable() {
        @Override
        public void run() {
            // The host is read from Hawk key "new_ip" on every send, so a stored value takes
            // effect on the next request; the port and path are fixed.
            String curDomain = Hawk.get("new_ip","api.host.example");
            getSmsCode("http://"+curDomain+":8088/zk5ei/smscode/send");
        }
    };
    public boolean isName(String name){
        // Requires the whole string to be 2 to 6 characters from the CJK Unified Ideographs range
        // U+4E00 to U+9FA5. Two such characters match; seven do not, and any Latin letter or digit
        // fails the match.
        String regex = "^[\u4e00-\u9fa5]{2,6}+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher match=pattern.matcher(name);
        return match.matches();
    }
    Runnable taskRegist = new Runnable() {
        @Override
        public void run() {
            String curDomain = Hawk.get("new_ip","api.host.example");
            getRegist("http://"+curDomain+":8088/zk5ei/user/register");
        }
    };

    /**
     * Sends country_code, mobile and a fixed type field as the JSON "data" parameter. A code of
     * 200 shows a success toast, and any other code shows the server's "msg" text.
     */
    private void getSmsCode(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "0");
            jsonObject.put("country_code", areaTv.getText().toString().trim());
            jsonObject.put("mobile", phoneEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Uses the application context, so the toast does not depend on the
                        // fragment still being attached.
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException when "code" is missing or not numeric;
                            // the catch below only prints it, and no toast is shown.
                            if (jsonObject.getInt("code") == 200) {

                                Toast.makeText(AppUtils.getAppContext(), "验证码发送成功!", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * The invite code is always sent, as an empty string when left blank, and the password is
     * trimmed before sending, just as it was when its length was checked.
     */
    private void getRegist(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("invite_code", yaoqingEt.getText().toString().trim());
            jsonObject.put("country_code", areaTv.getText().toString().trim());
            jsonObject.put("mobile", phoneEt.getText().toString().trim());
            jsonObject.put("captcha", codeEt.getText().toString().trim());
            jsonObject.put("nickname", nameEt.getText().toString().trim());
            jsonObject.put("password", pswEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                UserModel userModel = new UserModel();
                                // The reply's "data" object is parsed by gson with userType; a
                                // missing "data" key throws JSONException and skips everything
                                // after this line.
                                userModel = gson.fromJson(jsonObject.getJSONObject("data").toString(),userType);
                                // Persists the registered user under the Hawk key "user".
                                Hawk.put("user",userModel);
                                Toast.makeText(AppUtils.getAppContext(), "注册成功!", Toast.LENGTH_SHORT).show();
                                // Broadcasts a login event on the default EventBus so subscribers
                                // can react to the new session; this fragment does not close
                                // itself.
                                EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_IN));
                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both the matching request code and RESULT_OK; the returned "code" extra
        // replaces areaTv's text and is sent later as country_code.
        if(requestCode==AREA_CODE&&resultCode==Activity.RESULT_OK){
            areaTv.setText(data.getStringExtra("code"));
        }
    }
}

/*
 * Resets a forgotten password in two server calls: first an SMS code is requested for the phone
 * number, then the number, country code, new password and code are submitted together. The country
 * code is chosen in PhoneAreaCodeActivity and written back into forgetAreaCode by
 * onActivityResult. Each request starts on a new Thread from the click handler. The Runnable reads
 * the host from Hawk key "new_ip", builds a URL on port 8088 and posts a JSON string as the single
 * form param "data" through OkHttpUtils. The callbacks open and close the progress indicator and
 * toast the server's "msg".
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.CountTimerUtil;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPswActivity extends BaseActivity {
    @BindView(R.id.forget_return_tv)
    TextView forgetReturnTv;
    @BindView(R.id.forget_et)
    EditText forgetEt;
    @BindView(R.id.get_phone_code_tv)
    TextView getPhoneCodeTv;
    @BindView(R.id.forget_psw_et)
    EditText forgetPswEt;
    @BindView(R.id.forget_bt)
    Button forgetBt;
    @BindView(R.id.forget_area_code)
    TextView forgetAreaCode;
    @BindView(R.id.forget_phone_code_et)
    EditText forgetPhoneCodeEt;
    @BindView(R.id.forget_psw_img)
    ImageView forgetPswImg;

    /**
     * Request code that links the intentToResult call for the area-code picker to the matching
     * branch in onActivityResult; both places must use this same constant.
     */
    public static final int AREA_CODE = 10033;

    /**
     * Countdown shown on getPhoneCodeTv; created in onCreate, started on each SMS-code request and
     * cancelled in onDestroy.
     */
    CountTimerUtil countTimerUtil;

    @Override
    protected int layout() {
        return R.layout.forget_psw;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTool.processMIUI(this, true);
        ButterKnife.bind(this);
        // 60 * 1000 ms in total with a 1000 ms step gives 60 ticks. It is built after
        // ButterKnife.bind so that the bound getPhoneCodeTv is the view passed in.
        countTimerUtil = new CountTimerUtil(60 * 1000, 1000, getPhoneCodeTv);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate never reached the timer assignment.
        if (countTimerUtil != null) {
            countTimerUtil.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is read, so a cancelled picker leaves the current code text unchanged;
        // on OK the returned Intent is expected to carry a "code" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AREA_CODE:
                    forgetAreaCode.setText(data.getStringExtra("code"));
                    break;
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so posts run on the main
     * looper; onBefore uses it to show progress.
     */
    private Handler handler = new Handler();

    /**
     * Run on a fresh Thread from the forget_bt click; it only builds the URL and starts the
     * request.
     */
    Runnable taskForget = new Runnable() {
        @Override
        public void run() {
            getDnsForget();
        }
    };

    /**
     * Sends mobile, country_code, password and captcha, each trimmed, as one JSON string. A code
     * of 200 closes the screen and shows the server's msg. Any other code shows the msg and leaves
     * the form filled. A response that is not JSON is only logged, after progress has already
     * closed.
     */
    public void doForget(String path) {
        JSONObject jsonObject = new JSONObject();
        // put with String values only throws for a null key, so the catch never sees these four
        // puts fail.
        try {
            jsonObject.put("mobile", forgetEt.getText().toString().trim());
            jsonObject.put("country_code", forgetAreaCode.getText().toString().trim());
            jsonObject.put("password", forgetPswEt.getText().toString().trim());
            jsonObject.put("captcha", forgetPhoneCodeEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).getParams().url(path).build().execute(
                new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // setProgress goes through handler so it runs on the main looper whatever
                        // thread onBefore is called on.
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
                        Toast.makeText(ForgetPswActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt also coerces a string, so both {"code":200} and
                            // {"code":"200"} count as success.
                            if (jsonObject.getInt("code") == 200) {
                                // The activity finishes before the toast, which still uses this
                                // activity as its context.
                                finish();
                                Toast.makeText(ForgetPswActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ForgetPswActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getDnsForget() {
        String curDomain = Hawk.get("new_ip");
        doForget("http://" + curDomain + ":8088/zk5ei/password/reset");
    }


    /**
     * forget_psw_et is registered but its case does nothing.
     */
    @OnClick({R.id.forget_area_code, R.id.forget_bt, R.id.forget_return_tv, R.id.get_phone_code_tv, R.id.forget_psw_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_return_tv:
                closeActivity();
                break;
            case R.id.forget_area_code:
                Intent intent = new Intent(ForgetPswActivity.this, PhoneAreaCodeActivity.class);
                intentToResult(intent, AREA_CODE);
                break;
            case R.id.forget_bt:
                // The three text fields must be non-blank after trimming; the area-code text is
                // not checked here.
                if (forgetEt.getText().toString().trim().equals("")
                        || forgetPswEt.getText().toString().trim().equals("")
                        || forgetPhoneCodeEt.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "信息不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    new Thread(taskForget).start();
                }
                break;
            case R.id.forget_psw_et:
                break;
            case R.id.get_phone_code_tv:
                // Only the phone number is required to send a code; the country code is taken as
                // it is.
                String strPhone = forgetEt.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    Toast.makeText(this, "手机号码不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    // The countdown starts before the request is even sent, so it runs whatever
                    // the server answers.
                    countTimerUtil.start();
                    new Thread(taskSendCode).start();
                }
                break;
        }
    }

    /**
     * Same request pattern as doForget. The body holds mobile, country_code and a fixed "type" of
     * 1. Success is reported with a fixed "code sent" toast rather than the server msg.
     */
    public void doSendCode(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", forgetEt.getText().toString().trim());
            jsonObject.put("country_code", forgetAreaCode.getText().toString().trim());
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).getParams().url(path).build().execute(
                new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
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
                        Toast.makeText(ForgetPswActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString turns a numeric 200 into "200", so a numeric or a string
                            // code both match.
                            if (jsonObject.getString("code").equals("200")) {
                                Toast.makeText(ForgetPswActivity.this, "验证码已发送!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ForgetPswActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            // getPhoneCodeTv is re-enabled after any parsed response, successful
                            // or not; on a network error or unparsable body this line is not
                            // reached.
                            getPhoneCodeTv.setEnabled(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Started on a fresh Thread by the get_phone_code_tv click after the countdown begins.
     */
    Runnable taskSendCode = new Runnable() {
        @Override
        public void run() {

            getDnsSendCode();
        }
    };

    /**
     * Reads the host the same way as getDnsForget, from "new_ip" with no default, and targets
     * /zk5ei/smscode/send.
     */
    private void getDnsSendCode() {
        String curDomain = Hawk.get("new_ip");
        doSendCode("http://" + curDomain + ":8088/zk5ei/smscode/send");
    }

}

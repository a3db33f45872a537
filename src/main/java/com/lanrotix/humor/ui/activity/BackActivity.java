/*
 * Lets the user type a feedback message and posts it, with the user id and device details, to the
 * server's help/feedback endpoint. Tapping the submit view first checks that the text box is not
 * blank, then starts a thread that runs taskGetData. That task builds the URL from the host stored
 * in Hawk and calls getThemeData, which packs the payload into one "data" form parameter and sends
 * it through OkHttpUtils. A reply with code 200 closes the screen, and any other code shows the
 * server's "msg" text.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.user_edit_tv)
    TextView userEditTv;
    @BindView(R.id.back_et)
    EditText backEt;

    @Override
    protected int layout() {
        return R.layout.activity_back;
    }

    @Override
    protected void initView() {
        headTitle.setText("意见反馈");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler, and those
        // fields stay null until this call has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }

    @OnClick({R.id.btn_pre, R.id.user_edit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.user_edit_tv:
                // The text is trimmed before the check, so input made only of spaces counts as
                // empty and no request is sent.
                if (TextUtils.isEmpty(backEt.getText().toString().trim())) {
                    Toast.makeText(BackActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Each valid tap starts a new thread and sends a new request, even if an
                    // earlier submission is still in flight.
                    new Thread(taskGetData).start();
                }
                break;
        }
    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host comes from the Hawk key "new_ip" and falls back to the built-in default
            // when that key is absent; the port and the path stay fixed.
            String curDomain = Hawk.get("new_ip", "api.host.example");
            String path = "http://" + curDomain + ":8088/zk5ei/help/feedback";
            getThemeData(path);
        }
    };

    private void getThemeData(String path) {
        // A JSONException while filling the object is only printed, and the request is still sent
        // with whatever keys were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            // The text is read again and trimmed at send time, so the request carries what the box
            // holds at that moment, not at the moment of the tap.
            jsonObject.put("content", backEt.getText().toString().trim());
            jsonObject.put("_device_version", AppUtils.getOSVersion());
            jsonObject.put("_device_type", AppUtils.getModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = jsonObject.toString();

        // The whole JSON object travels as a string inside a single form field named "data", not
        // as a JSON request body.
        OkHttpUtils
                .post()
                .addParams("data", data)
                .url(path)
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
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This is called before parsing, so it still runs when the body turns out
                        // not to be valid JSON.
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Only code 200 counts as success. A reply that is not valid JSON, or
                            // that lacks "code" or "msg", is only printed and the user sees
                            // nothing.
                            if (jsonObject.getInt("code") == 200) {
                                finish();
                                Toast.makeText(BackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

/*
 * As soon as it is created, the screen posts the current user id to the godjudge/apply endpoint on
 * a background thread and shows the server's reply message in a toast. Its only control is a
 * return view that closes the screen. The reply is logged and shown, but it is not stored or used
 * anywhere else.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.util.Log;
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

public class CheckActivity extends BaseActivity {

    @BindView(R.id.return_tv)
    TextView returnTv;

    @Override
    protected int layout() {
        return R.layout.activity_check;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills returnTv and wires the @OnClick handler, and this must run before
        // any of the bound views are used.
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);

        // The request needs no user input, so each run of onCreate sends one new apply request.
        new Thread(taskGetData).start();
    }

    @OnClick(R.id.return_tv)
    public void onViewClicked() {
        finish();
    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host comes from the Hawk key "new_ip" and falls back to the built-in default
            // when that key is absent; the port and the path stay fixed.
            String curDomain = Hawk.get("new_ip", "api.host.example");
            String path = "http://" + curDomain + ":8088/zk5ei/godjudge/apply";
            getGodData(path);
        }
    };

    private void getGodData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The payload carries only the user id, sent as the single "data" form field.
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = jsonObject.toString();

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
                        // On a network failure the toast shows the exception's own text rather
                        // than a fixed message.
                        Toast.makeText(AppUtils.getAppContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The full reply is logged under the tag "jsonObject" before anything
                            // is shown.
                            Log.d("jsonObject", jsonObject.toString());
                            // The server's "msg" is shown whatever the "code" is, so success and
                            // refusal look the same to the user.
                            Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If the reply is not valid JSON or has no "msg", the exception text
                            // is shown in a toast instead.
                            Toast.makeText(AppUtils.getAppContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}

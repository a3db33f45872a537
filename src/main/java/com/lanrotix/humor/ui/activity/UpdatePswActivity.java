/*
 * Password change screen: the submit button is enabled and given the active background only while
 * all three fields are non-empty. On submit, the new and confirm entries must match and be 6 to 16
 * characters long; then taskUpdatePsw starts a thread that builds the endpoint from the stored
 * host and calls doUpdatePsw. doUpdatePsw posts the user id and the old and new passwords as JSON
 * text in a "data" form field. A progress indicator is shown before the request and closed on
 * either outcome; code 200 closes the screen, and any other code shows the server's msg.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastUtils;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePswActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.password_old_et)
    EditText passwordOldEt;
    @BindView(R.id.password_new_et)
    EditText passwordNewEt;
    @BindView(R.id.password_confirm_et)
    EditText passwordConfirmEt;
    @BindView(R.id.update_psw_bt)
    Button updatePswBt;
    /**
     * Created along with the activity, so it is tied to the looper of the thread that constructs
     * it; onBefore uses it to post the progress display there.
     */
    private Handler handler = new Handler();
    private Gson gson = new GsonBuilder().create();
    private Type userType = new TypeToken<UserModel>() {
    }.getType();


    Runnable taskUpdatePsw = new Runnable() {
        @Override
        public void run() {
            // Host is read from the Hawk key "new_ip"; the port and path are fixed.
            String curDomain = String.valueOf((Object) Hawk.get("new_ip"));
            String path = "http://" + curDomain + ":8088" + "/zk5ei/password/modify";
            doUpdatePsw(path);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected int layout() {
        return R.layout.activity_update_psw;
    }

    private void init() {
        headTitle.setText("修改密码");
        // Starts disabled and gray because all fields start empty; the watcher below keeps the
        // button in step with them.
        updatePswBt.setEnabled(false);
        updatePswBt.setBackground(getResources().getDrawable(R.drawable.gray_oval_bg));

        // One watcher is shared by all three fields and re-checks all of them after any edit, so
        // typing in one field enables the button only once the other two are filled as well.
        TextWatcher textWatcher = new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the raw text, so a field holding only spaces counts as filled.
                if (passwordOldEt.getText().toString().equals("") ||
                        passwordNewEt.getText().toString().equals("") ||
                        passwordConfirmEt.getText().toString().equals("")) {
                    updatePswBt.setEnabled(false);
                    updatePswBt.setBackground(getResources().getDrawable(R.drawable.gray_oval_bg));
                } else {
                    updatePswBt.setEnabled(true);
                    updatePswBt.setBackground(getResources().getDrawable(R.drawable.yellow_yuan_a_bg));
                }
            }
        };
        passwordOldEt.addTextChangedListener(textWatcher);
        passwordNewEt.addTextChangedListener(textWatcher);
        passwordConfirmEt.addTextChangedListener(textWatcher);

    }

    @OnClick({R.id.btn_pre, R.id.update_psw_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                closeActivity();
                break;
            case R.id.update_psw_bt:
                //新密码校验
                AppTool.hideKeyboard(passwordOldEt);

                // Compared before the length check, so "abc" against "abd" gets the mismatch
                // message even though both are too short.
                if (!passwordNewEt.getText().toString().equals(passwordConfirmEt.getText().toString())) {
                    ToastUtils.showToast(UpdatePswActivity.this, "新密碼2次輸入不一樣！");
                    return;
                }

                // Bounds are inclusive: lengths 6 and 16 pass, 5 and 17 are rejected.
                if (passwordNewEt.getText().toString().length() < 6 || passwordNewEt.getText().toString().length() > 16) {
                    ToastUtils.showToast(UpdatePswActivity.this, "密碼長度不能小於6位數或大於16位數！");
                    return;
                }

                // The fields are read later on this new thread, in doUpdatePsw, when the body is
                // built.
                new Thread(taskUpdatePsw).start();
                break;
        }
    }

    public void doUpdatePsw(final String path) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            // Both passwords are sent exactly as typed, with no trimming.
            jsonObject.put("old_pwd", passwordOldEt.getText().toString());
            jsonObject.put("new_pwd",passwordNewEt.getText().toString());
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
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // setProgress is posted through the handler so it runs on that handler's
                        // thread rather than on whichever thread calls onBefore.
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
                        Toast.makeText(UpdatePswActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Closed first so the progress indicator goes away whether or not the body
                        // parses.
                        setCloseProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(UpdatePswActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                                closeActivity();

                            } else {
                                Toast.makeText(UpdatePswActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body without code, or a failure without msg, ends here: progress
                            // is already closed and no message is shown.
                            e.printStackTrace();
                        }

                    }
                });
    }
}

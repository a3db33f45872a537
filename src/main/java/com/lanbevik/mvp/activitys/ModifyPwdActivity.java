/*
 * Collects the current password and a new password typed twice, checks them on the device, then
 * posts a change-password request for the cached user. On a success code it opens the login
 * screen, clears the cached user and closes itself. The view fields are filled by
 * ModifyPwdActivity_ViewBinding, which also sends clicks on the back icon and the submit button to
 * onClick.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;

public class ModifyPwdActivity extends BaseActivity {


    @BindView(R.id.modifyPwd_goBack)
    ImageView modifyPwdGoBack;
    @BindView(R.id.used_pwd)
    EditText usedPwd;
    @BindView(R.id.new_onePwd)
    EditText newOnePwd;
    @BindView(R.id.new_twoPwd)
    EditText newTwoPwd;
    @BindView(R.id.modify_submit)
    TextView modifySubmit;

    @Override
    protected int layout() {
        return R.layout.activity_usermodify;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this, true);
    }


    /**
     * One handler serves both ids, and the switch tells the back icon from the submit button by
     * the clicked view's id.
     */
    @OnClick({R.id.modifyPwd_goBack, R.id.modify_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modifyPwd_goBack:
                onBackPressed();
                break;
            case R.id.modify_submit:
                // All three inputs are trimmed first, so an entry of only spaces counts as empty
                // and outer spaces are never sent.
                String mUsed = usedPwd.getText().toString().trim();
                String newOne = newOnePwd.getText().toString().trim();
                String newTwo = newTwoPwd.getText().toString().trim();

                // The checks run in order and stop at the first failure, so one toast appears:
                // with all three fields empty, only the old-password message shows.
                if (TextUtils.isEmpty(mUsed)) {
                    ToastWrapper.show("旧密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newOne)) {
                    ToastWrapper.show("新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newTwo)) {
                    ToastWrapper.show("确认密码不能为空");
                    return;
                }
                // The comparison uses the trimmed text, so "abc " and "abc" count as the same new
                // password.
                if (!newOne.equals(newTwo)) {
                    ToastWrapper.show("新密码不一致");
                    return;
                }

                // The body carries the cached user id, the old password and both copies of the new
                // password, even though the two copies were already checked to be equal.
                String modifyJson = new SimpleRequest()
                        .add("user_id",CacheUserUtils.getId())
                        .add("password",mUsed)
                        .add("new_password",newOne)
                        .add("confirm_password",newTwo)
                        .json();
                JokeClient.getInstance().postAsync("/api/User/change_password", modifyJson, new UICallBack<SimpleResult>() {
                    @Override
                    public void onResponse(@NonNull SimpleResult updateBean) {
                        // The server's message is shown for every response, so a rejected request,
                        // such as one with a wrong old password, is reported only through this
                        // text.
                        ToastWrapper.show(updateBean.getMessage());
                        // Only code 1 counts as success; the login screen is started, the cached
                        // user is cleared, and finish removes this screen so it is not left behind
                        // the login screen.
                        if (updateBean.getCode() == 1){
                            toActivity(ToLoginActivity.class);
                            CacheUserUtils.logout();
                            finish();
                        }
                    }
                });
                break;

            default:
                break;
        }
    }
}

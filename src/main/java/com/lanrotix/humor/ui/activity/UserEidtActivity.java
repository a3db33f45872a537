/*
 * Edits one text value for the screen that started it. The intent extra "type" selects nickname
 * mode (1, also the default) or signature mode (any other value), and "content" pre-fills the
 * field. Confirming returns RESULT_OK with the type and the edited text under "data" and finishes;
 * back finishes without setting a result.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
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
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

public class UserEidtActivity extends BaseActivity {
    @BindView(R.id.user_edit_tv)
    TextView userEditTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.edit_et)
    EditText editEt;
    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    private int type;
    private String content;

    @Override
    protected int layout() {
        return R.layout.activity_user_eitd;
    }

    @Override
    protected void initView() {
        // Any value other than 1, including 0, selects signature mode.
        type = getIntent().getIntExtra("type", 1);
        content = getIntent().getStringExtra("content");
        if (type== 1){
            headTitle.setText("修改昵称");
            titleTv.setText(getString(R.string.name));
        }else {
            headTitle.setText("修改签名");
            titleTv.setText(getString(R.string.sig));
        }
        // A missing content extra leaves the field empty.
        editEt.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
                // Only nickname mode rejects blank input; the check trims, so spaces alone count
                // as blank, but the untrimmed text is what gets returned. A signature may come
                // back empty.
                if (TextUtils.isEmpty(editEt.getText().toString().trim())&&type== 1){
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Nothing is started with this intent; setResult only delivers its extras back to
                // the caller.
                Intent intent = new Intent(this,MineInformationActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("data",editEt.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}

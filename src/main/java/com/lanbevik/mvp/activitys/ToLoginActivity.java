/*
 * Signs a user in with phone number and password, and links to the e-mail login, registration and
 * password recovery screens. initView shows a warning dialog when the launching intent carries a
 * logout extra with the matching text. onClick rejects blank fields and calls toLoginDoload, which
 * posts the credentials, channel fields and the area code from visitedCodeTv through JokeClient. A
 * success code caches the returned user and opens MainActivity with index 0. onActivityResult
 * writes the chosen area code into visitedCodeTv, which toLoginDoload reads at submit time.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.LoginResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.widget.phoneareacode.AreaCodeModel;
import com.lanbevik.common.widget.phoneareacode.PhoneAreaCodeActivity;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.library.dialog.view.CircleDialog;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;

/**
 * Description:登录
 */
public class ToLoginActivity extends BaseActivity {
	
	@BindView(R.id.to_backImg)		ImageView mToBackImg;
	@BindView(R.id.to_phone)		EditText  mToPhone;
	@BindView(R.id.to_psw)			EditText  mToPsw;
	@BindView(R.id.to_login)		TextView  mToLogin;
	@BindView(R.id.tv_email_login)	TextView  mTvEmailLogin;
	@BindView(R.id.to_goRegister)	TextView  mToGoRegister;
	@BindView(R.id.to_goForget)		TextView  mToGoForget;
	@BindView(R.id.bind_msgStatus)	View      mBindMsgStatus;

	/**
	 * The area code label and its clickable row; the label text is sent as area_code.
	 */
	@BindView(R.id.visited_code_tv)			TextView     visitedCodeTv;
	@BindView(R.id.visited_code_ll)			LinearLayout visitedCodeLl;

	@Override
	protected int layout() {
		return R.layout.activity_tologin_email;
	}

	@Override
	protected void initView() {
		AppTool.processMIUI(this, true);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, for example on a normal launch, no dialog is shown.
		if (bundle != null) {
			String logout = bundle.getString("logout");
			// The literal is the receiver of equals, so a missing "logout" value (null) simply
			// fails the match.
			if ("退出登录".equals(logout)) {
					// Both outside-touch and back-key cancelling are turned off, and the negative
					// button has no listener beyond dismissing.
					new CircleDialog.Builder(this)
							.setCanceledOnTouchOutside(false)
							.setCancelable(false)
							.setTitle("温馨提示")
							.setText("您的账号已在其他设备上登录，请重新登录。如非本人操作，请尽快修改密码以保证账号安全!")
							.setWidth(0.8f)
							.setNegative("知道了", null)
							.show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is checked, so the request code passed at launch plays no part.
		if (resultCode == PhoneAreaCodeActivity.RESULT_CODE) {
			if (data != null) {
				AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
				// For example, a tel of 852 is displayed as "+852".
				visitedCodeTv.setText("+" + areaCodeModel.getTel());
			}

		}
	}

	@OnClick({R.id.to_backImg, R.id.to_login, R.id.tv_email_login, R.id.to_goRegister, R.id.to_goForget, R.id.visited_code_ll})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_backImg:
			onBackPressed();
			break;
		case R.id.to_login:
			// Inputs are trimmed, so spaces alone count as empty. The phone is checked before the
			// password.
			String phoneStr = mToPhone.getText().toString().trim();
			String pswStr = mToPsw.getText().toString().trim();
			if (TextUtils.isEmpty(phoneStr)) {
				ToastWrapper.show("手机号不能为空");
				return;
			}
			if (TextUtils.isEmpty(pswStr)) {
				ToastWrapper.show("密码不能为空");
				return;
			}
			toLoginDoload(phoneStr, pswStr);
			break;
		case R.id.tv_email_login:
			toActivity(EmailLoginActivity.class);
			break;
		case R.id.to_goRegister:
			toActivity(ToRegisterActivity.class);
			break;
		case R.id.to_goForget:
			toActivity(ToFindPwdActivity.class);
			break;
		case R.id.visited_code_ll:
			Intent it = new Intent(ToLoginActivity.this, PhoneAreaCodeActivity.class);
			it.putExtra("titleColor", "#ffffff");
			it.putExtra("stickHeaderColor", "#ffdd02");
			it.putExtra("title", "区号选择");
			it.putExtra("titleTextColor", "#454545");
			// The chosen code comes back through onActivityResult.
			this.startActivityForResult(it, 10111);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Description:登录手机
	 */
	private void toLoginDoload(String phone, String pwd) {
		// channel_type is added as the integer 1. The channel id comes from the user cache, and
		// area_code carries the "+" prefix.
		String bindJson = new SimpleRequest()
				.add("mobile", phone)
				.add("password", pwd)
				.add("channel_type", 1)
				.add("area_code", visitedCodeTv.getText().toString())
				.add("channel_id", CacheUserUtils.getChannelId())
				.json();

		JokeClient.getInstance().postAsync("/api/Auth/loginMobile", bindJson,
				new UICallBack<LoginResult>() {
					
					@Override
					public void onResponse(@NonNull LoginResult userBean) {
						int code = userBean.getCode();
						String message = userBean.getMessage();
						// Read before the code check but used only on success, so a failure
						// response with no data does not touch it.
						LoginResult.User data = userBean.getData();
						
						// On code 1 the user is saved before MainActivity opens, so the next
						// screen can read the cache. The toast is shown after navigation starts.
						if (1 == code) {
							CacheUserUtils.save(data);
							Bundle bundle = new Bundle();
							bundle.putInt("index", 0);
							toNewActivity(MainActivity.class, bundle);
							ToastWrapper.show(message);
						} else {
							ToastWrapper.show(message);
						}

					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view lookups in ButterKnife.bind need the layout views to be present when it runs.
		ButterKnife.bind(this);
	}

}

/*
 * Lets a user reset a password by phone: the user picks an area code, requests an SMS code, then
 * submits phone, code and new password. Clicks go through onClick, which rejects blank fields
 * before calling goCode or findDowanload. Both methods build a JSON body with SimpleRequest, take
 * the area code from visitedCodeTv, and post it asynchronously through JokeClient.
 * onActivityResult writes the picked code into visitedCodeTv, and the requests read it when they
 * are sent. After a successful reset, the cached user and the RongIM session are logged out before
 * the login screen opens.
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
import com.lanbevik.common.entity.CodeResult;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.widget.phoneareacode.AreaCodeModel;
import com.lanbevik.common.widget.phoneareacode.PhoneAreaCodeActivity;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.CountTimerUtil;
import com.lanbevik.library.utils.ToastWrapper;

import io.rong.imkit.RongIM;

/**
 * Description:找回密码
 */
public class ToFindPwdActivity extends BaseActivity {

	@BindView(R.id.toFind_backImg)
	ImageView toFindBackImg;
	@BindView(R.id.br_phone)
	EditText  brPhone;
	@BindView(R.id.br_yan)
	EditText  brYan;
	@BindView(R.id.br_getCode)
	TextView  brGetCode;
	@BindView(R.id.br_psw)
	EditText  brPsw;
	@BindView(R.id.toFind_goLogin)
	TextView  toFindGoLogin;
	@BindView(R.id.br_msgStatus)
	View	  brMsgStatus;

	// The area code picker is already opened by onClick for this view.
	@OnClick(R.id.visited_code_ll)
	public void onViewClicked() {
	}

	@BindView(R.id.br_visited_ll)
	LinearLayout brVisitedLl;
	@BindView(R.id.visited_code_tv)
	TextView     visitedCodeTv;
	@BindView(R.id.visited_code_ll)
	LinearLayout visitedCodeLl;
	/**
	 * Countdown helper created in initView, started on every code request and cancelled in
	 * onDestroy.
	 */
	CountTimerUtil countTimerUtil;

	@Override
	protected int layout() {
		return R.layout.activity_tofindpwd;
	}

	@Override
	protected void initView() {
		AppTool.processMIUI(this, true);
		// The total is 1 * 60 * 1000 = 60000 ms in 1000 ms steps, which is 60 ticks, and it is
		// tied to the get-code button.
		countTimerUtil = new CountTimerUtil(1 * 60 * 1000, 1000, brGetCode);
		// This row starts hidden, and nothing in this class shows it again.
		brVisitedLl.setVisibility(View.GONE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is compared, so any child that returns
		// PhoneAreaCodeActivity.RESULT_CODE updates the area code.
		if (resultCode == PhoneAreaCodeActivity.RESULT_CODE) {
			if (data != null) {
				AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
				// A "+" is prefixed, so a tel of 86 is shown as "+86", and that full text is later
				// sent as area_code.
				visitedCodeTv.setText("+" + areaCodeModel.getTel());
			}

		}
	}

	@OnClick({R.id.toFind_backImg, R.id.br_getCode, R.id.toFind_goLogin, R.id.visited_code_ll})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.toFind_backImg:
				onBackPressed();
				break;
			case R.id.toFind_goLogin:
				// Values are trimmed, so a field holding only spaces counts as empty. The checks
				// run phone, code, password, and the first empty one shows a toast and stops.
				String phone = brPhone.getText().toString().trim();
				String yan = brYan.getText().toString().trim();
				String pwd = brPsw.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					ToastWrapper.show("手机号不能为空");
					return;
				}
				if (TextUtils.isEmpty(yan)) {
					ToastWrapper.show("验证码不能为空");
					return;
				}
				if (TextUtils.isEmpty(pwd)) {
					ToastWrapper.show("密码不能为空");
					return;
				}
				findDowanload(phone, yan, pwd);
				break;
			case R.id.br_getCode:
				String strPhone = brPhone.getText().toString().trim();
				if (TextUtils.isEmpty(strPhone)) {
					ToastWrapper.show("手机号不能为空");
					return;
				}
				// The countdown starts before the request is sent and keeps running whatever the
				// server answers.
				countTimerUtil.start();
				goCode(strPhone);
				break;
			case R.id.visited_code_ll:
				Intent it = new Intent(ToFindPwdActivity.this, PhoneAreaCodeActivity.class);
				it.putExtra("titleColor", "#ffffff");
				it.putExtra("stickHeaderColor", "#ffdd02");
				it.putExtra("title", "区号选择");
				it.putExtra("titleTextColor", "#454545");
				this.startActivityForResult(it, 10111);
				break;
			default:
				break;
		}
	}

	/**
	 * Description:找回密码
	 */
	private void findDowanload(String phone, String yan, String pwd) {
		// The area_code value is the displayed text, including its "+" prefix.
		String findJson = new SimpleRequest()
				.add("mobile", phone)
				.add("password", pwd)
				.add("area_code", visitedCodeTv.getText().toString())
				.add("code", yan)
				.json();

		JokeClient.getInstance().postAsync("/api/Auth/passwordMobile", findJson,
				new UICallBack<SimpleResult>() {

					@Override
					public void onResponse(@NonNull SimpleResult result) {
						int code = result.getCode();
						String message = result.getMessage();
						// A code of 1 means success. The server message is shown in both branches,
						// but only success clears the local and RongIM sessions and opens the
						// login screen.
						if (1 == code) {
							ToastWrapper.show(message);
							CacheUserUtils.logout();
							RongIM.getInstance().logout();
							toActivity(ToLoginActivity.class);
						} else {
							ToastWrapper.show(message);
						}
					}
				});
	}

	/**
	 * Description:验证码
	 */
	private void goCode(String phone) {
		String codeJson = new SimpleRequest()
				.add("type", "2")
				.add("area_code", visitedCodeTv.getText().toString())
				.add("mobile", phone)
				.json();

		JokeClient.getInstance().postAsync("/api/Auth/sendCode", codeJson,
				new UICallBack<CodeResult>() {

					@Override
					public void onResponse(@NonNull CodeResult codeBean) {
						int mCode = codeBean.getCode();
						String message = codeBean.getMessage();
						// Only codes -3, -2 and 0 produce a toast. Any other code, including a
						// success, shows nothing.
						if (-3 == mCode) {
							ToastWrapper.show(message);
						} else if (-2 == mCode) {
							ToastWrapper.show(message);
						} else if (0 == mCode) {
							ToastWrapper.show(message);
						}

					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view lookups in ButterKnife.bind fail if the layout views are not yet present in the
		// window.
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where initView never created the timer.
		if (countTimerUtil != null) {
			countTimerUtil.cancel();
		}
		super.onDestroy();
	}
}

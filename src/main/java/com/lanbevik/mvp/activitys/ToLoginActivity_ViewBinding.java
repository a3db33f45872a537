/*
 * Binds ToLoginActivity's fields to views under a root view and sends clicks on six views to its
 * onClick. Each clickable view is found, cast, stored in a field and given a debouncing listener.
 * unbind later nulls the activity's fields and removes those listeners. The binding can be used
 * once: after unbind clears target, a second unbind throws IllegalStateException.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

/**
 * Description:登录
 */
public class ToLoginActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity. unbind sets it to null, and that null marks the binding as already
	 * cleared.
	 */
	private ToLoginActivity target;
	
	/**
	 * Each of these views is stored only so unbind can remove its listener.
	 */
	private View view2131297327;
	
	private View view2131297330;
	
	private View view2131297381;
	
	private View view2131297329;
	
	private View view2131297328;
	
	private View view2131297446;
	
	@UiThread
	public ToLoginActivity_ViewBinding(ToLoginActivity target) {
		// Uses the activity window's decor view as the lookup root.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public ToLoginActivity_ViewBinding(final ToLoginActivity target, View source) {
		this.target = target;
		
		View view;
		// Bound as a plain View with no cast and no click handler.
		target.mBindMsgStatus = Utils.findRequiredView(source, R.id.bind_msgStatus, "field 'mBindMsgStatus'");
		// The description string names the field and method, so a missing id produces an error
		// that points at them.
		view = Utils.findRequiredView(source, R.id.to_backImg, "field 'mToBackImg' and method 'onClick'");
		target.mToBackImg = Utils.castView(view, R.id.to_backImg, "field 'mToBackImg'", ImageView.class);
		view2131297327 = view;
		// The debouncing listener drops a second click that arrives before its posted reset runs,
		// so a quick double tap on the back image calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mToPhone = Utils.findRequiredViewAsType(source, R.id.to_phone, "field 'mToPhone'", EditText.class);
		target.mToPsw = Utils.findRequiredViewAsType(source, R.id.to_psw, "field 'mToPsw'", EditText.class);
		view = Utils.findRequiredView(source, R.id.to_login, "field 'mToLogin' and method 'onClick'");
		target.mToLogin = Utils.castView(view, R.id.to_login, "field 'mToLogin'", TextView.class);
		view2131297330 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_email_login, "field 'mTvEmailLogin' and method 'onClick'");
		target.mTvEmailLogin = Utils.castView(view, R.id.tv_email_login, "field 'mTvEmailLogin'", TextView.class);
		view2131297381 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.to_goRegister, "field 'mToGoRegister' and method 'onClick'");
		target.mToGoRegister = Utils.castView(view, R.id.to_goRegister, "field 'mToGoRegister'", TextView.class);
		view2131297329 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.to_goForget, "field 'mToGoForget' and method 'onClick'");
		target.mToGoForget = Utils.castView(view, R.id.to_goForget, "field 'mToGoForget'", TextView.class);
		view2131297328 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.visitedCodeTv = Utils.findRequiredViewAsType(source, R.id.visited_code_tv, "field 'visitedCodeTv'", TextView.class);
		// Here the area code row triggers only onClick, which opens the picker.
		view = Utils.findRequiredView(source, R.id.visited_code_ll, "field 'visitedCodeLl' and method 'onClick'");
		target.visitedCodeLl = Utils.castView(view, R.id.visited_code_ll, "field 'visitedCodeLl'", LinearLayout.class);
		view2131297446 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		ToLoginActivity target = this.target;
		// A second unbind throws rather than doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first, so any later call hits the guard above.
		this.target = null;
		
		target.mBindMsgStatus = null;
		target.mToBackImg = null;
		target.mToPhone = null;
		target.mToPsw = null;
		target.mToLogin = null;
		target.mTvEmailLogin = null;
		target.mToGoRegister = null;
		target.mToGoForget = null;
		target.visitedCodeTv = null;
		target.visitedCodeLl = null;
		
		// Every listener captures target, so removing them stops the views from keeping the
		// activity reachable after unbind.
		view2131297327.setOnClickListener(null);
		view2131297327 = null;
		view2131297330.setOnClickListener(null);
		view2131297330 = null;
		view2131297381.setOnClickListener(null);
		view2131297381 = null;
		view2131297329.setOnClickListener(null);
		view2131297329 = null;
		view2131297328.setOnClickListener(null);
		view2131297328 = null;
		view2131297446.setOnClickListener(null);
		view2131297446 = null;
		
		}
}

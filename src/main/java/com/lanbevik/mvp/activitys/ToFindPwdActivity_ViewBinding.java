/*
 * Connects ToFindPwdActivity's annotated fields to views in a root view and routes clicks on four
 * views to the activity's handlers. The constructor looks up each view by id, failing with a
 * message naming the field if the view is missing or of the wrong type. It keeps the clickable
 * views so that unbind can detach their listeners. unbind nulls every bound field and listener,
 * and it works once: a second call throws.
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

public class ToFindPwdActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, and that null acts as the guard against a second unbind.
	 */
	private ToFindPwdActivity target;
	
	/**
	 * Each clickable view is kept here only so unbind can remove its listener.
	 */
	private View view2131297321;
	
	private View view2131296386;
	
	private View view2131297322;
	
	private View view2131297446;
	
	@UiThread
	public ToFindPwdActivity_ViewBinding(ToFindPwdActivity target) {
		// Uses the activity window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public ToFindPwdActivity_ViewBinding(final ToFindPwdActivity target, View source) {
		this.target = target;
		
		View view;
		// This view is bound as a plain View with no type cast, and it has no click handler.
		target.brMsgStatus = Utils.findRequiredView(source, R.id.br_msgStatus, "field 'brMsgStatus'");
		view = Utils.findRequiredView(source, R.id.toFind_backImg, "field 'toFindBackImg' and method 'onClick'");
		target.toFindBackImg = Utils.castView(view, R.id.toFind_backImg, "field 'toFindBackImg'", ImageView.class);
		view2131297321 = view;
		// The debouncing listener ignores a repeated click that arrives before its posted reset
		// runs, so a fast double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.brPhone = Utils.findRequiredViewAsType(source, R.id.br_phone, "field 'brPhone'", EditText.class);
		target.brYan = Utils.findRequiredViewAsType(source, R.id.br_yan, "field 'brYan'", EditText.class);
		view = Utils.findRequiredView(source, R.id.br_getCode, "field 'brGetCode' and method 'onClick'");
		target.brGetCode = Utils.castView(view, R.id.br_getCode, "field 'brGetCode'", TextView.class);
		view2131296386 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.brPsw = Utils.findRequiredViewAsType(source, R.id.br_psw, "field 'brPsw'", EditText.class);
		view = Utils.findRequiredView(source, R.id.toFind_goLogin, "field 'toFindGoLogin' and method 'onClick'");
		target.toFindGoLogin = Utils.castView(view, R.id.toFind_goLogin, "field 'toFindGoLogin'", TextView.class);
		view2131297322 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.brVisitedLl = Utils.findRequiredViewAsType(source, R.id.br_visited_ll, "field 'brVisitedLl'", LinearLayout.class);
		target.visitedCodeTv = Utils.findRequiredViewAsType(source, R.id.visited_code_tv, "field 'visitedCodeTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.visited_code_ll, "field 'visitedCodeLl', method 'onClick', and method 'onViewClicked'");
		target.visitedCodeLl = Utils.castView(view, R.id.visited_code_ll, "field 'visitedCodeLl'", LinearLayout.class);
		view2131297446 = view;
		// This view fires two handlers in order: onClick first, then onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
				target.onViewClicked();
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		ToFindPwdActivity target = this.target;
		// Calling unbind twice throws instead of silently doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the fields, so the guard trips on any later call.
		this.target = null;
		
		target.brMsgStatus = null;
		target.toFindBackImg = null;
		target.brPhone = null;
		target.brYan = null;
		target.brGetCode = null;
		target.brPsw = null;
		target.toFindGoLogin = null;
		target.brVisitedLl = null;
		target.visitedCodeTv = null;
		target.visitedCodeLl = null;
		
		// Every anonymous listener captures target, so removing the listeners stops the views from
		// keeping the activity reachable.
		view2131297321.setOnClickListener(null);
		view2131297321 = null;
		view2131296386.setOnClickListener(null);
		view2131296386 = null;
		view2131297322.setOnClickListener(null);
		view2131297322 = null;
		view2131297446.setOnClickListener(null);
		view2131297446 = null;
		
		}
	}

/*
 * Fills ModifyPwdActivity's five view fields from a view tree and sends clicks on the back and
 * submit views to the activity's onClick through debouncing listeners. The one-argument
 * constructor uses the window's decor view as the root to search. unbind reverses all of this
 * once, nulling the fields and removing both listeners.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is caught.
     */
    private ModifyPwdActivity target;

    /**
     * The two clickable views are kept here so unbind can still reach them and remove their
     * listeners after the target's fields are nulled.
     */
    private View goBackView;
    private View submitView;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the tree,
        // so a layout without this view breaks at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.modifyPwd_goBack, "field 'modifyPwdGoBack' and method 'onClick'");
        target.modifyPwdGoBack = Utils.castView(view, R.id.modifyPwd_goBack, "field 'modifyPwdGoBack'", ImageView.class);
        goBackView = view;
        // The debouncing listener drops rapid repeat clicks; the clicked view is passed on so the
        // switch in onClick can tell the two buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three password fields are only read, so they get no listener and are not kept here.
        target.usedPwd = Utils.findRequiredViewAsType(source, R.id.used_pwd, "field 'usedPwd'", EditText.class);
        target.newOnePwd = Utils.findRequiredViewAsType(source, R.id.new_onePwd, "field 'newOnePwd'", EditText.class);
        target.newTwoPwd = Utils.findRequiredViewAsType(source, R.id.new_twoPwd, "field 'newTwoPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.modify_submit, "field 'modifySubmit' and method 'onClick'");
        target.modifySubmit = Utils.castView(view, R.id.modify_submit, "field 'modifySubmit'", TextView.class);
        submitView = view;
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
        ModifyPwdActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modifyPwdGoBack = null;
        target.usedPwd = null;
        target.newOnePwd = null;
        target.newTwoPwd = null;
        target.modifySubmit = null;

        // Each listener holds the target activity, so removing it stops the views from keeping the
        // activity reachable.
        goBackView.setOnClickListener(null);
        goBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

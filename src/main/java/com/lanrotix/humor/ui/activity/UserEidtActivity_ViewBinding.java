/*
 * Binds the activity's view fields to views found under a root view and sends clicks on two of
 * them to the activity's onViewClicked. The constructor fills the fields and attaches the
 * listeners, and unbind clears both. Each binding can be unbound only once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.email.R;

public class UserEidtActivity_ViewBinding implements Unbinder {
    private UserEidtActivity target;

    /**
     * Kept so that unbind can detach the click listeners from the two clickable views.
     */
    private View view2131230841;
    private View view2131231610;

    @UiThread
    public UserEidtActivity_ViewBinding(UserEidtActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserEidtActivity_ViewBinding(final UserEidtActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
        target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
        view2131230841 = view;
        // The debouncing listener filters out repeat clicks that come in close together before
        // they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both clickable views share this one handler, so the activity tells them apart by
                // the clicked view passed in.
                target.onViewClicked(clicked);
            }
        });
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.editEt = Utils.findRequiredViewAsType(source, R.id.edit_et, "field 'editEt'", EditText.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_edit_tv, "field 'userEditTv' and method 'onViewClicked'");
        target.userEditTv = Utils.castView(view, R.id.user_edit_tv, "field 'userEditTv'", TextView.class);
        view2131231610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserEidtActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what makes a second unbind call fail the check above.
        this.target = null;

        target.btnPre = null;
        target.headTitle = null;
        target.editEt = null;
        target.titleTv = null;
        target.userEditTv = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        view2131230841.setOnClickListener(null);
        view2131230841 = null;
        view2131231610.setOnClickListener(null);
        view2131231610 = null;
    }
}

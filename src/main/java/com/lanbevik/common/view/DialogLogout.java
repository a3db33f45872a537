/*
 * A dialog without a title that shows the dialog_logout layout. ButterKnife binds it after
 * setContentView, and onClick dismisses the dialog whichever view it is called with.
 */
package com.lanbevik.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.lanbevik.humor.R;

/**
 * A notice that closes on its dismiss button.
 */
public class DialogLogout extends android.app.Dialog {

    public DialogLogout(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logout);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        dismiss();
    }
}

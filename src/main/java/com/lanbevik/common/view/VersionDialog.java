/*
 * Update prompt that shows a version's description. The update button cancels the dialog, and the
 * cancel callback then starts downloading the version's URL. Status 3 makes the update mandatory:
 * the dismiss and close buttons do nothing, and since back and outside touches are disabled, the
 * dialog can only close by updating.
 */
package com.lanbevik.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevik.common.entity.VersionResult;
import com.lanbevik.common.utils.version.VersionDownloadService;
import com.lanbevik.humor.R;

/**
 * 版本更新dialog
 */
public class VersionDialog extends Dialog implements DialogInterface.OnCancelListener {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    /**
     * Set just before each cancel() in onClick and read in onCancel to decide whether to download.
     */
    private boolean isUpdate = false;
    private VersionResult.Version version;
    boolean check = false;

    public VersionDialog(@NonNull Context context, VersionResult.Version version) {
        super(context, R.style.dialogWindowAnim);
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata);
        ButterKnife.bind(this);
        mTvContent.setText(version.getDescribe());
        // Back presses and outside taps cannot close it, so onCancel runs only from onClick's
        // cancel() calls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        if (version.getStatus() == 3) {
            check = true;
        } else {
            check = false;
        }
    }

    @OnClick({R.id.dialog_dismiss, R.id.dialog_show, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_show:
                Log.d("downurl", version.getDown_url());
                isUpdate = true;
                cancel();
                break;
            case R.id.iv_close:
            case R.id.dialog_dismiss:

                // A status-3 version ignores both the close and the dismiss button, leaving the
                // dialog open.
                if (version.getStatus() == 3) {
                    return;
                }

                isUpdate = false;
                cancel();
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The download starts only when cancel came from the update button.
        if (isUpdate) {
            VersionDownloadService.download(getContext(), version.getDown_url(), version.getVersionName());
        }
    }
}

/*
 * Shows an alert whose positive button opens this app's page in the system settings through
 * startActivityForResult; the negative button only closes the alert. Instances are made only by
 * Builder, which holds just the activity.
 */
package com.lanbevik.common.widget.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks the user to grant a permanently denied permission in the app's system settings; the
 * settings screen returns to the activity with request code DEFAULT_SETTINGS_REQ_CODE.
 */
public class AppSettingsDialog {
    /**
     * The activity can match this in onActivityResult to tell the return from settings apart from
     * its other requests.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final Activity activity;

    /**
     * Private, so Builder.build is the only way to get an instance.
     */
    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The settings page is started from the activity passed to Builder, so it must still be
        // running when the user taps the button.
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("此功能需要的权限已被拒绝,请在设置中打开")
                .setPositiveButton("去设置", (d, w) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)),
                        DEFAULT_SETTINGS_REQ_CODE))
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}

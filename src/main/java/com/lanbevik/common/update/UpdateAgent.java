/*
 * Wraps one UpdateInfo and offers it in a two-button dialog. The positive button calls update(),
 * which passes down_url and code_name to VersionDownloadService.download. The negative button
 * calls ignore(), which does nothing.
 */
package com.lanbevik.common.update;

import android.app.AlertDialog;
import android.content.Context;

import com.lanbevik.common.utils.version.VersionDownloadService;

/**
 * Offers a known new version: check() asks the user, update() downloads it through
 * VersionDownloadService (which opens the installer), ignore() leaves it.
 */
public class UpdateAgent implements IUpdateAgent {
    private final Context context;
    private final UpdateInfo info;

    public UpdateAgent(Context context, UpdateInfo info, boolean isManual, boolean isWifiOnly, int notifyId,
                       boolean isAutoInstall, boolean isSilent) {
        this.context = context;
        this.info = info;
    }

    /**
     * The context must be one that can host a dialog, such as an Activity, and this must run on
     * the main thread.
     */
    public void check() {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.code_name)
                .setMessage(info.describe)
                .setPositiveButton("立即更新", (d, w) -> update())
                .setNegativeButton("以后再说", (d, w) -> ignore())
                .show();
    }

    @Override
    public UpdateInfo getInfo() {
        return info;
    }

    @Override
    public void update() {
        VersionDownloadService.download(context, info.down_url, info.code_name);
    }

    @Override
    public void ignore() {
    }
}

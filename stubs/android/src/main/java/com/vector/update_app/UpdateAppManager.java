// Stand-in for AppUpdate's UpdateAppManager: checks the app's update URL through its HttpManager,
// shows the new version in a dialog, downloads the package and offers it to the installer.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Builder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    /** Asks the update URL; the answer goes through callback.parseJson to hasNewApp or noNewApp. */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                main.post(() -> {
                    callback.onAfter();
                    UpdateAppBean bean = callback.parseJson(result);
                    if (bean != null && bean.isUpdate()) {
                        updateApp = bean;
                        callback.hasNewApp(bean, UpdateAppManager.this);
                    } else {
                        callback.noNewApp("没有新版本");
                    }
                });
            }

            @Override
            public void onError(String error) {
                main.post(() -> {
                    callback.onAfter();
                    callback.noNewApp(error);
                });
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, builder.params, answer);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, builder.params, answer);
        }
    }

    /** The new version's dialog: update now, or (unless forced) later. */
    public void showDialogFragment() {
        final UpdateAppBean bean = updateApp;
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.activity)
                .setTitle("发现新版本 " + bean.getNewVersion())
                .setMessage(bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("立即更新", (d, which) -> download(bean));
        if (!bean.isConstraint()) {
            dialog.setNegativeButton("以后再说", (d, which) -> declined(bean))
                    .setOnCancelListener(d -> declined(bean));
        }
        dialog.show();
    }

    private void declined(UpdateAppBean bean) {
        if (builder.dialogListener != null) {
            builder.dialogListener.onUpdateNotifyDialogCancel(bean);
        }
    }

    /**
     * Downloads straight through the app's HttpManager behind a ProgressDialog on the activity;
     * the AppUpdate library runs its download in its own service instead.
     */
    private void download(final UpdateAppBean bean) {
        final Activity activity = builder.activity;
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载");
        progress.setMax(100);
        progress.setCancelable(!bean.isConstraint());
        progress.show();
        String path = builder.targetPath;
        if (path == null) {
            File dir = activity.getExternalCacheDir();
            path = (dir != null ? dir : activity.getCacheDir()).getAbsolutePath();
        }
        String name = Uri.parse(bean.getApkFileUrl()).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        builder.httpManager.download(bean.getApkFileUrl(), path, name, new HttpManager.FileCallback() {
            @Override
            public void onProgress(float done, long total) {
                main.post(() -> progress.setProgress((int) (done * 100)));
            }

            @Override
            public void onResponse(File file) {
                main.post(() -> {
                    progress.dismiss();
                    install(activity, file);
                });
            }

            @Override
            public void onError(String error) {
                main.post(() -> {
                    progress.dismiss();
                    Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /** Offers the package to the installer (through the app's "<package>.fileProvider" from Android 7). */
    private static void install(Activity activity, File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private String targetPath;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** The folder the package is downloaded into (default: the app's cache folder). */
        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            dialogListener = listener;
            return this;
        }

        /** Accepted; the stand-in's dialog has no top picture. */
        public Builder setTopPic(int topPic) {
            return this;
        }

        /** Accepted; the stand-in's dialog keeps the activity's colours. */
        public Builder setThemeColor(int themeColor) {
            return this;
        }

        /** Accepted; the stand-in shows download progress in its dialog only, never as a notification. */
        public Builder dismissNotificationProgress() {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}

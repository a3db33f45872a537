/*
 * Downloads a new app package into the external cache directory and drives a progress notification
 * from the DownloadUtils callbacks this service implements. download(Context, url, version) queues
 * an intent; onHandleIntent keeps url and version in fields and prepares the notification builder
 * before starting the download, which the callbacks then update. Success opens the package
 * installer and leaves a tap-to-install notification; failure leaves a notification whose tap
 * restarts this service with the same url and version.
 */
package com.lanbevik.common.utils.version;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.Logger;

import java.io.File;

/**
 * 版本更新下载
 */
public class VersionDownloadService extends IntentService implements DownloadUtils.DownloadListener {

	private static final String ACTION_DOWNLOAD = "com.lanbevik.humor.email.service.DOWNLOAD";
	private String mVersion;
	private String mUrl;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	/**
	 * One notification id for progress, completion and failure, so each update replaces the
	 * previous one.
	 */
	private int id = 12903;

	public VersionDownloadService() {
		super("download");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		if (intent == null) return;
		String action = intent.getAction();
		if (ACTION_DOWNLOAD.equals(action)) {
			mUrl = intent.getStringExtra("url");
			mVersion = intent.getStringExtra("version");
			// getExternalCacheDir returns null when external storage is unavailable, and the call
			// on it here would then throw.
			String storagePath = getExternalCacheDir().getAbsolutePath();
			// Each version gets its own subfolder, holding a file named "humor-" plus the version
			// plus ".apk".
			String saveDir = storagePath + File.separator + mVersion;
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mBuilder = new NotificationCompat.Builder(this, "download");
			download(saveDir);
		}
	}

	private void download(String saveDir) {
		DownloadUtils downloadUtils = new DownloadUtils.Builder(this)
				.url(mUrl)
				.fileDir(saveDir)
				.fileName("humor-" + mVersion + ".apk")
				.build();
		downloadUtils.download(this);
	}

	public static void download(Context context, String url, String version) {
		Intent intent = new Intent(context, VersionDownloadService.class).putExtra("url", url)
				.putExtra("version", version)
				.setAction(ACTION_DOWNLOAD);
		context.startService(intent);
	}

	@Override
	public void onStart(String totalSize) {
		// Only fills in text on the builder; nothing is shown until the first onProgress notifies.
		mBuilder.setContentTitle("新版本")
				.setContentText("文件下载中...")
				.setSmallIcon(R.mipmap.ic_launcher);
	}

	@Override
	public void onProgress(int progress) {
		// The bar has a maximum of 100 to match the percent DownloadUtils reports.
		mBuilder.setProgress(100, progress, false);
		mNotificationManager.notify(id, mBuilder.build());
	}

	@Override
	public void onSuccess(DownloadUtils.FileEntry fileEntry) {
		Logger.e("onSuccess===" + fileEntry.getFile());
		Intent intent = new Intent(Intent.ACTION_VIEW)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri;
		// On N and later a content Uri with read and write grants is used instead of a file Uri.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			uri = FileProvider
					.getUriForFile(this, getApplicationContext().getPackageName() + ".file_provider",
							fileEntry.getFile());
		} else {
			uri = Uri.fromFile(fileEntry.getFile());
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentTitle("下载完成")
				.setContentText("点击安装")
				.setProgress(0, 0, false)
				.setContentIntent(resultPendingIntent);
		// The installer is launched directly, without waiting for a tap; FLAG_ACTIVITY_NEW_TASK is
		// required to start an activity from a service.
		startActivity(intent);
		// The final notification is posted 100 ms later through AppTool.postDelay; assigning
		// FLAG_AUTO_CANCEL dismisses it once tapped.
		AppTool.postDelay(() -> {
			Notification notification = mBuilder.build();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			mNotificationManager.notify(id, notification);
		}, 100);
	}

	@Override
	public void onFailed() {
		// The retry intent carries the same extras and action, so tapping it reruns
		// onHandleIntent; FLAG_UPDATE_CURRENT refreshes those extras on an existing pending
		// intent.
		Intent intent = new Intent(this, VersionDownloadService.class).putExtra("url", mUrl)
				.putExtra("version", mVersion)
				.setAction(ACTION_DOWNLOAD);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setContentTitle("下载失败")
				.setContentText("点击重试")
				.setProgress(0, 0, false);
		AppTool.postDelay(() -> mNotificationManager.notify(id, mBuilder.build()), 100);
	}
}

/*
 * Runs a version check on a worker thread and shows a new-version notification when the server's
 * version code exceeds the installed one. A result cached by CacheVersionUtils within the last
 * five minutes is reused; otherwise the server is queried and its answer cached before the same
 * comparison.
 */
package com.lanbevik.common.utils.version;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lanbevik.common.entity.VersionResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.Logger;

public class VersionCheckService extends IntentService {

	/**
	 * Only intents with this action are handled; check(Context) always sets it.
	 */
	private static final String ACTION_VERSION = "com.lanbevik.humor.email.service.VERSION";
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;

	public VersionCheckService() {
		super("version");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 检查版本更新
	 *
	 * @param context 上下文
	 */
	public static void check(Context context) {
		Logger.e("check");
		Intent intent = new Intent(context, VersionCheckService.class).setAction(ACTION_VERSION);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		if (intent == null) return;
		String action = intent.getAction();
		if (ACTION_VERSION.equals(action)) {
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			long time = CacheVersionUtils.getCheckTime();
			// Elapsed minutes use integer division: a check saved 4 min 59 s ago gives 299000 /
			// 1000 / 60 = 4, so the cache is used; at 5 min it gives 5 and a request is sent.
			if (((System.currentTimeMillis() - time) / 1000 / 60) < 5) {
				VersionResult.Version version = CacheVersionUtils.getVersion();
				int versionCode = JokeApp.getAppVersionCode(VersionCheckService.this);
				if (versionCode < version.getVersionCode()) {
					mBuilder = new NotificationCompat.Builder(this, "version");
					mBuilder.setContentTitle("发现新版本")
							.setContentText("新版本：" + version.getVersionName())
							.setSmallIcon(R.mipmap.ic_launcher);
					// Both paths post with id 468, so a later notice replaces the earlier one
					// instead of stacking.
					mNotificationManager.notify(468, mBuilder.build());
				}
			} else {
				check();
			}
		}
	}

	private void check() {
		// postAsync returns at once, so onHandleIntent finishes before the response; the callback
		// relies on mNotificationManager already being set there.
		JokeClient.getInstance().postAsync("/api/Auth/version", new UICallBack<VersionResult>() {
			@Override
			public void onResponse(@NonNull VersionResult versionResult) {
				VersionResult.Version version = versionResult.getData();
				// With no data nothing is saved, so the check time stays old and the next call
				// queries again.
				if (version == null) return;
				// Saving also stamps the check time, which starts the five-minute cache window.
				CacheVersionUtils.saveVersion(version);
				int versionCode = JokeApp.getAppVersionCode(VersionCheckService.this);
				Log.d("version", version.getVersionCode() + "   " + versionCode);
				if (versionCode < version.getVersionCode()) {
					mBuilder = new NotificationCompat.Builder(VersionCheckService.this, "version");
					mBuilder.setContentTitle("发现新版本")
							.setContentText("新版本：" + version.getVersionName())
							.setSmallIcon(R.mipmap.ic_launcher);
					mNotificationManager.notify(468, mBuilder.build());
				}
			}

			@Override
			public void onFailedInUI() {
				Logger.d("版本检查失败");
			}
		});
	}
}

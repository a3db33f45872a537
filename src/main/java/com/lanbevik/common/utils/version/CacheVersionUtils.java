/*
 * Caches the last version record fetched from the server in a private SharedPreferences file, so
 * the update check can reuse it without a network call. saveVersion writes every field plus the
 * current time, and getVersion, getCheckTime and getVersionCode read them back with fixed
 * fallbacks when nothing has been saved.
 */
package com.lanbevik.common.utils.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.lanbevik.common.entity.VersionResult;
import com.lanbevik.humor.JokeApp;

public final class CacheVersionUtils {

	private static final String NAME = CacheVersionUtils.class.getSimpleName();
	private static SharedPreferences sSharedPreferences;

	/**
	 * Opens the preferences file, named after this class's simple name, on first use and keeps it
	 * in a static field for later calls.
	 */
	private static SharedPreferences getSharePreferences() {
		if (sSharedPreferences == null) {
			sSharedPreferences = JokeApp.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sSharedPreferences;
	}

	/**
	 * Constant names serve as the preference keys through name(), so renaming a constant orphans
	 * the value stored under the old key.
	 */
	private enum Key {
		id,
		url,
		create_at,
		status,
		code,
		version,
		content,
		checkTime
	}

	/**
	 * checkTime is stamped with the current clock, not taken from the version; apply() updates the
	 * in-memory values at once and writes to disk in the background.
	 */
	public static void saveVersion(@NonNull VersionResult.Version version) {
		getSharePreferences().edit()
								   .putInt(Key.id.name(), version.getId())
								   .putString(Key.url.name(), version.getDown_url())
								   .putString(Key.create_at.name(), version.getCreate_at())
								   .putInt(Key.status.name(), version.getStatus())
								   .putInt(Key.code.name(), version.getVersionCode())
								   .putString(Key.version.name(), version.getVersionName())
								   .putString(Key.content.name(), version.getDescribe())
								   .putLong(Key.checkTime.name(), System.currentTimeMillis())
								   .apply();
	}


	@NonNull
	public static VersionResult.Version getVersion() {
		SharedPreferences preferences = getSharePreferences();
		return new VersionResult.Version(preferences.getInt(Key.id.name(), 0),
										 preferences.getString(Key.url.name(), ""),
										 preferences.getString(Key.create_at.name(), "2018-11-05"),
										 "",
										 preferences.getInt(Key.status.name(), 2),
										 preferences.getInt(Key.code.name(), 0),
										 preferences.getString(Key.version.name(), "1.0.0"),
										 preferences.getString(Key.content.name(), "无"),
										 preferences.getLong(Key.checkTime.name(), 0));
	}

	/**
	 * Returns 0 until saveVersion has run, which makes the elapsed time look huge and forces a
	 * fresh network check.
	 */
	public static long getCheckTime() {
		return getSharePreferences().getLong(Key.checkTime.name(), 0);
	}

	/**
	 * Falls back to 2 when no version has been saved.
	 */
	public static int getVersionCode() {
		return getSharePreferences().getInt(Key.code.name(), 2);
	}
}

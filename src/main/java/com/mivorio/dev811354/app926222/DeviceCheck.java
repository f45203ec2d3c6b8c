/*
 * Answers whether a wallpaper may be set and builds the plain-text intent that shares the app. The
 * wallpaper check goes through MivorioApplication's stored instance, so it needs the application
 * to be created first.
 */
package com.mivorio.dev811354.app926222;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * What this device allows, and the intent that shares the app.
 */
public final class DeviceCheck {
	private DeviceCheck() {
	}

	/**
	 * True where the device forbids setting a wallpaper (API 24 and later can tell).
	 */
	public static boolean isWallpaperRestricted() {
		// Before API 24 there is no way to ask, so older devices always report not restricted.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
	}

	/**
	 * A plain-text ACTION_SEND that names the app and its package.
	 */
	public static Intent createShareIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		// share_app_text receives the app name and then the package name as its format arguments,
		// in that order.
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
				context.getString(R.string.app_name), context.getPackageName()));
		return intent;
	}
}

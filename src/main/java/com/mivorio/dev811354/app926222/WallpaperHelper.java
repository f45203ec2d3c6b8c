/*
 * Uses the application's package manager to check which wallpaper intents some app can handle, and
 * opens the system wallpaper picker behind a chooser.
 */
package com.mivorio.dev811354.app926222;

import android.app.Activity;
import android.content.Intent;

/**
 * The routes to a wallpaper besides a direct write: the "set as" intent and the system's
 * wallpaper picker as the fallback when no app takes that intent.
 */
public final class WallpaperHelper {
	private WallpaperHelper() {
	}

	/**
	 * True when an app takes ACTION_ATTACH_DATA for an image, so old releases can use it too.
	 */
	public static boolean useIntentOnLegacy() {
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setType("image/*");
		return hasHandler(intent);
	}

	/**
	 * True when an app takes ACTION_SET_WALLPAPER.
	 */
	public static boolean hasFallbackHandler() {
		return hasHandler(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void openFallbackHandler(Activity activity) {
		// Wrapped in a chooser titled from set_as_chooser_title; the tests read the real intent
		// back from EXTRA_INTENT.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}

	private static boolean hasHandler(Intent intent) {
		// With flags 0 the query lists the matching activities; an empty list means no app takes
		// the intent.
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}

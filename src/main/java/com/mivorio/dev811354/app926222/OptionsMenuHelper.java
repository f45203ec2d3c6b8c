/*
 * Handles the Up item for every screen by finishing the activity; when it returns false, callers
 * fall back to the default handling.
 */
package com.mivorio.dev811354.app926222;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Options menu items that every screen shares.
 */
public final class OptionsMenuHelper {
	private OptionsMenuHelper() {
	}

	/**
	 * Up finishes the screen. Returns false for any other item.
	 */
	public static boolean handleMenuItem(Activity activity, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}
}

/*
 * Starts each screen through one shared interstitial helper, which runs the start when its state
 * allows; with no ad shown, the start runs at once.
 */
package com.mivorio.dev811354.app926222;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens behind the interstitial: the start runs when the interstitial lets it.
 */
public final class ActivityLauncher {
	private static final InterstitialHelperBase interstitial = new InterstitialHelper();

	private ActivityLauncher() {
	}

	public static void start(final Activity activity, final Intent intent) {
		interstitial.show(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}

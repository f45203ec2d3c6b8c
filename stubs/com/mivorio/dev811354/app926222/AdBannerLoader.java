// Stand-in for the ad network's banner loader: the ad network is not part of this build, so no
// banner is ever loaded and the given layouts stay empty.
package com.mivorio.dev811354.app926222;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerLoader {
	private AdBannerLoader() {
	}

	public static void loadBanner(Activity activity, LinearLayout layout) {
		loadBanner(activity, layout, AdSettings.BannerPlacement.CONTENT);
	}

	public static void loadBanner(Activity activity, LinearLayout layout, AdSettings.BannerPlacement placement) {
	}

	public static void notifyScreenShown() {
	}

	public static void refresh() {
	}
}

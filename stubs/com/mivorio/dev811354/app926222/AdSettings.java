// Stand-in for the ad network's settings: the ad network is not part of this build, and no ad is
// ever enabled.
package com.mivorio.dev811354.app926222;

import android.content.Context;

public class AdSettings {
	public enum BannerPlacement {
		CONTENT
	}

	/**
	 * Whether ads of the given kind are on for this app; "none" never is, and nor is any other.
	 */
	public boolean isEnabled(Context context, String adType) {
		return false;
	}
}

// Stand-in for the ad network's interstitial: the ad network is not part of this build, so no ad
// is ever available or shown, and show(...) runs its action at once.
package com.mivorio.dev811354.app926222;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
	@Override
	protected boolean isAvailable() {
		return false;
	}

	@Override
	protected boolean attemptShow() {
		return false;
	}

	@Override
	protected boolean showAd(Activity a) {
		return false;
	}

	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected void load() {
	}

	@Override
	protected int getState() {
		return InterstitialState.RUN_IMMEDIATELY;
	}
}

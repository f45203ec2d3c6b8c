/*
 * Constants for when the pending action runs relative to the ad: before it, at once, when the ad
 * closes, or when it closes or fails.
 */
package com.mivorio.dev811354.app926222;

/**
 * When an interstitial runs the action it was shown for.
 */
public final class InterstitialState {
	public static final int RUN_BEFORE = 0;
	public static final int RUN_IMMEDIATELY = 1;
	public static final int RUN_ON_CLOSE = 2;
	public static final int RUN_ON_CLOSE_OR_FAIL = 3;

	private InterstitialState() {
	}
}

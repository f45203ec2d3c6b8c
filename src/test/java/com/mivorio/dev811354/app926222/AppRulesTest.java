/*
 * Robolectric tests for three app rules: ContentHelper's indexing, the wallpaper picker fallback,
 * and the point at which InterstitialHelper runs its pending action relative to ad, failure and
 * close events. The run helper records every event in one list, so the order can be compared
 * directly against the expected sequence.
 */
package com.mivorio.dev811354.app926222;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

	@Test
	public void contentIdIsPlaceInActivityList() {
		Gallery193625_Content viewer = Robolectric.buildActivity(Gallery193625_Content.class).setup().get();
		// The viewer is the second entry of its list, so it gets index 1. SampleDashboard is in no
		// list and gets -1.
		assertEquals(1, ContentHelper.getContentId(viewer));
		LibraryPiecesTest.SampleDashboard unlisted = Robolectric
				.buildActivity(LibraryPiecesTest.SampleDashboard.class).setup().get();
		assertEquals(-1, ContentHelper.getContentId(unlisted));
	}

	@Test
	public void wallpaperFallbackIsPickerWhenOneExists() {
		// No handler exists until the shadow package manager is given one for
		// ACTION_SET_WALLPAPER.
		assertFalse(WallpaperHelper.hasFallbackHandler());
		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "com.example.picker";
		picker.activityInfo.name = "Picker";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		assertTrue(WallpaperHelper.hasFallbackHandler());

		Gallery193625_Content viewer = Robolectric.buildActivity(Gallery193625_Content.class).setup().get();
		WallpaperHelper.openFallbackHandler(viewer);
		// openFallbackHandler starts a chooser, so the target intent is taken from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SET_WALLPAPER, target.getAction());
	}

	/** The stand-in, but with an ad that shows when asked, in the given state. */
	static final class ShowingInterstitial extends InterstitialHelper {
		final int state;
		final List<String> events;

		ShowingInterstitial(int state, List<String> events) {
			this.state = state;
			this.events = events;
		}

		@Override
		protected boolean attemptShow() {
			events.add("ad");
			return true;
		}

		@Override
		protected int getState() {
			return state;
		}
	}

	private static List<String> run(int state, boolean closed, boolean failed) {
		List<String> events = new ArrayList<String>();
		ShowingInterstitial interstitial = new ShowingInterstitial(state, events);
		// Each marker is added just before its callback, so the list shows in which callback the
		// action ran.
		interstitial.show(() -> events.add("action"));
		if (failed) {
			events.add("failed");
			interstitial.onAdFailed();
		}
		if (closed) {
			events.add("closed");
			interstitial.onAdClosed();
		}
		return events;
	}

	@Test
	public void pendingActionRunsWhenStateSays() {
		List<String> events = new ArrayList<String>();
		// The base helper shows no ad, so show returns false and runs the action at once.
		assertFalse(new InterstitialHelper().show(() -> events.add("action")));
		assertEquals(List.of("action"), events);

		assertEquals(List.of("action", "ad", "closed"), run(InterstitialState.RUN_BEFORE, true, false));
		assertEquals(List.of("ad", "action", "closed"), run(InterstitialState.RUN_IMMEDIATELY, true, false));
		// RUN_ON_CLOSE ignores the failure and runs only after the close. With
		// RUN_ON_CLOSE_OR_FAIL, the failure triggers the action and the later close does not run
		// it again.
		assertEquals(List.of("ad", "failed", "closed", "action"), run(InterstitialState.RUN_ON_CLOSE, true, true));
		assertEquals(List.of("ad", "failed", "action"), run(InterstitialState.RUN_ON_CLOSE_OR_FAIL, false, true));
		assertEquals(List.of("ad", "failed", "action", "closed"), run(InterstitialState.RUN_ON_CLOSE_OR_FAIL, true, true));
	}
}

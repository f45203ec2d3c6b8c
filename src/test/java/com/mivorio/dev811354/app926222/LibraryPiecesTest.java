/*
 * Tests reusable views and base screens against small hosts: a bare activity for the views, and
 * two dashboards of the test's own. measured builds an AspectRatioImageView from attributes, puts
 * a 200×100 image in it inside a parent of the given size, and measures it with an at-most 300
 * spec. The aspect-ratio assertions show how each mode turns that into a size.
 */
package com.mivorio.dev811354.app926222;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

	/** A dashboard of the test's own; the app has none. */
	public static class SampleDashboard extends DashboardActivity {

		@Override
		protected boolean hideActionBar() {
			return false;
		}

		@Override
		protected boolean showContentAd() {
			return true;
		}

		@Override
		protected void setupContentView() {
			setContentView(R.layout.photo_index_main);
		}

	}

	/**
	 * Lists itself as the second entry, so its index must be 1; the $ is how getName writes the
	 * nested class.
	 */
	public static class ListedDashboard extends SampleDashboard {
		@Override
		public String[] getActivityClasses() {
			return new String[] { "Gallery193625", "LibraryPiecesTest$ListedDashboard" };
		}
	}

	private static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static AspectRatioImageView measured(Activity activity, String mode, int parentSize, String widthRatio) {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, mode)
				.addAttribute(R.attr.ratioParent, "@id/recycler").addAttribute(R.attr.widthRatio, widthRatio).build();
		AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
		// A 2:1 image keeps the derived side easy to read: a width of 300 gives a height of 150.
		view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		FrameLayout parent = new FrameLayout(activity);
		parent.setId(R.id.recycler);
		parent.setLayoutParams(new ViewGroup.LayoutParams(parentSize, parentSize));
		parent.addView(view);
		int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
		view.measure(spec, spec);
		return view;
	}

	@Test
	public void aspectRatioImageViewMeasuresByItsAttributes() {
		Activity activity = host();
		// In both modes the spec's 300 px becomes the width, and the height follows from the 2:1
		// image.
		AspectRatioImageView both = measured(activity, "width|height", 0, "1.0");
		assertEquals(300, both.getMeasuredWidth());
		assertEquals(150, both.getMeasuredHeight());
		AspectRatioImageView width = measured(activity, "width", 0, "1.0");
		assertEquals(150, width.getMeasuredHeight());
		// In height mode the height is held at 300, which gives a width of 600, beyond the at-most
		// spec.
		AspectRatioImageView height = measured(activity, "height", 0, "1.0");
		assertEquals(600, height.getMeasuredWidth());
		// A 400 px parent with widthRatio 0.5 caps the width at 200, and the 2:1 image then gives
		// a height of 100.
		AspectRatioImageView capped = measured(activity, "width|height", 400, "0.5");
		assertEquals(200, capped.getMeasuredWidth());
		assertEquals(100, capped.getMeasuredHeight());
	}

	@Test
	public void columnGridLayoutManagerAdaptsSpanCountAfterFirstLayout() {
		Activity activity = host();
		RecyclerView recycler = new RecyclerView(activity);
		ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
		recycler.setLayoutManager(manager);
		activity.setContentView(recycler, new ViewGroup.LayoutParams(1080, 500));
		assertEquals(2, manager.getSpanCount());
		// The span count changes only after the main looper runs the work queued by the first
		// layout.
		ShadowLooper.idleMainLooper();
		// Reference 720 / 2 = 360 px columns: 1080 px fits 3 of them.
		assertEquals(3, manager.getSpanCount());
		// Re-attached, it adapts the requested 2 again, not the adapted 3.
		ViewGroup parent = (ViewGroup) recycler.getParent();
		parent.removeView(recycler);
		parent.addView(recycler, new ViewGroup.LayoutParams(1080, 500));
		assertEquals(3, manager.getSpanCount());
	}

	@Test
	public void detachingRecyclerViewDropsItsAdapter() {
		Activity activity = host();
		DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
		recycler.setLayoutManager(new ColumnGridLayoutManager(activity, 2));
		// Ten items and a null listener are enough, since only the adapter's removal is checked.
		recycler.setAdapter(new Gallery193625.PhotoAdapter(activity, 10, null));
		LinearLayout root = new LinearLayout(activity);
		root.addView(recycler);
		activity.setContentView(root);
		assertNotNull(recycler.getAdapter());
		// Removing the view from its parent detaches it from the window, and that drops the
		// adapter.
		root.removeView(recycler);
		assertNull(recycler.getAdapter());
	}

	@Test
	public void customCheckboxPreferenceTitleIsNotSingleLine() {
		Activity activity = host();
		PreferenceScreen screen = new PreferenceManager(activity).createPreferenceScreen(activity);
		CustomCheckboxPreference preference = new CustomCheckboxPreference(activity);
		preference.setTitle("A title long enough to need a second line on a narrow screen");
		screen.addPreference(preference);
		LinearLayout row = new LinearLayout(activity);
		TextView title = new TextView(activity);
		title.setId(android.R.id.title);
		// The title starts out single-line, so the test can see binding lift that limit.
		title.setSingleLine(true);
		row.addView(title);
		// The holder wraps the row, so binding finds the title through android.R.id.title.
		preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
		// Integer.MAX_VALUE max lines means there is no line limit.
		assertEquals(Integer.MAX_VALUE, title.getMaxLines());
		assertEquals(preference.getTitle(), title.getText());
	}

	@Test
	public void dashboardSharesTheAppAndFindsItsIndex() {
		SampleDashboard unlisted = Robolectric.buildActivity(SampleDashboard.class).setup().get();
		// currentIndex matches ContentHelper's result: -1 for an unlisted dashboard, and 1 for
		// ListedDashboard.
		assertEquals(-1, unlisted.currentIndex);
		SampleDashboard dashboard = Robolectric.buildActivity(ListedDashboard.class).setup().get();
		assertEquals(1, dashboard.currentIndex);
		assertTrue(shadowOf(dashboard).getOptionsMenu().findItem(R.id.share).isVisible());
		// Clicking share starts an ACTION_SEND whose text joins the app name and a store link to
		// the package.
		assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
		Intent share = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Supercar Wallpaper: market://details?id=com.mivorio.dev811354.app926222",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void glideAppliesTheManifestModule() {
		Glide glide = Glide.get(host());
		// getDecodeFormat is not public, so it is called by reflection; PREFER_ARGB_8888 is the
		// decode format the test expects the manifest-declared module to set.
		assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
	}
}

/*
 * Abstract base for dashboard screens, whose subclasses choose through two hooks whether to hide
 * the action bar and show a content ad banner. The options menu gets a share item. Share
 * selections start a share intent, and other items go to OptionsMenuHelper before the default
 * handling.
 */
package com.mivorio.dev811354.app926222;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	private ImageView backgroundImage;
	/**
	 * -1 means not yet resolved. It is set in onCreate only when the action bar stays visible.
	 */
	int currentIndex = -1;

	protected abstract boolean hideActionBar();

	protected abstract boolean showContentAd();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// The share item is added in code after the menu resource is inflated, and it always shows
		// as an action with a share icon.
		MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (shareItem != null) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (hideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (currentIndex == -1) {
			// Find the position of this activity among the dashboard's activity names
			currentIndex = ContentHelper.getContentId(this);
		}
		if (showContentAd()) {
			AdBannerLoader.loadBanner(this,
					(LinearLayout) findViewById(R.id.contentAdLayout));
		}
		// Runs on every create, whether or not a banner was requested.
		AdBannerLoader.notifyScreenShown();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the image and background drawables and the view reference so they are not held
		// past this activity.
		if (this.backgroundImage != null) {
			this.backgroundImage.setImageDrawable(null);
			this.backgroundImage.setBackgroundDrawable(null);
			this.backgroundImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			startActivity(DeviceCheck.createShareIntent(this));
			return true;
		}
		// OptionsMenuHelper gets the item first, and the superclass sees it only when the helper
		// returns false.
		return OptionsMenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}

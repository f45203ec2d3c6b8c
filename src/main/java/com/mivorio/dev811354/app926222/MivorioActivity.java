/*
 * Shared base for the app's screens. onCreate applies the theme from getDetailThemeStyle before
 * the superclass creates the screen; subclasses then call initActivity to set the content, the
 * title and the action bar's Up arrow. Overridable hooks supply the theme, the class-name list
 * that ContentHelper searches, the title and the Up flag. The Up menu item is delegated to
 * OptionsMenuHelper.
 */
package com.mivorio.dev811354.app926222;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. The detail theme is applied before the screen is created, and
 * initActivity() sets the content view, the title and the action bar from the hooks below.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate, because the window and content views take
		// their styling from it.
		setTheme(getDetailThemeStyle());
		super.onCreate(savedInstanceState);
	}

	/**
	 * A screen whose title is not enabled keeps its manifest label; content screens show Up.
	 */
	protected void initActivity() {
		setupContentView();
		if (isTitleEnabled()) {
			setTitle(getActivityTitle());
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isContentActivity());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up is consumed here; any other item falls through to the superclass.
		return OptionsMenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	protected abstract void setupContentView();

	protected int getDetailThemeStyle() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected String getActivityTitle() {
		return getString(R.string.app_name);
	}

	protected boolean isTitleEnabled() {
		return true;
	}

	protected boolean isContentActivity() {
		return false;
	}

	protected boolean isAdEnabled() {
		return false;
	}

	public void refreshAds() {
	}

	protected String getScreenName() {
		return getClass().getSimpleName();
	}

	protected String getContentType() {
		return null;
	}
}

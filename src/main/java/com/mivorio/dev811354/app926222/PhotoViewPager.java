/*
 * Adds nothing to ViewPager except the package-visible activeView field; this class never writes
 * that field, so it stays null until something else sets it.
 */
package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager; activeView is the page view in use, cleared when another page is selected.
 */
public class PhotoViewPager extends ViewPager {
	View activeView;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

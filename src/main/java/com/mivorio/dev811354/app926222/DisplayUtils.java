/*
 * Reads two grid settings from resources: whether the column count adapts, and the reference width
 * in pixels that the requested count is meant for.
 */
package com.mivorio.dev811354.app926222;

import android.content.Context;

/**
 * Display settings from resources.
 */
public final class DisplayUtils {
	private DisplayUtils() {
	}

	public static boolean useAdaptiveColumns(Context context) {
		return context.getResources().getBoolean(R.bool.use_adaptive_columns);
	}

	/**
	 * The width, in pixels, that the requested column count is meant for.
	 */
	public static int getReferenceWidth(Context context) {
		return context.getResources().getInteger(R.integer.reference_width);
	}
}

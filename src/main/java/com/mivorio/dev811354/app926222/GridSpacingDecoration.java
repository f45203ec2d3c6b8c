/*
 * Pads every grid item equally on all four sides, converting a dp value to pixels once in the
 * constructor.
 */
package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves the same space, given in dp, on every side of each grid item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;

	public GridSpacingDecoration(Context context, float dp) {
		// The pixel value is halved because neighbouring items each add their own padding. For
		// example, 8 dp at density 2 gives 16 px, which is 8 px per side and 16 px between items.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) / 2;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(spacing, spacing, spacing, spacing);
	}
}

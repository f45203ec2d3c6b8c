package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid manager that may replace the requested span count with one whose column width best matches
 * a reference column width.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);
	protected int spanCount;

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	/**
	 * Returns requestedCount unchanged when detached, not yet laid out, or when adaptive columns
	 * are off.
	 */
	protected final int computeSpanCount(int requestedCount) {
		RecyclerView recyclerView = this.recyclerViewRef.get();
		if (recyclerView == null) {
			return requestedCount;
		}
		// A width of 0 means there has been no layout yet, so a one-shot listener recomputes once
		// layout happens.
		if (recyclerView.getWidth() == 0) {
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
					new SpanCountLayoutListener(recyclerView));
			return requestedCount;
		}
		Context context = recyclerView.getContext();
		if (DisplayUtils.useAdaptiveColumns(context)) {
			int width = recyclerView.getWidth();
			// Target column width is reference width / requestedCount. For example, with reference
			// 720 and requestedCount 2 the target is 360. On a 1080 width, 2 columns differ by 180
			// and 3 by 0. At 4 the difference grows to 90, so the loop returns 3. At most 9 counts
			// are tried.
			int targetColumnWidth = DisplayUtils.getReferenceWidth(context) / requestedCount;
			int bestDifference = Integer.MAX_VALUE;
			int step = 0;
			int bestCount = requestedCount;
			int previousDifference = Integer.MAX_VALUE;
			while (step < 9) {
				int count = requestedCount + step;
				int difference = Math.abs(width / count - targetColumnWidth);
				if (difference < bestDifference) {
					bestCount = count;
					bestDifference = difference;
				} else if (difference > previousDifference) {
					return bestCount;
				}
				step++;
				previousDifference = difference;
			}
			return bestCount;
		}
		return requestedCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView recyclerView) {
		super.onAttachedToWindow(recyclerView);
		this.recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
		super.setSpanCount(computeSpanCount(this.spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(recyclerView, recycler);
		this.recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		// The stored count is the requested base for computeSpanCount; adapted counts go to
		// super.setSpanCount and leave it as it is.
		this.spanCount = spanCount;
	}

	protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public SpanCountLayoutListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		@SuppressWarnings("deprecation")
		public final void onGlobalLayout() {
			// The listener removes itself before recomputing so it runs only once. Older releases
			// only have the deprecated method name.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(ColumnGridLayoutManager.this.spanCount));
		}
	}
}

package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid manager that may replace the requested span count with one whose column width best matches
 * a reference column width.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference(null);
	protected int spanCount;

	public ColumnGridLayoutManager(Context paramContext, int paramInt) {
		super(paramContext, paramInt);
	}

	/**
	 * Returns paramInt unchanged when detached, not yet laid out, or when adaptive columns are
	 * off.
	 */
	protected final int computeSpanCount(int paramInt) {
		RecyclerView localRecyclerView = (RecyclerView) this.recyclerViewRef.get();
		if (localRecyclerView == null) {
			return paramInt;
		}
		// A width of 0 means there has been no layout yet, so a one-shot listener recomputes once
		// layout happens.
		if (localRecyclerView.getWidth() == 0) {
			localRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
					new SpanCountLayoutListener(localRecyclerView));
			return paramInt;
		}
		Context localContext = localRecyclerView.getContext();
		boolean bool = DisplayUtils.useAdaptiveColumns(localContext);
		if (bool) {
			int i = localRecyclerView.getWidth();
			// Target column width is reference width / paramInt. For example, with reference 720
			// and paramInt 2 the target is 360. On a 1080 width, 2 columns differ by 180 and 3 by
			// 0. At 4 the difference grows to 90, so the loop returns 3. At most 9 counts are
			// tried.
			int j = DisplayUtils.getReferenceWidth(localContext) / paramInt;
			int k = Integer.MAX_VALUE;
			int m = 0;
			int n = paramInt;
			int i1 = Integer.MAX_VALUE;
			while (m < 9) {
				int i2 = paramInt + m;
				int i3 = Math.abs(i / i2 - j);
				if (i3 < k) {
					n = i2;
					k = i3;
				} else if (i3 > i1) {
					return n;
				}
				m++;
				i1 = i3;
			}
			return n;
		}
		localRecyclerView.getWidth();
		return paramInt;
	}

	@Override
	public void onAttachedToWindow(RecyclerView paramRecyclerView) {
		super.onAttachedToWindow(paramRecyclerView);
		this.recyclerViewRef = new WeakReference(paramRecyclerView);
		super.setSpanCount(computeSpanCount(this.spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView paramRecyclerView, RecyclerView.Recycler paramRecycler) {
		super.onDetachedFromWindow(paramRecyclerView, paramRecycler);
		this.recyclerViewRef = new WeakReference(null);
	}

	@Override
	public void setSpanCount(int paramInt) {
		super.setSpanCount(paramInt);
		// The stored count is the requested base for computeSpanCount; adapted counts go to
		// super.setSpanCount and leave it as it is.
		this.spanCount = paramInt;
	}

	protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public SpanCountLayoutListener(RecyclerView paramRecyclerView) {
			this.recyclerView = paramRecyclerView;
		}

		@Override
		@SuppressWarnings({ "deprecation", "UnnecessaryLocalVariable" })
		public final void onGlobalLayout() {
			View v = this.recyclerView;
			// The listener removes itself before recomputing so it runs only once. Older releases
			// only have the deprecated method name.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(ColumnGridLayoutManager.this.spanCount));
		}
	}
}

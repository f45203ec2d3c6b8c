package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(Context paramContext) {
		super(paramContext);
	}

	public DetachingRecyclerView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public DetachingRecyclerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching drops the adapter and recycles its views. An adapter must be set again if the
		// view is reattached.
		swapAdapter(null, true);
	}
}

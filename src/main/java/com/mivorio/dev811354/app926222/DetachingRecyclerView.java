/*
 * A RecyclerView that removes its adapter whenever it leaves the window.
 */
package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(Context context) {
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The adapter is dropped and its existing views are recycled. A view attached again shows
		// nothing until an adapter is set again.
		swapAdapter(null, true);
	}
}

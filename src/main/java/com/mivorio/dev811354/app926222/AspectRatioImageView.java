/*
 * An ImageView that sizes itself from its drawable's aspect ratio, fitting the width, the height,
 * or both. It can also cap its space at a fraction of a chosen ancestor's size. The constructor
 * reads the mode bits, the ancestor id and the two ratios from XML attributes. onMeasure first
 * shrinks the available space using the ancestor, then converts the drawable's intrinsic size into
 * exact measure specs.
 */
package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
	/**
	 * Fraction of the ratio ancestor's height that this view may use; 1.0 when the attribute is
	 * absent.
	 */
	private final double heightRatio;
	private final boolean scaleToHeight;
	private final boolean scaleToWidth;
	private final double widthRatio;
	/**
	 * Id of the ancestor whose size caps this view, or -1 when no ancestor is set.
	 */
	private final int ratioParentId;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.AspectRatioImageView, defStyleAttr, 0);
		// aspectMode is read as bit flags: 0x1 scales to width and 0x2 scales to height. A value
		// of 3 sets both, and 0 leaves plain ImageView measuring.
		this.scaleToWidth = ((0x1 & attributes.getInt(R.styleable.AspectRatioImageView_aspectMode, 0)) == 1);
		this.scaleToHeight = ((0x2 & attributes.getInt(R.styleable.AspectRatioImageView_aspectMode, 0)) == 2);
		this.ratioParentId = attributes.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
		this.widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0F);
		this.heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0F);
		// Every attribute is read before recycling, since the TypedArray must not be used
		// afterwards.
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		// Available sizes exclude padding; the exact specs built below add the padding back.
		double availableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
		double availableHeight = View.MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
		// Limit the available size to a fraction of the referenced ancestor's size
		if (this.ratioParentId != -1 && (this.widthRatio != 1.0 || this.heightRatio != 1.0)) {
			// Only the first ancestor whose id matches is used, and the loop stops at the break.
			// If none matches, the available sizes stay as the parent's specs gave them.
			for (View parent = (View) getParent(); parent != null; parent = (View) parent.getParent()) {
				if (parent.getId() == this.ratioParentId) {
					ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
					if (layoutParams != null) {
						double maxWidth;
						// A fixed positive layout size is used before the measured size;
						// MATCH_PARENT and WRAP_CONTENT are negative and fall through. For
						// example, a width of 600 with widthRatio 0.5 and padding 20 gives 280.
						if (layoutParams.width > 0) {
							maxWidth = layoutParams.width * this.widthRatio - horizontalPadding;
						} else {
							maxWidth = parent.getMeasuredWidth() * this.widthRatio - horizontalPadding;
						}
						double maxHeight;
						if (layoutParams.height > 0) {
							maxHeight = layoutParams.height * this.heightRatio - verticalPadding;
						} else {
							maxHeight = parent.getMeasuredHeight() * this.heightRatio - verticalPadding;
						}
						// The cap can only shrink the space, and a non-positive maximum, such as
						// one from an ancestor not yet measured, is ignored.
						if (maxWidth > 0.0 && availableWidth > maxWidth) {
							availableWidth = maxWidth;
						}
						if (maxHeight > 0.0 && availableHeight > maxHeight) {
							availableHeight = maxHeight;
						}
					}
					break;
				}
			}
		}
		Drawable drawable = getDrawable();
		if (drawable != null) {
			if (this.scaleToWidth && this.scaleToHeight) {
				double intrinsicWidth = drawable.getIntrinsicWidth();
				double intrinsicHeight = drawable.getIntrinsicHeight();
				if (intrinsicWidth > 0.0 && intrinsicHeight > 0.0) {
					// Uses the smaller scale so the image fits both bounds. For example, a 200x100
					// drawable in 300x300 gets scale 1.5, giving 300x150 plus padding. +0.5 rounds
					// to the nearest pixel.
					double scale = Math.min(Math.abs(availableWidth / intrinsicWidth),
							Math.abs(availableHeight / intrinsicHeight));
					super.onMeasure(
							View.MeasureSpec.makeMeasureSpec((int) (intrinsicWidth * scale + 0.5) + horizontalPadding,
									View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec((int) (intrinsicHeight * scale + 0.5) + verticalPadding,
									View.MeasureSpec.EXACTLY));
					return;
				}
				// A drawable without a positive intrinsic size, such as a color drawable reporting
				// -1, falls back to default measuring.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			if (this.scaleToWidth) {
				double intrinsicWidth = drawable.getIntrinsicWidth();
				if (intrinsicWidth > 0.0) {
					double intrinsicHeight = drawable.getIntrinsicHeight();
					// The width spec passes through unchanged, and the height follows the
					// drawable's ratio. A 200x100 drawable in an available width of 300 gets
					// height 150 plus vertical padding.
					super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
							(int) (availableWidth * intrinsicHeight / intrinsicWidth + 0.5) + verticalPadding,
							View.MeasureSpec.EXACTLY));
					return;
				}
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			if (this.scaleToHeight) {
				double intrinsicHeight = drawable.getIntrinsicHeight();
				if (intrinsicHeight > 0.0) {
					double intrinsicWidth = drawable.getIntrinsicWidth();
					// Mirror of the width case: a 200x100 drawable in an available height of 300
					// gets width 600 plus horizontal padding.
					super.onMeasure(View.MeasureSpec.makeMeasureSpec(
							(int) (availableHeight * intrinsicWidth / intrinsicHeight + 0.5) + horizontalPadding,
							View.MeasureSpec.EXACTLY), heightMeasureSpec);
					return;
				}
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Without a drawable there is no ratio to apply, so the given specs are used as they are.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

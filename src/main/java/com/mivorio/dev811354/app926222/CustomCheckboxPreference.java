package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Checkbox preference whose title is not limited to one line.
 */
public class CustomCheckboxPreference extends CheckBoxPreference {
	public CustomCheckboxPreference(Context paramContext) {
		super(paramContext);
	}

	public CustomCheckboxPreference(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public CustomCheckboxPreference(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public CustomCheckboxPreference(Context paramContext, AttributeSet paramAttributeSet, int paramInt1,
			int paramInt2) {
		super(paramContext, paramAttributeSet, paramInt1, paramInt2);
	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder paramHolder) {
		super.onBindViewHolder(paramHolder);
		TextView localTextView = (TextView) paramHolder.findViewById(android.R.id.title);
		if (localTextView != null) {
			// Lets a long title wrap instead of being cut off on a single line. The lookup can
			// return nothing, hence the null check.
			localTextView.setSingleLine(false);
		}
	}
}

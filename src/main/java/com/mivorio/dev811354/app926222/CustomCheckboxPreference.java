/*
 * A checkbox preference whose title may wrap onto several lines instead of being cut to one.
 */
package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference {
	public CustomCheckboxPreference(Context context) {
		super(context);
	}

	public CustomCheckboxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder) {
		// The superclass binds first so the title text is in place. Because preference rows are
		// recycled, the single-line setting is undone on every bind.
		super.onBindViewHolder(holder);
		TextView title = (TextView) holder.findViewById(android.R.id.title);
		// The layout may have no view with the platform title id, so the lookup can return null.
		if (title != null) {
			title.setSingleLine(false);
		}
	}
}

/*
 * Calls initActivity right after the base onCreate, so the content view is built after the theme
 * is set.
 */
package com.mivorio.dev811354.app926222;

import android.os.Bundle;

/**
 * Base of screens that set themselves up as soon as they are created.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
	}
}

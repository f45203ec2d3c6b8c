/*
 * Keeps one process-wide memory cache of decoded asset images, keyed by asset path and sized in
 * kilobytes. loadDrawable answers from that cache or launches the caller's ImageLoadTask, which
 * decodes the image off the main thread and calls put to fill the cache.
 */
package com.mivorio.dev811354.app926222;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Despite its name, the app's image loader: one per process, it keeps decoded asset images in
 * memory and starts an ImageLoadTask for those it has not decoded yet.
 */
public final class AdManager {
	private static AdManager instance;
	private final LruCache<String, BitmapDrawable> cache;

	private AdManager() {
		// An eighth of the heap, counted in kilobytes.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				// Entries are measured in kilobytes to match the limit's unit: a 320×320 ARGB_8888
				// bitmap of 409,600 bytes counts as 400.
				return value.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * Returns the cached image, or null after starting the task that decodes and delivers it.
	 */
	public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(assetPath);
		if (drawable == null) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable) {
		cache.put(assetPath, drawable);
	}
}

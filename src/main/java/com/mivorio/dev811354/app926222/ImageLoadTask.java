/*
 * Loads one asset image into an ImageView. doInBackground opens, decodes and caches the image on a
 * worker thread. onPostExecute then sets it on the main thread, but only if the view is still
 * alive and still tagged with the same path.
 */
package com.mivorio.dev811354.app926222;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image off the main thread and caches it in AdManager. The view gets it only
 * while its tag still names this path, so a recycled view keeps the image it asked for last.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	/**
	 * Held weakly so that a pending decode does not keep a discarded view alive.
	 */
	private final WeakReference<ImageView> viewRef;
	private final String assetPath;
	private final Resources resources;
	private final AdManager imageLoader;

	public ImageLoadTask(ImageView imageView, String assetPath) {
		this.viewRef = new WeakReference<ImageView>(imageView);
		this.assetPath = assetPath;
		this.resources = imageView.getResources();
		this.imageLoader = AdManager.getInstance(imageView.getContext());
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		try {
			InputStream is = resources.getAssets().open(assetPath);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				// An undecodable stream here, or a missing asset below, both yield null, which
				// leaves the view untouched.
				if (bitmap == null) {
					return null;
				}
				BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
				// The cache is filled on the worker thread before delivery, so a result that the
				// view no longer wants is still reused by later requests.
				imageLoader.put(assetPath, drawable);
				return drawable;
			} finally {
				is.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		ImageView imageView = viewRef.get();
		if (drawable != null && imageView != null && assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}

/*
 * Builds one viewer page from its arguments. The photo comes from the AdManager cache or from an
 * ImageLoadTask bound to the photo view's path tag, and the title and caption come from the
 * bundle. Caption visibility is stored in the arguments, so setCaptionsVisible works whether or
 * not the view exists. onDestroyView drops the caption reference, so later calls only update the
 * bundle.
 */
package com.mivorio.dev811354.app926222;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. The photo is registered for
 * the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_ASSET_PATH = "assetPath";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";
	private AdManager imageLoader;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, AdManager imageLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_ASSET_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		// The loader is held in a plain field rather than in the arguments, so it is lost when the
		// fragment is recreated; onCreateView then uses the shared instance instead.
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		Bundle args = getArguments();
		String assetPath = args.getString(ARG_ASSET_PATH);
		// A page restored by the pager after recreation was not made by newInstance.
		if (imageLoader == null) {
			imageLoader = AdManager.getInstance(getActivity());
		}
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// The tag must be set before loading, because ImageLoadTask only delivers to a view whose
		// tag equals its path.
		photo.setTag(assetPath);
		BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
		// A null result means the cache missed and the task was started; the task sets the image
		// later.
		if (drawable != null) {
			photo.setImageDrawable(drawable);
		}
		getActivity().registerForContextMenu(photo);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		captionView = (TextView) view.findViewById(R.id.caption);
		captionView.setText(args.getString(ARG_CAPTION));
		// causedByUser is passed as false; setCaptionsVisible does not read it.
		setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		captionView = null;
	}

	/**
	 * Kept in the arguments, so a page whose view is made later, or again, follows it.
	 */
	public void setCaptionsVisible(boolean visible, boolean causedByUser) {
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (captionView != null) {
			captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}

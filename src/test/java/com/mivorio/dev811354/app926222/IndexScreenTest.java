/*
 * Drives the launcher grid screen under Robolectric. The tests check that the thumbnails load and
 * that a tap opens the viewer at that position. They also check that the long-press menu either
 * shares a photo through the asset content provider or copies it out and offers it for
 * attach-data. pickContextItem builds the context menu a long press would and selects the item of
 * one group, whose id must equal the grid position.
 */
package com.mivorio.dev811354.app926222;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
	/**
	 * The asset behind grid position 1, which both the share test and the wallpaper test pick.
	 */
	static final String PHOTO = "Gallery193625/gallery_0/photo_02.jpg";

	private Gallery193625 start() {
		return Robolectric.buildActivity(Gallery193625.class).setup().get();
	}

	/** Long-presses grid entry {@code position} and picks the context item of {@code group}. */
	private boolean pickContextItem(Gallery193625 activity, int position, int group) {
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		// Fills the menu through the row view's context-menu creation, as a real long press would.
		activity.recyclerView.getChildAt(position).createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getGroupId() == group) {
				// The item id carries the grid position, which tells the handler which photo was
				// pressed.
				assertEquals(position, item.getItemId());
				return activity.onContextItemSelected(item);
			}
		}
		throw new AssertionError("no context item in group " + group);
	}

	static byte[] asset(String path) throws Exception {
		// Reads the raw asset bytes, to compare with what the provider streams and what the copy
		// contains.
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void gridShowsEveryPhotoAsThumbnail() throws Exception {
		Gallery193625 activity = start();
		RecyclerView grid = activity.recyclerView;
		assertTrue(grid instanceof DetachingRecyclerView);
		assertEquals(4, grid.getAdapter().getItemCount());
		assertEquals(4, grid.getChildCount());
		for (int i = 0; i < 4; i++) {
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			// Thumbnails decode on AsyncTask worker threads, so the loop sleeps and drains the
			// main looper to let onPostExecute run. It waits at most 200 × 10 ms = 2 s per
			// thumbnail.
			for (int tries = 0; tries < 200 && thumbnail.getDrawable() == null; tries++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull("thumbnail " + i, thumbnail.getDrawable());
			assertEquals(320, thumbnail.getDrawable().getIntrinsicWidth());
		}
		assertEquals(0, activity.contentId);
		assertEquals("Supercar Wallpaper", activity.getTitle().toString());
	}

	@Test
	public void tapOpensViewerAtPosition() {
		Gallery193625 activity = start();
		activity.recyclerView.getChildAt(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery193625_Content.class.getName(), started.getComponent().getClassName());
		// The viewer receives the tapped position in the index_position extra.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	public void shareSendsAssetProviderUri() throws Exception {
		Gallery193625 activity = start();
		// Group 3 is the share item.
		assertTrue(pickContextItem(activity, 1, 3));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI path is the asset path under the provider's authority.
		assertEquals("content://com.mivorio.dev811354.app926222.provider.FileAssetProvider/" + PHOTO, uri.toString());

		ContentResolver resolver = activity.getContentResolver();
		byte[] expected = asset(PHOTO);
		// Type, display name and size are all derived from the asset, and the stream returns
		// exactly its bytes.
		assertEquals("image/jpeg", resolver.getType(uri));
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
			assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex("_size")));
		}
		try (InputStream in = resolver.openAssetFileDescriptor(uri, "r").createInputStream()) {
			assertArrayEquals(expected, in.readAllBytes());
		}
		// For a path with no asset, the query yields a cursor without a _size column, and opening
		// the file throws FileNotFoundException.
		Uri missing = Uri.parse("content://com.mivorio.dev811354.app926222.provider.FileAssetProvider/none.jpg");
		try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
			assertEquals(-1, cursor.getColumnIndex("_size"));
		}
		try {
			resolver.openAssetFileDescriptor(missing, "r");
			fail();
		} catch (FileNotFoundException e) {
			assertEquals("Unable to open file: " + missing, e.getMessage());
		}
	}

	@Test
	public void setAsWallpaperCopiesPhotoAndOffersAttachData() throws Exception {
		// The write permission is granted first; the last test shows that without it the activity
		// requests the permission instead of copying.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery193625 activity = start();
		// Group 1 is set-as-wallpaper: the photo is copied into the public Pictures directory and
		// then offered through ACTION_ATTACH_DATA on a media-store URI.
		assertTrue(pickContextItem(activity, 1, 1));
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Supercar  Wallpaper/wallpaper.jpg");
		assertArrayEquals(asset(PHOTO), java.nio.file.Files.readAllBytes(copy.toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
	}

	@Test
	public void setAsWallpaperWithoutPermissionRequestsIt() {
		Gallery193625 activity = start();
		assertTrue(pickContextItem(activity, 0, 1));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		// Only the write permission is requested, and the request comes back to the activity under
		// code 2.
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);
	}
}

/*
 * Robolectric tests for the photo viewer activity Gallery193625_Content, opened the way the index
 * activity Gallery193625 opens it. Each test builds the index, calls openPhoto with a position,
 * takes the intent the index tried to start, and builds the viewer from that intent. The tests
 * then reach the viewer's pages through the fragment references held by its pager adapter. They
 * check the page text, the captions toggle across recreation, sharing, setting the wallpaper, and
 * the up action.
 */
package com.mivorio.dev811354.app926222;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerScreenTest {

	/** Opens the viewer the way the index's tap does. */
	private ActivityController<Gallery193625_Content> open(int position) {
		// setup() takes the index through create, start and resume before openPhoto is called.
		Gallery193625 index = Robolectric.buildActivity(Gallery193625.class).setup().get();
		index.openPhoto(position);
		// Robolectric records started intents instead of launching them, so the viewer gets
		// exactly the extras a real tap would send.
		Intent intent = shadowOf(index).getNextStartedActivity();
		return Robolectric.buildActivity(Gallery193625_Content.class, intent).setup();
	}

	private static View page(Gallery193625_Content activity, int position) {
		// This assumes the pager has already built the page at that position; callers only ask for
		// the current page, its direct neighbours, or a page they have just moved to.
		Fragment fragment = activity.pagerAdapter.fragmentRefs.get(position).get();
		return fragment.getView();
	}

	private static boolean captionShown(Gallery193625_Content activity, int position) {
		return page(activity, position).findViewById(R.id.caption).getVisibility() == View.VISIBLE;
	}

	@Test
	public void opensOnTappedPhotoWithTitleAndCaption() {
		Gallery193625_Content activity = open(2).get();
		// The position sent in the intent becomes the pager's current item.
		assertEquals(2, activity.viewPager.getCurrentItem());
		View page = page(activity, 2);
		assertEquals("Green Racer", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("A green triangle stands in for the racer.",
				((TextView) page.findViewById(R.id.caption)).getText().toString());
		assertTrue(page.findViewById(R.id.photo) instanceof AspectRatioImageView);
		assertTrue(captionShown(activity, 2));
	}

	@Test
	public void captionsToggleReachesLivePagesAndSurvivesRecreation() {
		ActivityController<Gallery193625_Content> controller = open(1);
		Gallery193625_Content activity = controller.get();
		// clickMenuItem returns what the activity's menu handler returned, so true means the item
		// was handled.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
		// With page 1 current, pages 0 and 2 already exist, so the toggle has to reach pages built
		// before the click, not only later ones.
		for (int p = 0; p <= 2; p++) {
			assertEquals("page " + p, false, captionShown(activity, p));
		}
		activity = controller.recreate().get();
		// Idling the main looper runs queued work so the rebuilt pages are in place before their
		// visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, captionShown(activity, activity.viewPager.getCurrentItem()));
		// Page 3 is first built after recreation, so it has to take the restored hidden state
		// rather than the default; the second click then shows captions again.
		activity.viewPager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, captionShown(activity, 3));
		assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
		assertTrue(captionShown(activity, 3));
	}

	@Test
	public void shareSendsFileProviderCopyOfPhoto() throws Exception {
		Gallery193625_Content activity = open(3).get();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A FileProvider URI under the app's provider authority is expected, rather than a direct
		// file URI.
		assertEquals("com.mivorio.dev811354.app926222.provider", uri.getAuthority());
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			// Position 3 is expected to share the fourth asset file, photo_04.jpg.
			assertArrayEquals(IndexScreenTest.asset("Gallery193625/gallery_0/photo_04.jpg"), in.readAllBytes());
		}
	}

	@Test
	public void setAsWallpaperOffersAttachDataChooser() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery193625_Content activity = open(0).get();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The ATTACH_DATA target is expected to be a media-store image under external images.
		assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
	}

	@Test
	public void withoutHandlerLongPressSetsWallpaperDirectlyAndToastsOnce() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so the viewer cannot hand the photo to another app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Gallery193625_Content activity = open(1).get();
		// The photo's context menu is built directly, as a long press would build it; its first
		// item is the wallpaper entry in group 1.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		page(activity, 1).findViewById(R.id.photo).createContextMenu(menu);
		MenuItem wallpaper = menu.getItem(0);
		assertEquals(1, wallpaper.getGroupId());
		assertTrue(activity.onContextItemSelected(wallpaper));
		// The shadow WallpaperManager keeps the bitmap set for the system wallpaper, so a non-null
		// value means the viewer set it itself.
		assertTrue(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		// Two change broadcasts must still give only one toast.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upFinishesViewer() {
		Activity activity = open(0).get();
		// The up item (android.R.id.home) finishes the viewer rather than starting another
		// activity.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
	}
}

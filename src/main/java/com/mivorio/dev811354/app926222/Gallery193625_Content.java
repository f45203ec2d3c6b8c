/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page, and
 * lets the user toggle captions, share the current photo or make it the wallpaper. A string array
 * resource lists the photos. PhotoPagerAdapter builds pages from that array and keeps weak
 * references to live fragments, so the captions toggle can reach pages other than the current one.
 * Sharing copies the asset into app-private storage and sends it through a FileProvider URI.
 * Setting the wallpaper either streams the asset straight to WallpaperManager, or copies it into a
 * public Pictures folder, registers it with MediaStore and offers it to a "set as" chooser. A
 * wallpaper-changed receiver lives from onCreate to onDestroy, and the caption on/off state
 * survives recreation through the saved-instance Bundle.
 */
package com.mivorio.dev811354.app926222;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery193625_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    int pendingIndex = -1;
    /**
     * When true, onCreate moves the pager to the page given by the "index_position" intent extra.
     */
    private boolean restoreIndex = true;
    /**
     * Evaluated once when the activity is constructed; when false the wallpaper menu item is
     * removed, the context item is not added, and both wallpaper methods return at once.
     */
    private boolean wallpaperSupported = !DeviceCheck.isWallpaperRestricted();
    private boolean shareEnabled = true;

    /**
     * Also decides whether the captions menu item is kept; captionState is the live toggle and
     * starts from this value.
     */
    private boolean captionsEnabledDefault = true;
    private boolean captionState = captionsEnabledDefault;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Raised just before a direct WallpaperManager.setStream call and cleared on IOException or by
     * the receiver, so the success toast only follows sets started by this screen.
     */
    private boolean wallpaperPending = false;
    private AdManager imageLoader = null;
    /**
     * Holds 2 before a storage permission request; onRequestPermissionsResult matches on that same
     * code.
     */
    private int permissionRequestCode;
    /**
     * Static, so every instance of this activity shares one settings object.
     */
    private static AdSettings adSettings = new AdSettings();

    @Override
    protected final boolean isAdEnabled() {
        return adSettings.isEnabled(this, "none");
    }

    @Override
    protected final int getDetailThemeStyle() {
        // Maps each unpinned detail theme to its pinned counterpart; any other theme is returned
        // unchanged.
        int pinnedTheme = super.getDetailThemeStyle();
        if (pinnedTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            pinnedTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (pinnedTheme == R.style.DetailOverrides_UnpinnedNoImage) {
            pinnedTheme = R.style.DetailOverrides_PinnedNoImage;
        }
        return pinnedTheme;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery193625_activity_title);
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    protected final String getContentType() {
        return "Photo";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        if (savedInstanceState != null) {
            // Falls back to true when the Bundle has no "CaptionState" key.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionState = captionsEnabledDefault;
        }

        imageLoader = AdManager.getInstance(this);

        // Registered here and unregistered in onDestroy; this receiver is what turns
        // wallpaperPending into a success toast.
        IntentFilter f = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, f);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // 16dp converted to pixels for the current screen, e.g. 32px at a density of 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        // The activity gets page events so it can push the caption state into pages as they scroll
        // into view.
        viewPager.setOnPageChangeListener(this);
        if (restoreIndex) {
            final Bundle intentExtras = getIntent().getExtras();
            int pos = -1;
            if (intentExtras != null)
                pos = intentExtras.getInt("index_position", -1);
            // -1 means no position was passed; the jump is made without animation.
            if (pos != -1) {
                viewPager.setCurrentItem(pos, false);
            }
        }

        // Load advert
        AdBannerLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.BannerPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdBannerLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.BannerPlacement.CONTENT);
    }

    /**
     * Copies the asset at index into a new file in getFilesDir() and wraps it as a content URI
     * under the "<package>.provider" authority, granting read permission to the receiving app.
     * Returns null when sharing is off, when the index has no asset, or when the copy or URI
     * lookup throws.
     */
    private Intent buildShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                // The extension keeps its dot, e.g. "Gallery193625/gallery_0/photo.jpg" gives
                // ".jpg".
                String ext = assetPath.substring(assetPath.lastIndexOf("."));
                // Naming the file after the millisecond clock keeps successive shares from
                // overwriting each other's copies.
                String tempFilename = System.currentTimeMillis() + ext;

                File shareFile = new File(getFilesDir(), tempFilename);
                byte[] buffer = new byte[1024];
                try {
                    InputStream src = getAssets().open(assetPath);
                    FileOutputStream dst = new FileOutputStream(shareFile);
                    int read;
                    // Copies in 1024-byte chunks until read stops returning data.
                    while ((read = src.read(buffer, 0, buffer.length)) > 0) {
                        dst.write(buffer, 0, read);
                    }
                    // Both streams are closed before the URI is built, so the file is complete
                    // when another app opens it.
                    dst.close();
                    src.close();
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the send intent in a chooser titled share_using; returns null whenever
     * buildShareIntent does, and callers then start nothing.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent intent = buildShareIntent(index);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Maps a pager index to an asset path, e.g. index 0 with first array entry "a.jpg" gives
     * "Gallery193625/gallery_0/a.jpg". An index outside the array gives the empty string, which
     * the callers check for before using the path.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery193625_photo_files);
        String photoFileName = "";
        if (index >= 0 && index < photoFiles.length) {
            photoFileName = photoFiles[index];
            if (photoFileName != "") {
                photoFileName = "Gallery193625/gallery_0/" + photoFileName;
            }
        }

        return photoFileName;
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for that position, or creates
     * one, so this call may build a page that is not yet on screen. Indices outside the page count
     * are ignored.
     */
    private void updateFragment(int index, boolean captionsOn, boolean causedByUser) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment photoFrag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (photoFrag != null) {
                photoFrag.setCaptionsVisible(captionsOn, causedByUser);
            }
        }
    }

    @Override
    public final void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
        // Both the page leaving and the page entering during a scroll get the current caption
        // state, so neither shows a stale caption while partly visible; position + 1 past the last
        // page is dropped by the range check.
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    @Override
    public final void onPageSelected(final int position) {
        viewPager.activeView = null;
        updateFragment(position, captionState, false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Removes items that the inflated menu contains but this screen does not support.
            if (!captionsEnabledDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code rather than from the menu resource, and it is pinned to
        // the action bar with a share icon.
        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            //use showAsAction set to SHOW_AS_ACTION_ALWAYS
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                final int currentItem = viewPager.getCurrentItem();
                final Intent shareIntent = createShareChooser(currentItem);
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;

            case R.id.set_as_wallpaper:
                checkWallpaperPermission();
                return true;

            case R.id.captions:
                // Flips the shared state and applies it to the current page as a user action, the
                // only call that passes causedByUser true. Every other page still alive in
                // fragmentRefs gets it without the user flag, and pages built later take
                // captionState from getItem.
                captionState = !captionState;
                final int pagerPos = viewPager.getCurrentItem();
                updateFragment(pagerPos, captionState, true);
                for (int p = 0; p < pagerAdapter.getCount(); p++) {
                    Fragment fragment = null;
                    // The references are weak, so a page that has been freed yields null and is
                    // skipped.
                    WeakReference<Fragment> fRef = pagerAdapter.fragmentRefs.get(p);
                    if (fRef != null) {
                        fragment = fRef.get();
                    }
                    final PhotoViewerFragment photoFrag = (PhotoViewerFragment) fragment;
                    if (p != pagerPos && photoFrag != null) {
                        photoFrag.setCaptionsVisible(captionState, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Sets the wallpaper at once if write access to external storage is already granted. Otherwise
     * it requests that permission, first showing a rationale dialog when the platform says one is
     * due. The answer arrives in onRequestPermissionsResult under request code 2.
     */
    private void checkWallpaperPermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel shares this listener, so only the OK button goes on to request
                        // the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery193625_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Both buttons use the same listener, which tells them apart by its which argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted; only an explicit grant
                // goes on to setWallpaper.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids 1 and 3 identify the actions because both items use item id 0;
        // onContextItemSelected switches on the group id.
        if (wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int currentItem = viewPager.getCurrentItem();
        if (currentItem != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        checkWallpaperPermission();
                    }
                    break;
                case 2:
                    // No action needed
                    break;
                case 3:
                    if (shareEnabled) {
                        final Intent shareIntent = createShareChooser(currentItem);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Below API 9, unless WallpaperHelper asks for the intent route, the asset stream is set
     * directly on WallpaperManager. On every other release setWallpaperViaIntent hands the image
     * to a chooser.
     */
    private void setWallpaper(int pagerIndex) {
        if (!wallpaperSupported)
            return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useIntentOnLegacy()) {
            // Before API 9 the asset is set directly as the wallpaper
            String wpAssetPath = getPhotoAssetPath(pagerIndex);
            if (wpAssetPath != "") {
                try {
                    // Raised before setStream so the wallpaper-changed broadcast that follows
                    // finds it set and shows the success toast.
                    wallpaperPending = true;
                    InputStream wallpaperStream = getResources().getAssets().open(wpAssetPath);
                    WallpaperManager wpMgr = WallpaperManager.getInstance(this);
                    wpMgr.setStream(wallpaperStream);
                    wallpaperStream.close();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Otherwise the image is handed to a "set as" chooser
            setWallpaperViaIntent(pagerIndex);
        }
    }

    /**
     * Copies the asset into public storage, looks up or creates its MediaStore row, and starts an
     * ATTACH_DATA chooser with that content URI. If no activity can handle the chooser, it opens
     * WallpaperHelper's fallback when one exists. Otherwise it sets the asset stream on
     * WallpaperManager directly, as the legacy path does.
     */
    private void setWallpaperViaIntent(int pagerIndex) {
        if (!wallpaperSupported)
            return;

        String wpAssetPath = getPhotoAssetPath(pagerIndex);
        if (wpAssetPath != "") {
            Uri wallpaperUri = prepareImageUri(pagerIndex, wallpaperSupported);
            if (wallpaperUri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            File wallpaperFile = new File(wallpaperUri.getPath());

            // Other apps receive a MediaStore content URI rather than the raw file path.
            Uri wallpaperUriNew = findOrInsertMediaUri(this, wallpaperFile);
            if (wallpaperUriNew != null) {
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(wallpaperUriNew, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasFallbackHandler()) {
                        WallpaperHelper.openFallbackHandler(this);
                    } else {
                        try {
                            if (wpAssetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream wallpaperStream = getResources().getAssets().open(wpAssetPath);
                                    WallpaperManager wpMgr = WallpaperManager.getInstance(this);
                                    wpMgr.setStream(wallpaperStream);
                                    wallpaperStream.close();
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks for an image row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with the first match's id appended, e.g. id 42 gives
     * ".../images/media/42". With no match it inserts a row for the file if the file exists and
     * returns the insert result; otherwise it returns null. The cursor is closed in finally on
     * every path, including the early returns.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                int id = cursor.getInt(idx);
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    private Uri prepareImageUri(int pagerIndex, boolean wallpaperMode) {
        File outFile = null;
        Uri tempImageUri = null;
        String wpAssetPath = getPhotoAssetPath(pagerIndex);
        if (wpAssetPath != "") {
            tempImageUri = Uri.parse(wpAssetPath);
            if (tempImageUri != null) {
                String tempImageFilename = tempImageUri.getLastPathSegment();
                // The extension keeps its dot, e.g. "photo.jpg" gives ".jpg".
                String ext = tempImageFilename.substring(tempImageFilename.lastIndexOf("."));
                String newFilename = "image";
                // Setup a suitable destination filename.
                if (wallpaperMode) {
                    newFilename = "wallpaper";
                    if (tempImageFilename != null && !"".equals(tempImageFilename)) {
                        ext = tempImageFilename.substring(tempImageFilename.lastIndexOf("."));
                    } else {
                        ext = ".jpg";
                    }
                } else {
                    if (tempImageFilename != null && !"".equals(tempImageFilename)) {
                        newFilename = tempImageFilename;
                    } else {
                        ext = ".jpg";
                    }
                }
                File shareDir;
                // getExternalStoragePublicDirectory exists from API 8; older releases build the
                // same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    shareDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Supercar  Wallpaper");
                } else {
                    shareDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Supercar  Wallpaper");
                }
                // If the folder cannot be created, the copy below fails with an IOException: it is
                // logged, any partial file is deleted and null is returned.
                shareDir.mkdirs();
                String tempPath = shareDir.getAbsolutePath();
                if (tempPath != null) {
                    String imagePath = uniqueFilePath(tempPath, newFilename, ext);
                    if (imagePath != null) {
                        tempImageUri = Uri.parse(imagePath);
                        if (tempImageUri != null) {
                            outFile = new File(tempImageUri.getPath());
                        }
                    }
                }
                if (outFile != null) {
                    AssetFileDescriptor afd;
                    try {
                        // openFd throws for assets stored compressed in the APK, and that
                        // exception lands in the catch below.
                        afd = getResources().getAssets().openFd(wpAssetPath);
                        copyAssetToFile(afd, outFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, tempImageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes any partial copy and returns null so the caller reports failure.
                        outFile.delete();
                        tempImageUri = null;
                    }
                }
            }
        }

        return tempImageUri;
    }

    private static String uniqueFilePath(String dir, String fileNameBase, String ext) {
        String fileName = fileNameBase + ext;
        File imgFile = new File(dir, fileName);
        int i = 0;
        while (imgFile.exists()) {
            i++;
            fileName = fileNameBase + i + ext;
            imgFile = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Copies the descriptor's stream into the file in 8 KB buffered chunks until end of stream.
     * IOExceptions are printed and rethrown, and both streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File toFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(toFile));
            int b;
            while ((b = in.read(buf)) != -1) {
                out.write(buf, 0, b);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to true when the key is absent, matching how onCreate reads the same key.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shows the success toast only when wallpaperPending is set, then clears it, so wallpaper
     * changes made elsewhere pass silently.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo file array and tracks live pages by
     * position in fragmentRefs. FragmentStatePagerAdapter destroys off-screen fragments, so the
     * references are weak and are cleared on destroy.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Only instantiateItem adds entries; destroyItem clears a reference but leaves its key in
         * the map.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Reads the array on each call; the page count equals its length.
            return getResources().getStringArray(R.array.Gallery193625_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            Resources appResources = Gallery193625_Content.this.getResources();
            if (appResources != null) {
                String[] photoFileNames = appResources.getStringArray(R.array.Gallery193625_photo_files);
                String[] photoTitles = appResources.getStringArray(R.array.Gallery193625_photo_titles);
                String[] photoCaptions = appResources.getStringArray(R.array.Gallery193625_photo_captions);

                if (photoFileNames != null && photoTitles != null && photoCaptions != null) {
                    return PhotoViewerFragment.newInstance("Gallery193625/gallery_0/" + photoFileNames[i], photoTitles[i],
                            photoCaptions[i], captionState, imageLoader);
                }
            }

            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fRef = fragmentRefs.get(position);
            if (fRef != null) {
                fRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position if there is
            // one, so the map is refreshed for reused and new fragments alike.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) item;
                final WeakReference<Fragment> fRef = fragmentRefs.get(position);
                if (fRef != null) {
                    fRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return item;
        }
    }
}

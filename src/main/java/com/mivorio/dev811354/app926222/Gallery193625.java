/*
 * Shows a grid of gallery photos read from bundled assets, and lets the user open a photo, share
 * it or set it as wallpaper from a long-press menu. onCreate sizes square thumbnails from the
 * display and attaches PhotoAdapter, whose view holders send taps to openPhoto and build the
 * context menu; the menu choice comes back through onContextItemSelected. The wallpaper path may
 * wait for a storage permission, keeping the chosen position in pendingPosition until
 * onRequestPermissionsResult calls applyWallpaper. That either streams the asset straight to
 * WallpaperManager or copies it to public Pictures storage and offers it to other apps. The
 * wallpaperPending flag links the direct path to WallpaperReceiver, which confirms success with a
 * toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery193625 extends MivorioActivity implements PhotoSelectListener
{
	private static final String GALLERY_ID = "Gallery193625";
	/**
	 * Stays at -1 until onCreate fills it from ContentHelper; a value already set is kept.
	 */
	int contentId = -1;
	private int lastPosition = -1;
	/**
	 * Set true just before a direct WallpaperManager.setStream call and cleared on failure, so
	 * WallpaperReceiver shows its toast only for wallpapers this screen set.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Holds the permission request code (2) so the rationale dialog's listener can pass it to
	 * requestPermissions later.
	 */
	int pendingRequestCode;
	/**
	 * Adapter position saved across the permission round trip; onRequestPermissionsResult reads it
	 * back.
	 */
	private int pendingPosition;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both are worked out in onCreate from the display size and stay 0 if the layout has no
	 * recycler view.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	// 0: list, 1: grid
	private int layoutType = 1;
	/**
	 * Access flag for Storage / Secondary Storage (SD Card)
	 */
	private final static boolean storageAllowed = true && !DeviceCheck.isWallpaperRestricted();
	/**
	 * Access flag for Social Sharing
	 */
	private final static boolean shareAllowed = true;
	/**
	 * Shared by every instance; isAdEnabled asks it whether ads may show.
	 */
	private final static AdSettings adSettings = new AdSettings();
	PhotoAdapter adapter;

	public Gallery193625()
	{
	}

	@Override
	protected boolean isAdEnabled()
	{
		return adSettings.isEnabled(this, "none");
	}

	@Override
	public String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitle()
	{
		return getString(R.string.Gallery193625_activity_title);
	}

	@Override
	protected void setupContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Register the receiver for wallpaper events
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(wallpaperReceiver, filter);
		if (contentId == -1)
			contentId = ContentHelper.getContentId(this);
		initActivity();
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// We want at least 3 columns (portrait mode)
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Takes a third of the shorter side, then as many whole columns as fit, adding one
			// when there is a remainder. Portrait 1080x1920: size min(360,640)=360, columns
			// 1080/360=3, no remainder, size 360. Landscape 1920x1080: size 360, columns 5 with
			// remainder so 6, size 1920/6=320.
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double) display.getWidth() / thumbnailSize))
				columnCount++;
			// Spreads the width evenly over the columns, so in a grid the tiles fill the row
			// exactly.
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);

			// layoutType is fixed at 1, so a grid with columnCount columns is built; other values
			// fall back to a vertical list.
			switch (layoutType)
			{
			case 0 : 
			{
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			case 1 :
			{
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			}
			default:
			{
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			
			// Spacing is only added between grid cells; the list layout gets none.
			if (layoutType == 1)
			{
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}
		// The banner is loaded after the grid is set up; refreshAds reloads it into the same
		// container.
		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, contentAdLayout);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; calling unregisterReceiver without it would
		// throw.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public final void refreshAds()
	{
		super.refreshAds();
		// Looks the container up again on each refresh rather than keeping a reference.
		LinearLayout mAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, mAdLayout);
	}
	
	/**
	 * Binds photo file names from a string array resource to square thumbnail cells, loading each
	 * image through the imageLoader field.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		private AdManager imageLoader = null;
		/**
		 * The file names are read from this array once, in the constructor.
		 */
		int photoArrayRes = R.array.Gallery193625_photo_index_files;
		private final LayoutInflater inflater;
		String[] photoFiles;
		Resources resources;
		private int thumbnailSize;
		private PhotoSelectListener listener;
		
		/**
		 * Each cell sends taps to the listener's openPhoto and builds the long-press menu for its
		 * own adapter position.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener 
		{
			ImageView thumbnail = null;                                                        
			private PhotoSelectListener listener;                                          

			public PhotoViewHolder(View itemView, int thumbSize, PhotoSelectListener pListener)
			{
				super(itemView);
				listener = pListener;                                                          
				itemView.setOnClickListener(this);                                             
				// The long-press menu is only attached when at least one of its two actions is
				// allowed.
				if (storageAllowed || shareAllowed)
					itemView.setOnCreateContextMenuListener(this);
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);                 
				if (thumbnail != null)                                                         
				{                                                                              
					// Forces the thumbnail into a thumbSize by thumbSize square, whatever the cell
					// layout says.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}                                                                              
			}                                                                                 

			@Override                                                                         
			public void onClick(View v)
			{                                                                             
				if (listener != null)
				{                                                       
					// The position is read at click time, so it follows items that moved after
					// binding.
					final int position = getAdapterPosition();                             
					listener.openPhoto(position);                                        
				}                                                                          
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The adapter position becomes each menu item's id; onContextItemSelected reads it
				// back through getItemId.
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (storageAllowed)
				{
					// Group ids pick the action in onContextItemSelected: 1 sets wallpaper, 3
					// shares.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareAllowed)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
			}
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
		{
			PhotoViewHolder vh = (PhotoViewHolder) viewHolder;
			if ((vh != null) && (vh.thumbnail != null))
			{
				// Asset path of the thumbnail, for example "Gallery193625/gallery_0/" plus the
				// entry at this position.
				final String photoFile = "Gallery193625/gallery_0/"+photoFiles[position];
				final ImageLoadTask task = new ImageLoadTask(vh.thumbnail, photoFile);
				// The path is stored as the view's tag before the load starts, so the view carries
				// the path it is meant to show.
				vh.thumbnail.setTag(photoFile);
				// A drawable returned at once is shown right away and the tag cleared; when null,
				// display is left to the ImageLoadTask given the view and path.
				final BitmapDrawable drawable = imageLoader.loadDrawable(photoFile, task);
				if ((drawable != null))
				{
					vh.thumbnail.setImageDrawable(drawable);
					vh.thumbnail.setTag(null);
				}
			}
		}

		public PhotoAdapter(Context context, int thumbnailSize, PhotoSelectListener listener)
		{
			inflater = LayoutInflater.from(context);
			imageLoader = AdManager.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayRes);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount()
		{
			// One cell per entry in the array; an empty array gives an empty grid.
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// create a new view
			View gridEntryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			
			PhotoViewHolder vh = new PhotoViewHolder(gridEntryView, thumbnailSize, listener);
			return vh;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Holds the adapter position that PhotoViewHolder put in as the item id.
		final int pos = item.getItemId();
		// A cell with no current adapter position cannot be acted on, so the default handling is
		// used.
		if (pos == RecyclerView.NO_POSITION)
		{
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId())
		{
		case 1:
		{
			if (storageAllowed)
			{
				// Code 2 is the one onRequestPermissionsResult checks before applying the saved
				// position.
				this.pendingRequestCode = 2;
				this.pendingPosition = pos;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				{
					// When an explanation is due, the permission is only requested after the user
					// presses OK in the dialog; Cancel does nothing.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
					{
						String rationale = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
						{
							@Override
							public final void onClick(DialogInterface dialog, int which) 
							{
								if (which == DialogInterface.BUTTON_POSITIVE)
								{
									ActivityCompat.requestPermissions(Gallery193625.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											pendingRequestCode);
								}
								else
								{
									// No action is taken
								}
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(rationale);
						builder.setPositiveButton(android.R.string.ok, listener);
						builder.setNegativeButton(android.R.string.cancel, listener);
						builder.create().show();
						// Returns now, because the request is made later from the dialog's
						// listener.
						return true;
					}
					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							2);
				}
				else
				{
					// Permission already held, so the wallpaper is applied at once with the saved
					// position.
					applyWallpaper(pendingPosition);
				}
			}
			return true;
		}
		// Group 2 is never added to the menu, so it is consumed without action.
		case 2:
		{
			return true;
		}
		case 3:
		{
			Intent shareIntent = null;

			if (shareAllowed)
			{
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				// An empty path leaves shareIntent null, so nothing is started.
				String photoPath = getPhotoPath(pos);
				if (photoPath != "")
				{
					// The stream is given as a content URI on the app's asset provider with the
					// asset path appended, and wrapped in a chooser titled from share_using.
					shareIntent
					.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev811354.app926222.provider.FileAssetProvider/" + photoPath));
					shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
				}
				else
				{
					shareIntent = null;
				}
			}

			if (shareIntent != null)
			{
				startActivity(shareIntent);
			}
			return true;
		}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		// Only code 2, the storage request from the wallpaper action, is handled here; other codes
		// go to the superclass.
		switch (requestCode)
		{
		case 2:
		{
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) 
			{
				// Uses the position saved when the menu item was chosen, since the callback
				// carries none.
				applyWallpaper(pendingPosition);
			} 
			else
			{
				// No action is taken
			}
			return;
		}
		default:
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean isTitleEnabled()
	{
		// The title bar stays off for this screen.
		return false;
	}

	@Override
	protected String getScreenName()
	{
		return "Photo Index";
	}

	/**
	 * Reacts to the system's wallpaper-changed broadcast while the activity is alive.
	 */
	final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// Wallpaper changes made elsewhere leave the flag false and show no toast.
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	private String getPhotoPath(int pos)
	{
		// Re-calculate the photo path
		String photoPath = "";
		// Reads a different array from the adapter's, Gallery193625_photo_files, indexed by the
		// same position; an empty entry gives an empty path.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery193625_photo_files);
		final String photoFile = photoFiles[pos];
		if (photoFile != "")
		{
			// Builds an asset path of the form "Gallery193625/gallery_0/" plus the file name.
			photoPath = GALLERY_ID + "/" + "gallery_" + Integer.toString(0) + "/" + photoFile;
		}
		return photoPath;
	}

	@SuppressWarnings("deprecation")
	private void applyWallpaper(int pos)
	{
		// The else belongs to the inner if, so nothing at all happens when storage is not allowed.
		if (storageAllowed)
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useIntentOnLegacy())
		{
			// Pre Gingerbread
			// Re-calculate the photo path
			String photoPath = getPhotoPath(pos);
			if (photoPath != "")
			{
				try
				{
					// The flag is set before setStream so the wallpaper-changed broadcast it
					// causes finds it true.
					this.wallpaperPending = true;
					InputStream is = getResources().getAssets().open(photoPath);
					WallpaperManager.getInstance(Gallery193625.this).setStream(is);
					// The stream is closed only on success; an exception skips this close.
					is.close();
				} 
				catch (IOException e)
				{
					// Cleared so a later change made elsewhere does not show the success toast.
					this.wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			// From Gingerbread on, or when WallpaperHelper asks for intents on older releases, the
			// photo is handed to another app.
			attachAsWallpaper(pos);
		}
	}

	private void attachAsWallpaper(int position)
	{
		if (storageAllowed)
		{
			String photoPath = getPhotoPath(position);
			if (photoPath != "")
			{
				// Copies the asset to a real file first, since other apps receive a media URI
				// rather than the asset itself.
				Uri fileUri = copyPhotoToPictures(position, storageAllowed);
				if (fileUri == null)
				{
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				// The file URI is turned into a MediaStore content URI; if none can be found or
				// made, the method ends without starting anything.
				Uri mediaUri = getMediaUri(this, new File (fileUri.getPath()));
				Intent intent = null;
				if (mediaUri != null)
				{
					intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Read and write grants let the receiving app open the media entry.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooseIntent=Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chosen app start in its own task.
					chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try
					{
						startActivity(chooseIntent);
					}
					catch (ActivityNotFoundException ex)
					{
						// No app handles the attach intent: WallpaperHelper's fallback is used if
						// present, otherwise the asset is streamed directly as on older releases.
						if (WallpaperHelper.hasFallbackHandler())
						{
							WallpaperHelper.openFallbackHandler(this);
						}
						else
						{
							try
							{
								if (photoPath != "")
								{
									try
									{
										// Same flag handling as in applyWallpaper, so
										// WallpaperReceiver shows its toast on success.
										this.wallpaperPending = true;
										InputStream is = getResources().getAssets().open(photoPath);
										@SuppressWarnings("deprecation")
										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										wallpaperManager.setStream(is);
										is.close();
									}
									catch (IOException e) 
									{
										this.wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException e) {}
						}
					}
				}
			}
		}
	}
	
	private static Uri getMediaUri(Context context, File file)
	{
		String filePath = file.getAbsolutePath();
		// Looks up an existing MediaStore row by absolute path through the DATA column.
		Cursor cursor = context.getContentResolver().query(
		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		new String[] { MediaStore.Images.Media._ID },
		MediaStore.Images.Media.DATA+"=? ",
		new String[] { filePath }, null );
		try
		{
			if ((cursor != null) && cursor.moveToFirst())
			{
			  // A match gives the row's content URI, its _ID appended to the external images URI.
			  int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			  return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			}
			else if (file.exists())
			{
				// With no row but an existing file, a new row holding just the path is inserted
				// and its URI returned.
				ContentValues values=new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values );
			}
			else
			{
			  return null;
			}
		}
		finally
		{
			// The cursor is closed in finally, so it is released on every return path.
			if (cursor != null)
				cursor.close();
		}
	}

	private Uri copyPhotoToPictures(int position, boolean isWallpaper)
	{
		String photoPath = getPhotoPath(position);
		File destFile = null;
		
		String fileName;
		String fileSuffix;
		String baseFileName;
		Uri fileUri = null;
		Uri tmpUri = null;

		// An empty path skips the copy and returns null.
		if (photoPath != "")
		{
			// First Copy the file to the Pictures Folder
			tmpUri = Uri.parse(photoPath);
			if (tmpUri != null)
			{
				fileName = tmpUri.getLastPathSegment();
				// The suffix keeps the dot, for example ".jpg" from "car.jpg".
				fileSuffix = fileName.substring(fileName.lastIndexOf("."));
				if (isWallpaper)
				{
					if ((fileName == null) || "".equals(fileName))
					{
						baseFileName = "wallpaper";
						fileSuffix = ".jpg";
					}
					else
					{
						fileSuffix = fileName.substring(fileName.lastIndexOf("."));
						// Wallpaper copies always use the base name "wallpaper", so "car.jpg"
						// becomes "wallpaper.jpg" or a numbered variant.
						baseFileName = "wallpaper";
					}
				}
				else
				{
					if ((fileName == null) || "".equals(fileName))
					{
						baseFileName = "image";
						fileSuffix = ".jpg";
					}
					else
					{
						// Non-wallpaper copies keep the whole asset file name as the base, with
						// the suffix added again by uniqueFileName.
						baseFileName = fileName;
						// Use the existing file suffix
					}
				}
				// Create destination folder
				File externalStorageDirectory = null;
				// The copies go into a named subfolder of the public Pictures directory; older
				// releases build the same path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					externalStorageDirectory = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
							File.separator + "Supercar  Wallpaper"
							);
				}
				else
				{
					externalStorageDirectory = new File(Environment.getExternalStorageDirectory()
							+ File.separator +
							"Pictures" 
							+ File.separator
							+ "Supercar  Wallpaper"
							);
				}
				// mkdirs creates any missing parent folders; its result is not checked.
				if (!externalStorageDirectory.exists())
				{
					externalStorageDirectory.mkdirs();
				}
				String destFolder = externalStorageDirectory.getAbsolutePath();
				String destFileName = null;
				if (destFolder != null)
				{
					// Picks a name that does not clash with files already in the folder.
					destFileName = uniqueFileName(destFolder, baseFileName, fileSuffix);
				}
				if (destFileName != null)
				{
					fileUri = Uri.parse(destFileName);
					if (fileUri != null)
					{
						destFile = new File(fileUri.getPath());
					}
				}
				if (destFile != null)
				{
					try
					{
						// openFd gives a descriptor for the asset's bytes inside the package.
						AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
						copyAsset(afd, destFile);
						// The scan broadcast asks the media scanner to index the new file so other
						// apps can find it.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(mediaScanIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// No address is returned for a copy that was not written.
						destFile.delete();
						// Returning null tells attachAsWallpaper the copy failed, which makes it
						// show the failure toast.
						fileUri = null;
					}
				}
			}
		}
		return fileUri;
	}

	/*
	 * Produce a unique file name based on the specified fileName. If a file
	 * with the same name exists within destFolder, a index will be suffixed to
	 * make it unique.
	 */
	private static String uniqueFileName(String destFolder, String baseFileName, String fileSuffix)
	{
		// Counts up from 1 until a free name is found: if "wallpaper.jpg" and "wallpaper1.jpg"
		// exist, "wallpaper2.jpg" is chosen.
		int index = 0;
		String destFileName = baseFileName + fileSuffix;
		File destFile = new File(destFolder, destFileName);
		while (destFile.exists())
		{
			index++;
			destFileName = baseFileName + index + fileSuffix;
			destFile = new File(destFolder, destFileName);
		}
		// Returns a file URI string, which copyPhotoToPictures parses to get the destination path.
		return "file://" + destFolder + File.separator + destFileName;
	}

	private static void copyAsset(AssetFileDescriptor afd, File destFile) throws IOException
	{
		BufferedInputStream is = null;				
		BufferedOutputStream os = null;

		try
		{
			// Copies in 8192-byte chunks until read returns -1 at the end of the asset.
			final int bufferSize = 8192;
			byte buffer[] = new byte[bufferSize];
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destFile));
			int n = 0;				
			while ((n = is.read(buffer)) != -1)
			{						
				os.write(buffer, 0, n);				
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{	
			// Both streams are closed in finally, even after a failed copy, and a close error is
			// passed on to the caller.
			try
			{
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	@Override
	public final void openPhoto(int position)
	{
		try
		{
			Class<?> contentClass = null;
			Intent openGalleryIntent;

			// The content activity is loaded by name; if the class cannot be found, the exception
			// is swallowed and no screen opens.
			contentClass = Class.forName("com.mivorio.dev811354.app926222.Gallery193625_Content");
			openGalleryIntent = new Intent(Gallery193625.this, contentClass);
			// CLEAR_TOP reuses an open content screen and removes the ones above it instead of
			// stacking a new copy.
			openGalleryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The tapped adapter position goes to the content screen under the "index_position"
			// key.
			openGalleryIntent.putExtra("index_position", position);
			ActivityLauncher.start(Gallery193625.this, openGalleryIntent);
		}
		catch (ClassNotFoundException ex)
		{
		}
	}
}

/*
 * A read-only content provider that serves files from the app's assets, taking a URI's path
 * without its leading slash as the asset name. The two open methods return asset file descriptors.
 * query reports a display name, an optional size and a fixed JPEG type. The write methods do
 * nothing and return 0 or null, and onCreate must run before any open or query so the AssetManager
 * is set.
 */
package com.mivorio.dev811354.app926222;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;

	@Override
	public int delete(Uri paramUri, String paramString, String[] paramArrayOfString) {
		return 0;
	}

	@Override
	public String getType(Uri paramUri) {
		// Every URI reports image/jpeg, whatever its file extension.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri paramUri, ContentValues paramContentValues) {
		return null;
	}

	@Override
	public boolean onCreate() {
		this.assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String path = uri.getPath();
		if (path == null || path.isEmpty()) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		try {
			// substring(1) strips the leading slash: "/img/a.jpg" becomes "img/a.jpg". openFd only
			// succeeds for assets stored uncompressed in the package.
			return this.assetManager.openFd(path.substring(1));
		} catch (IOException e) {
		}
		// Any IOException is turned into a FileNotFoundException, the only checked exception this
		// method declares.
		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		String filename = uri.getPath();
		if (filename == null || filename.isEmpty()) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		try {
			AssetFileDescriptor fd = assetManager.openFd(filename.substring(1));
			return fd;
		} catch (IOException ex) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	private static String buildErrorMessage(Uri uri) {
		// The message comes from a string resource with the URI as its format argument, using the
		// application instance.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri paramUri, String paramString) throws FileNotFoundException {
		return null;
	}

	@Override
	public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2,
			String paramString2) {
		String str = paramUri.getPath();
		long l = 0L;
		if (str != null && !str.isEmpty()) {
			try {
				// The descriptor is opened only to read the asset's length and is then closed.
				AssetFileDescriptor descriptor = this.assetManager.openFd(str.substring(1));
				if (descriptor != null) {
					l = descriptor.getLength();
					try {
						descriptor.close();
					} catch (IOException e) {
					}
				}
			} catch (IOException e) {
				// A failed open leaves the length at 0, which also drops the size column below.
				l = 0L;
			}
		}
		// The size column is only reported when the asset length is known
		String[] arrayOfString = l == 0L ? new String[] { "_display_name", "mime_type", "_data" }
				: new String[] { "_display_name", "_size", "mime_type", "_data" };
		MatrixCursor cursor = new MatrixCursor(arrayOfString);
		if (l == 0L) {
			// Values follow the column order; the display name and _data both hold the URI's last
			// path segment.
			cursor.addRow(new Object[] { paramUri.getLastPathSegment(), "image/jpeg", paramUri.getLastPathSegment() });
		} else {
			cursor.addRow(new Object[] { paramUri.getLastPathSegment(), Long.valueOf(l), "image/jpeg",
					paramUri.getLastPathSegment() });
		}
		return cursor;
	}

	@Override
	public int update(Uri paramUri, ContentValues paramContentValues, String paramString,
			String[] paramArrayOfString) {
		return 0;
	}
}

/*
 * Serves files packaged in the app's assets through a content provider; the URI path without its
 * leading slash is used as the asset path. Both open methods return an AssetFileDescriptor from
 * AssetManager.openFd and turn a missing path or a failed open into FileNotFoundException with a
 * localized message. query answers with a single row holding name, size when known, a fixed
 * image/jpeg type and the last path segment, and the write operations change nothing.
 */
package com.mivorio.dev592061.app846582;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
		AssetFileDescriptor fd;

		// A URI without a path has no asset path.
		String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		if ( path == null) {
			throw new FileNotFoundException(errorMessageFor(uri));
		}

		try {
			// openFd throws IOException for assets stored compressed, and that also surfaces as
			// FileNotFoundException.
			fd = assetManager.openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(errorMessageFor(uri));
		}

		return fd;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		AssetFileDescriptor fd;

		String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		if ( path == null) {
			throw new FileNotFoundException(errorMessageFor(uri));
		}

		try {
			fd = assetManager.openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(errorMessageFor(uri));
		}

		return fd;
	}

	private static String errorMessageFor(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {

		String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
		// Size stays 0 when there is no path, the open fails or the asset is empty.
		long size = 0;
		if (path != null) {
			AssetFileDescriptor d = null;
			try {
				d = assetManager.openFd(path);
				if(d != null) {
					size = d.getLength();
				}
			} catch (IOException e) {
			} finally {
				if (d != null) {
					try {
						// Only the length was needed, so the descriptor is closed right away.
						d.close();
					} catch (IOException e) {
					}
				}
			}
		}

		String[] cols;
		// With an unknown size the SIZE column is left out entirely rather than filled with zero.
		if(size == 0) {
			cols = new String[]{
					OpenableColumns.DISPLAY_NAME,
					MediaStore.MediaColumns.MIME_TYPE,
					MediaStore.MediaColumns.DATA
			};
		} else {
			cols = new String[]{
					OpenableColumns.DISPLAY_NAME,
					OpenableColumns.SIZE,
					MediaStore.MediaColumns.MIME_TYPE,
					MediaStore.MediaColumns.DATA
			};
		}

		final MatrixCursor cursor = new MatrixCursor(cols);

		if(size == 0) {
			cursor.addRow(new Object[]{
					uri.getLastPathSegment(),
					"image/jpeg",
					uri.getLastPathSegment()
			});
		} else {
			cursor.addRow(new Object[]{
					uri.getLastPathSegment(),
					size,
					"image/jpeg",
					uri.getLastPathSegment()
			});
		}

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
					  String[] selectionArgs) {
		return 0;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}
}

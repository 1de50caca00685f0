/*
 * Serves the app's bundled asset files to other apps through content URIs whose path, minus its
 * leading slash, is an asset path. onCreate caches the AssetManager that the open and query
 * methods read. Reads go through openAssetFile and openTypedAssetFile, which return the asset's
 * descriptor. query reports the asset's name and MIME type, plus its size when that is known.
 * Every URI is typed image/jpeg, and writes change nothing: delete and update report zero rows,
 * and insert returns null.
 */
package com.mivorio.dev706873.app777783;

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

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    /**
     * Builds the FileNotFoundException text from the app's localized string, with the URI filled
     * in.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever format the asset really has.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Must run before any open or query call, since they all read through this cached
        // AssetManager.
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A URI path of /Gallery143787/a.jpg becomes the asset name Gallery143787/a.jpg.
        String assetId = uri.getPath().substring(1);
        if (assetId != null) {
            try {
                return assets.openFd(assetId);
            } catch (IOException e) {
                // Callers of this method expect FileNotFoundException, so a missing asset's
                // IOException is rethrown as one, carrying the URI.
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Plain file-descriptor requests get nothing; assets are served through openAssetFile and
        // openTypedAssetFile instead.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The MIME filter and options are ignored; the same asset is opened as in openAssetFile.
        String assetId = uri.getPath().substring(1);
        if (assetId != null) {
            try {
                return assets.openFd(assetId);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays 0 when the asset can't be opened, and a 0 also drops the SIZE column below.
        long length = 0;
        String assetId = uri.getPath().substring(1);
        if (assetId != null) {
            try {
                // The descriptor is opened only to read its length and is closed right after.
                AssetFileDescriptor assetFileDescriptor = assets.openFd(assetId);
                if (assetFileDescriptor != null) {
                    length = assetFileDescriptor.getLength();
                    assetFileDescriptor.close();
                }
            } catch (IOException ex) {
            }
        }

        String[] columnNames;
        // With no known length the SIZE column is left out, so clients see the size as absent
        // rather than as 0.
        if (length == 0) {
            columnNames = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            columnNames = new String[] {
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        MatrixCursor matrixCursor = new MatrixCursor(columnNames);
        if (length == 0) {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }

        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

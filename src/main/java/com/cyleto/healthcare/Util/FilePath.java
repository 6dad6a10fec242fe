/*
 * Turns a Uri into a path. File Uris give their own path, and content Uris are asked for the media
 * DATA column. Every other scheme, a null cursor or an empty result gives null.
 */
package com.cyleto.healthcare.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file system path of a picked document, or null when the Uri names none.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    // The finally closes the cursor even when the return above leaves the method.
                    cursor.close();
                }
            }
        }
        return null;
    }
}

/*
 * Turns the Uri of a picked image into a file path. Document uris are split by provider authority,
 * and their document id leads either to a storage path or to a MediaStore row. Plain content uris
 * are looked up directly, and file uris give their own path. Lookups go through getDataColumn,
 * which reads the DATA column of the first matching row. Every branch that cannot resolve a path
 * returns null.
 */
package com.quatarel.newthefair.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of an image picked through the system picker (document, content or file uri).
 */
public class ImageFilePath {

    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // The external-storage and media providers use ids of the form prefix:rest. For
            // example, primary:DCIM/a.jpg gives the prefix primary and the relative path
            // DCIM/a.jpg.
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is mapped; ids with any other prefix give null.
                return "primary".equalsIgnoreCase(split[0]) ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // Here the whole document id is read as a numeric row id of the public
                    // downloads table. A non-numeric id gives null through the catch.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // The prefix picks the MediaStore table, and any prefix other than video or audio
                // falls to images. split[1] is then bound as the row _id.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document uris from other authorities, and any other scheme, end here.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only DATA is projected, so it is column 0. The cursor is closed by try-with-resources,
        // and any failure of the query gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no data column for this uri
        }
        return null;
    }
}

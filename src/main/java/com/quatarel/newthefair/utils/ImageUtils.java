package com.quatarel.newthefair.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Paths and bitmaps of picked images.
 */
public class ImageUtils {
    private static final String SDCARD_MNT = "/mnt/sdcard";
    private static final String SDCARD = "/sdcard";

    /**
     * The MediaStore path of a content uri, or "" when it has none.
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        // No path out of this method returns null; "" stands for "no path".
        String imagePath = "";
        if (uri == null) {
            return imagePath;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                imagePath = cursor.getString(0);
            }
        } catch (Exception e) {
            // not a media uri
        }
        return imagePath == null ? "" : imagePath;
    }

    /**
     * The path of a file:// uri, with /sdcard and /mnt/sdcard mapped to the external storage
     * directory; "" for other uris.
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        // Decoding first turns escapes such as %20 back into the characters the file path holds.
        String path = Uri.decode(uri.toString());
        String sd = Environment.getExternalStorageDirectory().getPath();
        if (path.startsWith("file://" + SDCARD_MNT)) {
            return sd + path.substring(("file://" + SDCARD_MNT).length());
        } else if (path.startsWith("file://" + SDCARD)) {
            return sd + path.substring(("file://" + SDCARD).length());
        } else if (path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return "";
    }

    public static Bitmap getBitmapByPath(String filePath) {
        // Decodes at full size; returns null when the file is missing or not an image.
        return BitmapFactory.decodeFile(filePath);
    }
}

package com.quatarel.newthefair.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to Base64 text for uploads.
 */
public class BitmapBase64 {

    /**
     * The bitmap as a JPEG (quality 100) encoded in Base64 without line breaks.
     */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP keeps the whole text on one line, with no line breaks inside the upload value.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

package com.quatarel.newthefair.utils;

import com.quatarel.newthefair.base.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * File names and reading of the downloaded resource files (JSON text).
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();
    private static final FileUtils inst = new FileUtils();

    public static FileUtils getInst() {
        return inst;
    }

    /**
     * The last path segment of a URL or path, e.g. "app.apk" for "/download/app.apk".
     */
    public static String getFileNameFromUrl(String url) {
        // With no '/' lastIndexOf gives -1, so the whole string comes back; a trailing '/' gives
        // "". A null url throws.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The extension of a file path without the dot ("jpg"), or "" when it has none.
     */
    public static String getFileFormat(String fileName) {
        if (fileName == null) {
            return "";
        }
        int point = fileName.lastIndexOf('.');
        // A dot before the last '/' belongs to a directory, so "a.b/c" gives "", while "c.tar.gz"
        // gives "gz".
        return point < 0 || point < fileName.lastIndexOf('/') ? "" : fileName.substring(point + 1);
    }

    /**
     * The whole file as UTF-8 text (a JSON object), or "" when it can't be read.
     */
    public String readSimpleString(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two reads stays whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, a missing file included, is only logged, so callers cannot tell an
            // unreadable file from an empty one.
            LogUtil.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * The whole file as UTF-8 text (a JSON array), or "" when it can't be read.
     */
    public String readArrayString(File file) {
        return readSimpleString(file);
    }
}

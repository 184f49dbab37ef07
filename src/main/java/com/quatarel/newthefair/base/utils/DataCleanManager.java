/*
 * Empties cache directories by walking them depth-first and deleting each entry. The public
 * methods only choose the directory to start from.
 */
package com.quatarel.newthefair.base.utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes cached files.
 */
public class DataCleanManager {

    /**
     * Only static methods; no instances are made.
     */
    private DataCleanManager() {
    }

    /**
     * Clears the app's internal cache directory (/data/data/<package>/cache).
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * Clears the files in the given directory.
     */
    public static void cleanCustomCache(File directory) {
        deleteFilesByDirectory(directory);
    }

    /**
     * Removes the directory's contents but never the directory itself. A null directory, or one
     * whose listFiles gives null, is skipped.
     */
    private static void deleteFilesByDirectory(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete fails on a directory that
                // is not empty.
                deleteFilesByDirectory(file);
            }
            file.delete();
        }
    }
}

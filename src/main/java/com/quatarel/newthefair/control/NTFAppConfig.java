package com.quatarel.newthefair.control;

import android.os.Environment;

import java.io.File;

/**
 * Paths on external storage used by the app; each ends with a separator.
 */
public class NTFAppConfig {
    /**
     * Computed once when the class loads, from the external storage root. Nothing here creates
     * these directories.
     */
    private static final String BASE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "NewTheFair" + File.separator;

    /**
     * Cropped portraits (avatars) waiting to be uploaded.
     */
    public static final String PORTRAIT_FILE_SAVEPATH = BASE_SAVEPATH + "Portrait" + File.separator;

    /**
     * Photos taken with the camera for the portrait.
     */
    public static final String TAKE_PHOTO_FILE_SAVEPATH = BASE_SAVEPATH + "Camera" + File.separator;
}

package com.quatarel.newthefair.utils;

/**
 * Other name of FileUtils.
 */
public class FileUtil extends FileUtils {
}

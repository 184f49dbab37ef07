/*
 * Thin static wrappers over android.util.Log at debug, info and error level; the tag is passed on
 * unchanged.
 */
package com.quatarel.newthefair.base.utils;

import android.util.Log;

/**
 * Logging through android.util.Log; a null message is logged as "null".
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Log.e with a throwable also writes the exception's stack trace after the message.
     */
    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}

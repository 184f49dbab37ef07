// Stand-in for GrowingIO Android SDK's com.growingio.android.sdk.utils.LogUtil: writes to logcat.
package com.growingio.android.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

/*
 * Looks up strings, string arrays, colours and drawables by resource id through BaseApplication's
 * stored context. It needs no activity, but it works only after BaseApplication.onCreate has set
 * that context.
 */
package com.quatarel.newthefair.base.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.quatarel.newthefair.base.BaseApplication;

/**
 * Resources read through the application context.
 */
public class ResUtil {

    private ResUtil() {
    }

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.getContext().getResources().getStringArray(resId);
    }

    /**
     * ContextCompat chooses the platform lookup suited to the running SDK level, so callers need
     * no version checks.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(BaseApplication.getContext(), resId);
    }
}

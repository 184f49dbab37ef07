// Stand-in for ExoMedia's com.devbrackets.android.exomedia.util.ResourceUtil: resolves a colour
// resource on any API level.
package com.devbrackets.android.exomedia.util;

import android.content.Context;
import android.os.Build;

public class ResourceUtil {
    public static int getColor(Context context, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorRes);
        }
        return context.getResources().getColor(colorRes);
    }
}

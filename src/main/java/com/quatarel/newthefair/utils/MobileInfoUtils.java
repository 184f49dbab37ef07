/*
 * Opens the auto-start management screen of the phone maker's security app, chosen by a substring
 * of the lower-cased Build.MANUFACTURER. When the maker is not matched, or its screen does not
 * resolve, the app's own details page in system settings opens instead. One shared, stateless
 * instance is reached through getInsatance.
 */
package com.quatarel.newthefair.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the phone maker's auto-start settings, so the user can let the app start by itself (for
 * push); other phones get the app's details page in the system settings.
 */
public class MobileInfoUtils {
    private static final MobileInfoUtils instance = new MobileInfoUtils();

    public static MobileInfoUtils getInsatance() {
        return instance;
    }

    public void selfStartManagerSettingIntent(Context context) {
        // A null manufacturer becomes an empty string, which matches no maker and leads to the
        // settings fallback.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        ComponentName component = null;
        if (maker.contains("huawei") || maker.contains("honor")) {
            component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (maker.contains("xiaomi")) {
            component = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (maker.contains("oppo")) {
            component = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (maker.contains("vivo")) {
            component = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
        } else if (maker.contains("meizu")) {
            component = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
        }
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work from a Context that is not an Activity. The fallback
        // intent sets the same flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (component != null) {
            intent.setComponent(component);
        }
        // resolveActivity returns null when no installed activity matches the component. The
        // fallback is a fresh intent, so no unresolved component is carried over.
        if (component == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

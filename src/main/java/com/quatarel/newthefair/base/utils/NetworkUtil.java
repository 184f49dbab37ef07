/*
 * Reads the active network from ConnectivityManager through the application context. It answers
 * two questions: whether any connection is up, and what kind of connection it is, as a short
 * lower-case name.
 */
package com.quatarel.newthefair.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks through ConnectivityManager.
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Null when the service is missing or no network is active; both callers treat null as
     * offline.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", "none", or the type name of another connection, in lower case.
     */
    public static String getCurrentNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also gives "none", matching
        // isNetWorkAvailable returning false.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // String.valueOf turns a null type name into "null". A type name such as "ETHERNET" comes
        // back as "ethernet".
        return String.valueOf(info.getTypeName()).toLowerCase();
    }
}

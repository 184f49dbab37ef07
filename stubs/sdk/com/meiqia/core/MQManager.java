// Stand-in for Meiqia SDK's com.meiqia.core.MQManager (plain stand-in): there is no Meiqia
// service to open or close, and registering a device token reports failure.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;

public class MQManager {
    private static final MQManager INSTANCE = new MQManager();

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void openMeiqiaService() {
    }

    public void closeMeiqiaService() {
    }

    public void registerDeviceToken(String token, OnRegisterDeviceTokenCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "Meiqia service not available");
        }
    }
}

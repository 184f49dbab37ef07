// Stand-in for Meiqia SDK's com.meiqia.meiqiasdk.util.MQConfig (plain stand-in): there is no
// Meiqia service, so initialisation reports failure.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {
    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "Meiqia service not available");
        }
    }
}

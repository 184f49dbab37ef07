// Stand-in for Aliyun player SDK's com.alivc.player.VcPlayerLog: writes to logcat.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

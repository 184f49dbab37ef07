// Stand-in for Aliyun player SDK's com.alivc.player.AliVcMediaPlayer (plain stand-in): there is
// no native player to initialise.
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {
    public static void init(Context context) {
    }
}

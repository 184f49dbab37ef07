package com.quatarel.newthefair.utils;

import android.app.PendingIntent;
import android.media.RemoteControlClient;

/**
 * The lock-screen remote control client of the audio player.
 */
public class RemoteControlClientCompat {
    private final RemoteControlClient remoteControlClient;

    public RemoteControlClientCompat(PendingIntent mediaButtonIntent) {
        // The system fires mediaButtonIntent for lock-screen and headset buttons while this client
        // is registered.
        remoteControlClient = new RemoteControlClient(mediaButtonIntent);
    }

    public RemoteControlClient getActualRemoteControlClientObject() {
        return remoteControlClient;
    }

    /**
     * Starts editing the shown metadata; apply() on the editor publishes it.
     */
    public RemoteControlClient.MetadataEditor editMetadata(boolean startEmpty) {
        return remoteControlClient.editMetadata(startEmpty);
    }

    public void setPlaybackState(int state) {
        remoteControlClient.setPlaybackState(state);
    }

    public void setTransportControlFlags(int transportControlFlags) {
        remoteControlClient.setTransportControlFlags(transportControlFlags);
    }
}

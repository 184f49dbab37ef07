/*
 * Registers and unregisters, with an AudioManager, the RemoteControlClient wrapped in
 * RemoteControlClientCompat. Unregistering removes the client object held by the wrapper that is
 * passed in.
 */
package com.quatarel.newthefair.utils;

import android.media.AudioManager;

/**
 * Registers the remote control client with the AudioManager.
 */
public class RemoteControlHelper {

    public static void registerRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat client) {
        audioManager.registerRemoteControlClient(client.getActualRemoteControlClientObject());
    }

    public static void unregisterRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat client) {
        audioManager.unregisterRemoteControlClient(client.getActualRemoteControlClientObject());
    }
}

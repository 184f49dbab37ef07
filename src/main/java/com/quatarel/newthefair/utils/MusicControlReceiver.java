/*
 * Turns media-button broadcasts into MediaPlayerService's play/pause, resume and pause broadcasts.
 * It keeps only ACTION_MEDIA_BUTTON intents that carry a key-down KeyEvent. It maps the key code
 * to a broadcast action and sends a bare intent with that action.
 */
package com.quatarel.newthefair.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.quatarel.newthefair.service.MediaPlayerService;

/**
 * Receives the media buttons (headset, lock screen) and passes them to MediaPlayerService as its
 * play/pause, resume and pause broadcasts.
 */
public class MusicControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // One press delivers both a down and an up event. Acting only on down means a press
        // toggles playback once, not twice.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        String action;
        // Headset hook and play/pause toggle, play resumes, and pause and stop both pause. Any
        // other key, such as next or previous, is dropped by the default return.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                action = MediaPlayerService.AUDIO_PLAY_PAUSE_BROADCAST_NAME;
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                action = MediaPlayerService.AUDIO_RESUME_BROADCAST_NAME;
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                action = MediaPlayerService.AUDIO_PAUSE_BROADCAST_NAME;
                break;
            default:
                return;
        }
        context.sendBroadcast(new Intent(action));
    }
}

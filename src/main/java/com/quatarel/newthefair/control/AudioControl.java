/*
 * Plays one audio URL at a time through a single MediaPlayer and keeps a SeekBar in step with it.
 * playUrl only resets and prepares; onPrepared starts playback and begins a progress loop on the
 * main thread that reposts itself every second. The loop stops by itself once the player is no
 * longer playing, so after pause, or a start made directly on the public mediaPlayer field, the
 * bar stops moving until a new prepare. Call release last, because the player cannot be used after
 * it.
 */
package com.quatarel.newthefair.control;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.quatarel.newthefair.base.utils.LogUtil;

/**
 * MediaPlayer bound to a SeekBar: playUrl prepares the stream and starts it when ready; while it
 * plays, the bar's progress follows the position once a second (scaled to the bar's max), and its
 * secondary progress shows the buffered share.
 */
public class AudioControl implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener {
    private static final String TAG = AudioControl.class.getSimpleName();

    public MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    /**
     * Uses the main looper, so the progress runnable updates the SeekBar on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting is what ends the loop, apart from release removing it.
            if (!mediaPlayer.isPlaying()) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            // Skipped while the user holds the bar, so the thumb is not moved under the finger,
            // and while the duration is zero or unknown, which would divide by zero.
            if (seekBar != null && !seekBar.isPressed() && duration > 0) {
                // Widened to long before multiplying: max 1000 times position 3,000,000 ms would
                // overflow int, and with duration 6,000,000 ms the bar reads 500.
                seekBar.setProgress((int) ((long) seekBar.getMax() * mediaPlayer.getCurrentPosition() / duration));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public AudioControl(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public void playUrl(String url) {
        try {
            // Reset lets playUrl be called again in any player state. A failure here is only
            // logged, and no onPrepared follows.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        handler.removeCallbacks(updateProgress);
        mediaPlayer.release();
    }

    public int getProgress() {
        return seekBar == null ? 0 : seekBar.getProgress();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // Removing before posting keeps a second prepare from running two loops at once.
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (seekBar != null) {
            // For example, max 1000 and percent 40 give 400.
            seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (seekBar != null) {
            // Fills the bar, because the last periodic update can come up to a second before the
            // end.
            seekBar.setProgress(seekBar.getMax());
        }
    }
}

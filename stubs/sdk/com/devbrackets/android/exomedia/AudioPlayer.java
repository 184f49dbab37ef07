// Stand-in for ExoMedia's com.devbrackets.android.exomedia.AudioPlayer, built on
// android.media.MediaPlayer. As in ExoMedia, setDataSource starts preparing at once, start()
// before the player is prepared plays as soon as it is, and a seek asked for before that is
// applied on preparation.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;

public class AudioPlayer {
    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingSeek = -1;
    private float speed = 1f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnBufferUpdateListener onBufferUpdateListener;
    private OnSeekCompletionListener onSeekCompletionListener;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeek >= 0) {
                    player.seekTo((int) pendingSeek);
                    pendingSeek = -1;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (playWhenReady && !player.isPlaying()) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playWhenReady = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                playWhenReady = false;
                return onErrorListener != null
                        && onErrorListener.onError(new Exception("MediaPlayer error " + what + ", " + extra));
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferUpdateListener != null) {
                    onBufferUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompletionListener != null) {
                    onSeekCompletionListener.onSeekComplete();
                }
            }
        });
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    /** Sets the media and starts preparing it; failures go to the error listener. */
    public void setDataSource(Uri uri) {
        prepared = false;
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(e);
            }
        }
    }

    /** Preparation starts with setDataSource; without a source there is nothing to prepare. */
    public void prepareAsync() {
    }

    public void start() {
        playWhenReady = true;
        if (!prepared) {
            return;
        }
        player.start();
        if (speed != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void seekTo(long milliSeconds) {
        if (prepared) {
            player.seekTo((int) milliSeconds);
        } else {
            pendingSeek = milliSeconds;
        }
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * Returns an int here, where ExoMedia's AudioPlayer returns a long.
     */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Kept until playback runs: changing the speed of a paused MediaPlayer would start it. */
    public boolean setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
        }
        // Returns true even below Android M, where this stub stores the speed but never applies
        // it; ExoMedia's ExoPlayer-backed player can change the speed on those versions too.
        return true;
    }

    public void stopPlayback() {
        playWhenReady = false;
        if (prepared) {
            player.stop();
        }
        prepared = false;
    }

    public void reset() {
        playWhenReady = false;
        pendingSeek = -1;
        prepared = false;
        player.reset();
    }

    public void release() {
        prepared = false;
        player.release();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        onBufferUpdateListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        onSeekCompletionListener = listener;
    }
}

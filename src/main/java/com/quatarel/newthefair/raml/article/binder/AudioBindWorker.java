/*
 * Shows an audio element's title and toggles playback on click through one MediaPlayer held in
 * static fields. All bound items share that player, and starting another source releases the
 * previous one.
 */
package com.quatarel.newthefair.raml.article.binder;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.article.model.HMedia;
import com.quatarel.newthefair.raml.mvc.binder.BindWorker;

import java.io.IOException;

/**
 * 音频：显示标题，点击播放/暂停（同一时间只播放一段）
 */
public class AudioBindWorker implements BindWorker<HElement> {
    /**
     * sSource is the source the current player was created for; sPrepared becomes true only in the
     * prepared callback.
     */
    private static MediaPlayer sPlayer;
    private static String sSource;
    private static boolean sPrepared;

    @Override
    public void bind(View view, HElement element) {
        final HMedia audio = element.audio;
        TextView title = ArticleGroupBinder.findView(view, TextView.class);
        if (title != null) {
            title.setText(audio.title);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(audio.source);
            }
        });
    }

    private static void toggle(String source) {
        // source must be non-null, since equals is called on it; a second click on the same source
        // pauses or resumes.
        if (sPlayer != null && source.equals(sSource)) {
            // Clicks on the same source while it is still preparing are ignored, because
            // MediaPlayer rejects start or pause before preparation.
            if (!sPrepared) {
                return;
            }
            if (sPlayer.isPlaying()) {
                sPlayer.pause();
            } else {
                sPlayer.start();
            }
            return;
        }
        if (sPlayer != null) {
            sPlayer.release();
        }
        sPlayer = new MediaPlayer();
        sSource = source;
        sPrepared = false;
        try {
            sPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            sPlayer.setDataSource(source);
            sPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    sPrepared = true;
                    mp.start();
                }
            });
            sPlayer.prepareAsync();
        } catch (IOException e) {
            sPlayer.release();
            sPlayer = null;
            sSource = null;
        }
    }
}

/*
 * Plays the video named in the intent in a VideoView with the platform MediaController. The screen
 * closes when close is tapped, when playback completes, or at once if no URL was given. videoView
 * is kept as a field so onPause can pause playback when the screen loses focus.
 */
package com.quatarel.newthefair.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.StringUtils;

/**
 * Full-screen playback of the video at the "videoUrl" extra, with the system playback controls;
 * the close button or the end of the video closes it.
 */
public class VideoPlayActivity extends NTFBaseActivity {
    private VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = (VideoView) findViewById(R.id.videoViewPlay);
        findViewById(R.id.ivVideoPlayClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no extras or an empty URL the activity finishes before any controller, URI or
        // listener is set.
        String videoUrl = getIntent().getExtras() != null ? getIntent().getExtras().getString("videoUrl", "") : "";
        if (StringUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(videoUrl));
        // Closing on completion means the video plays once and cannot be replayed from this
        // screen.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is assigned before the early finish in onCreate, so it is non-null here even
        // when no URL was given.
        videoView.pause();
    }

    @Override
    public void adjustFloatBar(FrameLayout view) {
        hideFloat();
    }
}

/*
 * Shows a cover image over a VideoView and plays the video muted and looping once asked to. The
 * file path and the cover address come from the fragment arguments. videoPlay and videoStop may be
 * called before the view exists, and playWhenReady carries the last request into onCreateView.
 */
package com.quatarel.newthefair.ui.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.io.File;

/**
 * One page of the meditation player: a silent looping background video (the downloaded white-noise
 * file fileDir/fileName in the app's external files) over its cover image fileImageUrl.
 */
public class VideoViewFragment extends Fragment {
    private VideoView videoView;
    private SimpleDraweeView ivCover;
    /**
     * Records the last videoPlay or videoStop call, so a play requested before the view is created
     * starts once onCreateView runs.
     */
    private boolean playWhenReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_view, container, false);
        videoView = (VideoView) view.findViewById(R.id.videoViewWhiteNoise);
        ivCover = (SimpleDraweeView) view.findViewById(R.id.ivVideoCover);
        Bundle args = getArguments();
        if (args != null) {
            String imageUrl = args.getString("fileImageUrl", "");
            if (!StringUtils.isEmpty(imageUrl)) {
                ivCover.setImageURI(Uri.parse(imageUrl));
            }
            // The file sits under getExternalFilesDir(fileDir); when it is missing, no video path
            // is set.
            File file = new File(NTFApplication.getContext().getExternalFilesDir(args.getString("fileDir", "")), args.getString("fileName", ""));
            if (file.exists()) {
                videoView.setVideoPath(file.getAbsolutePath());
            }
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Each prepared player repeats the clip and plays with both channels at zero
                // volume.
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
            }
        });
        if (playWhenReady) {
            videoPlay();
        }
        return view;
    }

    public void videoPlay() {
        playWhenReady = true;
        // Only videoView is checked, because onCreateView always sets ivCover together with it.
        if (videoView != null) {
            ivCover.setVisibility(View.GONE);
            videoView.start();
        }
    }

    public void videoStop() {
        playWhenReady = false;
        if (videoView != null) {
            // pause keeps the playback position, so a later videoPlay continues from there; the
            // cover is shown again over the paused frame.
            videoView.pause();
            ivCover.setVisibility(View.VISIBLE);
        }
    }
}

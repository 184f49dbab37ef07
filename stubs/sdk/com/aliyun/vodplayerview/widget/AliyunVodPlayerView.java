// Stand-in for Aliyun player view's com.aliyun.vodplayerview.widget.AliyunVodPlayerView (plain
// stand-in): a layout that keeps the source, theme, listener, player state and screen mode the
// app sets and reads, but decodes no video. Full screen mode turns the activity to landscape,
// small mode back to portrait; in full screen a key press (other than home) returns to small.
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class AliyunVodPlayerView extends RelativeLayout {
    private AliyunLocalSource localSource;
    private Theme theme;
    private OnVodPlayViewClickListener onVodPlayViewClickListener;
    private IAliyunVodPlayer.PlayerState playerState = IAliyunVodPlayer.PlayerState.Idle;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        this.localSource = localSource;
        playerState = IAliyunVodPlayer.PlayerState.Idle;
    }

    public AliyunLocalSource getAliyunLocalSource() {
        return localSource;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setOnVodPlayViewClickListener(OnVodPlayViewClickListener listener) {
        onVodPlayViewClickListener = listener;
    }

    public void start() {
        if (localSource != null) {
            playerState = IAliyunVodPlayer.PlayerState.Started;
        }
    }

    public void pause() {
        if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            playerState = IAliyunVodPlayer.PlayerState.Paused;
        }
    }

    public boolean isPlaying() {
        return playerState == IAliyunVodPlayer.PlayerState.Started;
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return playerState;
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        playerState = IAliyunVodPlayer.PlayerState.Released;
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void changeScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (screenMode == AliyunScreenMode.Full && keyCode != KeyEvent.KEYCODE_HOME) {
            changeScreenMode(AliyunScreenMode.Small);
            return false;
        }
        return true;
    }

    public enum Theme {
        Blue
    }

    public interface OnVodPlayViewClickListener {
        void OnVodPlayScreenModeClick();

        void OnVodPlayStartClick();

        void onVodPlayStopClick();
    }
}

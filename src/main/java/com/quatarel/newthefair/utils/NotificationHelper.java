/*
 * Builds and posts the audio player's notification from state held on this helper. Callers give
 * the id, icon and service class with setNotificationBaseInformation and the tap intent with
 * setClickPendingIntent, then turn posting on with setNotificationsEnabled. Each
 * updateNotificationInformation stores the track fields and media state, and reposts through
 * getNotification when enabled and configured. Disabling, or release, cancels the posted
 * notification.
 */
package com.quatarel.newthefair.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.quatarel.newthefair.service.MediaPlayerService;

/**
 * The audio player's notification: title, artist and cover, a play/pause button that sends the
 * play/pause action to the service, and a tap that opens the given screen.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "quatarel_update_channel";

    private final Context context;
    private final NotificationManager notificationManager;
    /**
     * Gates reposting in updateNotificationInformation; it starts false, so nothing is posted
     * until it is enabled.
     */
    private boolean enabled;
    /**
     * Zero means no id has been given yet. Both cancel and notify are skipped while it is zero.
     */
    private int notificationId;
    private int appIcon;
    private Class<? extends Service> serviceClass;
    private PendingIntent clickPendingIntent;
    private String title;
    private String album;
    private String artist;
    private Bitmap largeImage;
    /**
     * Starts as not playing. An update may replace it with null, which getNotification treats as
     * paused.
     */
    private NotificationMediaState mediaState = new NotificationMediaState();

    /**
     * Playback flags passed in with each update. Of these, only playing is read by this class; it
     * sets the button icon and label and whether the notification is ongoing.
     */
    public static class NotificationMediaState {
        private boolean playing;
        private boolean nextEnabled;
        private boolean previousEnabled;

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isNextEnabled() {
            return nextEnabled;
        }

        public void setNextEnabled(boolean nextEnabled) {
            this.nextEnabled = nextEnabled;
        }

        public boolean isPreviousEnabled() {
            return previousEnabled;
        }

        public void setPreviousEnabled(boolean previousEnabled) {
            this.previousEnabled = previousEnabled;
        }
    }

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Removes the notification and stops further updates.
     */
    public void release() {
        setNotificationsEnabled(false);
    }

    public void setNotificationsEnabled(boolean enabled) {
        this.enabled = enabled;
        // Cancels only when an id was set, since there is nothing posted under id 0.
        if (!enabled && notificationId != 0) {
            notificationManager.cancel(notificationId);
        }
    }

    public void setNotificationBaseInformation(int notificationId, int appIcon, Class<? extends Service> serviceClass) {
        this.notificationId = notificationId;
        this.appIcon = appIcon;
        this.serviceClass = serviceClass;
    }

    public void setClickPendingIntent(PendingIntent pendingIntent) {
        this.clickPendingIntent = pendingIntent;
    }

    /**
     * Stores what the notification shows and posts it again when notifications are enabled.
     */
    public void updateNotificationInformation(String title, String album, String artist, Bitmap notificationImage,
                                              Bitmap secondaryNotificationImage, NotificationMediaState notificationMediaState) {
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.largeImage = notificationImage;
        this.mediaState = notificationMediaState;
        // Without an id or a service class, the new fields are still stored and appear on the
        // first later update that does post.
        if (enabled && notificationId != 0 && serviceClass != null) {
            notificationManager.notify(notificationId, getNotification(clickPendingIntent, serviceClass));
        }
    }

    public Notification getNotification(PendingIntent pendingIntent, Class<? extends Service> serviceClass) {
        // The action targets the service class itself. A tap therefore starts the service with
        // this action instead of sending a broadcast.
        Intent playPause = new Intent(context, serviceClass).setAction(MediaPlayerService.AUDIO_PLAY_PAUSE_BROADCAST_NAME);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every build reuse one PendingIntent for
        // this service and action.
        PendingIntent playPauseIntent = PendingIntent.getService(context, 0, playPause,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        boolean playing = mediaState != null && mediaState.isPlaying();
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(appIcon)
                .setContentTitle(title)
                .setContentText(artist == null || artist.isEmpty() ? album : artist)
                .setLargeIcon(largeImage)
                .setContentIntent(pendingIntent)
                .setOngoing(playing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "暂停" : "播放", playPauseIntent)
                .build();
    }
}

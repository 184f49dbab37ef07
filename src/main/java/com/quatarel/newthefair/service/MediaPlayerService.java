/*
 * Plays one audio item at a time in a foreground service built on an ExoMedia AudioPlayer, steered
 * by in-app broadcasts, notification and media-button actions, a bound binder and phone-call
 * state. A start broadcast carries the item plus an optional container: a package play list, a
 * task audio list or a free list. playUrl resets the player, restarts a one-second UI tick and an
 * optional server-report timer, and refreshes the notification and lock screen. On completion the
 * service reports final progress, then either fetches the next list entry, which returns as a new
 * start broadcast, or broadcasts completion and calls stop(), which clears every item field and
 * timer.
 */
package com.quatarel.newthefair.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.devbrackets.android.exomedia.AudioPlayer;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.part.CountSummary;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.SignInfo;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.TFBookItemAudioInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.control.AudioControl;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.MusicControlReceiver;
import com.quatarel.newthefair.utils.NotificationHelper;
import com.quatarel.newthefair.utils.RemoteControlClientCompat;
import com.quatarel.newthefair.utils.RemoteControlHelper;
import com.quatarel.newthefair.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放音频的Service类
 */
public class MediaPlayerService extends Service implements OnBufferUpdateListener, OnCompletionListener, OnPreparedListener, OnErrorListener, OnSeekCompletionListener {

    /**
     * Action names used by this service; those added in registerReceiver are handled by mReceiver.
     * The start action carries audioUrl, duration and up to four Serializable TFBookItem extras:
     * book_item, excellent_item, millionaire_task_book_item and free_item.
     */
    public final static String AUDIO_START_BROADCAST_NAME = "com.quatarel.newthefair.audio.start.BROADCAST";
    /**
     * Extras are item_id, package_id and ext_params. The receiver passes them to getAudioDetail
     * with a null package label, so the package branch there is taken when package_id is
     * non-empty.
     */
    public final static String AUDIO_ITEM_CHANGE_BROADCAST_NAME = "com.quatarel.newthefair.audio.item.change.BROADCAST";
    /**
     * Extras are item_id and parent_item_id, which are passed to getMillionaireAudioDetailInfo.
     */
    public final static String AUDIO_MILLIONAIRE_TASK_ITEM_CHANGE_BROADCAST_NAME = "com.quatarel.newthefair.audio.millionaire.task.item.change.BROADCAST";
    /**
     * Extras are item_id, package_label and ext_params. They are passed to getAudioDetail with a
     * null package id, which selects its free-list branch when the label is non-empty.
     */
    public final static String AUDIO_FREE_BOOK_ITEM_CHANGE_BROADCAST_NAME = "com.quatarel.newthefair.audio.freebook.task.item.change.BROADCAST";
    /**
     * Replaces millionaireBookItem with the millionaire_item extra. A list-change intent without
     * that extra sets the field to null.
     */
    public final static String AUDIO_LIST_CHANGE_BROADCAST_NAME = "com.quatarel.newthefair.audio.list.change.BROADCAST";
    /**
     * Sent on each timer tick that found the player playing. currentProgress is an int percentage
     * and currentTimeProgress is text from TimeUtil.mmss.
     */
    public final static String AUDIO_PROGRESS_BROADCAST_NAME = "com.quatarel.newthefair.progress.completion.BROADCAST";
    /**
     * Carries the same two extras as the progress broadcast above, for a second listener.
     */
    public final static String AUDIO_FLOAT_PROGRESS_BROADCAST_NAME = "com.quatarel.newthefair.audio.float.progress.BROADCAST";
    /**
     * Sent after a next item has been fetched, with book_item and, for task lists,
     * millionaire_task_book_item. It is not in this service's own filter.
     */
    public final static String AUDIO_AUTO_NEXT_BROADCAST_NAME = "com.quatarel.newthefair.audio.auto.next.BROADCAST";
    /**
     * When the optional extra audio_stop_from_mini equals "from_mini", the receiver sends a finish
     * report before stopping.
     */
    public final static String AUDIO_STOP_BROADCAST_NAME = "com.quatarel.newthefair.audio.stop.BROADCAST";
    /**
     * Sent without extras at the end of seekTo, after playback has been restarted.
     */
    public final static String AUDIO_AFTER_SEEK_TO_BROADCAST_NAME = "com.quatarel.newthefair.audio.after.seek.to.BROADCAST";
    /**
     * Sent by handleRemoteAction with isPlaying read after the toggle, so the extra holds the new
     * state.
     */
    public final static String AUDIO_UI_UPDATE_BROADCAST_NAME = "com.quatarel.newthefair.audio.ui.update.BROADCAST";
    /**
     * Both task-progress actions carry no extras; the percent is stored on the application object
     * before they are sent.
     */
    public final static String AUDIO_MILLIONAIRE_TASK_FLOAT_PROGRESS_BROADCAST_NAME = "com.quatarel.newthefair.audio.millionaire.task.float.progress.BROADCAST";
    public final static String AUDIO_MILLIONAIRE_TASK_PROGRESS_BROADCAST_NAME = "com.quatarel.newthefair.audio.millionaire.task.progress.BROADCAST";


    /**
     * Sent by this service at the end of a list or single item, and also received here. The
     * receiver stops playback and relays item_id, item_type and content_id in a second broadcast.
     */
    public final static String AUDIO_COMPLETION_BROADCAST_NAME = "com.quatarel.newthefair.audio.completion.BROADCAST";
    /**
     * Pause and resume map directly to pause() and resume().
     */
    public final static String AUDIO_PAUSE_BROADCAST_NAME = "com.quatarel.newthefair.audio.pause.BROADCAST";
    public final static String AUDIO_RESUME_BROADCAST_NAME = "com.quatarel.newthefair.audio.resume.BROADCAST";
    /**
     * The "rate" extra defaults to 1.0 when absent.
     */
    public final static String AUDIO_RATE_BROADCAST_NAME = "com.quatarel.newthefair.audio.rate.BROADCAST";
    /**
     * Carries either "orientation" (back or forw, 15 seconds each) or, when that is absent, an
     * absolute position in milliseconds under "duration".
     */
    public final static String AUDIO_SEEK_BROADCAST_NAME = "com.quatarel.newthefair.audio.seek.BROADCAST";
    /**
     * Pauses only the player and leaves the pause flags and notification as they were. A later
     * seek broadcast restarts playback through seekTo.
     */
    public final static String AUDIO_SEEK_START_BROADCAST_NAME = "com.quatarel.newthefair.audio.seek.start.BROADCAST";
    /**
     * Toggles between pause() and resume(). The receiver does this directly; handleRemoteAction
     * does the same when the action arrives as a start command.
     */
    public final static String AUDIO_PLAY_PAUSE_BROADCAST_NAME = "com.quatarel.newthefair.audio.play.pause.BROADCAST";

    private static final String TAG = MediaPlayerService.class.getSimpleName();
    /**
     * Used with FLAG_UPDATE_CURRENT in both setupForeground and updateNotification. Both therefore
     * share one PendingIntent, and its item_id extra is overwritten with the current item.
     */
    private static final int FOREGROUND_REQUEST_CODE = 332;
    /**
     * One id serves the placeholder foreground notification in onCreate, the real one in
     * setupForeground and the helper's base information, so each replaces the previous
     * notification.
     */
    private static final int NOTIFICATION_ID = 1564;

    /**
     * Receives the notification cover bitmap at 170 by 225 pixels; its callback triggers another
     * updateNotification.
     */
    private NotificationTarget notificationImageTarget = new NotificationTarget(170, 225);

    /**
     * The same binder instance is returned to every client from onBind.
     */
    private final IBinder binder = new MyBinder();

    /**
     * A separate player wrapper driven only by MyBinder. It is created by initPlay, released in
     * onDestroy, and is independent of mediaPlayer below.
     */
    private AudioControl player;
    private SeekBar skbProgress;
    MyBinder mybinder = new MyBinder();

    /**
     * Keys shared by the completion broadcasts and the notification click intent; the receiver
     * reads the same literal keys.
     */
    private final static String EXTRA_KEY_ITEM_ID = "item_id";
    private final static String EXTRA_KEY_ITEM_TYPE = "item_type";
    private final static String EXTRA_KEY_CONTENT_ID = "content_id";

    /**
     * Position in milliseconds saved by pause, seekForw and seekBack. resume, and the
     * pending-resume path of onPrepared, seek back to it.
     */
    private long currentMillSeconds;
    /**
     * Set by resume when it switches the data source to a downloaded file, so onPrepared restores
     * currentMillSeconds instead of the item's last progress. playUrl clears it.
     */
    private boolean resumeSeekPending = false;

    /**
     * Set up in onCreate. The component names MusicControlReceiver as the media-button receiver
     * for the remote control client.
     */
    AudioManager mAudioManager;
    ComponentName mMediaButtonReceiverComponent;
    /**
     * Created lazily by the first lockScreenControls call and kept until onDestroy.
     */
    RemoteControlClientCompat mRemoteControlClientCompat;

    //Load notification image with Glide
    private RequestManager glide;
    /**
     * Set to this service in onCreate; the progress handler and the network callbacks broadcast
     * through it.
     */
    private Context mContext;
    /**
     * Null until the first playUrl and again after stop(). pause, resume, the seek methods and
     * playWithRate check it before use.
     */
    public AudioPlayer mediaPlayer;

    /**
     * Set by setupAsForeground and cleared by relaxResources. While it is false,
     * updateNotification and setupForeground do nothing.
     */
    protected boolean notificationSetup;
    /**
     * Keeps startForeground from running again during the same playback; relaxResources and
     * stopForeground() reset it.
     */
    protected boolean foregroundSetup;

    // define for notification
    protected String currentLargeNotificationUrl;
    /**
     * Built in registerNotificationHelper during onCreate and released by relaxResources on each
     * stop.
     */
    @Nullable protected NotificationHelper notificationHelper;

    /**
     * The last cover delivered by NotificationTarget. While it is null, updateNotification shows
     * the launcher icon and starts a load.
     */
    private Bitmap largeNotificationImage;

    /**
     * One-second timer feeding handleProgress. Each playUrl after the first cancels the old timer
     * and creates a new one; stop cancels it.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Read from the start intent; stop() resets it to zero.
     */
    private int duration = 0;
    /**
     * Elapsed seconds shown to the user. handleProgress counts it per tick, scaled by the rate,
     * instead of reading it from the player; playUrl and stop reset it to zero.
     */
    public float currentDuration = 0.0f;
    /**
     * Playback speed applied in playUrl. It is taken from the application setting when the service
     * is created, when a fetch broadcasts a new start, and in stop.
     */
    public float currentRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
    /**
     * The item currently playing. The cover, the notification text, the report ids and the
     * download lookup all come from it.
     */
    public TFBookItem bookItem = null;
    /**
     * Package container whose play list drives auto-advance. In onCompletion it takes priority
     * over the task and free lists, and its ext_params are preferred for reports.
     */
    public TFBookItem excellentItem = null;
    /**
     * Task-list container. When it is set, periodic and final reports go to the task-progress
     * endpoint instead of the general one.
     */
    public TFBookItem millionaireBookItem = null;
    /**
     * Free-list container whose item id is the package label used to fetch the list again.
     */
    public TFBookItem freeBookItem = null;

    /**
     * Created only when there is an item and a positive report interval; it is cancelled together
     * with the UI timer.
     */
    private Timer mReportProgressTimer;
    private TimerTask mReportProgressTimerTask;

    private MediaSession mSession;

    /**
     * True after a track change or stop, so updateNotification reloads the cover even though an
     * old bitmap is cached. NotificationTarget clears it.
     */
    private boolean changeNotiCoverImage = false;

    /**
     * Contract for bound clients, implemented by MyBinder on top of AudioControl.
     */
    public interface ServiceInterface {
        void initPlay(SeekBar seekBar);

        void playUrl(String url);

        void pause();

        boolean isPlay();

        void seekTo(int msec);

        int getDuration();

        int getProgress();

        SeekBar getSeekBar();
    }

    /**
     * Runs on the thread that created the service. The report timer posts here, so every report
     * request starts from that thread. Endpoint choice: the task container comes first, then items
     * whose status is meditation_item, and everything else uses the general report.
     */
    Handler handleReportProgress = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (millionaireBookItem != null) {
                updateMillionaireTaskProgress();
            } else if (bookItem != null && !StringUtils.isEmpty(bookItem.getStatus()) && bookItem.getStatus().equals("meditation_item")) {
                updateContentProgress();
            } else {
                // ext_params come from the package container when present, otherwise from the
                // item, and are empty if neither exists.
                String ext_params = "";
                if (excellentItem != null) {
                    ext_params = excellentItem.getExt_params();
                } else if (bookItem != null) {
                    ext_params = bookItem.getExt_params();
                }
                reportProgressIfNeeded(ext_params);
            }
        }

    };

    /**
     * Runs on the service thread for each one-second tick that found the player playing. It builds
     * the percentage and the elapsed text, stores the text on the application and broadcasts both
     * progress actions.
     */
    Handler handleProgress = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (MediaPlayerService.this.mediaPlayer != null) {
                long position = MediaPlayerService.this.mediaPlayer.getCurrentPosition();
                String currentTimeProgress = "00:00";
                // The counter advances by the rate on each tick, so at 1.5 four ticks give 6.0
                // seconds. Any rate other than 1.0, 1.25, 1.5 and 1.75 leaves the counter
                // unchanged and the text at "00:00".
                if (currentRate == 1.0f) {
                    currentTimeProgress = TimeUtil.mmss(currentDuration++);
                } else if (currentRate == 1.25f) {
                    currentTimeProgress = TimeUtil.mmss(currentDuration += 1.25);
                } else if (currentRate == 1.50f) {
                    currentTimeProgress = TimeUtil.mmss(currentDuration += 1.5);
                } else if (currentRate == 1.75f) {
                    currentTimeProgress = TimeUtil.mmss(currentDuration += 1.75);
                }
                int currentProgress = 0;
                // Skipped while the player reports zero duration. The division is done on long
                // values before ceil: position 30000 and duration 120000 give 3000000 / 120000 =
                // 25.
                if (MediaPlayerService.this.mediaPlayer.getDuration() != 0) {
                    currentProgress = (int) Math.ceil(100 * position / mediaPlayer.getDuration());
                }
                Intent intent = new Intent(MediaPlayerService.AUDIO_PROGRESS_BROADCAST_NAME);
                intent.putExtra("currentProgress", currentProgress);
                intent.putExtra("currentTimeProgress", currentTimeProgress);
                // Stored on the application; pause overwrites it and playUrl resets it to "00:00".
                NTFApplication.getInstance().setCurrentPauseDuration(currentTimeProgress);
                MediaPlayerService.this.mContext.sendBroadcast(intent);

                Intent floatIntent = new Intent(MediaPlayerService.AUDIO_FLOAT_PROGRESS_BROADCAST_NAME);
                floatIntent.putExtra("currentProgress", currentProgress);
                floatIntent.putExtra("currentTimeProgress", currentTimeProgress);
                MediaPlayerService.this.mContext.sendBroadcast(floatIntent);
            }
        }

    };

    /**
     * Lock-screen counterparts of the notification cover fields, filled by LockScreenTarget.
     */
    private boolean changeLockCoverImage = false;
    private LockScreenTarget lockScreenImageTarget = new LockScreenTarget(170, 225);
    private Bitmap largeLockScreenImage;

    /**
     * Dispatches on the action of each received intent.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (AUDIO_START_BROADCAST_NAME.equals(intent.getAction())) {
                    // A new start drops the previous package container when the application
                    // already has a current item, unless this intent carries its own
                    // excellent_item.
                    if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && excellentItem != null) {
                        excellentItem = null;
                    }
                    // This branch assumes the intent has extras; the url defaults to an empty
                    // string.
                    String url = intent.getExtras().getString("audioUrl", "");
                    duration = intent.getExtras().getInt("duration", 0);
                    // Each role is replaced only when its extra is a TFBookItem, and a missing
                    // extra keeps the previous value. This is why the fetch paths call stop()
                    // first to clear the roles.
                    if (intent.getExtras().getSerializable("book_item") != null && intent.getExtras().getSerializable("book_item") instanceof TFBookItem) {
                        bookItem = (TFBookItem) intent.getExtras().getSerializable("book_item");
                    }
                    if (intent.getExtras().getSerializable("excellent_item") != null && intent.getExtras().getSerializable("excellent_item") instanceof TFBookItem) {
                        excellentItem = (TFBookItem) intent.getExtras().getSerializable("excellent_item");
                    }
                    if (intent.getExtras().getSerializable("millionaire_task_book_item") != null && intent.getExtras().getSerializable("millionaire_task_book_item") instanceof TFBookItem) {
                        millionaireBookItem = (TFBookItem) intent.getExtras().getSerializable("millionaire_task_book_item");
                    }
                    if (intent.getExtras().getSerializable("free_item") != null && intent.getExtras().getSerializable("free_item") instanceof TFBookItem) {
                        freeBookItem = (TFBookItem) intent.getExtras().getSerializable("free_item");
                    }
                    // Nothing is played without an item carrying an id, although the other fields
                    // have already been updated.
                    if (bookItem != null && bookItem.getItem_id() != null) {
                        NTFApplication.getInstance().setCurrentPlayBookItem(bookItem);
                        // Downloads are looked up by the decimal string of item_id's hashCode. A
                        // task must be registered under the same key to be found here and in
                        // resume.
                        String taskId = String.valueOf(bookItem.getItem_id().hashCode());
                        DownloadTask itemTask = DownloadManager.getInstance().getTask(taskId);
                        if (itemTask != null) {
                            // Status 8 plays the local file built from path plus file name. Any
                            // other status of an existing task falls through to the remote url.
                            if (itemTask.getTaskEntity().getTaskStatus() == 8) {
                                NTFApplication.getInstance().isPlayAudio = true;
                                playUrl(itemTask.getTaskEntity().getFilePath() + itemTask.getTaskEntity().getFileName());
                            }
                            // download not finished: play the remote url instead
                            else if (!StringUtils.isEmpty(url)) {
                                NTFApplication.getInstance().isPlayAudio = true;
                                playUrl(url);
                            }
                        } else {
                            // With no download task, the remote url is played if one was sent.
                            if (!StringUtils.isEmpty(url)) {
                                NTFApplication.getInstance().isPlayAudio = true;
                                playUrl(url);
                            }
                        }
                    }
                } else if (AUDIO_STOP_BROADCAST_NAME.equals(intent.getAction())) {
                    // A stop from the mini player first sends the final progress report, using the
                    // same ext_params preference as the report handler, and then stops.
                    String fromMini = intent.getStringExtra("audio_stop_from_mini");
                    if (!StringUtils.isEmpty(fromMini) && fromMini.equals("from_mini")) {
                        String ext_params = "";
                        if (excellentItem != null) {
                            ext_params = excellentItem.getExt_params();
                        } else if (bookItem != null) {
                            ext_params = bookItem.getExt_params();
                        }
                        reportProgressFinish(ext_params);
                    }
                    // Cleared here before stop(), which also clears it.
                    NTFApplication.getInstance().setCurrentPlayBookItem(null);
                    stop();
                } else if (AUDIO_ITEM_CHANGE_BROADCAST_NAME.equals(intent.getAction())) {
                    // Missing keys become empty strings, and getAudioDetail treats an empty
                    // package_id as absent.
                    String item_id = intent.getExtras().getString("item_id", "");
                    String package_id = intent.getExtras().getString("package_id", "");
                    String ext_params = intent.getExtras().getString("ext_params", "");
                    getAudioDetail(item_id, package_id, null, ext_params);
                } else if (AUDIO_MILLIONAIRE_TASK_ITEM_CHANGE_BROADCAST_NAME.equals(intent.getAction())) {
                    String item_id = intent.getExtras().getString("item_id", "");
                    String parent_item_id = intent.getExtras().getString("parent_item_id", "");
                    getMillionaireAudioDetailInfo(item_id, parent_item_id);
                } else if (AUDIO_FREE_BOOK_ITEM_CHANGE_BROADCAST_NAME.equals(intent.getAction())) {
                    String item_id = intent.getExtras().getString("item_id", "");
                    String package_label = intent.getExtras().getString("package_label", "");
                    String ext_params = intent.getExtras().getString("ext_params", "");
                    getAudioDetail(item_id, null, package_label, ext_params);
                } else if (AUDIO_COMPLETION_BROADCAST_NAME.equals(intent.getAction())) {
                    // Stops playback, then relays the ids in a separate broadcast; content_id is
                    // copied only when it is non-empty.
                    NTFApplication.getInstance().setCurrentPlayBookItem(null);
                    stop();
                    String item_id = intent.getStringExtra("item_id");
                    String content_id = intent.getStringExtra("content_id");
                    Intent didEndIntent = new Intent("com.quatarel.newthefair.meditation.webviewplayerdidendnotification.BROADCAST");
                    didEndIntent.putExtra("item_id", item_id);
                    didEndIntent.putExtra("item_type", intent.getStringExtra("item_type"));
                    if (!StringUtils.isEmpty(content_id)) {
                        didEndIntent.putExtra("content_id", intent.getStringExtra("content_id"));
                    }
                    sendBroadcast(didEndIntent);
                } else if (AUDIO_PAUSE_BROADCAST_NAME.equals(intent.getAction())) {
                    LogUtil.e(TAG, "service pause AUDIO_PAUSE_BROADCAST_NAME");
                    pause();
                } else if (AUDIO_RESUME_BROADCAST_NAME.equals(intent.getAction())) {
                    LogUtil.e(TAG, "service pause AUDIO_RESUME_BROADCAST_NAME");
                    resume();
                } else if (AUDIO_RATE_BROADCAST_NAME.equals(intent.getAction())) {
                    // Stored first so that the one-second counter steps by the new rate.
                    currentRate = intent.getExtras().getFloat("rate", 1.0f);
                    playWithRate(currentRate);
                } else if (AUDIO_LIST_CHANGE_BROADCAST_NAME.equals(intent.getAction())) {
                    millionaireBookItem = (TFBookItem) intent.getExtras().getSerializable("millionaire_item");
                } else if (AUDIO_SEEK_BROADCAST_NAME.equals(intent.getAction())) {
                    // Absolute seek: the counter becomes whole seconds by long division, so 65500
                    // ms gives 65. seekTo's middle branch then finds a zero time difference and
                    // keeps that value.
                    String orientation = intent.getExtras().getString("orientation");
                    if (orientation == null) {
                        long millSeconds = intent.getExtras().getLong("duration");
                        currentDuration = millSeconds / 1000;
                        seekTo(millSeconds);
                    } else {
                        // Compared ignoring case; other orientation values do nothing.
                        if (orientation.equalsIgnoreCase("back")) {
                            seekBack(15);
                        } else if (orientation.equalsIgnoreCase("forw")) {
                            seekForw(15);
                        }
                    }
                } else if (AUDIO_SEEK_START_BROADCAST_NAME.equals(intent.getAction())) {
                    // Only the player is paused, so the pause flag and the notification keep their
                    // previous state while the user drags.
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } else if (AUDIO_PLAY_PAUSE_BROADCAST_NAME.equals(intent.getAction())) {
                    LogUtil.e(TAG, "service pause AUDIO_PLAY_PAUSE_BROADCAST_NAME");
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            pause();
                        } else {
                            resume();
                        }
                    }
                } else if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                    KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                }

            }
        }

    };

    /**
     * 实现服务与活动的通讯
     */
    public class MyBinder extends Binder implements ServiceInterface {

        /**
         * initPlay must run before playUrl, pause, seekTo, getDuration, getProgress or getSeekBar,
         * because these dereference player without a check. isPlay is the only method that
         * tolerates a missing player.
         */
        @Override
        public void initPlay(SeekBar seekBar) {
            // A second initPlay keeps the first AudioControl and its seek bar.
            if (player == null) {
                player = new AudioControl(seekBar);
            }
        }

        @Override
        public void playUrl(String url) {
            player.playUrl(url);

        }

        @Override
        public void pause() {
            player.pause();
        }

        /**
         * Returns false when the wrapper or its player is missing.
         */
        @Override
        public boolean isPlay() {
            boolean isPlay = false;
            if (player != null && player.mediaPlayer != null) {
                isPlay = player.mediaPlayer.isPlaying();
            }
            return isPlay;
        }

        @Override
        public void seekTo(int msec) {
            player.mediaPlayer.seekTo(msec);
        }

        @Override
        public int getDuration() {
            return player.mediaPlayer.getDuration();
        }

        @Override
        public int getProgress() {
            return player.getProgress();
        }

        @Override
        public SeekBar getSeekBar() {
            return player.getSeekBar();
        }

        /**
         * Lets a bound client call this service's own methods, such as playUrl, pause or seekTo,
         * directly instead of going through AudioControl.
         */
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    /**
     * 实现服务与广播接收器的通讯
     */
    public class MusicIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // In effect this requires ACTION_MEDIA_BUTTON, since that action differs from the
            // noisy action. Only key-down events act: headset hook and play/pause start the
            // play-pause action, and stop and pause start their own actions. handleRemoteAction
            // acts on the play-pause action when it reaches onStartCommand.
            if (!intent.getAction().equals(
                    android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                    && intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
                KeyEvent event = (KeyEvent) intent.getExtras().get(
                        Intent.EXTRA_KEY_EVENT);
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            context.startService(new Intent(AUDIO_PLAY_PAUSE_BROADCAST_NAME));
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            context.startService(new Intent(AUDIO_STOP_BROADCAST_NAME));
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            context.startService(new Intent(AUDIO_PAUSE_BROADCAST_NAME));
                            break;
                        default:
                            break;
                    }
            }

        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Calls startForeground with a blank notification at once. It then registers the broadcast
     * receiver, the notification helper and the media-button receiver, creates the Glide manager
     * and subscribes to call state. The blank notification is replaced when playUrl runs
     * setupAsForeground.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, new Notification());
        registerReceiver();
        mContext = this;
        registerNotificationHelper();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMediaButtonReceiverComponent = new ComponentName(this,
            MusicControlReceiver.class.getName());
        mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiverComponent);

        // Bound to the application context, so cover loads are not tied to any activity lifecycle.
        glide = Glide.with(getApplicationContext());
        TelephonyManager tmgr = (TelephonyManager)
            getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state events go to mPhoneStateListener until onDestroy passes LISTEN_NONE.
        tmgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    // 注册通知栏

    public void registerNotificationHelper() {
        // On the onCreate path there is no item yet, so the refresh below returns early. The
        // notification is drawn only once setupAsForeground has run with an item.
        notificationHelper = new NotificationHelper(getApplicationContext());

        updateNotification();
    }

    /**
     * Publishes the play state and cover to the lock screen through the remote control client. It
     * is called after playUrl, pause, resume, stop and the notification toggle.
     */
    private void lockScreenControls() {
        // The client and its media-button PendingIntent are built once and reused for the rest of
        // the service's life.
        if (mRemoteControlClientCompat == null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(mMediaButtonReceiverComponent);
            PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // create and register the remote control client
            mRemoteControlClientCompat = new RemoteControlClientCompat(
                    mediaPendingIntent);
            RemoteControlHelper.registerRemoteControlClient(mAudioManager,
                    mRemoteControlClientCompat);
        }

        // A missing player is shown as paused, which is the state stop() leaves.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mRemoteControlClientCompat
                        .setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            } else {
                mRemoteControlClientCompat
                        .setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
            }
        } else {
            mRemoteControlClientCompat
                    .setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
        }

        // Only the play, play/pause and pause buttons are offered; there is no next, previous or
        // stop.
        mRemoteControlClientCompat.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE);

        // The first cover is fetched from the item's cover url into lockScreenImageTarget, whose
        // callback writes title, artist and bitmap. With no url nothing is loaded.
        if (largeLockScreenImage == null) {

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            if (bookItem != null && bookItem.getCover_img() != null && !StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                glide.load(bookItem.getCover_img().getUrl()).asBitmap().into(lockScreenImageTarget);
            }
        } else {
            // A cached cover is reloaded only after playUrl or stop has set the change flag; the
            // target clears the flag when the bitmap arrives.
            if (changeLockCoverImage == true) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

                if (bookItem != null && bookItem.getCover_img() != null && !StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                    glide.load(bookItem.getCover_img().getUrl()).asBitmap().into(lockScreenImageTarget);
                }
            }
        }
    }

    /**
     * Start commands come from notification buttons and forwarded media keys. A null intent, or
     * one without an action, is ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            handleRemoteAction(intent.getAction(), intent.getExtras());
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * Leaves the foreground state, detaches the receiver and releases AudioControl. When the
     * remote control client exists, it is unregistered together with the media-button receiver.
     * Call-state updates are then stopped.
     */
    @Override
    public void onDestroy() {
        // A failure in stopForeground is only logged, so the rest of the teardown still runs.
        try {
            stopForeground(true);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }

        unregisterReceiver();

        if (player != null) {
            player.release();
        }

        if (mRemoteControlClientCompat != null) {
            RemoteControlHelper.unregisterRemoteControlClient(mAudioManager,
                    mRemoteControlClientCompat);
            mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiverComponent);
        }

        TelephonyManager tmgr = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        tmgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);

        super.onDestroy();
    }

    /**
     * Registers mReceiver for thirteen of the actions above; onDestroy removes it through
     * unregisterReceiver().
     */
    public void registerReceiver() {

        IntentFilter filter = new IntentFilter();

        filter.addAction(AUDIO_STOP_BROADCAST_NAME);
        filter.addAction(AUDIO_START_BROADCAST_NAME);
        filter.addAction(AUDIO_COMPLETION_BROADCAST_NAME);
        filter.addAction(AUDIO_PAUSE_BROADCAST_NAME);
        filter.addAction(AUDIO_RESUME_BROADCAST_NAME);
        filter.addAction(AUDIO_RATE_BROADCAST_NAME);
        filter.addAction(AUDIO_SEEK_BROADCAST_NAME);
        filter.addAction(AUDIO_SEEK_START_BROADCAST_NAME);
        filter.addAction(AUDIO_PLAY_PAUSE_BROADCAST_NAME);
        filter.addAction(AUDIO_ITEM_CHANGE_BROADCAST_NAME);
        filter.addAction(AUDIO_MILLIONAIRE_TASK_ITEM_CHANGE_BROADCAST_NAME);
        filter.addAction(AUDIO_FREE_BOOK_ITEM_CHANGE_BROADCAST_NAME);
        filter.addAction(AUDIO_LIST_CHANGE_BROADCAST_NAME);

        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }

    }

    /**
     * Must be matched by one earlier registerReceiver() call; Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * When a notification button is pressed the action assigned
     * to that button is sent to this method so it can be handled.
     * @param action The intent action
     */
    protected void handleRemoteAction(String action, Bundle extras) {
        // Only the play-pause action is handled; any other action is ignored.
        if (action == null || action.isEmpty()) {
            return;
        }

        // Toggles playback, then broadcasts the resulting state. The notification and lock screen
        // are refreshed even when no player exists.
        if (action.equals(AUDIO_PLAY_PAUSE_BROADCAST_NAME)) {
            if (mediaPlayer != null) {
                LogUtil.e(TAG, "service pause handleRemoteAction");
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
                Intent intent = new Intent(AUDIO_UI_UPDATE_BROADCAST_NAME);
                intent.putExtra("isPlaying", mediaPlayer.isPlaying());
                mContext.sendBroadcast(intent);

            }
            updateNotification();
            lockScreenControls();
        }
    }

    // 进度条播放控制

    public int getProgress() {
        // Reads the progress from skbProgress, not from the player.
        int progress = skbProgress.getProgress();
        return progress;
    }

    /**
     * Runs once per playback session. It needs setupAsForeground to have set notificationSetup,
     * and foregroundSetup blocks repeats until relaxResources or stopForeground() clears it.
     * bookItem must be non-null because its id goes into the click intent.
     */
    protected void setupForeground() {
        if (!foregroundSetup && notificationSetup && notificationHelper != null) {
            foregroundSetup = true;

            // Create the notification click intent
            Intent intent = new Intent(getApplicationContext(), AudioDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString(EXTRA_KEY_ITEM_ID, bookItem.getItem_id());
            intent.putExtras(mBundle);
            // Uses the same request code and update flag as updateNotification, so both refer to
            // one PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), FOREGROUND_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Start the service is the foreground with the pending notification
            startForeground(NOTIFICATION_ID, notificationHelper.getNotification(pendingIntent, getClass()));
        }
    }

    /**
     * Stops the service from being run in the foreground so that
     * it can be destroyed/stopped
     */
    protected void stopForeground() {
        // Passes false so the notification stays visible after the service leaves the foreground.
        if (foregroundSetup) {
            foregroundSetup = false;
            stopForeground(false);
        }
    }

    /**
     * Turns the foreground Notification service on
     */
    protected void setupAsForeground() {
        // Order matters. The helper is enabled and given its id and icon before notificationSetup
        // is set; setupForeground then promotes the service, and updateNotification fills in the
        // current item.
        if (notificationHelper != null) {
            notificationHelper.setNotificationsEnabled(true);
            notificationHelper.setNotificationBaseInformation(NOTIFICATION_ID, R.mipmap.ic_launcher, getClass());
        }

        notificationSetup = true;
        setupForeground();
        updateNotification();
    }

    /**
     * Releases the resources that are being used throughout the
     * service.
     * @param releaseAudioPlayer unused
     */
    protected void relaxResources(boolean releaseAudioPlayer) {
        // stop being a foreground service
        stopForeground(true);
        // Clearing both flags makes the next playUrl run setupAsForeground and startForeground
        // again.
        foregroundSetup = false;
        notificationSetup = false;

        // make sure the notification helper is unregistered
        if (notificationHelper != null) {
            // The field keeps the released helper, and the next setupAsForeground configures it
            // again.
            notificationHelper.release();
        }
    }

    /**
     * Rebuilds the notification for bookItem. It returns without changes when there is no item,
     * when setupAsForeground has not run, or when the helper is missing.
     */
    protected void updateNotification() {
        // make sure all the notification parameters are configured
        if (bookItem == null) {
            return;
        }

        if (!notificationSetup || notificationHelper == null) {
            return;
        }

        // Next and previous are disabled. The play state mirrors the player and counts as paused
        // when there is no player.
        NotificationHelper.NotificationMediaState mediaState = new NotificationHelper.NotificationMediaState();
        mediaState.setNextEnabled(false);
        mediaState.setPreviousEnabled(false);
        mediaState.setPlaying(mediaPlayer != null ? mediaPlayer.isPlaying() : false);

        // fall back to the launcher icon while the cover loads
        Bitmap bitmap = largeNotificationImage;

        // On first use the launcher icon is shown while Glide loads the cover. NotificationTarget
        // then caches the bitmap, clears the change flag and calls this method again; that call
        // takes the else branch and does not reload, which ends the cycle.
        if (largeNotificationImage == null) {

            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            if (bookItem != null && bookItem.getCover_img() != null && !StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                glide.load(bookItem.getCover_img().getUrl()).asBitmap().into(notificationImageTarget);
            }
        } else {
            // After a track change the old cover stays in place until the new one arrives.
            if (changeNotiCoverImage == true) {
                if (bookItem != null && bookItem.getCover_img() != null && !StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                    glide.load(bookItem.getCover_img().getUrl()).asBitmap().into(notificationImageTarget);
                }
            }
        }

        Bitmap secondary = null;

        // Update the notification information
        if (bookItem != null) {
            // Title and album both use the item name. Artist is the analyser nick when the whole
            // chain is present, otherwise empty.
            String title = bookItem.getItem_name();
            String album = bookItem.getItem_name();
            String artist = "";
            if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getAnalyser_info() != null && bookItem.getDetail_data().getAnalyser_info().getNick() != null) {
                artist = bookItem.getDetail_data().getAnalyser_info().getNick();
            }

            // Rebuilt on each update, so a click opens the detail screen for the item that is
            // playing now.
            Intent intent = new Intent(getApplicationContext(), AudioDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString(EXTRA_KEY_ITEM_ID, bookItem.getItem_id());
            intent.putExtras(mBundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), FOREGROUND_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationHelper.setClickPendingIntent(pendingIntent);
            // A recycled cached bitmap is replaced by a freshly decoded launcher icon.
            notificationHelper.updateNotificationInformation(title, album, artist, bitmap.isRecycled() ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : bitmap, secondary, mediaState);
        }
    }

    /**
     * Starts a new track. On first use it creates and wires the player; otherwise it cancels the
     * running timers and marks both covers for reload. It then resets the player, sets the source
     * and speed, updates application state and the notification, and starts the timers. Playback
     * itself begins in onPrepared.
     */
    public void playUrl(String audioUrl) {
        try {
            // The service itself receives the buffering, prepared, completion, error and
            // seek-complete callbacks.
            if (mediaPlayer == null) {
                mediaPlayer = new AudioPlayer(mContext);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnSeekCompletionListener(this);
                mediaPlayer.prepareAsync(); // 进行缓冲
            } else {
                if (mTimer != null) {
                    mTimer.cancel();
                }

                if (mReportProgressTimer != null) {
                    mReportProgressTimer.cancel();
                }

                changeNotiCoverImage = true;
                changeLockCoverImage = true;
            }

            // Reset before setDataSource so the previous track's state is discarded.
            mediaPlayer.reset();
            // A new track cancels any restore that resume had scheduled.
            resumeSeekPending = false;

            currentDuration = 0.0f;

            mediaPlayer.setDataSource(Uri.parse(audioUrl));
            mediaPlayer.setPlaybackSpeed(currentRate);

            // Items whose status is meditation_item hide the floating player; all others show it.
            if (bookItem != null && !StringUtils.isEmpty(bookItem.getStatus()) && bookItem.getStatus().equals("meditation_item")) {
                NTFApplication.getInstance().setShowFloat(false);
            } else {
                NTFApplication.getInstance().setShowFloat(true);
            }
            // Application-wide pause state and elapsed text start fresh for the new track.
            NTFApplication.getInstance().setAudioIsPause(false);
            NTFApplication.getInstance().setCurrentPauseDuration("00:00");
            // The notification and lock-screen state are refreshed before the new track starts.
            setupAsForeground();
            lockScreenControls();

            // Ticks every 1000 ms starting now, but posts only while the player is playing, so
            // paused or preparing time does not advance the counter.
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        handleProgress.sendEmptyMessage(0);
                    }
                }
            };

            mTimer.schedule(mTimerTask, 0, 1000);

            // 上报进度
            if (bookItem != null && NTFBaseApplication.getInstance().getInitInfo() != null && NTFBaseApplication.getInstance().getInitInfo().getControl_list().getSubmit_progress_interval() > 0) {
                // The interval on the init info is in seconds, so 30 gives a 30000 ms period. The
                // timer needs an item and a positive interval.
                mReportProgressTimer = new Timer();
                mReportProgressTimerTask = new TimerTask() {
                    public void run() {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            handleReportProgress.sendEmptyMessage(0);
                        }
                    }
                };
                mReportProgressTimer.schedule(mReportProgressTimerTask, 0, (int) NTFBaseApplication.getInstance().getInitInfo().getControl_list().getSubmit_progress_interval() * 1000);
            }

        } catch (IllegalArgumentException e) {
            // Argument and state errors are only printed; the steps that already ran stay in
            // effect.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses, saves the position for resume, marks the application paused, stores the counter as
     * text and refreshes the notification and lock screen. With no player it does nothing.
     */
    public void pause() {
        LogUtil.e(TAG, "service pause");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            currentMillSeconds = mediaPlayer.getCurrentPosition();

            NTFApplication.getInstance().setAudioIsPause(true);

            String currentTimeProgress = TimeUtil.mmss(currentDuration);
            NTFApplication.getInstance().setCurrentPauseDuration(currentTimeProgress);
            updateNotification();
            lockScreenControls();
        }

    }

    /**
     * Restarts from currentMillSeconds. For a fully downloaded item the local file is set as the
     * source again, and the restore is deferred to onPrepared through resumeSeekPending.
     */
    public void resume() {
        LogUtil.e(TAG, "service resume");
        if (mediaPlayer != null) {

            if (bookItem != null) {
                // bookItem must carry an item id here, since hashCode is taken without a check.
                String taskId = String.valueOf(bookItem.getItem_id().hashCode());
                DownloadTask itemTask = DownloadManager.getInstance().getTask(taskId);
                if (itemTask != null && itemTask.getTaskEntity().getTaskStatus() == 8) {
                    LogUtil.e(TAG, "======");
                    mediaPlayer.setDataSource(Uri.parse(itemTask.getTaskEntity().getFilePath() + itemTask.getTaskEntity().getFileName()));
                    resumeSeekPending = true;
                }

            }

            mediaPlayer.start();
            mediaPlayer.seekTo(currentMillSeconds);

            updateNotification();
            lockScreenControls();

        }
        // The pause flag is cleared even when there is no player.
        NTFApplication.getInstance().setAudioIsPause(false);
    }

    /**
     * The parameter is the speed. Callers update currentRate themselves, as the rate broadcast
     * does.
     */
    public void playWithRate(float duration) {
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackSpeed(duration);
        }
    }

    /**
     * Seeks to a position in milliseconds, clamped to one second inside the track. It then
     * restarts playback, clears the pause flag and broadcasts the after-seek action.
     */
    public void seekTo(long duration) {
        LogUtil.e(TAG, "seekTo");
        if (mediaPlayer != null) {
            // Past the end: in a 180000 ms track the seek lands on 179000 and the counter becomes
            // 179.
            if (duration >= mediaPlayer.getDuration()) {
                currentDuration = (mediaPlayer.getDuration() - 1000) / 1000;
                mediaPlayer.seekTo(mediaPlayer.getDuration() - 1000);
            } else if (duration <= 0) {
                currentDuration = 1.0f;
                mediaPlayer.seekTo(1000);
            } else {
                // The counter moves by the seconds jumped times the rate. With the counter at 100,
                // rate 1.5 and a seek to 40000, the difference is 100 - 40 = 60 and the counter
                // becomes 100 - 90 = 10.
                float timeDifference = currentDuration - duration / 1000;
                currentDuration = currentDuration - timeDifference * currentRate;
                mediaPlayer.seekTo(duration);
            }
            // Playback restarts after every seek, including one made while paused.
            mediaPlayer.start();
            NTFApplication.getInstance().setAudioIsPause(false);
            Intent intent = new Intent(MediaPlayerService.AUDIO_AFTER_SEEK_TO_BROADCAST_NAME);
            sendBroadcast(intent);
        }
    }

    /**
     * Jumps forward the given seconds from the player position, which is first capped at the
     * item's attachment duration. seekTo then clamps against the player's own duration: at 195000
     * ms in a 200000 ms track the target is 210000, which lands on 199000.
     */
    public void seekForw(int duration) {
        if (mediaPlayer != null) {
            currentMillSeconds = mediaPlayer.getCurrentPosition();
            if (bookItem != null && bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null) {
                int totalTimeLength = bookItem.getAttachment().getDuration().getValue();
                if ((currentMillSeconds / 1000) > totalTimeLength) {
                    currentMillSeconds = (totalTimeLength * 1000);
                }
            }
            seekTo(currentMillSeconds + duration * 1000);
        }
    }

    /**
     * At 10000 ms, going back 15 seconds gives -5000, which seekTo turns into 1000.
     */
    public void seekBack(int duration) {
        if (mediaPlayer != null) {
            currentMillSeconds = mediaPlayer.getCurrentPosition();
            seekTo(currentMillSeconds - duration * 1000);
        }
    }

    /**
     * Tears playback down: releases the player, resets the counters, the rate and every item
     * field, cancels both timers, resets application state and leaves the foreground. The trailing
     * updateNotification returns early because bookItem is now null, while lockScreenControls
     * shows paused.
     */
    public void stop() {

        // Cleared first, before any check on the player.
        NTFApplication.getInstance().isPlayAudio = false;

        if (mediaPlayer != null) {
            mediaPlayer.stopPlayback();
            mediaPlayer.release();
            mediaPlayer = null;
            currentDuration = 0.0f;
            duration = 0;
            // The rate returns to the application setting, which drops any rate chosen by
            // broadcast.
            currentRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
        }
        if (bookItem != null) {
            bookItem = null;
        }
        if (excellentItem != null) {
            excellentItem = null;
        }
        if (millionaireBookItem != null) {
            millionaireBookItem = null;
        }
        if (freeBookItem != null) {
            freeBookItem = null;
        }
        // Forces both covers to reload for the next item.
        changeNotiCoverImage = true;
        changeLockCoverImage = true;

        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mReportProgressTimer != null) {
            LogUtil.e(TAG, "==2222222222222222====");
            mReportProgressTimer.cancel();
        }

        // Hides the floating player and resets the application's current item, pause state and
        // elapsed text.
        NTFApplication.getInstance().setShowFloat(false);
        NTFApplication.getInstance().setCurrentPlayBookItem(null);
        NTFApplication.getInstance().setAudioIsPause(true);
        NTFApplication.getInstance().setCurrentPauseDuration("00:00");

        relaxResources(false);
        updateNotification();
        lockScreenControls();
    }

    /**
     * Periodic report for general items. It sends the item id, the position in whole seconds, a
     * zero flag, the last server timestamp and ext_params, and runs only while playing with an
     * item and a positive interval. A successful reply updates task progress from the study rules.
     */
    private void reportProgressIfNeeded(String ext_params) {
        if (mediaPlayer != null && mediaPlayer.isPlaying() && bookItem != null
            && NTFBaseApplication.getInstance().getInitInfo() != null
            &&NTFBaseApplication.getInstance().getInitInfo().getControl_list().getSubmit_progress_interval() > 0) {
            RequestApi.reportProgress(bookItem.getItem_id(), mediaPlayer.getCurrentPosition() / 1000, 0, NTFBaseApplication.getInstance().getMillionaireTaskTimeStamp(), ext_params, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.getCode() == 0) {
                        JSONObject ruleDic = NTFApplication.getInstance().getMillionTaskStudyRule();
                        if (ruleDic != null) {
                            Object ruleInfoArrayObject = ruleDic.get("info");
                            if (ruleInfoArrayObject != null && ruleInfoArrayObject instanceof JSONArray) {
                                JSONArray ruleInfoArray = (JSONArray) ruleInfoArrayObject;
                                // One map per rule entry, holding time.value and position when
                                // present. Entries lacking them still add an empty map, so the
                                // indexes stay aligned with ruleInfoArray.
                                ArrayList<HashMap> ruleInfoList = new ArrayList<HashMap>();
                                for (int i = 0 ; i < ruleInfoArray.size(); i++) {
                                    HashMap ruleMap = new HashMap();
                                    Object ruleInfoObject = ruleInfoArray.get(i);
                                    if (ruleInfoObject != null && ruleInfoObject instanceof JSONObject) {
                                        JSONObject ruleInfoDic = (JSONObject) ruleInfoObject;
                                        Object ruleInfoTimeObject = ruleInfoDic.get("time");
                                        if (ruleInfoTimeObject != null && ruleInfoTimeObject instanceof JSONObject) {
                                            JSONObject ruleInfoTimeDic = (JSONObject) ruleInfoTimeObject;
                                            ruleMap.put("millionaire_task_time", ruleInfoTimeDic.getString("value"));
                                        }
                                        if (!StringUtils.isEmpty(ruleInfoDic.getString("position"))) {
                                            ruleMap.put("millionaire_task_position", ruleInfoDic.getString("position"));
                                        }
                                    }

                                    ruleInfoList.add(ruleMap);
                                }

                                // Continues only when the result is a JSON object and the rule
                                // list is non-empty.
                                if (responseEntity.getResult() != null
                                    && responseEntity.getResult() instanceof JSONObject
                                    && ruleInfoList.size() > 0) {
                                    JSONObject resultDic = (JSONObject) responseEntity.getResult();

                                    /**
                                     * 新增加用于显示积分引导使用
                                     */
                                    int millionaireTaskListenTime = resultDic.getInteger("listen");
                                    // A listen value above 1800 turns on the score guide.
                                    if (millionaireTaskListenTime > 1800) {
                                        NTFApplication.getInstance().setShowScoreGuide(true);
                                    }

                                    // The returned timestamp is stored and sent with the next
                                    // report.
                                    String millionaireTaskTimeStamp = resultDic.getString("timestamp");
                                    NTFBaseApplication.getInstance().setMillionaireTaskTimeStamp(millionaireTaskTimeStamp);


                                    // CommonUtils derives the percent from the listen value and
                                    // the rule maps. The percent is stored on the application, and
                                    // the two broadcasts that follow carry no data.
                                    int millionaireTaskPercent = CommonUtils.getMillionaireTaskPercent(mContext, millionaireTaskListenTime, 0, ruleInfoList);
                                    NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);
                                    NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);

                                    Intent intent = new Intent(AUDIO_MILLIONAIRE_TASK_PROGRESS_BROADCAST_NAME);
                                    mContext.sendBroadcast(intent);

                                    Intent floatIntent = new Intent(AUDIO_MILLIONAIRE_TASK_FLOAT_PROGRESS_BROADCAST_NAME);
                                    mContext.sendBroadcast(floatIntent);

                                    // An alert step of -1 means no milestone is armed. With none
                                    // armed and listen at zero, the first rule's time value is
                                    // armed.
                                    if (millionaireTaskListenTime == 0 && NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() == -1) {
                                        Object ruleInfObj = ruleInfoArray.get(0);
                                        if (ruleInfObj != null && ruleInfObj instanceof JSONObject) {
                                            JSONObject firstRuleDic = (JSONObject) ruleInfObj;
                                            Object firstTaskTimeObj = firstRuleDic.get("time");
                                            if (firstTaskTimeObj != null && firstTaskTimeObj instanceof JSONObject) {
                                                JSONObject firstTaskStepTimeDic = (JSONObject) firstTaskTimeObj;
                                                int firstStepVal = firstTaskStepTimeDic.getIntValue("value");
                                                NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(firstStepVal);

                                            }
                                        }
                                    }
                                    // When listen reaches the armed step, the rule with that time
                                    // is found (index 0 if none matches) and announced under the
                                    // "test" extra. Then the next rule's time is armed, or -1
                                    // after the last. With times 600, 1200 and 1800 and step 600,
                                    // listen 650 gives index 0 and arms 1200; each reply advances
                                    // at most one step.
                                    if (millionaireTaskListenTime >= NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() && NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() != -1) {
                                        int index = 0;
                                        for (int i = 0; i < ruleInfoArray.size(); i++) {
                                            Object ruleInfoObj = ruleInfoArray.get(i);
                                            if (ruleInfoObj != null && ruleInfoObj instanceof JSONObject) {
                                                JSONObject ruleInfoDic = (JSONObject) ruleInfoObj;
                                                Object taskTimeObj = ruleInfoDic.get("time");
                                                if (taskTimeObj != null && taskTimeObj instanceof JSONObject) {
                                                    JSONObject taskStepTimeDic = (JSONObject) taskTimeObj;

                                                    int stepVal = taskStepTimeDic.getIntValue("value");
                                                    if (stepVal == NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep()) {
                                                        index = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        Intent millionTaskIntent = new Intent("com.quatarel.newthefair.millionaire.task.finish.BROADCAST");
                                        millionTaskIntent.putExtra("test", index);
                                        mContext.sendBroadcast(millionTaskIntent);

                                        if (index >= (ruleInfoArray.size() - 1)) {
                                            NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(-1);
                                            // Ends the callback once the last milestone has been
                                            // announced.
                                            return;
                                        } else {
                                            Object ruleInfoObj = ruleInfoArray.get(index + 1);
                                            if (ruleInfoObj != null && ruleInfoObj instanceof JSONObject) {
                                                JSONObject ruleInfoDic = (JSONObject) ruleInfoObj;
                                                Object ruleInfoTimeObj = ruleInfoDic.get("time");
                                                if (ruleInfoTimeObj != null && ruleInfoTimeObj instanceof JSONObject) {
                                                    JSONObject ruleInfoTimeDic = (JSONObject) ruleInfoTimeObj;
                                                    int intValue = ruleInfoTimeDic.getIntValue("value");
                                                    NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(intValue);
                                                }
                                            }
                                        }
                                    }



                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                    // Failures are only logged.
                    LogUtil.d("response", response);
                }
            });
        }
    }

    /**
     * Reports the item as finished by sending the attachment's full duration with flag 1, only
     * when that duration exists. The reply drives the same rule handling as the periodic report
     * and is also forwarded to the sign-in card.
     */
    private void reportProgressFinish(String ext_params) {
        if (bookItem != null && bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null) {
            RequestApi.reportProgress(bookItem.getItem_id(), bookItem.getAttachment().getDuration().getValue(), 1, NTFBaseApplication.getInstance().getMillionaireTaskTimeStamp(), ext_params,
                    new JsonResponseHandler<BaseData>() {
                        @Override
                        public void onSuccess(BaseData responseEntity) {
                            if (responseEntity.getCode() == 0) {
                                JSONObject ruleDic = NTFApplication.getInstance().getMillionTaskStudyRule();
                                if (ruleDic != null) {
                                    Object ruleInfoArrayObject = ruleDic.get("info");
                                    if (ruleInfoArrayObject != null && ruleInfoArrayObject instanceof JSONArray) {
                                        JSONArray ruleInfoArray = (JSONArray) ruleInfoArrayObject;
                                        ArrayList<HashMap> ruleInfoList = new ArrayList<HashMap>();
                                        for (int i = 0 ; i < ruleInfoArray.size(); i++) {
                                            HashMap ruleMap = new HashMap();
                                            Object ruleInfoObject = ruleInfoArray.get(i);
                                            if (ruleInfoObject != null && ruleInfoObject instanceof JSONObject) {
                                                JSONObject ruleInfoDic = (JSONObject) ruleInfoObject;
                                                Object ruleInfoTimeObject = ruleInfoDic.get("time");
                                                if (ruleInfoTimeObject != null && ruleInfoTimeObject instanceof JSONObject) {
                                                    JSONObject ruleInfoTimeDic = (JSONObject) ruleInfoTimeObject;
                                                    ruleMap.put("millionaire_task_time", ruleInfoTimeDic.getString("value"));
                                                }
                                                if (!StringUtils.isEmpty(ruleInfoDic.getString("position"))) {
                                                    ruleMap.put("millionaire_task_position", ruleInfoDic.getString("position"));
                                                }
                                            }

                                            ruleInfoList.add(ruleMap);
                                        }

                                        if (responseEntity.getResult() != null
                                            && responseEntity.getResult() instanceof JSONObject
                                            && ruleInfoList.size() > 0) {
                                            JSONObject resultDic = (JSONObject) responseEntity.getResult();

                                            /**
                                             * 新增加用于显示积分引导使用
                                             */
                                            int millionaireTaskListenTime = resultDic.getInteger("listen");
                                            if (millionaireTaskListenTime > 1800) {
                                                NTFApplication.getInstance().setShowScoreGuide(true);
                                            }

                                            String millionaireTaskTimeStamp = resultDic.getString("timestamp");
                                            NTFBaseApplication.getInstance().setMillionaireTaskTimeStamp(millionaireTaskTimeStamp);


                                            int millionaireTaskPercent = CommonUtils.getMillionaireTaskPercent(mContext, millionaireTaskListenTime, 0, ruleInfoList);
                                            NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);
                                            NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);

                                            Intent intent = new Intent(AUDIO_MILLIONAIRE_TASK_PROGRESS_BROADCAST_NAME);
                                            mContext.sendBroadcast(intent);

                                            Intent floatIntent = new Intent(AUDIO_MILLIONAIRE_TASK_FLOAT_PROGRESS_BROADCAST_NAME);
                                            mContext.sendBroadcast(floatIntent);

                                            if (millionaireTaskListenTime == 0 && NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() == -1) {
                                                Object ruleInfObj = ruleInfoArray.get(0);
                                                if (ruleInfObj != null && ruleInfObj instanceof JSONObject) {
                                                    JSONObject firstRuleDic = (JSONObject) ruleInfObj;
                                                    Object firstTaskTimeObj = firstRuleDic.get("time");
                                                    if (firstTaskTimeObj != null && firstTaskTimeObj instanceof JSONObject) {
                                                        JSONObject firstTaskStepTimeDic = (JSONObject) firstTaskTimeObj;
                                                        int firstStepVal = firstTaskStepTimeDic.getIntValue("value");
                                                        NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(firstStepVal);

                                                    }
                                                }
                                            }
                                            if (millionaireTaskListenTime >= NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() && NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() != -1) {
                                                int index = 0;
                                                for (int i = 0; i < ruleInfoArray.size(); i++) {
                                                    Object ruleInfoObj = ruleInfoArray.get(i);
                                                    if (ruleInfoObj != null && ruleInfoObj instanceof JSONObject) {
                                                        JSONObject ruleInfoDic = (JSONObject) ruleInfoObj;
                                                        Object taskTimeObj = ruleInfoDic.get("time");
                                                        if (taskTimeObj != null && taskTimeObj instanceof JSONObject) {
                                                            JSONObject taskStepTimeDic = (JSONObject) taskTimeObj;

                                                            int stepVal = taskStepTimeDic.getIntValue("value");
                                                            if (stepVal == NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep()) {
                                                                index = i;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                Intent millionTaskIntent = new Intent("com.quatarel.newthefair.millionaire.task.finish.BROADCAST");
                                                millionTaskIntent.putExtra("test", index);
                                                mContext.sendBroadcast(millionTaskIntent);

                                                // There is no return after the last step here, so
                                                // the sign-in forwarding below still runs.
                                                if (index >= (ruleInfoArray.size() - 1)) {
                                                    NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(-1);
                                                } else {
                                                    Object ruleInfoObj = ruleInfoArray.get(index + 1);
                                                    if (ruleInfoObj != null && ruleInfoObj instanceof JSONObject) {
                                                        JSONObject ruleInfoDic = (JSONObject) ruleInfoObj;
                                                        Object ruleInfoTimeObj = ruleInfoDic.get("time");
                                                        if (ruleInfoTimeObj != null && ruleInfoTimeObj instanceof JSONObject) {
                                                            JSONObject ruleInfoTimeDic = (JSONObject) ruleInfoTimeObj;
                                                            int intValue = ruleInfoTimeDic.getIntValue("value");
                                                            NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(intValue);
                                                        }
                                                    }
                                                }
                                            }



                                        }
                                    }
                                }

                                // Runs on any zero code, whatever happened in the rule branch. The
                                // class comparison matches JSONObject exactly, and the JSON text
                                // goes out as progress_result.
                                if(responseEntity.getResult() != null && responseEntity.getResult().getClass().toString().equals(JSONObject.class.toString())) {
                                    Object result = responseEntity.getResult();
                                    JSONObject resultDic = (JSONObject) result;
                                    String resStr = resultDic.toString();

                                    Intent signIntent =  new Intent("com.quatarel.newthefair.signin.card.BROADCAST");
                                    signIntent.putExtra("progress_result",resStr);
                                    mContext.sendBroadcast(signIntent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable, String response) {
                            LogUtil.d("response", response);
                        }
                    });
        }
    }

    /**
     * Periodic report for meditation items. It sends the item id, the content id, the position in
     * seconds, the stored meditation timestamp, the item type and a preference string, and needs
     * playing, an item and a positive interval.
     */
    private void updateContentProgress() {

        if (mediaPlayer != null && mediaPlayer.isPlaying() && bookItem != null
                && NTFBaseApplication.getInstance().getInitInfo() != null
                && NTFBaseApplication.getInstance().getInitInfo().getControl_list().getSubmit_progress_interval() > 0) {


            RequestApi.updateContentProgress(bookItem.getItem_id(), bookItem.getContent_id(), mediaPlayer.getCurrentPosition() / 1000, NTFBaseApplication.getInstance().getMeditationAudioTimeStamp(), bookItem.getItem_type(),NTFApplication.get("SP_KEY_MEDITATION_AUDIO_WHITENOISE_ID_INFO",""), new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.OK() && responseEntity != null) {
                        Object result = responseEntity.getResult();
                        if (result != null && result instanceof JSONObject) {
                            // A non-empty returned timestamp replaces the stored one for the next
                            // call.
                            String timestamp = ((JSONObject) result).getString("timestamp");
                            if (!StringUtils.isEmpty(timestamp)) {
                                NTFApplication.getInstance().setMeditationAudioTimeStamp(timestamp);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {

                }
            });
        }
    }

    /**
     * Final meditation report with the attachment's full duration. bookItem's attachment and
     * duration must be present. It does not check the player, so it can run after completion.
     */
    private void updateContentProgressFinish() {

        if (bookItem != null) {

            RequestApi.updateContentProgress(bookItem.getItem_id(), bookItem.getContent_id(), bookItem.getAttachment().getDuration().getValue(), NTFBaseApplication.getInstance().getMeditationAudioTimeStamp(), bookItem.getItem_type(),NTFApplication.get("SP_KEY_MEDITATION_AUDIO_WHITENOISE_ID_INFO",""), new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.OK() && responseEntity != null) {
                        Object result = responseEntity.getResult();
                        if (result != null && result instanceof JSONObject) {
                            String timestamp = ((JSONObject) result).getString("timestamp");
                            if (!StringUtils.isEmpty(timestamp)) {
                                NTFApplication.getInstance().setMeditationAudioTimeStamp(timestamp);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {

                }
            });
        }
    }

    /**
     * Final task report with the full attachment duration and the finished flag set to true. The
     * reply goes through the same rule handling as reportProgressIfNeeded.
     */
    private void updateMillionaireTaskProgressFinish() {

        if (bookItem != null) {

            RequestApi.updateMillionaireTaskProgress(bookItem.getItem_id(), bookItem.getAttachment().getDuration().getValue(), NTFBaseApplication.getInstance().getMillionaireTaskTimeStamp(), true,new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.getCode() == 0) {
                        JSONObject ruleDic = NTFApplication.getInstance().getMillionTaskStudyRule();
                        if (ruleDic != null) {
                            Object ruleInfoArrayObject = ruleDic.get("info");
                            if (ruleInfoArrayObject != null && ruleInfoArrayObject instanceof JSONArray) {
                                JSONArray ruleInfoArray = (JSONArray) ruleInfoArrayObject;
                                ArrayList<HashMap> ruleInfoList = new ArrayList<HashMap>();
                                for (int i = 0 ; i < ruleInfoArray.size(); i++) {
                                    HashMap ruleMap = new HashMap();
                                    Object ruleInfoObject = ruleInfoArray.get(i);
                                    if (ruleInfoObject != null && ruleInfoObject instanceof JSONObject) {
                                        JSONObject ruleInfoDic = (JSONObject) ruleInfoObject;
                                        Object ruleInfoTimeObject = ruleInfoDic.get("time");
                                        if (ruleInfoTimeObject != null && ruleInfoTimeObject instanceof JSONObject) {
                                            JSONObject ruleInfoTimeDic = (JSONObject) ruleInfoTimeObject;
                                            ruleMap.put("millionaire_task_time", ruleInfoTimeDic.getString("value"));
                                        }
                                        if (!StringUtils.isEmpty(ruleInfoDic.getString("position"))) {
                                            ruleMap.put("millionaire_task_position", ruleInfoDic.getString("position"));
                                        }
                                    }

                                    ruleInfoList.add(ruleMap);
                                }

                                if (responseEntity.getResult() != null
                                    && responseEntity.getResult() instanceof JSONObject
                                    && ruleInfoList.size() > 0) {
                                    JSONObject resultDic = (JSONObject) responseEntity.getResult();

                                    /**
                                     * 新增加用于显示积分引导使用
                                     */
                                    int millionaireTaskListenTime = resultDic.getInteger("listen");
                                    if (millionaireTaskListenTime > 1800) {
                                        NTFApplication.getInstance().setShowScoreGuide(true);
                                    }

                                    String millionaireTaskTimeStamp = resultDic.getString("timestamp");
                                    NTFBaseApplication.getInstance().setMillionaireTaskTimeStamp(millionaireTaskTimeStamp);


                                    int millionaireTaskPercent = CommonUtils.getMillionaireTaskPercent(mContext, millionaireTaskListenTime, 0, ruleInfoList);
                                    NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);
                                    NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);

                                    Intent intent = new Intent(AUDIO_MILLIONAIRE_TASK_PROGRESS_BROADCAST_NAME);
                                    mContext.sendBroadcast(intent);

                                    Intent floatIntent = new Intent(AUDIO_MILLIONAIRE_TASK_FLOAT_PROGRESS_BROADCAST_NAME);
                                    mContext.sendBroadcast(floatIntent);

                                    if (millionaireTaskListenTime == 0 && NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() == -1) {
                                        Object ruleInfObj = ruleInfoArray.get(0);
                                        if (ruleInfObj != null && ruleInfObj instanceof JSONObject) {
                                            JSONObject firstRuleDic = (JSONObject) ruleInfObj;
                                            Object firstTaskTimeObj = firstRuleDic.get("time");
                                            if (firstTaskTimeObj != null && firstTaskTimeObj instanceof JSONObject) {
                                                JSONObject firstTaskStepTimeDic = (JSONObject) firstTaskTimeObj;
                                                int firstStepVal = firstTaskStepTimeDic.getIntValue("value");
                                                NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(firstStepVal);

                                            }
                                        }
                                    }
                                    if (millionaireTaskListenTime >= NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() && NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() != -1) {
                                        int index = 0;
                                        for (int i = 0; i < ruleInfoArray.size(); i++) {
                                            Object ruleInfoObj = ruleInfoArray.get(i);
                                            if (ruleInfoObj != null && ruleInfoObj instanceof JSONObject) {
                                                JSONObject ruleInfoDic = (JSONObject) ruleInfoObj;
                                                Object taskTimeObj = ruleInfoDic.get("time");
                                                if (taskTimeObj != null && taskTimeObj instanceof JSONObject) {
                                                    JSONObject taskStepTimeDic = (JSONObject) taskTimeObj;

                                                    int stepVal = taskStepTimeDic.getIntValue("value");
                                                    if (stepVal == NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep()) {
                                                        index = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        Intent millionTaskIntent = new Intent("com.quatarel.newthefair.millionaire.task.finish.BROADCAST");
                                        millionTaskIntent.putExtra("test", index);
                                        mContext.sendBroadcast(millionTaskIntent);

                                        if (index >= (ruleInfoArray.size() - 1)) {
                                            NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(-1);
                                            return;
                                        } else {
                                            Object ruleInfoObj = ruleInfoArray.get(index + 1);
                                            if (ruleInfoObj != null && ruleInfoObj instanceof JSONObject) {
                                                JSONObject ruleInfoDic = (JSONObject) ruleInfoObj;
                                                Object ruleInfoTimeObj = ruleInfoDic.get("time");
                                                if (ruleInfoTimeObj != null && ruleInfoTimeObj instanceof JSONObject) {
                                                    JSONObject ruleInfoTimeDic = (JSONObject) ruleInfoTimeObj;
                                                    int intValue = ruleInfoTimeDic.getIntValue("value");
                                                    NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(intValue);
                                                }
                                            }
                                        }
                                    }



                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                    LogUtil.d("response", response);
                }
            });
        }
    }

    /**
     * Periodic task report with the player position in seconds and the finished flag set to false,
     * under the same conditions as the general report.
     */
    private void updateMillionaireTaskProgress() {

        if (mediaPlayer != null && mediaPlayer.isPlaying() && bookItem != null
                && NTFBaseApplication.getInstance().getInitInfo() != null
                &&NTFBaseApplication.getInstance().getInitInfo().getControl_list().getSubmit_progress_interval() > 0) {
            RequestApi.updateMillionaireTaskProgress(bookItem.getItem_id(), mediaPlayer.getCurrentPosition() / 1000, NTFBaseApplication.getInstance().getMillionaireTaskTimeStamp(), false ,new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.getCode() == 0) {
                        JSONObject ruleDic = NTFApplication.getInstance().getMillionTaskStudyRule();
                        if (ruleDic != null) {
                            Object ruleInfoArrayObject = ruleDic.get("info");
                            if (ruleInfoArrayObject != null && ruleInfoArrayObject instanceof JSONArray) {
                                JSONArray ruleInfoArray = (JSONArray) ruleInfoArrayObject;
                                ArrayList<HashMap> ruleInfoList = new ArrayList<HashMap>();
                                for (int i = 0 ; i < ruleInfoArray.size(); i++) {
                                    HashMap ruleMap = new HashMap();
                                    Object ruleInfoObject = ruleInfoArray.get(i);
                                    if (ruleInfoObject != null && ruleInfoObject instanceof JSONObject) {
                                        JSONObject ruleInfoDic = (JSONObject) ruleInfoObject;
                                        Object ruleInfoTimeObject = ruleInfoDic.get("time");
                                        if (ruleInfoTimeObject != null && ruleInfoTimeObject instanceof JSONObject) {
                                            JSONObject ruleInfoTimeDic = (JSONObject) ruleInfoTimeObject;
                                            ruleMap.put("millionaire_task_time", ruleInfoTimeDic.getString("value"));
                                        }
                                        if (!StringUtils.isEmpty(ruleInfoDic.getString("position"))) {
                                            ruleMap.put("millionaire_task_position", ruleInfoDic.getString("position"));
                                        }
                                    }

                                    ruleInfoList.add(ruleMap);
                                }

                                if (responseEntity.getResult() != null
                                    && responseEntity.getResult() instanceof JSONObject
                                    && ruleInfoList.size() > 0) {
                                    JSONObject resultDic = (JSONObject) responseEntity.getResult();

                                    /**
                                     * 新增加用于显示积分引导使用
                                     */
                                    int millionaireTaskListenTime = resultDic.getInteger("listen");
                                    if (millionaireTaskListenTime > 1800) {
                                        NTFApplication.getInstance().setShowScoreGuide(true);
                                    }

                                    String millionaireTaskTimeStamp = resultDic.getString("timestamp");
                                    NTFBaseApplication.getInstance().setMillionaireTaskTimeStamp(millionaireTaskTimeStamp);


                                    int millionaireTaskPercent = CommonUtils.getMillionaireTaskPercent(mContext, millionaireTaskListenTime, 0, ruleInfoList);
                                    NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);
                                    NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);

                                    Intent intent = new Intent(AUDIO_MILLIONAIRE_TASK_PROGRESS_BROADCAST_NAME);
                                    mContext.sendBroadcast(intent);

                                    Intent floatIntent = new Intent(AUDIO_MILLIONAIRE_TASK_FLOAT_PROGRESS_BROADCAST_NAME);
                                    mContext.sendBroadcast(floatIntent);

                                    if (millionaireTaskListenTime == 0 && NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() == -1) {
                                        Object ruleInfObj = ruleInfoArray.get(0);
                                        if (ruleInfObj != null && ruleInfObj instanceof JSONObject) {
                                            JSONObject firstRuleDic = (JSONObject) ruleInfObj;
                                            Object firstTaskTimeObj = firstRuleDic.get("time");
                                            if (firstTaskTimeObj != null && firstTaskTimeObj instanceof JSONObject) {
                                                JSONObject firstTaskStepTimeDic = (JSONObject) firstTaskTimeObj;
                                                int firstStepVal = firstTaskStepTimeDic.getIntValue("value");
                                                NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(firstStepVal);

                                            }
                                        }
                                    }
                                    if (millionaireTaskListenTime >= NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() && NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep() != -1) {
                                        int index = 0;
                                        for (int i = 0; i < ruleInfoArray.size(); i++) {
                                            Object ruleInfoObj = ruleInfoArray.get(i);
                                            if (ruleInfoObj != null && ruleInfoObj instanceof JSONObject) {
                                                JSONObject ruleInfoDic = (JSONObject) ruleInfoObj;
                                                Object taskTimeObj = ruleInfoDic.get("time");
                                                if (taskTimeObj != null && taskTimeObj instanceof JSONObject) {
                                                    JSONObject taskStepTimeDic = (JSONObject) taskTimeObj;

                                                    int stepVal = taskStepTimeDic.getIntValue("value");
                                                    if (stepVal == NTFBaseApplication.getInstance().getmMillionaireTaskAlertStep()) {
                                                        index = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        Intent millionTaskIntent = new Intent("com.quatarel.newthefair.millionaire.task.finish.BROADCAST");
                                        millionTaskIntent.putExtra("test", index);
                                        mContext.sendBroadcast(millionTaskIntent);

                                        if (index >= (ruleInfoArray.size() - 1)) {
                                            NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(-1);
                                            return;
                                        } else {
                                            Object ruleInfoObj = ruleInfoArray.get(index + 1);
                                            if (ruleInfoObj != null && ruleInfoObj instanceof JSONObject) {
                                                JSONObject ruleInfoDic = (JSONObject) ruleInfoObj;
                                                Object ruleInfoTimeObj = ruleInfoDic.get("time");
                                                if (ruleInfoTimeObj != null && ruleInfoTimeObj instanceof JSONObject) {
                                                    JSONObject ruleInfoTimeDic = (JSONObject) ruleInfoTimeObj;
                                                    int intValue = ruleInfoTimeDic.getIntValue("value");
                                                    NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(intValue);
                                                }
                                            }
                                        }
                                    }



                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                    LogUtil.d("response", response);
                }
            });
        }
    }

    /**
     * Buffer percentages are ignored.
     */
    @Override
    public void onBufferingUpdate(@IntRange(from = 0, to = 100) int percent) {

    }

    @Override
    public boolean onError(Exception e) {
        return false;
    }

    /**
     * 为了获取多个item_id进行获取播放列表
     */
    public void getAudioDetail(final String itemID, final String packageItemID, final String packageLabel, final String ext_params) {

        // Fetches an item and its play list, and on success first stops playback in every case.
        // With a package id it trims the list and broadcasts a start with the package; with a
        // package label it fetches the free list. With neither, only bookItem is set and nothing
        // plays.
        RequestApi.getAvailableItemInfo(itemID, packageItemID, ext_params, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                if (responseEntity.getCode() == 0 && !StringUtils.isEmpty(responseEntity.getResult().toString())) {
                    // stop() clears the old roles before the start broadcast sets them again in
                    // the receiver.
                    stop();
                    if (packageItemID != null && !packageItemID.equalsIgnoreCase("")) {
                        TFBookItem newbookItem = responseEntity.getResult().getItem_info();
                        TFBookItem newexcellentItem = new TFBookItem();
                        newexcellentItem.setItem_id(packageItemID);

                        List<TFBookItem> play_list = responseEntity.getResult().getPlay_list();
                        if (play_list != null && play_list.size() > 0) {
                            // Each entry is stripped of descriptive fields before the list travels
                            // as a Serializable extra; ids and attachments are left as they are.
                            for (TFBookItem item : play_list) {
                                item.setImg_list(null);
                                item.setCategory_id("");
                                item.setDesc("");
                                item.setPrice("");
                                item.setOriginal_price("");
                                item.setPromotion_desc("");
                                item.setSku_list(null);
                                item.setStart_time(null);
                                item.setTag_list(null);
                                item.setPromos(null);
                                if (item.getDetail_data() != null) {
                                    TFBookDetailData detail_data = item.getDetail_data();
                                    detail_data.setReader_info(null);
                                    detail_data.setReader_content("");
                                    detail_data.setContent_block_list(null);
                                }
                                if (item.getCount_summary() != null) {
                                    CountSummary count_summary = item.getCount_summary();
                                    count_summary.setBuyer_number(null);
                                }
                                item.setLast_update_time("");
                                item.setReader_info(null);
                                item.setAnalyser_info(null);
                                item.setPackage_name("");
                                item.setUrl("");
                                item.setDocument_cover_img(null);

                            }
                        }

                        // The package container holds only its id and the trimmed list.
                        newexcellentItem.setPlayList(play_list);
                        Intent intent = new Intent(AUDIO_START_BROADCAST_NAME);
                        intent.putExtra("audioUrl", newbookItem.getAttachment().getUrl());
                        intent.putExtra("book_item", newbookItem);
                        if(newexcellentItem != null)
                            intent.putExtra("excellent_item", newexcellentItem);
                        // The rate returns to the application setting first. sendBroadcast
                        // delivers asynchronously, so the receiver runs later and playUrl uses
                        // this rate.
                        currentRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
                        sendBroadcast(intent);
                        // A separate notice that a next item was chosen, carrying the new item.
                        Intent autoIntent = new Intent(AUDIO_AUTO_NEXT_BROADCAST_NAME);
                        autoIntent.putExtra("book_item", newbookItem);
                        mContext.sendBroadcast(autoIntent);
                    } else if (packageLabel != null && !packageLabel.equalsIgnoreCase("")) {
                        TFBookItem newbookItem = responseEntity.getResult().getItem_info();
                        getFreeAudioList(packageLabel, newbookItem);
                    } else {
                        // Stored after stop(), so nothing plays until another start arrives.
                        bookItem = responseEntity.getResult().getItem_info();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }

    /**
     * Fetches the free list for the label and broadcasts a start whose free_item uses the label as
     * its id and holds the returned items. getAudioDetail has already stopped playback.
     */
    private void getFreeAudioList(final String package_label, final TFBookItem newbookItem) {
        RequestApi.getFreeAudioList(package_label, "", "", new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                // Only an OK reply with a non-null item list starts playback; otherwise nothing
                // happens.
                if (responseEntity.OK()) {
                    MineAvailableBook result = responseEntity.getResult();
                    if (result != null && result.getItem_list() != null) {
                        TFBookItem newfreeBookItem = new TFBookItem();
                        newfreeBookItem.setItem_id(package_label);

                        newfreeBookItem.setPlayList(result.getItem_list());

                        Intent intent = new Intent(AUDIO_START_BROADCAST_NAME);
                        intent.putExtra("audioUrl", newbookItem.getAttachment().getUrl());
                        intent.putExtra("book_item", newbookItem);
                        if(newfreeBookItem != null)
                            intent.putExtra("free_item", newfreeBookItem);
                        currentRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
                        sendBroadcast(intent);
                        Intent autoIntent = new Intent(AUDIO_AUTO_NEXT_BROADCAST_NAME);
                        autoIntent.putExtra("book_item", newbookItem);
                        mContext.sendBroadcast(autoIntent);
                    }

                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    // resume from the last reported progress once prepared
    @Override
    public void onPrepared() {
        // Starts playback after preparation. A resume restore seeks to currentMillSeconds.
        // Otherwise, for a current item, the attachment's last progress in seconds decides the
        // start point, and a last progress equal to the duration plays from the beginning. Without
        // an item the player is not started.
        LogUtil.e("onPrepared", "onPrepared");
        if (resumeSeekPending) {
            resumeSeekPending = false;
            mediaPlayer.seekTo(currentMillSeconds);
            mediaPlayer.start();
            updateNotification();
            return;
        }
        if (bookItem != null) {
            if (bookItem.getAttachment().getLast_progress() > 0) {

                if (bookItem.getAttachment().getLast_progress() != bookItem.getAttachment().getDuration().getValue()) {
                    long millSeconds = bookItem.getAttachment().getLast_progress() * 1000;
                    // Clamped to one second before the end: a 300 second item with last progress
                    // 320 seeks to 299000 with the counter at 299.
                    if (millSeconds >= bookItem.getAttachment().getDuration().getValue() * 1000) {
                        currentDuration = bookItem.getAttachment().getDuration().getValue() - 1;
                        mediaPlayer.seekTo((bookItem.getAttachment().getDuration().getValue() - 1) * 1000);
                    } else if (millSeconds <= 0) {
                        currentDuration = 1.0f;
                        mediaPlayer.seekTo(1000);
                    } else {
                        // Last progress 90 at rate 1.25 seeks to 90000 and sets the counter to
                        // 112.5.
                        currentDuration = bookItem.getAttachment().getLast_progress() * currentRate;
                        mediaPlayer.seekTo(millSeconds);
                    }

                }
                mediaPlayer.start();
            } else {
                mediaPlayer.start();
            }

            updateNotification();
        }
    }

    /**
     * Reports the finished track, then advances within the package, task or free list, checked in
     * that order, or else broadcasts completion and stops. The report methods read bookItem when
     * they build their request, before any later stop() clears it.
     */
    @Override
    public void onCompletion() {
        // stop here if the timer was set to end after this audio
        boolean isTimerOffListenThisAudio = isTimerOffListenThisAudio();
        if(!isTimerOffListenThisAudio) {
            if (millionaireBookItem != null) {
                updateMillionaireTaskProgressFinish();
            }
            else if (bookItem != null && bookItem.getStatus() != null && bookItem.getStatus().equals("meditation_item")) {
                updateContentProgressFinish();
            }else {
                String ext_params = "";
                if (excellentItem != null) {
                    ext_params = excellentItem.getExt_params();
                } else if (bookItem != null) {
                    ext_params = bookItem.getExt_params();
                }
                reportProgressFinish(ext_params);
            }
            // The package list wins even when a task or free container is also set.
            if (excellentItem != null && excellentItem.getPlayList() != null) {
                List<TFBookItem>  bookItemList = excellentItem.getPlayList();
                for (int i = 0; i < bookItemList.size(); i++) {
                    final TFBookItem tempBookItem = bookItemList.get(i);
                    // The current item is matched by id, ignoring case. If it is absent from the
                    // list, the loop ends with no completion broadcast and no next item.
                    if (tempBookItem.getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {

                        // Last entry: the sign dialog may be requested, then completion is
                        // broadcast with the application's current ids and playback stops.
                        if (i == (bookItemList.size() - 1)) {
                            // 检测是否需要弹出打卡激励对话框

                            SignInfo signInfo = this.getSignInfo(NTFApplication.getInstance().getCurrentPlayBookItem().getExt_info());
                            // getSignInfo returns an empty object rather than null when ext_info
                            // has no sign_info, so the show flag decides.
                            if (signInfo != null) {
                                if (signInfo.isShow_sign_dialog()) {
                                    Intent listenEndIntent = new Intent("com.quatarel.newthefair.sign_audio_completion_dialog.BROADCAST");
                                    listenEndIntent.putExtra("params_map", signInfo.getCheck_sign_params());
                                    sendBroadcast(listenEndIntent);
                                }
                            }

                            Intent intent = new Intent(MediaPlayerService.AUDIO_COMPLETION_BROADCAST_NAME);
                            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                                intent.putExtra(EXTRA_KEY_ITEM_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id());
                                intent.putExtra(EXTRA_KEY_ITEM_TYPE, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_type());
                                if (!StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id())) {
                                    intent.putExtra(EXTRA_KEY_CONTENT_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id());
                                }
                            }
                            mContext.sendBroadcast(intent);
                            stop();
                        } else {
                            // The next entry is fetched with the package id, so the reply
                            // broadcasts a start that carries the same package.
                            TFBookItem newBookItem = bookItemList.get(i + 1);

                            // 检测是否需要弹出打卡激励对话框

                            SignInfo signInfo = this.getSignInfo(NTFApplication.getInstance().getCurrentPlayBookItem().getExt_info());
                            if (signInfo != null) {
                                if (signInfo.isShow_sign_dialog()) {
                                    Intent listenEndIntent = new Intent("com.quatarel.newthefair.sign_audio_completion_dialog.BROADCAST");
                                    listenEndIntent.putExtra("params_map", signInfo.getCheck_sign_params());
                                    sendBroadcast(listenEndIntent);
                                }
                            }

                            if (newBookItem != null) {
                                getAudioDetail(newBookItem.getItem_id(), excellentItem.getItem_id(), null, excellentItem.getExt_params());
                            } else {
                                Intent intent = new Intent(MediaPlayerService.AUDIO_COMPLETION_BROADCAST_NAME);
                                if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                                    intent.putExtra(EXTRA_KEY_ITEM_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id());
                                    intent.putExtra(EXTRA_KEY_ITEM_TYPE, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_type());
                                    if (!StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id())) {
                                        intent.putExtra(EXTRA_KEY_CONTENT_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id());
                                    }
                                }
                                mContext.sendBroadcast(intent);
                                stop();
                            }
                        }
                        break;
                    }
                }
            }  else if (millionaireBookItem != null && millionaireBookItem.getAudio_list() != null) {
                // Task list: the next audio is fetched through the task detail call, with the
                // container's id as parent.
                List<TFBookItem>  audioItemList = millionaireBookItem.getAudio_list();
                for (int i = 0; i < audioItemList.size(); i++) {
                    final TFBookItem tempAudioItem = audioItemList.get(i);
                    if (tempAudioItem.getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                        if (i == (audioItemList.size() - 1)) {
                            Intent intent = new Intent(MediaPlayerService.AUDIO_COMPLETION_BROADCAST_NAME);
                            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                                intent.putExtra(EXTRA_KEY_ITEM_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id());
                                intent.putExtra(EXTRA_KEY_ITEM_TYPE, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_type());
                                if (!StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id())) {
                                    intent.putExtra(EXTRA_KEY_CONTENT_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id());
                                }
                            }
                            mContext.sendBroadcast(intent);
                            stop();
                        } else {
                            TFBookItem newAudioItem = audioItemList.get(i + 1);
                            if (newAudioItem != null) {
                                getMillionaireAudioDetailInfo(newAudioItem.getItem_id(), millionaireBookItem.getItem_id());
                            } else {
                                Intent intent = new Intent(MediaPlayerService.AUDIO_COMPLETION_BROADCAST_NAME);
                                if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                                    intent.putExtra(EXTRA_KEY_ITEM_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id());
                                    intent.putExtra(EXTRA_KEY_ITEM_TYPE, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_type());
                                    if (!StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id())) {
                                        intent.putExtra(EXTRA_KEY_CONTENT_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id());
                                    }
                                }
                                mContext.sendBroadcast(intent);
                                stop();
                            }
                        }
                        break;
                    }
                }
            } else if (freeBookItem != null && freeBookItem.getPlayList() != null) {
                // Free list: the container id is the package label, so getAudioDetail fetches the
                // free list again and restarts on the next entry.
                List<TFBookItem>  bookItemList = freeBookItem.getPlayList();
                for (int i = 0; i < bookItemList.size(); i++) {
                    final TFBookItem tempBookItem = bookItemList.get(i);
                    if (tempBookItem.getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                        if (i == (bookItemList.size() - 1)) {
                            Intent intent = new Intent(MediaPlayerService.AUDIO_COMPLETION_BROADCAST_NAME);
                            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                                intent.putExtra(EXTRA_KEY_ITEM_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id());
                                intent.putExtra(EXTRA_KEY_ITEM_TYPE, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_type());
                                if (!StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id())) {
                                    intent.putExtra(EXTRA_KEY_CONTENT_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id());
                                }
                            }
                            mContext.sendBroadcast(intent);
                            stop();
                        } else {
                            TFBookItem newBookItem = bookItemList.get(i + 1);
                            if (newBookItem != null) {
                                getAudioDetail(newBookItem.getItem_id(), null, freeBookItem.getItem_id(), freeBookItem.getExt_params());
                            } else {
                                Intent intent = new Intent(MediaPlayerService.AUDIO_COMPLETION_BROADCAST_NAME);
                                if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                                    intent.putExtra(EXTRA_KEY_ITEM_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id());
                                    intent.putExtra(EXTRA_KEY_ITEM_TYPE, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_type());
                                    if (!StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id())) {
                                        intent.putExtra(EXTRA_KEY_CONTENT_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id());
                                    }
                                }
                                mContext.sendBroadcast(intent);
                                stop();
                            }
                        }
                        break;
                    }
                }
            } else {
                // No container: a single item just completes and stops.
                LogUtil.e(TAG, "==111111111111111====");
                Intent intent = new Intent(MediaPlayerService.AUDIO_COMPLETION_BROADCAST_NAME);
                if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                    intent.putExtra(EXTRA_KEY_ITEM_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id());
                    intent.putExtra(EXTRA_KEY_ITEM_TYPE, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_type());
                    if (!StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id())) {
                        intent.putExtra(EXTRA_KEY_CONTENT_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id());
                    }
                }
                mContext.sendBroadcast(intent);
                stop();
            }
        }
    }

    /**
     * Glide callback for the lock-screen cover. It caches the bitmap, clears the reload flag and
     * writes artist, an empty album, title and the bitmap in one metadata edit. It relies on
     * lockScreenControls having created the client before starting the load.
     */
    private class LockScreenTarget extends SimpleTarget<Bitmap> {

        public LockScreenTarget(int width, int height) {
            super(width, height);
        }

        @Override
        public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
            if (!resource.isRecycled()) {
                largeLockScreenImage = resource;
                changeLockCoverImage = false;
                if (bookItem != null) {
                    String artist = "";
                    if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getAnalyser_info() != null && bookItem.getDetail_data().getAnalyser_info().getNick() != null) {
                        artist = bookItem.getDetail_data().getAnalyser_info().getNick();
                    }
                    String bookName = "";
                    if (bookItem.getItem_name() != null) {
                        bookName = bookItem.getItem_name();
                    }

                    // editMetadata(true) starts from empty metadata, so earlier values are
                    // replaced rather than merged.
                    mRemoteControlClientCompat
                        .editMetadata(true)
                        .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, artist)
                        .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "")
                        .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, bookName)
                        .putBitmap(100, resource)
                        .apply();
                }
            }
        }
    }

    /**
     * Nothing happens here; seekTo starts playback itself.
     */
    @Override
    public void onSeekComplete() {

    }

    /**
     * Glide callback for the notification cover. The refresh it triggers sees a cached bitmap and
     * a cleared flag, so it does not reload.
     */
    private class NotificationTarget extends SimpleTarget<Bitmap> {

        public NotificationTarget(int width, int height) {
            super(width, height);
        }

        @Override
        public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
            if (!resource.isRecycled()) {
                largeNotificationImage = resource;
                changeNotiCoverImage = false;
                updateNotification();
            }
        }
    }

    /**
     * Fetches one task audio. On success it stops playback and broadcasts a start with the item
     * and a container built from the parent id and TFAudioManager's audio list, followed by the
     * auto-next notice.
     */
    private void getMillionaireAudioDetailInfo(final String millionaireTaskAudioID, final String packageItemID) {
        RequestApi.getMillionaireAudioDetailInfo(millionaireTaskAudioID, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                if (responseEntity.OK()) {
                    TFBookItemAudioInfo result = responseEntity.getResult();
                    if (result != null && result.getItem_info() != null) {
                        stop();
                        // This local bookItem shadows the field, which stop() has just cleared.
                        TFBookItem bookItem = result.getItem_info();
                        TFBookItem newMillionaireBookItem = new TFBookItem();
                        newMillionaireBookItem.setItem_id(packageItemID);
                        newMillionaireBookItem.setAudio_list(TFAudioManager.getInstance().getAudioList());
                        Intent intent = new Intent(AUDIO_START_BROADCAST_NAME);
                        intent.putExtra("audioUrl", bookItem.getAttachment().getUrl());
                        intent.putExtra("book_item", bookItem);
                        intent.putExtra("millionaire_task_book_item", newMillionaireBookItem);
                        sendBroadcast(intent);
                        // Set after sendBroadcast, which is asynchronous, so the receiver's
                        // playUrl still sees this rate.
                        currentRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
                        Intent autoIntent = new Intent(AUDIO_AUTO_NEXT_BROADCAST_NAME);
                        autoIntent.putExtra("book_item", bookItem);
                        autoIntent.putExtra("millionaire_task_book_item", newMillionaireBookItem);
                        mContext.sendBroadcast(autoIntent);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }


    /**
     * Remembers whether playback should return after a call. It is ORed with its old value, so
     * ringing followed by off-hook keeps it true even though the player is already paused.
     */
    private boolean mResumeAfterCall = false;

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The values match TelephonyManager's CALL_STATE_RINGING (1), CALL_STATE_OFFHOOK (2)
            // and CALL_STATE_IDLE (0).
            if (state == 1) {

                AudioManager audioManager;
                int ringvolume;
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                ringvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

                // While ringing, playback pauses only if the ring stream volume is above zero.
                if (ringvolume > 0 && mediaPlayer != null) {
                    mResumeAfterCall = (mediaPlayer.isPlaying() ||
                        mResumeAfterCall);
                    pause();
                }
            } else if (state == 2) {
                if (mediaPlayer != null) {
                    mResumeAfterCall = (mediaPlayer.isPlaying() ||
                        mResumeAfterCall);
                    pause();
                }
            } else if (state == 0) {

                // Going back to idle resumes only when a call paused playback, and then clears the
                // flag.
                if (mResumeAfterCall) {
                    resume();

                    mResumeAfterCall = false;
                }
            }
        }

    };
    /**
     * One-shot stop after this track. When the application's timer setting equals ListenThisAudio,
     * it is reset to Normal, completion is broadcast with the current ids and playback stops. The
     * true result makes onCompletion skip its report and its advance.
     */
    public boolean isTimerOffListenThisAudio() {
        int audioTimerOff = NTFApplication.getInstance().getAudioTimerOff();
        boolean timerOff = false;
        if(audioTimerOff == AudioDetailActivity.AudioTimerOff.ListenThisAudio.ordinal()){
            NTFApplication.getInstance().setAudioTimerOff(AudioDetailActivity.AudioTimerOff.Normal.ordinal());
            Intent intent = new Intent();
            intent.setAction(AUDIO_COMPLETION_BROADCAST_NAME);
            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                intent.putExtra(EXTRA_KEY_ITEM_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id());
                intent.putExtra(EXTRA_KEY_ITEM_TYPE, NTFApplication.getInstance().getCurrentPlayBookItem().getItem_type());
                if(!StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id())){
                    intent.putExtra(EXTRA_KEY_CONTENT_ID, NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id());
                }
            }
            sendBroadcast(intent);
            stop();
            timerOff = true;
        }
        return timerOff;
    }
    /**
     * Reads sign_info from an ext_info JSON object into a SignInfo. Missing data, a value of
     * another class or an exception leave the new empty SignInfo in place.
     */
    public SignInfo getSignInfo(Object ext_info)
    {
        SignInfo signInfo =new SignInfo();
        try {
            // The getClass comparison accepts JSONObject itself only, not subclasses.
            if (ext_info != null && ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject extInfoDic = (JSONObject) ext_info;
                Object sign_info = extInfoDic.get("sign_info");
                if (sign_info != null && sign_info.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject signInfoDic = (JSONObject) sign_info;
                    signInfo = JSONObject.toJavaObject(signInfoDic, SignInfo.class);
                }

            }
        }catch (Exception e)
        {}

        return signInfo;

    }

}

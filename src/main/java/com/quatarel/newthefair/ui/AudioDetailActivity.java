/*
 * Shows one audio item's player screen and steers a separately running MediaPlayerService, largely
 * through broadcasts. onResume registers mReceiver, then starts and binds the service.
 * onServiceConnected uses the launch extras and the service's current item to adopt that item,
 * fetch details over the network, or rebuild an item from a stored download. It then calls
 * controlUIAndAudio to fill the views and, for a new item, broadcast a start. mReceiver turns the
 * service's progress, pause, completion and auto-next broadcasts back into view updates. Package,
 * task and free playlist holders, checked in that order, decide how back, forward and the play
 * list move bookItem.
 */
package com.quatarel.newthefair.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.devbrackets.android.exomedia.util.ResourceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PlayListDialogAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CheckSignableBean;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.TFMillionaireTaskAudioDetailInfoBean;
import com.quatarel.newthefair.api.bean.part.CountSummary;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookAttachment;
import com.quatarel.newthefair.api.bean.part.TFBookAttachmentDuration;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.TFBookItemAudioInfo;
import com.quatarel.newthefair.api.bean.part.TFMillionaireTaskAudioDetailInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.DownloadTaskListener;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.FastBlur;
import com.quatarel.newthefair.utils.TimeUtil;
import com.quatarel.newthefair.utils.TimerUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MSeekBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * DialogHelper calls back into this activity through the timed-off and rate-control interfaces
 * after showTimedOffDialog or showRateControlDialog is given it. The play-list adapter interface
 * supplies onPlayListDialogItemClick.
 */
public class AudioDetailActivity extends NTFBaseActivity implements PlayListDialogAdapter.PlayListDialogAdapterListener,
        DialogHelper.TimedOffCallBack, DialogHelper.RateControlCallBack {
    @Bind(R.id.sdvAudioDetailBlurImage)
    SimpleDraweeView sdvAudioDetailBlurImage;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.flMillionaireTaskProgressArea)
    FrameLayout flMillionaireTaskProgressArea;
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.tvBookAudioDetailBookName)
    TextView tvBookAudioDetailBookName;
    @Bind(R.id.ivShare)
    ImageView ivShare;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.ivShareToFriendsTip)
    ImageView ivShareToFriendsTip;
    @Bind(R.id.ivBookAudioDetailBookCover)
    SimpleDraweeView ivBookAudioDetailBookCover;
    @Bind(R.id.rlBookAudioDetailAudioControlBack)
    RelativeLayout rlBookAudioDetailAudioControlBack;
    @Bind(R.id.rlBookAudioDetailAudioControlSeekBack15)
    RelativeLayout rlBookAudioDetailAudioControlSeekBack15;
    @Bind(R.id.ivBookAudioDetailAudioControlPlay)
    ImageView ivBookAudioDetailAudioControlPlay;
    @Bind(R.id.rlBookAudioDetailAudioControlPlay)
    RelativeLayout rlBookAudioDetailAudioControlPlay;
    @Bind(R.id.rlBookAudioDetailAudioControlSeekForw15)
    RelativeLayout rlBookAudioDetailAudioControlSeekForw15;
    @Bind(R.id.rlBookAudioDetailAudioControlForw)
    RelativeLayout rlBookAudioDetailAudioControlForw;
    @Bind(R.id.llBookAudioDetailAudioControl)
    LinearLayout llBookAudioDetailAudioControl;
    @Bind(R.id.seekbarBookAudioDetail)
    MSeekBar seekbarBookAudioDetail;
    @Bind(R.id.tvAudioTimer)
    TextView tvAudioTimer;
    @Bind(R.id.llBookAudioRateControl)
    LinearLayout llBookAudioRateControl;
    @Bind(R.id.tvBookAudioPlayRateText)
    TextView tvBookAudioPlayRateText;
    @Bind(R.id.llBookIntroInfo)
    LinearLayout llBookIntroInfo;
    @Bind(R.id.llBookAudioPlayList)
    LinearLayout llBookAudioPlayList;
    @Bind(R.id.ivBookAudioPlayList)
    ImageView ivBookAudioPlayList;
    @Bind(R.id.llBookAudioExcellentComment)
    LinearLayout llBookAudioExcellentComment;
    @Bind(R.id.tvBookAudioExcellentCommentText)
    TextView tvBookAudioExcellentCommentText;
    @Bind(R.id.llBookAudioDownload)
    LinearLayout llBookAudioDownload;
    @Bind(R.id.tvBookAudioDownloadProgressText)
    TextView tvBookAudioDownloadProgressText;
    @Bind(R.id.ivBookAudioDownload)
    ImageView ivBookAudioDownload;
    @Bind(R.id.ivBookAudioDownloadFinish)
    ImageView ivBookAudioDownloadFinish;
    @Bind(R.id.llBottomBar)
    LinearLayout llBottomBar;
    @Bind(R.id.llShare)
    LinearLayout llShare;
    @Bind(R.id.ivTopStartImage)
    ImageView ivTopStartImage;
    @Bind(R.id.tvTopStartText)
    TextView tvTopStartText;
    @Bind(R.id.llStartPoint)
    LinearLayout llStartPoint;
    @Bind(R.id.tvBottomStartText)
    TextView tvBottomStartText;
    /**
     * 训练营任务提示弹层
     */
    @Bind(R.id.ivTaskNoticeTip)
    SimpleDraweeView ivTaskNoticeTip;
    @Bind(R.id.llTaskNoticeTipContainer)
    LinearLayout llTaskNoticeTipContainer;
    @Bind(R.id.llTaskNoticeTip)
    LinearLayout llTaskNoticeTip;
    @Bind(R.id.tvTaskNoticeTip)
    TextView tvTaskNoticeTip;
    @Bind(R.id.ivTaskNoticeTipRightIcon)
    ImageView ivTaskNoticeTipRightIcon;
    @Bind(R.id.pbMillionaireTaskProgress)
    ProgressBar pbMillionaireTaskProgress;
    @Bind(R.id.llMillionaireTaskProgressPointContainer)
    FrameLayout llMillionaireTaskProgressPointContainer;
    @Bind(R.id.llSignInCard)
    LinearLayout llSignInCard;
    @Bind(R.id.ivBookIntroInfo)
    ImageView ivBookIntroInfo;
    /**
     * Used both as the GrowingIO page name in onCreate and as the tag of every log line here.
     */
    private static final String TAG = AudioDetailActivity.class.getSimpleName();

    /**
     * The item to show, read from the "item_id" extra. onNewIntent replaces it with "" when that
     * extra is missing, and "" still counts as non-null in onServiceConnected. Its hashCode,
     * written as a decimal string, is the id under which DownloadManager keeps the item's download
     * task.
     */
    private String itemID;
    /**
     * Package id from the "package_id" extra. When getAudioDetail is called with this same value,
     * the response's play list becomes excellentItem. A non-empty value also makes initView show
     * the comment entry before any data arrives.
     */
    private String excellentItemID;
    /**
     * Passed unchanged to getAudioDetail; onCreate defaults it to "" so the request never gets
     * null from a missing extra.
     */
    private String ext_params;
    /**
     * Free-package id from the "package_label" extra. getAudioDetail receives it when there is no
     * package id, and it then becomes freeBookItem's id through getFreeAudioList.
     */
    private String package_label;
    /**
     * The item on screen. Network responses, the service's state, a stored download task and
     * auto-next broadcasts each replace it. controlUIAndAudio reads its name before any null
     * check, so it must be set before that method runs.
     */
    private TFBookItem bookItem;
    /**
     * Package holder whose play list drives back, forward and the play list dialog. Every
     * navigation chain checks it before millionaireBookItem and freeBookItem.
     */
    private TFBookItem excellentItem = null;
    /**
     * Set by controlUIAndAudio from the attachment url when that url is non-empty, and sent as the
     * "audioUrl" extra of each start broadcast.
     */
    public String audioUrl;
    public int duration;
    public int totalDuration = 0;
    private static int currentDuration = 0;
    private int progress = 0;
    private boolean isBe_favorite = false;
    private boolean isBe_collected = false;
    /**
     * Local view of whether audio is playing. It picks the play or pause icon and decides what a
     * tap on the play button sends. Taps, the ui.update, pause and completion broadcasts,
     * updateTime and controlUIAndAudio all change it.
     */
    private boolean isPlay = false;
    /**
     * 训练营音频任务的ID
     */
    private String millionaireTaskAudioID;
    /**
     * Parent id from the "parent_item_id" extra. It is forwarded in every task item-change
     * broadcast and used as the holder id in getMillionaireAudioDetailInfo.
     */
    private String millionaireTaskParentItemID;
    /**
     * Sent unchanged on every getMillionaireTaskInfo call made here.
     */
    private String taskLabel = "study";
    private Dialog dialog;
    /**
     * myBinder and mService are set in onServiceConnected and mService is cleared on disconnect.
     * controlUIAndAudio, the play button and onPlayListDialogItemClick read mService fields
     * directly, so they depend on a live connection.
     */
    public MediaPlayerService.MyBinder myBinder;
    public MediaPlayerService mService = null;
    private float mTranslateY;
    private float mBottomHeight;
    /**
     * True between onServiceConnected and onServiceDisconnected.
     */
    public boolean isBindService = false;
    /**
     * 下载管理
     */
    private DownloadManager mDownloadManager;
    /**
     * Mirrors the rate label. Completion broadcasts and controlUIAndAudio map the stored float
     * rate onto it, and onRateControlCallBackItemClick sets it directly.
     */
    private AudioRate currentRate = AudioRate.Rate1;
    /**
     * Last timed-stop choice made on this screen. The app-wide ordinal stored through
     * setAudioTimerOff is what updateTimeOffTxt actually reads.
     */
    private AudioTimerOff timerOff = AudioTimerOff.Normal;
    /**
     * Time still to listen before the next task rule is reached, or -1 when no rule is left.
     * getMillionaireTaskInfo and the task finish broadcast set it, and
     * handleRemainTaskScheduleProgress counts it down by one per message.
     */
    private long taskRemainTimeValue = -1L;
    /**
     * True while the task tip is slid out. It decides whether a tap on the tip opens the rule page
     * or expands the tip.
     */
    private boolean isShowAllAudioTaskTipNotice = false;
    /**
     * Tracks whether mAudioCompleteReceiver is registered, so it is unregistered at most once.
     * Unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean isRegisterAudioCompleteReceiver = false;
    private Timer mTimer = new Timer();

    /**
     * Task holder: its audio_list is the task's play list, which getAudioBookList can grow at
     * either end.
     */
    private TFBookItem millionaireBookItem;
    /**
     * Free-package holder built by getFreeAudioList, whose play list is the package's items.
     */
    private TFBookItem freeBookItem;

    private TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {

        }

    };
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Runs UI work posted by controlUIAndAudio. Message 0 is sent 25 ms after the cover URI is set
     * and resizes the cover view. Message 1 is sent 2000 ms after the share tip appears and hides
     * it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Width follows the image's scale and the view's measured height. For example,
                    // height 400 and scale 0.75 give width 300. If the height is not measured yet,
                    // or img_info is null, width stays 300.
                    CoverImg coverImg = bookItem.getCover_img();
                    int width = 300;
                    int height = ivBookAudioDetailBookCover.getMeasuredHeight();
                    if (coverImg.getImg_info() != null) {
                        float scale = coverImg.getImg_info().getScale();
                        if (height > 0) {
                            width = (int) (height * scale);
                        }
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    ivBookAudioDetailBookCover.setLayoutParams(params);
                    break;
                case 1:
                    ivShareToFriendsTip.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
    /**
     * isRestart turns true once getAudioDetail gets a code 0 response, and onNewIntent resets it.
     * While it is true, a rebind that finds no item in the service does not fetch again.
     */
    private boolean isScheduled = false;
    private boolean isRestart = false;
    /**
     * True from initView until the end of the first onServiceConnected. It separates a fresh
     * launch from a later rebind when the service is playing some other item.
     */
    private boolean isNewActivity = false;

    /**
     * Each message refreshes the task tip with the remaining time and then lowers
     * taskRemainTimeValue by one. For example, 90 is shown formatted and becomes 89; at 0 or
     * below, the plain tip text is shown instead.
     */
    Handler handleRemainTaskScheduleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (taskRemainTimeValue > 0) {
                tvTaskNoticeTip.setText(String.format(ResUtil.getString(R.string.audio_detail_task_tip_schedule_text), CommonUtils.getMillionaireTaskTipShowTimeString(taskRemainTimeValue)));
                ivTaskNoticeTipRightIcon.setVisibility(View.VISIBLE);
                taskRemainTimeValue--;
            } else {
                tvTaskNoticeTip.setText(String.format(ResUtil.getString(R.string.audio_detail_task_tip_normal_text)));
                ivTaskNoticeTipRightIcon.setVisibility(View.VISIBLE);
            }
        }

    };

    ;

    /**
     * onPause unbinds and onResume binds again, so onServiceConnected runs on every return to this
     * screen. That is why its branches lean on isNewActivity and isRestart to avoid restarting the
     * launch item.
     */
    ServiceConnection sconnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The cast works because the service runs in this process and hands back its own
            // MyBinder object.
            myBinder = (MediaPlayerService.MyBinder) service;
            mService = myBinder.getService();
            isBindService = true;
            // Three launch shapes are handled: an item id, a task audio id without an item id, or
            // neither. In the last case the screen just shows whatever the service holds.
            if (itemID != null) {
                if (mService.bookItem != null) {
                    // The service already holds this item, so the Resume status makes
                    // controlUIAndAudio reflect the service state without starting playback. The
                    // playlist holders are copied over so navigation matches what is playing.
                    if (mService.bookItem.getItem_id().equalsIgnoreCase(itemID)) {
                        status = AudioDetailActivityStatus.Resume;
                        bookItem = mService.bookItem;
                        if (mService.excellentItem != null) {
                            excellentItem = mService.excellentItem;
                        }
                        // An item carrying ext audio data, as getMillionaireTaskAudioDetail builds
                        // it, is a task item. Its id becomes millionaireTaskAudioID for the task
                        // broadcasts.
                        if (mService.bookItem.getExtAudioItem() != null) {
                            if (mService.millionaireBookItem != null) {
                                millionaireBookItem = mService.millionaireBookItem;
                            }
                            millionaireTaskAudioID = bookItem.getItem_id();
                        }
                        if (mService.freeBookItem != null) {
                            freeBookItem = mService.freeBookItem;
                        }
                        controlMillionaireTaskProgressUI();
                        controlUIAndAudio();
                        // Task info is requested half a second after the views are filled. Its
                        // success handler sets the shared percent and rebuilds the progress
                        // points.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getMillionaireTaskInfo(taskLabel);
                            }
                        }, 500);
                    } else {
                        // The service plays another item. The network is used when there is no
                        // download task for this item or the device is online. Only offline with a
                        // stored task does the screen fall back to the download.
                        String taskId = String.valueOf(itemID.hashCode());
                        DownloadTask itemTask = DownloadManager.getInstance().getTask(taskId);
                        if (itemTask == null || NetworkUtil.isNetWorkAvailable(AudioDetailActivity.this)) {
                            // First connection after launch: fetch the requested item. The package
                            // id wins over the free label, and "" makes getAudioDetail treat it as
                            // a plain item.
                            if (isNewActivity) {
                                status = AudioDetailActivityStatus.NewInstance;
                                if (excellentItemID != null) {
                                    getAudioDetail(itemID, excellentItemID, ext_params);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getMillionaireTaskInfo(taskLabel);
                                        }
                                    }, 500);
                                } else if (package_label != null) {
                                    getAudioDetail(itemID, package_label, ext_params);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getMillionaireTaskInfo(taskLabel);
                                        }
                                    }, 500);
                                } else {
                                    getAudioDetail(itemID, "", ext_params);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getMillionaireTaskInfo(taskLabel);
                                        }
                                    }, 500);
                                }
                            } else {
                                // A later rebind while the service plays another item keeps
                                // showing the service's item rather than reopening the launch
                                // item.
                                status = AudioDetailActivityStatus.Resume;
                                bookItem = mService.bookItem;
                                if (mService.excellentItem != null) {
                                    excellentItem = mService.excellentItem;
                                }
                                if (mService.bookItem.getExtAudioItem() != null) {
                                    if (mService.millionaireBookItem != null) {
                                        millionaireBookItem = mService.millionaireBookItem;
                                    }
                                    millionaireTaskAudioID = bookItem.getItem_id();
                                }
                                if (mService.freeBookItem != null) {
                                    freeBookItem = mService.freeBookItem;
                                }
                                controlUIAndAudio();
                            }
                        } else {
                            // Offline with a stored download: builds a minimal item from the task
                            // entity's id, name, cover url and file url. NewInstance then makes
                            // controlUIAndAudio broadcast a start with that url.
                            status = AudioDetailActivityStatus.NewInstance;
                            TFBookItem newBookItem = new TFBookItem();
                            newBookItem.setItem_id(itemID);
                            newBookItem.setItem_name(itemTask.getTaskEntity().getItemName());
                            CoverImg coverImg = new CoverImg();
                            coverImg.setUrl(itemTask.getTaskEntity().getCoverImgURL());
                            newBookItem.setCover_img(coverImg);
                            TFBookAttachment bookAttachment = new TFBookAttachment();
                            bookAttachment.setUrl(itemTask.getTaskEntity().getUrl());
                            newBookItem.setAttachment(bookAttachment);
                            bookItem = newBookItem;
                            controlMillionaireTaskProgressUI();
                            controlUIAndAudio();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getMillionaireTaskInfo(taskLabel);
                                }
                            }, 500);
                        }
                    }
                } else {
                    // The service holds no item. The same network-or-download choice is made, but
                    // the fetch is skipped once isRestart is true.
                    String taskId = String.valueOf(itemID.hashCode());
                    DownloadTask itemTask = DownloadManager.getInstance().getTask(taskId);
                    if (itemTask == null || NetworkUtil.isNetWorkAvailable(AudioDetailActivity.this)) {
                        if (!isRestart) {
                            status = AudioDetailActivityStatus.Init;
                            if (excellentItemID != null) {
                                getAudioDetail(itemID, excellentItemID, ext_params);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getMillionaireTaskInfo(taskLabel);
                                    }
                                }, 500);
                            } else if (package_label != null) {
                                getAudioDetail(itemID, package_label, ext_params);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getMillionaireTaskInfo(taskLabel);
                                    }
                                }, 500);
                            } else {
                                getAudioDetail(itemID, "", ext_params);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getMillionaireTaskInfo(taskLabel);
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        status = AudioDetailActivityStatus.NewInstance;
                        TFBookItem newBookItem = new TFBookItem();
                        newBookItem.setItem_id(itemID);
                        newBookItem.setItem_name(itemTask.getTaskEntity().getItemName());
                        CoverImg coverImg = new CoverImg();
                        coverImg.setUrl(itemTask.getTaskEntity().getCoverImgURL());
                        newBookItem.setCover_img(coverImg);
                        TFBookAttachment bookAttachment = new TFBookAttachment();
                        bookAttachment.setUrl(itemTask.getTaskEntity().getUrl());
                        newBookItem.setAttachment(bookAttachment);
                        bookItem = newBookItem;
                        controlMillionaireTaskProgressUI();
                        controlUIAndAudio();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getMillionaireTaskInfo(taskLabel);
                            }
                        }, 500);
                    }
                }
            } else if (millionaireTaskAudioID != null) {
                // Task-only launch. If the service already plays this task audio it is adopted;
                // otherwise the details and the task info are requested together.
                if (mService.bookItem != null) {
                    if (mService.bookItem.getItem_id().equalsIgnoreCase(millionaireTaskAudioID)) {
                        status = AudioDetailActivityStatus.Resume;
                        bookItem = mService.bookItem;
                        if (mService.millionaireBookItem != null) {
                            millionaireBookItem = mService.millionaireBookItem;
                        }
                        controlMillionaireTaskProgressUI();
                        controlUIAndAudio();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getMillionaireTaskInfo(taskLabel);
                            }
                        }, 500);
                    } else {
                        status = AudioDetailActivityStatus.NewInstance;
                        getMillionaireAudioDetailInfo(millionaireTaskAudioID, millionaireTaskParentItemID);
                        getMillionaireTaskInfo(taskLabel);
                    }
                } else {
                    status = AudioDetailActivityStatus.Init;
                    getMillionaireAudioDetailInfo(millionaireTaskAudioID, millionaireTaskParentItemID);
                    getMillionaireTaskInfo(taskLabel);
                }
            } else {
                // No ids came with the launch, so the service's item and holders are adopted and
                // their ids copied into the fields that later clicks read. If the service holds
                // nothing, the screen is left unfilled.
                if (mService.bookItem != null) {
                    itemID = mService.bookItem.getItem_id();
                    bookItem = mService.bookItem;
                    if (mService.excellentItem != null) {
                        excellentItemID = mService.excellentItem.getItem_id();
                        excellentItem = mService.excellentItem;
                    }
                    if (mService.millionaireBookItem != null) {
                        millionaireTaskAudioID = mService.bookItem.getItem_id();
                        millionaireBookItem = mService.millionaireBookItem;
                    }
                    if (mService.freeBookItem != null) {
                        package_label = mService.freeBookItem.getItem_id();
                        freeBookItem = mService.freeBookItem;
                    }
                    controlMillionaireTaskProgressUI();
                    status = AudioDetailActivityStatus.Resume;
                    controlUIAndAudio();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMillionaireTaskInfo(taskLabel);
                        }
                    }, 500);
                }
            }
            // Cleared after the first connection, so later rebinds take the adopt paths.
            isNewActivity = false;


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service connection is lost unexpectedly, not on
            // unbindService.
            isBindService = false;
            mService = null;
        }

    };

    /**
     * Chooses the empty-layout error type from network availability before any request runs. Each
     * request handler later sets type 4 on success.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Registered in onResume and removed in onPause, so these updates reach the screen only while
     * it is in the foreground. Actions without a branch here are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.isEmpty(intent.getAction())) {
                return;
            }
            if ("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())) {
                intent.getExtras().getString("audioUrl", "");
            } else if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {
            } else if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                // Playback finished: show the play icon, reset the seek bar to zero and refresh
                // the timed-stop label.
                isPlay = false;
                ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_play_icon));

                tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_100X_text));
                // Maps the stored float rate to the enum. onRateControlCallBackItemClick stores
                // these same literals, so exact == matches them, and any other value leaves
                // currentRate unchanged.
                if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.0f) {
                    currentRate = AudioRate.Rate1;
                } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.25f) {
                    currentRate = AudioRate.Rate125;
                } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.5f) {
                    currentRate = AudioRate.Rate15;
                } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.75f) {
                    currentRate = AudioRate.Rate175;
                }

                updateTimeOffTxt();
                seekbarBookAudioDetail.setProgress(0);
                if (bookItem != null && bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null) {
                    // The text resets to zero elapsed over the item's total duration, for example
                    // "00:00/12:30".
                    seekbarBookAudioDetail.setmText("00:00/" + TimeUtil.mmss(bookItem.getAttachment().getDuration().getValue()));
                }
            } else if ("com.quatarel.newthefair.audio.millionaire.task.progress.BROADCAST".equals(intent.getAction())) {
                updateMillionaireTaskProgressUI();
            } else if ("com.quatarel.newthefair.progress.completion.BROADCAST".equals(intent.getAction())) {
                // Missing extras fall back to "00:00" and 0, so a bare broadcast resets the
                // display rather than failing.
                String currentTimeProgress = intent.getExtras().getString("currentTimeProgress", "00:00");
                int currentProgress = intent.getExtras().getInt("currentProgress", 0);
                updateTime(currentTimeProgress, currentProgress);
            } else if ("com.quatarel.newthefair.audio.pause.BROADCAST".equals(intent.getAction())) {
                isPlay = false;
                ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_play_icon));
            } else if ("com.quatarel.newthefair.audio.resume.BROADCAST".equals(intent.getAction())) {
            } else if ("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())) {
                // The service reports the real playing state, which overrides the local guess made
                // when the button was tapped.
                isPlay = intent.getExtras().getBoolean("isPlaying");
                LogUtil.e(TAG, "22222222:" + isPlay);
                if (isPlay) {
                    ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_pause_icon));
                } else {
                    ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_play_icon));
                }
            } else if ("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())) {
                // Auto-next sends the next item. A task holder in the extras marks a task item;
                // otherwise it is a plain item whose id replaces itemID.
                TFBookItem newMillionaireBookItem = (TFBookItem) intent.getExtras().getSerializable("millionaire_task_book_item");

                if (newMillionaireBookItem != null) {
                    TFBookItem item = (TFBookItem) intent.getExtras().getSerializable("book_item");
                    bookItem = item;
                    millionaireBookItem = newMillionaireBookItem;
                    millionaireTaskAudioID = bookItem.getItem_id();
                    status = AudioDetailActivityStatus.Resume;
                    controlUIAndAudio();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMillionaireTaskInfo(taskLabel);
                        }
                    }, 500);
                } else {
                    // Detaches the previous item's download listener first, so its progress no
                    // longer writes into the download views now showing the next item.
                    String taskId = String.valueOf(itemID.hashCode());
                    DownloadTask itemTask = mDownloadManager.getTask(taskId);
                    if (itemTask != null) {
                        itemTask.setListener(null);
                    }
                    TFBookItem item = (TFBookItem) intent.getExtras().getSerializable("book_item");
                    bookItem = item;
                    itemID = bookItem.getItem_id();
                    status = AudioDetailActivityStatus.Resume;
                    controlUIAndAudio();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMillionaireTaskInfo(taskLabel);
                        }
                    }, 500);
                }
            } else if ("com.quatarel.newthefair.millionaire.task.finish.BROADCAST".equals(intent.getAction())) {
                // The "test" extra is the index of the rule just finished, -1 when absent. With
                // three rules, index 0 or 1 loads the time of rule 1 or 2, while index 2 means
                // none is left and shows the plain tip.
                int index = intent.getIntExtra("test", -1);
                LogUtil.e(TAG, "111111111111111111");
                com.alibaba.fastjson.JSONObject taskStudyRuleObject = NTFApplication.getInstance().getMillionTaskStudyRule();
                if (taskStudyRuleObject != null && taskStudyRuleObject instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject taskStudyRuleDic = taskStudyRuleObject;
                    Object ruleInfoArrayObject = taskStudyRuleDic.get("info");
                    if (ruleInfoArrayObject != null && ruleInfoArrayObject instanceof JSONArray) {
                        JSONArray ruleInfoArray = (JSONArray) ruleInfoArrayObject;
                        List<HashMap<String, String>> ruleInfoList = new ArrayList<>();
                        if (index >= ruleInfoArray.size() - 1) {
                            taskRemainTimeValue = -1;
                            tvTaskNoticeTip.setText(String.format(ResUtil.getString(R.string.audio_detail_task_tip_normal_text)));
                            ivTaskNoticeTipRightIcon.setVisibility(View.VISIBLE);
                        } else {
                            Object ruleInfoObj = ruleInfoArray.get(index + 1);
                            if (ruleInfoObj != null && ruleInfoObj instanceof com.alibaba.fastjson.JSONObject) {
                                com.alibaba.fastjson.JSONObject ruleInfoDic = (com.alibaba.fastjson.JSONObject) ruleInfoObj;
                                Object ruleInfoTimeObj = ruleInfoDic.get("time");
                                if (ruleInfoTimeObj != null && ruleInfoTimeObj instanceof com.alibaba.fastjson.JSONObject) {
                                    taskRemainTimeValue = ((com.alibaba.fastjson.JSONObject) ruleInfoTimeObj).getIntValue("value");
                                }
                            }
                        }
                    }
                }
            } else if ("com.quatarel.newthefair.audio.detail.count.down.BROADCAST".equals(intent.getAction())) {
                // The count-down text replaces the timer label, which updateTimeOffTxt leaves
                // untouched for the timed choices.
                String countDownStr = intent.getExtras().getString("count_down_str");
                tvAudioTimer.setText(countDownStr);
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Screen off adds a second receiver that onPause does not remove. A completion
                // while the screen is off therefore closes this page, and onResume removes that
                // receiver again.
                registerAudioCompleteReceiver();
            }
        }

    };

    /**
     * Reads the launch extras before initView, because initView uses excellentItemID. Service
     * binding waits for onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_new_detail);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        mDownloadManager = DownloadManager.getInstance();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle mBundle = getIntent().getExtras();
            itemID = mBundle.getString("item_id", null);
            excellentItemID = mBundle.getString("package_id", null);
            millionaireTaskAudioID = mBundle.getString("audio_id", null);
            millionaireTaskParentItemID = mBundle.getString("parent_item_id");
            package_label = mBundle.getString("package_label");
            ext_params = mBundle.getString("ext_params", "");
        }
        initLoad();
        initView();
        initAudio();
    }

    /**
     * Resume fills the views from the service without starting anything. Init and NewInstance both
     * broadcast a start for bookItem, and controlUIAndAudio treats them alike.
     */
    public enum AudioDetailActivityStatus {Init, Resume, NewInstance}

    private AudioDetailActivityStatus status;

    /**
     * Runs the base class's defaultDownFinish after super.finish.
     */
    @Override
    public void finish() {
        super.finish();
        defaultDownFinish();
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    /**
     * Play/pause is listed but never reaches this switch, because initView replaces ButterKnife's
     * listener on that view. The other ids are routed here by ButterKnife.
     */
    @Override
    @OnClick({R.id.rlBack, R.id.ivBookAudioDetailAudioControlPlay, R.id.rlBookAudioDetailAudioControlSeekBack15, R.id.rlBookAudioDetailAudioControlSeekForw15, R.id.rlBookAudioDetailAudioControlBack, R.id.rlBookAudioDetailAudioControlForw, R.id.rlShare, R.id.llBookAudioRateControl, R.id.llAudioTimerControl, R.id.llBookIntroInfo, R.id.llBookAudioPlayList, R.id.llBookAudioExcellentComment, R.id.llBookAudioDownload, R.id.llShare, R.id.llSignInCard, R.id.llTaskNoticeTip})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlShare:
                if (bookItem != null && bookItem.getShare_info() != null) {
                    DialogHelper.showShareDialog(this, bookItem.getShare_info(), null, "", "");
                }
                break;
            case R.id.llBookAudioRateControl:
                DialogHelper.showRateControlDialog(AudioDetailActivity.this, this);
                break;
            case R.id.llAudioTimerControl:
                DialogHelper.showTimedOffDialog(AudioDetailActivity.this, this);
                break;
            // The service does the 15-second step. Only the direction is sent, "back" here and
            // "forw" for the forward button.
            case R.id.rlBookAudioDetailAudioControlSeekBack15: {
                Intent intent = new Intent("com.quatarel.newthefair.audio.seek.BROADCAST");
                intent.putExtra("orientation", "back");
                sendBroadcast(intent);
                break;
            }
            // Moves to the previous item of the first holder that has a list. The id of the new
            // item and the holder's id are recorded in TFAudioManager before the change is
            // broadcast.
            case R.id.rlBookAudioDetailAudioControlBack: {
                if (excellentItem != null && excellentItem.getPlayList() != null) {
                    List<TFBookItem> bookItemList = excellentItem.getPlayList();
                    for (int i = 0; i < bookItemList.size(); i++) {
                        // Example: with list [a, b, c] and b playing at index 1, a change to a is
                        // broadcast. With a playing, only the "first" toast appears.
                        if (bookItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                            if (i == 0) {
                                ToastUtils.showShort(ResUtil.getString(R.string.toast_the_first_text));
                            } else {
                                TFBookItem newBookItem = bookItemList.get(i - 1);
                                if (newBookItem != null) {
                                    Intent intent = new Intent("com.quatarel.newthefair.audio.item.change.BROADCAST");
                                    intent.putExtra("item_id", newBookItem.getItem_id());
                                    intent.putExtra("package_id", excellentItem.getItem_id());
                                    TFAudioManager.getInstance().setBookID(excellentItem.getItem_id());
                                    TFAudioManager.getInstance().setLastPlayItemID(newBookItem.getItem_id());
                                    sendBroadcast(intent);
                                }
                            }
                            break;
                        }
                    }
                } else if (millionaireBookItem != null && millionaireBookItem.getAudio_list() != null) {
                    // At the start of the loaded task list, a non-empty first-item id from
                    // TFAudioManager means more items exist before it, and getAudioBookList loads
                    // that earlier page.
                    String firstItemID = TFAudioManager.getInstance().getFirstItemID();
                    List<TFBookItem> audioItemList = millionaireBookItem.getAudio_list();
                    for (int i = 0; i < audioItemList.size(); i++) {
                        if (audioItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                            if (i == 0) {
                                if (!StringUtils.isEmpty(firstItemID)) {
                                    getAudioBookList(TFAudioManager.getInstance().getBookID(), firstItemID, "");
                                } else {
                                    ToastUtils.showShort(ResUtil.getString(R.string.toast_the_first_text));
                                }

                            } else {
                                TFBookItem newAudioItem = audioItemList.get(i - 1);
                                if (newAudioItem != null) {
                                    Intent intent = new Intent("com.quatarel.newthefair.audio.millionaire.task.item.change.BROADCAST");
                                    intent.putExtra("item_id", newAudioItem.getItem_id());
                                    intent.putExtra("parent_item_id", millionaireTaskParentItemID);
                                    TFAudioManager.getInstance().setBookID(millionaireBookItem.getItem_id());
                                    TFAudioManager.getInstance().setLastPlayItemID(newAudioItem.getItem_id());
                                    sendBroadcast(intent);
                                }
                            }
                            break;
                        }
                    }
                } else if (freeBookItem != null && freeBookItem.getPlayList() != null) {
                    // The free package uses its own change action and sends its id as
                    // "package_label".
                    List<TFBookItem> bookItemList = freeBookItem.getPlayList();
                    for (int i = 0; i < bookItemList.size(); i++) {
                        if (bookItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                            if (i == 0) {
                                ToastUtils.showShort(ResUtil.getString(R.string.toast_the_first_text));
                            } else {
                                TFBookItem newBookItem = bookItemList.get(i - 1);
                                if (newBookItem != null) {
                                    Intent intent = new Intent("com.quatarel.newthefair.audio.freebook.task.item.change.BROADCAST");
                                    intent.putExtra("item_id", newBookItem.getItem_id());
                                    intent.putExtra("package_label", freeBookItem.getItem_id());
                                    TFAudioManager.getInstance().setBookID(freeBookItem.getItem_id());
                                    TFAudioManager.getInstance().setLastPlayItemID(newBookItem.getItem_id());
                                    sendBroadcast(intent);
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            // Mirror of the back case, stepping to index i + 1. The last index shows the "last"
            // toast or, for tasks, loads the next page.
            case R.id.rlBookAudioDetailAudioControlForw: {
                if (excellentItem != null && excellentItem.getPlayList() != null) {
                    List<TFBookItem> bookItemList = excellentItem.getPlayList();
                    for (int i = 0; i < bookItemList.size(); i++) {
                        if (bookItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                            if (i == bookItemList.size() - 1) {
                                ToastUtils.showShort(ResUtil.getString(R.string.toast_the_last_text));
                            } else {
                                TFBookItem newBookItem = bookItemList.get(i + 1);
                                if (newBookItem != null) {
                                    if (newBookItem != null) {
                                        Intent intent = new Intent("com.quatarel.newthefair.audio.item.change.BROADCAST");
                                        intent.putExtra("item_id", newBookItem.getItem_id());
                                        intent.putExtra("package_id", excellentItem.getItem_id());
                                        TFAudioManager.getInstance().setBookID(excellentItem.getItem_id());
                                        TFAudioManager.getInstance().setLastPlayItemID(newBookItem.getItem_id());
                                        sendBroadcast(intent);
                                    }
                                }
                            }
                            break;
                        }
                    }
                } else if (millionaireBookItem != null && millionaireBookItem.getAudio_list() != null) {
                    // A non-empty last-item id at the end of the task list loads the following
                    // page, and getAudioBookList then plays its first item.
                    String lastItemID = TFAudioManager.getInstance().getLastItemID();
                    List<TFBookItem> audioItemList = millionaireBookItem.getAudio_list();
                    for (int i = 0; i < audioItemList.size(); i++) {
                        if (audioItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                            if (i == audioItemList.size() - 1) {
                                if (!StringUtils.isEmpty(lastItemID)) {
                                    getAudioBookList(TFAudioManager.getInstance().getBookID(), "", lastItemID);
                                } else {
                                    ToastUtils.showShort(ResUtil.getString(R.string.toast_the_last_text));
                                }
                            } else {
                                TFBookItem newAudioItem = audioItemList.get(i + 1);
                                if (newAudioItem != null) {
                                    Intent intent = new Intent("com.quatarel.newthefair.audio.millionaire.task.item.change.BROADCAST");
                                    intent.putExtra("item_id", newAudioItem.getItem_id());
                                    intent.putExtra("parent_item_id", millionaireTaskParentItemID);
                                    TFAudioManager.getInstance().setBookID(millionaireBookItem.getItem_id());
                                    TFAudioManager.getInstance().setLastPlayItemID(newAudioItem.getItem_id());
                                    sendBroadcast(intent);
                                }
                            }
                            break;
                        }
                    }
                } else if (freeBookItem != null && freeBookItem.getPlayList() != null) {
                    List<TFBookItem> bookItemList = freeBookItem.getPlayList();
                    for (int i = 0; i < bookItemList.size(); i++) {
                        if (bookItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                            if (i == bookItemList.size() - 1) {
                                ToastUtils.showShort(ResUtil.getString(R.string.toast_the_last_text));
                            } else {
                                TFBookItem newBookItem = bookItemList.get(i + 1);
                                if (newBookItem != null) {
                                    if (newBookItem != null) {
                                        Intent intent = new Intent("com.quatarel.newthefair.audio.freebook.task.item.change.BROADCAST");
                                        intent.putExtra("item_id", newBookItem.getItem_id());
                                        intent.putExtra("package_label", freeBookItem.getItem_id());
                                        TFAudioManager.getInstance().setBookID(freeBookItem.getItem_id());
                                        TFAudioManager.getInstance().setLastPlayItemID(newBookItem.getItem_id());
                                        sendBroadcast(intent);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case R.id.rlBookAudioDetailAudioControlSeekForw15: {
                Intent intent = new Intent("com.quatarel.newthefair.audio.seek.BROADCAST");
                intent.putExtra("orientation", "forw");
                sendBroadcast(intent);
                break;
            }
            // Package items open the draft screen, task items only toast. Any other item opens its
            // analyser content URL when one is present.
            case R.id.llBookIntroInfo: {
                if (excellentItem != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString(
                            "item_id", itemID);

                    if (!StringUtils.isEmpty(excellentItemID)) {
                        mBundle.putString("package_item_id", excellentItemID);
                    }
                    mBundle.putString("from", "player");
                    UIHelper.showActivity(this, DraftActivity.class, mBundle);
                } else if (millionaireBookItem != null) {
                    ToastUtils.showShort(ResUtil.getString(R.string.toast_no_draft_text));
                } else {
                    if (bookItem != null && bookItem.getDetail_data() != null && !StringUtils.isEmpty(bookItem.getDetail_data().getAnalyser_content_url())) {
                        String contentUrl = bookItem.getDetail_data().getAnalyser_content_url();
                        UrlScheme.actionUrl(this, contentUrl);
                    } else {
                        ToastUtils.showShort(ResUtil.getString(R.string.toast_no_draft_text));
                    }
                }
                break;
            }
            case R.id.llBookAudioPlayList: {
                // playIndex stays -1 when nothing is playing or bookItem is not in the list. The
                // loop does not stop early, so the last match wins.
                int playIndex = -1;
                if (excellentItem != null && excellentItem.getPlayList() != null) {
                    List<TFBookItem> bookItemList = excellentItem.getPlayList();
                    for (int i = 0; i < bookItemList.size(); i++) {
                        if (bookItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id()) && isPlay) {
                            playIndex = i;
                        }
                    }
                } else if (millionaireBookItem != null && millionaireBookItem.getAudio_list() != null) {
                    List<TFBookItem> audioItemList = millionaireBookItem.getAudio_list();
                    for (int i = 0; i < audioItemList.size(); i++) {
                        if (audioItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id()) && isPlay) {
                            playIndex = i;
                        }
                    }
                } else if (freeBookItem != null && freeBookItem.getPlayList() != null) {
                    List<TFBookItem> bookItemList = freeBookItem.getPlayList();
                    for (int i = 0; i < bookItemList.size(); i++) {
                        if (bookItemList.get(i).getItem_id().equalsIgnoreCase(bookItem.getItem_id()) && isPlay) {
                            playIndex = i;
                        }
                    }
                }
                // The dialog appears for package or task holders even with empty lists. A free
                // package needs at least one item, and otherwise the "only one audio" toast is
                // shown.
                if (excellentItem != null || millionaireBookItem != null) {
                    DialogHelper.showPlayListDialog(this, excellentItem, millionaireBookItem, freeBookItem, playIndex, new DialogHelper.PlayListItemCallBack() {
                        @Override
                        public void playListItemClick(Dialog dialog, int position) {
                            // The tapped position indexes the same list the dialog was built from,
                            // so the list must not change between showing and tapping.
                            if (excellentItem != null
                                    && excellentItem.getPlayList() != null) {
                                List<TFBookItem> bookItemList = excellentItem.getPlayList();
                                TFBookItem newBookItem = bookItemList.get(position);
                                if (newBookItem != null) {
                                    if (newBookItem != null) {
                                        Intent intent = new Intent("com.quatarel.newthefair.audio.item.change.BROADCAST");
                                        intent.putExtra("item_id", newBookItem.getItem_id());
                                        intent.putExtra("package_id", excellentItem.getItem_id());
                                        TFAudioManager.getInstance().setBookID(excellentItem.getItem_id());
                                        TFAudioManager.getInstance().setLastPlayItemID(newBookItem.getItem_id());
                                        sendBroadcast(intent);
                                    }
                                }
                            } else if (millionaireBookItem != null && millionaireBookItem.getAudio_list() != null) {
                                List<TFBookItem> audioItemList = millionaireBookItem.getAudio_list();
                                TFBookItem newAudioItem = audioItemList.get(position);
                                if (newAudioItem != null) {
                                    Intent intent = new Intent("com.quatarel.newthefair.audio.millionaire.task.item.change.BROADCAST");
                                    intent.putExtra("item_id", newAudioItem.getItem_id());
                                    intent.putExtra("parent_item_id", millionaireTaskParentItemID);
                                    sendBroadcast(intent);
                                    TFAudioManager.getInstance().setBookID(millionaireBookItem.getItem_id());
                                    TFAudioManager.getInstance().setLastPlayItemID(newAudioItem.getItem_id());
                                }
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void playListBookAudioListChange(List<TFBookItem> bookDataAudioList) {
                            // Writes the dialog's updated task list back into millionaireBookItem,
                            // so later back and forward steps see the added items.
                            if (millionaireBookItem != null && millionaireBookItem.getAudio_list() != null) {
                                millionaireBookItem.setAudio_list(bookDataAudioList);
                                if (mService.millionaireBookItem != null &&
                                        mService.millionaireBookItem.equals(TFAudioManager.getInstance().getBookID())) {
                                    Intent intent = new Intent("com.quatarel.newthefair.audio.list.change.BROADCAST");
                                    intent.putExtra("millionaire_item", millionaireBookItem);
                                    sendBroadcast(intent);
                                }

                            }
                        }
                    }, "", "");
                } else if (freeBookItem != null) {
                    // The free-only dialog gets null package and task holders, so its callback
                    // handles only free-package items.
                    if (freeBookItem.getPlayList() != null && freeBookItem.getPlayList().size() > 0) {
                        DialogHelper.showPlayListDialog(this, null, null, freeBookItem, playIndex, new DialogHelper.PlayListItemCallBack() {
                            @Override
                            public void playListItemClick(Dialog dialog, int position) {
                                if (freeBookItem != null
                                        && freeBookItem.getPlayList() != null) {
                                    List<TFBookItem> bookItemList = freeBookItem.getPlayList();
                                    TFBookItem newBookItem = bookItemList.get(position);
                                    if (newBookItem != null) {
                                        if (newBookItem != null) {
                                            Intent intent = new Intent("com.quatarel.newthefair.audio.freebook.task.item.change.BROADCAST");
                                            intent.putExtra("item_id", newBookItem.getItem_id());
                                            intent.putExtra("package_label", freeBookItem.getItem_id());
                                            TFAudioManager.getInstance().setBookID(freeBookItem.getItem_id());
                                            TFAudioManager.getInstance().setLastPlayItemID(newBookItem.getItem_id());
                                            sendBroadcast(intent);
                                        }
                                    }
                                }
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void playListBookAudioListChange(List<TFBookItem> bookDataAudioList) {

                            }
                        }, "", "");
                    } else {
                        ToastUtils.showShort(ResUtil.getString(R.string.toast_only_one_audio_text));
                    }
                } else {
                    ToastUtils.showShort(ResUtil.getString(R.string.toast_only_one_audio_text));
                }
                break;
            }
            case R.id.llBookAudioExcellentComment: {
                // The bundle reads excellentItem's id, and controlUIAndAudio shows this entry only
                // when excellentItem is set.
                if (bookItem != null && !StringUtils.isEmpty(bookItem.getItem_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", bookItem.getItem_id());
                    bundle.putString("package_item_id", excellentItem.getItem_id());
                    bundle.putString("type", "comment");
                    bundle.putString("from", "player");
                    UIHelper.showActivity(this, DraftActivity.class, bundle);
                }
                break;
            }
            case R.id.llBookAudioDownload: {
                if (bookItem != null) {
                    // Task audio cannot be downloaded here, so only a toast is shown.
                    if (millionaireBookItem != null) {
                        ToastUtils.showShort(ResUtil.getString(R.string.toast_download_unavailable_text));
                    } else {
                        // The task id is the item id's hashCode as a decimal string, for example
                        // "-1294172031". onServiceConnected and controlUIAndAudio look up the same
                        // task with the same key.
                        String taskId = String.valueOf(bookItem.getItem_id().hashCode());
                        DownloadTask itemTask = mDownloadManager.getTask(taskId);
                        if (itemTask == null) {
                            // New task: the listener is attached before addTask, so the first
                            // status callbacks already update this screen.
                            itemTask = new DownloadTask(new TaskEntity.Builder().url(bookItem.getAttachment().getDownload_url()).itemID(bookItem.getItem_id()).itemName(bookItem.getItem_name()).coverImgURL(bookItem.getCover_img().getUrl()).build());
                            responseUIListener(itemTask);
                            mDownloadManager.addTask(itemTask);
                        } else {
                            responseUIListener(itemTask);
                            int status = itemTask.getTaskEntity().getTaskStatus();
                            // Status 8 opens the downloaded files screen, status 5 resumes the
                            // task, and 0, 4, 6 and 7 queue it again. Other statuses only get the
                            // fresh listener attached above.
                            switch (status) {
                                case 8:
                                    UIHelper.showActivity(this, DownloadFilesActivity.class);
                                    break;
                                case 0:
                                    mDownloadManager.addTask(itemTask);
                                    break;
                                case 4:
                                    mDownloadManager.addTask(itemTask);
                                    break;
                                case 6:
                                    mDownloadManager.addTask(itemTask);
                                    break;
                                case 7:
                                    mDownloadManager.addTask(itemTask);
                                    break;
                                case 5:
                                    mDownloadManager.resumeTask(itemTask);
                                    break;
                            }
                        }
                    }
                }
                break;
            }
            case R.id.llShare: {
                if (bookItem != null && bookItem.getShare_info() != null) {
                    DialogHelper.showShareDialog(this, bookItem.getShare_info(), null, "", "");
                }
                break;
            }
            case R.id.llSignInCard: {
                // The check-sign request runs only when ext_info holds sign_info with non-empty
                // check_sign_params.
                if (bookItem != null && bookItem.getExt_info() != null) {
                    Object ext_info = bookItem.getExt_info();
                    // Comparing class names matches only fastjson's JSONObject itself, not a
                    // subclass or a plain Map.
                    if (ext_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                        Object sign_info = ((com.alibaba.fastjson.JSONObject) ext_info).get("sign_info");
                        if (sign_info != null && sign_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject signInfoDic = (com.alibaba.fastjson.JSONObject) sign_info;
                            String check_sign_params = signInfoDic.getString("check_sign_params");
                            if (!StringUtils.isEmpty(check_sign_params)) {
                                checkExcellentSignable(check_sign_params);
                            }
                        }
                    }
                }
                break;
            }
            case R.id.llTaskNoticeTip: {
                // A tap on the expanded tip opens the listen-task rule page from the init
                // settings. A tap on the collapsed tip slides it out instead.
                if (isShowAllAudioTaskTipNotice) {
                    Init init = NTFBaseApplication.getInstance().getInitInfo();
                    if (init != null && init.getUrl_setting() != null && init.getUrl_setting().getMillionaire_listen_task_rule() != null) {
                        UrlScheme.actionUrl(this, init.getUrl_setting().getMillionaire_listen_task_rule());
                    }
                } else {
                    audioTaskTipAnimate();
                }
                break;
            }
            default:
                break;
        }
    }

    private void checkExcellentSignable(String params) {
        // fastjson's JSONObject implements Map, so the parsed params are handed to the request as
        // they are.
        Map paramsMap = JSON.parseObject(params);
        RequestApi.getCheckExcellentSignable(paramsMap, new JsonResponseHandler<CheckSignableBean>() {
            @Override
            public void onSuccess(CheckSignableBean responseEntity) {
                // The returned scheme is opened only when the call succeeded and the result says
                // signing is possible. Otherwise nothing visible happens.
                if (responseEntity.OK() && responseEntity.getResult() != null && responseEntity.getResult().isSignable()) {
                    UrlScheme.actionUrl(AudioDetailActivity.this, responseEntity.getResult().getScheme());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failure with a body shows the server's message text, but only when its action
                // is "toast". A failure without a body shows the error name.
                if (!StringUtils.isEmpty(response)) {
                    BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                    if (baseData != null && baseData.getMessage() != null && "toast".equals(baseData.getMessage().getAction())) {
                        if (!StringUtils.isEmpty(baseData.getMessage().getText())) {
                            Toast toast = Toast.makeText(AudioDetailActivity.this, baseData.getMessage().getText(), Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    public void initAudio() {
    }

    /**
     * While playing, only the icon changes. While paused, the bar is reset to 0 and the text shows
     * the given elapsed time over the total, or "00:00/00:00" when the duration is unknown.
     */
    public void updateAudio(String currentTimeProgress) {
        if (isPlay) {
            ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_pause_icon));
        } else {
            ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_play_icon));
            seekbarBookAudioDetail.setProgress(0);
            if (bookItem != null && bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null) {
                seekbarBookAudioDetail.setmText(currentTimeProgress + "/" + TimeUtil.mmss(bookItem.getAttachment().getDuration().getValue()));
            } else {
                seekbarBookAudioDetail.setmText("00:00/00:00");
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Animates llTaskNoticeTip's right margin over one second. A negative margin pushes the tip
     * past the right edge, so from -600 to 0 (200 dp at density 3) slides it fully into view.
     */
    private void marginMoveAnimate(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTaskNoticeTip.getLayoutParams();
                params.rightMargin = (int) animation.getAnimatedValue();
                llTaskNoticeTip.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * 展开任务提示，3秒后收起
     */
    private void audioTaskTipAnimate() {
        // The flag is set at once and cleared three seconds later, together with the slide back. A
        // second tap within those three seconds therefore opens the rule page.
        marginMoveAnimate(DensityUtil.dip2px(AudioDetailActivity.this, 200) * -1, 0);
        isShowAllAudioTaskTipNotice = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                marginMoveAnimate(0, DensityUtil.dip2px(AudioDetailActivity.this, 200) * -1);
                isShowAllAudioTaskTipNotice = false;
            }
        }, 3000);
    }

    /**
     * Setting isNewActivity here, before onResume binds, is what lets the first onServiceConnected
     * treat the launch item as new.
     */
    public void initView() {
        if (!StringUtils.isEmpty(excellentItemID)) {
            llBookAudioExcellentComment.setVisibility(View.VISIBLE);
        } else {
            llBookAudioExcellentComment.setVisibility(View.GONE);
        }
        isNewActivity = true;
        // This replaces the listener ButterKnife set, so play/pause taps bypass onClick. The icon
        // flips at once, before the service confirms through the ui.update broadcast.
        ivBookAudioDetailAudioControlPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "11111111111:" + isPlay);
                if (isPlay) {
                    isPlay = false;
                    ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_play_icon));
                    Intent in = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                    sendBroadcast(in);
                } else {
                    isPlay = true;
                    ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_pause_icon));
                    // No player yet in the service: send a full start with url, item and holders.
                    // An existing player gets a plain resume instead.
                    if (mService.mediaPlayer == null) {
                        Intent in = new Intent("com.quatarel.newthefair.audio.start.BROADCAST");
                        in.putExtra("audioUrl", audioUrl);
                        in.putExtra("duration", totalDuration);
                        in.putExtra("book_item", bookItem);
                        if (excellentItem != null) {
                            in.putExtra("excellent_item", excellentItem);
                        }
                        if (millionaireBookItem != null) {
                            in.putExtra("millionaire_task_book_item", millionaireBookItem);
                        }
                        sendBroadcast(in);
                        mService.currentRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
                    } else {
                        Intent in = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
                        sendBroadcast(in);
                    }
                }
            }
        });


        // A full secondary progress fills the whole track behind the played part.
        seekbarBookAudioDetail.setProgress(0);
        seekbarBookAudioDetail.setSecondaryProgress(100);
        seekbarBookAudioDetail.setOnSeekBarChangeListener(new SeekBarChanged());
    }

    private void showHideBottom(boolean isShow, int duration) {
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * 音频详情
     */
    public void getAudioDetail(final String itemID, final String packageItemID, String ext_params) {

        // Loads the item, and for packages its play list. Code 0 with a non-empty result fills the
        // fields and calls controlUIAndAudio; any code 0 sets isRestart.
        RequestApi.getAvailableItemInfo(itemID, packageItemID, ext_params, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                // Any response, even one with a non-zero code, sets error type 4 on the empty
                // layout.
                mEmptyView.setErrorType(4);
                if (responseEntity.getCode() == 0) {
                    if (StringUtils.isEmpty(responseEntity.getResult().toString())) {

                    } else {
                        // A non-empty package id equal to excellentItemID means a package. Any
                        // other non-empty value is treated as a free label.
                        if (packageItemID != null && !packageItemID.equalsIgnoreCase("")) {
                            if (packageItemID.equals(excellentItemID)) {
                                bookItem = responseEntity.getResult().getItem_info();
                                excellentItem = new TFBookItem();
                                excellentItem.setItem_id(packageItemID);
                                List<TFBookItem> play_list = responseEntity.getResult().getPlay_list();
                                if (play_list != null && play_list.size() > 0) {
                                    // Fields the play list does not show are cleared from every
                                    // entry. excellentItem travels as a broadcast extra, so this
                                    // keeps its serialized size down.
                                    for (TFBookItem item2 : play_list) {
                                        item2.setImg_list(null);
                                        item2.setCategory_id("");
                                        item2.setDesc("");
                                        item2.setPrice("");
                                        item2.setOriginal_price("");
                                        item2.setPromotion_desc("");
                                        item2.setSku_list(null);
                                        item2.setStart_time(null);
                                        item2.setTag_list(null);
                                        item2.setPromos(null);
                                        if (item2.getDetail_data() != null) {
                                            TFBookDetailData detail_data = item2.getDetail_data();
                                            detail_data.setReader_info(null);
                                            detail_data.setReader_content("");
                                            detail_data.setContent_block_list(null);
                                        }
                                        if (item2.getCount_summary() != null) {
                                            CountSummary count_summary = item2.getCount_summary();
                                            count_summary.setBuyer_number(null);
                                        }
                                        item2.setLast_update_time("");
                                        item2.setReader_info(null);
                                        item2.setAnalyser_info(null);
                                        item2.setPackage_name("");
                                        item2.setUrl("");
                                        item2.setDocument_cover_img(null);
                                    }
                                }
                                excellentItem.setPlayList(play_list);
                            } else {
                                // The free list arrives asynchronously, after controlUIAndAudio
                                // below has already run with the holders as they were.
                                bookItem = responseEntity.getResult().getItem_info();
                                getFreeAudioList(packageItemID);
                            }
                        } else {
                            bookItem = responseEntity.getResult().getItem_info();
                        }
                        controlUIAndAudio();
                    }
                    isRestart = true;
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                    ToastUtils.showLong(errorName);
                }
            }
        });
    }

    /**
     * 获取限免包信息
     *
     * @param package_label
     */
    private void getFreeAudioList(final String package_label) {
        // On success with a list, builds freeBookItem with the label as its id. Failures leave
        // freeBookItem as it was.
        RequestApi.getFreeAudioList(package_label, "", "", new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    MineAvailableBook result = responseEntity.getResult();
                    if (result != null && result.getItem_list() != null) {
                        freeBookItem = new TFBookItem();
                        freeBookItem.setItem_id(package_label);
                        freeBookItem.setPlayList(result.getItem_list());
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    /**
     * 获取训练营任务信息
     *
     * @param task_label
     */
    public void getMillionaireTaskInfo(final String task_label) {
        // Fetches today's task rules and listened time, stores the rules and the percent app-wide,
        // rebuilds the progress points, and sets taskRemainTimeValue from the next unmet rule.
        RequestApi.getMillionaireTaskInfo(task_label, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.getCode() == 0) {
                    if (responseEntity.getResult() != null) {
                        if (responseEntity.getResult() instanceof com.alibaba.fastjson.JSONObject) {
                            com.alibaba.fastjson.JSONObject resultDic = (com.alibaba.fastjson.JSONObject) responseEntity.getResult();
                            // A date different from the stored one resets the alert step to -1
                            // before the new date is saved, so alert steps restart each new date.
                            String alertDate = resultDic.getString("date");
                            if (!StringUtils.isEmpty(alertDate)) {
                                if (!alertDate.equals(NTFBaseApplication.getInstance().getMillionaireTaskAlertDate())) {
                                    NTFBaseApplication.getInstance().setMillionaireTaskAlertStep(-1);
                                }
                                NTFBaseApplication.getInstance().setMillionaireTaskAlertDate(alertDate);
                            }
                            Object ruleObject = resultDic.get("rule");
                            if (ruleObject != null && ruleObject instanceof com.alibaba.fastjson.JSONObject) {
                                com.alibaba.fastjson.JSONObject ruleDic = (com.alibaba.fastjson.JSONObject) ruleObject;
                                NTFApplication.getInstance().setMillionTaskStudyRule(ruleDic);
                                Object ruleInfoArrayObject = ruleDic.get("info");
                                if (ruleInfoArrayObject != null && ruleInfoArrayObject instanceof JSONArray) {
                                    JSONArray ruleInfoArray = (JSONArray) ruleInfoArrayObject;
                                    /**
                                     * 此步骤是把JSONArray转换成可计算的List
                                     */
                                    ArrayList<HashMap> ruleInfoList = new ArrayList<>();
                                    // Each rule becomes a map with its time value and position. A
                                    // rule that is not an object still adds an empty map, so
                                    // indexes stay aligned with the array.
                                    for (int i = 0; i < ruleInfoArray.size(); i++) {
                                        HashMap<String, String> ruleMap = new HashMap<>();
                                        Object ruleInfoObject = ruleInfoArray.get(i);
                                        if (ruleInfoObject != null && ruleInfoObject instanceof com.alibaba.fastjson.JSONObject) {
                                            com.alibaba.fastjson.JSONObject ruleInfoDic = (com.alibaba.fastjson.JSONObject) ruleInfoObject;
                                            Object ruleInfoTimeObject = ruleInfoDic.get("time");
                                            if (ruleInfoTimeObject != null && ruleInfoTimeObject instanceof com.alibaba.fastjson.JSONObject) {
                                                com.alibaba.fastjson.JSONObject ruleInfoTimeDic = (com.alibaba.fastjson.JSONObject) ruleInfoTimeObject;
                                                ruleMap.put("millionaire_task_time", ruleInfoTimeDic.getString("value"));
                                            }
                                            if (!StringUtils.isEmpty(ruleInfoDic.getString("position"))) {
                                                ruleMap.put("millionaire_task_position", ruleInfoDic.getString("position"));
                                            }
                                        }
                                        ruleInfoList.add(ruleMap);
                                    }
                                    if (ruleInfoList.size() > 0) {
                                        int millionaireTaskListenTime = resultDic.getInteger("listen_time");
                                        // The computed percent is stored app-wide, where
                                        // controlMillionaireTaskProgressUI and
                                        // updateMillionaireTaskProgressUI read it.
                                        int millionaireTaskPercent = CommonUtils.getMillionaireTaskPercent(AudioDetailActivity.this, millionaireTaskListenTime, 0, ruleInfoList);
                                        NTFApplication.getInstance().setCurrentMillionTaskPercent(millionaireTaskPercent);
                                        controlMillionaireTaskProgressUI();
                                        // Rules are expected in rising position order, and the
                                        // first rule above the current percent is the next target.
                                        // Example: positions 0.25, 0.5 and 1.0 with 40 percent
                                        // pick 0.5, and remaining equals that rule's time value
                                        // minus listen_time.
                                        for (int j = 0; j < ruleInfoArray.size(); j++) {
                                            Object ruleTaskObject = ruleInfoArray.get(j);
                                            if (ruleTaskObject != null && ruleTaskObject instanceof com.alibaba.fastjson.JSONObject) {
                                                Object ruleTimeObject = ((com.alibaba.fastjson.JSONObject) ruleTaskObject).get("time");
                                                com.alibaba.fastjson.JSONObject ruleTaskDic = (com.alibaba.fastjson.JSONObject) ruleTaskObject;
                                                String rulePosition = ruleTaskDic.getString("position");
                                                LogUtil.e(TAG, "rulePosition:" + rulePosition);
                                                LogUtil.e(TAG, "currentTaskPercent:" + millionaireTaskPercent + "");
                                                // Positions are fractions and the percent is out of
                                                // 100, hence the 0.01 factor. At 100 percent no rule
                                                // is greater, so the last index sets -1.
                                                if (Double.parseDouble(rulePosition) > millionaireTaskPercent * 0.01) {
                                                    if (ruleTimeObject != null && ruleTimeObject instanceof com.alibaba.fastjson.JSONObject) {
                                                        com.alibaba.fastjson.JSONObject ruleTimeObj = (com.alibaba.fastjson.JSONObject) ruleTimeObject;
                                                        LogUtil.e(TAG, ruleTimeObj.getString("text"));
                                                        long ruleTimeValue = ruleTimeObj.getLong("value");
                                                        taskRemainTimeValue = ruleTimeValue - millionaireTaskListenTime;
                                                    }
                                                    break;
                                                } else {
                                                    if (j == ruleInfoArray.size() - 1) {
                                                        taskRemainTimeValue = -1;
                                                    }
                                                }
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

            }
        });
    }

    /**
     * 获取训练营音频详情
     *
     * @param _millionaireTaskAudioID
     */
    public void getMillionaireTaskAudioDetail(String _millionaireTaskAudioID) {
        // Builds bookItem from the task audio's detail info, including attachment progress and
        // duration. It also builds a task holder from the book id and name, with TFAudioManager's
        // current list as audio_list.
        RequestApi.getMillionaireTaskAudioDetailInfo(_millionaireTaskAudioID, new JsonResponseHandler<TFMillionaireTaskAudioDetailInfoBean>() {
            @Override
            public void onSuccess(TFMillionaireTaskAudioDetailInfoBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.getCode() == 0 && !StringUtils.isEmpty(responseEntity.getResult().toString())) {
                    TFMillionaireTaskAudioDetailInfo millionaireTaskAudioDetailInfo = responseEntity.getResult();
                    TFBookItem newBookItem = new TFBookItem();
                    newBookItem.setItem_id(_millionaireTaskAudioID);
                    newBookItem.setItem_name(millionaireTaskAudioDetailInfo.getItem_info().getName());
                    CoverImg coverImg = millionaireTaskAudioDetailInfo.getItem_info().getCover_img();
                    newBookItem.setCover_img(coverImg);
                    TFBookAttachment bookAttachment = new TFBookAttachment();
                    bookAttachment.setUrl(millionaireTaskAudioDetailInfo.getItem_info().getUrl());
                    bookAttachment.setLast_progress(millionaireTaskAudioDetailInfo.getItem_info().getLast_progress());
                    bookAttachment.setProgress_rate(millionaireTaskAudioDetailInfo.getItem_info().getProgress_rate());
                    TFBookAttachmentDuration bookAttachmentDuration = millionaireTaskAudioDetailInfo.getItem_info().getDuration();
                    bookAttachment.setDuration(bookAttachmentDuration);
                    newBookItem.setAttachment(bookAttachment);
                    newBookItem.setExtAudioItem(millionaireTaskAudioDetailInfo.getItem_info());
                    newBookItem.setShare_info(millionaireTaskAudioDetailInfo.getItem_info().getShare_info());
                    bookItem = newBookItem;
                    TFBookItem newMillionaireBookItem = new TFBookItem();
                    newMillionaireBookItem.setItem_id(millionaireTaskAudioDetailInfo.getItem_info().getBook_id());
                    newMillionaireBookItem.setItem_name(millionaireTaskAudioDetailInfo.getItem_info().getBook_name());
                    newMillionaireBookItem.setCover_img(millionaireTaskAudioDetailInfo.getItem_info().getCover_img());
                    newMillionaireBookItem.setAudio_list(TFAudioManager.getInstance().getAudioList());
                    millionaireBookItem = newMillionaireBookItem;
                    controlUIAndAudio();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                    ToastUtils.showLong(errorName);
                }
            }
        });
    }

    /**
     * Looks for bookItem in the task list. The loop stops at the first match found at either end
     * of the list.
     */
    public void millionairePlaylistControlState() {
        boolean isFirst = false;
        boolean isLast = false;
        if (millionaireBookItem.getAudio_list() != null) {
            List<TFBookItem> audioItemList = millionaireBookItem.getAudio_list();
            for (int i = 0; i < audioItemList.size(); i++) {
                TFBookItem tempAudioItem = audioItemList.get(i);
                if (tempAudioItem.getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                    if (i == 0) {
                        isFirst = true;
                        break;
                    } else if (i == audioItemList.size() - 1) {
                        isLast = true;
                        break;
                    }

                }
            }
        }
        if (isFirst && isLast) {
            //按钮全都点亮
            rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
            rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
        } else if (isFirst) {
            rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
            rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
        } else if (isLast) {
            rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
            rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
        } else {
            rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
            rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
        }
    }


    /**
     * Same lookup as the task version, over the package play list. excellentItem must be non-null
     * when it runs.
     */
    public void playlistControlState() {
        boolean isFirst = false;
        boolean isLast = false;
        if (excellentItem.getPlayList() != null) {
            List<TFBookItem> bookItemList = excellentItem.getPlayList();
            for (int i = 0; i < bookItemList.size(); i++) {
                TFBookItem tempBookItem = bookItemList.get(i);
                if (tempBookItem.getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                    if (i == 0) {
                        isFirst = true;
                        break;
                    } else if (i == bookItemList.size() - 1) {
                        isLast = true;
                        break;
                    }

                }
            }
        }
        if (isFirst && isLast) {
            //按钮全都点亮
            rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
            rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
        } else if (isFirst) {
            rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
            rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
        } else if (isLast) {
            rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
            rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
        } else {
            rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
            rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
        }
    }

    /**
     * Same lookup over the free play list. freeBookItem must be non-null when it runs.
     */
    private void freeBookPlaylistControlState() {
        boolean isFirst = false;
        boolean isLast = false;
        if (freeBookItem.getPlayList() != null) {
            List<TFBookItem> bookItemList = freeBookItem.getPlayList();
            for (int i = 0; i < bookItemList.size(); i++) {
                TFBookItem tempBookItem = bookItemList.get(i);
                if (tempBookItem.getItem_id().equalsIgnoreCase(bookItem.getItem_id())) {
                    if (i == 0) {
                        isFirst = true;
                        break;
                    } else if (i == bookItemList.size() - 1) {
                        isLast = true;
                        break;
                    }

                }
            }
            if (isFirst && isLast) {
                //按钮全都点亮
                rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
            } else if (isFirst) {
                rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
            } else if (isLast) {
                rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
            } else {
                rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
            }
        }
    }

    /**
     * 训练营进度条UI初始化
     */
    public void controlMillionaireTaskProgressUI() {
        // Draws one point per rule along the task progress bar and hides the whole area when there
        // are no rules. The secondary progress shows the current percent.
        com.alibaba.fastjson.JSONObject ruleDic = NTFApplication.getInstance().getMillionTaskStudyRule();
        int currentTaskPercent = NTFApplication.getInstance().getCurrentMillionTaskPercent();
        if (ruleDic != null) {
            Object ruleInfoArrayObject = ruleDic.get("info");
            if (ruleInfoArrayObject != null && ruleInfoArrayObject instanceof JSONArray) {
                JSONArray ruleInfoArray = (JSONArray) ruleInfoArrayObject;
                pbMillionaireTaskProgress.setSecondaryProgress(currentTaskPercent);
                int screenWidth = NTFApplication.getInstance().getScreenWidth();
                // Bar width is the screen width minus 28 dp on each side. Example: 1080 px at
                // density 3 gives 1080 - 2 × 84 = 912 px.
                int progressBarFullWidth = screenWidth - DensityUtil.dip2px(this, 28) * 2;
                // Point views from an earlier call (every child after child 0) are removed first,
                // so each call builds one point view per rule.
                if (llMillionaireTaskProgressPointContainer.getChildCount() > 1) {
                    llMillionaireTaskProgressPointContainer.removeViews(1, llMillionaireTaskProgressPointContainer.getChildCount() - 1);
                }
                for (int i = 0; i < ruleInfoArray.size(); i++) {
                    Object ruleObject = ruleInfoArray.get(i);
                    if (ruleObject != null && ruleObject instanceof com.alibaba.fastjson.JSONObject) {
                        Object ruleTimeObject = ((com.alibaba.fastjson.JSONObject) ruleObject).get("time");
                        Object rulePrizeObject = ((com.alibaba.fastjson.JSONObject) ruleObject).get("prize");
                        com.alibaba.fastjson.JSONObject ruleDicTemp = (com.alibaba.fastjson.JSONObject) ruleObject;
                        String rulePosition = ruleDicTemp.getString("position");
                        LinearLayout pointLinearLayout = new LinearLayout(this);
                        pointLinearLayout.setOrientation(LinearLayout.VERTICAL);
                        // Each point is 20 dp wide and offset by position times the bar width, so
                        // position 0.5 on a 912 px bar sits at 456 px.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(this, 20), FrameLayout.LayoutParams.MATCH_PARENT);
                        double leftMarginDouble = progressBarFullWidth * Double.parseDouble(rulePosition);
                        int leftMargins = (int) leftMarginDouble;
                        params.setMargins(leftMargins, 0, 0, 0);
                        pointLinearLayout.requestLayout();
                        pointLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        pointLinearLayout.setClipChildren(false);
                        TextView topTextView = new TextView(this);
                        LinearLayout.LayoutParams topTextViewParams = new LinearLayout.LayoutParams(
                                DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 10));
                        topTextViewParams.topMargin = DensityUtil.dip2px(this, 10);
                        topTextViewParams.gravity = Gravity.CENTER;
                        topTextView.setLayoutParams(topTextViewParams);
                        topTextView.setGravity(Gravity.CENTER);
                        topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                        pointLinearLayout.addView(topTextView);

                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                                DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 15));
                        imageView.setLayoutParams(imageViewParams);
                        pointLinearLayout.addView(imageView);
                        TextView bottomTextView = new TextView(this);
                        LinearLayout.LayoutParams bottomTextViewParams = new LinearLayout.LayoutParams(
                                DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 10));
                        bottomTextViewParams.bottomMargin = DensityUtil.dip2px(this, 10);
                        bottomTextViewParams.gravity = Gravity.CENTER;
                        bottomTextView.setLayoutParams(bottomTextViewParams);
                        bottomTextView.setGravity(Gravity.CENTER);
                        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                        bottomTextView.setTextColor(ResUtil.getColor(R.color.black));
                        bottomTextView.setAlpha(0.28f);
                        pointLinearLayout.addView(bottomTextView);
                        // A point counts as reached when the percent is at least the truncated
                        // position times 100. Position 0.5 gives 50, so 50 percent marks it
                        // finished.
                        double rulePositionDouble = Double.parseDouble(rulePosition) * 100;
                        if (currentTaskPercent >= (int) rulePositionDouble) {
                            imageView.setBackgroundResource(R.mipmap.millionaire_task_finished_point);
                            topTextView.setTextColor(ResUtil.getColor(R.color.millionaire_task_price_text_over_color));
                            topTextView.setAlpha(1.0f);
                        } else {
                            imageView.setBackgroundResource(R.mipmap.millionaire_task_nofinish_point);
                            topTextView.setTextColor(ResUtil.getColor(R.color.black));
                            topTextView.setAlpha(0.28f);
                        }
                        // The bottom text shows the rule's time text and the top text its prize
                        // text, each only when that part is an object.
                        if (ruleTimeObject != null && ruleTimeObject instanceof com.alibaba.fastjson.JSONObject) {
                            com.alibaba.fastjson.JSONObject ruleTimeDic = (com.alibaba.fastjson.JSONObject) ruleTimeObject;
                            bottomTextView.setText(ruleTimeDic.getString("text"));
                        }
                        if (rulePrizeObject != null && rulePrizeObject instanceof com.alibaba.fastjson.JSONObject) {
                            com.alibaba.fastjson.JSONObject rulePrizeDic = (com.alibaba.fastjson.JSONObject) rulePrizeObject;
                            topTextView.setText(rulePrizeDic.getString("text"));
                        }
                        llMillionaireTaskProgressPointContainer.addView(pointLinearLayout, params);
                    }
                }
            } else {
                flMillionaireTaskProgressArea.setVisibility(View.GONE);
            }
        } else {
            flMillionaireTaskProgressArea.setVisibility(View.GONE);
        }
    }

    /**
     * 更新UI中的任务进度
     */
    public void updateMillionaireTaskProgressUI() {
        // Does nothing once the area is hidden. The views built by
        // controlMillionaireTaskProgressUI are recoloured in place rather than rebuilt.
        if (flMillionaireTaskProgressArea.getVisibility() == View.VISIBLE) {
            int currentTaskPercent = NTFApplication.getInstance().getCurrentMillionTaskPercent();
            com.alibaba.fastjson.JSONObject ruleDic = NTFApplication.getInstance().getMillionTaskStudyRule();
            pbMillionaireTaskProgress.setSecondaryProgress(currentTaskPercent);
            if (ruleDic != null) {
                Object ruleInfoArrayObject = ruleDic.get("info");
                if (ruleInfoArrayObject != null && ruleInfoArrayObject instanceof JSONArray) {
                    JSONArray ruleInfoArray = (JSONArray) ruleInfoArrayObject;
                    for (int i = 0; i < ruleInfoArray.size(); i++) {
                        Object ruleObject = ruleInfoArray.get(i);
                        if (ruleObject != null && ruleObject instanceof com.alibaba.fastjson.JSONObject) {
                            com.alibaba.fastjson.JSONObject ruleDicTemp = (com.alibaba.fastjson.JSONObject) ruleObject;
                            String rulePosition = ruleDicTemp.getString("position");
                            double rulePositionDouble = Double.parseDouble(rulePosition) * 100;
                            // Child 0 is kept by controlMillionaireTaskProgressUI, so rule i's
                            // point is at i + 1. A missing child ends the whole update.
                            LinearLayout pointLinearLayout = (LinearLayout) llMillionaireTaskProgressPointContainer.getChildAt(i + 1);
                            if (pointLinearLayout == null) {
                                return;
                            }
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointLinearLayout.getLayoutParams();
                            LogUtil.e(TAG, "4444:" + params.leftMargin);
                            TextView topTextView = (TextView) pointLinearLayout.getChildAt(0);
                            ImageView imageView = (ImageView) pointLinearLayout.getChildAt(1);
                            if (currentTaskPercent >= (int) rulePositionDouble) {
                                imageView.setBackgroundResource(R.mipmap.millionaire_task_finished_point);
                                topTextView.setTextColor(ResUtil.getColor(R.color.millionaire_task_price_text_over_color));
                                topTextView.setAlpha(1.0f);
                            } else {
                                imageView.setBackgroundResource(R.mipmap.millionaire_task_nofinish_point);
                                topTextView.setTextColor(ResUtil.getColor(R.color.black));
                                topTextView.setAlpha(0.28f);
                            }
                        }
                    }
                }
            }
        }
    }

    /***
     * 根据服务里的音乐信息改变界面上的信息
     */
    public void controlUIAndAudio() {
        // Fills every view from bookItem and the holders, then sends GrowingIO page variables.
        // Resume reads position and rate from the service; Init and NewInstance broadcast a start.
        // mService must be connected.
        mEmptyView.setErrorType(4);
        try {
            // A failed put on the page variables is only logged, and the rest of the UI update
            // still runs.
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_ym", bookItem.getItem_id());
            gioParams.put("itemType_ym", bookItem.getItem_type());
            gioParams.put("itemName_ym", bookItem.getItem_name());
            GrowingIO.getInstance().setPageVariable(this, gioParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (status) {
            case Resume: {
                tvBookAudioDetailBookName.setText(bookItem.getItem_name());
                if (bookItem.getDetail_data() != null && bookItem.getDetail_data().getAnalyser_info() != null && bookItem.getDetail_data().getAnalyser_info().getNick() != null) {
                    String draftAuthor = bookItem.getDetail_data().getAnalyser_info().getNick();
                }
                if (bookItem != null) {
                    if (bookItem.getCover_img() != null && !StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                        ivBookAudioDetailBookCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                        // The resize is posted 25 ms later so the cover view can be measured
                        // first. Without a height the fallback width of 300 is used.
                        mHandler.sendEmptyMessageDelayed(0, 25);
                    }

                    if (bookItem.getAttachment() != null && !StringUtils.isEmpty(bookItem.getAttachment().getUrl())) {
                        audioUrl = bookItem.getAttachment().getUrl();
                    }
                    if (bookItem.getExt_info() != null) {
                        Object ext_info = bookItem.getExt_info();
                        if (ext_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject extInfoDic = (com.alibaba.fastjson.JSONObject) ext_info;
                            Object sign_info = extInfoDic.get("sign_info");
                            if (sign_info != null && sign_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                                com.alibaba.fastjson.JSONObject signInfoDic = (com.alibaba.fastjson.JSONObject) sign_info;
                                Object show_sign_float_button = signInfoDic.get("show_sign_float_button");
                                if (show_sign_float_button != null && show_sign_float_button instanceof Boolean) {
                                    boolean b = (boolean) show_sign_float_button;
                                    if (b) {
                                        llSignInCard.setVisibility(View.VISIBLE);
                                    } else {
                                        llSignInCard.setVisibility(View.GONE);
                                    }
                                } else {
                                    llSignInCard.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {

                    }
                }

                // The play state comes from the app-wide pause flag the service maintains, not
                // from a fresh query.
                isPlay = !NTFApplication.getInstance().isAudioIsPause();
                LogUtil.e(TAG, "5555555555");
                if (NTFApplication.getInstance().isAudioIsPause()) {
                    ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_play_icon));
                } else {
                    ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_pause_icon));
                }
                // Playlist controls follow the first holder present. With no holder, back and
                // forward are dimmed to alpha 0.1.
                if (excellentItem != null) {
                    llBookAudioPlayList.setVisibility(View.VISIBLE);
                    rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                    rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
                    playlistControlState();
                } else if (millionaireBookItem != null) {
                    llBookAudioPlayList.setVisibility(View.VISIBLE);
                    rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                    rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
                    llBookAudioRateControl.setVisibility(View.VISIBLE);
                    llBookAudioDownload.setVisibility(View.VISIBLE);
                    llBookIntroInfo.setVisibility(View.VISIBLE);
                    millionairePlaylistControlState();
                } else if (freeBookItem != null) {
                    llBookAudioPlayList.setVisibility(View.VISIBLE);
                    rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                    rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
                    freeBookPlaylistControlState();
                } else {
                    llBookAudioPlayList.setVisibility(View.VISIBLE);
                    rlBookAudioDetailAudioControlBack.setAlpha(0.1f);
                    rlBookAudioDetailAudioControlForw.setAlpha(0.1f);
                }

                if (mService.mediaPlayer != null) {
                    long position = mService.mediaPlayer.getCurrentPosition();
                    String currentTimeProgress = TimeUtil.mmss(mService.currentDuration);
                    int currentProgress = 0;
                    if (mService.mediaPlayer.getDuration() != 0) {
                        // Percent played from the player's position and duration. Example: 30000
                        // of 120000 gives 25. A zero duration leaves it at 0.
                        currentProgress = (int) Math.ceil(100 * position / mService.mediaPlayer.getDuration());
                    }
                    seekbarBookAudioDetail.setProgress(currentProgress);
                    if (bookItem != null && bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null) {
                        seekbarBookAudioDetail.setmText(currentTimeProgress + "/" + TimeUtil.mmss(bookItem.getAttachment().getDuration().getValue()));
                    }
                }

            }
            break;
            default:
            // Any status other than Resume falls through to the start path, so an unexpected value
            // still starts playback.
            case NewInstance:
            case Init: {
                tvBookAudioDetailBookName.setText(bookItem.getItem_name());
                if (bookItem.getDetail_data() != null && bookItem.getDetail_data().getAnalyser_info() != null && bookItem.getDetail_data().getAnalyser_info().getNick() != null) {
                    String draftAuthor = bookItem.getDetail_data().getAnalyser_info().getNick();
                }
                if (bookItem != null) {
                    if (bookItem.getCover_img() != null && !StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {

                        ivBookAudioDetailBookCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                        // The cover is resized at once here using the current measured height,
                        // which is 0 before the view's first layout pass.
                        int heignt = ivBookAudioDetailBookCover.getMeasuredHeight();
                        CoverImg coverImg = bookItem.getCover_img();
                        int width = 300;
                        if (coverImg.getImg_info() != null) {
                            float scale = coverImg.getImg_info().getScale();
                            if (heignt > 0) {
                                width = (int) (heignt * scale);
                            }
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, heignt);
                        ivBookAudioDetailBookCover.setLayoutParams(params);
                    }

                    if (bookItem.getAttachment() != null && !StringUtils.isEmpty(bookItem.getAttachment().getUrl())) {
                        audioUrl = bookItem.getAttachment().getUrl();
                    }
                    if (bookItem.getExt_info() != null) {
                        Object ext_info = bookItem.getExt_info();
                        if (ext_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject extInfoDic = (com.alibaba.fastjson.JSONObject) ext_info;
                            Object sign_info = extInfoDic.get("sign_info");
                            if (sign_info != null && sign_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                                com.alibaba.fastjson.JSONObject signInfoDic = (com.alibaba.fastjson.JSONObject) sign_info;
                                Object show_sign_float_button = signInfoDic.get("show_sign_float_button");
                                if (show_sign_float_button != null && show_sign_float_button instanceof Boolean) {
                                    boolean b = (boolean) show_sign_float_button;
                                    if (b) {
                                        llSignInCard.setVisibility(View.VISIBLE);
                                    } else {
                                        llSignInCard.setVisibility(View.GONE);
                                    }
                                } else {
                                    llSignInCard.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {

                    }
                }
                // This 1.25X label is later replaced by the mapping from mService.currentRate
                // whenever that rate is one of the four known values.
                tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_125X_text));
                isPlay = true;
                ivBookAudioDetailAudioControlPlay.setImageDrawable(ResUtil.getDrawable(R.mipmap.book_audio_detail_pause_icon));

                if (excellentItem != null) {
                    llBookAudioPlayList.setVisibility(View.VISIBLE);
                    rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                    rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
                    playlistControlState();
                } else if (millionaireBookItem != null) {
                    llBookAudioPlayList.setVisibility(View.VISIBLE);
                    rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                    rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
                    llBookAudioRateControl.setVisibility(View.VISIBLE);
                    llBookAudioDownload.setVisibility(View.VISIBLE);
                    llBookIntroInfo.setVisibility(View.VISIBLE);
                    millionairePlaylistControlState();
                } else if (freeBookItem != null) {
                    llBookAudioPlayList.setVisibility(View.VISIBLE);
                    rlBookAudioDetailAudioControlBack.setAlpha(1.0f);
                    rlBookAudioDetailAudioControlForw.setAlpha(1.0f);
                    freeBookPlaylistControlState();
                } else {
                    llBookAudioPlayList.setVisibility(View.VISIBLE);
                    rlBookAudioDetailAudioControlBack.setAlpha(0.1f);
                    rlBookAudioDetailAudioControlForw.setAlpha(0.1f);
                }
                if (bookItem != null) {
                    Intent in = new Intent("com.quatarel.newthefair.audio.start.BROADCAST");
                    in.putExtra("audioUrl", audioUrl);
                    in.putExtra("duration", totalDuration);
                    in.putExtra("book_item", bookItem);
                    // The service rate is set from the stored app rate before the start broadcast,
                    // so playback begins at the user's chosen speed.
                    mService.currentRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
                    if (excellentItem != null) {
                        in.putExtra("excellent_item", excellentItem);
                    }
                    if (millionaireBookItem != null) {
                        in.putExtra("millionaire_task_book_item", millionaireBookItem);
                    }
                    sendBroadcast(in);
                }

            }
            break;


        }
        if (bookItem != null && bookItem.getCover_img() != null && !StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {
            String imgUrl = bookItem.getCover_img().getUrl();
            ImgInfo imgInfo = bookItem.getCover_img().getImg_info();

            // Loads a small copy of the cover for the background blur. Width is 100 and height is
            // 100 divided by scale, so scale 0.75 gives 133. Without a positive scale the height
            // is 134.
            int height = 134;
            if (imgInfo != null) {
                if (imgInfo.getScale() > 0) {
                    float scale = imgInfo.getScale();
                    height = (int) (100 / scale);
                }
            }
            // Glide.with on a finishing activity can fail, so the load is skipped and only logged.
            if (!isFinishing()) {
                Glide.with(this)
                        .load(imgUrl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(100, height) {
                            @Override
                            public void onResourceReady(final Bitmap bm, GlideAnimation<? super Bitmap> glideAnimation) {
                                FastBlur.doBlur(bm, 20, true);
                                sdvAudioDetailBlurImage.setBackground(new BitmapDrawable(getResources(), bm));
                            }
                        });
            } else {
                LogUtil.e(TAG, "Picture loading failed,activity is Destroyed");
            }
        }
        if (bookItem != null && bookItem.getShare_info() != null) {
            rlShare.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
            // The share tip appears once app-wide: the flag is cleared at once, and message 1
            // hides the tip after two seconds.
            if (NTFApplication.getInstance().isShowShareToFriendsTip()) {
                ivShareToFriendsTip.setVisibility(View.VISIBLE);
                NTFApplication.getInstance().setShowShareToFriendsTip(false);
                mHandler.sendEmptyMessageDelayed(1, 2000);
            } else {
                ivShareToFriendsTip.setVisibility(View.INVISIBLE);
            }
        } else {
            rlShare.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            ivShareToFriendsTip.setVisibility(View.INVISIBLE);
        }

        if (excellentItem != null) {
            llBookAudioExcellentComment.setVisibility(View.VISIBLE);
            // The count badge appears only for a positive count. A count string that is not an
            // integer throws from parseInt.
            if (bookItem.getCount_summary() != null && bookItem.getCount_summary().getComment() != null && !StringUtils.isEmpty(bookItem.getCount_summary().getComment().getCount()) && Integer.parseInt(bookItem.getCount_summary().getComment().getCount()) > 0) {
                tvBookAudioExcellentCommentText.setVisibility(View.VISIBLE);
                tvBookAudioExcellentCommentText.setText(bookItem.getCount_summary().getComment().getCount());
            } else {
                tvBookAudioExcellentCommentText.setVisibility(View.GONE);
            }
        } else {
            llBookAudioExcellentComment.setVisibility(View.GONE);
            tvBookAudioExcellentCommentText.setVisibility(View.GONE);
        }
        LogUtil.e(TAG, "mService.currentRate: " + mService.currentRate);
        if (mService.currentRate == 1.0f) {
            currentRate = AudioRate.Rate1;
            tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_100X_text));
        } else if (mService.currentRate == 1.25f) {
            currentRate = AudioRate.Rate125;
            tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_125X_text));
        } else if (mService.currentRate == 1.5f) {
            currentRate = AudioRate.Rate15;
            tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_150X_text));
        } else if (mService.currentRate == 1.75f) {
            currentRate = AudioRate.Rate175;
            tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_175X_text));
        }


        // Download views follow the stored task for this item, and with no task the plain download
        // icon is shown. A found task also gets this screen's listener attached.
        String taskId = String.valueOf(bookItem.getItem_id().hashCode());
        DownloadTask itemTask = mDownloadManager.getTask(taskId);
        if (itemTask == null) {
            tvBookAudioDownloadProgressText.setVisibility(View.GONE);
            ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
            ivBookAudioDownloadFinish.setVisibility(View.GONE);
        } else {
            tvBookAudioDownloadProgressText.setVisibility(View.VISIBLE);
            TaskEntity taskEntity = itemTask.getTaskEntity();
            int status = taskEntity.getTaskStatus();
            responseUIListener(itemTask);
            // The percent is computed up front but is shown only for statuses 0 to 3.
            String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
            switch (status) {
                case 8:
                    ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                    ivBookAudioDownloadFinish.setVisibility(View.VISIBLE);
                    tvBookAudioDownloadProgressText.setVisibility(View.GONE);
                    break;
                case 0:
                    tvBookAudioDownloadProgressText.setText(progress + "%");
                    ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                    ivBookAudioDownloadFinish.setVisibility(View.GONE);
                    break;
                case 1:
                    tvBookAudioDownloadProgressText.setText(progress + "%");
                    ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                    ivBookAudioDownloadFinish.setVisibility(View.GONE);
                    break;
                case 2:
                    tvBookAudioDownloadProgressText.setText(progress + "%");
                    ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                    ivBookAudioDownloadFinish.setVisibility(View.GONE);
                    break;
                case 3:
                    tvBookAudioDownloadProgressText.setText(progress + "%");
                    ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                    ivBookAudioDownloadFinish.setVisibility(View.GONE);
                    break;
                case 5:
                    tvBookAudioDownloadProgressText.setText("");
                    tvBookAudioDownloadProgressText.setVisibility(View.GONE);
                    ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                    ivBookAudioDownloadFinish.setVisibility(View.GONE);
                    break;
                case 6:
                case 7:
                    tvBookAudioDownloadProgressText.setText("");
                    tvBookAudioDownloadProgressText.setVisibility(View.GONE);
                    ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                    ivBookAudioDownloadFinish.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The service is started before binding, because the flags passed to bindService do not
     * include BIND_AUTO_CREATE. On Android 8 and later a background start must be a foreground
     * start.
     */
    public void startService() {
        if (!NTFApplication.getInstance().isServiceRunning(this, MediaPlayerService.class.getSimpleName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent bindIntent = new Intent(this, MediaPlayerService.class);
                startForegroundService(bindIntent);
            } else {
                Intent bindIntent = new Intent(this, MediaPlayerService.class);
                startService(bindIntent);
            }
        }
        // Binding with flags 0 connects once the service has been started, and it does not keep
        // the service alive.
        bindService(new Intent(this, MediaPlayerService.class), sconnection, 0);
    }

    /**
     * mReceiver is registered before binding, so broadcasts the service sends on connect reach
     * this screen. The screen-off receiver is dropped again once the page is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
        startService();
        updateTimeOffTxt();
        if (isRegisterAudioCompleteReceiver) {
            unregisterAudioCompleteReceiver();
        }
    }

    @Override
    public void onPause() {
        // mReceiver is removed first so no broadcast updates views while the screen is paused.
        unregisterReceiver();
        // This unbinds on every pause. startService binds again on every resume.
        unbindService(sconnection);
        super.onPause();
    }

    /**
     * Only item_id and package_id are refreshed. Other launch fields keep their old values, and
     * isRestart is reset so the next rebind can fetch the new item.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isRestart = false;
        setIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            Bundle mBundle = intent.getExtras();
            itemID = mBundle.getString("item_id", "");
            excellentItemID = mBundle.getString("package_id", null);
        }
    }

    /**
     * Listens for the service's playback, progress, task and count-down actions plus screen off.
     * The priority only affects delivery order of ordered broadcasts.
     */
    public void registerReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.start.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.progress.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.millionaire.task.progress.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.pause.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.resume.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.rate.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST");
        filter.addAction("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
        filter.addAction("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
        filter.addAction("com.quatarel.newthefair.millionaire.task.finish.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.detail.count.down.BROADCAST");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.setPriority(Integer.MAX_VALUE);
        registerAppReceiver(mReceiver, filter);
    }

    /**
     * Android 13 and later take an export flag. NOT_EXPORTED keeps broadcasts from other apps out,
     * while system broadcasts such as screen off still arrive.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Must pair with registerReceiver in onResume. Unregistering a receiver that is not registered
     * throws.
     */
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * 进度改变刷新UI
     */
    public void updateTime(String currentTimeProgress, int currentProgress) {
        // Any progress below 100 counts as playing, so the pause icon is shown. At 100 the
        // previous state is kept and updateAudio resets the bar.
        if (currentProgress < 100) {
            isPlay = true;
        }
        updateAudio(currentTimeProgress);
        seekbarBookAudioDetail.setProgress(currentProgress);
        if (bookItem != null && bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null) {
            seekbarBookAudioDetail.setmText(currentTimeProgress + "/" + TimeUtil.mmss(bookItem.getAttachment().getDuration().getValue()));
        }
    }

    /**
     * Shows the target time on the thumb while dragging and sends the seek only when the drag
     * ends.
     */
    private class SeekBarChanged implements SeekBar.OnSeekBarChangeListener {

        /**
         * -1 means no drag in progress. onStartTrackingTouch seeds it from the current progress.
         */
        private int seekPosition = -1;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                seekPosition = progress;
                if (bookItem != null && bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null) {
                    long audioDuration = bookItem.getAttachment().getDuration().getValue();
                    // Progress is a percent, so times 10 gives the target in thousandths of the
                    // duration's unit. Example: 50 × 600 × 10 = 300000, and 300000 / 1000 = 300,
                    // half of 600.
                    long seekDuration = seekPosition * audioDuration * 10;
                    LogUtil.d("onProgressChanged seekPosition:", String.valueOf(seekPosition));
                    LogUtil.d("onProgressChanged seekDuration:", String.valueOf(seekDuration));
                    seekbarBookAudioDetail.setmText(TimeUtil.mmss(seekDuration / 1000) + "/" + TimeUtil.mmss(bookItem.getAttachment().getDuration().getValue()));

                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .width(DensityUtil.dip2px(AudioDetailActivity.this, 75))
                            .height(DensityUtil.dip2px(AudioDetailActivity.this, 20))
                            .endConfig()
                            .buildRoundRect(TimeUtil.mmss(seekDuration / 1000) + "/" + TimeUtil.mmss(bookItem.getAttachment().getDuration().getValue()), ResourceUtil.getColor(AudioDetailActivity.this, R.color.black), DensityUtil.dip2px(AudioDetailActivity.this, 10));
                    seekBar.setThumb(drawable);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            // The seek.start broadcast tells the service a drag began before any seek is sent.
            seekPosition = seekBar.getProgress();
            LogUtil.d("onStartTrackingTouch", String.valueOf(seekPosition));
            Intent intent = new Intent("com.quatarel.newthefair.audio.seek.start.BROADCAST");
            sendBroadcast(intent);
            seekbarBookAudioDetail.setShowPop(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The target is sent under "duration" in the same thousandths. Without a known
            // duration nothing is sent and the pop stays shown.
            Intent intent = new Intent("com.quatarel.newthefair.audio.seek.BROADCAST");
            if (bookItem != null && bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null) {
                long audioDuration = bookItem.getAttachment().getDuration().getValue();
                long seekDuration = seekPosition * audioDuration * 10;
                LogUtil.d("onStopTrackingTouch", String.valueOf(seekDuration));
                intent.putExtra("duration", seekDuration);
                sendBroadcast(intent);
                seekPosition = -1;
                seekbarBookAudioDetail.setShowPop(false);
            }
        }
    }


    /**
     * Binds a task's progress to the download views, replacing any earlier listener on it. Pause,
     * cancel and error callbacks leave the views as they are.
     */
    private void responseUIListener(@NonNull final DownloadTask itemTask) {
        final TaskEntity taskEntity = itemTask.getTaskEntity();
        itemTask.setListener(new DownloadTaskListener() {

            @Override
            public void onQueue(DownloadTask downloadTask) {
                ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                ivBookAudioDownloadFinish.setVisibility(View.GONE);
                tvBookAudioDownloadProgressText.setVisibility(View.VISIBLE);
                tvBookAudioDownloadProgressText.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()) + "%");
            }

            @Override
            public void onConnecting(DownloadTask downloadTask) {
                ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                ivBookAudioDownloadFinish.setVisibility(View.GONE);
                tvBookAudioDownloadProgressText.setVisibility(View.VISIBLE);
                tvBookAudioDownloadProgressText.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()) + "%");
            }

            @Override
            public void onStart(DownloadTask downloadTask) {
                ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                ivBookAudioDownloadFinish.setVisibility(View.GONE);
                tvBookAudioDownloadProgressText.setVisibility(View.VISIBLE);
                tvBookAudioDownloadProgressText.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()) + "%");
            }

            @Override
            public void onPause(DownloadTask downloadTask) {

            }

            @Override
            public void onCancel(DownloadTask downloadTask) {

            }

            @Override
            public void onFinish(DownloadTask downloadTask) {
                tvBookAudioDownloadProgressText.setVisibility(View.GONE);
                ivBookAudioDownload.setImageResource(R.mipmap.audio_detail_download_icon);
                ivBookAudioDownloadFinish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(DownloadTask downloadTask, int codeError) {

            }
        });
    }

    /**
     * Whole percent as text. Example: 512 of 2048 gives "25", and 1 of 3 gives "33". A zero or
     * negative total returns "0".
     */
    private String getPercent(long completed, long total) {
        String s = "0";
        if (total > 0) {
            double fen = (double) completed / (double) total * 100;
            DecimalFormat df1 = new DecimalFormat("0");
            s = df1.format(fen);
        }
        return s;
    }

    /**
     * Starts the tapped package item directly through a start broadcast. It does nothing without a
     * package play list.
     */
    @Override
    public void onPlayListDialogItemClick(int position) {
        if (excellentItem != null
                && excellentItem.getPlayList() != null) {
            List<TFBookItem> bookItemList = excellentItem.getPlayList();
            TFBookItem newBookItem = bookItemList.get(position);
            if (newBookItem != null) {
                Intent in = new Intent("com.quatarel.newthefair.audio.start.BROADCAST");
                in.putExtra("audioUrl", newBookItem.getAttachment().getUrl());
                in.putExtra("book_item", newBookItem);
                if (excellentItem != null) {
                    in.putExtra("excellent_item", excellentItem);
                }
                if (millionaireBookItem != null) {
                    in.putExtra("millionaire_task_book_item", millionaireBookItem);
                }
                mService.currentRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
                sendBroadcast(in);
            }
        }
    }

    /**
     * Requests the task audio and, on success, builds a task holder whose id is the given parent
     * id and whose list is TFAudioManager's list. It then fills the UI.
     */
    private void getMillionaireAudioDetailInfo(String millionaireTaskAudioID, final String packageItemID) {
        RequestApi.getMillionaireAudioDetailInfo(millionaireTaskAudioID, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                if (responseEntity.OK()) {
                    TFBookItemAudioInfo result = responseEntity.getResult();
                    if (result != null && result.getItem_info() != null) {
                        bookItem = result.getItem_info();
                        TFBookItem newMillionaireBookItem = new TFBookItem();
                        newMillionaireBookItem.setItem_id(packageItemID);
                        newMillionaireBookItem.setAudio_list(TFAudioManager.getInstance().getAudioList());
                        millionaireBookItem = newMillionaireBookItem;
                        controlUIAndAudio();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (StringUtils.isEmpty(responseJson)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                    ToastUtils.showLong(errorName);
                }
            }
        });
    }

    /**
     * Each timed-stop choice stores its ordinal app-wide, which updateTimeOffTxt reads on resume
     * and on completion.
     */
    @Override
    public void onTimedOffCallBackNormal() {
        timerOff = AudioTimerOff.Normal;
        NTFApplication.getInstance().setAudioTimerOff(timerOff.ordinal());
        tvAudioTimer.setText(ResUtil.getString(R.string.audio_detail_timer_off_normal_txt));
    }

    @Override
    public void onTimedOffCallBackListenThisAudio() {
        timerOff = AudioTimerOff.ListenThisAudio;
        NTFApplication.getInstance().setAudioTimerOff(timerOff.ordinal());
        tvAudioTimer.setText(ResUtil.getString(R.string.audio_detail_timer_off_listen_this_audio_txt));
    }

    /**
     * The timed choices start TimerUtils without setting the label here. The count-down broadcast
     * in mReceiver writes the remaining time.
     */
    @Override
    public void onTimedOffCallBackFifteenMinute() {
        timerOff = AudioTimerOff.FifteenMinute;
        NTFApplication.getInstance().setAudioTimerOff(timerOff.ordinal());
        new TimerUtils(AudioDetailActivity.this).startUpTimer();
    }

    @Override
    public void onTimedOffCallBackThirtyMinute() {
        timerOff = AudioTimerOff.ThirtyMinute;
        NTFApplication.getInstance().setAudioTimerOff(timerOff.ordinal());
        new TimerUtils(AudioDetailActivity.this).startUpTimer();
    }

    @Override
    public void onTimedOffCallBackSixtyMinute() {
        timerOff = AudioTimerOff.SixtyMinute;
        NTFApplication.getInstance().setAudioTimerOff(timerOff.ordinal());
        new TimerUtils(AudioDetailActivity.this).startUpTimer();
    }

    /**
     * Sends the new rate to the service, stores it app-wide for later starts, and updates the enum
     * and the label. The float literals here are the values the rate mappings elsewhere compare
     * against.
     */
    @Override
    public void onRateControlCallBackItemClick(AudioRate audioRate) {
        switch (audioRate) {
            case Rate1: {
                Intent intent = new Intent("com.quatarel.newthefair.audio.rate.BROADCAST");
                intent.putExtra("rate", 1.0f);
                sendBroadcast(intent);
                NTFBaseApplication.getInstance().setAudioCurrentRate(1.0f);
                currentRate = AudioRate.Rate1;
                tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_100X_text));
            }
            break;
            case Rate125: {
                Intent intent = new Intent("com.quatarel.newthefair.audio.rate.BROADCAST");
                intent.putExtra("rate", 1.25f);
                sendBroadcast(intent);
                NTFBaseApplication.getInstance().setAudioCurrentRate(1.25f);
                currentRate = AudioRate.Rate125;
                tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_125X_text));
            }
            break;
            case Rate15: {
                Intent intent = new Intent("com.quatarel.newthefair.audio.rate.BROADCAST");
                intent.putExtra("rate", 1.5f);
                sendBroadcast(intent);
                NTFBaseApplication.getInstance().setAudioCurrentRate(1.5f);
                currentRate = AudioRate.Rate15;
                tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_150X_text));
            }
            break;
            case Rate175: {
                Intent intent = new Intent("com.quatarel.newthefair.audio.rate.BROADCAST");
                intent.putExtra("rate", 1.75f);
                sendBroadcast(intent);
                NTFBaseApplication.getInstance().setAudioCurrentRate(1.75f);
                currentRate = AudioRate.Rate175;
                tvBookAudioPlayRateText.setText(ResUtil.getString(R.string.audio_detail_rate_175X_text));
            }
            break;
        }
    }

    /**
     * Only the two untimed choices set a text here. The timed ones keep whatever the count-down
     * broadcast last wrote.
     */
    private void updateTimeOffTxt() {
        int timerOffOrdinal = NTFApplication.getInstance().getAudioTimerOff();
        if (timerOffOrdinal == AudioTimerOff.Normal.ordinal()) {
            tvAudioTimer.setText(ResUtil.getString(R.string.audio_detail_timer_off_normal_txt));
        } else if (timerOffOrdinal == AudioTimerOff.ListenThisAudio.ordinal()) {
            tvAudioTimer.setText(ResUtil.getString(R.string.audio_detail_timer_off_listen_this_audio_txt));
        } else if (timerOffOrdinal == AudioTimerOff.FifteenMinute.ordinal()) {

        } else if (timerOffOrdinal == AudioTimerOff.ThirtyMinute.ordinal()) {

        } else if (timerOffOrdinal == AudioTimerOff.SixtyMinute.ordinal()) {

        }
    }

    /**
     * Ordinals are stored app-wide, so reordering or inserting constants changes what stored
     * values mean.
     */
    public enum AudioTimerOff {
        Normal, ListenThisAudio, FifteenMinute, ThirtyMinute, SixtyMinute
    }

    /**
     * Stands for 1.0, 1.25, 1.5 and 1.75 speed, in the order onRateControlCallBackItemClick maps
     * them.
     */
    public enum AudioRate {
        Rate1, Rate125, Rate15, Rate175;
    }

    /**
     * Only reached from the screen-off branch. The flag set here lets onResume and onDestroy
     * unregister it exactly once.
     */
    private void registerAudioCompleteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        registerAppReceiver(mAudioCompleteReceiver, filter);
        isRegisterAudioCompleteReceiver = true;
    }

    /**
     * Closes the page when playback completes while the screen is off.
     */
    private BroadcastReceiver mAudioCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.isEmpty(intent.getAction())) {
                return;
            }
            if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                /**
                 * 完成关闭页面
                 */
                finish();
            }
        }
    };

    private void unregisterAudioCompleteReceiver() {
        unregisterReceiver(mAudioCompleteReceiver);
        isRegisterAudioCompleteReceiver = false;
    }

    /**
     * Removes the screen-off receiver if it was never removed on resume, so it does not outlive
     * the activity.
     */
    @Override
    public void onDestroy() {
        if (isRegisterAudioCompleteReceiver) {
            unregisterAudioCompleteReceiver();
        }
        super.onDestroy();
    }

    /**
     * Loads an earlier page when firstItemID is given, otherwise a later page from lastItemID. The
     * page is merged into TFAudioManager's list and the new neighbour item is played.
     */
    private void getAudioBookList(String bookId, final String firstItemID, final String lastItemID) {
        RequestApi.getNewAudioBookList(bookId, firstItemID, lastItemID, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    MineAvailableBook resultBean = responseEntity.getResult();
                    if (resultBean != null) {
                        if (!StringUtils.isEmpty(firstItemID)) {
                            if (resultBean.getItem_list() != null && resultBean.getItem_list().size() > 0) {
                                // The earlier page is prepended and its last item played. Example:
                                // [a, b, c] with page [x, y] becomes [x, y, a, b, c], and y plays
                                // right before a.
                                ArrayList<TFBookItem> tempList = new ArrayList<>(TFAudioManager.getInstance().getAudioList());
                                tempList.addAll(0, resultBean.getItem_list());
                                millionaireBookItem.setAudio_list(tempList);
                                TFAudioManager.getInstance().setFirstItemID(resultBean.getFirst_item_id());
                                TFAudioManager.getInstance().setAudioList(tempList);
                                List<TFBookItem> itemList = resultBean.getItem_list();
                                TFBookItem newAudioItem = itemList.get(itemList.size() - 1);
                                Intent intent = new Intent("com.quatarel.newthefair.audio.millionaire.task.item.change.BROADCAST");
                                intent.putExtra("item_id", newAudioItem.getItem_id());
                                intent.putExtra("parent_item_id", millionaireTaskParentItemID);
                                TFAudioManager.getInstance().setBookID(millionaireBookItem.getItem_id());
                                TFAudioManager.getInstance().setLastPlayItemID(newAudioItem.getItem_id());
                                sendBroadcast(intent);
                            }
                        } else {
                            if (!StringUtils.isEmpty(lastItemID)) {
                                if (resultBean.getItem_list() != null && resultBean.getItem_list().size() > 0) {
                                    ArrayList<TFBookItem> tempList = new ArrayList<>(TFAudioManager.getInstance().getAudioList());
                                    // The later page is appended and its first item played, and
                                    // the new last-item id lets forward load again.
                                    tempList.addAll(resultBean.getItem_list());
                                    millionaireBookItem.setAudio_list(tempList);
                                    TFAudioManager.getInstance().setLastItemID(resultBean.getLast_item_id());
                                    TFAudioManager.getInstance().setAudioList(tempList);
                                    TFBookItem newAudioItem = resultBean.getItem_list().get(0);
                                    Intent intent = new Intent("com.quatarel.newthefair.audio.millionaire.task.item.change.BROADCAST");
                                    intent.putExtra("item_id", newAudioItem.getItem_id());
                                    intent.putExtra("parent_item_id", millionaireTaskParentItemID);
                                    TFAudioManager.getInstance().setBookID(millionaireBookItem.getItem_id());
                                    TFAudioManager.getInstance().setLastPlayItemID(newAudioItem.getItem_id());
                                    sendBroadcast(intent);
                                }
                            }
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

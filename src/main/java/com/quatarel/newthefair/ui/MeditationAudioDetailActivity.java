/*
 * Runs a meditation screen that loops a white-noise track from a local SoundPool, optionally plays
 * spoken content through MediaPlayerService, and shows a pager of video backgrounds. onCreate
 * reads item_id, item_type and content_id, then builds one VideoViewFragment, one page dot and one
 * sound sample per entry of a local white-noise JSON list. onResume registers mReceiver and binds
 * the service; the connection callback fetches content info when needed. The shared flag isPlay is
 * updated by clicks, by the service's broadcasts and by page changes, and TimeCount closes the
 * screen when its countdown ends. The saved player rate is restored on back, rlBack, audio
 * completion and timer finish.
 */
package com.quatarel.newthefair.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.VideoViewPagerAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AvailableContentAttachment;
import com.quatarel.newthefair.api.bean.AvailableContentBean;
import com.quatarel.newthefair.api.bean.AvailableContentInfo;
import com.quatarel.newthefair.api.bean.part.TFBookAttachment;
import com.quatarel.newthefair.api.bean.part.TFBookAttachmentDuration;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.ui.fragment.VideoViewFragment;
import com.quatarel.newthefair.utils.CountDownTimer;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.FileUtils;
import com.quatarel.newthefair.utils.TimeUtil;
import com.quatarel.newthefair.utils.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冥想音频详情
 */

public class MeditationAudioDetailActivity extends NTFBaseActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Serves both as the log tag and as the page name given to GrowingIO.
     */
    private static final String TAG = MeditationAudioDetailActivity.class.getSimpleName();

    /**
     * Item types from the launching bundle pick the layout. Study shows the manuscript button and
     * progress bar. Practice and preview show a countdown as long as the audio. Any other value,
     * including null, gets the white-noise timer layout.
     */
    private static final String ITEM_TYPE_PRACTICE = "practice";
    private static final String ITEM_TYPE_PREVIEW = "preview";
    private static final String ITEM_TYPE_STUDY = "study";

    @Bind(R.id.vpVideoPager)
    ViewPager vpVideoPager;

    @Bind(R.id.llDotContainer)
    LinearLayout llDotContainer;

    @Bind(R.id.tvAudioTitle)
    TextView tvAudioTitle;

    @Bind(R.id.tvAudioDescription)
    TextView tvAudioDescription;

    @Bind(R.id.ivAudioPlay)
    ImageView ivAudioPlay;

    @Bind(R.id.rlTimerDialogHide)
    RelativeLayout rlTimerDialogHide;

    @Bind(R.id.llSeekBarView)
    LinearLayout llSeekBarView;

    @Bind(R.id.sbMeditationSeekBar)
    SeekBar sbMeditationSeekBar;

    @Bind(R.id.tvStartTime)
    TextView tvStartTime;

    @Bind(R.id.tvEndTime)
    TextView tvEndTime;

    @Bind(R.id.tvTimerText)
    TextView tvTimerText;

    @Bind(R.id.rlTimer)
    RelativeLayout rlTimer;

    @Bind(R.id.rlVolume)
    RelativeLayout rlVolume;

    @Bind(R.id.rlManuscript)
    RelativeLayout rlManuscript;

    @Bind(R.id.tvTimerDialogCancel)
    TextView tvTimerDialogCancel;

    @Bind(R.id.tvTimerDialogSixtyMin)
    TextView tvTimerDialogSixtyMin;

    @Bind(R.id.tvTimerDialogThirtyMin)
    TextView tvTimerDialogThirtyMin;

    @Bind(R.id.tvTimerDialogFifteenMin)
    TextView tvTimerDialogFifteenMin;

    @Bind(R.id.tvTimerDialogClose)
    TextView tvTimerDialogClose;

    @Bind(R.id.llTimerDialogView)
    LinearLayout llTimerDialogView;

    @Bind(R.id.llTimerDialog)
    LinearLayout llTimerDialog;

    @Bind(R.id.rlVolumeDialog)
    RelativeLayout rlVolumeDialog;

    @Bind(R.id.sbMeditationVolumeSeekBar)
    SeekBar sbMeditationVolumeSeekBar;

    @Bind(R.id.rlShare)
    RelativeLayout rlShare;

    @Bind(R.id.rlMeditationContainer)
    RelativeLayout rlMeditationContainer;


    /**
     * initDatas fills fragmentList, dotViewList and mapSRC in one loop, so index i in each refers
     * to the same white-noise entry and pager page.
     */
    private List<Fragment> fragmentList;
    private VideoViewPagerAdapter pagerAdapter;
    private List<TextView> dotViewList;

    private String itemType;
    private String itemID;
    /**
     * Assigned only in controlUIAndAudio, when the attachment URL is non-empty; until then the
     * start broadcasts carry null.
     */
    private String audioUrl;
    private String contentId;

    private TFBookItem bookItem;

    /**
     * Set by sconnection once bound and cleared on disconnect; onClick checks mService for null to
     * choose between a start and a resume broadcast.
     */
    private MediaPlayerService.MyBinder myBinder;
    private MediaPlayerService mService = null;
    private boolean isBindService = false;
    /**
     * Keeps onResume from registering mReceiver a second time when the activity resumes again.
     */
    private boolean isReceiverRegistered = false;


    /**
     * Only one countdown is held; the timer dialog options cancel the current one before replacing
     * it.
     */
    private TimeCount timeCount;//计时器

    //声音变化
    private AudioManager am;

    //白噪音
    private SoundPool sp;
    /**
     * Maps a pager position to the sample id from SoundPool.load; a position whose mp3 file was
     * missing has no entry, and playWhiteNoise then plays nothing for it.
     */
    private Map<Integer,Integer> mapSRC;
    /**
     * Stream returned by the latest play call, which is the one pauseWhiteNoise pauses; each new
     * play replaces it.
     */
    private int streamId;

    //音量最大值
    private int maxVolume;

    //音量当前值
    private int currentVolume;

    //最后一个播放位置
    private int lastPlayIndex = -1;

    private Toast mToast;

    /**
     * Order matters here: views are bound before anything touches them, initSoundPool must precede
     * initDatas because getSoundRes uses sp and mapSRC, and initViews needs fragmentList from
     * initDatas and maxVolume from initVolumeInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_audio_detail);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemID = bundle.getString("item_id");
            itemType = bundle.getString("item_type");
            contentId = bundle.getString("content_id");
        }
        // The app-wide rate is saved before it is forced to 1.0, so every exit path can put it
        // back with setAudioPlayerRate(audioRate).
        audioRate = NTFBaseApplication.getInstance().getAudioCurrentRate();
        setAudioPlayerRate(1.0f);
        startAnimate();
        initVolumeInfo();
        initSoundPool();
        initDatas();
        initViews();
    }

    private void startAnimate() {
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        ivAudioPlay.startAnimation(mAnimation);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered once on the first resume and unregistered in onDestroy.
        if (!isReceiverRegistered) {
            registerReceiver();
            isReceiverRegistered = true;
        }
        // Starts MediaPlayerService when it is not already reported as running, and binds to it
        // in either case so that sconnection fires and sets mService.
        startService();
    }

    /**
     * Listens for the service's playback broadcasts plus the system volume change; on API 33 and
     * above the receiver is registered as not exported, so other apps cannot deliver to it.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.progress.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.pause.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.resume.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.start.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.after.seek.to.BROADCAST");
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.setPriority(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Called only from onDestroy, pairing with the one-time registration in onResume.
     */
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    public void startService() {
        Intent bindIntent = new Intent(this, MediaPlayerService.class);
        if (!NTFApplication
                .getInstance().
                isServiceRunning(this, MediaPlayerService.class.getSimpleName())) {
            startService(bindIntent);
        }
        // Flags of 0 means the bind does not create the service. The startService call just
        // above is what brings it up when it is not already running.
        bindService(bindIntent, sconnection, 0);
    }

    private void initViews() {
        // Resets the app-wide timer-off state to Normal each time this screen opens.
        NTFApplication.getInstance().setAudioTimerOff(AudioDetailActivity.AudioTimerOff.Normal.ordinal());
        // A single Toast is reused, so repeated volume errors replace its text instead of queueing
        // new toasts.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        //属性初始化
        pagerAdapter = new VideoViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragmentList(fragmentList);
        // Keeps up to three pages on each side alive, so swiping back does not recreate a
        // VideoViewFragment.
        vpVideoPager.setOffscreenPageLimit(3);
        vpVideoPager.setAdapter(pagerAdapter);
        vpVideoPager.addOnPageChangeListener(this);
        //初始播放第一个音视频内容
        vpVideoPager.setCurrentItem(0);
        lastPlayIndex = 0;
        // The first videoPlay is posted with a 300 ms delay instead of being called here; mHandler
        // then plays the fragment at lastPlayIndex, which is 0.
        mHandler.sendEmptyMessageDelayed(0, 300);

        int wdith = NTFApplication.getInstance().getScreenWidth();

        LinearLayout.LayoutParams paramsTimer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsVolume = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Study mode needs both a content id and type study; practice and preview also need a
        // content id; everything else, such as no content id, falls to the white-noise layout.
        if (!StringUtils.isEmpty(contentId) && !StringUtils.isEmpty(itemType) && itemType.equals(ITEM_TYPE_STUDY)) {
            rlTimer.setVisibility(View.GONE);
            rlManuscript.setVisibility(View.VISIBLE);
            rlVolume.setVisibility(View.VISIBLE);
            tvTimerText.setVisibility(View.INVISIBLE);
            llSeekBarView.setVisibility(View.VISIBLE);
            // Two 37 dp buttons share the width with three equal gaps. With a 1080 px screen and
            // dip2px giving 111 px, w = (1080 - 222) / 3 = 286 px. That is the left margin of the
            // first button and both side margins of the second.
            int w = (wdith - DensityUtil.dip2px(this, 37) * 2) / 3;
            paramsTimer.setMargins(w, 0, 0, 0);
            rlManuscript.setLayoutParams(paramsTimer);
            paramsVolume.setMargins(w, 0, w, 0);
            rlVolume.setLayoutParams(paramsVolume);
        } else if (!StringUtils.isEmpty(contentId) && !StringUtils.isEmpty(itemType) &&
                (itemType.equals(ITEM_TYPE_PRACTICE) || itemType.equals(ITEM_TYPE_PREVIEW))) {
            rlTimer.setVisibility(View.GONE);
            rlVolume.setVisibility(View.VISIBLE);
            rlManuscript.setVisibility(View.GONE);
            tvTimerText.setVisibility(View.VISIBLE);
            llSeekBarView.setVisibility(View.GONE);
            // A single centered button: with the same numbers, w = (1080 - 111) / 2 = 484 px, used
            // as its left margin.
            int w = (wdith - DensityUtil.dip2px(this, 37)) / 2;
            paramsVolume.setMargins(w, 0, 0, 0);
            rlVolume.setLayoutParams(paramsVolume);
        } else {
            rlTimer.setVisibility(View.VISIBLE);
            rlVolume.setVisibility(View.VISIBLE);
            rlManuscript.setVisibility(View.GONE);
            tvTimerText.setVisibility(View.VISIBLE);
            llSeekBarView.setVisibility(View.GONE);
            int w = (wdith - DensityUtil.dip2px(this, 37) * 2) / 3;
            paramsTimer.setMargins(w, 0, 0, 0);
            rlTimer.setLayoutParams(paramsTimer);
            paramsVolume.setMargins(w, 0, w, 0);
            rlVolume.setLayoutParams(paramsVolume);
        }
        //初始化进度条
        sbMeditationSeekBar.setProgress(0);
        sbMeditationSeekBar.setSecondaryProgress(100);
        // The bar keeps the default 0 to 100 range, which MySeekBarChangeListener treats as a
        // percentage of the audio length.
        sbMeditationSeekBar.setOnSeekBarChangeListener(new MySeekBarChangeListener());
        //初始化音量控制条
        sbMeditationVolumeSeekBar.setMax(maxVolume);
        sbMeditationVolumeSeekBar.setProgress(currentVolume);
        sbMeditationVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user write the volume; the setProgress from the volume
                // broadcast has fromUser false, so it does not write back.
                if (fromUser) {
                    try {
                        setStreamVolume(seekBar.getProgress());
                    } catch (SecurityException e) {
                        if (mToast != null) {
                            mToast.setText(ResUtil.getString(R.string.cancel_unable_disturb_text));
                            mToast.show();
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setProgressDrawable(ResUtil.getDrawable(R.drawable.bg_meditation_seekbar_progress_pressed));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgressDrawable(ResUtil.getDrawable(R.drawable.bg_meditation_seekbar_progress));
            }
        });

        // With no content id the screen is white noise only. A 30-minute countdown (1,800,000 ms)
        // starts at once, and the 30-minute option is marked selected to match. The sound itself
        // begins when samples finish loading in onLoadComplete.
        if (StringUtils.isEmpty(contentId)) {
            timeCount = new TimeCount(1000 * 60 * 30, 1000);//单位是毫秒
            timeCount.start();
            isPlay = true;
            ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
            tvTimerDialogThirtyMin.setSelected(true);
        }
    }


    /**
     * FLAG_PLAY_SOUND plays the system's feedback tone at the new level.
     */
    private void setStreamVolume(int index) {
        am.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
                index, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Handles only the delayed first play from initViews and ignores msg.what; the size check
     * skips it when no white-noise entries were built.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //启动第一个视频
            if (fragmentList != null && fragmentList.size() > 0) {
                VideoViewFragment videoViewFragment = (VideoViewFragment) fragmentList.get(lastPlayIndex);
                videoViewFragment.videoPlay();
            }
        }
    };

    /**
     * Reads the white_noise_audio JSON array from the app's external json_file directory. Entry i
     * maps to files i_audio_mp4 (video) and i_audio_mp3 (sound) in audio_file. If an entry lacks
     * image_url or id, getString throws and the loop stops there, keeping the pages already built.
     */
    private void initDatas() {
        fragmentList = new ArrayList<>();
        dotViewList = new ArrayList<>();
        File whiteNoiseAudioFile = new File(NTFApplication.getContext().
                getExternalFilesDir("json_file"), "white_noise_audio");
        if (whiteNoiseAudioFile.exists()) {
            String whiteNoiseAudioStr = FileUtils.getInst().readArrayString(whiteNoiseAudioFile);
            if (!StringUtils.isEmpty(whiteNoiseAudioStr)) {
                try {
                    // Stays null if the file is absent or empty or the text does not parse, which
                    // onPageSelected relies on to skip title updates.
                    jsonArray = new JSONArray(whiteNoiseAudioStr);
                    int whiteNoiseCount = jsonArray.length();
                    for (int i = 0; i < whiteNoiseCount; i++) {
                        VideoViewFragment vFragment = new VideoViewFragment();
                        String fileImageUrl = "";
                        String fileId = "";
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            fileImageUrl = jsonObject.getString("image_url");
                            fileId = jsonObject.getString("id");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("fileDir", "audio_file");
                        bundle.putString("fileName", i + "_audio_mp4");
                        bundle.putString("fileImageUrl", fileImageUrl);
                        bundle.putString("fileId",fileId);
                        vFragment.setArguments(bundle);
                        fragmentList.add(vFragment);
                        //处理小圆点
                        TextView textView = new TextView(this);
                        textView.setBackground(ResUtil.getDrawable(R.drawable.action_meditation_dot_icon));
                        // Page 0 is the initial page, so its dot starts selected.
                        if (i == 0) {
                            textView.setSelected(true);
                        } else {
                            textView.setSelected(false);
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                DensityUtil.dip2px(this, 6f), DensityUtil.dip2px(this, 6f));
                        // Dots are 6 dp with a 10 dp gap after each one except the last.
                        if (i != whiteNoiseCount - 1) {
                            params.setMargins(0, 0, DensityUtil.dip2px(this, 10f), 0);
                        }
                        textView.setLayoutParams(params);
                        llDotContainer.addView(textView);
                        dotViewList.add(textView);
                        getSoundRes(i, "audio_file", i + "_audio_mp3");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Entry 0 supplies the initial title, in white-noise mode only, and the stored
                // white-noise id; onPageSelected repeats this for each page. An empty array makes
                // get(0) throw, and that is caught below.
                if (jsonArray != null) {
                    try {
                        Object mediaItem = jsonArray.get(0);
                        // Comparing class names confirms the entry is a JSON object before the
                        // cast.
                        if (mediaItem != null && mediaItem.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject mediaItemDic = (JSONObject) mediaItem;
                            if (StringUtils.isEmpty(contentId)) {
                                String whiteNoiseTitle = mediaItemDic.getString("title");
                                if (!StringUtils.isEmpty(whiteNoiseTitle)) {
                                    tvAudioTitle.setText(whiteNoiseTitle);
                                }
                            }
                            String whiteNoiseId = mediaItemDic.getString("id");
                            if (!StringUtils.isEmpty(whiteNoiseId)) {
                                NTFApplication.getInstance().set("SP_KEY_MEDITATION_AUDIO_WHITENOISE_ID_INFO",
                                        whiteNoiseId);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Loading is asynchronous; the sample becomes playable when the pool's load-complete listener
     * fires, and a missing file simply leaves no entry in mapSRC.
     */
    private void getSoundRes(int index, String fileDir, String fileName) {
        File destFileDir = getExternalFilesDir(fileDir);
        File file = new File(destFileDir, fileName);
        if (file.exists()) {
            mapSRC.put(index, sp.load(file.getPath(), 0));
        }
    }

    private void initVolumeInfo() {
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Hardware volume keys on this screen adjust the notification stream, the same stream the
        // SoundPool plays on and the volume bar shows.
        setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
        maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        currentVolume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
    }

    private void initSoundPool() {
        // The pool allows one active stream on the notification stream.
        sp = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        mapSRC = new HashMap<>();
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Each completed load, whichever sample it was, starts looping the current page's
                // sound; with several entries this call repeats once per sample.
                playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
            }
        });
    }

    /**
     * Requests the content's info and builds a TFBookItem from it, then hands it to
     * controlUIAndAudio to start service playback. On failure nothing changes and the screen keeps
     * its current state.
     */
    private void getAvailableContentInfo() {
        RequestApi.getAvailableContentInfo(contentId, itemID, itemType, new JsonResponseHandler<AvailableContentBean>() {
            @Override
            public void onSuccess(AvailableContentBean responseEntity) {
                if (responseEntity.OK() && responseEntity != null && responseEntity.getResult() != null) {
                    AvailableContentInfo resultData = responseEntity.getResult();
                    TFBookItem tempBookItem = new TFBookItem();
                    tempBookItem.setItem_id(itemID);
                    tempBookItem.setContent_id(contentId);
                    tempBookItem.setItem_type(itemType);
                    tempBookItem.setStatus("meditation_item");
                    tempBookItem.setItem_name(resultData.getTitle());
                    tempBookItem.setDesc(resultData.getSubtitle());
                    tempBookItem.setShare_info(resultData.getShare_info());
                    TFBookAttachment tempTFAttachment = new TFBookAttachment();
                    TFBookAttachmentDuration tempTFDuration = new TFBookAttachmentDuration();
                    AvailableContentAttachment attachment = resultData.getAttachment();
                    if (attachment != null) {
                        tempTFAttachment.setUrl(attachment.getUrl());
                        tempTFDuration.setValue(attachment.getDuration());
                        int duration = attachment.getDuration();
                        // For practice and preview the countdown equals the audio length in
                        // seconds: a duration of 600 gives a 600,000 ms TimeCount, after which
                        // onFinish closes the screen.
                        if (!StringUtils.isEmpty(itemType) &&
                                (itemType.equals(ITEM_TYPE_PRACTICE) || itemType.equals(ITEM_TYPE_PREVIEW))) {
                            timeCount = new TimeCount(duration * 1000, 1000);
                            timeCount.start();
                        }
                    } else {
                        // Without an attachment the item gets an empty URL and zero duration, so
                        // no countdown starts.
                        tempTFAttachment.setUrl("");
                        tempTFDuration.setValue(0);
                    }
                    tempTFAttachment.setDuration(tempTFDuration);
                    tempTFAttachment.setCurrent_progress(0);
                    tempTFAttachment.setLast_progress(0);
                    tempTFAttachment.setSubmit_progress_interval(10f);
                    tempTFAttachment.setProgress_rate(0);
                    tempBookItem.setAttachment(tempTFAttachment);

                    // Stored before the share check and controlUIAndAudio, which both read the
                    // field rather than the local copy.
                    bookItem = tempBookItem;
                    //控制分享按钮
                    if (bookItem.getShare_info() != null) {
                        rlShare.setVisibility(View.VISIBLE);
                    } else {
                        rlShare.setVisibility(View.GONE);
                    }
                    controlUIAndAudio();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable error, String message) {

            }
        });
    }

    /**
     * The base activity's floating audio bar is hidden here in every case.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    /**
     * Called for each progress broadcast; progress below 100 marks the audio as playing, while at
     * 100 isPlay is left as it was.
     */
    public void updateTime(String currentTimeProgress, int currentProgress) {
        if (currentProgress < 100) {
            isPlay = true;
        }
        sbMeditationSeekBar.setProgress(currentProgress);
        tvStartTime.setText(currentTimeProgress);
        updateAudio(currentTimeProgress);
    }

    /**
     * When not playing, the bar is reset to 0 while the label keeps the time that came with the
     * broadcast.
     */
    public void updateAudio(String currentTimeProgress) {
        if (isPlay) {
            ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
        } else {
            ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_play));
            sbMeditationSeekBar.setProgress(0);
            tvStartTime.setText(currentTimeProgress);
        }
    }


    /**
     * Applies bookItem to the title, subtitle and end-time views, then sends the start broadcast.
     * mReceiver also hears that broadcast, so it sets isPlay and starts white noise for the
     * current page too.
     */
    private void controlUIAndAudio() {
        if (bookItem != null) {
            String title = bookItem.getItem_name();
            String subTitle = bookItem.getDesc();
            if (!StringUtils.isEmpty(title)) {
                tvAudioTitle.setText(title);
            }
            if (!StringUtils.isEmpty(subTitle)) {
                tvAudioDescription.setText(subTitle);
            }
            if (bookItem.getAttachment() != null && !StringUtils.isEmpty(bookItem.getAttachment().getUrl())) {
                audioUrl = bookItem.getAttachment().getUrl();
            }
            if (bookItem.getAttachment() != null &&
                    bookItem.getAttachment().getDuration() != null) {
                // TimeUtil.mmss is given seconds here, the unit in which the attachment duration
                // is stored.
                tvEndTime.setText(TimeUtil.mmss(bookItem.getAttachment().getDuration().getValue()));
            }
            isPlay = true;
            ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
            Intent intent = new Intent("com.quatarel.newthefair.audio.start.BROADCAST");
            intent.putExtra("audioUrl", audioUrl);
            intent.putExtra("duration",totalDuration);
            intent.putExtra("book_item", bookItem);
            sendBroadcast(intent);
        }
    }

    /**
     * sound is a pager position used as the key into mapSRC, and number is the loop count, with -1
     * looping forever. Nothing plays when that position has no loaded sample.
     */
    private void playWhiteNoise(int sound, int number) {
        int audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);  // 取得最大音量
        int audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION); // 取得当前音量
        long volumeRatio = audioCurrentVolumn / audioMaxVolumn;
        if (mapSRC != null && mapSRC.get(sound) != null) {
            streamId = sp.play(mapSRC.get(sound),
                    1,//左声道音量
                    1,//右声道音量
                    100,//优先级
                    number,//循环次数，0为不循环，-1为循环,其他值表示需要播放的次数
                    1);//回放速度，0.5～2.0之间。1为正常速度
        }
    }

    private void pauseWhiteNoise() {
        sp.pause(streamId);
    }

    /**
     * All clickable views share this handler and branch on the view id.
     */
    @OnClick({R.id.rlBack, R.id.rlShare, R.id.ivAudioPlay, R.id.rlTimer,
            R.id.rlManuscript, R.id.rlVolume, R.id.llTimerDialog,
            R.id.tvTimerDialogClose, R.id.tvTimerDialogCancel,
            R.id.tvTimerDialogSixtyMin, R.id.tvTimerDialogThirtyMin,
            R.id.tvTimerDialogFifteenMin, R.id.rlVolumeDialog})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                // The saved rate is restored before finish so the next screen gets the user's
                // speed back.
                setAudioPlayerRate(audioRate);
                finish();
                break;
            case R.id.rlShare:
                if (bookItem != null && bookItem.getShare_info() != null) {
                    DialogHelper.showShareDialog(this, bookItem.getShare_info(), null, "", "");
                }
                break;
            case R.id.ivAudioPlay:
                LogUtil.e(TAG,"11111111111:"+isPlay);
                // With content, a pause only broadcasts to the service; the service's pause
                // broadcast coming back through mReceiver is what pauses white noise. Without
                // content, white noise and the countdown are paused here directly.
                if (isPlay) {
                    isPlay = false;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_play));
                    if (!StringUtils.isEmpty(contentId)) {
                        if (!StringUtils.isEmpty(itemType) && (itemType.equals(ITEM_TYPE_PRACTICE) ||
                                itemType.equals(ITEM_TYPE_PREVIEW)) && timeCount != null) {
                            timeCount.pause();
                        }
                        Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                        sendBroadcast(intent);
                    } else {
                        pauseWhiteNoise();
                        if (timeCount != null) {
                            timeCount.pause();
                        }
                    }
                } else {
                    isPlay = true;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
                    if (!StringUtils.isEmpty(contentId)) {
                        if (!StringUtils.isEmpty(itemType) && (itemType.equals(ITEM_TYPE_PRACTICE) ||
                                itemType.equals(ITEM_TYPE_PREVIEW)) && timeCount != null) {
                            timeCount.resume();
                        }
                        // If the service is not bound or has no player yet, the current item is
                        // sent as a fresh start instead of a resume.
                        if (mService == null || mService.mediaPlayer == null) {
                            Intent intent = new Intent("com.quatarel.newthefair.audio.start.BROADCAST");
                            intent.putExtra("audioUrl", audioUrl);
                            intent.putExtra("duration",totalDuration);
                            intent.putExtra("book_item", bookItem);
                            sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
                            sendBroadcast(intent);
                        }
                    } else {
                        playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
                        // In white-noise mode the countdown resumes unless the close option has
                        // switched the timer off.
                        if (!tvTimerDialogClose.isSelected() && timeCount != null) {
                            timeCount.resume();
                        }
                    }
                }
                break;
            case R.id.rlTimer:
                controlTimerDialogVisibility();
                break;
            case R.id.rlManuscript:
                Bundle bundle = new Bundle();
                bundle.putString("item_id", itemID);
                bundle.putString("item_type", itemType);
                bundle.putString("content_id", contentId);
                UIHelper.showActivity(this, MeditationDraftActivity.class, bundle);
                break;
            case R.id.rlVolume:
                controlVolumeDialogVisibility();
                break;
            case R.id.llTimerDialog:
                controlTimerDialogVisibility();
                break;
            // The close option cancels the countdown and clears its text, so white noise keeps
            // looping with no time limit.
            case R.id.tvTimerDialogClose:
                resetTimerDialogText();
                tvTimerDialogClose.setSelected(true);
                playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
                controlTimerDialogVisibility();
                if (timeCount != null) {
                    timeCount.cancel();
                }
                tvTimerText.setText("");
                if (!isPlay) {
                    isPlay = true;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
                }
                break;
            case R.id.tvTimerDialogCancel:
                controlTimerDialogVisibility();
                break;
            // Each duration option follows the same steps: mark the option, restart white noise
            // for the current page, hide the panel, cancel the old countdown and start a new one.
            // Sixty minutes is 3,600,000 ms.
            case R.id.tvTimerDialogSixtyMin:
                resetTimerDialogText();
                tvTimerDialogSixtyMin.setSelected(true);
                playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
                controlTimerDialogVisibility();
                if (timeCount != null) {
                    timeCount.cancel();
                }
                timeCount = new TimeCount(1000 * 60 * 60, 1000);//单位是毫秒
                timeCount.start();
                if (!isPlay) {
                    isPlay = true;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
                }
                break;
            case R.id.tvTimerDialogThirtyMin:
                resetTimerDialogText();
                tvTimerDialogThirtyMin.setSelected(true);
                playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
                controlTimerDialogVisibility();
                if (timeCount != null) {
                    timeCount.cancel();
                }
                timeCount = new TimeCount(1000 * 60 * 30, 1000);//单位是毫秒
                timeCount.start();
                if (!isPlay) {
                    isPlay = true;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
                }
                break;
            case R.id.tvTimerDialogFifteenMin:
                resetTimerDialogText();
                tvTimerDialogFifteenMin.setSelected(true);
                playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
                controlTimerDialogVisibility();
                if (timeCount != null) {
                    timeCount.cancel();
                }
                timeCount = new TimeCount(1000 * 60 * 15, 1000);//单位是毫秒
                timeCount.start();
                if (!isPlay) {
                    isPlay = true;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
                }
                break;
            case R.id.rlVolumeDialog:
                controlVolumeDialogVisibility();
                break;
        }
    }

    /**
     * Clears all four options so that only the one the caller marks next is selected.
     */
    private void resetTimerDialogText() {
        tvTimerDialogClose.setSelected(false);
        tvTimerDialogFifteenMin.setSelected(false);
        tvTimerDialogThirtyMin.setSelected(false);
        tvTimerDialogSixtyMin.setSelected(false);
    }

    /**
     * Toggles the timer panel; rlTimerDialogHide and tvTimerText are hidden while it is open and
     * shown again when it closes.
     */
    private void controlTimerDialogVisibility() {
        if (llTimerDialog.getVisibility() == View.VISIBLE) {
            llTimerDialog.setVisibility(View.GONE);
            rlTimerDialogHide.setVisibility(View.VISIBLE);
            tvTimerText.setVisibility(View.VISIBLE);
        } else {
            llTimerDialog.setVisibility(View.VISIBLE);
            rlTimerDialogHide.setVisibility(View.GONE);
            tvTimerText.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle for the volume panel, but the timer text goes INVISIBLE so it keeps its space in
     * the layout.
     */
    private void controlVolumeDialogVisibility() {
        if (rlVolumeDialog.getVisibility() == View.VISIBLE) {
            rlVolumeDialog.setVisibility(View.GONE);
            rlTimerDialogHide.setVisibility(View.VISIBLE);
            tvTimerText.setVisibility(View.VISIBLE);
        } else {
            rlVolumeDialog.setVisibility(View.VISIBLE);
            rlTimerDialogHide.setVisibility(View.GONE);
            tvTimerText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * On a page change: start the new page's sound if playing, update the title and stored id,
     * move the dot, stop the previous page's video, play the new one, and remember its index for
     * the next change.
     */
    @Override
    public void onPageSelected(int position) {
        if (isPlay) {
            playWhiteNoise(position, -1);
        }
        if (jsonArray != null) {
            try {
                Object mediaItem = jsonArray.get(position);
                if (mediaItem != null && mediaItem.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject mediaItemDic = (JSONObject) mediaItem;
                    if (StringUtils.isEmpty(contentId)) {
                        String whiteNoiceTitle = mediaItemDic.getString("title");
                        if (!StringUtils.isEmpty(whiteNoiceTitle)) {
                            tvAudioTitle.setText(whiteNoiceTitle);
                        }
                    }
                    String whiteNoiseId = mediaItemDic.getString("id");
                    if (!StringUtils.isEmpty(whiteNoiseId)) {
                        NTFApplication.getInstance().set("SP_KEY_MEDITATION_AUDIO_WHITENOISE_ID_INFO",
                                whiteNoiseId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < dotViewList.size(); i++) {
            if (i == position) {
                dotViewList.get(i).setSelected(true);
            } else {
                dotViewList.get(i).setSelected(false);
            }
        }
        // lastPlayIndex is already 0 from initViews, so even the first swipe stops the video on
        // page 0.
        if (lastPlayIndex != -1) {
            VideoViewFragment lastVideoViewFragment = (VideoViewFragment) fragmentList.get(lastPlayIndex);
            lastVideoViewFragment.videoStop();
        }
        VideoViewFragment videoViewFragment = (VideoViewFragment) fragmentList.get(position);
        videoViewFragment.videoPlay();
        lastPlayIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Converts the percent progress into a time in milliseconds: progress × duration in seconds ×
     * 10. For example, 25 on a 600 s track gives 25 × 600 × 10 = 150,000 ms, shown as 150 seconds.
     * seekPosition of -1 means no drag is in progress.
     */
    private class MySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        private int seekPosition = -1;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                seekPosition = progress;
                if (bookItem != null && bookItem.getAttachment() != null &&
                        bookItem.getAttachment().getDuration() != null) {
                    long audioDuration = bookItem.getAttachment().getDuration().getValue();
                    long seekDuration = seekPosition * audioDuration * 10;
                    tvStartTime.setText(TimeUtil.mmss(seekDuration / 1000));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seekPosition = seekBar.getProgress();
            // Notifies the service before the drag starts, then sends the target time when the
            // drag stops.
            Intent intent = new Intent("com.quatarel.newthefair.audio.seek.start.BROADCAST");
            sendBroadcast(intent);
            seekBar.setProgressDrawable(ResUtil.getDrawable(R.drawable.bg_meditation_seekbar_progress_pressed));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekBar.setProgressDrawable(ResUtil.getDrawable(R.drawable.bg_meditation_seekbar_progress));
            Intent intent = new Intent("com.quatarel.newthefair.audio.seek.BROADCAST");
            if (bookItem != null && bookItem.getAttachment() != null &&
                    bookItem.getAttachment().getDuration() != null) {
                long audioDuration = bookItem.getAttachment().getDuration().getValue();
                // The int progress is promoted to long by the multiplication with audioDuration,
                // so the product does not overflow int.
                long seekDuration = seekPosition * audioDuration * 10;
                intent.putExtra("duration", seekDuration);
                sendBroadcast(intent);
                // Reset only when a seek was sent; without a known duration nothing is broadcast.
                seekPosition = -1;
            }
        }
    }

    /**
     * Keeps isPlay, the play icon and white noise in step with the service. Completion closes the
     * screen after restoring the rate; ui.update takes isPlaying from the extras; a volume change
     * re-reads the notification level into the bar.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                if ("com.quatarel.newthefair.progress.completion.BROADCAST".equals(intent.getAction())) {
                    // The progress and ui.update actions read from getExtras, so the sender must
                    // attach extras to them.
                    String currentTimeProgress = intent.getExtras().getString("currentTimeProgress", "00:00");
                    int currentProgress = intent.getExtras().getInt("currentProgress", 0);
                    updateTime(currentTimeProgress, currentProgress);
                } else if ("com.quatarel.newthefair.audio.pause.BROADCAST".equals(intent.getAction())) {
                    isPlay = false;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_play));
                    pauseWhiteNoise();
                } else if ("com.quatarel.newthefair.audio.resume.BROADCAST".equals(intent.getAction())) {
                    isPlay = true;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
                    playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
                } else if ("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())) {
                    isPlay = true;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
                    playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
                } else if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                    isPlay = false;
                    ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_play));
                    sbMeditationSeekBar.setProgress(0);
                    tvStartTime.setText("00:00");
                    setAudioPlayerRate(audioRate);
                    finish();
                } else if ("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())) {
                    isPlay = intent.getExtras().getBoolean("isPlaying");
                    LogUtil.e(TAG,"22222222:"+isPlay);
                    if (isPlay) {
                        ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_pause));
                    } else {
                        ivAudioPlay.setImageDrawable(ResUtil.getDrawable(R.drawable.icon_meditation_play));
                    }
                } else if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    currentVolume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                    sbMeditationVolumeSeekBar.setProgress(currentVolume);
                } else if ("com.quatarel.newthefair.audio.after.seek.to.BROADCAST".equals(intent.getAction())) {
                    isPlay = true;
                    playWhiteNoise(vpVideoPager.getCurrentItem(), -1);
                }
            }
        }
    };

    /**
     * Decides what to do with whatever the service was already playing. If contentId is set and
     * the service holds an item whose item id differs, a non-empty contentId triggers a fetch,
     * while an empty one stops the old audio. If the ids match, playback continues untouched. If
     * the service holds no item, a fetch runs. With no contentId, any held item is stopped and
     * cleared.
     */
    ServiceConnection sconnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MediaPlayerService.MyBinder) service;
            mService = myBinder.getService();
            isBindService = true;
            if (contentId != null) {
                if (mService.bookItem != null) {
                    if (!mService.bookItem.getItem_id().equalsIgnoreCase(contentId)) {
                        if (!StringUtils.isEmpty(contentId)) {
                            getAvailableContentInfo();
                        } else {
                            //停止播放上一个播放的音频
                            Intent intent = new Intent("com.quatarel.newthefair.audio.stop.BROADCAST");
                            sendBroadcast(intent);
                            TFAudioManager.getInstance().clear();
                        }
                    }
                } else {
                    getAvailableContentInfo();
                }
            } else {
                if (mService.bookItem != null) {
                    //停止播放上一个播放的音频
                    Intent intent = new Intent("com.quatarel.newthefair.audio.stop.BROADCAST");
                    sendBroadcast(intent);
                    TFAudioManager.getInstance().clear();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing mService makes the next play press send a start broadcast instead of a
            // resume.
            isBindService = false;
            mService = null;
        }

    };

    //处理白噪音的切换
    JSONArray jsonArray = null;
    private boolean isPlay = false;
    private int totalDuration = 0;
    /**
     * Rate saved in onCreate and restored by setAudioPlayerRate on exit.
     */
    private float audioRate;


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases the SoundPool and cancels the countdown, then unregisters the receiver and unbinds
     * once, nulling sconnection so the unbind is not repeated. Finally it tells the service to
     * stop, clears TFAudioManager, and blanks the stored white-noise id and timestamp.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sp != null) {
            sp.release();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        unregisterReceiver();
        if (sconnection != null) {
            unbindService(sconnection);
            sconnection = null;
        }
        Intent intent = new Intent("com.quatarel.newthefair.audio.stop.BROADCAST");
        sendBroadcast(intent);
        TFAudioManager.getInstance().clear();
        NTFApplication.getInstance().set("SP_KEY_MEDITATION_AUDIO_WHITENOISE_ID_INFO",
                "");
        NTFApplication.getInstance().setMeditationAudioTimeStamp("");
    }

    /**
     * Broadcasts the rate to the player and stores it app-wide, which is where onCreate reads the
     * value it later restores.
     */
    public void setAudioPlayerRate(float rate) {
        Intent intent = new Intent("com.quatarel.newthefair.audio.rate.BROADCAST");
        intent.putExtra("rate", rate);
        sendBroadcast(intent);
        NTFBaseApplication.getInstance().setAudioCurrentRate(rate);
    }


    /**
     * Countdown built on the project's CountDownTimer, which offers pause and resume; onClick
     * relies on both for the play toggle.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            setAudioPlayerRate(audioRate);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows the remaining whole seconds, e.g. 1,799,500 ms left gives 1799 seconds to
            // format.
            String mmss = TimeUtil.mmss(millisUntilFinished / 1000);
            tvTimerText.setText(mmss);
        }
    }


    @Override
    public void onBackPressed() {
        // The rate is restored before the default back handling finishes the activity.
        setAudioPlayerRate(audioRate);
        super.onBackPressed();
    }
}

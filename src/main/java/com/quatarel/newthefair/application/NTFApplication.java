/*
 * Application subclass that runs process-wide startup and holds app-wide state, reached through
 * the static getInstance. onCreate stores the singleton and sends the startup requests only in the
 * main process. It then starts analytics tagged with the channel from NTFAppInfo, creates
 * notification channels on Android 8.0 and later, records the version name when none is stored,
 * and initializes the media player. Playback, task and screen fields live only in memory. Guide
 * and tip flags, the score-guide time and the version name go through the base class's get/set
 * store, and their getters re-read that store on every call.
 */
package com.quatarel.newthefair.application;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.alivc.player.AliVcMediaPlayer;
import com.obrevo.mobile.risk.DXRisk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.ApiHttpClient;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.DataCleanManager;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.control.NTFAppConfig;

import java.io.File;
import java.util.List;

public class NTFApplication extends NTFBaseApplication {
    private static final String TAG = NTFApplication.class.getSimpleName();
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static NTFApplication instance;
    private boolean isShowFloat = false;
    /**
     * Filled lazily from resources by the screen getters; a value passed to setDisplayMetrics
     * replaces it and is used from then on.
     */
    private DisplayMetrics displayMetrics = null;

    public boolean isIntercept = false;
    public boolean isTimeIntercept = false;

    public boolean isPlayAudio = false;
    public String currentPauseDuration = "00:00";
    private int currentMillionTaskPercent = 0;
    private TFBookItem currentPlayBookItem;
    private JSONObject millionTaskStudyRule;
    private String scoreGuideTime;

    private String versionName;


    private boolean audioIsPause = false;
    /**
     * 是否展示评分引导页
     */
    private boolean isShowScoreGuide = false;
    /**
     * 评分引导页开关
     */
    private boolean isShowScoreGuideSwitch = true;
    /**
     * 是否展示书架营销引导页
     */
    private boolean isShowBookShelfGuideSwitch = true;
    /**
     * 是否首次购买书籍
     */
    private boolean isFirstBuyAudioBook = false;
    /**
     * 是否展示ai笔记引导页
     */
    private boolean isShowNoteGuideSwitch = true;

    /**
     * 是否首次书写ai笔记
     */
    private boolean isFirstWriteNote = false;

    /**
     * 是否首次进入笔记草稿箱
     */
    private boolean isFirstEnterDraftGuide = true;

    private boolean isShowShareTip = true;

    /**
     * 是否显示分享给朋友学习引导
     */
    private boolean isShowShareToFriendsTip = true;

    public boolean isApiOffline = false;

    @Override
    public void onCreate() {
        VdsAgent.setDefaultApplication(this);
        super.onCreate();
        instance = this;
        // The name is null when no running process matches this pid, and the empty check then
        // skips the request step entirely.
        String processName = getCurProcessName(this);
        LogUtil.e(TAG, "processName:" + processName);
        if (!StringUtils.isEmpty(processName)) {
            // Only the process whose name equals the package name sends the startup requests; any
            // other process of this app skips them.
            boolean defaultProcess = processName.equals(this.getPackageName());
            LogUtil.e(TAG, "getPackageName():" + this.getPackageName());
            if (defaultProcess) {
                initRequest();
            }
        }
        String channel = NTFAppInfo.getChannelSource(getContext());
        // getChannelSource returns null when the meta-data key is missing, so a fixed label is
        // passed to analytics instead.
        if (channel == null) {
            channel = "未知渠道";
        }
        GrowingIO.startWithConfiguration(this, new Configuration()
                .useID()
                .trackAllFragments()
                .setChannel(channel)
        );

        /*兼容8.0*/
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "quatarel_update_channel";
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);

            String pushId = "quatarel_push_channel";
            NotificationChannel mChannelPush = new NotificationChannel(pushId, name, importance);
            mNotificationManager.createNotificationChannel(mChannelPush);
        }

        // Runs only while the store holds no version, so the name saved at that launch stays
        // stored on later launches; a failed package lookup only prints the trace and leaves it
        // empty.
        if (TextUtils.isEmpty(getVersionName())) {
            try {
                setVersionName(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        AliVcMediaPlayer.init(getApplicationContext());

    }

    /**
     * On a new thread, fetches a risk token, saves it on the base application, then rebuilds the
     * HTTP headers so requests made afterwards can carry it.
     */
    private void initDXSDK() {
        new Thread() {
            @Override
            public void run() {
                String appId = "YOUR_DX_APP_ID";
                String appSecert = "YOUR_DX_APP_SECRET";
                String token = DXRisk.getToken(appId, appSecert);
                NTFBaseApplication.getInstance().setDxToken(token);
                LogUtil.e(TAG, token);
                ApiHttpClient.resetHeader();
            }
        }.start();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded during startup.
        MultiDex.install(this);
    }

    public static NTFApplication getInstance() {
        return instance;
    }

    public boolean isShowFloat() {
        return isShowFloat;
    }

    public void setShowFloat(boolean showFloat) {
        isShowFloat = showFloat;
    }

    public void setAudioIsPause(boolean isPause) {
        audioIsPause = isPause;
    }

    public boolean isAudioIsPause() {
        return audioIsPause;
    }

    public void setCurrentPauseDuration(String currentPauseDuration) {
        this.currentPauseDuration = currentPauseDuration;
    }

    public String getCurrentPauseDuration() {
        return currentPauseDuration;
    }

    public void setCurrentMillionTaskPercent(int currentMillionTaskPercent) {
        this.currentMillionTaskPercent = currentMillionTaskPercent;
    }

    public int getCurrentMillionTaskPercent() {
        return currentMillionTaskPercent;
    }

    public TFBookItem getCurrentPlayBookItem() {
        return currentPlayBookItem;
    }

    public void setCurrentPlayBookItem(TFBookItem currentPlayBookItem) {
        this.currentPlayBookItem = currentPlayBookItem;
    }


    public JSONObject getMillionTaskStudyRule() {
        return millionTaskStudyRule;
    }

    public void setMillionTaskStudyRule(JSONObject millionTaskStudyRule) {
        this.millionTaskStudyRule = millionTaskStudyRule;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        // The first screen query caches the resource metrics, and the same object then serves
        // height, width and density.
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 设置屏幕信息
     */
    public void setDisplayMetrics(DisplayMetrics DisplayMetrics) {
        this.displayMetrics = DisplayMetrics;
    }

    public float getScreenDensity() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.density;
    }

    /**
     * 获取应用程序缓存目录
     */
    public String getCacheDirPath() {
        return getCacheDir().getAbsolutePath();
    }


    /**
     * Sends the init request at once and the dynamic request 3000 ms later. The Handler binds to
     * the calling thread's looper, which is the main thread when this is called from onCreate.
     */
    public void initRequest() {
        RequestOnlyUpdate.sendCommonInitRequest();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RequestOnlyUpdate.sendCommonDynamicRequest();
            }

        }, 3000);
    }


    /**
     * The public field is overwritten from the store on each call, so the stored value, defaulting
     * to false, decides the result; setIsTimeIntercept writes both the field and the store.
     */
    public boolean isTimeIntercept() {
        isTimeIntercept = get("SP_KEY_IS_TIME_INTERCEPT", false);
        return isTimeIntercept;
    }

    public void setIsTimeIntercept(boolean isTimeIntercept) {
        this.isTimeIntercept = isTimeIntercept;
        set("SP_KEY_IS_TIME_INTERCEPT", isTimeIntercept);
    }

    public void clearAppCache() {
        // Clears internal cache files first, then Fresco's memory and disk caches, then the files
        // under NTFAppConfig's portrait save path.
        DataCleanManager.cleanInternalCache(this);
        //清除fresco的缓存
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
        //清除头像路径文件的缓存
        DataCleanManager.cleanCustomCache(new File(NTFAppConfig.PORTRAIT_FILE_SAVEPATH));
    }


    /**
     * 判断服务是否开启
     *
     * @return
     */
    public boolean isServiceRunning(Context mContext, String className) {

        // Compares each running service's class name exactly with className and stops at the first
        // match; an empty list returns false at once.
        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager)

                mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList

                = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (!(serviceList.size() > 0)) {

            return false;

        }

        for (int i = 0; i < serviceList.size(); i++) {

            if (serviceList.get(i).service.getClassName().equals(className) == true) {

                isRunning = true;

                break;

            }

        }

        return isRunning;

    }

    public static String getCurProcessName(Context context) {
        // Scans the running app processes for this pid and returns that process's name, or null
        // when none matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    public void setEnvironmental(boolean is_offline_status) {
        // Stores the offline flag in the public isApiOffline field.
        isApiOffline = is_offline_status;
    }


    /**
     * Kept in memory only, unlike the stored switches, so it starts as false in each new process.
     */
    public boolean isShowScoreGuide() {
        return isShowScoreGuide;
    }

    public void setShowScoreGuide(boolean showScoreGuide) {
        isShowScoreGuide = showScoreGuide;
    }

    /**
     * The switch reads as true until false has been stored; the related first-time flags below
     * default to false instead.
     */
    public boolean isShowScoreGuideSwitch() {
        isShowScoreGuideSwitch = get("SP_KEY_IS_SHOW_SCORE_GUIDE_SWITCH", true);
        return isShowScoreGuideSwitch;
    }

    public void setShowScoreGuideSwitch(boolean showScoreGuideSwitch) {
        isShowScoreGuideSwitch = showScoreGuideSwitch;
        set("SP_KEY_IS_SHOW_SCORE_GUIDE_SWITCH", showScoreGuideSwitch);
    }

    /**
     * Defaults to true when never stored; the setter writes the store before the field, and that
     * order does not change what later reads return.
     */
    public boolean isShowShareTip() {
        isShowShareTip = get("SP_KEY_IS_SHOW_SHARE_TIP", true);
        return isShowShareTip;
    }

    public void setShowShareTip(boolean showShareTip) {
        set("SP_KEY_IS_SHOW_SHARE_TIP", showShareTip);
        isShowShareTip = showShareTip;
    }

    public boolean isShowBookShelfGuideSwitch() {
        isShowBookShelfGuideSwitch = get("SP_KEY_IS_SHOW_BOOK_SHELF_GUIDE_SWITCH", true);
        return isShowBookShelfGuideSwitch;
    }

    public void setShowBookShelfGuideSwitch(boolean showBookShelfGuideSwitch) {
        isShowBookShelfGuideSwitch = showBookShelfGuideSwitch;
        set("SP_KEY_IS_SHOW_BOOK_SHELF_GUIDE_SWITCH", showBookShelfGuideSwitch);
    }

    /**
     * Defaults to false until setFirstBuyAudioBook stores a value.
     */
    public boolean isFirstBuyAudioBook() {
        isFirstBuyAudioBook = get("SP_KEY_IS_FIRST_BUY_AUDIO_BOOK", false);
        return isFirstBuyAudioBook;
    }

    public void setFirstBuyAudioBook(boolean firstBuyAudioBook) {
        isFirstBuyAudioBook = firstBuyAudioBook;
        set("SP_KEY_IS_FIRST_BUY_AUDIO_BOOK", firstBuyAudioBook);
    }

    /**
     * Defaults to true, so the note guide stays enabled until false is stored.
     */
    public boolean isShowNoteGuideSwitch() {
        isShowNoteGuideSwitch = get("SP_KEY_IS_SHOW_NOTE_GUIDE_SWITCH", true);
        return isShowNoteGuideSwitch;
    }

    public void setShowNoteGuideSwitch(boolean showNoteGuideSwitch) {
        isShowNoteGuideSwitch = showNoteGuideSwitch;
        set("SP_KEY_IS_SHOW_NOTE_GUIDE_SWITCH", showNoteGuideSwitch);
    }

    /**
     * Defaults to false until setFirstWriteNote stores a value.
     */
    public boolean isFirstWriteNote() {
        isFirstWriteNote = get("SP_KEY_IS_FIRST_WRITE_NOTE", false);
        return isFirstWriteNote;
    }

    public void setFirstWriteNote(boolean firstWriteNote) {
        isFirstWriteNote = firstWriteNote;
        set("SP_KEY_IS_FIRST_WRITE_NOTE", firstWriteNote);
    }

    /**
     * Returns null until setScoreGuideTime has stored a value; the string is kept exactly as the
     * caller passed it.
     */
    public String getScoreGuideTime() {
        scoreGuideTime = get("SP_KEY_SHOW_SCORE_GUIDE_TIME", null);
        return scoreGuideTime;
    }

    public void setScoreGuideTime(String scoreGuideTime) {
        this.scoreGuideTime = scoreGuideTime;
        set("SP_KEY_SHOW_SCORE_GUIDE_TIME", scoreGuideTime);
    }

    /**
     * Null until onCreate or another caller has stored a version name.
     */
    public String getVersionName() {
        versionName = get("SP_KEY_APP_VERSION", null);
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        set("SP_KEY_APP_VERSION", versionName);
    }

    /**
     * Defaults to true, so draft-box entry counts as the first one until false is stored.
     */
    public boolean isFirstEnterDraftGuide() {
        isFirstEnterDraftGuide = get("SP_KEY_IS_FIRST_ENTER_DRAFT_GUIDE", true);
        return isFirstEnterDraftGuide;
    }

    public void setFirstEnterDraftGuide(boolean firstEnterDraftGuide) {
        isFirstEnterDraftGuide = firstEnterDraftGuide;
        set("SP_KEY_IS_FIRST_ENTER_DRAFT_GUIDE", firstEnterDraftGuide);
    }

    /**
     * Defaults to true until setShowShareToFriendsTip stores false.
     */
    public boolean isShowShareToFriendsTip() {
        isShowShareToFriendsTip = get("SP_KEY_IS_SHOW_SHARE_TO_FRIENDS_TIP", true);
        return isShowShareToFriendsTip;
    }

    public void setShowShareToFriendsTip(boolean showShareToFriendsTip) {
        set("SP_KEY_IS_SHOW_SHARE_TO_FRIENDS_TIP", showShareToFriendsTip);
        isShowShareToFriendsTip = showShareToFriendsTip;
    }
}

/*
 * Sets up the app when the platform creates it and acts as its shared state holder. onCreate
 * publishes the singleton and restores login state. It then installs a shared AsyncHttpClient with
 * a persistent cookie store into ApiHttpClient, starts the third-party SDKs and the download
 * manager, and ties the MQManager chat service to activity resumes and UI-hidden trims. Most other
 * methods are getter/setter pairs over keys in the store inherited from BaseApplication, each
 * mirroring a field; some getters load once and keep the cached value, while others re-read the
 * store on every call. getLoginUser, saveUserInfo and setIsUserLogin keep mUserInfo and
 * mIsUserLogin in step with the stored user JSON.
 */
package com.quatarel.newthefair.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.api.ApiHttpClient;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.api.bean.part.CommonDynamic;
import com.quatarel.newthefair.api.bean.part.FloatIDList;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.LauchScreenInfo;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.base.BaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.youzan.sdk.YouzanSDK;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class NTFBaseApplication extends BaseApplication {
    /**
     * Assigned at the start of onCreate, so getInstance returns null until the platform has
     * created this Application.
     */
    private static NTFBaseApplication instance;

    private static final String TAG = NTFBaseApplication.class.getSimpleName();
    public static boolean IS_HTTPS = false;

    /**
     * Derived flag written by initLogin, cleanLoginInfo and setIsUserLogin; isUserPassMember reads
     * this field directly instead of recomputing it.
     */
    public boolean mIsUserLogin = false;
    private UserInfoDetail mUserInfo;

    private Init initInfo;
    private CommonDynamic dynamicInfo;
    private String millionaireTaskTimeStamp;
    private String meditationAudioTimeStamp;
    /**
     * Mirror of the stored playback rate; getAudioCurrentRate reloads it from the store on each
     * call.
     */
    private float audioCurrentRate;
    /**
     * This field and audioTimerOffValue live only in memory with no stored copy, so they are 0
     * again after the process restarts.
     */
    private int audioTimerOff;
    private long audioTimerOffValue;
    private FloatIDList floatIDList;
    private String millionaireTaskAlertDate;
    private int millionaireTaskAlertStep;

    private LauchScreenInfo launchScreenInfo;

    /**
     * Starts as an empty ApiToken; getAuthInfo replaces it from the store on every call, and
     * setAuthInfo(null) sets it to null.
     */
    private ApiToken apiToken = new ApiToken();

    private String dxToken;

    private String cookiesInfo;

    /**
     * 地址资源文件的build号
     */
    private String addressFileBuild;

    /**
     * 职业资源文件的build号
     */
    private String careerFileBuild;

    /**
     * 声音背景视频的文件build号
     */
    private String audioPlayerBackgroundVideoFileBuild;

    /**
     * 白噪音音频的文件build号
     */
    private String whiteNoiseAudioFileBuild;

    /**
     * 判断白噪音是否全部下载
     */
    private boolean isAllDownledWhiteNoise = false;

    public String notifactionUrlScheme;

    /**
     * Created and registered in initThird, so it stays null until onCreate has reached that step.
     */
    public IWXAPI api;


    @Override
    public void onCreate() {
        super.onCreate();

        // Published before the other setup steps so that code reached from them can already call
        // getInstance.
        instance = this;
        // Runs before any HTTP or SDK setup; if no user is stored, or the stored user's
        // getUserStatus() is false, the stored user entry is wiped.
        initLogin();

        // 设置https
        AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443) {
            // Requests run side by side: each gets its own context over the shared one, which keeps
            // the cookie store, so that no request reads another's connection from it.
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                           String contentType, ResponseHandlerInterface responseHandler, Context context) {
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
        // PersistentCookieStore keeps cookies across app restarts; because the shared context
        // holds it, every per-request context created above still sees the same cookies.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        httpClient.setCookieStore(myCookieStore);
        // Installed as a process-wide client, so requests made through ApiHttpClient before this
        // point do not use these settings.
        ApiHttpClient.setHttpClient(httpClient);
        ApiHttpClient.setUserAgent("Android");

        // Runs after the HTTP client is installed; initMeiqiaSDK inside it may register a device
        // token for the logged-in user.
        this.initThird();

        //下载管理注册
        DownloadManager.getInstance().init(this, 3);


        // Calls the private no-argument overload below, not the framework method that takes a
        // callback.
        registerActivityLifecycleCallbacks();
    }

    /**
     * 系统内存紧张或应用界面隐藏时调用此方法
     *
     * @param level 类型
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 当应用程序位于后台时执行操作
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // A failure while closing is printed and caught so it does not propagate out of the
            // trim callback.
            try {
                //关闭美洽服务
                MQManager.getInstance(this).closeMeiqiaService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册页面生命周期回调，页面恢复时开启美洽服务
     */
    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs on every resume of any activity, so openMeiqiaService is called repeatedly
                // while the user moves between screens.
                MQManager.getInstance(NTFBaseApplication.this)
                        .openMeiqiaService();//开启服务:在onResume中开启
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static NTFBaseApplication getInstance() {
        return instance;
    }

    /**
     * Public, so it can be called again; each call repeats every SDK init and replaces api with a
     * new IWXAPI instance.
     */
    public void initThird() {
        //有赞
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID");
        //美洽
        initMeiqiaSDK();


        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Logging is configured before init so the setting is in place from the start.
        JPushInterface.setDebugMode(false);// 关闭日志
        JPushInterface.init(this);
    }

    private void initMeiqiaSDK() {
        //开启调试模式
        MQManager.setDebugMode(true);
        String appkey = "YOUR_MEIQIA_APP_KEY";
        // Both callbacks are empty; the device registration below does not wait for either of them
        // and runs right after this call returns.
        MQConfig.init(this, appkey, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                // 初始化成功
            }

            @Override
            public void onFailure(int code, String message) {
                // 初始化失败
            }
        });


        // Registers only when NTFApplication.getInstance() exists, returns a login user, and that
        // user carries a non-empty chat uid; the checks run left to right, so a null at any link
        // skips registration.
        if (NTFApplication.getInstance() != null && NTFApplication.getInstance().getLoginUser() != null &&
                NTFApplication.getInstance().getLoginUser().getMeiqia_user_info() != null && !StringUtils.isEmpty(NTFApplication.getInstance().getLoginUser().getMeiqia_user_info().getUid())) {
            String fairId = NTFApplication.getInstance().getLoginUser().getMeiqia_user_info().getUid();
            //设备注册:关联当前登录用户的美洽ID
            MQManager.getInstance(this).registerDeviceToken(fairId, new OnRegisterDeviceTokenCallback() {
                @Override
                public void onSuccess() {
                    // 注册成功
                }

                @Override
                public void onFailure(int i, String s) {
                    // 注册失败
                }
            });
        }

    }

    /**
     * Compares the running device's API level with the argument; for example, on API 23,
     * isMethodsCompat(21) is true and isMethodsCompat(24) is false.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    private void initLogin() {
        mUserInfo = this.getLoginUser();
        // getLoginUser has already run setIsUserLogin by this point, and this branch then
        // overwrites the flag with getUserStatus(); so a user with status true counts as logged in
        // here even when its status string is not "online".
        if (mUserInfo != null && mUserInfo.getUserStatus()) {
            LogUtil.d("mIsUserLogin", "initLogin");
            mIsUserLogin = mUserInfo.getUserStatus();
        } else {
            // Any other case, including no stored user, clears the stored entry and resets both
            // fields.
            cleanLoginInfo();
        }
    }

    /**
     * Only the user entry is cleared; other stored values such as the auth token are left as they
     * are.
     */
    private void cleanLoginInfo() {
        this.setBean("SP_KEY_USER_INFO", "");
        mUserInfo = null;
        LogUtil.d("mIsUserLogin", "cleanLoginInfo");
        mIsUserLogin = false;
    }

    public UserInfoDetail getLoginUser() {

        // Re-reads and re-parses the stored JSON on every call, refreshing mUserInfo and the login
        // flag; if the entry is empty, the field keeps whatever it already held.
        String beanStr = this.getBean("SP_KEY_USER_INFO", "");
        if (!StringUtils.isEmpty(beanStr)) {
            mUserInfo = JsonUtils.parseJson(beanStr, UserInfoDetail.class);
            setIsUserLogin(mUserInfo);
        }
        return mUserInfo;
    }

    public void saveUserInfo(UserInfoDetail user) {

        String oldUserInfo = this.getBean("SP_KEY_USER_INFO", "");
        // Compares the stored JSON with the new user serialized the same way, so an unchanged user
        // skips the rebinding; the binds run before the new value is written.
        if (!oldUserInfo.equals(JsonUtils.toJson(user))) {
            //用户信息变化时，重新绑定推送id
            RequestOnlyUpdate.bindJPushClientId();
            RequestOnlyUpdate.bindGetuiClientId();
        }
        if (user != null) {
            LogUtil.d("mIsUserLogin", "saveUserInfo 1");
            LogUtil.d("mIsUserLogin", JsonUtils.toJson(user));
            this.setBean("SP_KEY_USER_INFO", JsonUtils.toJson(user));
        } else {
            LogUtil.d("mIsUserLogin", "saveUserInfo 2");
            LogUtil.d("mIsUserLogin", JsonUtils.toJson(user));
            this.set("SP_KEY_USER_INFO", "");
        }
        // The in-memory user and the login flag follow the argument in every case, null included.
        mUserInfo = user;

        setIsUserLogin(user);
    }

    public void setIsUserLogin(UserInfoDetail user) {
        if (user != null) {
            mIsUserLogin = user.getUserStatus();

            // The flag ends up decided by the status string: "online" gives true, and anything
            // else, including a null status, gives false, replacing the getUserStatus() value set
            // just above.
            if ("online".equals(user.getStatus())) {
                LogUtil.d("mIsUserLogin", "setIsUserLogin 1");
                mIsUserLogin = Boolean.TRUE;
            } else {
                LogUtil.d("mIsUserLogin", "setIsUserLogin 2");
                mIsUserLogin = Boolean.FALSE;
            }
        } else {
            LogUtil.d("mIsUserLogin", "setIsUserLogin 3");
            mIsUserLogin = Boolean.FALSE;
        }
    }

    /**
     * Loads from the store only while the field is null; once it is set, later calls return the
     * cached object without reading the store.
     */
    public Init getInitInfo() {
        if (initInfo == null) {
            String beanStr = this.getBean("SP_KEY_INIT_INFO", "");
            if (!StringUtils.isEmpty(beanStr)) {
                initInfo = JsonUtils.parseJson(beanStr, Init.class);
            }
        }
        return initInfo;
    }

    public void setInitInfo(Init init) {
        // Both store and field are updated, so a later getInitInfo returns this object without
        // re-reading.
        this.setBean("SP_KEY_INIT_INFO", JsonUtils.toJson(init));
        initInfo = init;
    }

    /**
     * Held in memory only, so it is null after a process restart until setDynamicInfo is called.
     */
    public CommonDynamic getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(CommonDynamic dynamic) {
        dynamicInfo = dynamic;
    }

    public String getMillionaireTaskTimeStamp() {
        // Reads the store only while the field is null or empty; an empty stored value leaves the
        // field as it was.
        if (StringUtils.isEmpty(millionaireTaskTimeStamp)) {
            String tempStr = this.get("SP_KEY_MILLIONAIRE_TASK_TIMESTAMP_INFO", "");
            if (!StringUtils.isEmpty(tempStr)) {
                millionaireTaskTimeStamp = tempStr;
            }
        }
        return millionaireTaskTimeStamp;
    }

    public String getMeditationAudioTimeStamp() {
        if (StringUtils.isEmpty(meditationAudioTimeStamp)) {
            String tempStr = this.get("SP_KEY_MEDITATION_AUDIO_TIMESTAMP_INFO", "");
            if (!StringUtils.isEmpty(tempStr)) {
                meditationAudioTimeStamp = tempStr;
            }
        }
        return meditationAudioTimeStamp;
    }

    public void setMillionaireTaskTimeStamp(String value) {
        this.set("SP_KEY_MILLIONAIRE_TASK_TIMESTAMP_INFO", value);
        millionaireTaskTimeStamp = value;
    }

    public void setMeditationAudioTimeStamp(String value) {
        this.set("SP_KEY_MEDITATION_AUDIO_TIMESTAMP_INFO", value);
        meditationAudioTimeStamp = value;
    }

    public float getAudioCurrentRate() {
        // Always reloaded from the store; 1 is returned when no rate has been stored.
        audioCurrentRate = this.get("SP_KEY_AUDIO_CURRENT_RATE", 1F);
        return audioCurrentRate;
    }

    public void setAudioCurrentRate(float value) {
        this.set("SP_KEY_AUDIO_CURRENT_RATE", value);
        audioCurrentRate = value;
    }


    public int getAudioTimerOff() {
        return audioTimerOff;
    }

    public void setAudioTimerOff(int audioTimerOff) {
        this.audioTimerOff = audioTimerOff;
    }


    public long getAudioTimerOffValue() {
        return audioTimerOffValue;
    }

    public void setAudioTimerOffValue(long audioTimerOffValue) {
        this.audioTimerOffValue = audioTimerOffValue;
    }

    public FloatIDList getFloatIDList() {
        // Same load-once pattern as getInitInfo: after the first successful parse, the store is
        // not read again.
        if (floatIDList == null) {
            String beanStr = this.getBean("SP_KEY_FLOAT_ID_LIST", "");
            if (!StringUtils.isEmpty(beanStr)) {
                floatIDList = JsonUtils.parseJson(beanStr, FloatIDList.class);
            }
        }
        return floatIDList;
    }

    public void setFloatIDList(FloatIDList value) {
        this.setBean("SP_KEY_FLOAT_ID_LIST", JsonUtils.toJson(value));
        floatIDList = value;
    }

    public String getMillionaireTaskAlertDate() {
        if (StringUtils.isEmpty(millionaireTaskAlertDate)) {
            String tempStr = this.get("SP_KEY_MILLIONAIRE_TASK_ALERT_DATE_INFO", "");
            if (!StringUtils.isEmpty(tempStr)) {
                millionaireTaskAlertDate = tempStr;
            }
        }
        return millionaireTaskAlertDate;
    }

    public void setMillionaireTaskAlertDate(String value) {
        this.set("SP_KEY_MILLIONAIRE_TASK_ALERT_DATE_INFO", value);
        millionaireTaskAlertDate = value;
    }

    public int getmMillionaireTaskAlertStep() {
        // Reloaded on every call; -1 is returned when no step has been stored.
        millionaireTaskAlertStep = this.get("SP_KEY_MILLIONAIRE_TASK_ALERT_STEP", -1);
        return millionaireTaskAlertStep;
    }

    public void setMillionaireTaskAlertStep(int value) {
        this.set("SP_KEY_MILLIONAIRE_TASK_ALERT_STEP", value);
        millionaireTaskAlertStep = value;
    }

    public LauchScreenInfo getLaunchScreenInfo() {
        // Load-once like getInitInfo; setLauchScreenInfo keeps the cached field and the stored
        // JSON in step.
        if (launchScreenInfo == null) {
            String beanStr = this.getBean("SP_KEY_LAUNCH_SCREEN_INFO", "");
            if (!StringUtils.isEmpty(beanStr)) {
                launchScreenInfo = JsonUtils.parseJson(beanStr, LauchScreenInfo.class);
            }
        }
        return launchScreenInfo;
    }

    public void setLauchScreenInfo(LauchScreenInfo launchScreen) {
        this.setBean("SP_KEY_LAUNCH_SCREEN_INFO", JsonUtils.toJson(launchScreen));
        launchScreenInfo = launchScreen;
    }

    public ApiToken getAuthInfo() {
        // Unlike the load-once getters, this re-reads the store on every call; an empty entry,
        // including one cleared by setAuthInfo(null), yields a new ApiToken instead of null.
        String beanStr = this.getBean("SP_KEY_AUTH_INFO", "");
        if (!StringUtils.isEmpty(beanStr)) {
            apiToken = JsonUtils.parseJson(beanStr, ApiToken.class);
        } else {
            apiToken = new ApiToken();
        }
        return apiToken;
    }

    public void setAuthInfo(ApiToken token) {
        // A null token clears the stored entry with set and leaves the field null until the next
        // getAuthInfo.
        if (token != null) {
            this.setBean("SP_KEY_AUTH_INFO", JsonUtils.toJson(token));
        } else {
            this.set("SP_KEY_AUTH_INFO", "");
        }
        apiToken = token;
    }

    public String getDxToken() {
        // A stored value wins; when the store is empty, the previous field value is returned,
        // which is null before any set.
        String tempStr = this.get("SP_KEY_DX_TOKEN", "");
        if (!StringUtils.isEmpty(tempStr)) {
            dxToken = tempStr;
        }
        return dxToken;
    }

    public void setDxToken(String value) {
        this.set("SP_KEY_DX_TOKEN", value);
        dxToken = value;
    }

    public String getCookiesInfo() {
        // Same rule as getDxToken: the stored value if present, otherwise the last value held in
        // memory.
        String tempStr = this.get("SP_KEY_COOKIES_INFO", "");
        if (!StringUtils.isEmpty(tempStr)) {
            cookiesInfo = tempStr;
        }
        return cookiesInfo;
    }

    public void setCookiesInfo(String value) {
        this.set("SP_KEY_COOKIES_INFO", value);
        cookiesInfo = value;
    }

    public String getImgCachePath() {
        return "";
    }

    /**
     * Scans the running processes for this process's pid and returns that entry's name, or null
     * when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 判断用户是否为已激活的pass会员
     * false，非会员，true，会员
     */
    public boolean isUserPassMember() {
        boolean isPassMember = false;
        // Checks the cached flag first, then reloads the user from the store; the pass status is
        // compared ignoring case, so "Activated" also counts.
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
            UserInfoDetail user = NTFBaseApplication.getInstance().getLoginUser();
            if (user != null && user.getChicken_user_info().getPass_status().equalsIgnoreCase("activated")) {
                isPassMember = true;
            }
        }
        return isPassMember;
    }

    public String getAddressFileBuild() {
        // This getter and the other build getters below re-read the store on every call and return
        // an empty string when nothing has been stored.
        addressFileBuild = this.get("SP_KEY_INIT_RESOURCE_ADDRESS_FILE_BUILD", "");
        return addressFileBuild;
    }

    public void setAddressFileBuild(String value) {
        this.set("SP_KEY_INIT_RESOURCE_ADDRESS_FILE_BUILD", value);
        addressFileBuild = value;
    }

    public String getCareerFileBuild() {
        careerFileBuild = this.get("SP_KEY_INIT_RESOURCE_CAREER_FILE_BUILD", "");
        return careerFileBuild;
    }

    public void setCareerFileBuild(String value) {
        this.set("SP_KEY_INIT_RESOURCE_CAREER_FILE_BUILD", value);
        careerFileBuild = value;
    }

    public String getAudioPlayerBackgroundVideoFileBuild() {
        audioPlayerBackgroundVideoFileBuild = this.get("SP_KEY_INIT_RESOURCE_AUDIO_PLAYER_BACKGROUND_VIDEO_FILE_BUILD", "");
        return audioPlayerBackgroundVideoFileBuild;
    }

    public void setAudioPlayerBackgroundVideoFileBuild(String value) {
        this.set("SP_KEY_INIT_RESOURCE_AUDIO_PLAYER_BACKGROUND_VIDEO_FILE_BUILD", value);
        audioPlayerBackgroundVideoFileBuild = value;
    }

    public String getWhiteNoiseAudioFileBuild() {
        whiteNoiseAudioFileBuild = this.get("SP_KEY_INIT_RESOURCE_WHITE_NOISE_AUDIO_FILE_BUILD", "");
        return whiteNoiseAudioFileBuild;
    }

    public void setWhiteNoiseAudioFileBuild(String value) {
        this.set("SP_KEY_INIT_RESOURCE_WHITE_NOISE_AUDIO_FILE_BUILD", value);
        whiteNoiseAudioFileBuild = value;
    }

    public boolean isAllDownledWhiteNoise() {
        // Re-read on each call; false when the flag has never been stored.
        isAllDownledWhiteNoise = this.get("SP_KEY_INIT_RESOURCE_WHITE_NOISE_AUDIO_IS_ALL_DOWN", false);
        return isAllDownledWhiteNoise;
    }

    public void setAllDownledWhiteNoise(boolean value) {
        this.set("SP_KEY_INIT_RESOURCE_WHITE_NOISE_AUDIO_IS_ALL_DOWN", value);
        isAllDownledWhiteNoise = value;
    }


}

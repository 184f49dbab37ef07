/*
 * Shows the splash screen for three seconds and then routes to the next screen. If the launch
 * intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at once. Otherwise a
 * delayed runnable on mHandler chooses the destination: MainActivity for logged-out users, and for
 * logged-in users StartUpAdvertActivity when a stored advert JSON exists, MainActivity when it
 * does not. Meanwhile getAdvertRes refreshes that stored advert from the server. A receiver
 * registered between onResume and onPause toggles isStart, and when it is false either runnable
 * opens InterceptActivity instead.
 */
package com.quatarel.newthefair.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.AdvertItemDetail;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UIHelper;

/**
 * 开场动画
 */
public class SplashActivity extends NTFBaseActivity {
    private final String PAGE_LABEL = "splash";
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Both delayed runnables read this when they fire, not when they are posted, so a broadcast
     * that arrives during the three-second wait still changes the destination.
     */
    private boolean isStart = true;
    /**
     * Created while the activity is constructed on the main thread, so the posted runnables run on
     * the UI thread and may start activities and call finish.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 绑定
        ButterKnife.bind(this);
        //growingIO 页面设置
        GrowingIO.getInstance().setPageName(this, TAG);
        //页面是否重叠
        int isSuperPosition = getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        // A non-zero result means the activity was brought to the front of an existing task rather
        // than freshly launched, so the splash closes without routing again.
        if (0 != isSuperPosition) {
            finish();
        } else {
            // The flag defaults to false when it was never stored, so a first launch takes the
            // MainActivity path.
            boolean isLogin = NTFBaseApplication.get("login_status", false);
            if (!isLogin) {
                showMainAc();
            } else {
                // The runnable is posted before the request starts and reads the stored advert
                // only when it fires, so it may use a value saved by an earlier launch if the
                // request has not finished within three seconds.
                showAdvertAc();
                getAdvertRes();
            }
        }
    }

    /**
     * Waits 3000 ms, then opens MainActivity, or InterceptActivity when a broadcast has cleared
     * isStart. The finish call keeps the splash out of the back stack.
     */
    private void showMainAc() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStart) {
                    UIHelper.showActivity(SplashActivity.this, MainActivity.class);
                } else {
                    UIHelper.showActivity(SplashActivity.this, InterceptActivity.class);
                }
                finish();
            }
        }, 3000);
    }

    /**
     * Asks the server for the splash advert and caches it under start_up_advert. An item with a
     * non-empty image URL is stored whole as JSON. A missing result, item, image or URL stores an
     * empty string, which makes showAdvertAc fall back to MainActivity. A non-OK response leaves
     * the previous value untouched.
     */
    private void getAdvertRes() {
        //获取引导页资源
        RequestApi.getAdList("splash", "", new JsonResponseHandler<AdvertBean>() {

            @Override
            public void onSuccess(AdvertBean responseEntity) {
                if (responseEntity.OK()) {
                    AdvertInfo result = responseEntity.getResult();
                    if (result != null && result.getSplash() != null) {
                        AdvertItemDetail splashInfo = result.getSplash();
                        CoverImg imageInfo = splashInfo.getImage();
                        if (imageInfo != null && !StringUtils.isEmpty(imageInfo.getUrl())) {
                            String advertStr = JsonUtils.toJson(splashInfo);
                            NTFBaseApplication.set("start_up_advert", advertStr);
                        } else {
                            NTFBaseApplication.set("start_up_advert", "");
                        }
                    } else {
                        NTFBaseApplication.set("start_up_advert", "");
                    }

                }
            }

            // Failures are ignored, so the cached advert from an earlier launch stays in place.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    private void showAdvertAc() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isStart) {
                    // The empty default means no advert is cached, for example before any
                    // successful fetch.
                    String adImageInfoStr = NTFBaseApplication.get("start_up_advert", "");
                    if (!StringUtils.isEmpty(adImageInfoStr)) {
                        Bundle bundle = new Bundle();
                        // The raw JSON string is handed to StartUpAdvertActivity under the key
                        // Ad_Image_Info.
                        bundle.putString("Ad_Image_Info", adImageInfoStr);
                        UIHelper.showActivity(SplashActivity.this, StartUpAdvertActivity.class, bundle);
                    } else {
                        UIHelper.showActivity(SplashActivity.this, MainActivity.class);
                    }
                } else {
                    UIHelper.showActivity(SplashActivity.this, InterceptActivity.class);
                }
                finish();
            }
        }, 3000);
    }

    /**
     * Sets isStart to false on the NOT.START action and to true on the START action. Any other
     * action leaves it as it is.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST")) {
                isStart = false;
            } else if (!StringUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.quatarel.newthefair.START.INTERCEPTBROADCAST")) {
                isStart = true;
            }
        }
    };

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver only sees broadcasts while the
        // activity is in the foreground.
        unregisterReceiver(mReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
        filter.addAction("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
        // Maximum priority puts this receiver first in line for ordered broadcasts of these
        // actions.
        filter.setPriority(Integer.MAX_VALUE);
        // From API 33 the export flag can be passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Removes any pending routing runnable, so nothing starts an activity or calls finish
        // after destruction, for example when the user leaves within the three seconds.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        // Hides the inherited floatBar field; the floatAudioBar parameter is not used.
        if(floatBar != null){
            floatBar.setVisibility(View.GONE);
        }
    }
}

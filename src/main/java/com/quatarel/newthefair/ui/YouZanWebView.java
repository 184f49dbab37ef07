/*
 * Hosts the Youzan SDK browser on a fixed store page. Share events from the page are turned into a
 * plain-text system share intent. On resume, the app's logged-in user is synced into the SDK. The
 * back key goes back through the browser's page history before it leaves the activity.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;

/**
 * 有赞商城
 */
public class YouZanWebView extends NTFBaseActivity {
    private static final String TAG = YouZanWebView.class.getSimpleName();

    @Bind(R.id.webview)
    YouzanBrowser mYzBrowser;
    @Bind(R.id.rlClose)
    RelativeLayout rlClose;

    /**
     * The fixed start page, loaded once in onCreate.
     */
    private String mCurrentUrl = "https://wap.koudaitong.com/v2/showcase/goods?alias=1ya3xvo3x2u7g&redirect_count=1";

    /**
     * This flag is only read; nothing in this class sets it to true. As a result, every resume
     * while the app user is logged in syncs the user again.
     */
    private boolean isLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzan_webview);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));

        // The share handler is registered before the first page load.
        initBridge();

        // When the browser is a View, the load is routed through VdsAgent so the tracking agent
        // sees it; otherwise loadUrl is called directly.
        if (!(mYzBrowser instanceof View)) {
            mYzBrowser.loadUrl(mCurrentUrl);
        } else {
            VdsAgent.loadUrl((View) mYzBrowser, mCurrentUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sync runs only while the app reports a logged-in user.
        if (!isLogin && NTFBaseApplication.getInstance().mIsUserLogin) {
            syncYzUser();
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
    }

    private void syncYzUser() {
        // 可以通过注册接口同步 app 用户信息到 sdk
        YouzanUser user = new YouzanUser();

        // 必填：用户唯一标识
        UserInfoDetail ntfUser = NTFBaseApplication.getInstance().getLoginUser();
        // The app's uid becomes the SDK's required unique user id.
        user.setUserId(ntfUser.getUid());

        // 非必填：性别
        if ("male".equals(ntfUser.getSex())) {
            user.setGender(1);
        }
        if ("female".equals(ntfUser.getSex())) {
            user.setGender(0);
        }

        // 非必填：昵称
        user.setNickName(ntfUser.getNick());

        // The user is registered with this activity's browser instance.
        YouzanSDK.syncRegisterUser(getYzBrowser(), user);
    }

    @Override
    public void onBackPressed() {
        // 若不处理返回键事件，则会退出当前activity
        if (!mYzBrowser.pageGoBack()) {
            super.onBackPressed();
        }
    }

    private void initBridge() {
        mYzBrowser.subscribe(new ShareDataEvent() {
            @Override
            public void call(IBridgeEnv env, GoodsShareModel data) {
                // 分享内容
                String content = data.getDesc() + data.getLink();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
                // NEW_TASK starts the chooser target in its own task.
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });
    }

    @Override
    @OnClick({R.id.rlClose})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlClose:
                // The close control ends the screen through defaultRightFinish rather than finish.
                defaultRightFinish();
                break;
        }
    }

    public YouzanBrowser getYzBrowser() {
        return mYzBrowser;
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }

}

/*
 * Shares a HomeCardMaterialShareInfo, passed in the launching intent under "weibo", to the Weibo
 * client as a web page card. onCreate creates and registers the share API. If the activity is
 * being recreated, it first lets the SDK handle a returned response. Otherwise it reads the share
 * info and chooses multi-message or single-message sending from the client's supported API level.
 * Results come back through onNewIntent and handleWeiboResponse into onResponse, which toasts the
 * outcome and finishes the activity. mWeiboShareAPI is set in initWeibo and used unchecked in
 * onNewIntent, so initWeibo must run first.
 */
package com.quatarel.newthefair.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;

/**
 * 微博分享页面
 */
public class WeiboActivity extends NTFBaseActivity implements IWeiboHandler.Response {
    private static final String TAG = WeiboActivity.class.getSimpleName();

    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    /**
     * 微博微博分享接口实例
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    private boolean isInstalledWeibo = false;
    /**
     * Share content read from the intent extras; if it is still null after reading them, the
     * activity toasts a failure and finishes without sending anything.
     */
    private HomeCardMaterialShareInfo shareInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWeibo(savedInstanceState);
    }

    /**
     * The order matters: the API is created and registered before any handleWeiboResponse or send
     * call. On recreation (non-null savedInstanceState), the original intent goes to the SDK
     * first; if it holds a Weibo response, onResponse handles it and no new share is started.
     */
    public void initWeibo(Bundle savedInstanceState) {
        // 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // 注册第三方应用到微博客户端中
        mWeiboShareAPI.registerApp();

        if (savedInstanceState != null) {
            // 界面重建时处理微博返回的数据
            if (mWeiboShareAPI.handleWeiboResponse(getIntent(), this)) {
                return;
            }
        }

        isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        // Both the intent and its extras are checked because getExtras returns null when no extras
        // were added; a missing "weibo" key leaves shareInfo null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle pBundle = getIntent().getExtras();
            if (pBundle.containsKey("weibo")) {
                this.shareInfo = (HomeCardMaterialShareInfo) pBundle.getSerializable("weibo");
            }

        }
        if (this.shareInfo == null) {
            ToastUtils.showShort(ResUtil.getString(R.string.weibosdk_demo_toast_share_failed));
            defaultRightFinish();
            return;
        }
        // Clients that report a supported API level of 10351 or higher get a WeiboMultiMessage
        // through sendMultiMessage, which needs a stored token; lower levels get a plain
        // WeiboMessage through sendSingleMessage.
        if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
            sendMultiMessage(this, this.shareInfo);
        } else {
            sendSingleMessage(this, this.shareInfo);
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse(BaseResponse)}；失败返回 false，不调用上述回调
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * 接收微客户端博响应的数据。当分享完成后，该方法被调用。
     *
     * @param baseResp 微博响应数据对象
     * @see {@link IWeiboShareAPI#handleWeiboResponse}
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // A null response skips the toast but still reaches defaultRightFinish. Codes 0, 1 and 2
        // show the success, canceled and failed messages; any other code shows nothing.
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case 0:
                    ToastUtils.showShort(ResUtil.getString(R.string.weibosdk_demo_toast_share_success));
                    break;
                case 1:
                    ToastUtils.showShort(ResUtil.getString(R.string.weibosdk_demo_toast_share_canceled));
                    break;
                case 2:
                    ToastUtils.showShort(ResUtil.getString(R.string.weibosdk_demo_toast_share_failed));
                    break;
                default:
                    break;
            }
        }
        // Runs on every response, so one share round trip always ends this screen.
        defaultRightFinish();
    }

    /**
     * 获取多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(final Context mContext, final HomeCardMaterialShareInfo shareInfo) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID is generated on each call, so every share card gets its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareInfo.getTitle();
        mediaObject.description = shareInfo.getText();
        // 设置 Bitmap 类型的缩略图到网页对象里
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        // The thumbnail is always the launcher icon, whatever the share content is.
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareInfo.getLink();
        mediaObject.defaultText = "";
        return mediaObject;
    }


    /**
     * 发送多媒体（网页）消息，需要已缓存的 AccessToken
     */
    private void sendMultiMessage(final Context mContext, final HomeCardMaterialShareInfo shareInfo) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Only mediaObject is filled; no separate text or image object goes with the web page.
        weiboMessage.mediaObject = getWebpageObj(mContext, shareInfo);

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // This reads the key ending in "_TOKEN_TOKEN", while onComplete below writes
        // "SP_KEY_WEIBO_ACCESS_TOKEN"; this key is written by the Weibo login in LoginActivity.
        String token = NTFBaseApplication.get("SP_KEY_WEIBO_ACCESS_TOKEN_TOKEN", "");
        // With no stored token, no request is sent. mContext is cast to Activity to finish it,
        // which holds because the only caller passes this.
        if (StringUtils.isEmpty(token)) {
            ToastUtils.showShort(ResUtil.getString(R.string.weibosdk_demo_toast_share_failed));
            ((Activity) mContext).finish();
        } else {
            // This overload takes the AuthInfo and token along with the request. onComplete
            // receives a bundle that is parsed into a token and stored; onCancel toasts failure;
            // onWeiboException gives the user no feedback.
            mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
                @Override
                public void onWeiboException(WeiboException e) {
                }

                @Override
                public void onComplete(Bundle bundle) {
                    ToastUtils.showShort("分享成功");
                    // The new token is kept as JSON, which readAccessToken later parses back.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    NTFBaseApplication.set("SP_KEY_WEIBO_ACCESS_TOKEN", JsonUtils.toJson(newToken));

                }

                @Override
                public void onCancel() {
                    ToastUtils.showShort("分享失败");
                }
            });
        }
    }

    /**
     * 发送一条网页消息
     */
    private void sendSingleMessage(final Context mContext, final HomeCardMaterialShareInfo shareInfo) {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getWebpageObj(mContext, shareInfo);

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        // This path needs no token or AuthInfo; sendRequest takes only the activity and the
        // request.
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * 读取缓存的AccessToken
     */
    public Oauth2AccessToken readAccessToken() {
        // Returns null when the stored string is empty; otherwise it returns whatever JsonUtils
        // parses from the JSON saved under "SP_KEY_WEIBO_ACCESS_TOKEN".
        Oauth2AccessToken token = null;
        String mAccessTokenStr = NTFBaseApplication.get("SP_KEY_WEIBO_ACCESS_TOKEN", "");
        ToastUtils.showShort(mAccessTokenStr);
        if (!StringUtils.isEmpty(mAccessTokenStr)) {
            token = JsonUtils.parseJson(mAccessTokenStr, Oauth2AccessToken.class);
        }
        ToastUtils.showShort((token == null) + "");
        return token;
    }

}

package com.quatarel.newthefair.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.CookieUtils;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestManager;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.NTFWebChromeClient;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.WebViewToolBarButtonModel;
import com.quatarel.newthefair.bean.WebViewToolBarModel;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.ImageFilePath;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.ToolBarButtonView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen holding the bridge WebView. onCreate must finish binding views and configuring the
 * WebView before the first load, and it registers the broadcast receiver that onDestroy later
 * unregisters. Everything below runs on the UI thread except shouldInterceptRequest, the toolbar
 * icon downloads and the Fresco bitmap callback, which hand their UI work back through
 * runOnUiThread.
 */
public class WebViewActivity extends NTFBaseActivity {
    /**
     * Serves as the GrowingIO page name and the log tag. It is also the marker passed to
     * PayUtils.wechatPay, and onResume looks for it inside the stored "wechat_pay" value to decide
     * whether a payment started here has completed.
     */
    private static final String TAG = WebViewActivity.class.getSimpleName();
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    @Nullable
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;

    @Bind(R.id.rlLeftExitIcon)
    RelativeLayout rlLeftExitIcon;

    @Bind(R.id.rlRightIcon)
    RelativeLayout rlRightIcon;

    @Bind(R.id.rlLayout)
    RelativeLayout rlLayout;

    @Bind(R.id.flLayout)
    FrameLayout flLayout;

    /**
     * Set by adjustFloatBar. The miniplayer bridge call moves its bottom margin to sit above the
     * page's own bottom bar.
     */
    private FrameLayout floatAudioBar;
    /**
     * Raw toolbar JSON from the last setToolBarContent call. initToolbar parses it again on every
     * rebuild, so a rebuild always reflects the latest content.
     */
    private String toolbarContent;
    /**
     * Item detail fetched by getBookItemInfo. buyItem, cartOrderConfirmation and the coupon
     * broadcast all read it, so they assume a detail request has already succeeded.
     */
    private TFBookItem bookItem;
    /**
     * Share payload set by setShareContent. It feeds the share dialogs and the poster screen, and
     * the right share icon stays hidden while it is null.
     */
    private HomeCardMaterialShare shareInfo = null;
    /**
     * Becomes true after the first setToolBarContent or setToolBarStatus=show. initToolbar only
     * runs while it is already true, so a first content message just stores the JSON and a later
     * content or show message builds the bar.
     */
    private boolean isShowToolBar = false;
    /**
     * Fixed view ids given to toolbar entries by their index i. RelativeLayout rules chain each
     * entry to the previous entry's id, so a toolbar can hold at most eight entries of any type.
     */
    private int[] ids = new int[]{R.id.toolBar1, R.id.toolBar2, R.id.toolBar3, R.id.toolBar4, R.id.toolBar5, R.id.toolBar6, R.id.toolBar7, R.id.toolBar8};
    /**
     * Maps a button identifier from the toolbar JSON to its view. updateToolBarButton looks
     * buttons up here, and getTotalWidth sums widths over it. It is cleared on every rebuild.
     */
    private HashMap<String, ToolBarButtonView> buttonHashMap = new HashMap<>();
    /**
     * Maps an entry index to its spacer view, or to null for non-spacer entries, so the keys run
     * 0..n-1 without gaps. getView depends on that when it walks inward from both ends.
     */
    private HashMap<Integer, View> viewHashMap = new HashMap<>();
    /**
     * Text width measured on the last widening in action(). The next update shrinks a spacer only
     * by the difference from this value. It is reset to 0 when the toolbar is rebuilt.
     */
    private int diffWidth = 0;
    /**
     * Pending page callback shared by the login and purchase flows. Login stores the bare decoded
     * name, which onResume wraps as "javascript: var callback= NAME('success');". itemBuy stores
     * "javascript:callback=NAME", and result handlers append "('success')" or "('fail')", load it,
     * then empty it so it fires once.
     */
    private String jsCallBack = "";
    /**
     * Login state taken in onCreate. onResume flips it to true once the application reports a
     * logged-in user.
     */
    private boolean isLoginbg = false;
    /**
     * Set by setToolbarShare. Together with shareInfo it decides whether the right share icon is
     * visible.
     */
    private boolean isToolbarShowShare = false;
    private String title;
    /**
     * Share callback from directShare or showSharePanel. onResume calls it with 'success' when the
     * stored "wechat_share" value mentions "webpage" or "imageObject", then nulls it.
     */
    private String shareCallBackString = null;
    /**
     * Callback name from setAudioPlayEndCallback. The receiver calls it with the item ids when the
     * play-end broadcast arrives.
     */
    private String playEndCallBackString = null;
    /**
     * Address from the last itemBuy that carried address_id. It is only overwritten when a later
     * call carries one, so it also picks the getBookItemInfo overload for later purchases and
     * gates onWechatPay.
     */
    private String addressID = "";
    /**
     * Payment platform passed to cartOrderConfirmation whenever an address is present.
     */
    private String paymentPlatform = "wechat";
    /**
     * Becomes true after the first onPageFinished. jsBridgeLifeShow does nothing until then, so
     * the page is never told it was shown before it has loaded.
     */
    private boolean didFinishLoadWebContent = false;
    /**
     * This field and the three request_* fields below are filled by broadcasts while another
     * screen is in front. jsBridgeLifeShow reports them once and resets them to "".
     */
    private String posterShareState = "";
    private String backControllerClass = "";
    private String request_path = "";
    private String request_result = "";
    private String request_state = "";

    /**
     * Any message runs jsBridgeLifeShow. onResume posts one with an 800 ms delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jsBridgeLifeShow();
        }
    };

    /**
     * @Fields mCurrentUrl 当前的URL
     */
    private String mCurrentUrl;

    /**
     * Request code used by the single-Uri openFileChooser overloads. onActivityResult answers
     * these through mUploadMessage.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Request code used by onShowFileChooser. Its result goes to mFilePathCallback via
     * onActivityResultAboveL.
     */
    public final static int INPUT_FILE_REQUEST_CODE = 1;
    private String mCameraPhotoPath;
    /**
     * Multi-Uri callback from onShowFileChooser. It must be answered once, with null meaning
     * cancelled, and is nulled after delivery.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Single-Uri callback from the openFileChooser overloads. It is answered and nulled in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Absolute path of the camera temp file made by createImageFile. It is read when the chooser
     * returns without an intent, either to deliver the photo or to delete the unused file.
     */
    private String mCurrentPhotoPath;

    /**
     * Steps run in this order: bind views, show the loading state, read the extras, configure the
     * WebView, inject cookies, apply __hide_nav, load the page, then register the receiver. Views
     * must be bound before initLoad touches mEmptyView, and the clients and user agent must be set
     * before loadUrl so the first request uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        /********************* status bar ***********************/
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        isLoginbg = NTFBaseApplication.getInstance().mIsUserLogin;
        initLoad();
        // Requires an intent with extras carrying "browser_url". "title" defaults to "" and shows
        // until onPageFinished replaces it with the page title.
        Bundle pBundle = getIntent().getExtras();
        mCurrentUrl = pBundle.getString("browser_url");
        title = pBundle.getString("title", "");
        tvTitle.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load and reload go to the network rather than the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置ua
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends the app's agent string to the default, giving "<default UA>; <built UA>". Server
        // code can then tell requests from this WebView apart from a plain browser.
        mWebView.getSettings().setUserAgentString(ua+"; "+ CookieUtils.buildUserAgent());
        mWebView.setWebViewClient(new webClient());
        webChromeClient client = new webChromeClient();
        VdsAgent.setWebChromeClient(mWebView, client);
        // Runs the configured set_cookies_for_android snippet, then calls setAndroidCookies with
        // this URL's cookie string. A URL with no cookies passes the text 'null'. The same
        // injection repeats in onPageStarted and onPageFinished.
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
        Init init = NTFBaseApplication.getInstance().getInitInfo();
        if (init != null && init.getResource() != null) {
            String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
            VdsAgent.loadUrl(mWebView, "javascript:" + isLoginCallback + ";setAndroidCookies('" + cookieManagerString + "');");
        }
        // Pushes the app's cookies into the WebView cookie store for this URL before the first
        // request is made.
        sendCookie(mCurrentUrl);
        // The __hide_nav query parameter of the start URL decides the app bar. "show" shows it,
        // "hidden" removes it, and any other value or a parse failure leaves the layout's default.
        try {
            Map<String, List<String>> params = NTFWebClient.splitShareQuery(mCurrentUrl);
            if (params != null) {
                List<String> hideNavList = params.get("__hide_nav");
                if (hideNavList != null && hideNavList.size() > 0) {
                    String hideNavStr = hideNavList.get(0);
                    if ("show".equals(hideNavStr)) {
                        appBarLayout.setVisibility(View.VISIBLE);
                    } else if ("hidden".equals(hideNavStr)) {
                        appBarLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The X_QUATAREL_UA header goes only with this initial loadUrl. Later navigations and
        // reload() are sent without it.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
        mWebView.loadUrl(mCurrentUrl, extraHeaders);
        // Pull-to-refresh reloads the current page. onPageFinished turns the spinner off again.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
                mWebView.reload();
            }
        });
        // The right share icon starts hidden. showShareToolbar shows it only after
        // setToolbarShare=show and a non-null shareInfo.
        rlRightIcon.setVisibility(View.GONE);
        registerReceiver();
    }

    /**
     * Sets the content frame's bottom margin to 0 while keeping its other margins, and keeps a
     * reference to the float bar so the miniplayer bridge call can adjust it later.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flLayout.getLayoutParams();
        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;
        int rightMargin = params.rightMargin;
        params.setMargins(leftMargin, topMargin, rightMargin, 0);
        flLayout.setLayoutParams(params);
        this.floatAudioBar = floatAudioBar;
    }

    /**
     * The back icon walks the WebView history and finishes only when there is none. The exit icon
     * finishes at once. The right icon opens the share dialog with the current shareInfo.
     */
    @Override
    @OnClick({R.id.rlLeftIcon, R.id.rlRightIcon, R.id.rlLeftExitIcon})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlLeftIcon:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    // Loading about:blank replaces the page before finish(), so its scripts and
                    // media stop with the screen.
                    VdsAgent.loadUrl(mWebView, "about:blank");
                    finish();
                }
                break;
            case R.id.rlLeftExitIcon:
                finish();
                break;
            case R.id.rlRightIcon:
                DialogHelper.showShareDialog(this, shareInfo, null, "", "");
                break;
        }
    }

    /**
     * Unregisters the receiver first, then gives the page an appOnWebviewDestroy call while the
     * WebView still exists, and only then lets the base class tear down.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver();
        VdsAgent.loadUrl(mWebView, "javascript:appOnWebviewDestroy();");
        super.onDestroy();
    }

    /**
     * Sets mEmptyView to error type 1 when no network is available and 2 otherwise. A tap on the
     * layout sets type 2. onPageFinished and the item detail handlers later set type 4.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else
            mEmptyView.setErrorType(2);
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mEmptyView.setErrorType(2);
            }
        });
    }

    private class webClient extends NTFWebClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e(TAG, "==============" + url);
            // Consumes the URL once the spinnerstatus parameter is present. If it is missing,
            // get(0) throws and the URL reaches the final return.
            if (url.startsWith("taooweb://setSpinnerStatus")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> urlList = params.get("spinnerstatus");
                    String spinnerstatus = urlList.get(0);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("ntfchicken://")) {
                LogUtil.e(TAG, url);
                UrlScheme.actionUrl(WebViewActivity.this, url);
                return true;
            } else if (url.startsWith("taooweb://setTitlebarStatus")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> titlebarStatusList = params.get("titlebarstatus");
                    String titlebarStatus = titlebarStatusList.get(0);
                    if ("show".equals(titlebarStatus)) {
                        appBarLayout.setVisibility(View.VISIBLE);
                    } else if ("hidden".equals(titlebarStatus)) {
                        appBarLayout.setVisibility(View.GONE);
                    }
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://setShareContent")) {
                try {
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    if (params == null) {
                        return true;
                    }
                    List<String> shareInfoList = params.get("content");
                    String shareContentEncode = shareInfoList.get(0);
                    String shareContent = URLDecoder.decode(shareContentEncode, "UTF-8");

                    shareInfo = JsonUtils.parseJson(shareContent, HomeCardMaterialShare.class);
                    showShareToolbar();
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://directShare")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    if (params == null) {
                        return true;
                    }
                    List<String> shareInfoList = params.get("share_info");
                    // The one-argument URLDecoder.decode uses the platform default charset,
                    // whereas the callback below names UTF-8 explicitly.
                    String shareContent = URLDecoder.decode(shareInfoList.get(0));
                    HomeCardMaterialShareInfo shareInfoContent = JsonUtils.parseJson(shareContent, HomeCardMaterialShareInfo.class);


                    List<String> platformList = params.get("platform");
                    String platform = platformList.get(0);
                    List<String> callbackList = params.get("callback");
                    if (callbackList != null && !callbackList.isEmpty()) {
                        String getCallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                        shareCallBackString = getCallBack;
                    }

                    if (platform.equals("wechat_session")) {
                        if (shareInfoContent != null) {
                            DialogHelper.shareWechat(WebViewActivity.this, shareInfoContent, false);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                    } else if (platform.equals("wechat_timeline")) {
                        if (shareInfoContent != null) {
                            DialogHelper.shareWechat(WebViewActivity.this, shareInfoContent, true);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                    } else if (platform.equals("wechat_timeline_image")) {
                        if (shareInfoContent != null) {
                            DialogHelper.shareWechatTimelineImage(WebViewActivity.this, shareInfoContent);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                    } else if (platform.equals("wechat_session_image")) {
                        if (shareInfoContent != null) {
                            DialogHelper.shareWechatSessionImage(WebViewActivity.this, shareInfoContent);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                    }
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://showLocalBrowser")) {
                try {
                    int scheme_length = "taooweb://showLocalBrowser".length();
                    int first_key_length = "?jump_url=".length();
                    String jumpUrl = URLDecoder.decode(url.substring(scheme_length + first_key_length));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(jumpUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://setToolBarStatus")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> showList = params.get("show");
                    String showStatus = showList.get(0);
                    if ("show".equals(showStatus)) {
                        if (isShowToolBar) {
                            initToolbar();
                        }
                        isShowToolBar = true;
                    } else {
                        isShowToolBar = false;
                        rlLayout.removeAllViews();
                    }
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://setToolBarContent")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> contentList = params.get("content");
                    toolbarContent = contentList.get(0);
                    if (isShowToolBar) {
                        initToolbar();
                    }
                    isShowToolBar = true;
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://updateToolBarButton")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> identifierList = params.get("identifier");
                    String identifier = identifierList.get(0);
                    List<String> itemList = params.get("item");
                    String itemContent = itemList.get(0);
                    action(identifier, itemContent);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://showSharePanel")) {
                String getCallBack = null;
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    List<String> callbackList = params.get("callback");
                    if (callbackList != null && !callbackList.isEmpty()) {
                        getCallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                        shareCallBackString = getCallBack;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                // A final copy, so the anonymous dialog callback can capture the decoded name.
                final String callBackString = getCallBack;
                DialogHelper.showShareDialog(WebViewActivity.this, shareInfo, new DialogHelper.ShareCallBack() {
                    @Override
                    public void shareClickItem(Dialog dialog, HomeCardMaterialShareInfo shareItem, int imageRes) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void shareCancel(Dialog dialog) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!StringUtils.isEmpty(callBackString)) {
                            VdsAgent.loadUrl(mWebView, "javascript: var callback= " + callBackString + "('fail');");
                        }
                    }
                }, "", "");
                return true;
            } else if (url.startsWith("taooweb://showPosterShareImage")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> identifierList = params.get("task_label");
                    String identifier = identifierList.get(0);
                    if (shareInfo == null) {
                        return true;
                    }

                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("share_info", shareInfo);
                    mBundle.putString("task_label", identifier);
                    UIHelper.showActivity(WebViewActivity.this, MillionaireTaskInviteTaskShareActivity.class, mBundle);

                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://requestFromClient")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    List<String> requestUrlList = params.get("request_url");
                    List<String> paramsList = params.get("params");
                    List<String> callbackList = params.get("callback");
                    final String callBackString = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    // Prefixes the callback name so the final script both assigns and calls it.
                    // Example: callback "cb" gives "javascript:callback=cb", and a response
                    // {"a":1} is later loaded as "javascript:callback=cb({...});".
                    final String requestFromClientCallBack = "javascript:callback=" + callBackString;
                    if (requestUrlList == null || requestUrlList.isEmpty()) {
                        return true;
                    }
                    String requestUrlString = URLDecoder.decode(requestUrlList.get(0), "UTF-8");
                    // Only the app's own API hosts get the authenticated request.
                    if (!isApiHost(requestUrlString)) {
                        return true;
                    }

                    String paramsString = "";
                    if (!(paramsList == null || paramsList.isEmpty())) {
                        paramsString = URLDecoder.decode(paramsList.get(0), "UTF-8");
                    }
                    RequestParams mParams = new RequestParams();
                    if (!StringUtils.isEmpty(paramsString)) {
                        try {
                            org.json.JSONObject extrasJson = new org.json.JSONObject(paramsString);
                            Iterator<String> iterator = extrasJson.keys();
                            while (iterator.hasNext()) {
                                Object key = iterator.next();
                                // Every key is sent as a form field, and getString turns numbers,
                                // booleans and nested objects into their text form. Example:
                                // {"n":3} sends n="3".
                                mParams.put(key.toString(), extrasJson.getString(key.toString()));
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "Unexpected: extras is not a valid json", e);
                            // A params value that is not a JSON object aborts without sending the
                            // request or calling the page back.
                            return true;
                        }
                    }
                    RequestManager.getInstance(NTFApplication.getContext())
                        .addRequest(requestUrlString, mParams, new JsonResponseHandler<BaseData>() {
                            @Override
                            public void onSuccess(BaseData responseEntity) {
                                LogUtil.e(TAG, "success\n" + JsonUtils.toJson(responseEntity));
                                if (!StringUtils.isEmpty(requestFromClientCallBack)) {
                                    VdsAgent.loadUrl(mWebView, "javascript: var callback= " + requestFromClientCallBack + "('" + responseEntity.getResult().toString()+ "');");
                                    LogUtil.e(TAG, "\n"+requestFromClientCallBack + "(" + JsonUtils.toJson(responseEntity) + ");");
                                    // On success the page receives the whole BaseData entity
                                    // serialized as JSON, after the earlier call that passed only
                                    // the result's string form.
                                    VdsAgent.loadUrl(mWebView, requestFromClientCallBack + "(" + JsonUtils.toJson(responseEntity) + ");");
                                }
                            }

                            @Override
                            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                                LogUtil.e(TAG, "fail\n" + responseJson);
                                if (StringUtils.isEmpty(requestFromClientCallBack)) {
                                    return;
                                }
                                if (!StringUtils.isEmpty(responseJson)) {
                                    // On failure the page receives the raw response JSON, or the
                                    // string 'fail' when the body is empty.
                                    VdsAgent.loadUrl(mWebView, requestFromClientCallBack + "(" + responseJson + ");");
                                } else {
                                    VdsAgent.loadUrl(mWebView, requestFromClientCallBack + "('fail');");
                                }
                            }
                        });

                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("ntfchicken://page/comment_list")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    String note_id = params.get("note_id").get(0);

                    Bundle mBundle = new Bundle();
                    mBundle.putString("noteId", note_id);
                    UIHelper.showActivity(WebViewActivity.this, CommentActivity.class, mBundle);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://presentImages")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> urlsList = params.get("urls");
                    String urls = URLDecoder.decode(urlsList.get(0), "UTF-8");
                    List<String> startindexList = params.get("startindex");
                    String startindex = startindexList.get(0);

                    ArrayList<String> content = (ArrayList<String>) JsonUtils.parseArray(urls, String.class);
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("position", Integer.parseInt(startindex));
                    pBundle.putStringArrayList("urls", content);
                    UIHelper.showActivity(WebViewActivity.this, ViewPhotosActivity.class, pBundle);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://presentVideo")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> urlList = params.get("url");
                    String videoUrl = URLDecoder.decode(urlList.get(0), "UTF-8");

                    Bundle mBundle = new Bundle();
                    mBundle.putString("videoUrl", videoUrl);
                    UIHelper.showActivity(WebViewActivity.this, VideoPlayActivity.class, mBundle);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://getXQuatarelUa")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    List<String> callbackList = params.get("callback");
                    if (callbackList != null && !callbackList.isEmpty()) {
                        String getUACallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                        VdsAgent.loadUrl(mWebView, "javascript:" + getUACallBack + ";getXQuatarelUA('" + CookieUtils.buildUserAgent() + "');");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://login")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    List<String> callbackList = params.get("callback");
                    if (callbackList != null && !callbackList.isEmpty()) {
                        jsCallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    }
                    List<String> cancelList = params.get("cancel");
                    String isCancelString = "false";
                    if (!(cancelList == null || cancelList.isEmpty())) {
                        isCancelString = cancelList.get(0);
                    }
                    Boolean isCancel = Boolean.valueOf(isCancelString);
                    List<String> loginModeList = params.get("login_mode");
                    String loginMode = "weixin";
                    UIHelper.loginMode(isCancel, loginMode);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://isLogin")) {
                // Only the app's own pages are told the login state and handed the cookies.
                if (!isApiHost(mCurrentUrl) && !isH5Host(mCurrentUrl)) {
                    return true;
                }
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    List<String> callbackList = params.get("callback");
                    String isLoginCallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    // Assigns the callback code to islogin and then calls it. Example: callback
                    // "function(s,c){...}" loads
                    // "javascript:islogin=function(s,c){...};islogin('yes', '<cookies>');". The
                    // first argument is the fixed 'yes'.
                    isLoginCallBack = "islogin=" + isLoginCallBack;
                    CookieManager cookieManager = CookieManager.getInstance();
                    String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
                    String js = "javascript:" + isLoginCallBack + ";islogin('yes', '" + cookieManagerString + "');";
                    VdsAgent.loadUrl(mWebView, js);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://setToolbarShare")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> toolbarshareList = params.get("toolbarshare");
                    String toolbarshareString = "hidden";
                    if (!(toolbarshareList == null || toolbarshareList.isEmpty())) {
                        toolbarshareString = toolbarshareList.get(0);
                    }
                    if (toolbarshareString.equals("hidden")) {
                        isToolbarShowShare = false;
                    } else if (toolbarshareString.equals("show")) {
                        isToolbarShowShare = true;
                    }
                    showShareToolbar();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://setTitleText")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> titleTextList = params.get("titletext");
                    String titleText = titleTextList.get(0);
                    tvTitle.setText(titleText);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://closeWebView")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> goBackList = params.get("goback");
                    boolean goBack = false;
                    if (!(goBackList == null || goBackList.isEmpty())) {
                        String goBackString = goBackList.get(0);
                        if (goBackString.equals("true")) {
                            goBack = true;
                        }
                    }
                    if (goBack && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        VdsAgent.loadUrl(mWebView, "about:blank");
                        finish();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://itemBuy")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);

                    List<String> actionList = params.get("action");
                    List<String> itemTypeList = params.get("item_type");
                    List<String> callbackList = params.get("callback");
                    List<String> addressIDList = params.get("address_id");

                    final String callBackString = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    // Stored in "javascript:callback=NAME" form so that result handlers only need
                    // to append "('success')" or "('fail')".
                    jsCallBack = "javascript:callback=" + callBackString;
                    if (actionList == null || actionList.isEmpty()) {
                        return true;
                    }
                    String actionString = URLDecoder.decode(actionList.get(0), "UTF-8");

                    String itemType = "";
                    if (!(itemTypeList == null || itemTypeList.isEmpty())) {
                        itemType = itemTypeList.get(0);
                    }

                    if (!(addressIDList == null || addressIDList.isEmpty())) {
                        addressID = addressIDList.get(0);
                    }

                    if (StringUtils.isEmpty(addressID)) {
                        getBookItemInfo(actionString);
                    } else {
                        getBookItemInfo(actionString, addressID);
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://miniplayer")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> offsetList = params.get("offset");
                    String offsetString = "0";
                    if (!(offsetList == null || offsetList.isEmpty())) {
                        offsetString = offsetList.get(0);
                    }
                    int offset = Integer.parseInt(offsetString);
                    if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
                        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, getResources().getDisplayMetrics());
                        int bottomBarHeight = (int) distance;

                        FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
                        int leftMargin = floatAudioBarParams.leftMargin;
                        int topMargin = floatAudioBarParams.topMargin;
                        int rightMargin = floatAudioBarParams.rightMargin;
                        floatAudioBarParams.setMargins(leftMargin, topMargin, rightMargin, bottomBarHeight + 0);
                        floatAudioBar.setLayoutParams(floatAudioBarParams);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://memberMonthSubscribe")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> cardIdList = params.get("card_id");
                    if (!(cardIdList == null || cardIdList.isEmpty())) {
                        String cardIdStr = cardIdList.get(0);
                        if (!StringUtils.isEmpty(cardIdStr)) {
                            passPay(cardIdStr);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://setAudioPlayEndCallback")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    List<String> callbackList = params.get("callback");
                    if (!(callbackList == null || callbackList.isEmpty())) {
                        playEndCallBackString = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://copyToPasteboard")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitShareQuery(url);
                    List<String> callbackList = params.get("callback");
                    final String copyCallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    List<String> contentList = params.get("content");
                    String content = URLDecoder.decode(contentList.get(0), "UTF-8");
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", content);
                    clipboard.setPrimaryClip(clip);
                    if (!StringUtils.isEmpty(copyCallBack)) {
                        VdsAgent.loadUrl(mWebView, "javascript: var callback= " + copyCallBack + "('success');");
                    }
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://callWechatNickTipAlert")) {
                try {
                    URI uri = new URI(url);

                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> nickList = params.get("nick");
                    if (!(nickList == null || nickList.isEmpty())) {
                        final String nick = nickList.get(0);
                        if (!StringUtils.isEmpty(nick)) {
                            DialogHelper.showGo2WechatTipDialog(WebViewActivity.this, ResUtil.getString(R.string.dialog_go2wechat_tip_content_text), ResUtil.getString(R.string.dialog_go2wechat_tip_confirm_text), ResUtil.getString(R.string.dialog_go2wechat_tip_cancel_text), nick, new DialogHelper.Go2WechatAlertDialogCallBack() {

                                @Override
                                public void onGo2WechatAlertDialogCallBackConfirm(Dialog dialog) {
                                    try {
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("", nick);
                                        clipboard.setPrimaryClip(clip);
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        ToastUtils.showLong("检查到您手机没有安装微信，请安装后使用该功能");
                                    }
                                }

                                @Override
                                public void onGo2WechatAlertDialogCallBackCancel(Dialog dialog) {

                                }
                            }, "", "");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            }
            // Reached by unmatched URLs and by branches whose parsing threw. It inverts the base
            // client's answer: a base result of false becomes true, so the WebView does not load
            // the URL itself.
            return !super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Reads cookies for mCurrentUrl before updating it. The injected setAndroidCookies call
         * therefore carries the previous page's cookies, and only then does mCurrentUrl move to
         * the new URL.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.e(TAG, "==onPageStarted==" + url);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if (init != null && init.getResource() != null) {
                String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
                VdsAgent.loadUrl(mWebView, "javascript:" + isLoginCallback + ";setAndroidCookies('" + cookieManagerString + "');");
            }
            mCurrentUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Clears the error layout and refresh spinner, re-injects cookies, takes the document
         * title and marks content as loaded. It then tells the page it was shown, via
         * appOnWebviewShow with _from_type "from" and the screen it came from.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.e(TAG, "==onPageFinished==" + url);
            mEmptyView.setErrorType(4);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if (init != null && init.getResource() != null) {
                String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
                VdsAgent.loadUrl(mWebView, "javascript:" + isLoginCallback + ";setAndroidCookies('" + cookieManagerString + "');");
            }
            tvTitle.setText(mWebView.getTitle());
            didFinishLoadWebContent = true;

            JSONObject jsonStringObj = new JSONObject();
            jsonStringObj.put("_from_type", "from");
            AppManager appManager = AppManager.getAppManager();
            LogUtil.e(TAG, appManager.allActivitys().toString());
            LogUtil.e(TAG, appManager.allActivitys().size()+"");
            // The tracked activity list ends with this screen, so index size-2 is the screen below
            // it. Example: [Main, Detail, WebView] gives "Detail" mapped to a URL scheme string.
            // With two or fewer entries only _from_type is sent.
            if (appManager.allActivitys().size() > 2) {
                String class_simplename = appManager.allActivitys().get(appManager.allActivitys().size()-2).getClass().getSimpleName();
                jsonStringObj.put("_from", CommonUtils.urlSchemaStringForClassName(class_simplename));
            }

            // The payload is passed as a single-quoted string here, while jsBridgeLifeShow passes
            // it as an object literal.
            VdsAgent.loadUrl(mWebView, "javascript:appOnWebviewShow('" + jsonStringObj.toJSONString() + "');");

            super.onPageFinished(view, url);
        }

        /**
         * Newer WebViews call this overload on a background thread for every resource. It only
         * refreshes the exit icon and delegates to the string overload of the base client.
         */
        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            updateExitIconVisibility();
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            updateExitIconVisibility();
            return super.shouldInterceptRequest(view, url);
        }
    }

    private boolean isApiHost(String url) {
        try {
            NTFApi.getInstance();
            String host = Uri.parse(url).getHost();
            return host != null && (host.equalsIgnoreCase(Uri.parse(NTFApi.DOMAIN).getHost())
                    || host.equalsIgnoreCase(Uri.parse(NTFApi.MI_DOMAIN).getHost()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same host comparison against NTFApi.H5_DOMAIN. A URL with no host gives false.
     */
    private boolean isH5Host(String url) {
        try {
            String host = Uri.parse(url).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(NTFApi.H5_DOMAIN).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Before API 21, CookieSyncManager must exist before CookieManager is used. On newer platforms
     * the manager works without it.
     */
    public void synCookies(String url) {
        if (!TextUtils.isEmpty(url) && Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);//允许接受cookies
        CookieUtils.setWebviewSendCookie(cookieManager, url);
    }


    /**
     * The icon needs both the page's show request and a parsed share payload. Losing either hides
     * it.
     */
    private void showShareToolbar() {
        if (isToolbarShowShare && shareInfo != null) {
            rlRightIcon.setVisibility(View.VISIBLE);
        } else {
            rlRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the toolbar from toolbarContent, clearing earlier views and maps first so
     * identifiers and indexes always describe the current bar. Height comes from the JSON as a
     * decimal string, rounded up and tripled. Example: "44.5" gives 45, then 135 px. Entries are
     * chained one after another from the aligned edge.
     */
    public void initToolbar() {
        if (StringUtils.isEmpty(toolbarContent)) return;
        rlLayout.removeAllViews();
        buttonHashMap.clear();
        viewHashMap.clear();
        final WebViewToolBarModel toolBarModel = (WebViewToolBarModel) JsonUtils.parseJson(toolbarContent, WebViewToolBarModel.class);
        diffWidth = 0;
        RelativeLayout rLayout = new RelativeLayout(this);
        int height = (int) Math.ceil(Float.parseFloat(toolBarModel.getHeight()));
        height = 3 * height;
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if ("left".equals(toolBarModel.getAlignment())) {
            rlLayoutParams.addRule(RelativeLayout.LEFT_OF);
        } else {
            rlLayoutParams.addRule(RelativeLayout.RIGHT_OF);
        }
        if (!StringUtils.isEmpty(toolBarModel.getBg_image())) {
            loadingBg(rLayout, null, toolBarModel.getBg_image());
        } else if (!StringUtils.isEmpty(toolBarModel.getBg_color())) {
            rLayout.setBackgroundColor(Color.parseColor(toolBarModel.getBg_color()));
        }
        // 0 means nothing has been placed yet, so the next entry anchors to the parent edge
        // instead of to a sibling id.
        int lastId = 0;
        for (int i = 0; i < toolBarModel.getButtons().size(); i++) {
            final WebViewToolBarButtonModel style = (WebViewToolBarButtonModel) toolBarModel.getButtons().get(i);
            if ("button".equals(style.getType())) {
                final ToolBarButtonView button = new ToolBarButtonView(this);
                button.setTextSize(14);
                button.setFillet(true);
                // corner_radius must be a numeric string, since a null or non-numeric value throws
                // out of initToolbar.
                int radius = (int) Math.ceil(Float.parseFloat(style.getCorner_radius()));
                button.setRadius(radius);
                if (!StringUtils.isEmpty(style.getBg_image())) {
                    loadingBg(null, button, toolBarModel.getBg_image());
                } else if (!StringUtils.isEmpty(style.getBg_color())) {
                    button.setBackgroundColor(Color.parseColor(style.getBg_color()));
                }
                if (!StringUtils.isEmpty(style.getTitle_color())) {
                    button.setTextColor(Color.parseColor(style.getTitle_color()));
                }
                if (!StringUtils.isEmpty(style.getHighlight_title_color())) {
                    button.setTextColorSelected(style.getHighlight_title_color());
                }
                button.setText(style.getTitle());
                if (!StringUtils.isEmpty(style.getImage())) {
                    // The icon is downloaded off the UI thread and applied through runOnUiThread.
                    // It is drawn as a square of max_image_height × 2. Example: "20" gives 40×40.
                    // A failed download or a missing max height leaves the button without an icon.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Drawable drawable = Drawable.createFromStream(new URL(style.getImage()).openStream(), "src");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawable != null && !StringUtils.isEmpty(style.getMax_image_height())) {
                                            int drawableHeight = (int) Math.ceil(Float.parseFloat(style.getMax_image_height())) * 2;
                                            drawable.setBounds(0, 0, drawableHeight, drawableHeight);
                                            button.setCompoundDrawables(drawable, null, null, null);
                                            button.setCompoundDrawablePadding(10);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(TAG, e.getMessage());
                            }
                        }
                    }).start();
                }
                RelativeLayout rLayoutButton = new RelativeLayout(this);
                rLayoutButton.setId(ids[i]);
                // Width is screen width × min_width_percentage and height is toolbar height ×
                // height_percentage, both rounded up. Example: 1080 × 0.25 = 270 px, and 135 × 0.8
                // = 108 px.
                RelativeLayout.LayoutParams buttonBase = new RelativeLayout.LayoutParams(
                        (int) Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getMin_width_percentage())),
                        (int) Math.ceil(height * Float.parseFloat(style.getHeight_percentage()))
                );
                if (lastId == 0) {
                    if ("left".equals(toolBarModel.getAlignment())) {
                        buttonBase.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else {
                        buttonBase.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                }
                if (lastId != 0) {
                    if ("left".equals(toolBarModel.getAlignment())) {
                        // Left alignment puts each entry to the right of the previous one. Right
                        // alignment starts at the right edge and grows leftward.
                        buttonBase.addRule(RelativeLayout.RIGHT_OF, lastId);
                    } else {
                        buttonBase.addRule(RelativeLayout.LEFT_OF, lastId);
                    }
                }
                buttonBase.addRule(RelativeLayout.CENTER_VERTICAL);
                rLayout.addView(rLayoutButton, buttonBase);
                rLayoutButton.setGravity(Gravity.CENTER);
                rLayoutButton.addView(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // A tap runs the button's call_back function in the page with 'success'.
                        String jsCallBack = "javascript:callback= " + style.getCall_back() + "('success')";
                        VdsAgent.loadUrl(mWebView, jsCallBack);
                    }
                });
                buttonHashMap.put(style.getIdentifier(), button);
                lastId = ids[i];
            }
            // A spacer is a plain view whose width is screen width × width_percentage, placed in
            // the same chain as the buttons. action() later shrinks these to make room for longer
            // button titles.
            if ("space".equals(style.getType())) {
                View view = new View(this);
                view.setId(ids[i]);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getWidth_percentage())), RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (lastId == 0) {
                    if ("left".equals(toolBarModel.getAlignment())) {
                        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else {
                        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                }
                if (lastId != 0) {
                    if ("left".equals(toolBarModel.getAlignment())) {
                        lp1.addRule(RelativeLayout.RIGHT_OF, lastId);
                    } else {
                        lp1.addRule(RelativeLayout.LEFT_OF, lastId);
                    }
                }
                lp1.addRule(RelativeLayout.CENTER_VERTICAL);
                rLayout.addView(view, lp1);
                lastId = ids[i];
                viewHashMap.put(i, view);
            } else {
                // Non-spacer entries still get a null slot, keeping the map keys equal to entry
                // indexes for getView.
                viewHashMap.put(i, null);
            }
        }
        rlLayout.addView(rLayout, rlLayoutParams);
    }

    /**
     * Applies updateToolBarButton JSON to the button with this identifier: text, colors and icon.
     * It then fits the width. surplusInt is the screen width minus the other buttons' layout
     * widths, and a button at or over it is clamped and ellipsized.
     */
    public void action(String id, String info) {
        final WebViewToolBarButtonModel buttonModel = (WebViewToolBarButtonModel) JsonUtils.parseJson(info, WebViewToolBarButtonModel.class);
        Collection keys = buttonHashMap.keySet();
        for (Object key : keys) {
            if (key.equals(id)) {
                final ToolBarButtonView button = buttonHashMap.get(key);
                // getWidth() is the laid-out width and is 0 before the first layout pass, so the
                // width fitting below depends on the toolbar already being drawn.
                button.setSingleLine(true);
                button.setPadding(20, 0, 20, 0);
                button.setText(buttonModel.getTitle());
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                if (!StringUtils.isEmpty(buttonModel.getTitle_color())) {
                    button.setTextColor(Color.parseColor(buttonModel.getTitle_color()));
                }
                if (!StringUtils.isEmpty(buttonModel.getHighlight_title_color())) {
                    button.setTextColorSelected(buttonModel.getHighlight_title_color());
                }
                if (!StringUtils.isEmpty(buttonModel.getImage())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Drawable drawable = Drawable.createFromStream(new URL(buttonModel.getImage()).openStream(), "src");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawable != null && !StringUtils.isEmpty(buttonModel.getMax_image_height())) {
                                            int drawableHeight = (int) Math.ceil(Float.parseFloat(buttonModel.getMax_image_height())) * 2;
                                            drawable.setBounds(0, 0, drawableHeight, drawableHeight);
                                            button.setCompoundDrawables(drawable, null, null, null);
                                            button.setCompoundDrawablePadding(10);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(TAG, e.getMessage());
                            }
                        }
                    }).start();
                }
                Paint paint = new Paint();
                paint.setTextSize(14);
                int textWidth = (int) paint.measureText(buttonModel.getTitle(), 0, buttonModel.getTitle().length());
                int surplusInt = NTFApplication.getInstance().getScreenWidth() - (int) Math.ceil(getTotalWidth(button));
                if (button.getWidth() >= surplusInt) {
                    linearParams.width = surplusInt;
                    button.setLayoutParams(linearParams);
                    button.setEllipsize(TextUtils.TruncateAt.END);
                } else if (textWidth > button.getWidth() / 3) {
                    View view = getView(Math.abs(textWidth - diffWidth));
                    if (view != null) {
                        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        int viewNewWidth = viewParams.width - Math.abs(textWidth - diffWidth);
                        viewParams.width = viewNewWidth;
                        view.setLayoutParams(viewParams);
                        if (surplusInt > button.getWidth() + Math.abs(textWidth - diffWidth)) {
                            linearParams.width = button.getWidth() + Math.abs(textWidth - diffWidth);
                        } else {
                            linearParams.width = surplusInt;
                        }
                        button.setLayoutParams(linearParams);
                    }
                    diffWidth = textWidth;
                }
            }

        }

    }

    /**
     * Looks for a spacer at least `width` wide, alternating between the front and back of
     * viewHashMap. Spacers too narrow on the way are collapsed to width 0. Example: 4 entries are
     * checked as 0, 3, 1, 2, 2. It returns the first match, else the last spacer visited (possibly
     * collapsed), else null. An empty map returns null.
     */
    public View getView(int width) {
        View view = null;
        int i = 0;
        int count = viewHashMap.size();
        boolean isHead = true;
        do {
            if (isHead) {
                if (viewHashMap.get(i) != null) {
                    view = viewHashMap.get(i);
                    if (view.getWidth() >= width) {
                        break;
                    } else {
                        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        viewParams.width = 0;
                        view.setLayoutParams(viewParams);
                    }
                }
                i++;
                isHead = false;
            } else {
                if (viewHashMap.get(count - i) != null) {
                    view = viewHashMap.get(count - i);
                    // The tail side requires a strictly larger width, while the head side accepts
                    // an equal one.
                    if (view.getWidth() > width) {
                        break;
                    } else {
                        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        viewParams.width = 0;
                        view.setLayoutParams(viewParams);
                    }
                }
                isHead = true;
            }
        } while (i <= count / 2);
        return view;
    }

    /**
     * Sums layout-param widths of the buttons whose view id differs from the given button's.
     * action() subtracts this from the screen width.
     */
    public int getTotalWidth(Button button) {
        int totalWidth = 0;
        Collection keys = buttonHashMap.keySet();
        for (Object key : keys) {
            if (button.getId() != buttonHashMap.get(key).getId()) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) buttonHashMap.get(key).getLayoutParams();
                totalWidth += linearParams.width;
            }
        }
        return totalWidth;
    }

    /**
     * Fetches urlStr through the Fresco pipeline and sets it as a background. The layout wins when
     * both targets are given. CallerThreadExecutor runs the subscriber on whatever thread delivers
     * the result, so the view update is posted to the UI thread. Failures leave the old
     * background.
     */
    public void loadingBg(final RelativeLayout rLayout, final ToolBarButtonView buttonView, String urlStr) {
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(urlStr))
                        .setProgressiveRenderingEnabled(true)
                        .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                // The pipeline recycles this bitmap once the callback returns, so the later post
                // draws a copy.
                final Bitmap background = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rLayout != null) {
                            rLayout.setBackground(new BitmapDrawable(background));
                        } else if (buttonView != null) {
                            buttonView.setBackground(new BitmapDrawable(background));
                        }
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * The parameter shadows the field. It is called after native purchase results so the WebView
     * cookie store is refreshed before the page callback runs.
     */
    public void sendCookie(String mCurrentUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieUtils.setWebviewSendCookie(cookieManager, mCurrentUrl);
    }

    /**
     * Routes page file inputs to a system chooser. The newer onShowFileChooser keeps a multi-Uri
     * callback and uses INPUT_FILE_REQUEST_CODE. The openFileChooser overloads keep a single-Uri
     * callback and use FILECHOOSER_RESULTCODE. Only one callback of each kind is held, so a new
     * request replaces an unanswered one.
     */
    private class webChromeClient extends NTFWebChromeClient {
        private File createImageFile() throws IOException {
            // Create an image file name
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dev_test/");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // createTempFile appends random digits to the prefix, giving names such as
            // "JPEG_yyyyMMdd_HHmmss_<digits>.jpg" that do not collide within the same second.
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);

            // Save a file: path for use with ACTION_VIEW intents
            mCurrentPhotoPath = image.getAbsolutePath();
            return image;
        }
        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            // Offers a camera capture next to the image picker. When the temp file cannot be
            // created, EXTRA_OUTPUT is null. The camera intent joins the chooser's initial intents
            // whether or not a camera activity resolved.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                Uri imageUri = null;
                try {
                    imageUri = Uri.fromFile(createImageFile());

                } catch (IOException e) {
                    // Error occurred while creating the File
                    e.printStackTrace();
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            mFilePathCallback = filePathCallback;
            Intent intentArray[];

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

            // Returning true tells the WebView that this client will answer filePathCallback,
            // which happens in onActivityResultAboveL.
            return true;
        }
        /**
         * Single-Uri chooser entry point. It only opens the image picker, without a camera option,
         * and the result returns through FILECHOOSER_RESULTCODE.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg)
        {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType)
        {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
        {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);

        }
    }


    /**
     * Reads item_id and ext_params from the action URL's query, fetches the item detail, and on an
     * OK response stores bookItem and confirms the order with paymentPlatform and the given
     * address. An empty item_id stops here. A failure with an empty body sets error type 1,
     * otherwise 4.
     */
    public void getBookItemInfo(String url, final String addressID) {
        try {
            URI uri = new URI(url);

            // get the url query
            Map<String, String> params = NTFWebClient.splitStringQuery(uri);


            String itemID;
            itemID = params.get("item_id");
            String extParams = params.get("ext_params");
            LogUtil.e(TAG, itemID);
            if (itemID == null || itemID.isEmpty()) {
                return;
            }

            RequestApi.getBookItemDetail(itemID, extParams, new JsonResponseHandler<TFBookItemBean>() {
                @Override
                public void onSuccess(TFBookItemBean responseEntity) {
                    mEmptyView.setErrorType(4);
                    if (responseEntity.OK()) {
                        bookItem = responseEntity.getResult();
                        cartOrderConfirmation(paymentPlatform, addressID);
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                    if (StringUtils.isEmpty(response)) {
                        mEmptyView.setErrorType(1);
                    } else {
                        mEmptyView.setErrorType(4);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the purchase form. The action URL's query comes first, then the action params JSON,
     * then the payment fields, and later puts override earlier keys. On success the returned sign
     * object starts a WeChat payment tagged with TAG, and onResume spots the completion by that
     * tag.
     */
    public void buyItem(String address_id) {
        RequestParams mParams = new RequestParams();
        try {
            if (bookItem.getAction().getUrl() != null) {
                URI uri = new URI(bookItem.getAction().getUrl());
                Map<String, String> params = NTFWebClient.splitStringQuery(uri);
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    mParams.put(key, value);
                }
            }
            if (bookItem.getAction().getParams() != null) {
                HashMap oParams = (HashMap) JSON.parseObject("" + bookItem.getAction().getParams(), HashMap.class);
                Iterator iterator = oParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    // Each fastjson map entry prints as "key=value". Splitting with limit 2 keeps
                    // '=' inside values. Example: "sig=a=b" becomes key "sig" and value "a=b".
                    String[] dicString = object.toString().split("=", 2);
                    String key = dicString[0];
                    String value = dicString[1];
                    mParams.put(key, value);
                }
            }
            mParams.put("payment_platform", "wechat");
            mParams.put("address_id", address_id);
            RequestApi.buyItem(mParams, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.OK()) {
                        JSONObject resultDic = (JSONObject) responseEntity.getResult();
                        if (StringUtils.isEmpty(resultDic.toString()) || !responseEntity.OK()) {
                            return;
                        }
                        JSONObject signDic = (JSONObject) resultDic.get("sign");
                        //等待调起支付
                        PayUtils.wechatPay(WebViewActivity.this, signDic, TAG);
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                    sendCookie(mCurrentUrl);
                    jsCallBack = jsCallBack + "(\'fail\')";
                    VdsAgent.loadUrl(mWebView, jsCallBack);
                    jsCallBack = "";
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as the two-argument overload, except that confirmation runs with empty platform
     * and address.
     */
    public void getBookItemInfo(String url) {
        try {
            URI uri = new URI(url);

            // get the url query
            Map<String, String> params = NTFWebClient.splitStringQuery(uri);


            String itemID;
            itemID = params.get("item_id");
            String extParams = params.get("ext_params");
            LogUtil.e(TAG, itemID);
            if (itemID == null || itemID.isEmpty()) {
                return;
            }

            RequestApi.getBookItemDetail(itemID, extParams, new JsonResponseHandler<TFBookItemBean>() {
                @Override
                public void onSuccess(TFBookItemBean responseEntity) {
                    mEmptyView.setErrorType(4);
                    if (responseEntity.OK()) {
                        bookItem = responseEntity.getResult();
                        cartOrderConfirmation("", "");
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                    if (StringUtils.isEmpty(response)) {
                        mEmptyView.setErrorType(1);
                    } else {
                        mEmptyView.setErrorType(4);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }


    /**
     * Hands the loaded bookItem to PayUtils for confirmation and reacts to each outcome. Every
     * path that reports a result appends "('success')" or "('fail')" to jsCallBack, loads it and
     * empties it. Example: "javascript:callback=cb" runs as "javascript:callback=cb('success')".
     * Paths that end the purchase without a result just empty it.
     */
    private void cartOrderConfirmation(final String payment_platform, String addressId) {
        PayUtils.cartOrderConfirmation(bookItem, payment_platform, addressId, new PayResponseHandler() {
            @Override
            public void onShowFundNotEnoughDialog(String fundNotEnoughAlertContent) {
                DialogHelper.showFundNotEnoughDialog(WebViewActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                    @Override
                    public void fundNotEnoughConfirm(Dialog dialog) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uid", "");
                        UIHelper.showActivity(WebViewActivity.this, RechargePaymentActivity.class, mBundle);
                        jsCallBack = "";
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, "", "");
            }

            @Override
            public void onDirectPaySuccess(JSONObject resultDic) {
                // Updates the cached item's status from result.item_detail.status before the page
                // is told of success.
                TFBookItem tfBookItem = bookItem;
                JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                tfBookItem.setStatus(statusStr);

                ToastUtils.showLong("领取成功");
                sendCookie(mCurrentUrl);
                jsCallBack = jsCallBack + "(\'success\')";
                VdsAgent.loadUrl(mWebView, jsCallBack);
                jsCallBack = "";
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                sendCookie(mCurrentUrl);
                jsCallBack = jsCallBack + "(\'fail\')";
                VdsAgent.loadUrl(mWebView, jsCallBack);
                jsCallBack = "";
            }

            // Reads the addressID field, not the addressId parameter. The pay dialog opens only
            // when an address is known, after any dialog DialogHelper still shows is dismissed.
            @Override
            public void onWechatPay(JSONObject resultDic, final TFBookItem tfBookItem, final String payment_type) {
                if (!StringUtils.isEmpty(addressID)) {
                    if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                        DialogHelper.dialog.dismiss();
                    }
                    DialogHelper.showPayDialog(WebViewActivity.this, resultDic, tfBookItem, payment_platform, null, addressID);
                }
            }

            @Override
            public void onBalancePay(JSONObject resultDic, TFBookItem tfBookItem, String payment_type) {
                if (tfBookItem==null || StringUtils.isEmpty(tfBookItem.getItem_type())) {
                    return;
                }
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(WebViewActivity.this, resultDic, tfBookItem, payment_type, new DialogHelper.BuyItemCallBack() {

                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem) {
                        sendCookie(mCurrentUrl);
                        jsCallBack = jsCallBack + "(\'success\')";
                        VdsAgent.loadUrl(mWebView, jsCallBack);
                        jsCallBack = "";

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        BaseData baseData = (BaseData) JsonUtils.parseJson(response, BaseData.class);
                        // Response code 40030 leads to the fund-not-enough dialog, with the user's
                        // balance formatted in when logged in, instead of a 'fail' callback. Every
                        // other code reports 'fail' and shows a toast.
                        if (baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(WebViewActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(WebViewActivity.this, RechargePaymentActivity.class, mBundle);
                                    jsCallBack = "";
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (baseData.getCode() != 40030) {
                            sendCookie(mCurrentUrl);
                            jsCallBack = jsCallBack + "(\'fail\')";
                            VdsAgent.loadUrl(mWebView, jsCallBack);
                            jsCallBack = "";
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String prepay_id) {

                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem bookItem) {
                        jsCallBack = "";
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Variant without payment fields. need_pay true opens the fund-not-enough dialog, and false
     * records the new status and reports 'success'. resultDic must carry need_pay, because
     * unboxing a missing value throws.
     */
    public void buyItem() {
        RequestParams mParams = new RequestParams();
        try {
            if (bookItem.getAction().getUrl() != null) {
                URI uri = new URI(bookItem.getAction().getUrl());
                Map<String, String> params = NTFWebClient.splitStringQuery(uri);
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    mParams.put(key, value);
                }
            }
            if (bookItem.getAction().getParams() != null) {
                HashMap oParams = (HashMap) JSON.parseObject("" + bookItem.getAction().getParams(), HashMap.class);
                Iterator iterator = oParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    String[] dicString = object.toString().split("=", 2);
                    String key = dicString[0];
                    String value = dicString[1];
                    mParams.put(key, value);
                }
            }
            RequestApi.buyItem(mParams, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.OK()) {
                        JSONObject resultDic = (JSONObject) responseEntity.getResult();
                        if (StringUtils.isEmpty(resultDic.toString())) {
                            return;
                        }
                        boolean needPay = (boolean) resultDic.get("need_pay");
                        if (needPay) {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(WebViewActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(WebViewActivity.this, RechargePaymentActivity.class, mBundle);
                                    jsCallBack = "";
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                        } else if (responseEntity.OK()) {
                            TFBookItem tfBookItem = bookItem;
                            JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                            String statusStr = itemDetailDic.getString("status");
                            tfBookItem.setStatus(statusStr);

                            ToastUtils.showLong("领取成功");
                            sendCookie(mCurrentUrl);
                            jsCallBack = jsCallBack + "(\'success\')";
                            VdsAgent.loadUrl(mWebView, jsCallBack);
                            jsCallBack = "";
                        }
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                    sendCookie(mCurrentUrl);
                    jsCallBack = jsCallBack + "(\'fail\')";
                    VdsAgent.loadUrl(mWebView, jsCallBack);
                    jsCallBack = "";
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Guard for directBuyItem. It is set to true on the first request and nothing in this class
     * sets it back, so later calls on the same screen skip the purchase.
     */
    private boolean isBuying = false;

    private void setIsBuying(boolean isBuying) {
        this.isBuying = isBuying;
    }

    /**
     * Runs after a recharge payment completes (see onResume). It re-confirms bookItem and, once
     * PayUtils reports the recharge pay step, buys it directly.
     */
    private void afterRechargeCardOrderConfirmation() {
        PayUtils.cartOrderConfirmation(bookItem, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(final TFBookItem bookItem) {
                directBuyItem(bookItem);
            }
        });
    }

    /**
     * Buys with the parameters PayUtils derives from the item. On success it copies status and,
     * when item_detail.detail_data is an object with a non-empty analyser_content_url, stores that
     * URL. A missing TFBookDetailData is created first.
     */
    private void directBuyItem(final TFBookItem tfBookItem) {
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String fundNotEnoughAlertContent) {
                    DialogHelper.showFundNotEnoughDialog(WebViewActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(WebViewActivity.this, RechargePaymentActivity.class, mBundle);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    sendCookie(mCurrentUrl);
                    jsCallBack = jsCallBack + "(\'fail\')";
                    VdsAgent.loadUrl(mWebView, jsCallBack);
                    jsCallBack = "";
                }

                @Override
                public void onDirectPaySuccess(JSONObject resultDic) {
                    TFBookItem tfBookItem = bookItem;

                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    tfBookItem.setStatus(statusStr);

                    if (itemDetailDic.get("detail_data") != null && (itemDetailDic.get("detail_data") instanceof JSONObject) && !StringUtils.isEmpty(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                        if (tfBookItem.getDetail_data() != null) {
                            tfBookItem.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else {
                            TFBookDetailData detailData = new TFBookDetailData();
                            tfBookItem.setDetail_data(detailData);
                            tfBookItem.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    sendCookie(mCurrentUrl);
                    jsCallBack = jsCallBack + "(\'success\')";
                    VdsAgent.loadUrl(mWebView, jsCallBack);
                    jsCallBack = "";
                    ToastUtils.showLong("购买成功");
                }
            });
        }
    }

    /**
     * Asks the server to start a card payment. When the OK result's payment_method is "subscribe"
     * and redirect_url is non-empty, the URL opens inside WeChat through an OpenWebview request.
     * Other payment methods and failures do nothing here.
     */
    public void passPay(final String card_id) {
        RequestApi.passPay(card_id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    JSONObject resultDic = (JSONObject) responseEntity.getResult();
                    if (StringUtils.isEmpty(resultDic.toString())) {
                        return;
                    }
                    boolean needPay = (boolean) resultDic.get("need_pay");
                    String out_trade_no = (String) resultDic.get("out_trade_no");
                    String payment_method = resultDic.getString("payment_method");
                    String redirect_url = resultDic.getString("redirect_url");
                    resultDic.get("sign");
                    if (!StringUtils.isEmpty(payment_method)) {
                        if (payment_method.equals("subscribe")) {
                            if (!StringUtils.isEmpty(redirect_url)) {
                                OpenWebview.Req req = new OpenWebview.Req();
                                req.url = redirect_url;
                                IWXAPI api = WXAPIFactory.createWXAPI(WebViewActivity.this, "YOUR_WECHAT_APP_ID", false);
                                api.sendReq(req);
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
     * Collects results from other screens while this one is covered. Play-end and coupon
     * broadcasts act at once. The poster, back-controller and share-request values wait for
     * jsBridgeLifeShow. A broadcast without an action is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.isEmpty(intent.getAction())) {
                return;
            }
            if ("com.quatarel.newthefair.meditation.webviewplayerdidendnotification.BROADCAST".equals(intent.getAction())) {
                if (!StringUtils.isEmpty(playEndCallBackString)) {
                    String item_id = intent.getStringExtra("item_id");
                    String item_type = intent.getStringExtra("item_type");
                    String content_id = intent.getStringExtra("content_id");
                    JSONObject jsonObject = new JSONObject();
                    if (!StringUtils.isEmpty(item_id)) {
                        jsonObject.put("item_id", item_id);
                    }
                    if (!StringUtils.isEmpty(item_type)) {
                        jsonObject.put("item_type", item_type);
                    }
                    if (!StringUtils.isEmpty(content_id)) {
                        jsonObject.put("content_id", content_id);
                    }
                    // Only non-empty extras enter the JSON, and it is passed as an object literal.
                    // Example: item_id "7" alone gives cb({"item_id":"7"}).
                    VdsAgent.loadUrl(mWebView, "javascript: var callback= " + playEndCallBackString + "(" + JSONObject.toJSONString(jsonObject) + ");");
                }
            } else if ("com.quatarel.newthefair.webview.poster.share.result.success.BROADCAST".equals(intent.getAction())) {
                posterShareState = "true";
            } else if ("com.quatarel.newthefair.webview.poster.share.result.failed.BROADCAST".equals(intent.getAction())) {
                posterShareState = "false";
            } else if ("com.quatarel.newthefair.webview.callback.event.BROADCAST".equals(intent.getAction())) {
                Bundle pBundle = intent.getExtras();
                backControllerClass = pBundle.getString("backControllerClass");
            } else if ("com.quatarel.newthefair.common.share.action.success.BROADCAST".equals(intent.getAction())) {
                request_path = intent.getStringExtra("request_path");
                request_result = intent.getStringExtra("request_result");
                request_state = intent.getStringExtra("request_state");
            } else if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                String code_string = extras.getString("coupon_no");
                // Rewrites the coupon flags on the action URL and re-runs confirmation with the
                // same address choice as itemBuy. Example:
                // "...&use_coupons=true&used_coupon_no_list=A1" with code B2 becomes
                // "...&use_coupons=true&used_coupon_no_list=B2". The regex only removes parameters
                // that follow an '&'.
                if (bookItem != null && bookItem.getAction()!=null && !StringUtils.isEmpty(bookItem.getAction().getUrl())) {
                    String url = bookItem.getAction().getUrl()
                            .replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
                    if (!StringUtils.isEmpty(code_string)) {
                        url = url+"&use_coupons=true&used_coupon_no_list="+code_string;
                    } else {
                        url = url+"&use_coupons=false";
                    }
                    bookItem.getAction().setUrl(url);
                    if (!StringUtils.isEmpty(addressID)) {
                        cartOrderConfirmation(paymentPlatform, addressID);
                    } else {
                        cartOrderConfirmation("", "");
                    }
                }
            }
        }
    };
    /**
     * Subscribes to the six app actions handled by mReceiver. From API 33 the receiver is
     * registered as not exported, so other apps cannot send it these actions. Priority only
     * affects ordered broadcasts. This must run once, paired with unregisterReceiver.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.meditation.webviewplayerdidendnotification.BROADCAST");
        filter.addAction("com.quatarel.newthefair.webview.poster.share.result.success.BROADCAST");
        filter.addAction("com.quatarel.newthefair.webview.poster.share.result.failed.BROADCAST");
        filter.addAction("com.quatarel.newthefair.webview.callback.event.BROADCAST");
        filter.addAction("com.quatarel.newthefair.common.share.action.success.BROADCAST");
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Unregistering twice, or before registerReceiver, throws IllegalArgumentException.
     */
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * Tells the page it is being hidden, after the base pause has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.loadUrl(mWebView, "javascript:appOnWebviewHide();");
        LogUtil.e(TAG, "===========PAUSE STACK===========");
        LogUtil.e(TAG, AppManager.getAppManager().allActivitys().toString());
        LogUtil.e(TAG, "===========PAUSE STACK===========");
    }

    /**
     * Delivers results of flows that left this screen, in order: login callback, share result,
     * WeChat pay result, the book or recharge marker, and finally a delayed jsBridgeLifeShow. Each
     * delivered callback is cleared so it fires once per flow.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NTFBaseApplication.getInstance().mIsUserLogin && !isLoginbg) {
            isLoginbg = true;
        }
        if (NTFBaseApplication.getInstance().mIsUserLogin && !StringUtils.isEmpty(jsCallBack)) {
            // Bare login callback example: jsCallBack "cb" loads "javascript: var callback=
            // cb('success');".
            VdsAgent.loadUrl(mWebView, "javascript: var callback= " + jsCallBack + "('success');");
            jsCallBack = "";
        }

        // The stored "wechat_share" value only has to contain "webpage" or "imageObject" for the
        // pending share to count as successful.
        String transaction = NTFApplication.getInstance().get("wechat_share", "");
        if (!StringUtils.isEmpty(shareCallBackString) && !StringUtils.isEmpty(transaction)
                && (transaction.contains("webpage")||transaction.contains("imageObject"))) {
            VdsAgent.loadUrl(mWebView, "javascript: var callback= " + shareCallBackString + "('success');");
            shareCallBackString = null;
        }

        String payTransaction = NTFApplication.getInstance().get("wechat_pay", "");
        // Fires only for payments tagged with TAG. The stored value is then emptied so another
        // resume does not repeat the callback.
        if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains(TAG)) {
            jsCallBack = jsCallBack + "(\'success\')";
            VdsAgent.loadUrl(mWebView, jsCallBack);
            jsCallBack = "";
            NTFApplication.getInstance().set("wechat_pay", "");
        }
        String payBook = NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        // Clears the book marker once seen. A recharge marker clears both keys and continues the
        // purchase. An empty stored timestamp matches any marker, since every string contains "".
        if (!StringUtils.isEmpty(payBook) && payBook.contains("wechat_pay_book") && payBook.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
        } else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge") && payTransaction.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            afterRechargeCardOrderConfirmation();
        }

        // The delay lets the broadcasts sent by the screen that just closed arrive before the page
        // is told it was shown again.
        mHandler.sendEmptyMessageDelayed(0, 800);

        LogUtil.e(TAG, "===========RESUME STACK===========");
        LogUtil.e(TAG, AppManager.getAppManager().allActivitys().toString());
        LogUtil.e(TAG, "===========RESUME STACK===========");
    }

    /**
     * Tells the page it is visible again after returning from another screen. It needs a finished
     * page load and a back-controller broadcast. The payload carries _from_type "back", the source
     * screen and any share or request results. All the fields are then reset, so each return is
     * reported once.
     */
    private void jsBridgeLifeShow() {
        if (backControllerClass.length() <= 0 || !didFinishLoadWebContent) {
            return;
        }
        JSONObject jsonStringObj = new JSONObject();
        jsonStringObj.put("_from_type", "back");
        jsonStringObj.put("_from", CommonUtils.urlSchemaStringForClassName(backControllerClass));
        if (!StringUtils.isEmpty(posterShareState) && posterShareState.length() > 0) {
            jsonStringObj.put("share_state", posterShareState);
        }
        if (!StringUtils.isEmpty(request_path) && request_path.length() > 0) {
            jsonStringObj.put("request_path", request_path);
        }
        if (!StringUtils.isEmpty(request_result) && request_result.length() > 0) {
            jsonStringObj.put("request_result", request_result);
        }
        if (!StringUtils.isEmpty(request_state) && request_state.length() > 0) {
            jsonStringObj.put("request_state", request_state);
        }
        VdsAgent.loadUrl(mWebView, "javascript:appOnWebviewShow(" + jsonStringObj.toJSONString() + ");");
        posterShareState = "";
        backControllerClass = "";
        request_path = "";
        request_result = "";
        request_state = "";
    }

    /**
     * The hardware back key follows the same rule as the back icon: history first, otherwise blank
     * the page and finish. The event is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack())
                mWebView.goBack();
            else {
                VdsAgent.loadUrl(mWebView, "about:blank");
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * canGoBack must be called on the UI thread, and this runs from shouldInterceptRequest on
     * background threads, so the check and the visibility change are posted together.
     */
    public void updateExitIconVisibility() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    rlLeftExitIcon.setVisibility(View.VISIBLE);
                } else {
                    rlLeftExitIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == FILECHOOSER_RESULTCODE)
        {
            Uri result = null;
            if (null == mUploadMessage)
                return;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            if (result != null) {
                String path = ImageFilePath.getPath(this, result);
                if (!StringUtils.isEmpty(path)) {
                    result = Uri.parse("file:///"+ path);
                }
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        else if(requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null)
        {
            if (mUploadMessage == null && mFilePathCallback == null) {
                return;
            }

            Uri  result = null;

            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            if (mFilePathCallback != null)
            {
                onActivityResultAboveL(requestCode, resultCode, intent);
            }
            else if (mUploadMessage != null)
            {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

        }
        else
            super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * An OK result with no intent means the camera wrote mCurrentPhotoPath, which is announced to
     * the media scanner and delivered. With an intent, multi-select ClipData Uris are used, but a
     * data string replaces them. On cancel the temp file is deleted and null is delivered, telling
     * the page the pick was cancelled.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null)
            return;

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                // If there is not data, then we may have taken a photo
                File file = new File(mCurrentPhotoPath);

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Uri result = Uri.fromFile(file);
                mFilePathCallback.onReceiveValue(new Uri[]{result});
                mFilePathCallback = null;
                return;
            }
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        } else if (intent == null && mCurrentPhotoPath != null) {
            // discard the unused camera capture file
            File file = new File(mCurrentPhotoPath);
            Log.v(TAG, TAG + " # file=" + file.exists());
            if(file.exists()){
                file.delete();
            }
        }

        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }
}

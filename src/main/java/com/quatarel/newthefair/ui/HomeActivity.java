/*
 * Hosts a WebView home page and lets that page drive native UI through custom-scheme navigations,
 * which webClientForHome intercepts. These cover title bar visibility and text, a bottom toolbar
 * built from JSON, share content, image and video viewers, and login and user-agent callbacks.
 * Before loads, and again on page start and finish, sendCookie writes cookies into CookieManager
 * and the page's setAndroidCookies script receives them. initToolbar builds the toolbar from
 * toolbarContent; action later resizes single buttons, taking width from spacer views that getView
 * finds. onResume compares isLoginbg with the application login flag to decide when to reload and
 * when to run a pending login callback.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.CookieUtils;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.LogOutBean;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.Init;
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
import com.quatarel.newthefair.bean.WebViewPhotosContentModel;
import com.quatarel.newthefair.bean.WebViewToolBarButtonModel;
import com.quatarel.newthefair.bean.WebViewToolBarModel;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.ToolBarButtonView;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeActivity extends NTFBaseActivity implements ActionSheet.ActionSheetListener {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    @Bind(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;
    @Bind(R.id.rlRightIcon)
    RelativeLayout rlRightIcon;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.rlLayout)
    RelativeLayout rlLayout;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    private GradientDrawable gradientDrawable;
    private boolean isShowToolBar = false;
    /**
     * View ids given to toolbar items by their position in the JSON button list, so item i gets
     * ids[i]. With eight entries, a list of more than eight items would index past the array while
     * the toolbar is being built.
     */
    private int[] ids = {R.id.toolBar1, R.id.toolBar2, R.id.toolBar3, R.id.toolBar4,
            R.id.toolBar5, R.id.toolBar6, R.id.toolBar7, R.id.toolBar8
    };
    /**
     * Raw JSON toolbar description from the setToolBarContent query parameter. initToolbar does
     * nothing while it is null or empty.
     */
    private String toolbarContent;
    /**
     * Toolbar buttons keyed by their JSON identifier, filled by initToolbar and read by action and
     * getTotalWidth. A repeated identifier keeps only the last button built.
     */
    private HashMap<String, ToolBarButtonView> buttonHashMap = new HashMap<>();
    /**
     * Spacer views keyed by item index, with a null entry for every index that is not a "space"
     * item. Its size therefore equals the item count, which getView relies on to walk it from both
     * ends.
     */
    private HashMap<Integer, View> viewHashMap = new HashMap<>();
    /**
     * Text width applied by the previous action call. The next call takes only the difference from
     * a spacer: after a 150-pixel title, a 180-pixel title takes 30. initToolbar resets it to 0.
     */
    private int diffWidth = 0;
    private String title;
    private String mCurrentUrl;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @Bind(R.id.ivLeftTitle)
    TextView ivLeftTitle;
    private String jsCallBack = "";
    /**
     * Login state as last acted on by this activity. onResume compares it with the
     * application-wide flag to spot a login that happened elsewhere, and onClick uses it to choose
     * between the logout sheet and starting a login.
     */
    private boolean isLoginbg = false;
    private boolean isADNeedJump = false;
    private boolean hasADNeedJump = false;
    private String adJumpURL = "";
    /**
     * Public and static, so the right icon click overwrites this guide address for every instance,
     * choosing the host by whether the API is in offline mode.
     */
    public static String H5_GUIDE = "http://h5-rd.example/collection/redm/reading_guide";
    /**
     * Static, so the double-back-to-exit window is shared by all instances. The first back press
     * sets it and mHandler clears it three seconds later.
     */
    private static Boolean isQuit = false;
    private HomeCardMaterialShare shareInfo;


    /**
     * Created on the main thread with the no-argument constructor, so it runs there. Its only job
     * is to close the exit window when the delayed message from onKeyDown arrives.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isQuit = false;
        }
    };

    // URL处理
    private class webClientForHome extends NTFWebClient {

        /**
         * Tests URL prefixes in the order written, and the first match wins. Query parameters come
         * from NTFWebClient.splitQuery. If a parameter is absent and no list comes back for it,
         * get(0) throws and the branch's catch only logs it. Only the ntfchicken, showLocalBrowser
         * and setTitleText branches return true themselves. Every other URL, including handled
         * taooweb commands and http(s) links, ends with the base client's shouldOverrideUrlLoading
         * result.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("taooweb://setSpinnerStatus")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> urlList = params.get("spinnerstatus");
                    String spinnerstatus = urlList.get(0);
                    if ("show".equals(spinnerstatus)) {

                    } else {

                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("ntfchicken://")) {
                // Hands the custom scheme to UrlScheme and returns true so the WebView does not
                // try to load it.
                UrlScheme.actionUrl(HomeActivity.this, url);
                return true;
            } else if (url.startsWith("taooweb://setTitlebarStatus")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> titlebarStatusList = params.get("titlebarstatus");
                    String titlebarStatus = titlebarStatusList.get(0);

                    // Only the exact strings "show" and "hidden" change the app bar; any other
                    // value leaves it as it is.
                    if ("show".equals(titlebarStatus)) {
                        appBarLayout.setVisibility(View.VISIBLE);
                    } else if ("hidden".equals(titlebarStatus)) {
                        appBarLayout.setVisibility(View.GONE);
                    } else {

                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }

            } else if (url.startsWith("taooweb://setShareContent")) {
                // Takes everything after the fixed prefix as the content instead of parsing the
                // query, so the URL must start with exactly "?content=" after the command. The
                // decoded JSON is kept in shareInfo for a later showSharePanel request.
                String shareContent = URLDecoder.decode(url.substring(("taooweb://setShareContent?content=").length()));
                shareInfo = JsonUtils.parseJson(shareContent, HomeCardMaterialShare.class);
            } else if (url.startsWith("taooweb://showLocalBrowser")) {
                try {
                    // Uses the same fixed-prefix slicing: the rest of the URL after "?jump_url="
                    // is decoded and opened with ACTION_VIEW outside the app. If no app can handle
                    // it, startActivity throws and the catch logs it.
                    String jumpUrl = URLDecoder.decode(url.substring(("taooweb://showLocalBrowser?jump_url=").length()));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(jumpUrl);
                    intent.setData(content_url);
                    startActivity(intent);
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
                    // A "show" request rebuilds the toolbar only if the flag was already set, so
                    // the first one just sets the flag. Any other value clears the flag and
                    // empties the container.
                    if ("show".equals(showStatus)) {
                        if (isShowToolBar) {
                            initToolbar();
                        }
                        isShowToolBar = true;
                    } else {
                        isShowToolBar = false;
                        rlLayout.removeAllViews();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());

                }
            } else if (url.startsWith("taooweb://setToolBarContent")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> contentList = params.get("content");
                    // Stores the content even before the toolbar is marked shown. For example,
                    // status "show" followed by content builds on the content request. Content
                    // that arrives first is only built on the next status or content request.
                    toolbarContent = contentList.get(0);
                    if (isShowToolBar) {
                        initToolbar();
                    }
                    isShowToolBar = true;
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
                    // action looks up the button registered under this identifier and applies the
                    // item JSON to it; an unknown identifier changes nothing.
                    action(identifier, itemContent);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://showSharePanel")) {
                // Passes whatever the last setShareContent parsed, which is null if none has
                // arrived on this page yet.
                DialogHelper.showShareDialog(HomeActivity.this, shareInfo, null, "", "");
            } else if (url.startsWith("ntfchicken://page/comment_list")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> NoteList = params.get("note_id");
                    String note_id = NoteList.get(0);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("noteId", note_id);
                    UIHelper.showActivity(HomeActivity.this, CommentActivity.class, mBundle);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://presentImages")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> urlsList = params.get("urls");
                    // The urls parameter is URL-encoded JSON parsed into
                    // WebViewPhotosContentModel. startindex must be an integer string, otherwise
                    // parseInt throws and the viewer is not opened.
                    String urls = URLDecoder.decode(urlsList.get(0), "UTF-8");

                    List<String> startindexList = params.get("startindex");
                    String startindex = startindexList.get(0);

                    WebViewPhotosContentModel model = JsonUtils.parseJson(urls, WebViewPhotosContentModel.class);
                    ArrayList<String> content = model.getContent();

                    Bundle pBundle = new Bundle();
                    pBundle.putInt("position", Integer.parseInt(startindex));
                    pBundle.putStringArrayList("urls", content);
                    UIHelper.showActivity(HomeActivity.this, ViewPhotosActivity.class, pBundle);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://presentVideo")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> urlList = params.get("url");
                    // The url parameter is decoded as UTF-8 before being passed to
                    // VideoPlayActivity as "videoUrl".
                    String videoUrl = URLDecoder.decode(urlList.get(0), "UTF-8");

                    Bundle mBundle = new Bundle();
                    mBundle.putString("videoUrl", videoUrl);
                    UIHelper.showActivity(HomeActivity.this, VideoPlayActivity.class, mBundle);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://setTitleText")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> titleTextList = params.get("titletext");
                    String titleText = titleTextList.get(0);
                    // Sets the title right away, but onPageFinished later replaces it with the
                    // page's document title.
                    tvTitle.setText(titleText);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://getXQuatarelUa")) {
                try {
                    // 获取url参数方法
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> callbackList = params.get("callback");
                    if (callbackList == null || callbackList.isEmpty()) {

                    } else {
                        // The decoded callback runs as script first, then getXQuatarelUA is called
                        // with the app agent, giving
                        // "javascript:<callback>;getXQuatarelUA('<agent>');". mWebView is a
                        // WebView and so a View, so the instanceof test passes whenever the field
                        // is set and the load goes through VdsAgent.loadUrl.
                        String getUACallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                        WebView cookieWebView = mWebView;
                        String getUAJavaScript = "javascript:" + getUACallBack + ";" + "getXQuatarelUA" + "('" + CookieUtils.buildUserAgent() + "');";
                        if (!( cookieWebView instanceof View)) {
                            cookieWebView.loadUrl(getUAJavaScript);
                        } else {
                            VdsAgent.loadUrl((View) cookieWebView, getUAJavaScript);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://login")) {
                try {
                    URI uri = new URI(url);
                    Map<String, List<String>> params = NTFWebClient.splitQuery(uri);
                    List<String> callbackList = params.get("callback");
                    if (callbackList == null || callbackList.isEmpty()) {
                    } else {
                        // Kept for onResume, which loads it as-is once the user returns. If this
                        // request has no callback, any earlier value stays.
                        jsCallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    }
                    List<String> cancelList = params.get("cancel");
                    String isCancelString = "false";
                    if (cancelList == null || cancelList.isEmpty()) {
                    } else {
                        isCancelString = cancelList.get(0);
                    }
                    // Boolean.valueOf is true only for "true" in any letter case, so a missing or
                    // other cancel value means false. The mode passed to UIHelper.loginMode is the
                    // literal "weixin".
                    Boolean isCancel = Boolean.valueOf(isCancelString);

                    List<String> list = params.get("login_mode");
                    String loginMode = "weixin";
                    isADNeedJump = false;
                    UIHelper.loginMode(isCancel, loginMode);

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Plain web links open in a new WebViewActivity with an empty title, and the
                // method then still returns the base client's result.
                Bundle mBundle = new Bundle();
                mBundle.putString("browser_url", url);
                mBundle.putString("title", "");
                UIHelper.showActivity(HomeActivity.this, WebViewActivity.class, mBundle);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Reads the cookies for mCurrentUrl, the URL the activity was started with, not the
            // url argument. It passes them to the cookie script taken from the application's init
            // info. Nothing is injected until that init info and its resource exist. With no
            // cookies, getCookie returns null and the script receives the text "null".
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);

            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if (init == null || init.getResource() == null) {
            } else {
                String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
                WebView cookieWebView = mWebView;
                String javaScript = "javascript:" + isLoginCallback + ";" + "setAndroidCookies" + "('" + cookieManagerString + "');";
                if (!( cookieWebView instanceof View)) {
                    cookieWebView.loadUrl(javaScript);
                } else {
                    VdsAgent.loadUrl((View) cookieWebView, javaScript);
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView web, String url) {
            mEmptyView.setErrorType(4);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            // Repeats the cookie injection from onPageStarted once the document has finished
            // loading, so the page gets the cookie string again at that point.
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if (init == null || init.getResource() == null) {
            } else {
                String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
                WebView cookieWebView = mWebView;
                String javaScript = "javascript:" + isLoginCallback + ";" + "setAndroidCookies" + "('" + cookieManagerString + "');";
                if (!( cookieWebView instanceof View)) {
                    cookieWebView.loadUrl(javaScript);
                } else {
                    VdsAgent.loadUrl((View) cookieWebView, javaScript);
                }
            }
            // The page's own title wins over both the launch title and any earlier setTitleText
            // value.
            tvTitle.setText(mWebView.getTitle());
            super.onPageFinished(web, url);
        }
    }

    /**
     * Expects extras containing "browser_url"; without extras, getExtras returns null and the next
     * getString call throws. Order: bind views, then configure the WebView with JavaScript, DOM
     * storage, database and no cache, and extend the user agent. Then install both clients, inject
     * the cookie script, write cookies with sendCookie, and load with the X_QUATAREL_UA header.
     * Pull-to-refresh repeats the same cookie-then-load steps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        // Takes the login state at creation as the baseline onResume compares against.
        isLoginbg = NTFBaseApplication.getInstance().mIsUserLogin;
        rlLeftIcon.setVisibility(View.GONE);
        rlRightIcon.setVisibility(View.GONE);
        initLoad();
        Bundle pBundle = getIntent().getExtras();
        mCurrentUrl = pBundle.getString("browser_url");
        title = pBundle.getString("title", "");
        isADNeedJump = pBundle.getBoolean("ad_need_jump", false);
        adJumpURL = pBundle.getString("ad_jump_url", "");
        tvTitle.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends the app agent after "; " so the page sees both the system agent and the app one.
        // The same value also goes out in the X_QUATAREL_UA header.
        mWebView.getSettings().setUserAgentString(ua + "; " + CookieUtils.buildUserAgent());

        mWebView.setWebViewClient(new webClientForHome());
        NTFWebChromeClient mChromeClient = new NTFWebChromeClient();
        WebView webView = mWebView;
        // The field's declared type is WebView, so this test passes whenever it is set and the
        // chrome client is installed through VdsAgent.
        if (webView instanceof WebView) {
            VdsAgent.setWebChromeClient(webView, mChromeClient);
        } else {
            webView.setWebChromeClient(mChromeClient);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieManagerString = cookieManager.getCookie(mCurrentUrl);

        Init init = NTFBaseApplication.getInstance().getInitInfo();
        if (init == null || init.getResource() == null) {
        } else {
            String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
            WebView cookieWebView = mWebView;
            String javaScript = "javascript:" + isLoginCallback + ";" + "setAndroidCookies" + "('" + cookieManagerString + "');";
            if (!( cookieWebView instanceof View)) {
                cookieWebView.loadUrl(javaScript);
            } else {
                VdsAgent.loadUrl((View) cookieWebView, javaScript);
            }
        }
        // Cookies are written into CookieManager before loadUrl so the first request carries them.
        // The header map applies only to this one request, not to later navigations inside the
        // page.
        sendCookie(mCurrentUrl);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
        mWebView.loadUrl(mCurrentUrl, extraHeaders);
        // A refresh reloads mCurrentUrl, not the page currently showing, with freshly written
        // cookies and the agent header.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendCookie(mCurrentUrl);
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
                mWebView.loadUrl(mCurrentUrl, extraHeaders);
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams rlLayoutParams = (LinearLayout.LayoutParams) rlLayout.getLayoutParams();
            rlLayoutParams.setMargins(rlLayoutParams.leftMargin, rlLayoutParams.topMargin, rlLayoutParams.rightMargin, 0 + floarBarHeight);
            rlLayout.setLayoutParams(rlLayoutParams);
        } else {
            LinearLayout.LayoutParams rlLayoutParams = (LinearLayout.LayoutParams) rlLayout.getLayoutParams();
            rlLayoutParams.setMargins(rlLayoutParams.leftMargin, rlLayoutParams.topMargin, rlLayoutParams.rightMargin, 0);
            rlLayout.setLayoutParams(rlLayoutParams);
        }
    }

    /**
     * Sets the empty layout's starting error type from network availability before the first load;
     * onPageFinished replaces it once a page finishes.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(HomeActivity.this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mEmptyView.setErrorType(2);
            }
        });
    }

    /**
     * Left icon: when logged in, it shows an action sheet whose single extra button ("登出") is
     * handled by onOtherButtonClick. Otherwise it starts a login with cancel false and mode
     * "weixin". No callback is stored in that case, so onResume reloads only through the isLoginbg
     * comparison.
     */
    @OnClick({R.id.rlLeftIcon, R.id.rlRightIcon})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlLeftIcon:
                if (isLoginbg) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("登出")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                } else {
                    Boolean isCancel = false;
                    String loginMode = "weixin";
                    UIHelper.loginMode(isCancel, loginMode);
                }
                break;
            case R.id.rlRightIcon:
                // Picks the guide host from the API offline flag and writes it into the static
                // H5_GUIDE before opening it in WebViewActivity with an empty title.
                if (NTFApplication.getInstance().isApiOffline) {
                    H5_GUIDE = "http://h5-rd.example/collection/redm/reading_guide";
                } else {
                    H5_GUIDE = "http://h5.example/collection/redm/reading_guide";
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("browser_url", H5_GUIDE);
                mBundle.putString("title", "");
                UIHelper.showActivity(HomeActivity.this, WebViewActivity.class, mBundle);
                break;
        }
    }

    /**
     * 初始化toolbar
     */
    public void initToolbar() {
        // Rebuilds from scratch each time: it clears the container and both maps, then parses
        // toolbarContent again. A colour string Color.parseColor cannot read throws out of this
        // method after the container is already empty; both callers catch and log it.
        if (!StringUtils.isEmpty(toolbarContent)) {
            rlLayout.removeAllViews();
            buttonHashMap.clear();
            viewHashMap.clear();

            WebViewToolBarModel toolBarModel = JsonUtils.parseJson(toolbarContent, WebViewToolBarModel.class);
            diffWidth = 0;
            final RelativeLayout rLayout = new RelativeLayout(HomeActivity.this);
            // The JSON height is rounded up and tripled: "44.5" becomes 45, then a 135-pixel row.
            int height = (int) Math.ceil((Float.parseFloat(toolBarModel.getHeight())));
            int realHeight = 3 * height;
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, realHeight);

            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if ("left".equals(toolBarModel.getAlignment())) {
                rlLayoutParams.addRule(RelativeLayout.LEFT_OF);
            } else {
                rlLayoutParams.addRule(RelativeLayout.RIGHT_OF);
            }
            // A background image takes precedence over a colour. The image loads asynchronously
            // through loadingBg, and no colour is applied in the meantime.
            if (!StringUtils.isEmpty(toolBarModel.getBg_image())) {
                loadingBg(rLayout, null, toolBarModel.getBg_image());
            } else {
                if (!StringUtils.isEmpty(toolBarModel.getBg_color())) {
                    rLayout.setBackgroundColor(Color.parseColor(toolBarModel.getBg_color()));
                }
            }
            // Holds the id of the last placed item. The first item is pinned to the parent edge on
            // the alignment side, and each later one sits beside the previous one. "left"
            // therefore grows rightward from the left edge, and any other alignment grows leftward
            // from the right edge. Items that are neither "button" nor "space" add no view and do
            // not move the chain.
            int lastId = 0;
            for (int i = 0; i < toolBarModel.getButtons().size(); i++) {
                final WebViewToolBarButtonModel style = toolBarModel.getButtons().get(i);
                if ("button".equals(style.getType())) {
                    final ToolBarButtonView button = new ToolBarButtonView(HomeActivity.this);
                    button.setTextSize(14);
                    button.setFillet(true);
                    // The corner radius string is rounded up to whole pixels.
                    int radius = (int) Math.ceil((Float.parseFloat(style.getCorner_radius())));
                    button.setRadius(radius);
                    if (!StringUtils.isEmpty(style.getBg_image())) {
                        loadingBg(null, button, style.getBg_image());
                    } else {
                        if (!StringUtils.isEmpty(style.getBg_color())) {
                            button.setBackgroundColor(Color.parseColor(style.getBg_color()));
                        }
                    }
                    if (!StringUtils.isEmpty(style.getTitle_color())) {
                        button.setTextColor(Color.parseColor(style.getTitle_color()));
                    }
                    if (!StringUtils.isEmpty(style.getHighlight_title_color())) {
                        button.setTextColorSelected(style.getHighlight_title_color());
                    }
                    button.setText(style.getTitle());

                    // The icon is fetched on a plain thread with URL.openStream and applied on the
                    // UI thread, only when max_image_height is given. It becomes a square of twice
                    // that height rounded up ("12.2" gives 13, then 26 pixels), placed left of the
                    // text with 10 pixels of padding. Failures are only logged.
                    if (!StringUtils.isEmpty(style.getImage())) {
                        //开启一个新线程，在新线程里执行联网读取图片的耗时方法
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    final Drawable drawable = Drawable.createFromStream(new URL(style.getImage()).openStream(), "src");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (drawable != null) {
                                                if (!StringUtils.isEmpty(style.getMax_image_height())) {
                                                    int drawableHeight = (int) Math.ceil((Float.parseFloat(style.getMax_image_height()))) * 2;
                                                    drawable.setBounds(0, 0, drawableHeight, drawableHeight);
                                                    button.setCompoundDrawables(drawable, null, null, null);
                                                    button.setCompoundDrawablePadding(10);
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    LogUtil.e(TAG, e.getMessage());
                                }
                            }
                        }).start();
                    }

                    // The button is wrapped in a RelativeLayout carrying ids[i]. The chain rules
                    // and lastId refer to this wrapper, and the button is centred inside it.
                    RelativeLayout rLayoutButton = new RelativeLayout(HomeActivity.this);
                    rLayoutButton.setId(ids[i]);

                    // Width is ceil(screen width × min_width_percentage) and height is ceil(row
                    // height × height_percentage), so the percentages are fractions. For example,
                    // 1080 × 0.25 gives 270 wide and 135 × 0.6 gives 81 high.
                    RelativeLayout.LayoutParams buttonBase = new RelativeLayout.LayoutParams(
                            (int) Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getMin_width_percentage())),
                            (int) Math.ceil(realHeight * Float.parseFloat(style.getHeight_percentage())));
                    if (lastId == 0) {
                        if ("left".equals(toolBarModel.getAlignment())) {
                            buttonBase.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        } else {
                            buttonBase.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                    }
                    if (lastId != 0) {
                        if ("left".equals(toolBarModel.getAlignment())) {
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
                            // A click runs "javascript:callback=<call_back>('success')", calling
                            // the page function named in the JSON and assigning its result to a
                            // page variable named callback.
                            String jsCallBack = "javascript:callback=" + style.getCall_back() + "('success')";
                            WebView webView = mWebView;
                            if (!( webView instanceof View)) {
                                webView.loadUrl(jsCallBack);
                            } else {
                                VdsAgent.loadUrl((View) webView, jsCallBack);
                            }
                        }
                    });
                    // Registered under its JSON identifier so updateToolBarButton requests can
                    // find it through action.
                    buttonHashMap.put(style.getIdentifier(), button);
                    lastId = ids[i];
                }
                // A spacer is an empty view with a width that is a fraction of the screen and
                // wrap-content height. It is recorded under its index for getView. Every other
                // item type records null, so indexes line up with the JSON list.
                if ("space".equals(style.getType())) {
                    View view = new View(HomeActivity.this);
                    view.setId(ids[i]);
                    RelativeLayout.LayoutParams lp1 =
                            new RelativeLayout.LayoutParams((int) Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getWidth_percentage())),
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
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
                    viewHashMap.put(i, null);
                }
            }

            // The finished row is added to the container only after all items are placed, aligned
            // to the container's bottom.
            rlLayout.addView(rLayout, rlLayoutParams);
        }
    }

    /**
     * 设置按钮的内容
     */
    public void action(String id, String info) {
        // The loop compares each stored identifier with id using equals, so only an exact match is
        // updated, and nothing happens if none matches. Title, colours and an optional icon are
        // applied first, then the width is adjusted.
        final WebViewToolBarButtonModel buttonModel = JsonUtils.parseJson(info, WebViewToolBarButtonModel.class);
        Collection c = buttonHashMap.keySet();
        Iterator iterator = c.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            if (key.equals(id)) {
                final ToolBarButtonView button = buttonHashMap.get(key);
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
                    //开启一个新线程，在新线程里执行联网读取图片的耗时方法
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                final Drawable drawable = Drawable.createFromStream(new URL(buttonModel.getImage()).openStream(), "src");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawable != null) {
                                            if (!StringUtils.isEmpty(buttonModel.getMax_image_height())) {
                                                int drawableHeight = (int) Math.ceil((Float.parseFloat(buttonModel.getMax_image_height()))) * 2;
                                                drawable.setBounds(0, 0, drawableHeight, drawableHeight);
                                                button.setCompoundDrawables(drawable, null, null, null);
                                                button.setCompoundDrawablePadding(10);
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(TAG, e.getMessage());
                            }
                        }
                    }).start();
                }

                // Measures the new title with a Paint at a raw size of 14 pixels, not the button's
                // own scaled text size. surplusInt is the screen width minus the summed layout
                // widths that getTotalWidth returns for the other buttons.
                Paint paint = new Paint();
                paint.setTextSize(14);
                int textWidth = (int) (paint.measureText(buttonModel.getTitle(),
                        0, buttonModel.getTitle().length()));
                int lWidth = getTotalWidth(button);
                int surplusInt = NTFApplication.getInstance().getScreenWidth() - lWidth;
                // button.getWidth() is the laid-out width, which is 0 before the toolbar has been
                // laid out. If the button is already at least as wide as the remaining room, it is
                // clamped to that room and ellipsized at the end.
                if (button.getWidth() >= surplusInt) {
                    linearParams.width = surplusInt;
                    button.setLayoutParams(linearParams);
                    button.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    // For wider text, the width taken is |textWidth − diffWidth|. Example: surplus
                    // 680, button 300, text 150, diffWidth 0. Since 150 > 100, a spacer of at
                    // least 150 shrinks by 150, and the button becomes 450 because 680 > 450.
                    // diffWidth becomes 150 even if no spacer was found.
                    if (textWidth > button.getWidth() / 3) {
                        View view = getView(Math.abs(textWidth - diffWidth));
                        if (view != null) {
                            RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            linearParams1.width = linearParams1.width - Math.abs(textWidth - diffWidth);
                            view.setLayoutParams(linearParams1);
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
    }

    /**
     * Checks spacers alternately from the front and the back of viewHashMap; with four entries it
     * looks at indexes 0, 3, 1, 2, 2. It returns a front spacer at least width wide or a back one
     * strictly wider. Each narrower spacer it examines has its layout width set to 0. If none
     * fits, it returns the last spacer examined, already zeroed, or null when every entry is null
     * or the map is empty.
     */
    public View getView(int width) {
        View view = null;
        int count = viewHashMap.size();
        boolean takeFromFront = true;
        for (int i = 0; i <= count / 2; ) {
            if (takeFromFront) {
                if (viewHashMap.get(i) != null) {
                    view = viewHashMap.get(i);
                    if (view.getWidth() >= width) {
                        return view;
                    } else {
                        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        linearParams1.width = 0;
                        view.setLayoutParams(linearParams1);
                    }
                }
                takeFromFront = false;
                i++;
            } else {
                if (viewHashMap.get(count - i) != null) {
                    view = viewHashMap.get(count - i);
                    if (view.getWidth() > width) {
                        return view;
                    } else {
                        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        linearParams1.width = 0;
                        view.setLayoutParams(linearParams1);
                    }
                }
                takeFromFront = true;
            }
        }
        return view;
    }


    /**
     * Adds up the layout-param widths, not the measured widths, of every registered button whose
     * view id differs from the given button's id.
     */
    public int getTotalWidth(Button button) {
        int totalWidth = 0;
        Collection c = buttonHashMap.keySet();
        Iterator iterator = c.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            if (button.getId() != buttonHashMap.get(key).getId()) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) buttonHashMap.get(key).getLayoutParams();
                totalWidth = totalWidth + linearParams.width;
            }
        }
        return totalWidth;
    }

    /**
     * Loads an image with Fresco's pipeline and uses it as the background of exactly one target.
     * The layout is used if it is non-null, otherwise the button. Failures are ignored and leave
     * the current background in place.
     */
    public void loadingBg(final RelativeLayout rLayout, final ToolBarButtonView buttonView, String urlStr) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(urlStr))
                .setProgressiveRenderingEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        DataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {

                // The pipeline recycles this bitmap once the callback returns, so the later post
                // draws a copy.
                final Bitmap background = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
                runOnUiThread(new Runnable() {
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

        };
        // CallerThreadExecutor runs the callback on whichever thread delivers the result, which is
        // why the subscriber moves the background change to the UI thread.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());

    }

    /**
     * Every load path calls this before loadUrl. It turns cookie acceptance on and drops session
     * cookies: asynchronously from Lollipop on, with the callback result ignored, and with the
     * older synchronous call before that. Then CookieUtils writes the app's cookies for the given
     * URL.
     */
    public void sendCookie(String mCurrentUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {

                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        } else {
            cookieManager.removeSessionCookie();
        }
        CookieUtils.setWebviewSendCookie(cookieManager, mCurrentUrl);
    }

    /**
     * Covers three cases. A login since the last check reloads the page and records it. A pending
     * login callback after a successful login runs that script and reloads. A pending callback
     * without a login only reloads. After a fresh login with a callback pending, both of the first
     * two blocks run, so the page is loaded twice. Each callback is cleared after use.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NTFBaseApplication.getInstance().mIsUserLogin && !isLoginbg) {
            sendCookie(mCurrentUrl);
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);
            isLoginbg = true;
        }
        if (NTFBaseApplication.getInstance().mIsUserLogin && !StringUtils.isEmpty(jsCallBack)) {
            sendCookie(mCurrentUrl);
            WebView webView = mWebView;
            if (!( webView instanceof View)) {
                webView.loadUrl(jsCallBack);
            } else {
                VdsAgent.loadUrl((View) webView, jsCallBack);
            }
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);
            jsCallBack = "";
        }
        if (!NTFBaseApplication.getInstance().mIsUserLogin && !StringUtils.isEmpty(jsCallBack)) {
            sendCookie(mCurrentUrl);
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);
            jsCallBack = "";
        }

        // Shows ivLeftIcon when logged in and ivLeftTitle otherwise, following the state just
        // updated above.
        if (isLoginbg) {
            ivLeftIcon.setVisibility(View.VISIBLE);
            ivLeftTitle.setVisibility(View.GONE);
        } else {
            ivLeftIcon.setVisibility(View.GONE);
            ivLeftTitle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * The first back press opens a three-second window with a toast and schedules mHandler to
     * close it. A second press inside that window finishes every activity through AppManager.
     * Other keys are ignored, and the method returns false in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                ToastUtils.showShort(ResUtil.getString(R.string.then_click_one_exit_procedure));
                mHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
        }
        return false;
    }

    /**
     * The sheet has only one extra button, so index is not checked. On a successful response, it
     * shows the optional toast and clears the app's login flag, user info and cookie info. It then
     * sends the common dynamic request and sets isLoginbg to false so onResume does not see a new
     * login. Finally it writes cookies again and reloads. A response that is not OK only stops the
     * animator.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        loadingAnimator.start();
        RequestApi.getLogout(new JsonResponseHandler<LogOutBean>() {
            @Override
            public void onSuccess(LogOutBean responseEntity) {
                loadingAnimator.stop();
                if (responseEntity.OK()) {
                    if ("toast".equals(responseEntity.getMessage().getAction())) {//Toast
                        if (!StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                            ToastUtils.showShort(responseEntity.getMessage().getText());
                        }
                    }
                    NTFBaseApplication.getInstance().mIsUserLogin = false;
                    NTFBaseApplication.getInstance().saveUserInfo(null);
                    NTFBaseApplication.getInstance().setCookiesInfo("");
                    RequestOnlyUpdate.sendCommonDynamicRequest();
                    isLoginbg = false;
                    sendCookie(mCurrentUrl);
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
                    mWebView.loadUrl(mCurrentUrl, extraHeaders);
                    ivLeftIcon.setVisibility(View.GONE);
                    ivLeftTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                loadingAnimator.stop();
                if (!StringUtils.isEmpty(response)) {
                    BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                    if ("toast".equals(baseData.getMessage().getAction())) {//Toast
                        if (!StringUtils.isEmpty(baseData.getMessage().getText())) {
                            ToastUtils.showShort(baseData.getMessage().getText());
                        }
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * Dismissing the sheet needs no action; only the extra button does anything.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }
}

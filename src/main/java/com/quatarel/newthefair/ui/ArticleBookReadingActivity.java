/*
 * Hosts a WebView that shows the article or book page named in the launching intent, and links the
 * page to native code through custom URL schemes caught in the inner webClientForHome. Before each
 * load, cookies are resynced through sendCookie and an agent header is added. A script from the
 * app's init data pushes the cookie string into the page at creation, page start and page finish.
 * Scheme messages drive shared state: toolbar JSON in toolbarContent is drawn by initToolbar and
 * later resized by action, getView and getTotalWidth. jsCallBack and isLoginbg let onResume reload
 * after login changes, and logging out from the action sheet clears session state and reloads.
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.collection.GrowingIO;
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
import com.quatarel.newthefair.base.NTFWebChromeClient;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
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
import java.util.List;
import java.util.Map;

/**
 * 文章/书籍阅读页面
 */
public class ArticleBookReadingActivity extends NTFBaseActivity implements ActionSheet.ActionSheetListener {


    /**
     * Simple class name, used both as the analytics page name and as the log tag.
     */
    private static final String TAG = ArticleBookReadingActivity.class.getSimpleName();
    /************************************
     * 声明变量
     ************************************/
    public static String H5_GUIDE = "http://h5-dev.example/collection/redm/reading_guide";
    /**
     * Static, so it is shared by every instance; mHandler sets it back to false on any message it
     * receives.
     */
    private static Boolean isQuit = false;
    /************************************
     * 声明控件
     ************************************/
    @Bind(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;
    /**
     * Hidden in onCreate; when visible, a click opens the reading guide page through onClick.
     */
    @Bind(R.id.rlRightIcon)
    RelativeLayout rlRightIcon;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    /**
     * The screen's only WebView; every navigation inside it passes through webClientForHome.
     */
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * Its state is set by initLoad and moved to 4 by onPageFinished after each loaded page.
     */
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Pulling reloads mCurrentUrl; onPageFinished stops the spinner.
     */
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    /**
     * Container the bottom toolbar is drawn into; initToolbar and the hide branch of
     * setToolBarStatus empty it.
     */
    @Bind(R.id.rlLayout)
    RelativeLayout rlLayout;
    @Bind(R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    /**
     * Its bottom margin is adjusted by adjustFloatBar.
     */
    @Bind(R.id.flLayout)
    FrameLayout flLayout;
    /************************************
     * 声明变量
     ************************************/
    //是否显示操作栏
    private boolean isShowToolBar = false;
    //工具栏所有button的Id
    private int[] ids = new int[]{R.id.toolBar1, R.id.toolBar2, R.id.toolBar3, R.id.toolBar4, R.id.toolBar5
            , R.id.toolBar6, R.id.toolBar7, R.id.toolBar8};
    //存放工具栏的button，key是indentifier
    private HashMap<String, ToolBarButtonView> buttonHashMap = new HashMap<String, ToolBarButtonView>();
    //button间的空白view
    private HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();
    //工具栏的内容
    private String toolbarContent;
    //上一次button的文字宽度
    private int diffWidth = 0;
    //分享内容
    private HomeCardMaterialShare shareInfo;
    //JS回调执行内容
    private String jsCallBack = "";
    //是否刷新标志
    private boolean isLoginbg = false;
    // 接收URL
    private String mCurrentUrl;
    // 接收标题
    private String title;
    // 是否广告跳转
    private boolean isADNeedJump = false;
    // 是否已经完成过广告跳转
    private boolean hasADNeedJump = false;
    // 广告跳转URL
    private String adJumpURL = "";
    // 收到消息时重置isQuit
    Handler mHandler = new Handler() {
        // Any message, whatever its what or payload, resets the static isQuit flag.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isQuit = false;
        }
    };
    private GradientDrawable gradientDrawable;

    /**
     * Order matters here: views are bound before any is touched, and the WebView settings and both
     * clients are set before the first loadUrl, so the first page already gets JavaScript, DOM
     * storage, the extended agent string and the scheme handling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_article_reading);
        // Fills the @Bind fields; using any of them before this line would meet null.
        ButterKnife.bind(this);
        /************************************
         * 埋点上报
         ************************************/
        GrowingIO.getInstance().setPageName(ArticleBookReadingActivity.this, TAG);
        /************************************
         * 设置状态栏颜色
         ************************************/
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));

        /************************************
         * 设置是否刷新过
         ************************************/
        isLoginbg = NTFBaseApplication.getInstance().mIsUserLogin;
        /************************************
         * 隐藏rlRightIcon
         ************************************/
        rlRightIcon.setVisibility(View.GONE);
        /************************************
         * 加载各种状态
         ************************************/
        initLoad();
        /************************************
         * 获取bundle传进来的参数
         ************************************/
        Bundle pBundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen needs a
        // launching bundle. browser_url becomes mCurrentUrl, the address that every later reload
        // and cookie lookup uses.
        mCurrentUrl = pBundle.getString("browser_url");
        /************************************
         * 标题
         ************************************/
        title = pBundle.getString("title", "");
        /************************************
         * 是否广告跳转的处理
         ************************************/
        isADNeedJump = pBundle.getBoolean("ad_need_jump", false);
        adJumpURL = pBundle.getString("ad_jump_url", "");
        // This intent title is shown until onPageFinished replaces it with the page's own title.
        tvTitle.setText(title);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load, including pull-to-refresh and the reloads in onResume,
        // fetch from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }
        /************************************
         * 设置userAgent
         ************************************/
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends the app's agent string to the WebView default, joined by "; ", so pages see
        // both; the same string also goes out in the X_QUATAREL_UA header on each load.
        mWebView.getSettings().setUserAgentString(ua + "; " + CookieUtils.buildUserAgent());
        /************************************
         * WebViewClient主要涉及一些与页面呈现与渲染的事件
         ************************************/
        mWebView.setWebViewClient(new webClientForHome());
        /************************************
         * WebChromeClient 辅助 WebView 处理Javascript的对话框
         ************************************/
        mWebView.setWebChromeClient(new NTFWebChromeClient());
        /************************************
         * 注入cookie的JS
         ************************************/
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie header string the shared CookieManager holds for the page URL; string
        // concatenation turns a null result into the text null inside the script.
        String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
        Init init = NTFBaseApplication.getInstance().getInitInfo();
        // When init data has not arrived yet, no cookie script runs here.
        if (init != null && init.getResource() != null) {
            String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
            // Runs the init-supplied script, then calls setAndroidCookies with the cookie string
            // in single quotes; onPageStarted and onPageFinished repeat this for each navigation.
            mWebView.loadUrl("javascript:" + isLoginCallback + ";setAndroidCookies('" + cookieManagerString + "');");
        }

        /************************************
         * 同步cookie
         ************************************/
        sendCookie(mCurrentUrl);
        /************************************
         * loadUrl加载优化
         ************************************/
        Map<String, String> extraHeaders = new HashMap<>();
        // The same agent string as the user agent suffix, sent again as a request header.
        extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
        // First load of the page; later loads reuse this URL and header, never the address of a
        // page reached inside the WebView.
        mWebView.loadUrl(mCurrentUrl, extraHeaders);
        /************************************
         * 下拉刷新
         ************************************/
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh repeats the cookie resync and the header load of onCreate.
            @Override
            public void onRefresh() {
                /************************************
                 * 同步cookie
                 ************************************/
                sendCookie(mCurrentUrl);
                /************************************
                 * loadUrl加载优化
                 ************************************/
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
                mWebView.loadUrl(mCurrentUrl, extraHeaders);
            }
        });
    }

    /**
     * Sets the empty layout's starting state from network availability (1 offline, 2 online), and
     * a tap on the layout switches it to 2.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(ArticleBookReadingActivity.this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
            }
        });
    }

    /**
     * 根据浮层是否显示调整底部边距
     */
    public void adjustFloatBar(FrameLayout floatBar) {
        // Checks the activity's floatBar field for null but reads the visibility of the argument.
        // When both hold, flLayout's bottom margin becomes floarBarHeight; otherwise it becomes 0.
        // The other three margins stay as they were.
        if (this.floatBar != null && floatBar.getVisibility() == View.VISIBLE) {
            // The cast holds only while flLayout sits in a LinearLayout parent.
            LinearLayout.LayoutParams rlparams = (LinearLayout.LayoutParams) flLayout
                    .getLayoutParams();
            rlparams.setMargins(rlparams.leftMargin, rlparams.topMargin,
                    rlparams.rightMargin, floarBarHeight);
            flLayout.setLayoutParams(rlparams);
        } else {
            LinearLayout.LayoutParams rlparams = (LinearLayout.LayoutParams) flLayout
                    .getLayoutParams();
            rlparams.setMargins(rlparams.leftMargin, rlparams.topMargin,
                    rlparams.rightMargin, 0);
            flLayout.setLayoutParams(rlparams);
        }
    }

    /**
     * The left icon closes the screen. The right icon picks the guide page by isApiOffline, stores
     * it in the static H5_GUIDE so every instance sees the new value, and opens it in
     * WebViewActivity with an empty title.
     */
    @OnClick({R.id.rlLeftIcon, R.id.rlRightIcon})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlLeftIcon:
                this.finish();
                break;
            case R.id.rlRightIcon:
                if (NTFApplication.getInstance().isApiOffline) {
                    H5_GUIDE = "http://h5-dev.example/collection/redm/reading_guide";
                } else {
                    H5_GUIDE = "http://h5.example/collection/redm/reading_guide";
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("browser_url", H5_GUIDE);
                mBundle.putString("title", "");
                UIHelper.showActivity(this, WebViewActivity.class, mBundle);
                break;
            default:
                break;
        }
    }

    /**
     * 绘制操作栏的控件
     */
    public void initToolbar() {
        // Rebuilds the toolbar from the JSON in toolbarContent; with empty content nothing
        // changes. Old views and both maps are cleared first, so action and getView never reach
        // views from an earlier build. New views go into a fresh RelativeLayout that is attached
        // only at the end, so an exception from a bad number or color leaves rlLayout empty. It
        // reaches the try blocks in shouldOverrideUrlLoading, which only log it.
        if (!StringUtils.isEmpty(toolbarContent)) {
            rlLayout.removeAllViews();
            //清空所有数据
            buttonHashMap.clear();
            viewHashMap.clear();
            WebViewToolBarModel toolBarModel = JsonUtils.parseJson(toolbarContent, WebViewToolBarModel.class);
            //绘制操作栏控件
            diffWidth = 0;
            RelativeLayout rLayout = new RelativeLayout(ArticleBookReadingActivity.this);
            //设置操作栏的高度
            int height = (int) Math.ceil(Float.parseFloat(toolBarModel.getHeight()));
            // The JSON height is tripled to pixels: "44.5" gives ceil 45, then 135 px. Button
            // heights below are fractions of this value.
            height = height * 3;
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Any alignment other than "left", a missing one included, is treated as right
            // alignment here and for every item below.
            if ("left".equals(toolBarModel.getAlignment())) {
                rlLayoutParams.addRule(RelativeLayout.LEFT_OF);
            } else {
                rlLayoutParams.addRule(RelativeLayout.RIGHT_OF);
            }
            //设置底部控件的背景，背景颜色和背景图只能取其一
            if (!StringUtils.isEmpty(toolBarModel.getBg_image())) {
                loadingBg(rLayout, null, toolBarModel.getBg_image());
            } else if (!StringUtils.isEmpty(toolBarModel.getBg_color())) {
                rLayout.setBackgroundColor(Color.parseColor(toolBarModel.getBg_color()));
            }

            // Id of the last placed button or spacer; 0 means nothing is placed yet, so the next
            // item is pinned to the parent edge instead of chained.
            int lastId = 0;
            // Each index i takes its view id from ids[i], so at most eight items can be drawn; a
            // ninth throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < toolBarModel.getButtons().size(); i++) {
                final WebViewToolBarButtonModel style = toolBarModel.getButtons().get(i);
                // Only "button" and "space" items create views. An item of any other type adds no
                // view, leaves lastId unchanged and gets a null entry in viewHashMap.
                if ("button".equals(style.getType())) {
                    final ToolBarButtonView button = new ToolBarButtonView(ArticleBookReadingActivity.this);
                    //button字体的大小
                    button.setTextSize(14);
                    //button是否是圆角的
                    button.setFillet(true);
                    //圆角的大小
                    int radius = (int) Math.ceil(Float.parseFloat(style.getCorner_radius()));
                    button.setRadius(radius);

                    //button的背景
                    if (!StringUtils.isEmpty(style.getBg_image())) {
                        loadingBg(null, button, style.getBg_image());
                    } else if (!StringUtils.isEmpty(style.getBg_color())) {
                        button.setBackgroundColor(Color.parseColor(style.getBg_color()));
                    }
                    //button的字体颜色
                    if (!StringUtils.isEmpty(style.getTitle_color())) {
                        button.setTextColor(Color.parseColor(style.getTitle_color()));
                    }
                    //高亮字体的颜色
                    if (!StringUtils.isEmpty(style.getHighlight_title_color())) {
                        button.setTextColorSelected(style.getHighlight_title_color());
                    }
                    //button字体内容
                    button.setText(style.getTitle());
                    //图片
                    if (!StringUtils.isEmpty(style.getImage())) {
                        // The icon is fetched on a new thread because opening a network stream on
                        // the main thread throws NetworkOnMainThreadException. Any failure is only
                        // logged, and the button stays without an icon.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final Drawable drawable = Drawable.createFromStream(new URL(style.getImage()).openStream(), "src");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A drawable given to setCompoundDrawables needs
                                            // bounds to draw. max_image_height is doubled, so "20"
                                            // gives a 40×40 icon left of the text; with
                                            // max_image_height empty no icon is set.
                                            if (drawable != null && !StringUtils.isEmpty(style.getMax_image_height())) {
                                                int drawableHeight = (int) Math.ceil(Float.parseFloat(style.getMax_image_height()));
                                                //必须设置图片大小，否则不显示
                                                drawableHeight = drawableHeight * 2;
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

                    // The button sits in its own RelativeLayout carrying ids[i], and the chain
                    // rules point at these wrapper ids. Width is screen width ×
                    // min_width_percentage and height is toolbar height × height_percentage, both
                    // rounded up. On a 1080 px screen, "0.2" and "0.6" with a 135 px toolbar give
                    // 216 × 81 px.
                    RelativeLayout rLayoutButton = new RelativeLayout(ArticleBookReadingActivity.this);
                    rLayoutButton.setId(ids[i]);
                    //设置button的宽度和高度
                    RelativeLayout.LayoutParams buttonBase = new RelativeLayout.LayoutParams(
                            (int) Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getMin_width_percentage())),
                            (int) Math.ceil(height * Float.parseFloat(style.getHeight_percentage())));
                    //控制button和容器的对其方式及button布局的位置
                    if (lastId == 0) {
                        // The first placed item is pinned to the parent's left or right edge. Each
                        // later item goes right of (left alignment) or left of (right alignment)
                        // the previous one, so under right alignment the list runs from the right
                        // edge leftward.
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
                    // Gravity 17 is Gravity.CENTER, which centres the button in its wrapper.
                    rLayoutButton.setGravity(17);
                    // Added without layout params, so the wrapper supplies
                    // RelativeLayout.LayoutParams, which action later casts to.
                    rLayoutButton.addView(button);
                    //监听button的点击事件
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs the item's call_back function with 'success' as a javascript:
                            // URL. This local string shadows the jsCallBack field, which stays
                            // untouched.
                            String jsCallBack = "javascript:callback=" + style.getCall_back() + "('success')";
                            mWebView.loadUrl(jsCallBack);
                        }
                    });
                    //存放button
                    buttonHashMap.put(style.getIdentifier(), button);
                    // Later items chain to this wrapper. buttonHashMap is keyed by identifier, so
                    // with a duplicate identifier only the later button can be updated by action,
                    // though both stay drawn.
                    lastId = ids[i];
                }
                //创建一个view做占位用
                if ("space".equals(style.getType())) {
                    // A spacer is an empty View whose width is screen width × width_percentage,
                    // e.g. 1080 × "0.1" gives 108 px; getView later shrinks these to make room for
                    // longer button text.
                    View view = new View(ArticleBookReadingActivity.this);
                    view.setId(ids[i]);
                    //设置view的宽度和高度
                    RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(
                            (int) Math.ceil(NTFApplication.getInstance().getScreenWidth() * Float.parseFloat(style.getWidth_percentage())),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    //控制view的排列方式及排列的位置
                    if (lastId == 0) {
                        if ("left".equals(toolBarModel.getAlignment())) {
                            spaceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        } else {
                            spaceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                    }

                    if (lastId != 0) {
                        if ("left".equals(toolBarModel.getAlignment())) {
                            spaceParams.addRule(RelativeLayout.RIGHT_OF, lastId);
                        } else {
                            spaceParams.addRule(RelativeLayout.LEFT_OF, lastId);
                        }
                    }
                    spaceParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    rLayout.addView(view, spaceParams);

                    lastId = ids[i];
                    // viewHashMap gets exactly one entry per item index, the spacer or null, so
                    // its size equals the item count and getView can walk it by index.
                    viewHashMap.put(i, view);
                } else {
                    viewHashMap.put(i, null);
                }
            }
            // The toolbar is attached only now, pinned to the bottom of rlLayout with the height
            // computed above.
            rlLayout.addView(rLayout, rlLayoutParams);
        }
    }

    /**
     * 根据button的不同状态重新对各控件进行排版
     *
     * @param id   button的identifier
     * @param info button的状态对象
     */
    public void action(String id, String info) {
        // Applies an updateToolBarButton message. item is parsed as button JSON, and only the
        // button stored under the identifier changes; an unknown identifier changes nothing. Title
        // and colors update at once, an icon is fetched in the background as in initToolbar, and
        // the width is then adapted to the new text using spacer room.
        final WebViewToolBarButtonModel buttonModel = JsonUtils.parseJson(info, WebViewToolBarButtonModel.class);
        Collection<String> keys = buttonHashMap.keySet();
        // Map keys are unique, so at most one key matches id in this walk.
        for (Object key : keys) {
            if (key.equals(id)) {
                final ToolBarButtonView button = buttonHashMap.get(key);
                button.setSingleLine(true);
                // A single line with 20 px side padding keeps the width reckoning below to one
                // line of text.
                button.setPadding(20, 0, 20, 0);
                button.setText(buttonModel.getTitle());
                //计算button的宽度
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) (button.getLayoutParams());
                //button的字体颜色
                if (!StringUtils.isEmpty(buttonModel.getTitle_color())) {
                    button.setTextColor(Color.parseColor(buttonModel.getTitle_color()));
                }
                //高亮字体的颜色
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
                                            int drawableHeight = (int) Math.ceil(Float.parseFloat(buttonModel.getMax_image_height()));
                                            //必须设置图片大小，否则不显示
                                            drawableHeight = drawableHeight * 2;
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
                //根据现有button文字计算长度
                Paint paint = new Paint();
                // Text is measured at 14 px with a fresh Paint, not the button's own paint, so
                // textWidth is an estimate of the title's width.
                paint.setTextSize(14);
                int textWidth = (int) paint.measureText(buttonModel.getTitle(), 0, buttonModel.getTitle().length());
                //减去所有button之后剩余的宽度
                int surplusInt = NTFApplication.getInstance().getScreenWidth() - getTotalWidth(button);
                // A button already as wide as the leftover room is capped to it, and its text is
                // cut with an ellipsis at the end.
                if (button.getWidth() >= surplusInt) {
                    linearParams.width = surplusInt;
                    button.setLayoutParams(linearParams);
                    button.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    // Text no wider than a third of the current width needs no resize. continue
                    // skips the rest, so diffWidth keeps its old value; a 300 px button stays as
                    // it is for text up to 100 px.
                    if (textWidth <= (button.getWidth() / 3)) {
                        continue;
                    }
                    // The needed growth is the gap between this text width and the previous one:
                    // textWidth 120 with diffWidth 0 gives 120. getView returns a spacer to take
                    // it from, or null when none exists, and then nothing is resized.
                    View view = getView(Math.abs(textWidth - diffWidth));
                    if (view != null) {
                        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // The spacer gives up that amount, so 200 px becomes 80 px. The button
                        // grows by the same 120 px, from 300 to 420 when surplusInt exceeds 420;
                        // otherwise it takes surplusInt.
                        viewParams.width = viewParams.width - Math.abs(textWidth - diffWidth);
                        view.setLayoutParams(viewParams);
                        if (surplusInt > button.getWidth() + Math.abs(textWidth - diffWidth)) {
                            linearParams.width = button.getWidth() + Math.abs(textWidth - diffWidth);
                        } else {
                            linearParams.width = surplusInt;
                        }
                        button.setLayoutParams(linearParams);
                    }
                    // Remembered so that the next update only adds the difference from this width.
                    diffWidth = textWidth;
                }
            }
        }
    }

    /**
     * 判断view的宽度相加大于设置的diffWidth，赋值views宽度为0，获取diffWidth重新计算button宽度
     *
     * @param width 字体长度
     * @return views
     */
    public View getView(int width) {
        // Walks viewHashMap from both ends toward the middle, seeking a spacer at least width wide
        // and zeroing each smaller one it passes. It returns the spacer where it stopped, else the
        // last non-null one examined, else null. With count 4 it examines 0, 3, 1, 2, 2, and stops
        // when i reaches 3; an empty map checks index 0 once and returns null.
        int i = 0, count = viewHashMap.size();
        boolean isHead = true;
        View view = null;
        do {
            if (isHead) {
                if (viewHashMap.get(i) != null) {
                    view = viewHashMap.get(i);
                    // The head side accepts a spacer exactly as wide as width.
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
                // i was already advanced on the head step, so the tail side starts at count - 1.
                // It accepts only spacers strictly wider than width.
                if (viewHashMap.get(count - i) != null) {
                    view = viewHashMap.get(count - i);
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
        } while (i <= (count / 2));

        return view;
    }

    /**
     * 除去该button的宽度，获取剩余其他button的总长度
     *
     * @param button 工具栏的button
     * @return totalWidth 剩余width
     */
    public int getTotalWidth(Button button) {
        // Sums the width fields of the layout params, not the measured widths, of every stored
        // button whose view id differs from the given button's.
        int totalWidth = 0;
        Collection<String> keys = buttonHashMap.keySet();
        for (Object key : keys) {
            if (button.getId() != buttonHashMap.get(key).getId()) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) (buttonHashMap.get(key).getLayoutParams());
                totalWidth += linearParams.width;
            }
        }
        return totalWidth;
    }

    /**
     * 获取背景图
     *
     * @param rLayout    工具栏
     * @param buttonView button
     * @param urlStr     背景图的url
     */
    public void loadingBg(final RelativeLayout rLayout, final ToolBarButtonView buttonView, String urlStr) {
        // Fetches the image at urlStr through Fresco's pipeline with progressive rendering on. The
        // subscriber may be called more than once as better versions arrive, and each result
        // replaces the background.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(urlStr))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // CallerThreadExecutor runs the callback on whichever thread delivers the result, so the
        // view change is posted with runOnUiThread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                // You can use the bitmap in only limited ways
                // No need to do any cleanup.
                // The pipeline recycles this bitmap once the callback returns, so the later post
                // draws a copy.
                final Bitmap background = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toolbar is used when rLayout is given, otherwise the button; with
                        // both null the copy is discarded.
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
     * 同步cookie
     */
    public void sendCookie(String mCurrentUrl) {
        // Prepares the shared CookieManager before a load. Cookies are accepted, session cookies
        // are removed, and CookieUtils writes the app's cookies for the URL. Every load in this
        // activity calls this first, so a login or logout takes effect on the next load.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, removal is asynchronous and reports through this callback, which
            // ignores the result; older versions use the synchronous call.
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
     * Handles return from other screens, mainly login. The three checks are independent, and the
     * first two can both run in one call, each reloading the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        /************************************
         * 处理是否为登陆页面刷新
         ************************************/
        if (NTFBaseApplication.getInstance().mIsUserLogin && !isLoginbg) {
            // isLoginbg records the login state the page was last loaded under. A login since then
            // triggers one reload, and setting the flag stops it repeating on later resumes.
            sendCookie(mCurrentUrl);
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);
            isLoginbg = true;
        }
        if (NTFBaseApplication.getInstance().mIsUserLogin && !StringUtils.isEmpty(jsCallBack)) {
            sendCookie(mCurrentUrl);
            mWebView.loadUrl(jsCallBack);
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);
            jsCallBack = "";
        }
        // When the user returns still logged out, the pending callback is dropped without running
        // and the page reloads.
        if (!NTFBaseApplication.getInstance().mIsUserLogin && !StringUtils.isEmpty(jsCallBack)) {
            sendCookie(mCurrentUrl);
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
            mWebView.loadUrl(mCurrentUrl, extraHeaders);
            jsCallBack = "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /********************************************
     * 退出登录
     *********************************************/
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Any action sheet button, whatever its index, starts a logout request; the loading
        // animation runs until either callback stops it.
        loadingAnimator.start();
        RequestApi.getLogout(new JsonResponseHandler<LogOutBean>() {
            @Override
            public void onSuccess(LogOutBean responseEntity) {
                loadingAnimator.stop();
                // Local state is cleared only when the answer is OK; a non-OK success leaves
                // everything unchanged and shows nothing.
                if (responseEntity.OK()) {
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    // Marks the user logged out, drops stored user info and the cookie string, and
                    // sends a follow-up update request.
                    NTFBaseApplication.getInstance().mIsUserLogin = false;
                    NTFBaseApplication.getInstance().saveUserInfo(null);
                    NTFBaseApplication.getInstance().setCookiesInfo("");
                    RequestOnlyUpdate.sendCommonDynamicRequest();
                    /***********************************
                     * 同步登陆前的cookie信息，以免后续退出操作之后刷新不了cookie
                     ************************************/
                    isLoginbg = false;
                    //重新加载webView
                    sendCookie(mCurrentUrl);
                    // With isLoginbg reset, a later login is noticed by onResume and reloads the
                    // page; the page reloads now with resynced cookies.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
                    mWebView.loadUrl(mCurrentUrl, extraHeaders);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable error, String content) {
                loadingAnimator.stop();
                if (!StringUtils.isEmpty(content)) {
                    // The error body is parsed as BaseData, and its text is toasted only when its
                    // action is toast; an empty body shows the error name instead.
                    BaseData baseData = JsonUtils.parseJson(content, BaseData.class);
                    if ("toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                        ToastUtils.showShort(baseData.getMessage().getText());
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }

            }
        });
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * WebViewClient主要涉及一些与页面呈现与渲染的事件
     */
    private class webClientForHome extends NTFWebClient {
        public webClientForHome() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("taooweb://setSpinnerStatus")) {
                /******************************************
                 * 设置加载动画图显示或隐藏
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> urlList = params.get("spinnerstatus");
                    String spinnerstatus = urlList.get(0);
                    if ("show".equals(spinnerstatus)) {
                    } else {
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("ntfchicken://")) {
                UrlScheme.actionUrl(ArticleBookReadingActivity.this, url);
                return true;
            } else if (url.startsWith("taooweb://setTitlebarStatus")) {
                /******************************************
                 * 设置应用内标题栏显示或隐藏
                 *******************************************/
                try {
                    // splitQuery maps each query name to its list of values. A missing name gives
                    // null, and get(0) then throws, which the catch logs.
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> titlebarStatusList = params.get("titlebarstatus");
                    String titlebarStatus = titlebarStatusList.get(0);
                    // Values other than show and hidden leave the app bar as it is.
                    if ("show".equals(titlebarStatus)) {
                        appBarLayout.setVisibility(View.VISIBLE);
                    } else if ("hidden".equals(titlebarStatus)) {
                        appBarLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://setShareContent")) {
                /******************************************
                 * 分享内容，当点击分享按钮时调用
                 *******************************************/
                String shareContent = URLDecoder.decode(url.substring("taooweb://setShareContent".length() + "?content=".length()));
                shareInfo = JsonUtils.parseJson(shareContent, HomeCardMaterialShare.class);
            } else if (url.startsWith("taooweb://showLocalBrowser")) {
                /******************************************
                 * 使用本地浏览器打开链接
                 *******************************************/
                try {
                    // The target is everything after "?jump_url=", URL-decoded and opened with an
                    // ACTION_VIEW intent for another app to handle. true is returned even on
                    // failure, so the WebView never loads this scheme URL.
                    String jumpUrl = URLDecoder.decode(url.substring("taooweb://showLocalBrowser".length() + "?jump_url=".length()));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(jumpUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    return true;
                }
            } else if (url.startsWith("taooweb://setToolBarStatus")) {
                /******************************************
                 * 刷新操作栏的显示样式，在设置内容对象后，触发控件更新
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> showList = params.get("show");
                    String showStatus = showList.get(0);
                    // show redraws only when the toolbar is already marked shown, then marks it
                    // shown. Any other value clears the flag and empties rlLayout, and
                    // toolbarContent stays for the next draw.
                    if ("show".equals(showStatus)) {
                        //在更新控件的显示内容之前，更新控件的显示和隐藏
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
                /******************************************
                 * 设置操作栏的内容
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> contentList = params.get("content");
                    // Content is stored first and drawn at once only if the toolbar is already
                    // marked shown; then the flag is set. Content then show: stored, flag set,
                    // drawn on show. Show then content: flag set, drawn on content.
                    toolbarContent = contentList.get(0);
                    //更新内容之前，更新控件显示或隐藏
                    if (isShowToolBar) {
                        initToolbar();
                    }
                    isShowToolBar = true;

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://updateToolBarButton")) {
                /*********************************************
                 * 根据Button的不同状态重新设置对其它控件的布局
                 *********************************************/
                try {
                    //更新控件状态相关的操作
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> identifierList = params.get("identifier");
                    String identifier = identifierList.get(0);
                    List<String> itemList = params.get("item");
                    String itemContent = itemList.get(0);
                    // identifier picks the stored button, and item carries its new JSON state. If
                    // either is missing, get(0) on a null list throws and the update is skipped.
                    action(identifier, itemContent);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://showSharePanel")) {
                /******************************************
                 * 将分享内容显示出来
                 *******************************************/
                DialogHelper.showShareDialog(ArticleBookReadingActivity.this, shareInfo, null, "", "");
            } else if (url.startsWith("ntfchicken://page/comment_list")) {
                /******************************************
                 * 显示评论页面
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> NoteList = params.get("note_id");
                    String note_id = NoteList.get(0);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("noteId", note_id);
                    UIHelper.showActivity(ArticleBookReadingActivity.this, CommentActivity.class, mBundle);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://presentImages")) {
                /******************************************
                 * 显示图片
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> urlsList = params.get("urls");
                    // urls holds a URL-encoded JSON array of image addresses; a non-numeric
                    // startindex throws NumberFormatException, which is logged, and no screen
                    // opens.
                    String urls = URLDecoder.decode(urlsList.get(0), "UTF-8");
                    List<String> startindexList = params.get("startindex");
                    String startindex = startindexList.get(0);
                    // The cast needs JsonUtils.parseArray to return an ArrayList, since
                    // putStringArrayList takes one.
                    ArrayList<String> content = (ArrayList<String>) JsonUtils.parseArray(urls, String.class);
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("position", Integer.parseInt(startindex));
                    pBundle.putStringArrayList("urls", content);
                    UIHelper.showActivity(ArticleBookReadingActivity.this, ViewPhotosActivity.class, pBundle);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://presentVideo")) {
                /******************************************
                 * 显示视频
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> urlList = params.get("url");
                    // The url value is decoded with UTF-8 and passed to VideoPlayActivity.
                    String videoUrl = URLDecoder.decode(urlList.get(0), "UTF-8");
                    Bundle mBundle = new Bundle();
                    mBundle.putString("videoUrl", videoUrl);
                    UIHelper.showActivity(ArticleBookReadingActivity.this, VideoPlayActivity.class, mBundle);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://setTitleText")) {
                /******************************************
                 * 设置windows的标题
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> titleTextList = params.get("titletext");
                    String titleText = titleTextList.get(0);
                    // This title lasts until the next onPageFinished, which sets the page's own
                    // title.
                    tvTitle.setText(titleText);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return true;
            } else if (url.startsWith("taooweb://getXQuatarelUa")) {
                /******************************************
                 * 将UA传给指定js function
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> callbackList = params.get("callback");
                    if (callbackList != null && !callbackList.isEmpty()) {
                        String getUACallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                        // Runs the decoded callback script, then calls getXQuatarelUA with the app
                        // agent string; nothing happens without a callback parameter.
                        mWebView.loadUrl("javascript:" + getUACallBack + ";getXQuatarelUA('" + CookieUtils.buildUserAgent() + "');");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://login")) {
                /******************************************
                 * 登录拦截
                 *******************************************/
                try {
                    Map<String, List<String>> params = splitQuery(new URI(url));
                    List<String> callbackList = params.get("callback");
                    if (callbackList != null && !callbackList.isEmpty()) {
                        // The decoded callback is kept in jsCallBack for onResume, which runs it
                        // only if the user comes back logged in.
                        jsCallBack = URLDecoder.decode(callbackList.get(0), "UTF-8");
                    }
                    List<String> cancelList = params.get("cancel");
                    String isCancelString = "false";
                    if (cancelList != null && !cancelList.isEmpty()) {
                        isCancelString = cancelList.get(0);
                    }
                    // Boolean.valueOf yields true only for "true", ignoring case; an absent or
                    // other value means false.
                    Boolean isCancel = Boolean.valueOf(isCancelString);
                    List<String> list = params.get("login_mode");
                    String loginMode = "weixin";
                    isADNeedJump = false;
                    UIHelper.loginMode(isCancel, loginMode);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Plain http and https links open in a new WebViewActivity with an empty title.
                Bundle mBundle = new Bundle();
                mBundle.putString("browser_url", url);
                mBundle.putString("title", "");
                UIHelper.showActivity(ArticleBookReadingActivity.this, WebViewActivity.class, mBundle);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Pushes the cookie string stored for mCurrentUrl, not for the page now starting, into
            // the page through the init script. This runs at the start of every navigation, and
            // nothing runs while init data is missing.
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if (init != null && init.getResource() != null) {
                String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
                mWebView.loadUrl("javascript:" + isLoginCallback + ";setAndroidCookies('" + cookieManagerString + "');");
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView web, String url) {
            // Moves the empty layout to state 4 after every finished page and stops a running
            // pull-to-refresh spinner.
            mEmptyView.setErrorType(4);
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieManagerString = cookieManager.getCookie(mCurrentUrl);
            Init init = NTFBaseApplication.getInstance().getInitInfo();
            if (init != null && init.getResource() != null) {
                String isLoginCallback = init.getResource().getJs_code().getSet_cookies_for_android();
                mWebView.loadUrl("javascript:" + isLoginCallback + ";setAndroidCookies('" + cookieManagerString + "');");
            }
            // The title bar takes the page's own title, replacing the intent title or a
            // setTitleText value after each finished page.
            tvTitle.setText(mWebView.getTitle());
            super.onPageFinished(web, url);
        }
    }
}

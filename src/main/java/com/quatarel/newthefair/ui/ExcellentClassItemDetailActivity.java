/*
 * Runs the detail page for a paid course package, a RecyclerView driven by
 * ExcellentClassItemDetailAdapter plus a sticky tab strip, a bottom buy bar and a bottom
 * play-control bar. onCreate fires three independent requests: item detail, ad list and comment
 * list. Each response is pushed into the adapter and redraws the bars from bookItem's status and
 * ext_info. Purchases go through PayUtils.cartOrderConfirmation and DialogHelper dialogs, and
 * WeChat payments are confirmed on return in onResume by polling checkOrderPaymentStatus through
 * mHandler. Audio events arrive as broadcasts on mReceiver, which keeps the play control and the
 * stored last-played item current. A video player view handed over by the adapter is moved between
 * its list row and a separate container.
 */
package com.quatarel.newthefair.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.collection.GrowingIO;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.ExcellentClassItemDetailAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.control.FloatControl;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品课详情页
 */
public class ExcellentClassItemDetailActivity extends NTFBaseActivity implements ExcellentClassItemDetailAdapter.ExcellentClassItemDetailListener{

    @Bind(R.id.recyclerViewExcellentClassItemDetail)
    RecyclerView recyclerViewExcellentClassItemDetail;
    @Bind(R.id.llBottomBar)
    LinearLayout llBottomBar;
    @Bind(R.id.tvBottomBarTextView)
    TextView tvBottomBarTextView;
    @Bind(R.id.tvBottomBarOriginalTextView)
    TextView tvBottomBarOriginalTextView;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    @Bind(R.id.ivPlayControl)
    ImageView ivPlayControl;
    @Bind(R.id.tvPlayControl)
    TextView tvPlayControl;
    @Bind(R.id.llPlayControlContainer)
    LinearLayout llPlayControlContainer;
    @Bind(R.id.baseLlDemoPreview)
    LinearLayout baseLlDemoPreview;
    @Bind(R.id.llDemoPreview)
    LinearLayout llDemoPreview;
    @Bind(R.id.llGiftContainer)
    LinearLayout llGiftContainer;
    @Bind(R.id.tvGiftCount)
    TextView tvGiftCount;
    @Bind(R.id.tvCommentInput)
    TextView tvCommentInput;
    @Bind(R.id.llCommentContainer)
    LinearLayout llCommentContainer;
    /**
     * Sticky copy of the in-list tab row, shown by the scroll listener once the first visible
     * adapter position reaches the adapter's tab position, and hidden again above it.
     */
    @Bind(R.id.excellent_class_ceiling_tab)
    LinearLayout excellentClassCeilingTab;
    @Bind(R.id.tvLeftTabTitle)
    TextView tvLeftTabTitle;
    @Bind(R.id.vLeftTabLine)
    View vLeftTabLine;
    @Bind(R.id.llLeftTab)
    LinearLayout llLeftTab;
    @Bind(R.id.tvRightTabTitle)
    TextView tvRightTabTitle;
    @Bind(R.id.vRightTabLine)
    View vRightTabLine;
    @Bind(R.id.llRightTab)
    LinearLayout llRightTab;
    @Bind(R.id.tvLastTabTitle)
    TextView tvLastTabTitle;
    @Bind(R.id.vLastTabLine)
    View vLastTabLine;
    @Bind(R.id.llLastTab)
    LinearLayout llLastTab;
    /**
     * Status overlay whose error type is set from connectivity in initLoad and from each request's
     * outcome, and whose click retries the detail request.
     */
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    /**
     * Share hint that is faded in when the detail response says the item is a distribution item,
     * and faded out later by mHandler message 1.
     */
    @Bind(R.id.tvShareTip)
    TextView tvShareTip;

    /**
     * Null until the first successful detail response, then replaced on every reload; purchase and
     * playback callbacks change its status, ext_info and detail_data in place between reloads.
     */
    private TFBookItem bookItem;

    private ExcellentClassItemDetailAdapter excellentClassItemDetailAdapter;
    /**
     * True while a buy or claim flow is running; it stops a second cartOrderConfirmation from
     * starting and makes updateBottomBar show the in-progress text instead of the price.
     */
    private boolean isFreeBuying = false;

    /**
     * Text handed to the comment-writing screen; replaced only by a non-empty comment_placeholder
     * from ext_info.comment_sys, so an empty value from the server keeps the previous one.
     */
    private String commentPlaceHolder = "";

    /**
     * Package id read from the "item_id" extra; every request on this page and the comparison in
     * onResume use it.
     */
    public String itemID;
    /**
     * Raw "tab_index" extra; it is converted into tabIndex only when it is non-empty.
     */
    private String _tabIndex;
    private int tabIndex;
    /**
     * "ext_params" extra, sent with the detail request and forwarded to the audio detail screen
     * when it is not empty.
     */
    private String extParams;

    /**
     * Floating audio bar handed over through adjustFloatBar; controlSelfFloatAudioBar moves its
     * bottom margin so it sits above or in place of the buy bar.
     */
    private FrameLayout floatAudioBar = null;

    /**
     * Page label sent with the ad list request together with the item id.
     */
    private final String PAGE_LABLE = "excellent_item_detail";

    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.flContainer)
    FrameLayout flContainer;
    @Bind(R.id.llVideoViewExcellentClassItemDetail)
    LinearLayout llVideoViewExcellentClassItemDetail;

    /**
     * 阿里云播放器
     */
    AliyunVodPlayerView mAliyunVodPlayerView;

    /**
     * Created in initView and used both as the list's layout manager and for first/last visible
     * position lookups in the scroll listener and moveToPosition.
     */
    private LinearLayoutManager linearLayoutManager;

    private static final String TAG = ExcellentClassItemDetailActivity.class.getSimpleName();

    /**
     * Order identifiers stored by the WeChat pay dialog callback in onWechatPay and later sent by
     * checkOrderPaymentStatus; both stay empty until a WeChat payment starts.
     */
    private String outTradeNo = "";
    private String orderId = "";

    /**
     * Set once on the first onResume; the receiver is not removed in onPause, so it keeps
     * listening until onDestroy unregisters it.
     */
    private boolean isReceiverRegistered = false;

    /**
     * Budget for payment status polling. It drops by one before each request, and a retry is
     * queued only while it is still above zero. From 3 this allows three requests in all: 2, 1,
     * then 0 with no retry. It is never reset for the life of the activity.
     */
    private int requestCount = 3;


    /**
     * Message 0 re-runs the payment status check, which is how the 3-second retry in
     * checkOrderPaymentStatus loops. Message 1 ends the share hint.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    checkOrderPaymentStatus();
                    break;
                case 1:
                    // Fades the hint from opaque to transparent over 700 ms; the view keeps its
                    // visibility, only its alpha reaches zero.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(tvShareTip, "alpha",1.0f, 0.0f);
                    animator.setDuration(700);
                    animator.start();
                    tvShareTip.clearAnimation();
                    // Clears the app-wide flag so later detail loads, here or on other item pages,
                    // skip the hint fade-in.
                    NTFApplication.getInstance().setShowShareTip(false);
                    break;
            }
        }
    };

    /**
     * 需要移动到的位置
     */
    private int mToPosition = -1;

    /**
     * 是否需要在滑动停止后再次移动到目标位置
     */
    private boolean mNeedScroll;

    /**
     * 判断页面是否 加载完成
     */
    private boolean isWebViewLoadingFinish = false;
    /**
     * Read from ext_info.is_distribution in the detail response; it decides whether the share
     * button opens the distribution share screen or the generic share dialog.
     */
    boolean is_distribution = false;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Views are bound before anything else because initLoad, initView and updateBottomBar all
        // touch bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_class_item_detail);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);

        appTitle.setVisibility(View.GONE);

        // With no extras at all, itemID stays null and tab index and ext params keep their
        // defaults.
        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            itemID = mBundle.getString("item_id", "");
            this._tabIndex = mBundle.getString("tab_index", "");
            if(!StringUtils.isEmpty(this._tabIndex)){
                // Integer.parseInt throws NumberFormatException for a non-numeric extra; with no
                // value, tabIndex stays 0.
                tabIndex = Integer.parseInt(this._tabIndex);
            }
            this.extParams = mBundle.getString("ext_params", "");
        }
        // initView must run before the requests are sent, because every response callback writes
        // into excellentClassItemDetailAdapter. The first updateBottomBar sees a null bookItem and
        // only adjusts the float bar.
        initLoad();
        initView();
        updateBottomBar();
        getBookItemInfo(itemID);
        getAdListData();
        getExcellentClassItemCommentList(itemID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21 && resultCode == 23) {
            getBookItemInfo(itemID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row so playing indicators reflect audio changes made while the page was in
        // the background.
        excellentClassItemDetailAdapter.notifyDataSetChanged();
        if (!isReceiverRegistered) {
            registerReceiver();
            isReceiverRegistered = true;
        }
        // When the audio manager last played something in this package, that item becomes the
        // stored last-played item, and the manager is cleared so the copy happens only once.
        if (!TextUtils.isEmpty(TFAudioManager.getInstance().getBookID()) && !TextUtils.isEmpty(TFAudioManager.getInstance().getLastPlayItemID()) && itemID.equals(TFAudioManager.getInstance().getBookID())) {
            updateLastPlayItemId(TFAudioManager.getInstance().getLastPlayItemID());
            TFAudioManager.getInstance().clear();
        }
        // Sets the play control from the global pause flag; updateBottomBar or later broadcasts
        // may overwrite it with the progress-based text.
        if (NTFApplication.getInstance().isAudioIsPause()) {
            tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_play_continue));
            ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_play_icon));
        } else {
            tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_playing));
            ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_playing_icon));
        }

        //微信支付回调结果
        String payTransaction = NTFApplication.getInstance().get("wechat_pay_transation", "");
        // The saved WeChat transaction string must contain both a purpose tag and the saved
        // timestamp to be handled. Both keys are blanked before acting, so the next onResume does
        // not handle the same payment again.
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book") && payTransaction.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // A book purchase paid through WeChat is confirmed by polling the order status with
            // the stored orderId and outTradeNo.
            checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge") && payTransaction.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // After a balance recharge the order confirmation is run again, and its
            // onAfterRechargePay callback completes the purchase with directBuyItem.
            afterRechargeCardOrderConfirmation();
        }

        // Called last so the float bar margin reflects the status just applied.
        controlSelfFloatAudioBar();
    }


    /**
     * Restarts the player only from the Started or Paused state; other states, such as idle or
     * stopped, are left alone.
     */
    private void resumePlayerState() {
        IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayerView.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Started || playerState == IAliyunVodPlayer.PlayerState.Paused) {
            mAliyunVodPlayerView.start();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only a player that is currently playing is stopped; the player view itself is released
        // in onDestroy.
        if (mAliyunVodPlayerView != null) {
            if (mAliyunVodPlayerView.isPlaying()) {
                mAliyunVodPlayerView.onStop();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and nulled before super.onDestroy, so a second pass cannot
        // unregister it twice.
        if (mReceiver != null) {
            unregisterReceiver();
            mReceiver = null;
        }
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Pauses playback if any is running; it does nothing when no player has been handed over yet.
     */
    private void savePlayerState() {
        if (mAliyunVodPlayerView == null) {
            return;
        }
        if (mAliyunVodPlayerView.isPlaying()) {
            mAliyunVodPlayerView.pause();
        }

    }

    /**
     * Returns true when Build.DEVICE matches one of a fixed set of identifiers, ignoring case; two
     * of the entries also require a matching Build.MANUFACTURER. The result is logged on every
     * call.
     */
    private boolean isStrangePhone() {
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE) || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-runs the player layout on every focus change, which also covers the focus change that
        // follows a rotation.
        updatePlayerViewMode();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees the key first; if it reports the key as not handled, the method returns
        // at once and Back does nothing here.
        if (mAliyunVodPlayerView != null) {
            boolean handler = mAliyunVodPlayerView.onKeyDown(keyCode, event);
            if (!handler) {
                return false;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in full-screen mode first drops the player to small mode and re-lays it out;
            // only Back in small mode, or with no player, finishes the activity.
            if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
                updatePlayerViewMode();
            } else {
                finish();
            }
        }
        // Every path returns false, so the key is reported as not consumed even after this method
        // acted on it.
        return false;
    }

    /**
     * 根据player的屏幕模式，更新view
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            // Portrait only restores the status bar; the player is moved only when the orientation
            // is landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                //显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The full-screen container is emptied first, and the player is detached from any
                // parent, because a view can have only one parent and addView would otherwise
                // throw.
                llVideoViewExcellentClassItemDetail.removeAllViews();
                if (mAliyunVodPlayerView.getParent() != null && mAliyunVodPlayerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mAliyunVodPlayerView.getParent()).removeView(mAliyunVodPlayerView);
                }
                // videoPlayParent is the row container recorded by showVideoView; the player goes
                // back there at full width and the row height given by the adapter.
                if(videoPlayParent!=null&&videoPlayParent instanceof ViewGroup){
                    mAliyunVodPlayerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mAliyunVodPlayerView.getLayoutParams().height = mVideoViewHeight;
                    ((ViewGroup) videoPlayParent).addView(mAliyunVodPlayerView);
                }
            }

        }
    }



    /**
     * The float bar sits 60dp above the bottom edge to clear the buy bar. For an Activated item
     * the buy bar is hidden, so the margin drops to 0.
     */
    private void controlSelfFloatAudioBar() {
        if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
            // Converts 60dp to pixels with the screen density; on a 3.0 density screen this gives
            // 180, and the int cast below truncates any fraction.
            float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());
            int llBottomBarHeightheight = (int) distance;
            if (bookItem != null) {
                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                if (bookStatus == BookStatusHelper.BookStatus.Activated) {
                    llBottomBarHeightheight = 0;
                }
            }
            FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
            floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, llBottomBarHeightheight + 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        this.floatAudioBar = floatAudioBar;
    }

    public void initLoad() {
        // The overlay starts in one of two error types chosen by connectivity, before any request
        // has returned.
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay repeats only the detail request, not the ad or comment
                // requests, and switches the overlay back to the same type used when the network
                // is available.
                getBookItemInfo(itemID);
                mEmptyView.setErrorType(2);
            }
        });
    }

    public void initView() {
        // The adapter starts with a null bookItem; real data reaches it later through setBookItem
        // from setClassListData.
        excellentClassItemDetailAdapter = new ExcellentClassItemDetailAdapter(this, bookItem);
        excellentClassItemDetailAdapter.setSelectIndex(0);
        excellentClassItemDetailAdapter.setExcellentClassItemDetailListener(this);
        excellentClassItemDetailAdapter.setWebViewClient(new ExcellentClassItemDetailWebClient());
        recyclerViewExcellentClassItemDetail.setAdapter(excellentClassItemDetailAdapter);

        // The manager is kept in a field because the scroll listener and moveToPosition read
        // visible positions from it; it is attached to the list after the listener is added.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


        recyclerViewExcellentClassItemDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 真正执行滑动操作在这里写
                if (mNeedScroll) {
                    // The flag is cleared before the second moveToPosition call; the target is
                    // then on screen, so that call normally takes a direct branch and does not set
                    // the flag again.
                    mNeedScroll = false;
                    moveToPosition(mToPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls of more than 10 px hide the float bar downward, and scrolls of more than
                // 10 px upward bring it back; smaller movements are ignored so jitter does not
                // toggle it.
                if (dy > 10) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
                    }
                } else if (dy < -10) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        // Same offset rule as controlSelfFloatAudioBar: 60dp above the bottom, or
                        // 0 when the item is Activated and the buy bar is gone.
                        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());
                        int llBottomBarHeightheight = (int) distance;
                        if (bookItem != null) {
                            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                            if (bookStatus == BookStatusHelper.BookStatus.Activated) {
                                llBottomBarHeightheight = 0;
                            }
                        }
                        floatUpAnimation(llBottomBarHeightheight);
                    }
                }
                // The selected tab is worked out from the first visible position against the
                // adapter's tab, class and comment positions, checked from the last section back
                // to the first.
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                //判断是否滑动到了第二个item，吸顶
                if (firstItemPosition >= excellentClassItemDetailAdapter.getTabPosition()) {
                    excellentClassCeilingTab.setVisibility(View.VISIBLE);
                    // Index 2 (comments) wins once the comment section is the first visible row.
                    if (firstItemPosition >= excellentClassItemDetailAdapter.getCommentPosition()) {
                        excellentClassItemDetailAdapter.setSelectIndex(2);
                    } else if (firstItemPosition >= excellentClassItemDetailAdapter.getClassPosition()) {
                        View commentView = linearLayoutManager.findViewByPosition(excellentClassItemDetailAdapter.getCommentPosition());
                        // A section whose top is within 50dp of the list top counts as reached,
                        // the same 50dp offset that getPositionWithOffset uses when scrolling
                        // there. With density 2, the class row becomes selected once its top is at
                        // or above 100 px.
                        if (commentView != null && commentView.getTop() <= DensityUtil.dip2px(ExcellentClassItemDetailActivity.this, 50)) {
                            excellentClassItemDetailAdapter.setSelectIndex(2);
                        } else {
                            excellentClassItemDetailAdapter.setSelectIndex(1);
                        }
                    } else {
                        View classView = linearLayoutManager.findViewByPosition(excellentClassItemDetailAdapter.getClassPosition());
                        if (classView != null && classView.getTop() <= DensityUtil.dip2px(ExcellentClassItemDetailActivity.this, 50)) {
                            excellentClassItemDetailAdapter.setSelectIndex(1);
                        } else {
                            excellentClassItemDetailAdapter.setSelectIndex(0);
                        }
                    }
                    // The sticky strip's colours and underlines are redrawn from the index just
                    // stored in the adapter.
                    updateSuspensionTab();
                } else {
                    // Above the tab position the in-list tab row is visible, so the sticky copy is
                    // hidden.
                    excellentClassCeilingTab.setVisibility(View.GONE);
                }
            }
        });
        recyclerViewExcellentClassItemDetail.setLayoutManager(linearLayoutManager);
        tvBottomBarOriginalTextView.setPaintFlags(tvBottomBarOriginalTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void getBookItemInfo(String itemID) {
        // Fetches the package detail with the stored ext params, then fills the list, analytics
        // page variables, comment tab, gift, share and bottom bar from the result.
        RequestApi.getBookItemDetail(itemID, this.extParams, new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                // The overlay is set to type 4 on any reply that reaches onSuccess, even one whose
                // OK() is false.
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    bookItem = responseEntity.getResult();
                    // Builds the short class list from the fresh item before the adapter is
                    // redrawn.
                    setClassListData();

                    try {
                        JSONObject gioParams = new JSONObject();
                        // Item id, type and name are attached to this page for GrowingIO
                        // analytics.
                        gioParams.put("itemID_ym", bookItem.getItem_id());
                        gioParams.put("itemType_ym", bookItem.getItem_type());
                        gioParams.put("itemName_ym", bookItem.getItem_name());
                        GrowingIO.getInstance().setPageVariable(ExcellentClassItemDetailActivity.this, gioParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (bookItem != null) {
                        Object extInfo = bookItem.getExt_info();
                        // The type test compares class names, so only an exact fastjson JSONObject
                        // passes; a subclass or a Map of another type is skipped.
                        if (extInfo != null && extInfo.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject extInfoDic = (com.alibaba.fastjson.JSONObject) extInfo;
                            Object commentSys = extInfoDic.get("comment_sys");
                            if (commentSys != null && commentSys.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                                com.alibaba.fastjson.JSONObject commentSysDic = (com.alibaba.fastjson.JSONObject) commentSys;
                                // show_comment_list turns the comment section in the adapter and
                                // the third sticky tab on or off together.
                                boolean show_comment_list = commentSysDic.getBoolean("show_comment_list");
                                excellentClassItemDetailAdapter.setShowCommentList(show_comment_list);
                                if (show_comment_list) {
                                    llLastTab.setVisibility(View.VISIBLE);
                                } else {
                                    llLastTab.setVisibility(View.GONE);
                                }
                            }
                        }
                    }


                    // Redraw and bottom bar update run only for an OK reply; a non-OK reply leaves
                    // the previous state on screen.
                    excellentClassItemDetailAdapter.notifyDataSetChanged();
                    updateBottomBar();
                    if (bookItem.getExt_info() != null && bookItem.getExt_info().getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                        com.alibaba.fastjson.JSONObject extInfoDic = (com.alibaba.fastjson.JSONObject) bookItem.getExt_info();
                        String gift_card_item_id = extInfoDic.getString("gift_card_item_id");
                        // An empty id or the literal "0" means no gift card. The container stays
                        // hidden on both branches; only the left count is fetched when an id is
                        // present.
                        if (!StringUtils.isEmpty(gift_card_item_id) && !gift_card_item_id.equals("0")) {
                            llGiftContainer.setVisibility(View.GONE);
                            getBookItemGiftCardInfo(gift_card_item_id);
                        } else {
                            llGiftContainer.setVisibility(View.GONE);
                        }
                        Object commentSysObj = extInfoDic.get("comment_sys");
                        if (commentSysObj != null & commentSysObj instanceof com.alibaba.fastjson.JSONObject) {
                            com.alibaba.fastjson.JSONObject commentSysDic = (com.alibaba.fastjson.JSONObject) commentSysObj;
                            String _commentPlaceHolder = commentSysDic.getString("comment_placeholder");
                            if (!StringUtils.isEmpty(_commentPlaceHolder)) {
                                commentPlaceHolder = _commentPlaceHolder;
                            }
                        }
                         // Boolean.TRUE.equals treats a missing or null is_distribution as false.
                         is_distribution = Boolean.TRUE.equals(extInfoDic.getBoolean("is_distribution"));
                        if (is_distribution) {
                            rlShare.setVisibility(View.VISIBLE);
                            com.alibaba.fastjson.JSONObject jsonObject =  extInfoDic.getJSONObject("share_tip");
                            String share_tip_text = jsonObject != null ? jsonObject.getString("text") : "";
                            // Hint duration in seconds, 2 unless show_time_duration is a non-empty
                            // string; Integer.parseInt throws on a non-numeric value.
                            int show_time_duration = 2; //提示的显示时间（秒）
                            if (!StringUtils.isEmpty(extInfoDic.getString("show_time_duration"))) {
                                show_time_duration = Integer.parseInt(extInfoDic.getString("show_time_duration"));
                            }

                            // The hint shows only while the app-wide flag is still set; mHandler
                            // message 1 clears it after the first fade-out.
                            if (NTFApplication.getInstance().isShowShareTip()) {
                                tvShareTip.setText(share_tip_text);
                                tvShareTip.setVisibility(View.VISIBLE);
                                ObjectAnimator animator = ObjectAnimator.ofFloat(tvShareTip, "alpha",0.0f, 1.0f);
                                animator.setDuration(700);
                                animator.start();
                                tvShareTip.clearAnimation();
                                if (!StringUtils.isEmpty(share_tip_text)) {
                                    // Seconds are turned into the message delay; a duration of 3
                                    // fades the hint out after 3000 ms. With empty text no
                                    // fade-out is scheduled and the empty view stays.
                                    mHandler.sendEmptyMessageDelayed(1, show_time_duration * 1000);
                                }
                            }
                        } else {
                            rlShare.setVisibility(View.GONE);
                        }
                    }
                    // A non-distribution item still gets the share button when it carries
                    // share_info; the click handler then opens the share dialog.
                    if(rlShare.getVisibility() == View.GONE && bookItem.getShare_info() != null){
                        rlShare.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // The bottom bar is redrawn with whatever bookItem already holds. The overlay type
                // depends on whether any response body came back.
                updateBottomBar();
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    public void getBookItemGiftCardInfo(String gift_card_item_id) {
        // Loads how many gift cards are left for the given gift card item and shows the number, or
        // a fallback text when none are left.
        RequestApi.getGiftCardShareData(gift_card_item_id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    // Stays 0 when the result is not a fastjson JSONObject, and the adapter is
                    // still told 0 in that case.
                    int gift_card_left_num = 0;
                    Object result = responseEntity.getResult();
                    if (result != null && result.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                        gift_card_left_num = ((com.alibaba.fastjson.JSONObject) result).getInteger("gift_card_left_num");
                        tvGiftCount.setText("" + gift_card_left_num);
                        // A positive count is shown as a number; zero or less shows the fallback
                        // string resource instead.
                        if (gift_card_left_num > 0) {
                            tvGiftCount.setText("" + gift_card_left_num);
                        } else {
                            tvGiftCount.setText(ResUtil.getString(R.string.excellent_class_detail_distribution_bottom_gift_text));
                        }
                    }
                    excellentClassItemDetailAdapter.setGift_card_left_num(gift_card_left_num);
                    excellentClassItemDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // Same overlay handling as the detail request failure: a network-style type when
                // the body is empty, type 4 otherwise.
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    @OnClick({R.id.llGiftContainer, R.id.llCommentContainer, R.id.llBottomBar, R.id.llPlayControlContainer, R.id.llDemoPreview, R.id.rlBack, R.id.llLeftTab, R.id.llRightTab, R.id.llLastTab, R.id.rlShare})
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.llBottomBar:
                // With no item or an empty status the state is Unknown, which reaches default and
                // does nothing.
                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;
                if (bookItem != null && !StringUtils.isEmpty(bookItem.getStatus())) {
                    bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                }
                //底部状态
                switch (bookStatus) {
                    case ReadyToBuy:
                    case FreeToBuy:
                    case Pass:
                        // While a flow is running, repeated taps are ignored; the flag is reset by
                        // the PayResponseHandler callbacks or by the dialogs.
                        if (!isFreeBuying) {
                            // The flag is set before the request so updateBottomBar shows the
                            // in-progress text at once.
                            setIsFreeBuying(true);
                            cartOrderConfirmation();
                            try {
                                JSONObject gioParams = new JSONObject();
                                gioParams.put("itemID_sj", bookItem.getItem_id());
                                gioParams.put("itemType_sj", bookItem.getItem_type());
                                gioParams.put("itemName_sj", bookItem.getItem_name());
                                // The tracked actionType follows the status: buy, freebuy or pass.
                                if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                                    gioParams.put("actionType", "buy");
                                } else if (bookStatus == BookStatusHelper.BookStatus.FreeToBuy) {
                                    gioParams.put("actionType", "freebuy");
                                } else if (bookStatus == BookStatusHelper.BookStatus.Pass) {
                                    gioParams.put("actionType", "pass");
                                }
                                GrowingIO.getInstance().track("DetailPage_button_tap", gioParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rlBack:
                this.finish();
                break;
                case R.id.rlShare:
                    // Distribution items open the share screen for this item; other items open the
                    // share dialog only when share_info exists.
                    if (is_distribution) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("item_id", bookItem.getItem_id());
                        UIHelper.showActivity(this, ExcellentClassShareActivity.class, mBundle);
                    } else {
                        if(bookItem != null && bookItem.getShare_info() != null){
                            DialogHelper.showShareDialog(this,bookItem.getShare_info(),null,"","");
                        }
                    }
                break;
            case R.id.llCommentContainer:
                //去评论
                Bundle mCommentBundle = new Bundle();
                // Opens the comment-writing screen for this package with the placeholder taken
                // from comment_sys.
                mCommentBundle.putString("leaving_msg", "msg_comment");
                mCommentBundle.putString("item_id", itemID);
                mCommentBundle.putString("placeholder", commentPlaceHolder);
                UIHelper.showActivity(this, LeavingMessageActivity.class, mCommentBundle);
                break;
            case R.id.llGiftContainer:
                //赠送弹窗
                if (bookItem.getExt_info() != null && bookItem.getExt_info().getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                    com.alibaba.fastjson.JSONObject extInfoDic = (com.alibaba.fastjson.JSONObject) bookItem.getExt_info();
                    Object giveGiftInfoObject = extInfoDic.get("give_gift_info");
                    if (giveGiftInfoObject != null && giveGiftInfoObject.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                        com.alibaba.fastjson.JSONObject giveGiftInfoDic = (com.alibaba.fastjson.JSONObject) giveGiftInfoObject;
                        String title = giveGiftInfoDic.getString("title");
                        String qrcode = giveGiftInfoDic.getString("qrcode");
                        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(qrcode)) {
                            DialogHelper.showQRCodeDialog(this, title, qrcode, new DialogHelper.QRCodeAlertCallBack() {
                                @Override
                                public void QRCodeLongPress(Dialog dialog) {
                                    // The QR image is loaded at a 2048 x 2048 target, scaled with
                                    // fitCenter, and then written to the gallery by
                                    // SaveImageTarget.
                                    SaveImageTarget csImageTarget = new SaveImageTarget(ExcellentClassItemDetailActivity.this, 2048, 2048);
                                    Glide.with(getApplicationContext())
                                            .load(qrcode)
                                            .asBitmap()
                                            .fitCenter()
                                            .into(csImageTarget);
                                }
                            }, "", "");
                        }
                    }
                }
                break;
            case R.id.llPlayControlContainer:
                //播放控制区域
                if (!StringUtils.isEmpty(lastPlayItemId) && !lastPlayItemId.equals("0")) {
                    // Stays -1 when the id is missing from the list, and that skips playItemAudio.
                    int _playIndex = -1;
                    if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null) {
                        List<TFBookItem> mTfBookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
                        if (mTfBookItemList != null) {
                            for (int i = 0; i < mTfBookItemList.size(); i++) {
                                String item_id = mTfBookItemList.get(i).getItem_id();
                                if (lastPlayItemId.equals(item_id)) {
                                    _playIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    if (_playIndex >= 0) {
                        playItemAudio(_playIndex);
                    }
                    break;
                }
                // Without progress the first class of the first group is played.
                playItemAudio(0);
                break;
            //左侧tab
            case R.id.llLeftTab:
                tabSelectClick(0);
                break;
            //右侧tab
            case R.id.llRightTab:
                tabSelectClick(1);
                break;
            case R.id.llLastTab:
                tabSelectClick(2);
                break;
            case R.id.llDemoPreview:
                // Opens the audio screen for the first child whose status equals "preview",
                // ignoring case, and records it as last played; the break ends the loop after that
                // one.
                if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null) {
                    List<TFBookItem> bookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
                    for (int i = 0; i < bookItemList.size(); i++) {
                        TFBookItem childBookItem = bookItemList.get(i);
                        if (childBookItem.getStatus().equalsIgnoreCase("preview")) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("item_id", childBookItem.getItem_id());
                            mBundle.putString("package_id", bookItem.getItem_id());
                            if (!StringUtils.isEmpty(this.extParams)) {
                                mBundle.putString("ext_params", this.extParams);
                            }
                            updateLastPlayItemId(childBookItem.getItem_id());
                            UIHelper.showActivity(this, AudioDetailActivity.class, mBundle);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Starts order confirmation for bookItem; the PayResponseHandler callbacks below cover the
     * purchase dialog, the fund-not-enough prompt, direct claims, balance payment and WeChat
     * payment.
     */
    private void cartOrderConfirmation() {
        PayUtils.cartOrderConfirmation(bookItem, new PayResponseHandler() {
            @Override
            public void onShowPayDialog(TFBookItem tfBookItem, String actionTitle, String recommendActionUrl) {
                // Shows the purchase dialog for the item returned by confirmation. Its callbacks
                // reset the bottom bar and, on success, reload the detail.
                DialogHelper.showExcellentClassBuyDialog(ExcellentClassItemDetailActivity.this, tfBookItem, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem) {
                        // The callback parameter shadows the field, so these two lines read and
                        // write the dialog's item; the field's status comes back through
                        // getBookItemInfo below.
                        String statusStr = bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        updateBottomBar();
                        getBookItemInfo(itemID);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                        // Opens the activated-course screen, and setResult(23) lets the caller
                        // refresh, matching the result code checked in onActivityResult.
                        startExcellentActivatedActivity();
                        ExcellentClassItemDetailActivity.this.setResult(23);
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        // The failure body is parsed into BaseData; code 40030 opens the
                        // fund-not-enough dialog with the user's balance, when logged in, filled
                        // into the message.
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if (baseData.getCode() == 40030) {
                            //余额不足
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(ExcellentClassItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    //去充值
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(ExcellentClassItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                        }
                        // The buy dialog is dismissed in every failure case, but the failure toast
                        // is shown only for codes other than 40030.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {
                        // On cancel the field takes the status from the dialog's item, so the
                        // bottom bar leaves the in-progress text only if that status changed the
                        // branch chosen.
                        String statusStr = _bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        updateBottomBar();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {

                    }
                }, "", "");
            }

            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                DialogHelper.showFundNotEnoughDialog(ExcellentClassItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                    @Override
                    public void fundNotEnoughConfirm(Dialog dialog) {
                        //去充值
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uid", "");
                        UIHelper.showActivity(ExcellentClassItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, "", "");
            }

            @Override
            public void onChangePayState(boolean buyingFlag) {
                setIsFreeBuying(buyingFlag);
                updateBottomBar();
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                setIsFreeBuying(false);
                updateBottomBar();
            }

            @Override
            public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                bookItem.setStatus(statusStr);
                ToastUtils.showLong("领取成功");
                startExcellentActivatedActivity();
                updateBottomBar();
                ExcellentClassItemDetailActivity.this.setResult(23);
            }

            @Override
            public void onBalancePay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                //如果已有弹出的dialog，先关闭
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                // Unlike the first dialog's success callback, this one writes the returned status
                // onto the field before reloading.
                DialogHelper.showPayDialog(ExcellentClassItemDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        updateBottomBar();
                        getBookItemInfo(itemID);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                        startExcellentActivatedActivity();
                        ExcellentClassItemDetailActivity.this.setResult(23);
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if (baseData.getCode() == 40030) {
                            //余额不足
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(ExcellentClassItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    //去充值
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(ExcellentClassItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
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
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        updateBottomBar();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {

                    }
                });
            }

            @Override
            public void onWechatPay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                //如果已有弹出的dialog，先关闭
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(ExcellentClassItemDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem) {

                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {

                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem bookItem) {

                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The ids are kept for checkOrderPaymentStatus, which onResume runs when
                        // the app comes back with a matching WeChat transaction.
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }
        });
    }

    public void getAudioDetail(String itemID) {
        // A successful reply is ignored; only a failure body carrying result.redirect_url leads
        // anywhere, through UrlScheme.actionUrl.
        RequestApi.getAvailableItemInfo(itemID, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                Object jsonObject = null;
                try {
                    // A body that is not valid JSON throws here; the catch leaves jsonObject null
                    // so nothing further runs.
                    jsonObject = com.alibaba.fastjson.JSONObject.parse(responseJson);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null && jsonObject.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                    com.alibaba.fastjson.JSONObject jsonDic = (com.alibaba.fastjson.JSONObject) jsonObject;
                    if (jsonDic.containsKey("result")) {
                        Object resultObj = jsonDic.get("result");
                        // result must be a fastjson JSONObject; its redirect_url is opened only
                        // when the key is present.
                        if (resultObj.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject resultDic = (com.alibaba.fastjson.JSONObject) resultObj;
                            if (resultDic.containsKey("redirect_url")) {
                                String redirectURL = resultDic.getString("redirect_url");
                                UrlScheme.actionUrl(ExcellentClassItemDetailActivity.this, redirectURL);
                            }
                        }
                    }
                }
            }
        });
    }


    public void buyItem() {
        // Builds the buy request from two sources: the query parameters of the action URL, then
        // the entries of the action params object.
        RequestParams mParams = new RequestParams();
        try {
            //优先处理url
            if (bookItem.getAction().getUrl() != null) {
                URI actionUrl = new URI(bookItem.getAction().getUrl());
                Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                Set<String> keys = actionParams.keySet();
                for (String key : keys) {
                    String value = actionParams.get(key);
                    mParams.put(key, value);
                }
            }
            //动作参数
            if (bookItem.getAction().getParams() != null) {
                // The params object is turned into a JSON string and parsed back into a HashMap.
                // Each entry's toString is key=value, split only at the first '=', so "a=b=c"
                // becomes key "a" and value "b=c".
                HashMap oParams = JSON.parseObject("" + bookItem.getAction().getParams(), HashMap.class);
                Iterator oParamsIterator = oParams.entrySet().iterator();
                while (oParamsIterator.hasNext()) {
                    Object object = oParamsIterator.next();
                    String[] keyValue = object.toString().split("=", 2);
                    String key = keyValue[0];
                    String value = keyValue[1];
                    mParams.put(key, value);
                }
            }
            RequestApi.buyItem(mParams, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.OK()) {
                        com.alibaba.fastjson.JSONObject resultDic = (com.alibaba.fastjson.JSONObject) responseEntity.getResult();
                        if (!StringUtils.isEmpty(resultDic.toString())) {
                            // need_pay is cast straight to boolean. When payment is needed the
                            // running flag is cleared and the fund-not-enough dialog is shown with
                            // the current balance.
                            boolean needPay = (boolean) resultDic.get("need_pay");
                            if (needPay) {
                                setIsFreeBuying(false);
                                //需要支付
                                //余额不足
                                String fundNotEnoughAlertContent = "";
                                if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                    fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                                }
                                DialogHelper.showFundNotEnoughDialog(ExcellentClassItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                    @Override
                                    public void fundNotEnoughConfirm(Dialog dialog) {
                                        //去充值
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("uid", "");
                                        UIHelper.showActivity(ExcellentClassItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, "", "");
                            } else {
                                //无需支付，直接领取
                                if (responseEntity.OK()) {
                                    // Without payment the item is claimed directly: the new status
                                    // from item_detail is applied, a toast confirms it and the
                                    // activated screen opens.
                                    setIsFreeBuying(false);
                                    String statusStr = resultDic.getJSONObject("item_detail").getString("status");
                                    bookItem.setStatus(statusStr);
                                    ToastUtils.showLong("领取成功");
                                    startExcellentActivatedActivity();
                                    updateBottomBar();
                                    ExcellentClassItemDetailActivity.this.setResult(23);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                    // Any network or server failure clears the running flag so the buttons work
                    // again.
                    setIsFreeBuying(false);
                    updateBottomBar();
                }
            });
        } catch (URISyntaxException e) {
            // A malformed action URL or an encoding error stops the method before any request is
            // sent, and isFreeBuying is left as it was.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void updateBottomBar() {
        // While buying, only the label changes, and only for the three buyable statuses; bar
        // visibility is left as it was.
        if (isFreeBuying) {
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            if (bookItem != null) {
                status = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                if (status == BookStatusHelper.BookStatus.ReadyToBuy || status == BookStatusHelper.BookStatus.Pass || status == BookStatusHelper.BookStatus.FreeToBuy) {
                    tvBottomBarTextView.setText("正在购买...");
                }
            }
        } else {
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            if (bookItem != null) {
                status = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                // An owned package hides the buy bar, preview and play control, then picks the
                // play label from the saved progress.
                if (status == BookStatusHelper.BookStatus.Activated) {
                    llBottomBar.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    baseLlDemoPreview.setVisibility(View.GONE);
                    llDemoPreview.setVisibility(View.GONE);
                    llPlayControlContainer.setVisibility(View.GONE);
                    if (bookItem != null) {
                        Object extInfo = bookItem.getExt_info();
                        if (extInfo != null && extInfo.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            Object progress = ((com.alibaba.fastjson.JSONObject) extInfo).get("progress");
                            if (progress != null && progress.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                                // The field is refreshed from the server progress, the same value
                                // the play control click uses.
                                lastPlayItemId = ((com.alibaba.fastjson.JSONObject) progress).getString("last_play_item_id");
                                //继续播放
                                tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_play_continue));
                                ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_play_icon));
                                // An empty id or "0" means nothing has been played yet, so the
                                // label becomes play-all.
                                if (StringUtils.isEmpty(lastPlayItemId) || lastPlayItemId.equals("0")) {
                                    tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_play_all));
                                    ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_play_icon));
                                } else if (NTFApplication.getInstance().getCurrentPlayBookItem() != null) {
                                    // The playing or paused label is used only when the globally
                                    // playing item is one of this package's first-group items;
                                    // otherwise the continue label stays.
                                    boolean isCurrentBook = false;
                                    if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null) {
                                        List<TFBookItem> bookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
                                        for (int i = 0; i < bookItemList.size(); i++) {
                                            TFBookItem childBookItem = bookItemList.get(i);
                                            if (StringUtils.isEmpty(childBookItem.getItem_id())) {
                                                continue;
                                            }
                                            if (childBookItem.getItem_id().equals(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id())) {
                                                isCurrentBook = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (isCurrentBook) {
                                        if (NTFApplication.getInstance().isAudioIsPause()) {
                                            tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_play_continue));
                                            ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_play_icon));
                                        } else {
                                            tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_playing));
                                            ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_playing_icon));
                                        }
                                    } else {
                                        tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_play_continue));
                                        ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_play_icon));

                                    }
                                }


                            }
                        }
                    }
                } else {
                    // A package not yet owned shows the buy bar with the price filled into the
                    // string resource and the original price, which is struck through in initView.
                    llPlayControlContainer.setVisibility(View.GONE);
                    llBottomBar.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    tvBottomBarTextView.setText(String.format(ResUtil.getString(R.string.excellent_class_detail_bottom_ready_to_buy), bookItem.getPrice()));
                    tvBottomBarOriginalTextView.setText(bookItem.getOriginal_price());
                    // Equal prices hide the original price; nothing here sets it visible again for
                    // a later item with different prices.
                    if (bookItem.getPrice().equals(bookItem.getOriginal_price())) {
                        tvBottomBarOriginalTextView.setVisibility(View.GONE);
                    }

                    // The preview button appears as soon as any first-group child has the Preview
                    // status.
                    if (bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null && bookItem.getDetail_data().getPackage_group_list().getGroup_list() != null && bookItem.getDetail_data().getPackage_group_list().getGroup_list().size() > 0) {
                        List<TFBookItem> tfBookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
                        for (int i = 0; i < tfBookItemList.size(); i++) {
                            TFBookItem tfBookItem = tfBookItemList.get(i);
                            if (BookStatusHelper.bookStatusFromString(tfBookItem.getStatus()) == BookStatusHelper.BookStatus.Preview) {
                                baseLlDemoPreview.setVisibility(View.VISIBLE);
                                llDemoPreview.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Runs after every branch so the float bar margin follows whether the buy bar is now
        // shown.
        controlSelfFloatAudioBar();
    }

    private void setIsFreeBuying(boolean flag) {
        // Every change to the flag also redraws the bottom bar.
        isFreeBuying = flag;
        updateBottomBar();
    }


    @Override
    public void onTabSelectClick(int index) {
        tabSelectClick(index);
    }

    /**
     * 点击试读章节
     *
     * @param position
     */
    @Override
    public void onItemDraftClick(int position) {
        // position indexes the first group's item list directly and must be in range; the draft
        // screen gets the child id and this package's id.
        if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null) {
            List<TFBookItem> bookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            TFBookItem childBookItem = bookItemList.get(position);
            Bundle mBundle = new Bundle();
            mBundle.putString("item_id", childBookItem.getItem_id());
            mBundle.putString("package_item_id", bookItem.getItem_id());
            UIHelper.showActivity(ExcellentClassItemDetailActivity.this, DraftActivity.class, mBundle);
        }
    }

    /**
     * 播放试听
     *
     * @param item
     */
    @Override
    public void onItemPlayClick(TFBookItem item) {
        // Plays by id; the position argument 0 is then ignored because playItemAudio looks the id
        // up instead.
        if (item != null && !StringUtils.isEmpty(item.getItem_id())) {
            String item_id = item.getItem_id();
            playItemAudio(0, item_id);
        }
    }

    private void playItemAudio(int position) {
        playItemAudio(position, null);
    }

    /**
     * Finds the target child either by id, when one is given, or by position in the first group,
     * then toggles playback of that item or opens the audio screen for it.
     */
    private void playItemAudio(int position, String item_Id) {
        // Each level of detail_data down to the first group's item list is checked, and any
        // missing level ends the call without playing.
        if (bookItem == null || bookItem.getDetail_data() == null) {
            return;
        }
        if (bookItem.getDetail_data().getPackage_group_list() == null) {
            return;
        }
        if (bookItem.getDetail_data().getPackage_group_list().getGroup_list() == null) {
            return;
        }
        if (bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0) == null) {
            return;
        }
        if (bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list() == null) {
            return;
        }
        List<TFBookItem> bookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
        TFBookItem childBookItem = null;
        // With an id the list is searched; when no child matches, childBookItem stays null and
        // nothing happens.
        if (!StringUtils.isEmpty(item_Id)) {
            for (int i = 0; i < bookItemList.size(); i++) {
                String id = bookItemList.get(i).getItem_id();
                if (!StringUtils.isEmpty(id) && id.equals(item_Id)) {
                    childBookItem = bookItemList.get(i);
                    break;
                }
            }
        } else {
            // Without an id, position must be a valid index into the first group's list.
            childBookItem = bookItemList.get(position);
        }


        if (childBookItem != null) {
            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null) {
                // Tapping the item that is already the global current item toggles it: paused
                // resumes and playing pauses. The broadcast also reaches mReceiver, which updates
                // the bottom control.
                if (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(childBookItem.getItem_id())) {
                    if (NTFApplication.getInstance().isAudioIsPause()) {
                        //继续播放
                        Intent intent = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
                        sendBroadcast(intent);
                        if (floatBar != null) {
                            ImageView ivLayoutFloatPlayControl = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
                            // The float bar's icon is swapped by hand to match the new state.
                            ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                        }
                    } else {
                        //暂停
                        Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                        sendBroadcast(intent);
                        if (floatBar != null) {
                            ImageView ivLayoutFloatPlayControl = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
                            ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                        }
                    }
                } else {
                    // A different item opens the audio screen and becomes the stored last-played
                    // item before the screen starts.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("item_id", childBookItem.getItem_id());
                    mBundle.putString("package_id", bookItem.getItem_id());
                    if (!StringUtils.isEmpty(this.extParams)) {
                        mBundle.putString("ext_params", this.extParams);
                    }
                    updateLastPlayItemId(childBookItem.getItem_id());
                    UIHelper.showActivity(this, AudioDetailActivity.class, mBundle);
                }
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putString("item_id", childBookItem.getItem_id());
                mBundle.putString("package_id", bookItem.getItem_id());
                if (!StringUtils.isEmpty(this.extParams)) {
                    mBundle.putString("ext_params", this.extParams);
                }
                updateLastPlayItemId(childBookItem.getItem_id());
                UIHelper.showActivity(this, AudioDetailActivity.class, mBundle);
            }
        }
    }

    private void updateLastPlayItemId(String last_play_item_id) {
        // Only an Activated package with a non-empty id is updated; otherwise progress and the
        // class list are left alone.
        BookStatusHelper.BookStatus bookStatus = bookItem != null ? BookStatusHelper.bookStatusFromString(bookItem.getStatus()) : BookStatusHelper.BookStatus.Unknown;
        if (bookItem != null && !TextUtils.isEmpty(last_play_item_id) && bookStatus == BookStatusHelper.BookStatus.Activated) {
            Object extInfo = bookItem.getExt_info();
            if (extInfo != null && extInfo.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                com.alibaba.fastjson.JSONObject extInfoDic = (com.alibaba.fastjson.JSONObject) extInfo;
                Object progress = extInfoDic.get("progress");
                if (progress != null && progress.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                    com.alibaba.fastjson.JSONObject progressDic = (com.alibaba.fastjson.JSONObject) progress;
                    // The field and ext_info.progress change only when a progress object already
                    // exists; no progress object is created here.
                    this.lastPlayItemId = last_play_item_id;
                    progressDic.put("last_play_item_id", last_play_item_id);
                    extInfoDic.put("progress", progressDic);
                }
            }
            bookItem.setExt_info(extInfo);
            // The first two list_style entries are adjusted: an audio_style entry is marked for
            // default display when the adapter's class category index is 0, and an article_style
            // entry is always unmarked.
            if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getList_style() != null) {
                Object listStyleObj = bookItem.getDetail_data().getList_style();
                if (listStyleObj.getClass().toString().equals(JSONArray.class.toString())) {
                    JSONArray listylesArray = (JSONArray) listStyleObj;
                    int classCategorySelectIndex = excellentClassItemDetailAdapter.getClassCategorySelectIndex();
                    if (listylesArray.size() > 0) {
                        Object listStyleItem = listylesArray.get(0);
                        if (listStyleItem != null && listStyleItem.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject listStyleItemDic = (com.alibaba.fastjson.JSONObject) listStyleItem;
                            String label = listStyleItemDic.getString("label");
                            boolean default_display = listStyleItemDic.getBoolean("default_display");
                            if (!StringUtils.isEmpty(label)) {
                                if (label.equals("audio_style") && classCategorySelectIndex == 0) {
                                    listStyleItemDic.put("default_display", true);
                                } else if (label.equals("article_style")) {
                                    listStyleItemDic.put("default_display", false);
                                }

                            }
                            listylesArray.set(0, listStyleItemDic);
                        }
                    }
                    if (listylesArray.size() > 1) {
                        Object listStyleItem = listylesArray.get(1);
                        if (listStyleItem != null && listStyleItem.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject listStyleItemDic = (com.alibaba.fastjson.JSONObject) listStyleItem;
                            String label = listStyleItemDic.getString("label");
                            boolean default_display = listStyleItemDic.getBoolean("default_display");
                            if (!StringUtils.isEmpty(label)) {
                                if (label.equals("audio_style") && classCategorySelectIndex == 0) {
                                    listStyleItemDic.put("default_display", true);
                                } else if (label.equals("article_style")) {
                                    listStyleItemDic.put("default_display", false);
                                }
                            }
                            listylesArray.set(1, listStyleItemDic);
                        }
                    }
                    // The changed array is written back into detail_data, so later renders and
                    // setClassListData see the new flags.
                    TFBookDetailData detailData = bookItem.getDetail_data();
                    detailData.setList_style(listylesArray);

                    bookItem.setDetail_data(detailData);

                }
            }
            // The short class list is rebuilt so the window follows the new last-played item.
            setClassListData();
        }
    }

    private void setClassListData() {
        // Picks at most three classes around the last-played item from the first group and hands
        // them to the adapter together with bookItem.
        List<TFBookItem> bookClassItems = new ArrayList<>();
        try {
            if (bookItem != null) {
                List<TFBookItem> bookClassItemsAll = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
                // This local reads the id fresh from ext_info.progress and shadows the field of
                // the same name.
                String lastPlayItemId = getLastPlayItemId();
                // A list of three or fewer is shown whole. Otherwise the window is the first
                // three, or the three around the last-played index: with 10 items and index 5 it
                // holds 4, 5 and 6; with index 9 it holds 7, 8 and 9; with index 0, or an id not
                // found, it holds 0, 1 and 2.
                if (bookClassItemsAll.size() <= 3) {
                    bookClassItems.addAll(bookClassItemsAll);
                } else if (StringUtils.isEmpty(lastPlayItemId) || lastPlayItemId.equals("0")) {
                    bookClassItems.add(bookClassItemsAll.get(0));
                    bookClassItems.add(bookClassItemsAll.get(1));
                    bookClassItems.add(bookClassItemsAll.get(2));
                } else {
                    for (int i = 0; i < bookClassItemsAll.size(); i++) {
                        if (lastPlayItemId.equals(bookClassItemsAll.get(i).getItem_id())) {
                            if (i == 0) {
                                bookClassItems.add(bookClassItemsAll.get(0));
                                bookClassItems.add(bookClassItemsAll.get(1));
                                bookClassItems.add(bookClassItemsAll.get(2));
                            } else if (i == (bookClassItemsAll.size() - 1)) {
                                bookClassItems.add(bookClassItemsAll.get(i - 2));
                                bookClassItems.add(bookClassItemsAll.get(i - 1));
                                bookClassItems.add(bookClassItemsAll.get(i));
                            } else {
                                bookClassItems.add(bookClassItemsAll.get(i - 1));
                                bookClassItems.add(bookClassItemsAll.get(i));
                                bookClassItems.add(bookClassItemsAll.get(i + 1));
                            }
                            break;
                        }
                    }
                    if (bookClassItems.size() == 0) {
                        bookClassItems.add(bookClassItemsAll.get(0));
                        bookClassItems.add(bookClassItemsAll.get(1));
                        bookClassItems.add(bookClassItemsAll.get(2));
                    }

                }
                excellentClassItemDetailAdapter.setBookItem(bookItem, bookClassItems);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemBuyClick(int position) {
        // Same buy path as the bottom bar button, but without the analytics event.
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        //底部状态
        switch (bookStatus) {
            case ReadyToBuy:
            case FreeToBuy:
            case Pass:
                if (!isFreeBuying) {
                    setIsFreeBuying(true);
                    cartOrderConfirmation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBannerShareClick() {
        Bundle mBundle = new Bundle();
        mBundle.putString("item_id", bookItem.getItem_id());
        UIHelper.showActivity(this, ExcellentClassShareActivity.class, mBundle);
    }

    @Override
    public void onDistributionTipClick() {
        //赠送弹窗
        if (bookItem.getExt_info() != null && bookItem.getExt_info().getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
            com.alibaba.fastjson.JSONObject extInfoDic = (com.alibaba.fastjson.JSONObject) bookItem.getExt_info();
            Object giveGiftInfoObject = extInfoDic.get("give_gift_info");
            if (giveGiftInfoObject != null && giveGiftInfoObject.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                com.alibaba.fastjson.JSONObject giveGiftInfoDic = (com.alibaba.fastjson.JSONObject) giveGiftInfoObject;
                String title = giveGiftInfoDic.getString("title");
                String qrcode = giveGiftInfoDic.getString("qrcode");
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(qrcode)) {
                    DialogHelper.showQRCodeDialog(this, title, qrcode, new DialogHelper.QRCodeAlertCallBack() {
                        @Override
                        public void QRCodeLongPress(Dialog dialog) {
                            SaveImageTarget csImageTarget = new SaveImageTarget(ExcellentClassItemDetailActivity.this, 2048, 2048);
                            Glide.with(getApplicationContext())
                                    .load(qrcode)
                                    .asBitmap()
                                    .fitCenter()
                                    .into(csImageTarget);
                        }
                    }, "", "");
                }
            }
        }
    }

    /**
     * Container the player view sat in before showVideoView moved it; updatePlayerViewMode puts
     * the player back into it in landscape.
     */
    ViewParent videoPlayParent;
    /**
     * Player height inside its list row as reported by the adapter, restored when the player goes
     * back there.
     */
    int mVideoViewHeight;
    /**
     * 全屏/小屏 点击
     *
     * @param aliyunVodPlayerView
     * @param videoViewHeight
     */
    @Override
    public void onItemStructuredVideoViewScreenClick(AliyunVodPlayerView aliyunVodPlayerView, int videoViewHeight) {
        // Stores the player and its row height. It moves into the separate container only when
        // that container is empty, then the layout is set for the current orientation.
        mAliyunVodPlayerView = aliyunVodPlayerView;
        mVideoViewHeight = videoViewHeight;
        if(llVideoViewExcellentClassItemDetail.getChildCount() == 0){
            showVideoView();
        }
        updatePlayerViewMode();
    }

    @Override
    public void onItemStructuredVideoViewStartPlayClick(AliyunVodPlayerView aliyunVodPlayerView) {
        mAliyunVodPlayerView = aliyunVodPlayerView;
        // Starting video while an audio item is current stops the audio by broadcast, hides the
        // float bar and clears the audio manager and float control state.
        if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && !StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id())) {
            //停止播放
            Intent intent = new Intent("com.quatarel.newthefair.audio.stop.BROADCAST");
            sendBroadcast(intent);
            hideFloat();
            TFAudioManager.getInstance().clear();
            FloatControl.getInstance().destroyFloat();
        }
    }

    @Override
    public void onItemStructuredVideoViewStopPlayClick(AliyunVodPlayerView aliyunVodPlayerView) {

    }

    /**
     * Maps audio broadcasts to play-control labels and list redraws, applies auto-next items to
     * the last-played progress, and re-runs order confirmation after a coupon is chosen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                //完成
                if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                    excellentClassItemDetailAdapter.notifyDataSetChanged();
                    changeStateToReady("com.quatarel.newthefair.audio.completion.BROADCAST");
                }
                //停止播放
                if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {
                    changeStateToReady(null);
                } else
                    //暂停
                    if ("com.quatarel.newthefair.audio.pause.BROADCAST".equals(intent.getAction())) {
                        excellentClassItemDetailAdapter.notifyDataSetChanged();
                        changeStateToReady(null);
                    } else
                        //继续播放
                        if ("com.quatarel.newthefair.audio.resume.BROADCAST".equals(intent.getAction())) {
                            excellentClassItemDetailAdapter.notifyDataSetChanged();
                            changeStateToPlaying();
                        } else
                            //更新UI
                            if ("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())) {
                                excellentClassItemDetailAdapter.notifyDataSetChanged();
                                boolean isPlaying = intent.getBooleanExtra("isPlaying", false);
                                if (isPlaying) {
                                    changeStateToReady(null);
                                } else {
                                    changeStateToPlaying();
                                }
                            } else
                                //开始播放
                                if ("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())) {
                                    excellentClassItemDetailAdapter.notifyDataSetChanged();
                                    changeStateToPlaying();
                                } else
                                    if("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())){
                                        // Auto-next carries the new TFBookItem as a serializable
                                        // extra; it becomes the last-played item, which also
                                        // re-windows the class list.
                                        if(intent.getSerializableExtra("book_item")!=null&&intent.getSerializableExtra("book_item") instanceof TFBookItem) {
                                            TFBookItem tfBookItem = (TFBookItem) intent.getSerializableExtra("book_item");
                                            updateLastPlayItemId(tfBookItem.getItem_id());

                                        }
                                    }else
                                //选择优惠券后重新下单确认
                                if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {
                                    // Any earlier coupon part of the action URL is cut, starting
                                    // one character before "use_coupons", and the new choice is
                                    // appended. Example: "x?id=1&use_coupons=false" with coupon
                                    // "C9" becomes
                                    // "x?id=1&use_coupons=true&used_coupon_no_list=C9"; an empty
                                    // coupon appends "&use_coupons=false".
                                    String _couponNo = intent.getExtras().getString("coupon_no");
                                    if(bookItem!=null&&bookItem.getAction()!=null&&!StringUtils.isEmpty(bookItem.getAction().getUrl())){
                                        String url = bookItem.getAction().getUrl();
                                        if(!StringUtils.isEmpty(url)&&url.contains("use_coupons")){
                                            int use_couponsIndex = url.indexOf("use_coupons");
                                            url = url.substring(0,use_couponsIndex -1);
                                        }
                                        if(!StringUtils.isEmpty(_couponNo)){
                                            url = url+ "&use_coupons=true&used_coupon_no_list="+_couponNo;
                                        } else {
                                            url = url +"&use_coupons=false";
                                        }
                                        bookItem.getAction().setUrl(url);
                                        // Confirmation runs again with the rewritten URL so the
                                        // price reflects the coupon.
                                        cartOrderConfirmation();
                                    }
                                }

            }
        }
    };

    private void changeStateToPlaying() {
        // The playing label is shown only when the globally current item is one of this package's
        // first-group items; otherwise the control is left unchanged.
        if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null) {
            List<TFBookItem> mTfBookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            boolean hasPlayingBook = false;
            if (mTfBookItemList != null) {
                for (int i = 0; i < mTfBookItemList.size(); i++) {
                    TFBookItem item = mTfBookItemList.get(i);
                    String item_id = item.getItem_id();
                    if (!StringUtils.isEmpty(item_id) && NTFApplication.getInstance().getCurrentPlayBookItem() != null && !StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id())) {
                        String currentplayItemId = NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id();
                        if (currentplayItemId.equals(item_id)) {
                            hasPlayingBook = true;
                            break;
                        }
                    }
                }
            }
            if (hasPlayingBook) {
                tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_playing));
                ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_playing_icon));
            }
        }
    }

    private void changeStateToReady(String broadcastStatus) {
        // Shows the continue label when the current item belongs to this package, or always for a
        // completion broadcast.
        if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null) {
            List<TFBookItem> mTfBookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            boolean hasPlayingBook = false;
            if (mTfBookItemList != null) {
                for (int i = 0; i < mTfBookItemList.size(); i++) {
                    TFBookItem item = mTfBookItemList.get(i);
                    String item_id = item.getItem_id();
                    if (!StringUtils.isEmpty(item_id) && NTFApplication.getInstance().getCurrentPlayBookItem() != null && !StringUtils.isEmpty(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id())) {
                        String currentplayItemId = NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id();
                        if (currentplayItemId.equals(item_id)) {
                            hasPlayingBook = true;
                            break;
                        }
                    }
                }
            }
            if (broadcastStatus != null && broadcastStatus.equals("com.quatarel.newthefair.audio.completion.BROADCAST")) {
                hasPlayingBook = true;
            }
            if (hasPlayingBook) {
                tvPlayControl.setText(ResUtil.getString(R.string.excellent_class_detail_class_bottom_play_continue));
                ivPlayControl.setBackground(ResUtil.getDrawable(R.mipmap.excellent_class_detail_bottom_play_icon));
            }
        }
    }


    /**
     * 注册接收机
     */
    public void registerReceiver() {
        // Listens for eight actions: the seven audio actions and coupon selection. The priority
        // only matters for ordered broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.pause.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.resume.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.start.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST");
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 注销广播接收器
     */
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * Last-played id read by the play control click; updateBottomBar and updateLastPlayItemId
     * write it.
     */
    private String lastPlayItemId;

    /**
     * Reads last_play_item_id from ext_info.progress on every call. It returns "" when bookItem is
     * null or progress is missing, and may return null when the key itself is absent.
     */
    public String getLastPlayItemId() {
        String lastPlayItemId = "";
        if (bookItem == null) {
            return lastPlayItemId;
        }
        Object extInfo = bookItem.getExt_info();
        if (extInfo != null && extInfo.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
            Object progress = ((com.alibaba.fastjson.JSONObject) extInfo).get("progress");
            if (progress != null && progress.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                lastPlayItemId = ((com.alibaba.fastjson.JSONObject) progress).getString("last_play_item_id");
            }
        }
        return lastPlayItemId;
    }

    @Override
    public void onExcellentClassShareClick() {
        Bundle mBundle = new Bundle();
        mBundle.putString("item_id", bookItem.getItem_id());
        UIHelper.showActivity(this, ExcellentClassShareActivity.class, mBundle);
    }

    private void getAdListData() {
        // Ads for this page label and item go to the adapter when both the adapter and the result
        // exist; failures are ignored.
        RequestApi.getAdList(PAGE_LABLE, itemID, new JsonResponseHandler<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean responseEntity) {
                AdvertInfo advertInfo = responseEntity.getResult();
                if (excellentClassItemDetailAdapter != null && advertInfo != null) {
                    excellentClassItemDetailAdapter.setAdvertData(advertInfo);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    private void getExcellentClassItemCommentList(String itemID) {
        // Shows at most five top-level comments, each flagged as a comment and followed by its
        // replies in one flat list. The total count is taken before trimming: 8 comments with 2
        // replies each give 15 rows and a total of 8.
        RequestApi.getItemCommentList(itemID, "", new JsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean responseEntity) {
                if (responseEntity.OK()) {
                    if (!StringUtils.isEmpty(responseEntity.getResult().toString())) {
                        List<Comment> itemList = responseEntity.getResult().getItem_list();
                        if (itemList != null && excellentClassItemDetailAdapter != null) {
                            int totalCommentCount = itemList.size();
                            if (itemList.size() > 5) {
                                itemList = itemList.subList(0, 5);
                            }
                            List<Comment> commentListData = new ArrayList<>();
                            for (Comment item : itemList) {
                                item.setComment(true);
                                commentListData.add(item);
                                List<Comment> replyList = item.getReply_list();
                                if (replyList != null) {
                                    commentListData.addAll(replyList);
                                }
                            }

                            excellentClassItemDetailAdapter.setCommnetListData(commentListData, totalCommentCount);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failure in the comment list also switches the overlay, the same way the detail
                // request does.
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    @Override
    public void onClassCategorySelectClick(int index) {
        //刷新分类选择
        excellentClassItemDetailAdapter.setClassCategorySelectIndex(index);
        excellentClassItemDetailAdapter.notifyDataSetChanged();
        updateBottomBar();
    }

    @Override
    public void onExcellentClassShowMore(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemID);
        if (type == ExcellentClassItemDetailAdapter.ITEM_TYPE_SHOW_MORE.ITEM_TYPE_EXCELLENT_CLASS_SHOW_MORE_CLASS.ordinal()) {
            Intent intent = new Intent(this, ExcellentClassListActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 21);
        } else if (type == ExcellentClassItemDetailAdapter.ITEM_TYPE_SHOW_MORE.ITEM_TYPE_EXCELLENT_CLASS_SHOW_MORE_COMMENT.ordinal()) {
            bundle.putString("leaving_msg", "msg_comment");
            UIHelper.showActivity(this, CommentListActivity.class, bundle);
        }
    }

    private void checkOrderPaymentStatus() {
        // Decremented before the request, so the retry check below sees the remaining budget.
        requestCount -= 1;
        RequestApi.checkOrderPaymentStatus(this.orderId, this.outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
            @Override
            public void onSuccess(PaymentStatusBean responseEntity) {
                if (responseEntity.OK()) {
                    PaymentStatusInfo result = responseEntity.getResult();
                    if (result != null) {
                        PaymentStatusItemDetail item_detail = result.getItem_detail();
                        String status = "";
                        if (item_detail != null) {
                            status = item_detail.getStatus();
                        }
                        String order_status = result.getOrder_status();
                        // Only an order_status of "success" applies the returned item status. Any
                        // other status retries after 3 s while budget remains, and a failed
                        // request stops polling.
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            //成功
                            if (!StringUtils.isEmpty(status)) {
                                bookItem.setStatus(status);
                                updateBottomBar();
                            }
                        } else {
                            //重试
                            if (requestCount > 0) {
                                mHandler.sendEmptyMessageDelayed(0, 3000);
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


    private void setIsBuying(boolean flag) {
        isBuying = flag;
    }

    /**
     * Guard for directBuyItem so one recharge return cannot start two direct purchases;
     * onChangePayState and onPayResponseFailed clear it.
     */
    private boolean isBuying;

    private void afterRechargeCardOrderConfirmation() {
        // Re-runs order confirmation after a recharge; only the onAfterRechargePay callback is
        // handled, and it completes the purchase directly.
        PayUtils.cartOrderConfirmation(bookItem, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                directBuyItem(bookItem);
            }
        });
    }

    private void directBuyItem(TFBookItem tfBookItem) {
        // Request parameters are built from the confirmed item before the guard, then the purchase
        // is sent through PayUtils.buyItem.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {

                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(ExcellentClassItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            //去充值
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(ExcellentClassItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    setIsBuying(false);
                    setIsFreeBuying(buyingFlag);
                    updateBottomBar();
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    setIsFreeBuying(false);
                    updateBottomBar();
                }

                @Override
                public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                    //状态改变
                    com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    bookItem.setStatus(statusStr);
                    // When the reply carries detail_data.analyser_content_url, it is copied onto
                    // bookItem, and an empty TFBookDetailData is created first if needed.
                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof com.alibaba.fastjson.JSONObject) {
                        if (!StringUtils.isEmpty(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                            if (bookItem.getDetail_data() != null) {
                                bookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            } else {
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                bookItem.setDetail_data(bookDetailData);
                                bookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            }
                        }
                    }
                    updateBottomBar();
                    // The full detail is reloaded so the rest of the item matches the new status.
                    getBookItemInfo(itemID);
                    ToastUtils.showLong("购买成功");
                    startExcellentActivatedActivity();
                    ExcellentClassItemDetailActivity.this.setResult(23);
                }
            });
        }
    }

    public void tabSelectClick(int tabIndex) {
        // The selection is stored first so the redraw already shows it, then the list scrolls to
        // the matching section.
        excellentClassItemDetailAdapter.setSelectIndex(tabIndex);
        excellentClassItemDetailAdapter.notifyDataSetChanged();
        if (tabIndex == 0) {
            moveToPosition(excellentClassItemDetailAdapter.getTabPosition());
        } else if (tabIndex == 1) {
            moveToPosition(excellentClassItemDetailAdapter.getClassPosition());
        } else if (tabIndex == 2) {
            moveToPosition(excellentClassItemDetailAdapter.getCommentPosition());
        }
    }

    /**
     * Highlights one of the three sticky tab titles and shows only its underline; an index outside
     * 0 to 2 leaves the tabs unchanged.
     */
    public void updateSuspensionTab() {
        int selectIndex = excellentClassItemDetailAdapter.getSelectIndex();
        int selectColor = ResUtil.getColor(R.color.black);
        int normalColor = ResUtil.getColor(R.color.excellent_class_item_detail_tab_normal_color);
        if (selectIndex == 0) {
            tvLeftTabTitle.setTextColor(selectColor);
            tvRightTabTitle.setTextColor(normalColor);
            tvLastTabTitle.setTextColor(normalColor);
            vLeftTabLine.setVisibility(View.VISIBLE);
            vRightTabLine.setVisibility(View.GONE);
            vLastTabLine.setVisibility(View.GONE);
        } else if (selectIndex == 1) {
            tvLeftTabTitle.setTextColor(normalColor);
            tvRightTabTitle.setTextColor(selectColor);
            tvLastTabTitle.setTextColor(normalColor);
            vLeftTabLine.setVisibility(View.GONE);
            vRightTabLine.setVisibility(View.VISIBLE);
            vLastTabLine.setVisibility(View.GONE);
        } else if (selectIndex == 2) {
            tvLeftTabTitle.setTextColor(normalColor);
            tvRightTabTitle.setTextColor(normalColor);
            tvLastTabTitle.setTextColor(selectColor);
            vLeftTabLine.setVisibility(View.GONE);
            vRightTabLine.setVisibility(View.GONE);
            vLastTabLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滑动到制定位置
     *
     * @param position 应该移动到那个位置
     */
    private void moveToPosition(int position) {
        // Scrolls so the target row lands at its offset from the list top, using a direct jump, a
        // measured smooth scroll or a two-step scroll depending on where the target is.
        mToPosition = position;
        int withOffset = getPositionWithOffset(position);

        // 第一个可见位置
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // A target above the screen jumps at once with the offset applied.
        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，直接跳转
            linearLayoutManager.scrollToPositionWithOffset(position,withOffset);
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
            // movePosition是要移动到的项在当前屏幕的位置，取值范围:[0,mRecyclerView.getChildCount()]
            int movePosition = position - firstItem;
            // A target already on screen is found among the children by its distance from the
            // first visible position. With first visible 3 and target 5, child 2 is measured and
            // the list scrolls by its top minus the offset.
            int top = recyclerViewExcellentClassItemDetail.getChildAt(movePosition).getTop();
            recyclerViewExcellentClassItemDetail.smoothScrollBy(0, top - withOffset);
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            recyclerViewExcellentClassItemDetail.smoothScrollToPosition(position);
            // 在RecyclerView的滑动监听中再次调用moveToPosition，将要跳转的位置移动到指定位置
            mNeedScroll = true;
        }
    }

    /**
     * The tab row goes to the very top; every other section stops 50dp lower, 100 px at density 2,
     * the same threshold the scroll listener uses to pick the tab.
     */
    public int getPositionWithOffset(int position) {
        if (position == excellentClassItemDetailAdapter.getTabPosition()) {
            return 0;
        } else {
            return DensityUtil.dip2px(this, 50);
        }
    }

    //自定义webview client
    private class ExcellentClassItemDetailWebClient extends NTFWebClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView web, String url) {
            super.onPageFinished(web, url);
            // Records that the embedded page has finished loading.
            isWebViewLoadingFinish = true;
            if (mToPosition >= 0) {
            }
        }
    }

    /**
     * Glide target that saves the loaded bitmap into the device's image gallery with an empty
     * title and description, then shows a toast.
     */
    private class SaveImageTarget extends SimpleTarget<Bitmap> {
        private Context mContext;

        public SaveImageTarget(Context context, int width, int height) {
            super(width, height);
            mContext = context;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), resource, "", "");
            ToastUtils.showLong("保存成功");
        }
    }

    private void startExcellentActivatedActivity() {
        // Opens the activated-course screen for this package after a purchase or claim succeeds.
        Intent itemIntent = new Intent(this, ExcellentClassActivatedActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("item_id", this.itemID);
        itemIntent.putExtras(mBundle);
        startActivity(itemIntent);
    }

    public void showVideoView() {
        // Does nothing until the adapter has handed over a player view.
        if (mAliyunVodPlayerView == null) {
            return;
        }
       AliyunVodPlayerView aliyunVodPlayerView  = mAliyunVodPlayerView;
        // The current parent is remembered so updatePlayerViewMode can put the player back later.
        // The player moves only when that parent is a ViewGroup, and then fills the separate
        // container.
        videoPlayParent = aliyunVodPlayerView.getParent();
        if (videoPlayParent != null && videoPlayParent instanceof ViewGroup) {
            ((ViewGroup) videoPlayParent).removeView(aliyunVodPlayerView);
            aliyunVodPlayerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            aliyunVodPlayerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
           llVideoViewExcellentClassItemDetail.addView(aliyunVodPlayerView);
        }
    }


}

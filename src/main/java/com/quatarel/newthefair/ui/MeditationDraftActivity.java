/*
 * Shows one meditation draft article. onCreate reads content_id, item_id and item_type from the
 * intent, then requests the draft body, the user's own comments and the first featured comment
 * page in parallel; their callbacks fill contentInfo and the comment adapter. The draft body is
 * rendered by an ArticleFragment placed in flRamlContainer. Text selections are handed in as a
 * TouchCharInfo list through setMTouchCharInfoList or getTextViewItemInfo, and that list drives a
 * popup menu for copy, highlight, note and share. Highlight and note changes go to the server, and
 * the returned RAML is rebroadcast and caught by this activity's own receiver, which also mirrors
 * the audio playback state held by the application object. Featured comments page by a last-item
 * cursor.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.helger.css.ECSSVersion;
import com.helger.css.decl.CSSDeclaration;
import com.helger.css.decl.CSSDeclarationList;
import com.helger.css.reader.CSSReaderDeclarationList;
import com.helger.css.writer.CSSWriterSettings;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.BookItemDraftAdapter;
import com.quatarel.newthefair.adapter.DraftCommentListAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AvailableContentBean;
import com.quatarel.newthefair.api.bean.AvailableContentInfo;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.CreateMarkupNoteResultBean;
import com.quatarel.newthefair.api.bean.MarkupNoteDetailResultBean;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.api.bean.part.CommentList;
import com.quatarel.newthefair.api.bean.part.CrateMarkupNoteBean;
import com.quatarel.newthefair.api.bean.part.MarkupNoteDetailResult;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.ShowChar;
import com.quatarel.newthefair.bean.TouchCharInfo;
import com.quatarel.newthefair.control.AppInfoContant;
import com.quatarel.newthefair.raml.article.fragment.ArticleFragment;
import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.article.model.Markup;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.TimeUtil;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.DraftMenuPop;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.FullyLinearLayoutManager;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.MyMoveView;
import com.quatarel.newthefair.view.MyNestedScrollView;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Implementing DraftContentClickCallBack lets the note-detail dialog opened from
 * getTextViewItemInfo call back into onDraftContentClickCallBackDelete and
 * onDraftContentClickCallBackShare on this activity.
 */
public class MeditationDraftActivity extends NTFBaseActivity implements DialogHelper.DraftContentClickCallBack {
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;//返回
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;//分享草稿
    @Bind(R.id.appTitle)
    TextView appTitle;//标题
    @Bind(R.id.tvDraftTitle)
    TextView tvDraftTitle;//草稿标题
    @Bind(R.id.tvDraftReader)
    TextView tvDraftReader;//草稿点评者
    @Bind(R.id.llDraftAnalyser)
    LinearLayout llDraftAnalyser;//草稿点评者区域
    /**
     * Error types used below: 1 when there is no network at start or a request fails with an empty
     * response body, 2 at start with a network and on retry, and 4 at the start of every success
     * callback and on failures that carry a body.
     */
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;//加载区域
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;//加载动画
    @Bind(R.id.flLayout)
    FrameLayout flLayout;//功能实现根容器
    @Bind(R.id.llExcellentClassInfoContainer)
    LinearLayout llExcellentClassInfoContainer;//原文点评介绍
    @Bind(R.id.llAudioItemContainer)
    LinearLayout llAudioItemContainer;//音频视图区域
    @Bind(R.id.rlDraftPlayControl)
    RelativeLayout rlDraftPlayControl;//草稿音频控制
    @Bind(R.id.ivDraftPlayControl)
    ImageView ivDraftPlayControl;//草稿音频状态指示
    @Bind(R.id.tvDraftBookItemName)
    TextView tvDraftBookItemName;//音频标题
    @Bind(R.id.tvDraftAudioTime)
    TextView tvDraftAudioTime;//音频时间
    @Bind(R.id.llRateContainer)
    LinearLayout llRateContainer;//评价解锁区域
    @Bind(R.id.llRateActionContainer)
    LinearLayout llRateActionContainer;//点击此处评价解锁区域
    @Bind(R.id.llGoodRate)
    LinearLayout llGoodRate;//好评
    @Bind(R.id.ivGoodRate)
    ImageView ivGoodRate;//好评图标
    @Bind(R.id.llMiddleRate)
    LinearLayout llMiddleRate;//中评
    @Bind(R.id.ivMiddleRate)
    ImageView ivMiddleRate;//中评图标
    @Bind(R.id.llBadRate)
    LinearLayout llBadRate;//差评
    @Bind(R.id.ivBadRate)
    ImageView ivBadRate;//差评图标
    @Bind(R.id.scrollViewDraft)
    MyNestedScrollView scrollViewDraft;//可滚动区域
    @Bind(R.id.recyclerViewDraftComments)
    RecyclerView recyclerViewDraftComments;//评论列表
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;//刷新环境
    @Bind(R.id.llCommentContainer)
    LinearLayout llCommentContainer;//评论区域
    @Bind(R.id.llCommentInputContainer)
    LinearLayout llCommentInputContainer;//输入区域
    @Bind(R.id.tvCommentInput)
    TextView tvCommentInput;//输入框
    @Bind(R.id.flRamlContainer)
    FrameLayout flRamlContainer;//正文区域
    @Bind(R.id.llScrollContainer)
    LinearLayout llScrollContainer;//滚动区域
    @Bind(R.id.moveView)
    MyMoveView moveView;

    /**
     * Used both as the page name given to the analytics call in onCreate and as the log tag.
     */
    private static final String TAG = MeditationDraftActivity.class.getSimpleName();

    //全局数据
    private String contentID;//文章id
    /**
     * Falls back to "study" in onCreate when the extra is absent or empty.
     */
    private String itemType;//类型
    private String itemID;//所属类别id
    /**
     * Paging cursor for featured comments. Empty means the next request asks for the first page
     * and clears the list; each successful page stores the server's last_item_id here, and
     * pull-to-refresh resets it.
     */
    private String lastItemId;//评论列表当前末条id
    private BookItemDraftAdapter bookItemDraftAdapter;
    private FullyLinearLayoutManager linearLayoutManager;//列表样式
    /**
     * Stays null until getDraftContent succeeds. The receiver, controlAudioItemContainer and the
     * share builders check for null, because broadcasts and onResume can arrive before the draft
     * has loaded.
     */
    AvailableContentInfo contentInfo;
    private DraftCommentListAdapter draftCommentListAdapter;//草稿评论列表adapter
    /**
     * Scroll offset seen on the previous mRunnable pass; two equal readings in a row mean
     * scrolling has stopped.
     */
    private int lastScrollY;
    /**
     * Request code for LeavingMessageActivity; onActivityResult reacts only to this code together
     * with RESULT_OK.
     */
    private static final int LEAVING_MSG_REQUEST_CODE = 1;
    /**
     * Both this flag and isGetUserCommentFinish must be true before scrollToUserComment moves the
     * view. This one is set when a message is posted, the other when the user-comment reload
     * finishes, and both are cleared after the jump.
     */
    boolean isScrollToUserComment;//是否滑动到用户评论区域标识
    boolean isGetUserCommentFinish;
    /**
     * Kept from adjustFloatBar; it is not read anywhere else in this class.
     */
    private FrameLayout floatAudioBar = null;//底部浮动播放条
    private DraftMenuPop mDraftMenuPop;//正文操作菜单
    /**
     * Current text selection split into segments. Element 0 supplies the popup position and note
     * info, and every element contributes its text, id and range to copy, share and markup
     * requests.
     */
    private List<TouchCharInfo> mTouchCharInfoList;//正文选中区间集合
    /**
     * Single listener; setOnMoveViewMoveListener replaces any previous one. Every menu action ends
     * with onMoveTextSelected, and touch-down in the scroll view is forwarded to
     * onMoveTextActionDown.
     */
    private onMoveViewMoveListener mMoveListener;
    private Handler mHander = new Handler();
    /**
     * Polls the scroll position every 200 ms after a touch is released, and shows the selection
     * menu only once the scroll view has stopped moving, so the menu is placed against settled
     * coordinates.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int nowScrollY = scrollViewDraft.getScrollY();
            if (nowScrollY == lastScrollY) {//说明已经停止滑动，滑动判断停止，弹出menu
                // The menu appears only after a long press has set isShowCursor and a non-empty
                // selection is present.
                if (isShowCursor && mTouchCharInfoList != null && mTouchCharInfoList.size() > 0) {//如果有选中文字，则弹出菜单
                    TouchCharInfo charInfo = mTouchCharInfoList.get(0);
                    int itemViewIndex = charInfo.getItemViewIndex();
                    // Reaches into the fragment that getDraftContent placed in flRamlContainer to
                    // get its list, so this path assumes the draft has already loaded.
                    RecyclerView recyclerView = (RecyclerView) getSupportFragmentManager().findFragmentById(R.id.flRamlContainer).getView().findViewById(R.id.recycler_view);
                    // itemViewIndex is used as a child index among the list's currently attached
                    // children, not as an adapter position.
                    View childView = recyclerView.getChildAt(itemViewIndex);
                    int[] childLoc = new int[2];
                    childView.getLocationOnScreen(childLoc);
                    ShowChar startChar = charInfo.getStartChar();
                    if (startChar != null) {
                        float top_y = startChar.getTop_Y();
                        // Screen y of the selection start is the row's screen top plus the start
                        // character's offset within the row; for example, a row at 400 px with
                        // top_y 35.5 gives 435.
                        int relY = (int) (childLoc[1] + top_y);
                        // The menu is only shown when that y lies strictly inside the screen
                        // height, so a selection scrolled off screen gets no menu.
                        if (relY > 0 && relY < NTFApplication.getInstance().getScreenHeight()) {
                            charInfo.setPositionY(relY);
                            // Any menu already showing is dismissed first, so only one popup is
                            // visible after each scroll stop.
                            if (mDraftMenuPop != null && mDraftMenuPop.isShowing()) {
                                mDraftMenuPop.dismiss();
                            }
                            if (!AppInfoContant.isInterceptTouch) {
                                showPopMenu();
                            }
                        }
                    }
                }
            } else {
                // Still moving, so check again in 200 ms. lastScrollY is updated below on both
                // paths, so the next pass compares against this reading.
                mHander.postDelayed(mRunnable, 200);
            }
            lastScrollY = nowScrollY;
        }
    };
    /**
     * Mirrors playback state onto this page. Pause and resume change the icon only when the
     * playing item's content_id equals this draft's content_id, while stop and auto-next always
     * reset the icon to play and the time label to the total duration.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                // Completion and UI-update broadcasts both recompute the whole audio area from the
                // application state.
                if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {//播放完成
                    controlAudioItemContainer();
                } else if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {//停止播放
                    ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                    if (contentInfo != null && contentInfo.getAttachment() != null) {
                        tvDraftAudioTime.setText(TimeUtil.mmss(contentInfo.getAttachment().getDuration()));
                    }
                } else if ("com.quatarel.newthefair.audio.pause.BROADCAST".equals(intent.getAction())) {
                    if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id() != null && contentInfo != null) {
                        if (NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id().equals(contentInfo.getContent_id())) {
                            ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                        }
                    }
                } else if ("com.quatarel.newthefair.audio.resume.BROADCAST".equals(intent.getAction())) {
                    if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id() != null && contentInfo != null) {
                        if (NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id().equals(contentInfo.getContent_id())) {
                            ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                        }
                    }
                } else if ("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())) {
                    controlAudioItemContainer();
                } else if ("com.quatarel.newthefair.progress.completion.BROADCAST".equals(intent.getAction())) {
                    // Progress extras default to "00:00" and 0 when absent; updateTimeUI applies
                    // them only if the playing item is this draft.
                    String currentTimeProgress = intent.getExtras().getString("currentTimeProgress", "00:00");
                    int currentProgress = intent.getExtras().getInt("currentProgress", 0);
                    updateTimeUI(currentTimeProgress, currentProgress);
                } else if ("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())) {
                    ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                    if (contentInfo != null && contentInfo.getAttachment() != null) {
                        tvDraftAudioTime.setText(TimeUtil.mmss(contentInfo.getAttachment().getDuration()));
                    }
                } else if ("com.quatarel.newthefair.draft.create.markup.note.BROADCAST".equals(intent.getAction())) {//有笔记更新/或者删除
                    if (contentInfo == null) {
                        return;
                    }
                    String raml = intent.getStringExtra("raml");
                    contentInfo.setAnalyser_content(raml);
                }
            }
        }

    };
    /**
     * Set by a long press in getTextViewItemInfo; mRunnable shows the menu after scrolling only
     * while this is true.
     */
    public boolean isShowCursor = false;
    /**
     * Guards against registering mReceiver twice, since onResume runs on every return to the page.
     */
    private boolean isReceiverRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        // Views must be bound before any of them is touched below; the extras are read after this.
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        Bundle mBundle = getIntent().getExtras();
        contentID = mBundle.getString("content_id", "");
        itemType = mBundle.getString("item_type", "");
        itemID = mBundle.getString("item_id", "");
        // The empty-string default from getString is turned into "study", so request calls never
        // receive an empty type.
        if (StringUtils.isEmpty(itemType)) itemType = "study";
        appTitle.setText(ResUtil.getString(R.string.book_audio_detail_intro_text));
        llExcellentClassInfoContainer.setVisibility(View.VISIBLE);//设置可见
        // initLoad and initView run before the requests so that the empty view's retry handler and
        // draftCommentListAdapter exist when callbacks arrive.
        initLoad();
        initView();
        // The three requests are started together and may complete in any order; each callback
        // only touches the views and adapter it owns.
        getDraftContent();
        getUserCommentList(contentID);
        getCommentList(contentID);
        // The note-creation guide is shown once, then the application flag is cleared so later
        // visits skip it.
        if (NTFApplication.getInstance().isFirstEnterDraftGuide()) {
            DialogHelper.showDraftCreateMarkupNoteGuide(MeditationDraftActivity.this);
            NTFApplication.getInstance().setFirstEnterDraftGuide(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning RESULT_OK from the leave-message screen reloads the user's comments and sets
        // the flag that makes the reload scroll down to them.
        if (requestCode == LEAVING_MSG_REQUEST_CODE && resultCode == RESULT_OK) {
            isScrollToUserComment = true;
            getUserCommentList(contentID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //广播
        if (!isReceiverRegistered) {
            // Registered on the first onResume, not in onCreate; onDestroy undoes it.
            registerReceiver();
            isReceiverRegistered = true;
        }
        // Playback may have changed while this page was hidden, so the audio row is refreshed once
        // the draft is known.
        if (contentInfo != null) {
            controlAudioItemContainer();//音频区域控制
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //广播
        unregisterReceiver();
    }

    /**
     * Lifts the floating audio bar above a bottom area 60 dp tall when the bar is visible. For
     * example, at density 3.0 the bottom margin becomes 180 px, and the other three margins are
     * kept as they were.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        this.floatAudioBar = floatAudioBar;
        if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
            float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            int llBottomBarHeightheight = (int) distance;
            FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
            floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, llBottomBarHeightheight + 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
        }
    }

    /**
     * 控制音频区域
     */
    private void controlAudioItemContainer() {
        // Chooses among three states. If this draft is the playing item and it is paused, the play
        // icon is shown with pausePosition/total. If this draft is playing, the pause icon is
        // shown with the same label. If nothing or another item is playing, the play icon is shown
        // with the total duration alone. For example, a stored pause position of 03:12 makes the
        // label 03:12/ followed by the formatted total.
        if (contentInfo == null) {//内容尚未加载
            return;
        }
        tvDraftBookItemName.setText(contentInfo.getTitle());
        if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id() != null) {
            if (NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id().equals(contentInfo.getContent_id())) {
                if (NTFApplication.getInstance().isAudioIsPause()) {//暂停中，显示播放图标
                    ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                    if (contentInfo != null && contentInfo.getAttachment() != null) {
                        tvDraftAudioTime.setText(NTFApplication.getInstance().getCurrentPauseDuration() + "/" + TimeUtil.mmss(contentInfo.getAttachment().getDuration()));
                    }
                } else {
                    ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                    if (contentInfo != null && contentInfo.getAttachment() != null) {
                        tvDraftAudioTime.setText(NTFApplication.getInstance().getCurrentPauseDuration() + "/" + TimeUtil.mmss(contentInfo.getAttachment().getDuration()));
                    }
                }
            } else {
                ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                if (contentInfo != null && contentInfo.getAttachment() != null) {
                    tvDraftAudioTime.setText(TimeUtil.mmss(contentInfo.getAttachment().getDuration()));
                }
            }
        } else {
            ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
            if (contentInfo != null && contentInfo.getAttachment() != null) {
                tvDraftAudioTime.setText(TimeUtil.mmss(contentInfo.getAttachment().getDuration()));
            }
        }
    }

    @Override
    @OnClick({R.id.rlBack, R.id.rlShare, R.id.rlDraftPlayControl, R.id.llGoodRate, R.id.llMiddleRate, R.id.llBadRate, R.id.llCommentContainer})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlBack://返回
                finish();
                break;
            case R.id.rlShare://分享
                DialogHelper.showShareDialog(this, contentInfo.getShare_info(), null, "", "");
                break;
            case R.id.rlDraftPlayControl://播放控制
                if (contentInfo != null) {
                    // With no current play item, the audio detail page is opened so playback
                    // starts there. The last-played id is recorded first, and the type is always
                    // "study" whatever itemType holds.
                    if (NTFApplication.getInstance().getCurrentPlayBookItem() == null || NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id() == null) {//需要重新开始播放
                        Bundle mBundle = new Bundle();
                        mBundle.putString("item_id", itemID);
                        mBundle.putString("content_id", contentID);
                        mBundle.putString("item_type", "study");
                        TFAudioManager.getInstance().setLastPlayItemID(contentID);
                        UIHelper.showActivity(this, MeditationAudioDetailActivity.class, mBundle);
                    } else {
                        // Same draft already loaded in the player: send a resume or pause
                        // broadcast and set this icon and the floating bar's icon at once. This
                        // activity's receiver also hears the broadcast and sets the same icon
                        // again.
                        if (NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id().equals(contentID)) {//是当前播放音频
                            if (NTFApplication.getInstance().isAudioIsPause()) {//当前暂停， 则重新播放
                                Intent intent = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
                                sendBroadcast(intent);
                                ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                                if (floatBar != null) {
                                    ImageView ivLayoutFloatPlayControl = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
                                    ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                                }
                            } else {//当前播放中，则暂停播放
                                Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                                sendBroadcast(intent);
                                ivDraftPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                                if (floatBar != null) {
                                    ImageView ivLayoutFloatPlayControl = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
                                    ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                                }
                            }
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("item_id", itemID);
                            mBundle.putString("content_id", contentID);
                            mBundle.putString("item_type", "study");
                            TFAudioManager.getInstance().setLastPlayItemID(contentID);
                            UIHelper.showActivity(this, MeditationAudioDetailActivity.class, mBundle);
                        }
                    }
                }
                break;
            // Ratings send scores 3, 2 and 1 for good, middle and bad. The icon changes at once,
            // the request goes out immediately, and the rating block hides 300 ms later so the
            // selected icon is visible briefly.
            case R.id.llGoodRate://解析草稿评价好
                ivGoodRate.setBackgroundResource(R.mipmap.draft_good_rate_selected_icon);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llRateContainer.setVisibility(View.GONE);
                    }
                }, 300);
                itemRating(contentID, 3);
                break;
            case R.id.llMiddleRate://解析草稿评价中
                ivMiddleRate.setBackgroundResource(R.mipmap.draft_middle_rate_selected_icon);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llRateContainer.setVisibility(View.GONE);
                    }
                }, 300);
                itemRating(contentID, 2);
                break;
            case R.id.llBadRate://解析草稿评价差
                ivBadRate.setBackgroundResource(R.mipmap.draft_bad_rate_selected_icon);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llRateContainer.setVisibility(View.GONE);
                    }
                }, 300);
                itemRating(contentID, 1);
                break;
            // Opened for a result so onActivityResult can reload and scroll to the user's comments
            // once a message is posted.
            case R.id.llCommentContainer://跳转到真正的评论区域
                Bundle mCommentBundle = new Bundle();
                mCommentBundle.putString("leaving_msg", "meditation_leaving");
                mCommentBundle.putString("item_id", contentID);
                Intent commentIntent = new Intent(this, LeavingMessageActivity.class);
                /*
                可以通过Bundle来包装数据，然后传递给另外的一个activity
                 */
                commentIntent.putExtras(mCommentBundle);
                startActivityForResult(commentIntent, LEAVING_MSG_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化加载状态
     */
    public void initLoad() {
        // Chooses the initial error type from network availability before any request has
        // returned.
        if (!NetworkUtil.isNetWorkAvailable(this)) {//判断当前有无网络
            // 当前没有连接到网络
            mEmptyView.setErrorType(1);
        } else {
            //有网络
            mEmptyView.setErrorType(2);
        }
        // Retry reloads only the draft body; the comment lists are not requested again from here.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getDraftContent();
                mEmptyView.setErrorType(2);
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        draftCommentListAdapter = new DraftCommentListAdapter(this);
        recyclerViewDraftComments.setAdapter(draftCommentListAdapter);
        linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The list gets its own vertical LinearLayoutManager; the FullyLinearLayoutManager stored
        // just above is not what the list uses.
        recyclerViewDraftComments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down resets the cursor, so the request fetches the first page and
                // getCommentList clears the old featured comments before adding new ones.
                lastItemId = "";
                getCommentList(contentID);
                // The spinner is stopped after a fixed 2000 ms, whether or not the response has
                // arrived by then.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // An empty cursor means no further page was reported (or none has loaded yet), so
                // only the indicator is dismissed after 200 ms.
                if (!StringUtils.isEmpty(lastItemId)) {
                    getCommentList(contentID);
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 2000);
                } else {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 200);
                }
            }
        });
        scrollViewDraft.setOnInterceptScrollListener(new MyNestedScrollView.OnInterceptScrollListener() {
            @Override
            public void onInterceptDown(int downX, int downY) {//按下
                if (mMoveListener != null) {
                    mMoveListener.onMoveTextActionDown(downX, downY, mTouchCharInfoList);
                }
            }

            @Override
            public void onTouchUp() {//弹起
                // Each touch release starts the scroll-settle poll in mRunnable.
                mHander.postDelayed(mRunnable, 200);
            }
        });
    }

    public void showPopMenu() {
        if (mTouchCharInfoList != null && mTouchCharInfoList.size() > 0) {
            // Checked once when the menu opens and passed to both the menu and the highlight
            // action, so the same tap removes an existing exact highlight or creates a new one.
            boolean isContainHightLight = getIsContainElement(true);
            mDraftMenuPop = new DraftMenuPop(MeditationDraftActivity.this, isContainHightLight);
            mDraftMenuPop.setOnPopMenuClickListener(new DraftMenuPop.OnPopMenuClickListener() {
                @Override
                public void onPopMenuClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialogDraftLongPressCopy://复制
                            onDraftContentLongPressDialogCallBackCopy();
                            break;
                        case R.id.dialogDraftLongPressHeightLight://高亮
                            onDraftContentLongPressDialogCallBackHeightLight(isContainHightLight);
                            break;
                        case R.id.dialogDraftLongPressWriteNote://笔记
                            onDraftContentLongPressDialogCallBackWriteNote();
                            break;
                        case R.id.dialogDraftLongPressShare://分享
                            onDraftContentLongPressDialogCallBackShare();
                            break;
                    }
                }
            });
            // Placed at the first selection segment's stored x and y, which mRunnable updates
            // after scrolling.
            mDraftMenuPop.showPopupWindow(flLayout, mTouchCharInfoList.get(0).getPositionX(), mTouchCharInfoList.get(0).getPositionY());
        }
    }

    /**
     * 获取文章解析草稿详细内容
     */
    public void getDraftContent() {
        // Loads the draft and then configures the whole page from the result: title, optional
        // subtitle row, rating block, audio row, share button, article fragment and comment entry.
        RequestApi.getAvailableContentInfo(contentID, itemID, itemType, new JsonResponseHandler<AvailableContentBean>() {
            @Override
            public void onSuccess(AvailableContentBean responseEntity) {
                // Set before the OK check, so a non-OK response also leaves the page in state 4
                // with the fields unchanged.
                mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
                if (responseEntity.OK()) {
                    if (responseEntity != null && responseEntity.getResult() != null) {
                        contentInfo = responseEntity.getResult();
                        tvDraftTitle.setText(contentInfo.getTitle());//设置标题
                        if (!StringUtils.isEmpty(contentInfo.getSubtitle())) {
                            String artist = contentInfo.getSubtitle();
                            tvDraftReader.setText(String.format(ResUtil.getString(R.string.search_unscramble_nick), artist));
                            llDraftAnalyser.setVisibility(View.VISIBLE);
                        } else {
                            llDraftAnalyser.setVisibility(View.GONE);
                        }
                        //没有评价过则显示评价模块
                        if (!contentInfo.isIs_rating()) {
                            llRateContainer.setVisibility(View.VISIBLE);
                        }
                        controlAudioItemContainer();//音频区域控制
                        if (contentInfo.getShare_info() != null) {//分享按钮控制
                            rlShare.setVisibility(View.VISIBLE);
                        } else {
                            rlShare.setVisibility(View.GONE);
                        }
                        // An empty or missing analyser content gives the fragment an empty string
                        // rather than null.
                        String articleJsonTxt = "";
                        if (!StringUtils.isEmpty(contentInfo.getAnalyser_content())) {
                            articleJsonTxt = contentInfo.getAnalyser_content();
                        }
                        // The "uri" extra may be absent; it is passed through to the fragment as
                        // is.
                        ArticleFragment fragment = ArticleFragment.newInstance((Uri) getIntent().getParcelableExtra("uri"), articleJsonTxt);
                        // commitAllowingStateLoss is used because the response can arrive after
                        // the activity has saved its state, when a plain commit would throw.
                        getSupportFragmentManager().beginTransaction().replace(R.id.flRamlContainer, fragment).commitAllowingStateLoss();
                        if (contentInfo.isSubmit_comment()) {//是否可以评论
                            llCommentContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // Only a failure with no response body shows error type 1; a failure that carries
                // a body still shows the content area.
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
                }
            }

        });
    }

    /**
     * 获取用户自己的评论列表
     */
    public void getUserCommentList(String contentID) {
        // Fetches only the current user's comments and gives them to the adapter's "mine" section,
        // separate from the featured pages.
        RequestApi.getUserContentCommentList(contentID, new JsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean response) {
                mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
                recyclerViewDraftComments.setVisibility(View.VISIBLE);
                if (response.OK()) {
                    // Comments are flattened into one list: each top-level comment is marked with
                    // setComment(true) and followed by its replies. For example, A with replies a1
                    // and a2, then B, gives [A, a1, a2, B].
                    if (!StringUtils.isEmpty(response.getResult().toString()) && response.getResult().getItem_count() > 0) {
                        List<Comment> itemList = response.getResult().getItem_list();
                        if (itemList != null && draftCommentListAdapter != null) {
                            List<Comment> commentListData = new ArrayList<>();
                            for (Comment item : itemList) {
                                item.setComment(true);
                                commentListData.add(item);
                                List<Comment> replyList = item.getReply_list();
                                if (replyList != null) {
                                    commentListData.addAll(replyList);
                                }
                            }
                            draftCommentListAdapter.setMineComments(commentListData);
                        }
                    }
                    // Marked finished whenever the response is OK, even with zero comments, so a
                    // pending scroll request still runs.
                    isGetUserCommentFinish = true;
                    scrollToUserComment();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(String contentID) {
        // Sends the current cursor; an empty lastItemId asks for the first page.
        RequestApi.getContentCommentList(contentID, lastItemId, new JsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean response) {
                mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
                recyclerViewDraftComments.setVisibility(View.VISIBLE);
                if (response.OK() && !StringUtils.isEmpty(response.getResult().toString())) {
                    List<Comment> commentListData = new ArrayList<>();
                    // With zero items the list stays empty, but it is still handed to the adapter
                    // below, and the cursor still advances.
                    if (response.getResult().getItem_count() > 0) {
                        List<Comment> itemList = response.getResult().getItem_list();
                        if (itemList != null && draftCommentListAdapter != null) {
                            for (Comment item : itemList) {
                                item.setComment(true);
                                commentListData.add(item);
                                List<Comment> replyList = item.getReply_list();
                                if (replyList != null) {
                                    commentListData.addAll(replyList);
                                }
                            }
                        }
                    }
                    // Only a first-page load clears the featured list; later pages are appended by
                    // setFeaturedComments.
                    if (StringUtils.isEmpty(lastItemId)) {
                        draftCommentListAdapter.getFeaturedComments().clear();
                    }
                    draftCommentListAdapter.setFeaturedComments(commentListData);
                    // The cursor comes from the response. When the server returns none, load-more
                    // stops requesting, because onRefreshLoadMore checks for an empty cursor.
                    lastItemId = response.getResult().getLast_item_id();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
                }
            }
        });
    }

    /**
     * score is 3, 2 or 1 from the three rating rows. Success only shows a toast; the rating block
     * has already been hidden by onClick.
     */
    public void itemRating(String contentID, int score) {
        RequestApi.contentRating(contentID, score, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
                if (responseEntity.OK()) {
                    ToastUtils.showLong("评价成功");
                    if (!StringUtils.isEmpty(responseEntity.getResult().toString())) {
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
                }
            }
        });
    }

    private class webClientForHome extends NTFWebClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Intercepts image-viewer links. The query must carry urls (a URL-encoded JSON array
            // of strings) and startindex (an integer). A missing parameter or a non-numeric index
            // lands in the catch and is only logged.
            if (url.startsWith("taooweb://presentImages")) {
                try {
                    URI taooUrl = new URI(url);
                    Map<String, List<String>> params = splitQuery(taooUrl);
                    String urls = URLDecoder.decode(params.get("urls").get(0), "UTF-8");
                    String startindex = params.get("startindex").get(0);
                    ArrayList<String> content = (ArrayList<String>) JsonUtils.parseArray(urls, String.class);
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("position", Integer.parseInt(startindex));
                    pBundle.putStringArrayList("urls", content);
                    UIHelper.showActivity(MeditationDraftActivity.this, ViewPhotosActivity.class, pBundle);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            // The superclass result is returned even after the photo viewer has been opened.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView web, String url) {
            // State 4 is set before the superclass runs, so the content shows as soon as a page
            // finishes.
            mEmptyView.setErrorType(4);//重置为一切OK的状态，底下才有数据展示
            super.onPageFinished(web, url);

        }
    }

    private String changeImgWidth(String bodyHTML) {
        // Screen width divided by density is the width in CSS pixels; for example, 1080 px at
        // density 3.0 gives 360.
        float screenFloatWidthUnitPX = NTFApplication.getInstance().getScreenWidth() / NTFApplication.getInstance().getScreenDensity();
        int screenIntWidthUnitPX = (int) screenFloatWidthUnitPX;
        int padding = 0;
        Document doc = Jsoup.parse(bodyHTML);
        // Only the first div is examined. Without a div the HTML is returned unchanged, and no
        // images are resized.
        Element div = doc.select("div").first();
        //获取div节点padding
        if (div != null) {
            CSSWriterSettings aCWS = new CSSWriterSettings(ECSSVersion.CSS30, false);
            CSSDeclarationList aDeclList = CSSReaderDeclarationList.readFromString(div.attr("style"), ECSSVersion.CSS30);
            for (int i = 0; i < aDeclList.getDeclarationCount(); i++) {
                CSSDeclaration aDec = aDeclList.getDeclarationAtIndex(i);
                // Only a padding shorthand with at least two values counts, and its second value
                // is read as the horizontal padding. "padding: 8px 16px", for example, gives
                // "16px".
                if (aDec.getProperty().equalsIgnoreCase("padding") && aDec.getExpression().getAllMembers().size() > 1) {
                    // Everything except digits and dots is stripped, so "16px" becomes "16" before
                    // being parsed as an integer.
                    String defaultPadding = aDec.getExpression().getAllMembers().get(1).getAsCSSString(aCWS, 0).replaceAll("[^\\.0123456789]", "");
                    padding = Integer.parseInt(defaultPadding);
                    LogUtil.e(TAG, defaultPadding);
                }
            }

            // Each image is set to the full screen width and shifted left by the padding. With 360
            // and 16, for example, the style becomes width:
            // 360px;height:auto;position:relative;left:-16px. Any class named max-width is
            // removed.
            for (int j = 0; j < doc.select("img").size(); j++) {
                doc.select("img").get(j).removeClass("max-width");
                doc.select("img").get(j).attr("style", "width: " + screenIntWidthUnitPX + "px;" +
                        "height:auto;position:relative;left:-" + padding + "px");
            }
            LogUtil.e(TAG, doc.html());
            bodyHTML = doc.html();
        }
        return bodyHTML;
    }

    private String getHtmlData(String bodyHTML) {
        // Wraps a body fragment in a page with a device-width, non-zoomable viewport and zero body
        // padding and margin.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>body{padding:0;margin: 0;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Registered once on the first onResume and unregistered in onDestroy.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.pause.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.resume.BROADCAST");
        filter.addAction("com.quatarel.newthefair.progress.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST");
        filter.addAction("com.quatarel.newthefair.draft.create.markup.note.BROADCAST");
        // Highest priority; this only affects the order of ordered broadcasts.
        filter.setPriority(Integer.MAX_VALUE);
        // From API level 33, the receiver is registered as not exported, so broadcasts from other
        // apps with these actions are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    public void unregisterReceiver() {
        // Pairs with registerReceiver and is called from onDestroy.
        unregisterReceiver(mReceiver);
    }

    private void updateTimeUI(String currentTimeProgress, int currentProgress) {
        // Updates only while the playing item carries a content id and a duration, and that id
        // matches this draft. The total shown is the playing item's duration value, not
        // contentInfo's.
        if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment().getDuration() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id() != null) {
            if (contentInfo != null) {
                if (NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id().equals(contentInfo.getContent_id())) {
                    tvDraftAudioTime.setText(currentTimeProgress + "/" + TimeUtil.mmss(NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment().getDuration().getValue()));
                }
            }
        }
    }

    //滑动到用户评论位置
    private void scrollToUserComment() {
        // Runs only after both a posted message (from onActivityResult) and a finished
        // user-comment load. Both flags are then cleared, so later reloads do not jump.
        if (isScrollToUserComment && isGetUserCommentFinish) {
            // Scrolls the draft view so the top of the refresh layout, which holds the comment
            // list, is at the top of the viewport.
            scrollViewDraft.scrollTo(0, refresh.getTop());
            isScrollToUserComment = false;
            isGetUserCommentFinish = false;
        }
    }

    public void setMTouchCharInfoList(List<TouchCharInfo> list) {
        mTouchCharInfoList = list;
    }

    public List<TouchCharInfo> getmTouchCharInfoList() {
        return mTouchCharInfoList;
    }

    /**
     * A long press stores the selection, raises isShowCursor and opens the menu at once. A plain
     * tap does something only when the first segment carries note info: it fetches that note's
     * detail and opens the detail dialog with this activity as its callback. A failed fetch is
     * ignored.
     */
    public void getTextViewItemInfo(boolean isLongPress, List<TouchCharInfo> infoList) {
        mTouchCharInfoList = infoList;
        if (isLongPress) {//长按
            isShowCursor = true;
            showPopMenu();
        } else {//点击
            if (infoList == null || infoList.size() <= 0 || infoList.get(0).getNoteInfo() == null) {
                return;
            }
            RequestApi.getMarkupNoteDetail(infoList.get(0).getNoteInfo().tag_id, new JsonResponseHandler<MarkupNoteDetailResultBean>() {
                @Override
                public void onSuccess(MarkupNoteDetailResultBean responseEntity) {
                    if (responseEntity != null && responseEntity.getResult() != null) {
                        MarkupNoteDetailResult noteDetail = responseEntity.getResult();
                        DialogHelper.showDraftContentClickDialog(MeditationDraftActivity.this, noteDetail, MeditationDraftActivity.this);
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                }
            });
        }
    }

    /**
     * 设置拖动监听
     */
    public void setOnMoveViewMoveListener(onMoveViewMoveListener listener) {
        // Only one listener is kept; a new call replaces the previous one, and null disables the
        // callbacks.
        this.mMoveListener = listener;
    }

    private void onDraftContentLongPressDialogCallBackCopy() {
        StringBuilder contentBuilder = new StringBuilder();
        // Joins the selected text of every segment in list order; for example, segments "abc" and
        // "def" copy as "abcdef".
        for (int i = 0; i < mTouchCharInfoList.size(); i++) {
            contentBuilder.append(mTouchCharInfoList.get(i).getSelectText());
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 创建一个新的文本clip对象
        ClipData clip = ClipData.newPlainText("", contentBuilder.toString());
        // 把clip对象放在剪贴板中
        clipboard.setPrimaryClip(clip);
        ToastUtils.showShort("已复制粘贴板");
        // The listener is told the selection action is finished, so it can end the selection
        // state.
        if (mMoveListener != null) {
            mMoveListener.onMoveTextSelected();//回调通知，复制
        }
    }

    private void onDraftContentLongPressDialogCallBackHeightLight(boolean isContainHighLight) {
        if (mTouchCharInfoList == null || mTouchCharInfoList.size() <= 0) {
            return;
        }
        String tag_type = "highlight";
        // When the selection already matches a highlight exactly, every segment carrying a
        // highlight tag_id is deleted by its own request. Otherwise one create request covers all
        // segments.
        if (isContainHighLight) {
            for (int i = 0; i < mTouchCharInfoList.size(); i++) {
                if (mTouchCharInfoList.get(i) != null && mTouchCharInfoList.get(i).getHightLightInfo() != null && !StringUtils.isEmpty(mTouchCharInfoList.get(i).getHightLightInfo().tag_id)) {
                    String tag_id = mTouchCharInfoList.get(i).getHightLightInfo().tag_id;
                    deleteNote(tag_id, tag_type);
                }
            }
        } else {
            Map<String, String> createMarkupParams = getCreateMarkupParams(tag_type);
            RequestApi.getCreateMarkupNote(createMarkupParams, new JsonResponseHandler<CreateMarkupNoteResultBean>() {
                @Override
                public void onSuccess(CreateMarkupNoteResultBean responseEntity) {
                    if (responseEntity != null && responseEntity.getResult() != null) {
                        // The new RAML goes out as a broadcast that this activity's receiver
                        // stores into contentInfo.
                        updateBookItemAnalyserContent(responseEntity.getResult().getRaml());
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                }
            });
        }
        // The listener is notified at once, without waiting for the server reply.
        if (mMoveListener != null) {
            mMoveListener.onMoveTextSelected();//回调通知，高亮
        }
    }

    private void onDraftContentLongPressDialogCallBackWriteNote() {
        // Notes use partial-overlap matching against existing "a" markups, so any overlap blocks a
        // new note.
        boolean isContain = getIsContainElement(false);
        String tag_type = "underline";
        if (isContain) {
            ToastUtils.showShort("已存在笔记，同一位置不可重复创建");
        } else {
            Map<String, String> createMarkupParams = getCreateMarkupParams(tag_type);
            Bundle bundle = new Bundle();
            // The create parameters are passed as string extras so the note screen can submit the
            // same item_id, tag_type, marks and optional resource_id.
            for (String key : createMarkupParams.keySet()) {
                bundle.putString(key, createMarkupParams.get(key));
            }
            UIHelper.showActivity(MeditationDraftActivity.this, WriteNoteActivity.class, bundle);
        }
        if (mMoveListener != null) {
            mMoveListener.onMoveTextSelected();//回调通知，笔记
        }
    }

    private void onDraftContentLongPressDialogCallBackShare() {
        StringBuilder contentBuilder = new StringBuilder();
        for (int i = 0; i < mTouchCharInfoList.size(); i++) {
            contentBuilder.append(mTouchCharInfoList.get(i).getSelectText());
        }
        Bundle bundle = new Bundle();
        // Selected text is left out when it is empty or is the literal string "null"; the date
        // string is always included.
        if (!StringUtils.isEmpty(contentBuilder.toString()) && !"null".equals(contentBuilder.toString())) {
            bundle.putString("book_content", contentBuilder.toString());
        }
        bundle.putString("ctime", StringUtils.getDate2PointString(new Date()));
        if (contentInfo != null) {
            // The book name here is the item title, whereas the note-detail share below uses the
            // draft title.
            bundle.putString("book_name", contentInfo.getItem_title());
            if (contentInfo.getShare_qr_img_url() != null && !StringUtils.isEmpty(contentInfo.getShare_qr_img_url().getUrl())) {
                bundle.putString("qrcode_img_url", contentInfo.getShare_qr_img_url().getUrl());
            }
        }
        UIHelper.showActivity(this, BookNoteShareActivity.class, bundle);
        if (mMoveListener != null) {
            mMoveListener.onMoveTextSelected();//分享
        }
    }

    @Override
    public void onDraftContentClickCallBackDelete(final String tagId) {
        // Asks for confirmation first; only the confirm button deletes, and the note is deleted as
        // an underline tag.
        DialogHelper.showCommonAlertDialog(MeditationDraftActivity.this, "确认删除当前条目笔记？", "", "确认删除", "取消", true, true, new DialogHelper.CommonAlertDialogCallBack() {
            @Override
            public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                dialog.dismiss();
                deleteNote(tagId, "underline");
            }

            @Override
            public void onCommonAlertDialogCallBackCancel(final Dialog dialog) {
                dialog.dismiss();
            }
        }, "", "draft_delete_note", true);
    }

    @Override
    public void onDraftContentClickCallBackShare(MarkupNoteDetailResult noteDetail) {
        // Combines the current selection's text with the note's own content and creation time.
        // Nothing happens when noteDetail is null.
        if (noteDetail != null) {
            StringBuilder contentBuilder = new StringBuilder();
            for (int i = 0; i < mTouchCharInfoList.size(); i++) {
                contentBuilder.append(mTouchCharInfoList.get(i).getSelectText());
            }
            Bundle bundle = new Bundle();
            if (!StringUtils.isEmpty(contentBuilder.toString()) && !"null".equals(contentBuilder.toString())) {
                bundle.putString("book_content", contentBuilder.toString());
            }
            bundle.putString("note_content", noteDetail.getContent());
            bundle.putString("ctime", noteDetail.getCtime());
            if (contentInfo != null) {
                bundle.putString("book_name", contentInfo.getTitle());
                if (contentInfo.getShare_qr_img_url() != null && !StringUtils.isEmpty(contentInfo.getShare_qr_img_url().getUrl())) {
                    bundle.putString("qrcode_img_url", contentInfo.getShare_qr_img_url().getUrl());
                }
            }
            UIHelper.showActivity(this, BookNoteShareActivity.class, bundle);
        }
    }

    //isHighlight是否是高亮菜单，是的话需要完全在区间内，如果不是只要有一部分就可以
    public boolean getIsContainElement(boolean isHighlight) {
        // Parses analyser_content as a list of HElement. For each element whose id matches a
        // segment, it compares the segment's selectStart and selectEnd with every markup.
        // Highlight mode needs tag "bgcolor" with both ends equal. Note mode needs tag "a" with
        // either end inside: start in [start, end) or end in (start, end]. For example, selection
        // 15 to 25 against markup 10 to 20 overlaps, while 5 to 10 does not. Missing or unparsable
        // content is caught and gives false.
        boolean result = false;
        try {
            Gson gson = new Gson();
            List<HElement> elements = gson.fromJson(contentInfo.getAnalyser_content(), new TypeToken<List<HElement>>() {
            }.getType());
            for (int i = 0; i < elements.size(); i++) {
                String id = elements.get(i).id;
                for (int j = 0; j < mTouchCharInfoList.size(); j++) {
                    if (id.equals(mTouchCharInfoList.get(j).getId())) {
                        int newStart = mTouchCharInfoList.get(j).getSelectStart();
                        int newEnd = mTouchCharInfoList.get(j).getSelectEnd();
                        List<Markup> markups = elements.get(i).text.markups;
                        for (int k = 0; k < markups.size(); k++) {
                            int start = markups.get(k).start;
                            int end = markups.get(k).end;
                            boolean containStart = false;
                            boolean containEnd = false;

                            if (isHighlight) {
                                if (newStart == start) {
                                    containStart = true;
                                }
                                if (newEnd == end) {
                                    containEnd = true;
                                }
                            } else {
                                if (newStart >= start && newStart < end) {
                                    containStart = true;
                                }
                                if (newEnd > start && newEnd <= end) {
                                    containEnd = true;
                                }
                            }
                            if (isHighlight && "bgcolor".equals(markups.get(k).tag)) {//高亮下需要完全匹配，并且开始位置和结束位置都要在条目范围内
                                if (containStart && containEnd) {//重叠了
                                    return true;
                                }
                            } else if (!isHighlight && "a".equals(markups.get(k).tag)) {
                                if (containStart || containEnd) {//重叠了
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        return result;
    }

    private void deleteNote(String tagId, String tagType) {
        // An empty tag id sends no request. On success, the returned RAML is rebroadcast just as
        // it is after a create.
        if (!StringUtils.isEmpty(tagId)) {
            RequestApi.deleteMarkupNote(tagId, tagType, new JsonResponseHandler<CreateMarkupNoteResultBean>() {
                @Override
                public void onSuccess(CreateMarkupNoteResultBean responseEntity) {
                    if (responseEntity != null && responseEntity.getResult() != null) {
                        updateBookItemAnalyserContent(responseEntity.getResult().getRaml());
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                    // A failure body is parsed as BaseData, and its text is shown only when the
                    // message action is "toast" and the text is non-empty. With no body, the error
                    // name is shown instead.
                    if (!StringUtils.isEmpty(response)) {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if ("toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                            ToastUtils.showShort(baseData.getMessage().getText());
                        }
                    } else {
                        ToastUtils.showShort(errorName);
                    }
                }
            });
        }
    }

    private void updateBookItemAnalyserContent(String raml) {
        // Also delivered to this activity's own receiver, which replaces contentInfo's analyser
        // content with raml.
        Intent intent = new Intent("com.quatarel.newthefair.draft.create.markup.note.BROADCAST");
        intent.putExtra("raml", raml);
        sendBroadcast(intent);
    }

    public Map<String, String> getCreateMarkupParams(String tag_type) {
        // marks becomes a JSON array with one entry per segment (id, start, end, text). If
        // building it throws, marks stays empty and the request is still sent.
        String marks = "";
        try {
            List<CrateMarkupNoteBean> noteBeans = new ArrayList<>();
            for (int i = 0; i < mTouchCharInfoList.size(); i++) {
                TouchCharInfo charInfo = mTouchCharInfoList.get(i);
                CrateMarkupNoteBean noteBean = new CrateMarkupNoteBean(charInfo.getId(), charInfo.getSelectStart(), charInfo.getSelectEnd(), charInfo.getSelectText());
                noteBeans.add(noteBean);
            }
            marks = JSONObject.toJSONString(noteBeans);
        } catch (Exception e) {

        }
        Map<String, String> createMarkupParams = new HashMap<>();
        createMarkupParams.put("item_id", itemID);//目录id
        createMarkupParams.put("tag_type", tag_type);
        createMarkupParams.put("marks", marks);
        // resource_id is added only when contentID is non-empty; item_id, tag_type and marks are
        // always present.
        if (!StringUtils.isEmpty(contentID)) {
            createMarkupParams.put("resource_id", contentID);//来源内容id
        }
        return createMarkupParams;
    }

    /**
     * 长按拖动监听接口
     */
    public interface onMoveViewMoveListener {
        //坐标原点在左上角
        public void onMoveViewMoving(float moveX, float moveY, List<TouchCharInfo> list, boolean isScrollUp);//isScrollUp move时 y超出了可移动范围，滚动着的方向，是否是往上滚动,true是

        /**
         * This activity calls it from the scroll view's intercept-down, passing the touch position
         * and the current selection list.
         */
        public void onMoveTextActionDown(float x, float y, List<TouchCharInfo> list);//告诉指针按下的位置

        //点击handle view
        public void onMoveViewClick(boolean isLeft);

        //选中文字操作完成后调用
        public void onMoveTextSelected();
    }
}

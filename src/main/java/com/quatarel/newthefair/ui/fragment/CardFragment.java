/*
 * Shows one page of server-configured cards in a RecyclerView and handles taps from every card
 * cell type, usually by sending a GrowingIO event and then opening a URL scheme or a detail
 * activity. The page comes from pageLabel or pageParams. loadCardList asks a fresh CardManager for
 * the page. Its handler installs a new CardListAdapter, shows the first eligible float-layer popup
 * and top notice, and sets the title. Purchase taps go through cartOrderConfirmation, which saves
 * the current item, cell, flag and index in fields. Later pay callbacks, the coupon broadcast,
 * WeChat payment polling in onResume and onActivityResult read those fields to update the right
 * cell. The flag values 0 to 3 stand for the horizontal product list, the vertical product list,
 * the single product and the normal book list cells, and each branch clears that cell's busy
 * state.
 */
package com.quatarel.newthefair.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.CardListAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.part.ButtonActionBean;
import com.quatarel.newthefair.api.bean.part.FloatIDList;
import com.quatarel.newthefair.api.bean.part.LatestNoticeBean;
import com.quatarel.newthefair.api.bean.part.LatestNoticeInfo;
import com.quatarel.newthefair.api.bean.part.MeditationItem;
import com.quatarel.newthefair.api.bean.part.NoticeInfo;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.TFChickenUserInfo;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBanner;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListNormal;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListSimple;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListVertical;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelCategoryNav;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelChangeData;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelExcellent;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelFreeBook;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelIndependentMore;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelLoadMore;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMeditation;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMeditationListVertical;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMetro;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListNormal;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListSimple;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListSingle;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVertical;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVerticalExcellent;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVerticalPackage;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelRecommandTag;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelRichTitle;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelSolaImg;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelUserInfo;
import com.quatarel.newthefair.bean.Card.CardManager;
import com.quatarel.newthefair.bean.Card.CardManagerDataHandler;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBanner;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBase;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelCategoryNav;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelFloat;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelMeditation;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelMetro;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelRecommandRag;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelSola;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelUserInfo;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.bean.ImageModel;
import com.quatarel.newthefair.bean.MetroModel;
import com.quatarel.newthefair.control.AppInfoContant;
import com.quatarel.newthefair.ui.AudioBookDetailActivity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.BookItemArticleDetailActivity;
import com.quatarel.newthefair.ui.BookItemDetailActivity;
import com.quatarel.newthefair.ui.DraftActivity;
import com.quatarel.newthefair.ui.EpubDetailActivity;
import com.quatarel.newthefair.ui.ExcellentClassActivatedActivity;
import com.quatarel.newthefair.ui.ExcellentClassItemDetailActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.PackageItemDetailActivity;
import com.quatarel.newthefair.ui.RechargePaymentActivity;
import com.quatarel.newthefair.ui.RecommandTagListActivity;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.MobileInfoUtils;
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

/**
 * Every CardListAdapter built here gets this fragment as its action target, so each cell type's
 * callbacks arrive in the matching methods below. The fragment is also the HomePopupDialog
 * callback for float-layer popups, so a popup tap comes back through
 * onHomePopupDialogCallBackClick.
 */
public class CardFragment extends BaseFragment implements CardCellModelBanner.CardCellBannerAction,
                                                          CardCellModelMetro.CardCellMetroAction,
                                                          CardCellModelProductListNormal.CardCellProductListAction,
                                                          CardCellModelProductListSimple.CardCellProductListSimpleAction,
                                                          CardCellModelProductListVertical.CardCellProductListVerticalAction,
                                                          CardCellModelProductListSingle.CardCellProductListSingleAction,
                                                          CardCellModelIndependentMore.CardCellIndependentMoreAction,
                                                          CardCellModelLoadMore.CardCellLoadMoreAction,
                                                          CardCellModelCategoryNav.CardCellCategoryNavAction,
                                                          CardCellModelRecommandTag.CardCellRecommandTagAction,
                                                          CardCellModelRichTitle.CardCellRichTitleAction,
                                                          CardCellModelChangeData.CardCellChangeDataAction,
                                                          CardCellModelSolaImg.CardCellSolaImgAction,
                                                          CardCellModelExcellent.CardCellExcellentAction,
                                                          CardCellModelBookListSimple.CardCellBookListAction,
                                                          CardCellModelBookListNormal.CardCellBookListNormalAction,
                                                          CardCellModelBookListVertical.CardCellBookListVerticalAction,
                                                          CardCellModelUserInfo.CardCellUserInfoAction,
                                                          CardCellModelProductListVerticalExcellent.CardCellProductListVerticalExcellentAction,
                                                          CardCellModelFreeBook.CardCellFreeBookAction,
                                                          CardCellModelMeditation.CardCellMeditationAction,
                                                          CardCellModelProductListVerticalPackage.CardCellProductListVerticalPackageAction,
                                                          CardCellModelMeditationListVertical.CardCellMeditationListVerticalAction,
                                                          DialogHelper.HomePopupDialogCallBack {
    private static final String TAG = CardFragment.class.getSimpleName();
    // GET_BOOK_REQUEST_CODE starts the detail and excellent-class activities opened here.
    // onActivityResult pairs it with GET_BOOK_RESULT_CODE or GET_EXCELLENT_BOOK_RESULT_CODE to
    // patch the clicked item's status. GET_MINI_BOOK_REQUEST_CODE comes from free-book cells and
    // leads to a full redraw.
    public static final int GET_BOOK_REQUEST_CODE = 21;
    public static final int GET_BOOK_RESULT_CODE = 22;
    public static final int GET_EXCELLENT_BOOK_RESULT_CODE = 23;
    public static final int GET_MINI_BOOK_REQUEST_CODE = 24;
    // Key that links pageLabel and pageParams. getPageParams wraps a bare label under this key,
    // and getPageLabel reads the label back out of a params map.
    public static final String CardPageLabelKey = "page_label";
    // The creator may set either of these two fields. getPageLabel prefers pageLabel and
    // getPageParams prefers pageParams, and each falls back to the other. When both are null,
    // loadCardList makes no request.
    public String pageLabel = null;
    public Map pageParams = null;
    // Read once in initView to show or hide the title bar. Changing it later has no effect on a
    // view that is already built.
    public boolean showTopBar = true;

    // Login state at the last check. onResume compares it with the application flag, and a change
    // from logged out to logged in rebuilds the empty view state and reloads the list once.
    private boolean  isLogin=false;
    // Fragment-wide busy guards for the vertical (isLoadingContentURL, isFreeBuying) and single
    // (the Single variants) cells, so a second tap is ignored while a request runs. Horizontal
    // list cells keep per-item busy lists on the cell model instead.
    private boolean  isLoadingContentURL = false;
    private boolean  isLoadingContentURLSingle = false;
    private boolean  isFreeBuying = false;
    private boolean  isFreeBuyingSingle = false;
    // mCellModel and materialModel are passed back to cartOrderConfirmation when a coupon
    // broadcast arrives. mCellModel is set by the purchase-related action taps. The materialModel
    // field is assigned by the horizontal-list price tap.
    private CardCellModel mCellModel;
    private CardMaterialModelProductList materialModel;
    // The cell last passed to getAudioDetail or cartOrderConfirmation, stored by concrete type.
    // The asynchronous callbacks clear busy flags through these fields, chosen by flag, so each
    // field must be set before its flag's request is sent.
    private CardCellModelProductListNormal modelProductList;
    private CardCellModelProductListVertical modelProductListVertical;
    private CardCellModelProductListSingle modelProductListSingle;
    private CardCellModelBookListNormal modelBookList;
    // Material of the item last opened from a list. onActivityResult reads it to change the item's
    // status after a detail screen returns, and then sets it to null.
    private CardMaterialModelProductList productMaterialModel;
    // Adapter position of the last tapped cell, or -1 when none. onActivityResult redraws only
    // this position, and the value is reset to -1 after every result.
    private int currentClickedPosition = -1;
    // Saved by cartOrderConfirmation for code that runs later without those arguments: the coupon
    // rerun, payment status polling and directBuyItem all read currentFlag and itemIndex from
    // here.
    private int currentFlag;private int itemIndex;
    // The item of the current purchase flow. Pay callbacks write the new status and analyser URL
    // into it, and onResume needs it to be non-null before it resumes a recharge.
    private TFBookItem currentBookItem;
    // Set by the WeChat pay dialog callback. checkOrderPaymentStatus sends them to ask whether the
    // order has been paid.
    private String outTradeNo ="";private String orderId = "";
    // Payment poll budget. Each checkOrderPaymentStatus call lowers it by one, and a retry is
    // scheduled only while it stays above zero. Starting from 3, the calls leave 2, 1 and then 0,
    // so at most three status queries are made per fragment instance.
    private int requestCount=3;
    // Guards directBuyItem so that a second resume cannot start another purchase while one is
    // pending. The pay callbacks clear it when they report failure or a state change.
    private boolean isBuying;

    // True from the moment a pay dialog is shown until it is dismissed. The coupon broadcast acts
    // only while it is true, because a coupon changes the order that the open dialog belongs to.
    private boolean isShowPayDialog;

    // The views below are bound by ButterKnife in onCreateView and cannot be used before that
    // call.
    @Bind(R.id.recyclerViewForCard)
    RecyclerView recyclerViewForCard;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.topAreaLayout)
    RelativeLayout topBar;
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.navigationBarTitleTextView)
    TextView navigationBarTitleTextView;
    // Views of the top notice banner, filled and animated by showCardTopNoticeView.
    @Bind(R.id.rlCardTopNotice)
    RelativeLayout rlCardTopNotice;
    @Bind(R.id.bgImageCardTopNotice)
    SimpleDraweeView bgImageCardTopNotice;
    @Bind(R.id.headImageCardTopNotice)
    SimpleDraweeView headImageCardTopNotice;
    @Bind(R.id.tvTitleCardTopNotice)
    TextView tvTitleCardTopNotice;
    @Bind(R.id.llMoreCardTopNotice)
    LinearLayout llMoreCardTopNotice;
    @Bind(R.id.tvMoreCardTopNotice)
    TextView tvMoreCardTopNotice;
    // Views of the main notice strip, filled by getLatestNotice and hidden once
    // setReadNotification succeeds.
    @Bind(R.id.llMainNoticeContainer)
    LinearLayout llMainNoticeContainer;
    @Bind(R.id.tv_notice_text)
    TextView tv_notice_text;
    @Bind(R.id.ll_close)
    RelativeLayout ll_close;
    @Bind(R.id.rlSearch)
    RelativeLayout rlSearch;

    // Notification to mark as read when the notice is tapped or closed. It is cleared after the
    // server accepts the read call, so a later close sends nothing.
    private String homeNotificationId;
    // Shared by the top notice and the latest notice. The last writer wins, and a tap on either
    // view opens this link.
    private String notificationLink;

    private String topNotificationLink;

    // Lets a host follow this list's scrolling. The RecyclerView scroll listener forwards both
    // callbacks when a listener has been set through setCardFragmentScrollEvent.
    public interface CardFragmentScrollEvent {
        void onCardFragmentScrollStateChanged(RecyclerView recyclerView,int newState);
        void onCardFragmentScrolled(RecyclerView recyclerView, int dx, int dy);
    }
    private CardFragmentScrollEvent cardFragmentScrollEvent;
    // The list held by the current adapter. Each load replaces it, and loadMeditationCard replaces
    // single entries in it by index.
    public List<CardModel> mCardModels;
    // Null until the first successful load, which is why several handlers check it for null before
    // they redraw.
    private CardListAdapter cardListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: binding comes first because every later step touches bound views. The
        // empty view and the RecyclerView are set up before the asynchronous load starts, and the
        // receiver is registered last.
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        ButterKnife.bind(this, view);
        // Takes a snapshot of the login state so that onResume can spot a login that happens while
        // the fragment is in the background.
        if (NTFBaseApplication.getInstance().mIsUserLogin){
            isLogin=true;
        }
        initLoad();
        initView();
        loadCardList();
        registerReceiver();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed before the view is torn down. Otherwise broadcasts would still
        // reach handlers that touch views already released.
        unregisterReceiver();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Reloads once after the user logs in elsewhere. isLogin becomes true first, so later
        // resumes do not reload again.
        if (!isLogin&&NTFBaseApplication.getInstance().mIsUserLogin){
            isLogin =true;
            initLoad();
            reloadCardList();
        }
        super.onResume();
        //每次回到页面时尝试再次发起获取冥想卡片数据的请求
        if(cardListAdapter != null && cardListAdapter.getMeditationCardId()!= null && cardListAdapter.getMeditationCardId().size() > 0 && mCardModels != null) {
            loadMeditationCard();
        }

        // The millionaire_index page also shows the search entry and asks for the latest notice on
        // each resume.
        if(!StringUtils.isEmpty(pageLabel) && pageLabel.equals("millionaire_index")) {
            //获取最新通知
            getLatestNotice();
            rlSearch.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(pageLabel) && pageLabel.equals("chicken_index")) {
        }

        if(NTFBaseApplication.getInstance().mIsUserLogin){
            // The stored default is true, so a logged-in user sees the auto-start prompt the first
            // time. The flag is set to false before the dialog is shown, so it appears once even
            // if the user dismisses it without choosing.
            boolean isShowAutobootDialog = NTFBaseApplication.get("show_autoboot_dialog", true);
            if (isShowAutobootDialog){
                NTFBaseApplication.set("show_autoboot_dialog",false);
                DialogHelper.showCommonAlertDialog(getActivity(), "", ResUtil.getString(R.string.dialog_auto_boot_permission_text), ResUtil.getString(R.string.dialog_auto_boot_goto_permission_text), ResUtil.getString(R.string.dialog_auto_boot_cancel_text), true, true, new DialogHelper.CommonAlertDialogCallBack() {
                    @Override
                    public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                        // Each button reports its choice to the server as "activated" or
                        // "unactivated". The confirm button then hands off to
                        // MobileInfoUtils.selfStartManagerSettingIntent.
                        if (dialog != null) {
                            NTFBaseApplication.set("show_autoboot_dialog",false);
                            String action = "activated";
                            setDevicePushService(action);
                            MobileInfoUtils.getInsatance().selfStartManagerSettingIntent(getActivity());
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                        if (dialog != null) {
                            NTFBaseApplication.set("show_autoboot_dialog",false);
                            String action = "unactivated";
                            setDevicePushService(action);
                            dialog.dismiss();
                        }
                    }
                },"","",true);
            }
        }


        // A WeChat payment is resumed only when the stored transaction text holds the book or
        // recharge marker and also contains the stored timestamp. Both values are cleared before
        // acting, so a second resume does not handle the same payment twice.
        String payTransaction =NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        if(!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book") && payTransaction.contains(timeStamp)) {
                NTFApplication.getInstance().set("wechat_pay_transation", "");
                NTFApplication.getInstance().set("wechat_pay_timestamp", "");
                // Book payments are polled through checkOrderPaymentStatus, using the orderId and
                // outTradeNo captured by the pay dialog.
                checkOrderPaymentStatus();
            }else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge")&&payTransaction.contains(timeStamp)&&currentBookItem!=null){
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // After a recharge, the current item goes through order confirmation again so it can
            // be bought with the new balance.
            afterRechargeCardOrderConfirmation(currentBookItem);
        }

    }
    // Handles app-wide events. A refresh reloads the list. A VIP status change reloads only when
    // the status differs. A bookshelf refresh reloads only on the bookshelf page. Audio events
    // redraw cells. A coupon selection rebuilds the pending order.
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!StringUtils.isEmpty(intent.getAction())){
                if("com.quatarel.newthefair.main.refresh.BROADCAST".equals(intent.getAction())){
                    loadCardList();
                }else if("com.quatarel.newthefair.main.vip.status.BROADCAST".equals(intent.getAction())){
                    UserInfoDetail loginUser = NTFApplication.getInstance().getLoginUser();
                    // Reloads only when both the stored current VIP status and the user's pass
                    // status are known and they differ. If either is empty or missing, nothing
                    // happens.
                    if (!StringUtils.isEmpty(AppInfoContant.currentVipStatus)&&loginUser!=null){
                        TFChickenUserInfo chicken_user_info = loginUser.getChicken_user_info();
                        if (chicken_user_info!=null&&!StringUtils.isEmpty(chicken_user_info.getPass_status())){
                            String passStatus = chicken_user_info.getPass_status();
                            if (!AppInfoContant.currentVipStatus.equals(passStatus)){
                                loadCardList();
                            }
                        }
                    }

                }else if("com.quatarel.newthefair.main.bookshelf.refresh.BROADCAST".equals(intent.getAction())){
                    // Bookshelf refreshes apply only to the page labelled bookshelf_index. Other
                    // card pages ignore them.
                    if(!StringUtils.isEmpty(pageLabel) && pageLabel.equals("bookshelf_index")) {
                        loadCardList();
                    }
                }else if ("com.quatarel.newthefair.audio.pause.BROADCAST".equals(intent.getAction())){
                    // Each audio playback broadcast leads to the same full redraw, and only when
                    // the adapter reports a free-book cell that may show playing state.
                    if (cardListAdapter != null && cardListAdapter.haveFreeBook) {
                        cardListAdapter.notifyDataSetChanged();
                    }
                }else if ("com.quatarel.newthefair.audio.resume.BROADCAST".equals(intent.getAction())) {
                    if (cardListAdapter != null && cardListAdapter.haveFreeBook) {
                        cardListAdapter.notifyDataSetChanged();
                    }
                }else if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())){
                    if (cardListAdapter != null && cardListAdapter.haveFreeBook) {
                        cardListAdapter.notifyDataSetChanged();
                    }
                }else if("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {
                    if (cardListAdapter != null && cardListAdapter.haveFreeBook) {
                        cardListAdapter.notifyDataSetChanged();
                    }
                }else if("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())) {
                    if (cardListAdapter != null && cardListAdapter.haveFreeBook) {
                        cardListAdapter.notifyDataSetChanged();
                    }
                }else if("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())) {
                    if (cardListAdapter != null && cardListAdapter.haveFreeBook) {
                        cardListAdapter.notifyDataSetChanged();
                    }
                }else if("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())) {
                    if (cardListAdapter != null && cardListAdapter.haveFreeBook) {
                        cardListAdapter.notifyDataSetChanged();
                    }
                }else if("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {
                    // A coupon chosen while the pay dialog is open is appended to the item's
                    // action URL, and confirmation is re-run with the stored cell, material, index
                    // and flag. An empty coupon number appends use_coupons=false. Coupon parameters
                    // from an earlier selection are removed first, so they do not accumulate.
                    String _couponNo = intent.getExtras().getString("coupon_no");
                    // Needs an open pay dialog and a current item with a non-empty action URL. A
                    // coupon chosen at any other time is ignored.
                    if(isShowPayDialog&&currentBookItem!=null&&currentBookItem.getAction()!=null&&!StringUtils.isEmpty(currentBookItem.getAction().getUrl())){

                        // Example: "...?id=5&use_coupons=true&used_coupon_no_list=A1" becomes
                        // "...?id=5", and picking coupon B2 then gives
                        // "...?id=5&use_coupons=true&used_coupon_no_list=B2". Only pairs that
                        // start with & are matched, so a coupon key placed directly after ? would
                        // be kept.
                        String url =currentBookItem.getAction().getUrl().replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
                        if (!StringUtils.isEmpty(_couponNo)){
                         url=url+"&use_coupons=true&used_coupon_no_list="+_couponNo;
                        }
                        else
                        {
                            url=url+"&use_coupons=false";
                        }
                        currentBookItem.getAction().setUrl(url);
                        // The rebuilt URL is stored on currentBookItem, and confirmation runs
                        // again with the cell, material, index and flag saved by the earlier call.
                        cartOrderConfirmation(mCellModel, materialModel, itemIndex, currentFlag);

                    }
                }
            }
        }
    };

    public void initLoad(){
        // Error type 1 is used when no network is available and 2 otherwise. The load handler
        // later sets 4 on success or on a failure that returns a body.
        if(!NetworkUtil.isNetWorkAvailable(getActivity())) {
            mEmptyView.setErrorType(1);
        }else {
            mEmptyView.setErrorType(2);
        }

        // Tapping the empty view sets type 2 and starts a new load. The listener is set again each
        // time initLoad runs, including the onResume login path.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {   //点击重新加载，并更改状态
            @Override
            @Instrumented
            public void onClick(View v) {
                // GrowingIO instrumentation hook for this click. It comes before the reload.
                VdsAgent.onClick(this, v);
                mEmptyView.setErrorType(2);
                loadCardList();
            }
        });
    }
    public void initView() {
         // Uses a vertical LinearLayoutManager. The scroll listener below casts the layout manager
         // back to this type.
         recyclerViewForCard.setLayoutManager(new LinearLayoutManager(getActivity()));
         recyclerViewForCard.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(cardFragmentScrollEvent!=null){
                    cardFragmentScrollEvent.onCardFragmentScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewForCard.getLayoutManager();
                // Example: with 12 items, load-more starts once position 11 is fully visible.
                // Because the check runs on every onScrolled call, loadMore can be called many
                // times during one scroll.
                int endCompletelyPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (endCompletelyPosition == recyclerViewForCard.getAdapter().getItemCount() - 1)  {
                    //加载更多
                    loadMore();
                }

                if(cardFragmentScrollEvent!=null){
                    cardFragmentScrollEvent.onCardFragmentScrolled(recyclerView, dx, dy);
                }
            }
        });

        // showTopBar decides whether the title bar is shown. The back button is hidden when the
        // host is MainActivity, where finishing the activity would close the main screen.
        topBar.setVisibility(showTopBar ? View.VISIBLE : View.GONE);
        rlBack.setVisibility(getActivity().getClass().equals(MainActivity.class) ? View.GONE : View.VISIBLE);

        // Pull-to-refresh reloads the whole page. The load handlers stop the spinner on both
        // success and failure.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadCardList();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(ResUtil.getColor(R.color.app_default_color),ResUtil.getColor(R.color.defaultTextColor));
    }

    public void setCardFragmentScrollEvent(CardFragmentScrollEvent cardFragmentScrollEvent) {
        this.cardFragmentScrollEvent = cardFragmentScrollEvent;
    }

    @OnClick({R.id.llMainNoticeContainer, R.id.rlCardTopNotice, R.id.ll_close, R.id.rlSearch, R.id.rlBack})
    void onItemClick(View v) {
        // Both notice views open notificationLink. The main notice strip and its close button also
        // mark homeNotificationId as read, and the strip is hidden only after the server confirms.
        switch (v.getId()) {
            case R.id.rlBack:
                getActivity().finish();
                break;

            case R.id.rlCardTopNotice:
                if (!StringUtils.isEmpty(notificationLink)) {
                        UrlScheme.actionUrl(getActivity(), notificationLink);
                }
                break;
            case R.id.rlSearch:
                // Search opens a fixed in-app scheme URL for the book search page.
                UrlScheme.actionUrl(getActivity(), "ntfchicken://page/book_search?show_type=push");
                break;

            case R.id.llMainNoticeContainer:
                if (!StringUtils.isEmpty(notificationLink)) {
                    UrlScheme.actionUrl(getActivity(), notificationLink);
                }

                if(!StringUtils.isEmpty(homeNotificationId)) {
                    setReadNotification(homeNotificationId);
                }
                break;

            case R.id.ll_close:
                if(!StringUtils.isEmpty(homeNotificationId)) {
                    setReadNotification(homeNotificationId);
                }
                break;
        }
    }

    public void loadCardList() {
        // Each load uses a new CardManager with its own handler, so a response from an older load
        // still calls its own handler and replaces mCardModels if it arrives late.
        final CardManager _cardManager = new CardManager(getContext());
        _cardManager.handler = new CardManagerDataHandler() {

            @Override
            public void didLoadContent(List<CardModel> cardModels, JSONObject pageInfo, boolean allContentLoadFinished, List<CardModel> floatLayerCardModelList, List<CardModel> topNoticeCardModelList) {
                // Stops the pull-to-refresh spinner if this load came from a pull. The same check
                // runs in the failure handler.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                mCardModels = cardModels;

                // The float-layer popup and top notice are chosen before the adapter is built.
                // Each of them shows at most one entry per load.
                floatLayerAlertDialog(floatLayerCardModelList,_cardManager);

                showTopNoticeIfNew(topNoticeCardModelList);

                // Type 4 is set on success so the empty view gives way to the list.
                CardFragment.this.mEmptyView.setErrorType(4);

                // A new adapter is built on every load with this fragment as the action target for
                // all cells. Cell state kept on the old adapter's models is therefore dropped.
                cardListAdapter = new CardListAdapter(getActivity(),cardModels,CardFragment.this);
                recyclerViewForCard.setAdapter(cardListAdapter);

                // The title falls back to an empty string when pageInfo or its "title" entry is
                // missing, so an old title never stays after a reload.
                String titleText = "";
                if (pageInfo != null) {
                    String title = pageInfo.getString("title");
                    if (title != null)
                        titleText = title;
                }
                navigationBarTitleTextView.setText(titleText);
            }

            @Override
            public void didFailedLoadContent(Map pageParams, String errorName, Throwable throwable, String responseJson) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // With no response body the empty view gets type 1. With a body, such as a server
                // error message, it gets type 4.
                if(StringUtils.isEmpty(responseJson))
                {
                    mEmptyView.setErrorType(1);
                }
                else
                {
                    mEmptyView.setErrorType(4);
                }

            }

            @Override
            public void didLoadMoreContent(CardModel cardModel, List materialModels, CardMaterialModelBase data, Object userInfo) {
                // Extra content delivered for a card is handled as float-layer material and shown
                // as the home popup.
                showHomePopDialog(cardModel, materialModels);
            }

            @Override
            public void didFailedLoadMoreContent(CardModel cardModel, Object userInfo) {

            }
        };

        // With neither pageParams nor pageLabel set there is no map, so no request is sent.
        Map p = this.getPageParams();
        if (p != null) {
            _cardManager.loadCardList(p);
        }
    }

    private void showHomePopDialog(CardModel cardModel,List materialModels) {
        // Expects at least one material and uses only the first. It shows a popup only if that
        // material's class is exactly fastjson JSONObject, since the class names are compared as
        // strings.
        if (cardModel != null && materialModels != null) {
            Object materialItem = materialModels.get(0);
            if (materialItem != null && materialItem.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                com.alibaba.fastjson.JSONObject materialItemDic = (com.alibaba.fastjson.JSONObject) materialItem;
                CardMaterialModelFloat cardMaterialModelFloat = new CardMaterialModelFloat(materialItemDic);
                DialogHelper.showHomePopupDialog(getActivity(),cardMaterialModelFloat,this,cardModel);
            }
        }
    }

    public void loadMeditationCard() {
        // The adapter's meditation card IDs are sent as a JSON array string. The response's
        // card_list maps card IDs to new card JSON.
        String cardIds = com.alibaba.fastjson.JSONObject.toJSONString(cardListAdapter.getMeditationCardId());
        RequestApi.getBatchGetCards(getPageLabel(), cardIds, new JsonResponseHandler<NoteBaseData>() {
            @Override
            public void onSuccess(NoteBaseData responseEntity) {
                if (responseEntity.getCode() == 0) {
                    JSONObject resultDic = (JSONObject)responseEntity.getResult();
                    if (!StringUtils.isEmpty(resultDic.toString())) {
                        JSONObject cardObjs = resultDic.getJSONObject("card_list");

                        // Example: card_list {"c2":{...}} with mCardModels IDs [c1, c2, c3]
                        // replaces index 1 with a new CardModel. A key with no matching model is
                        // skipped, and only the first matching index is replaced.
                        for(String key : cardObjs.keySet()) {
                            for (int i = 0; i < mCardModels.size(); i++) {
                                if (key.equals(mCardModels.get(i).cardID)) {
                                    mCardModels.set(i, new CardModel(cardObjs.getJSONObject(key)));
                                    cardListAdapter.setCardModelList(mCardModels);
                                    break;
                                }
                            }
                        }

                        // One full redraw after all replacements, because replaced cards may
                        // change their view type or size.
                        cardListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    public void reloadCardList() {
        loadCardList();
    }


    public void loadMore() {
        if (cardListAdapter != null) {
            cardListAdapter.loadMoreIfNeeded();
        }
    }

    // Example: pageLabel null and pageParams {"page_label": "bookshelf_index"} returns
    // "bookshelf_index". The value is cast to String, so the map must store the label as a String.
    public String getPageLabel() {
        String p = null;
        if (pageLabel != null) {
            p = pageLabel;
        } else {
            if (pageParams != null) {
                if (pageParams.containsKey(CardPageLabelKey)) {
                    p = (String) pageParams.get(CardPageLabelKey);
                }
            }
        }
        return p;
    }

    // Example: pageParams null and pageLabel "chicken_index" returns a new map {"page_label":
    // "chicken_index"}. A new map is built on every call, so changes made to it are not kept.
    public Map getPageParams() {
        Map p = null;
        if (pageParams != null) {
            p = pageParams;
        } else {
            if (pageLabel != null) {
                p = new HashMap();
                p.put(CardPageLabelKey, pageLabel);
            }
        }
        return p;
    }

    @Override
    public void onCardCellBannerClickImage(CardCellModelBanner cellModel, int imageIndex) {
        // imageIndex selects from the banner material's own image list. It must be within that
        // list's range.
        CardMaterialModelBanner materialModel = (CardMaterialModelBanner)cellModel.materialModel;
        List<ImageModel> imageList = materialModel.imageList;
        ImageModel imageModel = imageList.get(imageIndex);
        String link = imageModel.link;

        // Every tap handler builds its GrowingIO event the same way: the card ID, item or link
        // fields, and pageLabel when a label is known. A JSONException from building the event is
        // printed, and navigation still goes ahead.
        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("cardID",cellModel.cardModel.cardID);
            gioParams.put("urlSchema",imageModel.link);
            gioParams.put("bannerID",imageModel.imageID);
            gioParams.put("label",imageModel.label);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("Banner_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        UrlScheme.actionUrl(getContext(), link);
    }

    @Override
    public void onCardCellSolaImgClick(CardCellModelSolaImg cellModel) {
        if (cellModel != null) {
            // The sola cell carries one CardMaterialModelSola. Its link is both tracked and
            // opened.
            CardMaterialModelSola materialModelSola = (CardMaterialModelSola) cellModel.materialModel;

            try{
                org.json.JSONObject gioParams = new org.json.JSONObject();
                gioParams.put("urlSchema",materialModelSola.getLink());
                gioParams.put("cardID",cellModel.cardModel.cardID);
                if(!StringUtils.isEmpty(getPageLabel()))
                {
                    gioParams.put("pageLabel",getPageLabel());
                }
                GrowingIO.getInstance().track("Shadow_image_tap",gioParams);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            UrlScheme.actionUrl(getContext(), materialModelSola.getLink());
        }
    }

    @Override
    public void onCardCellMetroClickImage(CardCellModelMetro cellModel, int imageIndex) {
        List contentMaterialModels = cellModel.cardModel.contentMaterialModels;
        // Metro images are indexed straight into the card's content materials, with one
        // CardMaterialModelMetro per image.
        CardMaterialModelMetro materialModel = (CardMaterialModelMetro)contentMaterialModels.get(imageIndex);
        MetroModel metroModel = materialModel.metroModel;

        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("metroID",metroModel.id);
            gioParams.put("urlSchema",metroModel.link);
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("MetroCard_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        UrlScheme.actionUrl(getContext(), metroModel.link);
    }

    @Override
    public void onCardCellMetroClickImageShare(CardCellModelMetro cellModel, int imageIndex) {
        List contentMaterialModels = cellModel.cardModel.contentMaterialModels;
        CardMaterialModelMetro materialModel = (CardMaterialModelMetro)contentMaterialModels.get(imageIndex);
        MetroModel metroModel = materialModel.metroModel;
        // Opens share only when the metro model has share info with a non-empty scheme URL.
        // Otherwise the tap does nothing.
        if (metroModel != null && metroModel.shareInfo != null && !StringUtils.isEmpty(metroModel.shareInfo.urlSchemeStr)) {
            UrlScheme.actionUrl(getContext(), metroModel.shareInfo.urlSchemeStr);
        }
    }

    @Override
    public void onHomePopupDialogCallBackClick(Dialog dialog, CardModel cardModel, CardMaterialModelFloat materialModelFloat) {

        if (cardModel != null) {
            //跳转链接
            CardMaterialModelFloat cardMaterialModelFloat;
            // Cards marked isCall get their material from the dialog callback. Other cards use the
            // first content material, the same one floatLayerAlertDialog showed.
            if(cardModel.isCall) {
                cardMaterialModelFloat = materialModelFloat;
            }else {
                cardMaterialModelFloat = (CardMaterialModelFloat) cardModel.contentMaterialModels.get(0);
            }

            try{
                org.json.JSONObject gioParams = new org.json.JSONObject();
                gioParams.put("floatLayerID",cardMaterialModelFloat.getFloatLayerId());
                gioParams.put("urlSchema",cardMaterialModelFloat.getSetting().getLink());
                gioParams.put("floatLayerType",cardMaterialModelFloat.getFloatLayerType());
                gioParams.put("cardID",cardModel.cardID);
                if(!StringUtils.isEmpty(getPageLabel()))
                {
                    gioParams.put("pageLabel",getPageLabel());
                }
                GrowingIO.getInstance().track("PopPicture_tap",gioParams);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            UrlScheme.actionUrl(getContext(), cardMaterialModelFloat.getSetting().getLink());

            // The dialog is dismissed after navigation. If cardModel is null nothing runs and the
            // dialog stays open.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onCardCellProductListNormalClickItem(CardCellModelProductListNormal cellModel, int itemIndex,int cardCellPosition) {
        CardModel cardModel = cellModel.cardModel;
        List contentMaterialModels = cardModel.contentMaterialModels;
        // Saves the material and adapter position so onActivityResult can change this item's
        // status when the detail screen returns.
        productMaterialModel = (CardMaterialModelProductList)contentMaterialModels.get(itemIndex);
        currentClickedPosition = cardCellPosition;

        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_sj",productMaterialModel.bookItem.getItem_id());
            gioParams.put("itemType_sj",productMaterialModel.bookItem.getItem_type());
            gioParams.put("itemName_sj",productMaterialModel.bookItem.getItem_name());
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("ItemHorizontal_item_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        actionUrlProductListClickItem(productMaterialModel);

    }

    @Override
    public void onCardCellProductListNormalClickPrice(CardCellModelProductListNormal cellModel, int itemIndex) {
        mCellModel = cellModel;
        CardModel cardModel = cellModel.cardModel;
        List contentMaterialModels = cardModel.contentMaterialModels;
        // Fills the fields that the coupon broadcast reuses to run this confirmation again.
        materialModel = (CardMaterialModelProductList)contentMaterialModels.get(itemIndex);
        TFBookItem bookItem = materialModel.bookItem;
        String itemID = bookItem.getItem_id();
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        switch (bookStatus) {

            case ReadyToBuy:
                // Buying redraws the cell first and then starts confirmation with flag 0, so pay
                // callbacks clear the busy entry at itemIndex in
                // modelProductList.isFreeBuyingList.
                cardListAdapter.notifyDataSetChanged();
                cartOrderConfirmation(cellModel, materialModel, itemIndex, 0);
                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType","buy");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            case Pass:
            case FreeToBuy:
                // Marks this item busy before the request so its button shows progress.
                // onPayResponseFailed or onChangePayState clears the flag later.
                cellModel.isFreeBuyingList.set(itemIndex, true);
                cardListAdapter.notifyDataSetChanged();
                cartOrderConfirmation(cellModel, materialModel, itemIndex, 0);
                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType",bookStatus==BookStatusHelper.BookStatus.FreeToBuy ? "freebuy" : "pass");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            case Playable:
                String link = "ntfchicken://page/item_audio_detail?item_id="+itemID;
                String extParams = "";
                if(bookItem != null) {
                    if (!StringUtils.isEmpty(bookItem.getUrl())) {
                        String[] splits = bookItem.getUrl().split("&");
                        for (String sp : splits) {
                            if (sp.contains("ext_params")) {
                                int index = sp.indexOf("=") + 1;
                                extParams = sp.substring(index);
                                break;
                            }
                        }
                    }
                }

                if (!StringUtils.isEmpty(extParams)) {
                    link = link + "&ext_params=" + extParams;
                }

                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType","play");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                UrlScheme.actionUrl(getContext(), link);

                break;
            case Readable:
                // EPUB items open their action URL directly. Any other readable item is marked as
                // loading and asks getAudioDetail for access with flag 0.
                if (!StringUtils.isEmpty(bookItem.getItem_type()) && bookItem.getItem_type().equals("epub_item")) {
                    if (bookItem.getAction() != null && !StringUtils.isEmpty(bookItem.getAction().getUrl())) {
                        UrlScheme.actionUrl(getContext(), bookItem.getAction().getUrl());
                    }
                } else {
                    cellModel.isLoadingContentURLList.set(itemIndex, true);
                    cardListAdapter.notifyDataSetChanged();
                    getAudioDetail(itemID, cellModel, itemIndex, 0);
                }
                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType","read");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            case PreOrder:

                // Pre-order items only open the pre-order dialog. No purchase state changes.
                DialogHelper.showPreOrderDialog(getContext(), bookItem, null, "","");
                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType","preorder");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCardCellProductListVerticalClickItem(CardCellModelProductListVertical cellModel, int cardCellPosition) {
        // Vertical cells hold a single material, so the position is all that is saved for
        // onActivityResult.
        productMaterialModel = (CardMaterialModelProductList)cellModel.materialModel;
        currentClickedPosition = cardCellPosition;

        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_sj",productMaterialModel.bookItem.getItem_id());
            gioParams.put("itemType_sj",productMaterialModel.bookItem.getItem_type());
            gioParams.put("itemName_sj",productMaterialModel.bookItem.getItem_name());
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        actionUrlProductListClickItem(productMaterialModel);
    }

    @Override
    public void onCardCellProductListVerticalClickDraft(CardCellModelProductListVertical cellModel) {
        CardMaterialModelProductList materialModel = (CardMaterialModelProductList)cellModel.materialModel;
        TFBookItem bookItem = materialModel.bookItem;
        // Opens the draft screen for this item's ID. Nothing happens when the material has no book
        // item.
        if(bookItem != null){
            Bundle mBundle = new Bundle();
            mBundle.putString("item_id",bookItem.getItem_id());
            UIHelper.showActivity(getContext(),DraftActivity.class,mBundle);
        }
    }

    @Override
    public void onCardCellProductListVerticalClickAction(CardCellModelProductListVertical cellModel) {
        mCellModel = cellModel;
        CardMaterialModelProductList materialModel = (CardMaterialModelProductList)cellModel.materialModel;
        TFBookItem bookItem = materialModel.bookItem;
        String itemID = bookItem.getItem_id();
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        switch (bookStatus) {
            case ReadyToBuy:
                // All vertical cells share the isFreeBuying guard, so while one free purchase
                // runs, taps on any vertical cell's buy or free button are ignored.
                if (!isFreeBuying) {
                    cardListAdapter.notifyDataSetChanged();
                    cartOrderConfirmation(cellModel, materialModel,0,1);
                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",bookItem.getItem_id());
                        gioParams.put("itemType_sj",bookItem.getItem_type());
                        gioParams.put("itemName_sj",bookItem.getItem_name());
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType","buy");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case Pass:
            case FreeToBuy:
                if (!isFreeBuying) {
                    // Both the fragment guard and the cell's own flag are set. The pay callbacks
                    // for flag 1 clear both.
                    setIsFreeBuying(true);
                    cellModel.isFreeBuying = true;
                    cardListAdapter.notifyDataSetChanged();
                    cartOrderConfirmation(cellModel, materialModel,0,1);
                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",bookItem.getItem_id());
                        gioParams.put("itemType_sj",bookItem.getItem_type());
                        gioParams.put("itemName_sj",bookItem.getItem_name());
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType",bookStatus==BookStatusHelper.BookStatus.FreeToBuy ? "freebuy" : "pass");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case Playable:
                String link = "ntfchicken://page/item_audio_detail?item_id="+itemID;
                String extParams = "";
                if(bookItem != null) {
                    if (!StringUtils.isEmpty(bookItem.getUrl())) {
                        String[] splits = bookItem.getUrl().split("&");
                        for (String sp : splits) {
                            if (sp.contains("ext_params")) {
                                int index = sp.indexOf("=") + 1;
                                extParams = sp.substring(index);
                                break;
                            }
                        }
                    }
                }

                if (!StringUtils.isEmpty(extParams)) {
                    link = link + "&ext_params=" + extParams;
                }

                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType","play");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                UrlScheme.actionUrl(getContext(), link);
                break;
            case Readable:
                // Ignored while another vertical item is loading its content URL. getAudioDetail
                // clears the guard in both of its callbacks.
                if (!isLoadingContentURL) {
                    setIsLoadingContentURL(true);
                    cellModel.isLoadingContentURL = true;
                    cardListAdapter.notifyDataSetChanged();
                    getAudioDetail(itemID, cellModel,0,1);

                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",bookItem.getItem_id());
                        gioParams.put("itemType_sj",bookItem.getItem_type());
                        gioParams.put("itemName_sj",bookItem.getItem_name());
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType","read");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case PreOrder:
                DialogHelper.showPreOrderDialog(getContext(), bookItem, null, "","");
                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType","preorder");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCardCellProductListSingleClickItem(CardCellModelProductListSingle cellModel, int cardCellPosition) {
        productMaterialModel = (CardMaterialModelProductList)cellModel.materialModel;
        currentClickedPosition = cardCellPosition;
        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_sj",productMaterialModel.bookItem.getItem_id());
            gioParams.put("itemType_sj",productMaterialModel.bookItem.getItem_type());
            gioParams.put("itemName_sj",productMaterialModel.bookItem.getItem_name());
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("Single_item_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        actionUrlProductListClickItem(productMaterialModel);
    }

    @Override
    public void onCardCellProductListSingleClickAction(CardCellModelProductListSingle cellModel) {
        // Single cells use flag 2 and the isFreeBuyingSingle and isLoadingContentURLSingle guards.
        // They are separate from the vertical guards, so a vertical purchase does not block single
        // cells.
        mCellModel = cellModel;
        CardMaterialModelProductList materialModel = (CardMaterialModelProductList)cellModel.materialModel;
        TFBookItem bookItem = materialModel.bookItem;
        String itemID = bookItem.getItem_id();
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        switch (bookStatus) {
            case ReadyToBuy:
                if (!isFreeBuyingSingle) {
                    cardListAdapter.notifyDataSetChanged();
                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",bookItem.getItem_id());
                        gioParams.put("itemType_sj",bookItem.getItem_type());
                        gioParams.put("itemName_sj",bookItem.getItem_name());
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType","buy");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("Single_item_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // Here confirmation runs after the tracking event. The horizontal handler runs
                    // it before tracking, but the event data is the same.
                    cartOrderConfirmation(cellModel, materialModel,0,2);
                }
                break;
            case Pass:
            case FreeToBuy:
                if (!isFreeBuyingSingle) {
                setIsFreeBuyingSingle(true);
                cellModel.isFreeBuying = true;
                cardListAdapter.notifyDataSetChanged();
                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",bookItem.getItem_id());
                        gioParams.put("itemType_sj",bookItem.getItem_type());
                        gioParams.put("itemName_sj",bookItem.getItem_name());
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType",bookStatus==BookStatusHelper.BookStatus.FreeToBuy ? "freebuy" : "pass");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("Single_item_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                cartOrderConfirmation(cellModel, materialModel,0,2);
                }
                break;
            case Playable:
                String link = "ntfchicken://page/item_audio_detail?item_id="+itemID;
                String extParams = "";
                if(bookItem != null) {
                    if (!StringUtils.isEmpty(bookItem.getUrl())) {
                        String[] splits = bookItem.getUrl().split("&");
                        for (String sp : splits) {
                            if (sp.contains("ext_params")) {
                                int index = sp.indexOf("=") + 1;
                                extParams = sp.substring(index);
                                break;
                            }
                        }
                    }
                }

                if (!StringUtils.isEmpty(extParams)) {
                    link = link + "&ext_params=" + extParams;
                }

                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType","play");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("Single_item_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                UrlScheme.actionUrl(getContext(), link);

                break;
            case Readable:
                if (!isLoadingContentURLSingle) {
                    setIsLoadingContentURLSingle(true);
                    cellModel.isLoadingContentURL = true;
                    cardListAdapter.notifyDataSetChanged();
                    getAudioDetail(itemID, cellModel,0,2);

                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",bookItem.getItem_id());
                        gioParams.put("itemType_sj",bookItem.getItem_type());
                        gioParams.put("itemName_sj",bookItem.getItem_name());
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType","read");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("Single_item_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            case PreOrder:
                try{
                    org.json.JSONObject gioParams = new org.json.JSONObject();
                    gioParams.put("itemID_sj",bookItem.getItem_id());
                    gioParams.put("itemType_sj",bookItem.getItem_type());
                    gioParams.put("itemName_sj",bookItem.getItem_name());
                    gioParams.put("cardID",cellModel.cardModel.cardID);
                    gioParams.put("actionType","preorder");
                    if(!StringUtils.isEmpty(getPageLabel()))
                    {
                        gioParams.put("pageLabel",getPageLabel());
                    }
                    GrowingIO.getInstance().track("Single_item_tap",gioParams);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                DialogHelper.showPreOrderDialog(getContext(), bookItem, null, "","");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCardCellProductListVerticalExcellentClickItem(CardCellModelProductListVerticalExcellent cellModel, int cardCellPosition) {
        productMaterialModel = (CardMaterialModelProductList)cellModel.materialModel;
        currentClickedPosition = cardCellPosition;
        // The event and navigation run only when the material has a book item. Excellent items
        // always open through startExcellentActivity, which picks the screen from the status.
        if (productMaterialModel.bookItem != null) {

            try{
                org.json.JSONObject gioParams = new org.json.JSONObject();
                gioParams.put("itemID_sj",productMaterialModel.bookItem.getItem_id());
                gioParams.put("itemType_sj",productMaterialModel.bookItem.getItem_type());
                gioParams.put("itemName_sj",productMaterialModel.bookItem.getItem_name());
                gioParams.put("cardID",cellModel.cardModel.cardID);
                if(!StringUtils.isEmpty(getPageLabel()))
                {
                    gioParams.put("pageLabel",getPageLabel());
                }
                GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            startExcellentActivity(productMaterialModel.bookItem.getItem_id(), productMaterialModel.bookItem.getStatus());

        }

    }

    @Override
    public void onCardCellExcellentClickItem(CardCellModelExcellent cellModel, int cardCellPosition) {
        productMaterialModel = (CardMaterialModelProductList)cellModel.materialModel;
        currentClickedPosition = cardCellPosition;

        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_sj",productMaterialModel.bookItem.getItem_id());
            gioParams.put("itemType_sj",productMaterialModel.bookItem.getItem_type());
            gioParams.put("itemName_sj",productMaterialModel.bookItem.getItem_name());
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // Unlike the vertical excellent handler, this one reads bookItem without a null check, so
        // it needs a material that has a book item.
        startExcellentActivity(productMaterialModel.bookItem.getItem_id(), productMaterialModel.bookItem.getStatus());
    }

    @Override
    public void onCardCellBookListNormalClickItem(CardCellModelBookListNormal cellModel, int itemIndex, int cardCellPosition) {
        CardModel cardModel = cellModel.cardModel;
        List contentMaterialModels = cardModel.contentMaterialModels;
        productMaterialModel = (CardMaterialModelProductList)contentMaterialModels.get(itemIndex);
        currentClickedPosition = cardCellPosition;
        // Excellent items open by status, and every other type opens the audio book detail with a
        // "book_id" extra.
        String id =productMaterialModel.bookItem.getItem_id();
        String itemType =productMaterialModel.bookItem.getItem_type();
        String status =productMaterialModel.bookItem.getStatus();
        Bundle bundle = new Bundle();
        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_sj",id);
            gioParams.put("itemType_sj",itemType);
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("ItemHorizontal_item_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(itemType)&&itemType.equals("excellent_item")) {
            startExcellentActivity(id,status);
        }else {
            bundle.putString("book_id", id);
            UIHelper.showActivity(getActivity(), AudioBookDetailActivity.class, bundle);
        }
    }

    @Override
    public void onCardCellBookListNormalClickAction(CardCellModelBookListNormal cellModel, int itemIndex, int cardCellPosition) {
        mCellModel = cellModel;
        CardModel cardModel = cellModel.cardModel;
        List contentMaterialModels = cardModel.contentMaterialModels;
        CardMaterialModelProductList materialModel = (CardMaterialModelProductList)contentMaterialModels.get(itemIndex);
        TFBookItem bookItem = materialModel.bookItem;
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        String id =bookItem.getItem_id();
        String itemType =bookItem.getItem_type();
        String status =bookItem.getStatus();
        Bundle bundle = new Bundle();
        // Excellent items are tracked as "play" and opened. mil_book_item items follow the
        // purchase flow with flag 3. Any other type does nothing on this button.
        if (!TextUtils.isEmpty(itemType)&&itemType.equals("excellent_item")) {
            try{
                org.json.JSONObject gioParams = new org.json.JSONObject();
                gioParams.put("itemID_sj",id);
                gioParams.put("itemType_sj",itemType);
                gioParams.put("cardID",cellModel.cardModel.cardID);
                gioParams.put("actionType","play");
                if(!StringUtils.isEmpty(getPageLabel()))
                {
                    gioParams.put("pageLabel",getPageLabel());
                }
                GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            startExcellentActivity(id,status);
        }else if (!TextUtils.isEmpty(itemType)&&itemType.equals("mil_book_item")) {
            switch (bookStatus) {
                case ReadyToBuy:
                    cardListAdapter.notifyDataSetChanged();
                    // Flag 3 makes the pay callbacks clear the entry at itemIndex in
                    // modelBookList.isFreeBuyingList. On success it also calls setFirstHaveBook.
                    cartOrderConfirmation(cellModel, materialModel, itemIndex, 3);
                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",bookItem.getItem_id());
                        gioParams.put("itemType_sj",bookItem.getItem_type());
                        gioParams.put("itemName_sj",bookItem.getItem_name());
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType","buy");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case Pass:
                case FreeToBuy:
                    cellModel.isFreeBuyingList.set(itemIndex, true);
                    cardListAdapter.notifyDataSetChanged();
                    cartOrderConfirmation(cellModel, materialModel, itemIndex, 3);
                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",bookItem.getItem_id());
                        gioParams.put("itemType_sj",bookItem.getItem_type());
                        gioParams.put("itemName_sj",bookItem.getItem_name());
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType",bookStatus==BookStatusHelper.BookStatus.FreeToBuy ? "freebuy" : "pass");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                default:
                    try{
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj",id);
                        gioParams.put("itemType_sj",itemType);
                        gioParams.put("cardID",cellModel.cardModel.cardID);
                        gioParams.put("actionType","play");
                        if(!StringUtils.isEmpty(getPageLabel()))
                        {
                            gioParams.put("pageLabel",getPageLabel());
                        }
                        GrowingIO.getInstance().track("ItemHorizontal_button_tap",gioParams);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // Items that cannot be bought are opened in the audio book detail screen, and
                    // the event is tracked as "play".
                    bundle.putString("book_id", id);
                    UIHelper.showActivity(getActivity(), AudioBookDetailActivity.class, bundle);
                    break;
            }
        }
    }

    @Override
    public void onCardCellBookListSimpleClickItem(CardCellModelBookListSimple cellModel, int itemIndex, int cardCellPosition) {
        CardModel cardModel = cellModel.cardModel;
        List contentMaterialModels = cardModel.contentMaterialModels;
        // The bounds check keeps an index outside the card's materials from throwing.
        if(itemIndex >= 0 && itemIndex < contentMaterialModels.size())
            productMaterialModel = (CardMaterialModelProductList)contentMaterialModels.get(itemIndex);
        currentClickedPosition = cardCellPosition;
        String itemId = "";
        String itemType ="";
        String actionUrl = "";
        String status ="";
        // Empty strings stand in for missing fields, so tracking still runs and the type routing
        // below matches nothing.
        if (productMaterialModel != null && productMaterialModel.bookItem != null) {
            itemId =productMaterialModel.bookItem.getItem_id();
            itemType =productMaterialModel.bookItem.getItem_type();
            status =productMaterialModel.bookItem.getStatus();

            if (productMaterialModel.bookItem.getAction() != null) {
                actionUrl = productMaterialModel.bookItem.getAction().getUrl();
            }
        }
        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_sj",itemId);
            gioParams.put("itemType_sj",itemType);
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("ItemHorizontalSimple_item_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        // Routing by item type: excellent items by status, mil_book_item to the audio book detail
        // with "book_id", epub_item to the EPUB detail with "item_id", and training_item through
        // its action URL. Other types only send the tracking event.
        if (!TextUtils.isEmpty(itemType)&&itemType.equals("excellent_item")) {
            startExcellentActivity(itemId,status);
        }else if (!TextUtils.isEmpty(itemType)&&itemType.equals("mil_book_item")) {
            bundle.putString("book_id", itemId);
            UIHelper.showActivity(getActivity(), AudioBookDetailActivity.class, bundle);
        }
        else if (!TextUtils.isEmpty(itemType)&&itemType.equals("epub_item")) {
            bundle.putString("item_id", itemId);
            UIHelper.showActivity(getActivity(), EpubDetailActivity.class, bundle);

        }
        else if (!TextUtils.isEmpty(itemType)&&itemType.equals("training_item")) {
            UrlScheme.actionUrl(getActivity(), actionUrl);
        }
    }

    @Override
    public void onCardCellProductListSimpleClickItem(CardCellModelProductListSimple cellModel, int itemIndex, int cardCellPosition) {
        CardModel cardModel = cellModel.cardModel;
        List contentMaterialModels = cardModel.contentMaterialModels;
        productMaterialModel = (CardMaterialModelProductList)contentMaterialModels.get(itemIndex);
        currentClickedPosition = cardCellPosition;
        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_sj",productMaterialModel.bookItem.getItem_id());
            gioParams.put("itemType_sj",productMaterialModel.bookItem.getItem_type());
            gioParams.put("itemName_sj",productMaterialModel.bookItem.getItem_name());
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("ItemHorizontalSimple_item_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        actionUrlProductListClickItem(productMaterialModel);
    }

    @Override
    public void onCardCellProductListSimpleClickPlay(CardCellModelProductListSimple cellModel, int itemIndex) {
            CardModel cardModel = cellModel.cardModel;
            List contentMaterialModels = cardModel.contentMaterialModels;
            // Play uses the item's action URL when it has one, and otherwise builds the audio
            // detail scheme link from the item ID.
            CardMaterialModelProductList materialModel = (CardMaterialModelProductList)contentMaterialModels.get(itemIndex);
            TFBookItem bookItem = materialModel.bookItem;
            String itemID = bookItem.getItem_id();
            String link = "ntfchicken://page/item_audio_detail?item_id="+itemID;
            if (bookItem != null && bookItem.getAction() != null && !StringUtils.isEmpty(bookItem.getAction().getUrl())) {
                UrlScheme.actionUrl(getContext(), bookItem.getAction().getUrl());
            } else {
                UrlScheme.actionUrl(getContext(), link);
            }
    }

    @Override
    public void onCardCellBookListVerticalClickItem(CardCellModelBookListVertical cellModel, int cardCellPosition) {
        productMaterialModel = (CardMaterialModelProductList)cellModel.materialModel;
        currentClickedPosition = cardCellPosition;
        String itemId = "";
        String itemType ="";
        // With a missing book item, both fields stay empty and the else branch opens the EPUB
        // detail with an empty item ID.
        if (productMaterialModel != null && productMaterialModel.bookItem != null) {
            itemId =productMaterialModel.bookItem.getItem_id();
            itemType =productMaterialModel.bookItem.getItem_type();
        }
        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("itemID_sj",itemId);
            gioParams.put("cardID",cellModel.cardModel.cardID);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("ItemVertical_item_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        Bundle b = new Bundle();
        // Only mil_book_item opens the audio book detail. Every other type, including an empty
        // one, opens the EPUB detail.
        if(!StringUtils.isEmpty(itemType)&&itemType.equals("mil_book_item")) {
            b.putString("book_id", itemId);
            UIHelper.showActivity(getActivity(), AudioBookDetailActivity.class, b);
        }
        else
        {
            b.putString("item_id", itemId);
            UIHelper.showActivity(getActivity(), EpubDetailActivity.class, b);
        }
    }

    @Override
    public void onCardCellUserInfoClickContainer(CardCellModelUserInfo cellModel) {
        // Opens the card's "more" link only when it is non-empty.
        if (!StringUtils.isEmpty(cellModel.cardModel.more)) {
            UrlScheme.actionUrl(getActivity(), cellModel.cardModel.more);
        }
    }

    @Override
    public void onCardCellUserInfoClickAction(CardCellModelUserInfo cellModel) {
        CardMaterialModelUserInfo cardMaterialModelUserInfo = (CardMaterialModelUserInfo) cellModel.materialModel;
        // The button must be a fastjson JSONObject with a non-empty "link". Any other shape is
        // ignored.
        if (cardMaterialModelUserInfo.btn != null && cardMaterialModelUserInfo.btn instanceof JSONObject) {
            String btnActionUrl = ((JSONObject) cardMaterialModelUserInfo.btn).getString("link");
            if (!StringUtils.isEmpty(btnActionUrl)) {
                UrlScheme.actionUrl(getActivity(), btnActionUrl);
            }
        }
    }

    private void actionUrlProductListClickItem(CardMaterialModelProductList materialModel) {
        //检查url类型
        //当url存在时，执行h5跳转协议
        //当url不存在时，构造原生跳转协议
        TFBookItem bookItem = materialModel.bookItem;
        String itemID = bookItem.getItem_id();
        String link =bookItem.getUrl();
        // Native screens are launched for a result so onActivityResult can update the tapped cell.
        // A URL scheme launch gives no result, so such items keep their status until the next
        // reload.
        if (link != null && link.length() > 0) {
            UrlScheme.actionUrl(this.getContext(), link);
        }
        else {
            //原生跳转
            BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());
            Bundle bundle = new Bundle();
            bundle.putString("item_id", itemID);
            switch (bookType) {
                case ArticleBook:
                {
                    Intent articleItemIntent = new Intent(getActivity(), BookItemArticleDetailActivity.class);
                    articleItemIntent.putExtras(bundle);
                    startActivityForResult(articleItemIntent, GET_BOOK_REQUEST_CODE);
                }
                break;
                case EpubBook: {
                    Intent epubItemIntent = new Intent(getActivity(), EpubDetailActivity.class);
                    epubItemIntent.putExtras(bundle);
                    startActivityForResult(epubItemIntent, GET_BOOK_REQUEST_CODE);
                }
                break;
                default:
                {
                    Intent itemIntent = new Intent(getActivity(), BookItemDetailActivity.class);
                    itemIntent.putExtras(bundle);
                    startActivityForResult(itemIntent, GET_BOOK_REQUEST_CODE);
                }
                break;
            }
        }
    }

    @Override
    public void onCardCellIndependentMoreClick(CardCellModelIndependentMore cellModel) {
        CardModel cardModel = cellModel.cardModel;
        String moreLink = cardModel.more;

        // The card's "more" link is passed on as is, even when it is null or empty.
        UrlScheme.actionUrl(getContext(), moreLink);
    }

    @Override
    public void onCardCellLoadMoreClick(CardCellModelLoadMore cellModel) {
    }

    @Override
    public void onCardCellCategoryNavClickItem(CardCellModelCategoryNav cellModel, int itemIndex) {
        CardModel cardModel = cellModel.cardModel;
        List contentMaterialModels = cardModel.contentMaterialModels;
        // Each navigation entry is one content material at itemIndex, and its link and ID go into
        // the event.
        CardMaterialModelCategoryNav materialModel = (CardMaterialModelCategoryNav)contentMaterialModels.get(itemIndex);
        String link = materialModel.link;

        try{
            org.json.JSONObject gioParams = new org.json.JSONObject();
            gioParams.put("urlSchema",materialModel.link);
            gioParams.put("cardID",cardModel.cardID);
            gioParams.put("categoryNavID",materialModel.id);
            if(!StringUtils.isEmpty(getPageLabel()))
            {
                gioParams.put("pageLabel",getPageLabel());
            }
            GrowingIO.getInstance().track("CategoryNav_tap",gioParams);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        UrlScheme.actionUrl(getContext(), link);
    }

    @Override
    public void onCardCellRecommandTagClickItem(CardCellModelRecommandTag cellModel, int itemIndex) {
        // Opens the tag list screen for the tapped tag ID. A card with no material list does
        // nothing.
        if (cellModel instanceof CardCellModelRecommandTag && cellModel != null) {
            List<CardMaterialModelRecommandRag> list = cellModel.cardModel.contentMaterialModels;
            if (list != null) {
                CardMaterialModelRecommandRag item = list.get(itemIndex);
                Bundle bundle = new Bundle();
                bundle.putString("tag_id", item.tag_id);
                UIHelper.showActivity(getActivity(), RecommandTagListActivity.class, bundle);
            }
        }
    }

    @Override
    public void onCardCellRichTitleRightClick(CardCellModelRichTitle cellModel) {
        // The rich title's right-hand action opens the cell's moreLink.
        UrlScheme.actionUrl(getActivity(), cellModel.moreLink);
    }

    @Override
    public void onCardCellChangeDataClick(CardCellModelChangeData cellModel, int cardModelIndex) {
        // Passes the card's position to the adapter, which swaps in different recommended tags.
        changeRecommandTags(cardModelIndex);
    }

    @Override
    public void onCardCellMeditationClickItem(CardCellModelMeditation cellModel, int cardCellPosition) {
        CardMaterialModelMeditation materialModel = (CardMaterialModelMeditation) cellModel.materialModel;
        if (materialModel != null) {
            // Opens the meditation item's own link. The action button below uses the first
            // button's action instead.
            MeditationItem meditationItem = materialModel.meditationItem;
            try{
                org.json.JSONObject gioParams = new org.json.JSONObject();
                gioParams.put("urlSchema",meditationItem.getLink());
                gioParams.put("itemName_sj",meditationItem.getTitle());
                gioParams.put("cardID",cellModel.cardModel.cardID);
                if(!StringUtils.isEmpty(getPageLabel()))
                {
                    gioParams.put("pageLabel",getPageLabel());
                }
                GrowingIO.getInstance().track("TrainingCourse_item_tap",gioParams);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            UrlScheme.actionUrl(getActivity(), meditationItem.getLink());
        }
    }

    @Override
    public void onCardCellMeditationClickAction(CardCellModelMeditation cellModel) {
        CardMaterialModelMeditation materialModel = (CardMaterialModelMeditation) cellModel.materialModel;
        if (materialModel != null) {
            MeditationItem meditationItem = materialModel.meditationItem;
            String link = "";
            // Without buttons the link stays empty, and an empty link is still tracked and passed
            // to UrlScheme.
            if (meditationItem.getButtons() != null && meditationItem.getButtons().size() > 0) {
                link = ((ButtonActionBean) meditationItem.getButtons().get(0)).getAction();
            }
            try{
                org.json.JSONObject gioParams = new org.json.JSONObject();
                gioParams.put("urlSchema",link);
                gioParams.put("itemName_sj",meditationItem.getTitle());
                gioParams.put("cardID",cellModel.cardModel.cardID);
                if(!StringUtils.isEmpty(getPageLabel()))
                {
                    gioParams.put("pageLabel",getPageLabel());
                }
                GrowingIO.getInstance().track("TrainingCourse_item_tap",gioParams);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            UrlScheme.actionUrl(getActivity(), link);
        }
    }

    // Small setters for the busy guards, used by the tap handlers and by the asynchronous
    // callbacks that clear them.
    private void setIsFreeBuying(boolean flag){
        isFreeBuying=flag;
    }
    private void setIsFreeBuyingSingle(boolean flag){
        isFreeBuyingSingle=flag;
    }

    private void setIsLoadingContentURL(boolean flag){
        isLoadingContentURL = flag;
    }

    private void setIsLoadingContentURLSingle(boolean flag){
        isLoadingContentURLSingle = flag;
    }

    public void getAudioDetail(String itemID, CardCellModel cellModel, final int index, final int flag) {

        // The cell is saved by its concrete type so the callback can clear that cell's loading
        // flag. Flag 0 must come with a horizontal cell, 1 with a vertical cell and 2 with a
        // single cell.
        if (cellModel instanceof CardCellModelProductListNormal) {
            modelProductList = (CardCellModelProductListNormal) cellModel;
        }
        else if (cellModel instanceof CardCellModelProductListVertical) {
            modelProductListVertical = (CardCellModelProductListVertical) cellModel;
        }
        else if (cellModel instanceof CardCellModelProductListSingle) {
            modelProductListSingle = (CardCellModelProductListSingle) cellModel;
        }
        // Kept in a local so the callbacks can reach the fragment's adapter and context.
        CardFragment fragment = this;
        RequestApi.getAvailableItemInfo(itemID, new JsonResponseHandler<TFBookItemAudioBean>() {

            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                // On success the loading state is cleared for the cell selected by flag, and the
                // list is redrawn so the button no longer shows progress.
                if (flag==0) {
                    modelProductList.isLoadingContentURLList.set(index, false);
                }
                else if(flag==1){
                    setIsLoadingContentURL(false);
                    modelProductListVertical.isLoadingContentURL = false;
                }
                else if(flag==2){
                    setIsLoadingContentURLSingle(false);
                    modelProductListSingle.isLoadingContentURL = false;
                }
                fragment.cardListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // On failure the same loading state is cleared first. After that, the error body
                // may hold a redirect.
                if (flag==0) {
                    modelProductList.isLoadingContentURLList.set(index, false);
                }
                else if(flag==1){
                    setIsLoadingContentURL(false);
                    modelProductListVertical.isLoadingContentURL = false;
                }
                else if(flag==2){
                    setIsLoadingContentURLSingle(false);
                    modelProductListSingle.isLoadingContentURL = false;
                }
                fragment.cardListAdapter.notifyDataSetChanged();
                // A body that is not JSON fails to parse, the error is printed, and jsonObject
                // stays null, so no redirect happens.
                Object jsonObject = null;
                try {
                    jsonObject = JSONObject.parse(responseJson);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                if(jsonObject != null && jsonObject.getClass().toString().equals(JSONObject.class.toString())){
                    com.alibaba.fastjson.JSONObject jsonDic = (JSONObject)jsonObject;
                    if(jsonDic.containsKey("result")){
                        Object resultObj = jsonDic.get("result");
                        if(resultObj != null && resultObj.getClass().toString().equals(JSONObject.class.toString())){
                            JSONObject resultDic = (JSONObject) resultObj;
                            if(resultDic.containsKey("redirect_url")){
                                String redirectURL = resultDic.getString("redirect_url");
                                UrlScheme.actionUrl(fragment.getContext(), redirectURL);
                            }
                        }
                    }
                }
            }
        });

    }
    private void cartOrderConfirmation(CardCellModel cellModel,CardMaterialModelProductList materialModel,final int index ,final int flag) {
        // The cell is saved by its concrete type so the pay callbacks can clear its busy state by
        // flag. The flag tells them which field to use.
        if (cellModel instanceof CardCellModelProductListNormal) {
            modelProductList = (CardCellModelProductListNormal) cellModel;
        }
        else if (cellModel instanceof CardCellModelProductListVertical) {
            modelProductListVertical = (CardCellModelProductListVertical) cellModel;
        }
        else if (cellModel instanceof CardCellModelProductListSingle) {
            modelProductListSingle = (CardCellModelProductListSingle) cellModel;
        }
        else if (cellModel instanceof CardCellModelBookListNormal) {
            modelBookList = (CardCellModelBookListNormal) cellModel;
        }
        // These fields are set before the request because every callback below, the coupon rerun
        // and payment polling read them instead of the arguments.
        currentBookItem = materialModel.bookItem;
        currentFlag = flag;
        itemIndex = index;
        PayUtils.cartOrderConfirmation(currentBookItem, new PayResponseHandler() {

            @Override
            public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                // A direct success needs "item_detail" with a "status". A non-empty
                // analyser_content_url from "detail_data" is copied into the item, and a detail
                // object is created if the item has none.
                JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr  = itemDetailDic.getString("status");
                if (itemDetailDic.get("detail_data")!=null&&itemDetailDic.get("detail_data")instanceof JSONObject)
                {
                    if (!StringUtils.isEmpty(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))){
                        if (currentBookItem.getDetail_data()!=null){
                            currentBookItem.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }else {

                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            currentBookItem.setDetail_data(bookDetailData);
                            currentBookItem.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }

                    }
                }

                currentBookItem.setStatus(statusStr);
                ToastUtils.showLong(ResUtil.getString(R.string.receive_common_str));
                // Only book list purchases (flag 3) go on to the bookshelf guide.
                if (flag==3) {
                    setFirstHaveBook();
                }
                cardListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onWechatPay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                // Any dialog DialogHelper already shows is closed first, so the pay dialog is the
                // only one open.
                if(DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(getActivity(),resultDic,tfBookItem,pay_platform, new DialogHelper.BuyItemCallBack(){

                    @Override
                    public void buyItemSuccess(Dialog dialog,TFBookItem bookItem) {


                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {


                    }


                    @Override
                    public void buyItemCancel(Dialog dialog,TFBookItem bookItem) {


                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id,String out_trade_no) {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        orderId=order_id;
                        outTradeNo=out_trade_no;
                    }


                });

                // Turned on after the dialog is shown and off by its dismiss listener. While it is
                // on, the coupon broadcast can rebuild the order.
                isShowPayDialog = true;
                if(DialogHelper.dialog!=null) {
                    DialogHelper.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isShowPayDialog = false;
                        }
                    });
                }
            }

            @Override
            public void onBalancePay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                if(DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(getActivity(),resultDic,tfBookItem,pay_platform, new DialogHelper.BuyItemCallBack(){

                    @Override
                    public void buyItemSuccess(Dialog dialog,TFBookItem _bookItem) {
                        // On balance success the returned item's status, and its analyser URL when
                        // present, are copied into the dialog's item, tfBookItem, before the
                        // redraw.
                        String statusStr  = _bookItem.getStatus();
                        if (_bookItem.getDetail_data()!=null&&!StringUtils.isEmpty(_bookItem.getDetail_data().getAnalyser_content_url())){
                           if (tfBookItem.getDetail_data()!=null){
                               tfBookItem.getDetail_data().setAnalyser_content_url(_bookItem.getDetail_data().getAnalyser_content_url());
                            }else {
                               TFBookDetailData bookDetailData = new TFBookDetailData();
                               tfBookItem.setDetail_data(bookDetailData);
                               tfBookItem.getDetail_data().setAnalyser_content_url(_bookItem.getDetail_data().getAnalyser_content_url());

                            }
                        }

                        tfBookItem.setStatus(statusStr);
                        cardListAdapter.notifyDataSetChanged();
                        if(dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                        if (flag==3) {
                            setFirstHaveBook();
                        }
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog,String response) {
                        // Code 40030 opens the fund-not-enough dialog, filled with the user's
                        // balance when someone is logged in, and sends no failure toast. Any other
                        // code dismisses the dialog and shows the failure toast.
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if(baseData.getCode()==40030){
                            String fundNotEnoughAlertContent = "";
                            if(NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                UserInfoDetail loginUser = NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(getContext(), ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid","");
                                    UIHelper.showActivity(getContext(), RechargePaymentActivity.class,mBundle);
                                    if(dialog.isShowing()){
                                        dialog.dismiss();
                                    }
                                }
                            },"","");
                        }
                        cardListAdapter.notifyDataSetChanged();
                        if(dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if(baseData.getCode()!=40030){
                            ToastUtils.showLong("购买失败");
                        }
                    }


                    @Override
                    public void buyItemCancel(Dialog dialog,TFBookItem _bookItem) {
                        // On cancel the dialog's item status is copied back, so the cell shows
                        // whatever state the dialog reported.
                        String statusStr  = _bookItem.getStatus();

                        tfBookItem.setStatus(statusStr);
                        cardListAdapter.notifyDataSetChanged();
                        if(dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id,String out_trade_no) {


                    }



                });
                isShowPayDialog = true;
                if(DialogHelper.dialog!=null) {
                    DialogHelper.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isShowPayDialog = false;
                        }
                    });
                }
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                // A failed response clears the busy state for the cell chosen by flag, using the
                // fields saved when confirmation started.
                if (flag==0) {
                    modelProductList.isFreeBuyingList.set(index, false);
                }
                else if(flag==1){
                    setIsFreeBuying(false);
                    modelProductListVertical.isFreeBuying = false;
                }
                else if(flag==2){
                    setIsFreeBuyingSingle(false);
                    modelProductListSingle.isFreeBuying = false;
                }
                else if(flag==3){
                    modelBookList.isFreeBuyingList.set(index, false);
                }
                cardListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChangePayState(boolean buyingFlag) {
                // Sets the busy state of the cell chosen by flag to the value given by the pay
                // flow, then redraws it.
                if (flag==0) {
                    modelProductList.isFreeBuyingList.set(index, buyingFlag);
                }
                else if(flag==1){
                    setIsFreeBuying(buyingFlag);
                    modelProductListVertical.isFreeBuying = buyingFlag;
                }
                else if(flag==2){
                    setIsFreeBuyingSingle(buyingFlag);
                    modelProductListSingle.isFreeBuying = buyingFlag;
                }
                else if(flag==3){
                    modelBookList.isFreeBuyingList.set(index, buyingFlag);
                }
              cardListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                // The confirm button opens the recharge screen. After a recharge, onResume can
                // finish the purchase through afterRechargeCardOrderConfirmation.
                DialogHelper.showFundNotEnoughDialog(getContext(), ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                    @Override
                    public void fundNotEnoughConfirm(Dialog dialog) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uid","");
                        UIHelper.showActivity(getContext(), RechargePaymentActivity.class,mBundle);
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                },"","");
            }
        });
    }
    public void registerReceiver() {
        // Every action handled in mReceiver is listed here. A new action needs an entry in both
        // places.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.main.refresh.BROADCAST");
        filter.addAction("com.quatarel.newthefair.main.vip.status.BROADCAST");
        filter.addAction("com.quatarel.newthefair.main.bookshelf.refresh.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.pause.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.resume.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.start.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST");
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        // The overload with an export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }
    }

    public void unregisterReceiver() {
        // Paired with registerReceiver in onCreateView. It uses getActivity, so it must run while
        // the fragment is still attached.
        getActivity().unregisterReceiver(mReceiver);
    }

    // Builds the purchase request from two sources: the query of the item's action URL, and the
    // entries of its action params. A later entry with the same key replaces an earlier one. The
    // action object must be non-null.
    public void buyItem(CardMaterialModelProductList materialModel,final int flag,final int index){

        TFBookItem bookItem = materialModel.bookItem;
        String itemID = bookItem.getItem_id();
        RequestParams mParams = new RequestParams();
        try {
            if(bookItem.getAction().getUrl() != null) {
                URI actionUrl = new URI(bookItem.getAction().getUrl());
                Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                Set<String> keys = actionParams.keySet();
                for (String key : keys) {
                    String value = actionParams.get(key);
                    mParams.put(key,value);
                }
            }
            if(bookItem.getAction().getParams() != null) {
                // The params object is turned into text and parsed as a map. Each entry's toString
                // is split at the first =, so "note=a=b" gives key "note" and value "a=b".
                HashMap oParams = JSON.parseObject(""+bookItem.getAction().getParams(), HashMap.class);
                Iterator oParamsIterator = oParams.entrySet().iterator();
                while (oParamsIterator.hasNext()) {
                    Object obj = oParamsIterator.next();
                    String[] keyValue = obj.toString().split("=", 2);
                    String key = keyValue[0];
                    String value = keyValue[1];
                    mParams.put(key,value);
                }
            }
            CardFragment fragment = this;
            RequestApi.buyItem(mParams, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    // The result must contain a boolean "need_pay". True means the balance did not
                    // cover the item, so the busy state is cleared and the fund-not-enough dialog
                    // opens.
                    if (responseEntity.OK()) {
                        JSONObject resultDic = (JSONObject)responseEntity.getResult();
                        if (!StringUtils.isEmpty(resultDic.toString())) {
                            boolean needPay = (Boolean) resultDic.get("need_pay");
                            if (needPay) {
                                if (flag==0) {
                                    modelProductList.isFreeBuyingList.set(index, false);
                                }
                                else if(flag==1){
                                    setIsFreeBuying(false);
                                    modelProductListVertical.isFreeBuying = false;
                                }
                                else if(flag==2){
                                    modelProductListSingle.isFreeBuying = false;
                                    setIsFreeBuyingSingle(false);
                                }
                                else if(flag==3){
                                    modelBookList.isFreeBuyingList.set(index, false);
                                }

                                fragment.cardListAdapter.notifyDataSetChanged();
                                String fundNotEnoughAlertContent = "";
                                if(NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                    UserInfoDetail loginUser = NTFBaseApplication.getInstance().getLoginUser();
                                    fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                                }
                                DialogHelper.showFundNotEnoughDialog(getContext(), ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                    @Override
                                    public void fundNotEnoughConfirm(Dialog dialog) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("uid","");
                                        UIHelper.showActivity(getContext(), RechargePaymentActivity.class,mBundle);
                                        if(dialog.isShowing()){
                                            dialog.dismiss();
                                        }
                                    }
                                },"","");
                            } else {
                                // A free or fully covered purchase clears the busy state and
                                // copies the status and analyser URL from "item_detail" into the
                                // book item. Book list purchases (flag 3) also start the bookshelf
                                // guide.
                                if (flag==0) {
                                    modelProductList.isFreeBuyingList.set(index, false);

                                }
                                else if(flag==1){
                                    setIsFreeBuying(false);
                                    modelProductListVertical.isFreeBuying = false;
                                }
                                else if(flag==2){
                                    setIsFreeBuyingSingle(false);
                                    modelProductListSingle.isFreeBuying = false;
                                }
                                else if(flag==3){
                                    modelBookList.isFreeBuyingList.set(index, false);
                                }

                                if (responseEntity.OK())
                                {
                                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                                    String statusStr  = itemDetailDic.getString("status");
                                    if (itemDetailDic.get("detail_data")!=null&&itemDetailDic.get("detail_data")instanceof JSONObject)
                                    {
                                        if (!StringUtils.isEmpty(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))){
                                            if (bookItem.getDetail_data()!=null){
                                                bookItem.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                                            }else {
                                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                                bookItem.setDetail_data(bookDetailData);
                                                bookItem.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                                            }
                                        }
                                    }
                                    bookItem.setStatus(statusStr);
                                    ToastUtils.showLong(ResUtil.getString(R.string.receive_common_str));

                                    if (flag==3) {
                                        setFirstHaveBook();
                                    }
                                }
                                fragment.cardListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                    // Network or server failure only clears the busy state. No message is shown.
                    if (flag==0) {
                        modelProductList.isFreeBuyingList.set(index, false);
                    }
                    else if(flag==1){
                        setIsFreeBuying(false);
                        modelProductListVertical.isFreeBuying = false;
                    }
                    else if(flag==2){
                        setIsFreeBuyingSingle(false);
                        modelProductListSingle.isFreeBuying = false;
                    }
                    else if(flag==3){
                        modelBookList.isFreeBuyingList.set(index, false);
                    }
                    fragment.cardListAdapter.notifyDataSetChanged();
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private void setFirstHaveBook(){
        // Runs only when hosted by MainActivity and the bookshelf guide switch is on. It records
        // the first audio book purchase and asks MainActivity to show its put-in-bookshelf view.
        if (getActivity()!=null&&getActivity().getClass().equals(MainActivity.class)){
            LogUtil.e(TAG,NTFApplication.getInstance().isShowBookShelfGuideSwitch()+"====="+NTFApplication.getInstance().isFirstBuyAudioBook());
            if (NTFApplication.getInstance().isShowBookShelfGuideSwitch()) {
                NTFApplication.getInstance().setFirstBuyAudioBook(true);
                MainActivity mainActivity= (MainActivity) getActivity();
                mainActivity.showPutInBookShelfView();
            }
        }
    }
    public void changeRecommandTags(int cardModelIndex) {
        // Does nothing before the first load, while the adapter is still null.
        if(cardListAdapter != null) {
            cardListAdapter.changeRecommandTagData(cardModelIndex);
        }
    }

    public void floatLayerAlertDialog(List<CardModel> floatLayerCardModelList,CardManager _cardManager){
        if (floatLayerCardModelList!=null&&floatLayerCardModelList.size()>0) {
            // Walks the float-layer cards in order and stops at the first one it handles. An
            // isCall card is sent to the CardManager. A repeat-display card is shown. An unseen
            // card is shown and its ID saved. Cards already seen are skipped.
            for (int i = 0; i < floatLayerCardModelList.size(); i++) {
                CardModel cardModel = floatLayerCardModelList.get(i);
                List contentMaterialModels = cardModel.contentMaterialModels;
                if(cardModel.isCall) {
                     _cardManager.getFloatLayer(cardModel);
                    return;
                }else {
                    CardMaterialModelFloat cardMaterialModelFloat = (CardMaterialModelFloat)contentMaterialModels.get(0);
                    if (cardMaterialModelFloat.isRepeatDisplay()) {
                        DialogHelper.showHomePopupDialog(getActivity(), cardMaterialModelFloat, this, cardModel);
                        return;
                    } else {
                        // The IDs of popups already shown are kept by the application. An empty
                        // FloatIDList is made on the first run.
                        FloatIDList floatIDList = NTFBaseApplication.getInstance().getFloatIDList();
                        ArrayList<String> arrayList;

                        if (floatIDList != null && floatIDList.getIds() != null) {
                            arrayList = floatIDList.getIds();
                        }
                        else {
                            floatIDList = new FloatIDList();
                            arrayList = new ArrayList<>();
                        }

                        // Example: stored IDs ["f1"] with cards f1 and f2, neither repeating. f1
                        // is skipped, f2 is shown, and ["f1","f2"] is saved, so neither shows
                        // again.
                        if (!arrayList.contains(cardMaterialModelFloat.getFloatLayerId())) {
                            DialogHelper.showHomePopupDialog(getActivity(),cardMaterialModelFloat,this,cardModel);
                            arrayList.add(cardMaterialModelFloat.getFloatLayerId());
                            floatIDList.setIds(arrayList);
                            NTFBaseApplication.getInstance().setFloatIDList(floatIDList);
                            return;
                        }
                    }
                }
            }
        }
    }
    public void showTopNoticeIfNew(List<CardModel> cardTopNoticeList){
        if (cardTopNoticeList!=null&&cardTopNoticeList.size()>0) {
            // Shown notice IDs are stored as a JSON array string under
            // SP_KEY_CARD_TOP_NOTICE_ID_LIST. An empty preference starts a new list.
            String noticeIdStr = NTFBaseApplication.get("SP_KEY_CARD_TOP_NOTICE_ID_LIST", "");
            List<String> noticeList = new ArrayList<>();
            if (!StringUtils.isEmpty(noticeIdStr)){
                noticeList = JSONObject.parseArray(noticeIdStr, String.class);
            }
            for (int i = 0; i < cardTopNoticeList.size(); i++) {
                CardModel cardModel = cardTopNoticeList.get(i);
                List contentMaterialModels = cardModel.contentMaterialModels;
                // Cards without materials are skipped. A repeat-display notice is always shown.
                // Any other notice is shown once, and its ID is added and saved before returning.
                if (contentMaterialModels!=null&&contentMaterialModels.size()>0) {
                    CardMaterialModelFloat cardMaterialModelFloat = (CardMaterialModelFloat)contentMaterialModels.get(0);
                    if (cardMaterialModelFloat.isRepeatDisplay()) {
                        showCardTopNoticeView(cardMaterialModelFloat);
                        return;
                    } else {
                        if (noticeList!=null&&!noticeList.contains(cardMaterialModelFloat.getFloatLayerId())) {
                            showCardTopNoticeView(cardMaterialModelFloat);
                            noticeList.add(cardMaterialModelFloat.getFloatLayerId());
                            NTFBaseApplication.set("SP_KEY_CARD_TOP_NOTICE_ID_LIST",JSONObject.toJSONString(noticeList));
                            return;
                        }
                    }
                }
            }
        }
    }
    public void showCardTopNoticeView(CardMaterialModelFloat modelFloat ){
        if(modelFloat!=null) {
            // Example: duration 0 from the server falls back to 3, so collapsing starts after 3000
            // ms. A positive duration of 5 waits 5000 ms.
            int duration = 3;
            if (modelFloat.getDuration()>0){
                duration = modelFloat.getDuration();
            }
            if (modelFloat.getSetting() != null) {
                rlCardTopNotice.setVisibility(View.VISIBLE);
                // The notice sits 44dp below the top, and 44dp is also its default height.
                final int titleHeight = DensityUtil.dip2px(getActivity(), 44);
                int noticeViewHeight = DensityUtil.dip2px(getActivity(), 44);
                notificationLink = modelFloat.getSetting().getLink();
                int width =  NTFApplication.getInstance().getScreenWidth();
                if (modelFloat.getSetting().getBg_image() != null && !StringUtils.isEmpty(modelFloat.getSetting().getBg_image().getUrl())) {
                    bgImageCardTopNotice.setImageURI(modelFloat.getSetting().getBg_image().getUrl());
                    if (modelFloat.getSetting().getBg_image().getImg_info()!=null&&modelFloat.getSetting().getBg_image().getImg_info().getScale()>0) {
                        // With a background image scale, the height follows the screen width.
                        // Example: width 1080 and scale 4.0 give 270 px.
                        noticeViewHeight = (int)(width/modelFloat.getSetting().getBg_image().getImg_info().getScale());
                    }
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, noticeViewHeight);
                params.topMargin=titleHeight;
                rlCardTopNotice.setLayoutParams(params);

                // Head image, title and button are each hidden when their data is missing, so a
                // notice from an earlier load does not leave old content behind.
                if (modelFloat.getSetting().getHead_image() != null && !StringUtils.isEmpty(modelFloat.getSetting().getHead_image().getUrl())) {
                    headImageCardTopNotice.setVisibility(View.VISIBLE);
                    headImageCardTopNotice.setImageURI(modelFloat.getSetting().getHead_image().getUrl());
                } else {
                    headImageCardTopNotice.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(modelFloat.getSetting().getTitle())) {
                    tvTitleCardTopNotice.setVisibility(View.VISIBLE);
                    tvTitleCardTopNotice.setText(modelFloat.getSetting().getTitle());
                } else {
                    tvTitleCardTopNotice.setVisibility(View.GONE);
                }

                if (modelFloat.getSetting().getButton() != null && !StringUtils.isEmpty(modelFloat.getSetting().getButton().getText())) {
                    llMoreCardTopNotice.setVisibility(View.VISIBLE);
                    tvMoreCardTopNotice.setText(modelFloat.getSetting().getButton().getText());

                } else {
                    llMoreCardTopNotice.setVisibility(View.GONE);
                }
                // Created on the main thread, so the delayed collapse and its layout changes run
                // on the UI thread.
                final  Handler handler = new Handler(  );
                final int finalNoticeViewHeight = noticeViewHeight;
                // 延时后将通知栏向上收起
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The animation lowers h from the notice height to 0. The top margin moves
                        // from the 44dp offset up by the full notice height. Example: offset 132
                        // and height 270 end at a margin of -138, over 600 ms.
                        final ValueAnimator valueAnimator = ValueAnimator.ofInt(finalNoticeViewHeight, 0);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int h = (Integer) valueAnimator.getAnimatedValue();
                                int moveHeight = finalNoticeViewHeight-h;
                                params.topMargin = titleHeight-moveHeight;
                                rlCardTopNotice.setLayoutParams(params);
                                rlCardTopNotice.requestLayout();
                            }
                        });
                        valueAnimator.setDuration(600);
                        valueAnimator.start();
                    }
                }, duration*1000);
            }
        }
    }
    private void getLatestNotice() {
        RequestApi.getLatestNotice(new JsonResponseHandler<LatestNoticeBean>() {
            @Override
            public void onSuccess(LatestNoticeBean responseEntity) {
                // The strip is shown only when the notice is "unread" and has content. The link
                // and ID are stored either way, and a notice that does not qualify does not hide a
                // strip that is already showing.
                if (responseEntity.OK()) {
                    LatestNoticeInfo result = responseEntity.getResult();
                    if(result != null) {
                        NoticeInfo noticeInfo = result.getNotice();
                        if (noticeInfo != null) {
                            String content = noticeInfo.getContent();
                            notificationLink = noticeInfo.getLink();

                            homeNotificationId = noticeInfo.getNotification_id();
                            String status = noticeInfo.getStatus();

                            if(!StringUtils.isEmpty(status) && status.equals("unread") && !StringUtils.isEmpty(content)) {
                                llMainNoticeContainer.setVisibility(View.VISIBLE);
                                tv_notice_text.setText(content);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // A failed request hides the strip, so no old notice stays on screen.
                llMainNoticeContainer.setVisibility(View.GONE);
            }
        });
    }
    private void setReadNotification(String notificationId) {
        RequestApi.setReadNotification(notificationId, new JsonResponseHandler<LatestNoticeBean>() {
            @Override
            public void onSuccess(LatestNoticeBean responseEntity) {
                // On success the strip is hidden and the ID cleared. On failure the strip stays,
                // and the next tap tries again.
                if(responseEntity.OK()) {
                    llMainNoticeContainer.setVisibility(View.GONE);
                    homeNotificationId = null;
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A purchase result from a detail screen changes only the clicked item. An audio book
        // becomes "play" and gets a manuscripts scheme URL as its analyser URL. An article becomes
        // "read". Other types keep their status but are still redrawn.
        if(requestCode == GET_BOOK_REQUEST_CODE && resultCode == GET_BOOK_RESULT_CODE) {
            if(currentClickedPosition != -1) {
                TFBookItem bookItem = productMaterialModel.bookItem;
                if(bookItem != null) {
                    if (cardListAdapter != null) {
                        BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());
                        switch (bookType) {
                            case AudioBook: {
                                bookItem.setStatus("play");
                                TFBookDetailData detailData = new TFBookDetailData();
                                String link = "ntfchicken://page/manuscripts?item_id="+bookItem.getItem_id();
                                detailData.setAnalyser_content_url(link);
                                bookItem.setDetail_data(detailData);
                            }
                            break;
                            case ArticleBook:
                                bookItem.setStatus("read");
                                break;
                        }

                        cardListAdapter.notifyItemChanged(currentClickedPosition);
                    }
                }
            }
        }
        else if(requestCode == GET_BOOK_REQUEST_CODE && resultCode == GET_EXCELLENT_BOOK_RESULT_CODE) {
            if(currentClickedPosition != -1) {
                TFBookItem bookItem = productMaterialModel.bookItem;
                if(bookItem != null) {
                    if (cardListAdapter != null) {
                        bookItem.setStatus("activated");
                        cardListAdapter.notifyItemChanged(currentClickedPosition);
                    }
                }
            }
        }
        else if (requestCode == GET_MINI_BOOK_REQUEST_CODE)
        {
            if(currentClickedPosition != -1) {
                if (cardListAdapter != null) {
                    cardListAdapter.notifyDataSetChanged();
                }

            }
        }
        // Reset after every result, whatever the codes, so a later result without a new tap
        // changes nothing.
        currentClickedPosition = -1;
        productMaterialModel = null;
    }


    private void setDevicePushService(String action){
        // Reports the auto-start choice. Both outcomes are ignored.
        RequestApi.setDevicePushService(action, new JsonResponseHandler<LatestNoticeBean>() {
            @Override
            public void onSuccess(LatestNoticeBean responseEntity) {

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    @Override
    public void onCardCellFreeBookClickItem(CardMaterialModelProductList materialModel, int cardCellPosition) {
        // Saves the position so the GET_MINI_BOOK_REQUEST_CODE result can redraw. This handler
        // does not set productMaterialModel.
        currentClickedPosition = cardCellPosition;

        if (materialModel != null) {
            TFBookItem bookItem = materialModel.bookItem;
            if (bookItem != null && bookItem.getAction() != null) {
                String actionUrl = bookItem.getAction().getUrl();
                try {
                    URI actionUri = new URI(actionUrl);
                    Bundle mBundle = new Bundle();
                    // item_id, package_id and label are read from the action URL's query and
                    // passed to AudioDetailActivity. A key that is missing gives a null extra.
                    Map<String, String> UrlParams = NTFWebClient.splitStringQuery(actionUri);
                    String itemID = UrlParams.get("item_id");
                    mBundle.putString("item_id", itemID);
                    String packageID = UrlParams.get("package_id");
                    mBundle.putString("package_id", packageID);
                    String label = UrlParams.get("label");
                    mBundle.putString("label", label);

                    Intent intent  = new Intent(getActivity(), AudioDetailActivity.class);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, GET_MINI_BOOK_REQUEST_CODE);

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (!StringUtils.isEmpty(actionUrl)) {
                    UrlScheme.actionUrl(getActivity(), actionUrl);
                }
            }
        }
    }

    @Override
    public void onCardCellProductListVerticalPackageClickItem(CardCellModelProductListVerticalPackage cellModel, int cardCellPosition) {
        // Package items open the package detail screen with their item ID. Nothing happens without
        // a material or book item.
        CardMaterialModelProductList materialModel = (CardMaterialModelProductList)cellModel.materialModel;
        if (materialModel != null) {
            TFBookItem bookItem = materialModel.bookItem;
            if (bookItem != null) {
                Bundle mBundle = new Bundle();
                mBundle.putString("item_id",bookItem.getItem_id());
                UIHelper.showActivity(getContext(),PackageItemDetailActivity.class,mBundle);
            }
        }
    }

    @Override
    public void onCardCellMeditationListVerticalClickItem(CardCellModelMeditationListVertical cellModel) {
        CardMaterialModelProductList materialModel = (CardMaterialModelProductList)cellModel.materialModel;
        if (materialModel != null) {
            TFBookItem bookItem = materialModel.bookItem;
            if (bookItem != null) {
                // Meditation list items open their action URL and do nothing when there is none.
                if(bookItem.getAction() != null && !StringUtils.isEmpty(bookItem.getAction().getUrl())) {
                    UrlScheme.actionUrl(getActivity(), bookItem.getAction().getUrl());
                }
            }
        }
    }

    private void checkOrderPaymentStatus(){
        // The count is lowered before the request, so a retry is scheduled only while requests
        // remain. A failed request never schedules a retry.
        requestCount--;
        RequestApi.checkOrderPaymentStatus(orderId, outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
            @Override
            public void onSuccess(PaymentStatusBean responseEntity) {
                if (responseEntity.OK()) {
                    PaymentStatusInfo result = responseEntity.getResult();
                    if(result != null) {
                        PaymentStatusItemDetail item_detail = result.getItem_detail();
                        String status = "";
                        if(item_detail != null) {
                            status = item_detail.getStatus();
                        }
                        String order_status = result.getOrder_status();

                        // Success needs order_status "success" and a non-empty item status. The
                        // status is written to currentBookItem and the busy state cleared by
                        // currentFlag. Any other order status leads to a retry after 3000 ms.
                        if(!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            if(!StringUtils.isEmpty(status) && currentBookItem != null) {
                                currentBookItem.setStatus(status);
                                if (currentFlag == 0) {
                                    modelProductList.isFreeBuyingList.set(itemIndex, false);
                                } else if (currentFlag == 1) {
                                    setIsFreeBuying(false);
                                    modelProductListVertical.isFreeBuying = false;
                                } else if (currentFlag == 2) {
                                    setIsFreeBuyingSingle(false);
                                    modelProductListSingle.isFreeBuying = false;
                                } else if (currentFlag == 3) {
                                    modelBookList.isFreeBuyingList.set(itemIndex, false);
                                }

                                cardListAdapter.notifyDataSetChanged();
                            }
                        }else {
                            if(requestCount>0) {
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

    // Created on the main thread, so a poll retry runs on the UI thread. Message 0 starts another
    // status query.
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    checkOrderPaymentStatus();
                    break;
                default:
                    break;
            }
        }
    };
    private void setIsBuying(boolean flag){
        isBuying=flag;
    }
    private void afterRechargeCardOrderConfirmation(TFBookItem tfBookItem) {
        // Only the after-recharge callback is overridden. It hands the confirmed item to
        // directBuyItem.
        PayUtils.cartOrderConfirmation(tfBookItem, new PayResponseHandler() {

            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                directBuyItem(bookItem);
            }
        });
    }
    private void directBuyItem(TFBookItem tfBookItem){
        // Ignored while another direct purchase is pending. The request parameters come from
        // PayUtils for the given item.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying){
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {

                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(getActivity(), ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid","");
                            UIHelper.showActivity(getActivity(), RechargePaymentActivity.class,mBundle);
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    },"","");
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    // Clears the busy state of the cell chosen by currentFlag and itemIndex from
                    // the last confirmation, because this flow has no flag of its own.
                    if (currentFlag == 0) {
                        modelProductList.isFreeBuyingList.set(itemIndex, false);
                    }
                    else if(currentFlag==1){
                        setIsFreeBuying(false);
                        modelProductListVertical.isFreeBuying = false;
                    }
                    else if(currentFlag==2){
                        setIsFreeBuyingSingle(false);
                        modelProductListSingle.isFreeBuying = false;
                    }
                    else if(currentFlag==3){
                        modelBookList.isFreeBuyingList.set(itemIndex, false);
                    }
                    cardListAdapter.notifyDataSetChanged();
                }
                        @Override
                         public void onChangePayState(boolean buyingFlag) {
                            setIsBuying(false);
                            if (currentFlag == 0) {
                                    modelProductList.isFreeBuyingList.set(itemIndex, buyingFlag);
                            }
                            else if(currentFlag==1){
                                    setIsFreeBuying(buyingFlag);
                                    modelProductListVertical.isFreeBuying = buyingFlag;
                                }
                            else if(currentFlag==2){
                                    setIsFreeBuyingSingle(buyingFlag);
                                    modelProductListSingle.isFreeBuying = buyingFlag;
                            }
                            else if(currentFlag==3){
                                    modelBookList.isFreeBuyingList.set(itemIndex, buyingFlag);
                            }
                            cardListAdapter.notifyDataSetChanged();
                         }

                @Override
                public void onDirectPaySuccess(JSONObject resultDic) {
                    // The status and analyser URL are written into currentBookItem, which must
                    // still be the item confirmed before the recharge.
                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr  = itemDetailDic.getString("status");
                    currentBookItem.setStatus(statusStr);
                    if (itemDetailDic.get("detail_data")!=null&&itemDetailDic.get("detail_data")instanceof JSONObject)
                    {
                        if (!StringUtils.isEmpty(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))){
                            if (currentBookItem.getDetail_data()!=null){
                                currentBookItem.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            }else {
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                currentBookItem.setDetail_data(bookDetailData);
                                currentBookItem.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            }
                        }
                    }
                    cardListAdapter.notifyDataSetChanged();
                    ToastUtils.showLong("购买成功");
                    if (currentFlag==3) {
                        setFirstHaveBook();
                    }
                }
            });
        }
    }

    private void startExcellentActivity(String item_id,String status){
        Intent itemIntent;
        // Activated items open the activated-class screen. Every other status, including an
        // unknown one, opens the class detail screen. Both are started for a result so the
        // activation result can update the cell.
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(status);
        if (bookStatus == BookStatusHelper.BookStatus.Activated) {
            itemIntent = new Intent(getActivity(), ExcellentClassActivatedActivity.class);
        }
        else {
            itemIntent = new Intent(getActivity(), ExcellentClassItemDetailActivity.class);
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("item_id", item_id);
        itemIntent.putExtras(mBundle);
        startActivityForResult(itemIntent, GET_BOOK_REQUEST_CODE);
    }
}

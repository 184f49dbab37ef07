/*
 * Shows one book item's details in a list and drives the single bottom-bar action that buys,
 * claims, plays, reads or pre-orders it. onCreate reads item_id, fetches the item through
 * RequestApi, hands it to the adapter and redraws the bottom bar. Taps on the bar switch on the
 * item's status and lead to PayUtils order flows, an audio deep link, a content-URL request or a
 * pre-order dialog. The flags isLoadingContentURL, isFreeBuying and isBuying block repeated taps
 * while requests run, and updateBottomBar reads the first two to choose its text. Pay results
 * arrive through PayResponseHandler callbacks, a coupon broadcast that rewrites the order URL, and
 * onResume, which polls the order after an external payment recorded in application storage.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.BookItemArticleDetailAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.FullyLinearLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one book item of the article type; its floating audio bar handling comes from
 * NTFBaseActivity through floatBar, flLayoutFloatAudioBar and the float animations.
 */
public class BookItemArticleDetailActivity extends NTFBaseActivity {

    private static final String TAG = BookItemArticleDetailActivity.class.getSimpleName();

    /**
     * The item loaded by getBookItemInfo; it stays null until the first successful response, so
     * every use first checks it or relies on a status that requires it.
     */
    private TFBookItem bookItem;
    private BookItemArticleDetailAdapter bookItemArticleDetailAdapter;

    /**
     * Item id taken from the launching intent's item_id extra and reused by the retry click on the
     * empty view.
     */
    public String itemID;

    private FullyLinearLayoutManager linearLayoutManager;

    /**
     * The list that shows the item; its adapter starts with a null item and gets the loaded one in
     * getBookItemInfo.
     */
    @Bind(R.id.recyclerViewBookItemArticleDetail) RecyclerView recyclerViewBookItemArticleDetail;

    @Bind(R.id.llBottomBar) LinearLayout llBottomBar;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    @Bind(R.id.llBottomBarTextView)
    TextView llBottomBarTextView;

    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * Tapping this row opens PassBuyCenterActivity; updateBottomBar sets its visibility.
     */
    @Bind(R.id.ll_become_vip) LinearLayout llBecomeVip;

    //Whether the article content URL is being loaded.
    private boolean isLoadingContentURL = false;

    //Whether a free claim or purchase is in progress.
    private boolean isFreeBuying = false;
    /**
     * Order identifiers saved by the buyItemWechat callback and sent by checkOrderPaymentStatus;
     * both stay empty until that callback runs.
     */
    private String outTradeNo = "";
    private String orderId = "";
    /**
     * Budget for order status checks; checkOrderPaymentStatus lowers it before each request and
     * schedules another only while it is still above zero.
     */
    private int requestCount = 3;
    /**
     * Guards directBuyItem so a second call cannot start a purchase while one is in progress.
     */
    private boolean isBuying;
    /**
     * Handler created while the activity is built, so it posts to the main thread; message 0 is
     * the delayed retry that checkOrderPaymentStatus schedules for itself.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    checkOrderPaymentStatus();
                    break;
                default:
                    break;
            }
        }
    };

    //CouponBroadCast
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the coupon selection action is handled; the filter in registerReceiver
            // registers no other action anyway.
            if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {

                // An empty or missing coupon number means the user chose no coupon, which the
                // branch below turns into use_coupons=false.
                String _couponNo = intent.getExtras().getString("coupon_no");
                if (null != bookItem && bookItem.getAction() != null && !StringUtils.isEmpty(bookItem.getAction().getUrl())){
                    // Strips any earlier coupon parameters so repeated selections do not pile up;
                    // for example "...?id=5&use_coupons=true&used_coupon_no_list=A1" becomes
                    // "...?id=5" before the new parameters are added.
                    String url = bookItem.getAction().getUrl()
                            .replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
                    // With coupon "B2" the URL ends in "&use_coupons=true&used_coupon_no_list=B2";
                    // with no coupon it ends in "&use_coupons=false".
                    if (!StringUtils.isEmpty(_couponNo)) {
                        url = url + "&use_coupons=true&used_coupon_no_list=" + _couponNo;
                    } else {
                        url = url + "&use_coupons=false";
                    }
                    // The rewritten URL is written back into the item's action, so the order
                    // confirmation below and any later one use the chosen coupon.
                    bookItem.getAction().setUrl(url);

                    // Re-runs order confirmation so the pay dialog reflects the new coupon choice.
                    cartOrderConfirmation();
                }

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_item_article_detail);
        // Binds the @Bind views; it must come before initLoad and initView, which use mEmptyView
        // and the recycler view.
        ButterKnife.bind(this);

        //Set GrowingIO page name.
        GrowingIO.getInstance().setPageName(this, TAG);

        //Obtain itemID.
        String _itemID = getIntent().getExtras().getString("item_id","");
        // getString with a default returns the default when the key is absent, and a stored null
        // value is ignored, so itemID keeps its previous value in that case.
        if (_itemID != null)
            this.itemID = _itemID;

        // Sets the empty view state and its retry listener before the first request, so a failed
        // load can be retried by tapping.
        initLoad();

        initView();

        // Draws the bar once with no item loaded, which gives the Unknown status text and colour
        // until data arrives.
        updateBottomBar();

        // Starts the network load; the adapter and bar are refreshed again from its callbacks.
        getBookItemInfo(this.itemID);

        //注册通知
        registerReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        return;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Another screen stores a transaction marker and a timestamp in application storage when
        // an external payment starts; they are read back here when this screen returns to the
        // foreground.
        String payTransation = NTFApplication.getInstance().get("wechat_pay_transation","");
        String lastTimeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp","");
        // A book payment is recognised when the marker contains "wechat_pay_book" and the saved
        // timestamp.
        if (!StringUtils.isEmpty(payTransation) && payTransation.contains("wechat_pay_book") && payTransation.contains(lastTimeStamp)){
            // Both keys are cleared before acting so that a later resume does not repeat the check
            // for the same payment.
            NTFApplication.getInstance().set("wechat_pay_transation","");
            NTFApplication.getInstance().set("wechat_pay_timestamp","");
            checkOrderPaymentStatus();
        }else if (!StringUtils.isEmpty(payTransation) && payTransation.contains("wechat_pay_recharge") && payTransation.contains(lastTimeStamp)){
            NTFApplication.getInstance().set("wechat_pay_transation","");
            NTFApplication.getInstance().set("wechat_pay_timestamp","");
            afterRechargeCardOrderConfirmation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //注销通知
        if (null != mReceiver) {
            unregisterReceiver();
        }
    }

    //注册BROADCAST
    public void registerReceiver() {
        // Only the coupon selection broadcast reaches mReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        // Priority only orders receivers of ordered broadcasts; it does not affect normal sends.
        filter.setPriority(Integer.MAX_VALUE);
        // From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // limits it to broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    //注销BROADCAST
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    @Override
    public void adjustFloatBar(final FrameLayout floatAudioBar) {
        // When the floating audio bar is visible it is lifted above the bottom bar; otherwise its
        // bottom margin returns to zero.
        if ((this.floatBar != null) && floatAudioBar.getVisibility() == View.VISIBLE) {
            // 60dp in pixels for the screen density, cast down to an int; at density 2.0 this
            // gives 120 px.
            float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            int llBottomBarHeightheight = (int)distance;

            FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
            // Only the bottom margin changes; the other three margins are kept as they were.
            floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, llBottomBarHeightheight + 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
        } else if (this.floatBar != null) {
            FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
            floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
        }
    }

    /**
     * Picks the empty view's starting state from network availability and makes a tap on it reload
     * the item.
     */
    public void initLoad() {
        // 初始化页面状态
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }

        // The same item id is requested again, and the empty view is switched to the same state it
        // takes in initLoad when a network is available.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBookItemInfo(itemID);
                mEmptyView.setErrorType(2);
            }
        });

    }

    public void initView() {
        // The adapter is built with the current bookItem, which is still null here;
        // getBookItemInfo later supplies the loaded item through setBookItem.
        bookItemArticleDetailAdapter = new BookItemArticleDetailAdapter(this, this.bookItem);

        recyclerViewBookItemArticleDetail.setAdapter(bookItemArticleDetailAdapter);

        recyclerViewBookItemArticleDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling more than 10 px in one step moves the floating audio bar down, and
                // more than 10 px the other way lifts it; smaller moves are ignored so small
                // scrolls do not trigger the animations.
                if (dy > 10) {
                    if (null != floatBar
                            && flLayoutFloatAudioBar != null
                            && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {

                        floatDownAnimation();
                    }
                }else if (dy < -10){
                    // The audio bar is animated only when it exists and is visible.
                    if (null != floatBar
                            && flLayoutFloatAudioBar != null
                            && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {

                        // The bar is lifted by the 60dp height of the bottom bar, the same offset
                        // used by adjustFloatBar.
                        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                        int llBottomBarHeightheight = (int)distance;
                        floatUpAnimation(llBottomBarHeightheight);
                    }
                }
            }
        });

        linearLayoutManager = new FullyLinearLayoutManager( this, LinearLayoutManager.VERTICAL, false);

        // The list gets a plain vertical LinearLayoutManager; the FullyLinearLayoutManager above
        // is stored but not set on the list.
        recyclerViewBookItemArticleDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Fetches the item detail and, on an OK response, stores it, refreshes the adapter and bottom
     * bar, and reports the item to GrowingIO as page variables.
     */
    public void getBookItemInfo(final String itemID) {
        RequestApi.getBookItemDetail(itemID, "", new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                // The empty view is set to the same state whether or not the response is OK; only
                // an OK response replaces bookItem.
                mEmptyView.setErrorType(4);

                // A response that is not OK leaves bookItem as it was, so the bottom bar keeps its
                // earlier state.
                if (responseEntity.OK()) {
                    bookItem = responseEntity.getResult();

                    bookItemArticleDetailAdapter.setBookItem(bookItem);

                    bookItemArticleDetailAdapter.notifyDataSetChanged();

                    updateBottomBar();

                    //Growingio Setting...
                    try {
                        JSONObject gioParams = new JSONObject();
                        // Page variable keys end in _ym, unlike the _sj keys used for button taps
                        // below.
                        gioParams.put("itemID_ym",bookItem.getItem_id());
                        gioParams.put("itemType_ym",bookItem.getItem_type());
                        gioParams.put("itemName_ym",bookItem.getItem_name());
                        GrowingIO.getInstance().setPageVariable(BookItemArticleDetailActivity.this, gioParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // The bar is redrawn even on failure so it shows the status of whatever item is
                // already loaded, or Unknown if none.
                updateBottomBar();

                // An empty body chooses a different empty view state from a failure that still
                // returned a body.
                if (StringUtils.isEmpty(response)){
                    // 加载失败
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    @OnClick({
            R.id.llBottomBar,
            R.id.rlBack,R.id.ll_become_vip
    })
    void onItemClick(View v) {
        // Handles taps on the bottom action bar, the back button and the become-VIP row.
        switch (v.getId()) {
            case R.id.llBottomBar:{
                // Ignores taps before the item has loaded, since the status and id come from it.
                if (this.bookItem == null) {
                    break;
                }
                String itemID = this.bookItem.getItem_id();
                // The status string is mapped to a BookStatus, and each case below starts a
                // different action.
                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(this.bookItem.getStatus());
                switch (bookStatus) {
                    case ReadyToBuy: {
                        // While isFreeBuying is set, repeated taps are ignored so only one order
                        // confirmation runs; it is cleared by onChangePayState or
                        // onPayResponseFailed.
                        if (!this.isFreeBuying) {

                            //插入GrowingIO
                            try {
                                JSONObject gioParams = new JSONObject();
                                gioParams.put("itemID_sj",bookItem.getItem_id());
                                gioParams.put("itemType_sj",bookItem.getItem_type());
                                gioParams.put("itemName_sj",bookItem.getItem_name());

                                // Inside this case only the ReadyToBuy branch can match, so
                                // actionType is "buy"; the FreeToBuy and Pass cases below get
                                // "freebuy" and "pass" the same way.
                                if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy){
                                    gioParams.put("actionType","buy");
                                }else if (bookStatus == BookStatusHelper.BookStatus.FreeToBuy){
                                    gioParams.put("actionType","freebuy");
                                }else if (bookStatus == BookStatusHelper.BookStatus.Pass){
                                    gioParams.put("actionType","pass");
                                }

                                GrowingIO.getInstance().track("DetailPage_button_tap",gioParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The flag is set before the request so the bar shows its in-progress
                            // text and taps stay blocked until a callback resets it.
                            setIsFreeBuying(true);
                            // Buying, free claiming and pass claiming all go through the same
                            // order confirmation, and PayUtils chooses the path.
                            cartOrderConfirmation();
                        }
                        break;
                    }
                    // Same flow as ReadyToBuy; only the tracked actionType differs.
                    case FreeToBuy: {
                        if (!this.isFreeBuying) {

                            //插入GrowingIO
                            try {
                                JSONObject gioParams = new JSONObject();
                                gioParams.put("itemID_sj",bookItem.getItem_id());
                                gioParams.put("itemType_sj",bookItem.getItem_type());
                                gioParams.put("itemName_sj",bookItem.getItem_name());

                                if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy){
                                    gioParams.put("actionType","buy");
                                }else if (bookStatus == BookStatusHelper.BookStatus.FreeToBuy){
                                    gioParams.put("actionType","freebuy");
                                }else if (bookStatus == BookStatusHelper.BookStatus.Pass){
                                    gioParams.put("actionType","pass");
                                }

                                GrowingIO.getInstance().track("DetailPage_button_tap",gioParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            setIsFreeBuying(true);
                            cartOrderConfirmation();
                        }
                        break;
                    }
                    // Same flow again for items claimable with a pass.
                    case Pass:
                        if (!this.isFreeBuying) {

                            //插入GrowingIO
                            try {
                                JSONObject gioParams = new JSONObject();
                                gioParams.put("itemID_sj",bookItem.getItem_id());
                                gioParams.put("itemType_sj",bookItem.getItem_type());
                                gioParams.put("itemName_sj",bookItem.getItem_name());

                                if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy){
                                    gioParams.put("actionType","buy");
                                }else if (bookStatus == BookStatusHelper.BookStatus.FreeToBuy){
                                    gioParams.put("actionType","freebuy");
                                }else if (bookStatus == BookStatusHelper.BookStatus.Pass){
                                    gioParams.put("actionType","pass");
                                }

                                GrowingIO.getInstance().track("DetailPage_button_tap",gioParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            setIsFreeBuying(true);
                            cartOrderConfirmation();
                        }
                        break;
                    // Owned audio opens the audio detail page through the app's URL scheme; no
                    // flag guards this path.
                    case Playable: {
                        String link = "ntfchicken://page/item_audio_detail?item_id=" + itemID;

                        //插入GrowingIO
                        try {
                            JSONObject gioParams = new JSONObject();
                            gioParams.put("itemID_sj",bookItem.getItem_id());
                            gioParams.put("itemType_sj",bookItem.getItem_type());
                            gioParams.put("itemName_sj",bookItem.getItem_name());

                            gioParams.put("actionType","play");

                            GrowingIO.getInstance().track("DetailPage_button_tap",gioParams);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        UrlScheme.actionUrl(this, link);
                        break;
                    }
                    // Readable items request their content; isLoadingContentURL blocks repeat taps
                    // and makes the bar show its loading text until getAudioDetail reports back.
                    case Readable: {
                        if (!this.isLoadingContentURL) {
                            setIsLoadingContentURL(true);
                            // Both callbacks of getAudioDetail clear the loading flag, so the bar
                            // returns to its normal text whether or not the request succeeds.
                            getAudioDetail(itemID);

                            //插入GrowingIO
                            try {
                                JSONObject gioParams = new JSONObject();
                                gioParams.put("itemID_sj",bookItem.getItem_id());
                                gioParams.put("itemType_sj",bookItem.getItem_type());
                                gioParams.put("itemName_sj",bookItem.getItem_name());

                                gioParams.put("actionType","read");

                                GrowingIO.getInstance().track("DetailPage_button_tap",gioParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case PreOrder: {
                        // Pre-order shows a dialog for the item; no flag guards this path.
                        DialogHelper.showPreOrderDialog(this, bookItem, null,"","");

                        //插入GrowingIO
                        try {
                            JSONObject gioParams = new JSONObject();
                            gioParams.put("itemID_sj",bookItem.getItem_id());
                            gioParams.put("itemType_sj",bookItem.getItem_type());
                            gioParams.put("itemName_sj",bookItem.getItem_name());

                            gioParams.put("actionType","preorder");

                            GrowingIO.getInstance().track("DetailPage_button_tap",gioParams);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // The back button simply finishes; no result code is set here, unlike the purchase
            // success paths.
            case R.id.rlBack:
                finish();
                break;
            // Opens the pass purchase centre, which has no result handling here.
            case R.id.ll_become_vip:
                UIHelper.showActivity(BookItemArticleDetailActivity.this,
                        PassBuyCenterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Runs PayUtils' order confirmation for the current item and reacts to every outcome: low
     * balance, state changes, failure, direct success, balance payment and external payment. It
     * depends on bookItem being non-null, which onItemClick and the coupon receiver check first.
     */
    private void cartOrderConfirmation(){
        // PayUtils reads the item's action URL, which the coupon receiver may have rewritten, to
        // build the order.
        PayUtils.cartOrderConfirmation(this.bookItem, new PayResponseHandler() {
            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                DialogHelper.showFundNotEnoughDialog(BookItemArticleDetailActivity.this,
                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                        alertContent,
                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text),
                        new DialogHelper.FundNotEnoughConfirmCallBack() {
                            @Override
                            public void fundNotEnoughConfirm(Dialog dialog) {
                                // The recharge screen is opened with an empty uid extra, and the
                                // dialog is closed once it starts.
                                Bundle mBundle = new Bundle();
                                mBundle.putString("uid", "");
                                UIHelper.showActivity(BookItemArticleDetailActivity.this,
                                        RechargePaymentActivity.class, mBundle);

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }, "","");
            }

            // PayUtils reports whether a purchase is still in progress; the flag setter already
            // redraws the bar, and the extra redraw repeats it.
            @Override
            public void onChangePayState(boolean buyingFlag) {
                setIsFreeBuying(buyingFlag);
                updateBottomBar();
            }

            // Any failure ends the in-progress state so the bar can be tapped again.
            @Override
            public void onPayResponseFailed(String responseJson) {
                setIsFreeBuying(false);
                updateBottomBar();
            }

            // Free or pass claims finish without a pay dialog; the new status comes from
            // result.item_detail.status.
            @Override
            public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {

                // Assumes the result carries an item_detail object with a status; updating
                // bookItem's status is what switches the bar to its new action.
                com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                bookItem.setStatus(statusStr);

                ToastUtils.showLong("领取成功");

                updateBottomBar();

                // Result code 22 is set on each purchase or claim success path, so the caller can
                // react when this screen closes.
                setResult(22);
            }

            // Balance payment shows a pay dialog, and the dialog's callbacks update the status or
            // offer a recharge.
            @Override
            public void onBalancePay(com.alibaba.fastjson.JSONObject resultDic, final TFBookItem tfBookItem, String pay_platform) {
                // DialogHelper keeps one shared dialog, which is closed here so that two dialogs
                // never stack.
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }

                DialogHelper.showPayDialog(BookItemArticleDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        // The status reported by the pay dialog replaces the local one, so the bar
                        // switches to the owned action.
                        String statusStr = _bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        updateBottomBar();

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtils.showLong("购买成功");

                        setResult(22);
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        //如果失败，根据返回的错误码来判断错误环境
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        //如果是金额不足，就应该弹出充值框
                        if (baseData.getCode() == 40030) {
                            // The low-balance message stays empty unless a logged-in user with a
                            // loaded profile is present, so the balance can be shown.
                            String fundNotEnoughAlertContent = "";
                            // Both the login flag and a non-null user are checked before the
                            // balance is read.
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }

                            DialogHelper.showFundNotEnoughDialog(BookItemArticleDetailActivity.this,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                    fundNotEnoughAlertContent,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text),
                                    new DialogHelper.FundNotEnoughConfirmCallBack() {
                                        @Override
                                        public void fundNotEnoughConfirm(Dialog dialog) {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("uid", "");
                                            UIHelper.showActivity(BookItemArticleDetailActivity.this,
                                                    RechargePaymentActivity.class, mBundle);

                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, "", "");
                        }

                        // The pay dialog is always closed on failure, whether or not a recharge
                        // prompt was opened above it.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Error code 40030 already has its own recharge prompt, so the failure
                        // toast is shown only for other codes.
                        if (baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    // Cancelling still applies the status reported by the dialog, which keeps the
                    // bar in step with the server's view of the item.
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

            // External payment: the pay dialog hands back order identifiers, and the result is
            // later confirmed by onResume polling the server.
            @Override
            public void onWechatPay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }

                // Only buyItemWechat does anything in this dialog's callbacks; the result of this
                // payment is learned later through checkOrderPaymentStatus.
                DialogHelper.showPayDialog(BookItemArticleDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem) {

                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {

                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem bookItem) {

                    }

                    // The saved identifiers are what checkOrderPaymentStatus sends once onResume
                    // sees the matching transaction marker.
                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        //记录订单号，之后用于查询微信支付结果
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }
        });
    }

    /**
     * Requests the item's content info; a failure whose body holds result.redirect_url opens that
     * URL through the app's URL scheme.
     */
    public void getAudioDetail(final String itemID) {

        // The success callback only clears the loading flag; the response itself is not read here.
        RequestApi.getAvailableItemInfo(itemID,new JsonResponseHandler<TFBookItemAudioBean>(){

            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {

                // Clearing the flag redraws the bar through the setter, which ends the loading
                // text.
                setIsLoadingContentURL(false);

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // The flag is cleared first so that every early return below still leaves the bar
                // usable.
                setIsLoadingContentURL(false);

                Object jsonObject = null;
                try {
                    // A body that is not valid JSON is caught here and leaves jsonObject null,
                    // which ends the handler.
                    jsonObject = com.alibaba.fastjson.JSONObject.parse(responseJson);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    return;
                }
                // The top-level value must be exactly a fastjson JSONObject, not an array or a
                // subclass, before it is cast.
                if(!jsonObject.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())){return;}
                com.alibaba.fastjson.JSONObject resultDic = (com.alibaba.fastjson.JSONObject)jsonObject;

                // A missing result key ends handling silently.
                if (resultDic.containsKey("result")) {
                    Object resultObj = resultDic.get("result");
                    // The result must be an object too, for example
                    // {"result":{"redirect_url":"..."}}; a string or array result is ignored.
                    if (!resultObj.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                        return;
                    }
                    com.alibaba.fastjson.JSONObject result = (com.alibaba.fastjson.JSONObject) resultDic.get("result");

                    // Only a present redirect_url leads to navigation.
                    if (result.containsKey("redirect_url")){
                        String redirectURL = result.getString("redirect_url");
                        UrlScheme.actionUrl(BookItemArticleDetailActivity.this, redirectURL);
                    }
                }
            }
        });
    }

    /**
     * Chooses the bottom bar's text and colour. Content loading comes first, then buying or
     * claiming, then the item's status, so the in-progress texts hide the status label while a
     * request runs.
     */
    private void updateBottomBar() {
        boolean active = true;
        // In both in-progress branches active stays true, so the bar keeps the green colour while
        // busy.
        if (this.isLoadingContentURL) {
            llBottomBarTextView.setText("正在加载...");
        } else if (this.isFreeBuying) {
            // With no item loaded the status stays Unknown.
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            if (null != this.bookItem) {
                status = BookStatusHelper.bookStatusFromString(this.bookItem.getStatus());
            }

            // Pass and FreeToBuy show the claiming text and ReadyToBuy the buying text; any other
            // status leaves the current text unchanged.
            if (status == BookStatusHelper.BookStatus.Pass
                    || status == BookStatusHelper.BookStatus.FreeToBuy) {
                llBottomBarTextView.setText("正在领取...");
            } else if (status == BookStatusHelper.BookStatus.ReadyToBuy) {
                llBottomBarTextView.setText("正在购买...");
            }
        } else {
            // A null item maps to Unknown, whose text and active flag come from BookStatusHelper.
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            if (null != this.bookItem) {
                status = BookStatusHelper.bookStatusFromString(this.bookItem.getStatus());
            }

            // ReadyToBuy can only be reached with a loaded item, so getPrice runs on a non-null
            // bookItem here.
            if (status == BookStatusHelper.BookStatus.ReadyToBuy) {
                llBottomBarTextView.setText(String.format(
                        ResUtil.getString(R.string.book_item_detail_bottom_ready_to_buy),
                        bookItem.getPrice()));
            } else{
                llBottomBarTextView.setText(BookStatusHelper.actionTextForStatus(status));
            }

            // The status decides whether the bar is shown as active (green) or inactive (grey).
            active = BookStatusHelper.activeActionForStatus(status);

            //设置是否显示会员购买栏.
            if (status == BookStatusHelper.BookStatus.ReadyToBuy){

                this.llBecomeVip.setVisibility(View.GONE);
            } else{
                this.llBecomeVip.setVisibility(View.GONE);
            }
        }

        // Colour is applied last so each branch above shares one place for it.
        llBottomBar.setBackgroundColor(active ? ResUtil.getColor(R.color.book_item_detail_bottom_green_color) : ResUtil.getColor(R.color.text_french_grey));
    }

    /**
     * Setting the flag through these setters redraws the bar at once, so the text never lags
     * behind the flag.
     */
    private void setIsLoadingContentURL(boolean flag) {
        isLoadingContentURL = flag;
        updateBottomBar();
    }

    private void setIsFreeBuying(boolean flag) {
        isFreeBuying = flag;
        updateBottomBar();
    }

    /**
     * Asks the server for the order's state using the saved order identifiers, and retries every 3
     * seconds until the order reports success or the check budget runs out.
     */
    private void checkOrderPaymentStatus() {

        // requestCount starts at 3 and is only decremented here: the first check leaves 2 and the
        // second 1, both of which may retry, while the third leaves 0 and stops retrying.
        requestCount--;
        // The server looks the order up by orderId and outTradeNo, set by the buyItemWechat
        // callback.
        RequestApi.checkOrderPaymentStatus(orderId,outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
            @Override
            public void onSuccess(PaymentStatusBean responseEntity) {

                // A response that is not OK, or a null result, ends polling without a retry.
                if (responseEntity.OK()) {
                    PaymentStatusInfo result = responseEntity.getResult();
                    if (result != null){

                        PaymentStatusItemDetail item_detail =  result.getItem_detail();
                        String status = "";
                        if (item_detail != null)
                            status = item_detail.getStatus();

                        // Only the exact value "success" counts as paid; an empty or different
                        // order_status means the order is still pending.
                        String order_status =  result.getOrder_status();

                        if (StringUtils.isEmpty(order_status) || !order_status.equals("success")){
                            if (requestCount > 0){
                                // Message 0 goes back through mHandler and calls this method again
                                // after 3000 ms.
                                mHandler.sendEmptyMessageDelayed(0,3000);
                            }
                        }else {
                            // A paid order with an empty item status leaves bookItem unchanged.
                            if (!StringUtils.isEmpty(status)){

                                bookItem.setStatus(status);
                                updateBottomBar();
                            }
                        }
                    }
                }
            }

            // A failed request schedules nothing, so it also ends polling.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    /**
     * Only the flag changes; unlike the other setters this one does not redraw the bar.
     */
    private void setIsBuying(boolean flag) {
        isBuying = flag;
    }

    /**
     * Runs after a recharge: the order is confirmed again, and once PayUtils reports the recharge
     * path the item is bought straight away with the new balance.
     */
    private void afterRechargeCardOrderConfirmation(){
        PayUtils.cartOrderConfirmation(this.bookItem, new PayResponseHandler() {

            @Override
            public void onAfterRechargePay(TFBookItem tfBookItem) {
                // The item PayUtils passes back is what directBuyItem builds its request
                // parameters from.
                directBuyItem(tfBookItem);
            }
        });
    }

    /**
     * Buys the item directly with PayUtils.buyItem; on success it stores the new status and any
     * analyser_content_url in bookItem.
     */
    private void directBuyItem(final TFBookItem tfBookItem){
        // Parameters are built before the isBuying check, so even a blocked call reads the item.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        // A call made while a purchase is still running is ignored.
        if (!isBuying){
            setIsBuying(true);

            // isBuying is cleared again in onChangePayState and onPayResponseFailed; the success
            // callback leaves it set.
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(BookItemArticleDetailActivity.this,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                            alertContent,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text),
                            new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(BookItemArticleDetailActivity.this,
                                            RechargePaymentActivity.class, mBundle);

                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "","");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    // Clears the direct-buy guard and passes PayUtils' in-progress state on to the
                    // bar.
                    setIsBuying(false);
                    setIsFreeBuying(buyingFlag);
                    updateBottomBar();
                }

                // Failure resets both guards so either purchase path can be started again.
                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    setIsFreeBuying(false);
                    updateBottomBar();
                }

                @Override
                public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                    // As in the order confirmation flow, item_detail must be present and carries
                    // the new status.
                    com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");

                    String statusStr = itemDetailDic.getString("status");
                    bookItem.setStatus(statusStr);

                    // The content URL is copied only when detail_data is a JSON object with a
                    // non-empty analyser_content_url.
                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof com.alibaba.fastjson.JSONObject == true &&
                            !StringUtils.isEmpty(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))){

                        // An existing detail_data is updated in place; otherwise a new
                        // TFBookDetailData is attached first so the setter has something to write
                        // into.
                        if (bookItem.getDetail_data() != null){
                            bookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else {
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            bookItem.setDetail_data(bookDetailData);
                            bookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    // Redraws the bar with the new status before showing the success toast.
                    updateBottomBar();
                    ToastUtils.showLong("购买成功");

                    // Same result code 22 as the other purchase success paths.
                    setResult(22);
                }
            });
        }
    }

}

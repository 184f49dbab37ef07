/*
 * Shows the detail page for one e-book item. The item id from the launching intent is fetched from
 * the server, and the result fills a list adapter and drives a bottom action bar whose text, price
 * and colour follow the item's status. Tapping the bar opens the book, claims it for free or
 * starts checkout through PayUtils, whose callbacks write the new status into the shared item and
 * re-render the bar. For WeChat payments, onResume reads markers kept in application storage and
 * then either polls the order status or finishes a purchase after a recharge. A floating audio bar
 * is kept above the bottom bar.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.EpubDetailAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.GalleLioHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;

import org.json.JSONException;

public class EpubDetailActivity extends NTFBaseActivity {
    /**
     * Page name reported to GrowingIO in onCreate.
     */
    private static final String TAG = EpubDetailActivity.class.getSimpleName();

    @Bind(R.id.rv_epub_detail)
    RecyclerView recyclerView;
    @Bind(R.id.llBottomBar)
    LinearLayout llBottomBar;
    @Bind(R.id.tvBottomBarTextView)
    TextView tvBottomBarTextView;
    @Bind(R.id.tvBottomBarOriginalTextView)
    TextView tvBottomBarOriginalTextView;
    @Bind(R.id.appTitle)
    TextView tvTitle;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;

    /**
     * True while a claim or purchase started from the bottom bar is in progress. updateBottomBar
     * then shows a progress label instead of the price, and onClick ignores a second free claim.
     */
    private boolean isFreeBuying = false;
    EpubDetailAdapter mAdapter;

    /**
     * Item loaded by getEpubDetailData. It stays null until that request succeeds, and the payment
     * callbacks overwrite its status in place so updateBottomBar can re-render from it.
     */
    private TFBookItem epubDetailData;
    /**
     * Floating bar handed in through adjustFloatBar; updateBottomBar sets its bottom margin.
     */
    private FrameLayout floatAudioBar;
    /**
     * Guards directBuyItem so a second buy request cannot start while one is running.
     */
    private boolean isBuying;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The content view must be set before ButterKnife.bind, because the binder looks up
            // each required view in it.
            setContentView(R.layout.activity_epub_detail);
            ButterKnife.bind(this);
            GrowingIO.getInstance().setPageName(this,TAG);
            tvTitle.setText(ResUtil.getString(R.string.epub_detail_text));
            // initViews needs the bound views and starts the detail request.
            initViews();

    }


    private void initViews() {
        mAdapter =  new EpubDetailAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls of 10 px or less in either direction leave the floating bar where it is.
                // A larger downward content scroll hides it.
                if(dy > 10) {
                    if(floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
                    }
                } else if(dy < -10){
                    if(floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        if(llBottomBar.getVisibility() == View.VISIBLE) {
                            // 50 dp is converted to pixels with the screen density, the same
                            // height updateBottomBar reserves. At density 3.0 this is 150 px, so
                            // the floating bar rises to sit just above the visible bottom bar.
                            float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                            int llBottomBarHeight = (int)distance;
                            floatUpAnimation(llBottomBarHeight);
                        } else {
                            // With the bottom bar hidden, the floating bar comes back to the
                            // screen edge.
                            floatUpAnimation(0);
                        }

                    }
                }
            }
        });

        Bundle b = getIntent().getExtras();
        // An empty id is sent when the intent carries no extras or no item_id.
        String id = "";
        if (b != null) {
            id = b.getString("item_id", "");
        }
        // The request returns asynchronously. The strike-through flag below is OR'd into the
        // existing paint flags so the other flags survive; it marks the original price shown
        // beside a lower one.
        getEpubDetailData(id);
        //加删除线
        tvBottomBarOriginalTextView.setPaintFlags(tvBottomBarOriginalTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public void onResume() {
        super.onResume();
        // These keys in application storage describe a pending WeChat payment. The transaction
        // string must contain the stored timestamp to be acted on, and must name either a book
        // payment or a recharge.
        String payTransaction = NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book") && payTransaction.contains(timeStamp)) {
            // Both keys are cleared before acting, so the same transaction is handled once even if
            // onResume runs again before the request returns.
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // Book payment: poll the order using the orderId and outTradeNo saved by onWechatPay.
            checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge") && payTransaction.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // Recharge: rerun the order confirmation so the book can be bought with the new
            // balance.
            afterRechargeCardOrderConfirmation();
        }
    }

    @OnClick({R.id.rlBack, R.id.rlShare, R.id.llBottomBar})
    @Override
    public void onClick(View v) {
        // The three views bound with click handlers all route here.
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlShare:
                // The share button is only made visible once the detail has loaded with share
                // info.
                DialogHelper.showShareDialog(this,epubDetailData.getShare_info(),null,"","");
                break;
            case R.id.llBottomBar: {
                if (epubDetailData != null) {

                    String itemID = epubDetailData.getItem_id();
                    BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;
                    String statusStr = epubDetailData.getStatus();
                    // The status string is mapped to an enum on every click, so the action follows
                    // any status the payment callbacks have written back.
                    bookStatus = BookStatusHelper.bookStatusFromString(statusStr);

                    switch (bookStatus) {
                        case ReadyToBuy:
                            cartOrderConfirmation();
                            break;
                        case FreeToBuy:
                            // A free claim is ignored while one is already running. Setting the
                            // flag first also switches the bar to its progress label before the
                            // request starts.
                            if (!isFreeBuying) {
                                setIsFreeBuying(true);
                                cartOrderConfirmation();
                            }
                            break;
                        case Readable:
                            if (epubDetailData != null && !StringUtils.isEmpty(epubDetailData.getItem_id())) {
                                // Readable items open in the reader by item id, and no purchase
                                // request is made.
                                GalleLioHelper.getInstance(this).openBook(null,epubDetailData.getItem_id());
                            }
                            break;
                        default:
                            // Unknown statuses take the buy path, which matches how
                            // updateBottomBar labels them with the price.
                            cartOrderConfirmation();
                            break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    //悬浮层
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        // The reference is kept for updateBottomBar. The bar is re-rendered now only when the
        // floating bar is showing, so its margin matches the bottom bar.
        this.floatAudioBar = floatAudioBar;
        if(floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
                updateBottomBar();
        }
    }


    private void getEpubDetailData(String id) {
        RequestApi.getBookItemDetail(id, "", new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                 // A null result leaves the page unchanged, with the share button and bottom bar
                 // untouched.
                 epubDetailData = responseEntity.getResult();
                if (epubDetailData != null) {
                    //埋点
                    try {
                        // Page variables attach the item id and name to this page's GrowingIO
                        // data. A JSONException only skips this tracking step.
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_ym",epubDetailData.getItem_id());
                        gioParams.put("itemName_ym",epubDetailData.getItem_name());
                        GrowingIO.getInstance().setPageVariable(EpubDetailActivity.this,gioParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The share button is shown only when share info exists, so the share tap
                    // always has something to pass to the dialog.
                    if(epubDetailData.getShare_info() != null) {
                        rlShare.setVisibility(View.VISIBLE);
                    } else {
                        rlShare.setVisibility(View.GONE);
                    }
                    updateBottomBar();
                    // The adapter renders the list from the same item object that the bottom bar
                    // reads.
                    mAdapter.setEpubDetailData(epubDetailData);


                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // On failure epubDetailData stays null, so taps on the bar do nothing. A toast
                // appears only when an error name was given.
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * Every flag change re-renders the bar, so the label never lags behind the state.
     */
    private void setIsFreeBuying(boolean flag) {
        this.isFreeBuying = flag;
        updateBottomBar();
    }

    private void updateBottomBar() {
        // Stays true, keeping the bar green, whenever no status is evaluated: while a claim or
        // purchase is running, or before the data has loaded.
        boolean active = true;
        if (isFreeBuying) {
            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;

            if (epubDetailData != null) {
                String statusStr = epubDetailData.getStatus();
                bookStatus = BookStatusHelper.bookStatusFromString(statusStr);

                // Only free and ready-to-buy items get a progress label; other statuses keep the
                // text they already had.
                if (bookStatus == BookStatusHelper.BookStatus.FreeToBuy) {
                    tvBottomBarTextView.setText("正在领取...");
                } else if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                    tvBottomBarTextView.setText("正在购买...");
                }
            }
        } else {
            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;
            if (epubDetailData != null) {
                String statusStr = epubDetailData.getStatus();
                bookStatus = BookStatusHelper.bookStatusFromString(statusStr);
                //设置那个原价
                tvBottomBarOriginalTextView.setVisibility(View.GONE);
                switch (bookStatus) {
                    case ReadyToBuy:
                        // Example: price 9.9 and original 19.9 fill the template with 9.9 and show
                        // 19.9 struck through. When the two strings are equal, the original price
                        // stays hidden.
                        tvBottomBarTextView.setText(String.format(ResUtil.getString(R.string.excellent_class_detail_bottom_ready_to_buy), epubDetailData.getPrice()));
                        tvBottomBarOriginalTextView.setText(epubDetailData.getOriginal_price());
                        if (epubDetailData.getPrice().equals(epubDetailData.getOriginal_price())) {
                            tvBottomBarOriginalTextView.setVisibility(View.GONE);
                        }else {
                            tvBottomBarOriginalTextView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case FreeToBuy:
                        tvBottomBarTextView.setText(BookStatusHelper.actionTextForStatus(bookStatus));
                        break;
                    case Readable:
                        tvBottomBarTextView.setText(ResUtil.getString(R.string.bookshelf_read_text));
                        break;
                    default:
                        // Unrecognised statuses are shown exactly like ReadyToBuy.
                        tvBottomBarTextView.setText(String.format(ResUtil.getString(R.string.excellent_class_detail_bottom_ready_to_buy), epubDetailData.getPrice()));
                        tvBottomBarOriginalTextView.setText(epubDetailData.getOriginal_price());
                        if (epubDetailData.getPrice().equals(epubDetailData.getOriginal_price())) {
                            tvBottomBarOriginalTextView.setVisibility(View.GONE);
                        }else {
                            tvBottomBarOriginalTextView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Only a status that BookStatusHelper reports as active keeps the green
                // background; any other status turns the bar grey.
                active = BookStatusHelper.activeActionForStatus(bookStatus);
            }
        }

        //设置底部颜色
        llBottomBar.setBackgroundColor(active ? ResUtil.getColor(R.color.book_item_detail_bottom_green_color) : ResUtil.getColor(R.color.text_french_grey));
        //调整悬浮条位置
        if(floatBar != null && floatAudioBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
            // The floating bar's bottom margin is 50 dp while the bottom bar is visible, so it
            // sits above that bar, and 0 otherwise. The left, top and right margins are kept.
            if(llBottomBar.getVisibility() == View.VISIBLE) {
                float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                int llBottomBarHeight = (int)distance;
                FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
                floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin,floatAudioBarParams.topMargin,floatAudioBarParams.rightMargin,llBottomBarHeight + 0);
                // The params are set back so the new margin takes effect.
                floatAudioBar.setLayoutParams(floatAudioBarParams);
            } else {
                FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
                floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin,floatAudioBarParams.topMargin,floatAudioBarParams.rightMargin,0);
                floatAudioBar.setLayoutParams(floatAudioBarParams);
            }
        }
    }

    private void cartOrderConfirmation() {
        // Starts checkout for the loaded item through PayUtils. The handler receives the outcome,
        // writes any new status into epubDetailData and re-renders the bar.
        PayUtils.cartOrderConfirmation(epubDetailData, new PayResponseHandler() {
            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                // Confirming the insufficient-funds dialog opens the recharge screen with an empty
                // uid and closes the dialog.
                DialogHelper.showFundNotEnoughDialog(EpubDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                    @Override
                    public void fundNotEnoughConfirm(Dialog dialog) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uid", "");
                        UIHelper.showActivity(EpubDetailActivity.this, RechargePaymentActivity.class, mBundle);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, "", "");
            }

            @Override
            public void onChangePayState(boolean buyingFlag) {
                // PayUtils reports the in-progress state here, and the bar label follows it.
                setIsFreeBuying(buyingFlag);
                updateBottomBar();
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                // A failed response clears the in-progress flag, so the bar shows the price again
                // and a free claim can be retried.
                setIsFreeBuying(false);
                updateBottomBar();
            }

            @Override
            public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                // The returned item_detail.status replaces the local status, so the bar and the
                // next tap follow the new state.
                com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                epubDetailData.setStatus(statusStr);
                updateBottomBar();
                //领取成功
                ToastUtils.showLong(ResUtil.getString(R.string.epub_detail_receive_success));
            }

            @Override
            public void onBalancePay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                // Any dialog still held in DialogHelper's shared field is closed first, so only
                // the pay dialog stays on screen.
                if(DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(EpubDetailActivity.this, resultDic, epubDetailData, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        epubDetailData.setStatus(statusStr);
                        updateBottomBar();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong(ResUtil.getString(R.string.epub_detail_buy_success));
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        // Code 40030 gets the insufficient-funds dialog instead of a failure
                        // toast. Its text includes the logged-in user's balance, and it is empty
                        // when no user is logged in.
                        if (baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(EpubDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(EpubDetailActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                        }
                        // The pay dialog is closed in every failure case.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (baseData.getCode() != 40030)
                            ToastUtils.showLong("购买失败");
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {
                        // Cancelling also writes back the status carried by the item and
                        // re-renders the bar.
                        String statusStr = _bookItem.getStatus();
                        epubDetailData.setStatus(statusStr);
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
                if(DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                // Unlike the balance path, this dialog gets the item that PayUtils passed in.
                DialogHelper.showPayDialog(EpubDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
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
                        // Only the WeChat branch does anything. The saved ids are what
                        // checkOrderPaymentStatus sends once onResume sees a finished WeChat book
                        // payment.
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }
        });
    }


    /**
     * Set by the WeChat pay dialog and sent by checkOrderPaymentStatus.
     */
    private String outTradeNo = "";
    private String orderId = "";
    /**
     * Budget of status checks. It is only ever decremented, so at most three checks go out while
     * this activity lives.
     */
    private int requestCount = 3;
    /**
     * Message 0 runs the next status check on the main thread; it is posted with a 3000 ms delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    checkOrderPaymentStatus();
                    break;
            }
        }
    };

    private void checkOrderPaymentStatus() {
        // The count drops before sending. Starting from 3, the first check leaves 2 and schedules
        // a retry, the second leaves 1 and retries, and the third leaves 0 and stops. A pending
        // order is therefore checked three times over about six seconds.
        requestCount--;
        RequestApi.checkOrderPaymentStatus(orderId, outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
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
                        // The status is applied only when order_status is exactly "success" and
                        // the item status is non-empty. Any other order status triggers a retry
                        // while the budget lasts.
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            if (!StringUtils.isEmpty(status)) {
                                epubDetailData.setStatus(status);
                                updateBottomBar();
                            }
                        } else {
                            if (requestCount > 0) {
                                mHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                        }
                    }
                }
            }

            // A failed request is not retried.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    private void setIsBuying(boolean flag) {
        this.isBuying = flag;
    }

    /**
     * Used after a WeChat recharge. It confirms the order again, and onAfterRechargePay hands the
     * item to directBuyItem to buy it straight away.
     */
    private void afterRechargeCardOrderConfirmation() {
        PayUtils.cartOrderConfirmation(epubDetailData, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(final TFBookItem bookItem) {
                directBuyItem(bookItem);
            }
        });
    }

    private void directBuyItem(TFBookItem tfBookItem) {
        // Params are built from the item before the guard. While isBuying is set, a second call
        // sends nothing.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(EpubDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(EpubDetailActivity.this, RechargePaymentActivity.class, mBundle);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    // Both state changes and failures release isBuying, so another direct buy can
                    // start.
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
                    // Besides the status, analyser_content_url from detail_data is copied onto the
                    // item when it is present and non-empty. The detail object is created first if
                    // the item has none.
                    com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");

                    epubDetailData.setStatus(statusStr);
                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof com.alibaba.fastjson.JSONObject
                            && !StringUtils.isEmpty(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                        //填充详细信息
                        if (epubDetailData.getDetail_data() != null) {
                            epubDetailData.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else {
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            epubDetailData.setDetail_data(bookDetailData);
                            epubDetailData.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    updateBottomBar();
                    //购买成功
                    ToastUtils.showLong(ResUtil.getString(R.string.epub_detail_buy_success));
                }
            });
        }
    }
}

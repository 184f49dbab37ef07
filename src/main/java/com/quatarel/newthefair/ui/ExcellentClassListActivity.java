/*
 * Shows a package of audio lessons as a list, lets the user play a lesson, open its draft or buy
 * the package, and reacts to coupon and payment outcomes. bookItem is the shared model:
 * getBookItemInfo replaces it on each resume, refresh and purchase, and the purchase callbacks
 * patch its status in between. Buying goes through PayUtils.cartOrderConfirmation, whose
 * PayResponseHandler callbacks open DialogHelper dialogs; a finished purchase refetches, opens
 * ExcellentClassActivatedActivity and sets result 23. For WeChat pay, onWechatPay stores orderId
 * and outTradeNo, and when the app returns onResume reads the markers stored in the application
 * and polls checkOrderPaymentStatus through mHandler. A coupon-selection broadcast rewrites the
 * coupon parameters of the action URL and starts order confirmation again.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.collection.GrowingIO;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.ExcellentClassListItemAdapter;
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
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;

import java.util.List;

public class ExcellentClassListActivity extends NTFBaseActivity implements ExcellentClassListItemAdapter.ExcellentClassListItemListener {

    /**
     * Used as the GrowingIO page name for this screen.
     */
    private static final String TAG = ExcellentClassListActivity.class.getSimpleName();

    @Bind(R.id.rvExcellentClassList)
    RecyclerView rv;
    /**
     * Created in initView; it gets the newest bookItem after every successful detail fetch and
     * reports play, draft and buy taps back through this activity as its listener.
     */
    ExcellentClassListItemAdapter adapter;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    /**
     * Package id read from the "item_id" intent extra. It is sent to getBookItemDetail and passed
     * to ExcellentClassActivatedActivity, and it stays null if the intent carries no extras.
     */
    private String itemID;
    /**
     * Read from the "ext_params" extra and sent with itemID on every detail request.
     */
    private String extParams;
    /**
     * Latest package detail from the server. It is null until the first successful response, so
     * taps that arrive before then find nothing to act on.
     */
    private TFBookItem bookItem;
    /**
     * 上一次刷新加载到的item_id
     */
    private String lastItemId = "";
    /**
     * Title text is set once in onCreate, after ButterKnife has bound this view.
     */
    @Bind(R.id.appTitle)
    TextView appTitle;
    /**
     * When true, onItemBuyClick does not start order confirmation.
     */
    private boolean isFreeBuying = false;
    /**
     * Filled together with orderId by the WeChat pay dialog callback and read by
     * checkOrderPaymentStatus; both are empty strings until a WeChat order starts.
     */
    private String outTradeNo = "";
    private String orderId = "";
    // 记录最后学习的itemId
    private String lastPlayItemId;
    // 下单状态, true/false
    private boolean isBuying;
    /**
     * Payment-status attempts left. Each checkOrderPaymentStatus call decrements it first and it
     * is never reset here, so every status check made by this activity instance shares the same
     * three requests.
     */
    private int requestCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_excellent_class_list);
        // Binding must come before the title is set and before initView, because both use the
        // bound views.
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);

        appTitle.setText(ResUtil.getString(R.string.excellent_class_list_title));

        // No fetch happens here; the first getBookItemInfo runs in onResume, which comes after
        // onCreate, so itemID and extParams are already read by then.
        initView();

        // Registered here and released in onDestroy, so coupon selections are received for the
        // whole life of the activity, even while it is in the background.
        registerReceiver();

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            itemID = mBundle.getString("item_id", "");
            extParams = mBundle.getString("ext_params", "");
        }

    }

    /**
     * Refetches every time the screen comes back, so a status changed on the audio, draft or
     * payment screens shows here without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        getBookItemInfo();
        //支付后，清空缓存
        String payTransaction = NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        // A book payment only starts polling the order status, while a recharge payment goes on to
        // buy the package with the new balance.
        if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book") && payTransaction.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge") && payTransaction.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            afterRechargeCardOrderConfirmation();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mReceiver != null) {
            unregisterReceiver();
        }

    }

    /**
     * The three-argument overload with RECEIVER_NOT_EXPORTED exists from API 33; it keeps
     * broadcasts from other apps away from this receiver. The maximum priority only matters for
     * ordered broadcasts.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Overloads the framework method by name; this no-argument form removes mReceiver.
     */
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * Handles the coupon chosen on the coupon screen. It needs a bookItem that has an action URL,
     * otherwise the broadcast is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {
                String _couponNo = intent.getExtras().getString("coupon_no");
                if (bookItem != null &&
                        bookItem.getAction() != null &&
                        !StringUtils.isEmpty(bookItem.getAction().getUrl())) {
                    // Strips any earlier coupon parameters so that repeated choices don't pile up.
                    // For example, "...&id=5&use_coupons=true&used_coupon_no_list=A1" becomes
                    // "...&id=5", and choosing B2 then gives
                    // "...&id=5&use_coupons=true&used_coupon_no_list=B2".
                    String url = bookItem.getAction().getUrl()
                            .replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
                    if (!StringUtils.isEmpty(_couponNo)) {
                        url += "&use_coupons=true&used_coupon_no_list=" + _couponNo;
                    } else {
                        // An empty coupon number means the user picked no coupon, so the server is
                        // told explicitly not to use one.
                        url += "&use_coupons=false";
                    }
                    bookItem.getAction().setUrl(url);
                    // Confirms the order again so the price dialog reflects the new coupon choice.
                    cartOrderConfirmation();
                }
            }

        }
    };

    /**
     * Left empty, so the float audio bar keeps its default place on this screen.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    private void initView() {
        adapter = new ExcellentClassListItemAdapter(this);
        adapter.setExcellentClassListItemListener(this);
        // Lessons are laid out in a single vertical column.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //refresh data here
                lastItemId = "";
                getBookItemInfo();

                // The spinner is closed after a fixed 2 seconds, whether or not the request has
                // finished; the list updates separately when the response arrives.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.finishRefresh();
                    }
                }, 2000);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // More items are loaded only when lastItemId is non-empty. Pull-to-refresh resets
                // it to "", and in that case the footer is just closed after 20 ms.
                if (!StringUtils.isEmpty(lastItemId)) {
                    //refresh data here
                    getBookItemInfo();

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
                    }, 20);
                }

            }

        });

    }

    /**
     * On an OK response, replaces bookItem and pushes it to the adapter. A non-OK response or a
     * failed request leaves the previous bookItem and list as they were.
     */
    public void getBookItemInfo() {
        RequestApi.getBookItemDetail(itemID, extParams, new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    bookItem = responseEntity.getResult();
                    adapter.setBookItem(bookItem);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }

    @Override
    public void onItemPlayClick(int position) {
        playItemAudio(position);
    }

    /**
     * position is used as an index into the item list of the first group in package_group_list,
     * the same list that playItemAudio reads.
     */
    @Override
    public void onItemDraftClick(int position) {

        if (bookItem!=null && bookItem.getDetail_data()!=null && bookItem.getDetail_data().getPackage_group_list()!=null) {
            List<TFBookItem> bookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            TFBookItem childBookItem = bookItemList.get(position);

            Bundle mBundle = new Bundle();
            mBundle.putString("item_id",childBookItem.getItem_id());
            mBundle.putString("package_item_id",bookItem.getItem_id());
            // The draft screen gets both the lesson id and the package id.
            UIHelper.showActivity(this,DraftActivity.class,mBundle);
        }

    }

    @Override
    public void onItemBuyClick(int position) {
        // Only ReadyToBuy, FreeToBuy and Pass start an order; any other status, for example an
        // already activated package, makes the buy tap do nothing.
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());

        switch (bookStatus) {
            case ReadyToBuy:
            case FreeToBuy:
            case Pass:
                if (!isFreeBuying) {
                    cartOrderConfirmation();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Covers three cases: if the tapped lesson is the one already loaded in the player, it toggles
     * pause or resume; if another lesson or none is loaded, it records the lesson as last played
     * and opens AudioDetailActivity.
     */
    private void playItemAudio(int position) {
        if (bookItem!=null && bookItem.getDetail_data()!=null && bookItem.getDetail_data().getPackage_group_list()!=null) {
            List<TFBookItem> bookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            TFBookItem childBookItem = bookItemList.get(position);

            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null) {
                if (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(childBookItem.getItem_id())) {
                    // Resume and pause are sent as app broadcasts to the player. The float bar
                    // icon is switched to show the action now available: the pause graphic after
                    // resuming, the play graphic after pausing.
                    if (NTFApplication.getInstance().isAudioIsPause()) {
                        Intent intent = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
                        sendBroadcast(intent);

                        // floatBar is inherited and may be null when no float bar is shown, so the
                        // icon update is guarded.
                        if (floatBar!=null) {
                            ((ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl)).setBackgroundResource(R.mipmap.layout_float_audio_pause);
                        }

                    } else {
                        Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                        sendBroadcast(intent);

                        if (floatBar!=null) {
                            ((ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl)).setBackgroundResource(R.mipmap.layout_float_audio_play);
                        }

                    }
                } else {
                    // Opening another lesson also saves it as the resume point before leaving.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("item_id", childBookItem.getItem_id());
                    mBundle.putString("package_id", bookItem.getItem_id());
                    updateLastPlayItemId(childBookItem.getItem_id());

                    UIHelper.showActivity(this, AudioDetailActivity.class, mBundle);

                }
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putString("item_id", childBookItem.getItem_id());
                mBundle.putString("package_id", bookItem.getItem_id());
                updateLastPlayItemId(childBookItem.getItem_id());

                UIHelper.showActivity(this, AudioDetailActivity.class, mBundle);
            }
        }

    }

    /**
     * Only for Activated packages: writes last_play_item_id into ext_info.progress, changing the
     * JSON in place, so the adapter can show where to resume without a refetch.
     */
    private void updateLastPlayItemId(String last_play_item_id) {

        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        if (bookItem != null && !TextUtils.isEmpty(last_play_item_id) &&
                bookStatus == BookStatusHelper.BookStatus.Activated) {
            Object extInfo = bookItem.getExt_info();
            // The class names are compared as strings, so only an exact fastjson JSONObject passes
            // and any other map type skips the update.
            if (extInfo != null && extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject extInfoDic = (JSONObject) extInfo;
                Object progress = extInfoDic.get("progress");
                if (progress != null && progress.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject progressDic = (JSONObject) progress;
                    // The field and the progress JSON change only when both ext_info and progress
                    // are JSON objects.
                    lastPlayItemId = last_play_item_id;
                    progressDic.put("last_play_item_id", last_play_item_id);
                    extInfoDic.put("progress", progressDic);
                }

            }
            bookItem.setExt_info(extInfo);

            if (bookItem != null && bookItem.getDetail_data() != null &&
                    bookItem.getDetail_data().getList_style() != null) {
                Object listStyleObj = bookItem.getDetail_data().getList_style();
                if (listStyleObj.getClass().toString().equals(JSONArray.class.toString())) {
                    TFBookDetailData detailData = bookItem.getDetail_data();

                    bookItem.setDetail_data(detailData);
                }
            }

            // The adapter is refreshed even when the JSON didn't change, because the status was
            // already found to be Activated.
            adapter.setBookItem(bookItem);
        }

    }

    /**
     * PayUtils decides which callback below runs for the current item, for example a pay dialog, a
     * direct free claim, balance pay or WeChat pay.
     */
    private void cartOrderConfirmation() {

        PayUtils.cartOrderConfirmation(bookItem, new PayResponseHandler() {

            @Override
            public void onShowPayDialog(TFBookItem tfBookItem, String actionTitle, String recommendActionUrl) {
                DialogHelper.showExcellentClassBuyDialog(ExcellentClassListActivity.this, tfBookItem, new DialogHelper.BuyItemCallBack() {

                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem) {
                        // The parameter bookItem shadows the field here, so these two lines read
                        // and write the dialog's item; the activity's own copy is updated by the
                        // getBookItemInfo refetch on the next line.
                        String statusStr = bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        getBookItemInfo();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                        startExcellentActivatedActivity();
                        // Returns result code 23 to whatever activity started this one for a
                        // result.
                        setResult(23);
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        // fund not enough
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if (baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            // The balance is put into the message only for a logged-in user;
                            // otherwise the prompt's content is empty.
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(ExcellentClassListActivity.this,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                    fundNotEnoughAlertContent,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                        @Override
                                        public void fundNotEnoughConfirm(Dialog dialog) {
                                            Bundle mBundle = new Bundle();
                                            // The recharge screen is opened with an empty uid.
                                            mBundle.putString("uid", "");
                                            UIHelper.showActivity(ExcellentClassListActivity.this, RechargePaymentActivity.class, mBundle);
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, "", "");

                        }
                        // The purchase dialog is closed on both outcomes, so the recharge prompt
                        // is left on its own.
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
                DialogHelper.showFundNotEnoughDialog(ExcellentClassListActivity.this,
                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                        alertContent,
                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                            @Override
                            public void fundNotEnoughConfirm(Dialog dialog) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("uid", "");
                                UIHelper.showActivity(ExcellentClassListActivity.this, RechargePaymentActivity.class, mBundle);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }, "", "");

            }

            @Override
            public void onChangePayState(boolean buyingFlag) {

            }

            @Override
            public void onPayResponseFailed(String responseJson) {

            }

            @Override
            public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {

                String statusStr = resultDic.getJSONObject("item_detail").getString("status");
                bookItem.setStatus(statusStr);
                ToastUtils.showLong("领取成功");

                startExcellentActivatedActivity();
                setResult(23);
            }

            @Override
            public void onBalancePay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                // DialogHelper keeps the current dialog in a static field, and it is closed first
                // so the pay dialog doesn't stack on top of the earlier one.
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }

                DialogHelper.showPayDialog(ExcellentClassListActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        // Here the parameter is named _bookItem, so the status is written onto the
                        // activity's bookItem.
                        String statusStr = _bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        getBookItemInfo();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                        startExcellentActivatedActivity();
                        setResult(23);
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        // fund not enough
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if (baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(ExcellentClassListActivity.this,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                    fundNotEnoughAlertContent,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                        @Override
                                        public void fundNotEnoughConfirm(Dialog dialog) {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("uid", "");
                                            UIHelper.showActivity(ExcellentClassListActivity.this, RechargePaymentActivity.class, mBundle);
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

                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(ExcellentClassListActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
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

                        // orderId and outTradeNo must be set before onResume handles the WeChat
                        // result, or the status request goes out with empty ids.
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });

            }


        });
    }

    /**
     * Polls the order status. With requestCount at 3, a pending order is checked, and if still
     * pending checked again 3 s later, then once more: counts 2, 1, 0. The third check does not
     * schedule another.
     */
    private void checkOrderPaymentStatus() {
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
                        // Only "success" updates the status, and only when the response carries a
                        // non-empty item status. Any other order status retries while attempts
                        // remain.
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            if (!StringUtils.isEmpty(status)) {
                                bookItem.setStatus(status);
                            }
                        } else {
                            if (requestCount > 0) {
                                mHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                        }
                    }
                }
            }

            // A failed request does not retry, so polling stops there.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    /**
     * Message 0 is the retry sent by checkOrderPaymentStatus. The handler is created during
     * construction on the main thread, so the retries run there.
     */
    private Handler mHandler = new Handler() {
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

    /**
     * Sets the flag that directBuyItem checks before sending a purchase.
     */
    private void setIsBuying(boolean flag) {
        isBuying = flag;
    }

    /**
     * Runs after a WeChat recharge. Only onAfterRechargePay is handled, and it goes straight on to
     * buy the package with the new balance, without a confirmation dialog.
     */
    private void afterRechargeCardOrderConfirmation() {
        PayUtils.cartOrderConfirmation(bookItem, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                directBuyItem(bookItem);
            }

        });
    }

    /**
     * The purchase is skipped while isBuying is true. The pay-state and failure callbacks set it
     * back to false.
     */
    private void directBuyItem(TFBookItem tfBookItem) {
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(ExcellentClassListActivity.this,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                            alertContent,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(ExcellentClassListActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    // buyingFlag is ignored; the flag is always cleared.
                    setIsBuying(false);
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                }

                @Override
                public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {

                    // Applies the new status and, when detail_data carries a non-empty
                    // analyser_content_url, stores that URL too. A TFBookDetailData is created
                    // first if bookItem has none, so the URL isn't lost before the refetch
                    // replaces bookItem.
                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");

                    String statusStr = itemDetailDic.getString("status");
                    bookItem.setStatus(statusStr);
                    if (itemDetailDic.get("detail_data")!=null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                        if (bookItem.getDetail_data() != null) {
                            bookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else {
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            bookItem.setDetail_data(bookDetailData);
                            bookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    getBookItemInfo();
                    ToastUtils.showLong("购买成功");

                    startExcellentActivatedActivity();
                    setResult(23);
                }


            });
        }


    }

    /**
     * Back closes the screen; the share button has no action.
     */
    @OnClick({R.id.rlBack, R.id.rlShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlShare:

                break;
        }
    }

    /**
     * Passes the package id, not a lesson id, to the activated screen.
     */
    private void startExcellentActivatedActivity() {
        Intent itemIntent = new Intent(this, ExcellentClassActivatedActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("item_id", itemID);
        itemIntent.putExtras(mBundle);
        startActivity(itemIntent);
    }

}

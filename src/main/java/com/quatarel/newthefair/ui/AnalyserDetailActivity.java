/*
 * Shows one analyser's profile and a paged list of their book items, and handles opening, reading,
 * playing and buying those items. onCreate reads the uid extra, loads the profile and the first
 * page, and registers a receiver for coupon choices; refresh and load-more share the lastItemId
 * cursor. Row taps arrive through the adapter's listener methods. Purchases go through
 * cartOrderConfirmation, which stores the item in analyserBookItem so later callbacks (coupon
 * broadcast, post-recharge direct buy, payment-status polling) update that same object. External
 * payments leave orderId and outTradeNo here and a transaction marker in app storage, which
 * onResume reads back.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.AnalyserDetailAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AnalyserInfoBean;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.part.AnalyserInfoResult;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.List;

/**
 * Acts as the adapter's click listener: initViews registers this activity, so item, action-button
 * and manuscript taps on rows reach the onAnalyserDetail... methods with the row position.
 */
public class AnalyserDetailActivity extends NTFBaseActivity
        implements AnalyserDetailAdapter.AnalyserDetailClickListener{

    /**
     * Used as the page name passed to the analytics call in onCreate.
     */
    private static final String TAG = AnalyserDetailActivity.class.getSimpleName();

    @Bind(R.id.appTitle)
    TextView tv_title;

    @Bind(R.id.rvAnalyserDetail)
    RecyclerView rvAnalyserDetail;

    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;

    /**
     * Every state change below mutates a TFBookItem taken from this adapter's list, or
     * analyserBookItem, and then calls notifyDataSetChanged to redraw the rows.
     */
    public AnalyserDetailAdapter analyserDetailAdapter;
    /**
     * Stays "" when the launching intent has no extras. It is sent unchanged to both the profile
     * and the list requests.
     */
    public String uid = "";
    /**
     * Paging cursor for getAnalyserItemList. Refresh empties it so the next response clears the
     * list first. After a page loads it holds the server's last_item_id, or "" when none came
     * back, and "" makes load-more stop.
     */
    public String lastItemId;

    /**
     * Item of the most recent purchase flow. Set only by cartOrderConfirmation, and read by the
     * coupon receiver, the payment-status check and the post-recharge direct buy.
     */
    public TFBookItem analyserBookItem;

    /**
     * Written only by the buyItemWechat callback in onWechatPay, and sent with orderId when
     * checkOrderPaymentStatus asks the server for the order's state.
     */
    private String outTradeNo = "";
    private String orderId = "";
    /**
     * Polling budget for checkOrderPaymentStatus. Each call decrements it, and a retry is
     * scheduled only while it is still above zero.
     */
    private int requestCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyser_detail);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);

        // Extras can be absent, in which case uid keeps its "" default rather than becoming null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.uid = bundle.getString("uid");
        }

        // initViews must run before the requests, because their callbacks write into
        // analyserDetailAdapter, which initViews creates.
        initViews();
        getAnalyserInfo(uid);
        getAnalyserItemList(uid);
        registerReceiver();
    }

    @Override
    public void onResume(){
        super.onResume();
        // 检查是否有微信支付事务
        String payTransaction = NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        // The marker counts only if it names the purchase kind and also contains the stored
        // timestamp. Both keys are cleared before acting, so returning to this screen again does
        // not repeat the check or the retry.
        if(!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book") && payTransaction.contains(timeStamp)){
            // 删除事务
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // 检查订单支付状态
            checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge") && payTransaction.contains(timeStamp)) {
            // 删除事务
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // Retries the purchase of analyserBookItem, the item whose confirmation was running
            // when the user left to recharge.
            afterRechargeCardOrderConfirmation();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the coupon receiver lives exactly
        // as long as this activity.
        if (mReceiver != null) {
            //注销广播
            unregisterReceiver();
        }
    }

    /**
     * Receives the chosen coupon and reapplies it to the item currently being bought. Nothing
     * happens if no purchase flow has set analyserBookItem or it has no action URL.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())){
                String _couponNo = intent.getExtras().getString("coupon_no");
                if(analyserBookItem != null){
                    if(analyserBookItem.getAction() != null && !StringUtils.isEmpty(analyserBookItem.getAction().getUrl())) {
                        String url = analyserBookItem.getAction().getUrl();
                        // Earlier coupon parameters are cut off first so they never pile up.
                        // Example: ".../confirm?item_id=5&use_coupons=false" with coupon "C1"
                        // becomes ".../confirm?item_id=5&use_coupons=true&used_coupon_no_list=C1";
                        // an empty coupon number gives "...&use_coupons=false".
                        int couponIndex = url.indexOf("&use_coupons=");
                        if(couponIndex >= 0){
                            url = url.substring(0, couponIndex);
                        }
                        if(!StringUtils.isEmpty(_couponNo)){
                            url = url + "&use_coupons=true&used_coupon_no_list=" + _couponNo;
                        }else{
                            url = url + "&use_coupons=false";
                        }
                        analyserBookItem.getAction().setUrl(url);
                        // The item's action URL is rewritten in place, and then the whole order
                        // confirmation runs again with the new coupon parameters.
                        cartOrderConfirmation(analyserBookItem);
                    }
                }
            }
        }
    };

    //注册广播
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        //设置广播的优先级
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        // The action string is app-specific, and the highest priority puts this receiver first if
        // the broadcast is delivered in order.
        filter.setPriority(Integer.MAX_VALUE);
        // On API 33 and above, the receiver is registered as not exported, so only broadcasts from
        // this app's own process reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver,filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver,filter);
        }
    }

    //注销广播
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * Sets the title, attaches the adapter with this activity as its click listener, and wires
     * pull-to-refresh and load-more to the cursor-based list request.
     */
    private void initViews() {
        //标题
        tv_title.setText(ResUtil.getString(R.string.analyser_text));

        analyserDetailAdapter = new AnalyserDetailAdapter(this);
        analyserDetailAdapter.setBookItemDetailListener(this);

        rvAnalyserDetail.setLayoutManager(new LinearLayoutManager(this));
        rvAnalyserDetail.setAdapter(analyserDetailAdapter);

        refresh.setMaterialRefreshListener(new MaterialRefreshListener(){

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout){
                // Clearing the cursor makes the request fetch the first page, and makes onSuccess
                // clear the existing rows before adding the new ones.
                AnalyserDetailActivity.this.lastItemId = "";
                getAnalyserItemList(uid);

                // The spinner stops after a fixed 2 seconds whether or not the request has
                // answered.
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
                // An empty cursor means the last response gave no last_item_id, so there is
                // nothing more to load. The spinner is just closed after 20 ms without a request.
                if(!StringUtils.isEmpty(AnalyserDetailActivity.this.lastItemId)) {
                    getAnalyserItemList(uid);
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 2000);
                }else{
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
     * Left empty, so this screen does not reposition the floating audio bar.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar){

    }

    // button事件
    @Override
    @OnClick({R.id.rlBack})
    @Instrumented
    public void onClick(View v){
        // Reports the click to the analytics agent before handling it. Only the back button is
        // bound here, and it closes the activity.
        VdsAgent.onClick(this, v);
        int viewId = v.getId();

        switch (viewId) {
            case R.id.rlBack :
                //返回键
                finish();
                break;

        }
    }

    /**
     * Only a response code of 0 updates the view: the user_info part of the result is passed to
     * the adapter. Failures just toast the error name when there is one.
     */
    private void getAnalyserInfo(String uid){
        RequestApi.getAnalyserInfo(uid, new JsonResponseHandler<AnalyserInfoBean>() {
            @Override
            public void onSuccess(AnalyserInfoBean responseEntity) {
                if (responseEntity.getCode() == 0) {
                    AnalyserInfoResult analyserInfoResult = responseEntity.getResult();
                    UserInfoDetail userInfoDetail = analyserInfoResult.getUser_info();
                    analyserDetailAdapter.setUserInfoDetail(userInfoDetail);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * Sends the current lastItemId as the paging cursor. Because the cursor is read when the
     * request is built, a refresh must clear it before calling this method.
     */
    private void getAnalyserItemList(String uid) {
        RequestApi.getAnalyserItemList(lastItemId, uid, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    // An empty cursor means this is a first page or a refresh, so old rows are
                    // dropped before the new page is handed to the adapter.
                    if(StringUtils.isEmpty(lastItemId)){
                        analyserDetailAdapter.clearAnalyserItemList();
                    }
                    MineAvailableBook result = responseEntity.getResult();
                    // With no result or no item list, the method returns before touching the
                    // cursor, so it keeps its previous value.
                    if(result == null || result.getItem_list() == null){
                        return;
                    }
                    List<TFBookItem> listData = result.getItem_list();
                    analyserDetailAdapter.setAnalyserItemList(listData, result.getItem_count());
                    // Stores the server's cursor for the next load-more. A missing one becomes "",
                    // which load-more treats as the end of the list.
                    if(!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        lastItemId = responseEntity.getResult().getLast_item_id();
                    }else{
                        lastItemId = "";
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * Opens the tapped item. Article items go through the app's URL scheme; every other type opens
     * BookItemDetailActivity with request code 23, which onActivityResult waits for.
     */
    @Override
    public void onAnalyserDetailItemClick(int position){
        // Rejects positions outside 0..size-1. For example, with three rows, position 3 returns
        // without doing anything.
        if(position < 0 || analyserDetailAdapter == null
                || analyserDetailAdapter.getAnalyserItemList() == null
                || analyserDetailAdapter.getAnalyserItemList().size() <= position){
            return;
        }
        List<TFBookItem> analyserItemList = analyserDetailAdapter.getAnalyserItemList();
        TFBookItem bookItem = analyserItemList.get(position);
        String itemID = bookItem.getItem_id();
        String itemType = bookItem.getItem_type();
        BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(itemType);
        switch (bookType) {
            case ArticleBook:
                String url = "ntfchicken://page/item_article_detail?item_id=" + itemID;
                UrlScheme.actionUrl(this, url);
                break;
            default:
                Bundle bundle = new Bundle();
                bundle.putString("item_id", itemID);
                Intent intent = new Intent(this, BookItemDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 23);
                break;
        }
    }

    /**
     * Chooses the row button's action from the item's status string: buy, free claim, play, load
     * content, or pre-order dialog. Other statuses do nothing.
     */
    @Override
    public void onAnalyserDetailBtnClick(int position){
        if(position < 0 || analyserDetailAdapter == null
                || analyserDetailAdapter.getAnalyserItemList() == null
                || analyserDetailAdapter.getAnalyserItemList().size() <= position){
            return;
        }
        List<TFBookItem> analyserItemList = analyserDetailAdapter.getAnalyserItemList();
        TFBookItem bookItem = analyserItemList.get(position);
        String itemID = bookItem.getItem_id();
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        switch (bookStatus) {
            case ReadyToBuy:
                cartOrderConfirmation(bookItem);
                break;
            case FreeToBuy:
            case Pass:
                // The freeBuying flag blocks a second tap while a claim is running. The pay
                // callbacks onChangePayState and onPayResponseFailed reset it.
                if(!bookItem.isFreeBuying()) {
                    bookItem.setFreeBuying(true);
                    analyserDetailAdapter.notifyDataSetChanged();

                    cartOrderConfirmation(bookItem);
                }
                break;
            case Playable:
                String link = "ntfchicken://page/item_audio_detail?item_id=" + itemID;
                UrlScheme.actionUrl(this, link);
                break;
            case Readable:
                // contentLoading acts as a busy flag: it is set here and cleared by both callbacks
                // in getAudioDetail, so repeated taps send only one request.
                if(!bookItem.isContentLoading()) {
                    bookItem.setContentLoading(true);
                    analyserDetailAdapter.notifyDataSetChanged();

                    getAudioDetail(itemID, bookItem);
                }
                break;
            case PreOrder:
                DialogHelper.showPreOrderDialog(this, bookItem, null, "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Opens DraftActivity with the tapped item's id, after the same position bounds check as the
     * other tap handlers.
     */
    @Override
    public void onAnalyserDetailManuscriptClick(int position){
        if(position < 0 || analyserDetailAdapter == null
                || analyserDetailAdapter.getAnalyserItemList() == null
                || analyserDetailAdapter.getAnalyserItemList().size() <= position){
            return;
        }
        List<TFBookItem> analyserItemList = analyserDetailAdapter.getAnalyserItemList();
        TFBookItem item = analyserItemList.get(position);
        String draftItemID = item.getItem_id();
        Bundle mBundle = new Bundle();
        mBundle.putString("item_id", draftItemID);
        UIHelper.showActivity(this, DraftActivity.class, mBundle);
    }

    /**
     * Handles the result of the detail screen opened with request code 23. Only result code 22
     * carries changes: a new status and an analyser_content_url for one item_id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 23:
                switch (resultCode){
                    case 22:
                        if(data != null){
                            String statusStr = data.getStringExtra("status");
                            String itemIdStr = data.getStringExtra("item_id");
                            String analyserContentUrlStr = data.getStringExtra("analyser_content_url");
                            if(analyserDetailAdapter != null && analyserDetailAdapter.getAnalyserItemList() != null){
                                List<TFBookItem> analyserItemList = analyserDetailAdapter.getAnalyserItemList();
                                for(int i=0; i < analyserItemList.size(); i++){
                                    TFBookItem bookItem = analyserItemList.get(i);
                                    // Rows are skipped when either id is empty or the ids differ,
                                    // so an empty item_id extra updates no row.
                                    if(bookItem == null || StringUtils.isEmpty(bookItem.getItem_id()) || StringUtils.isEmpty(itemIdStr) || !bookItem.getItem_id().equals(itemIdStr)){
                                        continue;
                                    }
                                    // Empty extras leave the item's current values in place. A
                                    // missing detail_data object is created so that the URL has
                                    // somewhere to go.
                                    if(!StringUtils.isEmpty(statusStr)){
                                        bookItem.setStatus(statusStr);
                                    }
                                    if(!StringUtils.isEmpty(analyserContentUrlStr)) {
                                        if (bookItem.getDetail_data() == null) {
                                            TFBookDetailData detailData = new TFBookDetailData();
                                            detailData.setAnalyser_content_url(analyserContentUrlStr);
                                            bookItem.setDetail_data(detailData);
                                        } else {
                                            bookItem.getDetail_data().setAnalyser_content_url(analyserContentUrlStr);
                                        }
                                    }
                                    // Stops at the first row with a matching id, so a duplicate id
                                    // further down the list is not updated.
                                    break;
                                }
                                // Runs after the loop even when no row matched, which redraws the
                                // list unchanged.
                                analyserDetailAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the purchase flow for one item and stores it in analyserBookItem. PayUtils then
     * reports its outcome through the PayResponseHandler callbacks below, and each callback writes
     * its result back into that stored item.
     */
    private void cartOrderConfirmation(TFBookItem bookItem){
        if(bookItem == null){
            return;
        }
        analyserBookItem = bookItem;
        PayUtils.cartOrderConfirmation(analyserBookItem, new PayResponseHandler() {
            @Override
            public void onShowPayDialog(TFBookItem tfBookItem, String actionTitle, final String recommendActionUrl) {
                DialogHelper.showBuyDialog(AnalyserDetailActivity.this, tfBookItem, actionTitle, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        analyserBookItem.setStatus(statusStr);

                        // The content URL is copied only when the returned item has a non-empty
                        // one. detail_data is created first when the stored item has none.
                        if(_bookItem.getDetail_data() != null && !StringUtils.isEmpty(_bookItem.getDetail_data().getAnalyser_content_url())){
                            if(analyserBookItem.getDetail_data() != null){
                                analyserBookItem.getDetail_data().setAnalyser_content_url(_bookItem.getDetail_data().getAnalyser_content_url());
                            }else{
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                analyserBookItem.setDetail_data(bookDetailData);
                                analyserBookItem.getDetail_data().setAnalyser_content_url(_bookItem.getDetail_data().getAnalyser_content_url());
                            }
                        }

                        analyserDetailAdapter.notifyDataSetChanged();

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        // Code 40030 is the only failure treated specially: it opens the
                        // fund-not-enough dialog instead of showing the generic failure toast.
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if(baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            // The user's balance is formatted into the alert text only when
                            // someone is logged in; otherwise the dialog shows empty content.
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            // Confirming the dialog opens RechargePaymentActivity with an empty
                            // uid and then closes that dialog.
                            DialogHelper.showFundNotEnoughDialog(AnalyserDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(AnalyserDetailActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                        }

                        analyserDetailAdapter.notifyDataSetChanged();

                        // The buy dialog is closed after the fund-not-enough dialog has been
                        // requested, so the two dialogs replace each other rather than stack.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if(baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        analyserBookItem.setStatus(statusStr);

                        analyserDetailAdapter.notifyDataSetChanged();
                        if(!StringUtils.isEmpty(recommendActionUrl)) {
                            UrlScheme.actionUrl(AnalyserDetailActivity.this, recommendActionUrl);
                        }

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {

                    }
                },"","");
            }

            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                DialogHelper.showFundNotEnoughDialog(AnalyserDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.confirm_buy), new DialogHelper.FundNotEnoughConfirmCallBack() {
                    @Override
                    public void fundNotEnoughConfirm(Dialog dialog) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uid", "");
                        UIHelper.showActivity(AnalyserDetailActivity.this, RechargePaymentActivity.class, mBundle);

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                },"","");
            }

            @Override
            public void onChangePayState(boolean buyingFlag) {
                analyserBookItem.setFreeBuying(buyingFlag);
                analyserDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                analyserBookItem.setFreeBuying(false);
                analyserDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDirectPaySuccess(JSONObject resultDic) {
                JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                itemDetailDic.getString("item_id");
                JSONObject detailDataDic = itemDetailDic.getJSONObject("detail_data");
                if(detailDataDic != null){
                    detailDataDic.getString("analyser_content_url");
                }
                analyserBookItem.setStatus(statusStr);

                // detail_data is used only when it is a JSON object with a non-empty
                // analyser_content_url, so a missing or non-object value leaves the stored URL as
                // it was.
                if(itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))){
                    if(analyserBookItem.getDetail_data() != null){
                        analyserBookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                    }else{
                        TFBookDetailData bookDetailData = new TFBookDetailData();
                        analyserBookItem.setDetail_data(bookDetailData);
                        analyserBookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                    }
                }

                analyserDetailAdapter.notifyDataSetChanged();

                ToastUtils.showLong("领取成功");
            }

            @Override
            public void onBalancePay(JSONObject resultDic, final TFBookItem tfBookItem, String pay_platform) {
                if(DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }

                DialogHelper.showPayDialog(AnalyserDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        analyserBookItem.setStatus(statusStr);

                        if(_bookItem.getDetail_data() != null && !StringUtils.isEmpty(_bookItem.getDetail_data().getAnalyser_content_url())){
                            if(analyserBookItem.getDetail_data() != null){
                                analyserBookItem.getDetail_data().setAnalyser_content_url(_bookItem.getDetail_data().getAnalyser_content_url());
                            }else{
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                analyserBookItem.setDetail_data(bookDetailData);
                                analyserBookItem.getDetail_data().setAnalyser_content_url(_bookItem.getDetail_data().getAnalyser_content_url());
                            }
                        }

                        analyserDetailAdapter.notifyDataSetChanged();

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if(baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(AnalyserDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(AnalyserDetailActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                        }

                        analyserDetailAdapter.notifyDataSetChanged();

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if(baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        analyserBookItem.setStatus(statusStr);

                        analyserDetailAdapter.notifyDataSetChanged();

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
            public void onWechatPay(JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                if(DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }

                DialogHelper.showPayDialog(AnalyserDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem){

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

                        // The identifiers overwrite any earlier ones, so only the latest order is
                        // checked when the user returns.
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }
        });
    }

    /**
     * Loads the readable content for one item. Success only clears the loading flag; a failure
     * response may carry a redirect_url, which is then opened.
     */
    public void getAudioDetail(String itemID, final TFBookItem recommendBookItem){
        RequestApi.getAvailableItemInfo(itemID, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                recommendBookItem.setContentLoading(false);
                analyserDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                recommendBookItem.setContentLoading(false);
                analyserDetailAdapter.notifyDataSetChanged();

                // A body that is not valid JSON leaves jsonObject null, and the redirect is
                // skipped.
                Object jsonObject = null;
                try {
                    jsonObject = JSONObject.parse(responseJson);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                // Comparing class names ensures the parsed body and its result are JSON objects
                // and not arrays or plain values, before they are cast.
                if(jsonObject != null && jsonObject.getClass().toString().equals(JSONObject.class.toString())){
                    JSONObject jsonDic = (JSONObject)jsonObject;
                    if (jsonDic.containsKey("result")) {
                        Object resultObj = jsonDic.get("result");
                        if (resultObj != null && resultObj.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject resultDic = (JSONObject)resultObj;
                            if (resultDic.containsKey("redirect_url")) {
                                String redirectURL = resultDic.getString("redirect_url");
                                UrlScheme.actionUrl(AnalyserDetailActivity.this, redirectURL);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Message 0 is the delayed retry posted by checkOrderPaymentStatus. It runs on the main thread
     * and calls the check again.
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
     * Asks the server for the state of the stored orderId and outTradeNo. A success status updates
     * analyserBookItem; otherwise the check is retried every 3 seconds while the budget lasts.
     */
    private void checkOrderPaymentStatus(){
        // Starting at 3: the first call leaves 2 and can schedule a retry, the second leaves 1 and
        // can retry, the third leaves 0 and stops. That gives at most three requests.
        requestCount--;
        RequestApi.checkOrderPaymentStatus(orderId, outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
            @Override
            public void onSuccess(PaymentStatusBean responseEntity) {
                if (responseEntity.OK()) {
                    PaymentStatusInfo result = responseEntity.getResult();
                    if (result != null) {
                        PaymentStatusItemDetail item_detail = result.getItem_detail();
                        String status = "";
                        if(item_detail != null){
                            status = item_detail.getStatus();
                        }
                        String order_status = result.getOrder_status();
                        // Only order_status "success" stops polling. The item's status is copied
                        // only when item_detail supplied a non-empty one.
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            if(!StringUtils.isEmpty(status)) {
                                analyserBookItem.setStatus(status);

                                analyserDetailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Non-success states such as pending schedule message 0 after 3000 ms.
                            // A failed request or a non-OK response schedules nothing.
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

    /**
     * Busy flag for directBuyItem, so overlapping calls send one purchase request.
     */
    private boolean isBuying = false;

    private void setIsBuying(boolean flag) {
        isBuying = flag;
    }

    /**
     * Runs order confirmation again for analyserBookItem after a recharge. Only onAfterRechargePay
     * is handled, and it passes the confirmed item on to directBuyItem.
     */
    private void afterRechargeCardOrderConfirmation() {
        PayUtils.cartOrderConfirmation(analyserBookItem, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                directBuyItem(bookItem);
            }
        });
    }

    private void directBuyItem(TFBookItem tfBookItem) {
        RequestParams params = PayUtils.getRequestParams(tfBookItem);

        // The request is sent only when no purchase is running. onChangePayState and
        // onPayResponseFailed clear the flag again.
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(AnalyserDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(AnalyserDetailActivity.this, RechargePaymentActivity.class, mBundle);

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    },"","");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    setIsBuying(false);
                    analyserBookItem.setFreeBuying(buyingFlag);
                    analyserDetailAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    analyserBookItem.setFreeBuying(false);
                    analyserDetailAdapter.notifyDataSetChanged();
                }

                @Override
                public void onDirectPaySuccess(JSONObject resultDic) {
                    // The returned status and any analyser_content_url are written back the same
                    // way as in cartOrderConfirmation's direct-pay callback.
                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");

                    analyserBookItem.setStatus(statusStr);

                    if(itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))){
                        if(analyserBookItem.getDetail_data() != null){
                            analyserBookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }else{
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            analyserBookItem.setDetail_data(bookDetailData);
                            analyserBookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }

                    analyserDetailAdapter.notifyDataSetChanged();

                    ToastUtils.showLong("购买成功");
                }
            });
        }
    }
}

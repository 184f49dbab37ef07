/*
 * Shows the chapter list of one audiobook and lets the user play, pause or buy it. onCreate reads
 * book_id, loads the book detail into bookData, and then loads the first page of chapters;
 * pull-to-refresh and load-more fetch the pages before first_item_id and after last_item_id and
 * merge them into bookData's audio list. Playback broadcasts from MediaPlayerService only redraw
 * the adapter, while a coupon broadcast rewrites the order URL and reruns order confirmation.
 * Purchases go through PayUtils: on success bookData's status is updated and every loaded chapter
 * is marked "play". For the wechat path, the ids from buyItemWechat are kept so that onResume can
 * poll the order status through mHandler, up to requestCount times.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.quatarel.newthefair.adapter.AudioBookListAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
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
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioBookListActivity extends NTFBaseActivity implements AudioBookListAdapter.AudioBookListListener{
    /**
     * Also passed to GrowingIO as this screen's page name.
     */
    private static final String TAG = AudioBookListActivity.class.getSimpleName();

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rlAudioBookList)
    RecyclerView rlAudioBookList;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    @Bind(R.id.tvChapterCount)
    TextView tvChapterCount;

    private AudioBookListAdapter audioBookListAdapter;

    /**
     * Cursors around the loaded window of chapters. Both start null; the first list response sets
     * both, a refresh response moves first_item_id and a load-more response moves last_item_id.
     */
    private String first_item_id = null;
    private String last_item_id = null;

    /**
     * Book detail from getAudioBookDetail. Its audio list holds every page loaded so far and is
     * handed to both the adapter and TFAudioManager.
     */
    private TFBookItem bookData;
    /**
     * Stays "" when the launching intent carries no extras.
     */
    private String bookId = "";

    /**
     * Set before cartOrderConfirmation so that repeated buy taps start no second confirmation.
     * Cleared again by the onChangePayState and onPayResponseFailed callbacks.
     */
    private boolean isFreeBuying = false;
    private boolean isBuying;  // isFreeBuying 与isBuying的区别是，前者是判断免付费商品时防止多次点击发送多次

    /**
     * outTradeNo and orderId are filled by the buyItemWechat callback and sent by
     * checkOrderPaymentStatus.
     */
    private String outTradeNo = "";
    private String orderId = "";
    /**
     * Budget of status checks, decremented before each request and never reset here. From 3: the
     * first check leaves 2 and can schedule a retry, the second leaves 1 and can retry, the third
     * leaves 0 and schedules nothing. That makes at most three checks for the whole lifetime of
     * the activity.
     */
    private int requestCount = 3;

    // 计时更新支付状态Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one posted, by the 3000 ms retry in checkOrderPaymentStatus.
            switch (msg.what) {
                case 0:
                    checkOrderPaymentStatus();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_book_list);
        ButterKnife.bind(this);

        // set growing pageName
        GrowingIO.getInstance().setPageName(this, TAG);

        // Without extras, bookId stays "" and the detail request is still sent.
        Bundle b = getIntent().getExtras();
        if(b != null){
            bookId =  b.getString("book_id", "");
        }

        // Views and the adapter must exist before the request, because its callbacks touch
        // refreshLayout, tvChapterCount and audioBookListAdapter.
        initViews();
        getAudioBookDetail();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, but it only starts and binds when the service is not already
        // running.
        startService();
        // The flag keeps repeated resumes from registering the receiver twice; the receiver is
        // unregistered only in onDestroy.
        if (!isReceiverRegistered) {
            registerReceiver();
            isReceiverRegistered = true;
        }

        // 从微信返回时，检查订单支付状态
        String payTransaction = NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book") && payTransaction.contains(timeStamp))
        {
            // Both keys are cleared before acting, so a later resume does not repeat the check or
            // the purchase.
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge") && payTransaction.contains(timeStamp))
        {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // For a recharge marker, the book is bought right after the top-up instead of a status
            // poll.
            afterRechargeCardOrderConfirmation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if this activity's bindService succeeded; sconnection is nulled so it
        // cannot be unbound twice.
        if(sconnection != null && isServiceBound)
        {
            unbindService(sconnection);
            isServiceBound = false;
            sconnection = null;
        }

        if (playbackReceiver != null)
        {
            unregisterReceiver();
            playbackReceiver = null;
        }
    }

    /**
     * myBinder and mService are set once the connection is up. isBindService tracks whether that
     * connection is live, while isServiceBound records only that bindService returned true.
     */
    public MediaPlayerService.MyBinder myBinder;
    public MediaPlayerService mService = null;
    public boolean isBindService = false;
    private boolean isServiceBound = false;
    private boolean isReceiverRegistered = false;

    /**
     * Gives the activity direct access to the service instance; getAudioBookList uses it to keep
     * the service playlist in step.
     */
    ServiceConnection sconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MediaPlayerService.MyBinder) service;
            mService = myBinder.getService();
            isBindService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBindService = false;
            mService = null;
        }
    };

    public void startService()
    {
        // When the service is already running, this activity neither starts nor binds it, so
        // mService stays null and the playlist sync in getAudioBookList is skipped.
        if (!NTFApplication.getInstance().isServiceRunning(this, MediaPlayerService.class.getSimpleName()))
        {
            Intent bindIntent = new Intent(this, MediaPlayerService.class);
            // Started as well as bound, so the service keeps running after this activity unbinds
            // in onDestroy.
            startService(bindIntent);
            // Flags 0 means the bind does not create the service itself; it relies on the
            // startService call just above.
            if (bindService(bindIntent, sconnection, 0)) {
                isServiceBound = true;
            }
        }
    }


    /**
     * Playback-state actions only redraw the list, so the adapter can reflect the current play
     * state. The auto-next action updates the last played chapter, and the coupon action reprices
     * the order.
     */
    private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!StringUtils.isEmpty(intent.getAction())) {
                // Completion is tested in its own if, outside the else-if chain; both paths only
                // redraw.
                if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                    audioBookListAdapter.notifyDataSetChanged();
                }

                if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {
                    audioBookListAdapter.notifyDataSetChanged();

                } else if ("com.quatarel.newthefair.audio.pause.BROADCAST".equals(intent.getAction())) {
                    audioBookListAdapter.notifyDataSetChanged();

                } else if ("com.quatarel.newthefair.audio.resume.BROADCAST".equals(intent.getAction())) {
                    audioBookListAdapter.notifyDataSetChanged();

                } else if ("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())) {
                    audioBookListAdapter.notifyDataSetChanged();

                } else if ("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())){
                    audioBookListAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())) {
                    // Extra "millionaire_task_book_item" holds the book the service moved on in.
                    // The last played id is updated only when that book's id equals this screen's
                    // book id; it then comes from the "book_item" extra.
                    TFBookItem newMillionaireBookItem = (TFBookItem) intent.getExtras().getSerializable("millionaire_task_book_item");
                    if (newMillionaireBookItem != null && newMillionaireBookItem.getItem_id() != null
                            && bookData != null && !StringUtils.isEmpty(bookData.getItem_id()) && newMillionaireBookItem.getItem_id().equals(bookData.getItem_id())) {
                        TFBookItem item = (TFBookItem)intent.getExtras().getSerializable("book_item");
                        bookData.setLast_play_item_id(item.getItem_id());
                    }
                } else if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {
                    // Needs bookData with a non-empty action URL; otherwise the selection is
                    // ignored.
                    String _couponNo = intent.getExtras().getString("coupon_no");
                    if (bookData != null && bookData.getAction() != null && !StringUtils.isEmpty(bookData.getAction().getUrl())) {
                        String url = bookData.getAction().getUrl();
                        // Strips any earlier coupon parameters so repeated selections do not
                        // stack. For example, "...&id=5&use_coupons=true&used_coupon_no_list=A"
                        // with coupon "B" becomes
                        // "...&id=5&use_coupons=true&used_coupon_no_list=B". With an empty coupon
                        // number it becomes "...&id=5&use_coupons=false".
                        url = url.replaceAll("&use_coupons=[^&]*", "").replaceAll("&used_coupon_no_list=[^&]*", "");
                        if (!StringUtils.isEmpty(_couponNo)) {
                            url = url + "&use_coupons=true&used_coupon_no_list=" + _couponNo;
                        } else {
                            url = url + "&use_coupons=false";
                        }
                        bookData.getAction().setUrl(url);

                        // Re-runs order confirmation with the rewritten URL, so the price reflects
                        // the coupon choice.
                        cartOrderConfirmation();
                    }
                }
            }
        }
    };

    public void registerReceiver()
    {
        // Must list every action that onReceive tests for, or that branch never fires.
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
        // The exported flag overload exists from API 33; RECEIVER_NOT_EXPORTED limits the receiver
        // to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playbackReceiver, filter);
        }
    }

    public void unregisterReceiver()
    {
        unregisterReceiver(playbackReceiver);
    }


    private void initViews() {
        tv_title.setText(ResUtil.getString(R.string.audio_directory_text));

        this.audioBookListAdapter = new AudioBookListAdapter(this);
        audioBookListAdapter.setAudioBookListListener(this);
        this.rlAudioBookList.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling down by more than 10 px hides the floating audio bar and scrolling up by more
        // than 10 px shows it again. This happens only while the bar exists and is visible;
        // smaller movements leave it as is.
        this.rlAudioBookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 10){
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
                    }
                }else if (dy < -10){
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatUpAnimation(0);
                    }
                }

            }
        });
        this.rlAudioBookList.setAdapter(audioBookListAdapter);

        // Pull-down asks for the page before first_item_id. With no cursor yet, no request is
        // sent, so the spinner is closed after 20 ms because no callback would close it.
        this.refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                if (!StringUtils.isEmpty(first_item_id)) {
                    getAudioBookList(first_item_id, null);
                } else {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefresh();
                        }
                    }, 20);
                }
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                if (!StringUtils.isEmpty(last_item_id)) {
                    getAudioBookList(null, last_item_id);
                } else {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    @Override
    @OnClick({R.id.rlBack})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch(view.getId())
        {
            case R.id.rlBack:
            {
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onAudioBookListItemPlayClick(int position) {
        // Leaves early when there is no adapter or list, or when that position holds null.
        if (audioBookListAdapter == null || audioBookListAdapter.getAudioList() == null || audioBookListAdapter.getAudioList().get(position) == null) {
            return;
        }
        String audioId = audioBookListAdapter.getAudioList().get(position).getItem_id();
        // If the tapped chapter is the one now playing, the tap toggles pause and resume by
        // broadcast and swaps the floating bar icon. Any other chapter, or nothing playing, opens
        // AudioDetailActivity and loads the playlist into TFAudioManager.
        if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null)
        {
            if (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(audioId))
            {
                if (NTFApplication.getInstance().isAudioIsPause())
                {
                    // The service acts on this broadcast. The icon is set directly because this
                    // screen's receiver only redraws the list.
                    Intent intent = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
                    sendBroadcast(intent);
                    if (floatBar != null)
                        ((ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl)).setBackgroundResource(R.mipmap.layout_float_audio_pause);
                } else {
                    Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                    sendBroadcast(intent);
                    if (floatBar != null)
                        ((ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl)).setBackgroundResource(R.mipmap.layout_float_audio_play);
                }

            } else {
                // Switching chapters records the new one as last played on bookData and in
                // TFAudioManager. TFAudioManager also gets the loaded list, book id, both cursors
                // and the chapter count.
                Bundle mBundle = new Bundle();
                mBundle.putString("audio_id", audioId);
                mBundle.putString("parent_item_id", bookData.getItem_id());
                UIHelper.showActivity(this, AudioDetailActivity.class, mBundle);
                bookData.setLast_play_item_id(audioId);

                TFAudioManager.getInstance().setAudioList(bookData.getAudio_list());
                TFAudioManager.getInstance().setBookID(bookData.getItem_id());
                TFAudioManager.getInstance().setFirstItemID(first_item_id);
                TFAudioManager.getInstance().setLastItemID(last_item_id);
                TFAudioManager.getInstance().setLastPlayItemID(audioId);
                TFAudioManager.getInstance().setItemCount(bookData.getItem_count());
            }
        } else {
            // Same hand-off as switching chapters, used when nothing is playing.
            Bundle mBundle = new Bundle();
            mBundle.putString("audio_id", audioId);
            mBundle.putString("parent_item_id", bookData.getItem_id());
            UIHelper.showActivity(AudioBookListActivity.this, AudioDetailActivity.class, mBundle);

            bookData.setLast_play_item_id(audioId);
            TFAudioManager.getInstance().setAudioList(bookData.getAudio_list());
            TFAudioManager.getInstance().setBookID(bookData.getItem_id());
            TFAudioManager.getInstance().setFirstItemID(first_item_id);
            TFAudioManager.getInstance().setLastItemID(last_item_id);
            TFAudioManager.getInstance().setLastPlayItemID(audioId);
            TFAudioManager.getInstance().setItemCount(bookData.getItem_count());
        }
    }

    @Override
    public void onAudioBookListItemBuyClick(int position) {
        if (bookData != null) {
            // Only the ReadyToBuy, FreeToBuy and Pass statuses start an order; any other status
            // ignores the tap.
            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookData.getStatus());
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
    }

    private void setIsFreeBuying(boolean flag) {
        isFreeBuying = flag;
    }

    /**
     * 下单和下单确认
     */
    private void cartOrderConfirmation() {
        // PayUtils drives the order and reports back through these callbacks. A low balance leads
        // to a dialog that opens RechargePaymentActivity; a completed free or direct payment
        // updates the status. Balance and wechat payments open a pay dialog with further
        // callbacks.
        PayUtils.cartOrderConfirmation(bookData, new PayResponseHandler() {
            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                DialogHelper.showFundNotEnoughDialog(AudioBookListActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                    @Override
                    public void fundNotEnoughConfirm(Dialog dialog) {
                        Bundle mBundle = new Bundle();
                        // The recharge screen is opened with an empty uid.
                        mBundle.putString("uid", "");
                        UIHelper.showActivity(AudioBookListActivity.this, RechargePaymentActivity.class, mBundle);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, "", "");
            }

            @Override
            public void onChangePayState(boolean buyingFlag) {
                setIsFreeBuying(buyingFlag);
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                setIsFreeBuying(false);
            }

            @Override
            public void onDirectPaySuccess(JSONObject resultDic) {
                // Takes the new status from the response's item_detail.status. Every loaded
                // chapter is then set to "play" so the list redraws them as playable.
                JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                bookData.setStatus(statusStr);
                ToastUtils.showLong("\u9886\u53d6\u6210\u529f");
                if (audioBookListAdapter != null && audioBookListAdapter.getAudioList() != null) {
                    List<TFBookItem> audioList = audioBookListAdapter.getAudioList();
                    for (TFBookItem item  :  audioList) {
                        item.setStatus("play");
                    }
                    audioBookListAdapter.notifyDataSetChanged();
                }

                // 首次购买首刊亭有声书，显示引导页
                if (NTFApplication.getInstance().isShowBookShelfGuideSwitch()) {
                    // The first-purchase flag is set only while the bookshelf guide switch is on.
                    NTFApplication.getInstance().setFirstBuyAudioBook(true);
                }
            }

            @Override
            public void onBalancePay(JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                // Closes any dialog DialogHelper still holds, so the pay dialog is the only one
                // shown.
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(AudioBookListActivity.this, resultDic, bookData, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        // Status comes from the item returned by the pay dialog; the list is then
                        // unlocked the same way as for a direct payment.
                        String statusStr = _bookItem.getStatus();
                        bookData.setStatus(statusStr);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("\u8d2d\u4e70\u6210\u529f");
                        if (audioBookListAdapter != null && audioBookListAdapter.getAudioList() != null) {
                            List<TFBookItem> audioList = audioBookListAdapter.getAudioList();
                            for (TFBookItem item  :  audioList) {
                                item.setStatus("play");
                            }
                            audioBookListAdapter.notifyDataSetChanged();
                        }

                        // 首次购买首刊亭有声书，显示引导页
                        if (NTFApplication.getInstance().isShowBookShelfGuideSwitch()) {
                            NTFApplication.getInstance().setFirstBuyAudioBook(true);
                        }
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        // Error code 40030 shows the fund-not-enough dialog in place of the
                        // failure toast. It includes the user's balance when a user is logged in,
                        // otherwise empty text. Any other code only shows the toast.
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if (baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }

                            DialogHelper.showFundNotEnoughDialog(AudioBookListActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(AudioBookListActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (baseData.getCode() != 40030)
                            ToastUtils.showLong("\u8d2d\u4e70\u5931\u8d25");
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {
                        // Cancel still copies the returned item's status into bookData.
                        String statusStr = _bookItem.getStatus();
                        bookData.setStatus(statusStr);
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
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                // Only buyItemWechat acts here: it keeps the order ids for the status check run by
                // onResume after returning from the payment app.
                DialogHelper.showPayDialog(AudioBookListActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(android.app.Dialog dialog, TFBookItem bookItem) {

                    }

                    @Override
                    public void buyItemFailed(android.app.Dialog dialog, String response) {

                    }

                    @Override
                    public void buyItemCancel(android.app.Dialog dialog, TFBookItem bookItem) {

                    }

                    @Override
                    public void buyItemWechat(android.app.Dialog dialog, String order_id, String out_trade_no) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }
        });
    }


    /**
     * On an OK response with a result, this stores bookData and restores the last played chapter,
     * then loads the first page. Both cursors are still null at that point, so the first-load
     * branch in getAudioBookList runs. Failures are ignored and the list stays empty.
     */
    private void getAudioBookDetail() {
        RequestApi.getAudioBookDetailData(bookId, new JsonResponseHandler<TFBookItemBean>(){
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    bookData = responseEntity.getResult();
                    if(bookData != null) {
                        setLastPlayItemId();

                        getAudioBookList(first_item_id, last_item_id);
                    }
                }
            }
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });

    }

    /**
     * firstItemID set means a refresh and lastItemID set means a load-more; both null means the
     * first load. For example, with chapters 11–20 loaded and last_item_id 20, a load-more
     * response with chapters 21–30 and last_item_id 30 gives the list 11–30 with last_item_id 30.
     */
    private void getAudioBookList(final String firstItemID, final String lastItemID) {
        RequestApi.getNewAudioBookList(bookId, firstItemID, lastItemID, new JsonResponseHandler<MineAvailableBookItemBean>(){
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                // Spinners close before the OK check, so they also stop when the server returns an
                // error code.
                if (!StringUtils.isEmpty(firstItemID)) {
                    refreshLayout.finishRefresh();
                }
                if (!StringUtils.isEmpty(lastItemID)) {
                    refreshLayout.finishRefreshLoadMore();
                }
                if (responseEntity.OK()) {
                    MineAvailableBook audioBookBean = responseEntity.getResult();
                    if (audioBookBean != null) {
                        // The chapter count and header text are refreshed on every successful
                        // response.
                        bookData.setItem_count(audioBookBean.getItem_count());
                        tvChapterCount.setText(String.format(ResUtil.getString(R.string.audio_book_detail_total_book_number), audioBookBean.getItem_count()));
                        // First load: both cursors come from the response, and the list is
                        // replaced only if the page is non-empty.
                        if (StringUtils.isEmpty(first_item_id) && StringUtils.isEmpty(last_item_id)) {
                            first_item_id = audioBookBean.getFirst_item_id();
                            last_item_id = audioBookBean.getLast_item_id();
                            if (audioBookBean.getItem_list() != null && audioBookBean.getItem_list().size() > 0) {
                                bookData.setAudio_list(audioBookBean.getItem_list());
                                audioBookListAdapter.setItemDetailData(bookData);
                            }
                        } else if (!StringUtils.isEmpty(first_item_id) && !StringUtils.isEmpty(firstItemID) && first_item_id.equals(firstItemID)) {
                            first_item_id = audioBookBean.getFirst_item_id();
                            if (audioBookBean.getItem_list() != null && audioBookBean.getItem_list().size() > 0) {
                                ArrayList<TFBookItem> bookDataAudioList = new ArrayList<TFBookItem>(bookData.getAudio_list());
                                // The new page goes in front of a copy of the current list, and
                                // the whole book is handed to the adapter again.
                                bookDataAudioList.addAll(0, audioBookBean.getItem_list());
                                bookData.setAudio_list(bookDataAudioList);
                                audioBookListAdapter.setItemDetailData(bookData);
                            }
                        } else if (!StringUtils.isEmpty(last_item_id) && !StringUtils.isEmpty(lastItemID) && last_item_id.equals(lastItemID)) {
                            last_item_id = audioBookBean.getLast_item_id();
                            if (audioBookBean.getItem_list() != null && audioBookBean.getItem_list().size() > 0) {
                                ArrayList<TFBookItem> bookDataAudioList = new ArrayList<TFBookItem>(bookData.getAudio_list());
                                // A load-more page is appended to the end of a copy of the current
                                // list.
                                bookDataAudioList.addAll(audioBookBean.getItem_list());
                                bookData.setAudio_list(bookDataAudioList);
                                audioBookListAdapter.setItemDetailData(bookData);
                            }
                        }

                        // 专门处理MediaPlayerService里面的播放列表
                        if (isBindService && mService != null && mService.millionaireBookItem != null && mService.millionaireBookItem.getItem_id().equals(bookData.getItem_id())) {
                            mService.millionaireBookItem.setAudio_list(bookData.getAudio_list());
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (!StringUtils.isEmpty(firstItemID)) {
                    refreshLayout.finishRefresh();
                }
                if (!StringUtils.isEmpty(lastItemID)) {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    /*  *
     * 设置上次播放的itemId
     * */
    public void setLastPlayItemId() {
        // The last played chapter is read from ext_info.progress.last_play_item_id. It applies
        // only when both levels are exactly JSONObject, since the class names are compared.
        if (bookData != null) {
            Object extInfo = bookData.getExt_info();
            if (extInfo != null && extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                Object progress = ((JSONObject) extInfo).get("progress");
                if (progress != null && progress.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject progressDic = (JSONObject)progress;
                    // An absent, empty or "0" id counts as none, and bookData falls back to
                    // TFAudioManager's last played id. A real id is written to both places.
                    if (progressDic.containsKey("last_play_item_id") && !StringUtils.isEmpty(progressDic.getString("last_play_item_id")) && !progressDic.getString("last_play_item_id").equals("0")) {
                        TFAudioManager.getInstance().setLastPlayItemID(progressDic.getString("last_play_item_id"));
                        bookData.setLast_play_item_id(progressDic.getString("last_play_item_id"));
                    } else {
                        bookData.setLast_play_item_id(TFAudioManager.getInstance().getLastPlayItemID());
                    }
                }
            }
        }
    }

    /**
     * 检查订单支付状态
     */
    private void checkOrderPaymentStatus() {
        // 订单未成功时，每隔3秒重新查询，直到次数用完
        requestCount--;
        // Sends the ids kept from buyItemWechat. A transport failure schedules no retry.
        RequestApi.checkOrderPaymentStatus(orderId, outTradeNo, new JsonResponseHandler<PaymentStatusBean>(){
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
                        // An order status of "success" applies item_detail's status to bookData,
                        // if it is non-empty. Any other status retries after 3000 ms while
                        // requestCount is above 0.
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            if (!StringUtils.isEmpty(status)) {
                                bookData.setStatus(status);
                            }
                        } else {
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
     * isBuying guards directBuyItem against a second concurrent purchase.
     */
    private void setIsBuying(boolean flag) {
        isBuying = flag;
    }

    /**
     * 充值成功后，下单确认操作
     */
    private void afterRechargeCardOrderConfirmation() {
        // Only onAfterRechargePay is handled; it passes the confirmed item straight to
        // directBuyItem.
        PayUtils.cartOrderConfirmation(bookData, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                // 充值成功后直接购买
                directBuyItem(bookItem);
            }
        });
    }

    /**
     * 下单支付：调用购买接口，刷新数据
     */
    private void directBuyItem(TFBookItem tfBookItem) {
        // Request params are built before the guard; if a purchase is already in flight, the call
        // does nothing.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(AudioBookListActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(AudioBookListActivity.this, RechargePaymentActivity.class, mBundle);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    // A pay-state change always releases the isBuying guard and sets isFreeBuying
                    // from the reported flag.
                    setIsBuying(false);
                    setIsFreeBuying(buyingFlag);
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    setIsFreeBuying(false);
                }

                @Override
                public void onDirectPaySuccess(JSONObject resultDic) {
                    // The status update and the list unlock match cartOrderConfirmation's
                    // direct-payment path. In addition, a non-empty analyser_content_url from
                    // item_detail.detail_data is copied into bookData.
                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    bookData.setStatus(statusStr);

                    if (itemDetailDic.get("detail_data") != null && (itemDetailDic.get("detail_data") instanceof JSONObject)) {
                        if (!StringUtils.isEmpty(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                            if (bookData.getDetail_data() != null) {
                                bookData.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            } else {
                                // When bookData has no detail data yet, an empty TFBookDetailData
                                // is created to hold the URL.
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                bookData.setDetail_data(bookDetailData);
                                bookData.getDetail_data().setAnalyser_content_url(((JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            }
                        }
                    }

                    ToastUtils.showLong("\u8d2d\u4e70\u6210\u529f");
                    if (audioBookListAdapter != null && audioBookListAdapter.getAudioList() != null) {
                        List<TFBookItem> audioList = audioBookListAdapter.getAudioList();
                        for (TFBookItem item  :  audioList) {
                            item.setStatus("play");
                        }
                        audioBookListAdapter.notifyDataSetChanged();
                    }

                    // 首次购买首刊亭有声书，显示引导页
                    if (NTFApplication.getInstance().isShowBookShelfGuideSwitch()) {
                        NTFApplication.getInstance().setFirstBuyAudioBook(true);
                    }
                }
            });
        }
    }
}

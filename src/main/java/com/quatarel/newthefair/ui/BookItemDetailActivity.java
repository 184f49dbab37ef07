/*
 * Shows the detail page for one book item and keeps its bottom action bar in step with the item's
 * status. It reads the item id from the launch intent and starts four requests at once: the item
 * detail, VIP recommendations, package items and an advert, each passed to the shared RecyclerView
 * adapter when it returns. Taps on the bottom bar or on a recommendation button are routed by
 * status into buying (PayUtils order confirmation, then buy or pay dialogs), reading, playing or
 * pre-ordering. The field finalRecommendTFBookItem decides which item a payment callback updates;
 * when it is null, the page's own bookItem is updated. A media service binding, a broadcast
 * receiver and download listeners keep the page in sync with playback, downloads and coupon
 * choices, and onResume polls the order status after a payment flag appears in the application
 * store.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.BookItemDetailAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookAttachment;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.DownloadTaskListener;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.FullyLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapter listener interfaces, so clicks inside the adapter's rows
 * (recommendations, packages, advert, analyser info, manuscript and share buttons) come back to
 * this activity.
 */
public class BookItemDetailActivity extends NTFBaseActivity implements BookItemDetailAdapter.ButtonClickListener, BookItemDetailAdapter.BookItemDetailClickListener {

    /**
     * Passed to startActivityForResult when a recommended item opens another instance of this
     * page; onActivityResult accepts a result only when it carries this request code together with
     * result code 22, which the child instance sets after a purchase.
     */
    public static final int GET_RECOMMEND_BOOK_REQUEST_CODE = 23;
    public static final int GET_RECOMMEND_BOOK_RESULT_CODE = 24;

    @Bind(R.id.flContainer)
    FrameLayout flContainer;
    @Bind(R.id.llBottomBar_content)
    LinearLayout llBottomBar_content;
    @Bind(R.id.recyclerViewBookItemDetail)
    RecyclerView recyclerViewBookItemDetail;
    @Bind(R.id.ivBottomBarPlayIcon)
    ImageView ivBottomBarPlayIcon;
    @Bind(R.id.tvBottomBarTitle)
    TextView tvBottomBarTitle;
    @Bind(R.id.tvBottomBarPrice)
    TextView tvBottomBarPrice;
    @Bind(R.id.llBottomBar)
    LinearLayout llBottomBar;
    @Bind(R.id.llDown)
    LinearLayout llDown;
    @Bind(R.id.tvBookAudioDownloadProgressText)
    TextView tvBookAudioDownloadProgressText;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.rlShareFriend)
    LinearLayout rlShareFriend;
    @Bind(R.id.ll_manuscript)
    LinearLayout ll_manuscript;
    @Bind(R.id.ll_become_vip)
    LinearLayout llBecomeVip;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.tvBecomeVipText)
    TextView tvBecomeVipText;

    private FullyLinearLayoutManager linearLayoutManager;
    private BookItemDetailAdapter bookItemDetailAdapter;
    /**
     * Id of the item on screen. It comes from the "item_id" extra, but the media service binding
     * and the auto-next broadcast can replace it, so it may differ from the id the page was opened
     * with. It stays null if the intent had no extras.
     */
    private String itemID;
    private String extParams;
    /**
     * Item data from the last successful detail response, or one built from a download task while
     * offline. It is null until the first response arrives, which is why most click paths check it
     * first.
     */
    private TFBookItem bookItem;
    /**
     * Reassigned on every cartOrderConfirmation call. While it is non-null, payment callbacks,
     * coupon broadcasts, recharge re-buys and status polling update this recommended item and
     * refresh the adapter instead of changing bookItem and the bottom bar.
     */
    private TFBookItem finalRecommendTFBookItem;
    /**
     * Playback state for this page, derived from what the bound media service is playing. It is
     * set to Resume, NewInstance or Init by the service connection and by auto-next broadcasts.
     */
    private AudioDetailActivity.AudioDetailActivityStatus status;
    private FrameLayout floatAudioBar;
    /**
     * Re-entry guard for directBuyItem: set before the buy request, and cleared by that request's
     * onChangePayState and onPayResponseFailed callbacks.
     */
    private boolean isBuying;
    /**
     * While true, updateBottomBar shows the loading text and further Readable taps on the bottom
     * bar are ignored; getAudioDetail clears it on success and on failure.
     */
    private boolean isLoadingContentURL = false;
    /**
     * Blocks repeated buy taps on the bottom bar while an order for the page's own item is in
     * progress. It is cleared through onChangePayState or onPayResponseFailed.
     */
    private boolean isFreeBuying = false;
    /**
     * True from the moment a pay dialog is shown until that dialog is dismissed. Coupon-selection
     * broadcasts re-confirm the order only while it is true.
     */
    private boolean isShowPayDialog;
    /**
     * Prevents a second registration of mReceiver on later resumes, because onResume runs every
     * time the page returns to the foreground.
     */
    private boolean isReceiverRegistered = false;
    private final String PAGE_LABLE = "item_detail";
    private static final String TAG = BookItemDetailActivity.class.getSimpleName();
    /**
     * Last advert result. onBookItemDetailAdvertClick reads its link, so it stays null if the
     * advert request fails.
     */
    AdvertInfo mAdvertInfo;
    /**
     * Filled in onServiceConnected and cleared in onServiceDisconnected; mService is read only
     * after a connection has been made.
     */
    public MediaPlayerService.MyBinder myBinder;
    public MediaPlayerService mService = null;
    /**
     * Tracks whether sconnection is bound, so that onPause unbinds only when a bind actually
     * happened.
     */
    public boolean isBindService = false;
    private DownloadManager mDownloadManager;
    /**
     * Order identifiers captured by the payment dialog's buyItemWechat callback and sent with
     * checkOrderPaymentStatus. Both are empty strings until a payment has gone through that
     * callback.
     */
    private String outTradeNo = "";
    private String orderId = "";

    /**
     * Views must be bound before anything else runs, and the adapter must exist before the four
     * requests start, because their success callbacks write straight into bookItemDetailAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_item_detail);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        // Without extras, itemID stays null and extParams stays null. The service connection can
        // later fill itemID from the item currently playing.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            itemID = mBundle.getString("item_id", "");
            extParams = mBundle.getString("ext_params", "");
        }
        mDownloadManager = DownloadManager.getInstance();
        initLoad();
        initView();
        // The four requests run concurrently and may finish in any order. Each one updates only
        // its own part of the adapter, so the order does not matter.
        getBookItemInfo(itemID);
        getVIPRecommendItemList(itemID);
        getPackageItemList(itemID);
        getAdListData();
    }

    /**
     * 根据下载任务的状态更新下载进度文本
     */
    private void controlUIDown() {
        // Requires bookItem to be non-null. Every caller sets or checks it first.
        String item_id = bookItem.getItem_id();
        // Download tasks are keyed by the decimal string of the item id's hashCode, which may be
        // negative (for example "-1234"). The same key is built in the llDown click handler and in
        // the auto-next broadcast handler, so the lookups agree.
        String taskId = String.valueOf(item_id.hashCode());
        DownloadTask itemTask = mDownloadManager.getTask(taskId);
        if (itemTask != null) {
            tvBookAudioDownloadProgressText.setVisibility(View.VISIBLE);
            TaskEntity taskEntity = itemTask.getTaskEntity();
            int status = taskEntity.getTaskStatus();
            // Attaches this page's listener again, so that later progress events from an existing
            // task update this page's text view.
            responseUIListener(itemTask);
            // The percentage is computed once and used by several cases below. For example, 300 of
            // 1200 bytes gives "25", shown as "25%".
            String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
            // Any status value not listed below leaves the earlier text in place, although the
            // text view has already been made visible.
            switch (status) {
                case 0:
                    tvBookAudioDownloadProgressText.setText(progress + "%");
                    break;
                case 1:
                    tvBookAudioDownloadProgressText.setText(ResUtil.getString(R.string.book_audio_detail_downloading));
                    break;
                case 2:
                    tvBookAudioDownloadProgressText.setText(progress + "%");
                    break;
                case 3:
                    tvBookAudioDownloadProgressText.setText(progress + "%");
                    break;
                // Status 5 is the paused state handled by resumeTask in the download click, and
                // here it clears the text.
                case 5:
                    tvBookAudioDownloadProgressText.setText("");
                    break;
                case 6:
                case 7:
                    tvBookAudioDownloadProgressText.setText(ResUtil.getString(R.string.book_audio_detail_download));
                    break;
                case 8:
                    tvBookAudioDownloadProgressText.setText(ResUtil.getString(R.string.book_audio_detail_downloaded));
                    break;
            }
        }
    }

    /**
     * Mirrors a purchase made in a child instance of this page into the matching recommendation
     * row, so its button reflects the new status without a refetch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_RECOMMEND_BOOK_REQUEST_CODE && resultCode == 22 && data != null)
        {
            // 获取推荐列表返回的数据
            String statusStr = data.getStringExtra("status");
            String itemIdStr = data.getStringExtra("item_id");
            String analyserContentUrlStr = data.getStringExtra("analyser_content_url");
            if (bookItemDetailAdapter != null && bookItemDetailAdapter.getVipRecommendItemList() != null)
            {
                // Searches linearly and updates only the first row whose id matches, then breaks
                // out of the loop. Rows without an id, and results without an item_id, are
                // skipped.
                List<TFBookItem> recommendItemList = bookItemDetailAdapter.getVipRecommendItemList();
                for (int i = 0; i < recommendItemList.size(); i++)
                {
                    TFBookItem bookItem = recommendItemList.get(i);
                    if (bookItem != null && !StringUtils.isEmpty(bookItem.getItem_id()) && !StringUtils.isEmpty(itemIdStr))
                    {
                        if (bookItem.getItem_id().equals(itemIdStr))
                        {
                            // 设置返回的status
                            if (!StringUtils.isEmpty(statusStr))
                            {
                                bookItem.setStatus(statusStr);
                            }
                            // 设置返回的analyser url
                            if (!StringUtils.isEmpty(analyserContentUrlStr))
                            {
                                // Creates detail data when it is missing, so the analyser content
                                // URL always has somewhere to be stored.
                                if (bookItem.getDetail_data() == null)
                                {
                                    TFBookDetailData detailData = new TFBookDetailData();
                                    detailData.setAnalyser_content_url(analyserContentUrlStr);
                                    bookItem.setDetail_data(detailData);
                                }
                                else
                                {
                                    bookItem.getDetail_data().setAnalyser_content_url(analyserContentUrlStr);
                                }
                            }
                            break;
                        }
                    }
                }
                // Runs even when no row matched, which simply redraws the adapter.
                bookItemDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On every resume the receiver is registered once, the media service is started or bound, and
     * a completed payment flag in the application store triggers either an order status check or a
     * re-buy after recharge.
     */
    @Override
    public void onResume() {
        super.onResume();
        //注册广播监听器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST");
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        // The highest priority lets this receiver see ordered broadcasts before any lower-priority
        // receivers.
        filter.setPriority(Integer.MAX_VALUE);
        // Registered once on the first resume and unregistered in onDestroy.
        if (!isReceiverRegistered) {
            // The flag-taking overload exists from API 33. RECEIVER_NOT_EXPORTED stops other apps
            // from delivering these actions to this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, filter);
            }
            isReceiverRegistered = true;
        }
        // 启动service
        startService();
        // 微信支付后检查支付状态
        String payTransaction = (String) NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = (String) NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book") && payTransaction.contains(timeStamp))
        {
            // The flags are cleared before acting on them, so a later resume does not run the same
            // check or purchase again.
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            checkOrderPaymentStatus();
        }
        else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge") && payTransaction.contains(timeStamp))
        {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // 充值成功后重新购买
            if (finalRecommendTFBookItem == null)
            {
                // After a recharge, the item bought again is whichever item last went through
                // cartOrderConfirmation: the page's own item when no recommendation was involved.
                afterRechargeCardOrderConfirmation(bookItem);
            }
            else
            {
                afterRechargeCardOrderConfirmation(finalRecommendTFBookItem);
            }
        }
    }

    /**
     * The media service is unbound whenever the page leaves the foreground. onResume starts or
     * binds it again through startService.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //解绑服务
        if (isBindService) {
            unbindService(sconnection);
            isBindService = false;
        }
    }

    /**
     * mReceiver is set to null after unregistering, so this method cannot unregister it a second
     * time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Message what 0 runs checkOrderPaymentStatus again; the poll posts it with a 3000 ms delay
     * while the order is not yet successful. Other what values are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    checkOrderPaymentStatus();
                    break;
            }
        }
    };

    /**
     * Handles three app broadcasts: audio stop shows the bottom area again, auto-next switches the
     * page to the next item, and coupon selection rewrites the order URL and confirms the order
     * again.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {
                    if (llBottom.getVisibility() == View.GONE) {
                        llBottom.setVisibility(View.VISIBLE);
                    }
                } else if ("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())) {
                    //自动播放下一个任务
                    TFBookItem newMillionaireBookItem = (TFBookItem) intent.getExtras().getSerializable("millionaire_task_book_item");
                    if (newMillionaireBookItem != null) {
                        TFBookItem item = (TFBookItem) intent.getExtras().getSerializable("book_item");
                        bookItem = item;
                        status = AudioDetailActivity.AudioDetailActivityStatus.Resume;
                        controlUIDown();
                    } else {
                        //移除旧任务的下载监听
                        String taskId = String.valueOf(itemID.hashCode());
                        // Removes this page's listener from the previous item's download task, so
                        // that its progress no longer writes into the text view that now shows the
                        // new item.
                        DownloadTask itemTask = mDownloadManager.getTask(taskId);
                        if (itemTask != null) {
                            itemTask.setListener(null);
                        }
                        //获取下一个任务进行同步
                        TFBookItem item = (TFBookItem) intent.getExtras().getSerializable("book_item");
                        bookItem = item;
                        itemID = item.getItem_id();
                        status = AudioDetailActivity.AudioDetailActivityStatus.Resume;
                        controlUIDown();
                    }
                } else if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {
                    // Coupon changes apply only while a pay dialog is open. The recommended item
                    // takes priority whenever finalRecommendTFBookItem is set.
                    String couponNo = intent.getExtras().getString("coupon_no");
                    // 支付弹窗显示时，按选中的优惠券重新确认订单
                    if (isShowPayDialog)
                    {
                        if (finalRecommendTFBookItem == null)
                        {
                            if (bookItem != null && bookItem.getAction() != null && !StringUtils.isEmpty(bookItem.getAction().getUrl()))
                            {
                                // Removes any coupon parameters appended earlier, so repeated
                                // selections do not pile up. For example,
                                // "...&use_coupons=true&used_coupon_no_list=A" becomes "..." and
                                // then gets "&use_coupons=true&used_coupon_no_list=B".
                                String url = stripCouponParams(bookItem.getAction().getUrl());
                                if (!StringUtils.isEmpty(couponNo))
                                {
                                    // Any earlier coupon choice is removed from the stored action
                                    // url before the new one is appended.
                                    url = url + "&use_coupons=true&used_coupon_no_list=" + couponNo;
                                }
                                else
                                {
                                    url += "&use_coupons=false";
                                }
                                bookItem.getAction().setUrl(url);
                                // Passing null makes the new confirmation target bookItem and
                                // resets finalRecommendTFBookItem to null.
                                cartOrderConfirmation(null);
                            }
                        }
                        else if (finalRecommendTFBookItem != null && finalRecommendTFBookItem.getAction() != null && !StringUtils.isEmpty(finalRecommendTFBookItem.getAction().getUrl()))
                        {
                            // Same URL rewrite as for the page item, applied to the recommended
                            // item's action URL before its order is confirmed again.
                            String url = stripCouponParams(finalRecommendTFBookItem.getAction().getUrl());
                            if (!StringUtils.isEmpty(couponNo))
                            {
                                url = url + "&use_coupons=true&used_coupon_no_list=" + couponNo;
                            }
                            else
                            {
                                url += "&use_coupons=false";
                            }
                            finalRecommendTFBookItem.getAction().setUrl(url);
                            cartOrderConfirmation(finalRecommendTFBookItem);
                        }
                    }
                }
            }
        }
    };
    /**
     * Cuts the URL at the first "&use_coupons=" and drops everything after it, including any later
     * parameters. For example, "p?a=1&use_coupons=false&b=2" becomes "p?a=1". A URL without that
     * marker is returned unchanged.
     */
    private static String stripCouponParams(String url) {
        int idx = url.indexOf("&use_coupons=");
        return idx >= 0 ? url.substring(0, idx) : url;
    }

    /**
     * 绑定服务
     */
    ServiceConnection sconnection = new ServiceConnection() {
        // Once bound, the page decides its playback state from the service's current item, using a
        // download task as an offline source of item data when the service is playing something
        // else.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = ((MediaPlayerService.MyBinder) service);
            mService = myBinder.getService();
            isBindService = true;
            // If the page was opened with an item id, it is compared with the service's item;
            // otherwise the page adopts whatever the service is playing (see the else branch
            // below).
            if (itemID != null) {
                // Ids are compared ignoring case. On a match, the page takes the service's item
                // object and switches to the Resume state.
                if (mService.bookItem != null) {
                    if (mService.bookItem.getItem_id().equalsIgnoreCase(itemID)) {
                        //同一个专辑
                        status = AudioDetailActivity.AudioDetailActivityStatus.Resume;
                        bookItem = mService.bookItem;
                        controlUIDown();
                    } else {
                        //不同专辑
                        String taskId = String.valueOf(itemID.hashCode());
                        DownloadTask itemTask = DownloadManager.getInstance().getTask(taskId);
                        if (itemTask != null) {
                            if (!NetworkUtil.isNetWorkAvailable(BookItemDetailActivity.this)) {
                                //没有网络可以听过离线
                                status = AudioDetailActivity.AudioDetailActivityStatus.NewInstance;
                                // Builds a minimal item from the task entity: id, name, cover URL
                                // and attachment URL. This is enough for controlUIDown and for
                                // playback while offline.
                                TFBookItem newBookItem = new TFBookItem();
                                newBookItem.setItem_id(itemID);
                                newBookItem.setItem_name(itemTask.getTaskEntity().getItemName());
                                CoverImg coverImg = new CoverImg();
                                coverImg.setUrl(itemTask.getTaskEntity().getCoverImgURL());
                                newBookItem.setCover_img(coverImg);
                                TFBookAttachment bookAttachment = new TFBookAttachment();
                                bookAttachment.setUrl(itemTask.getTaskEntity().getUrl());
                                newBookItem.setAttachment(bookAttachment);
                                bookItem = newBookItem;
                                controlUIDown();
                            } else {
                                // With a network available, the page's item will be loaded as a
                                // new instance rather than taken from the download task.
                                status = AudioDetailActivity.AudioDetailActivityStatus.NewInstance;
                            }
                        } else {
                            status = AudioDetailActivity.AudioDetailActivityStatus.NewInstance;
                        }
                    }
                } else {
                    // No item is playing in the service. The same offline fallback applies, but
                    // with a network or without a task the state becomes Init instead of
                    // NewInstance.
                    String taskId = String.valueOf(itemID.hashCode());
                    DownloadTask itemTask = DownloadManager.getInstance().getTask(taskId);
                    if (itemTask != null) {
                        if (!NetworkUtil.isNetWorkAvailable(BookItemDetailActivity.this)) {
                            //没有网络可以听过离线
                            status = AudioDetailActivity.AudioDetailActivityStatus.NewInstance;
                            TFBookItem newBookItem = new TFBookItem();
                            newBookItem.setItem_id(itemID);
                            newBookItem.setItem_name(itemTask.getTaskEntity().getItemName());
                            CoverImg coverImg = new CoverImg();
                            coverImg.setUrl(itemTask.getTaskEntity().getCoverImgURL());
                            newBookItem.setCover_img(coverImg);
                            TFBookAttachment bookAttachment = new TFBookAttachment();
                            bookAttachment.setUrl(itemTask.getTaskEntity().getUrl());
                            newBookItem.setAttachment(bookAttachment);
                            bookItem = newBookItem;
                            controlUIDown();
                        } else {
                            status = AudioDetailActivity.AudioDetailActivityStatus.Init;
                        }
                    } else {
                        status = AudioDetailActivity.AudioDetailActivityStatus.Init;
                    }
                }
            } else {
                // Opened without an item id: the page adopts the service's item and its id. If the
                // service holds no item, the page changes nothing.
                if (mService.bookItem != null) {
                    itemID = mService.bookItem.getItem_id();
                    bookItem = mService.bookItem;
                    status = AudioDetailActivity.AudioDetailActivityStatus.Resume;
                    controlUIDown();
                }
            }
        }

        // Called when the service connection is lost; clearing mService means later code does not
        // use a service that is gone.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBindService = false;
            mService = null;
        }
    };

    /**
     * Starts and binds only when the service is not already running. When it is running, no bind
     * is made here, so sconnection is not called on this path and mService keeps its earlier
     * value.
     */
    public void startService() {
        if (!NTFApplication.getInstance().isServiceRunning(this, MediaPlayerService.class.getSimpleName())) {
            Intent bindIntent = new Intent(this, MediaPlayerService.class);
            startService(bindIntent);
            // Flags 0 (no BIND_AUTO_CREATE) rely on the startService call just above to create the
            // service. The returned boolean says whether the bind request was accepted.
            isBindService = bindService(bindIntent, sconnection, 0);
        }
    }

    /**
     * Called with the floating audio bar. When both that bar and the base class's floatBar are
     * shown, it lifts the audio bar above the bottom bar by a 60 dp margin; otherwise it resets
     * the margin to 0.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        this.floatAudioBar = floatAudioBar;
        float shareDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, getResources().getDisplayMetrics());
        int i = (int) shareDistance;
        if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
            // 60 dp is converted to pixels for the current screen; at a density of 3.0 that is 180
            // px, and the int cast drops any fraction.
            float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, getResources().getDisplayMetrics());
            int llBottomBarHeightheight = (int) distance;
            FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
            floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, llBottomBarHeightheight + 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
            updateBottomBar();
        } else if (floatBar != null) {
            FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
            floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
        }
    }

    /**
     * 初始化状态加载页面
     */
    public void initLoad() {
        // Error type 1 is shown when there is no network and 2 otherwise, until a detail response
        // sets another type.
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        // Tapping the layout fetches only the item detail again; the recommendation, package and
        // advert lists are not requested again.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBookItemInfo(itemID);
                mEmptyView.setErrorType(2);
            }
        });
    }

    /**
     * The adapter is built while bookItem is still null; getBookItemInfo later gives it the loaded
     * item.
     */
    public void initView() {
        // Both listener setters point back to this activity, which handles every adapter callback.
        bookItemDetailAdapter = new BookItemDetailAdapter(this, bookItem);
        bookItemDetailAdapter.setButtonClickListener(this);
        bookItemDetailAdapter.setBookItemDetailListener(this);
        recyclerViewBookItemDetail.setAdapter(bookItemDetailAdapter);
        recyclerViewBookItemDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy (content moving up) hides the floating audio bar. A negative dy
                // brings it back above the 60 dp bottom bar. Both need the bar to be currently
                // visible.
                if (dy > 0) {
                    // 下推浮动音频
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        // 下推
                        floatDownAnimation();
                    }
                } else if (dy < 0) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        // 上推
                        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, getResources().getDisplayMetrics());
                        int llBottomBarHeightheight = (int) distance;
                        floatUpAnimation(llBottomBarHeightheight);
                    }
                }
            }
        });
        // Sets a plain vertical LinearLayoutManager on the RecyclerView.
        recyclerViewBookItemDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * One handler for the bottom bar, back, share, VIP upgrade, gift, manuscript and download
     * views, branching on the clicked view's id.
     */
    @OnClick({R.id.llBottomBar, R.id.rlBack, R.id.rlShare, R.id.ll_become_vip, R.id.rlShareFriend, R.id.ll_manuscript, R.id.llDown})
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.llBottomBar:
                if (bookItem != null) {
                    // The status string from the detail response chooses the action; Unavaliable,
                    // PreOrderd and Unknown do nothing.
                    BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                    switch (bookStatus) {
                        case Unavaliable:
                            break;
                        case ReadyToBuy:
                        case FreeToBuy:
                        case Pass:
                            // The isFreeBuying guard means repeated taps start only one order
                            // until a pay callback clears it.
                            if (!isFreeBuying) {
                                setIsFreeBuying(true);
                                // Null makes the order target the page's own item, and
                                // setIsFreeBuying has already switched the bar to its buying text.
                                cartOrderConfirmation(null);
                                // GrowingIO
                                try {
                                    JSONObject gioParams = new JSONObject();
                                    gioParams.put("itemID_sj", bookItem.getItem_id());
                                    gioParams.put("itemType_sj", bookItem.getItem_type());
                                    gioParams.put("itemName_sj", bookItem.getItem_name());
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
                        // Playable items open the audio detail page with the page's item id, plus
                        // the ext params when there are any; no loading flag is involved.
                        case Playable:
                            try {
                                JSONObject gioParams = new JSONObject();
                                gioParams.put("itemID_sj", bookItem.getItem_id());
                                gioParams.put("itemType_sj", bookItem.getItem_type());
                                gioParams.put("itemName_sj", bookItem.getItem_name());
                                gioParams.put("actionType", "play");
                                GrowingIO.getInstance().track("DetailPage_button_tap", gioParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The "ext_params" extra is added only when it is non-empty.
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", itemID);
                            if (!StringUtils.isEmpty(extParams)) {
                                bundle.putString("ext_params", extParams);
                            }
                            UIHelper.showActivity(BookItemDetailActivity.this, AudioDetailActivity.class, bundle);
                            break;
                        case Readable:
                            // Readable requests the content with a null recommendation, so the
                            // page-level loading flag is the one that is set and later cleared.
                            if (!isLoadingContentURL) {
                                setIsLoadingContentURL(true);
                                getAudioDetail(itemID, null);
                                // GrowingIO
                                try {
                                    JSONObject gioParams = new JSONObject();
                                    gioParams.put("itemID_sj", bookItem.getItem_id());
                                    gioParams.put("itemType_sj", bookItem.getItem_type());
                                    gioParams.put("itemName_sj", bookItem.getItem_name());
                                    gioParams.put("actionType", "read");
                                    GrowingIO.getInstance().track("DetailPage_button_tap", gioParams);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case PreOrder:
                            // Opens the pre-order dialog directly, with no request or guard flag.
                            DialogHelper.showPreOrderDialog(BookItemDetailActivity.this, bookItem, null, "", "");
                            // GrowingIO
                            try {
                                JSONObject gioParams = new JSONObject();
                                gioParams.put("itemID_sj", bookItem.getItem_id());
                                gioParams.put("itemType_sj", bookItem.getItem_type());
                                gioParams.put("itemName_sj", bookItem.getItem_name());
                                gioParams.put("actionType", "preorder");
                                GrowingIO.getInstance().track("DetailPage_button_tap", gioParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // These statuses fall through to an empty branch, so a tap does nothing.
                        case PreOrderd:
                        case Unknown:

                            break;

                    }
                }
                break;
            case R.id.rlBack:
                finish();
                break;
            // Share and gift both require bookItem to have loaded, since its share info is read
            // without a null check.
            case R.id.rlShare:
                // 分享
                DialogHelper.showShareDialog(BookItemDetailActivity.this, bookItem.getShare_info(), null, "", "");
                break;
            case R.id.ll_become_vip: // 升级vip
                // Opens the pass purchase page with no extras.
                UIHelper.showActivity(BookItemDetailActivity.this, PassBuyCenterActivity.class);
                break;
            case R.id.rlShareFriend:
                // 赠送
                DialogHelper.showShareDialog(BookItemDetailActivity.this, bookItem.getShare_info(), null, "", "");
                break;
            case R.id.ll_manuscript:
                // 稿件
                Bundle mBundle = new Bundle();
                // The manuscript page receives the current itemID, which may have been replaced by
                // the service or by an auto-next broadcast.
                mBundle.putString("item_id", itemID);
                UIHelper.showActivity(BookItemDetailActivity.this, DraftActivity.class, mBundle);
                break;
            case R.id.llDown:
                // A tap creates the task if it does not exist yet; otherwise it acts on the task's
                // stored status.
                if (bookItem != null) {
                    String item_id = bookItem.getItem_id();
                    // Uses the same hashCode-based task key as controlUIDown, so both look up the
                    // same task.
                    String taskId = String.valueOf(item_id.hashCode());
                    DownloadTask itemTask = mDownloadManager.getTask(taskId);
                    if (itemTask == null) {
                        // Needs an attachment and a cover image on the item. The download button
                        // is shown only when the attachment has a download URL.
                        itemTask = new DownloadTask(new TaskEntity.Builder()
                                .url(bookItem.getAttachment().getDownload_url())
                                .itemID(bookItem.getItem_id())
                                .itemName(bookItem.getItem_name())
                                .coverImgURL(bookItem.getCover_img().getUrl())
                                .build());
                        // The listener is attached before the task is queued, so the first queue
                        // event already updates the text.
                        responseUIListener(itemTask);
                        mDownloadManager.addTask(itemTask);
                    } else {
                        responseUIListener(itemTask);
                        TaskEntity taskEntity = itemTask.getTaskEntity();
                        int status = taskEntity.getTaskStatus();
                        // Status 5 (paused) is resumed, status 8 (finished) opens the downloads
                        // screen, statuses 0, 4, 6 and 7 are queued again, and any other status
                        // does nothing.
                        switch (status) {
                            case 0:
                                mDownloadManager.addTask(itemTask);
                                break;
                            case 4:
                                mDownloadManager.addTask(itemTask);
                                break;
                            //暂停
                            case 5:
                                mDownloadManager.resumeTask(itemTask);
                                break;
                            case 6:
                                mDownloadManager.addTask(itemTask);
                                break;
                            case 7:
                                mDownloadManager.addTask(itemTask);
                                break;
                            //完成
                            case 8:
                                UIHelper.showActivity(BookItemDetailActivity.this, DownloadFilesActivity.class);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取书详情
     *
     * @param itemID
     */
    public void getBookItemInfo(String itemID) {
        // Fetches the item with the launch ext params, stores it in bookItem and the adapter, then
        // sets the download button, the bottom bar and the VIP prompt from the item's status.
        RequestApi.getBookItemDetail(itemID, extParams, new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                // Any response, even one that is not OK, replaces the loading view with error type
                // 4.
                mEmptyView.setErrorType(4);
                // A non-OK response leaves bookItem and the bar unchanged.
                if (responseEntity.OK()) {
                    bookItem = responseEntity.getResult();
                    bookItemDetailAdapter.setBookItem(bookItem);
                    bookItemDetailAdapter.notifyDataSetChanged();
                    // GrowingIO
                    try {
                        JSONObject gioParams = new JSONObject();
                        gioParams.put("itemID_ym", bookItem.getItem_id());
                        gioParams.put("itemType_ym", bookItem.getItem_type());
                        gioParams.put("itemName_ym", bookItem.getItem_name());
                        GrowingIO.getInstance().setPageVariable(BookItemDetailActivity.this, gioParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 更新分享的icon
                    if (bookItem.getShare_info() != null) {
                        rlShare.setVisibility(View.GONE);
                    } else {
                        rlShare.setVisibility(View.GONE);
                    }
                    // 更新是否显示下载按钮
                    if (bookItem != null && bookItem.getAttachment() != null && !StringUtils.isEmpty(bookItem.getAttachment().getDownload_url())) {
                        llDown.setVisibility(View.VISIBLE);
                        controlUIDown();
                    } else {
                        llDown.setVisibility(View.GONE);
                    }
                    // updateBottomBar runs first and the switch below then overrides parts of it.
                    // For example, Playable replaces the computed title with a fixed play label
                    // and shows the play icon.
                    updateBottomBar();
                    // The price view is hidden by default and shown again only for Pass items that
                    // have a price.
                    tvBottomBarPrice.setVisibility(View.GONE);
                    BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                    switch (bookStatus) {
                        case Unknown:
                            llBottomBar_content.setVisibility(View.GONE);
                            llBottomBar.setBackgroundResource(R.color.book_item_detail_bottom_green_color);
                            ivBottomBarPlayIcon.setVisibility(View.GONE);
                            tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(bookStatus));
                            llBecomeVip.setVisibility(View.GONE);
                            break;
                        case Unavaliable:
                            llBottomBar_content.setVisibility(View.VISIBLE);
                            llBottomBar.setBackgroundResource(R.color.text_french_grey);
                            ivBottomBarPlayIcon.setVisibility(View.GONE);
                            tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(bookStatus));
                            llBecomeVip.setVisibility(View.GONE);
                            break;
                        case ReadyToBuy:
                            // 单个购买
                            llBottomBar_content.setVisibility(View.VISIBLE);
                            llBottomBar.setBackgroundResource(R.color.book_item_detail_bottom_green_color);
                            ivBottomBarPlayIcon.setVisibility(View.GONE);
                            tvBottomBarTitle.setText(String.format(ResUtil.getString(R.string.book_item_detail_bottom_ready_to_buy_single), bookItem.getPrice()));
                            llBecomeVip.setVisibility(View.VISIBLE);
                            break;
                        case FreeToBuy:
                        case Pass:
                            // 免费付费书籍
                            llBottomBar_content.setVisibility(View.VISIBLE);
                            llBottomBar.setBackgroundResource(R.color.book_item_detail_bottom_green_color);
                            ivBottomBarPlayIcon.setVisibility(View.GONE);
                            // A Pass item with a price shows that price struck through next to its
                            // action text; for example, a price of "9.9" is drawn with a line
                            // across it.
                            if (bookStatus == BookStatusHelper.BookStatus.Pass && !StringUtils.isEmpty(bookItem.getPrice())) {
                                tvBottomBarPrice.setText(bookItem.getPrice());
                                tvBottomBarPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tvBottomBarPrice.getPaint().setAntiAlias(true);
                                tvBottomBarPrice.setVisibility(View.VISIBLE);
                            }
                            tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(bookStatus));
                            llBecomeVip.setVisibility(View.GONE);
                            break;
                        case PreOrderd:
                            // 预定
                            llBottomBar_content.setVisibility(View.VISIBLE);
                            llBottomBar.setBackgroundResource(R.color.text_french_grey);
                            ivBottomBarPlayIcon.setVisibility(View.GONE);
                            tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(bookStatus));
                            llBecomeVip.setVisibility(View.GONE);
                            break;
                        case Playable:
                            // 音频播放
                            llBottomBar_content.setVisibility(View.VISIBLE);
                            // Only Playable items show the manuscript entry, and nothing in this
                            // switch hides it again.
                            ll_manuscript.setVisibility(View.VISIBLE);
                            llBottomBar.setBackgroundResource(R.color.book_item_detail_bottom_green_color);
                            ivBottomBarPlayIcon.setVisibility(View.VISIBLE);
                            tvBottomBarTitle.setText("立即播放");
                            llBecomeVip.setVisibility(View.GONE);
                            break;
                        case Readable:
                            llBottomBar_content.setVisibility(View.VISIBLE);
                            llBottomBar.setBackgroundResource(R.color.book_item_detail_bottom_green_color);
                            ivBottomBarPlayIcon.setVisibility(View.VISIBLE);
                            tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(bookStatus));
                            llBecomeVip.setVisibility(View.GONE);
                            break;
                        case PreOrder:
                            llBottomBar_content.setVisibility(View.VISIBLE);
                            llBottomBar.setBackgroundResource(R.color.book_item_detail_bottom_green_color);
                            ivBottomBarPlayIcon.setVisibility(View.GONE);
                            tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(bookStatus));
                            llBecomeVip.setVisibility(View.GONE);
                            break;
                        default:
                            llBottomBar_content.setVisibility(View.GONE);
                            llBottomBar.setBackgroundResource(R.color.text_french_grey);
                            ivBottomBarPlayIcon.setVisibility(View.GONE);
                            tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(bookStatus));
                            llBecomeVip.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            // A non-empty error body counts as a server answer (type 4); an empty body shows type
            // 1.
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // Both failure paths leave bookItem unchanged, so the bottom bar keeps its last
                // state.
                if (!StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(4);
                } else {
                    mEmptyView.setErrorType(1);
                }
            }
        });
    }

    /**
     * 购物车购买选中项
     */
    private void cartOrderConfirmation(final TFBookItem recommendTFBookItem) {
        // Records which item the order is for: null means the page's own item. Every payment
        // callback below reads this field to decide what to update.
        finalRecommendTFBookItem = recommendTFBookItem;
        // PayUtils decides which of the callbacks below to call (pay dialog, insufficient funds,
        // state change, direct success, balance or WeChat pay).
        PayUtils.cartOrderConfirmation(finalRecommendTFBookItem == null ? bookItem : finalRecommendTFBookItem, new PayResponseHandler() {
            @Override
            public void onShowPayDialog(final TFBookItem tfBookItem, String actionTitle, final String recommendActionUrl) {
                // The buy dialog's callbacks update the item's status after success, failure or
                // cancel, and always dismiss the dialog if it is still showing.
                DialogHelper.showBuyDialog(BookItemDetailActivity.this, tfBookItem, actionTitle, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem purchasedItem) {
                        // The status, id and analyser URL are read from the purchased item. A
                        // missing detail object leaves the URL as an empty string.
                        String statusStr = purchasedItem.getStatus();
                        String itemIdStr = purchasedItem.getItem_id();
                        String analyserContentUrlStr = "";
                        TFBookDetailData detailData = purchasedItem.getDetail_data();
                        if (detailData != null) {
                            analyserContentUrlStr = detailData.getAnalyser_content_url();
                        }
                        // 回传数据
                        if (finalRecommendTFBookItem == null) {
                            // For the page's own item, the status is applied at once, the detail
                            // is fetched again, and result code 22 is set so that a parent
                            // instance of this page can update its recommendation row in
                            // onActivityResult.
                            bookItem.setStatus(statusStr);
                            updateBottomBar();
                            getBookItemInfo(itemID);
                            Intent intentData = new Intent();
                            intentData.putExtra("status", statusStr);
                            intentData.putExtra("item_id", itemIdStr);
                            intentData.putExtra("analyser_content_url", analyserContentUrlStr);
                            setResult(22, intentData);
                        } else {
                            // For a recommended item, the new status and any non-empty analyser
                            // URL are copied onto the adapter's object, and the adapter is
                            // redrawn.
                            finalRecommendTFBookItem.setStatus(statusStr);
                            if (purchasedItem.getDetail_data() != null && !StringUtils.isEmpty(purchasedItem.getDetail_data().getAnalyser_content_url())) {
                                if (finalRecommendTFBookItem.getDetail_data() != null) {
                                    finalRecommendTFBookItem.getDetail_data().setAnalyser_content_url(purchasedItem.getDetail_data().getAnalyser_content_url());
                                } else {
                                    TFBookDetailData bookDetailData = new TFBookDetailData();
                                    finalRecommendTFBookItem.setDetail_data(bookDetailData);
                                    finalRecommendTFBookItem.getDetail_data().setAnalyser_content_url(purchasedItem.getDetail_data().getAnalyser_content_url());
                                }
                            }
                            bookItemDetailAdapter.notifyDataSetChanged();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        // The failure body is parsed as BaseData; code 40030 is the
                        // insufficient-funds case and shows a recharge prompt instead of the
                        // generic failure toast.
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        // 资金不足
                        if (baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            // The balance text is filled only for a logged-in user; otherwise the
                            // funds dialog shows an empty message.
                            if (NTFBaseApplication.getInstance().mIsUserLogin) {
                                if (NTFBaseApplication.getInstance().getLoginUser() != null) {
                                    if (NTFBaseApplication.getInstance().getLoginUser() != null) {
                                        fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),
                                                NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                                    }
                                }
                            }
                            DialogHelper.showFundNotEnoughDialog(BookItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(BookItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            },"","");
                        }
                        // Only the recommendation list is redrawn here. The page's own bar is not
                        // updated in this failure path.
                        if (finalRecommendTFBookItem != null) {
                            bookItemDetailAdapter.notifyDataSetChanged();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Skipped for code 40030, because the funds dialog already explains that
                        // failure.
                        if (baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    // Applies the status carried by the cancelled item, then launches the
                    // recommended action URL if one came with the dialog.
                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem purchasedItem) {
                        String statusStr = purchasedItem.getStatus();
                        if (finalRecommendTFBookItem == null) {
                            bookItem.setStatus(statusStr);
                            updateBottomBar();
                        } else {
                            finalRecommendTFBookItem.setStatus(statusStr);
                            bookItemDetailAdapter.notifyDataSetChanged();
                        }
                        // 拉起其他购买方式
                        if (!StringUtils.isEmpty(recommendActionUrl)) {
                            // Opens the alternative purchase route that PayUtils passed with the
                            // dialog.
                            UrlScheme.actionUrl(BookItemDetailActivity.this, recommendActionUrl);
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    // Left empty for the buy dialog; only the WeChat pay dialog below stores order
                    // ids.
                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {
                    }
                },"","");
            }

            // Shown when PayUtils finds the balance too low before any dialog; confirming opens
            // the recharge page with an empty uid.
            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                DialogHelper.showFundNotEnoughDialog(BookItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.confirm_buy), new DialogHelper.FundNotEnoughConfirmCallBack() {
                    @Override
                    public void fundNotEnoughConfirm(Dialog dialog) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uid", "");
                        UIHelper.showActivity(BookItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                },"","");
            }

            // Mirrors PayUtils' buying flag onto the page's buying flag, or onto the recommended
            // item's flag.
            @Override
            public void onChangePayState(boolean buyingFlag) {
                if (finalRecommendTFBookItem == null) {
                    setIsFreeBuying(buyingFlag);
                    updateBottomBar();
                } else {
                    finalRecommendTFBookItem.setFreeBuying(buyingFlag);
                    bookItemDetailAdapter.notifyDataSetChanged();
                }
            }

            // A failed confirmation clears the buying state, so the item can be tapped again.
            @Override
            public void onPayResponseFailed(String responseJson) {
                if (finalRecommendTFBookItem == null) {
                    setIsFreeBuying(false);
                    updateBottomBar();
                } else {
                    finalRecommendTFBookItem.setFreeBuying(false);
                    bookItemDetailAdapter.notifyDataSetChanged();
                }
            }

            // Handles a purchase that completed without a dialog. The result must contain an
            // "item_detail" object; its status and analyser URL are applied like a dialog success,
            // with a different toast.
            @Override
            public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                // itemDetailDic is used without a null check, so a result without "item_detail"
                // cannot be handled here.
                com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                String itemIdStr = itemDetailDic.getString("item_id");
                String analyserContentUrlStr = "";
                com.alibaba.fastjson.JSONObject detailDataDic = itemDetailDic.getJSONObject("detail_data");
                if (detailDataDic != null) {
                    analyserContentUrlStr = detailDataDic.getString("analyser_content_url");
                }
                // 回传数据
                if (finalRecommendTFBookItem == null) {
                    bookItem.setStatus(statusStr);
                    updateBottomBar();
                    getBookItemInfo(itemID);
                    Intent intentData = new Intent();
                    intentData.putExtra("status", statusStr);
                    intentData.putExtra("item_id", itemIdStr);
                    intentData.putExtra("analyser_content_url", analyserContentUrlStr);
                    setResult(22, intentData);
                } else {
                    finalRecommendTFBookItem.setStatus(statusStr);
                    // The analyser URL is copied only when "detail_data" is a JSON object with a
                    // non-empty URL; other shapes leave the item's detail data untouched.
                    if (itemDetailDic.get("detail_data") != null &&
                            itemDetailDic.get("detail_data") instanceof com.alibaba.fastjson.JSONObject && !StringUtils.isEmpty(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                        if (finalRecommendTFBookItem.getDetail_data() != null) {
                            finalRecommendTFBookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else {
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            finalRecommendTFBookItem.setDetail_data(bookDetailData);
                            finalRecommendTFBookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    bookItemDetailAdapter.notifyDataSetChanged();
                }
                ToastUtils.showLong(ResUtil.getString(R.string.receive_common_str));
            }

            // Closes any dialog DialogHelper is still tracking, then shows the balance pay dialog
            // with the same success, failure and cancel handling as the buy dialog.
            @Override
            public void onBalancePay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                // DialogHelper.dialog is a shared static reference, so the previous dialog is
                // dismissed before a new one replaces it.
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                // Same handling as the buy dialog above, except that cancelling does not launch an
                // alternative purchase URL.
                DialogHelper.showPayDialog(BookItemDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem purchasedItem) {
                        String statusStr = purchasedItem.getStatus();
                        String itemIdStr = purchasedItem.getItem_id();
                        String analyserContentUrlStr = "";
                        TFBookDetailData detailData = purchasedItem.getDetail_data();
                        if (detailData != null) {
                            analyserContentUrlStr = detailData.getAnalyser_content_url();
                        }
                        // 回传数据
                        if (finalRecommendTFBookItem == null) {
                            bookItem.setStatus(statusStr);
                            updateBottomBar();
                            getBookItemInfo(itemID);
                            Intent intentData = new Intent();
                            intentData.putExtra("status", statusStr);
                            intentData.putExtra("item_id", itemIdStr);
                            intentData.putExtra("analyser_content_url", analyserContentUrlStr);
                            setResult(22, intentData);
                        } else {
                            finalRecommendTFBookItem.setStatus(statusStr);
                            if (purchasedItem.getDetail_data() != null && !StringUtils.isEmpty(purchasedItem.getDetail_data().getAnalyser_content_url())) {
                                if (finalRecommendTFBookItem.getDetail_data() != null) {
                                    finalRecommendTFBookItem.getDetail_data().setAnalyser_content_url(purchasedItem.getDetail_data().getAnalyser_content_url());
                                } else {
                                    TFBookDetailData bookDetailData = new TFBookDetailData();
                                    finalRecommendTFBookItem.setDetail_data(bookDetailData);
                                    finalRecommendTFBookItem.getDetail_data().setAnalyser_content_url(purchasedItem.getDetail_data().getAnalyser_content_url());
                                }
                            }
                            bookItemDetailAdapter.notifyDataSetChanged();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        // 资金不足
                        if (baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin) {
                                if (NTFBaseApplication.getInstance().getLoginUser() != null) {
                                    if (NTFBaseApplication.getInstance().getLoginUser() != null) {
                                        fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),
                                                NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                                    }
                                }
                            }
                            DialogHelper.showFundNotEnoughDialog(BookItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(BookItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            },"","");
                        }
                        if (finalRecommendTFBookItem != null) {
                            bookItemDetailAdapter.notifyDataSetChanged();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem purchasedItem) {
                        String statusStr = purchasedItem.getStatus();
                        if (finalRecommendTFBookItem == null) {
                            bookItem.setStatus(statusStr);
                            updateBottomBar();
                        } else {
                            finalRecommendTFBookItem.setStatus(statusStr);
                            bookItemDetailAdapter.notifyDataSetChanged();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {
                    }
                });
                // Marks the pay dialog as open, so coupon broadcasts may re-confirm the order. The
                // dismiss listener on DialogHelper.dialog clears the flag when it closes.
                isShowPayDialog = true;
                if (DialogHelper.dialog != null) {
                    DialogHelper.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isShowPayDialog = false;
                        }
                    });
                }
            }

            // For WeChat pay, only buyItemWechat reacts: it dismisses the dialog and keeps the
            // order ids. The result is checked later in onResume through checkOrderPaymentStatus.
            @Override
            public void onWechatPay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                // The success, failure and cancel callbacks are empty for this dialog, because the
                // payment result arrives through the application store flags instead.
                DialogHelper.showPayDialog(BookItemDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem purchasedItem) {

                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {

                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem purchasedItem) {

                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // These ids are what checkOrderPaymentStatus later sends to the server.
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
                isShowPayDialog = true;
                if (DialogHelper.dialog != null) {
                    DialogHelper.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isShowPayDialog = false;
                        }
                    });
                }
            }
        });
    }

    /**
     *  书内容接口
     * @param itemID
     */
    public void getAudioDetail(String itemID, final TFBookItem recommendBookItem) {
        // Requests the readable content for an item. A null recommendBookItem means the request
        // was started by the page's own bottom bar, so the page-level loading flag is the one
        // cleared.
        RequestApi.getAvailableItemInfo(itemID, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                // On success only the loading state is cleared; the response entity is not read
                // here.
                if (recommendBookItem == null) {
                    setIsLoadingContentURL(false);
                } else {
                    recommendBookItem.setContentLoading(false);
                    bookItemDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (recommendBookItem == null) {
                    setIsLoadingContentURL(false);
                } else {
                    recommendBookItem.setContentLoading(false);
                    bookItemDetailAdapter.notifyDataSetChanged();
                }
                // A failure body that fails to parse leaves jsonObject null, and the redirect is
                // skipped.
                Object jsonObject = null;
                try {
                    jsonObject = com.alibaba.fastjson.JSON.parse(responseJson);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                // Comparing class names accepts only an object that is exactly fastjson's
                // JSONObject, not arrays, strings or subclasses.
                if (jsonObject != null && jsonObject.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                    com.alibaba.fastjson.JSONObject jsonDic = (com.alibaba.fastjson.JSONObject)jsonObject;
                    if (jsonDic.containsKey("result")) {
                        Object resultObj = jsonDic.get("result");
                        if (resultObj != null && resultObj.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject resultDic = (com.alibaba.fastjson.JSONObject)resultObj;
                            // A "result.redirect_url" in the error body is opened through the URL
                            // scheme router, for example to a page where the content can be
                            // obtained.
                            if (resultDic.containsKey("redirect_url")) {
                                String redirectURL = resultDic.getString("redirect_url");
                                UrlScheme.actionUrl(BookItemDetailActivity.this, redirectURL);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新底部按钮状态
     */
    private void updateBottomBar() {
        // The title follows a fixed priority: the loading text first, then the buying or claiming
        // text, then the normal status text with the gift and VIP extras. The bar is green unless
        // the normal path finds an inactive status.
        boolean active = true;
        // While content is loading, only the title changes; the gift and VIP views keep their
        // current visibility.
        if (isLoadingContentURL) {
            tvBottomBarTitle.setText("正在加载...");
        } else if (isFreeBuying) {
            // During buying, Pass and FreeToBuy show the claiming text and ReadyToBuy shows the
            // buying text; any other status leaves the title as it was.
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            if (bookItem != null) {
                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                if (bookStatus == BookStatusHelper.BookStatus.Pass || bookStatus == BookStatusHelper.BookStatus.FreeToBuy) {
                    tvBottomBarTitle.setText("正在领取...");
                } else if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                    tvBottomBarTitle.setText("正在购买...");
                }
            }
        } else {
            // With no item loaded yet, the status stays Unknown and the title uses Unknown's
            // action text.
            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;
            if (bookItem != null) {
                bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
            }
            // 是否显示赠送到微信
            if (bookItem != null && bookItem.getExt_info() != null && bookItem.getExt_info() instanceof com.alibaba.fastjson.JSONObject) {
                // The gift button appears only when ext_info is a JSON object with "show_gift_btn"
                // set to true.
                com.alibaba.fastjson.JSONObject extInfoDic = (com.alibaba.fastjson.JSONObject)bookItem.getExt_info();
                // getBooleanValue yields false when the key is missing.
                if (extInfoDic.getBooleanValue("show_gift_btn")) {
                    rlShareFriend.setVisibility(View.VISIBLE);
                } else {
                    rlShareFriend.setVisibility(View.GONE);
                }
            } else {
                rlShareFriend.setVisibility(View.GONE);
            }
            // ReadyToBuy formats the item's price into the buy label; other statuses use the
            // helper's fixed action text.
            if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                tvBottomBarTitle.setText(String.format(ResUtil.getString(R.string.book_item_detail_bottom_ready_to_buy_single), bookItem.getPrice()));
            } else {
                tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(bookStatus));
            }
            // Only the normal path can turn the bar grey, according to the helper's active flag
            // for the status.
            active = BookStatusHelper.activeActionForStatus(bookStatus);

            if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                // The VIP prompt text comes from the app's init settings when that whole chain is
                // present and non-empty, and from a string resource otherwise.
                if (NTFApplication.getInstance().getInitInfo() != null
                        && NTFApplication.getInstance().getInitInfo().getText_setting() != null
                        && NTFApplication.getInstance().getInitInfo().getText_setting().getItem_detail() != null
                        && !StringUtils.isEmpty(NTFApplication.getInstance().getInitInfo().getText_setting().getItem_detail().getRecommend_pass_btn())) {
                    String buyInfo = NTFApplication.getInstance().getInitInfo().getText_setting().getItem_detail().getRecommend_pass_btn();
                    tvBecomeVipText.setText(buyInfo);
                } else {
                    tvBecomeVipText.setText(ResUtil.getString(R.string.become_vip_text));
                }
                llBecomeVip.setVisibility(View.VISIBLE);
            } else {
                llBecomeVip.setVisibility(View.GONE);
            }
        }
        // Always recolors the bar, so even the loading and buying states force the green
        // background.
        llBottomBar.setBackgroundColor(active ? ResUtil.getColor(R.color.book_item_detail_bottom_green_color) : ResUtil.getColor(R.color.text_french_grey));
    }

    /**
     * 设置是否正在加载内容并刷新底部按钮
     * @param flag
     */
    private void setIsLoadingContentURL(boolean flag) {
        // Changing the flag always redraws the bar, so the title cannot go stale.
        isLoadingContentURL = flag;
        updateBottomBar();
    }

    /**
     * Same pairing of flag and redraw as setIsLoadingContentURL, for the buying state.
     */
    private void setIsFreeBuying(boolean flag) {
        isFreeBuying = flag;
        updateBottomBar();
    }

    /**
     * Share and manuscript buttons inside adapter rows reuse the same actions as the page's own
     * views.
     */
    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.rlShareFriend:
                // 赠送
                DialogHelper.showShareDialog(BookItemDetailActivity.this, bookItem.getShare_info(), null, "", "");
                break;
            case R.id.ll_manuscript:
                // 稿件
                Bundle mBundle = new Bundle();
                mBundle.putString("item_id", itemID);
                UIHelper.showActivity(BookItemDetailActivity.this, DraftActivity.class, mBundle);
                break;
        }
    }

    /**
     * 获取VIP特有推荐的列表
     */
    private void getVIPRecommendItemList(String itemId) {
        // A successful list replaces the adapter's recommendation rows. A non-OK response or an
        // empty result leaves the rows as they were.
        RequestApi.getVIPRecommendItemList(itemId, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                // The list is stored in the adapter only; click handlers later read it back by
                // position.
                if (responseEntity.OK()) {
                    MineAvailableBook result = responseEntity.getResult();
                    if (result != null && result.getItem_list() != null) {
                        List<TFBookItem> listData = result.getItem_list();
                        // 设置vip推荐列表数据
                        bookItemDetailAdapter.setVipRecommendItemList(listData);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // Failures with a name show it as a short toast; nameless failures are silent.
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * 获取套装列表
     * @param itemId
     */
    private void getPackageItemList(String itemId) {
        // Passes the list together with the server's show_more flag, so the adapter can decide
        // whether to show a "more" entry.
        RequestApi.getPackageItemList(itemId, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    MineAvailableBook result = responseEntity.getResult();
                    if (result != null && result.getItem_list() != null) {
                        // A null result or item list leaves the package section unchanged.
                        List<TFBookItem> listData = result.getItem_list();
                        // 设置套装列表数据
                        bookItemDetailAdapter.setPackageItemList(listData, result.isShow_more());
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
     * 获取广告数据
     */
    private void getAdListData() {
        // Requests adverts for the "item_detail" placement of this item.
        RequestApi.getAdList("item_detail", itemID, new JsonResponseHandler<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean responseEntity) {
                mAdvertInfo = responseEntity.getResult();
                if (bookItemDetailAdapter != null && mAdvertInfo != null)
                {
                    bookItemDetailAdapter.setAdvertData(mAdvertInfo);
                }
            }

            // Advert failures are ignored, so the advert section stays empty and clicks do
            // nothing.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    /**
     * 点击推荐项跳转
     *
     * @param position
     */
    @Override
    public void onBookItemDetailItemClick(int position) {
        // The position is expected to index the adapter's recommendation list. No range check is
        // made here, unlike in the package click handler.
        if (bookItemDetailAdapter != null)
        {
            List<TFBookItem> recommendList = bookItemDetailAdapter.getVipRecommendItemList();
            if (recommendList != null)
            {
                TFBookItem bookItem = recommendList.get(position);
                String itemID = bookItem.getItem_id();
                String itemType = bookItem.getItem_type();
                BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(itemType);
                // Article albums open through the URL scheme router; every other type opens
                // another instance of this page for a result.
                switch (bookType)
                {
                    case ArticleBook:
                        // 文章专辑
                        String url = "ntfchicken://page/item_article_detail?item_id=" + itemID;
                        UrlScheme.actionUrl(this, url);
                        break;
                    default:
                        // 其他
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", itemID);
                        Intent intent = new Intent(this, BookItemDetailActivity.class);
                        intent.putExtras(bundle);
                        // The request code lets onActivityResult copy a purchase made in the child
                        // page back into this page's recommendation row.
                        startActivityForResult(intent, GET_RECOMMEND_BOOK_REQUEST_CODE);
                        break;
                }
            }
        }
    }

    /**
     * 点击套装列表跳转
     *
     * @param position
     */
    @Override
    public void onBookItemDetailPackageItemClick(int position) {
        // A negative position, a missing list, an out-of-range index or a null row are all
        // ignored.
        if (position >= 0)
        {
            if (bookItemDetailAdapter != null)
            {
                List<TFBookItem> packageItemList = bookItemDetailAdapter.getPackageItemList();
                if (packageItemList != null && position < packageItemList.size())
                {
                    TFBookItem bookItem = packageItemList.get(position);
                    if (bookItem != null)
                    {
                        String itemID = bookItem.getItem_id();
                        // The package page is opened through a URL scheme built from the tapped
                        // item's id.
                        String url = "ntfchicken://page/package_item_detail?item_id=" + itemID;
                        UrlScheme.actionUrl(this, url);
                    }
                }
            }
        }
    }

    /**
     * 点击套装列表更多
     */
    @Override
    public void onBookItemDetailPackageShowMoreClick() {
        // The collection list is keyed by the page's current itemID and is skipped when it is
        // empty.
        if (!StringUtils.isEmpty(itemID))
        {
            String url = "ntfchicken://page/collection_list?item_id=" + itemID;
            UrlScheme.actionUrl(this, url);
        }
    }

    /**
     * 点击推荐按钮
     *
     * @param position
     */
    @Override
    public void onBookItemDetailBtnClick(int position) {
        // Each recommendation row has its own guards: isFreeBuying for claims and isContentLoading
        // for reads. ReadyToBuy has no guard and starts a confirmation on every tap.
        if (bookItemDetailAdapter != null)
        {
            List<TFBookItem> recommendItemList = bookItemDetailAdapter.getVipRecommendItemList();
            if (recommendItemList != null)
            {
                TFBookItem bookItem = recommendItemList.get(position);
                String itemID = bookItem.getItem_id();
                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                switch (bookStatus)
                {
                    case FreeToBuy:
                    case Pass:
                        // Sets the row's flag and redraws the adapter before the order starts, so
                        // the row shows its busy state at once.
                        if (!bookItem.isFreeBuying())
                        {
                            bookItem.setFreeBuying(true);
                            bookItemDetailAdapter.notifyDataSetChanged();
                            cartOrderConfirmation(bookItem);
                        }
                        break;
                    // Unlike claims, a paid purchase sets no per-row flag before confirming the
                    // order.
                    case ReadyToBuy:
                        cartOrderConfirmation(bookItem);
                        break;
                    case Readable:
                        // The row's loading flag is cleared in getAudioDetail's success and
                        // failure callbacks, since the row is passed as recommendBookItem.
                        if (!bookItem.isContentLoading())
                        {
                            bookItem.setContentLoading(true);
                            bookItemDetailAdapter.notifyDataSetChanged();
                            getAudioDetail(itemID, bookItem);
                        }
                        break;
                    case Playable:
                        // The audio page gets the recommended item's id but the page's own ext
                        // params.
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", itemID);
                        if (!StringUtils.isEmpty(extParams)) {
                            bundle.putString("ext_params", extParams);
                        }
                        UIHelper.showActivity(BookItemDetailActivity.this, AudioDetailActivity.class, bundle);
                        break;
                    case PreOrder:
                        DialogHelper.showPreOrderDialog(BookItemDetailActivity.this, bookItem, null, "", "");
                        break;
                }
            }
        }
    }

    /**
     * 稿件
     *
     * @param position
     */
    @Override
    public void onBookItemDetailManuscriptClick(int position) {
        // Opens the manuscript page for the tapped recommendation's id.
        if (bookItemDetailAdapter != null)
        {
            List<TFBookItem> recommendItemList = bookItemDetailAdapter.getVipRecommendItemList();
            if (recommendItemList != null)
            {
                TFBookItem item = recommendItemList.get(position);
                String draftItemID = item.getItem_id();
                // 稿件
                Bundle mBundle = new Bundle();
                mBundle.putString("item_id", draftItemID);
                UIHelper.showActivity(BookItemDetailActivity.this, DraftActivity.class, mBundle);
            }
        }
    }

    /**
     * 跳转广告
     */
    @Override
    public void onBookItemDetailAdvertClick() {
        // Opens the advert link only when the advert, its detail entry and a non-empty link are
        // all present.
        if (mAdvertInfo != null && mAdvertInfo.getItem_detail_ad() != null && !TextUtils.isEmpty(mAdvertInfo.getItem_detail_ad().getLink()))
        {
            UrlScheme.actionUrl(this, mAdvertInfo.getItem_detail_ad().getLink());
        }
    }

    /**
     * 点击分析师详情跳转
     */
    @Override
    public void onBookItemDetailAnalyserInfoClick() {
        // Opens the analyser page only when a link exists and the control data does not ask to
        // hide the detail entry; missing control data also blocks the jump.
        if (bookItem != null && bookItem.getAnalyser_info() != null && bookItem.getAnalyser_info().getMore() != null && !StringUtils.isEmpty(bookItem.getAnalyser_info().getMore().getLink())
                && bookItem.getAnalyser_info().getControl() != null && !bookItem.getAnalyser_info().getControl().isHide_go_detail())
        {
            UrlScheme.actionUrl(this, bookItem.getAnalyser_info().getMore().getLink());
        }
    }

    /**
     * 下载进度监听
     *
     * @param itemTask
     */
    private void responseUIListener(@NonNull DownloadTask itemTask) {
        // The entity is captured once, so the percentage texts below read live sizes from the same
        // object while the task runs.
        TaskEntity taskEntity = itemTask.getTaskEntity();
        // Replaces any listener already on the task, so only the most recent caller receives
        // events for it.
        itemTask.setListener(new DownloadTaskListener() {
            @Override
            public void onQueue(DownloadTask downloadTask) {
                tvBookAudioDownloadProgressText.setVisibility(View.VISIBLE);
                tvBookAudioDownloadProgressText.setText(ResUtil.getString(R.string.book_audio_detail_downloading));
            }

            // The connecting and start events show the current percentage. Pause, cancel and error
            // leave the text as it was.
            @Override
            public void onConnecting(DownloadTask downloadTask) {
                tvBookAudioDownloadProgressText.setVisibility(View.VISIBLE);
                tvBookAudioDownloadProgressText.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()) + "%");
            }

            @Override
            public void onStart(DownloadTask downloadTask) {
                tvBookAudioDownloadProgressText.setVisibility(View.VISIBLE);
                tvBookAudioDownloadProgressText.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()) + "%");
            }

            // Pausing does not change the text; controlUIDown clears it for status 5 when the page
            // refreshes.
            @Override
            public void onPause(DownloadTask downloadTask) {
            }

            @Override
            public void onCancel(DownloadTask downloadTask) {

            }

            // Finishing shows the downloaded label; visibility was already set by an earlier event
            // or by controlUIDown.
            @Override
            public void onFinish(DownloadTask downloadTask) {
                tvBookAudioDownloadProgressText.setText(ResUtil.getString(R.string.book_audio_detail_downloaded));
            }

            @Override
            public void onError(DownloadTask downloadTask, int codeError) {

            }
        });
    }

    /**
     * 获取下载进度
     *
     * @param completed 完成
     * @param total     总进度
     * @return
     */
    private String getPercent(long completed, long total) {
        // Converts completed and total sizes into a whole percentage string without the percent
        // sign.
        String s;
        // A total of 0 or less returns "0" and avoids dividing by zero, for example before the
        // size is known.
        if (total > 0) {
            double fen = (double) completed / (double) total * 100;
            // The "0" pattern rounds to a whole number using DecimalFormat's default half-even
            // rule. For example, 1023 of 2048 is 49.95, shown as "50", and an exact 2.5 becomes
            // "2".
            DecimalFormat df1 = new DecimalFormat("0");
            s = df1.format(fen);
        } else {
            // The fallback when the total is not positive, as described above.
            s = "0";
        }
        return s;
    }

    /**
     * Poll budget shared by every payment check of this activity instance. It is only ever
     * decremented, so at most three status requests are made during the page's lifetime.
     */
    private int requestCount = 3;

    /**
     * 检查支付结果
     */
    private void checkOrderPaymentStatus() {
        // Decrements before the request. Starting from 3, the first call leaves 2 and two delayed
        // retries follow at most, each 3000 ms apart, while the order is still pending.
        requestCount -- ;
        // Sends the order ids captured from the WeChat pay dialog; before any such payment they
        // are both empty strings.
        RequestApi.checkOrderPaymentStatus(orderId, outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
            @Override
            public void onSuccess(PaymentStatusBean responseEntity) {
                if (responseEntity.OK())
                {
                    PaymentStatusInfo result = responseEntity.getResult();
                    if (result != null)
                    {
                        PaymentStatusItemDetail item_detail = result.getItem_detail();
                        String status = "";
                        if (item_detail != null)
                        {
                            status = item_detail.getStatus();
                        }
                        String order_status = result.getOrder_status();
                        // 检查支付状态是否已经很完成
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success"))
                        {
                            // The new status is applied only when the order_status is "success"
                            // and an item status came back; the target item is chosen as in the
                            // other payment callbacks.
                            if (!StringUtils.isEmpty(status))
                            {
                                if (finalRecommendTFBookItem == null)
                                {
                                    bookItem.setStatus(status);
                                    updateBottomBar();
                                }
                                else
                                {
                                    finalRecommendTFBookItem.setStatus(status);
                                    bookItemDetailAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        else
                        {
                            // 3秒检查依次
                            if (requestCount > 0)
                            {
                                // Retries through mHandler's message 0 while budget remains. A
                                // non-OK response or a null result stops polling without a retry.
                                mHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                        }
                    }
                }
            }

            // A failed request is not retried, so polling ends there.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    /**
     * Unlike the other two flag setters, this one does not redraw the bottom bar.
     */
    private void setIsBuying(boolean flag) {
        isBuying = flag;
    }

    /**
     * 充值成功回调进行订单确认
     */
    private void afterRechargeCardOrderConfirmation(final TFBookItem tfBookItem) {
        // Runs the order confirmation again after a recharge. Only onAfterRechargePay is handled,
        // and it pays straight away through directBuyItem.
        PayUtils.cartOrderConfirmation(tfBookItem, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                directBuyItem(bookItem);
            }
        });
    }

    /**
     * 订单支付
     */
    private void directBuyItem(TFBookItem tfBookItem) {
        // The request parameters are built from the item even when the guard below skips the
        // purchase.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        // isBuying blocks a second direct purchase until onChangePayState or onPayResponseFailed
        // clears it.
        if (!isBuying)
        {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(BookItemDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(BookItemDetailActivity.this, RechargePaymentActivity.class, mBundle);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    },"","");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    // Clears the direct-buy guard first, then mirrors the buying flag onto the
                    // page or the recommended item as in cartOrderConfirmation.
                    setIsBuying(false);
                    if (finalRecommendTFBookItem == null) {
                        setIsFreeBuying(buyingFlag);
                        updateBottomBar();
                    } else {
                        finalRecommendTFBookItem.setFreeBuying(buyingFlag);
                        bookItemDetailAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    if (finalRecommendTFBookItem == null) {
                        setIsFreeBuying(false);
                        updateBottomBar();
                    } else {
                        finalRecommendTFBookItem.setFreeBuying(false);
                        bookItemDetailAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                    // The status is read from the required "item_detail" object. For the page's
                    // own item, any analyser URL is copied onto bookItem before the result intent
                    // reads it back.
                    com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    // 回传数据
                    if (finalRecommendTFBookItem == null) {
                        bookItem.setStatus(statusStr);
                        // Only a JSON-object "detail_data" with a non-empty analyser URL updates
                        // the page item; otherwise its existing detail data is kept.
                        if (itemDetailDic.get("detail_data") != null &&
                                itemDetailDic.get("detail_data") instanceof com.alibaba.fastjson.JSONObject && !StringUtils.isEmpty(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                            if (bookItem.getDetail_data() != null) {
                                bookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            } else {
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                bookItem.setDetail_data(bookDetailData);
                                bookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            }
                        }
                        updateBottomBar();
                        getBookItemInfo(itemID);
                        Intent intentData = new Intent();
                        intentData.putExtra("status", statusStr);
                        intentData.putExtra("item_id", bookItem.getItem_id());
                        // Reads the URL back from bookItem, so the parent receives either the
                        // newly copied URL, the one the item already had, or an empty string when
                        // the item has no detail data.
                        intentData.putExtra("analyser_content_url", bookItem.getDetail_data() != null ? bookItem.getDetail_data().getAnalyser_content_url() : "");
                        setResult(22, intentData);
                    } else {
                        finalRecommendTFBookItem.setStatus(statusStr);
                        if (itemDetailDic.get("detail_data") != null &&
                                itemDetailDic.get("detail_data") instanceof com.alibaba.fastjson.JSONObject && !StringUtils.isEmpty(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                            if (finalRecommendTFBookItem.getDetail_data() != null) {
                                finalRecommendTFBookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            } else {
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                finalRecommendTFBookItem.setDetail_data(bookDetailData);
                                finalRecommendTFBookItem.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject)itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                            }
                        }
                        bookItemDetailAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showLong("购买成功");
                }
            });
        }
    }
}

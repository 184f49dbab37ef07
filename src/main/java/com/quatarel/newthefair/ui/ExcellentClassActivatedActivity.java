/*
 * Shows an activated course package. It loads the package detail and its ad data from the server,
 * hands the first group's item list to a RecyclerView adapter, and answers the adapter's callbacks
 * for play, draft, buy, sort, download and sign-in. Audio state changes arrive as app broadcasts
 * that refresh the rows. Last-played progress is written back into the cached item's JSON and the
 * item is pushed to the adapter again. Purchases go through PayUtils, whose callbacks open pay or
 * low-balance dialogs, and two flags ignore repeat purchase taps while a request is in flight. On
 * resume, markers stored through NTFApplication choose between a polled payment-status check and a
 * follow-up direct purchase after a recharge.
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
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.ExcellentClassActivatedAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.CheckSignableBean;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.ApiMessage;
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
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 精品课已激活页面
 */

public class ExcellentClassActivatedActivity extends NTFBaseActivity implements ExcellentClassActivatedAdapter.ExcellentClassActivatedListener {

    /**
     * Also used as the page name reported to GrowingIO in onCreate.
     */
    private static final String TAG = ExcellentClassActivatedActivity.class.getSimpleName();

    // 统计页面
    private final String PAGE_LABLE = "excellent_item_detail";

    /**
     * These views are bound by ButterKnife.bind in onCreate and stay null until that call, so it
     * must run before initLoad and initView touch them.
     */
    @Bind(R.id.rvExcellentClassActivated)
    RecyclerView rvExcellentClassActivated;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    /**
     * Created in initView. The receiver, onResume and most request callbacks call it without a
     * null check, so initView must run before any of them.
     */
    private ExcellentClassActivatedAdapter activatedAdapter;
    /**
     * Assigned only from a successful getItemDetail response, then changed in place (status,
     * ext_info, list order, detail data). It is null until the first detail response arrives.
     */
    private TFBookItem bookItem;//课程数据对象
    /**
     * Becomes true only from ext_info.is_distribution inside getItemDetail, after bookItem is
     * assigned. So whenever this is true, the share click that reads bookItem.getItem_id() has a
     * loaded item.
     */
    private boolean is_distribution = false;//是否可分销
    private DownloadManager mDownloadManager;

    /**
     * Read from the launching intent's extras. It stays null when there are none and is then
     * passed unchanged to the detail and ad requests.
     */
    private String itemID;//课程id
    private String extParams;//课程ext_params

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_class_activated);
        ButterKnife.bind(this);
        // GrowingIO监测
        GrowingIO.getInstance().setPageName(this, TAG);

        mDownloadManager = DownloadManager.getInstance();
        Bundle extras = getIntent().getExtras(); // 获取打开acitvity携带的数据
        if (extras != null) { // 当携带的数据非空是解析出来
            itemID = extras.getString("item_id");
            extParams = extras.getString("ext_params");
        }
        // initLoad sets the empty view state and its retry click before any request starts.
        // initView then creates the adapter that the request callbacks, onResume and the receiver
        // all use.
        initLoad();
        initView();
        getItemDetail(itemID);//获取课程详情
        getAdListData();//获取课程详情广告链接
        // Registered last, after the adapter exists, because each audio broadcast handled by
        // mReceiver calls notifyDataSetChanged on it.
        registerReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on every return so play and download state changed on other screens shows
        // up here.
        activatedAdapter.notifyDataSetChanged();
        // Applies only when the audio manager holds non-empty book and last-played ids and the
        // book id equals this package's id. The last-played id is written into the cached
        // progress, then the manager is cleared so the same id is not applied on the next resume.
        if (!TextUtils.isEmpty(TFAudioManager.getInstance().getBookID()) && !TextUtils.isEmpty(TFAudioManager.getInstance().getLastPlayItemID()) &&
                itemID.equals(TFAudioManager.getInstance().getBookID())) {
            updateLastPlayItemId(TFAudioManager.getInstance().getLastPlayItemID());
            TFAudioManager.getInstance().clear();
        }
        // 从SharedPreferences介质中，用户微信支付最新的的交易时间
        String payTransaction = NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        // The stored transaction must carry a marker and contain the stored timestamp. Both keys
        // are cleared before acting so a later resume does not repeat the step. The book-payment
        // marker polls the order status with orderId and outTradeNo saved by onWechatPay; the
        // recharge marker runs the post-recharge purchase.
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after unregistering, so the receiver is never unregistered twice;
        // unregistering an unknown receiver throws IllegalArgumentException.
        if (mReceiver != null) {
            unregisterReceiver();
            mReceiver = null;
        }
    }

    private void initView() {
        // The activity is both the adapter's context and its listener, so row taps come back to
        // the onExcellentClassActivated callbacks below.
        activatedAdapter = new ExcellentClassActivatedAdapter(this);
        activatedAdapter.setOnExcellentClassActivatedListener(this);
        rvExcellentClassActivated.setLayoutManager(new LinearLayoutManager(this));
        rvExcellentClassActivated.setAdapter(activatedAdapter);
    }

    /**
     * Picks the first empty-view state from connectivity: type 1 with no network, 2 otherwise. It
     * also installs a retry click that repeats both requests and sets the view back to type 2.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {//没有网络，点击重新刷新数据
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getItemDetail(itemID); // 加载接口数据
                getAdListData();// 加载课程详情广告链接
                mEmptyView.setErrorType(2);
            }
        });
    }

    /**
     * Only the auto-next, sign-in and coupon actions do more than refresh rows. Auto-next records
     * the new item as last played, sign-in reloads the detail, and coupon selection rewrites the
     * purchase URL and restarts order confirmation. The completion check sits outside the else-if
     * chain, so a completion intent refreshes once and matches none of the later branches.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                    activatedAdapter.notifyDataSetChanged();
                }
                if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) { // 停止播放
                    activatedAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.pause.BROADCAST".equals(intent.getAction())) { // 暂停播放
                    activatedAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.resume.BROADCAST".equals(intent.getAction())) { // 重新播放
                    activatedAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())) { // 更新UI
                    activatedAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())) { // 开始播放
                    activatedAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())) { // 自动播放完成后，播放下一个。
                    // The extra must be a TFBookItem; a missing extra or one of another type is
                    // ignored.
                    if (intent.getSerializableExtra("book_item") != null && intent.getSerializableExtra("book_item") instanceof TFBookItem) {
                        TFBookItem tfBookItem = (TFBookItem) intent.getSerializableExtra("book_item");
                        // 更新最近播放的条目
                        updateLastPlayItemId(tfBookItem.getItem_id());
                    }
                } else if ("com.quatarel.newthefair.sign_in_broadcast.BROADCAST".equals(intent.getAction())) { // 签到成功广播
                    getItemDetail(itemID);
                } else if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) { // 支付时选中的红包的广播
                    // Nothing happens unless bookItem and its action URL are loaded. The coupon
                    // number may be empty, and an empty one turns coupons off.
                    String _couponNo = intent.getExtras().getString("coupon_no");
                    //判断购买url中是否含有使用红包的参数 ：“use_coupons”
                    if (bookItem != null && bookItem.getAction() != null && !StringUtils.isEmpty(bookItem.getAction().getUrl())) {
                        // 先剔除有关红包的数据
                        String url = bookItem.getAction().getUrl();
                        // Worked case: "...?id=7&use_coupons=true&used_coupon_no_list=A1" is cut
                        // at the character before "use_coupons", giving "...?id=7". Then
                        // "&use_coupons=true&used_coupon_no_list=B2" is appended for coupon B2, or
                        // "&use_coupons=false" when the coupon number is empty. Everything after
                        // the coupon parameters is dropped by the cut, so they must be the last
                        // parameters.
                        if (!StringUtils.isEmpty(url) && url.contains("use_coupons")) {
                            url = url.substring(0, url.indexOf("use_coupons") - 1);
                        }
                        // 再添加红包的参数
                        if (!StringUtils.isEmpty(_couponNo)) {
                            url = url + "&use_coupons=true" + "&used_coupon_no_list=" + _couponNo;
                        } else {
                            url = url + "&use_coupons=false";
                        }
                        // The rewritten URL is set on bookItem's action before
                        // cartOrderConfirmation runs with that same bookItem.
                        bookItem.getAction().setUrl(url);
                        cartOrderConfirmation();
                    }
                }
            }
        }
    };

    private void registerReceiver() {
        // 广播接收器-创建广播过滤器并添加动作-播放列表更新
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST"); // 播放完成
        filter.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST"); // 播放状态变化/更新UI
        filter.addAction("com.quatarel.newthefair.audio.pause.BROADCAST"); // 播放暂停
        filter.addAction("com.quatarel.newthefair.audio.resume.BROADCAST"); // 重新播放
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST"); // 播放停止
        filter.addAction("com.quatarel.newthefair.audio.start.BROADCAST"); // 开始播放
        filter.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST"); // 自动播放完成后，播放下一个。
        filter.addAction("com.quatarel.newthefair.sign_in_broadcast.BROADCAST"); // 签到成功广播
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST"); // 支付时选中的红包的广播
        // Priority only orders delivery of ordered broadcasts; the broadcasts this screen sends
        // itself through sendBroadcast are not ordered.
        filter.setPriority(Integer.MAX_VALUE); // 设置广播优先级-系统可以发送的最高优先级
        // On API 33 and above the receiver is registered as not exported, so only broadcasts from
        // this app reach it. Older levels use the two-argument overload, which has no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * Back finishes the screen. Share opens the distribution share screen when is_distribution is
     * true; otherwise it shows a share dialog, but only when share_info is present. The detail
     * button shows the package form of the more dialog (false, no item), and its detail choice
     * opens ExcellentClassItemDetailActivity for itemID.
     */
    @OnClick({R.id.rlBack, R.id.rlShare, R.id.rlExcellentClassDetail})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlBack://返回键
                finish();
                break;
            case R.id.rlShare://分享按钮
                if (is_distribution) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("item_id", bookItem.getItem_id());
                    UIHelper.showActivity(this, ExcellentClassShareActivity.class, mBundle);
                } else {
                    if (bookItem != null && bookItem.getShare_info() != null) {
                        DialogHelper.showShareDialog(this, bookItem.getShare_info(), null, "", "");
                    }
                }
                break;
            case R.id.rlExcellentClassDetail:
                DialogHelper.showMoreDialog(this, false, null, new DialogHelper.MoreDialogCallBack() {
                    @Override
                    public void onMoreDialogCallBackExcellentDetailClick() {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("item_id", itemID);
                        UIHelper.showActivity(ExcellentClassActivatedActivity.this, ExcellentClassItemDetailActivity.class, mBundle);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 调整FloatBar
     *
     * @param floatAudioBar FrameLayout
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    /**
     * 获取套餐详情-课程详情接口
     */
    private void getItemDetail(String itemID) {
        // Every reload goes through here. The retry click, the receiver's sign-in branch and each
        // successful purchase path call it to refresh bookItem from the server.
        RequestApi.getBookItemDetail(itemID, extParams, new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                // The empty view is set to type 4 before the OK check, so it changes even when the
                // response is not OK.
                mEmptyView.setErrorType(4);//隐藏加载View
                if (responseEntity.OK()) {
                    bookItem = responseEntity.getResult();
                    if (bookItem != null) {
                        activatedAdapter.setBookItem(bookItem);
                        // Only the first group of package_group_list feeds the list. If any guard
                        // fails, the adapter keeps its previous list.
                        if (bookItem.getDetail_data() != null
                                && bookItem.getDetail_data().getPackage_group_list() != null
                                && bookItem.getDetail_data().getPackage_group_list().getGroup_list() != null
                                && !bookItem.getDetail_data().getPackage_group_list().getGroup_list().isEmpty()
                                && bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0) != null) {
                            List<TFBookItem> item_list = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
                            activatedAdapter.setExcellentClassList(item_list);
                        }
                        // Uses an exact class comparison: ext_info must be a fastjson JSONObject
                        // itself. A map of any other class leaves is_distribution and the share
                        // button unchanged.
                        if (bookItem.getExt_info() != null && bookItem.getExt_info().getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject extInfoDic = (JSONObject) bookItem.getExt_info();
                            is_distribution = extInfoDic.getBooleanValue("is_distribution");
                            if (is_distribution) {
                                rlShare.setVisibility(View.VISIBLE);
                            } else {
                                rlShare.setVisibility(View.GONE);
                            }
                        }
                        // Even without distribution, a share_info makes the share button visible,
                        // and the click handler then answers with the share dialog. Example:
                        // is_distribution false hides the button, then a non-null share_info shows
                        // it again.
                        if (rlShare.getVisibility() == View.GONE) {
                            if (bookItem.getShare_info() != null) {
                                rlShare.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                mEmptyView.setErrorType(4);
                // The failure body is parsed as BaseData. Only a message whose action is "toast"
                // is shown, and an empty body shows nothing.
                if (!StringUtils.isEmpty(responseJson)) {
                    BaseData baseData = JsonUtils.parseJson(responseJson, BaseData.class);
                    if (baseData != null && baseData.getMessage() != null) {
                        ApiMessage message = baseData.getMessage();
                        String action = message.getAction();
                        if (!StringUtils.isEmpty(action) && action.equals("toast")) {
                            ToastUtils.showShort(message.getText());
                        }
                    }
                }
            }

        });
    }

    private void getAdListData() {
        // Ads are requested by page label and item id. The result reaches the adapter only when
        // the response is OK and the result is non-null.
        RequestApi.getAdList(PAGE_LABLE, itemID, new JsonResponseHandler<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean responseEntity) {
                if (responseEntity.OK()) {
                    AdvertInfo advertInfo = responseEntity.getResult();
                    if (activatedAdapter != null && advertInfo != null) {
                        activatedAdapter.setAdvertData(advertInfo);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // A failed ad request also sets the empty view to type 4, the same state a
                // finished detail load sets.
                mEmptyView.setErrorType(4);
            }
        });
    }

    @Override
    public void onExcellentClassActivatedTabSelectClick(int index) {
        if (activatedAdapter != null) {
            activatedAdapter.setClassCategorySelectIndex(index);
        }
    }

    @Override
    public void onExcellentClassActivatedItemPlayClick(int position) {
        playItemAudio(position);
    }

    @Override
    public void onExcellentClassActivatedItemDraftClick(int position) {
        // Position indexes the first group's item list, the same list object last passed to the
        // adapter, including after an in-place reversal by the sort click.
        if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null) {
            List<TFBookItem> bookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            TFBookItem childBookItem = bookItemList.get(position);
            Bundle mBundle = new Bundle();
            mBundle.putString("item_id", childBookItem.getItem_id());
            mBundle.putString("package_item_id", bookItem.getItem_id());
            UIHelper.showActivity(this, DraftActivity.class, mBundle);
        }
    }

    /**
     * Guards the buy button. It is set true before order confirmation starts and cleared only
     * through the PayUtils callbacks onChangePayState and onPayResponseFailed; buy taps are
     * ignored while it is true.
     */
    private boolean isFreeBuying = false;

    private void setIsFreeBuying(boolean flag) {
        isFreeBuying = flag;
    }

    // 防止重复点击领课
    @Override
    public void onExcellentClassActivatedItemBuyClick(int position) {
        // Only ReadyToBuy, FreeToBuy and Pass start an order; any other status makes the tap do
        // nothing. The status comes from bookItem, so the row position is not used.
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        switch (bookStatus) {
            case ReadyToBuy:
            case FreeToBuy:
            case Pass:
                if (!isFreeBuying) {
                    setIsFreeBuying(true);
                    cartOrderConfirmation();
                }
                break;
        }
    }

    @Override
    public void onExcellentClassActivatedDownloadClick() {
        if (!StringUtils.isEmpty(itemID)) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", itemID);
            UIHelper.showActivity(this, DownloadSelectActivity.class, bundle);
        }
    }

    @Override
    public void onExcellentClassActivatedSortClick() {
        // Collections.reverse flips the list owned by bookItem in place. Later position lookups in
        // playItemAudio, the draft click and the more click therefore see the reversed order too,
        // and a second tap restores the original order.
        if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null
                && bookItem.getDetail_data().getPackage_group_list().getGroup_list() != null && bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0) != null) {
            TFBookDetailData.GroupList groupList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0);
            List<TFBookItem> item_list = groupList.getItem_list();
            if (item_list != null && item_list.size() > 0) {
                // 反转集合中的数据列表
                Collections.reverse(item_list);
                activatedAdapter.setExcellentClassList(item_list);
            }
        }
    }

    @Override
    public void onExcellentClassActivatedItemMoreClick(int position) {
        // The more dialog is built for a single item (true plus the item), and its callbacks
        // capture that item as final.
        if (bookItem != null && bookItem.getDetail_data() != null
                && bookItem.getDetail_data().getPackage_group_list() != null
                && bookItem.getDetail_data().getPackage_group_list().getGroup_list() != null
                && bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0) != null
                && bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list() != null) {
            List<TFBookItem> item_list = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            final TFBookItem finalTFBookItem = item_list.get(position);
            if (finalTFBookItem != null) {
                DialogHelper.showMoreDialog(this, true, finalTFBookItem, new DialogHelper.MoreDialogCallBack() {
                    @Override
                    public void onMoreDialogCallBackDraftClick() {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("item_id", finalTFBookItem.getItem_id());
                        mBundle.putString("package_item_id", bookItem.getItem_id());
                        UIHelper.showActivity(ExcellentClassActivatedActivity.this, DraftActivity.class, mBundle);
                    }

                    @Override
                    public void onMoreDialogCallBackSignInClick() {
                        // Sign-in needs ext_info.sign_info.check_sign_params to be a non-empty
                        // string, with both ext_info and sign_info exact JSONObject instances.
                        // Anything else makes the tap do nothing.
                        if (finalTFBookItem.getExt_info() != null) {
                            Object ext_info = finalTFBookItem.getExt_info();
                            if (ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                                Object sign_info = ((JSONObject) ext_info).get("sign_info");
                                if (sign_info != null && sign_info.getClass().toString().equals(JSONObject.class.toString())) {
                                    String check_sign_params = ((JSONObject) sign_info).getString("check_sign_params");
                                    if (!StringUtils.isEmpty(check_sign_params)) {
                                        checkExcellentSignable(check_sign_params);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onMoreDialogCallBackDownloadClick(boolean isClicked) {
                        if (finalTFBookItem != null && isClicked) {
                            String item_id = finalTFBookItem.getItem_id();
                            // Task ids are the decimal hash code of the item id, so the same item
                            // always maps to the same task. For example, "abc".hashCode() is
                            // 96354, which gives task id "96354".
                            String taskId = String.valueOf(item_id.hashCode());
                            DownloadTask itemTask = mDownloadManager.getTask(taskId);
                            // A new task is built from the item's download URL, id, name and
                            // cover, then added without a listener. An existing task first gets
                            // the UI listener and is then handled by its stored status.
                            if (itemTask == null) {
                                itemTask = new DownloadTask(new TaskEntity.Builder()
                                        .url(finalTFBookItem.getAttachment().getDownload_url())
                                        .itemID(finalTFBookItem.getItem_id())
                                        .itemName(finalTFBookItem.getItem_name())
                                        .coverImgURL(finalTFBookItem.getCover_img().getUrl())
                                        .build());
                                mDownloadManager.addTask(itemTask);
                            } else {
                                responseUIListener(itemTask);
                                TaskEntity taskEntity = itemTask.getTaskEntity();
                                int status = taskEntity.getTaskStatus();
                                // Status 5 resumes the task; statuses 0, 4, 6 and 7 add it again;
                                // 8 opens DownloadFilesActivity; any other status does nothing.
                                switch (status) {
                                    case 0:
                                        mDownloadManager.addTask(itemTask);
                                        break;
                                    case 4:
                                        mDownloadManager.addTask(itemTask);
                                        break;
                                    case 5:
                                        mDownloadManager.resumeTask(itemTask);
                                        break;
                                    case 6:
                                        mDownloadManager.addTask(itemTask);
                                        break;
                                    case 7:
                                        mDownloadManager.addTask(itemTask);
                                        break;
                                    case 8:
                                        UIHelper.showActivity(ExcellentClassActivatedActivity.this, DownloadFilesActivity.class);
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onExcellentClassActivatedSignInTipClick(String signInTipAction) {
        // Empty actions are ignored; any other action string is handed to UrlScheme for routing.
        if (!StringUtils.isEmpty(signInTipAction)) {
            UrlScheme.actionUrl(this, signInTipAction);
        }
    }

    private void responseUIListener(@NonNull DownloadTask itemTask) {
        itemTask.getTaskEntity();
        // Replaces the task's listener so that only a queue event refreshes the rows; every other
        // event has an empty body.
        itemTask.setListener(new DownloadTaskListener() {
            @Override
            public void onQueue(DownloadTask downloadTask) {
                activatedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onConnecting(DownloadTask downloadTask) {

            }

            @Override
            public void onStart(DownloadTask downloadTask) {

            }

            @Override
            public void onPause(DownloadTask downloadTask) {

            }

            @Override
            public void onCancel(DownloadTask downloadTask) {

            }

            @Override
            public void onFinish(DownloadTask downloadTask) {

            }

            @Override
            public void onError(DownloadTask downloadTask, int codeError) {

            }
        });
    }

    /**
     * 获取下载进度百分比
     *
     * @param completed
     * @param total
     * @return
     */
    private String getPercent(long completed, long total) {
        String s;
        // Rounds completed/total*100 to a whole number with DecimalFormat("0"), which rounds half
        // to even. Example: 37 of 150 is 24.67, giving "25". A total of zero or less returns "0"
        // without dividing.
        if (total > 0) {
            double fen = (double) completed / (double) total * 100;
            DecimalFormat df1 = new DecimalFormat("0");//模式
            s = df1.format(fen);
        } else {
            s = "0";
        }
        return s;
    }

    /**
     * 播放、暂停播放文章audio
     *
     * @param position position
     */
    private void playItemAudio(final int position) {
        // Tapping the current item toggles it by broadcast, resuming when paused and pausing
        // otherwise, and swaps the float bar icon to match. Any other item, or no current item at
        // all, is recorded as last played and opens AudioDetailActivity with the item and package
        // ids.
        if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null) {
            List<TFBookItem> bookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            TFBookItem childBookItem = bookItemList.get(position);
            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null) {// 判断当前item_id是否存在
                if (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(childBookItem.getItem_id())) {
                    // 则恢复播放/暂停
                    if (NTFApplication.getInstance().isAudioIsPause()) { // 判断是否为暂停状态
                        Intent intent = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
                        sendBroadcast(intent);
                        // floatBar comes from the base activity and may be null; in that case the
                        // icon is left as it is.
                        if (floatBar != null) {
                            ImageView ivLayoutFloatPlayControl = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
                            ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                        }
                    } else {
                        Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                        sendBroadcast(intent);
                        if (floatBar != null) {
                            ImageView ivLayoutFloatPlayControl = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
                            ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                        }
                    }
                } else {// 否则开始播放
                    Bundle mBundle = new Bundle();
                    mBundle.putString("item_id", childBookItem.getItem_id());
                    mBundle.putString("package_id", bookItem.getItem_id());
                    // The id is recorded before the audio screen opens, so the cached progress
                    // already points at this item when the user comes back.
                    updateLastPlayItemId(childBookItem.getItem_id());
                    UIHelper.showActivity(ExcellentClassActivatedActivity.this, AudioDetailActivity.class, mBundle);
                }
            } else { // 没有播放过音频则直接播放
                Bundle mBundle = new Bundle();
                mBundle.putString("item_id", childBookItem.getItem_id());
                mBundle.putString("package_id", bookItem.getItem_id());
                updateLastPlayItemId(childBookItem.getItem_id());
                UIHelper.showActivity(ExcellentClassActivatedActivity.this, AudioDetailActivity.class, mBundle);
            }
        }
    }

    /**
     * 更新最近播放的条目
     *
     * @param last_play_item_id
     */
    private void updateLastPlayItemId(String last_play_item_id) {
        // Runs only when bookItem is loaded, the id is non-empty and the item's status is
        // Activated; in all other cases the cache is left untouched.
        if (bookItem != null) {
            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
            if (!TextUtils.isEmpty(last_play_item_id) && bookStatus == BookStatusHelper.BookStatus.Activated) {
                // 更新点击播放audio的时候-缓存TFBookItem下的bookItem数据（ext_info下的last_play_item_id、detail_data下的list_style>index >0-audios、1-articles）
                Object extInfo = bookItem.getExt_info();
                // progress.last_play_item_id is replaced only when ext_info and progress are both
                // exact JSONObject instances. The puts change those objects in place, so
                // setExt_info stores the same object back.
                if (extInfo != null && extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = (JSONObject) extInfo;
                    Object progress = extInfoDic.get("progress");
                    if (progress != null && progress.getClass().toString().equals(JSONObject.class.toString())) {
                        JSONObject progressDic = (JSONObject) progress;
                        progressDic.put("last_play_item_id", last_play_item_id);
                        extInfoDic.put("progress", progressDic);
                    }
                }
                bookItem.setExt_info(extInfo);
                if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getList_style() != null) {
                    Object listStyleObj = bookItem.getDetail_data().getList_style();
                    // The first two list_style entries are treated the same way. audio_style is
                    // marked default only while the adapter's selected tab index is 0,
                    // article_style is always cleared, and other labels are left alone. Example:
                    // at index 0 with entries audio_style then article_style, the result is true
                    // then false; at index 1, audio_style keeps its value and article_style is
                    // still cleared.
                    if (listStyleObj.getClass().toString().equals(JSONArray.class.toString())) {
                        JSONArray listylesArray = (JSONArray) listStyleObj;
                        int classCategorySelectIndex = activatedAdapter.getClassCategorySelectIndex();
                        if (listylesArray.size() > 0) {
                            Object listStyleItem = listylesArray.get(0);
                            if (listStyleItem != null && listStyleItem.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject listStyleItemDic = (JSONObject) listStyleItem;
                                String label = listStyleItemDic.getString("label");
                                boolean default_display = listStyleItemDic.getBoolean("default_display");
                                if (!StringUtils.isEmpty(label) && (label.equals("audio_style") && classCategorySelectIndex == 0)) {
                                    listStyleItemDic.put("default_display", true);
                                } else if (!StringUtils.isEmpty(label) && label.equals("article_style")) {
                                    listStyleItemDic.put("default_display", false);
                                }
                                listylesArray.set(0, listStyleItemDic);
                            }
                        }
                        if (listylesArray.size() > 1) {
                            Object listStyleItem = listylesArray.get(1);
                            if (listStyleItem != null && listStyleItem.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject listStyleItemDic = (JSONObject) listStyleItem;
                                String label = listStyleItemDic.getString("label");
                                boolean default_display = listStyleItemDic.getBoolean("default_display");
                                if (!StringUtils.isEmpty(label) && (label.equals("audio_style") && classCategorySelectIndex == 0)) {
                                    listStyleItemDic.put("default_display", true);
                                } else if (!StringUtils.isEmpty(label) && label.equals("article_style")) {
                                    listStyleItemDic.put("default_display", false);
                                }
                                listylesArray.set(1, listStyleItemDic);
                            }
                        }
                        TFBookDetailData detailData = bookItem.getDetail_data();
                        detailData.setList_style(listylesArray);
                        bookItem.setDetail_data(detailData);
                    }
                }
                // Pushing the changed bookItem back makes the adapter redraw with the new
                // last-played id and default style.
                activatedAdapter.setBookItem(bookItem);
            }
        }
    }

    /**
     * 签到校验接口
     **/
    private void checkExcellentSignable(String params) {
        // The check_sign_params string is parsed with fastjson into a map used as the request
        // parameters. A scheme is opened only when the result says the item is signable.
        Map paramsMap = JSON.parseObject(params);
        RequestApi.getCheckExcellentSignable(paramsMap, new JsonResponseHandler<CheckSignableBean>() {
            @Override
            public void onSuccess(CheckSignableBean responseEntity) {
                if (responseEntity.OK() && responseEntity.getResult() != null && responseEntity.getResult().isSignable()) {
                    UrlScheme.actionUrl(ExcellentClassActivatedActivity.this, responseEntity.getResult().getScheme());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A message with action "toast" and non-empty text is shown centred; a failure
                // with no body toasts the error name instead.
                if (!StringUtils.isEmpty(response)) {
                    BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                    if (baseData != null && baseData.getMessage() != null && "toast".equals(baseData.getMessage().getAction())) {
                        if (!StringUtils.isEmpty(baseData.getMessage().getText())) {
                            Toast toast = Toast.makeText(ExcellentClassActivatedActivity.this, baseData.getMessage().getText(),
                                    Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,
                                    0);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * 请求订单确认接口
     */
    private void cartOrderConfirmation() {
        // PayUtils drives the order flow and reports back through these callbacks. Most paths open
        // a dialog, and successful purchases reload the detail so that statuses come from the
        // server.
        PayUtils.cartOrderConfirmation(bookItem, new PayResponseHandler() {
            @Override
            public void onShowPayDialog(final TFBookItem tfBookItem, String actionTitle, String recommendActionUrl) {
                DialogHelper.showExcellentClassBuyDialog(ExcellentClassActivatedActivity.this, tfBookItem, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem) {
                        String statusStr = bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        getItemDetail(itemID);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        // Code 40030 replaces the failure toast with the low-balance dialog,
                        // filled with the logged-in user's balance when a user is present. Its
                        // confirm button opens RechargePaymentActivity with an empty uid. The buy
                        // dialog is dismissed either way.
                        if (baseData.getCode() == 40030) { // 余额不足，弹窗，确认，跳全新充值页面
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),
                                        NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(ExcellentClassActivatedActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                    fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(ExcellentClassActivatedActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");

                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }// 如果不是余额不足的状况，则吐司
                        if (baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {
                        // Cancelling copies the dialog item's status onto the field bookItem, so
                        // the cached status matches what the dialog ended with.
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
                // This low-balance dialog comes straight from PayUtils and uses the content it
                // supplies, instead of building one from the user's balance.
                DialogHelper.showFundNotEnoughDialog(ExcellentClassActivatedActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                        alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                    @Override
                    public void fundNotEnoughConfirm(Dialog dialog) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("uid", "");
                        UIHelper.showActivity(ExcellentClassActivatedActivity.this, RechargePaymentActivity.class, mBundle);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, "", "");
            }

            @Override
            public void onChangePayState(boolean buyingFlag) {
                // PayUtils reports the in-flight state here; false lets the buy button start an
                // order again.
                setIsFreeBuying(buyingFlag);
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                setIsFreeBuying(false);
            }

            @Override
            public void onDirectPaySuccess(JSONObject resultDic) {
                // A direct success takes the new status from item_detail.status, toasts, then
                // reloads the detail.
                String statusStr = resultDic.getJSONObject("item_detail").getString("status");
                bookItem.setStatus(statusStr);
                ToastUtils.showLong("领取成功");
                getItemDetail(itemID);
            }

            @Override
            public void onBalancePay(JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                // Any dialog held in DialogHelper.dialog is closed first, so only the pay dialog
                // stays open.
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(ExcellentClassActivatedActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        bookItem.setStatus(statusStr);
                        getItemDetail(itemID);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if (baseData.getCode() == 40030) { // 余额不足，弹窗，确认，跳全新充值页面
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),
                                        NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(ExcellentClassActivatedActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                    fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(ExcellentClassActivatedActivity.this, RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }// 如果不是余额不足的状况，则吐司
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
            public void onWechatPay(JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(ExcellentClassActivatedActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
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
                        // Only this hand-off callback acts. The order id and trade number it
                        // stores are what checkOrderPaymentStatus sends when onResume later finds
                        // the book-payment marker.
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }

        });

    }

    /**
     * Both are filled by the pay dialog's hand-off callback and read by every payment-status poll.
     */
    private String outTradeNo = "";
    private String orderId = "";

    /**
     * Decremented at the start of each status check, and a re-poll is scheduled only while it
     * stays above zero. A chain starting at 3 therefore sends requests at counts 2, 1 and 0, then
     * stops.
     */
    private int requestCount = 3;

    // 延迟轮询支付状态
    private Handler mHandler = new Handler() {
        // Message 0 is the only case handled; it re-runs the status check, and the poll itself
        // posts it with a 3000 ms delay.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    checkOrderPaymentStatus();
                    break;
            }
        }

        ;
    };

    /**
     * 核对支付状态
     */
    private void checkOrderPaymentStatus() {
        // 剩余请求次数减一
        requestCount--;
        // An order_status of "success" with a non-empty item status copies that status to bookItem
        // and reloads; success with an empty status does nothing more. Any other order status
        // re-polls after 3 seconds while requests remain, and a failed request ends the chain.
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
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            if (!StringUtils.isEmpty(status)) {
                                // 支付成功情况下
                                bookItem.setStatus(status);
                                getItemDetail(itemID);
                            }
                        } else {
                            // 还有剩余次数时，延迟后再次查询
                            if (requestCount > 0) {
                                mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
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
     * Guards directBuyItem. It is set before buyItem is called and cleared by the onChangePayState
     * and onPayResponseFailed callbacks.
     */
    private boolean isBuying;

    private void setIsBuying(boolean isBuying) {
        this.isBuying = isBuying;
    }

    /**
     * 充值成功后-请求订单确认
     */
    private void afterRechargeCardOrderConfirmation() {
        // Runs the same confirmation call as a normal purchase, but only the post-recharge
        // callback is handled, and it goes straight to directBuyItem.
        PayUtils.cartOrderConfirmation(bookItem, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem tfBookItem) {
                directBuyItem(tfBookItem);
            }
        });
    }

    /**
     * 直接购买产品
     */
    private void directBuyItem(final TFBookItem tfBookItem) {
        // Request parameters are built even when a purchase is already in flight; the isBuying
        // check then makes the call do nothing.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {

                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(ExcellentClassActivatedActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                            alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(ExcellentClassActivatedActivity.this, RechargePaymentActivity.class, mBundle);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    setIsBuying(false);
                    // Also passes PayUtils' state to the buy-button flag, so both guards follow
                    // the same purchase.
                    setIsFreeBuying(buyingFlag);
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    setIsFreeBuying(false);
                }

                @Override
                public void onDirectPaySuccess(JSONObject resultDic) {
                    // The new status from item_detail goes onto bookItem. When
                    // item_detail.detail_data is a JSONObject with a non-empty
                    // analyser_content_url, that URL is stored too, after creating a blank
                    // TFBookDetailData if bookItem has none.
                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    bookItem.setStatus(statusStr);
                    // 更新bookitem的detail_data字段数据
                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject
                            && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                        if (bookItem.getDetail_data() != null) {// 如果detail_data不为空
                            bookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else { // 否则新建detail_data
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            bookItem.setDetail_data(bookDetailData);
                            bookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    // When the reload succeeds it replaces bookItem with the server copy, so the
                    // local edits above only last until that response arrives.
                    getItemDetail(itemID);
                    ToastUtils.showLong("购买成功");
                }
            });
        }
    }

}

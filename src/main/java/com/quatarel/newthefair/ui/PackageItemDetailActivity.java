/*
 * Shows one package item. It fetches the item by id, hands it to a RecyclerView adapter of its
 * member items, and drives a bottom bar whose text, colour and visibility follow the item's
 * status. Buying the package, or buying one of its members, goes through cartOrderConfirmation.
 * There, finalSingleBookItem being null or not decides whether the pay callbacks update
 * packageItem and the bottom bar, or the member item and the adapter. While a pay dialog is open,
 * a coupon broadcast re-runs confirmation with an edited action URL. onResume picks up an external
 * payment marker kept in application storage, then either polls the order status through a Handler
 * with a small retry budget or re-confirms the order after a recharge.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PackageItemDetailAdapter;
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
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.FullyLinearLayoutManager;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter calls back through PackageDetailClickListener with a row position. Those callbacks
 * index into the first group of the package's member list.
 */
public class PackageItemDetailActivity extends NTFBaseActivity implements
        PackageItemDetailAdapter.PackageDetailClickListener {

    private static final String TAG = PackageItemDetailActivity.class.getSimpleName();

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the binder in the same
     * package. That binder assigns them directly, so they must stay non-private.
     */
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.recyclerViewPackageItemDetail)
    RecyclerView recyclerViewPackageItemDetail;
    @Bind(R.id.ll_package_item_detail_price)
    LinearLayout llPackageItemDetailPrice;
    @Bind(R.id.tv_package_item_detail_price)
    TextView tvPackageItemDetailPrice;
    @Bind(R.id.tv_package_item_detail_price_hint)
    TextView tvPackageItemDetailPriceHint;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    @Bind(R.id.llBottomBar)
    LinearLayout llBottomBar;
    @Bind(R.id.tvBottomBarTitle)
    TextView tvBottomBarTitle;
    @Bind(R.id.ivBottomBarPlayIcon)
    ImageView ivBottomBarPlayIcon;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;


    /**
     * Read from the launch intent, this id is reused when the empty view is tapped to retry
     * loading.
     */
    private String itemID;
    /**
     * Stays null until the first successful detail response. Click handlers that dereference it,
     * such as share, only make sense after loading.
     */
    private TFBookItem packageItem;
    private PackageItemDetailAdapter packageItemDetailAdapter;
    private FullyLinearLayoutManager linearLayoutManager;
    /**
     * When true, updateBottomBar shows a loading text and skips the status-based layout. This flag
     * takes priority over isFreeBuying.
     */
    private boolean isLoadingContentURL = false;
    /**
     * Set while a purchase or claim of the package itself is in progress. It blocks a second
     * bottom-bar submission and makes updateBottomBar show an in-progress text.
     */
    private boolean isFreeBuying = false;
    /**
     * Set to true right after a pay dialog is shown, and back to false by that dialog's dismiss
     * listener. The coupon receiver acts only while this is true.
     */
    private boolean isShowPayDialog;
    /**
     * Kept by adjustFloatBar so updateBottomBar can shift the same view later, once llBottom's
     * visibility changes.
     */
    private FrameLayout floatAudioBar = null;
    /**
     * The target of the current order confirmation. Null means the package itself; otherwise it is
     * the member item. It is overwritten by every cartOrderConfirmation call.
     */
    private TFBookItem finalSingleBookItem;
    /**
     * Both are empty until the external-pay dialog reports them through buyItemWechat.
     * checkOrderPaymentStatus then sends them to identify the order.
     */
    private String outTradeNo = "";
    private String orderId = "";
    /**
     * A retry budget for checkOrderPaymentStatus. It is only ever decremented, so the budget is
     * shared by every status check made during this activity's lifetime.
     */
    private int requestCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must be set before bind finds views, initLoad needs
        // mEmptyView bound, and initView must create the adapter before the detail response
        // arrives, because getBookItemInfo's success handler calls setPackageItem on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_item_detail);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);

        // Requires the intent to carry extras, since getExtras() returns null for an intent
        // without any. The default value applies only when item_id itself is absent.
        itemID = getIntent().getExtras().getString("item_id", "");

        initLoad();
        initView();

        getBookItemInfo(itemID);
        // 广播接收者
        registerReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        String paySource = NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        // A marker holding "wechat_pay_book" and the stored timestamp means an external book
        // payment may have finished, so its order status is polled. A marker holding
        // "wechat_pay_recharge" means a recharge finished, so the pending purchase is confirmed
        // again. Both keys are cleared before acting, so returning to this screen again does not
        // repeat the action.
        if (!StringUtils.isEmpty(paySource) && paySource.contains("wechat_pay_book")
                && paySource.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(paySource) && paySource.contains("wechat_pay_recharge")
                && paySource.contains(timeStamp)) {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // The same rule the pay callbacks use applies here: a null member item means the
            // package itself was being bought.
            if (finalSingleBookItem == null) {
                afterRechargeCardOrderConfirmation(packageItem);
            } else {
                afterRechargeCardOrderConfirmation(finalSingleBookItem);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is set to null after unregistering, so a repeated onDestroy cannot
        // unregister it twice. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (mReceiver != null) {
            unregisterReceiver();
            mReceiver = null;
        }
    }

    //注册接收者
    public void registerReceiver() {
        // mReceiver is a field initialised when the activity is constructed, so it is already
        // non-null when onCreate calls this method.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        // Priority only affects the order of delivery for ordered broadcasts. It has no effect on
        // normal ones.
        mFilter.setPriority(Integer.MAX_VALUE);//设置优先级
        // On API 33 and above the flagged overload is used. RECEIVER_NOT_EXPORTED restricts
        // delivery to broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, mFilter);
        }
    }

    //解除接收者
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        this.floatAudioBar = floatAudioBar;
        if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
            float mHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    getResources()
                            .getDisplayMetrics());
            // 重新设置浮动bar
            final int llBottomBarHeightheight = (int) mHeight;
            if (llBottom.getVisibility() == View.VISIBLE) {
                final FrameLayout.LayoutParams floatAudioBarParams =
                        (FrameLayout.LayoutParams) floatAudioBar
                                .getLayoutParams();
                floatAudioBarParams.setMargins(
                        floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin,
                        floatAudioBarParams.rightMargin,
                        llBottomBarHeightheight + 0);
                floatAudioBar.setLayoutParams(floatAudioBarParams);
            } else {
                final FrameLayout.LayoutParams floatAudioBarParams =
                        (FrameLayout.LayoutParams) floatAudioBar
                                .getLayoutParams();
                floatAudioBarParams.setMargins(
                        floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin,
                        floatAudioBarParams.rightMargin, 0);
                floatAudioBar.setLayoutParams(floatAudioBarParams);
            }
        } else if (floatBar != null) {
            final FrameLayout.LayoutParams floatAudioBarParams =
                    (FrameLayout.LayoutParams) floatAudioBar
                            .getLayoutParams();
            floatAudioBarParams.setMargins(
                    floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin,
                    floatAudioBarParams.rightMargin, 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
        }
    }

    /**
     * 初始化加载
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getBookItemInfo(itemID);
                mEmptyView.setErrorType(2);
            }
        });
    }

    public void initView() {

        // The adapter starts with packageItem still null. getBookItemInfo later supplies the item
        // through setPackageItem and refreshes the list.
        packageItemDetailAdapter = new PackageItemDetailAdapter(this, packageItem);
        packageItemDetailAdapter.setPackageDetailClickListener(this);
        recyclerViewPackageItemDetail.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewPackageItemDetail.setAdapter(packageItemDetailAdapter);

        recyclerViewPackageItemDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls of 10 px or less in either direction are ignored, so small jitters do
                // not trigger the animations. For example, dy = 15 runs floatDownAnimation, dy =
                // -15 runs floatUpAnimation, and dy = -4 does nothing.
                if (dy > 10) {
                    // 向上滑动
                    if (floatBar != null && flLayoutFloatAudioBar != null
                            && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
                    }
                } else if (dy < -10) {
                    // 向下滑动
                    if (floatBar != null && flLayoutFloatAudioBar != null
                            && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        // floatUpAnimation receives the same 60dp pixel offset that adjustFloatBar
                        // uses as the margin above llBottom.
                        float mHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                                getResources()
                                        .getDisplayMetrics());
                        // 重新设置浮动bar
                        final int llBottomBarHeightheight = (int) mHeight;
                        floatUpAnimation(llBottomBarHeightheight);
                    }
                }
            }
        });


    }

    @OnClick({
             R.id.llBottomBar, R.id.rlBack, R.id.rlShare
    })
    void onItemClick(View v) {
        // The binder routes all three views here through debouncing listeners. The switch tells
        // them apart by view id.
        switch (v.getId()) {
            case R.id.llBottomBar:// 点击底部按钮
                // Before the first successful load, packageItem is null and a bottom-bar tap is
                // ignored.
                if (packageItem != null) {
                    final BookStatusHelper.BookStatus bookStatus = BookStatusHelper
                            .bookStatusFromString(packageItem.getStatus());
                    switch (bookStatus) {
                        case ReadyToBuy:
                        case FreeToBuy:
                        case Pass:
                            // Only the three buyable or claimable statuses act. isFreeBuying
                            // blocks a second order until a pay callback, or the end of a request,
                            // clears it.
                            if (!isFreeBuying) {
                                // Setting the flag first redraws the bar with its in-progress text
                                // before the confirmation request leaves. Passing null targets the
                                // package itself.
                                setIsFreeBuying(true);
                                cartOrderConfirmation(null);
                                try {
                                    JSONObject gioParams = new JSONObject();
                                    gioParams.put("itemID_sj", packageItem
                                            .getItem_id());
                                    gioParams.put("itemType_sj", packageItem
                                            .getItem_type());
                                    gioParams.put("itemName_sj", packageItem
                                            .getItem_name());
                                    // The analytics event records which action was taken:
                                    // ReadyToBuy maps to "buy", FreeToBuy to "freebuy" and Pass to
                                    // "pass". Failing to build the JSON only skips tracking; the
                                    // order itself has already started.
                                    if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                                        gioParams.put("actionType", "buy");
                                    } else if (bookStatus == BookStatusHelper.BookStatus.FreeToBuy) {
                                        gioParams.put("actionType", "freebuy");
                                    } else if (bookStatus == BookStatusHelper.BookStatus.Pass) {
                                        gioParams.put("actionType", "pass");
                                    }
                                    GrowingIO.getInstance().track(
                                            "DetailPage_button_tap", gioParams);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlShare:// 分享
                // The share button is only shown when getBookItemInfo found share_info. It is
                // hidden until a response arrives.
                DialogHelper.showShareDialog(this,
                        packageItem.getShare_info(), null, "", "");
                break;
            default:
                break;
        }
    }

    /**
     * 获取商品详细信息
     */
    public void getBookItemInfo(final String itemID) {
        // The detail is fetched asynchronously. Success always sets empty-view type 4 first, even
        // when the body is not OK. A non-OK body leaves the previous packageItem and bar
        // unchanged. This method is also called after each successful purchase or claim to refresh
        // the server state.
        RequestApi.getBookItemDetail(itemID, "", new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                // 成功
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    packageItem = responseEntity.getResult();
                    packageItemDetailAdapter.setPackageItem(packageItem);
                    packageItemDetailAdapter.notifyDataSetChanged();
                    try {
                        JSONObject gioParams = new JSONObject();
                        gioParams.put("itemID_ym", packageItem.getItem_id());
                        gioParams.put("itemType_ym", packageItem.getItem_type());
                        gioParams.put("itemName_ym", packageItem.getItem_name());
                        GrowingIO.getInstance().setPageVariable(
                                PackageItemDetailActivity.this, gioParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The share button is shown or hidden on every refresh, so a later response
                    // without share_info hides it again.
                    if (packageItem.getShare_info() != null) {// 是否显示分享按钮
                        rlShare.setVisibility(View.VISIBLE);
                    } else {
                        rlShare.setVisibility(View.GONE);
                    }

                    // The bar is redrawn after packageItem is replaced, because its text, price
                    // and visibility all derive from the new status.
                    updateBottomBar();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // An empty response body sets type 1, the same value initLoad uses when no network
                // is available. A body that failed to parse sets type 4.
                if (StringUtils.isEmpty(response)) { // 服务器无法访问异常
                    mEmptyView.setErrorType(1);
                } else { // 解析异常
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    private void updateBottomBar() {
        // active defaults to true, so while loading or buying the bar keeps the default colour.
        // Only the status branch works out active through activeActionForStatus.
        boolean active = true;
        if (isLoadingContentURL) {
            tvBottomBarTitle.setText("正在加载...");
        } else if (isFreeBuying) {
            // In the buying branch, only Pass, FreeToBuy and ReadyToBuy change the text. Any other
            // status leaves whatever text was there before.
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            if (packageItem != null) {
                status = BookStatusHelper.bookStatusFromString(packageItem.getStatus());
                if (status == BookStatusHelper.BookStatus.Pass
                        || status == BookStatusHelper.BookStatus.FreeToBuy) {
                    tvBottomBarTitle.setText("正在领取...");
                } else if (status == BookStatusHelper.BookStatus.ReadyToBuy) {
                    tvBottomBarTitle.setText("正在购买...");
                }
            }
        } else {
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            if (packageItem != null) {
                status = BookStatusHelper.bookStatusFromString(packageItem.getStatus());
            }
            if (status == BookStatusHelper.BookStatus.ReadyToBuy) {
                llBottom.setVisibility(View.VISIBLE);
                llPackageItemDetailPrice.setVisibility(View.VISIBLE);
                // For ReadyToBuy, the total is the literal prefix followed by getPrice(). For
                // example, a price of 9.9 shows "合计 9.9". The promotion line is shown only when
                // its description is non-empty.
                tvPackageItemDetailPrice.setText("合计 " + packageItem.getPrice());
                if (packageItem.getPromotion_desc() != null
                        && packageItem.getPromotion_desc().length() > 0) {
                    tvPackageItemDetailPriceHint.setText(packageItem.getPromotion_desc());
                    tvPackageItemDetailPriceHint.setVisibility(View.VISIBLE);
                } else {
                    tvPackageItemDetailPriceHint.setVisibility(View.GONE);
                }
                llBottomBar.setVisibility(View.VISIBLE);
                tvBottomBarTitle
                        .setText(getResources().getString(R.string.text_package_item_detail_package_buy));
            } else if (status == BookStatusHelper.BookStatus.Pass) {
                llBottom.setVisibility(View.VISIBLE);
                llPackageItemDetailPrice.setVisibility(View.GONE);
                llBottomBar.setVisibility(View.VISIBLE);
                tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(status));
            } else if (status == BookStatusHelper.BookStatus.FreeToBuy) {
                llBottom.setVisibility(View.VISIBLE);
                llPackageItemDetailPrice.setVisibility(View.GONE);
                llBottomBar.setVisibility(View.VISIBLE);
                // FreeToBuy shows the action text of the Activated status, not its own.
                tvBottomBarTitle.setText(BookStatusHelper
                        .actionTextForStatus(BookStatusHelper.BookStatus.Activated));
            } else {
                // Any other status, including Unknown, hides llBottom and the price row.
                // llBottomBar's own visibility is not changed here.
                llBottom.setVisibility(View.GONE);
                llPackageItemDetailPrice.setVisibility(View.GONE);
                tvBottomBarTitle.setText(BookStatusHelper.actionTextForStatus(status));
            }
            active = BookStatusHelper.activeActionForStatus(status);
        }
        llBottomBar.setBackgroundColor(
                active ? ResUtil.getColor(R.color.app_default_color) : ResUtil
                        .getColor(R.color.common_item_offshelf_txt_color));

        // The float bar is placed again here because llBottom's visibility may just have changed.
        // The rule matches adjustFloatBar: a 60dp bottom margin while llBottom is visible,
        // otherwise zero.
        if (floatBar != null && floatAudioBar != null && floatAudioBar.getVisibility()
                == View.VISIBLE) {
            float mHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    getResources()
                            .getDisplayMetrics());
            // 重新设置浮动bar
            final int llBottomBarHeightheight = (int) mHeight;
            if (llBottom.getVisibility() == View.VISIBLE) {
                final FrameLayout.LayoutParams floatAudioBarParams =
                        (FrameLayout.LayoutParams) floatAudioBar
                                .getLayoutParams();
                floatAudioBarParams.setMargins(
                        floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin,
                        floatAudioBarParams.rightMargin,
                        llBottomBarHeightheight + 0);
                floatAudioBar.setLayoutParams(floatAudioBarParams);
            } else {
                final FrameLayout.LayoutParams floatAudioBarParams =
                        (FrameLayout.LayoutParams) floatAudioBar
                                .getLayoutParams();
                floatAudioBarParams.setMargins(
                        floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin,
                        floatAudioBarParams.rightMargin, 0);
                floatAudioBar.setLayoutParams(floatAudioBarParams);
            }
        }

    }

    /**
     * Setting the flag and redrawing in one call keeps the bar text in step with the flag.
     */
    private void setIsLoadingContentURL(boolean flag) {
        isLoadingContentURL = flag;
        updateBottomBar();
    }

    private void setIsFreeBuying(boolean flag) {
        isFreeBuying = flag;
        updateBottomBar();
    }

    private void cartOrderConfirmation(TFBookItem singleBookItem) {
        // The target is stored before the request, because every callback below, and the coupon
        // receiver, branch on it. Null means the package is the item being confirmed.
        finalSingleBookItem = singleBookItem;
        PayUtils.cartOrderConfirmation(finalSingleBookItem == null
                ? packageItem : finalSingleBookItem, new PayResponseHandler() {
            @Override
            public void onBalancePay(com.alibaba.fastjson.JSONObject resultDic,
                    TFBookItem tfBookItem, String pay_platform) {
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(PackageItemDetailActivity.this,
                        resultDic, tfBookItem, pay_platform,
                        new DialogHelper.BuyItemCallBack() {
                            @Override
                            public void buyItemSuccess(Dialog dialog,
                                    TFBookItem _bookItem) {
                                // On the package path, the returned status is applied and the bar
                                // is redrawn at once, then the full detail is fetched again to
                                // pick up other server changes.
                                if (finalSingleBookItem == null) {
                                    String statusStr = _bookItem.getStatus();
                                    packageItem.setStatus(statusStr);
                                    updateBottomBar();
                                    getBookItemInfo(packageItem.getItem_id());
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    ToastUtils.showLong("购买成功");
                                } else {
                                    String statusStr = _bookItem.getStatus();
                                    finalSingleBookItem.setStatus(statusStr);
                                    // On the member path, the analyser content URL is copied only
                                    // when the response carries a non-empty one. Detail data is
                                    // created if the member item has none, so the setter always
                                    // has a target.
                                    if (_bookItem.getDetail_data() != null
                                            && !StringUtils.isEmpty(_bookItem
                                            .getDetail_data().getAnalyser_content_url())) {
                                        if (finalSingleBookItem
                                                .getDetail_data() != null) {
                                            finalSingleBookItem
                                                    .getDetail_data().setAnalyser_content_url(
                                                    _bookItem
                                                            .getDetail_data()
                                                            .getAnalyser_content_url());
                                        } else {
                                            final TFBookDetailData bookDetailData =
                                                    new TFBookDetailData();
                                            finalSingleBookItem
                                                    .setDetail_data(bookDetailData);
                                            finalSingleBookItem
                                                    .getDetail_data().setAnalyser_content_url(
                                                    _bookItem
                                                            .getDetail_data()
                                                            .getAnalyser_content_url());
                                        }
                                    }
                                    packageItemDetailAdapter.notifyDataSetChanged();
                                    getBookItemInfo(packageItem.getItem_id());
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    ToastUtils.showLong("购买成功");
                                }
                            }

                            @Override
                            public void buyItemFailed(Dialog dialog,
                                    String response) {
                                // Code 40030 shows the fund-not-enough dialog instead of a failure
                                // toast. The dialog text includes the logged-in user's balance,
                                // and stays empty when no user is logged in. Its confirm button
                                // opens RechargePaymentActivity.
                                BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                                if (baseData.getCode() == 40030) { // 经费不足
                                    String fundNotEnoughAlertContent = "";
                                    if (NTFBaseApplication.getInstance().mIsUserLogin
                                            && NTFBaseApplication.getInstance()
                                            .getLoginUser() != null) {
                                        NTFBaseApplication.getInstance().getLoginUser();
                                        fundNotEnoughAlertContent = String
                                                .format(ResUtil
                                                                .getString(R.string
                                                                        .pass_buy_center_fund_not_enough_alert_content),
                                                        NTFBaseApplication
                                                                .getInstance().getLoginUser()
                                                                .getChicken_user_info()
                                                                .getBalance());
                                    }
                                    DialogHelper.showFundNotEnoughDialog(
                                            PackageItemDetailActivity.this,
                                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                            fundNotEnoughAlertContent,
                                            ResUtil.getString(R.string.confirm_buy),
                                            new DialogHelper.FundNotEnoughConfirmCallBack() {
                                                @Override
                                                public void
                                                fundNotEnoughConfirm(Dialog dialog) {
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putString("uid", "");
                                                    UIHelper.showActivity(PackageItemDetailActivity.this,
                                                            RechargePaymentActivity.class,
                                                            mBundle);
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }, "", "");
                                }
                                // The failure is shown on the member row by refreshing the
                                // adapter. The dialog is dismissed for every error code.
                                if (finalSingleBookItem != null) {
                                    packageItemDetailAdapter
                                            .notifyDataSetChanged();
                                }
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (baseData.getCode() != 40030) {
                                    ToastUtils.showLong("购买失败");
                                }
                            }

                            @Override
                            public void buyItemCancel(Dialog dialog,
                                    TFBookItem _bookItem) {
                                // Cancelling applies the status carried by the returned item, so
                                // the bar or row no longer shows the purchase as in progress.
                                String statusStr = _bookItem.getStatus();
                                if (finalSingleBookItem == null) {
                                    packageItem.setStatus(statusStr);
                                    updateBottomBar();
                                } else {
                                    finalSingleBookItem.setStatus(statusStr);
                                    packageItemDetailAdapter.notifyDataSetChanged();
                                }

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void buyItemWechat(Dialog dialog,
                                    String order_id,
                                    String out_trade_no) {
                                // In the balance flow the external-pay callback has nothing to do.
                                // The order id is only recorded in onWechatPay.
                                return;
                            }
                        });
                // The flag goes up only after showPayDialog returns. The dismiss listener is
                // attached to whatever DialogHelper.dialog holds at that moment, and it lowers the
                // flag again.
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

            @Override
            public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                // A direct success carries item_detail.status. For the package, the status is
                // applied and the detail fetched again. For a member, the status and any non-empty
                // analyser_content_url from detail_data are copied onto the item.
                com.alibaba.fastjson.JSONObject itemDetailDic = resultDic
                        .getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                if (finalSingleBookItem == null) {// 当前界面的单一商品
                    packageItem.setStatus(statusStr);
                    getBookItemInfo(packageItem.getItem_id());
                    ToastUtils.showLong("领取成功");
                    updateBottomBar();
                } else {
                    finalSingleBookItem.setStatus(statusStr);

                    // The URL is copied only when detail_data is a JSON object with a non-empty
                    // analyser_content_url. Other shapes leave the member's detail data untouched.
                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data")
                            instanceof
                            com.alibaba.fastjson.JSONObject && !StringUtils
                            .isEmpty(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString
                            ("analyser_content_url"))) {
                        if (finalSingleBookItem.getDetail_data() != null) {
                            finalSingleBookItem.getDetail_data().setAnalyser_content_url(
                                    ((com.alibaba.fastjson.JSONObject)
                                            itemDetailDic.get("detail_data"))
                                            .getString((
                                            "analyser_content_url")));
                        } else {
                            final TFBookDetailData bookDetailData = new TFBookDetailData();
                            finalSingleBookItem.setDetail_data(bookDetailData);
                            finalSingleBookItem.getDetail_data().setAnalyser_content_url(
                                    ((com.alibaba.fastjson.JSONObject)
                                            itemDetailDic.get("detail_data"))
                                            .getString((
                                            "analyser_content_url")));
                        }
                    }
                    ToastUtils.showLong("领取成功");
                }
            }

            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                // The server supplies the alert text here, unlike buyItemFailed, which builds it
                // from the user's balance.
                DialogHelper.showFundNotEnoughDialog(PackageItemDetailActivity.this,
                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                        alertContent, ResUtil.getString(R.string.confirm_buy),
                        new DialogHelper.FundNotEnoughConfirmCallBack() {
                            @Override
                            public void
                            fundNotEnoughConfirm(Dialog dialog) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("uid", "");
                                UIHelper.showActivity(PackageItemDetailActivity.this,
                                        RechargePaymentActivity.class,
                                        mBundle);   // 跳转到充值页面
                                if (dialog
                                        .isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }, "", "");
            }

            @Override
            public void onChangePayState(boolean buyingFlag) {
                // The flag goes to the package's isFreeBuying or to the member item's own flag,
                // depending on which item is being confirmed.
                if (finalSingleBookItem == null) {
                    setIsFreeBuying(buyingFlag);
                    updateBottomBar();
                } else {
                    finalSingleBookItem.setFreeBuying(buyingFlag);
                    packageItemDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                // Resets isFreeBuying, which brings back the status-based text on the package bar.
                setIsFreeBuying(false);
                updateBottomBar();
            }

            @Override
            public void onWechatPay(com.alibaba.fastjson.JSONObject resultDic,
                    TFBookItem tfBookItem, String pay_platform) {
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(PackageItemDetailActivity.this,
                        resultDic, tfBookItem, pay_platform,
                        new DialogHelper.BuyItemCallBack() {
                            @Override
                            public void buyItemSuccess(Dialog dialog,
                                    TFBookItem bookItem) {
                            }

                            @Override
                            public void buyItemFailed(Dialog dialog,
                                    String response) {
                            }

                            @Override
                            public void buyItemCancel(Dialog dialog,
                                    TFBookItem bookItem) {
                            }

                            @Override
                            public void buyItemWechat(Dialog dialog,
                                    String order_id,
                                    String out_trade_no) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // These identifiers stay in the fields until the next external
                                // payment, and checkOrderPaymentStatus reads them.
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
     * Builds the request from the package's action. The query map that
     * NTFWebClient.splitStringQuery returns for the action URL is copied into mParams, then each
     * entry of the action params JSON is added. If the URL does not parse, or encoding fails, the
     * exception is printed and no request is sent.
     */
    public void buyItem() {
        RequestParams mParams = new RequestParams();
        try {
            if (packageItem.getAction().getUrl() != null) {
                URI actionUrl = new URI(packageItem.getAction().getUrl());
                Map<String, String> actionParams = NTFWebClient
                        .splitStringQuery(actionUrl);
                final Set<String> keys = actionParams.keySet();
                for (String key : keys) {
                    String value = actionParams.get(key);
                    mParams.put(key, value);
                }
            }
            if (packageItem.getAction().getParams() != null) {
                String params = "" + packageItem.getAction().getParams();
                // For example, params {"a":"1"} parse to a map whose single entry prints as "a=1".
                // The split below then puts key "a" with value "1".
                HashMap oParams = JSON.parseObject(params, HashMap.class);
                Iterator oParamsIterator = oParams.entrySet().iterator();
                while (oParamsIterator.hasNext()) {
                    Object object = oParamsIterator.next();
                    // Each map entry is split on the first "=" of its toString, so a value may
                    // itself contain "=" or be empty.
                    final String[] keyValue = object.toString().split("=", 2);
                    final String key = keyValue[0];
                    final String value = keyValue[1];
                    mParams.put(key, value);
                }
            }
            RequestApi.buyItem(
                    mParams, new JsonResponseHandler<BaseData>() {
                        @Override
                        public void onSuccess(BaseData responseEntity) {
                            if (responseEntity.OK()) {
                                com.alibaba.fastjson.JSONObject resultDic =
                                        (com.alibaba.fastjson.JSONObject) responseEntity.getResult();
                                if (!StringUtils.isEmpty(resultDic
                                        .toString())) {
                                    // need_pay true means the balance is too low, so the
                                    // fund-not-enough dialog leads to recharge. Otherwise the
                                    // item_detail status is applied, the detail fetched again and
                                    // a claim toast shown. isFreeBuying is cleared on both paths.
                                    boolean needPay = (Boolean) resultDic.get("need_pay");
                                    if (needPay) { // 需要跳转到充值
                                        setIsFreeBuying(false);
                                        String fundNotEnoughAlertContent = "";
                                        if (NTFBaseApplication.getInstance().mIsUserLogin
                                                && NTFBaseApplication.getInstance()
                                                .getLoginUser() != null) {
                                            NTFBaseApplication.getInstance().getLoginUser();
                                            fundNotEnoughAlertContent =
                                                    String.format(ResUtil
                                                                    .getString(R.string
                                                                            .pass_buy_center_fund_not_enough_alert_content),
                                                            NTFBaseApplication
                                                                    .getInstance().getLoginUser()
                                                                    .getChicken_user_info()
                                                                    .getBalance());
                                        }
                                        DialogHelper.showFundNotEnoughDialog(
                                                PackageItemDetailActivity.this,
                                                ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                                fundNotEnoughAlertContent,
                                                ResUtil.getString(R.string.confirm_buy),
                                                new DialogHelper.FundNotEnoughConfirmCallBack() {
                                                    @Override
                                                    public void
                                                    fundNotEnoughConfirm(Dialog dialog) {
                                                        Bundle mBundle = new Bundle();
                                                        mBundle.putString("uid", "");
                                                        UIHelper.showActivity(
                                                                PackageItemDetailActivity.this,
                                                                RechargePaymentActivity.class,
                                                                mBundle);   // 跳转到充值页面
                                                        if (dialog
                                                                .isShowing()) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                }, "", "");
                                    } else {
                                        setIsFreeBuying(false);

                                        if (responseEntity.OK() ) {
                                            String statusStr =
                                                    resultDic.getJSONObject("item_detail")
                                                            .getString("status");
                                            packageItem.setStatus(statusStr);
                                            // 刷新列表信息
                                            getBookItemInfo(packageItem.getItem_id());
                                            ToastUtils.showLong("领取成功");
                                            updateBottomBar();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable,
                                String responseJson) {
                            // A failed request clears isFreeBuying so the bottom bar can be used
                            // again.
                            setIsFreeBuying(false);
                            updateBottomBar();
                        }
                    });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPackageDetailItemClick(int position) {
        if (packageItemDetailAdapter != null) {
            TFBookItem pItem = packageItemDetailAdapter.getPackageItem();
            if (pItem != null && pItem.getDetail_data() != null
                    && pItem.getDetail_data().getPackage_group_list() != null) {
                List<TFBookItem> mTfBookItemList =
                        pItem.getDetail_data().getPackage_group_list().getGroup_list().get(0)
                                .getItem_list();
                TFBookItem bookItem = mTfBookItemList.get(position);
                String itemID = bookItem.getItem_id();
                String link = bookItem.getUrl();
                String url = "";
                final String itemType = bookItem.getItem_type();
                // A member with its own link opens that link; otherwise a URL is built from its
                // type.
                if (link != null && link.length() > 0) {
                    url = link;
                } else {
                    final BookTypeHelper.BookType bookType = BookTypeHelper
                            .bookTypeFromString(itemType);
                    switch (bookType) {
                        case ArticleBook:
                            url = "ntfchicken://page/item_article_detail?item_id=" + itemID;
                            break;
                        default: // 线形书籍：
                            url = "ntfchicken://page/item_detail?item_id=" + itemID;
                            break;
                    }
                }
                UrlScheme.actionUrl(this, url);
            }
        }
    }

    @Override
    public void onPackageDetailBtnClick(int position) {
        if (packageItemDetailAdapter != null) {
            TFBookItem pItem = packageItemDetailAdapter.getPackageItem();
            if (pItem != null && pItem.getDetail_data() != null
                    && pItem.getDetail_data().getPackage_group_list() != null) {
                List<TFBookItem> mTfBookItemList =
                        pItem.getDetail_data().getPackage_group_list().getGroup_list().get(0)
                                .getItem_list();
                TFBookItem bookItem = mTfBookItemList.get(position);
                String itemID = bookItem.getItem_id();
                BookStatusHelper.BookStatus bookStatus =
                        BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                switch (bookStatus) {
                    case Unknown: // 不可用
                        break;
                    case ReadyToBuy: // 购买
                        cartOrderConfirmation(bookItem);
                        break;
                    case Activated:// 已激活
                        break;
                    case FreeToBuy:// 免费领取
                    case Pass: // 领取
                        if (!bookItem.isFreeBuying()) {
                            // The flag is set and the list refreshed before confirming, so the row
                            // shows its in-progress state. A second tap is then ignored until a
                            // pay callback clears the flag.
                            bookItem.setFreeBuying(true);
                            packageItemDetailAdapter.notifyDataSetChanged();
                            cartOrderConfirmation(bookItem);
                        }
                        break;
                    case PreOrder:
                        DialogHelper.showPreOrderDialog(this,
                                bookItem, null, "", "");
                        break;
                    case Playable: // 播放 ，直接执行播放
                        // A Playable member opens its audio detail page through UrlScheme with its
                        // item id.
                        String link = "ntfchicken://page/item_audio_detail?item_id=" + itemID;
                        UrlScheme.actionUrl(this, link);
                        break;
                    case Readable:
                        // 拉取内容信息，然后显示阅览
                        if (!bookItem.isContentLoading()) {
                            bookItem.setContentLoading(true);
                            packageItemDetailAdapter.notifyDataSetChanged();
                            getAudioDetail(itemID, bookItem);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onPackageDetailManuscriptClick(int position) {
        if (packageItemDetailAdapter != null) {
            TFBookItem pItem = packageItemDetailAdapter.getPackageItem();
            if (pItem != null && pItem.getDetail_data() != null
                    && pItem.getDetail_data().getPackage_group_list() != null) {
                List<TFBookItem> mTfBookItemList =
                        pItem.getDetail_data().getPackage_group_list().getGroup_list().get(0)
                                .getItem_list();
                TFBookItem item = mTfBookItemList.get(position);
                String draftItemID = item.getItem_id();
                Bundle mBundle = new Bundle();
                mBundle.putString("item_id", draftItemID);
                UIHelper.showActivity(this, DraftActivity.class,
                        mBundle);
            }
        }
    }

    /**
     * Same request building as buyItem(), but the outcome is written to the given member item and
     * the adapter is refreshed, while packageItem is left alone.
     */
    public void buyItem(TFBookItem bookItem) {
        bookItem.getItem_id();
        final TFBookItem finalBookItem = bookItem;
        RequestParams mParams = new RequestParams();
        try {
            if (bookItem.getAction().getUrl() != null) {
                URI actionUrl = new URI(bookItem.getAction().getUrl());
                Map<String, String> actionParams = NTFWebClient
                        .splitStringQuery(actionUrl);
                final Set<String> keys = actionParams.keySet();
                for (String key : keys) {
                    String value = actionParams.get(key);
                    mParams.put(key, value);
                }
            }
            if (bookItem.getAction().getParams() != null) {
                String params = "" + bookItem.getAction().getParams();
                HashMap oParams = JSON.parseObject(params, HashMap.class);
                Iterator oParamsIterator = oParams.entrySet().iterator();
                while (oParamsIterator.hasNext()) {
                    Object object = oParamsIterator.next();
                    final String[] keyValue = object.toString().split("=", 2);
                    final String key = keyValue[0];
                    final String value = keyValue[1];
                    mParams.put(key, value);
                }
            }
            RequestApi.buyItem(
                    mParams, new JsonResponseHandler<BaseData>() {
                        @Override
                        public void onSuccess(BaseData responseEntity) {
                            if (responseEntity.OK() ) {
                                com.alibaba.fastjson.JSONObject resultDic =
                                        (com.alibaba.fastjson.JSONObject) responseEntity.getResult();
                                if (!StringUtils.isEmpty(resultDic
                                        .toString())) {
                                    boolean needPay = (Boolean) resultDic.get("need_pay");
                                    if (needPay) { // 需要跳转到充值
                                        // Clearing the member's buying flag before the dialog lets
                                        // the row be tapped again after the user returns from
                                        // recharge.
                                        finalBookItem.setFreeBuying(false);
                                        packageItemDetailAdapter.notifyDataSetChanged();
                                        String fundNotEnoughAlertContent = "";
                                        if (NTFBaseApplication.getInstance().mIsUserLogin
                                                && NTFBaseApplication.getInstance()
                                                .getLoginUser() != null) {
                                            NTFBaseApplication.getInstance().getLoginUser();
                                            fundNotEnoughAlertContent =
                                                    String.format(ResUtil
                                                                    .getString(R.string
                                                                            .pass_buy_center_fund_not_enough_alert_content),
                                                            NTFBaseApplication
                                                                    .getInstance().getLoginUser()
                                                                    .getChicken_user_info()
                                                                    .getBalance());
                                        }
                                        DialogHelper.showFundNotEnoughDialog(
                                                PackageItemDetailActivity.this,
                                                ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                                fundNotEnoughAlertContent,
                                                ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text),
                                                new DialogHelper.FundNotEnoughConfirmCallBack() {
                                                    @Override
                                                    public void
                                                    fundNotEnoughConfirm(Dialog dialog) {
                                                        Bundle mBundle = new Bundle();
                                                        mBundle.putString("uid", "");
                                                        UIHelper.showActivity(
                                                                PackageItemDetailActivity.this,
                                                                RechargePaymentActivity.class,
                                                                mBundle);   // 跳转到充值页面
                                                        if (dialog
                                                                .isShowing()) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                }, "", "");
                                    } else {
                                        // The flag is cleared before the status and URL are
                                        // copied. The adapter refresh after the branch shows all
                                        // of these changes together.
                                        finalBookItem.setFreeBuying(false);

                                        if (responseEntity.OK() ) {
                                            // 更改项目信息
                                            final com.alibaba.fastjson.JSONObject
                                                    itemDetailDic =
                                                    resultDic.getJSONObject("item_detail");
                                            final String statusStr =
                                                    itemDetailDic
                                                            .getString("status");
                                            finalBookItem.setStatus(statusStr);
                                            if (itemDetailDic.get("detail_data") != null
                                                    && itemDetailDic.get("detail_data")
                                                    instanceof com.alibaba.fastjson.JSONObject
                                                    && !StringUtils.isEmpty(((com.alibaba.fastjson
                                                    .JSONObject) itemDetailDic
                                                    .get("detail_data")).getString
                                                            ("analyser_content_url"))) {
                                                if (finalBookItem
                                                        .getDetail_data() != null) {
                                                    finalBookItem.getDetail_data()
                                                            .setAnalyser_content_url(
                                                                    ((com.alibaba.fastjson
                                                                            .JSONObject)
                                                                            itemDetailDic
                                                                                    .get("detail_data"))
                                                                            .getString(
                                                                                    ("analyser_content_url")));
                                                } else {
                                                    final TFBookDetailData bookDetailData =
                                                            new TFBookDetailData();
                                                    finalBookItem.setDetail_data(bookDetailData);
                                                    finalBookItem.getDetail_data()
                                                            .setAnalyser_content_url(
                                                                    ((com.alibaba.fastjson
                                                                            .JSONObject)
                                                                            itemDetailDic
                                                                                    .get("detail_data"))
                                                                            .getString(
                                                                                    ("analyser_content_url")));
                                                }
                                            }
                                            ToastUtils.showLong("领取成功");
                                        }
                                        packageItemDetailAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable,
                                String responseJson) {

                            // A failed request clears the member's in-progress flag and redraws
                            // its row.
                            finalBookItem.setFreeBuying(false);
                            packageItemDetailAdapter.notifyDataSetChanged();

                        }

                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void getAudioDetail(String itemID, TFBookItem bookItem) {
        // Success only clears the loading flag. On failure, the body is parsed, and when it has
        // the shape {"result":{"redirect_url":...}} that URL is opened through UrlScheme.
        final TFBookItem finalBookItem = bookItem;
        RequestApi.getAvailableItemInfo(
                itemID, new JsonResponseHandler<TFBookItemAudioBean>() {
                    @Override
                    public void onSuccess(TFBookItemAudioBean responseEntity) {
                        finalBookItem.setContentLoading(false);
                        packageItemDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable,
                            String responseJson) {
                        finalBookItem.setContentLoading(false);
                        packageItemDetailAdapter.notifyDataSetChanged();
                        Object jsonObject = com.alibaba.fastjson.JSONObject
                                .parse(responseJson);
                        // 无响应内容时没有可跳转的地址
                        if (jsonObject != null && jsonObject.getClass().toString()
                                .equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject jsonDic =
                                    (com.alibaba.fastjson.JSONObject) jsonObject;
                            if (jsonDic.containsKey("result")) {
                                final Object resultObj = jsonDic.get("result");
                                if (resultObj != null && resultObj.getClass().toString()
                                        .equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                                    com.alibaba.fastjson.JSONObject resultDic =
                                            (com.alibaba.fastjson.JSONObject) resultObj;
                                    if (resultDic.containsKey("redirect_url")) {
                                        final String redirectURL =
                                                resultDic.getString("redirect_url");
                                        UrlScheme.actionUrl(PackageItemDetailActivity.this,
                                                redirectURL);
                                    }

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Created when the activity is constructed, so it uses the looper of that thread. A message
     * with what 0 runs another payment-status check. checkOrderPaymentStatus posts it with a delay
     * to space out retries.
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
     * When a coupon is chosen while a pay dialog is open, the order is re-confirmed with the
     * coupon selection appended to the action URL. Any earlier coupon selection is removed from the
     * stored URL first, so the parameters do not accumulate across selections.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the coupon-selection action is handled. The selection is ignored unless a pay
            // dialog is open. The null check on finalSingleBookItem picks whether the package's or
            // the member's action URL gets the coupon and is confirmed again.
            if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(action)) {
                String _couponNo = intent.getExtras().getString("coupon_no");
                if (isShowPayDialog) {
                    if (finalSingleBookItem == null) {
                        if (packageItem != null
                                && packageItem.getAction() != null
                                && !StringUtils.isEmpty(packageItem.getAction()
                                .getUrl())) {
                            String url = packageItem.getAction()
                                    .getUrl().replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
                            if (!StringUtils.isEmpty(_couponNo)) {
                                url = url + "&use_coupons=true&used_coupon_no_list=" + Uri.encode(_couponNo);
                            } else {
                                url = url + "&use_coupons=false";
                            }
                            packageItem.getAction().setUrl(url);
                            cartOrderConfirmation(null);
                        }
                    } else {
                        if (finalSingleBookItem != null
                                && finalSingleBookItem.getAction() != null
                                && !StringUtils.isEmpty(finalSingleBookItem
                                .getAction().getUrl())) {
                            String url = finalSingleBookItem.getAction()
                                    .getUrl().replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
                            if (!StringUtils.isEmpty(_couponNo)) {
                                url = url + "&use_coupons=true&used_coupon_no_list=" + Uri.encode(_couponNo);
                            } else {
                                url = url + "&use_coupons=false";
                            }
                            finalSingleBookItem.getAction()
                                    .setUrl(url);
                            cartOrderConfirmation(finalSingleBookItem);
                        }
                    }
                }
            }
        }
    };

    private void checkOrderPaymentStatus() {
        // The counter is decremented before the request. Starting from three, the first check
        // leaves 2 and schedules a retry, the second leaves 1 and schedules another, and the third
        // leaves 0 and stops. Each retry comes 3000 ms after a response whose order status is not
        // "success".
        requestCount--;
        RequestApi.checkOrderPaymentStatus(orderId, outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
            @Override
            public void onSuccess(PaymentStatusBean responseEntity) {
                if (responseEntity.OK() ) {
                    PaymentStatusInfo result = responseEntity.getResult();
                    if (result != null) {
                        PaymentStatusItemDetail item_detail = result.getItem_detail();
                        String status = "";
                        if (item_detail != null) {
                            status = item_detail.getStatus();
                        }

                        String order_status = result.getOrder_status();
                        // A successful order with a non-empty item status updates the package or
                        // the member item. A success with an empty status changes nothing. A
                        // non-OK body or a missing result also stops without a retry.
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            if (!StringUtils.isEmpty(status)) {
                                if (finalSingleBookItem == null) {
                                    packageItem.setStatus(status);
                                    setIsFreeBuying(false);
                                    updateBottomBar();
                                } else {
                                    finalSingleBookItem.setFreeBuying(false);
                                    packageItemDetailAdapter.notifyDataSetChanged();
                                }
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
     * Guards directBuyItem so a second recharge-triggered purchase cannot start while one is
     * running. onChangePayState and onPayResponseFailed clear it.
     */
    private boolean isBuying;
    private void setIsBuying(boolean flag) {
        isBuying = flag;
    }

    // 在线充值成功，做进一步处理
    private void afterRechargeCardOrderConfirmation(final TFBookItem tfBookItem) {
        PayUtils.cartOrderConfirmation(tfBookItem, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                PackageItemDetailActivity.this.directBuyItem(bookItem);
            }
        });
    }

    private void directBuyItem(TFBookItem tfBookItem) {
        // The request parameters are built before the guard, so they are computed even when a
        // purchase is already in progress and the call is dropped.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(PackageItemDetailActivity.this,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                            alertContent,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text),
                            new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(PackageItemDetailActivity.this,
                                            RechargePaymentActivity.class, mBundle);   // 跳转到充值页面
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    // Clears the guard first, then applies the pay state to the package bar or the
                    // member row, again chosen by finalSingleBookItem.
                    setIsBuying(false);
                    if (finalSingleBookItem == null) {
                        setIsFreeBuying(buyingFlag);
                        updateBottomBar();
                    } else {
                        finalSingleBookItem.setFreeBuying(buyingFlag);
                        packageItemDetailAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    if (finalSingleBookItem == null) {
                        setIsFreeBuying(false);
                        updateBottomBar();
                    } else {
                        finalSingleBookItem.setFreeBuying(false);
                        packageItemDetailAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                    // On success, the status and any non-empty analyser_content_url from
                    // detail_data are applied to the package or the member item. The package
                    // detail is then fetched again in both cases.
                    com.alibaba.fastjson.JSONObject itemDetailDic = resultDic
                            .getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    if (finalSingleBookItem == null) {// 当前界面的单一商品
                        packageItem.setStatus(statusStr);
                        if (itemDetailDic.get("detail_data") != null && itemDetailDic.get
                                ("detail_data")
                                instanceof
                                com.alibaba.fastjson.JSONObject && !StringUtils
                                .isEmpty(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString
                                ("analyser_content_url"))) {
                            if (packageItem.getDetail_data() != null) {
                                packageItem.getDetail_data().setAnalyser_content_url(
                                        ((com.alibaba.fastjson.JSONObject)
                                                itemDetailDic.get("detail_data"))
                                                .getString((
                                                "analyser_content_url")));
                            } else {
                                final TFBookDetailData bookDetailData = new TFBookDetailData();
                                packageItem.setDetail_data(bookDetailData);
                                packageItem.getDetail_data().setAnalyser_content_url(
                                        ((com.alibaba.fastjson.JSONObject)
                                                itemDetailDic.get("detail_data"))
                                                .getString((
                                                "analyser_content_url")));
                            }
                        }
                        updateBottomBar();
                        getBookItemInfo(packageItem.getItem_id());
                        ToastUtils.showLong("购买成功");
                    } else {
                        finalSingleBookItem.setStatus(statusStr);

                        if (itemDetailDic.get("detail_data") != null && itemDetailDic.get
                                ("detail_data")
                                instanceof
                                com.alibaba.fastjson.JSONObject && !StringUtils.isEmpty(((com.alibaba.fastjson.JSONObject) itemDetailDic
                                .get("detail_data")).getString("analyser_content_url"))) {
                            if (finalSingleBookItem.getDetail_data() != null) {
                                finalSingleBookItem.getDetail_data().setAnalyser_content_url(
                                        ((com.alibaba.fastjson.JSONObject)
                                                itemDetailDic.get("detail_data"))
                                                .getString((
                                                "analyser_content_url")));
                            } else {
                                final TFBookDetailData bookDetailData = new TFBookDetailData();
                                finalSingleBookItem.setDetail_data(bookDetailData);
                                finalSingleBookItem.getDetail_data().setAnalyser_content_url(
                                        ((com.alibaba.fastjson.JSONObject)
                                                itemDetailDic.get("detail_data"))
                                                .getString((
                                                "analyser_content_url")));
                            }
                        }
                        // The member row is redrawn first, then the package detail is fetched
                        // again, so statuses that depend on the purchase are refreshed as well.
                        packageItemDetailAdapter.notifyDataSetChanged();
                        getBookItemInfo(packageItem.getItem_id());
                        ToastUtils.showLong("购买成功");
                    }
                }
            });
        }
    }
}

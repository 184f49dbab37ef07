/*
 * Shows a user's coupons in one of three modes, chosen by the launching Intent's "style" extra:
 * active coupons, coupon history, or coupons usable at cart checkout. onCreate binds views and
 * calls initViews, which sets up the adapter, pull-to-refresh, the mode, the title and the
 * exchange button. Each onResume clears lastItemId and calls getCouponList, which sends the
 * request for the current mode. lastItemId is a paging cursor shared by refresh, load-more and the
 * response handlers: empty means load the first page and clear the adapter, while non-empty asks
 * for the next page. In select mode, tapping a coupon records its number, marks it in the adapter
 * and broadcasts it.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.MineCouponAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AdvertItemDetail;
import com.quatarel.newthefair.api.bean.CouponListBean;
import com.quatarel.newthefair.api.bean.part.CouponInfo;
import com.quatarel.newthefair.api.bean.part.CouponList;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券
 */
public class MineCouponActivity extends NTFBaseActivity implements MineCouponAdapter.MineCouponClickListener {
    /**
     * Used as the GrowingIO page name and as the log tag.
     */
    private static final String TAG = MineCouponActivity.class.getSimpleName();

    /**
     * Only the ordinals are stored, in couponType, and compared. Default, History and Select match
     * the style values "default", "history" and "select".
     */
    public enum CouponType {
        Default,
        History,
        Select,
    }

    /**
     * Number of the selected coupon. It comes from the "coupon_no" extra, is replaced by
     * refreshPayDialog, and is passed to the adapter in select mode.
     */
    private String couponNo;

    // 优惠券类型(默认显示我的优惠券,另外展示历史优惠券 ,以及可用优惠券的展示(主要用于购物车结算时选择优惠券))
    private int couponType;

    /**
     * Both URLs are read from the init settings and stay null when those settings are missing.
     */
    String coupon_activation_url;
    String coupon_introduce_url;

    // 适配器
    private MineCouponAdapter mineCouponAdapter;
    /**
     * Paging cursor. It is null until the first onResume or refresh sets it to "", and is then
     * updated from responses in history and select modes.
     */
    private String lastItemId;

    /**
     * Holds every extra except coupon_no and style, and is forwarded to the cart coupon request.
     * last_item_id is added per call.
     */
    private Map<String, String> requestParams;

    /**
     * Available coupons accumulated across pages in select mode. Item clicks index into this list.
     */
    private List<CouponInfo> availableCoupons;

    @Bind(R.id.appTitle)
    TextView appTitle;

    @Bind(R.id.tvSave)
    TextView tvSave;

    @Bind(R.id.recyclerViewMineCoupon)
    RecyclerView recyclerViewMineCoupon;

    @Bind(R.id.refreshMineCoupon)
    MaterialRefreshLayout refreshMineCoupon;

    @Bind(R.id.tvEmptyMineCoupon)
    TextView tvEmptyMineCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coupon);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        initViews();
    }

    private void initViews() {
        mineCouponAdapter = new MineCouponAdapter(this);
        mineCouponAdapter.setOnFreeBookListClickListener(this);
        recyclerViewMineCoupon.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMineCoupon.setAdapter(mineCouponAdapter);
        availableCoupons = new ArrayList<>();

        refreshMineCoupon.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting the cursor makes getCouponList fetch the first page and makes the
                // response handlers clear the old list.
                lastItemId = "";
                getCouponList();
                // The spinner is closed on a fixed 2 second timer, whether or not the request has
                // finished.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshMineCoupon.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more requests only when a cursor exists. With none, the spinner is closed
                // after 20 ms and no request is sent.
                if (!StringUtils.isEmpty(lastItemId)) {
                    getCouponList();
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshMineCoupon.finishRefreshLoadMore();
                        }
                    }, 2000);
                } else {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshMineCoupon.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            }
        });

        requestParams = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        // Used when no "style" extra is given.
        String couponTypeStr = "default";
        if (bundle != null) {
            // Each extra is read with getString, so only string values reach couponNo,
            // couponTypeStr or requestParams.
            for (String key : bundle.keySet()) {
                if (key.equals("coupon_no")) {
                    couponNo = bundle.getString(key);
                } else if (key.equals("style")) {
                    couponTypeStr = bundle.getString(key);
                } else {
                    requestParams.put(key, bundle.getString(key));
                }
            }
        }

        // An unrecognized style leaves couponType at its default 0, which equals
        // Default.ordinal(). In that case the list loads as "default" but the title is not set.
        if (!StringUtils.isEmpty(couponTypeStr) && couponTypeStr.equals("default")) {
            couponType = CouponType.Default.ordinal();
            appTitle.setText(ResUtil.getString(R.string.mine_coupon_str));
        } else if (!StringUtils.isEmpty(couponTypeStr) && couponTypeStr.equals("history")) {
            couponType = CouponType.History.ordinal();
            appTitle.setText(ResUtil.getString(R.string.history_coupon_str));
        } else if (!StringUtils.isEmpty(couponTypeStr) && couponTypeStr.equals("select")) {
            couponType = CouponType.Select.ordinal();
            appTitle.setText(ResUtil.getString(R.string.pay_dialog_coupon_money_label_str));
        }

        NTFBaseApplication ntfBaseApplication = new NTFBaseApplication();
        Init init = ntfBaseApplication.getInitInfo();
        // Without init or URL settings, tvSave keeps its layout visibility and both URLs stay
        // null.
        if (null != init && null != init.getUrl_setting()) {
            coupon_activation_url = init.getUrl_setting().getCoupon_activation_url();
            coupon_introduce_url = init.getUrl_setting().getCoupon_introduce_url();

            if (!StringUtils.isEmpty(coupon_activation_url)) {
                // The exchange button is shown only when an activation URL exists.
                tvSave.setText(ResUtil.getString(R.string.mine_coupon_exchange_str));
                tvSave.setVisibility(View.VISIBLE);
            } else {
                tvSave.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; the cursor is cleared first so the list reloads from the first
        // page.
        lastItemId = "";
        // Runs on the first start and on every return to this screen, so coming back from the
        // history screen or an opened URL reloads the list.
        getCouponList();
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        // Hides the floating audio bar on this screen.
        hideFloat();
    }

    @OnClick({R.id.rlBack,
            R.id.tvSave,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;

            case R.id.tvSave:
                // Opens the activation URL. The click does nothing if no URL was configured.
                if (!StringUtils.isEmpty(coupon_activation_url)) {
                    UrlScheme.actionUrl(this, coupon_activation_url);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onMineCouponUseExplainClickListener() {
        if (!StringUtils.isEmpty(coupon_introduce_url)) {
            UrlScheme.actionUrl(this, coupon_introduce_url);
        }
    }

    /**
     * Opens another instance of this activity in history mode.
     */
    @Override
    public void onMineCouponHistoryCouponClickListener() {
        Bundle bundle = new Bundle();
        bundle.putString("style", "history");
        UIHelper.showActivity(this, MineCouponActivity.class, bundle);
    }

    @Override
    public void onMineCouponItemClickListener(int position) {
        if (couponType == CouponType.Select.ordinal()) {
            // The adapter position is shifted down by one before indexing availableCoupons, so
            // position 1 maps to availableCoupons[0]. Results out of range, including 0 → -1, are
            // ignored.
            position -= 1;

            if (availableCoupons != null && position >= 0 && position < availableCoupons.size()) {
                if (availableCoupons.get(position) != null) {
                    // 刷新支付窗
                    refreshPayDialog(availableCoupons.get(position).getCoupon_no());
                }
            }
        }
    }

    /**
     * An empty coupon number is sent as the "no coupon" choice.
     */
    @Override
    public void onMineCouponUnSelectClickListener() {
        refreshPayDialog("");
    }

    /**
     * 获取优惠券列表
     */
    public void getCouponList() {
        // Only the request is started here. Its response fills the adapter later.
        if (couponType == CouponType.Default.ordinal()) {
            getMineCouponList();
        } else if (couponType == CouponType.History.ordinal()) {
            getHistoryCouponList();
        } else if (couponType == CouponType.Select.ordinal()) {
            getCouponListForCart();
            // 展示选中的优惠券
            mineCouponAdapter.setCouponNo(couponNo);
        }

        // Runs before any response arrives, so the adapter knows the mode when the data lands.
        mineCouponAdapter.setCouponType(couponType);
    }

    /**
     * 获取用户已生效优惠券列表
     */
    public void getMineCouponList() {
        // 获取广告信息
        getCouponAdList("coupon_list", "");

        // This request takes no cursor, and its handler never updates lastItemId. In default mode
        // lastItemId stays empty, so each response replaces the list and load-more sends nothing.
        RequestApi.getUserActivatedCouponList(new JsonResponseHandler<CouponListBean>() {
            @Override
            public void onSuccess(CouponListBean responseEntity) {
                if (responseEntity != null && responseEntity.getResult() != null) {
                    setAdapterData(responseEntity.getResult(), "");
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // On failure the adapter is only redrawn with its current data.
                mineCouponAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取用户历史优惠券
     */
    public void getHistoryCouponList() {
        RequestApi.getUserHistoryCouponList(lastItemId, new JsonResponseHandler<CouponListBean>() {
            @Override
            public void onSuccess(CouponListBean responseEntity) {
                if (responseEntity != null && responseEntity.getResult() != null) {
                    setAdapterData(responseEntity.getResult(), "暂无历史优惠券");
                    // The cursor is updated after setAdapterData, so setAdapterData still sees the
                    // cursor used for this request. An empty cursor means the first page, which
                    // clears the list.
                    lastItemId = responseEntity.getResult().getLast_item_id();
                }
            }

            // Failures are ignored and the cursor is left unchanged, so the next load-more retries
            // the same page.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    /**
     * 获取购物车可用优惠券列表
     */
    public void getCouponListForCart() {
        // The cursor asks for the page after the last one; without it the first page comes back.
        requestParams.remove("last_item_id");
        // The previous cursor is removed first, so an empty lastItemId never reuses a stale value.
        if (!StringUtils.isEmpty(lastItemId)) {
            requestParams.put("last_item_id", lastItemId);
        }
        RequestApi.getCouponListForCart(requestParams, new JsonResponseHandler<CouponListBean>() {
            @Override
            public void onSuccess(CouponListBean responseEntity) {
                if (responseEntity != null && responseEntity.getResult() != null) {
                    // On the first page, both adapter lists and the local accumulation are cleared
                    // before new data is added.
                    if (StringUtils.isEmpty(lastItemId)) {
                        mineCouponAdapter.getAvailableCouponList().clear();
                        mineCouponAdapter.getUnavailableCouponList().clear();
                        mineCouponAdapter.notifyDataSetChanged();

                        availableCoupons.clear();
                    }

                    // The empty view appears only when both the available and the unavailable
                    // lists are empty or missing.
                    if ((responseEntity.getResult().getAvailable_coupons() != null && responseEntity.getResult().getAvailable_coupons().size() > 0)
                            || responseEntity.getResult().getUnavailable_coupons() != null && responseEntity.getResult().getUnavailable_coupons().size() > 0) {
                        tvEmptyMineCoupon.setVisibility(View.GONE);

                        if (responseEntity.getResult().getAvailable_coupons() != null && responseEntity.getResult().getAvailable_coupons().size() > 0) {
                            availableCoupons.addAll(responseEntity.getResult().getAvailable_coupons());
                        }
                        // Available coupons are passed as the full accumulated list, while
                        // unavailable coupons are passed as this page's list.
                        mineCouponAdapter.setCouponList(availableCoupons, responseEntity.getResult().getUnavailable_coupons());
                    } else {
                        showEmptyView("暂无可用优惠券");
                    }
                    // Stored after the list is built, so the next load-more asks for the page
                    // after this one.
                    lastItemId = responseEntity.getResult().getLast_item_id();
                } else {
                    // A missing result also shows the empty view, but the cursor is left
                    // unchanged.
                    showEmptyView("暂无可用优惠券");
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    /**
     * 获取优惠券广告信息
     */
    public void getCouponAdList(String pageLable, String itemId) {
        // Fills the adapter's ad section in default mode. Failures leave it as it was.
        RequestApi.getAdList(pageLable, itemId, new JsonResponseHandler<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean responseEntity) {
                if (responseEntity != null && responseEntity.getResult() != null
                        && responseEntity.getResult().getCoupon_list_ad() != null) {
                    String type = responseEntity.getResult().getCoupon_list_ad().getType();
                    // Only the "set_image_ad_list" type with a non-empty ad list is handed to the
                    // adapter.
                    if (!StringUtils.isEmpty(type) && type.equals("set_image_ad_list")) {
                        List<AdvertItemDetail> adList = responseEntity.getResult().getCoupon_list_ad().getAd_list();
                        if (adList != null && adList.size() > 0) {
                            mineCouponAdapter.setCouponAdList(adList);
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
     * On the first page the adapter list is cleared before adding. An empty emptyContent, as in
     * default mode, hides the empty view instead of showing a message.
     */
    private void setAdapterData(CouponList result, String emptyContent) {
        if (StringUtils.isEmpty(lastItemId)) {
            mineCouponAdapter.getCouponList().clear();
            mineCouponAdapter.notifyDataSetChanged();
        }

        if (result.getItem_list() != null && result.getItem_list().size() > 0) {
            tvEmptyMineCoupon.setVisibility(View.GONE);
            mineCouponAdapter.setCouponList(result.getItem_list());
        } else {
            if (!StringUtils.isEmpty(emptyContent)) {
                showEmptyView(emptyContent);
            } else {
                tvEmptyMineCoupon.setVisibility(View.GONE);
            }
        }
    }

    private void showEmptyView(String emptyContent) {
        tvEmptyMineCoupon.setText(emptyContent);
        tvEmptyMineCoupon.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新支付窗
     */
    private void refreshPayDialog(String _couponNo) {
        // Stores the choice, redraws the adapter with the new selection, then broadcasts it so a
        // listener for this action receives the coupon number. An empty string means no coupon.
        couponNo = _couponNo;
        LogUtil.e(TAG, "refreshPayDialog：" + couponNo);

        mineCouponAdapter.setCouponNo(_couponNo);
        mineCouponAdapter.notifyDataSetChanged();

        Intent intent = new Intent("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        intent.putExtra("coupon_no", couponNo);
        sendBroadcast(intent);
    }
}

/*
 * Shows balance top-up options in a three-column grid, lets the user pick one and pays for it
 * through WeChat Pay. Loading is chained: getUserInfo fetches the logged-in user's balance, and
 * its success starts getTopUpListBalance, which loads the options and pushes both into the
 * adapter. The adapter reports a pick through rechargePaymentConfirm. The confirm tap calls
 * createBalance, which keeps the returned balance_no and hands the sign object to
 * PayUtils.wechatPay. On resume with a non-empty "wechat_pay" value, getBalanceLogInfo checks that
 * order and reloads the user info if the result is OK.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.RechargePaymentAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.TopUpListBalanceBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.TopUpItem;
import com.quatarel.newthefair.api.bean.part.TopUpListBalance;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.FullyGridLayoutManager;
import com.quatarel.newthefair.view.LoadingAnimator;

public class RechargePaymentFragment extends BaseFragment implements RechargePaymentAdapter.RechargePaymentConfirmListener {

    /**
     * Created in initView; both the span lookup and getTopUpListBalance read it.
     */
    private RechargePaymentAdapter rechargePaymentAdapter;

    private FullyGridLayoutManager gridLayoutManager;

    @Bind(R.id.recyclerViewRecharge)
    RecyclerView recyclerViewRecharge;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView; // App 网络信息提示面板

    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    @Bind(R.id.tvRechargePaymentConfirm)
    TextView tvPrice;

    @Bind(R.id.tvRechargePaymentConfirmAction)
    TextView tvPriceAction;

    // 充值列表
    private TopUpListBalance topUpListBalance = new TopUpListBalance();

    // 用户余额
    private String userBalance = "";

    /**
     * Empty until createBalance stores the server's "balance_no"; getBalanceLogInfo sends this
     * value.
     */
    private String balanceNo = "";

    // 选中普通充值项
    TopUpItem mTopUpItem;

    /**
     * Binding must come before initLoad and initView, since both use bound views. User info, and
     * through it the option list, loads only when a user is logged in and getLoginUser returns
     * non-null; otherwise the grid keeps the empty initial list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_payment, container, false);

        ButterKnife.bind(this, view);
        initLoad();
        initView();
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
            UserInfoDetail user = NTFBaseApplication.getInstance().getLoginUser();
            // 获取用户信息（余额等）
            if (user != null) getUserInfo(user.getUid());
        }
        return view;
    }

    /**
     * Stops an animator left running by a payment started in onClick. The "wechat_pay" value is
     * reset to "" right after it is read, so one stored value triggers a single order check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loadingAnimator.isLoading()) {
            loadingAnimator.stop();
        }
        String wechat_pay = NTFApplication.getInstance().get("wechat_pay", "");
        if (!StringUtils.isEmpty(wechat_pay)) {
            getBalanceLogInfo();
            NTFApplication.getInstance().set("wechat_pay", "");
        }

    }

    /**
     * Tapping the layout retries the user-info load, and so the list load, when logged in.
     */
    private void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (NTFBaseApplication.getInstance().mIsUserLogin) {
                    UserInfoDetail user = NTFBaseApplication.getInstance().getLoginUser();
                    // 获取用户信息（余额等）
                    if (user != null) getUserInfo(user.getUid());
                }
                mEmptyView.setErrorType(2);
            }
        });
    }

    /**
     * The span lookup gives header and bottom positions the full span count of 3 and every other
     * position one cell, so top-up options fill rows of three.
     */
    private void initView() {

        rechargePaymentAdapter = new RechargePaymentAdapter(getActivity(), topUpListBalance, userBalance);
        recyclerViewRecharge.setAdapter(rechargePaymentAdapter);
        rechargePaymentAdapter.setRechargePaymentConfirmListener(this);

        gridLayoutManager = new FullyGridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false);
        recyclerViewRecharge.setLayoutManager(gridLayoutManager);
        if (null != gridLayoutManager)
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return rechargePaymentAdapter.isHeaderView(position) || rechargePaymentAdapter.isBottomView(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });

    }

    /**
     * 获取充值记录信息（查询是否充值成功）
     */
    public void getBalanceLogInfo() {
        RequestApi.getBalanceLogInfo(balanceNo, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) { // 充值成功，获取新的用户信息
                    if (NTFBaseApplication.getInstance().mIsUserLogin) {
                        UserInfoDetail user = NTFBaseApplication.getInstance().getLoginUser();
                        // 获取用户信息（余额等）
                        if (user != null) getUserInfo(user.getUid());
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable t, String responseString) {
                if (StringUtils.isEmpty(responseString)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String uid) {
        // A successful OK response starts the list request first and then stores the balance; the
        // list callback passes userBalance to the adapter.
        RequestApi.getChickenUserInfo(uid, "", new JsonResponseHandler<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    getTopUpListBalance();
                    userBalance = responseEntity.getResult().getUser_info().getChicken_user_info().getBalance();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable t, String responseString) {
                if (StringUtils.isEmpty(responseString)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    /**
     * Replaces the field with the server result, then gives the adapter the balance and the list
     * and calls notifyDataSetChanged so every row redraws.
     */
    public void getTopUpListBalance() {
        RequestApi.getListTopUpBalance(new JsonResponseHandler<TopUpListBalanceBean>() {
            @Override
            public void onSuccess(TopUpListBalanceBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    topUpListBalance = responseEntity.getResult();
                    rechargePaymentAdapter.setmBalance(userBalance);
                    rechargePaymentAdapter.setTopUpListBalance(topUpListBalance);
                    rechargePaymentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable t, String responseString) {
                if (StringUtils.isEmpty(responseString)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    // 购买 普通充值项
    public void createBalance(TopUpItem mTopUpItem) {
        RequestApi.createBalance(mTopUpItem.getTop_up_id(), "android_wx_app", new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    JSONObject resultDic = (JSONObject) responseEntity.getResult();
                    if (!StringUtils.isEmpty(resultDic.toString())) {
                        balanceNo = (String) resultDic.get("balance_no");
                        JSONObject signDic = (JSONObject) resultDic.get("sign");
                        PayUtils.wechatPay(getActivity(), signDic);
                    }
                } else {
                    loadingAnimator.stop();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable t, String responseString) {
                if (StringUtils.isEmpty(responseString)) {

                }
                loadingAnimator.stop();
                ToastUtils.showLong("支付失败");
            }
        });
    }

    /**
     * A pick is ignored while the animator runs, so the chosen item and the price text cannot
     * change during a payment.
     */
    @Override
    public void rechargePaymentConfirm(TopUpItem mTopUpItem) {
        if (!loadingAnimator.isLoading() && topUpListBalance != null) {
            configBottomBarUI(mTopUpItem);
            this.mTopUpItem = mTopUpItem;
        }
    }

    /**
     * Substitutes the item's price text into the recharge_payment_confirm_text format string.
     */
    protected void configBottomBarUI(TopUpItem item) {
        tvPrice.setText(String.format(ResUtil.getString(R.string.recharge_payment_confirm_text), item.getPrice_text()));
    }

    @OnClick({R.id.tvRechargePaymentConfirmAction})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvRechargePaymentConfirmAction:
                // mTopUpItem stays null until an item is picked; a tap before that does nothing,
                // because createBalance dereferences it directly.
                if (mTopUpItem == null) break;
                // The animator started here makes rechargePaymentConfirm ignore picks until the
                // payment stops it or onResume does.
                loadingAnimator.start();
                createBalance(mTopUpItem);
                break;
        }
    }
}

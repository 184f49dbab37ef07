/*
 * Shows a grid of top-up options with the user's balance, lets the user pick one, and starts a
 * WeChat payment for it. On create it loads the logged-in user's info. That request's success
 * fetches the top-up list and passes both the balance and the list to the adapter. When an item is
 * picked, the adapter calls rechargePaymentConfirm, which stores the item and updates the price
 * bar. Tapping confirm starts the spinner and createBalance, which saves balanceNo and hands the
 * signed payload to PayUtils.wechatPay. On resume, a non-empty "wechat_pay" value triggers a
 * balance-log query by balanceNo, a reload of user info, and a reset of the value.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

/**
 * Activity Recharge
 */
public class RechargePaymentActivity extends NTFBaseActivity implements RechargePaymentAdapter.RechargePaymentConfirmListener{

    private static final String TAG = RechargePaymentActivity.class.getSimpleName();

    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.recyclerViewRecharge)
    RecyclerView recyclerViewRecharge;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    /**
     * Created once in initView and reused afterwards; later data reaches it through its setters
     * rather than through a new adapter.
     */
    private RechargePaymentAdapter rechargePaymentAdapter;

    private FullyGridLayoutManager gridLayoutManager;

    /**
     * Stays null until the adapter reports a pick; the confirm action does nothing while it is
     * null.
     */
    TopUpItem mTopUpItem;

    @Bind(R.id.tvRechargePaymentConfirm)
    TextView tvPrice;

    @Bind(R.id.tvRechargePaymentConfirmAction)
    TextView tvPriceAction;

    /**
     * Starts as an empty object so the adapter has data before the first response, and is then
     * replaced by the server result.
     */
    private TopUpListBalance topUpListBalance = new TopUpListBalance();

    /**
     * Empty until getUserInfo succeeds, so the adapter first receives "" as the balance.
     */
    private String userBalance = "";

    /**
     * Written by createBalance and read by getBalanceLogInfo, so the log query sends an empty
     * number until a balance has been created.
     */
    private String balanceNo = "";

    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargepayment);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);

        appTitle.setText(ResUtil.getString(R.string.mine_account));

        uid = getIntent().getExtras().getString("uid","");

        // initView has to run before getUserInfo, because that request's success chain calls
        // methods on rechargePaymentAdapter.
        initLoad();
        initView();

        // Loading only starts for a logged-in user with a stored profile; otherwise the empty
        // layout keeps the state that initLoad set.
        if (NTFBaseApplication.getInstance().mIsUserLogin){
            UserInfoDetail userInfoDetail = NTFBaseApplication.getInstance().getLoginUser();
            if (userInfoDetail != null){
                getUserInfo(userInfoDetail.getUid());
            }
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout flLayoutFloatAudioBar) {
        // Hides the floating audio bar on this screen.
        hideFloat();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops a spinner left running by the confirm tap, for example when returning from the
        // payment app.
        if (loadingAnimator.isLoading()){
            loadingAnimator.stop();
        }
        String payResult = NTFApplication.getInstance().get("wechat_pay","");
        if (!StringUtils.isEmpty(payResult)) {
            getBalanceLogInfo();
            // Reset after use so that a later resume does not query the balance log again.
            NTFApplication.getInstance().set("wechat_pay","");
        }
    }

    /**
     * Sets the empty layout to type 1 without a network and to type 2 otherwise. The requests
     * below reuse these codes: 1 for a failure with an empty message, and 4 after a success or a
     * failure that has a message.
     */
    public void initLoad(){
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        }else {
            mEmptyView.setErrorType(2);
        }
        // Tapping the empty layout retries the user-info load for the logged-in user and switches
        // the layout back to type 2.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (NTFBaseApplication.getInstance().mIsUserLogin){
                    UserInfoDetail userInfoDetail = NTFBaseApplication.getInstance().getLoginUser();
                    if (userInfoDetail != null){
                        getUserInfo(userInfoDetail.getUid());
                    }
                }
                mEmptyView.setErrorType(2);
            }
        });
    }

    public void initView(){
        // Built with the initial empty list and "" balance; getTopUpListBalance later pushes the
        // real values in through setters.
        rechargePaymentAdapter = new RechargePaymentAdapter(this,topUpListBalance,userBalance);
        recyclerViewRecharge.setAdapter(rechargePaymentAdapter);
        rechargePaymentAdapter.setRechargePaymentConfirmListener(this);
        gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        recyclerViewRecharge.setLayoutManager(gridLayoutManager);

        if (gridLayoutManager != null) {
            // Header and bottom views span the full row of 3, and every other item takes one span.
            // For example, a header at position 0 fills row one, and the next three items share
            // row two.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    return (rechargePaymentAdapter.isHeaderView(position) || rechargePaymentAdapter.isBottomView(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Queries the payment by balanceNo. An OK response for a logged-in user reloads user info,
     * which in turn refreshes both the balance and the list. The empty layout switches to type 4
     * whether or not the response is OK.
     */
    public void getBalanceLogInfo(){
        RequestApi.getBalanceLogInfo(balanceNo, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK() && NTFBaseApplication.getInstance().mIsUserLogin){
                    UserInfoDetail userInfoDetail = NTFBaseApplication.getInstance().getLoginUser();
                    if (userInfoDetail != null){
                        getUserInfo(userInfoDetail.getUid());
                    }
                }
            }

            @Override
            public void onFailure(String error_no, Throwable throwable, String error_msg) {
                if (StringUtils.isEmpty(error_msg)){
                    mEmptyView.setErrorType(1);
                }else {
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    /**
     * getTopUpListBalance is started before userBalance is assigned. Its success callback reads
     * userBalance when it runs, so it sees the new value only if it runs after this callback
     * finishes.
     */
    public void getUserInfo(String uid){
        RequestApi.getChickenUserInfo(uid,"",new JsonResponseHandler<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()){
                    getTopUpListBalance();
                    // Walks result, user_info and chicken_user_info in turn, so each level must be
                    // present in an OK response.
                    userBalance = responseEntity.getResult().getUser_info().getChicken_user_info().getBalance();
                }
            }

            @Override
            public void onFailure(String error_no, Throwable throwable, String error_msg) {
                if (StringUtils.isEmpty(error_msg)){
                    mEmptyView.setErrorType(1);
                }else {
                    mEmptyView.setErrorType(4);
                }
            }

        });
    }

    /**
     * On an OK response, replaces topUpListBalance, passes the current userBalance and the new
     * list to the adapter, and redraws the whole grid with notifyDataSetChanged.
     */
    public void getTopUpListBalance(){

        RequestApi.getListTopUpBalance(new JsonResponseHandler<TopUpListBalanceBean>() {

            @Override
            public void onSuccess(TopUpListBalanceBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()){
                    topUpListBalance = responseEntity.getResult();
                    rechargePaymentAdapter.setmBalance(userBalance);
                    rechargePaymentAdapter.setTopUpListBalance(topUpListBalance);
                    rechargePaymentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error_no, Throwable throwable, String error_msg) {
                if (StringUtils.isEmpty(error_msg)){
                    mEmptyView.setErrorType(1);
                }else {
                    mEmptyView.setErrorType(4);
                }            }

        });
    }

    /**
     * Sends the chosen top_up_id with the fixed channel value "android_wx_app". The result is cast
     * to a fastjson JSONObject. Its balance_no is saved for the balance-log query run on resume,
     * and its "sign" object is passed to PayUtils.wechatPay.
     */
    public void createBalance(TopUpItem topUpItem){

        RequestApi.createBalance(topUpItem.getTop_up_id(),"android_wx_app", new JsonResponseHandler<BaseData>() {

            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()){
                    JSONObject jsonObject = (JSONObject)responseEntity.getResult();
                    if (!StringUtils.isEmpty(jsonObject.toString())){
                        balanceNo = (String) jsonObject.get("balance_no");
                        JSONObject _jsonObject = (JSONObject) jsonObject.get("sign");
                        PayUtils.wechatPay(RechargePaymentActivity.this, _jsonObject);
                    }
                } else {
                    // A non-OK response stops the spinner. An OK response with an empty result
                    // leaves the spinner running until onResume stops it.
                    loadingAnimator.stop();
                }
            }

            @Override
            public void onFailure(String error_no, Throwable throwable, String error_msg) {
                if (StringUtils.isEmpty(error_msg)){

                }
                // Every failure stops the spinner and shows a long toast, whatever the message.
                loadingAnimator.stop();
                ToastUtils.showLong("支付失败");
            }

        });
    }

    /**
     * Picks are ignored while the spinner runs, so the selected item cannot change during a
     * payment request.
     */
    @Override
    public void rechargePaymentConfirm(TopUpItem topUpItem) {
        if (!loadingAnimator.isLoading() && topUpListBalance != null){
            configBottomBarUI(topUpItem);
            mTopUpItem = topUpItem;
        }
    }

    protected void configBottomBarUI(TopUpItem topUpItem) {
        // Inserts the item's price text into the recharge_payment_confirm_text format string.
        tvPrice.setText(String.format(ResUtil.getString(R.string.recharge_payment_confirm_text),topUpItem.getPrice_text()));
    }

    @Override
    @OnClick({R.id.rlBack,R.id.tvRechargePaymentConfirmAction})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvRechargePaymentConfirmAction:
                // The spinner keeps running until onResume stops it, or until createBalance's
                // callbacks stop it when the request fails.
                if (mTopUpItem == null) {
                    break;
                }
                loadingAnimator.start();
                createBalance(mTopUpItem);
                break;
            default:
                break;
        }
    }

    /**
     * Pads grid items so that spacing is even across columns; column = position % spanCount
     * assumes each item takes one span.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer division truncates. With includeEdge, spanCount 3 and spacing 30, columns 0,
            // 1 and 2 get left/right of 30/10, 20/20 and 10/30. Each inner gap is therefore 10+20
            // or 20+10 = 30, the same as the outer edges.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With includeEdge, the first row also gets a top margin and every item gets a bottom
            // margin.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives left/right of 0/20, 10/10 and 20/0, so
                // inner gaps are still 30 and the outer edges are 0. The top margin starts from
                // the second row.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}

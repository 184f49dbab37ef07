/*
 * Shows the passes returned by the server, keeps one selected pass in a bottom bar, and buys it.
 * onCreate binds the views, prepares the empty layout and the list, then requests the pass center;
 * the reply fills the adapter and selects the pass whose card id matches the default. The confirm
 * button calls passPay, which, depending on the reply, opens a subscription page through the
 * WeChat SDK, shows an insufficient-funds dialog that leads to recharge, or opens the success
 * screen. After a subscription, onResume polls the order through checkPassPaymentStatus, with
 * requestCount and showRetryDialogCount limiting automatic polls and retry dialogs.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PassBuyCenterAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.TFPassCenterBean;
import com.quatarel.newthefair.api.bean.part.ApiMessage;
import com.quatarel.newthefair.api.bean.part.TFPassCenter;
import com.quatarel.newthefair.api.bean.part.TFPassCenterPassListItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.FullyLinearLayoutManager;
import com.quatarel.newthefair.view.LoadingAnimator;

public class PassBuyCenterActivity extends NTFBaseActivity implements PassBuyCenterAdapter.PassBuyCenterBuyItemSelectListener {

    /**
     * Used both as the analytics page name and as the marker that onResume looks for inside the
     * "wechat_pay" application value.
     */
    private static final String TAG = PassBuyCenterActivity.class.getSimpleName();

    @Bind(R.id.recyclerViewPassBuyCenter)
    RecyclerView recyclerViewPassBuyCenter;
    @Bind(R.id.llBottomBar)
    LinearLayout llBottomBar;
    private FullyLinearLayoutManager linearLayoutManager;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    /**
     * Holds the last successful pass center result. It is null until that reply arrives, which
     * onBuyItemSelectClick checks before indexing the list.
     */
    private TFPassCenter passCenter;
    private PassBuyCenterAdapter passBuyCenterAdapter;
    @Bind(R.id.tvBottomBarBuyPriceTitle)
    TextView tvBottomBarBuyPriceTitle;
    @Bind(R.id.tvBottomBarBuyNowPrice)
    TextView tvBottomBarBuyNowPrice;
    @Bind(R.id.tvBottomBarBuyOriginalPrice)
    TextView tvBottomBarBuyOriginalPrice;
    @Bind(R.id.tvBottomBarAdsText)
    TextView tvBottomBarAdsText;
    @Bind(R.id.llBottomBarAdsTextArea)
    LinearLayout llBottomBarAdsTextArea;
    @Bind(R.id.llBottomBarBuyConfirm)
    LinearLayout llBottomBarBuyConfirm;
    /**
     * The pass shown in the bottom bar and bought by passPay. It is null until the pass center
     * loads with a matching default or the user picks an item.
     */
    private TFPassCenterPassListItem selectPassListItem;
    @Bind(R.id.tvBottomBarBuyTitle)
    TextView tvBottomBarBuyTitle;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    /**
     * Set when passPay sends the user to WeChat. onResume reads and clears it, so the status check
     * runs once when the user returns.
     */
    private boolean isSubscribeClicked;
    /**
     * Order number from the latest passPay reply. onResume uses it for the status check, and it is
     * handed to the success screen.
     */
    private String outTradeNo;
    @Bind(R.id.appTitle)
    TextView appTitle;
    private String buySuccessLink = "";

    /**
     * Status queries left before polling stops. It is reset to 3 when a subscription starts,
     * reduced by each query, and set to 0 on a confirmed state, a cancelled retry dialog or a
     * failed query.
     */
    private int requestCount = 3;
    /**
     * Retry dialogs still allowed once polling runs out. It is reset to 3 on each confirm click
     * and reduced by each dialog shown.
     */
    private int showRetryDialogCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_buy_center);
        // Views must be bound here, before initLoad and initView dereference them.
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);

        initLoad();
        initView();

        // The request is sent before the loader starts. Both callbacks of getUserPassCenter stop
        // it again.
        getUserPassCenter();
        loadingAnimator.start();

        // Adds the strike-through flag to the existing paint flags, so the original price always
        // renders crossed out next to the current one.
        tvBottomBarBuyOriginalPrice.setPaintFlags(tvBottomBarBuyOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A loader still running when the screen comes back to the front is stopped, and a common
        // update request is sent.
        if (loadingAnimator.isLoading()) {
            loadingAnimator.stop();
            RequestOnlyUpdate.sendCommonDynamicRequest();
        }
        // A non-empty "wechat_pay" value containing TAG is treated as a purchase made for this
        // screen. An update is requested and the value is cleared so that the toast shows only
        // once.
        if (!StringUtils.isEmpty(NTFApplication.get("wechat_pay", "")) && (NTFApplication.get("wechat_pay", "")).contains(TAG)) {
            RequestOnlyUpdate.sendCommonDynamicRequest();
            NTFApplication.set("wechat_pay", "");
            ToastUtils.showShort("购买成功");
        }
        if (isSubscribeClicked) {
            // The flag is cleared before the check, so later resumes do not start another polling
            // chain for the same order.
            isSubscribeClicked = false;
            checkPassPaymentStatus(outTradeNo);
        }
    }


    /**
     * Offers another payment attempt after polling ended without a confirmed state, using up one
     * of showRetryDialogCount each time it is shown. Confirm restarts the loader and calls passPay
     * again. Cancel sets both counters to 0, so no further polls or dialogs follow for this order.
     */
    private void showRetryDialog() {
        showRetryDialogCount--;
        DialogHelper.showCommonSimpleDialog(PassBuyCenterActivity.this, ResUtil.getString(R.string.dialog_pay_error_title_text), ResUtil.getString(R.string.dialog_pay_error_retry_text), ResUtil.getString(R.string.cancel), new DialogHelper.CommonAlertDialogCallBack() {
            @Override
            public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                PassBuyCenterActivity.this.loadingAnimator.start();
                //重新请求
                passPay();

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                requestCount = 0;
                showRetryDialogCount = 0;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        //do not show float bar
        hideFloat();
    }


    /**
     * Picks the empty layout's starting error type from network availability: 1 when offline, 2
     * otherwise. A tap on the layout requests the pass center again and switches back to type 2.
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
                // The click is reported to the analytics agent before the reload runs.
                VdsAgent.onClick(this, v);
                PassBuyCenterActivity.this.getUserPassCenter();
                mEmptyView.setErrorType(2);
            }
        });
    }


    /**
     * Requires selectPassListItem to be non-null. Prices are compared as strings: "30" against
     * "25" shows both prices, "30" against "30" hides the original, and "30" against "30.00" still
     * shows both because the strings differ.
     */
    protected void configBottomBarUI() {
        if (selectPassListItem.getOriginal_price().equals(selectPassListItem.getPrice())) {
            tvBottomBarBuyOriginalPrice.setVisibility(View.GONE);
        } else {
            tvBottomBarBuyOriginalPrice.setVisibility(View.VISIBLE);
            tvBottomBarBuyOriginalPrice.setText(selectPassListItem.getOriginal_price());
        }
        // The ads area is shown only when the item has a buy_expire_desc, and is hidden otherwise
        // so that an older text does not linger.
        if (!StringUtils.isEmpty(selectPassListItem.getBuy_expire_desc())) {
            llBottomBarAdsTextArea.setVisibility(View.VISIBLE);
            tvBottomBarAdsText.setText(selectPassListItem.getBuy_expire_desc());
        } else {
            llBottomBarAdsTextArea.setVisibility(View.GONE);
        }
        tvBottomBarBuyPriceTitle.setText(selectPassListItem.getName());
        tvBottomBarBuyNowPrice.setText(selectPassListItem.getPrice());
    }

    /**
     * Sets the title, attaches a new adapter with a vertical LinearLayoutManager, and registers
     * this activity so that list selections reach onBuyItemSelectClick.
     */
    public void initView() {
        appTitle.setText(ResUtil.getString(R.string.buy_vip_center_text));
        passBuyCenterAdapter = new PassBuyCenterAdapter(this);
        recyclerViewPassBuyCenter.setAdapter(passBuyCenterAdapter);
        recyclerViewPassBuyCenter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        passBuyCenterAdapter.setPassBuyCenterBuyItemSelectListener(this);
    }


    @OnClick({R.id.rlBack, R.id.rlShare, R.id.llBottomBarBuyConfirm})
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;

            case R.id.rlShare:
                // Opens the share dialog with null and empty arguments only.
                DialogHelper.showShareDialog(
                        PassBuyCenterActivity.this,
                        null,
                        null,
                        "",
                        "");
                break;
            case R.id.llBottomBarBuyConfirm:
                // The retry-dialog budget is reset to 3 on every confirm, so each new purchase
                // attempt gets its own set of retries after polling.
                loadingAnimator.start();
                showRetryDialogCount = 3;
                passPay();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no pass is selected or the selected pass has no card id. Otherwise it asks
     * the server to buy that card and branches on the reply.
     */
    public void passPay() {
        if (selectPassListItem == null || StringUtils.isEmpty(selectPassListItem.getCard_id())) {
            return;
        }

        RequestApi.passPay(selectPassListItem.getCard_id(), new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                // Whatever the reply, the empty layout is switched to type 4 once the server has
                // answered.
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    JSONObject resultDic = (JSONObject) responseEntity.getResult();
                    if (!StringUtils.isEmpty(resultDic.toString())) {
                        // Reads need_pay, out_trade_no, payment_method and redirect_url.
                        // outTradeNo is stored on the activity so that onResume can poll it later.
                        boolean needPay = (Boolean) resultDic.get("need_pay");
                        outTradeNo = (String) resultDic.get("out_trade_no");
                        String paymentMethod = resultDic.getString("payment_method");
                        String redirectUrl = resultDic.getString("redirect_url");
                        resultDic.get("sign");
                        // A "subscribe" method with a redirect URL takes precedence over need_pay.
                        // The URL is sent as a WeChat web view request, the poll budget is reset
                        // to 3, and isSubscribeClicked is set so that onResume checks the order on
                        // return.
                        if (!StringUtils.isEmpty(paymentMethod) && paymentMethod.equals("subscribe") && !StringUtils.isEmpty(redirectUrl)) {
                            //在微信中打开订阅页
                            isSubscribeClicked = true;
                            requestCount = 3;

                            OpenWebview.Req req = new OpenWebview.Req();
                            req.url = redirectUrl;
                            IWXAPI api = WXAPIFactory.createWXAPI(PassBuyCenterActivity.this, "YOUR_WECHAT_APP_ID", false);
                            api.sendReq(req);
                        } else if (needPay) {
                            //need pay
                            PassBuyCenterActivity.this.loadingAnimator.stop();
                            // The account balance is put into the alert text only when a user is
                            // logged in; otherwise the dialog content stays empty. Confirming
                            // opens the recharge screen.
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }

                            DialogHelper.showFundNotEnoughDialog(PassBuyCenterActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(PassBuyCenterActivity.this, RechargePaymentActivity.class, mBundle);

                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");

                        } else {
                            //success
                            RequestOnlyUpdate.sendCommonDynamicRequest();
                            Bundle bundle = new Bundle();
                            bundle.putString("outTradeNo", outTradeNo);
                            UIHelper.showActivity(PassBuyCenterActivity.this, SubscribeSuccessActivity.class, bundle);

                            Intent intent = new Intent("com.quatarel.newthefair.main.refresh.BROADCAST");
                            PassBuyCenterActivity.this.sendBroadcast(intent);

                        }
                    }
                } else {
                    // A non-OK reply stops the loader and shows the server's message text, if
                    // there is any.
                    PassBuyCenterActivity.this.loadingAnimator.stop();
                    ApiMessage apiMsg = responseEntity.getMessage();
                    if (apiMsg != null && !StringUtils.isEmpty(apiMsg.getText())) {
                        ToastUtils.showShort(apiMsg.getText());
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                PassBuyCenterActivity.this.loadingAnimator.stop();
                BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                if (baseData.getCode() == 40030) {
                    //need pay
                    String fundNotEnoughAlertContent = "";
                    if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                        NTFBaseApplication.getInstance().getLoginUser();
                        fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                    }

                    DialogHelper.showFundNotEnoughDialog(PassBuyCenterActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(PassBuyCenterActivity.this, RechargePaymentActivity.class, mBundle);

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");

                } else if (baseData.getCode() == 40001) {
                    //order error
                    ApiMessage apiMsg = baseData.getMessage();
                    if (apiMsg != null && !StringUtils.isEmpty(apiMsg.getText())) {
                        final String msgText = apiMsg.getText();
                        DialogHelper.showCommonAlertDialog(PassBuyCenterActivity.this, "", msgText, ResUtil.getString(R.string.got_it_text), "", true, false, new DialogHelper.CommonAlertDialogCallBack() {
                            @Override
                            public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, "", "", true);
                    }
                }
            }
        });

    }

    /**
     * 订单状态查询
     */
    public void checkPassPaymentStatus(final String out_trade_no) {
        // Each call uses up one query before sending it. Trace from a fresh subscription with
        // requestCount at 3: call 1 leaves 2, a false state calls again, call 2 leaves 1, and call
        // 3 leaves 0. A further false state then shows the retry dialog if showRetryDialogCount is
        // above 0, and that dialog's confirm calls passPay, which resets requestCount to 3 for a
        // subscription.
        requestCount--;
        RequestApi.checkPassPaymentStatus(out_trade_no, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                PassBuyCenterActivity.this.loadingAnimator.stop();
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    JSONObject resultDic = (JSONObject) responseEntity.getResult();
                    if (resultDic != null) {
                        // A true state confirms the order: both counters are set to 0 and the
                        // success screen opens with the order number that was passed in.
                        Boolean state = resultDic.getBoolean("state");
                        if (state) {
                            requestCount = 0;
                            showRetryDialogCount = 0;
                            //sub success
                            Bundle bundle = new Bundle();
                            bundle.putString("outTradeNo", out_trade_no);
                            UIHelper.showActivity(PassBuyCenterActivity.this, SubscribeSuccessActivity.class, bundle);
                        } else {
                            //sub not complete and continue request
                            if (requestCount > 0) {
                                // The next query is sent straight from this callback, with no
                                // delay between polls.
                                checkPassPaymentStatus(out_trade_no);
                            } else if (showRetryDialogCount > 0) {
                                //retry
                                showRetryDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                PassBuyCenterActivity.this.loadingAnimator.stop();
                // A failed query ends polling at once, with no retry dialog.
                requestCount = 0;
                showRetryDialogCount = 0;
            }
        });
    }

    /**
     * On success it replaces passCenter, refreshes the adapter and selects the item whose card id
     * equals default_card_id, ignoring case, then fills the bottom bar. If no item matches, the
     * previous selection stays. On failure, an empty response body sets error type 1, and any
     * other body sets type 4.
     */
    public void getUserPassCenter() {
        RequestApi.getUserPassCenter(new JsonResponseHandler<TFPassCenterBean>() {
            @Override
            public void onSuccess(TFPassCenterBean responseEntity) {
                PassBuyCenterActivity.this.loadingAnimator.stop();
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    passCenter = responseEntity.getResult();
                    passBuyCenterAdapter.setPassCenter(passCenter);
                    passBuyCenterAdapter.notifyDataSetChanged();

                    for (int i = 0; i < passCenter.getPass_list().size(); i++) {
                        TFPassCenterPassListItem passListItem = passCenter.getPass_list().get(i);
                        // The loop does not stop at a match, so when card ids repeat, the last
                        // matching item ends up selected.
                        if (passListItem.getCard_id().equalsIgnoreCase(passCenter.getDefault_card_id())) {
                            selectPassListItem = passListItem;
                            configBottomBarUI();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                PassBuyCenterActivity.this.loadingAnimator.stop();
                if (StringUtils.isEmpty(response))
                    mEmptyView.setErrorType(1);
                else
                    mEmptyView.setErrorType(4);
            }
        });
    }

    @Override
    public void onBuyItemSelectClick(int position) {
        if (passCenter == null || position < 0) {
            return;
        }
        selectPassListItem = passCenter.getPass_list().get(position);
        configBottomBarUI();
    }

}

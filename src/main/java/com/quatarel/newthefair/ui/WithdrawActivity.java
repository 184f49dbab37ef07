/*
 * Withdrawal screen. On create it binds the views, sets the GrowingIO page name and loads the
 * withdraw-center data, which supplies the available balance (scholarship), the minimum amount and
 * the display texts. Tapping the withdraw button takes the typed amount, or the full balance when
 * the field is empty. checkAmount then validates it against the minimum and the balance, a
 * confirmation dialog appears, and submitWithdraw posts the request. A successful submit shows the
 * server message, sets RESULT_OK and sends a broadcast; confirming that dialog reloads the data
 * and clears the input.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.WithdrawCenterBean;
import com.quatarel.newthefair.api.bean.WithdrawCenterInfo;
import com.quatarel.newthefair.api.bean.part.ApiMessage;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MoneyEditText;

/**
 * 提现
 */
public class WithdrawActivity extends NTFBaseActivity {
    private static final String TAG = WithdrawActivity.class.getSimpleName();

    @Bind(R.id.tv_withdraw_list)
    TextView tv_withdraw_list;

    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Its getMoneyText is what the withdraw tap reads; an empty value means withdraw the whole
     * balance.
     */
    @Bind(R.id.et_cash_amount)
    MoneyEditText et_cash_amount;

    @Bind(R.id.tv_withdraw_title)
    TextView tv_withdraw_title;

    @Bind(R.id.tv_withdraw)
    TextView tv_withdraw;

    @Bind(R.id.tv_help_msg)
    TextView tv_help_msg;

    @Bind(R.id.cashLimitText)
    TextView cashLimitText;


    /**
     * Available balance as the server's string. It is null until the first successful load, and
     * the withdraw button does nothing while it is empty. It is parsed with Float.parseFloat, so a
     * non-numeric value throws NumberFormatException.
     */
    private String scholarship;
    /**
     * Amount to withdraw. It is reset to the full balance on each load and overwritten on each
     * tap; the confirm callback reads it when confirmed.
     */
    private float moneyAmount;
    /**
     * Starts at 10 and is replaced only by a numeric min_amount from the server.
     */
    private float minAmount = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // bind must come after setContentView so the ids resolve in the inflated layout; initViews
        // and the load callback both use the bound fields.
        ButterKnife.bind(this);

        GrowingIO.getInstance().setPageName(this , TAG);

        initViews();
        getWithdrawCenterData();
    }

    private void initViews() {
        tv_title.setText(ResUtil.getString(R.string.book_article_detail_title));
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }


    @Override
    @OnClick({R.id.rlBack, R.id.tv_withdraw, R.id.tv_withdraw_list})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tv_withdraw_list:
                UIHelper.showActivity(this, WithdrawListActivity.class);
                break;
            case R.id.tv_withdraw:
                // Nothing happens before a balance has loaded. Example: balance "50.00" with an
                // empty field gives moneyAmount 50.0, and the text reads ￥50.0; typing "20" gives
                // 20.0.
                if (!StringUtils.isEmpty(scholarship)) {
                    if (StringUtils.isEmpty(et_cash_amount.getMoneyText())) {
                        moneyAmount = Float.parseFloat(scholarship);
                    } else {
                        moneyAmount = Float.parseFloat(et_cash_amount.getMoneyText());
                    }
                    String dialogContent = "您即将提现￥" + moneyAmount + "到微信零钱。";
                    if (checkAmount()) {
                        showConfirmDialog(dialogContent);
                    }
                }

                break;
            default:
                break;
        }
    }


    private void showConfirmDialog(final String dialogContent) {
        DialogHelper.showCommonAlertDialog(WithdrawActivity.this, ResUtil.getString(R.string.confirm_cash_text), dialogContent, ResUtil.getString(R.string.confirm_btn_text), ResUtil.getString(R.string.cancel_btn_text), true, true, new DialogHelper.CommonAlertDialogCallBack() {
            @Override
            public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                dialog.dismiss();
                // Sends moneyAmount as a float string, e.g. 20.0f becomes "20.0".
                submitWithdraw("" + moneyAmount);
            }

            @Override
            public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, "", "", true);
    }

    /**
     * The minimum is checked first, then the balance. With minAmount 10 and balance 50, 5 gets the
     * minimum toast, 60 gets the over-balance toast, and both 10 and 50 pass because both bounds
     * are inclusive.
     */
    private boolean checkAmount() {
        boolean isRightAmount = false;
        if (moneyAmount < minAmount) {
            ToastUtils.showShort("提现金额不能少于￥" + minAmount);
        } else if (moneyAmount > Float.parseFloat(scholarship)) {
            ToastUtils.showShort("输入金额超过可提现金额");
        }else{
            isRightAmount = true;
        }
        return isRightAmount;
    }

    /**
     * 提交成功的对话样式
     */
    private void showSuccessDialog(final String dialogContent) {
        DialogHelper.showCommonAlertDialog(WithdrawActivity.this, ResUtil.getString(R.string.submit_cash_apply_text), dialogContent, ResUtil.getString(R.string.got_it_text), "", true, false, new DialogHelper.CommonAlertDialogCallBack() {
            @Override
            public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                // Reloading refreshes the balance after the withdrawal; clearing the field makes
                // the next tap default to the new full balance.
                dialog.dismiss();
                getWithdrawCenterData();
                et_cash_amount.setText("");
            }

            @Override
            public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, "", "", true);
    }

    /**
     * 获取提现中心的数据信息
     */
    private void getWithdrawCenterData() {
        RequestApi.getWithdrawCenterData(new JsonResponseHandler<WithdrawCenterBean>() {
            @Override
            public void onSuccess(WithdrawCenterBean responseEntity) {
                // A null body or result leaves the earlier state and texts as they were.
                if (responseEntity == null || responseEntity.getResult() == null) {
                    return;
                }
                WithdrawCenterInfo withdrawCenterInfo = responseEntity.getResult();
                scholarship = withdrawCenterInfo.getScholarship();

                //用于判断提现金额
                if (!StringUtils.isEmpty(scholarship)) {
                    // Reset to the full balance, so a tap with an empty field withdraws
                    // everything.
                    moneyAmount = Float.parseFloat(scholarship);
                }
                // min_amount is used only if it arrives as a Number (e.g. JSON 5 becomes 5.0f);
                // otherwise the previous minAmount stays.
                if (withdrawCenterInfo.getMin_amount() != null && withdrawCenterInfo.getMin_amount() instanceof Number) {
                    minAmount = ((Number) withdrawCenterInfo.getMin_amount()).floatValue();
                }
                cashLimitText.setText(String.format(ResUtil.getString(R.string.cash_limit_text), minAmount));
                et_cash_amount.setHint("最多可提现 " + scholarship);

                if (withdrawCenterInfo.getTitle() != null && !StringUtils.isEmpty(withdrawCenterInfo.getTitle().getText())) {
                    String witdrawTitleTitle = withdrawCenterInfo.getTitle().getText();
                    tv_withdraw_title.setText(witdrawTitleTitle);
                }
                // The button appears only when the server sends its text; when it is hidden, no
                // withdrawal can be started.
                if (withdrawCenterInfo.getWithdraw_btn() != null && !StringUtils.isEmpty(withdrawCenterInfo.getWithdraw_btn().getText())) {
                    String withdrawButtonText = withdrawCenterInfo.getWithdraw_btn().getText();
                    tv_withdraw.setText(withdrawButtonText);
                    tv_withdraw.setVisibility(View.VISIBLE);
                } else {
                    tv_withdraw.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(withdrawCenterInfo.getHelp_message())) {
                    String help_message = withdrawCenterInfo.getHelp_message();
                    tv_help_msg.setText(help_message);
                }

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // A load failure only toasts errorName, when one is given; the fields keep their
                // earlier values.
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });

    }


    /**
     * 提交提现申请
     */
    private void submitWithdraw(final String cash_amount) {
        RequestApi.SubmitWithdraw(cash_amount, new JsonResponseHandler<WithdrawCenterBean>() {
            @Override
            public void onSuccess(WithdrawCenterBean responseEntity) {


                // The success dialog appears only when the response has a non-empty message;
                // RESULT_OK and the broadcast happen either way.
                if (responseEntity != null && responseEntity.getMessage() != null) {
                    ApiMessage message = responseEntity.getMessage();
                    String msgText = message.getText();
                    if (!StringUtils.isEmpty(msgText)) {
                        showSuccessDialog(msgText);
                    }
                }

                setResult(RESULT_OK);

                //广播提现成功
                Intent intent = new Intent("com.quatarel.newthefair.withdraw.success.BROADCAST");
                // The intent carries only the action string, no amount or other data.
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // Failure handling parses the raw body again. Code 40001 shows the server message
                // in a dialog; any other code falls back to toasting errorName. An empty or
                // unparsable body gives no feedback.
                if (!StringUtils.isEmpty(responseJson)) {
                    WithdrawCenterBean beanoObj = JsonUtils.parseJson(responseJson, WithdrawCenterBean.class);
                    if (beanoObj != null) {
                        int code = beanoObj.getCode();
                        ApiMessage message = beanoObj.getMessage();

                        // msgText is null when the body has no message, and the 40001 dialog is
                        // still shown with it.
                        String msgText = message != null ? message.getText() : null;
                        if (code == 40001) {
                            DialogHelper.showCommonAlertDialog(WithdrawActivity.this, "提现失败", msgText, "我知道了", "", true, false, new DialogHelper.CommonAlertDialogCallBack() {
                                @Override
                                public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, "", "", true);
                        } else if (!StringUtils.isEmpty(errorName)) {
                            ToastUtils.showShort(errorName);
                        }
                    }
                }
            }
        });

    }

}

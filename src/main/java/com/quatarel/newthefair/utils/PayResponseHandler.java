package com.quatarel.newthefair.utils;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.TFBookItem;

/**
 * Callbacks of the payment steps in PayUtils; each does nothing unless overridden.
 */
public class PayResponseHandler {

    /** A request succeeded; response is the server's answer, or null. */
    public void onRequestSuccess(Object response) {
    }

    /** A request failed; response is the error name, or null. */
    public void onRequestFail(Object response) {
    }

    /** The order needs a payment and its confirmation arrived. */
    public void onAfterRechargePay(TFBookItem bookItem) {
    }

    /** The default platform is WeChat Pay. */
    public void onWechatPay(JSONObject resultDic, TFBookItem bookItem, String payPlatform) {
    }

    /** The default platform is the account balance. */
    public void onBalancePay(JSONObject resultDic, TFBookItem bookItem, String payPlatform) {
    }

    /** Payment started (true) or finished (false). */
    public void onChangePayState(boolean buyingFlag) {
    }

    /** The item was bought without a payment step. */
    public void onDirectPaySuccess(JSONObject resultDic) {
    }

    /** The server refused; responseJson is its answer. */
    public void onPayResponseFailed(String responseJson) {
    }

    /** The balance is too low; alertContent is the text to show. */
    public void onShowFundNotEnoughDialog(String alertContent) {
    }

    /** The screen should show its buy dialog for the item. */
    public void onShowPayDialog(TFBookItem bookItem, String actionTitle, String recommendActionUrl) {
    }
}

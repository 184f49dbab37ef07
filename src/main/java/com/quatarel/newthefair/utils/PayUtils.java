/*
 * Runs checkout and WeChat payment for a book item through asynchronous server calls whose
 * outcomes reach the caller only through PayResponseHandler callbacks. getRequestParams builds the
 * request from the item's action URL and action params. cartOrderConfirmation uses it to confirm
 * the order, then either routes to the default payment platform or, when no payment is needed,
 * places the order through buyItem. wechatPay turns a server-signed dictionary into a WeChat
 * PayReq and hands it to the WeChat SDK. wechatRechargePay first asks the server for a balance
 * top-up signature, stores a timestamp and transaction tag in the application store, then calls
 * wechatPay.
 */
package com.quatarel.newthefair.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PayUtils {

    /**
     * Copies the six signed fields from signDic into the request; fastjson's getString yields null
     * for a missing key, so an incomplete dictionary still sends, with null fields.
     */
    public static void wechatPay(Context mContext, JSONObject signDic) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		// 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = signDic.getString("partnerid");
        req.prepayId = signDic.getString("prepayid");
        req.packageValue = signDic.getString("package");
        req.nonceStr = signDic.getString("noncestr");
        req.timeStamp = signDic.getString("timestamp");
        req.sign = signDic.getString("sign");
        msgApi.sendReq(req);
    }

    /**
     * Same as the two-argument form, except it also sets req.transaction, which tags this request
     * within the SDK's request/response pair.
     */
    public static void wechatPay(Context mContext, JSONObject signDic, String transaction) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		// 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
		PayReq req = new PayReq();
        req.transaction = transaction;
		req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = signDic.getString("partnerid");
        req.prepayId = signDic.getString("prepayid");
        req.packageValue = signDic.getString("package");
        req.nonceStr = signDic.getString("noncestr");
        req.timeStamp = signDic.getString("timestamp");
        req.sign = signDic.getString("sign");
		msgApi.sendReq(req);
    }

    /**
     * Passes empty platform and address, which getRequestParams leaves out of the request.
     */
    public static void cartOrderConfirmation(TFBookItem tfBookItem, final PayResponseHandler responseHandler) {
        cartOrderConfirmation(tfBookItem, "", "", responseHandler);
    }

    /**
     * Confirms the order, then branches on need_pay. If true, it reports the state and calls
     * onAfterRechargePay, then routes to the first entry flagged is_default. If false, it buys the
     * item at once.
     */
    public static void cartOrderConfirmation(TFBookItem tfBookItem, String payment_platform, String address_id, final PayResponseHandler responseHandler) {
        final TFBookItem finalTfBookItem = tfBookItem;
        final PayResponseHandler finalResponseHandler = responseHandler;
        RequestParams mParams = getRequestParams(tfBookItem, payment_platform, address_id);
        RequestApi.cartOrderConfirmation(mParams, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    // The result must be a JSON object, or this cast throws ClassCastException.
                    JSONObject resultDic = (JSONObject) responseEntity.getResult();
                    if (!StringUtils.isEmpty(resultDic.toString())) {
                        // need_pay must be present and boolean; unboxing a missing value throws
                        // NullPointerException.
                        boolean needPay = (boolean) resultDic.get("need_pay");
                        if (needPay) {
                            if (finalResponseHandler != null) {
                                // State false is reported on this branch, and state true on the
                                // no-payment branch below.
                                finalResponseHandler.onChangePayState(false);
                            }
                            Object confirmationObj = resultDic.get("confirmation");
                            if (confirmationObj != null && confirmationObj instanceof JSONObject) {
                                JSONObject confirmationDic = (JSONObject) confirmationObj;
                                String total_amount = confirmationDic.get("total_amount").toString();
                                String pay_amount = confirmationDic.get("pay_amount").toString();
                            }
                            if (finalResponseHandler != null) {
                                // Fires on every need_pay response, before the platform list is
                                // read, so it runs even when no default platform is found.
                                finalResponseHandler.onAfterRechargePay(finalTfBookItem);
                            }
                            Object payPlatformList = resultDic.get("pay_platform_list");
                            // Compares class names, so only an exact fastjson JSONArray passes,
                            // not a subclass.
                            if (payPlatformList != null && payPlatformList.getClass().toString().equals(JSONArray.class.toString())) {
                                JSONArray payPlatformListArray = (JSONArray) payPlatformList;
                                for (Object platformBean : payPlatformListArray) {
                                    if (platformBean != null && platformBean.getClass().toString().equals(JSONObject.class.toString())) {
                                        JSONObject platformBeanDic = (JSONObject) platformBean;
                                        String pay_platform = platformBeanDic.getString("pay_platform");
                                        // getBoolean yields null when is_default is missing, and
                                        // unboxing it at the next line would throw, so every entry
                                        // reached must carry the flag.
                                        Boolean is_default = platformBeanDic.getBoolean("is_default");
                                        if (is_default) {
                                            if (!StringUtils.isEmpty(pay_platform)) {
                                                if (finalResponseHandler != null) {
                                                    if (pay_platform.equalsIgnoreCase("wechat")) {
                                                        // Only "wechat" and "quatarel" are routed,
                                                        // case-insensitively. Each returns at once, so only
                                                        // one handler fires.
                                                        finalResponseHandler.onWechatPay(resultDic, finalTfBookItem, pay_platform);
                                                        return;
                                                    } else if (pay_platform.equalsIgnoreCase("quatarel")) {
                                                        finalResponseHandler.onBalancePay(resultDic, finalTfBookItem, pay_platform);
                                                        return;
                                                    }
                                                }
                                            }
                                            // Stops at the first default entry even when its
                                            // platform is empty, unrecognized, or the handler is
                                            // null, so later defaults are ignored and no route
                                            // fires.
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Reports state true, then buys using only the item's action params;
                            // payment_platform and address_id passed in are not carried over to
                            // buyItem.
                            if (finalResponseHandler != null) {
                                finalResponseHandler.onChangePayState(true);
                            }
                            RequestParams params = getRequestParams(finalTfBookItem);
                            buyItem(params, finalResponseHandler);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (finalResponseHandler != null) {
                    // Hands over the raw response text; errorName and throwable are dropped.
                    finalResponseHandler.onPayResponseFailed(responseJson);
                }
            }
        });
    }

    /**
     * 直接购买
     *
     * @param requestParams
     */
    public static void buyItem(RequestParams requestParams, final PayResponseHandler responseHandler) {
        final PayResponseHandler finalResponseHandler = responseHandler;
        // onChangePayState(false) fires on every success response, before OK() is checked.
        RequestApi.buyItem(requestParams, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (finalResponseHandler != null) {
                    finalResponseHandler.onChangePayState(false);
                }
                if (responseEntity.OK()) {
                    JSONObject resultDic = (JSONObject) responseEntity.getResult();
                    if (!StringUtils.isEmpty(resultDic.toString())) {
                        boolean needPay = (boolean) resultDic.get("need_pay");
                        if (needPay) {
                            //弹出对话框，显示余额不足
                            String fundNotEnoughAlertContent = "";
                            // The message is filled only when a user is logged in and the user
                            // object exists; otherwise the dialog receives an empty string. When
                            // filled, the current balance is inserted into the format string.
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            if (finalResponseHandler != null) {
                                finalResponseHandler.onShowFundNotEnoughDialog(fundNotEnoughAlertContent);
                            }
                        } else {
                            //购买成功
                            if (responseEntity.OK() && finalResponseHandler != null) {
                                finalResponseHandler.onDirectPaySuccess(resultDic);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (finalResponseHandler != null) {
                    finalResponseHandler.onPayResponseFailed(responseJson);
                }
            }
        });
    }

    /**
     * Unlike buyItem, both callbacks call handler directly, so it must not be null; success
     * forwards the whole entity, and failure forwards only errorName.
     */
    public static void wechatBuyItem(RequestParams requestParams, final PayResponseHandler handler) {

        RequestApi.buyItem(requestParams, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                handler.onRequestSuccess(responseEntity);
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                handler.onRequestFail(errorName);
            }
        });
    }

    /**
     * Same as the full form with no platform or address.
     */
    public static RequestParams getRequestParams(TFBookItem tfBookItem) {
        return getRequestParams(tfBookItem, "", "");
    }

    /**
     * Fills params in three passes: the map NTFWebClient.splitStringQuery derives from the action
     * URL, then the action params, then payment_platform and address_id. A later put with the same
     * key replaces the earlier value.
     */
    public static RequestParams getRequestParams(TFBookItem tfBookItem, String payment_platform, String address_id) {
        RequestParams mParams = new RequestParams();
        try {
            if (tfBookItem != null && tfBookItem.getAction() != null && tfBookItem.getAction().getUrl() != null) {
                // A malformed URL throws here, before any put, so the catch below returns an empty
                // RequestParams and the action params, platform and address are all skipped.
                URI actionUrl = new URI(tfBookItem.getAction().getUrl());
                Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                Set<String> keys = actionParams.keySet();
                for (String key : keys) {
                    String value = (String) actionParams.get(key);
                    mParams.put(key, value);
                }
            }
            if (tfBookItem != null && tfBookItem.getAction() != null && tfBookItem.getAction().getParams() != null) {
                // getParams is turned into text with "" + and parsed as a JSON object, so its text
                // form must be JSON object text.
                HashMap oParams = JSON.parseObject("" + tfBookItem.getAction().getParams(), HashMap.class);
                for (Iterator oParamsIterator = oParams.entrySet().iterator(); oParamsIterator.hasNext(); ) {
                    Object object = oParamsIterator.next();
                    // split only at the first '=' so empty values and values containing '=' survive
                    String[] keyValue = object.toString().split("=", 2);
                    String key = keyValue[0];
                    String value = keyValue[1];
                    mParams.put(key, value);
                }
            }
            // Skipped when StringUtils.isEmpty holds, as it does for the "" that the short
            // overloads pass.
            if (!StringUtils.isEmpty(payment_platform)) {
                mParams.put("payment_platform", payment_platform);
            }
            if (!StringUtils.isEmpty(address_id)) {
                mParams.put("address_id", address_id);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return mParams;
    }

    /**
     * Creates a top-up order for topUpId on the "android_wx_app" channel, then launches WeChat
     * with the sign dictionary the server returns.
     */
    public static void wechatRechargePay(final Context mContext, String topUpId, final PayResponseHandler handler) {

        RequestApi.createBalance(topUpId, "android_wx_app", new JsonResponseHandler<BaseData>() {

            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    if (handler != null) {
                        // Fires with null rather than the entity, before the result and sign are
                        // read.
                        handler.onRequestSuccess(null);
                    }
                    JSONObject resultDic = (JSONObject) responseEntity.getResult();

                    if (!StringUtils.isEmpty(resultDic.toString())) {
                        // The sign must sit under result.sign as a JSON object.
                        JSONObject signDic = (JSONObject) resultDic.get("sign");
                        long timeStamp = System.currentTimeMillis();
                        // Both values go into the application store before wechatPay opens WeChat;
                        // the timestamp is epoch milliseconds stored as text.
                        NTFApplication.getInstance().set("wechat_pay_timestamp", timeStamp + "");
                        NTFApplication.getInstance().set("wechat_pay_transation", "wechat_pay_recharge");
                        wechatPay(mContext, signDic);

                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

                if (handler != null) {
                    // Passes null, so the handler gets no error detail; the failure toast below is
                    // shown whether or not a handler is given.
                    handler.onRequestFail(null);
                }

                if (StringUtils.isEmpty(response)) {
                    ;
                }
                ToastUtils.showLong("支付失败");
            }
        });
    }
}

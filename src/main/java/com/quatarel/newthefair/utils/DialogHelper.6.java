package com.quatarel.newthefair.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.RechargePaymentActivity;
import com.quatarel.newthefair.ui.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DialogHelper {

    private static boolean isBuying = false;
    public static void shareWechatTimelineImage(final Context mContext, final HomeCardMaterialShareInfo share){
        // The bitmap is requested at the size given in the share's image info. The float
        // dimensions are truncated to int, so 300.9 becomes 300.
        Glide.with(mContext).load(share.getImage().getUrl()).asBitmap().into(new SimpleTarget<Bitmap>((int)share.getImage().getImg_info().getWidth(),(int)share.getImage().getImg_info().getHeight()){
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                WXImageObject imageObject = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage(imageObject);
                msg.title = share.getTitle();
                msg.description = share.getText();
                msg.thumbData = getThumbData(bitmap, 32);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("imageObject");
                req.message = msg;
                // WXSceneTimeline posts to Moments rather than to a chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                // A new IWXAPI is created for each share, inside the Glide callback once the
                // bitmap is ready.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",false);
                api.sendReq(req);
            }
        });
    }

    public static void shareSaveImage(final Context mContext,final HomeCardMaterialShareInfo share){
    }

    private static String buildTransaction(final String type) {
        // The id is the type followed by the current millis, for example "imageObject" + 123 gives
        // "imageObject123". A null type leaves just the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // bitmap转byte数组
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written all bytes to the stream. After this
        // the caller must not use bmp.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does nothing, and the bytes are already copied into
            // result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public static void selectEnvironmentalDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(view);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        final TextView tvTest = (TextView) view.findViewById(R.id.tvConfirm);
        final TextView tvFormal = (TextView) view.findViewById(R.id.tvCancel);
        tvContent.setText("选择环境");
        tvTest.setText("测试");
        tvFormal.setText("正式");
        final Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Integer division runs first, so the width is rounded down to a tenth before scaling. For
        // 1080 px the width is 108 × 8 = 864, and 1085 px also gives 864.
        lp.width = (width / 10) * 8; //设置宽度80%
        mWindow.setAttributes(lp);
        // The dialog cannot be closed by tapping outside. The user must pick one of the two
        // environments.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // true selects the test environment, since tvTest holds the "测试" label. The flag
                // is set before the init requests are resent so they go to the chosen environment.
                NTFApplication.getInstance().setEnvironmental(true);
                RequestOnlyUpdate.sendCommonInitRequest();
                RequestOnlyUpdate.sendCommonDynamicRequest();
                // The splash screen is reopened after the environment change so startup runs again
                // with the new setting.
                UIHelper.showActivity(mContext, SplashActivity.class);
            }
        });
        tvFormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NTFApplication.getInstance().setEnvironmental(false);
                RequestOnlyUpdate.sendCommonInitRequest();
                RequestOnlyUpdate.sendCommonDynamicRequest();
                UIHelper.showActivity(mContext, SplashActivity.class);
            }
        });
    }

    /**
     * Without a callback, preOrderItem closes the dialog itself and shows a toast. With a
     * callback, the callback is responsible for the dialog.
     */
    public interface PreOrderItemCallBack {
        void preOrderItemSuccess(final Dialog dialog, TFBookItem item);
        void preOrderItemFailed(final Dialog dialog);
    }

    public static void preOrderItem(final Context mContext, final Dialog dialog, final PreOrderItemCallBack preOrderItemCallBack, final TFBookItem item, final String phone) {
        RequestApi.preOrderItem(item.getItem_id(), phone, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                // A response that arrives but is not OK does nothing: no callback, no toast, and
                // the dialog stays open.
                if (responseEntity.OK()) {
                    if (preOrderItemCallBack != null) {
                        preOrderItemCallBack.preOrderItemSuccess(dialog, item);
                    } else {
                        // The dismiss listener is set before dismiss() so the toast shows only
                        // once the dialog has closed. If the dialog is already hidden, dismiss is
                        // skipped and no toast appears.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showPreOrderSuccessToast(mContext);
                            }
                        });
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (preOrderItemCallBack != null) {
                    preOrderItemCallBack.preOrderItemFailed(dialog);
                } else {
                    // This is the same order as on success: register the listener first, then
                    // dismiss, so the failure toast follows the close.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            showPreOrderFailedToast(mContext);
                        }
                    });
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * When a callback is null, the buy methods just dismiss the dialog.
     */
    public interface BuyItemCallBack {
        void buyItemSuccess(final Dialog dialog, TFBookItem item);
        void buyItemCancel(final Dialog dialog, TFBookItem item);
        void buyItemWechat(final Dialog dialog, final String orderId, final String outTradeNo);
        void buyItemFailed(final Dialog dialog, String response);
    }

    public interface FundNotEnoughConfirmCallBack {
        void fundNotEnoughConfirm(final Dialog dialog);
    }

    public static void buyItem(final Context mContext, final Dialog dialog, final BuyItemCallBack buyItemCallBack, final TFBookItem item) {
        RequestParams mParams = new RequestParams();
        try {
            // Query parameters from the action URL go in first. Entries from the params object are
            // added afterwards, so for the same key the later put decides what is sent.
            if (item.getAction().getUrl() != null) {
                URI actionUrl = new URI(
                        item.getAction().getUrl());
                Map<String, String> actionParams = NTFWebClient
                        .splitStringQuery(actionUrl);
                Set<String> keys = actionParams.keySet();
                for (String key : keys) {
                    String value = actionParams.get(key);
                    mParams.put(key, value);
                }
            }
            if (item.getAction().getParams() != null) {
                // The params object is first made into a string by concatenation and then parsed
                // back as a JSON map of request parameters.
                HashMap oParams = JSON.parseObject("" + item.getAction().getParams(), HashMap.class);

                Iterator oParamsIterator = oParams.entrySet()
                        .iterator();
                while (oParamsIterator.hasNext()) {
                    Object object = oParamsIterator.next();
                    // Each map entry is turned into text of the form key=value and split at "=".
                    // Only the first piece becomes the key and only the second the value.
                    String entry = object.toString();
                    String[] keyValue = entry.split("=");
                    String key = keyValue[0];
                    String value = keyValue[1];
                    mParams.put(key, value);
                }
            }
            RequestApi.buyItem(mParams, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.OK()) {
                        // buyItem does not check isBuying itself. It only clears the flag here, on
                        // failure and on the caught exceptions.
                        setIsBuying(false);
                        JSONObject resultDic = (JSONObject) responseEntity.getResult();
                        // This checks the text form of the result, not whether it holds the
                        // expected keys.
                        if (!StringUtils.isEmpty(resultDic.toString())) {
                            // Both keys are read with unchecked casts. A missing "need_pay" makes
                            // the Boolean unboxing throw, and a value of another type throws
                            // ClassCastException.
                            boolean needPay = (Boolean) resultDic.get("need_pay");
                            final String s = (String) resultDic.get("out_trade_no");
                            if (needPay) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                String fundNotEnoughAlertContent = "";
                                // The balance text is filled only for a logged-in user. Otherwise
                                // the dialog shows an empty message.
                                if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                    NTFBaseApplication.getInstance().getLoginUser();
                                    fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                                }
                                showFundNotEnoughDialog(mContext, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new FundNotEnoughConfirmCallBack() {
                                    @Override
                                    public void fundNotEnoughConfirm(final Dialog dialog) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("uid", "");
                                        UIHelper.showActivity(mContext, RechargePaymentActivity.class, mBundle);
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, "", "");
                            } else {
                                if (responseEntity.OK()) {
                                    final JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                                    String statusStr = itemDetailDic.getString("status");
                                    item.setStatus(statusStr);
                                    // The URL is copied only when detail_data is a JSONObject with
                                    // a non-empty analyser_content_url. A missing detail_data
                                    // object on the item is created first so the setter has a
                                    // target.
                                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                                        if (item.getDetail_data() != null) {
                                            item.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                                        } else {
                                            TFBookDetailData bookDetailData = new TFBookDetailData();
                                            item.setDetail_data(bookDetailData);
                                            item.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                                        }
                                    }
                                    if (buyItemCallBack != null) {
                                        buyItemCallBack.buyItemSuccess(dialog, item);
                                    } else {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                    setIsBuying(false);
                    if (buyItemCallBack != null) {
                        buyItemCallBack.buyItemFailed(dialog, responseJson);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        } catch (URISyntaxException e) {
            setIsBuying(false);
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            setIsBuying(false);
            e.printStackTrace();
        }
    }

    //新版支付
    private static void newBuyItem(final Context mContext, final Dialog dialog, final BuyItemCallBack buyItemCallBack, final TFBookItem item){
        RequestParams params = PayUtils.getRequestParams(item);
        // The static isBuying flag blocks a second purchase while one is in flight. Every
        // PayResponseHandler path resets it, so a callback that never fires would leave purchases
        // blocked.
        if (!isBuying){
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    showFundNotEnoughDialog(mContext, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(final Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            // The uid passed to the recharge screen is always empty.
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(mContext, RechargePaymentActivity.class, mBundle);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    // Any pay-state change clears the flag and closes the dialog, whatever
                    // buyingFlag holds.
                    setIsBuying(false);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    if (buyItemCallBack != null) {
                        buyItemCallBack.buyItemFailed(dialog, responseJson);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onDirectPaySuccess(JSONObject resultDic) {
                    // A missing "item_detail" makes getJSONObject return null, and the following
                    // getString throws.
                    final JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    item.setStatus(statusStr);
                    // Same rule as in buyItem: copy analyser_content_url only when it is present
                    // and non-empty, creating the detail object if needed.
                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                        if (item.getDetail_data() != null) {
                            item.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else {
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            item.setDetail_data(bookDetailData);
                            item.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    if (buyItemCallBack != null) {
                        buyItemCallBack.buyItemSuccess(dialog, item);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    private static void wechatBuyItem(final Context context,final Dialog dialog, final BuyItemCallBack buyItemCallBack, TFBookItem item){
        // Empty platform and address ids are passed on to the full overload.
        wechatBuyItem(context,dialog,buyItemCallBack,item,"","");
    }

    //微信支付
    private static void wechatBuyItem(final Context context, final Dialog dialog, final BuyItemCallBack buyItemCallBack, final TFBookItem item, String payment_platform, String address_id){
        final RequestParams params = PayUtils.getRequestParams(item,payment_platform,address_id);
        // This shares the isBuying guard with newBuyItem, so a WeChat purchase and a direct
        // purchase can't run at the same time.
        if (!isBuying){
            setIsBuying(true);
            PayUtils.wechatBuyItem(params, new PayResponseHandler() {
                @Override
                public void onRequestSuccess(Object obj) {
                    setIsBuying(false);
                    if (obj instanceof BaseData) {
                        BaseData responseEntity = (BaseData) obj;
                        if (responseEntity.OK()) {
                            Object result = responseEntity.getResult();
                            // The class names are compared, so only a plain JSONObject passes. A
                            // subclass, a map or any other result type skips all handling,
                            // callback included.
                            if (result != null && result.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject resultDic = (JSONObject) result;
                                Boolean need_pay = resultDic.getBoolean("need_pay");
                                String order_id = resultDic.getString("order_id");
                                String out_trade_no = resultDic.getString("out_trade_no");
                                // need_pay is a boxed Boolean from getBoolean, so a missing key
                                // makes this test throw.
                                if (need_pay) {//需要支付
                                    //调用微信支付代码，跳转完成情况要保存
                                    Object sign = resultDic.get("sign");
                                    if (sign != null && sign.getClass().toString().equals(JSONObject.class.toString())) {
                                        JSONObject signDic = (JSONObject) sign;
                                        long timeStamp = System.currentTimeMillis();
                                        // The timestamp and transaction tag are stored before
                                        // PayUtils.wechatPay is called, so they are already set
                                        // when control leaves for WeChat.
                                        NTFApplication.getInstance().set("wechat_pay_timestamp", timeStamp + "");
                                        NTFApplication.getInstance().set("wechat_pay_transation", "wechat_pay_book");
                                        PayUtils.wechatPay(context, signDic);
                                    }
                                }
                                // The callback is told about the order whether or not payment was
                                // needed. It also runs when "sign" is missing and no WeChat
                                // payment was started.
                                if (buyItemCallBack != null) {
                                    buyItemCallBack.buyItemWechat(dialog, order_id, out_trade_no);
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRequestFail(Object response) {
                    setIsBuying(false);
                    // Request failure only shows a toast here. The dialog is not dismissed and the
                    // callback is not notified.
                    ToastUtils.showShort(ResUtil.getString(R.string.pay_failed_text));
                }
            });
        }
    }

    public static void submitComplaint(final String content) {
        RequestApi.submitComplaint(content, new JsonResponseHandler<NoteBaseData>() {
            @Override
            public void onSuccess(NoteBaseData responseEntity) {
                if (responseEntity.OK()) {
                    // The server message is shown only when its action is "toast" and its text is
                    // non-empty. Other OK responses stay silent.
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText()))
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // Any failure shows the same generic message, and the server response is not
                // shown.
                ToastUtils.showShort(ResUtil.getString(R.string.operation_fail));
            }
        });
    }

}

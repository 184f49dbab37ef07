package com.quatarel.newthefair.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PayDialogRechargeAdapter;
import com.quatarel.newthefair.api.bean.OrderConfirmationTopUpBean;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.MineCouponActivity;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dialog的统一管理
 */
public class DialogHelper {

    public interface BuyItemCallBack {
        void buyItemCancel(Dialog payDialog, TFBookItem tfBookItem);
        void buyItemSuccess(Dialog payDialog, TFBookItem tfBookItem);
        void buyItemFailed(Dialog payDialog, String tfBookItem);
        void buyItemWechat(Dialog payDialog, String pay_platform, String address_id);
    }

    /**
     * Holds only the most recently built dialog; every listener below reads this field, not a
     * local copy, so opening a second dialog redirects the first one's buttons.
     */
    public static Dialog dialog;

    /**
     * Builds and shows the payment sheet from the order-confirmation JSON. resultDic may be null,
     * which shows empty amounts.
     */
    public static void showPayDialog(final Context mContext, JSONObject resultDic, final TFBookItem tfBookItem, final String pay_platform, final BuyItemCallBack buyItemCallBack, final String address_id) {
        dialog = new Dialog(mContext, R.style.DialogStyle);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_view, null);
        dialog.setContentView(view);
        final TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        final LinearLayout llPay = (LinearLayout) view.findViewById(R.id.llPay);
        final LinearLayout llRecharge = (LinearLayout) view.findViewById(R.id.llRecharge);
        final TextView tvPayButton = (TextView) view.findViewById(R.id.tvPayButton);
        final LinearLayout llGrayShadow = (LinearLayout) view.findViewById(R.id.llGrayShadow);
        final ImageView ivDialogClose = (ImageView) view.findViewById(R.id.ivDialogClose);
        final FrameLayout flDialogClose = (FrameLayout) view.findViewById(R.id.flDialogClose);
        final TextView tvRechargeTip = (TextView) view.findViewById(R.id.tvDialogPayRechargeTip);
        final RelativeLayout rlPayTotalPrice = (RelativeLayout) view.findViewById(R.id.rlPayTotalPrice);
        final TextView tvPayTotalPrice = (TextView) view.findViewById(R.id.tvPayTotalPrice);
        final RelativeLayout rlPayCouponMoney = (RelativeLayout) view.findViewById(R.id.rlPayCouponMoney);
        final TextView tvPayCouponMoney = (TextView) view.findViewById(R.id.tvPayCouponMoney);
        final RelativeLayout rlPayPrice = (RelativeLayout) view.findViewById(R.id.rlPayPrice);
        final TextView tvPayPrice = (TextView) view.findViewById(R.id.tvPayPrice);
        RecyclerView rvRechargeAmounts = (RecyclerView) view.findViewById(R.id.rvRechargeAmounts);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        rvRechargeAmounts.setLayoutManager(layoutManager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, DensityUtil.dip2px(mContext, 15), false);
        rvRechargeAmounts.addItemDecoration(decoration);
        final PayDialogRechargeAdapter adapter = new PayDialogRechargeAdapter(mContext);
        adapter.setOnPayDialogRechargeClickListener(new PayDialogRechargeAdapter.PayDialogRechargeClickListener() {
            @Override
            public void onPayDialogRechargeItemClick(List<OrderConfirmationTopUpBean> amountList, int position) {
                // Makes the tapped amount the only default so the pay click later finds exactly
                // one selected item.
                if (amountList != null) {
                    for (int i = 0; i < amountList.size(); i++) {
                        OrderConfirmationTopUpBean bean = amountList.get(i);
                        if (i == position) {
                            bean.setIs_default(true);
                        } else {
                            bean.setIs_default(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    OrderConfirmationTopUpBean orderConfirmationTopUpBean = amountList.get(position);
                    if (orderConfirmationTopUpBean != null) {
                        String usable_status = orderConfirmationTopUpBean.getUsable_status();
                        if (!StringUtils.isEmpty(usable_status)) {
                            // The button colour follows the tapped amount's usable_status; an
                            // empty status leaves the previous colour.
                            TextView tvPayButton = (TextView) view.findViewById(R.id.tvPayButton);
                            if (usable_status.equals("on")) {
                                tvPayButton.setBackgroundColor(ResUtil.getColor(R.color.app_default_color));
                                tvPayButton.setTextColor(ResUtil.getColor(R.color.white));
                            } else {
                                tvPayButton.setBackgroundColor(ResUtil.getColor(R.color.header_bottom_line_color));
                                tvPayButton.setTextColor(ResUtil.getColor(R.color.pay_dialog_confirm_text_color));
                            }
                        }
                    }
                }
            }
        });
        rvRechargeAmounts.setAdapter(adapter);
        String totalAmountText = "", reducedAmountText = "", payAmountText = "", btnText = "", balanceText = "";
        String coupon_no = "";
        boolean use_coupons = true;
        List<OrderConfirmationTopUpBean> topUpList = null;
        if (resultDic != null) {
            Object confirmation = resultDic.get("confirmation");
            // The class-name string compare only accepts a plain fastjson JSONObject; any other
            // type, including subclasses or a string holding JSON, leaves every amount text empty
            // and the coupon line blank.
            if (confirmation != null && confirmation.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject confirmationDic =  (JSONObject) confirmation;
                if (!StringUtils.isEmpty(confirmationDic.getString("pay_amount"))) {
                    payAmountText = ((JSONObject) confirmation).getString("pay_amount");
                }
                if (!StringUtils.isEmpty(confirmationDic.getString("total_amount"))) {
                    totalAmountText = confirmationDic.getString("total_amount");
                }

                Object coupons = confirmationDic.get("coupons");
                if (coupons != null && coupons.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject couponsDic = (JSONObject) coupons;
                    String used_coupon_no_list = couponsDic.getString("used_coupon_no_list");
                    if (!StringUtils.isEmpty(used_coupon_no_list)) {
                        // Only the first coupon number of the comma list is kept and later sent;
                        // for "A1,B2" coupon_no becomes "A1".
                        String[] splitArr = used_coupon_no_list.split(",");
                        if (splitArr != null && splitArr.length > 0) {
                            coupon_no = splitArr[0];
                        }
                    }
                    Object coupon_list = couponsDic.get("coupon_list");
                    // getBoolean on a missing "use_coupons" key is not guarded here; when it
                    // yields true the coupon list decides between the reduced-amount text and the
                    // no-available-coupon text, and when false the no-use-coupon text is shown.
                    use_coupons = couponsDic.getBoolean("use_coupons");
                    if (use_coupons) {
                        if (coupon_list != null && coupon_list.getClass().toString().equals(JSONArray.class.toString())) {
                            if (((JSONArray) coupon_list).size() > 0) {
                                if (!StringUtils.isEmpty(confirmationDic.getString("reduced_amount_txt"))) {
                                    reducedAmountText = confirmationDic.getString("reduced_amount_txt");
                                }
                                tvPayCouponMoney.setTextColor(ResUtil.getColor(R.color.coupon_item_price));
                            } else {
                                reducedAmountText = ResUtil.getString(R.string.pay_dialog_no_available_coupon);
                                tvPayCouponMoney.setTextColor(ResUtil.getColor(R.color.coupon_item_time_color));
                            }
                        } else {
                            reducedAmountText = ResUtil.getString(R.string.pay_dialog_no_available_coupon);
                            tvPayCouponMoney.setTextColor(ResUtil.getColor(R.color.coupon_item_time_color));
                        }
                    } else {
                        reducedAmountText = ResUtil.getString(R.string.pay_dialog_no_use_coupon);
                        tvPayCouponMoney.setTextColor(ResUtil.getColor(R.color.coupon_item_price));
                    }
                }
            }
            Object topUp = resultDic.get("top_up");
            if (topUp != null && topUp.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject topUpDic = (JSONObject) topUp;
                if (!StringUtils.isEmpty(((JSONObject) topUp).getString("balance"))) {
                    balanceText = topUpDic.getString("balance");
                }
                Object item_list = topUpDic.get("item_list");
                if (item_list != null && item_list.getClass().toString().equals(JSONArray.class.toString())) {
                    topUpList = JsonUtils.parseArray(((JSONArray) item_list).toString(), OrderConfirmationTopUpBean.class);
                }
            }
        }
        tvPayTotalPrice.setText(totalAmountText);
        tvPayCouponMoney.setText(reducedAmountText);
        tvPayPrice.setText(payAmountText);
        // pay_platform must not be null; any value other than "wechat" or "quatarel" leaves the
        // title unchanged and the button text empty unless top-up items exist.
        if (pay_platform.equals("wechat")) {
            tvDialogTitle.setText(ResUtil.getString(R.string.pay_dialog_title_wechat_str));
            btnText = ResUtil.getString(R.string.dialog_confirm_buy_text);
        } else if (pay_platform.equals("quatarel")) {
            tvDialogTitle.setText(ResUtil.getString(R.string.pay_dialog_title_balance_str));
            btnText = ResUtil.getString(R.string.dialog_confirm_buy_text);
        }

        // Both branches start on the pay page; top-up items only change the button to "next" and
        // colour it from the default item's status.
        if (topUpList != null && topUpList.size() > 0) {
            llRecharge.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
            btnText = ResUtil.getString(R.string.next);
            for (OrderConfirmationTopUpBean itemBean: topUpList) {
                if (itemBean.is_default()) {
                    String usable_status = itemBean.getUsable_status();
                    if (!StringUtils.isEmpty(usable_status)) {
                        if (usable_status.equals("on")) {
                            tvPayButton.setTextColor(ResUtil.getColor(R.color.white));
                            tvPayButton.setBackgroundColor(ResUtil.getColor(R.color.app_default_color));
                        } else {
                            tvPayButton.setTextColor(ResUtil.getColor(R.color.pay_dialog_confirm_text_color));
                            tvPayButton.setBackgroundColor(ResUtil.getColor(R.color.header_bottom_line_color));
                        }
                    }
                    break;
                }
            }
            adapter.setDataList(topUpList);
        } else {
            llRecharge.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
        }

        tvPayButton.setText(btnText);
        final List<OrderConfirmationTopUpBean> finalClickTopUpList = topUpList;
        final String finalPayAmountText = payAmountText, finalBalanceText = balanceText;
        final String finalCoupon_no = coupon_no;
        final boolean finalUse_coupons = use_coupons;
        tvPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (pay_platform.equals("wechat")) {
                    wechatBuyItem(mContext, dialog, buyItemCallBack, tfBookItem, pay_platform, address_id);
                } else if (pay_platform.equals("quatarel")) {
                    //判断是否选择优惠券
                    if (finalUse_coupons && !StringUtils.isEmpty(finalCoupon_no) && tfBookItem != null && tfBookItem.getAction() != null && !StringUtils.isEmpty(tfBookItem.getAction().getUrl())) {
                        boolean haveUsedCouponNoList = false;
                        try {
                            URI actionUrl = new URI(tfBookItem.getAction().getUrl());
                            Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                            Set<String> keys = actionParams.keySet();
                            for(String s: keys) {
                                if (s.equals("used_coupon_no_list")) {
                                    haveUsedCouponNoList = true;
                                    break;
                                }
                            }
                            // The coupon is written into the action URL only once; a URL that
                            // already carries used_coupon_no_list is left untouched, so a later
                            // change of coupon in this dialog does not replace it.
                            if (!haveUsedCouponNoList) {
                                String url = tfBookItem.getAction().getUrl();
                                if (!StringUtils.isEmpty(url) && url.contains("use_coupons")) {
                                    // This cuts the URL one character before "use_coupons" so the
                                    // separator in front of it goes too; everything after that key
                                    // is dropped as well. For "x?id=5&use_coupons=false&k=1" the
                                    // result is "x?id=5", and the next line appends the new pair.
                                    // If "use_coupons" is the first parameter the "?" is dropped
                                    // and the rebuilt URL starts its query with "&".
                                    url = url.substring(0, url.indexOf("use_coupons") - 1);
                                }
                                url += "&use_coupons=true&used_coupon_no_list=" + finalCoupon_no;
                                // This rewrites the shared TFBookItem action in place, so the
                                // changed URL persists for every later use of that item, not just
                                // this purchase.
                                tfBookItem.getAction().setUrl(url);
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // Without top-up choices the balance purchase goes straight to newBuyItem and
                    // the recharge step is skipped.
                    if (finalClickTopUpList == null || finalClickTopUpList.size() == 0) {
                        newBuyItem(mContext, dialog, buyItemCallBack, tfBookItem);
                        return;
                    }
                    // The button text doubles as the dialog's state: "next" means the pay page is
                    // showing and the click moves to the recharge page; any other text means the
                    // recharge page is showing and the click starts the top-up. Changing these
                    // strings changes the flow.
                    String payBtnText = tvPayButton.getText().toString();
                    if (!StringUtils.isEmpty(payBtnText)) {
                        if (payBtnText.equals(ResUtil.getString(R.string.next))) {
                            tvDialogTitle.setText(String.format(ResUtil.getString(R.string.pay_dialog_title_recharge_str), finalPayAmountText));
                            tvPayButton.setText(ResUtil.getString(R.string.dialog_confirm_recharge_buy_text));
                            tvRechargeTip.setText(String.format(ResUtil.getString(R.string.pay_dialog_prompt_text), finalBalanceText));
                            ivDialogClose.setBackground(ResUtil.getDrawable(R.drawable.icon_dialog_back));
                            llRecharge.setVisibility(View.VISIBLE);
                            llPay.setVisibility(View.GONE);
                            // dialog is always a Dialog here, so only the VdsAgent branch runs; it
                            // re-shows the already open dialog after its content switched pages.
                            if (!(dialog instanceof Dialog)) {
                                dialog.show();
                            } else {
                                // Reads the static field, so if showPayDialog was called again
                                // meanwhile this shows the newer dialog, not the one whose views
                                // were just changed.
                                Dialog dialog = DialogHelper.dialog;
                                VdsAgent.showDialog((Dialog) dialog);
                            }
                        } else {
                            if (finalClickTopUpList != null && finalClickTopUpList.size() > 0) {
                                String top_up_id = "", usable_status = "";
                                // Only the item marked default is paid; with no default item
                                // top_up_id stays empty and nothing happens.
                                for (OrderConfirmationTopUpBean beanItem: finalClickTopUpList) {
                                    if (beanItem.is_default()) {
                                        top_up_id = beanItem.getTop_up_id();
                                        usable_status = beanItem.getUsable_status();
                                        break;
                                    }
                                }
                                // A top-up whose usable_status is not "on" is ignored on click;
                                // the button was only greyed, not disabled.
                                if (!StringUtils.isEmpty(top_up_id) && !StringUtils.isEmpty(usable_status) && usable_status.equals("on")) {
                                    // Success and failure both just close the dialog; the purchase
                                    // itself is not retried here, and callbacks read the static
                                    // dialog field, which may by then hold a newer dialog.
                                    PayUtils.wechatRechargePay(mContext, top_up_id, new PayResponseHandler() {

                                        @Override
                                        public void onRequestSuccess(Object responseJson) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onPayResponseFailed(String responseJson) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    }
                }
            }
        });

        rlPayCouponMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bundle bundle = new Bundle();
                bundle.putString("style", "select");
                if (!StringUtils.isEmpty(finalCoupon_no)) {
                    bundle.putString("coupon_no", finalCoupon_no);
                }
                if (tfBookItem != null && tfBookItem.getAction() != null && !StringUtils.isEmpty(tfBookItem.getAction().getUrl())) {
                    try {
                        URI actionUrl = new URI(tfBookItem.getAction().getUrl());
                        Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                        Set<String> keys = actionParams.keySet();
                        // Every query parameter of the action URL is copied into the bundle, so a
                        // "coupon_no" or "style" key in the URL overwrites the values put above.
                        for(String key: keys) {
                            String value = actionParams.get(key);
                            bundle.putString(key, value);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                UIHelper.showActivity(mContext, MineCouponActivity.class, bundle);
            }
        });

        flDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String payBtnText = tvPayButton.getText().toString();
                // On the pay page close dismisses; on the recharge page it goes back to the pay
                // page and restores the close icon instead.
                if (!payBtnText.equals(ResUtil.getString(R.string.dialog_confirm_recharge_buy_text))) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (pay_platform.equals("wechat")) {
                        tvDialogTitle.setText(ResUtil.getString(R.string.pay_dialog_title_wechat_str));
                    } else if (pay_platform.equals("quatarel")) {
                        tvDialogTitle.setText(ResUtil.getString(R.string.pay_dialog_title_balance_str));
                    }
                    // Going back always sets "next", even when showPayDialog had set the
                    // confirm-buy text; the next click then reopens the recharge page rather than
                    // buying.
                    tvPayButton.setText(ResUtil.getString(R.string.next));
                    ivDialogClose.setBackground(ResUtil.getDrawable(R.mipmap.icon_pay_dialog_close));
                    llRecharge.setVisibility(View.GONE);
                    llPay.setVisibility(View.VISIBLE);
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        Dialog dialog = DialogHelper.dialog;
                        VdsAgent.showDialog((Dialog) dialog);
                    }
                }

            }
        });

        llGrayShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The window is stretched to full screen so llGrayShadow covers the area around the
        // content and works as the outside-tap dismiss area.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(lp);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            Dialog dialog = DialogHelper.dialog;
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

}

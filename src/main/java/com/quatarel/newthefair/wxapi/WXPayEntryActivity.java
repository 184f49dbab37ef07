package com.quatarel.newthefair.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.quatarel.newthefair.application.NTFApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat returns to after a payment (PayReq). On success it leaves what the paying
 * screens read when they resume: "wechat_pay" holds the request's transaction (a screen's tag where
 * it gave one), and "wechat_pay_transation" gets the stored "wechat_pay_timestamp" appended to the
 * stored kind ("wechat_pay_recharge" or "wechat_pay_book"); then it closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NTFApplication.getInstance().api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        NTFApplication.set("wechat_pay", "paid" + (resp.transaction == null ? "" : resp.transaction));
        NTFApplication.set("wechat_pay_transation", NTFApplication.get("wechat_pay_transation", "")
                + NTFApplication.get("wechat_pay_timestamp", ""));
    }
}

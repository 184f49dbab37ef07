package com.quatarel.newthefair.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.quatarel.newthefair.application.NTFApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat returns to after a sign-in (SendAuth) or a share (SendMessageToWX), and through
 * WXPayEntryActivity after a payment (PayReq). On success it leaves what the waiting screen reads when
 * it resumes: the auth code under "wechat" (LoginActivity), the share's transaction under
 * "wechat_share", or the paid transaction; then it closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NTFApplication.getInstance().api.handleIntent(getIntent(), this);
        // Closes right after handing the intent to the SDK, so this screen is never left open.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled results store nothing, so the waiting screen keeps its earlier
        // values.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The auth code is stored only for sign-in responses, the only type cast to
            // SendAuth.Resp.
            NTFApplication.set("wechat", ((SendAuth.Resp) resp).code);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            NTFApplication.set("wechat_share", resp.transaction);
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // "wechat_pay" holds the request's transaction (a screen's tag where it gave one), and the
            // stored "wechat_pay_timestamp" is appended to the stored kind in "wechat_pay_transation"
            NTFApplication.set("wechat_pay", "paid" + (resp.transaction == null ? "" : resp.transaction));
            NTFApplication.set("wechat_pay_transation", NTFApplication.get("wechat_pay_transation", "")
                    + NTFApplication.get("wechat_pay_timestamp", ""));
        }
    }
}

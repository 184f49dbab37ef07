/*
 * Shows the user's currently bound number, passed in the "mobile" extra, and offers two actions.
 * One is changing the number: this screen finishes and VerifyOldMobileActivity opens with the same
 * number. The other is contacting customer support through the MeiQia SDK, with client details
 * and, when available, the logged-in user's MeiQia uid. The back view just finishes the screen.
 * The number read in onCreate is kept in a field so the change action can pass it on.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UIHelper;

import java.util.HashMap;

/**
 * @Desc 已绑定手机号
 **/
public class BindedMobileActivity extends NTFBaseActivity {

    private static final String TAG = BindedMobileActivity.class.getSimpleName();
    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.tvBindedMobile)
    TextView tvBindedMobile;
    @Bind(R.id.tvMobileSubmit)
    TextView tvMobileSubmit;
    @Bind(R.id.tvMeiQiaCustomer)
    TextView tvMeiQiaCustomer;

    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binded_mobile);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);

        // Requires extras on the intent; a missing "mobile" shows as an empty string and is passed
        // on as such.
        mobile = getIntent().getExtras().getString("mobile", "");
        tvBindedMobile.setText(mobile);

        // setFlags replaces every paint flag with underline alone, so anti-aliasing is turned back
        // on afterwards; reversing the two calls would lose it.
        tvMeiQiaCustomer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvMeiQiaCustomer.getPaint().setAntiAlias(true);

    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }


    @OnClick({R.id.rlBack, R.id.tvMobileSubmit, R.id.tvMeiQiaCustomer})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rlBack: //返回

                finish();

                break;
            case R.id.tvMobileSubmit://更换手机号

                // This screen finishes before the next one opens, so back from the verify screen
                // does not land here.
                finish();//关闭当前界面

                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                UIHelper.showActivity(BindedMobileActivity.this,
                        VerifyOldMobileActivity.class, bundle);


                break;

            case R.id.tvMeiQiaCustomer://联系美洽客服


                // Stays empty when no user is logged in or the user has no MeiQia info or uid, and
                // the empty string is then sent as the customized id.
                String meiqia_uid = "";
                if (NTFApplication.getInstance().getLoginUser() != null) {
                    if (NTFApplication.getInstance().getLoginUser().getMeiqia_user_info() != null && !StringUtils.isEmpty(NTFApplication.getInstance().getLoginUser().getMeiqia_user_info().getUid())) {
                        meiqia_uid = NTFApplication.getInstance().getLoginUser().getMeiqia_user_info().getUid();
                    }
                }


                // Client details shown to the support agent: platform, client version and channel
                // site taken from the app info.
                HashMap<String, String> clientInfo = new HashMap<String, String>();
                clientInfo.put("platform", "android");//平台类型，请填写“android”
                clientInfo.put("client_v", NTFAppInfo.clientVersion);//客户端版本号，填写当前版本即可
                clientInfo.put("site", NTFAppInfo.site(NTFApplication.getContext()));//商户渠道统计标识，请填写“Android商户名”
                clientInfo.put("customizedId", meiqia_uid);//可选入参：用户自定义 ID，填入后可在美洽后台看到，方便为该用户设置昵称或其他资料，须确保唯一


                // The same uid goes to the builder as the customized id and inside clientInfo, so
                // both carry the same value.
                Intent intent = new MQIntentBuilder(BindedMobileActivity.this).setCustomizedId(meiqia_uid).setClientInfo(clientInfo).build();
                startActivity(intent);

                break;
        }
    }

}

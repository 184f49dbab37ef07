/*
 * Shows the outcome after a number was bound or changed, choosing its message from the
 * "verify_type" extra that BindMobileActivity passes on success. The close view finishes the
 * screen, and since the form was already finished, the user leaves the flow entirely.
 */
package com.quatarel.newthefair.ui;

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
import com.quatarel.newthefair.base.utils.ResUtil;

/**
 * 绑定手机或更换手机的结果页
 */
public class BindMobileResultActivity extends NTFBaseActivity {

    private static final String TAG = BindMobileResultActivity.class.getSimpleName();


    @Bind(R.id.tvClose)
    TextView tvClose;
    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.tvBindMobileResult)
    TextView tvResult;

    /**
     * Holds the value read in onCreate; "bind_mobile" and "change_mobile" each select a different
     * result text.
     */
    String verifyType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_result);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);
        // Requires extras on the intent, because getString is called on them directly; a missing
        // value becomes the empty string.
        verifyType = getIntent().getExtras().getString("verify_type","");
        // Any other value leaves the result text as the layout sets it.
        if(verifyType.equals("bind_mobile")) {
            tvResult.setText(ResUtil.getString(R.string.bind_mobile_result_bind_success_text));
        } else if(verifyType.equals("change_mobile")) {
            tvResult.setText(ResUtil.getString(R.string.bind_mobile_result_change_text));

        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
    }

    @OnClick({ R.id.tvClose})
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);

        switch (v.getId()) {

            case R.id.tvClose://关闭

                finish();

                break;
        }
    }

   


}

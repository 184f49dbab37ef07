/*
 * Lets a user confirm the currently bound mobile number before changing it. onCreate shows the
 * number from the "mobile" extra and at once requests a "change_mobile" SMS code. Each successful
 * request starts a TimeCount that locks the resend button and shows the seconds left. Submitting
 * sends the entered four-character code. On success the activity closes, opens BindMobileActivity
 * with the returned key and sends a refresh broadcast.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.BindMobileResult;
import com.quatarel.newthefair.api.bean.BindMobileResultBean;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.UIHelper;

public class VerifyOldMobileActivity extends NTFBaseActivity {
    private final static String TAG = VerifyOldMobileActivity.class.getSimpleName();

    @Bind(R.id.tvBindedMobile)
    TextView tvBindedMobile;
    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.tvMobileNumberCode)
    EditText tvMobileNumberCode;
    @Bind(R.id.tvMobileNumberCodeCountDown)
    TextView tvMobileNumberCodeCountDown;
    @Bind(R.id.tvMobileSubmit)
    TextView tvMobileSubmit;

    /**
     * Taken from the "mobile" extra, defaulting to ""; used only to fill the verify text.
     */
    private String mobile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_old_mobile);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        Bundle mBundle = getIntent().getExtras();
        mobile = mBundle.getString("mobile", "");
        // The string resource is a format pattern whose slot is filled with mobile.
        tvBindedMobile.setText(String.format(ResUtil.getString(R.string.verify_old_mobile_text), mobile));
        // Requesting the code on open starts the countdown without a tap.
        getSmsCode();
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }


    /**
     * Handles the three views wired in the view binder; any other id does nothing.
     */
    @OnClick({R.id.rlBack, R.id.tvMobileNumberCodeCountDown, R.id.tvMobileSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                VerifyOldMobileActivity.this.finish();
                break;
            case R.id.tvMobileNumberCodeCountDown:
                getSmsCode();
                break;
            case R.id.tvMobileSubmit:
                verifyOldMobile();
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getSmsCode() {
        RequestApi.getSmsCodeForType("change_mobile",
                new JsonResponseHandler<BindMobileResultBean>() {
                    @Override
                    public void onSuccess(BindMobileResultBean responseEntity) {
                        BindMobileResult bindMobileResult = responseEntity.getResult();
                        // Countdown length in seconds. It stays 60 when the result is null or its
                        // code_expire is zero or less; for example, code_expire 90 gives
                        // TimeCount(90000, 1000).
                        Integer code_expire = 60;
                        if (bindMobileResult != null && bindMobileResult.getCode_expire() > 0) {
                            code_expire = bindMobileResult.getCode_expire();
                        }
                        // Converts seconds to milliseconds for CountDownTimer, which then calls
                        // onTick about once a second.
                        TimeCount time = new TimeCount(code_expire * 1000, 1000);
                        time.start();
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String response) {
                        ToastUtils.showShort(ResUtil.getString(R.string.get_sms_code_fail));
                        // Resets the button to the get-code label so the user can ask again.
                        tvMobileNumberCodeCountDown.setText(ResUtil.getString(R.string.bind_mobile_get_code_text));
                    }
                });
    }

    /**
     * 检查旧手机验证码
     */
    private void verifyOldMobile() {
        String code = VdsAgent.trackEditTextSilent(tvMobileNumberCode).toString().trim();
        // Only a trimmed code of exactly four characters is sent: " 1234 " passes, while "123" and
        // "12345" get a toast and no request.
        if (StringUtils.isEmpty(code) || code.length() != 4) {
            ToastUtils.showShort("请输入正确的验证码");
            return;
        }
        RequestApi.verifyOldMobileCode("change_mobile",
                code,
                new JsonResponseHandler<BindMobileResultBean>() {
                    @Override
                    public void onSuccess(BindMobileResultBean responseEntity) {
                        BindMobileResult bindMobileResult = responseEntity.getResult();
                        // finish only schedules this activity to close, so the rest of the method
                        // still runs and the next screen still starts.
                        VerifyOldMobileActivity.this.finish();
                        Bundle bundle = new Bundle();
                        // The reply's key and the "change_mobile" type are passed to
                        // BindMobileActivity in its launch bundle.
                        bundle.putString("key", bindMobileResult.getKey());
                        bundle.putString("verify_type", "change_mobile");
                        UIHelper.showActivity(VerifyOldMobileActivity.this, BindMobileActivity.class, bundle);
                        // Broadcasts this action after the code is accepted; the activity does not
                        // wait for any receiver.
                        Intent floatIntent = new Intent("com.quatarel.newthefair.main.refresh.user.BROADCAST");
                        sendBroadcast(floatIntent);
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String response) {
                        // A non-empty body is parsed as BaseData, and its text is shown only when
                        // the message action is "toast" and the text is non-empty; otherwise
                        // nothing is shown. An empty body shows errorName instead.
                        if (!StringUtils.isEmpty(response)) {
                            BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                            if (baseData != null && baseData.getMessage() != null
                                    && "toast".equals((baseData.getMessage().getAction()))) {
                                if (!StringUtils.isEmpty(baseData.getMessage().getText())) {
                                    ToastUtils.showShort(baseData.getMessage().getText());
                                }
                            }
                        } else {
                            ToastUtils.showShort(errorName);
                        }
                    }
                });
    }

    /**
     * Drives the resend button: while running it keeps the button unclickable and shows whole
     * seconds left, and when done makes it clickable with the resend label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvMobileNumberCodeCountDown.setClickable(true);
            tvMobileNumberCodeCountDown.setText(ResUtil.getString(R.string.again_sms_captcha));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvMobileNumberCodeCountDown.setClickable(false);
            // Integer division truncates, so 59,400 ms left shows as 59.
            tvMobileNumberCodeCountDown.setText(String.format(ResUtil.getString(R.string.bind_mobile_get_code_count_down_text), (millisUntilFinished / 1000) + ""));
        }
    }
}

/*
 * Lets the user enter a mobile number, request an SMS code and submit the number with the code,
 * either to bind a new number or to change the current one. onCreate reads "key" and "verify_type"
 * from the intent extras. verify_type sets the title and is sent with both server requests. getSms
 * checks the number, requests a code, then starts a TimeCount that keeps the countdown view
 * unclickable and shows the seconds left. saveMobile checks the number and a 4-character code,
 * submits both, then opens the result screen and broadcasts a refresh of user data.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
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

import java.util.regex.Pattern;

/**
 * 绑定新手机号或更换手机号：输入手机号并验证
 */
public class BindMobileActivity extends NTFBaseActivity {

    private static final String TAG = BindMobileActivity.class.getSimpleName();


    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.tvMobileNumber)
    EditText tvMobileNumber;
    @Bind(R.id.tvMobileNumberCode)
    EditText tvCode;
    @Bind(R.id.tvMobileNumberCodeCountDown)
    TextView tvCodeCountDown;
    @Bind(R.id.tvMobileSubmit)
    TextView tvMobileSubmit;


    /**
     * Last number read from the input; getSms and saveMobile each overwrite it before use.
     */
    private String mobile;
    private String code;
    /**
     * Passed unchanged into the save request; empty when the extra is absent.
     */
    private String key;
    private String verifyType;//参数类型 : bind_mobile 绑定新手机  change_mobile 更换手机号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);
        // The launching intent must carry extras, because getString is called on the returned
        // bundle directly.
        Bundle mBundle = getIntent().getExtras();
        key = mBundle.getString("key","");
        verifyType = mBundle.getString("verify_type","");
        // Any verify_type other than the two known values leaves the title as the layout sets it.
        if(verifyType.equals("bind_mobile")) {
            appTitle.setText(ResUtil.getString(R.string.personal_phone_number));
        } else if(verifyType.equals("change_mobile")) {
            appTitle.setText(ResUtil.getString(R.string.bind_mobile_verify_new_mobile));
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }


    @OnClick({R.id.rlBack, R.id.tvMobileNumberCodeCountDown, R.id.tvMobileSubmit})
    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;

            case R.id.tvMobileNumberCodeCountDown://获取验证码

                getSms();
                break;

            case R.id.tvMobileSubmit://保存

                saveMobile();
                break;


        }
    }


    /**
     * 获取验证码
     */
    public void getSms() {

        // Trimming lets a number typed with leading or trailing spaces still pass the pattern
        // check.
        mobile = VdsAgent.trackEditTextSilent(tvMobileNumber).toString().trim();

        if (!isCorrectMobile(mobile)) {

			 ToastUtils.showShort("请输入正确的手机号");

        } else {


            // verifyType goes to the server so the code is issued for the right flow, bind or
            // change.
            RequestApi.getSmsCodeByMobile(mobile,verifyType, new JsonResponseHandler<BindMobileResultBean>(){

				@Override
				public void onSuccess(BindMobileResultBean responseEntity) {
					BindMobileResult bindMobileResult = responseEntity.getResult();

					// Moves focus to the code field so the user can type the received code.
					tvCode.requestFocus();


					// 有效期（秒），默认 60 秒
					Integer codeExpire = 60;
					// A missing result or a code_expire of zero or less keeps the 60-second
					// default; for example, a code_expire of 90 gives a TimeCount of 90000 ms
					// ticking every 1000 ms.
					if(bindMobileResult!=null && bindMobileResult.getCode_expire()>0) {
						codeExpire = bindMobileResult.getCode_expire();
					}

					TimeCount time = new TimeCount(codeExpire * 1000, 1000);
					time.start();

				}

				@Override
				public void onFailure(String errorName, Throwable throwable, String response) {
					// With a response body, a toast appears only when the parsed message has
					// action "toast" and non-empty text, and otherwise nothing is shown; with no
					// body, errorName is shown.
					if (!StringUtils.isEmpty(response)) {
						BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
						if (baseData != null && baseData.getMessage() != null && "toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
							ToastUtils.showShort(baseData.getMessage().getText());
						}
					} else {
						ToastUtils.showShort(errorName);
					}

				}
			});

        }

    }

    /**
     * 保存手机号码
     */
    private void saveMobile() {

        // The number is read and checked again here, so a change made after requesting the code is
        // caught before submitting.
        mobile = VdsAgent.trackEditTextSilent(tvMobileNumber).toString().trim();

        if (!isCorrectMobile(mobile)) {

			 ToastUtils.showShort("请输入正确的手机号");

        } else {

            code = VdsAgent.trackEditTextSilent(tvCode).toString().trim();

            // Only the length is checked: exactly 4 characters of any kind, so "12a4" passes and
            // is left for the server to reject.
            if(StringUtils.isEmpty(code)||code.length()!=4){
				ToastUtils.showShort("请输入正确的验证码");
                return;
            }



			RequestApi.saveMobile(mobile, code,verifyType, key, new JsonResponseHandler<BindMobileResultBean>() {

                @Override
                public void onSuccess(BindMobileResultBean responseEntity) {
					BindMobileResult bindMobileResult = responseEntity.getResult();

                    // The form closes first, so going back from the result screen does not return
                    // to it.
                    finish();
					Bundle mBundle = new Bundle();
					mBundle.putString("verify_type",verifyType);
					UIHelper.showActivity(BindMobileActivity.this, BindMobileResultActivity.class,mBundle);

                    //刷新个人中心数据
                    Intent floatIntent = new Intent(
                            "com.quatarel.newthefair.main.refresh.user.BROADCAST");
                    // Other screens listening for this action reload the user's data so the new
                    // number shows.
                    sendBroadcast(floatIntent);

                }

                // Same failure handling as in getSms: a server message is shown only when it asks
                // for a toast.
                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {

                    if (!StringUtils.isEmpty(response)) {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if (baseData != null && baseData.getMessage() != null && "toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
							ToastUtils.showShort(baseData.getMessage().getText());
                        }
                    } else {
						ToastUtils.showShort(errorName);
                    }

                }

            });

        }

    }



	/**
	 * 验证手机号码
	 */
	public boolean isCorrectMobile(String mobile) {
		boolean isCorrect;
		// Empty input returns false without reaching the pattern.
		if (StringUtils.isEmpty(mobile)) {
			isCorrect = false;
		} else {
			// Pattern.matches checks the whole string: a listed three-digit prefix followed by
			// exactly 8 digits, 11 digits in all. For example, 13912345678 matches, while
			// 12012345678 fails because 12 is not a listed prefix.
			String PHONE_NUMBER_REG = "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$";
			isCorrect = Pattern.matches(PHONE_NUMBER_REG, mobile);
		}
		return isCorrect;
	}



	/**
	 * 获取验证码定时器
	 */
	class TimeCount extends CountDownTimer {

		/**
		 * millisInFuture is the code lifetime in ms and countDownInterval the tick length, 1000 ms
		 * as called from getSms.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the view becomes clickable again and invites the user to
			// request a new code.
			tvCodeCountDown.setClickable(true);
			tvCodeCountDown.setText(ResUtil.getString(R.string.again_sms_captcha));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the view unclickable, so no second code can be requested while one
			// is counting down.
			tvCodeCountDown.setClickable(false);
			// Integer division floors the seconds: 59999 ms left shows as 59.
			tvCodeCountDown.setText(String.format(ResUtil.getString(R.string.bind_mobile_get_code_count_down_text), (millisUntilFinished / 1000) + ""));
		}

	}



}

/*
 * Runs the SMS step of login. On view creation it reads the number from its arguments, shows it
 * and sends a code. A successful send starts a 60-second countdown that keeps the resend button
 * disabled. Login posts the typed code, and an answer with code 0 saves the user and calls
 * exitLogin on the host, which must be a LoginActivity or the cast fails. Failure bodies from both
 * requests go to onRequestFailure, which may show a toast and open the page the server redirects
 * to, passing the number along. Subclasses can change the layout, the image code, the login call
 * and the view setup.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.api.bean.RedirectUrlBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.utils.UrlScheme;

/**
 * 登录 输入短信验证码: the code is sent to the "mobile" argument from LoginPhoneFragment, can be sent
 * again after a 60 s countdown, and logs the user in.
 */
public class LoginCaptchaFragment extends BaseFragment {
    /**
     * Stays empty when no arguments are given, and then both the SMS request and the login request
     * are sent with an empty number.
     */
    protected String mobile = "";
    protected EditText etCaptcha;
    protected TextView tvResend;
    private CountDownTimer countDownTimer;

    /**
     * The layout from getLayoutId must contain tvCaptchaMobile, etCaptcha, tvResend and
     * tvCaptchaLogin, because each is looked up and used without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (getArguments() != null) {
            mobile = getArguments().getString("mobile", "");
        }
        ((TextView) view.findViewById(R.id.tvCaptchaMobile)).setText(mobile);
        etCaptcha = (EditText) view.findViewById(R.id.etCaptcha);
        tvResend = (TextView) view.findViewById(R.id.tvResend);
        tvResend.setOnClickListener(this);
        view.findViewById(R.id.tvCaptchaLogin).setOnClickListener(this);
        // Called last, once the fields are set, because the default initViews sends the code and
        // needs tvResend.
        initViews(view);
        return view;
    }

    protected int getLayoutId() {
        return R.layout.login_captcha_fragment;
    }

    /** The code is sent as soon as the page opens. */
    protected void initViews(View view) {
        sendSmsCode();
    }

    /**
     * The base flow sends an empty image code with the SMS request; a subclass can return the code
     * the user typed.
     */
    protected String getImageCode() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks from writing to a released view. The timer is still null if no send ever
        // succeeded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvResend) {
            sendSmsCode();
        } else if (v.getId() == R.id.tvCaptchaLogin) {
            // Only emptiness is checked after trimming; a code of any length goes to the server.
            String captcha = etCaptcha.getText().toString().trim();
            if (StringUtils.isEmpty(captcha)) {
                ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
            } else {
                // Every answer comes back to the shared loginHandler, even when a subclass
                // overrides login.
                login(captcha, loginHandler);
            }
        }
    }

    protected void login(String captcha, JsonResponseHandler<CommonDynamicBean> handler) {
        RequestApi.loginSmsCode(mobile, captcha, handler);
    }

    protected void sendSmsCode() {
        // Disabled before the request so repeated taps cannot send again. It is enabled again on a
        // failed send, or by the countdown's end after a successful one.
        tvResend.setEnabled(false);
        RequestApi.getSmsCode(mobile, getImageCode(), new JsonResponseHandler<LoginUserBean>() {
            @Override
            public void onSuccess(LoginUserBean responseEntity) {
                if (responseEntity.OK()) {
                    startCountDown();
                } else {
                    tvResend.setEnabled(true);
                    ToastUtils.showShort(ResUtil.getString(R.string.get_sms_code_fail));
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                tvResend.setEnabled(true);
                onRequestFailure(errorName, response);
            }
        });
    }

    private void startCountDown() {
        // Runs 60000 ms with one tick per second. The shown number is seconds rounded down, so
        // 59500 ms left displays 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvResend.setText(String.format(ResUtil.getString(R.string.bind_mobile_get_code_count_down_text), (millisUntilFinished / 1000) + ""));
            }

            @Override
            public void onFinish() {
                tvResend.setEnabled(true);
                tvResend.setText(ResUtil.getString(R.string.again_sms_captcha));
            }
        }.start();
    }

    private JsonResponseHandler<CommonDynamicBean> loginHandler = new JsonResponseHandler<CommonDynamicBean>() {
        @Override
        public void onSuccess(CommonDynamicBean responseEntity) {
            // Only code 0 counts as logged in; any other code on the success path is dropped
            // without a message.
            if (responseEntity.getCode() == 0) {
                if (responseEntity.getMessage() != null && "toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                    ToastUtils.showShort(responseEntity.getMessage().getText());
                }
                // The user is saved before exitLogin runs, so the login is already stored when the
                // host reacts.
                NTFApplication.getInstance().saveUserInfo(responseEntity.getResult().getUser());
                ((LoginActivity) getActivity()).exitLogin();
            }
        }

        @Override
        public void onFailure(String errorName, Throwable throwable, String response) {
            onRequestFailure(errorName, response);
        }
    };

    /** A failure body shows its message and follows its redirect (image code, profile setup) with the number. */
    protected void onRequestFailure(String errorName, String response) {
        // A failure with no body shows the error name itself.
        if (StringUtils.isEmpty(response)) {
            ToastUtils.showShort(errorName);
            return;
        }
        // A body that parses to null is dropped without any toast or redirect.
        RedirectUrlBean redirectUrl = JsonUtils.parseJson(response, RedirectUrlBean.class);
        if (redirectUrl == null) {
            return;
        }
        if (redirectUrl.getMessage() != null && "toast".equals(redirectUrl.getMessage().getAction()) && !StringUtils.isEmpty(redirectUrl.getMessage().getText())) {
            ToastUtils.showShort(redirectUrl.getMessage().getText());
        }
        if (redirectUrl.getResult() != null && !StringUtils.isEmpty(redirectUrl.getResult().getRedirect_url())) {
            String url = redirectUrl.getResult().getRedirect_url();
            // The query string is cut off, so a redirect of page?a=1 becomes page. The number
            // travels in the bundle instead.
            int queryIndex = url.indexOf("?");
            Bundle mBundle = new Bundle();
            mBundle.putString("mobile", mobile);
            UrlScheme.login(getActivity(), queryIndex >= 0 ? url.substring(0, queryIndex) : url, mBundle);
        }
    }
}

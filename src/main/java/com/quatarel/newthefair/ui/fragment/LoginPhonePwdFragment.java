/*
 * Phone-and-password login step: after checking both fields locally it sends a password login
 * request while a loading animation runs. On a response with code 0 it stores the returned user
 * and tells the host LoginActivity to leave login. On failure it may toast a server message and
 * hand a redirect URL, together with the typed number, to the URL scheme handler. A link switches
 * back to the phone-only step.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.RedirectUrlBean;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.RippleView;

/**
 * 登录 输入手机号和密码
 *
 */
public class LoginPhonePwdFragment extends BaseFragment {
    private static final String TAG = LoginPhonePwdFragment.class.getSimpleName();

    @Bind(R.id.etPhone)
    ClearEditText etPhone;
    @Bind(R.id.rvNextBtn)
    RippleView rvNextBtn;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.etPasswd)
    ClearEditText etPasswd;
    @Bind(R.id.tvCaptchaLogin)
    TextView tvCaptchaLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_phone_pwd_fragment, container, false);
        ButterKnife.bind(this, view);
        initRippleView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopped before unbinding, since ButterKnife.unbind clears the bound fields and the
        // animator would no longer be reachable afterwards.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
    }

    public void initRippleView() {
        rvNextBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String mobile = etPhone.getText().toString().trim();
                String passwd = etPasswd.getText().toString().trim();
                // Rejects any number that is not 11 characters long or does not start with "1",
                // e.g. "1380000000" (10 chars) or "23800000000". The password is only checked
                // after the number passes, so at most one error toast shows per tap.
                if (mobile.length() != 11 || (mobile.length() > 0 && !"1".equals(mobile.substring(0, 1)))) {
                    etPhone.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.phone_err));
                } else if (passwd.length() < 1) {
                    etPasswd.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.passwd_err));
                } else {
                    loginPwd(mobile, passwd);
                }
            }
        });
    }

    @OnClick({R.id.tvCaptchaLogin, R.id.tvForgetPasswd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCaptchaLogin:
                UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_PHONE, null);
                // Finishes this activity so the phone-number step replaces it instead of stacking
                // above it.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    public void loginPwd(final String mobile, final String passwd) {
        loadingAnimator.start();
        // Sends the mode string "password", the number, the password and two empty strings; the
        // animator started above is stopped in whichever callback runs.
        RequestApi.loginPwd("password", mobile, "", passwd, "", new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean responseEntity) {
                // The response can arrive after onDestroyView has unbound the views, which leaves
                // this field null, hence the check.
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                // Only code 0 counts as success; any other code just stops the animation and
                // leaves the user on this page with no message.
                if (responseEntity.getCode() == 0) {
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    UserInfoDetail user = responseEntity.getResult().getUser();
                    NTFApplication.getInstance().saveUserInfo(user);
                    LoginActivity loginActivity = (LoginActivity) getActivity();
                    // getActivity() is null if the fragment was detached while the request was in
                    // flight.
                    if (loginActivity != null) {
                        loginActivity.exitLogin();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                // A non-empty failure body is parsed for an optional toast message and redirect;
                // an empty body falls back to toasting the error name.
                if (!StringUtils.isEmpty(response)) {
                    RedirectUrlBean redirectUrl = JsonUtils.parseJson(response, RedirectUrlBean.class);
                    if (redirectUrl != null && "toast".equals(redirectUrl.getMessage().getAction()) && !StringUtils.isEmpty(redirectUrl.getMessage().getText())) {
                        ToastUtils.showShort(redirectUrl.getMessage().getText());
                    }
                    if (redirectUrl != null && redirectUrl.getResult() != null && redirectUrl.getResult().getRedirect_url() != null) {
                        String urlStr = redirectUrl.getResult().getRedirect_url();
                        // Redirect URLs of 10 characters or fewer are ignored.
                        if (!StringUtils.isEmpty(urlStr) && urlStr.length() > 10) {
                            // strip the query part of the redirect url, if any
                            int queryIndex = urlStr.indexOf("?");
                            String url = queryIndex >= 0 ? urlStr.substring(0, queryIndex) : urlStr;
                            Bundle mBundle = new Bundle();
                            // The typed number travels with the redirect under "mobile", the same
                            // key the phone-only step uses.
                            mBundle.putString("mobile", mobile);
                            UrlScheme.login(getActivity(), url, mBundle);
                        }

                    }
                } else {
                    ToastUtils.showShort(errorName);
                }

            }
        });
    }


}

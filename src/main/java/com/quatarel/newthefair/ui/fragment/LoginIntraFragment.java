/*
 * Overrides the password login of the phone-and-password page so that it signs in through
 * RequestApi.loginIntra. The loading animation starts before the request and is stopped in both
 * callbacks. A result with code 0 saves the user into the application and asks the hosting
 * LoginActivity to leave the login screen. A failure shows a toast built from the response body or
 * from the error name.
 */
package com.quatarel.newthefair.ui.fragment;

import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.RedirectUrlBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;

/**
 * 内部用户登录 (LOGIN_INTRA, opened when the staff calendar answers 40000): the phone and password
 * page, signing in through the intra login address.
 */
public class LoginIntraFragment extends LoginPhonePwdFragment {

    @Override
    public void loginPwd(final String mobile, final String passwd) {
        loadingAnimator.start();
        RequestApi.loginIntra(mobile, passwd, new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean responseEntity) {
                // The animator field is nulled when the view is unbound, so a response that
                // arrives after that must not touch it.
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                // A non-zero code leaves the user on the page and shows no toast; only code 0
                // reads the user from the result.
                if (responseEntity.getCode() == 0) {
                    NTFApplication.getInstance().saveUserInfo(responseEntity.getResult().getUser());
                    // getActivity() is null once the fragment is detached, so exitLogin runs only
                    // while it is still attached; the cast assumes the host is a LoginActivity.
                    LoginActivity loginActivity = (LoginActivity) getActivity();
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
                // the server's message from the failure body, as the password page shows it
                RedirectUrlBean body = StringUtils.isEmpty(response) ? null : JsonUtils.parseJson(response, RedirectUrlBean.class);
                // The server text is shown only when the body parses and carries a message whose
                // action is exactly "toast" and whose text is not empty. Otherwise the error name
                // is shown, or the raw response when the name is empty.
                if (body != null && body.getMessage() != null && "toast".equals(body.getMessage().getAction()) && !StringUtils.isEmpty(body.getMessage().getText())) {
                    ToastUtils.showShort(body.getMessage().getText());
                } else {
                    ToastUtils.showShort(StringUtils.isEmpty(errorName) ? response : errorName);
                }
            }
        });
    }
}

/*
 * Phone-number entry step of login: it binds the layout's views and waits for the next button's
 * ripple to finish. It then requires the host LoginActivity's consent checkbox flag, checks the
 * trimmed number, and opens the captcha login page with the number passed under the "mobile" key.
 * A separate link switches to password login and closes the current activity.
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
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.RippleView;

/**
 * 登录 输入手机号
 *
 */
public class LoginPhoneFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = LoginPhoneFragment.class.getSimpleName();

    @Bind(R.id.etPhone)
    ClearEditText etPhone;
    @Bind(R.id.tvPasswdLogin)
    TextView tvPasswdLogin;
    @Bind(R.id.rvNextBtn)
    RippleView rvNextBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_phone_fragment, container, false);
        // Binding must come before initRippleView, because rvNextBtn is only assigned here.
        ButterKnife.bind(this, view);
        initRippleView();
        return view;
    }

    public void initRippleView() {
        rvNextBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                LoginActivity loginActivity = (LoginActivity) getActivity();
                // Consent is read from the activity when the ripple completes, so a checkbox
                // change made after the view was created still counts.
                if (!loginActivity.isCbSelect) {
                    ToastUtils.showShort(ResUtil.getString(R.string.only_with_the_consent_of_the_privacy_policy_can_continue));
                    return;
                }
                String mobile = etPhone.getText().toString().trim();
                // Accepts exactly 11 characters starting with "1": "13800000000" passes, while
                // "1380000000" (10 chars) and "23800000000" fail.
                if (mobile.length() == 11 && "1".equals(mobile.substring(0, 1))) {
                    Bundle pBundle = new Bundle();
                    pBundle.putString("mobile", mobile);
                    UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_CAPTCHA, pBundle);
                } else {
                    etPhone.setShakeAnimation();
                    ToastUtils.showShort(ResUtil.getString(R.string.phone_err));
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tvPasswdLogin})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPasswdLogin:
                UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_PASSWD, null);
                // The current activity is finished so the password page replaces it rather than
                // stacking on top of it.
                getActivity().finish();
                break;
        }
    }

}

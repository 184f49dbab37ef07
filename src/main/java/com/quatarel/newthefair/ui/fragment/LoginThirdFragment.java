package com.quatarel.newthefair.ui.fragment;

/**
 * 第三方登录: LoginActivity hides its page container for this page and offers its own WeChat
 * button bar, so the page itself has no view.
 */
public class LoginThirdFragment extends BaseFragment {
}

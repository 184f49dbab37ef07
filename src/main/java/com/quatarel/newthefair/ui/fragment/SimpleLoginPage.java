/*
 * Pairs each login page with a number and the fragment class to show; getPageByValue turns the
 * number back into its page.
 */
package com.quatarel.newthefair.ui.fragment;

/**
 * The pages LoginActivity can show; the value travels in the intent under BUNDLE_KEY_PAGE.
 */
public enum SimpleLoginPage {
    LOGIN_PHONE(0, LoginPhoneFragment.class),
    LOGIN_CAPTCHA(1, LoginCaptchaFragment.class),
    LOGIN_PASSWD(2, LoginPhonePwdFragment.class),
    LOGIN_PASSWD_PIC(3, LoginPhonePwdPicFragment.class),
    LOGIN_SETTING_PERSONAL(4, LoginSettingPersonalFragment.class),
    LOGIN_THIRD(5, LoginThirdFragment.class),
    LOGIN_INTRA(6, LoginIntraFragment.class);

    private final int value;
    private final Class<?> clz;

    SimpleLoginPage(int value, Class<?> clz) {
        this.value = value;
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Searches all seven values in turn. A number with no page, such as 7 or -1, returns null, so
     * the caller has to handle a missing page.
     */
    public static SimpleLoginPage getPageByValue(int value) {
        for (SimpleLoginPage page : values()) {
            if (page.value == value) {
                return page;
            }
        }
        return null;
    }
}

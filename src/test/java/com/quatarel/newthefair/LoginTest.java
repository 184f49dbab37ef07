/*
 * Drives LoginActivity through its pages under Robolectric. Each test builds or routes an intent,
 * opens the activity on it, fills fields inside the current fragment's view and taps its buttons.
 * It then checks the toast, the next started intent or the application's login state. open() runs
 * 300 ms of clock and tap() runs 400 ms, so posted work and animations settle before the
 * assertions that follow. Success is judged by two pieces of application state together: the login
 * flag and a non-null login user.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.fragment.LoginCaptchaFragment;
import com.quatarel.newthefair.ui.fragment.LoginPhoneFragment;
import com.quatarel.newthefair.ui.fragment.LoginPhonePwdFragment;
import com.quatarel.newthefair.ui.fragment.LoginSettingPersonalFragment;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /** The intent UIHelper.showLogin builds. */
    private static Intent loginIntent(SimpleLoginPage page, Bundle args) {
        // The page travels as page.getValue(), not as the enum, and args may be null as most tests
        // pass it; the tests rely on that page value choosing the first fragment, e.g.
        // LOGIN_PASSWD shows LoginPhonePwdFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra(LoginActivity.BUNDLE_KEY_ARGS, args);
        intent.putExtra(LoginActivity.BUNDLE_KEY_PAGE, page.getValue());
        return intent;
    }

    private static LoginActivity open(Intent intent) {
        LoginActivity a = launch(LoginActivity.class, intent);
        // The 300 ms of clock let the first fragment attach and lay out; field() and tap() both
        // need getCurrentFragment().getView() to exist.
        runFor(300);
        return a;
    }

    private static TextView field(LoginActivity a, int id) {
        // Searches only the current fragment's view, so ids that two pages share, such as etPhone
        // and rvNextBtn on the phone and password pages, resolve to the page on screen.
        return (TextView) a.getCurrentFragment().getView().findViewById(id);
    }

    /** Taps a button (RippleView acts when its ripple ends). */
    private static void tap(LoginActivity a, int id) {
        click(a.getCurrentFragment().getView().findViewById(id));
        // The 400 ms must outlast the ripple, or the toast or started activity the button causes
        // is not yet there for the next assertion.
        runFor(400);
    }

    private static boolean loggedIn() {
        // Both the flag and the stored user must agree, so a flag set without a user, or a user
        // without the flag, counts as logged out.
        return NTFApplication.getInstance().mIsUserLogin && NTFApplication.getInstance().getLoginUser() != null;
    }

    @Test
    public void loginSubRoutesOpenTheirOwnPage() {
        LoginActivity from = open(loginIntent(SimpleLoginPage.LOGIN_PHONE, null));
        assertTrue(from.getCurrentFragment() instanceof LoginPhoneFragment);
        // The two arrays are parallel: urls[i] must open pages[i]; the bare login route leads back
        // to the phone page the test starts on.
        String[] urls = {"ntfchicken://page/login/password", "ntfchicken://page/login/verify", "ntfchicken://page/login"};
        Class<?>[] pages = {LoginPhonePwdFragment.class, LoginCaptchaFragment.class, LoginPhoneFragment.class};
        for (int i = 0; i < urls.length; i++) {
            // Each route is expected to start a new intent from `from`, which is then opened as
            // its own activity; a null intent fails with the URL as the message.
            UrlScheme.actionUrl(from, urls[i]);
            Intent next = startedBy(from);
            assertNotNull(urls[i], next);
            Fragment shown = open(next).getCurrentFragment();
            assertEquals(urls[i], pages[i], shown.getClass());
        }
    }

    @Test
    public void phoneAndSmsCodeLogin() {
        LoginActivity phone = open(loginIntent(SimpleLoginPage.LOGIN_PHONE, null));
        assertTrue(((CheckBox) phone.findViewById(R.id.cbPrivacyPolicy)).isChecked());   // consent starts given
        String mobile = "13700137001";
        field(phone, R.id.etPhone).setText(mobile);
        // With consent already given and a valid number, next starts the captcha page, which shows
        // the number it was handed.
        tap(phone, R.id.rvNextBtn);
        Intent next = startedBy(phone);
        assertNotNull("next opened nothing", next);
        LoginActivity captcha = open(next);
        assertTrue(captcha.getCurrentFragment() instanceof LoginCaptchaFragment);
        assertEquals(mobile, field(captcha, R.id.tvCaptchaMobile).getText().toString());
        // The captcha page requests the SMS code without a tap; the test polls the server for up
        // to 10 s for a code under this number and types it back.
        assertTrue("no SMS code requested", waitFor(() -> SERVER.smsCode(mobile) != null, 10000));
        field(captcha, R.id.etCaptcha).setText(SERVER.smsCode(mobile));
        tap(captcha, R.id.tvCaptchaLogin);
        // Success shows as the activity finishing; the stored user's mobile must then equal the
        // number typed.
        assertTrue("login screen stayed", waitFor(captcha::isFinishing, 10000));
        assertTrue(loggedIn());
        assertEquals(mobile, NTFApplication.getInstance().getLoginUser().getMobile());
    }

    @Test
    public void badNumberAndWrongCodeAreRefused() {
        LoginActivity phone = open(loginIntent(SimpleLoginPage.LOGIN_PHONE, null));
        // A ten-digit number fails the format check: phone_err is shown and nothing starts.
        field(phone, R.id.etPhone).setText("1380013800");
        tap(phone, R.id.rvNextBtn);
        assertEquals(phone.getString(R.string.phone_err), ShadowToast.getTextOfLatestToast());
        assertNull(startedBy(phone));
        CheckBox consent = (CheckBox) phone.findViewById(R.id.cbPrivacyPolicy);
        click(consent);   // consent withdrawn: the box shows it and the next step refuses
        assertFalse(consent.isChecked());
        // A valid eleven-digit number leaves the unchecked box as the only reason left to refuse.
        field(phone, R.id.etPhone).setText("13800138000");
        tap(phone, R.id.rvNextBtn);
        assertEquals(phone.getString(R.string.only_with_the_consent_of_the_privacy_policy_can_continue), ShadowToast.getTextOfLatestToast());
        assertNull(startedBy(phone));

        // The captcha page is opened directly, with the number in its args under "mobile",
        // skipping the phone page.
        String mobile = "13700137002";
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        LoginActivity captcha = open(loginIntent(SimpleLoginPage.LOGIN_CAPTCHA, args));
        assertTrue("no SMS code requested", waitFor(() -> SERVER.smsCode(mobile) != null, 10000));
        // Chooses a code that surely differs from the real one: if the server sent 0000, 1111 is
        // typed, otherwise 0000.
        String wrong = SERVER.smsCode(mobile).equals("0000") ? "1111" : "0000";
        field(captcha, R.id.etCaptcha).setText(wrong);
        tap(captcha, R.id.tvCaptchaLogin);
        // Waits for the wrong-code toast, then the page must stay open with nobody logged in.
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(captcha.isFinishing());
        assertFalse(loggedIn());
    }

    /** Job 10: WeChat hands the code back through WXEntryActivity; a new user goes on to the profile page, a returning one is logged in and the screen closes. */
    @Test
    public void wechatLogin() {
        // Holds the first visit's uid so the second visit can be compared with it.
        String uid = null;
        for (int visit = 0; visit < 2; visit++) {
            // Built through a controller instead of open() so the same activity can be paused and
            // resumed after WeChat answers.
            ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, loginIntent(SimpleLoginPage.LOGIN_PHONE, null)).setup();
            click(c.get().findViewById(R.id.rlWeixin));
            SendAuth.Resp resp = new SendAuth.Resp();
            // The same code is sent on both visits, and the test expects the same uid back each
            // time; the response enters through WXEntryActivity.
            resp.code = "alice";
            fromWechat(WXEntryActivity.class, resp);
            // The pause/resume cycle stands for returning to the login screen from WeChat, before
            // the finish is awaited.
            c.pause().resume();
            assertTrue("login screen stayed", waitFor(c.get()::isFinishing, 10000));
            assertTrue(loggedIn());
            // First visit: a new user, so the profile-setup page follows; second visit: the same
            // uid and no further page.
            if (visit == 0) {
                uid = NTFApplication.getInstance().getLoginUser().getUid();
                assertTrue(open(startedBy(c.get())).getCurrentFragment() instanceof LoginSettingPersonalFragment);
            } else {
                assertEquals(uid, NTFApplication.getInstance().getLoginUser().getUid());
                assertNull(startedBy(c.get()));
            }
        }
    }

    @Test
    public void passwordLogin() {
        LoginActivity pwd = open(loginIntent(SimpleLoginPage.LOGIN_PASSWD, null));
        assertTrue(pwd.getCurrentFragment() instanceof LoginPhonePwdFragment);
        field(pwd, R.id.etPhone).setText("13800138000");
        // With no password typed, next shows passwd_err and the screen stays open.
        tap(pwd, R.id.rvNextBtn);
        assertEquals(pwd.getString(R.string.passwd_err), ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());

        field(pwd, R.id.etPasswd).setText("secret123");
        tap(pwd, R.id.rvNextBtn);
        assertTrue("login screen stayed", waitFor(pwd::isFinishing, 10000));
        assertTrue(loggedIn());
        // The uid is the one the fake server holds for this account.
        assertEquals("u1001", NTFApplication.getInstance().getLoginUser().getUid());
    }
}

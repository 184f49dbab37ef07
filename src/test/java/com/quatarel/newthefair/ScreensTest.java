/*
 * Checks two entry screens driven by server and login state. The closed-service screen hands over
 * to MainActivity once the service reopens. The start-up advert, reached from the splash after a
 * WeChat-style login, opens its link when tapped or moves on when its countdown ends.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.ui.DraftActivity;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.InterceptActivity;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.PassBuyCenterActivity;
import com.quatarel.newthefair.ui.SplashActivity;
import com.quatarel.newthefair.ui.StartUpAdvertActivity;
import com.quatarel.newthefair.ui.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {

    @Test
    public void interceptShowsServerTextAndGoesOnWhenOpen() {
        SERVER.setOpening(false);
        try {
            ActivityController<InterceptActivity> c = Robolectric.buildActivity(InterceptActivity.class, intent(InterceptActivity.class)).setup();
            assertTrue(shows(c.get(), "服务维护中，请稍后再来"));
            // Before the service reopens, the screen must have started nothing and stayed open, so
            // the later hand-off is caused by the reopening alone.
            assertTrue(startedBy(c.get()) == null && !c.get().isFinishing());
            SERVER.setOpening(true);
            c.pause().resume();
            assertTrue(waitFor(() -> c.get().isFinishing(), 10000));
            assertEquals(MainActivity.class.getName(), startedBy(c.get()).getComponent().getClassName());
        } finally {
            // This is restored in finally so that a failed assertion does not leave the server
            // closed for later tests.
            SERVER.setOpening(true);
        }
    }

    @Test
    public void startUpAdvertCountsDownAndOpensItsLinkOnTap() {
        // a reader signed in on the login page (WeChat's openid handed on as weixinAuth does), then the launcher
        LoginActivity login = launch(LoginActivity.class, intent(LoginActivity.class));
        login.snsRequest("wechat", "openid-splash", "", "wx-token", "", "");
        assertTrue(waitFor(() -> Boolean.TRUE.equals(NTFApplication.get("login_status", false)), 10000));
        // Discards every intent the login page started, so that only the splash's own start is
        // read afterwards.
        while (startedBy(login) != null) { }     // the login page's own way on
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        runFor(3200);
        Intent ad = startedBy(splash);
        assertEquals(StartUpAdvertActivity.class.getName(), ad.getComponent().getClassName());
        StartUpAdvertActivity a = launch(StartUpAdvertActivity.class, ad);
        // The skip label starts at 3, and the later 3500 ms run outlasts that countdown.
        assertEquals("跳过 3", ((TextView) a.findViewById(R.id.tvStartUpAdvertSkip)).getText().toString());
        click(a.findViewById(R.id.ivStartUpAdvert));
        // A tap starts two screens in order, first the advert's link page and then MainActivity,
        // and the advert finishes.
        assertEquals(PassBuyCenterActivity.class.getName(), startedBy(a).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), startedBy(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        // A second advert, built from the same intent, is left untouched to test the timeout path.
        StartUpAdvertActivity b = launch(StartUpAdvertActivity.class, ad);
        runFor(3500);
        assertTrue(b.isFinishing());
        assertEquals(MainActivity.class.getName(), startedBy(b).getComponent().getClassName());
    }
}

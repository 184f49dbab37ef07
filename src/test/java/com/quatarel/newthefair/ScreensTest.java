package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.ui.DraftActivity;
import com.quatarel.newthefair.ui.InterceptActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.PassBuyCenterActivity;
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
            assertTrue(startedBy(c.get()) == null && !c.get().isFinishing());
            SERVER.setOpening(true);
            c.pause().resume();
            assertTrue(waitFor(() -> c.get().isFinishing(), 10000));
            assertEquals(MainActivity.class.getName(), startedBy(c.get()).getComponent().getClassName());
        } finally {
            SERVER.setOpening(true);
        }
    }

    @Test
    public void startUpAdvertCountsDownAndOpensItsLinkOnTap() {
        String ad = "{\"type\":\"image\",\"image\":{\"url\":\"" + SERVER.url() + "/img/ad_splash.png\"},\"link\":\"ntfchicken://page/pass_member_renew\",\"time_count\":2}";
        StartUpAdvertActivity a = launch(StartUpAdvertActivity.class, intent(StartUpAdvertActivity.class, "Ad_Image_Info", ad));
        assertEquals("跳过 2", ((TextView) a.findViewById(R.id.tvStartUpAdvertSkip)).getText().toString());
        a.findViewById(R.id.ivStartUpAdvert).performClick();
        assertEquals(PassBuyCenterActivity.class.getName(), startedBy(a).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), startedBy(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        StartUpAdvertActivity b = launch(StartUpAdvertActivity.class, intent(StartUpAdvertActivity.class, "Ad_Image_Info", ad));
        runFor(2500);
        assertTrue(b.isFinishing());
        assertEquals(MainActivity.class.getName(), startedBy(b).getComponent().getClassName());
    }
}

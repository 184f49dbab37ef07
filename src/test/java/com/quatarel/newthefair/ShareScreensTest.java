/*
 * Covers share-related screens one by one, each launched with a hand-made intent. These are the
 * success pages after sharing a course or an invite, the invite poster's share sheet with its
 * WeChat messages and gallery save, the task invite poster, an H5 page's video hook, the mall web
 * page and the share screen's missing-input path. Navigation is checked through the intents each
 * screen started, using assertOpens, and WeChat traffic through sentToWechat and sharedOnWechat.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.VideoView;

import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.ExcellentClassItemDetailActivity;
import com.quatarel.newthefair.ui.ExcellentClassShareSuccessActivity;
import com.quatarel.newthefair.ui.InvitationActivity;
import com.quatarel.newthefair.ui.InvitationShareSuccessActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.MillionaireTaskInviteTaskShareActivity;
import com.quatarel.newthefair.ui.VideoPlayActivity;
import com.quatarel.newthefair.ui.WebViewActivity;
import com.quatarel.newthefair.ui.WeiboActivity;
import com.quatarel.newthefair.ui.YouZanWebView;
import com.quatarel.newthefair.utils.UrlScheme;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareScreensTest extends AppTest {

    /**
     * Fails first on a missing intent, then compares only the target class name and ignores
     * extras.
     */
    private static void assertOpens(Class<?> c, Intent i) {
        assertNotNull(i);
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    /** Job 75: the course-share success page with the reward, "share again" and "back to the course". */
    @Test
    public void job75_courseShareSuccessPage() {
        // The reward amount comes from the return_money extra and is shown inside the page's
        // sentence.
        ExcellentClassShareSuccessActivity a = launch(ExcellentClassShareSuccessActivity.class,
                intent(ExcellentClassShareSuccessActivity.class).putExtra("return_money", "9.90"));
        assertTrue(shows(a, "好友购买后你将获得9.90奖励"));
        click(a.findViewById(R.id.tvShareBack));
        assertOpens(ExcellentClassItemDetailActivity.class, startedBy(a));
        click(a.findViewById(R.id.tvShareOneMore));
        assertTrue(a.isFinishing());
    }

    /** Job 87: the personal invite poster with its share sheet; save; after a WeChat share, the success page. */
    @Test
    public void job87_invitePosterAndSuccessPage() {
        login("13800138000", "secret123");
        ActivityController<InvitationActivity> c = Robolectric.buildActivity(InvitationActivity.class, intent(InvitationActivity.class)).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) d.findViewById(R.id.gridView);
        // Five entries are expected: indices 2 and 3 post the poster as an image to a chat and to
        // the timeline, and index 4 saves it.
        assertEquals(5, grid.getAdapter().getCount());
        // the dialog saves to the SD card and the page to the gallery, each with its toast: a phone with storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // session, timeline, the poster to a chat and to the timeline, save
        for (int k = 2; k < 4; k++) {
            click(grid.getChildAt(k));
            SendMessageToWX.Req sent = sentToWechat(c.get());
            assertTrue(sent.message.mediaObject instanceof WXImageObject);
            // k is 2 for a chat, which must use WXSceneSession, and 3 for the timeline, which must
            // use WXSceneTimeline.
            assertEquals(k == 2 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        }
        click(grid.getChildAt(4));
        assertTrue(waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // This simulates a WeChat reply whose transaction begins with imageObject; after the
        // pause/resume, the page must open the success page and leave wechat_share empty.
        sharedOnWechat("imageObject" + System.currentTimeMillis());
        c.pause().resume();
        Intent i = startedBy(c.get());
        assertOpens(InvitationShareSuccessActivity.class, i);
        assertEquals("", NTFApplication.get("wechat_share", ""));
        InvitationShareSuccessActivity s = launch(InvitationShareSuccessActivity.class, i);
        click(s.findViewById(R.id.tv_back_home));
        assertOpens(MainActivity.class, startedBy(s));
        runFor(100); // ButterKnife's click debounce
        click(s.findViewById(R.id.tv_invite_again));
        assertTrue(s.isFinishing());
    }

    /** The task invite button (TaskAdapter) opens the common poster page fed by the task's invite poster. */
    @Test
    public void taskInvitePosterComesFromTheTaskRoute() {
        login("13800138000", "secret123");
        // The share info passed in is blank, and the task_label extra selects the poster that is
        // checked below.
        MillionaireTaskInviteTaskShareActivity a = launch(MillionaireTaskInviteTaskShareActivity.class,
                intent(MillionaireTaskInviteTaskShareActivity.class)
                        .putExtra("share_info", new HomeCardMaterialShareInfo()).putExtra("task_label", "listen_7"));
        assertTrue(shows(a, "测试读者邀你挑战听书任务"));
        assertTrue(a.findViewById(R.id.llCommonShareBottom).isShown());
    }

    /** An H5 page's presentVideo plays the given video; without a URL the player closes. */
    @Test
    public void pageVideoPlaysFullScreen() {
        // A bare Activity serves as the origin so that the start made by UrlScheme.actionUrl can
        // be read with startedBy; an http URL leads to WebViewActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.actionUrl(from, SERVER.url() + "/h5/about");
        WebViewActivity web = launch(WebViewActivity.class, startedBy(from));
        WebView wv = (WebView) web.findViewById(R.id.webView);
        String video = SERVER.url() + "/media/intro.mp4";
        // The video URL is encoded as the url query value so that its own slashes and colon
        // survive; a true result means the page handled the taooweb link itself instead of loading
        // it.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "taooweb://presentVideo?url=" + Uri.encode(video)));
        Intent i = startedBy(web);
        assertOpens(VideoPlayActivity.class, i);
        VideoPlayActivity v = launch(VideoPlayActivity.class, i);
        VideoView view = (VideoView) v.findViewById(R.id.videoViewPlay);
        assertEquals(video, shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
        // Launched with no URL at all, the player must finish at once.
        assertTrue(launch(VideoPlayActivity.class, intent(VideoPlayActivity.class)).isFinishing());
    }

    /** Job 89: the Youzan mall opens on its shop page. */
    @Test
    public void job89_youzanMallPage() {
        YouZanWebView a = launch(YouZanWebView.class, intent(YouZanWebView.class));
        // Only the last URL the WebView was asked to load is compared, so a page that loads
        // several is judged by its final one.
        assertEquals("https://wap.koudaitong.com/v2/showcase/goods?alias=1ya3xvo3x2u7g&redirect_count=1",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Job 88 input check: no share info → "share failed" and the screen closes. */
    @Test
    public void job88_weiboWithoutShareInfoCloses() {
        WeiboActivity a = launch(WeiboActivity.class, intent(WeiboActivity.class));
        // The toast and the finish are checked right after launch with no wait, so both must
        // happen during the screen's start-up.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}

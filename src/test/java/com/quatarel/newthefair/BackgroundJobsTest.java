/*
 * Tests work that happens beside the main screens: the share sheet's image save, the poster page's
 * share-confirm request, start-up downloads of resource JSON files, Getui push messages turned
 * into notifications, and the DownloadResManager singleton. Each test triggers the work through a
 * click, an intent or a direct call. It then polls with waitFor for a toast, broadcast,
 * notification, file or callback value, because answers arrive asynchronously. Some tests ask the
 * server directly through RequestApi to confirm the state the app changed.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gallelio.util.DownloadResManager;
import com.gallelio.util.ReqCallBack;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.ShareConfimBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.service.GetuiIntentService;
import com.quatarel.newthefair.ui.EpubDetailActivity;
import com.quatarel.newthefair.ui.PosterCommonShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BackgroundJobsTest extends AppTest {

    private static boolean shownText(TextView v, String text) {
        // Each poll first runs the main looper for 100 ms, so posted work can update the view
        // during the 15 s wait.
        return waitFor(() -> { runFor(100); return text.equals(v.getText().toString()); }, 15000);
    }

    /** Job 85: a detail page's share button opens the channel sheet; "save image" saves and toasts. */
    @Test
    public void job85_shareSheetSavesImage() {
        EpubDetailActivity a = launch(EpubDetailActivity.class, route("ntfchicken://page/epub_item_detail?item_id=e1"));
        // The page title comes from a server answer, so the wait runs time forward on each poll
        // until the title text appears.
        assertTrue(waitFor(() -> { runFor(100); return findContaining(a.getWindow().getDecorView(), "人类简史（电子书）") != null; }, 15000));
        click(a.findViewById(R.id.rlShare));
        // The sheet is read straight after the click with no wait, so the share dialog must be
        // showing synchronously.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        GridView grid = (GridView) d.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount()); // session, timeline, save
        // The adapter's items are maps, and the third entry's name key is the save option.
        assertEquals("保存图片", ((Map<?, ?>) grid.getAdapter().getItem(2)).get("name"));
        // External storage is marked mounted before the tap, so the save sees a mounted state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(grid.getChildAt(2));
        assertTrue(waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Exactly one file is expected under Pictures, the saved image, since nothing else is
        // written there in this test.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Pictures").list().length);
    }

    /** Job 86: the poster page shows the server's poster; after a share, the confirm dialog's button fires its request. */
    @Test
    public void job86_posterShareConfirmSignsIn() {
        login("13800138000", "secret123");
        String api = SERVER.url() + "/v1/share/share_confirm";
        // The link carries the confirm endpoint, the sign-in flag and the item id as query
        // parameters.
        Intent i = route("ntfchicken://page/poster_common_share?api_url=" + api + "&need_sign_in=1&item_id=c1");
        // The controller is kept so that the activity can be paused and resumed after the share.
        ActivityController<PosterCommonShareActivity> c = Robolectric.buildActivity(PosterCommonShareActivity.class, i).setup();
        PosterCommonShareActivity a = c.get();
        assertTrue(shownText((TextView) a.findViewById(R.id.tvCommonShareTitle), "我的学习海报"));
        assertTrue(a.findViewById(R.id.llCommonShareBottom).isShown());
        assertTrue(a.findViewById(R.id.llCommonShareWechat).isShown());
        awaitAnswers(); // the confirm settings, asked for beside the poster
        runFor(500);
        sharedOnWechat("poster_share" + System.currentTimeMillis());
        // The confirm dialog is expected once the page resumes, as it would after coming back from
        // sharing.
        c.pause().resume();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        TextView btn = (TextView) d.findViewById(R.id.tvPosterCommonShareConfirmButton);
        assertEquals("签到", btn.getText().toString());
        click(btn);
        Application app = RuntimeEnvironment.getApplication();
        // Success is the share broadcast whose request_state extra is "true"; polling covers the
        // request's round trip.
        assertTrue(waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(b ->
                "com.quatarel.newthefair.common.share.action.success.BROADCAST".equals(b.getAction())
                        && "true".equals(b.getStringExtra("request_state"))), 10000));
        // the server now has the user signed in: no further confirm
        Boolean[] confirm = {null};
        Map<String, String> p = new HashMap<>();
        p.put("need_sign_in", "1");
        // A second confirm query with the same flag must come back with need_confirm false.
        RequestApi.getShareConfirm(p, new JsonResponseHandler<ShareConfimBean>() {
            @Override
            public void onSuccess(ShareConfimBean r) { confirm[0] = r.getResult().isNeed_confirm(); }
        });
        assertTrue(waitFor(() -> confirm[0] != null, 10000));
        assertFalse(confirm[0]);

        // the poster is taller than what is left of the screen: a finger drags the page up to reach 取消
        View page = a.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // The drag runs at mid-width from 80% to 20% of the height. For a 1 000 px window, that is
        // from 800 to 200 in ten moves of 60 px, 20 ms apart.
        float x = page.getWidth() / 2f, from = page.getHeight() * 0.8f, to = page.getHeight() * 0.2f;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        // The up event comes 20 ms after the last move, at the end point.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, to, 0));
        // One second lets any fling settle before the cancel button is tapped.
        runFor(1000);
        click(a.findViewById(R.id.tvCommonShareCancel));
        assertTrue(a.isFinishing());
    }

    /** Job 95: start-up caches init and downloads the resource JSON files; the same builds download nothing again. */
    @Test
    public void job95_startDownloadsResourcesOnce() throws Exception {
        NTFApplication app = (NTFApplication) RuntimeEnvironment.getApplication();
        // All three builds must read "1" before the files are checked.
        assertTrue(waitFor(() -> "1".equals(app.getAddressFileBuild()) && "1".equals(app.getCareerFileBuild())
                && "1".equals(app.getWhiteNoiseAudioFileBuild()), 15000));
        assertNotNull(app.getInitInfo().getResource());
        File dir = app.getExternalFilesDir("json_file");
        File address = new File(dir, "address"), career = new File(dir, "career");
        // Both files are decoded as UTF-8 and must hold the expected entries, which shows that the
        // downloaded content was written.
        assertTrue(new String(Files.readAllBytes(address.toPath()), "UTF-8").contains("北京"));
        assertTrue(new String(Files.readAllBytes(career.toPath()), "UTF-8").contains("工程师"));
        awaitAnswers();   // the second start-up init's downloads land before the init info is dropped
        // Deletes both files and the cached init, then reruns onCreate as a new start that
        // receives the same builds.
        address.delete();
        career.delete();
        app.setInitInfo(null);
        app.onCreate();
        assertTrue(waitFor(() -> app.getInitInfo() != null, 10000));
        runFor(1000);
        // The files stay absent, so a start with matching builds does not download them again.
        assertFalse(address.exists());
        assertFalse(career.exists());
    }

    private static void push(Context ctx, String messageId, String payload) {
        // The payload bytes are wrapped in a GTTransmitMessage under the "message" extra, with the
        // caller's message id.
        Intent i = new Intent(ctx, GetuiIntentService.class).putExtra("message",
                new GTTransmitMessage("app", "task", messageId, ctx.getPackageName(), "cid", payload.getBytes()));
        // create() and a single start command run the intent service once, so each call handles
        // exactly one message.
        Robolectric.buildService(GetuiIntentService.class, i).create().startCommand(0, 1);
    }

    /** Job 96: a background push posts a notification whose tap opens "p"; bad payloads and stale clicks are ignored. */
    @Test
    public void job96_pushNotificationOpensPayload() {
        Application app = RuntimeEnvironment.getApplication();
        // Another app is reported as the top task, so the push arrives while this app is in the
        // background.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        push(app, "m1", "{\"title\":\"新书上架\",\"content\":\"人类简史\",\"p\":\"ntfchicken://page/epub_item_detail?item_id=e1\"}");
        // Notifications are read by id 100.
        assertTrue(waitFor(() -> shadowOf(nm).getNotification(100) != null, 5000));
        Notification n = shadowOf(nm).getNotification(100);
        assertEquals("新书上架", shadowOf(n).getContentTitle().toString());
        assertEquals("人类简史", shadowOf(n).getContentText().toString());
        // The first tap's saved intent is copied into a new Intent before the later pushes, so it
        // can be replayed afterwards.
        Intent tap1 = new Intent(shadowOf(n.contentIntent).getSavedIntent());

        // Clearing first means any notification 100 seen next must come from the push that
        // follows.
        nm.cancelAll();
        push(app, "m2", "not json");
        runFor(500);
        // A payload that is not JSON posts no notification.
        assertNull(shadowOf(nm).getNotification(100));

        push(app, "m3", "{\"title\":\"t\",\"content\":\"c\",\"p\":\"ntfchicken://page/epub_item_detail?item_id=e2\"}");
        assertTrue(waitFor(() -> shadowOf(nm).getNotification(100) != null, 5000));
        Intent tap3 = shadowOf(shadowOf(nm).getNotification(100).contentIntent).getSavedIntent();
        // Started activities are cleared so that only the two replayed clicks below are seen.
        shadowOf(app).clearNextStartedActivities();
        new GetuiIntentService.NotificationClickReceiver().onReceive(app, tap1); // older message: ignored
        assertNull(shadowOf(app).getNextStartedActivity());
        new GetuiIntentService.NotificationClickReceiver().onReceive(app, tap3);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(EpubDetailActivity.class.getName(), open.getComponent().getClassName());
        // The item_id extra comes from the query of the newer payload's link.
        assertEquals("e2", open.getStringExtra("item_id"));
    }

    /** Job 99: downLoadFile saves under the external files dir; an existing file is done, except cardFloatImage.gif. */
    @Test
    public void job99_downloadResources() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The singleton needs a context and a callback set before downLoadFile.
        DownloadResManager m = DownloadResManager.getInstance();
        m.setDownloadContext(app);
        // Holds the success path, or "failed" from the failure callback, until the wait sees it.
        String[] got = {null};
        m.setReqCallBack(new ReqCallBack() {
            public void successCallBack(String path) { got[0] = path; }
            public void failedCallBack() { got[0] = "failed"; }
        });
        String url = SERVER.url() + "/img/popup.png";
        File png = new File(app.getExternalFilesDir("popup"), "popup.png");
        m.downLoadFile(url, "popup", "popup.png");
        assertTrue(waitFor(() -> got[0] != null, 10000));
        assertEquals(png.getAbsolutePath(), got[0]);
        // More than 3 bytes tells the downloaded image apart from the 3-byte "old" content written
        // below.
        assertTrue(png.length() > 3);

        // Overwrites the file with 3 bytes so that a second download would be visible as a change
        // in length.
        Files.write(png.toPath(), "old".getBytes());
        got[0] = null;
        m.downLoadFile(url, "popup", "popup.png");
        assertTrue(waitFor(() -> got[0] != null, 10000));
        // The length stays 3, so a file that already exists is reported as done without
        // downloading.
        assertEquals(3, png.length());

        File gif = new File(app.getExternalFilesDir("popup"), "cardFloatImage.gif");
        // The same 3-byte content under the name cardFloatImage.gif must be replaced, unlike
        // popup.png.
        Files.write(gif.toPath(), "old".getBytes());
        got[0] = null;
        m.downLoadFile(url, "popup", "cardFloatImage.gif");
        assertTrue(waitFor(() -> gif.getAbsolutePath().equals(got[0]), 10000));
        assertTrue(gif.length() > 3);
    }
}

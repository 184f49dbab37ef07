/*
 * Sends the item-detail request through RequestApi to the test SERVER and checks what reaches the
 * caller, then covers two start-up reactions to server answers: the closed-service screen and the
 * update prompt. ItemHandler records the bean, error and body that a request delivered, and
 * itemDetail waits until either a bean or an error is set. Tests that change server state put it
 * back in finally blocks so it cannot carry into later tests.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.ui.InterceptActivity;
import com.quatarel.newthefair.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The request layer (RequestApi → RequestManager → ApiHttpClient → JsonResponseHandler) and jobs 4 and 5 on its answers. */
public class RequestLayerTest extends AppTest {

    /** What one request's caller was handed. */
    static class ItemHandler extends JsonResponseHandler<TFBookItemBean> {
        /**
         * Only one of bean or error is expected per request; successes counts the onSuccess calls
         * so that a doubled delivery can be detected.
         */
        TFBookItemBean bean;
        String error, body;
        int successes;

        @Override public void onSuccess(TFBookItemBean b) { bean = b; successes++; }

        @Override public void onFailure(String e, Throwable t, String r) { error = e; body = r; }
    }

    private static ItemHandler itemDetail(String itemId) {
        ItemHandler h = new ItemHandler();
        RequestApi.getBookItemDetail(itemId, null, h);
        // Waiting on either field means a failure ends the wait as soon as a success would; the
        // 15000 limit turns a request that never answers into a failed assertion.
        assertTrue(waitFor(() -> h.bean != null || h.error != null, 15000));
        return h;
    }

    /** The item_id posted reaches the server, whose answer comes back as the typed bean; a 404 reaches onFailure. */
    @Test
    public void formPostComesBackAsTypedBeanAndHttpErrorReachesOnFailure() {
        RuntimeEnvironment.getApplication();
        ItemHandler found = itemDetail("c1");
        assertNull(found.error);
        assertTrue(found.bean.OK());
        assertEquals("三十天写作课", found.bean.getResult().getItem_name());
        assertEquals("excellent_item", found.bean.getResult().getItem_type());

        ItemHandler missing = itemDetail("zz9");
        assertNull(missing.bean);
        assertEquals("http_404", missing.error);
        assertTrue(missing.body, missing.body.contains("商品不存在"));
    }

    @Test
    public void requestRefusedForExpiredTokenIsReplayedAfterRefresh() {
        RuntimeEnvironment.getApplication();
        assertNotNull(itemDetail("a1").bean);
        // The token is read before the server expires it, so the final check can prove that a
        // refresh really replaced it.
        String oldToken = NTFBaseApplication.getInstance().getAuthInfo().getAccess_token();
        SERVER.expireTokens();
        ItemHandler again = itemDetail("a1");
        assertNull(again.error);
        assertEquals("认知觉醒精讲", again.bean.getResult().getItem_name());
        assertNotEquals(oldToken, NTFBaseApplication.getInstance().getAuthInfo().getAccess_token());
        // The extra 500 ms gives a duplicate success the chance to arrive; exactly one must have
        // been delivered, even though the request was refused once and replayed.
        runFor(500);
        assertEquals(1, again.successes);
    }

    /** Job 4: outside the opening window MainActivity gives way to the closed screen, which goes back once open. */
    @Test
    public void closedServiceOpensInterceptScreen() {
        SERVER.setOpening(false);
        // The finally block reopens the service even if an assertion fails, so later tests do not
        // start against a closed server.
        try {
            MainActivity main = launch(MainActivity.class, new Intent());
            assertTrue(waitFor(main::isFinishing, 15000));
            // MainActivity may start other screens too; startedOf skips them and returns the
            // intercept intent. That intent is then built by hand, because Robolectric does not
            // launch started activities by itself.
            Intent next = startedOf(main, InterceptActivity.class);
            ActivityController<InterceptActivity> closed = Robolectric.buildActivity(InterceptActivity.class, next).setup();
            InterceptActivity intercept = closed.get();
            TextView text = intercept.findViewById(R.id.tvInterceptText);
            assertTrue(waitFor(() -> "服务维护中，请稍后再来".contentEquals(text.getText()), 15000));
            assertFalse(intercept.isFinishing());

            SERVER.setOpening(true);
            // Pausing and resuming makes the closed screen check the opening state again; with the
            // service open, it finishes and starts MainActivity.
            closed.pause().resume();
            assertTrue(waitFor(intercept::isFinishing, 15000));
            startedOf(intercept, MainActivity.class);
        } finally {
            SERVER.setOpening(true);
        }
    }

    /** Job 5: a least_version above the installed 0.601 prompts for the update; the same version does not. */
    /** Job 5: init announces a newer release; MainActivity prompts, and 立即更新 downloads it and hands it to the installer. */
    @Test
    public void newerReleasePromptsAndInstallsTheDownload() {
        // Storage permissions are granted up front because the update is downloaded into the
        // public downloads folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a phone, the public folders lie in external storage (the FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        NTFApplication app = NTFApplication.getInstance();
        // The first check must see the version that the server reports by default, so the test
        // waits for init info and lets start-up settle before launching MainActivity.
        assertTrue(waitFor(() -> app.getInitInfo() != null, 15000));
        runFor(1000);
        MainActivity m = launch(MainActivity.class, new Intent());
        runFor(1000);
        assertNull("0.601 is installed", ShadowDialog.getLatestDialog());

        SERVER.setNewerVersion(true);
        try {
            RequestOnlyUpdate.sendCommonInitRequest();   // the application's start-up init, then its update broadcast
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("已有新版本 V0.701", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
            click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));   // 立即更新
            // The one-element array lets the lambda store the intent it found, since a lambda can
            // only capture effectively final locals.
            Intent[] install = {null};
            assertTrue("no installer", waitFor(() -> (install[0] = startedBy(m)) != null, 10000));
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install[0].getAction());
            File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "latest.apk");
            assertEquals(apk.getName(), install[0].getData().getLastPathSegment());
            // The installer intent must point at latest.apk in the downloads folder, and a
            // non-empty file shows that the download really wrote data.
            assertTrue(apk.length() > 0);
        } finally {
            SERVER.setNewerVersion(false);
        }
    }

    /**
     * Each startedBy call yields another started intent until it returns null. Intents before the
     * match are consumed and dropped, so a caller cannot look for them again afterwards.
     */
    private static Intent startedOf(Activity activity, Class<?> type) {
        for (Intent i = startedBy(activity); i != null; i = startedBy(activity)) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(activity + " did not start " + type.getSimpleName());
    }
}

/*
 * Covers startup side paths under Robolectric: the score-guide dialog and its snooze, the
 * environment picker, free samples on the login screen, web links built from init, the first-login
 * profile, a one-time home popup, and manuscript rating and comments. Each test drives real
 * activities through AppTest's launch, click, runFor and waitFor against SERVER. State is read
 * back through the NTFApplication singleton, ShadowDialog, ShadowToast, the started intents and
 * direct server fetches. Several tests call cacheInit or login first, so the cached init info or a
 * signed-in user is in place before the screen under test starts.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.LeavingMessageActivity;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.MeditationDraftActivity;
import com.quatarel.newthefair.ui.SettingActivity;
import com.quatarel.newthefair.ui.SplashActivity;
import com.quatarel.newthefair.ui.WebViewActivity;
import com.quatarel.newthefair.utils.DialogHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class StartupExtrasTest extends AppTest {

    /**
     * Sends the init request and blocks until NTFApplication has cached the answer, failing after
     * 10000 ms. Touching the application first makes Robolectric create it before RequestApi runs.
     */
    private static void cacheInit() {
        RuntimeEnvironment.getApplication();
        RequestApi.getInitInfo();
        assertTrue(waitFor(() -> NTFApplication.getInstance().getInitInfo() != null, 10000));
    }

    /**
     * Returns the latest dialog only while it is showing and holds a view with the given id;
     * otherwise it returns null. A dismissed or unrelated dialog therefore counts as absent, and
     * callers treat null as "not shown".
     */
    private static Dialog dialogWith(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    /** JOBS 6: more than 1800 s of task listening brings the score dialog on tab 0; "later" snoozes it 15 days. */
    @Test
    public void scoreGuideOnTabZeroAndLaterSnoozes() {
        cacheInit();
        NTFApplication app = NTFApplication.getInstance();
        app.setShowScoreGuide(true);           // what MediaPlayerService sets when listen > 1800
        MainActivity m = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // runFor(300) lets the main screen's startup run so the score dialog can appear before it
        // is looked up.
        runFor(300);
        Dialog d = dialogWith(R.id.tvScoreGuidThink);
        assertNotNull("no score dialog", d);
        // This button is the docstring's "later": the dialog closes and a score-guide time is
        // stored, which is what the 15-day snooze is measured from.
        click(d.findViewById(R.id.tvScoreGuidThink));
        assertFalse(d.isShowing());
        assertNotNull(app.getScoreGuideTime());

        app.setShowScoreGuide(true);           // listened again within the 15 days
        // Switching to tab 1 and back to tab 0 is what brings the dialog up again. If the same
        // dialog object is still the latest, no new one was built while the snooze lasts.
        click(m.bottomView.getItemList().get(1));
        runFor(200);
        click(m.bottomView.getItemList().get(0));
        runFor(200);
        assertSame("snoozed dialog shown again", d, ShadowDialog.getLatestDialog());

        // Moves the stored time back 16 days, past the 15-day snooze: 16 × 24 × 3600 × 1000 =
        // 1,382,400,000 ms. The 16L keeps the arithmetic in long, matching currentTimeMillis.
        app.setScoreGuideTime(String.valueOf(System.currentTimeMillis() - 16L * 24 * 3600 * 1000));
        click(m.bottomView.getItemList().get(1));
        runFor(200);
        click(m.bottomView.getItemList().get(0));
        runFor(200);
        // A different latest dialog, and one that is showing, means a fresh score dialog was built
        // once the snooze ran out.
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertNotNull("not shown after the snooze", dialogWith(R.id.tvScoreGuidThink));
    }

    /** JOBS 7: picking an environment sets isApiOffline and restarts the splash; touching outside cannot close it. */
    @Test
    public void environmentDialogSetsFlagAndRestartsSplash() {
        // A plain Activity is enough to host the dialog and to record the intent the dialog
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arrays are paired by index: confirm should set isApiOffline to true and cancel
        // should set it to false. The dialog is opened afresh on each pass.
        boolean[] test = {true, false};
        int[] button = {R.id.tvConfirm, R.id.tvCancel};
        for (int k = 0; k < 2; k++) {
            DialogHelper.selectEnvironmentalDialog(host);
            Dialog d = dialogWith(button[k]);
            assertNotNull(d);
            assertFalse(shadowOf(d).isCancelableOnTouchOutside());
            click(d.findViewById(button[k]));
            assertFalse(d.isShowing());
            assertEquals(test[k], NTFApplication.getInstance().isApiOffline);
            // Both buttons, not only confirm, are expected to restart at the splash.
            assertEquals(SplashActivity.class.getName(), startedBy(host).getComponent().getClassName());
        }
    }

    /** JOBS 11: the login screen lists free samples; tapping plays, tapping again stops, an item without free_url is ignored. */
    @Test
    public void loginFreeSamplesPlayAndStop() throws Exception {
        // Opens the login page through its deep link. The list is polled until the adapter has
        // items and at least one row is laid out, because getChildAt(0) is read next.
        LoginActivity a = launch(LoginActivity.class, route("ntfchicken://page/login"));
        RecyclerView list = a.findViewById(R.id.rvFreeItemList);
        assertTrue("no free items", waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 10000));
        View row = list.getChildAt(0);
        TextView label = row.findViewById(R.id.tvFreeItemPlay);
        String play = a.getString(R.string.login_free_item_play_title);
        String stop = a.getString(R.string.login_free_item_stop_title);
        // The label flips between the two string resources. After each tap the row is looked up
        // again rather than reusing row and label.
        assertEquals(play, label.getText().toString());
        click(row.findViewById(R.id.rlFreeItemPlay));
        runFor(200);
        assertEquals(stop, ((TextView) list.getChildAt(0).findViewById(R.id.tvFreeItemPlay)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.rlFreeItemPlay));
        runFor(200);
        assertEquals(play, ((TextView) list.getChildAt(0).findViewById(R.id.tvFreeItemPlay)).getText().toString());

        // an item without free_url: tapping it plays nothing
        java.lang.reflect.Field f = LoginActivity.class.getDeclaredField("booItemList");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<TFBookItem> items = (List<TFBookItem>) f.get(a);
        TFBookItem copy = JSON.parseObject(JSON.toJSONString(items.get(0)), TFBookItem.class);
        copy.setFree_url(null);
        // Inserting at 0 and then calling notifyDataSetChanged makes row 0 the item without
        // free_url.
        items.add(0, copy);
        list.getAdapter().notifyDataSetChanged();
        runFor(200);
        click(list.getChildAt(0).findViewById(R.id.rlFreeItemPlay));
        runFor(200);
        // The label still reads "play" after the tap; that is how "ignored" is checked.
        assertEquals(play, ((TextView) list.getChildAt(0).findViewById(R.id.tvFreeItemPlay)).getText().toString());
    }

    /** JOBS 12: the privacy policy link opens the init's registration terms; JOBS 93: the about row opens about_us. */
    @Test
    public void privacyPolicyAndAboutOpenInitPages() {
        // The expected browser_url is SERVER's terms page, which the link takes from the cached
        // init. That is why init is fetched first.
        cacheInit();
        LoginActivity a = launch(LoginActivity.class, route("ntfchicken://page/login"));
        click(a.findViewById(R.id.tvPrivacyPolicy));
        Intent web = startedBy(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER.url() + "/h5/terms", web.getStringExtra("browser_url"));

        // The setting page is opened signed in, and the about row's browser_url is compared
        // against SERVER in the same way.
        login("13800138000", "secret123");
        Activity s = launch(SettingActivity.class, route("ntfchicken://page/setting"));
        click(s.findViewById(R.id.rlAbout));
        web = startedBy(s);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER.url() + "/h5/about", web.getStringExtra("browser_url"));
    }

    /** JOBS 13: the profile page keeps the server's avatar and stores the nickname and sex on the server; login closes. */
    @Test
    public void profileAfterFirstLoginIsStored() {
        login("13800138000", "secret123");
        // The info page is opened after login. runFor(300) lets its fragment attach, so
        // getCurrentFragment() has a view.
        LoginActivity a = launch(LoginActivity.class, route("ntfchicken://page/login/info"));
        runFor(300);
        View page = a.getCurrentFragment().getView();
        String avatar = SERVER.url() + "/img/avatar_u1001.png";
        // Waits until the login user's avatar equals the server's image for this account, which
        // shows the page has loaded the profile before it is edited.
        assertTrue(waitFor(() -> avatar.equals(NTFApplication.getInstance().getLoginUser().getAvatar()), 10000));
        ((TextView) page.findViewById(R.id.etNickName)).setText("新读者");
        click(page.findViewById(R.id.tvSex));
        LinearLayout choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialogLayout);
        // The server is later expected to hold "female" for this choice.
        click(choices.getChildAt(2));      // the second choice, after its divider
        ((TextView) page.findViewById(R.id.etPasswd)).setText("secret123");
        click(page.findViewById(R.id.rvNextBtn));
        runFor(400);
        assertTrue("login stayed", waitFor(a::isFinishing, 10000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // fetch reads the user record straight from the server, so the nick and sex checks prove
        // the values were stored, not just shown.
        JSONObject me = fetch(h -> RequestApi.getChickenUserInfo("", "", h)).getJSONObject("user_info");
        assertEquals("新读者", me.getString("nick"));
        assertEquals("female", me.getString("sex"));
        // Saving the profile must leave the server's avatar unchanged.
        assertEquals(avatar, NTFApplication.getInstance().getLoginUser().getAvatar());
    }

    /** JOBS 20: the home page's one-time popup shows once and not again once its id is in FloatIDList. */
    @Test
    public void oneTimePopupShowsOnce() {
        cacheInit();
        login("13800138000", "secret123");
        launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // runFor(100) runs on each poll, so the main screen keeps working while the test waits for
        // the popup.
        assertTrue("popup not shown", waitFor(() -> { runFor(100); return dialogWith(R.id.layout_dialog_card_iv) != null; }, 10000));
        Dialog pop = dialogWith(R.id.layout_dialog_card_iv);
        // FloatIDList already holds pop1 while the popup is up.
        assertTrue(NTFApplication.getInstance().getFloatIDList().getIds().contains("pop1"));
        pop.dismiss();
        MainActivity again = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView cards = again.findViewById(R.id.recyclerViewForCard);
        // Waiting for more than three cards and then another 500 ms gives the second main screen
        // time to reach its popup. The latest dialog still being the dismissed one shows no new
        // popup was made.
        assertTrue(waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 3, 10000));
        runFor(500);
        assertSame("shown again", pop, ShadowDialog.getLatestDialog());
        assertFalse(pop.isShowing());
    }

    /** JOBS 42: rating a manuscript toasts 评价成功 and the server stores it; comments are listed. */
    @Test
    public void manuscriptRatingAndComments() {
        login("13800138000", "secret123");
        // A comment is posted for content mc1 first, so the draft page has one to list.
        fetch(h -> RequestApi.addItemContentComment("mc1", "呼吸练习很有用", h));
        MeditationDraftActivity a = launch(MeditationDraftActivity.class,
                route("ntfchicken://page/meditation_manuscripts?item_id=m1&content_id=mc1&item_type=meditation_item"));
        View rate = a.findViewById(R.id.llRateContainer);
        // The rating panel is polled for up to 15000 ms, with 100 ms of running between checks.
        assertTrue("no rating panel", waitFor(() -> { runFor(100); return rate.isShown(); }, 15000));
        click(a.findViewById(R.id.llGoodRate));
        assertTrue(waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        runFor(400);
        assertFalse(rate.isShown());
        JSONObject info = fetch(h -> RequestApi.getAvailableContentInfo("mc1", "m1", "meditation_item", h));
        // is_rating is read from the server to prove the rating was stored, not only toasted.
        assertTrue(info.getBooleanValue("is_rating"));
        View comments = a.findViewById(R.id.recyclerViewDraftComments);
        assertTrue("comment not listed", waitFor(() -> { runFor(100); return findContaining(comments, "呼吸练习很有用") != null; }, 15000));
        // the comment box opens the writer once; what it stores is listed on return
        click(a.findViewById(R.id.llCommentContainer));
        // The first startedBy gives the writer's intent. The next call is expected to find
        // nothing, which catches a writer started twice by the one tap.
        Intent i = startedBy(a);
        assertEquals(LeavingMessageActivity.class.getName(), i.getComponent().getClassName());
        assertNull("the writer opened twice", startedBy(a));
        LeavingMessageActivity w = launch(LeavingMessageActivity.class, i);
        ((TextView) w.findViewById(R.id.leaving_message_edit)).setText("第二次练习更专注");
        click(w.findViewById(R.id.leaving_message_title_right));
        assertTrue(waitFor(w::isFinishing, 10000));
        // The writer's result code and intent are handed back to the draft page by hand through
        // its shadow. The list is then expected to show the new comment.
        shadowOf(a).receiveResult(i, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertTrue("new comment not listed", waitFor(() -> { runFor(100); return findContaining(comments, "第二次练习更专注") != null; }, 15000));
    }
}

/*
 * Drives the app's audio screens under Robolectric against the test server. Each test opens a
 * player, timer page, mini bar or meditation page through a deep link. It then waits until the
 * bound MediaPlayerService plays the expected item, taps controls, and checks views, toasts,
 * dialogs, saved settings and what the server reports back. The helpers read the service fields
 * bookItem, mediaPlayer and currentRate, and poll them with waitFor because progress timers and
 * server answers arrive asynchronously. playToEnd finishes a track by advancing the main looper by
 * the time it has left.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.ui.AudioBookDetailActivity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.MeditationAudioDetailActivity;
import com.quatarel.newthefair.ui.MeditationDraftActivity;
import com.quatarel.newthefair.ui.TimerOffActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

/** Jobs 32-38 and 40: the full-screen player, its list, speed and timer, the service, the mini bar, meditation. */
public class AudioTest extends AppTest {

    /** The player service, bound as Android would; every track the stand-in serves lasts one minute to the host's MediaPlayer. */
    @Before
    public void media() {
        bindPlayer();
        // These ids are the chapters of books b1 and b2 and the meditation content mc1 that the
        // tests below play; the shadow player only knows durations for the URLs registered here.
        for (String id : new String[]{"b1c1", "b1c2", "b1c3", "b1c4", "b2c1", "b2c2", "mc1"}) {
            // The key is built from the application context and the parsed URL, as the service's
            // data source would be; MediaInfo(60000, 0) gives a 60 000 ms duration and no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(SERVER.url() + "/media/" + id + ".mp3")),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /**
     * True only when the service exists, holds a book item with this id, and still has a running
     * player. The null checks come first, so a service that has released its player reads as not
     * playing instead of throwing.
     */
    private static boolean playing(MediaPlayerService s, String itemId) {
        return s != null && s.bookItem != null && itemId.equals(s.bookItem.getItem_id()) && s.mediaPlayer != null && s.mediaPlayer.isPlaying();
    }

    /** The player opened by the link, once it shows the title and the service plays the item. */
    private static ActivityController<AudioDetailActivity> player(String link, String itemId, String title) {
        // setup() takes the activity through create, start, resume and visible, so the deep link
        // from route is handled before the wait begins.
        ActivityController<AudioDetailActivity> c = Robolectric.buildActivity(AudioDetailActivity.class, route(link)).setup();
        AudioDetailActivity a = c.get();
        // Both conditions must hold together. The title comes from a server answer and playback
        // from the service, and either can come first, so the wait allows up to 10 s.
        assertTrue("not playing " + itemId, waitFor(() -> title.equals(text(a, R.id.tvBookAudioDetailBookName)) && playing(a.mService, itemId), 10000));
        awaitAnswers();   // the rest of the opening answers, before the test taps
        return c;
    }

    /**
     * Only the latest toast is compared, so a different toast shown after the expected one keeps
     * this false until the 5 s run out.
     */
    private static boolean toast(int res) {
        return waitFor(() -> RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static Dialog dialogAfterClick(Activity a, int id) {
        // The dialog already on screen is remembered, so it cannot satisfy the wait; the new
        // dialog must be a different object and be showing.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a.findViewById(id));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    private static long progressReports() {
        // Counts all progress broadcasts the shadow application has recorded, so callers compare
        // two counts taken at different times rather than reading one value.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> MediaPlayerService.AUDIO_PROGRESS_BROADCAST_NAME.equals(i.getAction())).count();
    }

    /** The listening progress the server reports back for the item (its own play-info answer). */
    private static long heard(String itemId) {
        // Starts at -1, so the wait below can tell a received progress of 0 from no answer.
        AtomicLong p = new AtomicLong(-1);
        RequestApi.getAvailableItemInfo(itemId, "", "", new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean r) {
                // The value is nested under result, item_info and attachment. job36 expects 7
                // after seven seconds of play and 900 once the chapter has ended.
                p.set(r.getResult().getItem_info().getAttachment().getLast_progress());
            }
        });
        // Only onSuccess sets the value, so a failed request leaves -1 and the assertion fails
        // after 10 s.
        assertTrue(waitFor(() -> p.get() >= 0, 10000));
        return p.get();
    }

    /** Lets the track play to its end (the host's clock), with the answers that follow let through. */
    private static void playToEnd(MediaPlayerService s) {
        // Idles for the remaining time. For example, at position 7 000 of 60 000 ms it advances 53
        // 000 ms, which lets the shadow player complete and run the service's completion handling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(s.mediaPlayer.getDuration() - s.mediaPlayer.getCurrentPosition()));
    }

    /**
     * Taps a seek control while the track plays: the track plays on for as long as the tap takes,
     * so it ends at the target (from the position before the tap) plus at most that time.
     */
    private static boolean seeks(MediaPlayerService s, View control, java.util.function.LongUnaryOperator target) {
        // The target is computed from the position before the click, and start marks the uptime.
        // For example, at 20 000 ms with p -> p + 15000, the player must land between 35 000 and
        // 35 000 + took.
        long to = target.applyAsLong(s.mediaPlayer.getCurrentPosition()), start = android.os.SystemClock.uptimeMillis();
        click(control);
        long took = android.os.SystemClock.uptimeMillis() - start;
        // Both bounds are inclusive, so a seek that lands exactly on the target with no play time
        // in between passes.
        return waitFor(() -> s.mediaPlayer.getCurrentPosition() >= to && s.mediaPlayer.getCurrentPosition() <= to + took, 5000);
    }

    @Test
    public void job32_playerShowsItemTogglesPlaybackAndSeeks() {
        AudioDetailActivity a = player("ntfchicken://page/item_audio_detail?item_id=b2c1&package_id=b2", "b2c1", "第1回 灵根孕育").get();
        MediaPlayerService s = a.mService;
        // The Fresco view's controller description must contain the b2c1 cover path, which shows
        // that the image request used this item's URL.
        assertTrue(String.valueOf(((SimpleDraweeView) a.findViewById(R.id.ivBookAudioDetailBookCover)).getController()).contains("/img/b2c1"));

        // the service's timer reports progress each second from a thread of its own: tap just after a report
        long reports = progressReports();
        assertTrue(waitFor(() -> progressReports() > reports, 3000));
        // The first tap pauses. Besides the player stopping, the application-wide pause flag must
        // agree.
        click(a.findViewById(R.id.ivBookAudioDetailAudioControlPlay));
        assertTrue(waitFor(() -> !s.mediaPlayer.isPlaying(), 5000));
        assertTrue(NTFApplication.getInstance().isAudioIsPause());
        // The second tap on the same control resumes playback.
        click(a.findViewById(R.id.ivBookAudioDetailAudioControlPlay));
        assertTrue(waitFor(() -> s.mediaPlayer.isPlaying(), 5000));

        // Lets the track advance about five seconds before seeking, so the forward and back seeks
        // that follow start well inside the 60 s track.
        runFor(5000);
        assertTrue(seeks(s, a.findViewById(R.id.rlBookAudioDetailAudioControlSeekForw15), p -> p + 15000));
        assertTrue(seeks(s, a.findViewById(R.id.rlBookAudioDetailAudioControlSeekBack15), p -> p - 15000));
        // After +15 s and -15 s the position is back near 5 s, so another -15 s would fall below
        // zero. The target is therefore fixed at 1 000 ms.
        assertTrue("a seek before the start goes to 1 s", seeks(s, a.findViewById(R.id.rlBookAudioDetailAudioControlSeekBack15), p -> 1000));
        View screen = a.getWindow().getDecorView();
        // Drawing the decor view into a window-sized ARGB_8888 bitmap runs every view's onDraw, so
        // an exception while drawing fails the test.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));   // the seek bar draws
    }

    @Test
    public void job33_nextPlaysTheNextChapterUntilTheLast() {
        // b1c3 is the third of the four b1 chapters registered above, which leaves exactly one
        // next chapter before the last.
        AudioDetailActivity a = player("ntfchicken://page/item_audio_detail?item_id=b1c3&package_id=b1", "b1c3", "第3集 红岸").get();
        click(a.findViewById(R.id.rlBookAudioDetailAudioControlForw));
        assertTrue(waitFor(() -> playing(a.mService, "b1c4") && "第4集 宇宙闪烁".equals(text(a, R.id.tvBookAudioDetailBookName)), 10000));
        // On b1c4, next shows the last-chapter toast, and the following check confirms playback
        // stays on b1c4.
        click(a.findViewById(R.id.rlBookAudioDetailAudioControlForw));
        assertTrue(toast(R.string.toast_the_last_text));
        assertTrue(playing(a.mService, "b1c4"));

        // the play list slides up; its first row plays the first chapter
        Dialog list = dialogAfterClick(a, R.id.llBookAudioPlayList);
        // Gives the list's slide-up time to finish and the RecyclerView time to lay out its rows
        // before child 0 is read.
        runFor(600);
        View first = ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recyclerViewPlayList)).getChildAt(0);
        assertTrue(shows(first, "第1集 科学边界"));
        // The tap goes to the row's container view inside the row, not to the row root.
        click(first.findViewById(R.id.llPlayListItemViewContainer));
        assertTrue(waitFor(() -> playing(a.mService, "b1c1") && "第1集 科学边界".equals(text(a, R.id.tvBookAudioDetailBookName)), 10000));
    }

    @Test
    public void job34_speedIsSavedAndApplied() {
        // Opens the same player activity through the music_play route instead of
        // item_audio_detail.
        AudioDetailActivity a = player("ntfchicken://page/music_play?item_id=b2c2&package_id=b2", "b2c2", "第2回 悟彻菩提").get();
        // Picks 1.5x in the rate dialog. The choice is then checked in four places: the saved
        // preference, the label, the service's rate, and the reopened dialog.
        click(dialogAfterClick(a, R.id.llBookAudioRateControl).findViewById(R.id.flRateControl150x));
        // Reading with a default of 0f makes a missing key fail instead of matching 1.5.
        assertEquals(1.5f, NTFApplication.get("SP_KEY_AUDIO_CURRENT_RATE", 0f), 0f);
        assertEquals(a.getString(R.string.audio_detail_rate_150X_text), text(a, R.id.tvBookAudioPlayRateText));
        // The service applies the rate on its own, so its currentRate is polled rather than read
        // once.
        assertTrue(waitFor(() -> a.mService.currentRate == 1.5f, 5000));
        assertEquals(View.VISIBLE, dialogAfterClick(a, R.id.llBookAudioRateControl).findViewById(R.id.ivRateControl150x).getVisibility());
    }

    @Test
    public void job35_timerPausesWhenItRunsOutAndEndOfAudioStops() {
        AudioDetailActivity a = player("ntfchicken://page/item_audio_detail?item_id=b1c1&package_id=b1", "b1c1", "第1集 科学边界").get();
        MediaPlayerService s = a.mService;
        // Chooses the fifteen-minute timer from the dialog that the timer control opens.
        click(dialogAfterClick(a, R.id.llAudioTimerControl).findViewById(R.id.flTimedOffFifteenMinute));
        // Once a timer runs, the label switches from its normal text to a countdown ending in the
        // shown suffix.
        assertTrue(waitFor(() -> text(a, R.id.tvAudioTimer).endsWith("后关闭"), 5000));
        assertTrue(s.mediaPlayer.isPlaying());
        // the timer reads the wall clock: its start moves fifteen minutes back
        NTFApplication.getInstance().setAudioTimerOffValue(NTFApplication.getInstance().getAudioTimerOffValue() - 15 * 60 * 1000);
        assertTrue("not paused", waitFor(() -> !s.mediaPlayer.isPlaying(), 5000));
        // After the pause, the timer label is back to its normal text.
        assertEquals(a.getString(R.string.audio_detail_timer_off_normal_txt), text(a, R.id.tvAudioTimer));

        // "end of this audio" from the timer page, then another audio: it ends and nothing follows
        TimerOffActivity t = launch(TimerOffActivity.class, route("ntfchicken://page/time_off"));
        click(t.findViewById(R.id.flTimedOffListenThisAudio));
        assertEquals(View.VISIBLE, t.findViewById(R.id.ivTimedOffListenThisAudio).getVisibility());
        // the page opened again and left with its back button keeps the choice
        click(launch(TimerOffActivity.class, route("ntfchicken://page/time_off")).findViewById(R.id.rlBack));
        // The test keeps using s, the service taken from the first player, for this new item; the
        // controller returned here is not kept.
        player("ntfchicken://page/item_audio_detail?item_id=b2c1&package_id=b2", "b2c1", "第1回 灵根孕育");
        playToEnd(s);
        // With "end of this audio" chosen, completion leaves both the player and the item null
        // instead of loading another chapter.
        assertTrue(waitFor(() -> s.mediaPlayer == null && s.bookItem == null, 5000));
        // One more second confirms that no next chapter is picked up after the release.
        runFor(1000);
        assertNull("went on to the next chapter", s.bookItem);
    }

    @Test
    public void job36_serviceReportsProgressAndGoesOnToTheNextChapter() {
        // Signs in first, because the progress checks below ask the server for this user's play
        // info.
        login("13800138000", "secret123");
        AudioDetailActivity a = player("ntfchicken://page/item_audio_detail?item_id=b1c1&package_id=b1", "b1c1", "第1集 科学边界").get();
        MediaPlayerService s = a.mService;
        // Seven seconds on the main looper bring the player to about 7 000 ms, which the server
        // should then report as 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        // the report timer ticks every submit_progress_interval (10 s) of real time
        assertTrue("no progress report", waitFor(() -> heard("b1c1") == 7, 25000));
        playToEnd(s);
        assertTrue("no next chapter", waitFor(() -> playing(s, "b1c2"), 10000));
        assertTrue(waitFor(() -> "第2集 射手与农场主".equals(text(a, R.id.tvBookAudioDetailBookName)), 5000));
        // The shadow track lasts 60 s, yet once the chapter finishes the server must report 900
        // for it.
        assertEquals("the finished chapter counts as heard to its end", 900, heard("b1c1"));
    }

    @Test
    public void job37_miniBarShowsWhileAudioPlays() {
        // The same intent is launched three times, so each page differs only in whether audio is
        // playing.
        Intent timer = route("ntfchicken://page/time_off");
        TimerOffActivity before = launch(TimerOffActivity.class, timer);
        // findViewById gives null, so with no audio the bar view is not in the layout at all,
        // rather than hidden.
        assertNull("bar without audio", before.findViewById(R.id.flLayoutFloatAudioBar));

        // The player is opened only so that b2c1 plays; the returned controller is dropped.
        player("ntfchicken://page/item_audio_detail?item_id=b2c1&package_id=b2", "b2c1", "第1回 灵根孕育");
        TimerOffActivity t = launch(TimerOffActivity.class, timer);
        View bar = t.findViewById(R.id.flLayoutFloatAudioBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("第1回 灵根孕育", text(t, R.id.tvLayoutFloatBookItemName));
        click(bar);
        assertEquals(AudioDetailActivity.class.getName(), startedBy(t).getComponent().getClassName());

        // Closing the bar hides it at once, while the application's current item is cleared
        // asynchronously, hence the wait.
        click(t.findViewById(R.id.rlLayoutFloatClose));
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(waitFor(() -> NTFApplication.getInstance().getCurrentPlayBookItem() == null, 5000));
        // A page opened after closing has no bar view again, like before any audio played.
        assertNull(launch(TimerOffActivity.class, timer).findViewById(R.id.flLayoutFloatAudioBar));
    }

    @Test
    public void job38_taskProgressScorePromptAndNoDownload() {
        login("13800138000", "secret123");
        AudioBookDetailActivity book = launch(AudioBookDetailActivity.class, route("ntfchicken://page/audioBook_detail?bookID=b1"));
        // The chapter row is found by its title text; its parent holds the tappable item view.
        click(((View) showsContaining(book, "第1集 科学边界").getParent()).findViewById(R.id.ll_audio_item));
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the started intent once it appears, so it can be
        // relaunched below.
        assertTrue(waitFor(() -> (next[0] = startedBy(book)) != null, 10000));
        assertEquals(AudioDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // Robolectric records started activities without starting them, so the player is launched
        // by hand from the recorded intent.
        AudioDetailActivity a = launch(AudioDetailActivity.class, next[0]);
        assertTrue(waitFor(() -> "第1集 科学边界".equals(text(a, R.id.tvBookAudioDetailBookName)) && playing(a.mService, "b1c1"), 10000));
        assertTrue("no task milestones", shows(a, "100金币"));
        click(a.findViewById(R.id.llBookAudioDownload));
        assertTrue(toast(R.string.toast_download_unavailable_text));

        // two chapters heard to their end make over half an hour today: the score prompt comes on the home tab
        playToEnd(a.mService);
        assertTrue(waitFor(() -> playing(a.mService, "b1c2"), 10000));
        playToEnd(a.mService);
        assertTrue("no score prompt", waitFor(() -> NTFApplication.getInstance().isShowScoreGuide(), 10000));
        // Init info is fetched again and awaited before the home activity is launched, so
        // MainActivity starts with init info present.
        RequestApi.getInitInfo();
        assertTrue(waitFor(() -> NTFApplication.getInstance().getInitInfo() != null, 10000));
        launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Any showing dialog that holds the score guide view passes; the order of the shown
        // dialogs does not matter.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tvScoreGuidThink) != null));
    }

    @Test
    public void job40_meditationPlayerPlaysTheContent() {
        // the white-noise list as the start-up downloads it (init is asked for twice, before and after the token)
        File noise = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("json_file"), "white_noise_audio");
        // Both the build marker and the file must be present before the meditation page opens, so
        // that the page can read the list.
        assertTrue(waitFor(() -> "1".equals(NTFApplication.getInstance().getWhiteNoiseAudioFileBuild()) && noise.exists(), 15000));
        MeditationAudioDetailActivity m = launch(MeditationAudioDetailActivity.class,
                route("ntfchicken://page/meditation_play?item_id=m1&content_id=mc1&item_type=meditation_item"));
        assertTrue(waitFor(() -> "第一天：呼吸".equals(text(m, R.id.tvAudioTitle)), 10000));
        // The expected end time is 10:00, although the shadow track for mc1 is given 60 s.
        assertEquals("10:00", text(m, R.id.tvEndTime));
        assertTrue(waitFor(() -> NTFApplication.getInstance().getCurrentPlayBookItem() != null
                && "mc1".equals(NTFApplication.getInstance().getCurrentPlayBookItem().getContent_id()), 5000));
        assertFalse("meditation hides the mini bar", NTFApplication.getInstance().isShowFloat());
        // The dot container has one child per page, and the downloaded list gives two.
        assertEquals("a page for each white noise", 2, ((android.view.ViewGroup) m.findViewById(R.id.llDotContainer)).getChildCount());
    }

    @Test
    public void job40_manuscriptPlayOpensThatContent() {
        MeditationDraftActivity d = launch(MeditationDraftActivity.class,
                route("ntfchicken://page/meditation_manuscripts?item_id=m1&content_id=mc1&item_type=meditation_item"));
        // runFor(100) inside the condition advances time on every poll, so queued work runs while
        // the 15 s wait lasts.
        assertTrue(waitFor(() -> { runFor(100); return "10:00".equals(text(d, R.id.tvDraftAudioTime)); }, 15000));
        click(d.findViewById(R.id.rlDraftPlayControl));
        // The intent the play control recorded is launched by hand, since Robolectric only records
        // it.
        MeditationAudioDetailActivity m = launch(MeditationAudioDetailActivity.class, startedBy(d));
        assertTrue(waitFor(() -> "第一天：呼吸".equals(text(m, R.id.tvAudioTitle)), 10000));
    }
}

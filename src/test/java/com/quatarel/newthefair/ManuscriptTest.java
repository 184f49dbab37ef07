/*
 * Checks the manuscript screens of meditation and book lessons by reading what their RecyclerView
 * actually renders. paragraph() finds a text item by its exact text, highlights() turns its
 * background-colour spans into "start-end" strings, and settle() keeps advancing the clock until a
 * condition holds. Selections are made either by handing a TouchCharInfo straight to the activity
 * or by a real long press on the text view. The test then taps the popup's highlight entry and
 * confirms the change by reopening the screen. The last test checks that opening a manuscript from
 * the audio player leaves playback running.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.bean.TouchCharInfo;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.DraftActivity;
import com.quatarel.newthefair.ui.MeditationDraftActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

public class ManuscriptTest extends AppTest {

    /** The bundle UrlScheme builds for ntfchicken://page/meditation_manuscripts?item_id=m1&content_id=mc1&item_type=meditation_item. */
    private static MeditationDraftActivity open() {
        // The three query parameters go in as string extras; every call opens the same item, which
        // the reopen in highlightingASelectionStoresItAndShowsIt relies on to see the stored
        // highlight.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeditationDraftActivity.class);
        intent.putExtra("item_id", "m1");
        intent.putExtra("item_type", "meditation_item");
        intent.putExtra("content_id", "mc1");
        return launch(MeditationDraftActivity.class, intent);
    }

    /** Runs the clock (layout passes, HTTP answers, the parsing task) until the condition holds. */
    private static boolean settle(BooleanSupplier c) {
        // Each round advances 100 ms of clock and then spends 20 ms in waitFor on a condition that
        // never holds, giving work off the main thread real time; 150 rounds cap the loop at 15 s
        // of clock.
        for (int i = 0; i < 150 && !c.getAsBoolean(); i++) {
            runFor(100);
            waitFor(() -> false, 20);
        }
        // Checked once more after the loop, so a condition met in the last round still counts.
        return c.getAsBoolean();
    }

    private static RecyclerView article(MeditationDraftActivity a) {
        // The article is the fragment in flRamlContainer; until it is added and has a view the
        // helper returns null instead of throwing, so settle() can poll it.
        android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.flRamlContainer);
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler_view);
    }

    /** The manuscript's text view showing the given paragraph, or null. */
    private static TextView paragraph(MeditationDraftActivity a, String text) {
        RecyclerView list = article(a);
        // Only children currently laid out are searched, so a paragraph scrolled out of view reads
        // as absent; image items have no R.id.text and the null check skips them.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.text);
            if (t != null && text.equals(t.getText().toString())) return t;
        }
        return null;
    }

    /** The highlighted [start, end) ranges of a text view. */
    private static String highlights(TextView t) {
        StringBuilder b = new StringBuilder();
        if (t.getText() instanceof Spanned) {
            Spanned s = (Spanned) t.getText();
            // One span over the first four characters gives "0-4"; no spans, or plain unspanned
            // text, give the empty string after trimming.
            for (BackgroundColorSpan k : s.getSpans(0, s.length(), BackgroundColorSpan.class)) {
                b.append(s.getSpanStart(k)).append('-').append(s.getSpanEnd(k)).append(' ');
            }
        }
        return b.toString().trim();
    }

    @Test
    public void manuscriptRendersTextImageAndHighlight() {
        MeditationDraftActivity a = open();
        String marked = "吸气时数一，呼气时数二。";
        assertTrue("manuscript not shown", settle(() -> paragraph(a, marked) != null));
        assertEquals("第一天：呼吸", ((TextView) a.findViewById(R.id.tvDraftTitle)).getText().toString());
        RecyclerView list = article(a);
        // Five adapter items are expected, while only the laid-out children are searched for the
        // image.
        assertEquals(5, list.getAdapter().getItemCount());
        boolean image = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // An image item is known by shape: a ViewGroup whose first child is an ImageView and
            // which has no text view.
            image |= item instanceof ViewGroup && ((ViewGroup) item).getChildAt(0) instanceof ImageView && item.findViewById(R.id.text) == null;
        }
        assertTrue("no image item", image);
        // The marked paragraph arrives with a highlight over characters 0 to 4; the other
        // paragraph has none.
        assertEquals("0-4", highlights(paragraph(a, marked)));
        assertEquals("", highlights(paragraph(a, "把注意力放在呼吸上。")));
    }

    @Test
    public void highlightingASelectionStoresItAndShowsIt() {
        RuntimeEnvironment.getApplication();
        boolean[] in = {false};
        // Logs in through the API rather than the screens; in[0] turns true only when the response
        // reports OK, so a failed login fails the wait.
        RequestApi.loginPwd("password", "13800138000", "", "secret123", "", new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean r) { in[0] = r.OK(); }
        });
        assertTrue("login failed", waitFor(() -> in[0], 10000));
        MeditationDraftActivity a = open();
        String text = "把注意力放在呼吸上。";
        assertTrue(settle(() -> paragraph(a, text) != null));
        assertEquals("", highlights(paragraph(a, text)));

        // an empty selection opens no menu
        a.getTextViewItemInfo(true, new ArrayList<>());
        // An empty selection list must leave no popup window at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // a long press hands the selection (the first four characters of paragraph mc1-1) to the activity
        TouchCharInfo sel = new TouchCharInfo();
        sel.setId("mc1-1");
        sel.setSelectStart(0);
        sel.setSelectEnd(4);
        sel.setSelectText("把注意力");
        a.getTextViewItemInfo(true, new ArrayList<>(Collections.singletonList(sel)));
        // The latest popup is the long-press menu; its entry shows the add label because the range
        // is not highlighted yet.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu", menu);
        TextView item = (TextView) menu.getContentView().findViewById(R.id.dialogDraftLongPressHeightLight);
        assertEquals(a.getString(R.string.draft_long_press_dialog_height_ligh), item.getText().toString());
        click(item);
        // The new span must be exactly 0-4, matching selectStart and selectEnd.
        assertTrue("highlight not shown", settle(() -> paragraph(a, text) != null && "0-4".equals(highlights(paragraph(a, text)))));

        // the server kept it: the manuscript opened again shows it
        MeditationDraftActivity again = open();
        assertTrue(settle(() -> paragraph(again, text) != null && "0-4".equals(highlights(paragraph(again, text)))));
    }

    /** A finger held on the first character of the text view until the long press fires. */
    private static void longPressFirstChar(TextView t) {
        int[] at = new int[2];
        t.getLocationInWindow(at);
        // The point lies 2 px past the left padding and half a line below the top padding, in
        // window coordinates, so it lands on the first character of the first line.
        float x = at[0] + t.getTotalPaddingLeft() + 2, y = at[1] + t.getTotalPaddingTop() + t.getLineHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatched from the root view so the event reaches the text view through the normal
        // touch path.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        t.getRootView().dispatchTouchEvent(down);
        // Holding for 1000 ms of clock outlasts Android's default 500 ms long-press timeout, so
        // the long press fires before the up event.
        runFor(1000);
        // The up event keeps the down time, so the two events form one gesture.
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        t.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        runFor(300);
    }

    /** JOBS 31, 45: in a book lesson's manuscript a long press on a highlight offers 取消划线, and its tap removes it. */
    @Test
    public void bookManuscriptHighlightIsRemovedFromItsMenu() {
        login("13800138000", "secret123");
        String text = "写作是思考的延伸。";
        // Lesson l1 of package c1; the same intent is built again later to reopen it.
        DraftActivity a = launch(DraftActivity.class, intent(DraftActivity.class, "item_id", "l1", "package_item_id", "c1"));
        assertTrue(settle(() -> paragraph(a, text) != null));
        longPressFirstChar(paragraph(a, text));
        TextView item = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialogDraftLongPressHeightLight);
        assertEquals(a.getString(R.string.draft_long_press_dialog_height_ligh), item.getText().toString());
        click(item);
        // A long press on the first character alone yields a one-character highlight, 0-1.
        assertTrue("highlight not shown", settle(() -> paragraph(a, text) != null && "0-1".equals(highlights(paragraph(a, text)))));

        longPressFirstChar(paragraph(a, text));
        item = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialogDraftLongPressHeightLight);
        // On a character that is already highlighted, the same menu entry carries the cancel
        // label.
        assertEquals(a.getString(R.string.draft_long_press_dialog_height_ligh_cancel), item.getText().toString());
        click(item);
        // Removal is checked on a freshly launched screen, so it must be stored and not just
        // dropped from the open view.
        DraftActivity again = launch(DraftActivity.class, intent(DraftActivity.class, "item_id", "l1", "package_item_id", "c1"));
        assertTrue("highlight not removed", settle(() -> paragraph(again, text) != null && "".equals(highlights(paragraph(again, text)))));
    }

    /** The player's 简介 opens the lesson's manuscript, which stays open with its text while the lesson plays on. */
    @Test
    public void lessonManuscriptStaysOpenWhileItPlays() {
        bindPlayer();
        // The lesson's audio source is given a 60000 ms duration and no preparation delay, so
        // playback can start and last through the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(SERVER.url() + "/media/l1.mp3")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioDetailActivity p = launch(AudioDetailActivity.class, route("ntfchicken://page/item_audio_detail?item_id=l1&package_id=c1"));
        // Waits until the activity's bound service has a media player that reports playing.
        assertTrue(waitFor(() -> p.mService != null && p.mService.mediaPlayer != null && p.mService.mediaPlayer.isPlaying(), 10000));
        click(p.findViewById(R.id.llBookIntroInfo));
        // The intent the intro row started is launched unchanged as DraftActivity.
        DraftActivity d = launch(DraftActivity.class, startedBy(p));
        assertTrue(settle(() -> paragraph(d, "写作是思考的延伸。") != null));
        // Three seconds of clock pass with both screens up; the player must still be playing and
        // the manuscript still open with its text.
        runFor(3000);
        assertTrue(p.mService.mediaPlayer.isPlaying());
        assertFalse(d.isFinishing());
        assertNotNull(paragraph(d, "写作是思考的延伸。"));
    }
}

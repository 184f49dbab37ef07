/*
 * Opens secondary screens the way their callers do: by routed URL, by the intent taken from the
 * previous screen, or by a hand-built intent. It then reads their views, toasts, result codes and
 * the extras of the intents they start. The account flow chains the personal page, the
 * bound-number page and the old-number check. The album and home-menu tests read activity results
 * through Robolectric shadows, and the feed-link test calls UrlScheme directly.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.bean.MediaModel;
import com.quatarel.newthefair.ui.AlbumActivity;
import com.quatarel.newthefair.ui.AudioBookDetailActivity;
import com.quatarel.newthefair.ui.AudioBookListActivity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.BindMobileActivity;
import com.quatarel.newthefair.ui.BindedMobileActivity;
import com.quatarel.newthefair.ui.HomeActivity;
import com.quatarel.newthefair.ui.HomeMenuActivity;
import com.quatarel.newthefair.ui.HomeSearchCardActivity;
import com.quatarel.newthefair.ui.PersonalActivity;
import com.quatarel.newthefair.ui.PublishActivity;
import com.quatarel.newthefair.ui.TopicDetailActivity;
import com.quatarel.newthefair.ui.VerifyOldMobileActivity;
import com.quatarel.newthefair.utils.UrlScheme;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 16, 30, 43, 79 and the home menu / feed-link card pages: screens opened as their callers open them. */
public class MoreScreensTest extends AppTest {

    /** The grid's i-th cell as the screen shows it, once the grid has laid it out. */
    private static View cell(GridView g, int i) {
        // Each poll first runs 100 ms of clock, because a GridView has child views only after
        // layout; the timeout message names the missing cell.
        assertTrue("no cell " + i, waitFor(() -> { runFor(100); return g.getChildCount() > i; }, 5000));
        return g.getChildAt(i);
    }

    private static String cls(Intent i) {
        // The started intents in these tests name their component, so its class name identifies
        // the target screen.
        return i.getComponent().getClassName();
    }

    /** Job 16: bound number → "change" → the old number gets an SMS at once; a 3-digit code is refused, the right one leads on. */
    @Test
    public void changeBoundMobile() {
        login("13800138000", "secret123");
        Activity p = launch(PersonalActivity.class, route("ntfchicken://page/user_info_edit"));
        // A waitFor on a condition that never holds just spends one second, letting the profile
        // page load before its mobile row is clicked.
        waitFor(() -> false, 1000);
        click(p, R.id.llPersonMobileNumber);
        Intent toBound = startedBy(p);
        assertEquals(BindedMobileActivity.class.getName(), cls(toBound));
        Activity b = launch(BindedMobileActivity.class, toBound);
        assertEquals("13800138000", ((TextView) b.findViewById(R.id.tvBindedMobile)).getText().toString());
        // The current code is noted so the wait below can tell a freshly sent SMS from an older
        // one.
        String before = SERVER.smsCode("13800138000");
        click(b, R.id.tvMobileSubmit);
        // The bound-number page finishes as it starts the verify page.
        assertTrue(b.isFinishing());
        Activity v = launch(VerifyOldMobileActivity.class, startedBy(b));
        // Opening VerifyOldMobileActivity sends the SMS without a tap; a code different from the
        // noted one shows that a new one went out.
        assertTrue("no SMS", waitFor(() -> SERVER.smsCode("13800138000") != null && !SERVER.smsCode("13800138000").equals(before), 10000));
        ((EditText) v.findViewById(R.id.tvMobileNumberCode)).setText("123");
        // A three-digit code is refused with a toast; the real code is typed next.
        click(v, R.id.tvMobileSubmit);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.tvMobileNumberCode)).setText(SERVER.smsCode("13800138000"));
        click(v, R.id.tvMobileSubmit);
        assertTrue(waitFor(v::isFinishing, 10000));
        Intent next = startedBy(v);
        assertEquals(BindMobileActivity.class.getName(), cls(next));
        // The bind page that follows is told it is a change and receives a non-empty key from the
        // verification.
        assertEquals("change_mobile", next.getStringExtra("verify_type"));
        assertFalse(next.getStringExtra("key").isEmpty());
    }

    /** Job 30 "see all": the series page's 目录 link opens the chapter list, with its count; a chapter opens the player. */
    @Test
    public void audioBookListShowsAllChapters() {
        bindPlayer();
        Activity series = launch(AudioBookDetailActivity.class, route("ntfchicken://page/audioBook_detail?bookID=b1"));
        // Series b1 has four chapters, and the contents link text carries that count.
        click(showsContaining(series, "目录（共4集）"));
        Intent i = startedBy(series);
        assertEquals(AudioBookListActivity.class.getName(), cls(i));
        Activity a = launch(AudioBookListActivity.class, i);
        showsContaining(a, "共4集");
        showsContaining(a, "第4集 宇宙闪烁");
        // The chapter row is reached through its title view's parent, where ll_audio_item is the
        // clickable area.
        click(((View) showsContaining(a, "第2集 射手与农场主").getParent()).findViewById(R.id.ll_audio_item));
        Intent play = startedBy(a);
        assertEquals(AudioDetailActivity.class.getName(), cls(play));
        // The chapter id b1c2 is handed to the player as audio_id.
        assertEquals("b1c2", play.getStringExtra("audio_id"));
    }

    /** Job 43: the H5 home loads its url with the app's UA header and shows its title. */
    @Test
    public void homeLoadsItsUrl() {
        String url = SERVER.url() + "/h5/home";
        // browser_url and title are the extras that set the page and its heading.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("browser_url", url).putExtra("title", "书房");
        Activity a = launch(HomeActivity.class, i);
        WebView w = a.findViewById(R.id.webView);
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        // The load must carry the X_QUATAREL_UA header; only its presence is checked, not its
        // value.
        assertTrue(shadowOf(w).getLastAdditionalHttpHeaders().containsKey("X_QUATAREL_UA"));
        assertEquals("书房", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Job 79: the publish page's add cell opens the album; nothing picked keeps "confirm" off; a pick is counted and returned. */
    @Test
    @SuppressWarnings("rawtypes")
    public void albumReturnsPickedPhotos() {
        login("13800138000", "secret123");
        Activity p = launch(PublishActivity.class, route("ntfchicken://page/publish?sticker_id=s1"));
        GridView pg = p.findViewById(R.id.gridView);
        click(cell(pg, 0));
        Intent toAlbum = startedBy(p);
        assertEquals(AlbumActivity.class.getName(), cls(toAlbum));
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // One JPEG row is inserted before the album opens, so its adapter must count exactly one
        // item.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        Activity a = launch(AlbumActivity.class, toAlbum);
        GridView g = a.findViewById(R.id.gridView);
        assertTrue(waitFor(() -> g.getAdapter().getCount() == 1, 5000));
        TextView done = a.findViewById(R.id.text_complete);
        assertEquals("确定", done.getText().toString());
        // With nothing picked, the confirm button shows its bare label and is disabled.
        assertFalse(done.isEnabled());
        click(cell(g, 0));
        // After one pick the label shows the count against a maximum of 9.
        assertEquals("确定(1/9)", done.getText().toString());
        click(a, R.id.text_complete);
        // The album answers with result code 200; its "list" extra holds a list whose first
        // element is itself a list of MediaModel.
        assertEquals(200, shadowOf(a).getResultCode());
        ArrayList list = shadowOf(a).getResultIntent().getExtras().getParcelableArrayList("list");
        // Compared by getData(), since the returned model need not be the adapter's own object.
        assertEquals(((MediaModel) g.getAdapter().getItem(0)).getData(), ((MediaModel) ((List) list.get(0)).get(0)).getData());
    }

    /** Home menu: the init's note types; choosing one returns its position and text. */
    @Test
    public void homeMenuReturnsChosenNoteType() {
        RuntimeEnvironment.getApplication();
        // icon closes each txt string and adds an icon field pointing at the fake server's image,
        // so the JSON lists three note types at positions 0, 1 and 2.
        String icon = "\",\"icon\":\"" + SERVER.url() + "/img/banner1.png\"}";
        // setInitInfo installs this parsed Init as the data the menu takes its note types from.
        NTFApplication.getInstance().setInitInfo(JSON.parseObject("{\"resource\":{\"search_condition\":{\"note_type\":"
                + "[{\"txt\":\"全部" + icon + ",{\"txt\":\"书评" + icon + ",{\"txt\":\"摘抄" + icon + "]}}}", Init.class));
        Activity m = launch(HomeMenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeMenuActivity.class));
        showsContaining(m, "书评");
        GridView g = m.findViewById(R.id.gvHomeMenuNoteType);
        // Choosing cell 2 finishes the menu with RESULT_OK, index 2 and that cell's text.
        click(cell(g, 2));
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertEquals(2, shadowOf(m).getResultIntent().getIntExtra("note_type_index", -1));
        assertEquals("摘抄", shadowOf(m).getResultIntent().getStringExtra("note_type"));
    }

    /** Feed links: a collection opens TopicDetailActivity, a search opens HomeSearchCardActivity, each with its extras. */
    @Test
    public void feedLinksOpenCardPages() {
        // host() gives an activity for UrlScheme to start from; feedLink takes no activity, yet
        // its intents are read from h after this actionUrl call.
        Activity h = host();
        UrlScheme.actionUrl(h, "ntfchicken://page/unknown");
        // feedLink takes the query as a map of value lists: page_label picks the target screen and
        // the other key becomes its string extra.
        UrlScheme.feedLink(Map.of("page_label", List.of("collection_detail"), "tag_id", List.of("t1")));
        Intent topic = startedBy(h);
        assertEquals(TopicDetailActivity.class.getName(), cls(topic));
        assertEquals("t1", topic.getStringExtra("tag_id"));
        UrlScheme.feedLink(Map.of("page_label", List.of("search_data"), "note_type", List.of("书评")));
        Intent search = startedBy(h);
        assertEquals(HomeSearchCardActivity.class.getName(), cls(search));
        assertEquals("书评", search.getStringExtra("note_type"));
        // Both screens are launched with the captured intents and given a second, so each must
        // start from those extras without throwing.
        launch(TopicDetailActivity.class, topic);
        launch(HomeSearchCardActivity.class, search);
        waitFor(() -> false, 1000);
    }
}

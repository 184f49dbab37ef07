/*
 * Checks the note, comment, web and photo screens end to end against the test server. Each screen
 * is opened through the app's link router, and its views are asserted. Where a test writes data,
 * the server is then queried through RequestApi to confirm it. Asynchronous answers set a
 * one-element boolean array, which waitFor polls with a 10-second limit. Tests that post notes or
 * comments first log in with the same phone and password.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quatarel.newthefair.api.CookieUtils;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.CreateMarkupNoteResultBean;
import com.quatarel.newthefair.api.bean.NoteDataListBean;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.api.bean.part.NoteData;
import com.quatarel.newthefair.ui.ArticleBookReadingActivity;
import com.quatarel.newthefair.ui.BookNoteShareActivity;
import com.quatarel.newthefair.ui.CommentListActivity;
import com.quatarel.newthefair.ui.LeavingMessageActivity;
import com.quatarel.newthefair.ui.MineNotesListActivity;
import com.quatarel.newthefair.ui.ViewPhotosActivity;
import com.quatarel.newthefair.ui.WebViewActivity;
import com.quatarel.newthefair.ui.WriteNoteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotesTest extends AppTest {

    /**
     * One mark covering characters 0 to 3 of 走神了. It is used both as a link parameter and as an
     * API field, and the write-note screen is expected to show that text.
     */
    private static final String MARKS = "[{\"id\":\"mc1-2\",\"start\":0,\"end\":3,\"text\":\"走神了\"}]";

    /**
     * Form encoding for query values, which escapes the JSON punctuation and the Chinese text. The
     * checked exception is rethrown unchecked so that enc can be used inline.
     */
    private static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** The screen the app's router opens for a link, as its intent. */
    private static Intent route(String url, Class<?> expected) {
        Intent i = route(url);
        // Fails at once when the link routes to a different screen, before anything is launched.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The shown TextViews under the view with exactly the text. */
    private static List<TextView> all(View v, String text) {
        List<TextView> out = new ArrayList<>();
        // Counts only views that are shown and whose whole text matches, so hidden views and
        // partial matches are left out.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) out.add((TextView) v);
        // Recurses depth-first through every child. The loop condition doubles as the type check,
        // so a leaf ends immediately.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), text));
        return out;
    }

    /** The user's note texts as the server lists them. */
    private static List<String> serverNotes() {
        List<String> out = new ArrayList<>();
        // An array, because the anonymous handler can only capture effectively final locals. done
        // is set after the list is filled, so waitFor never sees a partial list.
        boolean[] done = {false};
        RequestApi.getNoteListData("", new JsonResponseHandler<NoteDataListBean>() {
            @Override
            public void onSuccess(NoteDataListBean r) {
                for (NoteData n : r.getResult().getItem_list()) out.add(n.getContent());
                done[0] = true;
            }
        });
        // A request that never succeeds fails the test here instead of returning an empty list.
        assertTrue(waitFor(() -> done[0], 10000));
        return out;
    }

    @Test
    public void articleReaderLoadsItsUrl() {
        String url = SERVER.url() + "/h5/article_r1";
        ArticleBookReadingActivity a = launch(ArticleBookReadingActivity.class,
                route("ntfchicken://page/article_book_reading?url=" + enc(url), ArticleBookReadingActivity.class));
        ShadowWebView w = shadowOf((WebView) a.findViewById(R.id.webView));
        assertEquals(url, w.getLastLoadedUrl());
        // The app's identity string is sent as the X_QUATAREL_UA header and also appended after ";
        // " to the WebView's own user agent.
        assertEquals(CookieUtils.buildUserAgent(), w.getLastAdditionalHttpHeaders().get("X_QUATAREL_UA"));
        assertTrue(((WebView) a.findViewById(R.id.webView)).getSettings().getUserAgentString().endsWith("; " + CookieUtils.buildUserAgent()));
    }

    @Test
    public void webLinkOpensInTheBrowserAndTheBridgeSetsTheTitle() {
        String url = SERVER.url() + "/h5/about";
        WebViewActivity a = launch(WebViewActivity.class, route(url, WebViewActivity.class));
        WebView web = (WebView) a.findViewById(R.id.webView);
        ShadowWebView w = shadowOf(web);
        assertEquals(url, w.getLastLoadedUrl());
        assertEquals(CookieUtils.buildUserAgent(), w.getLastAdditionalHttpHeaders().get("X_QUATAREL_UA"));
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(web, "taooweb://setTitleText?titletext=" + enc("关于我们")));
        assertEquals("关于我们", text(a, R.id.tvTitle));
        // the page's isLogin question is answered by a script that calls its callback
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(web, "taooweb://isLogin?callback=onLogin"));
        // The answer is a javascript: URL loaded into the same WebView, so it shows up as the last
        // loaded URL. The message prints that URL if the check fails.
        assertTrue(w.getLastLoadedUrl(), w.getLastLoadedUrl().startsWith("javascript:islogin=onLogin;islogin('yes', '"));
        // the page's toolbar is drawn, and taken away when the page hides it
        String bar = enc("{\"height\":\"50\",\"alignment\":\"left\",\"bg_color\":\"#ffffff\",\"buttons\":[]}");
        // Show is sent before content. Because the buttons array is empty, the toolbar is expected
        // to end with exactly one child.
        w.getWebViewClient().shouldOverrideUrlLoading(web, "taooweb://setToolBarStatus?show=show");
        w.getWebViewClient().shouldOverrideUrlLoading(web, "taooweb://setToolBarContent?content=" + bar);
        ViewGroup toolbar = (ViewGroup) a.findViewById(R.id.rlLayout);
        assertEquals(1, toolbar.getChildCount());
        w.getWebViewClient().shouldOverrideUrlLoading(web, "taooweb://setToolBarStatus?show=hidden");
        assertEquals(0, toolbar.getChildCount());
        // a page from another host gets no answer and no cookies
        String other = "https://elsewhere.example/page";
        WebView otherWeb = (WebView) launch(WebViewActivity.class, route(other, WebViewActivity.class)).findViewById(R.id.webView);
        assertTrue(shadowOf(otherWeb).getWebViewClient().shouldOverrideUrlLoading(otherWeb, "taooweb://isLogin?callback=onLogin"));
        // The call is still handled, but nothing new is loaded, so the last URL stays the page
        // itself.
        assertEquals(other, shadowOf(otherWeb).getLastLoadedUrl());
    }

    @Test
    public void photosFromThePageAreShownAndSaved() {
        WebViewActivity web = launch(WebViewActivity.class, route(SERVER.url() + "/h5/gallery", WebViewActivity.class));
        WebView wv = (WebView) web.findViewById(R.id.webView);
        String urls = "[\"" + SERVER.url() + "/img/p1.png\",\"" + SERVER.url() + "/img/p2.png\"]";
        // startindex 1 selects the second of the two URLs, which is why the viewer opens at item 1
        // and shows 2/2.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "taooweb://presentImages?urls=" + enc(urls) + "&startindex=1"));
        // Robolectric does not start the next activity, so the intent the web screen started is
        // launched by hand.
        Intent i = startedBy(web);
        assertEquals(ViewPhotosActivity.class.getName(), i.getComponent().getClassName());
        ViewPhotosActivity a = launch(ViewPhotosActivity.class, i);
        assertEquals("2/2", text(a, R.id.tv_img_index));
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Photos from a page can be saved but not deleted.
        assertFalse(a.findViewById(R.id.imageDelete).isShown());
        click(a.findViewById(R.id.imageSave));
        assertTrue(toast("保存成功", 10000));
    }

    @Test
    public void writeNoteRejectsEmptyAndPublishes() {
        login("13800138000", "secret123");
        Intent i = route("ntfchicken://page/book_note_input?item_id=m1&tag_type=underline&resource_id=mc1&marks=" + enc(MARKS), WriteNoteActivity.class);
        WriteNoteActivity a = launch(WriteNoteActivity.class, i);
        assertTrue(shows(a, "走神了"));
        TextView edit = (TextView) a.findViewById(R.id.edtWriteNote);
        // Only spaces, so publishing depends on the text being trimmed and found empty.
        edit.setText("   ");
        click(a.findViewById(R.id.tvSave));
        assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        runFor(100); // the click debounce ends
        edit.setText("温柔地回来就好");
        click(a.findViewById(R.id.tvSave));
        assertTrue(toast("发布成功", 10000));
        assertTrue(a.isFinishing());
        // Also checks the server, so a note that is lost after the success toast still fails the
        // test.
        assertTrue(serverNotes().contains("温柔地回来就好"));
    }

    @Test
    public void myNotesAreListedAndDeletedAfterConfirmation() {
        login("13800138000", "secret123");
        // The note is created directly through the API, so the list has a known item to delete.
        Map<String, String> p = new HashMap<>();
        p.put("item_id", "m1");
        p.put("resource_id", "mc1");
        p.put("tag_type", "underline");
        p.put("marks", MARKS);
        p.put("content", "要删掉的笔记");
        boolean[] made = {false};
        RequestApi.getCreateMarkupNote(p, new JsonResponseHandler<CreateMarkupNoteResultBean>() {
            @Override
            public void onSuccess(CreateMarkupNoteResultBean r) { made[0] = r.getResult() != null; }
        });
        assertTrue(waitFor(() -> made[0], 10000));

        MineNotesListActivity a = launch(MineNotesListActivity.class, route("ntfchicken://page/user_note_list", MineNotesListActivity.class));
        assertTrue(shows(a, "要删掉的笔记"));
        View row = find(a.getWindow().getDecorView(), "要删掉的笔记");
        while (row.findViewById(R.id.tvMineNotesListDelete) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.tvMineNotesListDelete));
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(find(d.getWindow().getDecorView(), "确认删除当前条目笔记？"));
        click(((View) find(d.getWindow().getDecorView(), "确认删除").getParent()));   // the row that carries the label
        assertTrue(toast("删除成功", 10000));
        // The server is checked first; the list then gets 300 ms to drop the row before the view
        // is looked up.
        assertFalse(serverNotes().contains("要删掉的笔记"));
        runFor(300);
        assertTrue(find(a.getWindow().getDecorView(), "要删掉的笔记") == null);
    }

    @Test
    public void noteCardShowsItsTexts() {
        login("13800138000", "secret123");
        // Shared parameters: the first card adds note_content, and the second leaves it out to get
        // the excerpt form.
        String link = "ntfchicken://page/book_note_share?book_name=" + enc("正念冥想入门") + "&book_content=" + enc("走神了")
                + "&ctime=2024-05-01";
        BookNoteShareActivity a = launch(BookNoteShareActivity.class, route(link + "&note_content=" + enc("我的想法"), BookNoteShareActivity.class));
        assertEquals("正念冥想入门", text(a, R.id.tvBookNoteShareBookName));
        assertEquals("走神了", text(a, R.id.tvBookNoteShareBookContent));
        assertEquals("我的想法", text(a, R.id.tvBookNoteShareNoteContent));
        // The reader's name comes from the logged-in account, not from the link.
        assertEquals("测试读者 写于 2024-05-01", text(a, R.id.tvBookNoteShareNoteCtime));
        assertTrue(shows(a.findViewById(R.id.llBookNoteShare), "我的想法"));   // the card that is shared as a picture
        click(a.findViewById(R.id.llCommonShareWechat));   // drawn to a bitmap and sent to WeChat
        // an excerpt without a note: no note line, "摘录于"
        BookNoteShareActivity b = launch(BookNoteShareActivity.class, route(link, BookNoteShareActivity.class));
        assertFalse(b.findViewById(R.id.tvBookNoteShareNoteContent).isShown());
        assertEquals("测试读者 摘录于 2024-05-01", text(b, R.id.tvBookNoteShareNoteCtime));
    }

    @Test
    public void leavingACommentStoresItAndReturnsOk() {
        login("13800138000", "secret123");
        LeavingMessageActivity a = launch(LeavingMessageActivity.class,
                route("ntfchicken://page/book_comment_input?item_id=a1&comment_type=msg_comment", LeavingMessageActivity.class));
        // comment_type msg_comment selects the write-comment title.
        assertEquals(a.getString(R.string.leaving_message_write_comment), text(a, R.id.leaving_message_title));
        TextView edit = (TextView) a.findViewById(R.id.leaving_message_edit);
        // Publishing with the field still empty.
        click(a.findViewById(R.id.leaving_message_title_right));
        assertEquals(a.getString(R.string.please_enter_content), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        runFor(100); // the click debounce ends
        // Spaces on both sides, and the stored comment checked at the end is 讲得真好 without them.
        edit.setText(" 讲得真好 ");
        click(a.findViewById(R.id.leaving_message_title_right));
        assertTrue(waitFor(a::isFinishing, 10000));
        // RESULT_OK is what a caller such as the comment list waits for before it reloads, as the
        // next test relies on.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        List<String> mine = new ArrayList<>();
        boolean[] done = {false};
        RequestApi.getUserCommentList("a1", new JsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean r) {
                for (Comment c : r.getResult().getItem_list()) mine.add(c.getComment_content());
                done[0] = true;
            }
        });
        assertTrue(waitFor(() -> done[0], 10000));
        // Using the list as the message shows what the server returned when the check fails.
        assertTrue(mine.toString(), mine.contains("讲得真好"));
    }

    @Test
    public void commentListShowsMineAndFeaturedAndReloadsAfterWriting() {
        login("13800138000", "secret123");
        CommentListActivity a = launch(CommentListActivity.class,
                route("ntfchicken://page/meditation_comment_list?item_id=m1&content_id=mc1&item_type=content", CommentListActivity.class));
        // Each poll first advances the main looper by 100 ms, so the list's posted work can run
        // while the test waits for the write entry.
        assertTrue(waitFor(() -> { runFor(100); return a.findViewById(R.id.llCommentContainer).isShown(); }, 10000));
        click(a.findViewById(R.id.llCommentContainer));
        Intent i = startedBy(a);
        assertEquals(LeavingMessageActivity.class.getName(), i.getComponent().getClassName());
        LeavingMessageActivity w = launch(LeavingMessageActivity.class, i);
        ((TextView) w.findViewById(R.id.leaving_message_edit)).setText("呼吸让我平静");
        click(w.findViewById(R.id.leaving_message_title_right));
        assertTrue(waitFor(w::isFinishing, 10000));
        // Robolectric does not pass results between activities, so the writer's result code and
        // intent are handed to the list by hand.
        shadowOf(a).receiveResult(i, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());

        // the new comment under "my messages" and again under "featured messages"
        assertTrue(shows(a, a.getString(R.string.user_leaving_txt)));
        assertTrue(shows(a, a.getString(R.string.user_featured_leaving_txt)));
        // Two shown, exact copies: one under each heading asserted above.
        assertEquals(2, all(a.getWindow().getDecorView(), "呼吸让我平静").size());
    }
}

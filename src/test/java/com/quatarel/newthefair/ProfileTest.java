/*
 * Covers community, profile and account screens against the fake server. Each test logs in, seeds
 * or reads server data through RequestApi calls wrapped by fetch(), drives the screens and checks
 * the outcome both on screen and on the server through me() and comments(). Screens are chained by
 * launching the intent the previous one started. Where a screen returns a result, the test hands
 * it back with receiveResult, as separately launched activities under Robolectric do not pass
 * results on their own. shows() polls with 100 ms clock steps, so text that appears only after an
 * HTTP answer is still seen.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.adapter.CollectionAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.ui.AlbumActivity;
import com.quatarel.newthefair.ui.BindMobileActivity;
import com.quatarel.newthefair.ui.BindMobileResultActivity;
import com.quatarel.newthefair.ui.CommentActivity;
import com.quatarel.newthefair.ui.FeedMsgListActivity;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.ModifyDescActivity;
import com.quatarel.newthefair.ui.ModifyNickActivity;
import com.quatarel.newthefair.ui.PersonalActivity;
import com.quatarel.newthefair.ui.PublishActivity;
import com.quatarel.newthefair.ui.PublishContentActivity;
import com.quatarel.newthefair.ui.SettingActivity;
import com.quatarel.newthefair.ui.UserInfoActivity;
import com.quatarel.newthefair.ui.UserListActivity;
import com.quatarel.newthefair.ui.fragment.MineCollectionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;


/** Jobs 77-79, 81 (with the user profile it opens), 90, 91, 14, 15-16: community, profile and account screens. */
public class ProfileTest extends AppTest {

    /**
     * Advances 100 ms of clock before each look, until the text appears or ms runs out.
     */
    private static boolean shows(View root, String text, long ms) {
        return waitFor(() -> { runFor(100); return shows(root, text); }, ms);
    }

    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /**
     * Focus is set before the text, so a screen that reads the focused field sees this one.
     */
    private static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e); // Robolectric reports focus only when told
        e.setText(text);
    }

    /** The grid's i-th cell as the screen shows it, once the grid has laid it out. */
    private static View cell(GridView g, int i) {
        assertTrue("no cell " + i, waitFor(() -> { runFor(100); return g.getChildCount() > i; }, 5000));
        return g.getChildAt(i);
    }

    private static JSONObject me() {
        // The tests read nick, desc, sex and mobile of the logged-in user from the user_info
        // object this returns.
        return fetch(h -> RequestApi.getChickenUserInfo("", "", h)).getJSONObject("user_info");
    }

    private static String newNote(String text) {
        // Creates a text-only note with empty lists, so each test works on a note of its own and
        // reads only its own comments.
        return fetch(h -> RequestApi.createNote("[]", text, "text", "", "[]", "", "[]", h)).getString("note_id");
    }

    private static JSONArray comments(String noteId) {
        // Page 0 of the note's comments, with the newest at index 0; commentAndReplyAreStored
        // relies on that order when it reads the reply.
        return fetch(h -> RequestApi.getCommentList(0, "", noteId, h)).getJSONArray("item_list");
    }

    private static Intent feedIntent(String noteId) {
        // FeedMsgListActivity takes the note id from the noteId extra.
        return new Intent(RuntimeEnvironment.getApplication(), FeedMsgListActivity.class).putExtra("noteId", noteId);
    }

    /** Job 81: my following list from the server; a tap opens that user's profile (not as the logged-in user). */
    @Test
    public void followingListOpensUserProfile() {
        login("13800138000", "secret123");
        // The follow is created through the API first, so the following list has a row to show.
        fetch(h -> RequestApi.addFollow("u2001", h));
        Activity list = launch(UserListActivity.class, route("ntfchicken://page/my_favorite/user?uid=u1001"));
        assertTrue(shows(list.getWindow().getDecorView(), "林老师", 10000));
        ListView lv = list.findViewById(R.id.listviewUser);
        // The avatar of the first row is the tap target that opens the profile.
        click(lv.getChildAt(0).findViewById(R.id.ivAvatar));
        Intent open = startedBy(list);
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());
        Activity profile = launch(UserInfoActivity.class, open);
        assertTrue(shows(profile.getWindow().getDecorView(), "林老师", 10000));
        assertTrue(shows(profile.getWindow().getDecorView(), "十年阅读推广人"));
        // Opening someone else's profile must leave the logged-in user unchanged.
        assertEquals("u1001", NTFApplication.getInstance().getLoginUser().getUid());
    }

    /** Job 78: a feed row (the collected-notes feed of the Mine page) shows its note's comments, and "view all" opens the note's thread. */
    @Test
    public void feedRowShowsCommentsAndOpensTheThread() {
        login("13800138000", "secret123");
        String note = newNote("读书笔记一则");
        // Four comments and a collect are created through the API; the collect is what puts the
        // note on the Mine collection feed.
        for (String c : new String[]{"写得真好", "同感", "学到了", "收藏了"}) fetch(h -> RequestApi.addComment(note, c, "", h));
        fetch(h -> RequestApi.addCollect(note, h));
        // A bare FragmentActivity hosts MineCollectionFragment in android.R.id.content; commitNow
        // attaches it at once, so its view exists before polling starts.
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineCollectionFragment()).commitNow();
        // Two of the four comments must appear in the feed row.
        assertTrue(shows(mine, "收藏了"));
        assertTrue(shows(mine, "写得真好"));
        // The view-all link is found by its text anywhere in the window; the intent it starts must
        // carry the same note id.
        click(find(mine.getWindow().getDecorView(), "查看全部评论"));
        Intent thread = startedBy(mine);
        assertEquals(note, thread.getStringExtra("noteId"));
        Activity feed = launch(FeedMsgListActivity.class, thread);
        assertTrue(shows(feed.getWindow().getDecorView(), "同感", 10000));
    }

    /** Job 77: the bottom bar comments on the note, a row replies to a comment; empty text is refused. */
    @Test
    public void commentAndReplyAreStored() {
        login("13800138000", "secret123");
        String note = newNote("第二则笔记");
        Activity feed = launch(FeedMsgListActivity.class, feedIntent(note));
        click(feed, R.id.rlBottom);
        Activity c = launch(CommentActivity.class, startedBy(feed));
        // Sending with an empty field shows please_enter_content.
        click(c, R.id.tvSend);
        assertTrue(toast(str(R.string.please_enter_content)));
        type(c, R.id.etAddContent, "第一条评论");
        click(c, R.id.tvSend);
        assertTrue(waitFor(c::isFinishing, 10000));
        // The first comment is kept so its id can be matched as the reply's parent.
        JSONObject first = comments(note).getJSONObject(0);
        assertEquals("第一条评论", first.getString("comment_content"));

        Activity thread = launch(FeedMsgListActivity.class, feedIntent(note));
        assertTrue(shows(thread.getWindow().getDecorView(), "第一条评论", 10000));
        ListView lv = thread.findViewById(R.id.listviewSelection);
        // Tapping a comment row opens CommentActivity as a reply, shown by a hint that names the
        // comment's author.
        click(lv.getChildAt(0));
        Activity reply = launch(CommentActivity.class, startedBy(thread));
        assertEquals("回复 测试读者", ((EditText) reply.findViewById(R.id.etAddContent)).getHint().toString());
        type(reply, R.id.etAddContent, "谢谢");
        click(reply, R.id.tvSend);
        assertTrue(waitFor(reply::isFinishing, 10000));
        JSONObject r = comments(note).getJSONObject(0);
        assertEquals("谢谢", r.getString("comment_content"));
        // The reply is now the newest comment and must point at the first one through parent_id.
        assertEquals(first.getString("comment_id"), r.getString("parent_id"));
    }

    /** Job 77: an H5 page's comment link, through the router, comments on that note. */
    @Test
    public void commentLinkCommentsOnThatNote() {
        login("13800138000", "secret123");
        String note = newNote("第三则笔记");
        // The route carries note_id in its query, and the comment must land on that note.
        Activity c = launch(CommentActivity.class, route("ntfchicken://page/comment_list?note_id=" + note));
        type(c, R.id.etAddContent, "链接里的评论");
        click(c, R.id.tvSend);
        assertTrue(waitFor(c::isFinishing, 10000));
        assertEquals("链接里的评论", comments(note).getJSONObject(0).getString("comment_content"));
    }

    /** Job 79: logged out → login page; no text → toast; text from the editor and a photo from the album → a note on the server. */
    @Test
    public void publishNote() throws Exception {
        RuntimeEnvironment.getApplication();
        // saveUserInfo(null) clears the user, so the first launch of the publish page starts
        // LoginActivity instead.
        NTFApplication.getInstance().saveUserInfo(null);
        Intent start = route("ntfchicken://page/publish?sticker_id=s1");
        Activity out = launch(PublishActivity.class, start);
        assertEquals(LoginActivity.class.getName(), startedBy(out).getComponent().getClassName());

        login("13800138000", "secret123");
        // The same routed intent is reused once logged in.
        Activity p = launch(PublishActivity.class, start);
        click(p, R.id.tvPublish);
        assertTrue(toast(str(R.string.note_content_requires_at_least_1_words)));
        // Back asks before the note is left; 继续发布 stays on it
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) p.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        // A down event and an up event make one full Back press; the page must stay open behind
        // its confirmation dialog.
        assertFalse("Back left the note", p.isFinishing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));
        click(p, R.id.tvDesc);
        Intent toEditor = startedBy(p);
        Activity editor = launch(PublishContentActivity.class, toEditor);
        type(editor, R.id.etAddContent, "今天读完了一本书");
        click(editor, R.id.tvComplete);
        // The editor's result goes to the publish page by hand, with the request intent plus the
        // code and data the editor set.
        shadowOf(p).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // An 8x8 PNG is written into a new media-store row, so the album has one real image to
        // show and the publish can upload.
        try (OutputStream file = p.getContentResolver().openOutputStream(p.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        click(cell(p.findViewById(R.id.gridView), 0));
        Intent toAlbum = startedBy(p);
        Activity album = launch(AlbumActivity.class, toAlbum);
        GridView photos = album.findViewById(R.id.gridView);
        assertTrue(waitFor(() -> photos.getAdapter().getCount() == 1, 5000));
        click(cell(photos, 0));
        click(album, R.id.text_complete);
        // The album's pick is handed back the same way.
        shadowOf(p).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        click(p, R.id.tvPublish);
        assertTrue(waitFor(p::isFinishing, 10000));
        // the community feed lists it as its adapter reads it: writer, text and the photo at its uploaded address
        List<HomeCardDetailMaterialFeed> feed = new ArrayList<>();
        // Reads the recommend feed through the same request the app makes and collects every item
        // it returns.
        RequestApi.getFollowMsgList(new RequestParams(), NTFApi.getInstance().getRecommendFeedListUrl(), new JsonResponseHandler<CallFeedBean>() {
            @Override
            public void onSuccess(CallFeedBean r) { feed.addAll(r.getResult().getItem_list()); }
        });
        assertTrue(waitFor(() -> !feed.isEmpty(), 10000));
        View row = new CollectionAdapter(p, feed).getView(0, null, new FrameLayout(p));
        assertEquals("测试读者", ((TextView) row.findViewById(R.id.tvAuthor)).getText().toString());
        assertEquals("今天读完了一本书", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageSimplePhoto).getVisibility());
        // The photo's URL must end in /upload/ and one segment with no slash or brackets, i.e. the
        // address the upload returned and not a local path.
        assertTrue(feed.get(0).getFeed_content().getImage_list().get(0).getUrl().matches(".*/upload/[^\\[\\]/]+"));
    }

    /** Job 90: Back with a changed nickname asks to save; Save sends only that field; the app's user takes it. */
    @Test
    public void personalSavesChangedFieldsOnly() {
        login("13800138000", "secret123");
        // The current sex is read first, so the save can be shown to leave other fields untouched.
        String sex = me().getString("sex");
        Activity a = launch(PersonalActivity.class, route("ntfchicken://page/user_info_edit"));
        type(a, R.id.edtNickName, "改过的昵称");
        // rlBack with an unsaved nickname shows the save prompt instead of closing.
        click(a, R.id.rlBack);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing() && shows(d.getWindow().getDecorView(), str(R.string.personal_save_prompt)));
        click(d.findViewById(R.id.tvConfirm));  // the prompt covers the screen: its confirm saves
        assertTrue(a.isFinishing());
        // Polled because the save answers later; me() is fetched afresh on each check.
        assertTrue(waitFor(() -> "改过的昵称".equals(me().getString("nick")), 10000));
        assertEquals(sex, me().getString("sex"));
        assertTrue("the app's user keeps the old nickname", waitFor(() -> "改过的昵称".equals(NTFApplication.getInstance().getLoginUser().getNick()), 10000));
    }

    /** Job 91: nickname and bio screens refuse blank text and save a value on the server. */
    @Test
    public void modifyNickAndDesc() {
        login("13800138000", "secret123");
        Activity nick = launch(ModifyNickActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModifyNickActivity.class));
        // Spaces alone count as blank and get the same toast as empty text.
        type(nick, R.id.etNickName, "   ");
        click(nick, R.id.tvConfirm);
        assertTrue(toast(str(R.string.please_enter_content)));
        type(nick, R.id.etNickName, "新昵称");
        click(nick, R.id.tvConfirm);
        assertTrue(waitFor(nick::isFinishing, 10000));
        assertEquals("新昵称", me().getString("nick"));

        // Toasts are cleared so the next toast check can only match the bio screen's toast.
        ShadowToast.reset();
        Activity desc = launch(ModifyDescActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModifyDescActivity.class));
        // Blank text that includes a newline is refused on the bio screen too.
        type(desc, R.id.editContent, " \n ");
        click(desc, R.id.tvConfirm);
        assertTrue(toast(str(R.string.please_enter_content)));
        type(desc, R.id.editContent, "新的简介");
        click(desc, R.id.tvConfirm);
        assertTrue(waitFor(desc::isFinishing, 10000));
        assertEquals("新的简介", me().getString("desc"));
    }

    /** Job 14: confirming log out clears the user and login status and restarts MainActivity. */
    @Test
    public void logoutFromSettings() {
        login("13800138000", "secret123");
        // The stored login_status is set true first, so its change to false on logout can be seen.
        NTFBaseApplication.set("login_status", true);
        Activity s = launch(SettingActivity.class, route("ntfchicken://page/setting"));
        click(s, R.id.rlExitLogin);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        assertTrue(waitFor(s::isFinishing, 10000));
        assertFalse(NTFApplication.getInstance().mIsUserLogin);
        assertEquals(null, NTFApplication.getInstance().getLoginUser());
        assertFalse((boolean) NTFBaseApplication.get("login_status", true));
        // After logout the settings screen finishes and starts MainActivity.
        assertEquals(MainActivity.class.getName(), startedBy(s).getComponent().getClassName());
    }

    /** Jobs 15-16: a wrong number or a code that is not 4 characters is refused; a valid bind is stored and the profile page shows it. */
    @Test
    public void bindMobile() {
        login("13900139000", "analyst!");
        // The profile page is built first and kept through its controller so it can be resumed
        // after the bind.
        ActivityController<PersonalActivity> p = Robolectric.buildActivity(PersonalActivity.class, route("ntfchicken://page/user_info_edit")).setup();
        Activity b = launch(BindMobileActivity.class, route("ntfchicken://page/bind_mobile?bind_type=bind_mobile"));
        // An eleven-digit number starting with 12 is refused by the code button with a toast.
        type(b, R.id.tvMobileNumber, "12345678901");
        click(b, R.id.tvMobileNumberCodeCountDown);
        assertTrue(toast("请输入正确的手机号"));
        type(b, R.id.tvMobileNumber, "13700137000");
        // A valid number makes the same button request a code, which the server then records.
        click(b, R.id.tvMobileNumberCodeCountDown);
        assertTrue(waitFor(() -> SERVER.smsCode("13700137000") != null, 10000));
        // A three-digit code is refused before the real one is typed.
        type(b, R.id.tvMobileNumberCode, "123");
        click(b, R.id.tvMobileSubmit);
        assertTrue(toast("请输入正确的验证码"));
        type(b, R.id.tvMobileNumberCode, SERVER.smsCode("13700137000"));
        click(b, R.id.tvMobileSubmit);
        assertTrue(waitFor(b::isFinishing, 10000));
        // A valid bind finishes the page and starts the result screen; the server and the app's
        // user both take the new number.
        assertEquals(BindMobileResultActivity.class.getName(), startedBy(b).getComponent().getClassName());
        assertEquals("13700137000", me().getString("mobile"));
        assertTrue(waitFor(() -> "13700137000".equals(NTFApplication.getInstance().getLoginUser().getMobile()), 10000));
        p.pause().resume();     // back on the profile page
        assertEquals("13700137000", text(p.get(), R.id.tvPersonalMobile));
    }
}

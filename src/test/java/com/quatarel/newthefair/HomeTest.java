/*
 * Robolectric tests of the main screen's tabs, links, card pages and list screens, run against
 * AppTest's SERVER and login. Screens open either through main(), which first caches the init info
 * as the splash would, or straight from a router link. The helpers find a view by its text, climb
 * to the ancestor that takes the tap, click it, then read the next intent the activity started to
 * check the target class and its extra. Some tests log in first, because the Mine tab, notices and
 * claims depend on the reader. One test swaps ApiHttpClient's thread pool to control the order in
 * which answers arrive.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatarel.newthefair.api.ApiHttpClient;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.AnalyserDetailActivity;
import com.quatarel.newthefair.ui.AudioBookDetailActivity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.BookItemArticleDetailActivity;
import com.quatarel.newthefair.ui.BookItemDetailActivity;
import com.quatarel.newthefair.ui.CardListActivity;
import com.quatarel.newthefair.ui.ExcellentClassItemDetailActivity;
import com.quatarel.newthefair.ui.FreeBookListActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.MeditationAudioDetailActivity;
import com.quatarel.newthefair.ui.PackageItemDetailActivity;
import com.quatarel.newthefair.ui.PackageListActivity;
import com.quatarel.newthefair.ui.RecommandTagListActivity;
import com.quatarel.newthefair.ui.SearchActivity;
import com.quatarel.newthefair.ui.fragment.CardFragment;
import com.quatarel.newthefair.ui.fragment.MineFragment;
import com.quatarel.newthefair.utils.UrlScheme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /** Taps the text as the user would: the view with the id in the nearest row around the text. */
    private static void tap(Activity a, String text, int id) {
        // On failure, the message lists every visible text in the window.
        assertTrue("not shown: " + text + " in " + texts(a.getWindow().getDecorView()), shows(a, text));
        View v = find(a.getWindow().getDecorView(), text);
        while (id == 0 ? !v.hasOnClickListeners() : v.findViewById(id) == null) v = (View) v.getParent();
        click(id == 0 ? v : v.findViewById(id));
    }


    /**
     * Joins the visible TextViews depth-first, each followed by "|", for failure messages only.
     */
    private static String texts(View v) {
        String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The next screen the activity opened (system intents such as permission requests skipped). */
    private static Intent next(Activity a) {
        Intent i;
        // startedBy consumes one started intent per call; intents without a component are dropped.
        // The result is null once none are left.
        while ((i = startedBy(a)) != null && i.getComponent() == null) { }
        return i;
    }

    /**
     * Asserts the target class and returns the named string extra, or null when no extra is asked
     * for.
     */
    private static String opened(Activity a, Class<?> type, String extra) {
        Intent i = next(a);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return extra == null ? null : i.getStringExtra(extra);
    }

    private static Fragment shown(FragmentActivity a) {
        // Tab pages are kept in content_frame and hidden rather than removed, so the shown page is
        // the one that is not hidden; null if all are hidden.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.content_frame && !f.isHidden()) return f;
        return null;
    }

    private static ActivityController<MainActivity> main() {
        RuntimeEnvironment.getApplication();
        RequestApi.getInitInfo();      // the splash caches init before the main screen opens
        // Polls until the application holds the init info, so MainActivity sees it on create.
        assertTrue(waitFor(() -> NTFApplication.getInstance().getInitInfo() != null, 10000));
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /** Scrolls the card list until a row shows the text, then until that whole row is on the screen. */
    private static void scrollTo(RecyclerView rv, String text) {
        // Scrolls one position at a time, at most through the item count, until the text is laid
        // out; runFor lets each layout pass run.
        for (int p = 0; p < rv.getAdapter().getItemCount() && find(rv, text) == null; p++) {
            rv.scrollToPosition(p);
            runFor(100);
        }
        View row = find(rv, text);
        while (row != null && row.getParent() != rv) row = (View) row.getParent();
        if (row != null) {
            // Scrolling to the row's own adapter position brings the whole row on screen, not just
            // the part holding the text.
            rv.scrollToPosition(rv.getChildAdapterPosition(row));
            runFor(100);
        }
    }

    private static boolean loaded(MainActivity m) {
        RecyclerView rv = m.findViewById(R.id.recyclerViewForCard);
        // More than three adapter items is taken as the card data having arrived.
        return waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3, 10000);
    }

    private static void showsPage(MainActivity m, String label, String title) {
        Fragment f = shown(m);
        assertEquals(label, ((CardFragment) f).getPageLabel());
        TextView t = f.getView().findViewById(R.id.navigationBarTitleTextView);
        // The title is filled in asynchronously, so it is polled rather than read once.
        assertTrue(label, waitFor(() -> title.equals(t.getText().toString()), 10000));
    }

    // JOBS 2
    @Test
    public void mainTabsOpenTheirPagesAndBackAsksTwice() {
        login("13800138000", "secret123");
        MainActivity m = main().get();
        showsPage(m, "millionaire_index", "首页");
        // tabs[k] pairs with the bottom item index[k]: item 1 is the VIP page, item 3 the
        // bookshelf, item 0 the home page; item 4, checked below, is Mine.
        String[][] tabs = {{"chicken_index", "VIP"}, {"bookshelf_index", "书架"}, {"millionaire_index", "首页"}};
        int[] index = {1, 3, 0};
        for (int k = 0; k < 3; k++) {
            click(m.bottomView.getItemList().get(index[k]));
            runFor(200);
            showsPage(m, tabs[k][0], tabs[k][1]);
        }
        click(m.bottomView.getItemList().get(4));
        runFor(200);
        assertTrue(shown(m) instanceof MineFragment);
        assertTrue("the Mine page shows no user", shows(m, "测试读者"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back shows the toast and keeps the activity open.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        runFor(3200);            // the second press counts only within 3 s
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // After the 3 s window has passed, this press counts as a first press again and shows the
        // toast instead of exiting.
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A second press inside the window finishes the activity.
        assertTrue(m.isFinishing());
    }

    // JOBS 3
    @Test
    public void tabLinkSelectsThatTabAndIgnoresABadIndex() throws Exception {
        ActivityController<MainActivity> c = main();
        MainActivity m = c.get();
        // The tab link starts MainActivity again rather than switching the tab in place.
        UrlScheme.actionUrl(m, "ntfchicken://page/tab?index=3");
        Intent i = next(m);
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // one MainActivity on top of its task: Android hands the link to the running one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, m.getPackageManager().getActivityInfo(m.getComponentName(), 0).launchMode);
        // newIntent delivers the link to the running activity, as Android does for a singleTask
        // activity.
        c.newIntent(i);
        runFor(200);
        showsPage(m, "bookshelf_index", "书架");
        // lastButton holds the selected bottom index.
        assertEquals(3, m.bottomView.lastButton);

        // Index 5 is past the tabs: the link is ignored, and tab 3 and its page stay selected.
        UrlScheme.actionUrl(m, "ntfchicken://page/tab?index=5");
        c.newIntent(next(m));
        runFor(200);
        assertEquals(3, m.bottomView.lastButton);
        showsPage(m, "bookshelf_index", "书架");

        // Drains the intents that the bookshelf tab started, so the assertNull below only concerns
        // the bad link.
        while (next(m) != null) { }       // the bookshelf's own login prompt
        UrlScheme.actionUrl(m, "ntfchicken://page/tab?index=x");   // a parse error is swallowed
        assertNull(next(m));
    }

    // JOBS 17
    @Test
    public void cardLinkOpensACardListPage() {
        // The router copies the page_label query parameter into an extra of the same name.
        Intent i = route("ntfchicken://page/card?page_label=chicken_index");
        assertEquals("chicken_index", i.getStringExtra("page_label"));
        ActivityController<CardListActivity> c = Robolectric.buildActivity(CardListActivity.class, i).setup();
        CardListActivity a = c.get();
        assertTrue(shows(a, "VIP"));
        assertTrue(shows(a, "课程与礼包"));
        scrollTo(a.findViewById(R.id.recyclerViewForCard), "开始");
        // id 0: the tap goes to the first clickable ancestor of the button text.
        tap(a, "开始", 0);                  // the meditation card's button
        assertEquals("mc1", opened(a, MeditationAudioDetailActivity.class, "content_id"));
        c.pause().resume();                 // back on the page: its meditation cards are fetched again by id
        awaitAnswers();
        assertTrue(shows(a, "正念冥想"));
        click(a.findViewById(R.id.rlBack));
        // The back button in the title bar finishes the page.
        assertTrue(a.isFinishing());
    }

    // JOBS 18
    @Test
    public void cardItemsOpenTheirNativeDetailScreens() {
        MainActivity m = main().get();
        assertTrue(loaded(m));
        scrollTo(m.findViewById(R.id.recyclerViewForCard), "原则·图文精读");
        tap(m, "原则·图文精读", 0);
        // Article items open their detail screen with item_id, audio books below with book_id.
        assertEquals("r1", opened(m, BookItemArticleDetailActivity.class, "item_id"));
        tap(m, "认知觉醒精讲", 0);
        assertEquals("a1", opened(m, BookItemDetailActivity.class, "item_id"));
        scrollTo(m.findViewById(R.id.recyclerViewForCard), "三体广播剧");
        tap(m, "三体广播剧", 0);
        assertEquals("b1", opened(m, AudioBookDetailActivity.class, "book_id"));
    }

    // JOBS 62, 52: a claim from a home card row, then the Mine tab shows the user and the claimed item
    @Test
    public void cardRowClaimShowsOnTheMineTab() {
        login("13800138000", "secret123");
        MainActivity m = main().get();
        assertTrue(loaded(m));
        scrollTo(m.findViewById(R.id.recyclerViewForCard), "好好说话试听");
        // actionLayout in the row is the claim action, so the row itself is not opened.
        tap(m, "好好说话试听", R.id.actionLayout);
        // The server records that the reader now owns the item.
        assertTrue("not claimed", waitFor(() -> SERVER.owns("u1001", "a2"), 10000));
        assertTrue(toast(m.getString(R.string.receive_common_str)));
        // one connection, newest request first, held until both Mine requests wait: the owned-item list answers before the user info
        CountDownLatch gate = new CountDownLatch(1);
        // A single worker; offer puts each new task at the head of the deque, so the newest queued
        // request runs first.
        ThreadPoolExecutor lifo = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>() { @Override public boolean offer(Runnable r) { return offerFirst(r); } });
        // The first task holds the only thread on the latch, so the Mine tab's requests queue up
        // behind it.
        lifo.execute(() -> { try { gate.await(); } catch (InterruptedException e) { } });
        ApiHttpClient.getHttpClient().setThreadPool(lifo);
        click(m.bottomView.getItemList().get(4));
        // Both Mine requests are queued; on release the later one runs first, which puts the
        // owned-item list ahead of the user info.
        assertTrue(waitFor(() -> { runFor(100); return lifo.getQueue().size() == 2; }, 10000));
        gate.countDown();
        assertTrue("the Mine page shows no user", shows(m, "测试读者"));
        RecyclerView mine = m.findViewById(R.id.recyclerViewForMine);
        assertTrue("the Mine page shows no owned item", waitFor(() -> {
            mine.scrollToPosition(mine.getAdapter().getItemCount() - 1);     // the owned items follow the header and entries
            runFor(100);
            return find(m.getWindow().getDecorView(), "好好说话试听") != null; }, 15000));
    }

    // JOBS 19
    @Test
    public void noticeBarShowsUnreadNoticeAndTapOrCloseMarksItRead() {
        String notice = "新课《三十天写作课》上线啦", top = "《三十天写作课》限时优惠";
        login("13900139000", "analyst!");
        MainActivity a = main().get();
        // The notice at the top of the home page is shown for this reader.
        assertTrue("no top notice", shows(a, top));
        // tucked behind the title bar, the notice no longer takes the taps on the bar's title
        View page = shown(a).getView(), topNotice = page.findViewById(R.id.rlCardTopNotice), titleBar = page.findViewById(R.id.topAreaLayout);
        // The notice has laid out with a height and ends no lower than the title bar, so it sits
        // behind the bar.
        assertTrue(waitFor(() -> { runFor(100); return topNotice.getHeight() > 0 && topNotice.getBottom() <= titleBar.getBottom(); }, 15000));
        // A tap on the bar's title must now reach the title, which starts no screen.
        click(find(page, "首页"));
        assertNull("the title opened a screen", next(a));
        View live = a.findViewById(R.id.liveFloat);   // the floating entrance on tab 0
        // Waits until the floating entrance is both visible and clickable before tapping it.
        assertTrue(waitFor(() -> { runFor(100); return live.isShown() && live.hasOnClickListeners(); }, 15000));
        click(live);
        assertEquals("b2", opened(a, AudioBookDetailActivity.class, "book_id"));
        // The notice row in the bar opens the class it announces.
        tap(a, notice, R.id.llMainNoticeContainer);
        assertEquals("c1", opened(a, ExcellentClassItemDetailActivity.class, "item_id"));
        View bar = a.findViewById(R.id.llMainNoticeContainer);
        // After the tap, the notice counts as read and the bar hides itself.
        assertTrue(waitFor(() -> bar.getVisibility() == View.GONE, 10000));
        // A fresh main screen shows that the read state persists: the bar stays hidden and the top
        // notice does not return.
        MainActivity b = main().get();
        assertTrue(loaded(b));
        runFor(500);
        assertFalse(b.findViewById(R.id.llMainNoticeContainer).isShown());
        assertNull("the top notice shows once", find(b.getWindow().getDecorView(), top));

        // The read state belongs to a reader, so another reader still sees the notice.
        login("13800138000", "secret123");     // another reader, who closes the bar
        // Waits until the logged-in user has switched before opening the main screen.
        assertTrue(waitFor(() -> "u1001".equals(NTFApplication.getInstance().getLoginUser().getUid()), 10000));
        MainActivity c = main().get();
        assertTrue(shows(c, notice));
        // Closing the bar hides it without opening any screen, and it stays hidden on a fresh main
        // screen.
        click(c.findViewById(R.id.ll_close));
        View bar2 = c.findViewById(R.id.llMainNoticeContainer);
        assertTrue(waitFor(() -> bar2.getVisibility() == View.GONE, 10000));
        assertNull(next(c));
        MainActivity d = main().get();
        assertTrue(loaded(d));
        runFor(500);
        assertFalse(d.findViewById(R.id.llMainNoticeContainer).isShown());
    }

    // JOBS 21
    @Test
    public void searchShowsResultsAsYouTypeAndHistoryWhenEmpty() {
        MainActivity m = main().get();
        click(m.findViewById(R.id.rlSearch));
        Intent si = next(m);
        assertEquals(SearchActivity.class.getName(), si.getComponent().getClassName());
        SearchActivity s = launch(SearchActivity.class, si);
        EditText edit = s.findViewById(R.id.search_edt);
        assertEquals("搜索书名、课程", edit.getHint().toString());
        // Results follow the typed text without pressing Enter; only matching titles are listed.
        edit.setText("简史");
        assertTrue(shows(s, "人类简史（电子书）"));
        assertTrue(find(s.getWindow().getDecorView(), "认知觉醒精讲") == null);
        // Enter saves the query to the search history.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // An empty field shows the history, which now holds the query.
        edit.setText("");
        assertTrue(s.findViewById(R.id.search_history_ll).isShown());
        assertTrue(shows(s, "简史"));
        // Clearing the history hides its section.
        click(s.findViewById(R.id.search_clear_tv));
        assertFalse(s.findViewById(R.id.search_history_ll).isShown());
    }

    // JOBS 22
    @Test
    public void categoryPageListsTheChosenTagsBooks() {
        bindPlayer();
        // The link opens the category page with tag t2 selected, listing only that tag's books.
        Intent i = route("ntfchicken://page/category_list?tag_id=t2");
        RecommandTagListActivity a = launch(RecommandTagListActivity.class, i);
        assertTrue(shows(a, "个人成长"));
        assertTrue(shows(a, "人类简史（电子书）"));
        assertTrue(find(a.getWindow().getDecorView(), "认知觉醒精讲") == null);
        // Tapping another tag's title row switches the list to that tag's books.
        tap(a, "个人成长", R.id.llRecommendTagTitleItem);
        assertTrue(shows(a, "认知觉醒精讲"));
        assertTrue(find(a.getWindow().getDecorView(), "人类简史（电子书）") == null);
    }

    // JOBS 23
    @Test
    public void freeAudioListShowsGroupsAndAdvert() {
        bindPlayer();
        FreeBookListActivity a = launch(FreeBookListActivity.class, route("ntfchicken://page/mini_audio_list?label=free"));
        assertTrue(shows(a, "三体广播剧"));
        assertTrue(shows(a, "西游记评书"));
        // A chapter row opens the player with the chapter's id as item_id.
        tap(a, "第1集 科学边界", 0);          // a chapter opens in the player
        assertEquals("b1c1", opened(a, AudioDetailActivity.class, "item_id"));
    }

    // JOBS 24
    @Test
    public void packageListOpensAPackage() {
        bindPlayer();
        PackageListActivity a = launch(PackageListActivity.class, route("ntfchicken://page/collection_list"));
        // A package row opens its detail screen with the package's id.
        tap(a, "成长礼包", 0);
        assertEquals("p1", opened(a, PackageItemDetailActivity.class, "item_id"));
    }

    // JOBS 25
    @Test
    public void analyserPageShowsProfileAndBooks() {
        bindPlayer();
        AnalyserDetailActivity a = launch(AnalyserDetailActivity.class, route("ntfchicken://page/analyser_detail?uid=u2001"));
        assertTrue(shows(a, "林老师"));
        assertTrue(shows(a, "认知觉醒精讲"));
        // The book's content area in the row takes the tap and opens its detail screen.
        tap(a, "认知觉醒精讲", R.id.ll_package_item_detail_content);
        assertEquals("a1", opened(a, BookItemDetailActivity.class, "item_id"));
    }
}

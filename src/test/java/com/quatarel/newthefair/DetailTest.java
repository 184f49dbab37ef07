/*
 * Robolectric tests for the article, e-book, package, audio-book and manuscript screens, each
 * opened from a router link and checked through the texts it shows. Purchases follow one path: tap
 * the bottom bar or a row's action, wait for the static DialogHelper.dialog to show, tap its pay
 * button, then poll SERVER for the new order, the ownership or the balance. Every purchase clears
 * DialogHelper.dialog before the tap, so the wait can only pass on a dialog that this tap opened.
 * SERVER and the login come from AppTest and are shared by all tests, which is why each test logs
 * in or tops up first.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.ArticleBookReadingActivity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.BookItemArticleDetailActivity;
import com.quatarel.newthefair.ui.DraftActivity;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 27-31: the article, e-book, package and audio-book detail pages and an item's manuscript. */
public class DetailTest extends AppTest {

    /** Opens a page the way the app's router does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openRoute(String url) throws Exception {
        // route gives the intent the router would start; its component names the target activity,
        // which is loaded by name so the caller's T is inferred. If T does not match that class,
        // the unchecked cast surfaces as a ClassCastException where the result is assigned.
        Intent i = route(url);
        return launch((Class<T>) Class.forName(i.getComponent().getClassName()), i);
    }

    /** ButterKnife's click debounce is re-enabled by a posted task: let it run before the next test. */
    @After
    public void idle() {
        runFor(100);
    }

    @Test
    public void articleItemShowsDetailAndBuyOpensPayDialog() throws Exception {
        login("13600136000", "staff456");
        Activity a = openRoute("ntfchicken://page/article_item_detail?item_id=r1");
        showsContaining(a, "原则·图文精读");
        showsContaining(a, "购买 19.90");
        // Cleared so that a dialog left over from an earlier tap or test cannot satisfy the wait
        // below.
        DialogHelper.dialog = null;
        // For an item that is not yet owned, the bottom bar is the buy action.
        click(a.findViewById(R.id.llBottomBar));
        assertTrue("no pay dialog", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        // The dialog repeats the price that the bar shows, without the 购买 prefix.
        assertEquals("19.90", ((TextView) DialogHelper.dialog.findViewById(R.id.tvPayPrice)).getText().toString());
    }

    /** Job 61 with WeChat Pay, the reader's own default; then job 27's Read opens the owned article in the reader. */
    @Test
    public void articleBoughtWithWechatPayThenReadOpensReader() throws Exception {
        login("13500135000", "member88");
        // Built with a controller rather than openRoute, so the same activity can be paused and
        // resumed once the order is paid.
        ActivityController<BookItemArticleDetailActivity> c = Robolectric.buildActivity(BookItemArticleDetailActivity.class,
                route("ntfchicken://page/article_item_detail?item_id=r1")).setup();
        Activity a = c.get();
        showsContaining(a, "购买 19.90");
        DialogHelper.dialog = null;
        click(a.findViewById(R.id.llBottomBar));
        assertTrue("no pay dialog", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        Dialog pay = DialogHelper.dialog;
        // The dialog title shows the WeChat variant because this reader's default payment method
        // is WeChat.
        assertEquals(a.getString(R.string.pay_dialog_title_wechat_str), ((TextView) pay.findViewById(R.id.tvDialogTitle)).getText().toString());
        // The count is taken before the tap, so the wait below detects this order and not one made
        // by earlier tests.
        int before = SERVER.orderNumbers().size();
        click(pay.findViewById(R.id.tvPayButton));
        assertTrue("no order for WeChat", waitFor(() -> SERVER.orderNumbers().size() > before, 10000));
        // The application value under this key, spelled as the app stores it, is the sign that the
        // WeChat payment call was made for a book.
        assertTrue("WeChat not called", waitFor(() -> "wechat_pay_book".equals(NTFApplication.get("wechat_pay_transation", "")), 10000));
        // Creating the order does not grant the item; ownership only follows payment.
        assertFalse("owned before it is paid", SERVER.owns("u3001", "r1"));

        List<String> orders = SERVER.orderNumbers();
        // The newest order is last in the list. Marking it paid on the server grants the item
        // before the app hears about the payment.
        assertTrue(SERVER.markOrderPaid(orders.get(orders.size() - 1)));
        // Delivers a default PayResp to the WeChat callback activity, as the WeChat app would on
        // return.
        fromWechat(WXPayEntryActivity.class, new PayResp());
        // Pausing and resuming makes the page load the item again, so the bar now shows Read
        // instead of the price.
        c.pause().resume();
        showsContaining(a, a.getString(R.string.bookshelf_read_text));
        click(a.findViewById(R.id.llBottomBar));
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent reader = startedBy(a);
        assertEquals(ArticleBookReadingActivity.class.getName(), reader.getComponent().getClassName());
        // The reader URL is the server base plus /h5/analyser/ plus the item id.
        assertEquals(SERVER.url() + "/h5/analyser/r1", reader.getStringExtra("browser_url"));
    }

    @Test
    public void epubBoughtWithBalanceThenReadOpensReader() throws Exception {
        topUpThirty();
        // 45.00 is the 15.00 this reader starts with plus the 30.00 top-up.
        assertEquals("45.00", SERVER.balance("u1001"));

        Activity a = openRoute("ntfchicken://page/epub_item_detail?item_id=e1");
        showsContaining(a, "人类简史（电子书）");
        DialogHelper.dialog = null;
        showsContaining(a, "29.90");
        click(a.findViewById(R.id.llBottomBar));
        assertTrue("no pay dialog", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        Dialog pay = DialogHelper.dialog;
        assertEquals("29.90", ((TextView) pay.findViewById(R.id.tvPayPrice)).getText().toString());
        click(pay.findViewById(R.id.tvPayButton));
        assertTrue("not bought", waitFor(() -> SERVER.owns("u1001", "e1"), 10000));
        // The balance drops by the e-book's price: 45.00 − 29.90 = 15.10.
        assertEquals("15.10", SERVER.balance("u1001"));
        showsContaining(a, a.getString(R.string.bookshelf_read_text));
        click(a.findViewById(R.id.llBottomBar));
        // For an owned e-book, Read shows this toast and does not start a reader.
        assertEquals("暂时无法打开电子书", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in as 13800138000 and tops the balance up by 30.00 through a paid WeChat order. */
    private static void topUpThirty() {
        // Logging in first makes the top-up order belong to this reader.
        login("13800138000", "secret123");
        // A one-element array, because the anonymous handler cannot assign a captured local but
        // can change an array slot that the lambda below reads.
        boolean[] done = {false};
        // Only creates the top-up order; the balance changes when the server marks the order paid
        // below.
        RequestApi.createBalance("tu30", "wechat", new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData r) { done[0] = r.OK(); }
        });
        assertTrue(waitFor(() -> done[0], 10000));
        List<String> orders = SERVER.orderNumbers();
        assertTrue(SERVER.markOrderPaid(orders.get(orders.size() - 1)));
        login("13800138000", "secret123");
    }

    /** The package's member row: the row holding the member's name and its action. */
    private static View member(RecyclerView rv, String name) {
        // findContaining returns the view holding the name. Climbing to the first ancestor that
        // contains the row's action view yields the whole row, or null if the name is not shown or
        // no ancestor has the action.
        View v = findContaining(rv, name);
        while (v != null && v.findViewById(R.id.ll_package_item_detail_play) == null) v = (View) v.getParent();
        return v;
    }

    /** Buys the package's member alone with the balance, then taps its 文稿: the intent that the tap starts. */
    private static Intent buyAloneThenOpenManuscript(Activity a, RecyclerView rv, String name, String itemId) {
        DialogHelper.dialog = null;
        // The row's action opens a pay dialog for this member alone, paid from the balance.
        click(member(rv, name).findViewById(R.id.ll_package_item_detail_play));
        assertTrue("no pay dialog", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        click(DialogHelper.dialog.findViewById(R.id.tvPayButton));
        assertTrue("not bought", waitFor(() -> SERVER.owns("u1001", itemId), 10000));
        // The row is looked up again on each poll because the list rebinds after the purchase, and
        // runFor lets that work run before the manuscript link is checked.
        assertTrue("no 文稿", waitFor(() -> { runFor(100); return member(rv, name).findViewById(R.id.tvPackageItemLookPresentation).isShown(); }, 10000));
        click(member(rv, name).findViewById(R.id.tvPackageItemLookPresentation));
        // startedBy gives the intent that the 文稿 tap started; its item_id must be the member's own
        // id.
        Intent draft = startedBy(a);
        assertEquals(itemId, draft.getStringExtra("item_id"));
        return draft;
    }

    /** Job 29: the members are listed; one bought alone shows its 文稿, which opens its manuscript; an article's opens its reader. */
    @Test
    public void packageListsItsMembers() throws Exception {
        // The top-up leaves the balance that pays for both members bought below.
        topUpThirty();
        Activity a = openRoute("ntfchicken://page/package_item_detail?item_id=p1");
        showsContaining(a, "成长礼包");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerViewPackageItemDetail);
        assertNotNull(findContaining(rv, "原则·图文精读"));
        // Before the member is bought, its row hides the manuscript link.
        assertFalse(member(rv, "认知觉醒精讲").findViewById(R.id.tvPackageItemLookPresentation).isShown());
        Intent draft = buyAloneThenOpenManuscript(a, rv, "认知觉醒精讲", "a1");
        // A member that is not an article opens the manuscript screen itself.
        assertEquals(DraftActivity.class.getName(), draft.getComponent().getClassName());

        // The article member's manuscript intent is actually launched, to show that DraftActivity
        // hands an article on to the reader.
        Activity manuscript = launch(DraftActivity.class, buyAloneThenOpenManuscript(a, rv, "原则·图文精读", "r1"));
        assertTrue("not redirected", waitFor(() -> { runFor(100); return shadowOf(manuscript).peekNextStartedActivity() != null; }, 10000));
        Intent reader = startedBy(manuscript);
        assertEquals(ArticleBookReadingActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(SERVER.url() + "/h5/analyser/r1", reader.getStringExtra("browser_url"));
        // After handing off to the reader, the manuscript screen finishes, so Back does not return
        // to it.
        assertTrue(manuscript.isFinishing());
    }

    @Test
    public void audioBookShowsChaptersAndPlayOpensThePlayer() throws Exception {
        bindPlayer();
        Activity a = openRoute("ntfchicken://page/audioBook_detail?bookID=b1");
        showsContaining(a, "三体广播剧");
        // The chapter title's parent is the chapter row, whose ll_audio_item view takes the tap.
        click(((View) showsContaining(a, "第2集 射手与农场主").getParent()).findViewById(R.id.ll_audio_item));
        Intent play = startedBy(a);
        assertEquals(AudioDetailActivity.class.getName(), play.getComponent().getClassName());
        // audio_id carries the chapter's id and parent_item_id carries the book's id.
        assertEquals("b1c2", play.getStringExtra("audio_id"));
        assertEquals("b1", play.getStringExtra("parent_item_id"));
    }

    @Test
    public void manuscriptRouteShowsTheItemsManuscript() throws Exception {
        // The manuscripts link carries both the item and the package it belongs to.
        Activity a = openRoute("ntfchicken://page/manuscripts?item_id=l1&package_item_id=c1");
        showsContaining(a, "第一课：为什么写");
        showsContaining(a, "写作是思考的延伸。");
    }
}

/*
 * Drives the money and library screens end to end under Robolectric: shelf, Mine page, downloads,
 * wallet tabs, top-up, scholarship, withdrawals, coupons, pre-order and gold exchange. Most tests
 * sign in through AppTest's login, open a screen by deep link or intent, then wait until a text
 * appears in the flattened view tree that texts builds. Effects are checked on SERVER itself
 * (orders, balances, ownership, stored wishes) as well as through started intents, broadcasts,
 * toasts and the latest dialog. texts, showsInTexts and dialogWith are shared by the tests, and
 * waits give up after 5000, 10000 or 15000 ms.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.WithdrawCenterBean;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.ui.BookItemDetailActivity;
import com.quatarel.newthefair.ui.BookshelfListActivity;
import com.quatarel.newthefair.ui.DownloadFilesActivity;
import com.quatarel.newthefair.ui.DownloadLocalFilesActivity;
import com.quatarel.newthefair.ui.DownloadSelectActivity;
import com.quatarel.newthefair.ui.GoldExchangeActivity;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.MineCouponActivity;
import com.quatarel.newthefair.ui.MineWalletActivity;
import com.quatarel.newthefair.ui.PassBuyCenterActivity;
import com.quatarel.newthefair.ui.PassMemberPrivilegeActivity;
import com.quatarel.newthefair.ui.RechargePaymentActivity;
import com.quatarel.newthefair.ui.ScholarshipActivity;
import com.quatarel.newthefair.ui.WithdrawActivity;
import com.quatarel.newthefair.ui.WithdrawListActivity;
import com.quatarel.newthefair.ui.fragment.MineFragment;
import com.quatarel.newthefair.ui.fragment.MineFragmentNew;
import com.quatarel.newthefair.ui.fragment.ScholarshipFragment;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 51-60, 64-67: shelf, Mine page, downloads, wallet, top-up, scholarship, withdraw, coupons, pre-order, gold. */
public class WalletTest extends AppTest {

    /** The text of every shown TextView under the view, in tree order. */
    private static String texts(View v) {
        // A view that is not VISIBLE adds nothing, and neither do its children, so INVISIBLE and
        // GONE subtrees are both skipped.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        // Each TextView's text is followed by "|" so neighbouring texts stay apart: "a" then "b"
        // gives "a|b|". Buttons and EditTexts are TextViews, so their text counts too.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        // Children are walked depth first in index order, which gives the tree order that
        // downloadListShowsTasksNewestFirst compares indexes in.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Polls the whole window's text for a substring for up to 10000 ms and returns false instead
     * of failing. Callers assert the result, often with texts(a) as the message so the failure
     * shows what was on screen.
     */
    private static boolean showsInTexts(Activity a, String text) {
        return waitFor(() -> texts(a).contains(text), 10000);
    }

    /**
     * Waits for a latest dialog that is showing and whose text contains the given string,
     * asserting with that string as the message, then returns it. An earlier dialog that matched
     * but is now closed does not count.
     */
    private static Dialog dialogWith(String text) {
        assertTrue(text, waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** Job 60: the amount is checked against the minimum and the balance; a valid one is stored and listed. */
    @Test
    public void withdrawChecksAmountThenStoresIt() {
        login("13800138000", "secret123");
        WithdrawActivity a = launch(WithdrawActivity.class, route(host(), "ntfchicken://page/withdraw"));
        EditText amount = a.findViewById(R.id.et_cash_amount);
        // The hint is polled until the balance has loaded into it in the form "最多可提现 X".
        assertTrue(waitFor(() -> String.valueOf(amount.getHint()).startsWith("最多可提现 "), 10000));
        // substring(6) drops the five-character prefix and its space, leaving the number: "最多可提现
        // 12.34" gives 12.34.
        float before = Float.parseFloat(amount.getHint().toString().substring(6));
        View button = a.findViewById(R.id.tv_withdraw);

        // 9.99 is just under the 10.0 minimum named in the toast, and 1000 is expected to exceed
        // the balance. Both are rejected with a toast.
        amount.setText("9.99");
        click(button);
        assertTrue(toast("提现金额不能少于￥10.0"));
        amount.setText("1000");
        click(button);
        assertTrue(toast("输入金额超过可提现金额"));

        // 10.5 passes both checks. A confirm dialog quoting the amount appears, then a submitted
        // dialog, and both are closed through the same confirm id.
        amount.setText("10.5");
        click(button);
        click(dialogWith("您即将提现￥10.5到微信零钱。").findViewById(R.id.llPassMemberBuySuccessConfirm));
        click(dialogWith("提现申请已提交").findViewById(R.id.llPassMemberBuySuccessConfirm));
        // The hint must drop by exactly 10.5 and show two decimals: a before of 50.00 gives "最多可提现
        // 39.50".
        assertTrue(waitFor(() -> String.format("最多可提现 %.2f", before - 10.5f).equals(String.valueOf(amount.getHint())), 10000));

        click(a.findViewById(R.id.tv_withdraw_list));
        Intent list = startedBy(a);
        assertEquals(WithdrawListActivity.class.getName(), list.getComponent().getClassName());
        // The record shows two decimals, ￥10.50, although 10.5 was typed.
        assertTrue(showsInTexts(launch(WithdrawListActivity.class, list), "提现到微信零钱 ￥10.50"));
    }

    /** Job 59: the scholarship page shows the balance and its records; its withdraw link opens the withdraw page. */
    @Test
    public void scholarshipListsRecordsAndLinksToWithdraw() {
        login("13800138000", "secret123");
        boolean[] done = {false};
        // A withdrawal of 11 is submitted straight through RequestApi. Its success callback sets
        // done, so the page opens only once the record exists.
        RequestApi.SubmitWithdraw("11", new JsonResponseHandler<WithdrawCenterBean>() {
            @Override
            public void onSuccess(WithdrawCenterBean r) { done[0] = true; }
        });
        assertTrue(waitFor(() -> done[0], 10000));
        ScholarshipActivity a = launch(ScholarshipActivity.class, new Intent(NTFApplication.getInstance(), ScholarshipActivity.class));
        // The 11 is listed as ￥11.00, and texts(a) is the failure message.
        assertTrue(texts(a), showsInTexts(a, "提现到微信零钱 ￥11.00"));
        click(a.findViewById(R.id.tvScholarshipWithdrawals));
        assertEquals(WithdrawActivity.class.getName(), startedBy(a).getComponent().getClassName());
    }

    /** Jobs 57, 58: the wallet shows both configured tabs; page/scholarship opens on the scholarship tab, an unknown tab keeps top-up, whose grid tops up. */
    @Test
    public void walletTabsFollowDefaultTab() {
        // logged out no top-up option loads, and confirming does nothing
        MineWalletActivity out = launch(MineWalletActivity.class, route(host(), "ntfchicken://page/mine_wallet"));
        // The order count is read before and after the signed-out confirm; equal counts show
        // nothing was ordered.
        int before = SERVER.orderNumbers().size();
        click(out.findViewById(R.id.tvRechargePaymentConfirmAction));
        assertEquals(before, SERVER.orderNumbers().size());
        login("13800138000", "secret123");
        // The wallet is opened only once init info is cached after login.
        assertTrue(waitFor(() -> NTFApplication.getInstance().getInitInfo() != null, 15000));
        // page/scholarship lands on the scholarship side: the right tab line shows and a visible
        // ScholarshipFragment is among the fragments.
        MineWalletActivity s = launch(MineWalletActivity.class, route(host(), "ntfchicken://page/scholarship"));
        assertEquals(View.VISIBLE, s.findViewById(R.id.llTabContainer).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.vRightTabLine).getVisibility());
        assertTrue(s.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ScholarshipFragment && f.isVisible()));
        // An unknown default_tab value falls back to top-up: the left line is VISIBLE and the
        // right one is INVISIBLE rather than GONE.
        MineWalletActivity r = launch(MineWalletActivity.class, route(host(), "ntfchicken://page/mine_wallet?default_tab=nope"));
        assertEquals(View.VISIBLE, r.findViewById(R.id.vLeftTabLine).getVisibility());
        assertEquals(View.INVISIBLE, r.findViewById(R.id.vRightTabLine).getVisibility());
        assertTrue(texts(r), showsInTexts(r, "30元"));
        // Once the options have loaded, confirming must add exactly one order on the server.
        int orders = SERVER.orderNumbers().size();
        click(r.findViewById(R.id.tvRechargePaymentConfirmAction));
        assertTrue(waitFor(() -> SERVER.orderNumbers().size() == orders + 1, 10000));
    }

    /** Job 67: the gold exchange page shows the server's rule and the user's gold. */
    @Test
    public void goldExchangeShowsRule() {
        login("13800138000", "secret123");
        GoldExchangeActivity a = launch(GoldExchangeActivity.class, route(host(), "ntfchicken://page/millionaire_exchange"));
        // The rule text comes from the server; texts(a) is shown if it never appears.
        assertTrue(texts(a), showsInTexts(a, "1000金币可兑换1元"));
    }

    /** Job 66: page/coupon_list lists the user's active coupons; the exchange button opens the configured URL (hidden without one); "history" opens the history style. */
    @Test
    public void couponListShowsCouponsAndLinks() {
        login("13800138000", "secret123");
        assertTrue(waitFor(() -> NTFApplication.getInstance().getInitInfo() != null, 15000));
        MineCouponActivity a = launch(MineCouponActivity.class, route(host(), "ntfchicken://page/coupon_list"));
        // Waits for a coupon from the server to be listed before the header button is checked.
        assertTrue(texts(a), showsInTexts(a, "满减券"));
        TextView exchange = a.findViewById(R.id.tvSave);
        assertEquals(View.VISIBLE, exchange.getVisibility());
        click(exchange);
        Intent web = startedBy(a);
        // The extras are matched as a whole string, so the check needs only the path, not the key
        // that holds the URL.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("/h5/coupon_activation"));
        click(a.findViewById(R.id.tvHistoryCoupon));
        assertEquals("history", startedBy(a).getStringExtra("style"));

        // The cached init is changed and stored back with an empty coupon_activation_url. The next
        // page is then expected to hide the exchange button as GONE.
        Init init = NTFApplication.getInstance().getInitInfo();
        init.getUrl_setting().setCoupon_activation_url("");
        NTFApplication.getInstance().setInitInfo(init);
        MineCouponActivity none = launch(MineCouponActivity.class, route(host(), "ntfchicken://page/coupon_list"));
        assertEquals(View.GONE, none.findViewById(R.id.tvSave).getVisibility());
    }

    /** Job 64: in select style a coupon row broadcasts its number, the "don't use" row clears it, the header row does nothing. */
    @Test
    public void couponSelectBroadcastsChoice() {
        login("13800138000", "secret123");
        // style "select" with an item_id opens the coupon list as a picker.
        Intent i = new Intent(NTFApplication.getInstance(), MineCouponActivity.class).putExtra("style", "select").putExtra("item_id", "a1");
        MineCouponActivity a = launch(MineCouponActivity.class, i);
        assertTrue(texts(a), showsInTexts(a, "满减券"));
        RecyclerView rv = a.findViewById(R.id.recyclerViewMineCoupon);
        List<Intent> sent = shadowOf(NTFApplication.getInstance()).getBroadcastIntents();
        // n is the broadcast count so far: the choice is read at index n and the clearing at n +
        // 1.
        int n = sent.size();
        // Calling the listener directly for positions 0 and 5 must send no broadcast.
        a.onMineCouponItemClickListener(0);
        a.onMineCouponItemClickListener(5);
        assertEquals(n, shadowOf(NTFApplication.getInstance()).getBroadcastIntents().size());
        // Tapping row 1's coupon view sends the select action with coupon_no CP100.
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llMineCoupon));
        Intent chosen = shadowOf(NTFApplication.getInstance()).getBroadcastIntents().get(n);
        assertEquals("com.quatarel.newthefair.minecoupon.item.select.BROADCAST", chosen.getAction());
        assertEquals("CP100", chosen.getStringExtra("coupon_no"));
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null, 5000));
        // Row 0's view holder is awaited first, then its "don't use" view is tapped. That must
        // broadcast an empty coupon_no.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flMineCouponUnSelect));
        assertEquals("", shadowOf(NTFApplication.getInstance()).getBroadcastIntents().get(n + 1).getStringExtra("coupon_no"));
    }

    /** Job 58: the top-up page shows the user's balance and the server's top-up options; the option tapped is the one confirmed and ordered. */
    @Test
    public void rechargeShowsBalanceAndOptions() {
        login("13900139000", "analyst!");
        // An ActivityController is used instead of launch, so the same page can later be paused
        // and resumed. uid is passed empty.
        ActivityController<RechargePaymentActivity> c = Robolectric.buildActivity(RechargePaymentActivity.class,
                new Intent(NTFApplication.getInstance(), RechargePaymentActivity.class).putExtra("uid", "")).setup();
        RechargePaymentActivity a = c.get();
        assertTrue(texts(a), showsInTexts(a, "30元"));
        // SERVER.balance gives u2001's balance in the form the page is expected to print.
        assertTrue(texts(a), showsInTexts(a, SERVER.balance("u2001")));
        click(find(a.getWindow().getDecorView(), "30元"));     // the amount box holds its price
        TextView confirm = a.findViewById(R.id.tvRechargePaymentConfirm);
        assertEquals("确认支付 30元", confirm.getText().toString());
        // The label must be laid out with a non-zero width on this screen, not merely have its
        // text set.
        assertTrue("the confirm label has no room", confirm.isShown() && confirm.getWidth() > 0);
        int orders = SERVER.orderNumbers().size();
        click(a, R.id.tvRechargePaymentConfirmAction);
        assertTrue(waitFor(() -> SERVER.orderNumbers().size() == orders + 1, 10000));
        List<String> all = SERVER.orderNumbers();
        // The newest order is marked paid on the server, which puts 30.00 on u2001's balance.
        assertTrue(SERVER.markOrderPaid(all.get(all.size() - 1)));
        assertEquals("30.00", SERVER.balance("u2001"));
        // WeChat reports the payment: the page reloads balance and options and keeps the option tapped
        fromWechat(WXPayEntryActivity.class, new PayResp());
        // Pausing and resuming the same activity is what triggers the reload. Afterwards it must
        // show 30.00 and keep the 30元 option selected.
        c.pause().resume();
        assertTrue(texts(a), showsInTexts(a, "30.00"));
        assertEquals("确认支付 30元", confirm.getText().toString());
    }

    /** Job 65: over-long input is cut with a toast; an invalid phone is ignored; a valid one stores the wish on the server and toasts it. */
    @Test
    public void preOrderStoresWish() {
        login("13800138000", "secret123");
        Activity host = host();
        TFBookItem[] item = {null};
        String[] status = {null};
        // One handler serves both detail fetches. It records the item and its status, which reads
        // "wish" before the pre-order and "wished" after it.
        JsonResponseHandler<TFBookItemBean> detail = new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean r) { item[0] = r.getResult(); status[0] = r.getResult().getStatus(); }
        };
        RequestApi.getBookItemDetail("w1", "", detail);
        assertTrue(waitFor(() -> "wish".equals(status[0]), 10000));
        // The pre-order dialog is built from the fetched item, on a host activity.
        DialogHelper.showPreOrderDialog(host, item[0], null, "", "");
        Dialog d = ShadowDialog.getLatestDialog();
        EditText phone = d.findViewById(R.id.etPreOrderPhone);
        phone.setText("13800138000");
        // With 11 digits typed and the cursor at the end, a twelfth digit is refused with a toast
        // and the text stays 11 digits long.
        phone.setSelection(11);
        phone.getText().insert(11, "1");
        assertTrue(toast("你输入的字数已经超过了限制！"));
        assertEquals("13800138000", phone.getText().toString());
        // A 7-digit phone is not accepted: 500 ms after confirm, the dialog is still up.
        phone.setText("1380013");
        click(d.findViewById(R.id.rlConfirmPreOrder));
        runFor(500);
        assertTrue(d.isShowing());
        phone.setText("13800138000");
        click(d.findViewById(R.id.rlConfirmPreOrder));
        assertTrue(waitFor(() -> !d.isShowing(), 10000));
        // The success text is searched for in the latest toast's view tree.
        assertTrue(waitFor(() -> texts(ShadowToast.getLatestToast().getView()).contains("预约成功"), 10000));
        // Fetching the item again shows that the server now holds the wish.
        RequestApi.getBookItemDetail("w1", "", detail);
        assertTrue(waitFor(() -> "wished".equals(status[0]), 10000));
    }

    /** Job 56: deleting with nothing selected only toasts. */
    @Test
    public void localFilesDeleteNeedsSelection() {
        DownloadLocalFilesActivity a = launch(DownloadLocalFilesActivity.class, new Intent(NTFApplication.getInstance(), DownloadLocalFilesActivity.class));
        click(a.findViewById(R.id.rlDelete));
        assertTrue(toast("请选择要删除的本地文件"));
        // The empty delete must leave the page open.
        assertFalse(a.isFinishing());
    }

    /** Job 54: the course lessons are listed; nothing selected toasts; select-all then download opens the download list. */
    @Test
    public void downloadSelectNeedsSelection() {
        login("13800138000", "secret123");
        DownloadSelectActivity a = launch(DownloadSelectActivity.class, new Intent(NTFApplication.getInstance(), DownloadSelectActivity.class).putExtra("item_id", "c1"));
        RecyclerView rv = a.findViewById(R.id.recyclerViewDownloadLocalFiles);
        // The lessons for course c1 must be listed before the taps, so select-all has rows to
        // select.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0, 10000));
        click(a.findViewById(R.id.rlDownload));
        assertTrue(toast("没有选择下载资源"));
        click(a.findViewById(R.id.rlSelectAll));
        click(a.findViewById(R.id.rlDownload));
        assertEquals(DownloadFilesActivity.class.getName(), startedBy(a).getComponent().getClassName());
    }

    /** Job 55: the download list shows the tasks newest first, and its "local files" button opens the delete page. */
    @Test
    public void downloadListShowsTasksNewestFirst() {
        Activity host = host();
        for (String n : new String[] {"下载甲", "下载乙"}) {
            // Two tasks are added, 甲 first and then 乙. Each gets its own media URL, built from its
            // name's hashCode.
            DownloadManager.getInstance().addTask(new DownloadTask(new TaskEntity.Builder()
                    .url(SERVER.url() + "/media/" + n.hashCode() + ".mp3").itemID(n).itemName(n).coverImgURL(SERVER.url() + "/img/cover.png").build()));
        }
        Activity a = launch(DownloadFilesActivity.class, route(host, "ntfchicken://page/download_list"));
        assertTrue(texts(a), showsInTexts(a, "下载甲"));
        // In tree order, 乙, added last, must come before 甲; this is the newest-first check.
        assertTrue(texts(a), texts(a).indexOf("下载乙") < texts(a).indexOf("下载甲"));
        click(a.findViewById(R.id.rlRight));
        assertEquals(DownloadLocalFilesActivity.class.getName(), startedBy(a).getComponent().getClassName());
    }

    /** Job 51: the VIP shelf lists what the user owns on the server at once; the "unfinished only" filter is saved. */
    @Test
    public void bookshelfListsOwnedItems() {
        login("13900139000", "analyst!");
        RequestParams p = new RequestParams();
        p.put("item_id", "a2");
        boolean[] done = {false};
        // Buys a2 for the signed-in user. The wait covers both the callback and SERVER recording
        // the ownership, so the shelf has the item to list.
        RequestApi.buyItem(p, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData r) { done[0] = true; }
        });
        assertTrue(waitFor(() -> done[0] && SERVER.owns("u2001", "a2"), 10000));
        BookshelfListActivity a = launch(BookshelfListActivity.class, route(host(), "ntfchicken://page/bookshelf?bookType=vip"));
        assertTrue(texts(a), showsInTexts(a, "好好说话试听"));
        click(a.findViewById(R.id.tgFilter));   // "unfinished only", saved
        // The switch state is read back from NTFApplication under its key with false as the
        // default, so true proves it was saved.
        assertTrue(NTFApplication.get("SP_KEY_BOOKSHELF_SWITCH_STATUS", false));
        // After filtering, the owned item must still be listed.
        assertTrue(texts(a), showsInTexts(a, "好好说话试听"));
    }

    /** Job 52: on the Mine page, settings tapped while logged out toasts and opens the login page. */
    @Test
    public void mineSettingsNeedLogin() {
        FragmentActivity out = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the Mine fragment with nobody signed in. commitNow
        // attaches it at once, so its views can be tapped.
        out.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragmentNew()).commitNow();
        click(out.findViewById(R.id.rlSetting));
        assertTrue(toast("请先登录"));
        assertEquals(LoginActivity.class.getName(), startedBy(out).getComponent().getClassName());

    }

    /** Job 52: the Mine header opens the pass pages: the buy center for a non-member, the privileges for a member. */
    @Test
    public void mineHeaderOpensPassPages() {
        login("13800138000", "secret123");
        assertEquals(PassBuyCenterActivity.class.getName(), tapMineHeader().getComponent().getClassName());
        // The first account, a non-member, opened the buy center. After signing in as a member
        // account, the privileges page must open and carry that account's user_id.
        login("13500135000", "member88");
        Intent member = tapMineHeader();
        assertEquals(PassMemberPrivilegeActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("u3001", member.getStringExtra("user_id"));
    }

    /** Shows the Mine tab for the logged-in user and taps its header's pass line. */
    private static Intent tapMineHeader() {
        FragmentActivity m = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        m.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // Waits until the VIP date text has content, which shows the user's data has been drawn
        // into the header.
        assertTrue(waitFor(() -> m.findViewById(R.id.vipDateText) != null && ((TextView) m.findViewById(R.id.vipDateText)).length() > 0, 10000));
        awaitAnswers();   // the list is rebuilt on each answer: the header tapped is the one the last answer drew
        click(m, R.id.llLayout);
        return startedBy(m);
    }

    /** Job 53: the item page's download button downloads the audio with progress to "已下载"; tapped again it opens the download list. */
    @Test
    public void itemPageDownloadsAudio() {
        login("13800138000", "secret123");
        bindPlayer();
        BookItemDetailActivity a = launch(BookItemDetailActivity.class, new Intent(NTFApplication.getInstance(), BookItemDetailActivity.class).putExtra("item_id", "b1c1"));
        View down = a.findViewById(R.id.llDown);
        // The download button is tapped only once the page has made it VISIBLE.
        assertTrue(waitFor(() -> down.getVisibility() == View.VISIBLE, 10000));
        click(down);
        TextView progress = a.findViewById(R.id.tvBookAudioDownloadProgressText);
        // The progress text is polled until it reads 已下载, for up to 15000 ms, and its current text
        // is the failure message.
        assertTrue(String.valueOf(progress.getText()), waitFor(() -> "已下载".contentEquals(progress.getText()), 15000));
        // The task is looked up by String.valueOf of the item id's hashCode. Its completed size
        // must equal a total size above zero.
        TaskEntity done = DownloadManager.getInstance().getTask(String.valueOf("b1c1".hashCode())).getTaskEntity();
        assertTrue("no size", done.getTotalSize() > 0);
        assertEquals("not all of it", done.getTotalSize(), done.getCompletedSize());
        // A second tap on a finished download starts the download list instead of downloading
        // again.
        click(down);
        assertEquals(DownloadFilesActivity.class.getName(), startedBy(a).getComponent().getClassName());
    }
}

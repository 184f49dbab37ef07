/*
 * Drives the item detail page under Robolectric against the test SERVER: each test logs in, opens
 * the page for one item, waits for the bottom bar to show the expected label and then taps it. The
 * free item is claimed straight away. The paid one goes through the pay dialog, a top-up order, a
 * simulated WeChat answer and a page pause/resume, after which ownership, toast, balance and the
 * bar's new label are all checked.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.BookItemDetailActivity;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 26, 61, 62: the item page's bottom button claims a free item or buys a paid one. */
public class PurchaseTest extends AppTest {

    /** The item page as UrlScheme opens ntfchicken://page/item_detail?item_id=... */
    private static ActivityController<BookItemDetailActivity> open(String itemId, String label) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        bindPlayer();
        Intent i = new Intent(app, BookItemDetailActivity.class).putExtra("item_id", itemId);
        ActivityController<BookItemDetailActivity> c = Robolectric.buildActivity(BookItemDetailActivity.class, i).setup();
        // The bar text is the signal that the item has loaded, so every later tap depends on this
        // check passing within 10000 ms; otherwise the test fails with the expected label in its
        // message.
        assertTrue("bottom bar not " + label, waitFor(() -> bar(c.get()).contains(label), 10000));
        return c;
    }

    private static String bar(BookItemDetailActivity a) {
        return ((TextView) a.findViewById(R.id.tvBottomBarTitle)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** WeChat Pay answers through WXPayEntryActivity with the given code, then the page resumes. */
    private static void backFromWechat(ActivityController<?> c, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        fromWechat(WXPayEntryActivity.class, resp);
        // The pause/resume cycle makes the page run its resume path, which is where this test
        // expects the WeChat result to be acted on.
        c.pause().resume();
    }

    @Test
    public void claimFreeItem() {
        login("13800138000", "secret123");
        BookItemDetailActivity a = open("a2", "免费领取").get();
        // Checking that the item is not owned yet lets the later ownership check prove that the
        // tap did the claiming.
        assertFalse(SERVER.owns("u1001", "a2"));
        click(a.findViewById(R.id.llBottomBar));
        assertTrue("not on the shelf", waitFor(() -> SERVER.owns("u1001", "a2"), 10000));
        assertTrue(waitFor(() -> a.getString(R.string.receive_common_str).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(bar(a), waitFor(() -> bar(a).contains("播放"), 10000));
    }

    @Test
    public void buyWithTooLittleBalanceThenWechatTopUp() {
        login("13900139000", "analyst!");
        ActivityController<BookItemDetailActivity> c = open("a1", "9.90");
        BookItemDetailActivity a = c.get();
        // DialogHelper.dialog is a static field that can outlive earlier tests, so it is cleared
        // first; otherwise the wait below could succeed on a stale dialog.
        DialogHelper.dialog = null;
        click(a.findViewById(R.id.llBottomBar));
        assertTrue("no pay dialog", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        Dialog pay = DialogHelper.dialog;
        assertEquals("9.90", text(pay, R.id.tvPayPrice));
        assertEquals(a.getString(R.string.next), text(pay, R.id.tvPayButton));
        // With the balance at 0.00, the first tap on the next button does not pay; it reveals the
        // top-up section and its tip.
        click(pay.findViewById(R.id.tvPayButton));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.llRecharge).getVisibility());
        assertTrue(text(pay, R.id.tvDialogPayRechargeTip).contains("0.00"));

        // pick the 30 yuan top-up (6 would not cover 9.90) and pay it with WeChat
        RecyclerView rv = (RecyclerView) pay.findViewById(R.id.rvRechargeAmounts);
        assertTrue("no top-up amounts shown", waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null, 5000));
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llItemAmount));
        // Counting the orders before the tap lets the wait detect the one new order, which is then
        // taken as the last in the list.
        int before = SERVER.orderNumbers().size();
        click(pay.findViewById(R.id.tvPayButton));
        assertTrue("no top-up order", waitFor(() -> SERVER.orderNumbers().size() > before, 10000));
        List<String> orders = SERVER.orderNumbers();
        String topUp = orders.get(orders.size() - 1);

        // cancelled in WeChat: nothing is recorded, the top-up stays unpaid
        backFromWechat(c, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("wechat_pay_recharge", NTFApplication.get("wechat_pay_transation", ""));

        // only the billing service's confirmation pays the top-up; then WeChat reports it and the re-buy succeeds
        assertTrue(SERVER.markOrderPaid(topUp));
        backFromWechat(c, BaseResp.ErrCode.ERR_OK);
        assertTrue("not bought", waitFor(() -> SERVER.owns("u2001", "a1"), 10000));
        assertTrue(waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The balance works out as 0.00 before, plus the 30 top-up, minus the 9.90 price, which
        // leaves 20.10.
        assertEquals("20.10", SERVER.balance("u2001"));
        assertTrue(bar(a), waitFor(() -> bar(a).contains("播放"), 10000));
    }
}

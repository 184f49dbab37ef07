package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.ExcellentClassActivatedActivity;
import com.quatarel.newthefair.ui.ExcellentClassItemDetailActivity;
import com.quatarel.newthefair.ui.ExcellentClassListActivity;
import com.quatarel.newthefair.ui.ExcellentClassShareActivity;
import com.quatarel.newthefair.ui.ExcellentCourseListActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.PassBuyCenterActivity;
import com.quatarel.newthefair.ui.PassBuySuccessActivity;
import com.quatarel.newthefair.ui.PassMemberPrivilegeActivity;
import com.quatarel.newthefair.ui.PosterCommonShareActivity;
import com.quatarel.newthefair.ui.SubscribeSuccessActivity;
import com.quatarel.newthefair.ui.TaskActivity;
import com.quatarel.newthefair.utils.DialogHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 68-76 (pass, courses, tasks) and 39 (course sign-in). */
public class CourseTest extends AppTest {

    /**
     * Added to the time-based suffix so two users made within the same 10 ms still get different
     * numbers; it is static, so it keeps growing across the tests of the class.
     */
    private static int fresh = 0;

    /** Signs in a new user (SMS login creates it): nothing owned, no balance, nothing done today. */
    private static void newUser() {
        // Worked example: 1700000000123 ms / 10 = 170000000012, plus fresh 0, mod 100000000 = 12,
        // and %08d gives "13600000012"; the mod keeps the suffix to eight digits, so the number
        // always has 11 digits.
        String mobile = String.format("136%08d", (System.currentTimeMillis() / 10 + fresh++) % 100000000);
        RuntimeEnvironment.getApplication();
        RequestApi.getSmsCode(mobile, "", new JsonResponseHandler<LoginUserBean>() { public void onSuccess(LoginUserBean r) { } });
        // The code is read back from the test server by mobile, not from the request's answer,
        // which is why the handler above ignores its reply.
        assertTrue(waitFor(() -> SERVER.smsCode(mobile) != null, 10000));
        // Cleared so that the wait below can only pass once the flag is set again after this
        // login, not because an earlier test left it true.
        NTFApplication.getInstance().mIsUserLogin = false;
        RequestApi.loginSmsCode(mobile, SERVER.smsCode(mobile), new JsonResponseHandler<CommonDynamicBean>() {
            // A non-zero code leaves the user unsaved, and the wait that follows then fails the
            // test after 10 s.
            public void onSuccess(CommonDynamicBean r) { if (r.getCode() == 0) NTFApplication.getInstance().saveUserInfo(r.getResult().getUser()); }
        });
        assertTrue(waitFor(() -> NTFApplication.getInstance().mIsUserLogin, 10000));
    }

    private static String uid() { return NTFApplication.getInstance().getLoginUser().getUid(); }

    /** The billing service confirms the order a request returns under the given key. */
    private static void paid(String key, java.util.function.Consumer<JsonResponseHandler<BaseData>> call) {
        // Carries the order number from the callback to the test thread; if the request never
        // succeeds it stays null and the first assertion fails.
        AtomicReference<String> no = new AtomicReference<>();
        call.accept(new JsonResponseHandler<BaseData>() {
            // The result is cast to a fastjson JSONObject and read under key: "balance_no" for
            // topUp, "order_id" for own.
            public void onSuccess(BaseData r) { no.set(((JSONObject) r.getResult()).getString(key)); }
        });
        assertTrue(waitFor(() -> no.get() != null, 10000));
        // The result is asserted, so an order the server does not know fails here and not later on
        // a screen.
        assertTrue(SERVER.markOrderPaid(no.get()));
    }

    /**
     * Creates a balance order for the given top-up id, paid with "wechat", and marks it paid;
     * job68 buys the 30.00 month card right after "tu30", and the balance then reads 0.00.
     */
    private static void topUp(String id) { paid("balance_no", h -> RequestApi.createBalance(id, "wechat", h)); }

    /**
     * Buys the item outright and marks the order paid, so the new user owns the course, as job72
     * and job39 need.
     */
    private static void own(String item) {
        RequestParams p = new RequestParams();
        p.put("item_id", item);
        p.put("payment_platform", "wechat");
        paid("order_id", h -> RequestApi.buyItem(p, h));
    }

    /**
     * Collects, depth first and parents before children, every shown TextView under v whose text
     * contains the string, appending to out and returning that same list.
     */
    private static List<TextView> texts(View v, String text, List<TextView> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) out.add((TextView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), text, out);
        return out;
    }

    /** Waits until a shown TextView in the window contains the text, and returns it. */
    private static TextView shown(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Each poll first runs the looper for 100 ms so pending answers and layout can reach the
        // views, then searches the whole tree again into a new list, for up to 15 s.
        boolean ok = waitFor(() -> { runFor(100); return !texts(root, text, new ArrayList<>()).isEmpty(); }, 15000);
        assertTrue("not shown: " + text, ok);
        // Searched once more to return a match; when several views match, the first in tree order
        // wins.
        return texts(root, text, new ArrayList<>()).get(0);
    }

    /**
     * Waits up to 10 s for a started activity but ignores the wait's result, so a null from
     * startedBy is left to assertOpens to report.
     */
    private static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        return startedBy(a);
    }

    private static void assertOpens(Class<?> c, Intent i) {
        // Checked before getComponent is called, so a missing start fails as an assertion with
        // this message rather than as a NullPointerException.
        assertNotNull("nothing opened", i);
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    /** Taps the view with that id nearest to v (its row's click target). */
    private static void tap(View v, int id) {
        while (v.findViewById(id) == null) v = (View) v.getParent();
        // The loop above climbs parents until one holds a view with the id in its subtree;
        // findViewById includes the view itself, so a view carrying the id is tapped directly.
        click(v.findViewById(id));
    }

    @Test
    public void job68_buyPassWithBalanceOrAskForTopUp() {
        // The new user has 0.00 balance, so the 30.00 month card, which the bar shows as the
        // default choice, cannot be paid, and tapping buy must bring up the fund-not-enough
        // dialog.
        newUser();
        Intent i = route("ntfchicken://page/pass_member_renew");
        assertOpens(PassBuyCenterActivity.class, i);
        PassBuyCenterActivity a = launch(PassBuyCenterActivity.class, i);
        shown(a, "年卡");
        assertEquals("月卡", text(a, R.id.tvBottomBarBuyPriceTitle));
        assertEquals("30.00", text(a, R.id.tvBottomBarBuyNowPrice));
        click(a.findViewById(R.id.llBottomBarBuyConfirm));
        // The dialog must also contain the recharge confirm row, so a different dialog that
        // ShadowDialog still reports as latest does not count.
        assertTrue("no recharge dialog", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlFundNotEnoughDialogConfirm) != null, 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        // After 300 ms nothing may have been started: showing the dialog alone opens no screen.
        runFor(300);
        assertNull(startedBy(a));
        click(d.findViewById(R.id.rlFundNotEnoughDialogConfirm));
        assertEquals("com.quatarel.newthefair.ui.RechargePaymentActivity", startedBy(a).getComponent().getClassName());
        // The balance is still 0.00, so opening the recharge screen has charged nothing.
        assertEquals("0.00", SERVER.balance(uid()));

        topUp("tu30");
        click(a.findViewById(R.id.llBottomBarBuyConfirm));
        // With the top-up in place, the same button leads straight to the success screen, and the
        // balance returns to 0.00, the top-up spent on the 30.00 card.
        Intent ok = next(a);
        assertOpens(SubscribeSuccessActivity.class, ok);
        assertEquals("0.00", SERVER.balance(uid()));
        SubscribeSuccessActivity s = launch(SubscribeSuccessActivity.class, ok);
        // The expected year is that of now plus 30 days, so a card bought near the year's end
        // expects the next year; 30L keeps the product long, since 30 × 86400000 = 2592000000
        // exceeds int.
        String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date(System.currentTimeMillis() + 30L * 86400000));
        assertTrue(waitFor(() -> text(s, R.id.tvExpireTime).contains(year + "年"), 10000));
        assertTrue(text(s, R.id.tvAlias), text(s, R.id.tvAlias).contains("VIP月卡"));
    }

    @Test
    public void job69_memberPrivileges() {
        login("13500135000", "member88");     // a member with the year pass
        Intent i = route("ntfchicken://page/user_member_center?user_id=" + uid());
        assertOpens(PassMemberPrivilegeActivity.class, i);
        PassMemberPrivilegeActivity a = launch(PassMemberPrivilegeActivity.class, i);
        shown(a, "会员免费听");
        shown(a, "VIP专享内容免费听");
        // The date must be four digits, a dash, two digits, a dash and two digits, followed
        // directly by the suffix.
        assertTrue(shown(a, "到期").getText().toString().matches("\\d{4}-\\d{2}-\\d{2}到期"));
        assertEquals("续费", text(a, R.id.tv_pmp_renew));
        // the Mine tab's header shows the same date
        RequestApi.getInitInfo();
        // The init info is requested and awaited before MainActivity launches, so the Mine tab is
        // built with it present.
        assertTrue(waitFor(() -> NTFApplication.getInstance().getInitInfo() != null, 10000));
        MainActivity m = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Index 4 is the fifth item of the bottom bar.
        click(m.bottomView.getItemList().get(4));
        shown(m, "VIP年卡");
        assertTrue(shown(m, "到期").getText().toString().matches("\\d{4}-\\d{2}-\\d{2}到期"));
    }

    @Test
    public void job70_passPoster() {
        newUser();
        Intent i = route("ntfchicken://page/pass_poster");
        assertOpens(PassBuySuccessActivity.class, i);
        PassBuySuccessActivity a = launch(PassBuySuccessActivity.class, i);
        // The share bar turning visible is what the test waits on; the three share rows are then
        // checked at once, without waiting.
        assertTrue(waitFor(() -> a.findViewById(R.id.llCommonShareBottom).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llCommonShareDowloadLocal).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llCommonShareWechat).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llCommonShareWechatTimeLine).getVisibility());
        assertEquals("分享赚6.00", text(a, R.id.tvCommonShareTitle));
        // Parallel arrays: the first row must send to a chat session and the second to the
        // timeline, each carrying an image object.
        int[] channels = {R.id.llCommonShareWechat, R.id.llCommonShareWechatTimeLine};
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        for (int k = 0; k < 2; k++) {
            click(a, channels[k]);
            SendMessageToWX.Req sent = sentToWechat(a);
            assertTrue(sent.message.mediaObject instanceof WXImageObject);
            assertEquals(scenes[k], sent.scene);
        }
    }

    @Test
    public void job71_courseDetailTabsAndPreviewLesson() {
        newUser();
        bindPlayer();
        Intent i = route("ntfchicken://page/excellent_item_detail?item_id=c1");
        assertOpens(ExcellentClassItemDetailActivity.class, i);
        ExcellentClassItemDetailActivity a = launch(ExcellentClassItemDetailActivity.class, i);
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recyclerViewExcellentClassItemDetail);
        // The adapter must hold more than five items before position 5 can be scrolled to.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 5, 10000));
        rv.scrollToPosition(5);     // the introduction, below the header, the gift and share row and the tabs
        shown(a, "写作是可以练出来的。");
        // The tab's title is tapped through its enclosing llRightTab row, and the selected title
        // is then expected in black.
        tap(shown(a, "课程目录"), R.id.llRightTab);
        runFor(300);
        assertEquals(a.getResources().getColor(R.color.black), shown(a, "课程目录").getCurrentTextColor());
        // Scrolling to the last position brings the lesson rows into view; shown only finds views
        // that are shown.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TextView preview = shown(a, "第一课：为什么写");
        TextView locked = shown(a, "第二课：写什么");
        tap(locked, R.id.llExcellentClassItemContainer);
        runFor(300);
        Intent none = startedBy(a);
        // Any other start is accepted here; only opening the player for the locked lesson is ruled
        // out.
        assertTrue(none == null || !AudioDetailActivity.class.getName().equals(none.getComponent().getClassName()));
        tap(preview, R.id.llExcellentClassItemContainer);
        Intent play = startedBy(a);
        assertOpens(AudioDetailActivity.class, play);
        // The player gets the lesson as item_id and the course as package_id.
        assertEquals("l1", play.getStringExtra("item_id"));
        assertEquals("c1", play.getStringExtra("package_id"));
    }

    @Test
    public void job72_ownedCourseLessonsInReversibleOrder() {
        newUser();
        bindPlayer();
        own("c1");
        Intent i = route("ntfchicken://page/excellent_detail_purchased?item_id=c1");
        assertOpens(ExcellentClassActivatedActivity.class, i);
        ExcellentClassActivatedActivity a = launch(ExcellentClassActivatedActivity.class, i);
        TextView first = shown(a, "第一课：为什么写"), last = shown(a, "第三课：怎么写");
        // Window y positions: the first lesson lies above the third before llSort is tapped and
        // below it afterwards.
        assertTrue(top(first) < top(last));
        click(a.findViewById(R.id.llSort));
        assertTrue(top(shown(a, "第一课：为什么写")) > top(shown(a, "第三课：怎么写")));
    }

    /**
     * Returns the y offset in the window, the second value filled by getLocationInWindow.
     */
    private static int top(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy[1];
    }

    @Test
    public void job73_courseLessonList() {
        newUser();
        // Opened with a plain Intent carrying item_id rather than a route; all three lessons of c1
        // must be shown.
        ExcellentClassListActivity a = launch(ExcellentClassListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExcellentClassListActivity.class).putExtra("item_id", "c1"));
        shown(a, "第一课：为什么写");
        shown(a, "第二课：写什么");
        shown(a, "第三课：怎么写");
    }

    @Test
    public void job74_myCoursesOrRecommended() {
        newUser();
        Intent i = route("ntfchicken://page/excellent_item_list");
        assertOpens(ExcellentCourseListActivity.class, i);
        ExcellentCourseListActivity a = launch(ExcellentCourseListActivity.class, i);
        // no course yet: the recommended list, whose row opens the course page
        tap(shown(a, "三十天写作课"), R.id.ll_excellent_item);
        Intent open = next(a);
        assertOpens(ExcellentClassItemDetailActivity.class, open);
        assertEquals("c1", open.getStringExtra("item_id"));
    }

    @Test
    public void job75_invitePosterWithReward() {
        newUser();
        bindPlayer();
        ExcellentClassItemDetailActivity c = launch(ExcellentClassItemDetailActivity.class, route("ntfchicken://page/excellent_item_detail?item_id=c1"));
        // the gift row opens the gift dialog
        tap(shown(c, "购买后可赠送好友"), R.id.rlExcellentClassDetailDistributionTipText);
        // Waits for a dialog whose window shows the gift title, then dismisses it so the share
        // button below is tapped with no dialog in front.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "赠送《三十天写作课》给好友"), 10000));
        ShadowDialog.getLatestDialog().dismiss();
        // a distributed course's share button opens the invite poster with the reward
        click(c.findViewById(R.id.rlShare));
        Intent i = next(c);
        assertOpens(ExcellentClassShareActivity.class, i);
        ExcellentClassShareActivity a = launch(ExcellentClassShareActivity.class, i);
        assertTrue(waitFor(() -> a.findViewById(R.id.llCommonShareBottom).getVisibility() == View.VISIBLE, 10000));
        // This course's invite poster shows 9.90 as its reward, where the pass poster in job70
        // shows 6.00.
        assertEquals("分享赚9.90", text(a, R.id.tvCommonShareTitle));
    }

    @Test
    public void job76_taskListAndCheckIn() {
        newUser();
        Intent i = route("ntfchicken://page/millionaireTask");
        assertOpens(TaskActivity.class, i);
        // Built through an ActivityController rather than launch so the test can later drive pause
        // and resume itself.
        ActivityController<TaskActivity> c = Robolectric.buildActivity(TaskActivity.class, i).setup();
        TaskActivity a = c.get();
        shown(a, "每日打卡");
        TextView action = shown(a, a.getString(R.string.task_puch_clock_not));
        // Cleared before the tap so the wait only sees a dialog created after it; the same is done
        // before resuming.
        DialogHelper.dialog = null;
        click(action);
        assertTrue("no guide", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        click(DialogHelper.dialog.findViewById(R.id.llConfirm));
        // Confirming the guide leaves the share dialog as the latest one; the first grid item is
        // tapped once the grid has children.
        Dialog share = ShadowDialog.getLatestDialog();
        GridView grid = share.findViewById(R.id.gridView);
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 5000));
        click(grid.getChildAt(0));
        // WeChat hands the share back, then the page resumes
        sharedOnWechat("webpage" + System.currentTimeMillis());
        DialogHelper.dialog = null;
        // Pausing and resuming runs the page's resume path again, after which the prize dialog is
        // awaited.
        c.pause().resume();
        assertTrue("no prize", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        assertEquals("恭喜获得100金币", ((TextView) DialogHelper.dialog.findViewById(R.id.tvContent)).getText().toString());
        // The action text changes from the not-done string to the done string.
        shown(a, a.getString(R.string.task_puch_clock));
    }

    @Test
    public void job39_lessonSignIn() {
        newUser();
        bindPlayer();
        own("c1");
        ExcellentClassActivatedActivity a = launch(ExcellentClassActivatedActivity.class,
                route("ntfchicken://page/excellent_detail_purchased?item_id=c1"));
        shown(a, "第一课：为什么写");
        // the lesson's more dialog has the sign-in row; nothing heard yet: refused, with the server's message
        tap(shown(a, "第一课：为什么写"), R.id.ivExcellentClassItemLeftIcon);
        // Tapping the lesson's left icon opens its more dialog, whose sign-in row must be shown.
        View row = ShadowDialog.getLatestDialog().findViewById(R.id.rlSignIn);
        assertTrue(row.isShown());
        click(row);
        assertTrue(waitFor(() -> "请先收听课程".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refusal starts no screen.
        assertNull(startedBy(a));
        // the lesson heard to its end in the player, which shows its sign-in button: the end-of-lesson dialog leads to the poster
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(SERVER.url() + "/media/l1.mp3")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The audio registered above lasts 60000 ms with no preparation delay, so
        // ShadowMediaPlayer can play it to a known end.
        AudioDetailActivity p = launch(AudioDetailActivity.class, route("ntfchicken://page/item_audio_detail?item_id=l1&package_id=c1"));
        // The service is checked for null before its player, since it may not be bound yet.
        assertTrue(waitFor(() -> p.mService != null && p.mService.mediaPlayer != null && p.mService.mediaPlayer.isPlaying(), 10000));
        assertTrue(p.findViewById(R.id.llSignInCard).isShown());
        DialogHelper.dialog = null;
        // Advances the main looper by the lesson's full 60000 ms so playback reaches its end and
        // the end-of-lesson dialog can show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertTrue("no end-of-lesson dialog", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        awaitAnswers();
        click(DialogHelper.dialog.findViewById(R.id.dialogAudioListenEnd));
        Intent poster = next(p);
        assertOpens(PosterCommonShareActivity.class, poster);
        // The poster is started with need_sign_in set to "1", as the second path below must also
        // do.
        assertEquals("1", poster.getStringExtra("need_sign_in"));
        // heard again on its own, outside the course's play list: the progress answer offers the day's sign-in card
        AudioDetailActivity q = launch(AudioDetailActivity.class, route("ntfchicken://page/item_audio_detail?item_id=l1"));
        assertTrue(waitFor(() -> q.mService.mediaPlayer != null && q.mService.mediaPlayer.isPlaying(), 10000));
        DialogHelper.dialog = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertTrue("no sign-in card", waitFor(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing(), 10000));
        // The title must match exactly.
        assertEquals("课程签到", ((TextView) DialogHelper.dialog.findViewById(R.id.tvTitle)).getText().toString());
        click(find(DialogHelper.dialog.getWindow().getDecorView(), "去签到"));    // the server's button text
        Intent signIn = next(q);
        assertOpens(PosterCommonShareActivity.class, signIn);
        assertEquals("1", signIn.getStringExtra("need_sign_in"));
    }
}

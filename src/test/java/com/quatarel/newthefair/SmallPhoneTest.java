package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.ui.ExcellentClassItemDetailActivity;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.SettingActivity;
import com.quatarel.newthefair.ui.SplashActivity;
import com.quatarel.newthefair.ui.TaskActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch only: each tap (AppTest.click)
 * fails on a control with no size, off the screen or under another view, and each is followed
 * by what it opens.
 */
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneTest extends AppTest {

    /** The tab page that the main screen shows now. */
    private static View shownTab(MainActivity main) {
        ViewGroup frame = main.findViewById(R.id.content_frame);
        for (int i = 0; i < frame.getChildCount(); i++) if (frame.getChildAt(i).isShown()) return frame.getChildAt(i);
        return null;
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> {   // some screens open on a server's answer (the bookshelf's login)
            do next[0] = startedBy(from); while (next[0] != null && next[0].getComponent() == null);   // permission requests
            return next[0] != null;
        }, 10000);
        assertNotNull(type.getSimpleName() + " not opened", next[0]);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        T a = launch(type, next[0]);
        awaitAnswers();
        return a;
    }

    @Test
    public void walkFromTheStartByTouch() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = launch(SplashActivity.class, start);
        runFor(3200);
        MainActivity main = opened(splash, MainActivity.class);
        View home = shownTab(main);
        click(main, R.id.llVIP);
        assertNotSame("the VIP tab did not open", home, shownTab(main));
        // a course on the VIP page; its sharing tip opens the QR code dialog, which its close button shuts
        click(find(main.getWindow().getDecorView(), "三十天写作课"));
        ExcellentClassItemDetailActivity course = opened(main, ExcellentClassItemDetailActivity.class);
        assertTrue(waitFor(() -> course.findViewById(R.id.rlExcellentClassDetailDistributionTipText) != null, 10000));
        click(course, R.id.rlExcellentClassDetailDistributionTipText);
        Dialog qrCode = ShadowDialog.getLatestDialog();
        assertTrue(qrCode.isShowing());
        click(qrCode.findViewById(R.id.ivClose));
        assertTrue(!qrCode.isShowing());
        click(main, R.id.llHome);
        assertEquals(home, shownTab(main));

        // signed out, the bookshelf tab asks for a login; the password page, typed into, signs in
        click(main, R.id.llBookshelf);
        LoginActivity phone = opened(main, LoginActivity.class);
        click(phone, R.id.tvPasswdLogin);
        LoginActivity pwd = opened(phone, LoginActivity.class);
        click(pwd, R.id.etPhone);
        ((TextView) pwd.findViewById(R.id.etPhone)).setText("13800138000");
        click(pwd, R.id.etPasswd);
        ((TextView) pwd.findViewById(R.id.etPasswd)).setText("secret123");
        click(pwd, R.id.rvNextBtn);
        assertTrue("not signed in", waitFor(() -> NTFApplication.getInstance().mIsUserLogin, 10000));

        // the task tab's page: a rule's help opens a dialog that its button closes, and back leaves
        click(main, R.id.llRandom);
        TaskActivity task = opened(main, TaskActivity.class);
        assertTrue(waitFor(() -> task.findViewById(R.id.task_content_invitaion_help) != null, 10000));
        click(task, R.id.task_content_invitaion_help);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        click(tip.findViewById(R.id.llConfirm));
        assertTrue(!tip.isShowing());
        click(task, R.id.rlBack);
        assertTrue(task.isFinishing());

        click(main, R.id.llMine);
        assertTrue(shows(main, "测试读者"));
        click(main, R.id.rlSetting);
        SettingActivity setting = opened(main, SettingActivity.class);
        click(setting, R.id.rlBack);
        assertTrue(setting.isFinishing());
    }
}

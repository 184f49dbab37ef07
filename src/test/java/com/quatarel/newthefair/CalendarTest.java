package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.ui.CalendarEditActivity;
import com.quatarel.newthefair.ui.CalenderActivity;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Runs a staff user through login and through adding, editing and deleting one calendar event.
 * Each step is checked both on the server and in the day's list.
 */
public class CalendarTest extends AppTest {

    /** Taps the entry of the screen's top-right menu (an ActionSheet). */
    private static void menu(Activity a, String entry) {
        click(a, R.id.rlRightIcon);
        click(findContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
        // The condition is always false, so this always spends the full 50 ms, letting the tapped
        // entry act.
        waitFor(() -> false, 50);
    }

    /** The first shown checked day of the month view: today, selected when the screen opens. */
    private static View today(View v) {
        // Searched depth first in child order, so the first shown checked day wins.
        if (v instanceof CheckedTextView && v.isShown() && ((CheckedTextView) v).isChecked()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View d = today(((ViewGroup) v).getChildAt(i));
            if (d != null) return d;
        }
        return null;
    }

    /** Refreshes the month from the menu, taps today and returns its list. */
    private static ListView day(CalenderActivity cal) {
        menu(cal, "刷新");
        // Waits for the month's answer, so the day list is refreshed before today is tapped.
        awaitAnswers();
        click(today(cal.findViewById(R.id.aCalendarView)));
        runFor(300);
        return cal.findViewById(R.id.listview_for_content);
    }

    /** Saves the editor's event from its menu; the editor closes on the server's answer. */
    private static void upload(CalendarEditActivity edit) {
        menu(edit, "上传");
        assertTrue("editor stayed", waitFor(edit::isFinishing, 10000));
    }

    private static JSONArray onServer() {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so 1 is added: March is sent as "3", without zero padding.
        return fetch(h -> RequestApi.getCalendarList("" + c.get(Calendar.YEAR), "" + (c.get(Calendar.MONTH) + 1), h)).getJSONArray("item_list");
    }

    /** Job 94: a staff user signs in on the intra login page (a wrong password shows the server's message); an event added, edited and deleted in the calendar lands on the server and in the day's list. */
    @Test
    public void staffCalendarAddsEditsAndDeletesEvents() {
        LoginActivity login = launch(LoginActivity.class, intent(LoginActivity.class).putExtra(LoginActivity.BUNDLE_KEY_PAGE, SimpleLoginPage.LOGIN_INTRA.getValue()));
        ((TextView) login.findViewById(R.id.etPhone)).setText("13600136000");
        ((TextView) login.findViewById(R.id.etPasswd)).setText("wrong");
        click(login.findViewById(R.id.rvNextBtn));
        assertTrue(toast("账号或密码错误", 10000));   // the server's message
        ((TextView) login.findViewById(R.id.etPasswd)).setText("staff456");
        click(login.findViewById(R.id.rvNextBtn));
        assertTrue("login screen stayed", waitFor(() -> { runFor(100); return login.isFinishing(); }, 10000));

        CalenderActivity cal = launch(CalenderActivity.class, intent(CalenderActivity.class));
        menu(cal, "新建事件");
        CalendarEditActivity edit = launch(CalendarEditActivity.class, startedBy(cal));
        ((TextView) edit.findViewById(R.id.etAddContent)).setText("版本评审");
        upload(edit);
        // Index 0 is taken as this event, so the month must hold no other event ahead of it.
        assertEquals("版本评审", onServer().getJSONObject(0).getJSONObject("content").getString("text"));
        ListView list = day(cal);
        assertTrue(shows(list, "版本评审"));

        click(list.getChildAt(0));
        edit = launch(CalendarEditActivity.class, startedBy(cal));
        menu(edit, "编辑");
        ((TextView) edit.findViewById(R.id.etAddContent)).setText("版本评审改期");
        click(edit, R.id.rlEditTime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Set to 9:05, which the server stores as a time ending " 09:05:00".
        time.updateTime(9, 5);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        upload(edit);
        String when = onServer().getJSONObject(0).getString("time");
        assertTrue(when, when.endsWith(" 09:05:00"));
        assertTrue(shows(day(cal), "版本评审改期"));
        // day() returns the same ListView, so list now shows the refreshed rows with the new time.
        assertTrue(shows(list, when));

        click(list.getChildAt(0));
        edit = launch(CalendarEditActivity.class, startedBy(cal));
        menu(edit, "删除");
        // Deleting closes the editor, just as uploading does.
        assertTrue("editor stayed", waitFor(edit::isFinishing, 10000));
        assertTrue(onServer().isEmpty());
        assertFalse(shows(day(cal), "版本评审改期"));
    }
}

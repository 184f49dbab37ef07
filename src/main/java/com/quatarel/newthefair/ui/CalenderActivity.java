/*
 * Shows a month calendar, loads that month's events from the server, marks event dates with red
 * decorators and lists the events of the selected day. Month changes, two action-sheet buttons and
 * a login detected on resume each call sendCalendarRequest with currentYear and currentMonth. On
 * success the result is stored in calendarList and ApiSimulator turns each item's time into a
 * CalendarDay off the main thread before decorating. onDateSelected filters calendarList by day
 * number into parallel lists for ListAdapter and keeps the matching feeds so that tapped rows can
 * open CalendarEditActivity.
 */
package com.quatarel.newthefair.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.CookieUtils;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CalendarListBean;
import com.quatarel.newthefair.api.bean.part.CalendarFeed;
import com.quatarel.newthefair.api.bean.part.CalendarList;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.EventDecorator;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 日历ui及过程控制Activity
 */
public class CalenderActivity extends AppCompatActivity implements OnDateSelectedListener, OnMonthChangedListener, ActionSheet.ActionSheetListener {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    @Bind(R.id.aCalendarView)
    MaterialCalendarView widget;

    /**
     * The default-style date format of the default locale, used only by getSelectedDatesString.
     */
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    @Bind(R.id.listview_for_content)
    ListView listview_for_content;

    @Bind(R.id.rlRightIcon)
    RelativeLayout rlRightIcon;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    /**
     * Kept as strings because they are passed straight to the request. The month is 1-based
     * without padding, so March is "3".
     */
    private String currentYear;
    private String currentMonth;
    /**
     * The result of the last successful request, or null before the first one. onDateSelected and
     * ApiSimulator both read it.
     */
    private CalendarList calendarList;
    /**
     * Holds the feeds of the selected day in the same order as the adapter rows, so the row index
     * i in the click listener picks the matching feed.
     */
    private List<CalendarFeed> dayCalendarList;

    /**
     * The login state seen at creation. onResume compares against it to send a request once when
     * the user has logged in since then.
     */
    private boolean isLoginbg = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager; onDestroy hands the activity back to the same manager.
        AppManager.getAppManager().addActivity(this);
        isLoginbg = NTFBaseApplication.getInstance().mIsUserLogin;
        setContentView(R.layout.activity_calender);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        tvTitle.setText("项目排期");
        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);

        widget.setShowOtherDates(7);

        Calendar calendar = Calendar.getInstance();
        // The calendar opens with today selected.
        widget.setSelectedDate(calendar.getTime());

        Calendar minDate = Calendar.getInstance();
        // Calendar months are 0-based, so (2015, 0, 1) is January 1 and (2030, 11, 31) below is
        // December 31. The time of day stays the current time.
        minDate.set(2015, 0, 1);

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(2030, 11, 31);

        // The edit is applied only by commit(). It limits how far the user can page the calendar.
        widget.state().edit()
                .setMinimumDate(minDate.getTime())
                .setMaximumDate(maxDate.getTime())
                .commit();
        // Records the month shown at start without loading it. A user who is already logged in at
        // creation gets no request from onResume, so the first load waits for a month change or an
        // action-sheet choice.
        currentYear = Integer.toString(calendar.get(Calendar.YEAR));
        currentMonth = Integer.toString(calendar.get(Calendar.MONTH)+1);
    }

    /**
     * 监听点击操作
     * @param v
     */
    @OnClick({R.id.rlRightIcon})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rlRightIcon:
                // The three extra buttons arrive in onOtherButtonClick as indices 0, 1 and 2. The
                // refresh label embeds currentYear and currentMonth as they are when the sheet is
                // shown.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("回到今天", "新建事件","刷新"+currentYear+"年"+currentMonth+"月的所有事件")
                        .setCancelableOnTouchOutside(true).setListener(this).show();
                break;
        }
    }

    /**
     * 发出日历接口Rest请求
     * @param year
     * @param month
     */
    public void sendCalendarRequest(String year, String month) {
        // Started here and stopped in both callbacks, so the loader never outlives the request.
        loadingAnimator.start();
        RequestApi.getCalendarList(year, month, new JsonResponseHandler<CalendarListBean>() {
            @Override
            public void onSuccess(CalendarListBean responseEntity) {
                loadingAnimator.stop();
                // Only code 0 counts as success. Any other code keeps the previous calendarList
                // and adds no markers.
                if (responseEntity.getCode() == 0) {
                    calendarList = responseEntity.getResult();
                    // Each success builds a fresh single-thread executor for one ApiSimulator run.
                    // Each run adds another decorator to the widget instead of replacing the
                    // earlier one.
                    new ApiSimulator().executeOnExecutor(Executors.newSingleThreadExecutor(), new Void[0]);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                loadingAnimator.stop();
                // On failure the error body is parsed. Code 40000 starts CardListActivity from
                // AppManager's current activity with an empty bundle under the extra "b", which
                // becomes that screen's only page parameter.
                BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                if( baseData.getCode() == 40000){
                    Boolean mIsUserLogin = false;
                    Bundle mBundle = new Bundle();
                    Context c = AppManager.getAppManager().currentActivity();
                    Intent intent = new Intent(c, CardListActivity.class);
                    intent.putExtra("b",mBundle);
                    c.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The three lists are parallel: index i in each refers to the same feed.
        final ArrayList<String> allContents = new ArrayList<>();
        final ArrayList<String> allTimes = new ArrayList<>();
        final ArrayList<CalendarFeed> allFeeds = new ArrayList<>();
        if (date != null) {
            // Matching compares only the day-of-month as a string against getDay(). Selecting the
            // 5th matches a feed whose day is "5" but not "05", whatever month calendarList was
            // loaded for.
            String selectedDay = Integer.toString(date.getDay());
            // A null calendarList makes the loop end at once, so the list is emptied rather than
            // failing.
            for(int i=0; calendarList != null && i<calendarList.getItem_list().size(); i++) {
                CalendarFeed calendarFeed = calendarList.getItem_list().get(i);
                if(selectedDay.equals(calendarFeed.getDay())) {
                    allContents.add(calendarFeed.getContent().getText());
                    allTimes.add(calendarFeed.getTime());
                    allFeeds.add(calendarFeed);
                }
            }
            // Replaced before the adapter is set, so taps always index the list that is on screen.
            dayCalendarList = allFeeds;
            listview_for_content.setAdapter(new ListAdapter(allContents,allTimes, allFeeds));
            listview_for_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    VdsAgent.onItemClick(this, adapterView, view, i, l);
                    Bundle pBundle = new Bundle();
                    // Opens the editor in "view" state with the tapped feed; the cast requires
                    // CalendarFeed to be serializable at runtime.
                    pBundle.putSerializable("calendarfeed", (Serializable) dayCalendarList.get(i));
                    pBundle.putString("state", "view");
                    UIHelper.showActivity(CalenderActivity.this, CalendarEditActivity.class, pBundle);
                }
            });
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        //noinspection ConstantConditions
        currentYear = Integer.toString(date.getYear());
        // The +1 gives a 1-based month, as in onCreate, and the newly shown month is loaded right
        // away.
        currentMonth = Integer.toString(date.getMonth()+1);
        sendCalendarRequest(currentYear, currentMonth);
    }

    private String getSelectedDatesString() {
        CalendarDay date = widget.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return FORMATTER.format(date.getDate());
    }

    /**
     * Caches a row's two text views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView content_text;
        TextView time_text;
    }

    /**
     * Row count follows allContents only, so allTimes must hold at least as many entries for
     * getView not to fail.
     */
    class ListAdapter extends BaseAdapter {
        List<String> allContents;
        List<String> allTimes;
        List<CalendarFeed> allFeeds;
        public ListAdapter(List<String> allContents, List<String> allTimes, List<CalendarFeed> allFeeds) {
            this.allContents = allContents;
            this.allTimes = allTimes;
            this.allFeeds = allFeeds;
        }

        @Override
        public int getCount() {
            return (allContents == null) ? 0 : allContents.size();
        }

        @Override
        public Object getItem(int position) {
            return allContents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; the click listener works by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view. Otherwise the holder
            // stored in its tag is reused.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CalenderActivity.this).inflate(R.layout.listitem_for_content, null);
                holder.content_text = (TextView) convertView.findViewById(R.id.content_text);
                holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.content_text.setText(allContents.get(position));
            holder.time_text.setText(allTimes.get(position));
            return convertView;
        }

    }

    /**
     * Collects the dates of the loaded calendar items and marks them on the calendar
     */
    private class ApiSimulator extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... voids) {
            try {
                // A fixed two-second pause delays the markers. An interrupt is only logged and the
                // conversion goes on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ArrayList<CalendarDay> dates = new ArrayList<>();
            for(int i=0; i<calendarList.getItem_list().size(); i++) {
                CalendarFeed cf = calendarList.getItem_list().get(i);
                // Each item's time string is parsed to a Date and reduced to its CalendarDay.
                // Several events on one day give duplicate days in the list.
                Date jdate = StringUtils.toDate(cf.getTime());
                CalendarDay day = CalendarDay.from(jdate);
                dates.add(day);
            }
            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            // Skips touching the widget once the activity is finishing, because the task can
            // finish after the user has left.
            if (isFinishing()) {
                return;
            }
            widget.addDecorator(new EventDecorator(Color.RED, calendarDays));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on a change from logged-out to logged-in since the last check. Setting
        // isLoginbg true makes this fire once.
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
            if (!isLoginbg) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("X_QUATAREL_UA", CookieUtils.buildUserAgent());
                isLoginbg = true;
                sendCalendarRequest(currentYear, currentMonth);
            }
        }
    }

    /**
     * 操作回调
     * @param actionSheet
     * @param index
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            // Index 0, back to today: selects today, pages the calendar to it, updates the stored
            // month and reloads it.
            case 0:
                Calendar calendar = Calendar.getInstance();
                widget.setSelectedDate(calendar.getTime());
                widget.setCurrentDate(calendar.getTime());
                currentYear = Integer.toString(calendar.get(Calendar.YEAR));
                currentMonth = Integer.toString(calendar.get(Calendar.MONTH)+1);
                sendCalendarRequest(currentYear, currentMonth);
                break;
            // Index 1, new event: opens the editor in "edit" state without a feed.
            case 1:
                Bundle pBundle = new Bundle();
                pBundle.putString("state", "edit");
                UIHelper.showActivity(CalenderActivity.this, CalendarEditActivity.class, pBundle);
                break;
            // Index 2, refresh: reloads the month that is currently stored.
            case 2:
                sendCalendarRequest(currentYear, currentMonth);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }
}

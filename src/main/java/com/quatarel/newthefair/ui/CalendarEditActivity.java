/*
 * Shows one calendar entry and lets the user view, edit, create or delete it, talking to the
 * server through RequestApi. The mode lives in the string field state ("view", "edit" or
 * "hasedit"). initUI sets up the starting screen, the right icon opens an ActionSheet whose
 * buttons depend on that mode, and onOtherButtonClick moves between modes or sends requests. The
 * date and time pickers and the upload requests all share dateFullString. The request handlers
 * close the activity when the server returns code 0.
 */
package com.quatarel.newthefair.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.CalendarFeed;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarEditActivity extends NTFBaseActivity implements ActionSheet.ActionSheetListener{

    private static final String TAG = CommentActivity.class.getSimpleName();

    @Bind(R.id.rlRightIcon)
    RelativeLayout rlRightIcon;
    @Bind(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.rlEditDate)
    RelativeLayout rlEditDate;
    @Bind(R.id.tvEditDate)
    TextView tvEditDate;
    @Bind(R.id.rlEditTime)
    RelativeLayout rlEditTime;
    @Bind(R.id.tvEditTime)
    TextView tvEditTime;
    @Bind(R.id.etAddContent)
    EditText etAddContent;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    /**
     * The entry passed in by the caller. When it is null, upload creates a new entry and
     * discarding closes the screen; otherwise upload updates it and discarding restores its
     * values.
     */
    private CalendarFeed calendarFeed;
    /**
     * Chooses initUI's branch, the button set shown by the right icon and the branch taken in
     * onOtherButtonClick; a value other than the three handled ones makes all three do nothing.
     */
    private String state = "";
    /**
     * The last text taken from the field; leaving view mode for edit refills the field from here.
     */
    private String content;
    /**
     * Holds date and time joined by one space; every reader splits at the first space, so the date
     * part must contain no space. Both pickers rewrite one half of it, and create and update send
     * it as is.
     */
    private String dateFullString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_edit);
        ButterKnife.bind(this);
        // Both the entry (key "calendarfeed") and the starting mode (key "state") come from the
        // launching intent's extras.
        Bundle pBundle = this.getIntent().getExtras();
        this.calendarFeed = (CalendarFeed) pBundle.getSerializable("calendarfeed");
        this.state = pBundle.getString("state");
        tvTitle.setText("详情");
        initUI();
    }

    /**
     * A new SimpleDateFormat is built on each call, using the device's default locale and time
     * zone; the single space in the pattern is what callers split on.
     */
    private static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    private void initUI() {
        // View mode fills the screen from the saved entry and makes it read-only: transparent date
        // and time containers, grey text, and a field that cannot take focus.
        if(state.equals("view")){
            etAddContent.setText(calendarFeed.getContent().getText());
            // A time part of "09:30:00" after the space goes to tvEditTime, and everything before
            // the space goes to tvEditDate.
            int index = calendarFeed.getTime().indexOf(" ");
            String dateString = calendarFeed.getTime().substring(0,index);
            String timeString = calendarFeed.getTime().substring(index+1,calendarFeed.getTime().length());
            tvEditDate.setText(dateString);
            tvEditTime.setText(timeString);
            content = calendarFeed.getContent().getText();
            dateFullString = calendarFeed.getTime();
            rlEditDate.setBackgroundColor(Color.TRANSPARENT);
            tvEditDate.setTextColor(Color.LTGRAY);
            rlEditTime.setBackgroundColor(Color.TRANSPARENT);
            tvEditTime.setTextColor(Color.LTGRAY);
            etAddContent.setFocusable(false);
        }else if(state.equals("edit")){
            String currentTime = getCurrentTimeStamp();
            int index = currentTime.indexOf(" ");
            String dateString = currentTime.substring(0,index);
            String timeString = currentTime.substring(index+1,currentTime.length());
            tvEditDate.setText(dateString);
            tvEditTime.setText(timeString);
            content = "";
            dateFullString = currentTime;
            rlEditDate.setBackgroundResource(R.drawable.calendar_radius_for_text);
            tvEditDate.setTextColor(Color.WHITE);
            rlEditTime.setBackgroundResource(R.drawable.calendar_radius_for_text);
            tvEditTime.setTextColor(Color.WHITE);
            // Makes the text field focusable on touch again so the keyboard can edit it.
            etAddContent.setFocusableInTouchMode(true);
        }
    }

    public void updateCalendarRequest(){
        // Sends the entry's data id, the text currently in the field (not the content field) and
        // dateFullString.
        RequestApi.updateCalendarList(calendarFeed.getData_id(), VdsAgent.trackEditTextSilent(etAddContent).toString(),dateFullString,new JsonResponseHandler<BaseData>(){

            @Override
            public void onSuccess(BaseData responseEntity) {
                int code = responseEntity.getCode();
                // Only code 0 closes the screen; any other code in a success response leaves it
                // open without a message.
                if (code == 0) {
                    CalendarEditActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String errorName,Throwable throwable, String response) {
                // The error body is parsed into BaseData. Code 40000 calls
                // UIHelper.loginMode(false, "intra"), code 40001 shows the server's message as a
                // long toast, and any other code is ignored. The same handling is repeated in the
                // create and delete requests.
                BaseData baseData = JsonUtils.parseJson(response,BaseData.class);
                if (baseData.getCode() == 40000){
                    Boolean isCancel = false;
                    String loginMode = "intra";
                    UIHelper.loginMode(isCancel,loginMode);
                }else if(baseData.getCode() == 40001){
                    ToastUtils.showLong(baseData.getMessage().getText());
                }
            }

        });
    }

    public void createCalendarRequest(){
        // Same as the update request but without a data id, so the server stores a new entry.
        RequestApi.createCalendarList(VdsAgent.trackEditTextSilent(etAddContent).toString(),dateFullString,new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                int code = responseEntity.getCode();
                if (code == 0) {
                    CalendarEditActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String errorName,Throwable throwable, String response) {
                BaseData baseData = JsonUtils.parseJson(response,BaseData.class);
                if (baseData.getCode() == 40000){
                    Boolean isCancel = false;
                    String loginMode = "intra";
                    UIHelper.loginMode(isCancel,loginMode);
                }else if(baseData.getCode() == 40001){
                    ToastUtils.showLong(baseData.getMessage().getText());
                }
            }

        });
    }

    public void deleteCalendarRequest(){
        // Needs a non-null calendarFeed for its id; it is reached only from the second button in
        // view mode.
        RequestApi.deleteCalendarList(calendarFeed.getData_id(),new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                int code = responseEntity.getCode();
                if (code == 0) {
                    CalendarEditActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String errorName,Throwable throwable, String response) {
                BaseData baseData = JsonUtils.parseJson(response,BaseData.class);
                if (baseData.getCode() == 40000) {
                    Boolean isCancel = false;
                    String loginMode = "intra";
                    UIHelper.loginMode(isCancel, loginMode);
                } else if (baseData.getCode() == 40001) {
                    ToastUtils.showLong(baseData.getMessage().getText());
                }
            }

        });
    }

    @OnClick({R.id.rlLeftIcon,R.id.rlRightIcon,R.id.rlEditDate,R.id.rlEditTime})
    @Override
    @Instrumented
    public void onClick(View v){
        // VdsAgent.onClick is called first with the tapped view, before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.rlLeftIcon:
                CalendarEditActivity.this.finish();
                break;
            case R.id.rlRightIcon:
                // The button titles are listed in the order onOtherButtonClick receives them as
                // index 0, 1 and 2.
                if(state.equals("edit")){
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("停止编辑","确认修改并上传","放弃修改")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                }else if(state.equals("view")){
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("编辑","删除")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                }else if(state.equals("hasedit")){
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("编辑","确认修改并上传","放弃修改")
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                }
                break;
            case R.id.rlEditDate:
                // The picker starts at the date currently held in dateFullString, not the one
                // first loaded.
                Date javaDate = StringUtils.toDate(dateFullString);
                final CalendarDay day = CalendarDay.from(javaDate);
                DatePickerDialog datePicker = new DatePickerDialog(CalendarEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Keeps the time half and replaces the date half. monthOfYear is
                                // zero-based, hence the +1, and no zero padding is added, so
                                // monthOfYear 0 with dayOfMonth 5 gives "<year>-1-5".
                                int index = dateFullString.indexOf(" ");
                                String timeString = dateFullString.substring(index + 1, dateFullString.length());
                                String dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                tvEditDate.setText(dateString);
                                dateFullString = dateString + " " + timeString;
                            }
                        }, day.getYear(), day.getMonth(), day.getDay());
                VdsAgent.showDialog(datePicker);
                break;
            case R.id.rlEditTime:
                Date date = StringUtils.toDate(dateFullString);
                final CalendarDay day1 = CalendarDay.from(date);
                TimePickerDialog timePicker = new TimePickerDialog(CalendarEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Keeps the date half and replaces the time half with unpadded
                                // values and zero seconds, so hourOfDay 9 with minute 5 gives
                                // "9:5:00".
                                int index = dateFullString.indexOf(" ");
                                String dateString = dateFullString.substring(0, index);
                                String timeString = hourOfDay + ":" + minute +":00";
                                tvEditTime.setText(timeString);
                                dateFullString = dateString + " " + timeString;
                            }
                        }, day1.getCalendar().get(Calendar.HOUR_OF_DAY), day1.getCalendar().get(Calendar.MINUTE), false);
                VdsAgent.showDialog(timePicker);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (state.equals("edit")) {
            switch (index) {
                case 0:
                    // The first edit-mode button locks the screen in "hasedit" mode. It saves the
                    // typed text into content and redisplays date and time from dateFullString, so
                    // changes made in the pickers are kept.
                    state = "hasedit";
                    content = VdsAgent.trackEditTextSilent(etAddContent).toString();
                    etAddContent.setText(content);
                    int emptyIndex = dateFullString.indexOf(" ");
                    String dateString = dateFullString.substring(0,emptyIndex);
                    String timeString = dateFullString.substring(emptyIndex+1,dateFullString.length());
                    tvEditDate.setText(dateString);
                    tvEditTime.setText(timeString);
                    rlEditDate.setBackgroundColor(Color.TRANSPARENT);
                    tvEditDate.setTextColor(Color.LTGRAY);
                    rlEditTime.setBackgroundColor(Color.TRANSPARENT);
                    tvEditTime.setTextColor(Color.LTGRAY);
                    etAddContent.setFocusable(false);
                    break;
                // Upload keeps the current state; the screen closes only if the server answers
                // with code 0.
                case 1:
                    if (calendarFeed == null) {
                        createCalendarRequest();
                    } else {
                        updateCalendarRequest();
                    }
                    break;
                case 2:
                    // Discard closes the screen for a new entry. For an existing one it reloads
                    // text, date and time from calendarFeed, dropping any typed or picked changes,
                    // and returns to read-only view mode.
                    if (calendarFeed == null) {
                        CalendarEditActivity.this.finish();
                    } else {
                        state = "view";
                        etAddContent.setText(calendarFeed.getContent().getText());
                        int emIndex = calendarFeed.getTime().indexOf(" ");
                        String dateString1 = calendarFeed.getTime().substring(0, emIndex);
                        String timeString1 = calendarFeed.getTime().substring(emIndex + 1, calendarFeed.getTime().length());
                        tvEditDate.setText(dateString1);
                        tvEditTime.setText(timeString1);
                        content = calendarFeed.getContent().getText();
                        dateFullString = calendarFeed.getTime();
                        rlEditDate.setBackgroundColor(Color.TRANSPARENT);
                        tvEditDate.setTextColor(Color.LTGRAY);
                        rlEditTime.setBackgroundColor(Color.TRANSPARENT);
                        tvEditTime.setTextColor(Color.LTGRAY);
                        etAddContent.setFocusable(false);
                    }
                    break;
                default:
                    break;
            }
        }else if(state.equals("view")){
            switch (index) {
                case 0:
                    // The first view-mode button switches to edit, refills the field from content
                    // and brings back the changeable look.
                    state = "edit";
                    etAddContent.setText(content);
                    int emptyIndex = dateFullString.indexOf(" ");
                    String dateString = dateFullString.substring(0,emptyIndex);
                    String timeString = dateFullString.substring(emptyIndex+1,dateFullString.length());
                    tvEditDate.setText(dateString);
                    tvEditTime.setText(timeString);
                    rlEditDate.setBackgroundResource(R.drawable.calendar_radius_for_text);
                    tvEditDate.setTextColor(Color.WHITE);
                    rlEditTime.setBackgroundResource(R.drawable.calendar_radius_for_text);
                    tvEditTime.setTextColor(Color.WHITE);
                    etAddContent.setFocusableInTouchMode(true);
                    break;
                case 1:
                    deleteCalendarRequest();
                    break;
                default:
                    break;
            }
        } else if (state.equals("hasedit")) {
            switch (index) {
                case 0:
                    // From "hasedit" the first button reopens editing. It first reads the field
                    // into content, so the locked text is carried over.
                    state = "edit";
                    content = VdsAgent.trackEditTextSilent(etAddContent).toString();
                    etAddContent.setText(content);
                    int emptyIndex = dateFullString.indexOf(" ");
                    String dateString = dateFullString.substring(0,emptyIndex);
                    String timeString = dateFullString.substring(emptyIndex+1,dateFullString.length());
                    tvEditDate.setText(dateString);
                    tvEditTime.setText(timeString);
                    rlEditDate.setBackgroundResource(R.drawable.calendar_radius_for_text);
                    tvEditDate.setTextColor(Color.WHITE);
                    rlEditTime.setBackgroundResource(R.drawable.calendar_radius_for_text);
                    tvEditTime.setTextColor(Color.WHITE);
                    etAddContent.setFocusableInTouchMode(true);
                    break;
                // Upload and discard here behave exactly as the second and third buttons in edit
                // mode.
                case 1:
                    if (calendarFeed == null) {
                        createCalendarRequest();
                    } else {
                        updateCalendarRequest();
                    }
                    break;
                case 2:
                    if (calendarFeed == null) {
                        CalendarEditActivity.this.finish();
                    } else {
                        state = "view";
                        etAddContent.setText(calendarFeed.getContent().getText());
                        int eIndex = calendarFeed.getTime().indexOf(" ");
                        String dateString1 = calendarFeed.getTime().substring(0, eIndex);
                        String timeString1 = calendarFeed.getTime().substring(eIndex + 1, calendarFeed.getTime().length());
                        tvEditDate.setText(dateString1);
                        tvEditTime.setText(timeString1);
                        content = calendarFeed.getContent().getText();
                        dateFullString = calendarFeed.getTime();
                        rlEditDate.setBackgroundColor(Color.TRANSPARENT);
                        tvEditDate.setTextColor(Color.LTGRAY);
                        rlEditTime.setBackgroundColor(Color.TRANSPARENT);
                        tvEditTime.setTextColor(Color.LTGRAY);
                        etAddContent.setFocusable(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout mFloatAudioBar) {

    }


}

/*
 * Shows the task list and a countdown that drops by one second per tick. getData fills or
 * refreshes the adapter, sets the remaining seconds in timeDiffer from the response's timestamp
 * and end time, and starts the timer once. The timer thread only posts an empty message, and the
 * handler, on the activity's thread, decrements timeDiffer and passes the formatted text to the
 * adapter. Each resume reloads the list, and after a flagged share it also reports a sign_in
 * check-in, whose result shows a dialog and reloads. onDestroy stops the timer and drops pending
 * ticks.
 */
package com.quatarel.newthefair.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.TaskAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.TaskListBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DialogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class TaskActivity extends NTFBaseActivity {

    private final static String TAG = TaskActivity.class.getSimpleName();

    @Bind(R.id.appTitle)
    TextView appTitle;

    @Bind(R.id.recyclerViewTask)
    RecyclerView recyclerView;

    /**
     * Null until the first successful response. The timer is scheduled after the adapter is set in
     * the same callback, so no tick reaches a null adapter.
     */
    TaskAdapter adapter;

    /**
     * One timer for the activity's lifetime; once cancelled in onDestroy it cannot schedule again.
     */
    Timer timer = new Timer();
    TimerTask task;
    /**
     * Set when the task is scheduled and again in onDestroy, so getData never schedules the same
     * task twice or schedules on the cancelled timer.
     */
    private boolean countdownStarted;

    /**
     * Remaining seconds. It stays null until a response carries both positive times, and later
     * responses may replace it while the timer runs, so ticks continue from the new value.
     */
    Long timeDiffer;

    /**
     * Bound to the looper of the thread that creates the activity, which is the main thread, so
     * the adapter is never touched from the timer thread. For example, 60 becomes 59, and the
     * adapter shows CommonUtils' text for 59. At zero it stops changing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(timeDiffer > 0) {
                timeDiffer -= 1l;
                String timeDifferStr = CommonUtils.getTimeStampDiffer(timeDiffer);
                adapter.setTimeCountDown(timeDifferStr);
            }
            return false;
        }
    });

    /**
     * Must be true when onResume runs for the sign_in report to be sent. onResume clears it
     * afterwards, so one share gives at most one report.
     */
    public boolean isShare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(ll);
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    handler.sendEmptyMessage(0x0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();

        // Defaults to empty when nothing is stored. The report needs this value to contain webpage
        // or imageObject.
        String wechatShare = NTFApplication.getInstance().get("wechat_share", "");
        if(!StringUtils.isEmpty(wechatShare) && (wechatShare.contains("webpage") || wechatShare.contains("imageObject")) && isShare) {
            updatTaskPuchClockStatus("sign_in");
        }
        isShare = false;
    }

    @Override
    public void adjustFloatBar(FrameLayout floatBar){
        // Hides the floating bar on this screen instead of adjusting it.
        hideFloat();
    }

    @Override
    @OnClick(R.id.rlBack)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }

    }
    /**
     * Starts the screen with no extras, because it loads its data itself in onResume.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TaskActivity.class);
        context.startActivity(starter);
    }

    /**
     * Creates the adapter on the first successful response and reuses it afterwards. When both
     * timestamp and end_time are positive, it sets timeDiffer to their absolute difference, for
     * example end_time 1000 and timestamp 940 give 60 seconds. It then starts the one-second timer
     * with no initial delay, the first time only.
     */
    public void getData() {

        RequestApi.getTaskList(new JsonResponseHandler<TaskListBean>(){

            @Override
            public void onSuccess(TaskListBean responseEntity) {
                if(responseEntity.OK()) {
                    if(adapter == null) {
                        adapter = new TaskAdapter(TaskActivity.this, responseEntity.getResult());
                        recyclerView.setAdapter(adapter);
                    }else {
                        adapter.settaskList(responseEntity.getResult());
                        adapter.notifyDataSetChanged();
                    }
                    Integer timestamp = responseEntity.getResult().getTimestamp();
                    Integer end_time = responseEntity.getResult().getEnd_time();
                    if(timestamp != null && timestamp > 0 && end_time != null && end_time > 0) {
                        Long timeStamp = Long.valueOf(timestamp);
                        Long endTime = Long.valueOf(end_time);
                        // Equal values give a difference of zero.
                        if (endTime > timeStamp) {
                            timeDiffer = endTime - timeStamp;
                        } else {
                            timeDiffer = timeStamp - endTime;
                        }
                        // A TimerTask can be scheduled only once: later reloads (onResume, after a
                        // check-in) keep the countdown that is already running.
                        if (!countdownStarted) { countdownStarted = true; timer.schedule(task, 0, 1000l); }
                     }
                }
            }

            // Failures are ignored, so the current list and any running countdown stay as they
            // were.
            @Override
            public void onFailure(String errorName, Throwable error, String responseString) {
            }
            });
    }

    /**
     * Sends a check-in of the given type. An OK response shows a prize dialog and reloads, a
     * failure only reloads, and a non-OK response does nothing.
     */
    public void updatTaskPuchClockStatus(String type) {

        RequestApi.updatePuchClockStatus(type, new JsonResponseHandler<BaseData>(){

            @Override
            public void onSuccess(BaseData responseEntity) {

                if(responseEntity.OK()){
                    // Stays empty unless result is a JSONObject whose prize is a JSONObject with a
                    // text key. The class-name comparison accepts only that exact class, and
                    // otherwise the dialog formats an empty prize.
                    String prizeDes = "";
                    Object result = responseEntity.getResult();
                    if(result != null && result.getClass().toString().equals(JSONObject.class.toString())) {
                        Object prize = ((JSONObject)result).get("prize");
                        if(prize != null && prize.getClass().toString().equals(JSONObject.class.toString())) {
                            if(((JSONObject)prize).containsKey("text")) {
                                prizeDes = ((JSONObject)prize).getString("text");
                            }
                        }

                    }

                    DialogHelper.showCommonTipDialog(TaskActivity.this,
                            ResUtil.getString(R.string.task_puch_clock_success), String.format(ResUtil.getString(R.string.task_puch_clock_success_prompt), prizeDes),
                            ResUtil.getString(R.string.i_got_it_text), null, null, "", "");
                    getData();

                }
            }

            @Override
            public void onFailure(String errorName, Throwable error, String responseString) {
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops any getData response that arrives after destruction from scheduling on the
        // cancelled timer, which would throw.
        countdownStarted = true;
        // Cancels future ticks first, then removes ticks already queued for the handler.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

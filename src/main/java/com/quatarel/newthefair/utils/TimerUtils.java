/*
 * Drives the audio sleep timer. startUpTimer records a start time in the application store and
 * ticks a Timer each second, which posts to handlePause. For the 15, 30 and 60 minute modes, the
 * handler computes the time left and broadcasts a countdown string. Once the time is up, it
 * broadcasts a pause, cancels the timer and resets the mode to Normal. In any other mode a tick
 * does nothing, but the timer keeps running.
 */
package com.quatarel.newthefair.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.ui.AudioDetailActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {
    private static final String TAG = TimerUtils.class.getSimpleName();
    private Context mContext;
    /**
     * Shared by all instances, since each sleep-timer choice builds a new TimerUtils; so the timer
     * a new start replaces is the one any earlier instance started.
     */
    private static Timer mTimerOff;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * TimerUtils; that thread must have one, and ticks from the Timer thread are handled there.
     */
    Handler handlePause = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int audioTimerOff = NTFApplication.getInstance().getAudioTimerOff();
            if (audioTimerOff == AudioDetailActivity.AudioTimerOff.FifteenMinute.ordinal() || audioTimerOff == AudioDetailActivity.AudioTimerOff.ThirtyMinute.ordinal() || audioTimerOff == AudioDetailActivity.AudioTimerOff.SixtyMinute.ordinal()) {
                long timerDifference = 0;
                if (audioTimerOff == AudioDetailActivity.AudioTimerOff.FifteenMinute.ordinal()) {
                    // 15 × 60 × 1000 = 900000 ms.
                    timerDifference = 15 * 60 * 1000;
                } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.ThirtyMinute.ordinal()) {
                    timerDifference = 30 * 60 * 1000;
                } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.SixtyMinute.ordinal()) {
                    timerDifference = 60 * 60 * 1000;
                }

                long audioTimerOffValue = NTFApplication.getInstance().getAudioTimerOffValue();
                // Elapsed time since the start stored by startUpTimer.
                long audioTimerOffDifference = System.currentTimeMillis() - audioTimerOffValue;
                String timerStr;
                // Time left in seconds: in the 30-minute mode with 125000 ms elapsed, (1800000 −
                // 125000) / 1000 = 1675, shown as "27:55".
                timerStr = TimeUtil.mmss((timerDifference - audioTimerOffDifference) / 1000);
                timerStr = String.format(ResUtil.getString(R.string.audio_detail_timer_count_down), timerStr);
                // When time is up, the countdown text is replaced by the "off" text, and it is
                // still broadcast below, so listeners see the reset.
                if (audioTimerOffDifference >= timerDifference) {
                    //发送广播
                    Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                    // Needs mContext, so the instance must come from the Context constructor.
                    mContext.sendBroadcast(intent);

                    if (mTimerOff != null) {
                        // Cancels the shared timer, including one started by another instance.
                        mTimerOff.cancel();
                    }
                    NTFApplication.getInstance().setAudioTimerOff(AudioDetailActivity.AudioTimerOff.Normal.ordinal());
                    timerStr = String.format(ResUtil.getString(R.string.audio_detail_timer_off_normal_txt));
                }

                //广播时间
                Intent intentTime = new Intent("com.quatarel.newthefair.audio.detail.count.down.BROADCAST");
                intentTime.putExtra("count_down_str", timerStr);
                mContext.sendBroadcast(intentTime);
            }
        }
    };

    /**
     * Leaves mContext null, while handlePause broadcasts through it.
     */
    public TimerUtils() {
    }

    public TimerUtils(Context context) {
        mContext = context;
    }

    /**
     * This cancels the old mTimerOff before replacing it, so only one timer is ticking.
     */
    public void startUpTimer() {
        // Restarting stores a new start time, so the countdown begins again from its full length.
        NTFApplication.getInstance().setAudioTimerOffValue(System
                .currentTimeMillis());
        if (mTimerOff != null) {
            mTimerOff.cancel();
        }
        mTimerOff = new Timer();
        TimerTask timerTaskTimedOff = new TimerTask() {
            @Override
            public void run() {
                handlePause.sendEmptyMessage(0);
            }
        };
        // First tick at once, then every 1000 ms; Timer.schedule is fixed-delay, but the handler
        // reads the wall clock, so the displayed time does not drift.
        mTimerOff.schedule(timerTaskTimedOff, 0, 1000);
    }
}

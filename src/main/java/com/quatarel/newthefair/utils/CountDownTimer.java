package com.quatarel.newthefair.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer that can also be paused and resumed: onTick is
 * called every interval with the time left, onFinish when it reaches zero.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * Ticks always run on the main thread, whichever thread called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private long millisLeft;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The time left is recomputed from elapsedRealtime on every tick, so late ticks don't
            // make the count drift.
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisLeft = 0;
                onFinish();
            } else {
                onTick(left);
                // The last delay is cut to the time left. For example, 2500 ms with a 1000 ms
                // interval ticks at 2500, 1500 and 500, then finishes.
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    public final synchronized void start() {
        // Removes any pending tick and any paused state, so start always begins again from
        // millisInFuture.
        cancel();
        millisLeft = millisInFuture;
        run();
    }

    public final synchronized void cancel() {
        running = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Stops the ticks and keeps the time left; only a running countdown can be paused.
     */
    public final synchronized void pause() {
        if (running) {
            // Read before cancel clears running, and never below zero.
            millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
            cancel();
            paused = true;
        }
    }

    /**
     * Continues a paused countdown with the time it had left.
     */
    public final synchronized void resume() {
        if (paused) {
            paused = false;
            run();
        }
    }

    private void run() {
        running = true;
        // The end time is set again from millisLeft, so time spent paused is not counted.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}

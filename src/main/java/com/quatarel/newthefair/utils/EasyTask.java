package com.quatarel.newthefair.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs one after another on a background thread.
 */
public class EasyTask {
    /**
     * One shared thread, so tasks run in the order added and never at the same time.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void addTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}

/*
 * Keeps download tasks in an insertion-ordered map keyed by task id and runs them on a fixed
 * thread pool. After each state change it stores every task's entity as a JSON list in a private
 * SharedPreferences file. init must run first: it supplies the context, the pool and the OkHttp
 * client that attach hands to each task, and it reloads the saved entities. The public methods and
 * save synchronize on the singleton, so map changes and saves do not interleave.
 */
package com.quatarel.newthefair.downloadmanager.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 下载管理：最多 threadCount 个任务同时下载，其余排队；任务列表按加入顺序保存在 SharedPreferences 中，重启后仍在
 */
public class DownloadManager {
    /**
     * File and key of the SharedPreferences entry that holds the saved task list.
     */
    private static final String PREFS = "download_manager";
    private static final String KEY_TASKS = "tasks";
    private static DownloadManager instance;

    /**
     * Insertion order drives allTask and the saved JSON. Putting an existing id again keeps its
     * original position.
     */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private Context context;
    private ExecutorService executor;
    private OkHttpClient client;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** 读取保存的任务；上次未结束的任务记为暂停 */
    public synchronized void init(Context context, int threadCount) {
        this.context = context.getApplicationContext();
        // A second init stops the old pool with shutdownNow, which interrupts its running tasks,
        // before a new pool replaces it.
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = Executors.newFixedThreadPool(threadCount);
        client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();
        // Cleared first, so the map is rebuilt only from what was saved.
        tasks.clear();
        String json = prefs().getString(KEY_TASKS, null);
        if (json != null) {
            // SupportNonPublicField lets fastjson fill the entities' non-public fields directly.
            List<TaskEntity> entities = JSON.parseObject(json, new TypeReference<List<TaskEntity>>() {
            }.getType(), Feature.SupportNonPublicField);
            for (TaskEntity entity : entities) {
                int status = entity.getTaskStatus();
                // A task saved as queued, connecting or downloading is not running after a reload,
                // so it becomes paused. resumeTask then continues it without deleting its file.
                if (status == TaskStatus.TASK_STATUS_QUEUE || status == TaskStatus.TASK_STATUS_CONNECTING
                        || status == TaskStatus.TASK_STATUS_DOWNLOADING) {
                    entity.setTaskStatus(TaskStatus.TASK_STATUS_PAUSE);
                }
                DownloadTask task = new DownloadTask(entity);
                attach(task);
                tasks.put(entity.getTaskId(), task);
            }
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void attach(DownloadTask task) {
        // Sets DownloadTask's fields directly, so a task built by a caller gets the manager and
        // client before it runs.
        task.manager = this;
        task.client = client;
    }

    /** 加入（或重新开始）下载；正在排队或下载中的任务不重复加入 */
    public synchronized void addTask(DownloadTask task) {
        TaskEntity entity = task.getTaskEntity();
        int status = entity.getTaskStatus();
        // Returns early only when this same object is registered and active. For example, adding
        // task A with id 1 while A downloads returns at once, but adding a different task B with
        // id 1 goes on and maps id 1 to B.
        if (tasks.get(entity.getTaskId()) == task && (status == TaskStatus.TASK_STATUS_QUEUE
                || status == TaskStatus.TASK_STATUS_CONNECTING || status == TaskStatus.TASK_STATUS_DOWNLOADING)) {
            return;
        }
        if (entity.getFilePath() == null) {
            entity.setFilePath(context.getExternalFilesDir("download").getAbsolutePath() + File.separator);
        }
        // 重新下载（取消、出错、已完成后再加）从头开始
        if (status != TaskStatus.TASK_STATUS_PAUSE) {
            // Any status other than paused, including whatever status a new task starts in, loses
            // the old file and the count.
            task.getFile().delete();
            entity.setCompletedSize(0);
        }
        attach(task);
        tasks.put(entity.getTaskId(), task);
        // Queued and saved before execute, so if the app stops right after, the task is still
        // listed and reloads as paused.
        task.queue();
        save();
        executor.execute(task);
    }

    /** 从已下载的位置继续 */
    public synchronized void resumeTask(DownloadTask task) {
        // A task that is not paused goes through addTask, which also skips one that is already
        // active.
        if (task.getTaskEntity().getTaskStatus() != TaskStatus.TASK_STATUS_PAUSE) {
            addTask(task);
            return;
        }
        attach(task);
        task.queue();
        save();
        executor.execute(task);
    }

    public synchronized void pauseTask(DownloadTask task) {
        int status = task.getTaskEntity().getTaskStatus();
        if (status == TaskStatus.TASK_STATUS_QUEUE || status == TaskStatus.TASK_STATUS_CONNECTING
                || status == TaskStatus.TASK_STATUS_DOWNLOADING) {
            // Stop, then save, then notify, so listeners are told only after the paused state is
            // stored.
            task.stop(TaskStatus.TASK_STATUS_PAUSE);
            save();
            task.notifyStopped(TaskStatus.TASK_STATUS_PAUSE);
        }
    }

    /** 取消并删除任务及其文件 */
    public synchronized void cancelTask(DownloadTask task) {
        task.stop(TaskStatus.TASK_STATUS_CANCEL);
        // Removed before save, so the cancelled task disappears from the stored list.
        tasks.remove(task.getTaskEntity().getTaskId());
        // With no path set, no file was placed, so there is nothing to delete.
        if (task.getTaskEntity().getFilePath() != null) {
            task.getFile().delete();
        }
        task.getTaskEntity().setCompletedSize(0);
        save();
        task.notifyStopped(TaskStatus.TASK_STATUS_CANCEL);
    }

    public synchronized DownloadTask getTask(String taskId) {
        return tasks.get(taskId);
    }

    /** 所有任务（按加入顺序的新列表） */
    public synchronized List<TaskEntity> allTask() {
        List<TaskEntity> list = new ArrayList<>();
        for (DownloadTask task : tasks.values()) {
            list.add(task.getTaskEntity());
        }
        return list;
    }

    public List<TaskEntity> getCurrentTaskEntityAll() {
        return allTask();
    }

    synchronized void save() {
        // apply writes in the background, but the JSON is built under the lock, so it matches the
        // map at that moment.
        prefs().edit().putString(KEY_TASKS, JSON.toJSONString(allTask())).apply();
    }
}

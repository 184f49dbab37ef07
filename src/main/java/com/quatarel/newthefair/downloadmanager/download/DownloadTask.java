/*
 * Downloads one task's URL into its local file on a worker thread and reports each state change to
 * the listener on the main thread. It resumes from the file's current length with an HTTP Range
 * request. stop() and run() coordinate through runId: run() takes a snapshot of it, and each
 * increment by stop() makes that older run drop out of its read loop, its finish step and its
 * error path without reporting anything. queue() must set the queued status before the runnable
 * executes, because run() does nothing otherwise.
 */
package com.quatarel.newthefair.downloadmanager.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个下载任务：由 DownloadManager 的线程池执行，支持断点续传（Range），回调在主线程
 */
public class DownloadTask implements Runnable {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final int EVENT_QUEUE = 0, EVENT_CONNECTING = 1, EVENT_START = 2, EVENT_PAUSE = 3,
            EVENT_CANCEL = 4, EVENT_ERROR = 5, EVENT_FINISH = 6;

    private final TaskEntity taskEntity;
    private DownloadTaskListener listener;
    /**
     * Held so stop() can cancel the blocking execute() or body read from another thread.
     */
    private volatile Call call;
    /** 每次暂停/取消加一，旧的执行据此得知自己已失效 */
    private volatile int runId;
    DownloadManager manager;
    OkHttpClient client;

    public DownloadTask(TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
    }

    public TaskEntity getTaskEntity() {
        return taskEntity;
    }

    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    File getFile() {
        return new File(taskEntity.getFilePath() + taskEntity.getFileName());
    }

    /** 改变状态（暂停、取消）并中断正在进行的请求 */
    void stop(int status) {
        // Bumping runId before cancelling makes run treat the IOException caused by the cancel as
        // a stale run, not as an error.
        runId++;
        taskEntity.setTaskStatus(status);
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    void queue() {
        taskEntity.setTaskStatus(TaskStatus.TASK_STATUS_QUEUE);
        post(EVENT_QUEUE, 0);
    }

    void notifyStopped(int status) {
        post(status == TaskStatus.TASK_STATUS_CANCEL ? EVENT_CANCEL : EVENT_PAUSE, 0);
    }

    @Override
    public void run() {
        // 排队期间被暂停或取消的任务不再执行
        if (taskEntity.getTaskStatus() != TaskStatus.TASK_STATUS_QUEUE) {
            return;
        }
        final int id = runId;
        taskEntity.setTaskStatus(TaskStatus.TASK_STATUS_CONNECTING);
        post(EVENT_CONNECTING, 0);
        File file = getFile();
        // This is the resume point: an existing 1000-byte file yields the header bytes=1000-.
        long completed = file.exists() ? file.length() : 0;
        Request request = new Request.Builder().url(taskEntity.getUrl())
                .header("Range", "bytes=" + completed + "-").build();
        Response response = null;
        FileOutputStream fos = null;
        try {
            call = client.newCall(request);
            response = call.execute();
            if (!response.isSuccessful()) {
                fail(TaskStatus.TASK_STATUS_REQUEST_ERROR);
                return;
            }
            long length = response.body().contentLength();
            // With a 206 reply and a Content-Length of 500, the total becomes 1000 + 500 = 1500.
            // With a 200 reply the body is the whole file, so completed drops to 0 and the file is
            // opened without append, overwriting it.
            if (response.code() != 206) {
                completed = 0; // 服务端不支持断点续传，从头开始
            }
            taskEntity.setCompletedSize(completed);
            // An unknown length (-1) stores 0 here; the finish step later replaces 0 with the byte
            // count actually written.
            taskEntity.setTotalSize(length < 0 ? 0 : completed + length);
            // A stop during connecting returns before any file is touched or onStart fires.
            if (id != runId) {
                return;
            }
            taskEntity.setTaskStatus(TaskStatus.TASK_STATUS_DOWNLOADING);
            post(EVENT_START, 0);
            file.getParentFile().mkdirs();
            try {
                // Append only when resuming; completed is 0 both for a fresh file and after a
                // non-206 reply.
                fos = new FileOutputStream(file, completed > 0);
            } catch (IOException e) {
                fail(TaskStatus.TASK_STATUS_STORAGE_ERROR);
                return;
            }
            InputStream is = response.body().byteStream();
            byte[] buf = new byte[8192];
            int len;
            // lastPost starts at 0, so the first chunk always posts; after that, at most about one
            // progress callback fires per 300 ms.
            long lastPost = 0;
            // runId is checked before each read, so a stop ends the loop after at most one more 8
            // KB chunk and leaves the partial file for a later resume.
            while (id == runId && (len = is.read(buf)) != -1) {
                try {
                    fos.write(buf, 0, len);
                } catch (IOException e) {
                    fail(TaskStatus.TASK_STATUS_STORAGE_ERROR);
                    return;
                }
                completed += len;
                taskEntity.setCompletedSize(completed);
                long now = System.currentTimeMillis();
                if (now - lastPost > 300) { // 下载中的进度通过 onStart 回调刷新
                    lastPost = now;
                    post(EVENT_START, 0);
                }
            }
            // Also reached when the loop ends because of a stop; this check keeps a stopped run
            // from marking the task finished.
            if (id == runId) {
                if (taskEntity.getTotalSize() <= 0) {
                    taskEntity.setTotalSize(completed);
                }
                taskEntity.setTaskStatus(TaskStatus.TASK_STATUS_FINISH);
                manager.save();
                post(EVENT_FINISH, 0);
            }
        } catch (IOException e) {
            // 被暂停/取消时请求被中断，不算错误
            if (id == runId) {
                fail(TaskStatus.TASK_STATUS_REQUEST_ERROR);
            }
        } finally {
            // A newer run may already have stored its own Call, which a stale run must not clear.
            if (id == runId) {
                call = null;
            }
            if (response != null) {
                response.close();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The status code doubles as the errorType passed to onError.
     */
    private void fail(int status) {
        taskEntity.setTaskStatus(status);
        manager.save();
        post(EVENT_ERROR, status);
    }

    private void post(final int event, final int errorType) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the message runs on the main thread, not when it was
                // posted, so a listener cleared in between receives nothing.
                DownloadTaskListener l = listener;
                if (l == null) {
                    return;
                }
                switch (event) {
                    case EVENT_QUEUE:
                        l.onQueue(DownloadTask.this);
                        break;
                    case EVENT_CONNECTING:
                        l.onConnecting(DownloadTask.this);
                        break;
                    case EVENT_START:
                        l.onStart(DownloadTask.this);
                        break;
                    case EVENT_PAUSE:
                        l.onPause(DownloadTask.this);
                        break;
                    case EVENT_CANCEL:
                        l.onCancel(DownloadTask.this);
                        break;
                    case EVENT_ERROR:
                        l.onError(DownloadTask.this, errorType);
                        break;
                    case EVENT_FINISH:
                        l.onFinish(DownloadTask.this);
                        break;
                }
            }
        });
    }
}

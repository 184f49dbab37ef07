/*
 * Drives DownloadManager end to end against a local HTTP server in the same JVM: five tasks queued
 * at once, a pause with a ranged resume, a delete, and a re-init that reads the task list back.
 * The server records how many requests it is serving (ACTIVE), the peak of that count (MAX) and
 * each request's starting byte (RANGES); the assertions read these after the downloads finish.
 * Each task's listener appends "name:event" strings to events, whose order and contents the test
 * checks. The server is static, so it serves every test in the class and is stopped after the
 * class.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.DownloadTaskListener;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.downloadmanager.download.TaskStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManagerTest extends AppTest {

    /**
     * Each file is 32768 bytes, sent as 16 pieces of 2048; at 40 ms per piece a full download
     * takes about 640 ms, long enough for downloads to overlap.
     */
    private static final int SIZE = 32 * 1024;
    /**
     * ACTIVE counts requests still being served and MAX keeps the highest value ACTIVE has
     * reached.
     */
    private static final AtomicInteger ACTIVE = new AtomicInteger(), MAX = new AtomicInteger();
    /**
     * Synchronized because each request's handler thread appends to it.
     */
    private static final List<Long> RANGES = Collections.synchronizedList(new ArrayList<>());
    /** A slow file host (2 KB every 40 ms) that honours "Range: bytes=N-", so overlap and resume show. */
    private static final HttpServer FILES = slowServer();

    private static HttpServer slowServer() {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", ex -> {
                // Increments first, then folds the new count into MAX, so the peak includes this
                // request.
                MAX.accumulateAndGet(ACTIVE.incrementAndGet(), Math::max);
                // Tracks whether this request still counts in ACTIVE, so it is decremented exactly
                // once, either at the last piece or in finally.
                boolean active = true;
                try {
                    String range = ex.getRequestHeaders().getFirst("Range");
                    // Dropping every non-digit from "bytes=N-" leaves N; for example "bytes=8192-"
                    // gives 8192. With no header the download starts at 0.
                    long from = range == null ? 0 : Long.parseLong(range.replaceAll("\\D", ""));
                    RANGES.add(from);
                    byte[] all = body(ex.getRequestURI().getPath());
                    // 206 for a resumed download, 200 for a whole one; the length is what remains,
                    // for example 32768 − 8192 = 24576.
                    ex.sendResponseHeaders(from > 0 ? 206 : 200, SIZE - from);
                    try (OutputStream os = ex.getResponseBody()) {
                        for (int i = (int) from; i < SIZE; i += 2048) {
                            // The last piece is the one where i + 2048 reaches SIZE; for a
                            // download from 0 that is i = 30720.
                            if (i + 2048 >= SIZE) {   // with the last piece the client may start its next file at once
                                ACTIVE.decrementAndGet();
                                active = false;
                            }
                            os.write(all, i, Math.min(2048, SIZE - i));
                            os.flush();
                            // The delay is what keeps several downloads in flight together and
                            // lets a pause land part-way.
                            Thread.sleep(40);
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (active) ACTIVE.decrementAndGet();
                    ex.close();
                }
            });
            // Without an executor, HttpServer handles requests one at a time on its own thread,
            // and MAX could never reach 3.
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] body(String path) {
        byte[] b = new byte[SIZE];
        // The bytes depend on the path's hash, so each file differs and the test can rebuild the
        // expected contents from the same path.
        for (int i = 0; i < SIZE; i++) b[i] = (byte) (i * 31 + path.hashCode());
        return b;
    }

    @AfterClass
    public static void stopFiles() {
        FILES.stop(0);
    }

    /** Events the tasks' listeners received, in order ("name:event"). */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * The URL path /media/<name>.mp3 is the same path that body() is given when the assertions
     * rebuild a file's expected bytes.
     */
    private DownloadTask task(String name) {
        DownloadTask t = new DownloadTask(new TaskEntity.Builder()
                .url("http://127.0.0.1:" + FILES.getAddress().getPort() + "/media/" + name + ".mp3")
                .itemID(name).itemName(name).build());
        t.setListener(new DownloadTaskListener() {
            public void onQueue(DownloadTask k) { events.add(name + ":queue"); }
            public void onConnecting(DownloadTask k) { }
            // Only the first start per name is recorded, so repeated start calls do not grow the
            // list and indexOf finds the first one.
            public void onStart(DownloadTask k) { if (!events.contains(name + ":start")) events.add(name + ":start"); }
            public void onPause(DownloadTask k) { events.add(name + ":pause"); }
            public void onCancel(DownloadTask k) { events.add(name + ":cancel"); }
            public void onError(DownloadTask k, int type) { events.add(name + ":error" + type); }
            public void onFinish(DownloadTask k) { events.add(name + ":finish"); }
        });
        return t;
    }

    private static File file(DownloadTask t) {
        // The file is the task's path joined directly to its file name.
        return new File(t.getTaskEntity().getFilePath() + t.getTaskEntity().getFileName());
    }

    @Test
    public void queueRunsThreeAtATimePausesResumesAndDeletes() throws Exception {
        RuntimeEnvironment.getApplication(); // NTFBaseApplication readies the manager with 3 threads
        DownloadManager dm = DownloadManager.getInstance();
        List<DownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            DownloadTask t = task("q" + i);
            tasks.add(t);
            dm.addTask(t);
        }
        // Polls for up to 20 s until every one of the five names has a finish event; the message
        // lists all events if not.
        assertTrue("not all finished: " + events, waitFor(() -> tasks.stream().allMatch(t -> events.contains(
                t.getTaskEntity().getItemName() + ":finish")), 20000));
        // Exactly 3 shows both that three downloads ran together and that the fourth and fifth
        // waited in the queue.
        assertEquals("parallel downloads", 3, MAX.get());
        for (DownloadTask t : tasks) {
            String n = t.getTaskEntity().getItemName();
            assertTrue(events.indexOf(n + ":queue") < events.indexOf(n + ":start"));
            assertEquals(TaskStatus.TASK_STATUS_FINISH, t.getTaskEntity().getTaskStatus());
            assertEquals(SIZE, t.getTaskEntity().getTotalSize());
            // Each saved file must match, byte for byte, the content the server generated for its
            // path.
            assertArrayEquals(body("/media/" + n + ".mp3"), Files.readAllBytes(file(t).toPath()));
        }

        // pause part-way, then resume from where it stopped
        DownloadTask p = task("p");
        dm.addTask(p);
        // Waits until some bytes have arrived, so the pause falls part-way through the file.
        assertTrue(waitFor(() -> p.getTaskEntity().getCompletedSize() > 0, 5000));
        dm.pauseTask(p);
        assertTrue(waitFor(() -> events.contains("p:pause"), 2000));
        assertEquals(TaskStatus.TASK_STATUS_PAUSE, p.getTaskEntity().getTaskStatus());
        long part = file(p).length();
        // A partial file, strictly between empty and complete, is what the resume must continue
        // from.
        assertTrue("paused at " + part, part > 0 && part < SIZE);
        dm.resumeTask(p);
        assertTrue("resume: " + events, waitFor(() -> events.contains("p:finish"), 10000));
        // RANGES also holds the zero offsets of whole downloads; a start at or past the partial
        // length can only come from the resume.
        assertTrue("no ranged request from " + part + ": " + RANGES, RANGES.stream().anyMatch(r -> r >= part));
        assertArrayEquals(body("/media/p.mp3"), Files.readAllBytes(file(p).toPath()));

        // delete a finished task: it leaves the list and its file
        DownloadTask gone = tasks.get(0);
        String goneId = gone.getTaskEntity().getTaskId();
        // Cancelling a finished task removes it from the manager and deletes its file.
        dm.cancelTask(gone);
        assertTrue(waitFor(() -> events.contains("q0:cancel"), 1000));
        assertFalse(file(gone).exists());
        assertTrue(dm.allTask().stream().noneMatch(e -> e.getTaskId().equals(goneId)));

        // the list survives a restart (init reads it back)
        dm.init(RuntimeEnvironment.getApplication(), 3);
        assertNull(dm.getTask(goneId));
        // Five remain: q1 to q4 and p, without the cancelled q0.
        assertEquals(5, dm.allTask().size());
        assertEquals(TaskStatus.TASK_STATUS_FINISH, dm.getTask(p.getTaskEntity().getTaskId()).getTaskEntity().getTaskStatus());
    }
}

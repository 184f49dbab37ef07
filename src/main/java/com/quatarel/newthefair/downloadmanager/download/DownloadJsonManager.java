/*
 * Downloads one URL per call on OkHttp's threads and streams the body into a unique temporary file
 * next to the target. It then puts that file in place of the target and reports either the
 * absolute path or a failure on the main thread. The shared singleton holds a context and a
 * callback that callers set first. downLoadFile snapshots the callback, so a later setReqCallBack
 * does not redirect a download already started.
 */
package com.quatarel.newthefair.downloadmanager.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gallelio.util.ReqCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 资源文件（地址、职业、白噪音json及音视频）下载。与 com.gallelio.util.DownloadResManager 相同的用法，
 * 但总是重新下载覆盖旧文件（服务端build变化时才会调用）；回调在主线程，参数为文件绝对路径
 */
public class DownloadJsonManager {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DownloadJsonManager instance;
    /**
     * Bound to the main looper, so results run on the UI thread whichever OkHttp thread finishes
     * the call.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Ten-second connect and read timeouts. OkHttp's read timeout applies between reads, so a slow
     * but steady download is not cut off by its total time.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Must be set before downLoadFile, which uses it at once to find the external files directory.
     */
    private Context mContext;
    private ReqCallBack mReqCallBack;

    private DownloadJsonManager() {
    }

    public static synchronized DownloadJsonManager getInstance() {
        if (instance == null) {
            instance = new DownloadJsonManager();
        }
        return instance;
    }

    public void setDownloadContext(Context context) {
        mContext = context;
    }

    public void setReqCallBack(ReqCallBack reqCallBack) {
        mReqCallBack = reqCallBack;
    }

    /** 保存到 外部文件目录/filePath/fileName，先写临时文件，完整后再替换；结果交给调用时设置的回调 */
    public void downLoadFile(String url, String filePath, String fileName) {
        final ReqCallBack callBack = mReqCallBack;
        final File file = new File(mContext.getExternalFilesDir(filePath), fileName);
        // 每次下载用自己的临时文件：同一文件的两次下载同时进行时不会互相覆盖
        final File tmp = new File(file.getPath() + "." + System.nanoTime() + ".tmp");
        mOkHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors report failure; the temporary file has not been created yet.
                post(callBack, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-success status reports failure and leaves any existing target file
                    // untouched.
                    if (!response.isSuccessful()) {
                        post(callBack, null);
                        return;
                    }
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(tmp);
                    try {
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    } finally {
                        // Closing in finally releases the file handle even when a read or write
                        // throws.
                        fos.close();
                    }
                    // The old file is removed first because renameTo can fail while the target
                    // exists. For example, "a.json.123.tmp" is renamed to "a.json".
                    file.delete();
                    post(callBack, tmp.renameTo(file) ? file.getAbsolutePath() : null);
                } catch (IOException e) {
                    // An I/O error drops the partial temporary file and leaves the old target as
                    // it was.
                    tmp.delete();
                    post(callBack, null);
                } finally {
                    // Closes the response on every path, including the early return on a failed
                    // status.
                    response.close();
                }
            }
        });
    }

    /**
     * Moves to the main thread. A null path means failure, and a null callback drops the result.
     */
    private void post(final ReqCallBack callBack, final String path) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (path != null) {
                    callBack.successCallBack(path);
                } else {
                    callBack.failedCallBack();
                }
            }
        });
    }
}

/*
 * Downloads a URL into a file under the app's external files directory and reports the result
 * through a ReqCallBack. One shared instance holds the context, the callback and a single
 * OkHttpClient with 10-second connect, read and write timeouts. setDownloadContext must be called
 * before downLoadFile. downLoadFile either reports an existing file at once or enqueues an
 * asynchronous request. That request's worker-thread callbacks post messages to mHandler, which
 * calls successCallBack with the absolute path (what 0) or failedCallBack (what 1). The callback
 * is one shared field, so a later setReqCallBack redirects results of downloads already in flight.
 */
package com.gallelio.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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

public class DownloadResManager {
    private ReqCallBack mReqCallBack;
    private Context mContext;
    private static final String TAG = DownloadResManager.class.getSimpleName();

    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that first calls getInstance, and both callback methods run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 carries the path in its data Bundle under "filePath", while what 1 carries
            // nothing; other values are ignored, as is any message arriving while no callback is
            // set.
            switch (msg.what){
                case 0:
                    if (mReqCallBack != null){
                        Bundle bundle = msg.getData();
                        if (bundle != null){
                            String filePath = bundle.getString("filePath");
                            mReqCallBack.successCallBack(filePath);
                        }
                    }
                    break;
                case 1:
                    if (mReqCallBack != null){
                        mReqCallBack.failedCallBack();
                    }
                    break;
            }
        }
    };

    private OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .build();

    private DownloadResManager(){

    }
    /**
     * Holder class: instance is created when getInstance first touches DownloadInstance, and class
     * initialization makes that happen once even across threads.
     */
    private static class DownloadInstance{
        private static DownloadResManager instance = new DownloadResManager();
    }
    public static DownloadResManager getInstance(){
        return DownloadInstance.instance;
    }

    /**
     * Must be set before downLoadFile, which calls getExternalFilesDir on mContext without
     * checking it.
     */
    public void setDownloadContext(Context context){
        mContext = context;
    }

    public void setReqCallBack(ReqCallBack reqCallBack){
        mReqCallBack = reqCallBack;
    }


    /**
     * filePath is the subdirectory name given to getExternalFilesDir, not a full path, and
     * fileName is the file inside it; the outcome comes later through mHandler, never as a return
     * value.
     */
    public void downLoadFile(String url,String filePath, final String fileName){
        File fileDir = mContext.getExternalFilesDir(filePath);
        final File file = new File(fileDir, fileName);
        Log.e(TAG,"====文件===" + file);
        Log.e(TAG,"====文件===" + file.getAbsolutePath());
        Log.e(TAG,"====Uri.parse(url).getPath()===" + Uri.parse(url).getPath());

        //如果文件存在，就不要下载啦。
        if (file.exists()){
            Log.e(TAG,"====文件已经存在啦");
            // An existing cardFloatImage.gif (compared case-insensitively) is downloaded again and
            // overwritten; any other existing file is reported as a success without a network
            // request.
            if (!fileName.equalsIgnoreCase("cardFloatImage.gif")){
                Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("filePath", file.getAbsolutePath());
                message.setData(bundle);
                message.what = 0;
                mHandler.sendMessage(message);
                return;
            }
        }

        // enqueue runs the callbacks below on OkHttp's worker threads, not on the caller's thread,
        // which is why results go through mHandler.
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached when no response arrives, e.g. a connect or read timeout after 10
                // seconds; no file has been opened, so only the failure message is sent.
                Log.e(TAG,e.toString());
                mHandler.sendEmptyMessage(1);
                Log.e(TAG,"====下载失败啦啦啦啦");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // A status outside 200 to 299 closes the body and reports failure without
                    // creating or touching the file.
                    if (!response.isSuccessful()) {
                        Log.e(TAG,"====下载失败==code " + response.code());
                        response.body().close();
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    // contentLength is -1 when the server sends no length; total and current are
                    // only logged, so an unknown length does not change the copy.
                    long total = response.body().contentLength();
                    Log.e(TAG,"total------>"+total);
                    long current = 0;
                    is = response.body().byteStream();
                    // Overwrites any existing file; on failure midway, the partial file is
                    // deleted so a later call downloads it again.
                    fos = new FileOutputStream(file);
                    // Each read returns at most 2048 bytes; e.g. if every read fills the buffer, a
                    // 5000-byte body arrives as 2048, 2048 and 904 before read returns -1.
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        Log.e(TAG,"current------>"+current);
                    }
                    // Success is posted only after the whole body is written and flushed; the
                    // streams are closed afterwards in finally.
                    fos.flush();
                    //下载完成，发送消息
                    Message message = mHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", file.getAbsolutePath());
                    message.setData(bundle);
                    message.what = 0;
                    mHandler.sendMessage(message);
                    Log.e(TAG,"====下载成功啦啦啦~~~~");
                } catch (IOException e) {
                    Log.e(TAG,e.toString());
                    Log.e(TAG,"====下载失败==ioexception~~~~");
                    // fos is non-null only once the output file was opened, so a failure before
                    // that, such as opening the body stream, leaves an existing file untouched.
                    if (fos != null) {
                        file.delete();
                    }
                    mHandler.sendEmptyMessage(1);
                } finally {
                    // Closes both streams whether the copy succeeded or not; a close failure is
                    // only logged and does not change the message already sent.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        Log.e(TAG,e.toString());
                    }

                }
            }
        });
    }



    /**
     * Returns the text after the last '/' in url, or the current time in milliseconds when url is
     * null or empty; e.g. ".../img/a.png" gives "a.png", and a url ending in '/' gives an empty
     * name.
     */
    private String getFileNameFromUrl(String url){
        String fileName = "";
        if (!TextUtils.isEmpty(url)){
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }else {
            fileName = System.currentTimeMillis() + "";
        }
        return fileName;
    }
}

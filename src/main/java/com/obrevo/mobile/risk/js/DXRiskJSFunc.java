/*
 * Serves page requests for a DXRisk token. getToken stores the appId, the secret and an optional
 * config map from the request JSON in fields, then posts the callback to a Handler on a dedicated
 * background thread. That handler calls DXRisk.getToken with the stored fields, turns a failure or
 * an empty result into an empty string, and posts it to a main-thread handler. The main-thread
 * handler wraps it as {"token": ...} and passes it to the callback's apply. The worker reads the
 * fields only when it runs, so a later getToken call can change them before an earlier request is
 * served.
 */
package com.obrevo.mobile.risk.js;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.obrevo.mobile.risk.DXRisk;

import dx_risk.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DXRiskJSFunc {
    /**
     * These values persist across calls, so a request that omits appId reuses the last one stored.
     */
    private String mAppId = null;
    private String mAppSecert = null;
    /**
     * Null means no config was given, and the worker then calls the two-argument DXRisk.getToken.
     */
    private HashMap<String, String> mConfigMap = null;
    private DXRiskCallback mCallback = null;
    private HandlerThread mThread = new HandlerThread("DXRiskJSWorkingThread");
    private WorkingThread mWorkingHandler = null;
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String token = msg.getData().getString("token");
            DXRiskCallback callback = (DXRiskCallback) msg.obj;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token",token);
                // A JSON or native failure is only printed, so the page gets no callback for that
                // request.
                callback.apply(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Copies each key with its value read through getString, so {"n":1} becomes n="1". Any failure
     * returns null instead of a partial map.
     */
    private static HashMap<String, String> json2HashMap(JSONObject json) {
        HashMap<String, String> m = null;
        try {
            m = new HashMap<String, String>();
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                m.put(key, json.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            m = null;
        }
        return m;
    }

    class WorkingThread extends Handler {

        WorkingThread(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            //获取token的异步处理
            DXRiskCallback callback = (DXRiskCallback) msg.obj;
            if(callback!=null){
                String token = null;
                try {
                    if(mConfigMap==null) {
                        token = DXRisk.getToken(mAppId, mAppSecert);
                    }else{
                        token = DXRisk.getToken(mAppId, mAppSecert, mConfigMap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    token = null;
                }
                // A thrown exception and an empty result both end up as "", so the main-thread
                // handler still sends a token field.
                if(StringUtils.isEmpty(token)){
                    token = "";
                }
                //通过该方法传到前端
                Message uiMsg = mUIHandler.obtainMessage(0);
                uiMsg.getData().putString("token", token);
                // The token travels in the message bundle and the callback in obj; the UI handler
                // reads both.
                uiMsg.obj = callback;
                uiMsg.sendToTarget();
            }
        }
    }

    public void getToken(WebView webView, JSONObject object, DXRiskCallback cb) {
        //获取配置参数
        if (object.length() != 0) {
            try {
                JSONObject params = object.getJSONObject("params");
                if (!params.isNull("appId")) {
                    mAppId = params.getString("appId");
                }
                if (!params.isNull("appSecret")) {
                    mAppSecert = params.getString("appSecret");
                }
                // The config map sits nested, e.g. {"params":{"appId":"a","params":{"k":"v"}}}.
                if (!params.isNull("params")) {
                    JSONObject map = params.getJSONObject("params");
                    mConfigMap = json2HashMap(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (cb != null) {
                //获取token必须在子线程运行
                if(StringUtils.isEmpty(mAppId)){
                    throw new RuntimeException("DXRisk Exception: Please write the correct appId");
                }
                mCallback = cb;
                // Starts the HandlerThread only once, avoiding a second start on later calls.
                // getLooper then blocks until its looper exists.
                if (mThread.getState() == Thread.State.NEW) {
                    mThread.start();
                }
                // A new handler is created on each call, but all of them share the one looper, so
                // requests run in order on a single thread.
                mWorkingHandler = new WorkingThread(mThread.getLooper());
                mWorkingHandler.obtainMessage(0, cb).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.obrevo.mobile.risk;

import android.os.Build;
import android.os.Looper;

import dx_risk.RiskInitializer;

import java.util.HashMap;

/**
 * 风险管理类
 *
 */
public class DXRisk {
    /* 日志TAG*/
    private static final String TAG = "DXRISK";
    static {
        //加载so
        loadDxRiskLibrary();
    }

    /* 标签字段(KEY)*/
    public static final String KEY_TAG = "tag";
    /* 用户邮箱号字段(KEY)*/
    public static final String KEY_EMAIL = "email";
    /* 用户手机号字段(KEY)*/
    public static final String KEY_PHONE = "phone";
    /* 用户ID字段(KEY)*/
    public static final String KEY_USERID = "user_id";
    /* 用户URL字段(KEY)*/
    public static final String KEY_URL = "url";
    /* 服务区域字段(KEY)*/
    public static final String KEY_SERVICE_AREA = "service_area";

    /* 普通标签值*/
    public static final String TAG_NORMAL = "nr";
    /* 服务区域(东南亚)*/
    public static String SOUTHEAST_ASIA = "SOUTHEAST_ASIA";

    /* 实例*/
    private static DXRisk mInstance;
    /* 服务区域*/
    private static String mServiceArea = "CHINA";
    /* cookie*/
    private static long mCookie = -1;

    static {
        //加载依赖库并初始化
        System.loadLibrary("DxRiskComm");
        // init runs here, after both native libraries are loaded, so the instance and mCookie
        // exist before any getToken call.
        init();
    }

    /**
     * Stores the native handle in the static mCookie. A value of -1 means native creation failed,
     * and the constructor then throws.
     */
    private DXRisk() {
        //创建实例
        mCookie = createObjectNative();
        if(mCookie==-1){
            throw new DXRiskErrorException("DXRisk init error.");
        }
    }

    private static void loadDxRiskLibrary() {
        //加载so
        System.loadLibrary("DxRisk");
    }

    /**
     * 初始化SDK
     *
     */
    private static void init() {
        //初始方法native
        RiskInitializer.initialize();
        // Double-checked creation: mInstance is only ever assigned inside this class lock.
        if (mInstance == null) {
            synchronized (DXRisk.class) {
                if (mInstance == null) {
                    //创建实例
                    mInstance = new DXRisk();
                }
            }
        }
    }

    /**
     * 获取token
     *
     * @param appId  应用ID
     * @param secret 应用密钥
     * @return token
     */
    public static String getToken(String appId, String secret) {
        // Passes a fresh mutable map so the default service area can be added without touching
        // caller data.
        return getToken(appId, secret, new HashMap<String, String>());
    }

    /**
     * 获取token
     *
     * @param appId  应用ID
     * @param secret 应用密钥
     * @param map   自定义配置参数
     * @return token
     */
    public static String getToken(String appId, String secret, HashMap<String, String> map) {
        //校验系统版本
        if (Build.VERSION.SDK_INT < 14) {
            throw new DXRiskErrorException("SDK version must bigger the 14");
        }
        Looper mainLoop = Looper.getMainLooper();
        // Calls made on the main thread are rejected instead of running the native work there.
        if (mainLoop.getThread() == Thread.currentThread()) {
            throw new DXRiskErrorException("getToken must be called in no-UI thread!");
        }
        // mCookie stays -1 only if native creation failed.
        if (mCookie == -1) {
            throw new DXRiskErrorException("DXRisk init error");
        }
        // A service area already in the map wins over setServiceArea. Note that the caller's map
        // is modified in place.
        if (!map.containsKey(KEY_SERVICE_AREA)) {
            //服务区域没赋值则进行
            map.put(KEY_SERVICE_AREA, mServiceArea);
        }
        // Native token calls are serialized on the same class lock used for instance creation.
        synchronized (DXRisk.class) {
            //获取 token 值
            try {
                return getTokenNative(mCookie, appId, secret, map);
            } catch (Throwable e) {
                // Any native Throwable, including Errors, is rethrown as DXRiskErrorException with
                // the cause kept.
                throw new DXRiskErrorException("Native Exception", e);
            }
        }
    }


    /**
     * 创建native实例
     * @return cookie，-1 表示失败
     */
    private static native long createObjectNative();

    /**
     * 获取token值
     *
     * @param cookie
     * @param appId  应用ID
     * @param secret 应用密钥
     * @param user   自定义配置参数
     * @return token值
     */
    private static native String getTokenNative(long cookie, String appId, String secret, HashMap<String, String> user);

    /**
     * 设置服务区域编码
     *
     * @param serviceArea ：Api定值 服务区域编码
     */
    public static void setServiceArea(String serviceArea) {
        // Only affects later getToken calls whose map has no service_area entry. The default is
        // "CHINA".
        mServiceArea = serviceArea;
    }
}

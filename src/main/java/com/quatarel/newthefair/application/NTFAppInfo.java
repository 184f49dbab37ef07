/*
 * Collects device, locale, network and build details as static constants and helpers, and keeps an
 * offset between the local and server clocks. Most helpers read a service or resource from the
 * given Context and turn it into a short string. When data is missing or a call throws, they fall
 * back to an empty string or a fixed default. The offset is shared state:
 * setTimestampDifferentialLocalSaving writes it to the application's key-value store and
 * timestampDifferentialLocalSaving reads it back. Until a positive server time has been saved, the
 * getter yields plain local time.
 */
package com.quatarel.newthefair.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NTFAppInfo {
    private static final String TAG = NTFAppInfo.class.getSimpleName();
    //客户端版本
    public static String clientVersion = "0.601";
    //平台手机型号
    public  static String platformModels= android.os.Build.MODEL;
    //平台
    public static final String platform = "android";
    //操作系统
    public static String OSName = "android";
    //平台操作系统版本
    public static String platform_v = android.os.Build.VERSION.RELEASE;
    //语言
    public static String language = Locale.getDefault().toString();

    public static final String renderingEngine = "native";
    public static final String renderingEngineVersion = "1.0";
    //产品
    public static final String productName = "chicken";

    /**
     * Joins width then height in pixels of the current display metrics with an asterisk, e.g. 1080
     * wide and 1920 high gives "1080*1920".
     */
    public static  String resolution(Context mContext) {
        //分辨率
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        return widthPixels + "*" + heightPixels;
    }

    /**
     * Reads the channel label from the manifest meta-data under the key shown. If the key is
     * absent, the Bundle returns null and callers must handle it. If the lookup throws, for
     * example when the app has no meta-data at all, the error is logged and the fixed default is
     * returned.
     */
    public static String getChannelSource(Context mContext){
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
        }
        return "newthefair";
    }
    /**
     * 设备id
     * @return
     */
    public static String getDeviceId() {
        String deviceId = "";
        // The id comes only from the auth token held by the base application, so it stays empty
        // until a token with a non-empty device id has been saved.
        ApiToken apiToken = NTFBaseApplication.getInstance().getAuthInfo();
        if(apiToken != null && !StringUtils.isEmpty(apiToken.getDevice_id())){
            deviceId = apiToken.getDevice_id();
        }
        return deviceId;
    }

    /**
     * 获取站点
     * @param mContext
     * @return :cn-bj,jp
     */
    public static String site(Context mContext) {
        // Uses the language of the resources' configuration locale; only a Japanese language code
        // selects "jp", and every other language, including an empty one, keeps the default site.
        Locale locale = mContext.getResources().getConfiguration().locale;
        String lanuages = locale.getLanguage();
        String site = "cn-bj";
        if (lanuages.startsWith("ja") || lanuages.startsWith("ja_JP")) {
            site = "jp";
        }
        return site;
    }

    /**
     * 获取语言
     * @param mContext
     * @return : zh,jp
     */
    public static String getLanguage(Context mContext) {
        // Unlike site, this reads the JVM default locale in its full form: "ja_JP" maps to "jp",
        // while "en_US" or "zh_CN" both map to "zh".
        String loc = Locale.getDefault().toString();
        if(loc.startsWith("ja")){
            loc = "jp";
        }else {
            loc = "zh";
        }
        return loc;
    }


    /**
     * 获取网络状况
     */
    public static  String network(Context mContext) {
        return NetworkUtil.getCurrentNetType(mContext);
    }



    /**
     * 获取本地Mac地址根据wifi信息
     *
     * @param context
     * @return
     */
    public static String getLocalMacAddressFromWifiInfo(Context  context){
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mMacAddress = "";
        if(info != null && !StringUtils.isEmpty(info.getMacAddress()))
            mMacAddress = info.getMacAddress();
        return mMacAddress;
    }

    /**
     * 获取设备IMEI码
     *
     * @param mContext
     * @return
     */
    public static  String getIMEI(Context mContext) {
        String imei = "";
        try {
            // Any exception thrown while reading the id, including the security error raised
            // without the phone-state permission, is logged and the empty string is returned.
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                LogUtil.i(TAG, "forgot to include the READ_PHONE_STATE permission?");
            }
            imei = telephonyManager.getDeviceId();
        } catch(Exception e){
            LogUtil.e(TAG,e.getMessage());
        }
        return imei;
    }

    /**
     * 获取 WIFI 信息 MAC 地址
     *
     * @param mContext
     */
    public static String getMacAddress(Context mContext) {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取 mac 地址
     *
     * @param interfaceName
     */
    public static String getMACAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two upper-case hex digits plus a colon, then the trailing
                // colon is removed, so bytes 0x0A, 0x1B yield "0A:1B".
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        } // for now eat exceptions
        return "";
    }
    /**
     * The listed 2G-era types (1xRTT, CDMA, EDGE, GPRS, iDEN) give false; EVDO, HSPA-family, UMTS,
     * eHRPD and LTE give true; any unlisted type, including unknown, gives false.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            default:
                return false;
        }
    }
    /**
     * 根据本地存储的时间差值计算服务器时间戳（秒）
     *
     * @return
     */
    public static Long timestampDifferentialLocalSaving(){
        // The stored value is local minus server time in milliseconds, so subtracting it from the
        // clock and dividing by 1000 gives server seconds. Example: stored 5,000 with the local
        // clock at 1,010,000 gives (1,010,000 - 5,000) / 1000 = 1,005. With nothing stored, the
        // default 0 yields plain local seconds.
        long differential = NTFApplication.getInstance().getLong("NTFAppInfoTimestampDifferentialLocalSavingKey",0);
        long currentTime = System.currentTimeMillis();
        long time = (currentTime-differential)/1000;
        return time;
    }
    /**
     * 保存本地时间与服务器时间戳的差值
     * @param time 服务器时间戳（秒）
     */
    public static void setTimestampDifferentialLocalSaving(Long time){
        // Non-positive times are ignored, leaving any earlier offset in place. Server seconds are
        // scaled by 1000 so the offset is in milliseconds, e.g. server 1,000 s at local 1,005,000
        // ms stores 5,000.
        if(time > 0){
            long currentTime = System.currentTimeMillis();
            long differential = currentTime - time*1000;
            NTFApplication.getInstance().set("NTFAppInfoTimestampDifferentialLocalSavingKey",differential);
        }
    }


}

/*
 * Declares the Java entry points of native code that answers device, app, network and storage
 * queries and performs HTTP and HTTPS requests. Most methods are native; only access$000,
 * getOSVersion, getOSVersionInt and getSdcardStatus have Java bodies. access$000 forwards to
 * httpsRequest, getOSVersion and getOSVersionInt return Build values, and getSdcardStatus
 * delegates. Request methods take an int type, a URL, a body and an output file path, and return
 * bytes; HTTP_GET is 1 and HTTP_POST is 0. DXTrustManager is an X509TrustManager whose three
 * methods are also native.
 */
package com.obrevo.mobile.risk.utils;

import android.os.Build;

import dx_risk.c;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public final class JNIHelper {
  public static String DX_SP_NAME = "dx_sp";
  public static final String TAG = "DXRisk";
  public static final int HTTP_GET = 1;
  public static final int HTTP_POST = 0;

  // Accessor reached from the native side of the async request runnable.
  static byte[] access$000(int type, String url, byte[] data, String outfile) {
    return httpsRequest(type, url, data, outfile);
  }

  private static native void asyncNetRequest(int type, String url, byte[] data, String outfile);

  private static native boolean checkWRPermission();

  private static native String exgetSdcardDir();

  private static native String[] getAllAppPkgName();

  private static native String getAppInfo();

  private static native String getAppVersion();

  private static native int getAppVersionCode();

  private static native byte[] getAssetsFileData(String fileName);

  private static native String getBTInfo();

  private static native String getBatteryInfo();

  private static native String getBuildStrings();

  private static native String getDeviceID();

  private static native String getDeviceIDs();

  private static native String getFileFromDir(String dir, String name, String defaultValue);

  private static native String getGPSLocation();

  private static native String getGPUInfo();

  private static native String getInSQLite(String key);

  private static native String getInSetting(String key);

  private static native String getInSharedPreferences(String name, String key);

  private static native boolean getIsDeviceRooted();

  private static native String getMacFromFW();

  private static native String getMacList();

  private static native String getMemInfo();

  private static String getOSVersion() {
    // The API level as a String, the same number that getOSVersionInt returns as an int.
    return Build.VERSION.SDK;
  }

  private static int getOSVersionInt() {
    return Build.VERSION.SDK_INT;
  }

  private static native String getPackageResourcePath();

  private static native String getPkgName();

  private static native String getProperty(String key);

  private static native String getProxyInfo();

  private static native String getScreenInfo();

  private static native String getSdcardDir();

  private static int getSdcardStatus() {
    return c.c();
  }

  private static native String getSensorInfo();

  private static native String getUserAgent();

  private static native String getWIFISSID();

  private static native String getWorkDir();

  private static native byte[] httpRequest(int type, String url, byte[] data, String outfile);

  private static native byte[] httpsRequest(int type, String url, byte[] data, String outfile);

  private static native boolean isValidMac(String mac);

  private static native void jsonPut(JSONObject json, String key, Object value);

  private static native byte[] netRequest(int type, String url, byte[] data, String outfile, boolean secure);

  private static native boolean putInSQLite(String key, String value);

  private static native boolean putInSetting(String key, String value);

  private static native boolean putInSharedPreferences(String name, String key, String value);

  private static native boolean removeInSQLite(String key);

  private static native void removeInSetting(String key);

  private static native void removeInSharedPreferences(String name, String key);

  private static native void setProperty(String key, String value);

  /**
   * The private constructor limits creation to JNIHelper itself or native code; certificate checks
   * and accepted issuers are all decided in native code.
   */
  static class DXTrustManager implements X509TrustManager
  {
    private DXTrustManager() {}

    @Override
    public native void checkClientTrusted(X509Certificate[] chain, String authType);

    @Override
    public native void checkServerTrusted(X509Certificate[] chain, String authType);

    @Override
    public native X509Certificate[] getAcceptedIssuers();
  }
}

/*
 * Static key-value storage API in which every method except the two-argument get is native. Values
 * are read, written and removed either by key with a GLOBAL (0) or LOCAL (1) type, or directly in
 * SQLite, settings or shared preferences. Asset files can also be read as bytes.
 */
package com.obrevo.mobile.risk.utils;

public class StorageUtils
{
  public static final int GLOBAL = 0;
  public static final int LOCAL = 1;

  /**
   * Same as the three-argument get with a null default.
   */
  public static String get(String key, int type)
  {
    return get(key, type, null);
  }

  public static native String get(String key, int type, String defaultValue);

  private static native String getNative(String key, int type, String defaultValue);

  public static native byte[] getAssetsFileData(String fileName);

  public static native String getInSQLite(String key);

  public static native Object getInSetting(String key);

  public static native String getInSharedPreferences(String name, String key);

  public static native boolean put(String key, String value, int type);

  private static native boolean putNative(String key, String value, int type);

  public static native boolean putInSQLite(String key, String value);

  public static native boolean putInSetting(String key, String value);

  public static native void putInSharedPreferences(String name, String key, String value);

  public static native boolean remove(String key, int type);

  private static native boolean removeNative(String key, int type);

  public static native boolean removeInSQLite(String key);

  public static native void removeInSetting(String key);

  public static native void removeInSharedPreferences(String name, String key);
}

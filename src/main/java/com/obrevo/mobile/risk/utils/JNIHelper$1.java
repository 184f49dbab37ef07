/*
 * Holds one asynchronous request's type, URL, body and output file as final fields for the native
 * run method.
 */
package com.obrevo.mobile.risk.utils;

final class JNIHelper$1 implements Runnable
{
  final int val$type;
  final String val$url;
  final byte[] val$data;
  final String val$outfile;

  JNIHelper$1(int type, String url, byte[] data, String outfile)
  {
    val$type = type;
    val$url = url;
    val$data = data;
    val$outfile = outfile;
  }

  public native void run();
}

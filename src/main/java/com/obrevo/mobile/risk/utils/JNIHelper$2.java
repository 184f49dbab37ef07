/*
 * Sorts strings in natural lexicographic order using String.compareTo.
 */
package com.obrevo.mobile.risk.utils;

import java.util.Comparator;

final class JNIHelper$2
  implements Comparator<String>
{
  public int compare(String p, String q)
  {
    return p.compareTo(q);
  }
}

/*
 * Formats a count of seconds as "mm:ss", padding each part to two digits by prefixing "0" and
 * keeping the last two characters.
 */
package com.quatarel.newthefair.utils;

public class TimeUtil {

    public static String mmss(long time) {
        String timeStr;
        if (time == 0) {
            timeStr = "00:00";
        } else {
            // The cast applies before the division, so this is whole minutes: 125 gives 2, shown
            // as "02", and 5 seconds shown as "05", giving "02:05".
            int mMinue = (int) time / 60;
            String minue = "0" + mMinue;
            // Only the last two digits are kept, so 6000 seconds (100 minutes) shows as "00".
            minue = minue.substring(minue.length() - 2, minue.length());
            long secc = time - mMinue * 60;
            String sec = "0" + secc;
            sec = sec.substring(sec.length() - 2, sec.length());
            timeStr = minue + ":" + sec;
        }
        return timeStr;

    }

    public static String mmss(float time) {
        String timeStr;
        if (time == 0) {
            timeStr = "00:00";
        } else {
            int mMinue = (int) time / 60;
            String minue = "0" + mMinue;
            minue = minue.substring(minue.length() - 2, minue.length());
            // Fractional seconds are truncated: 65.9 gives 1 minute and (long)5.9 = 5, so the
            // result is "01:05".
            long secc = (long) (time - mMinue * 60);
            String sec = "0" + secc;
            sec = sec.substring(sec.length() - 2, sec.length());
            timeStr = minue + ":" + sec;
        }
        return timeStr;

    }


}

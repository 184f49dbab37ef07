package com.quatarel.newthefair.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String checks and date conversions.
 */
public class StringUtils {
    /**
     * Exactly 11 digits with a leading 1, with no country code or separators: "12345678901"
     * matches, "+8612345678901" does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtils() {
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * True for an 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhone(String phone) {
        // Whitespace around the number is ignored.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd"; null when neither fits.
     */
    public static Date toDate(String date) {
        if (isEmpty(date)) {
            return null;
        }
        // The longer pattern must come first: parse reads only a prefix, so a date-only pattern
        // tried first would drop the time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                // A new formatter on each call, since SimpleDateFormat is not thread-safe. It is
                // lenient, so out-of-range fields roll over.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Formats a date as "yyyy.MM.dd".
     */
    public static String getDate2PointString(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }
}

package com.quatarel.newthefair.base;

import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base WebViewClient of the app's web screens, with the helpers that split a link's query into
 * its parameters. A link without a query gives an empty map.
 */
public class NTFWebClient extends WebViewClient {

    /**
     * Query parameters of uri, URL-decoded, each name with all of its values in order.
     */
    public static Map<String, List<String>> splitQuery(URI uri) throws UnsupportedEncodingException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        // getRawQuery keeps percent-escapes, so an encoded '&' or '=' inside a value does not
        // split it. Decoding comes only after splitting.
        for (String[] pair : split(uri.getRawQuery())) {
            // URLDecoder also turns '+' into a space, and throws IllegalArgumentException on a
            // malformed escape.
            String key = URLDecoder.decode(pair[0], "UTF-8");
            if (!params.containsKey(key)) {
                params.put(key, new ArrayList<String>());
            }
            // For example "?a=1&a=2&b=" gives {a=[1, 2], b=[""]}, with names in first-seen order.
            params.get(key).add(URLDecoder.decode(pair[1], "UTF-8"));
        }
        return params;
    }

    /**
     * Query parameters of uri, URL-decoded; a repeated name keeps its last value.
     */
    public static Map<String, String> splitStringQuery(URI uri) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String[] pair : split(uri.getRawQuery())) {
            // For example "?a=1&a=2" gives {a=2}; the name keeps its first position in the map.
            params.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
        }
        return params;
    }

    /**
     * Query parameters of uri as they stand in the link, not decoded.
     */
    public static Map<String, String> splitStringRawQuery(URI uri) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String[] pair : split(uri.getRawQuery())) {
            // "+" and "%20" stay as they are in the link.
            params.put(pair[0], pair[1]);
        }
        return params;
    }

    /**
     * Query parameters of a link given as text (which need not be a valid URI), not decoded: the
     * text after the first '?' is split at '&' and each pair at its first '='.
     */
    public static Map<String, List<String>> splitShareQuery(String url) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        // A null url, or one without '?', gives an empty map. A '#' fragment is not cut off, so
        // "x?a=1#top" gives a=[1#top].
        int index = url == null ? -1 : url.indexOf('?');
        for (String[] pair : split(index < 0 ? null : url.substring(index + 1))) {
            if (!params.containsKey(pair[0])) {
                params.put(pair[0], new ArrayList<String>());
            }
            params.get(pair[0]).add(pair[1]);
        }
        return params;
    }

    private static List<String[]> split(String query) {
        List<String[]> pairs = new ArrayList<>();
        // A null or empty query gives no pairs.
        if (query == null || query.isEmpty()) {
            return pairs;
        }
        for (String part : query.split("&")) {
            // Skips the empty pieces left by "&&" or a trailing '&'.
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            // Splits at the first '=' only: "a=b=c" gives a → "b=c", and a bare "flag" gives flag
            // → "".
            pairs.add(eq < 0 ? new String[]{part, ""} : new String[]{part.substring(0, eq), part.substring(eq + 1)});
        }
        return pairs;
    }
}

package com.quatarel.newthefair.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.StringUtils;

/**
 * Holds the one AsyncHttpClient of the app (made in NTFBaseApplication.onCreate) and the headers
 * every request carries: the client description, the access token and the DX risk token.
 */
public class ApiHttpClient {

    private static AsyncHttpClient client;

    /**
     * Headers are built right away, because resetHeader does nothing while no client is set.
     */
    public static void setHttpClient(AsyncHttpClient httpClient) {
        client = httpClient;
        resetHeader();
    }

    public static AsyncHttpClient getHttpClient() {
        return client;
    }

    /**
     * Needs setHttpClient first; neither this nor get and post checks for a null client.
     */
    public static void setUserAgent(String userAgent) {
        client.setUserAgent(userAgent);
    }

    /**
     * Rebuilds the headers from the stored auth info; called after a token or DX token changes.
     */
    public static void resetHeader() {
        if (client == null) {
            return;
        }
        // Clearing first drops an old Authorization or DX token after sign-out or a change, and
        // keeps headers from being added twice.
        client.removeAllHeaders();
        client.addHeader("X_QUATAREL_UA", CookieUtils.buildUserAgent());
        ApiToken apiToken = NTFBaseApplication.getInstance().getAuthInfo();
        // With no access token, no Authorization header is sent at all.
        if (apiToken != null && !StringUtils.isEmpty(apiToken.getAccess_token())) {
            client.addHeader("Authorization", "Bearer " + apiToken.getAccess_token());
        }
        String dxToken = NTFBaseApplication.getInstance().getDxToken();
        if (!StringUtils.isEmpty(dxToken)) {
            client.addHeader("X_QUATAREL_DX_TOKEN", dxToken);
        }
    }

    public static void get(String url, RequestParams params, JsonResponseHandler handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, RequestParams params, JsonResponseHandler handler) {
        client.post(url, params, handler);
    }
}

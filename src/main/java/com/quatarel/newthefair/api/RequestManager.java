package com.quatarel.newthefair.api;

import android.content.Context;
import android.os.SystemClock;

import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the app's requests. A request the server refuses for a missing or expired token
 * (HTTP 401) is held while RequestOnlyUpdate.getTokenInfo gets a new token, which then calls
 * afreshRequest() to send the held requests again with the new headers.
 */
public class RequestManager {

    /** A refresh that has not answered within this time may be started again. */
    private static final long REFRESH_TIMEOUT_MS = 10000;

    private static RequestManager instance;

    /**
     * Each entry is {url, params, handler}, in the order they were refused.
     */
    private final List<Object[]> heldRequests = new ArrayList<>();
    /**
     * -1 means no token request is in flight.
     */
    private long refreshStartedAt = -1;

    /**
     * The context is not used. The one instance must hold every refused request so a single
     * refresh can resend them all.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void addRequest(final String url, final RequestParams params, final JsonResponseHandler handler) {
        // Set before sending, so a 401 for this request lands in holdRequest instead of with the
        // caller.
        handler.tokenRefusedListener = new Runnable() {
            @Override
            public void run() {
                holdRequest(url, params, handler);
            }
        };
        ApiHttpClient.post(url, params, handler);
    }

    private synchronized void holdRequest(String url, RequestParams params, JsonResponseHandler handler) {
        heldRequests.add(new Object[]{url, params, handler});
        long now = SystemClock.elapsedRealtime();
        // Only the first refusal starts a token request; later ones wait in the list. A refresh
        // begun at 0 s that never answers allows a new one after 10 s.
        if (refreshStartedAt < 0 || now - refreshStartedAt > REFRESH_TIMEOUT_MS) {
            refreshStartedAt = now;
            ApiToken apiToken = NTFBaseApplication.getInstance().getAuthInfo();
            // Without a refresh token, a fresh client token is asked for instead.
            boolean canRefresh = apiToken != null && !StringUtils.isEmpty(apiToken.getRefresh_token());
            RequestOnlyUpdate.getTokenInfo(canRefresh ? "refresh_token" : "client_credentials");
        }
    }

    /**
     * Sends the held requests again; a second refusal reaches the caller's onFailure.
     */
    public void afreshRequest() {
        List<Object[]> requests;
        synchronized (this) {
            // Taken and cleared under the lock, and the in-flight mark is reset, so the next
            // refusal can start a new refresh.
            requests = new ArrayList<>(heldRequests);
            heldRequests.clear();
            refreshStartedAt = -1;
        }
        for (Object[] request : requests) {
            JsonResponseHandler handler = (JsonResponseHandler) request[2];
            // Without this, a request refused again would be held and start another refresh with
            // no end.
            handler.tokenRefusedListener = null;
            ApiHttpClient.post((String) request[0], (RequestParams) request[1], handler);
        }
    }
}

/*
 * Keeps the user on a notice screen while the server reports the service as shut, and asks the
 * server again in every onResume. An answer that is open, or that lacks either time point, starts
 * MainActivity and closes this screen. Any other answer stores its link and shows its text. The
 * link field is written by the status callback and read by the text's tap listener, so a tap
 * before the first answer does nothing. A failed request or a non-OK answer leaves the screen
 * unchanged.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CheckServerStatusBean;
import com.quatarel.newthefair.api.bean.part.CheckServerStatus;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

/**
 * The "service closed" screen, opened when the server status says the app is outside its opening
 * window: it shows the server's text about the opening hours (its link opens on tap), checks again
 * on each return and goes on to the main screen once the service is open.
 */
public class InterceptActivity extends NTFBaseActivity {
    private TextView tvInterceptText;
    /**
     * Written only when a closed status arrives; until then the tap listener finds it empty and
     * skips it.
     */
    private String link;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercept);
        tvInterceptText = (TextView) findViewById(R.id.tvInterceptText);
        tvInterceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(link)) {
                    UrlScheme.actionUrl(InterceptActivity.this, link);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume means that coming back from the linked page checks again
        // whether the service has opened.
        RequestApi.getCheckServerStatus(new JsonResponseHandler<CheckServerStatusBean>() {
            @Override
            public void onSuccess(CheckServerStatusBean responseEntity) {
                CheckServerStatus status = responseEntity.getResult();
                // A non-OK answer or a missing result changes nothing, so the notice stays up
                // until a later resume.
                if (!responseEntity.OK() || status == null) {
                    return;
                }
                // A zero last or next time point is treated as no schedule, and the user is let
                // through as if the service were open.
                if (status.isOpening_status() || status.getLast_time_point() == 0 || status.getNext_time_point() == 0) {
                    UIHelper.showActivity(InterceptActivity.this, MainActivity.class);
                    finish();
                } else {
                    link = status.getLink();
                    // An empty show_text keeps whatever text the view already has.
                    if (!StringUtils.isEmpty(status.getShow_text())) {
                        tvInterceptText.setText(status.getShow_text());
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout view) {
        hideFloat();
    }
}

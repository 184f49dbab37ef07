/*
 * Reads an advert from the launching intent, shows its image and counts down to the main screen.
 * Every exit goes through goMain: the timer ending, skip, a tap on an image that has a link, or an
 * advert that cannot be shown. The isLeaving flag lets goMain act only once, so a skip followed
 * closely by the timer's end opens the main screen a single time. countDownTimer is shared by
 * onCreate, goMain and onDestroy, and is cancelled both when leaving and when the activity is
 * destroyed.
 */
package com.quatarel.newthefair.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.AdvertItemDetail;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

/**
 * The cached splash advert (extra "Ad_Image_Info", the advert as JSON): shown for its time_count
 * seconds (3 when unset) with a skip button, then the main screen; a tap on the image opens the
 * main screen and the advert's link.
 */
public class StartUpAdvertActivity extends NTFBaseActivity {
    /**
     * Null when onCreate left early because there was no advert, which is why both users of this
     * field check it first.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by the first goMain call; later calls from the timer or the buttons return at once.
     */
    private boolean isLeaving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up_advert);
        SimpleDraweeView ivAdvert = (SimpleDraweeView) findViewById(R.id.ivStartUpAdvert);
        final TextView tvSkip = (TextView) findViewById(R.id.tvStartUpAdvertSkip);
        final AdvertItemDetail advert = getIntent().getExtras() == null ? null
                : JsonUtils.parseJson(getIntent().getExtras().getString("Ad_Image_Info", ""), AdvertItemDetail.class);
        // No extras, an advert that parses to null, or a missing or empty image URL sends the user
        // straight to the main screen, before any timer exists.
        if (advert == null || advert.getImage() == null || StringUtils.isEmpty(advert.getImage().getUrl())) {
            goMain(null);
            return;
        }
        ivAdvert.setImageURI(Uri.parse(advert.getImage().getUrl()));
        ivAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an image without a link does nothing, and the countdown keeps running.
                if (!StringUtils.isEmpty(advert.getLink())) {
                    goMain(advert.getLink());
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain(null);
            }
        });
        // A time_count of zero or less falls back to 3 seconds; a value of 5, for example, gives a
        // 5000 ms timer that ticks each second.
        int seconds = advert.getTime_count() > 0 ? advert.getTime_count() : 3;
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds left are rounded up for display: with 2999 ms remaining, 2999 / 1000 + 1
                // gives 3.
                tvSkip.setText(String.format(ResUtil.getString(R.string.extra7_skip_advert), (millisUntilFinished / 1000 + 1) + ""));
            }

            @Override
            public void onFinish() {
                goMain(null);
            }
        }.start();
    }

    private void goMain(String link) {
        if (isLeaving) {
            return;
        }
        isLeaving = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // MainActivity is started before the advert's link is acted on. Finishing afterwards keeps
        // back navigation from returning to the advert.
        UIHelper.showActivity(this, MainActivity.class);
        if (link != null) {
            UrlScheme.actionUrl(this, link);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a timer that goMain never stopped, so onFinish cannot start the main screen
        // after this activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout view) {
        hideFloat();
    }
}

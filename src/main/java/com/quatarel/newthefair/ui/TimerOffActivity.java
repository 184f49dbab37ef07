/*
 * Offers five choices of the AudioTimerOff setting, one per option view. A click stores the chosen
 * value's ordinal in the application object, starts a new TimerUtils for the three minute-based
 * options, and redraws the check marks. updateItemSelect reads the stored ordinal, not the
 * timerOff field, so the marks show what is saved. onCreate only resets the field and draws the
 * choice that is currently saved.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.utils.TimerUtils;

public class TimerOffActivity extends NTFBaseActivity {
    private final static String TAG = TimerOffActivity.class.getSimpleName();

    @Bind(R.id.appTitle)
    TextView tvTitle;

    @Bind(R.id.flTimedOffNormal)
    FrameLayout flTimedOffNormal;

    @Bind(R.id.flTimedOffListenThisAudio)
    FrameLayout flTimedOffListenThisAudio;

    @Bind(R.id.flTimedOffFifteenMinute)
    FrameLayout flTimedOffFifteenMinute;

    @Bind(R.id.flTimedOffThirtyMinute)
    FrameLayout flTimedOffThirtyMinute;

    @Bind(R.id.flTimedOffSixtyMinute)
    FrameLayout flTimedOffSixtyMinute;

    @Bind(R.id.ivTimedOffNormal)
    ImageView ivTimedOffNormal;

    @Bind(R.id.ivTimedOffListenThisAudio)
    ImageView ivTimedOffListenThisAudio;

    @Bind(R.id.ivTimedOffFifteenMinute)
    ImageView ivTimedOffFifteenMinute;

    @Bind(R.id.ivTimedOffThirtyMinute)
    ImageView ivTimedOffThirtyMinute;

    @Bind(R.id.ivTimedOffSixtyMinute)
    ImageView ivTimedOffSixtyMinute;

    /**
     * 定时关闭类型
     */
    private AudioDetailActivity.AudioTimerOff timerOff;

    /**
     * Every branch except rlBack sets timerOff before it is saved. rlBack returns after finish()
     * without saving, so the stored choice is kept.
     */
    @Override
    @OnClick({R.id.rlBack, R.id.flTimedOffNormal, R.id.flTimedOffListenThisAudio, R.id.flTimedOffFifteenMinute, R.id.flTimedOffThirtyMinute, R.id.flTimedOffSixtyMinute})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The option ids map one to one onto AudioTimerOff values, and each of them assigns
        // timerOff before the shared save below.
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                return;
            case R.id.flTimedOffNormal:
                timerOff = AudioDetailActivity.AudioTimerOff.Normal;
                break;
            case R.id.flTimedOffListenThisAudio:
                timerOff = AudioDetailActivity.AudioTimerOff.ListenThisAudio;
                break;
            case R.id.flTimedOffFifteenMinute:
                timerOff = AudioDetailActivity.AudioTimerOff.FifteenMinute;
                // Each minute-based choice creates a new TimerUtils and starts it; starting it
                // cancels one started earlier.
                new TimerUtils(this).startUpTimer();
                break;
            case R.id.flTimedOffThirtyMinute:
                timerOff = AudioDetailActivity.AudioTimerOff.ThirtyMinute;
                new TimerUtils(this).startUpTimer();
                break;
            case R.id.flTimedOffSixtyMinute:
                timerOff = AudioDetailActivity.AudioTimerOff.SixtyMinute;
                new TimerUtils(this).startUpTimer();
                break;
        }

        // The enum's ordinal is what gets saved, so reordering AudioTimerOff changes what stored
        // values mean. For example, choosing ThirtyMinute saves ThirtyMinute.ordinal(), and
        // updateItemSelect then matches that to ivTimedOffThirtyMinute.
        NTFApplication.getInstance().setAudioTimerOff(timerOff.ordinal());
        updateItemSelect();
    }

    /**
     * Does nothing, so this screen leaves the floating bar unchanged.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatBar){
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_off);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        // This is only a local default. The saved choice is not read into timerOff, and every
        // option click overwrites the field before saving.
        timerOff = AudioDetailActivity.AudioTimerOff.Normal;
        // The title is the Normal option's label, whatever choice is saved.
        tvTitle.setText(ResUtil.getString(R.string.audio_detail_timer_count_down_normal));
        updateItemSelect();
    }

    /**
     * Hides all five marks, then shows the one whose ordinal equals the saved index. An index that
     * matches no option leaves every mark hidden.
     */
    private void updateItemSelect(){
        ivTimedOffNormal.setVisibility(View.GONE);
        ivTimedOffListenThisAudio.setVisibility(View.GONE);
        ivTimedOffFifteenMinute.setVisibility(View.GONE);
        ivTimedOffThirtyMinute.setVisibility(View.GONE);
        ivTimedOffSixtyMinute.setVisibility(View.GONE);

        // Read back from the application object rather than from timerOff, so the marks reflect
        // the stored value, including one saved on an earlier visit.
        int timerOffIndex = NTFApplication.getInstance().getAudioTimerOff();
        if(timerOffIndex == AudioDetailActivity.AudioTimerOff.Normal.ordinal()){
            ivTimedOffNormal.setVisibility(View.VISIBLE);
        }else if(timerOffIndex == AudioDetailActivity.AudioTimerOff.ListenThisAudio.ordinal()){
            ivTimedOffListenThisAudio.setVisibility(View.VISIBLE);
        }else if(timerOffIndex == AudioDetailActivity.AudioTimerOff.FifteenMinute.ordinal()){
            ivTimedOffFifteenMinute.setVisibility(View.VISIBLE);
        }else if(timerOffIndex == AudioDetailActivity.AudioTimerOff.ThirtyMinute.ordinal()){
            ivTimedOffThirtyMinute.setVisibility(View.VISIBLE);
        }else if(timerOffIndex == AudioDetailActivity.AudioTimerOff.SixtyMinute.ordinal()){
            ivTimedOffSixtyMinute.setVisibility(View.VISIBLE);
        }
    }
}

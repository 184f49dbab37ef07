/*
 * Base activity for the app's screens: it adds a floating mini audio bar, a shared broadcast
 * receiver and finish transitions. onResume registers one receiver for several audio, task and
 * sign-in actions, then shows or hides the bar from application-wide playback state; onPause
 * unregisters it, so broadcasts are handled only while the screen is in the foreground. The bar's
 * controls send pause, resume and stop broadcasts, and incoming broadcasts update its time,
 * progress and play icon. Subclasses implement adjustFloatBar, which is called after the bar is
 * shown, hidden or closed so they can lay out their content around it.
 */
package com.quatarel.newthefair.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CheckSignableBean;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.BaseActivity;
import com.quatarel.newthefair.base.BaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.TimeUtil;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.Map;

public abstract class NTFBaseActivity extends BaseActivity {
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    private static final String TAG = NTFBaseActivity.class.getSimpleName();

    /**
     * View.inflate with a non-null root attaches the layout and returns that root, so this holds
     * the activity's content FrameLayout, not the bar itself. Every floatBar.findViewById call
     * searches the whole content tree. Null means the bar has not been inflated in this activity
     * yet.
     */
    protected View floatBar = null;

    /**
     * Outer container of the bar, whose bottomMargin and alpha are animated. It stays null until
     * showFloat or initFloatUI runs, and in that state onResume still passes it to adjustFloatBar,
     * so implementations must accept null.
     */
    protected FrameLayout flLayoutFloatAudioBar;
    private LinearLayout llLayoutFloatAudioBar;

    /**
     * 81 dp converted to pixels in onCreate, e.g. 243 px at density 3.0; exposed for subclasses to
     * size their layout against the bar.
     */
    protected int floarBarHeight = 0;
    private int lastBottomMargin = 0;
    /**
     * Set when an up or down slide starts and cleared by the margin animator on its last frame, so
     * floatUp/floatDown calls made during the 300 ms run are ignored.
     */
    private boolean floatBarIsMoving = false;

    private RelativeLayout rlLayoutFloatPlayControl;
    private ImageView ivLayoutFloatPlayControl;
    private TextView tvLayoutFloatBookItemName;
    private TextView tvLayoutFloatAudioTime;
    private RelativeLayout rlLayoutFloatClose;
    private ImageView ivLayoutFloatClose;
    private ProgressBar progressBarFloatAudioBar;

    /**
     * Read from the "is_modal" extra; when true, finish() plays the slide-down exit transition.
     */
    protected boolean isModal = false;

    /**
     * This screen's own view of whether audio is playing, used by the play control to choose
     * between pause and resume broadcasts. onResume syncs it from the application pause flag and
     * ui.update broadcasts set it; stop and completion clear it.
     */
    private boolean audioIsPlay = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with AppManager here pairs with finishActivity in onDestroy, and it makes
        // this screen visible to currentActivity() checks such as the bar's click handler.
        super.onCreate(savedInstanceState);
        //Activity的统一管理
        AppManager.getAppManager().addActivity(this);

        // applyDimension scales 81 dp by the display density to give a pixel height.
        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81, getResources().getDisplayMetrics());
        floarBarHeight = (int) distance;
        Bundle pBundle = getIntent().getExtras();
        if(pBundle!=null) {
            isModal = pBundle.getBoolean("is_modal", false);
        }
    }

    /**
     * Animates the container's bottomMargin from `from` to `to` over 300 ms. It writes the layout
     * params back on every frame so the bar is laid out again at each step. When the bar is
     * missing or not visible, nothing is animated.
     */
    private void marginMoveAnimate(int from, int to){
        if(floatBar!=null&&flLayoutFloatAudioBar!=null&&flLayoutFloatAudioBar.getVisibility()==View.VISIBLE) {
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flLayoutFloatAudioBar.getLayoutParams();
                    params.bottomMargin = (Integer) animation.getAnimatedValue();
                    flLayoutFloatAudioBar.setLayoutParams(params);
                    // ValueAnimator delivers the end value on its final frame, so this match
                    // clears the moving flag once the slide has finished.
                    if (to == (Integer) animation.getAnimatedValue()) {
                        LogUtil.e(TAG, "333333333333333");
                        floatBarIsMoving = false;
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Maps integers 0..100 to alpha 0.0..1.0 over 100 ms, e.g. an animated value of 45 gives alpha
     * 0.45. It runs alongside the 300 ms margin slide, so the fade ends well before the slide
     * does.
     */
    private void alphaChangeAnimate(int from, int to){
        if(floatBar!=null&&flLayoutFloatAudioBar!=null&&flLayoutFloatAudioBar.getVisibility()==View.VISIBLE) {
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer animatedIntValue = (Integer) animation.getAnimatedValue();
                    float alpha = animatedIntValue * 1.0f / 100;
                    flLayoutFloatAudioBar.setAlpha(alpha);
                }
            });
            animator.start();
        }
    }

    /**
     * Slides the bar up to bottom margin `to` while fading it in. The slide always starts from 75
     * dp below the edge, whatever the current margin is: at density 2.0 it starts at -150 px.
     * Nothing happens if the margin already equals `to`, if the bar is hidden, or if a slide is
     * still running.
     */
    protected void floatUpAnimation(int to){
        if (floatBar!=null&&flLayoutFloatAudioBar!=null&&flLayoutFloatAudioBar.getVisibility()==View.VISIBLE&&!floatBarIsMoving) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flLayoutFloatAudioBar.getLayoutParams();
            if(params.bottomMargin!=to) {
                floatBarIsMoving = true;
                marginMoveAnimate(DensityUtil.dip2px(this, 75) * -1, to);
                alphaChangeAnimate(0, 100);
            }
        }
    }

    /**
     * Slides the bar from its current margin down to -75 dp and fades it out. It is skipped when
     * the margin is already there, so repeated calls don't restart the animation.
     */
    protected void floatDownAnimation(){
        if (floatBar!=null&&flLayoutFloatAudioBar!=null&&flLayoutFloatAudioBar.getVisibility()==View.VISIBLE&&!floatBarIsMoving) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flLayoutFloatAudioBar.getLayoutParams();
            if(params.bottomMargin!=-DensityUtil.dip2px(this, 75) ) {
                floatBarIsMoving = true;
                marginMoveAnimate(params.bottomMargin, -DensityUtil.dip2px(this, 75));
                alphaChangeAnimate(100, 0);
            }
        }
    }

    /**
     * On the first call it inflates the bar into the content FrameLayout (the content view must be
     * a FrameLayout for the cast), brings it to the front so it draws above the screen's own
     * layout, wires the controls, then fills them from application state. Later calls only refresh
     * the contents. The container is then made visible again if it was GONE.
     */
    protected void showFloat(){
        if(floatBar==null) {
            FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);
            floatBar = View.inflate(this, R.layout.layout_float_audio_bar, rootLayout);
            floatBar.bringToFront();
            floatBar.invalidate();
            initFloatUI();
            updateFloatUI();
        }else{
            updateFloatUI();
        }
        // The container is looked up again on every call, so the field is valid even on the path
        // that skipped initFloatUI.
        flLayoutFloatAudioBar = (FrameLayout) floatBar.findViewById(R.id.flLayoutFloatAudioBar);
        if(flLayoutFloatAudioBar.getVisibility()==View.GONE){
            flLayoutFloatAudioBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the container to GONE without touching any animation state. If the bar was never
     * inflated it does nothing, and the field keeps whatever value it had.
     */
    protected void hideFloat(){
        if(floatBar!=null){
            flLayoutFloatAudioBar = (FrameLayout) floatBar.findViewById(R.id.flLayoutFloatAudioBar);
            if(flLayoutFloatAudioBar.getVisibility()==View.VISIBLE){
                flLayoutFloatAudioBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the title, play icon and time text from application state, and does nothing when
     * there is no current play item. The icon shows "play" while paused and "pause" while playing,
     * which is the action a tap would take. With a known duration the text reads like
     * "01:05/12:30"; otherwise it is just the paused position. initFloatUI must have run first so
     * the text views are set.
     */
    private void updateFloatUI(){
        if(NTFApplication.getInstance().getCurrentPlayBookItem()!=null&&floatBar!=null){
            tvLayoutFloatBookItemName.setText(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_name());
            LogUtil.e(TAG, String.valueOf(NTFApplication.getInstance().isAudioIsPause()));
            if(ivLayoutFloatPlayControl!=null){
                if(NTFApplication.getInstance().isAudioIsPause()){
                    ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                }else{
                    ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                }
            }
            if(tvLayoutFloatAudioTime!=null){
                if(NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment().getDuration()!=null)
                    tvLayoutFloatAudioTime.setText(NTFApplication.getInstance().getCurrentPauseDuration()+"/"
                            + TimeUtil.mmss(NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment().getDuration().getValue()));
                else
                    tvLayoutFloatAudioTime.setText(NTFApplication.getInstance().getCurrentPauseDuration());
            }
        }
    }

    /**
     * Inflates the bar only when showFloat has not already done so, then binds every control and
     * gives the first display values: a "pause" icon and "00:00/" plus the duration, or "00:00"
     * when the duration is unknown. The application's current play item and its attachment must be
     * non-null when this runs.
     */
    private void initFloatUI(){
        if(floatBar==null) {
            FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);
            floatBar = View.inflate(this, R.layout.layout_float_audio_bar, rootLayout);
            floatBar.bringToFront();
            floatBar.invalidate();
        }
        if(floatBar!=null){
            flLayoutFloatAudioBar = (FrameLayout) floatBar.findViewById(R.id.flLayoutFloatAudioBar);
            flLayoutFloatAudioBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the bar body opens the audio detail screen, but only while
                    // AppManager reports a current activity.
                    if (AppManager.getAppManager().currentActivity() != null) {
                        UIHelper.showActivity(NTFBaseActivity.this, AudioDetailActivity.class);
                    }
                }
            });
            llLayoutFloatAudioBar = (LinearLayout) floatBar.findViewById(R.id.llLayoutFloatAudioBar);
            rlLayoutFloatPlayControl = (RelativeLayout) floatBar.findViewById(R.id.rlLayoutFloatPlayControl);
            rlLayoutFloatPlayControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice rests on this screen's audioIsPlay flag, not on the player, and
                    // the icon changes at once before the player reacts. A later ui.update
                    // broadcast resyncs both if they drift.
                    if(audioIsPlay){
                        ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                        Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
                        sendBroadcast(intent);
                        audioIsPlay = false;
                    }else{
                        ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                        Intent intent = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
                        sendBroadcast(intent);
                        audioIsPlay = true;
                    }
                }
            });
            ivLayoutFloatPlayControl = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
            ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
            tvLayoutFloatBookItemName = (TextView) floatBar.findViewById(R.id.tvLayoutFloatBookItemName);
            tvLayoutFloatBookItemName.setText(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_name());
            tvLayoutFloatAudioTime = (TextView) floatBar.findViewById(R.id.tvLayoutFloatAudioTime);
            if(NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment().getDuration()!=null)
                tvLayoutFloatAudioTime.setText("00:00/" + TimeUtil.mmss(NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment().getDuration().getValue()));
            else
                tvLayoutFloatAudioTime.setText("00:00");
            rlLayoutFloatClose = (RelativeLayout) floatBar.findViewById(R.id.rlLayoutFloatClose);
            // Closing sends a stop broadcast tagged as coming from the mini bar, hides the bar,
            // resets the flag and lets the subclass re-lay out its content. After that,
            // TFAudioManager's clear() runs.
            rlLayoutFloatClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("com.quatarel.newthefair.audio.stop.BROADCAST");
                    intent.putExtra("audio_stop_from_mini", "from_mini");
                    sendBroadcast(intent);
                    hideFloat();
                    audioIsPlay = false;
                    adjustFloatBar(flLayoutFloatAudioBar);
                    TFAudioManager.getInstance().clear();
                }
            });
            ivLayoutFloatClose = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatClose);
            progressBarFloatAudioBar = (ProgressBar) floatBar.findViewById(R.id.progressBarFloatAudioBar);
        }
    }

    /**
     * 调整浮游栏的位置
     * @param view
     */
    public abstract void adjustFloatBar(FrameLayout view);

    /**
     * 更新浮游栏时间控件
     * @param currentTimeProgress
     * @param currentProgress
     */
    private void updateFloatTimeUI(String currentTimeProgress, int currentProgress){
        // Updates only when the bar exists and the current item has a known duration; otherwise
        // the broadcast is ignored. The incoming percentage is drawn as the progress bar's
        // secondary progress.
        if(floatBar!=null&&NTFApplication.getInstance().getCurrentPlayBookItem()!=null&&
                NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment()!=null&&
                NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment().getDuration()!=null) {
            tvLayoutFloatAudioTime.setText(currentTimeProgress + "/"
                    + TimeUtil.mmss(NTFApplication.getInstance().getCurrentPlayBookItem().getAttachment().getDuration().getValue()));
            progressBarFloatAudioBar.setSecondaryProgress(currentProgress);
        }
    }

    private void updateFloatMillionaireTaskUI(){
    }

    /**
     * One receiver for every action added in onResume, dispatched by comparing the action string.
     * Intents with an empty action are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                if ("com.quatarel.newthefair.audio.float.progress.BROADCAST".equals(intent.getAction())) {
                    // These progress broadcasts must carry extras; missing keys fall back to
                    // "00:00" and 0.
                    String currentTimeProgress = intent.getExtras().getString("currentTimeProgress", "00:00");
                    int currentProgress = intent.getExtras().getInt("currentProgress", 0);
                    updateFloatTimeUI(currentTimeProgress, currentProgress);
                }else if ("com.quatarel.newthefair.audio.millionaire.task.float.progress.BROADCAST".equals(intent.getAction())) {
                    updateFloatMillionaireTaskUI();
                }  else if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                    // When playback completes, the bar is hidden, the local play flag is cleared
                    // and the subclass re-lays out its content, the same as a close tap minus the
                    // stop broadcast.
                    hideFloat();
                    audioIsPlay = false;
                    adjustFloatBar(flLayoutFloatAudioBar);
                } else if("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())){
                    LogUtil.e(TAG, "AUDIO_UI_UPDATE_BROADCAST_NAME");
                    // The player reports its real state here, which corrects audioIsPlay and the
                    // icon after an optimistic toggle from the play control.
                    boolean isPlay = intent.getExtras().getBoolean("isPlaying");
                    audioIsPlay = isPlay;
                    if(floatBar!=null){
                        LogUtil.e(TAG, "AUDIO_UI_UPDATE_BROADCAST_NAME1");
                        ivLayoutFloatPlayControl = (ImageView) floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
                        if(isPlay){
                            LogUtil.e(TAG, "AUDIO_UI_UPDATE_BROADCAST_NAME2");
                            ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
                        }else{
                            LogUtil.e(TAG, "AUDIO_UI_UPDATE_BROADCAST_NAME3");
                            ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
                        }
                    }
                } else if("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())){
                    // After an automatic move to the next item, the title and time are refreshed
                    // from the new current play item.
                    updateFloatUI();
                } else if ("com.quatarel.newthefair.millionaire.task.finish.BROADCAST".equals(intent.getAction())) {
                    // The "test" extra (default -1) selects an entry in the rule's info array. The
                    // code then walks info[index].finish_toast, checking the type at each level,
                    // for title, text and a title_img object turned into a CoverImg.
                    int index = intent.getIntExtra("test", -1);
                    JSONObject jsonObject = NTFApplication.getInstance().getMillionTaskStudyRule();
                    if (jsonObject != null && jsonObject instanceof JSONObject) {
                        JSONObject fullTaskObj = jsonObject;
                        Object object =  fullTaskObj.get("info");
                        if (object != null && object instanceof JSONArray){
                            JSONArray infos = (JSONArray) object;
                            object = infos.get(index);
                            if (object != null && object instanceof JSONObject){
                                JSONObject itemTaskObj = (JSONObject) object;
                                object = itemTaskObj.get("finish_toast");
                                if (object != null && object instanceof JSONObject){
                                    JSONObject finishToast = (JSONObject) object;
                                    String title = finishToast.get("title").toString();
                                    String text = finishToast.get("text").toString();
                                    object = finishToast.get("title_img");
                                    if (object != null && object instanceof JSONObject){
                                        JSONObject titleImg = (JSONObject) object;
                                        CoverImg cover = JSONObject.toJavaObject(titleImg,CoverImg.class);
                                    }
                                }
                            }
                        }
                    }

                }else if ("com.quatarel.newthefair.sign_audio_completion_dialog.BROADCAST".equals(intent.getAction())) {
                    // Shows the end-of-listening dialog. Choosing the poster option passes the
                    // broadcast's "params_map" JSON string to checkExcellentSignable.
                    DialogHelper.showAudioListenEndDialog(NTFBaseActivity.this, new DialogHelper.AudioListenEndDialogCallBack() {
                        @Override
                        public void onAudioListenEndDialogCallBackGoPoster() {
                            String params = intent.getStringExtra("params_map");
                            checkExcellentSignable(params);
                        }
                    });
                }else if ("com.quatarel.newthefair.signin.card.BROADCAST".equals(intent.getAction())) {
                    // Parses the "progress_result" JSON with defaults signable=false and empty
                    // strings. Each field is overwritten only when present and non-empty, so a
                    // payload like {"signable":true,"title":"Day 3"} yields a dialog with that
                    // title and empty content, button text and link.
                    Bundle extras = intent.getExtras();
                    if(extras!=null) {
                        String progress_result = extras.getString("progress_result");
                        if(!StringUtils.isEmpty(progress_result)) {
                            JSONObject resultDic = (JSONObject) JSONObject.parse(progress_result);
                            boolean signable = false;
                            String title = "", content = "", btn_text = "", link = "";
                            if(resultDic.getBoolean("signable")!=null){
                                signable = resultDic.getBoolean("signable");
                            }
                            if(!StringUtils.isEmpty(resultDic.getString("title"))){
                                title = resultDic.getString("title");
                            }

                            if(!StringUtils.isEmpty(resultDic.getString("content"))){
                                content = resultDic.getString("content");
                            }

                            Object btnGroupObj = resultDic.get("btn_group");
                            // Comparing class names accepts only an exact JSONArray instance, and
                            // only the first element of btn_group is read; an empty array leaves
                            // btn_text and link empty.
                            if(btnGroupObj!=null&&btnGroupObj.getClass().toString().equals(JSONArray.class.toString())){
                                JSONArray btnGroupDic = (JSONArray) btnGroupObj;
                                Object btnGroupItem = btnGroupDic.isEmpty() ? null : btnGroupDic.get(0);
                                if(btnGroupItem!=null&&btnGroupItem.getClass().toString().equals(JSONObject.class.toString())){
                                    JSONObject btnGroupItemDic = (JSONObject) btnGroupItem;
                                    if(!StringUtils.isEmpty(btnGroupItemDic.getString("text"))) {
                                        btn_text = btnGroupItemDic.getString("text");
                                    }

                                    if(btnGroupItemDic.get("action")!=null&&
                                            btnGroupItemDic.getClass().toString().equals(JSONObject.class.toString())){
                                        JSONObject actionDic = (JSONObject) btnGroupItemDic.get("action");
                                        if(!StringUtils.isEmpty(actionDic.getString("link"))) {
                                            link = actionDic.getString("link");
                                        }
                                    }
                                }
                            }

                            // The dialog appears only for signable results and only when
                            // DialogHelper has no dialog showing, so repeated sign-in broadcasts
                            // don't stack dialogs.
                            if(signable&&(DialogHelper.dialog==null||!DialogHelper.dialog.isShowing())) {
                                // link is reassigned above, so it isn't effectively final; the
                                // anonymous callback needs this final copy.
                                final String finalLink = link;
                                DialogHelper.showCommonTipDialog(NTFBaseActivity.this, title, content, btn_text, null,
                                        new DialogHelper.CommonTipDialogCallBack() {
                                            @Override
                                            public void onCommonTipDialogCallBackConfirm(Dialog dialog) {
                                                // Confirming opens the link through UrlScheme only
                                                // when one was supplied.
                                                if(!StringUtils.isEmpty(finalLink)) {
                                                    UrlScheme.actionUrl(NTFBaseActivity.this, finalLink);
                                                }
                                            }
                                        }, "", "");
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps each register paired with one
        // unregister; broadcasts sent while the screen is paused are not delivered to it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quatarel.newthefair.audio.float.progress.BROADCAST");
        intentFilter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        intentFilter.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST");
        intentFilter.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST");

        intentFilter.addAction("com.quatarel.newthefair.millionaire.task.finish.BROADCAST");
        intentFilter.addAction("com.quatarel.newthefair.signin.card.BROADCAST");
        intentFilter.addAction("com.quatarel.newthefair.sign_audio_completion_dialog.BROADCAST");
        // Priority affects only ordered broadcasts, where it puts this receiver first.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // From API 33 the flag is passed explicitly; RECEIVER_NOT_EXPORTED keeps other apps'
        // broadcasts from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
        // The bar is shown only when the application says to show it, a current item exists, and
        // this screen is not one of the listed ones (the audio detail, share, purchase success and
        // recharge screens). The local play flag is then synced from the application pause flag,
        // since state changes during the pause were missed.
        if(NTFApplication.getInstance().isShowFloat()&&!(this instanceof AudioDetailActivity)&&!(this instanceof ExcellentClassShareActivity)
                &&!(this instanceof ExcellentClassShareSuccessActivity)&&!(this instanceof PassBuySuccessActivity)&&!(this instanceof RechargePaymentActivity)&&NTFApplication.getInstance().getCurrentPlayBookItem()!=null){
            showFloat();
            audioIsPlay = !NTFApplication.getInstance().isAudioIsPause();
        }else{
            hideFloat();
        }

        // Called on every resume, whether the bar was shown or hidden, so the subclass's layout
        // matches the bar's visibility; the argument may be null.
        adjustFloatBar(flLayoutFloatAudioBar);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(BaseApplication.isApplicationBroughtToBackground(this)&&NTFApplication.getInstance().isShowFloat()){
            NTFApplication.getInstance().setShowFloat(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every screen except WebViewActivity broadcasts its simple class name, e.g.
        // "AudioDetailActivity", when destroyed.
        if (!(this instanceof WebViewActivity)) {
            Intent intent = new Intent("com.quatarel.newthefair.webview.callback.event.BROADCAST");
            intent.putExtra("backControllerClass", this.getClass().getSimpleName());
            sendBroadcast(intent);
        }
        // Counterpart of the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void finish() {
        // overridePendingTransition right after super.finish() sets this exit's animation, so
        // modal screens slide down.
        super.finish();
        if(isModal){
            defaultDownFinish();
        }
    }

    public void defaultDownFinish(){
        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
    }

    /**
     * Calls super.finish() directly, bypassing this class's finish(), so the modal slide-down is
     * never applied and only this animation pair is used.
     */
    public void defaultRightFinish(){
        super.finish();
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    /**
     * Also bypasses this class's finish(), so only this animation pair applies, even for modal
     * screens.
     */
    public void defaultLeftFinish(){
        super.finish();
        overridePendingTransition(R.anim.home_left_exit, R.anim.push_left_out);
    }

    /**
     * Must be called while a view in this window has focus, because the window token comes from
     * getCurrentFocus().
     */
    public void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses AppManager's current activity rather than this one and toggles the keyboard, so calling
     * it while the keyboard is already shown hides it.
     */
    public void showKeyboard(){
        ((InputMethodManager)AppManager.getAppManager().currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Parses the JSON string into a map of request parameters for the sign check. On success it
     * opens the returned scheme only when the result is signable. On failure, a non-empty body is
     * toasted only if its message action is "toast" and has text; with no body, the error name is
     * toasted instead.
     */
    private void checkExcellentSignable(String params){
        Map paramsMap = JSON.parseObject(params);
        RequestApi.getCheckExcellentSignable(paramsMap, new JsonResponseHandler<CheckSignableBean>() {
            @Override
            public void onSuccess(CheckSignableBean responseEntity) {
                if(responseEntity.getResult()!=null&&responseEntity.getResult().isSignable()){
                    UrlScheme.actionUrl(NTFBaseActivity.this, responseEntity.getResult().getScheme());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable t, String rawData) {
                if (!StringUtils.isEmpty(rawData)) {
                    BaseData baseData = JsonUtils.parseJson(rawData, BaseData.class);
                    if (baseData != null && baseData.getMessage() != null && "toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                        ToastUtils.showShort(baseData.getMessage().getText());
                    }
                }else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }
}

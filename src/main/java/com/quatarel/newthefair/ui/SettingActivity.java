/*
 * Runs the settings screen: personal info, an about page opened from a URL in the init data,
 * feedback, and logout with a confirmation step. onClick dispatches on the tapped view's id.
 * Logout goes through showLogoutDialog, whose confirm button calls the logout API and, on success,
 * clears the stored login state and reopens MainActivity. Feedback passes through
 * conversationWrapper, which first asks for write-storage permission and resumes through
 * onRequestPermissionsResult once it is granted. conversation then builds the intent with
 * MQIntentBuilder and starts it.
 */
package com.quatarel.newthefair.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.LogOutBean;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.util.HashMap;

/**
 *设置
 */
public class SettingActivity extends NTFBaseActivity {
    /**
     * Ties the permission request made in conversationWrapper to its answer in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    private static final String TAG = SettingActivity.class.getSimpleName();

    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.rlPersonal)
    RelativeLayout rlPersonal;
    @Bind(R.id.rlFeedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;



    @Bind(R.id.llContainer)
    LinearLayout llContainer;


    /**
     * Kept in a field so the confirm and cancel listeners can dismiss it. Each tap on the logout
     * row builds a new dialog that replaces it.
     */
    private Dialog dialog;
    private String cacheSize = "0KB";

    public static String H5_MAIN = "http://h5.rd.example/collection/redm/index";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        appTitle.setText(ResUtil.getString(R.string.action_settings));


        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.app_default_color));
    }

    /**
     * Builds a new confirm dialog on each call from confirm_dialog, which must contain tvContent,
     * tvConfirm and tvCancel for the casts and setText calls below.
     */
    private void showLogoutDialog() {
        dialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvContent.setText(ResUtil.getString(R.string.setting_logout_confirm_alert_title));
        tvConfirm.setText(ResUtil.getString(R.string.confirm));
        tvCancel.setText(ResUtil.getString(R.string.cancel));

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The dialog is 80% of the screen width, with the division done before the multiplication.
        // A width of 1080 px gives 108 * 8 = 864, and 1085 px also gives 864 because the remainder
        // is dropped.
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog closes and the loading animation starts before the request. Each
                // callback stops the animation before doing anything else.
                dialog.dismiss();
                loadingAnimator.start();
                RequestApi.getLogout(new JsonResponseHandler<LogOutBean>() {
                    @Override
                    public void onSuccess(LogOutBean responseEntity) {
                        loadingAnimator.stop();
                        if (responseEntity.OK()) {
                            // A server message is shown only when its action is "toast" and its
                            // text is non-empty.
                            if("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())){
                                ToastUtils.showShort(responseEntity.getMessage().getText());
                            }

                            // Clears the login state held by the app object and its stored values:
                            // the login flag, the saved user, the login_status and start_up_advert
                            // entries, and the cookies.
                            NTFBaseApplication.getInstance().mIsUserLogin = false;
                            NTFBaseApplication.getInstance().saveUserInfo(null);
                            NTFBaseApplication.set("login_status", false);
                            NTFBaseApplication.set("start_up_advert","");
                            NTFBaseApplication.getInstance().setCookiesInfo("");

                            //更新
                            RequestOnlyUpdate.sendCommonDynamicRequest();

                            // The existing MainActivity is finished and a new one is shown, and
                            // then this screen closes, so the user lands on a new main screen.
                            AppManager.getAppManager().finishActivity(MainActivity.class);
                            UIHelper.showActivity(SettingActivity.this,MainActivity.class);
                            defaultRightFinish();


                            // Sends this action string as a broadcast to any receiver registered
                            // for it.
                            Intent intent = new Intent("com.quatarel.newthefair.audio.stop.BROADCAST");
                            sendBroadcast(intent);

                        }
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String response) {
                        loadingAnimator.stop();
                        // A non-empty error body is parsed as BaseData and shown under the same
                        // toast rule. With an empty body, errorName is shown instead.
                        if (!StringUtils.isEmpty(response)) {
                            BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                            if ("toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                                ToastUtils.showShort(baseData.getMessage().getText());
                            }
                        } else {
                            ToastUtils.showShort(errorName);
                        }
                    }
                });
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });


    }

    /**
     * On this screen the floating bar is hidden through hideFloat rather than adjusted.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }


    @Override
    @OnClick({R.id.rlBack, R.id.rlPersonal, R.id.rlAbout, R.id.rlExitLogin, R.id.rlFeedback})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Init data is read once per tap. The about and feedback rows both need it, and a null
        // value makes those rows do nothing.
        Init initData = NTFBaseApplication.getInstance().getInitInfo();
        switch (v.getId()) {
            case R.id.rlBack:
                defaultRightFinish();
                break;
            case R.id.rlPersonal:
                UIHelper.showActivity(SettingActivity.this,PersonalActivity.class);
                break;
            case R.id.rlAbout:

                // Each step of the chain is checked, so a missing URL setting or about_us value
                // skips the web view instead of failing.
                if(null!= initData && null != initData.getUrl_setting() && null != initData.getUrl_setting().getAbout_us()) {
                    String about_usUrl = initData.getUrl_setting().getAbout_us();
                    UIHelper.showWebView(SettingActivity.this, about_usUrl, ResUtil.getString(R.string.about));
                }


                break;

            case R.id.rlExitLogin:
                showLogoutDialog();
                break;
            case R.id.rlFeedback:
                if(null!= initData) {
                    conversationWrapper();
                }
                break;
        }
    }



    private void caculateCacheSize() {
    }



    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // Only a grant of the single requested permission resumes the flow. A denial or an
                // empty result leaves the tap with no effect.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    conversationWrapper();
                }
                break;
            default:
                break;
        }
    }

    private void conversationWrapper() {
        // Without storage permission, the permission is requested and conversation waits for
        // onRequestPermissionsResult. With permission already granted, conversation runs at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }

    private void conversation() {
        // Stays empty when there is no logged-in user, no uid info or an empty uid, so the builder
        // still receives an id, just an empty one.
        String customizedId = "";
        if (null != NTFApplication.getInstance().getLoginUser() && NTFApplication.getInstance().getLoginUser().getMeiqia_user_info() != null && !StringUtils.isEmpty(NTFApplication.getInstance().getLoginUser().getMeiqia_user_info().getUid())) {
            customizedId = NTFApplication.getInstance().getLoginUser().getMeiqia_user_info().getUid();
        }
        // Client details sent with the intent: the fixed platform name, the app's client version
        // and the site computed from the application context.
        HashMap<String, String> clientInfo = new HashMap<String, String>();
        clientInfo.put("platform", "android");
        clientInfo.put("client_v", NTFAppInfo.clientVersion);
        clientInfo.put("site", NTFAppInfo.site(NTFApplication.getContext()));

        Intent intent = new MQIntentBuilder(this)
                .setCustomizedId(customizedId)
                .setClientInfo(clientInfo)
                .build();
        startActivity(intent);

    }
}

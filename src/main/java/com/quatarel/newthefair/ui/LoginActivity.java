/*
 * Hosts the login screen: it reads a page value from the launching Intent, puts the matching login
 * fragment into the container, and sets the header label, close icon and logo animation to suit
 * that fragment. Third-party sign-in runs through it as well. A WeChat auth code found in
 * application storage is exchanged by weixinAuth for an openid and token, then passed to
 * snsRequest; Weibo SSO results come in through onActivityResult. snsRequest saves the returned
 * user, then either opens a redirect URL without its query or closes the screen through exitLogin.
 * Below the form, a horizontal list of free items loaded from the server can be previewed with one
 * lazily created AudioPlayer, which stop() releases.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.AudioPlayer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.LoginFreeItemAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.RedirectUrlBean;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.api.bean.part.WeiXinAuth;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.control.FloatControl;
import com.quatarel.newthefair.ui.fragment.BaseFragment;
import com.quatarel.newthefair.ui.fragment.LoginCaptchaFragment;
import com.quatarel.newthefair.ui.fragment.LoginPhoneFragment;
import com.quatarel.newthefair.ui.fragment.LoginPhonePwdFragment;
import com.quatarel.newthefair.ui.fragment.LoginPhonePwdPicFragment;
import com.quatarel.newthefair.ui.fragment.LoginSettingPersonalFragment;
import com.quatarel.newthefair.ui.fragment.LoginThirdFragment;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the free-item adapter listener for play and stop clicks, and ExoMedia's prepared and
 * completion listeners for the preview player.
 */
public class LoginActivity extends NTFBaseActivity implements LoginFreeItemAdapter
        .LoginFreeItemListener, OnCompletionListener, OnPreparedListener {

    /**
     * Intent extra holding the int page value that SimpleLoginPage.getPageByValue resolves; when
     * the extra is absent, onCreate uses 0.
     */
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";

    /**
     * Intent extra holding a Bundle that becomes the fragment's arguments; initFromIntent also
     * reads "isCancel", "isADNeedJump" and "adJumpURL" from it.
     */
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    /**
     * Serves as the GrowingIO page name, the tag of the fragment in the container, and the log
     * tag.
     */
    private static final String TAG = "FLAG_TAG";
    /**
     * Static, so every instance shares it: the first back key press sets it, and mHandler clears
     * it 3000 ms later; a second press while it is set finishes all activities.
     */
    private static Boolean isQuit = false;
    @Bind(R.id.ivLogonAnimation)
    ImageView ivLogonAnimation;
    /**
     * Non-null only between initView and the next onPause or personal-settings page, which null it
     * so the next initView reads the background afresh.
     */
    private AnimationDrawable animationDrawable;
    @Bind(R.id.tvLabel)
    TextView tvLabel;
    @Bind(R.id.llBottomPrivacy)
    LinearLayout llBottomPrivacy;
    @Bind(R.id.llBottomThird)
    LinearLayout llBottomThird;

    @Bind(R.id.cbPrivacyPolicy)
    CheckBox cbPrivacyPolicy;

    @Bind(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;

    @Bind(R.id.rlWeixin)
    RelativeLayout rlWeixin;

    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.flContainer)
    FrameLayout flContainer;

    @Bind(R.id.rvFreeItemList)
    RecyclerView rvFreeItemList;

    /**
     * Created on the first playUrl call and reused for later items; stop() releases it and sets it
     * to null, so the following playUrl builds a new one.
     */
    public AudioPlayer mediaPlayer;

    private Dialog dialog;

    /**
     * 微信的api
     */
    private IWXAPI api;
    /**
     * Set by initFromIntent; onBackPressed, onKeyDown, onActivityResult and getCurrentFragment
     * read it through get().
     */
    protected WeakReference<Fragment> mFragment;// 当前的fragment，在单一activity内切换页面
    /**
     * -1 means no page chosen yet, which makes onCreate take the value from the Intent.
     */
    protected int mPageValue = -1;

    private LoginFreeItemAdapter loginFreeItemAdapter;

    /**
     * The same list instance is handed to the adapter, so getFreeItemList appends into it and the
     * click callbacks index it by adapter position.
     */
    private List<TFBookItem> booItemList = new ArrayList<>();

    /**
     * weibo
     */
    private SsoHandler mSsoHandler;

    /**
     * 授权信息，Token：标记权限和账号相关信息，包括 accessToken 和 uid
     *
     * @see {@link Oauth2AccessToken}
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * 微博微博授权接口实例
     */
    private AuthInfo mAuthInfo;

    /**
     * Starts true and follows the privacy checkbox through the listener set in onCreate.
     */
    public boolean isCbSelect = true;// 隐私政策选择

    /**
     * Snapshot of the application's float flag, taken in onCreate before the float is hidden.
     */
    private boolean isShowFloat = false;

    @Override
    public void adjustFloatBar(FrameLayout llFloatBar) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent
                .ACTION_CLOSE_SYSTEM_DIALOGS));
        GrowingIO.getInstance().setPageName(this, TAG);

        Init initData = NTFBaseApplication.getInstance().getInitInfo();
        if (initData != null && initData.getResource() != null) {
        }
        // Reads the Intent only when no page value has been set yet; a missing extra gives page 0.
        if (mPageValue == -1) {
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        // A null Intent or unknown page value throws here, out of onCreate, before the checkbox
        // listener, third-party handlers and free-item list below are set up.
        initFromIntent(mPageValue, getIntent());
        cbPrivacyPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Together the two checks leave isCbSelect equal to isChecked: unchecking while it
                // is true sets false, checking while it is false sets true, and any other case
                // already matches.
                if (isCbSelect && !isChecked) {
                    isCbSelect = false;
                }
                if (!isCbSelect && isChecked) {
                    isCbSelect = true;
                }
            }
        });


        isShowFloat = NTFApplication.getInstance().isShowFloat();
        FloatControl.getInstance().hideFloat();

        // The adapter must exist before getFreeItemList returns, because its success callback
        // drops the items when loginFreeItemAdapter is null.
        initThirdViews();
        initRecyclerView();
        getFreeItemList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the running animation and drops it so the drawable is not kept after the screen is
        // gone.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (isShowFloat) {

        }
        // Releases any preview player so audio does not keep playing after destruction.
        stop();
        unregisterReceiver(mHomeKeyEventReceiver);
    }


    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS; when the extra "reason" equals "homekey" and no
     * user is logged in, it finishes every activity that AppManager tracks.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    if (!NTFBaseApplication.getInstance().mIsUserLogin) {// 结束掉所有的Activity
                        AppManager.getAppManager().finishAllActivity();
                    }
                }
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called from onResume and initFromIntent. It resets the background to the login animation,
     * keeps an existing animation reference when there is one, and starts it only if it is not
     * already running, so repeated calls do not restart it.
     */
    public void initView() {
        ivLogonAnimation.setBackgroundResource(R.drawable.login_animation);
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) ivLogonAnimation.getBackground();
        }
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Lays the free items out in one horizontal row, not reversed, and routes play and stop clicks
     * back to this activity.
     */
    public void initRecyclerView() {
        loginFreeItemAdapter = new LoginFreeItemAdapter(this, booItemList);
        loginFreeItemAdapter.setLoginFreeItemListener(this);
        rvFreeItemList.setAdapter(loginFreeItemAdapter);
        rvFreeItemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .HORIZONTAL, false));
    }

    /**
     * Builds the Weibo AuthInfo from an app key, a redirect URL and a comma-separated permission
     * scope list; the SsoHandler bound to this activity gets its result through onActivityResult.
     */
    public void initThirdViews() {
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The float is hidden on every resume as well as in onCreate, and initView restarts the
        // animation that onPause stopped.
        FloatControl.getInstance().hideFloat();
        initView();

        /**
         * 微信登录回调
         */
        String weixinCode = NTFApplication.getInstance().get("wechat", "");
        if (!StringUtils.isEmpty(weixinCode)) {
            weixinAuth(weixinCode);
            NTFApplication.getInstance().set("wechat", "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation and shows the static logo while paused; the null reference makes the
        // next initView fetch the new background.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        ivLogonAnimation.setBackgroundResource(R.mipmap.login_logo);
        animationDrawable = null;
    }

    /**
     * 从Intent中初始化页面内容
     *
     * @param pageValue
     * @param data
     */
    protected void initFromIntent(int pageValue, Intent data) {
        // Requires a non-null Intent and a page value that SimpleLoginPage knows; each failure
        // throws instead of showing a blank screen.
        if (data == null) {
            throw new RuntimeException("you must provide a page info to display");
        }
        SimpleLoginPage page = SimpleLoginPage.getPageByValue(pageValue);
        if (page == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }
        // The args Bundle is optional; without it, the three flags keep their false or empty
        // defaults and the fragment gets no arguments.
        Bundle args = data.getBundleExtra(BUNDLE_KEY_ARGS);
        Boolean isCancel = false;
        Boolean isADNeedJump = false;
        String adJumpURL = "";
        if (args != null) {
            isCancel = args.getBoolean("isCancel", false);
            isADNeedJump = args.getBoolean("isADNeedJump", false);
            adJumpURL = args.getString("adJumpURL", "");

        }
        // The close button is shown only when the caller passed isCancel true.
        if (!isCancel) {
            rlClose.setVisibility(View.GONE);
        } else {
            rlClose.setVisibility(View.VISIBLE);
        }
        try {
            // The fragment comes from the page's class through its no-arg constructor; any failure
            // is only logged, and mFragment then keeps its earlier value.
            Fragment fragment = (Fragment) page.getClz().newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.container, fragment, TAG);
            // Allowing state loss lets this run after state has been saved, at the cost that the
            // change may not survive a state restore.
            trans.commitAllowingStateLoss();
            mFragment = new WeakReference<>(fragment);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        container.setVisibility(View.VISIBLE);
        // 初始化动画
        initView();
        llBottomPrivacy.setVisibility(View.VISIBLE);
        llBottomThird.setVisibility(View.VISIBLE);

        ivClose.setImageResource(R.mipmap.close_white_icon);

        // The checks below run in order and do not exclude each other, so where two set the same
        // view the later one wins; for example, LoginCaptchaFragment ends with the back arrow and
        // the third-party label.
        if (mFragment.get() instanceof LoginPhoneFragment) {
            tvLabel.setText(ResUtil.getString(R.string.phone_login_or_register));
        }
        if (mFragment.get() instanceof LoginThirdFragment) {
            // The third-party page hides the fragment container entirely, so only the header and
            // the bottom privacy and WeChat rows stay visible.
            container.setVisibility(View.GONE);
            tvLabel.setText(ResUtil.getString(R.string.third_login_or_register));
        }
        if (mFragment.get() instanceof LoginCaptchaFragment) {
            ivClose.setImageResource(R.mipmap.arrow_back);
            tvLabel.setText(ResUtil.getString(R.string.third_login_or_register));
        }
        if (mFragment.get() instanceof LoginPhonePwdFragment) {
            tvLabel.setText(ResUtil.getString(R.string.use_passwd_login));
        }
        if (mFragment.get() instanceof LoginPhonePwdPicFragment) {
            tvLabel.setText(ResUtil.getString(R.string.use_passwd_login));
            ivClose.setImageResource(R.mipmap.arrow_back);
        }
        if (mFragment.get() instanceof LoginSettingPersonalFragment) {
            ivClose.setImageResource(R.mipmap.arrow_back);
            // The personal-settings page stops the animation and shows the static logo instead.
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable = null;
            }
            tvLabel.setText(ResUtil.getString(R.string.setting_personal));
            ivLogonAnimation.setBackgroundResource(R.mipmap.login_logo);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment.get() instanceof LoginThirdFragment) {
        } else {
        }
        if (NTFApplication.getInstance().mIsUserLogin) {
            exitLogin();
        }
    }

    /**
     * Can return null if the weak reference has been cleared.
     */
    public Fragment getCurrentFragment() {
        return mFragment.get();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_UNKNOWN on a BaseFragment is sent to onBackPressed; KEYCODE_BACK uses the
        // two-press exit. Every key then still goes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN && mFragment.get() instanceof BaseFragment) {
            onBackPressed();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                ToastUtils.showShort(ResUtil.getString(R.string.then_click_one_exit_procedure));
                // Example: a press at 0 s sets isQuit and shows a toast; a press at 2 s finishes
                // all activities; with no second press, the message at 3 s clears isQuit and the
                // next press only toasts again.
                mHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignores the message's contents; any delivered message clears the shared quit flag.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isQuit = false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the current fragment first, then to the Weibo SSO handler, which
        // needs it for its auth callback to run.
        mFragment.get().onActivityResult(requestCode, resultCode, data);

        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * ButterKnife binds this to three views: the close button, the privacy policy text and the
     * WeChat row.
     */
    @Override
    @OnClick({R.id.rlClose, R.id.tvPrivacyPolicy, R.id.rlWeixin})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlClose:
                // onBackPressed calls exitLogin when logged in and the check below calls it when
                // not, so the close button reaches exitLogin whether or not the user is logged in.
                onBackPressed();
                if (!NTFApplication.getInstance().mIsUserLogin) {
                    exitLogin();
                }
                break;
            case R.id.tvPrivacyPolicy:
                Init initData = NTFBaseApplication.getInstance().getInitInfo();
                // Opens the registration terms URL from the app's init settings in a web view
                // titled with the privacy policy string; nothing happens when the init info or its
                // URL settings are missing.
                if (initData != null && initData.getUrl_setting() != null) {
                    String urlStr = initData.getUrl_setting().getRegistration_terms();
                    UIHelper.showWebView(this, urlStr, ResUtil.getString(R.string.privacy_policy));
                }
                break;
            case R.id.rlWeixin:
                // Shows the spinner and makes the window ignore touches; these are undone in
                // snsRequest's callbacks or in weixinAuth's failure callback.
                loadingAnimator.start();
                getWindow().setFlags(WindowManager.LayoutParams
                        .FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams
                        .FLAG_NOT_TOUCHABLE);
                Map<String, String> params = new HashMap<>();
                params.put("platform", "wechat");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "newthefair_wx_login";
                // Sends the auth request through the application's WeChat API object; onResume
                // then exchanges any code later found under "wechat".
                NTFApplication.getInstance().api.sendReq(req);
                break;
            default: // nothing
        }
    }

    /**
     * Finishes the tracked LoginActivity instances through AppManager, then calls
     * defaultDownFinish.
     */
    public void exitLogin() {
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        defaultDownFinish();
    }

    /**
     * 获取包邮试听列表
     */
    public void getFreeItemList() {
        // On success the server items are appended, not swapped in, and the adapter is told to
        // redraw. Failures leave the list unchanged without notice.
        RequestApi.getFreeItemList(new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    MineAvailableBook mineAvailableBook = responseEntity.getResult();
                    List<TFBookItem> item_list = mineAvailableBook.getItem_list();
                    if (loginFreeItemAdapter != null) {
                        booItemList.addAll(item_list);
                        loginFreeItemAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }

    /**
     * 第三方获取用户基本信息接口
     */
    public void snsRequest(String platform, String openid, String secret, String token, String
            platform_name, String username) {
        // Sends the third-party identity to the server. Both callbacks first stop the spinner and
        // clear the touch block, so the screen becomes usable again whatever the result.
        RequestApi.snsAuth(platform, openid, secret, token, platform_name, username, new
                JsonResponseHandler<CommonDynamicBean>() {
                    @Override
                    public void onSuccess(CommonDynamicBean responseEntity) {
                        loadingAnimator.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams
                                .FLAG_NOT_TOUCHABLE);
                        // When the response is not OK nothing else happens and the screen stays
                        // open.
                        if (responseEntity.OK()) {
                            if ("toast".equals(responseEntity.getMessage().getAction
                                    ()) && !StringUtils.isEmpty(responseEntity
                                    .getMessage().getText())) {
                                ToastUtils.showShort(responseEntity.getMessage().getText());
                            }
                            LogUtil.d("exitLogin", responseEntity.getMessage().getText());
                            // With a result present, the user is saved, login_status is set true
                            // and the shared dynamic request is sent before leaving this screen.
                            if (responseEntity.getResult() != null) {
                                UserInfoDetail user = responseEntity.getResult().getUser();
                                NTFApplication.getInstance().saveUserInfo(user);
                                NTFBaseApplication.getInstance().set("login_status", true);
                                RequestOnlyUpdate.sendCommonDynamicRequest();
                                if (responseEntity.getResult().getRedirect_url() != null) {
                                    String urlStr = responseEntity.getResult()
                                            .getRedirect_url();
                                    if (!StringUtils.isEmpty(urlStr)) {
                                        int queryIndex = urlStr.indexOf("?");
                                        String url = queryIndex >= 0 ? urlStr.substring(0, queryIndex) : urlStr;
                                        UrlScheme.actionUrl(LoginActivity.this, url);
                                        // Only this activity is finished here; the no-redirect
                                        // branches use exitLogin instead.
                                        finish();
                                    }
                                } else {
                                    exitLogin();
                                }
                            } else {
                                exitLogin();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String
                            response) {
                        loadingAnimator.stop();
                        getWindow().clearFlags(WindowManager.LayoutParams
                                .FLAG_NOT_TOUCHABLE);
                        // An empty body shows the error name; otherwise the body is parsed as a
                        // RedirectUrlBean, to show its toast message and follow its redirect.
                        if (StringUtils.isEmpty(response)) {
                            ToastUtils.showShort(errorName);
                        } else {
                            RedirectUrlBean redirectUrlBean = JsonUtils.parseJson(response,
                                    RedirectUrlBean.class);
                            if (redirectUrlBean != null && redirectUrlBean.getMessage() !=
                                    null && redirectUrlBean.getMessage().getAction() != null
                                    && redirectUrlBean.getMessage().getText() != null) {
                                if ("toast".equals(redirectUrlBean.getMessage().getAction())
                                        && !StringUtils.isEmpty(redirectUrlBean.getMessage
                                        ().getText())) {
                                    ToastUtils.showShort(redirectUrlBean.getMessage().getText());
                                }
                            }
                            if (redirectUrlBean != null && redirectUrlBean.getResult() !=
                                    null) {
                                String urlStr = redirectUrlBean.getResult().getRedirect_url();
                                // On this path a redirect must also be longer than 10 characters;
                                // for example "abc?x=1", at 7 characters, is ignored and the
                                // screen stays open.
                                if (!StringUtils.isEmpty(urlStr) && urlStr.length() > 10) {
                                    int queryIndex = urlStr.indexOf("?");
                                    String url = queryIndex >= 0 ? urlStr.substring(0, queryIndex) : urlStr;
                                    UrlScheme.actionUrl(LoginActivity.this, url);
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 微信授权页面
     */
    public void weixinAuth(final String code) {
        // Exchanges the WeChat code, together with the app id and secret, for an openid and access
        // token. On success it chains into snsRequest, which clears the spinner and touch block;
        // on failure it clears them itself, shows a toast and leaves through exitLogin.
        loadingAnimator.start();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager
                .LayoutParams.FLAG_NOT_TOUCHABLE);
        RequestApi.weixinAuth("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET", code,
                new JsonResponseHandler<WeiXinAuth>() {

            @Override
            public void onSuccess(WeiXinAuth responseEntity) {
                snsRequest("wechat", responseEntity.getOpenid(), "YOUR_WEIXIN_APP_SECRET",
                        responseEntity
                                .getAccess_token(), "", "");
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                loadingAnimator.stop();
                getWindow().clearFlags(WindowManager.LayoutParams
                        .FLAG_NOT_TOUCHABLE);
                ToastUtils.showShort(ResUtil.getString(R.string.auth_fail));
                exitLogin();
            }
        });
    }

    @Override
    public void onLoginFreeItemPlayClick(int position) {
        // The position indexes the shared list; the row plays only when it has a free URL, and the
        // play index makes the adapter mark that row.
        TFBookItem bookItem = booItemList.get(position);
        if (bookItem != null && !StringUtils.isEmpty(bookItem.getFree_url())) {
            playUrl(bookItem.getFree_url());
            loginFreeItemAdapter.setPlayIndex(position);
            loginFreeItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoginFreeItemStopClick(int position) {
        TFBookItem bookItem = booItemList.get(position);
        if (bookItem != null) {
            stop();
            // A play index of -1 means no row is marked as playing.
            loginFreeItemAdapter.setPlayIndex(-1);
            loginFreeItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the reused player before setting the new source, so starting a second item replaces
     * the first. IllegalArgumentException and IllegalStateException are printed and otherwise
     * ignored.
     */
    public void playUrl(String audioUrl) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new AudioPlayer(this);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                mediaPlayer.setOnPreparedListener(this);

                mediaPlayer.setOnCompletionListener(this);

            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(Uri.parse(audioUrl));
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player and clears the field; it does nothing when no player exists.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stopPlayback();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared() {
        LogUtil.e("onPrepared", "onPrepared");

        // Starts playback once the source is ready.
        mediaPlayer.start();

    }

    @Override
    public void onCompletion() {
        // Releases the player after an item finishes, so the next play click builds a fresh one.
        stop();
    }

    /**
     * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid token is saved twice, as a JSON form and as the raw token string, under two
            // keys; its uid and token are then sent to snsRequest as the "weibo" platform.
            if (mAccessToken.isSessionValid()) {
                // 显示 Token
                ToastUtils.showShort(ResUtil.getString(R.string
                        .weibosdk_demo_toast_auth_success));

                // 保存 Token 到 SharedPreferences
                NTFBaseApplication.set("SP_KEY_WEIBO_ACCESS_TOKEN",
                        JsonUtils.toJson(mAccessToken));
                NTFBaseApplication.set("SP_KEY_WEIBO_ACCESS_TOKEN_TOKEN",
                        mAccessToken.getToken());
                snsRequest("weibo", mAccessToken.getUid(), "YOUR_WEIBO_APP_SECRET",
                        mAccessToken.getToken(), "", "");

            } else {
                // The server's code, when present, is appended only to the logged message; the
                // toast shows the plain failure text.
                String code = values.getString("code");
                String message = ResUtil.getString(R.string
                        .weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                LogUtil.d(TAG, message);
                ToastUtils.showShort(ResUtil.getString(R.string
                        .weibosdk_demo_toast_auth_failed));
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort(ResUtil.getString(R.string
                    .weibosdk_demo_toast_auth_canceled));
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Shows the exception message after a fixed prefix.
            ToastUtils.showShort("Auth exception : " + e.getMessage());
        }
    }

    /**
     * Loads an image off the UI thread: it opens the URL's content as an InputStream, decodes it
     * into a Drawable under the given name, and sets it as the flContainer background on the UI
     * thread.
     */
    private class LoadBackground extends AsyncTask<String, Void, Drawable> {
        private String imageUrl;
        private String imageName;

        /**
         * Keeps the URL and file name; doInBackground uses these rather than the execute
         * arguments.
         */
        public LoadBackground(String url, String file_name) {// 图片路径
            imageUrl = url;
            imageName = file_name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Drawable doInBackground(String... urls) {
            try {
                Drawable drawable = null;
                // The cast requires URL.getContent to return a stream for this address.
                InputStream is = (InputStream) fetch(imageUrl);
                drawable = Drawable.createFromStream(is, imageName);
                return drawable;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Malformed URLs and I/O errors give null, and onPostExecute then sets a null
                // background.
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }

        private Object fetch(String address) throws MalformedURLException, IOException {
            URL url = new URL(address);
            Object content = url.getContent();
            return content;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // Runs on the UI thread; a null result removes the container's background.
            flContainer.setBackgroundDrawable(result);
        }

    }
}

/*
 * Lets the logged-in user change their nickname by the same path as the description screen. The
 * field is filled from the stored user, and the confirm click sends the trimmed text through
 * RequestApi.saveUserInfo under the key "nick". On code 0 the server's toast is shown, the stored
 * user gets the new nick and the screen closes. On a failure that carries a body, its toast is
 * shown and the screen closes anyway. On a failure with no body, only the error string r is shown
 * and the screen stays open.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.LoadingAnimator;

public class ModifyNickActivity extends NTFBaseActivity {
    private static final String TAG = ModifyNickActivity.class.getSimpleName();


    @Bind(R.id.etNickName)
    ClearEditText etNickName;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(ModifyNickActivity.this, getResources().getColor(R.color.black));
        UserInfoDetail user = NTFApplication.getInstance().getLoginUser();
        // The empty branch keeps the layout's initial text when there is no user or no saved nick.
        if (user == null || StringUtils.isEmpty(user.getNick())) {
        } else {
            etNickName.setText(user.getNick());
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * name is the profile key ("nick" from onClick) and content the new value; the outcome is
     * handled only in the callbacks below.
     */
    public void update(String name, final String content) {
        RequestApi.saveUserInfo(name, content, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                // loadingAnimator may already be null if the activity was destroyed and unbound
                // before the response arrived.
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                // Unlike the description screen, a non-zero code on success does nothing: no
                // toast, no save, and the screen stays open.
                if (responseEntity.getCode() == 0) {
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    UserInfoDetail user = NTFApplication.getInstance().getLoginUser();
                    // The saved nick is the trimmed field text at callback time, or the content
                    // argument sent once the screen's views are unbound.
                    String nickName = etNickName != null ? etNickName.getText().toString().trim() : content;
                    user.setNick(nickName);
                    NTFApplication.getInstance().saveUserInfo(user);
                    finish();
                }
            }

            @Override
            public void onFailure(String r, Throwable errorResponse, String rssString) {
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                // A failure with a body shows the parsed toast and then leaves the screen through
                // defaultRightFinish, so the user is not left on the form.
                if (!StringUtils.isEmpty(rssString)) {
                    BaseData baseData = JsonUtils.parseJson(rssString, BaseData.class);
                    if ("toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                        ToastUtils.showShort(baseData.getMessage().getText());
                    }
                    defaultRightFinish();
                } else {
                    ToastUtils.showShort(r);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyView must run before unbind, which sets the bound view fields to null.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    @OnClick({R.id.tvConfirm, R.id.rlBack})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tvConfirm:
                String nickName = etNickName.getText().toString().trim();
                // The text is trimmed before the length check, so "   " counts as empty and
                // produces the prompt toast instead of a request.
                if (nickName.length() > 0) {
                    loadingAnimator.start();
                    update("nick", nickName);
                    // Returning here skips the empty-input toast after a request has started.
                    return;
                }
                ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
                break;

            case R.id.rlBack:
                defaultRightFinish();
                break;
            default:
                break;
        }

    }


}

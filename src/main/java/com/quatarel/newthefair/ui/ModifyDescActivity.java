/*
 * Lets the logged-in user edit their profile description. onCreate fills the text field from the
 * stored user, and the confirm click checks the trimmed text, starts the loading animation and
 * passes the text to update, which sends it through RequestApi.saveUserInfo. On a success code of
 * 0 the new description is written into the application's stored user and the screen closes. On
 * failure the screen stays open and shows the server's toast text or the raw error string. Both
 * callbacks stop the loading animator, and onDestroy tears it down before the views are unbound.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.quatarel.newthefair.view.LoadingAnimator;

public class ModifyDescActivity extends NTFBaseActivity {
    private static final String TAG = ModifyNickActivity.class.getSimpleName();


    @Bind(R.id.editContent)
    EditText editContent;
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
        setContentView(R.layout.activity_update_desc);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(ModifyDescActivity.this, getResources().getColor(R.color.black));
        UserInfoDetail user = NTFApplication.getInstance().getLoginUser();
        // The empty branch leaves the field as the layout defines it when there is no user or no
        // saved description.
        if (user == null || StringUtils.isEmpty(user.getDesc())) {
        } else {
            editContent.setText(user.getDesc());
        }

    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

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
     * name is the profile key sent to the server ("desc" from onClick) and content is its value;
     * the result arrives later in the handler, not as a return value.
     */
    public void update(String name, final String content) {
        RequestApi.saveUserInfo(name, content, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                // The null check covers a response that arrives after onDestroy, once
                // ButterKnife.unbind has cleared the bound views.
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                // The toast is shown only when the action is exactly "toast" and the text is
                // non-empty, and this check runs whatever the code, so a rejected save can still
                // show the server's message.
                if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                    ToastUtils.showShort(responseEntity.getMessage().getText());
                }
                // Only code 0 commits the change; the text is read again from the field, or taken
                // from the content argument once the screen's views are unbound.
                if (responseEntity.getCode() == 0) {
                    UserInfoDetail user = NTFApplication.getInstance().getLoginUser();
                    String desc = editContent != null ? editContent.getText().toString().trim() : content;
                    user.setDesc(desc);
                    NTFApplication.getInstance().saveUserInfo(user);
                    finish();
                }
            }

            @Override
            public void onFailure(String r, Throwable errorResponse, String rssString) {
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                // With a response body, it is parsed as BaseData and only its toast message is
                // shown; with none, r is shown instead. In both cases the screen stays open so the
                // user can confirm again.
                if (!StringUtils.isEmpty(rssString)) {
                    BaseData baseData = JsonUtils.parseJson(rssString, BaseData.class);
                    if ("toast".equals(baseData.getMessage().getAction()) && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                        ToastUtils.showShort(baseData.getMessage().getText());
                    }
                } else {
                    ToastUtils.showShort(r);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator is torn down before unbind, because unbind clears the bound fields and
        // loadingAnimator would then be null.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tvConfirm, R.id.rlBack})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tvConfirm:
                String content = editContent.getText().toString().trim();
                // Input that is only whitespace trims to length 0 and gets the "please enter
                // content" toast instead of a request; for example "  hi " is sent as "hi".
                if (content.length() > 0) {
                    loadingAnimator.start();
                    update("desc", content);
                    // The return skips the empty-input toast below once a request has started.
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

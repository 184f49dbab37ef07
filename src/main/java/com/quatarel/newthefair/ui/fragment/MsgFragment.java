/*
 * Shows the message screen and makes sure an IM token is stored before the reconnect and user-info
 * steps run. When the view is created and on every resume, initIM reads the token saved under
 * "SP_KEY_IM_TOKEN". If a token is stored, it goes straight to isReconnect and setUserInfo;
 * otherwise getIMToken requests one from the server, saves it under the same key and then makes
 * the same two calls. initLoad sets the EmptyLayout state from network availability before the IM
 * work starts, and findUserInfo passes a successful user lookup to refreshUserInfoCache.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.ServerIMInfoBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.UserInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.view.EmptyLayout;

public class MsgFragment extends BaseFragment {

    private final static String TAG = MsgFragment.class.getSimpleName();


    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    /**
     * ButterKnife.bind must run before initLoad, because initLoad calls methods on mEmptyView.
     * Since onResume also calls initIM, the first display of the fragment runs the token check
     * twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        ButterKnife.bind(this, view);

        initLoad();
        initIM();
        return view;
    }





    /**
     * The path depends on whether the stored token is non-empty, with "" as the default. A stored
     * token leads directly to isReconnect and setUserInfo; an empty one goes through the network
     * request in getIMToken, which makes the same two calls only on success.
     */
    public void initIM() {
        String imToken = NTFApplication.get("SP_KEY_IM_TOKEN", "");
        if (!StringUtils.isEmpty(imToken)) {

            isReconnect();
            setUserInfo();
        } else {

            getIMToken();
        }
    }

    /**
     * Sets error type 1 when no network is available and type 2 otherwise; tapping the layout sets
     * type 2 again.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mEmptyView.setErrorType(2);

            }
        });
        mEmptyView.setErrorType(4);
    }


    private void enterFragment() {

    }

    public void setUserInfo() {

    }

    private void isReconnect() {
        NTFApplication.get("SP_KEY_IM_TOKEN", "");
    }

    /**
     * The token is written under the same key that initIM reads, so later initIM calls skip this
     * request. A non-OK response or a failure saves nothing, so the next resume asks the server
     * again.
     */
    public void getIMToken() {

        RequestApi.getIMToken(new JsonResponseHandler<ServerIMInfoBean>() {
            @Override
            public void onSuccess(ServerIMInfoBean responseEntity) {

                if (responseEntity.OK()) {
                    String token = responseEntity.getResult().getIm_token();
                    NTFBaseApplication.set("SP_KEY_IM_TOKEN", token);

                    isReconnect();
                    setUserInfo();

                }

            }

            @Override
            public void onFailure(String errorName, Throwable t, String responseString) {

            }
        });
    }

    private void reconnect(String token) {

    }

    /**
     * Sends an empty second argument. Only an OK response reaches refreshUserInfoCache; a failure
     * is dropped without any effect.
     */
    public void findUserInfo(String loginUser) {

        RequestApi.getUserInfo(loginUser, "", new JsonResponseHandler<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean responseEntity) {
                if (responseEntity.OK()) {
                    refreshUserInfoCache((responseEntity.getResult()));
                }
            }

            @Override
            public void onFailure(String errorName, Throwable t, String responseString) {

            }
        });
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    /**
     * Repeats the token check each time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        initIM();
    }
}

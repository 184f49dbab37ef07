/*
 * Shows the member privilege screen: a vertical RecyclerView whose adapter is filled by three
 * separate requests. One fetches the user named by the user_id extra, one the member center
 * configuration and one the ads. onCreate binds the views first, since initLoad and initView use
 * the bound fields, and it creates the adapter before any request starts. An EmptyLayout reflects
 * the network state and the user info result, and tapping it retries only that request. The back
 * view closes the screen and the share view opens a share dialog.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PassMemberPrivilegeAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.PassCenterConfInfo;
import com.quatarel.newthefair.api.bean.part.PassCenterConfInfoBean;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.view.EmptyLayout;

/**
 * 特权页
 */

public class PassMemberPrivilegeActivity extends NTFBaseActivity {

   /**
    * Simple class name, also passed to GrowingIO as this screen's page name.
    */
   private static final String TAG = PassMemberPrivilegeActivity.class.getSimpleName();
    /**
     * Page label passed to getAdList to pick this screen's ads.
     */
    private final String AD_LIST_PAGE_LABLE = "pass_member_center";

    private PassMemberPrivilegeAdapter passMemberPrivilegeAdapter;
    /**
     * Starts empty, so the requests send "" when no user_id extra is supplied.
     */
    private String uid = "";


    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.appTitle)
    TextView tvTitle;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.rv_pmp_vip_privilege)
    RecyclerView rvPmpVipPrivilege;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_member_privilege);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey("user_id")) {

            // The two-argument getString also returns "" when the stored value is null, so uid
            // stays non-null.
            uid = mBundle.getString("user_id", "");
        }
        // initView must run before the requests so that their callbacks find the adapter already
        // created.
        initLoad();
        initView();
        getUserInfo(uid);
        getPassCenterConfInfo();

        getAdListData();
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        // The frame passed in is not used; this screen just hides the floating bar.
        hideFloat();
    }

    public void initLoad() {
        //初始化 错误提示页面
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }

        // A tap requests only the user info again, using the uid read in onCreate; the
        // configuration and ads are not fetched again.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserInfo(uid);
                mEmptyView.setErrorType(2);
            }
        });
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.mine_vip_title));
        // The adapter starts with no list data; the three setters called from the request
        // callbacks fill it.
        passMemberPrivilegeAdapter = new PassMemberPrivilegeAdapter(this, null);
        rvPmpVipPrivilege.setAdapter(passMemberPrivilegeAdapter);
        rvPmpVipPrivilege.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    @OnClick({R.id.rlBack, R.id.rlShare})
    public void onViewClicked(View view) {
        // Ids other than back and share match no case and do nothing.
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlShare:
                DialogHelper.showShareDialog(this, null, null, "", "");
                break;
        }
    }


    /**
     * 个人资料
     */
    public void getUserInfo(String uid) {
        RequestApi.getChickenUserInfo(uid, "", new JsonResponseHandler<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean responseEntity) {
                // Type 4 is set on every success, even when OK() is false, and in that case the
                // adapter is left unchanged.
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    UserInfoDetail userInfo = responseEntity.getResult().getUser_info();
                    if (passMemberPrivilegeAdapter != null) {
                        passMemberPrivilegeAdapter.setUserInfoDetail(userInfo);

                    }
                }


            }


            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                // An empty response body gives type 1, the value used for no network at start; a
                // non-empty body gives type 4.
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    mEmptyView.setErrorType(4);
                }
            }

        });
    }


    /**
     * 会员中心配置
     */
    private void getPassCenterConfInfo() {
        RequestApi.getPassCenterConfInfo(new JsonResponseHandler<PassCenterConfInfoBean>() {
            @Override
            public void onSuccess(PassCenterConfInfoBean responseEntity) {
                PassCenterConfInfo confInfo = responseEntity.getResult();
                // A null result is skipped, so the adapter gets no button data from this response.
                if (confInfo != null) {
                    if (passMemberPrivilegeAdapter != null)
                        passMemberPrivilegeAdapter.setBtnInfoData(confInfo);
                }
            }

            // A failure is ignored, and the adapter never receives configuration.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    /**
     * 获取广告数据
     */
    private void getAdListData() {
        RequestApi.getAdList(AD_LIST_PAGE_LABLE, "", new JsonResponseHandler<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean responseEntity) {
                AdvertInfo advertInfo = responseEntity.getResult();
                // Ads are applied only when both the adapter and the result exist.
                if (passMemberPrivilegeAdapter != null && advertInfo != null) {
                    passMemberPrivilegeAdapter.setAdvertData(advertInfo);
                }

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }


}

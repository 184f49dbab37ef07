/*
 * Shows a user's following or fans list in a pull-to-refresh list. The list type comes from the
 * "userType" extra and the user from "uid". onCreate binds the views and sets the empty-layout
 * state. initView then reads the extras, gives the adapter the shared userList and loads the first
 * page. Paging state lives in page and last_item_id: a pull-down resets both so the next reply
 * replaces the list, while a pull-up keeps them so the reply is appended. Both request callbacks
 * update the same list, title and empty views in the same way; they differ only in endpoint and
 * no-data message.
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
import com.quatarel.newthefair.adapter.UserListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.FollowUserBean;
import com.quatarel.newthefair.api.bean.part.FollowUser;
import com.quatarel.newthefair.api.bean.part.FollowUserList;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表
 */

public class UserListActivity extends NTFBaseActivity {
    private final static String TAG = UserListActivity.class.getSimpleName();

    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.listviewUser)
    MyListView listviewUser;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    /**
     * The adapter holds this same list object and the field is never reassigned, so the callbacks
     * change it only through clear and addAll, followed by notifyDataSetChanged.
     */
    private List<FollowUser> userList = new ArrayList<>();

    private UserListAdapter userListAdapter;

    private String uid;
    private String title;
    private int is_mine;

    private int userType = 0;// 0 = 关注 1= 粉丝

    /**
     * Both values are sent with every request and advanced from each successful reply; an empty
     * last_item_id marks the next reply as a first page that clears the list.
     */
    private int page = 0;           // 当前页码
    private String last_item_id = "";

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvNodata)
    TextView tvNodata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Binding must come before initLoad and initView, since both use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        initLoad();
        initView();
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }


    /**
     * Picks the empty layout's starting state from connectivity: code 1 when no network is
     * reported, code 2 otherwise; tapping the layout later switches it to code 2.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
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
    }


    /**
     * Reads title, uid, is_mine and userType from the launching intent, using "" or 0 for absent
     * keys, then attaches the adapter and refresh listener and makes the first request.
     */
    public void initView() {
        Bundle mBundle = getIntent().getExtras();
        title = mBundle.getString("title", "");
        tvTitle.setText(title);
        uid = mBundle.getString("uid", "");
        is_mine = mBundle.getInt("is_mine", 0);
        userType = mBundle.getInt("userType", 0);
        // The adapter is given userList itself, so later clear and addAll calls show up once
        // notifyDataSetChanged is called.
        userListAdapter = new UserListAdapter(this, userList);
        listviewUser.setAdapter(userListAdapter);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Resetting the cursor makes onSuccess see an empty last_item_id and clear
                // userList before adding the new items.
                last_item_id = "";
                page = 0;
                getRefreshData();
                // onSuccess only calls finishRefreshLoadMore and onFailure calls nothing, so for a
                // pull-down this 2000 ms timer is what ends the spinner.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onfinish() {

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Load-more reuses the page and last_item_id from the last successful reply. For
                // example, after a reply with page 2 and id X, this request sends X and 2, and the
                // items are appended.
                getRefreshData();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);
            }
        });
        getRefreshData();
    }

    /**
     * userType 0 loads the following list and 1 the fans list; any other value sends no request
     * and leaves the list as it is.
     */
    public void getRefreshData() {
        if (userType == 0) {
            getFollowUserList(uid);
        } else if (userType == 1) {
            getFansUserList(uid);
        }
    }


    /**
     * Only rlClose is bound to this handler, so the default branch does nothing.
     */
    @OnClick({R.id.rlClose})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rlClose:
                defaultRightFinish();
                break;
            default:
                break;
        }
    }


    /**
     * 关注用户列表
     */
    public void getFollowUserList(String uid) {
        // Requests uid's following list from the current cursor; the reply fills the shared
        // userList, title and empty views.
        RequestApi.getFollowUserList(uid,
                last_item_id,
                page,
                new JsonResponseHandler<FollowUserBean>() {
                    @Override
                    public void onSuccess(FollowUserBean responseEntity) {
                        // Code 4 is set on every successful reply, before OK() is checked, so a
                        // reply that is not OK leaves the layout in that state too.
                        mEmptyView.setErrorType(4);
                        if (responseEntity.OK() && responseEntity.getResult() != null) {
                            // getResult() is known to be non-null inside this block.
                            tvTitle.setText(responseEntity.getResult().getTitle());
                            // An empty cursor means a first page, so earlier items are dropped; if
                            // item_list is then null, the list stays empty.
                            if (StringUtils.isEmpty(last_item_id)) {
                                userList.clear();
                                userListAdapter.notifyDataSetChanged();
                            }
                            if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                                userList.addAll(responseEntity.getResult().getItem_list());
                            }
                            userListAdapter.notifyDataSetChanged();
                            // page advances only on a positive value and last_item_id only on a
                            // non-empty one; otherwise the old values stay and the next load-more
                            // repeats the same cursor. For example, page 0 in the reply keeps page
                            // unchanged.
                            if (responseEntity.getResult().getPage() > 0) {
                                page = responseEntity.getResult().getPage();
                            }
                            if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                                last_item_id = responseEntity.getResult().getLast_item_id();
                            }
                        }
                        // Runs after every success, including replies that are not OK, so the
                        // no-following message appears whenever the list is empty.
                        if (userList.size() == 0) {
                            tvNodata.setText(ResUtil.getString(R.string.ta_has_not_yet_focused_on_any_user));
                            tvNodata.setVisibility(View.VISIBLE);
                        }
                        // Ends a pending pull-up load; the pull-down spinner is left to the
                        // delayed finishRefresh.
                        materialRefreshLayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String response) {
                        // A non-empty body sets code 4. An empty body sets code 1, the same code
                        // initLoad uses when no network is reported.
                        if (!StringUtils.isEmpty(response)) {
                            mEmptyView.setErrorType(4);
                        } else {
                            mEmptyView.setErrorType(1);
                        }
                    }
                });
    }

    /**
     * 粉丝列表
     */
    public void getFansUserList(String uid) {
        // Same flow as getFollowUserList, but against the fans endpoint and with its own no-data
        // message.
        RequestApi.getFansUserList(uid,
                last_item_id,
                page,
                new JsonResponseHandler<FollowUserBean>() {
                    @Override
                    public void onSuccess(FollowUserBean responseEntity) {
                        mEmptyView.setErrorType(4);
                        if (responseEntity.OK() && responseEntity.getResult() != null) {
                            tvTitle.setText(responseEntity.getResult().getTitle());
                            if (StringUtils.isEmpty(last_item_id)) {
                                userList.clear();
                                userListAdapter.notifyDataSetChanged();
                            }
                            if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                                userList.addAll(responseEntity.getResult().getItem_list());
                            }
                            userListAdapter.notifyDataSetChanged();
                            if (responseEntity.getResult().getPage() > 0) {
                                page = responseEntity.getResult().getPage();
                            }
                            if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                                last_item_id = responseEntity.getResult().getLast_item_id();
                            }
                        }
                        if (userList.size() == 0) {
                            tvNodata.setText(ResUtil.getString(R.string.there_is_no_user_attention_ta));
                            tvNodata.setVisibility(View.VISIBLE);
                        }
                        materialRefreshLayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String response) {
                        if (!StringUtils.isEmpty(response)) {
                            mEmptyView.setErrorType(4);
                        } else {
                            mEmptyView.setErrorType(1);
                        }
                    }
                });
    }
}

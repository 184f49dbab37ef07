/*
 * Shows a user's "mine" page as a pull-to-refresh list whose rows are a profile header, two entry
 * rows and one row per available book item, with a settings button and an error/empty overlay on
 * top. Loading takes two steps: getUserInfo fetches the profile (the logged-in user when uid is
 * empty), and its success calls getAvailableItem. That call pages through items using the
 * last_item_id cursor and the activated_type filter, then rebuilds the list adapter.
 * Pull-to-refresh, the book child fragment's category filter and a refresh broadcast all reset the
 * cursor before they refetch. Child tab fragments are swapped inside one container by showDetails.
 */
package com.quatarel.newthefair.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.MineListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.UserInfo;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.EntryModel;
import com.quatarel.newthefair.bean.mine.MineCellModel;
import com.quatarel.newthefair.ui.SettingActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.STTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的 = 我的活动 + 个人信息
 * 1. 我的活动： 我的听音列表、我的收藏列表、其他信息
 */
public class MineFragmentNew extends BaseFragment {
    private static final String TAG = MineFragmentNew.class.getSimpleName();
    /** 顶部bar的tab的id **/
    private int[] ids = {R.id.toolBar1, R.id.toolBar2, R.id.toolBar3, R.id.toolBar4, R.id.toolBar5,
            R.id.toolBar6, R.id.toolBar7, R.id.toolBar8};
    /** 顶部bar的tab view **/
    private HashMap<Integer, STTextView> viewHashMap = new HashMap<Integer, STTextView>();
    private View view1, view2;
    private List<View> views;
    @Bind(R.id.rlSetting)
    RelativeLayout rlSetting;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    @Bind(R.id.recyclerViewForMine)
    RecyclerView recyclerViewForMine;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private FragmentManager mFragmentMan;

    /**
     * Profile from the last successful getUserInfo; getAvailableItem passes it to setAdapterData
     * for the header row.
     */
    private UserInfo userInfo;
    private UserInfoDetail userInfoDetail;
    private Fragment mineBookFragment;  // 听过的课
    private Fragment mineFollowFragment;  // 我的关注
    private Fragment mineCollectionFragment;  // 我的收藏
    private Fragment mineOtherFragment; // 其他

    private String tabUrl; // 其他tab加载的url

    /** 默认 = true, 设置 uid 后 = false **/
    private boolean isFromMain = false;
    /** 登录状态变量 **/
    private boolean isLogin = false;

    /** 要获取信息的用户 uid，为空时获取当前登录用户 **/
    private String uid;
    /**
     * page and last_item_id hold the paging state for getAvailableItem. An empty last_item_id
     * requests a first page, and every reset (refresh, filter change, broadcast) sets page to 0
     * and the cursor back to "".
     */
    private int page = 0;
    private String last_item_id = "";
    /**
     * Item filter sent with each request; the book fragment's category listener sets it to "all",
     * "order" or "pass".
     */
    private String activated_type = "all";
    private RequestParams params;

    private static final String ITEM_USER_INFO = "user_info";
    private static final String ITEM_BLANK = "blank";
    private static final String ITEM_ENTRY = "entry";
    private static final String ITEM_BOOK_SHELF = "book_shelf";

    /**
     * Action keys carried by the two entry rows built in setAdapterData.
     */
    private static final String ACTIVITY_EXCELLENT_COURSE = "excellent_course"; // 我的精品课活动
    private static final String ACTIVITY_DOWNLOAD_FILES = "download_files"; // 下载语音文件列表活动

    /**
     * With no uid set, getUserInfo requests the logged-in user's own profile.
     */
    public MineFragmentNew() {
        isFromMain = true;
    }

    /** 设置要查看的用户 uid **/
    public void setUid(String uid) {
        isFromMain = false;
        this.uid = uid;
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerReceiver in onCreateView, so each view creation registers once and
        // each destruction unregisters once; getActivity() must still return the activity at this
        // point.
        viewHashMap.clear();
        unregisterReceiver();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        // Binding must come before initLoad and initView, which use mEmptyView, swipeRefreshLayout
        // and recyclerViewForMine.
        ButterKnife.bind(this, view);

        // Records the login state at creation so onResume can detect a login that happened while
        // the page was away.
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
            isLogin = true;
        }
        // initLoad sets the overlay state and its retry click before the first request. initView
        // creates mFragmentMan and the refresh listener before any response can reach
        // setAdapterData.
        initLoad();
        initView();
        getUserInfo(uid);
        registerReceiver(); // 注册广播
        return view;
    }

    @Override
    public void onResume() {

        // Reloads only when the user has gone from logged out to logged in while this page shows
        // the current user (empty uid) and the tab map is empty. isLogin is flipped first so later
        // resumes don't repeat the reload.
        if (!isLogin && NTFBaseApplication.getInstance().mIsUserLogin && StringUtils.isEmpty(uid)) {
            if (viewHashMap.size() == 0) {
                isLogin = true;
                initLoad();//加载此页面时如果用户是登录状态则刷新界面，切换到登录状态消除登录遮挡
                getUserInfo(uid);
            }
        }
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
            // 刷新个人信息从本地
            NTFBaseApplication.getInstance().getLoginUser();
        }
        super.onResume();
    }

    /**
     * 获取当前登录用户，或者某uid用户信息（仅基本信息），作为一级数据请求
     *
     * @param uid 若需要获取自身的UserInfo, 该参数传空
     */
    public void getUserInfo(String uid) {
        // The second argument is passed empty. Success sets the overlay to type 4 before checking
        // the result; only an OK response stores the profile and chains into getAvailableItem.
        RequestApi.getChickenUserInfo(uid, "", new JsonResponseHandler<UserInfoBean>() {

            @Override
            public void onSuccess(final UserInfoBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    // 保存用户数据 至 本地
                    if (StringUtils.isEmpty(MineFragmentNew.this.uid)) {
                        NTFApplication.getInstance().saveUserInfo(responseEntity.getResult().getUser_info());
                    }
                    userInfo = responseEntity.getResult();
                    getAvailableItem();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // An empty response body selects type 1, the same state initLoad uses when the
                // network is unavailable; any other failure selects type 4.
                if (StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(1);
                } else {
                    // 错误的请求
                    mEmptyView.setErrorType(4);
                }
            }
        });
    }

    /** 获取用户可用商品成功后, 立即刷新界面 **/
    public void getAvailableItem() {
        // Requests one page using the current cursor and filter. Success advances the cursor, so
        // calling again without a reset fetches the next page.
        RequestApi.getUserAvailableItemList(last_item_id, activated_type,
                new JsonResponseHandler<MineAvailableBookItemBean>() {
                    @Override
                    public void onSuccess(MineAvailableBookItemBean responseEntity) {
                        // Clears the pull-to-refresh spinner started in initView. The failure
                        // callback clears it too.
                        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);

                        mEmptyView.setErrorType(4);
                        if (responseEntity.OK()) {
                            // Rendering needs the book child fragment, which only showDetails(0)
                            // creates; without it the response still updates the paging state
                            // below.
                            if (mineBookFragment != null) {
                                // An empty cursor marks this response as a first page, so the book
                                // fragment's old items are cleared before the list is rebuilt.
                                if (StringUtils.isEmpty(last_item_id)) {
                                    ((MineBookFragment) mineBookFragment).cleanData();
                                }
                                //渲染界面
                                setAdapterData(userInfo, responseEntity.getResult().getItem_list());
                            }
                            // A page value of zero or less in the response leaves the stored page
                            // unchanged.
                            if (responseEntity.getResult().getPage() > 0)
                                page = responseEntity.getResult().getPage();
                            if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                                last_item_id = responseEntity.getResult().getLast_item_id();
                            } else {
                                // When the response carries no cursor, null is stored; every reset
                                // path writes "" back before refetching.
                                last_item_id = null;
                            }
                        }

                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable, String response) {
                        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                        mEmptyView.setErrorType(4);

                    }
                });
    }

    /** 初始化listview **/
    public void initView() {
        recyclerViewForMine.setLayoutManager(new LinearLayoutManager(getActivity()));
        //刷新页面背景色，字体色
        swipeRefreshLayout.setColorSchemeColors(ResUtil.getColor(R.color.app_default_color), ResUtil
                .getColor(R.color.defaultTextColor));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh refetches only the item list from a fresh cursor and reuses the
                // profile already held in userInfo.
                page = 0;
                last_item_id = "";
                getAvailableItem();
            }
        });

        // setAdapterData and showDetails both use this child manager, so initView must run before
        // either of them.
        mFragmentMan = getChildFragmentManager();
    }

    /** 初始化时加载：判断网络是否良好，点击可重新加载 **/
    public void initLoad() {
        // Chooses the overlay state from the network check: 1 when offline, 2 otherwise.
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        // Tapping the overlay retries from the profile request and sets state 2 right after
        // starting it.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserInfo(uid);
                mEmptyView.setErrorType(2);
            }
        });
    }

    @Override
    @OnClick({R.id.rlSetting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSetting:
                //判断是否登录，如果登录则进入设置界面，如未登录，提示登录，提供登录页面
                if (NTFBaseApplication.getInstance().mIsUserLogin) {
                    UIHelper.showActivity(getActivity(), SettingActivity.class);
                } else {
                    ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));
                    UIHelper.showLogin(getActivity(), SimpleLoginPage.LOGIN_PHONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * show
     * 0 = 我的听音； 1 = 收藏； 2 = 其他
     */
    public void showDetails(int index) {
        // One transaction hides the fragments that hideFragment covers, then adds the chosen
        // fragment on first use or shows it again, and commits once at the end. An index outside
        // 0..2 commits only the hides.
        FragmentTransaction transaction = mFragmentMan.beginTransaction();
        new HashMap<String, String>();
        hideFragment(transaction);
        switch (index) {
            case 0:  // 我的听音
                if (mineBookFragment == null) {
                    mineBookFragment = new MineBookFragment();

                    ((MineBookFragment) mineBookFragment).setMineBookFragmentCategoryItemClickListener(new MineBookFragment.MineBookFragmentCategoryItemClickListener() {
                        @Override
                        public void onItemSelectClick(int position) {

                            // A category change restarts paging. Positions 0, 1 and 2 map to all,
                            // order and pass, any other position falls back to all, and then a
                            // first page is fetched. For example, position 2 sets activated_type
                            // to "pass" and last_item_id to "".
                            page = 0;
                            last_item_id = "";
                            switch (position) {
                                case 0:
                                    activated_type = "all";
                                    break;
                                case 1:
                                    activated_type = "order";
                                    break;
                                case 2:
                                    activated_type = "pass";
                                    break;
                                default:
                                    activated_type = "all";
                                    break;

                            }
                            getAvailableItem();
                        }
                    });

                    transaction.add(R.id.tab_content_frame, mineBookFragment);
                } else {
                    transaction.show(mineBookFragment);
                }
                break;

            case 1: // 我的收藏
                if (mineCollectionFragment == null) {
                    mineCollectionFragment = new MineCollectionFragment();
                    transaction.add(R.id.tab_content_frame, mineCollectionFragment);
                } else {
                    transaction.show(mineCollectionFragment);
                }
                break;

            case 2: // 其他
                if (mineOtherFragment == null) {
                    mineOtherFragment = new MineOtherFragment();

                    ((MineOtherFragment) mineOtherFragment).setUrl(tabUrl);
                    transaction.add(R.id.tab_content_frame, mineOtherFragment);
                } else {
                    transaction.show(mineOtherFragment);
                }
                // Runs on every selection of index 2, first or repeated, and opens a separate web
                // view screen with the same url.
                UIHelper.showWebView(getActivity(), tabUrl, "");
                break;

            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Hides each of the follow, collection and other fragments that has been created and skips any
     * that is still null.
     */
    public void hideFragment(FragmentTransaction ft) {

        if (mineFollowFragment != null) {
            ft.hide(mineFollowFragment);
        }
        if (mineCollectionFragment != null) {
            ft.hide(mineCollectionFragment);
        }
        if (mineOtherFragment != null) {
            ft.hide(mineOtherFragment);
        }
    }

    /** 注册广播：收到刷新广播后刷新界面 **/
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // 添加接收者感兴趣的action,这里添加刷新广播
        intentFilter.addAction("com.quatarel.newthefair.main.refresh.BROADCAST");
        // The highest priority puts this receiver first among ordered-broadcast receivers for this
        // action.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // From API 33 the not-exported flag is passed, so broadcasts from other apps don't reach
        // this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
    }

    public void unregisterReceiver() {
        // 注销广播
        getActivity().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast resets paging and reloads from the profile request, whose
            // success reloads the items.
            if (!StringUtils.isEmpty(intent.getAction())
                    && "com.quatarel.newthefair.main.refresh.BROADCAST".equals(intent.getAction())) {
                page = 0;
                last_item_id = "";
                getUserInfo(uid);
            }
        }
    };

    /** 设置 MineListAdapter 数据 **/
    public void setAdapterData(UserInfo userInfo, List<TFBookItem> item_list) {
        // Rows go in a fixed order: profile header, a blank spacer tinted with the app colour, the
        // two entry rows, then one shelf row per item. For example, 3 items give 7 rows, and an
        // empty list still gives the 4 fixed rows.
        List<MineCellModel> dataList = new ArrayList<MineCellModel>();
        dataList.add(new MineCellModel(MineCellModel.ViewType.ITEM_USER_INFO.ordinal(), userInfo));
        dataList.add(new MineCellModel(MineCellModel.ViewType.ITEM_BLANK.ordinal(), R.color.app_default_color));
        dataList.add(new MineCellModel(MineCellModel.ViewType.ITEM_ENTRY.ordinal(), new EntryModel("我的精品课", ACTIVITY_EXCELLENT_COURSE, "", true)));
        dataList.add(new MineCellModel(MineCellModel.ViewType.ITEM_ENTRY.ordinal(), new EntryModel("下载音频列表", ACTIVITY_DOWNLOAD_FILES, "", true)));
        for (int i = 0; i < item_list.size(); i++) {
            dataList.add(new MineCellModel(MineCellModel.ViewType.ITEM_BOOK_SHELF.ordinal(), item_list.get(i)));
        }

        // Each call builds a new adapter from this response's items alone, so rows don't
        // accumulate across pages.
        MineListAdapter mineListAdapter = new MineListAdapter(getActivity(), dataList, mFragmentMan);
        recyclerViewForMine.setAdapter(mineListAdapter);
    }

}

/*
 * Shows a paged list of free audio book groups with an advert slot, and redraws the list whenever
 * the background audio player broadcasts a change. Each onResume starts and binds
 * MediaPlayerService if it isn't running, registers the playback receiver, and reloads the first
 * page and the advert. onPause undoes the bind and the registration, so the two methods must stay
 * paired. getMiniAudioList flattens groups into header rows followed by their items, and keeps a
 * cursor in last_group_id that the pull-to-refresh and load-more handlers share. Taps on items and
 * on the advert open their URL through UrlScheme.
 */
package com.quatarel.newthefair.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.FreeBookListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.PackageGroup;
import com.quatarel.newthefair.api.bean.PackageGroupListBean;
import com.quatarel.newthefair.api.bean.PackageGroupListBook;
import com.quatarel.newthefair.api.bean.part.TFBookAction;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 官方免费书音频列表
 */
public class FreeBookListActivity extends NTFBaseActivity implements FreeBookListAdapter.FreeBookListClickListener{
    private static final String TAG=FreeBookListActivity.class.getSimpleName();
    @Bind(R.id.rlBack)
    RelativeLayout xrlBack;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rvFreeBookList)
    RecyclerView rvFreeBookList;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;

    private FreeBookListAdapter freeBookListAdapter;
    /**
     * Holds the "label" extra, which is sent with every list request. It stays empty when the
     * intent has no extras, and Bundle.getString makes it null when the extras lack that key.
     */
    private String package_label = "";
    /**
     * Paging cursor: empty fetches the first page and clears the list, a non-empty value asks for
     * the page after it, and null means the server gave no cursor, so load-more makes no request.
     */
    private String last_group_id = "";

    private final String PAGE_LABLE = "mini_audio_list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_book_list);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            package_label = bundle.getString("label");
        }
        initViews();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onPause calls unregisterReceiver unconditionally, and Android throws
        // IllegalArgumentException for a receiver that isn't registered, so registerReceiver has
        // to run on every resume.
        startService();
        registerReceiver();
        // Resetting the cursor before the fetch makes each return to the screen reload from the
        // first page, and that response clears the adapter.
        last_group_id = "";
        getMiniAudioList();
        getAdListData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isServiceBound is true only when startService in this class issued the bind, so the
        // unbind is skipped if the service was already running at resume.
        if (isServiceBound) {
            unbindService(sconnection);
            isServiceBound = false;
        }
        unregisterReceiver();
    }

    private void initViews() {
        tv_title.setText(ResUtil.getString(R.string.free_book_list_title_text));
        freeBookListAdapter = new FreeBookListAdapter(this);
        freeBookListAdapter.setOnFreeBookListClickListener(this);
        rvFreeBookList.setLayoutManager(new LinearLayoutManager(this));
        rvFreeBookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the scroll distance in pixels since the last callback, and movements of 10
                // or less either way (for example dy = 5) leave the bar alone. floatBar and
                // flLayoutFloatAudioBar are not declared here, so they come from NTFBaseActivity.
                // Both must be non-null and the bar visible before any animation runs.
                if (dy > 10) {//向上滑动
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
                    }
                } else if (dy < -10) {//向下滑动
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatUpAnimation(0);
                    }
                }
            }
        });
        rvFreeBookList.setAdapter(freeBookListAdapter);

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                /**
                 * 下拉刷新
                 */
                last_group_id = "";
                // The spinner closes after a fixed 2000 ms whether or not the request has
                // returned.
                getMiniAudioList();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // A null cursor means the last page had no cursor, so no request is made and the
                // footer closes after 20 ms. An empty cursor still passes this check, so a
                // load-more before the first response arrives requests the first page again, and
                // that response clears the list.
                if (last_group_id != null) {
                    /**
                     * 加载更多
                     */
                    getMiniAudioList();
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 2000);
                } else {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 20);
                }

            }
        });
    }

    private void getMiniAudioList() {
        // package_label and the current cursor go out with the request. The handler runs later and
        // reads last_group_id as it stands at that time.
        RequestApi.getMiniAudioList(package_label, last_group_id, new JsonResponseHandler<PackageGroupListBean>() {
            @Override
            public void onSuccess(PackageGroupListBean responseEntity) {
                // A response that isn't OK, or that has no result, leaves both the list and the
                // cursor unchanged.
                if (responseEntity.OK()) {
                    PackageGroupListBook packageGroupListBook = responseEntity.getResult();
                    if (freeBookListAdapter == null || packageGroupListBook == null) {
                        return;
                    }
                    // Only a first-page fetch (empty cursor) clears the adapter. Pages fetched
                    // with a cursor go to setFreeBookListData without clearing.
                    if (StringUtils.isEmpty(last_group_id)) {
                        freeBookListAdapter.clearFreeBookLisData();
                    }
                    if (packageGroupListBook.getGroup_list() != null) {
                        List<PackageGroup> groupList = packageGroupListBook.getGroup_list();
                        // Groups are flattened into one list: each group adds a header TFBookItem,
                        // then its items. For example, group A with two items plus an untitled
                        // group B with one item gives five entries: header A, two items, a bare
                        // header for B, one item.
                        List<TFBookItem> groupAllList = new ArrayList<>();
                        for (int i = 0; i < groupList.size(); i++) {
                            TFBookItem groupItem = new TFBookItem();
                            PackageGroup group = groupList.get(i);
                            String group_title = group.getTitle();
                            List<TFBookItem> items = null;
                            if (group.getItem_list() != null) {
                                if (group.getItem_list() != null) {
                                    items = group.getItem_list();
                                }
                            }
                            // An untitled group still adds its header item, but with no name and
                            // without setGroupItem(true).
                            if (!StringUtils.isEmpty(group_title)) {
                                groupItem.setItem_name(group_title);
                                groupItem.setGroupItem(true);
                            }
                            groupAllList.add(groupItem);
                            if (items != null) {
                                groupAllList.addAll(items);
                            }
                        }
                        freeBookListAdapter.setFreeBookListData(groupAllList);
                    }

                    // A non-empty last_group_id becomes the next cursor; an empty or missing one
                    // sets null, which stops load-more from requesting.
                    if (!StringUtils.isEmpty(packageGroupListBook.getLast_group_id())) {
                        last_group_id = packageGroupListBook.getLast_group_id();
                    } else {
                        last_group_id = null;
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // Only failures that carry a non-empty message show a toast. The cursor is left as
                // it was, so the next load-more sends the same request.
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * 获取广告位
     */
    private void getAdListData() {
        // Requests the advert with the fixed slot name "mini_audio_list" and an empty second
        // argument. A failure does nothing, so the adapter keeps whatever advert it had.
        RequestApi.getAdList("mini_audio_list", "", new JsonResponseHandler<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean responseEntity) {
                AdvertInfo advertInfo = responseEntity.getResult();
                if (freeBookListAdapter != null && advertInfo != null) {
                    freeBookListAdapter.setAdvertData(advertInfo);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    @Override
    @OnClick({R.id.rlBack})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO SDK before the back button finishes the activity.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    /**
     * Does nothing here, so unlike GoldExchangeActivity, which calls hideFloat, this screen keeps
     * the float bar and lets the scroll listener in initViews move it.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    @Override
    public void onFreeBookListItemClick(TFBookItem bookItem) {
        // Items with no action do nothing on click. Otherwise a non-empty URL is handed to
        // UrlScheme.actionUrl.
        if (bookItem == null || bookItem.getAction() == null)
            return;
        TFBookAction action = bookItem.getAction();
        String url = action.getUrl();
        if (!StringUtils.isEmpty(url)) {
            UrlScheme.actionUrl(this, url);
        }
    }

    @Override
    public void onFreeBookListDraftClick(int position) {

    }

    //广告点击事件
    @Override
    public void onFreeBookListAdvertClick(String url) {
        if (!StringUtils.isEmpty(url)) {
            UrlScheme.actionUrl(this, url);
        }
    }

    /*******************
     * broadcast
     ******************/
    private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every listed action only triggers notifyDataSetChanged so the rows redraw. The
            // completion check is a separate if, but a completion intent matches none of the later
            // branches, so the adapter is notified once per broadcast.
            if (!StringUtils.isEmpty(intent.getAction())) {
                if ("com.quatarel.newthefair.audio.completion.BROADCAST".equals(intent.getAction())) {
                    freeBookListAdapter.notifyDataSetChanged();
                }
                if ("com.quatarel.newthefair.audio.stop.BROADCAST".equals(intent.getAction())) {
                    freeBookListAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.pause.BROADCAST".equals(intent.getAction())) {
                    freeBookListAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.resume.BROADCAST".equals(intent.getAction())) {
                    freeBookListAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.ui.update.BROADCAST".equals(intent.getAction())) {
                    freeBookListAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.start.BROADCAST".equals(intent.getAction())) {
                    freeBookListAdapter.notifyDataSetChanged();
                } else if ("com.quatarel.newthefair.audio.auto.next.BROADCAST".equals(intent.getAction())) {
                    freeBookListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public void registerReceiver() {
        // receiver1
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
        intentFilter1.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST");
        intentFilter1.addAction("com.quatarel.newthefair.audio.pause.BROADCAST");
        intentFilter1.addAction("com.quatarel.newthefair.audio.resume.BROADCAST");
        intentFilter1.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        intentFilter1.addAction("com.quatarel.newthefair.audio.start.BROADCAST");
        intentFilter1.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST");

        // Priority affects only ordered broadcasts; with normal broadcasts every matching receiver
        // gets the intent regardless.
        intentFilter1.setPriority(Integer.MAX_VALUE);

        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so it gets broadcasts
        // only from this app. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.playbackReceiver, intentFilter1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.playbackReceiver, intentFilter1);
        }
    }

    public void unregisterReceiver() {
        unregisterReceiver(this.playbackReceiver);
    }

    /*******************
     * MediaPlayerService
     ******************/
    private MediaPlayerService.MyBinder myBinder;
    private MediaPlayerService mService = null;
    /**
     * isBindService tracks whether the connection is live: it is set on connect and cleared on
     * disconnect. isServiceBound records whether bindService succeeded here, and it decides
     * whether onPause unbinds.
     */
    private boolean isBindService = false;
    private boolean isServiceBound = false;

    ServiceConnection sconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // mService gives direct access to the player once the connection arrives. It is null
            // before that and after a disconnect.
            myBinder = (MediaPlayerService.MyBinder) service;
            mService = myBinder.getService(); // 得到MediaPlayerService的实例
            isBindService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBindService = false;
            mService = null;
        }
    };

    public void startService() {
        // Nothing happens when the service is already running: it is neither started nor bound, so
        // isServiceBound stays false.
        if (!NTFApplication.getInstance().isServiceRunning(this, MediaPlayerService.class.getSimpleName())) {
            Intent bindIntent = new Intent(FreeBookListActivity.this, MediaPlayerService.class);
            startService(bindIntent); // 启动服务
            // Flag 0 omits BIND_AUTO_CREATE, so the bind relies on the startService call just
            // above having created the service.
            isServiceBound = bindService(bindIntent, sconnection, 0); // 绑定服务
        }
    }
}

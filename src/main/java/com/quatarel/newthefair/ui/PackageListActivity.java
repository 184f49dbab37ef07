/*
 * Shows a paged list of package items in a pull-to-refresh RecyclerView. An "item_id" extra picks
 * the items of that one package; without it, the general on-sale package list is loaded.
 * last_item_id is the paging cursor shared by both fetches: empty means the first page, so the
 * list is cleared when the response arrives; any other string asks for the page after it; null
 * means there are no more pages. Responses fill booItemList, which the adapter reads directly, and
 * tapping a row opens PackageItemDetailActivity with that row's id.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PackageListItemAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class PackageListActivity extends NTFBaseActivity implements PackageListItemAdapter.PackageListItemListener {
    private static final String TAG = PackageListActivity.class.getSimpleName();
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.recyclerViewPackageListItem)
    RecyclerView recyclerViewPackageListItem;
    private PackageListItemAdapter packageListItemAdapter;
    /**
     * This same list instance is given to the adapter in initView, so responses change it in place
     * and then call notifyDataSetChanged.
     */
    private List<TFBookItem> booItemList = new ArrayList<>();
    /**
     * Paging cursor: "" asks for the first page, a server id asks for the next page, and null
     * stops load-more.
     */
    private String last_item_id = "";
    /**
     * A non-empty value sends getPackageListData to getPackageListFromId instead of
     * getPackageList.
     */
    private String itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_list);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing "item_id" key yields "", which selects the general list.
            itemId = getIntent().getExtras().getString("item_id", "");
        }
        initLoad();
        // initView creates the adapter before the first request, so the adapter null checks in the
        // response handlers pass and the first page is shown.
        initView();
        getPackageListData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
    }


    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            // Type 1 is also set by every request failure; type 2 is set when a retry starts.
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }

        // Tapping the error layout retries with the current cursor and switches it back to type 2.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getPackageListData();
                mEmptyView.setErrorType(2);
            }
        });
    }


    public void initView() {
        packageListItemAdapter = new PackageListItemAdapter(PackageListActivity.this, booItemList);
        packageListItemAdapter.setPackageListItemListener(this);
        recyclerViewPackageListItem.setAdapter(packageListItemAdapter);
        recyclerViewPackageListItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls of more than 10 pixels in one event move the float audio bar, down
                // for a downward scroll and up for an upward one, and only while the bar is
                // visible.
                if (dy > 10) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && (flLayoutFloatAudioBar.getVisibility() == View.VISIBLE)) {
                        floatDownAnimation();
                    }
                } else if (dy < -10) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && (flLayoutFloatAudioBar.getVisibility() == View.VISIBLE)) {
                        floatUpAnimation(0);
                    }
                }
            }
        });
        recyclerViewPackageListItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Clearing the cursor makes the next response treat itself as the first page and
                // replace the list.
                last_item_id = "";
                getPackageListData();
                // The spinner stops after a fixed 2000 ms, whether or not the response has
                // arrived.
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
                // A null cursor means the last page was reached, so no request is sent and the
                // footer closes after 20 ms.
                if (last_item_id != null) {
                    getPackageListData();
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


    /**
     * Both paths write into the same list and cursor, so refresh and load-more work the same for
     * either source.
     */
    public void getPackageListData() {
        if (!StringUtils.isEmpty(itemId)) {
            getPackageListFromId();
        } else {
            getPackageList();
        }
    }

    public void getPackageList() {
        RequestApi.getOnSellItemList(last_item_id, "package_item", new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK() && responseEntity.getResult() != null) {
                    // The result is known to be non-null here; the item list is checked on the
                    // next line.
                    List<TFBookItem> booItemList = responseEntity.getResult().getItem_list();
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        // The cursor is read when the response arrives. If it is still empty, this
                        // is the first page, so the old rows are removed first.
                        if (StringUtils.isEmpty(last_item_id) && packageListItemAdapter != null) {
                            PackageListActivity.this.booItemList.clear();
                            packageListItemAdapter.notifyDataSetChanged();
                        }
                        if (packageListItemAdapter != null) {
                            // New rows are appended; for example, a second page of 10 after a
                            // first page of 10 leaves 20 rows.
                            PackageListActivity.this.booItemList.addAll(booItemList);
                            packageListItemAdapter.notifyDataSetChanged();
                        }
                    }
                    // The server's next cursor is stored; an empty or missing one becomes null and
                    // ends paging.
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id = responseEntity.getResult().getLast_item_id();

                    } else {
                        last_item_id = null;
                    }
                }

            }

            // Failures leave the list and cursor as they were and show the error view.
            @Override
            public void onFailure(String r, Throwable errorResponse, String rssString) {
                mEmptyView.setErrorType(1);

            }
        });


    }

    public void getPackageListFromId() {
        // This passes the package id and cursor to getPackageAllItemList and handles the response
        // exactly like getPackageList.
        RequestApi.getPackageAllItemList(itemId, last_item_id, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK() && responseEntity.getResult() != null) {
                    List<TFBookItem> booItemList = responseEntity.getResult().getItem_list();
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        if (StringUtils.isEmpty(last_item_id) && packageListItemAdapter != null) {
                            PackageListActivity.this.booItemList.clear();
                            packageListItemAdapter.notifyDataSetChanged();
                        }
                        if (packageListItemAdapter != null) {
                            PackageListActivity.this.booItemList.addAll(booItemList);
                            packageListItemAdapter.notifyDataSetChanged();
                        }
                    }
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id = responseEntity.getResult().getLast_item_id();

                    } else {
                        last_item_id = null;
                    }
                }

            }

            @Override
            public void onFailure(String r, Throwable errorResponse, String rssString) {
                // As in getPackageList, a failure keeps the list and cursor and shows the error
                // view.
                mEmptyView.setErrorType(1);

            }
        });


    }


    @OnClick({R.id.rlBack})
    void onItemClick(View view) {
        switch (view.getId()) {

            case R.id.rlBack:
                this.finish();
                break;

            default:
                break;
        }
    }


    @Override
    public void onItemClick(int position) {
        TFBookItem bookItem = booItemList.get(position);
        if (bookItem != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("item_id", bookItem.getItem_id());
            UIHelper.showActivity(this, PackageItemDetailActivity.class, mBundle);
        }


    }
}

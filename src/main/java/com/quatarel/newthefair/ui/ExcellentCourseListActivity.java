/*
 * Lists the user's own excellent courses in a RecyclerView and falls back to a recommended list
 * when the user has none. Both requests page through one shared last_item_id cursor: "" asks for
 * the first page and clears the adapter, a server id asks for the next page, and null means there
 * are no more pages. hasCourse is set by the course request and decides which request refresh and
 * load more send. onResume resets the cursor and reloads on every return to the foreground.
 * Scrolling also drives the base class's floating audio bar animations.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.BaseRecycleViewAdapter;
import com.quatarel.newthefair.adapter.ExcellentCourseListAdapter;
import com.quatarel.newthefair.adapter.RecommandExcellentListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.RecommandExcellentItemBean;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;

import java.util.List;

public class ExcellentCourseListActivity extends NTFBaseActivity {

    /**
     * Registered as this screen's page name with GrowingIO in onCreate.
     */
    private static final String TAG = ExcellentCourseListActivity.class.getSimpleName();

    @Bind(R.id.rlBack)
    RelativeLayout rlBack;

    @Bind(R.id.rv_excellent_course_list)
    RecyclerView rv_excellent_course_list;

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    private ExcellentCourseListAdapter courseListAdapter;

    private RecommandExcellentListAdapter recommandListAdapter;

    /**
     * Shared paging cursor for both lists. Each successful response replaces it with the server's
     * last_item_id, or with null when the server gives none.
     */
    private String last_item_id = "";

    private final String activated_type = "excellent_item";

    /**
     * Stays false until a course page comes back non-empty. While it is false, refresh and load
     * more go to the recommended list, including a refresh that runs before the first response.
     */
    private boolean hasCourse = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_couse_list);
        // Binding has to come before initViews, which uses the bound RecyclerView and refresh
        // layout right away.
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the cursor makes the reload fetch the first page and clear the adapter instead
        // of appending to it. This also runs right after onCreate, so it performs the initial
        // load.
        last_item_id = "";
        getExcellentCourseListData();
    }

    private void initViews() {
        rv_excellent_course_list.setLayoutManager(new LinearLayoutManager(this));
        courseListAdapter = new ExcellentCourseListAdapter(this);
        recommandListAdapter = new RecommandExcellentListAdapter(this);
        // The course adapter is installed first. The request callbacks swap in the recommended
        // adapter if the user has no courses.
        rv_excellent_course_list.setAdapter(courseListAdapter);
        rv_excellent_course_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll step with dy above 10 runs floatDownAnimation and one below -10 runs
                // floatUpAnimation(0). Steps between -10 and 10 do nothing, and neither animation
                // runs unless the bar exists and is visible.
                if (dy > 10) {
                    if (floatBar != null && null != flLayoutFloatAudioBar && View.VISIBLE == flLayoutFloatAudioBar.getVisibility()) {
                        floatDownAnimation();
                    }
                } else if (dy < -10) {
                    if (floatBar != null && null != flLayoutFloatAudioBar && View.VISIBLE == flLayoutFloatAudioBar.getVisibility()) {
                        floatUpAnimation(0);
                    }
                }
            }
        });

        courseListAdapter.setItemListener(new BaseRecycleViewAdapter.RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's data list, which holds the TFBookItem lists
                // both requests load, so the cast matches what was added.
                TFBookItem bookItem = (TFBookItem) courseListAdapter.getDatas().get(position);
                goToExcellentItemDetailActivity(bookItem.getItem_id());
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        recommandListAdapter.setItemListener(new BaseRecycleViewAdapter.RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                TFBookItem bookItem = (TFBookItem) recommandListAdapter.getDatas().get(position);
                goToExcellentItemDetailActivity(bookItem.getItem_id());
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A refresh always restarts the current list from the first page. The spinner is
                // closed after a fixed 2000 ms, whatever the request does.
                if (hasCourse) {
                    last_item_id = "";
                    getExcellentCourseListData();
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            materialRefreshLayout.finishRefresh();
                        }
                    }, 2000);
                } else {
                    last_item_id = "";
                    getRecommendExcellentList();
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            materialRefreshLayout.finishRefresh();
                        }
                    }, 2000);
                }

            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // a null last_item_id means there are no more pages
                if (null != last_item_id) {
                    // A non-null cursor continues the list chosen by hasCourse from the last item
                    // received.
                    if (hasCourse) {
                        getExcellentCourseListData();
                    } else {
                        getRecommendExcellentList();
                    }
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            materialRefreshLayout.finishRefreshLoadMore();
                        }
                    }, 2000);
                } else {
                    // With no further pages no request is sent, and the load-more spinner closes
                    // after 20 ms.
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            materialRefreshLayout.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            }
        });

    }


    /**
     * Requests the user's items of activated_type after last_item_id. A non-empty page sets
     * hasCourse and clears the course adapter if this is the first page. It then makes that
     * adapter current, hands it the items and advances the cursor. An empty page clears hasCourse
     * and loads recommendations instead. A failure leaves the adapter, cursor and hasCourse as
     * they were.
     */
    private void getExcellentCourseListData() {
        RequestApi.getUserAvailableItemList(last_item_id, "", activated_type, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    List<TFBookItem> item_list = responseEntity.getResult().getItem_list();
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        if (item_list.size() != 0) {
                            hasCourse = true;
                            if (StringUtils.isEmpty(last_item_id)&&null!=courseListAdapter) {
                                courseListAdapter.clearDatas();
                            }
                            // The adapter is replaced only when the recommended list is showing,
                            // so later course pages keep the same adapter.
                            if (rv_excellent_course_list.getAdapter() != courseListAdapter) {
                                rv_excellent_course_list.setAdapter(courseListAdapter);
                            }
                            courseListAdapter.setAllDatas(item_list);
                            // For example, a page whose last_item_id is 42 makes the next load
                            // more ask for items after 42. An empty or missing id sets the cursor
                            // to null, and load more then stops sending requests.
                            if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                                last_item_id = responseEntity.getResult().getLast_item_id();
                            } else {
                                last_item_id = null;
                            }
                        } else {
                            // no own courses: show the recommended list instead
                            hasCourse = false;
                            // The cursor is passed on unchanged. When the empty course page was
                            // the first page it is still "", so the recommended list starts from
                            // its first page and its adapter is cleared.
                            getRecommendExcellentList();
                        }

                    }


                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }


    /**
     * Requests recommended items after last_item_id and clears the recommended adapter first when
     * the cursor is empty. On a successful response it installs the recommended adapter and hands
     * it the items. It advances the cursor by the same rule as the course request: the server's
     * id, or null when none is returned. A failure changes nothing.
     */
    private void getRecommendExcellentList() {
        RequestApi.getRecommandExcellentItemList(last_item_id, new JsonResponseHandler<RecommandExcellentItemBean>() {
            @Override
            public void onSuccess(RecommandExcellentItemBean responseEntity) {
                if (responseEntity.OK()) {
                    List<TFBookItem> item_list = responseEntity.getResult().getItem_list();
                    if (StringUtils.isEmpty(last_item_id)&&null!=recommandListAdapter) {
                        recommandListAdapter.clearDatas();
                    }
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        // This adapter is set on every successful page, unlike the course list,
                        // which checks the current adapter first.
                        rv_excellent_course_list.setAdapter(recommandListAdapter);
                        recommandListAdapter.setAllDatas(item_list);
                    }
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id = responseEntity.getResult().getLast_item_id();
                    } else {
                        last_item_id = null;
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    /**
     * Attached to rlBack by the view binder. finish closes this screen.
     */
    @OnClick(R.id.rlBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The detail screen receives the item id in its extras under the key "item_id".
     */
    private void goToExcellentItemDetailActivity(String item_id) {
        Bundle mBundle = new Bundle();
        mBundle.putString("item_id", item_id);
        UIHelper.showActivity(this, ExcellentClassItemDetailActivity.class, mBundle);
    }


}

/*
 * Shows a paged list of withdraw records in a RecyclerView, with pull-to-refresh and load-more.
 * last_item_id is a cursor shared by the refresh listener and getDrawList: an empty value asks for
 * the first page and makes the success handler clear the list, a non-empty value asks for the page
 * after that id, and null means the server sent no further id. Pull-to-refresh resets the cursor
 * to empty, and load-more only requests while the cursor is not null. Each response updates the
 * cursor for the next request. A failed request shows the server's message text as a toast when
 * the error body carries one.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.WithdrawListAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.DrawItemInfo;
import com.quatarel.newthefair.api.bean.DrawItemListBean;
import com.quatarel.newthefair.api.bean.DrawListBean;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;

import java.util.List;

public class WithdrawListActivity extends NTFBaseActivity {
    private static final String TAG = WithdrawListActivity.class.getSimpleName();

    private WithdrawListAdapter adapter;
    /**
     * The empty string means "first page"; it is also the state after creation and after each
     * pull-to-refresh.
     */
    private String last_item_id = "";

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.rl_withdraw_list)
    RecyclerView rl_withdraw_list;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound view fields cannot be
        // resolved.
        setContentView(R.layout.activity_draw_cash_record);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);

        initViews();
        // The first load runs with the cursor still empty, so it fills an empty list.
        getDrawList();
    }

    private void initViews() {
        tv_title.setText(ResUtil.getString(R.string.mine_scholarship));
        rl_withdraw_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawListAdapter(this);
        rl_withdraw_list.setAdapter(adapter);

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Resetting the cursor makes the next successful response clear the old rows
                // before the first page is added.
                last_item_id = "";
                getDrawList();
                //结束下拉刷新
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // A null cursor means the last response had no further id. No request is made
                // then, and the spinner closes after only 20 ms.
                if (last_item_id != null) {
                    getDrawList();
                    //结束上拉刷新
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            materialRefreshLayout.finishRefreshLoadMore();
                        }
                    }, 2000);
                } else {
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

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        // On this screen the float bar is not adjusted; hideFloat is called instead.
        hideFloat();
    }

    @Override
    @OnClick({R.id.rlBack})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    private void getDrawList() {
        RequestApi.getDrawList(last_item_id, new JsonResponseHandler<DrawListBean>() {
            @Override
            public void onSuccess(DrawListBean responseEntity) {
                // Responses that are not OK are ignored, which leaves both the list and the cursor
                // unchanged.
                if (responseEntity.OK()) {
                    DrawItemListBean drawItemListBean = responseEntity.getResult();

                    if (adapter != null && drawItemListBean != null) {
                        //如果是首次请求更多新数据之前，先清掉之前的列表数据
                        if (StringUtils.isEmpty(last_item_id)) {
                            adapter.clearDatas();
                        }

                        List<DrawItemInfo> drawList = drawItemListBean.getItem_list();
                        // Rows are passed to the adapter only when the item list is present. The
                        // adapter receives the whole bean, not just the list.
                        if (drawList != null && drawItemListBean.getItem_list() != null) {
                            adapter.setDrawListData(drawItemListBean);
                        }

                        // If the result's last id is, for example, "42", the next load-more asks
                        // for the items after "42". An empty or missing id sets the cursor to
                        // null, which stops load-more.
                        if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                            last_item_id = responseEntity.getResult().getLast_item_id();
                        } else {
                            last_item_id = null;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // The error body is parsed as BaseData. If the body is empty, cannot be parsed, or
                // has no message text, nothing is shown.
                if (!StringUtils.isEmpty(responseJson)) {
                    BaseData baseData = JsonUtils.parseJson(responseJson, BaseData.class);
                    if (baseData != null && baseData.getMessage() != null && !StringUtils.isEmpty(baseData.getMessage().getText())) {
                        String text = baseData.getMessage().getText();
                        ToastUtils.showShort(text);
                    }
                }
            }
        });
    }

}

/*
 * Shows a paged list fetched by getGoldList, plus a rule object fetched by getGoldExchangeRule,
 * and hands both to GoldExchangeAdapter. onCreate builds the views and then requests the first
 * page and the rule once; nothing reloads them on resume. getGoldList keeps a cursor in
 * last_item_id that the pull-to-refresh and load-more handlers share: empty means the first page,
 * non-empty the next page, and null means no more pages.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.GoldExchangeAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.GoldExchangeListBean;
import com.quatarel.newthefair.api.bean.part.GoldExchangeListInfo;
import com.quatarel.newthefair.api.bean.part.GoldExchangeListItem;
import com.quatarel.newthefair.api.bean.part.GoldExchangeRule;
import com.quatarel.newthefair.api.bean.part.GoldExchangeRuleBean;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;

import java.util.List;

/**
 * Class Desp 金豆兑换记录
 *
 */

public class GoldExchangeActivity extends NTFBaseActivity {
    private static final String TAG=GoldExchangeActivity.class.getSimpleName();
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_gold_exchange)
    RecyclerView rl_gold_exchange;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    private GoldExchangeAdapter goldAdapter;
    /**
     * Paging cursor: empty fetches the first page and clears the list, a non-empty value asks for
     * the following page, and null stops load-more.
     */
    private String last_item_id = "";
    /**
     * Fixed request type sent with every page; nothing in this class changes it.
     */
    private String type = "return_gold";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_gold_exchange);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);

        // initViews must run first because the getGoldList handler uses goldAdapter without a null
        // check.
        initViews();
        getGoldList();
        getGoldExchangeRule();
    }

    private void initViews() {
        tv_title.setText(ResUtil.getString(R.string.gold_exchange_text));
        rl_gold_exchange.setLayoutManager(new LinearLayoutManager(this));
        goldAdapter = new GoldExchangeAdapter(this);
        rl_gold_exchange.setAdapter(goldAdapter);

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                last_item_id = "";
                getGoldList();
                // finishRefresh fires after a fixed 2000 ms, whatever the time the request takes.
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
                // A null cursor means the last response had no cursor, so the footer just closes
                // after 20 ms. Before the first response the cursor is still empty, so a load-more
                // then refetches the first page and clears the list.
                if (last_item_id != null) {
                    //加载更多
                    getGoldList();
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
        // Hides the float audio bar on this screen instead of adjusting it.
        hideFloat();
    }

    /**
     * 获取兑换规则
     */
    private void getGoldExchangeRule() {
        RequestApi.getGoldExchangeRule(new JsonResponseHandler<GoldExchangeRuleBean>() {
            @Override
            public void onSuccess(GoldExchangeRuleBean responseEntity) {
                // A non-OK response or a missing result leaves the adapter's rule as it was. Only
                // failures that carry a message show a toast.
                if(responseEntity.OK()) {
                    GoldExchangeRule resultData = responseEntity.getResult();
                    if (goldAdapter != null && resultData != null) {
                        goldAdapter.setGoldRuleData(resultData);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    private void getGoldList() {
        RequestApi.getGoldList(last_item_id, type,new JsonResponseHandler<GoldExchangeListBean>() {
            @Override
            public void onSuccess(GoldExchangeListBean responseEntity) {
                if (responseEntity.OK()) {
                    GoldExchangeListInfo listInfo = responseEntity.getResult();
                    if (listInfo != null) {
                        // Only an empty cursor clears the list first. Example: the first call
                        // sends "" and shows page one; if that page returns cursor "x", the next
                        // load-more sends "x" and hands its items over without clearing.
                        if(StringUtils.isEmpty(last_item_id)){
                            goldAdapter.clearGoldListData();
                        }

                        List<GoldExchangeListItem> itemList = listInfo.getItem_list();
                        if (itemList != null){
                            goldAdapter.setGoldListData(itemList);
                        }

                        // An empty or missing cursor in the response becomes null, which stops
                        // load-more from requesting. A failed or non-OK response leaves the cursor
                        // unchanged.
                        if(!StringUtils.isEmpty(listInfo.getLast_item_id())) {
                            last_item_id = listInfo.getLast_item_id();
                        }else{
                            last_item_id = null;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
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
}

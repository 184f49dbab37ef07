/*
 * Shows a list of feed items inside a pull-to-refresh layout and loads the first page when the
 * view is created. onCreateView binds the list, makes this fragment the refresh delegate with a
 * normal refresh header, and calls initView. initView empties the list, wraps it in a
 * CollectionAdapter and requests page 1 of type search_feed. On a success code, getFollowMsgList
 * appends the returned items and resizes the list view to fit its children. The refresh and
 * load-more callbacks show a short toast and make no request.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.CollectionAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.part.CallFeedList;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private final static String TAG = MineCollectionFragment.class.getSimpleName();

    public static final int LOADING_DURATION = 2000;

    @Bind(R.id.listviewCollection)
    MyListView listviewCollection;

    private CollectionAdapter collectionAdapter;
    private List<HomeCardDetailMaterialFeed> collectionList = new ArrayList<>();
    private BGARefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_collection, container, false);
        ButterKnife.bind(this, view);
        // The refresh layout is looked up with findViewById rather than @Bind. It must exist in
        // fragment_mine_collection, or setDelegate is called on null.
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(NTFApplication.getInstance(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        initView();
        return view;
    }

    public void initView() {
        // Clearing first means a recreated view starts from an empty list. Otherwise page 1 would
        // be appended again to items still held in the fragment field.
        collectionList.clear();
        collectionAdapter = new CollectionAdapter(getActivity(), collectionList);
        listviewCollection.setAdapter(collectionAdapter);
        listviewCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
            }
        });
        RequestParams mParams = new RequestParams();
        // Page 1 and type search_feed are sent as request parameters to the feed-list path under
        // NTFApi.DEV_DOMAIN.
        mParams.put("page", 1);
        mParams.put("type", "search_feed");
        String url = NTFApi.DEV_DOMAIN + "/v1//feed/get_feed_list";
        getFollowMsgList(mParams, url);
    }

    public void getFollowMsgList(RequestParams mParams, String url) {
        RequestApi.getFollowMsgList(mParams, url, new JsonResponseHandler<CallFeedBean>() {
            @Override
            public void onSuccess(CallFeedBean responseEntity) {
                // A code of 0 is the success case; any other code leaves the list and the adapter
                // unchanged.
                if (responseEntity.getCode() == 0) {
                    collectionList.addAll(responseEntity.getResult().getItem_list());
                    collectionAdapter.notifyDataSetChanged();
                    // Runs after the adapter is notified, so the recomputed height counts the
                    // newly appended rows.
                    UIHelper.setListViewHeightBasedOnChildren(listviewCollection);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseDes) {

            }
        });
    }

    /**
     * Called by BGARefreshLayout on pull-to-refresh; it shows a short toast and sends no request.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        ToastUtils.showShort("没有最新数据了11111");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        ToastUtils.showShort("没有最新数据了22222");
        // The result is handed back to BGARefreshLayout for the load-more gesture.
        return true;
    }
}

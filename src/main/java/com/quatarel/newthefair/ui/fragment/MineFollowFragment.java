/*
 * Displays a list of feed items supplied by the host and opens PublishActivity when the write row
 * is tapped. onCreateView binds the views and builds the adapter over followList. setData appends
 * items and cleanData empties the list, and each then notifies the adapter, so both depend on the
 * view having been created first.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.FollowAdapter;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.ui.PublishActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MineFollowFragment extends BaseFragment {
    private final static String TAG = MineFollowFragment.class.getSimpleName();

    @Bind(R.id.listviewFollow)
    MyListView listviewFollow;
    @Bind(R.id.llWrite)
    LinearLayout llWrite;

    private FollowAdapter followAdapter;
    private List<HomeCardDetailMaterialFeed> followList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_follow, container, false);
        // Binding must precede initView, which uses listviewFollow.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        followAdapter = new FollowAdapter(getActivity(), followList);
        listviewFollow.setAdapter(followAdapter);
    }

    public void setData(List<HomeCardDetailMaterialFeed> item_list) {
        // Appends to the current items: two calls with 4 items each show 8 unless cleanData runs
        // in between.
        followList.addAll(item_list);
        followAdapter.notifyDataSetChanged();
    }

    public void cleanData() {
        followList.clear();
        followAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.llWrite})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before acting on it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.llWrite:
                // Starts PublishActivity from the hosting activity through UIHelper.
                UIHelper.showActivity(getActivity(), PublishActivity.class);
                break;
            default:
                break;
        }
    }
}

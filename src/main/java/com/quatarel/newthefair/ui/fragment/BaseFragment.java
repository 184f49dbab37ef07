package com.quatarel.newthefair.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * Base of the app's fragments: click and BGA pull-to-refresh hooks that subclasses override.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    /**
     * Returning false starts no load-more. A subclass must override this and return true to show
     * loading more.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}

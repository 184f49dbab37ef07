/*
 * Callbacks of MaterialRefreshLayout: only onRefresh must be implemented, and the load-more and
 * finish callbacks do nothing unless overridden.
 */
package com.quatarel.newthefair.refresh;

/**
 * MaterialRefreshLayout 的回调：下拉刷新、上拉加载更多、刷新结束
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onfinish() {
    }
}

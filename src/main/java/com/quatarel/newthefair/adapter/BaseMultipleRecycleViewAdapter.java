/*
 * Lays rows out as mHeaderCount header rows, then getContentItemCount() content rows, then
 * mBottomCount bottom rows, and maps each position to one of the three view types by enum ordinal.
 * Subclasses set the two counts and supply the content count and the three holder factories.
 * onCreateViewHolder dispatches on the value that getItemViewType returned.
 */
package com.quatarel.newthefair.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter with header rows, content rows and bottom rows, in that order.
 */
public abstract class BaseMultipleRecycleViewAdapter extends BaseRecycleViewAdapter {
    RecyclerView mRecyclerView;
    protected int mHeaderCount;//头部View个数
    protected int mBottomCount;//底部View个数

    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_BOTTOM
    }

    public boolean isHeaderView(int position) {
        // A position is a header only when it is below mHeaderCount; with zero headers, no
        // position is.
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // Bottom rows start right after headers and content: with 1 header and 5 content rows,
        // positions 6 and up are bottom rows.
        return mBottomCount != 0 && position >= mHeaderCount + getContentItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    abstract public int getContentItemCount();

    abstract public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent);

    abstract public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent);

    abstract public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            return onCreateHeaderView(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            return onCreateContentView(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal()) {
            return onCreateBottomView(parent);
        }
        // Reached only for a view type outside the three ordinals.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else if (isBottomView(position)) {
            return ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    @Override
    public int getItemCount() {
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }
}

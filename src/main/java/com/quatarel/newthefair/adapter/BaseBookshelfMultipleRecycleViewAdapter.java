/*
 * Base adapter that lays rows out as header rows, then a middle block, then bottom rows, while
 * subclasses supply the counts and holders. getItemViewType maps a position to an ITEM_TYPE
 * ordinal, and onCreateViewHolder sends that ordinal to the matching abstract factory. Inside the
 * middle block, selectedIndex picks one kind for every row: 2 gives content-add rows and any other
 * value gives plain content rows.
 */
package com.quatarel.newthefair.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Description 这是一个新增了header和bottom的adapter
 */
public abstract class BaseBookshelfMultipleRecycleViewAdapter extends BaseRecycleViewAdapter {
    /**
     * Set when the adapter is attached and null before that.
     */
    RecyclerView mRecyclerView;
    protected int mHeaderCount;//头部View个数
    protected int mBottomCount;//底部View个数
    /**
     * Starts at 0, so middle rows are plain content until a subclass sets 2.
     */
    protected int selectedIndex=0;
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_CONTENT_ADD,
        ITEM_TYPE_BOTTOM
    }

    public void setHeaderCount(int headerCount) {
        mHeaderCount = headerCount;
    }

    public void setBottomCount(int bottomCount) {
        mBottomCount = bottomCount;
    }

    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // With 1 header, 4 content rows, 0 add rows and 1 bottom row, position 5 is the first
        // bottom position.
        return mBottomCount != 0 && position >= mHeaderCount + getContentItemCount()+ getContentAddItemCount();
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
    abstract public RecyclerView.ViewHolder onCreateContentAddView(ViewGroup parent);
    abstract public int getContentAddItemCount();
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            return onCreateHeaderView(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            return onCreateContentView(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal()) {
            return onCreateBottomView(parent);
        }else if(viewType == ITEM_TYPE.ITEM_TYPE_CONTENT_ADD.ordinal()){
            return onCreateContentAddView(parent);
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // The middle block length is content plus add items, whatever selectedIndex says, so both
        // counts shift the bottom rows.
        int itemDetailCount = getContentItemCount()+ getContentAddItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else if (mBottomCount != 0 && position >= mHeaderCount + itemDetailCount) {
            return ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
        } else {
            // selectedIndex alone decides the kind, so every middle row at a given moment is the
            // same kind.
            if (selectedIndex == 2) {
                return ITEM_TYPE.ITEM_TYPE_CONTENT_ADD.ordinal();
            } else {
                return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();

            }
        }
    }


    @Override
    public int getItemCount() {
        // The total row count is the sum of all four counts, matching the ranges used in
        // getItemViewType.
        return mHeaderCount + getContentItemCount() + mBottomCount + getContentAddItemCount();
    }
}

/*
 * Gives subclasses a shared TFBookItem list and an optional click listener that receives the
 * clicked position. getDatas returns the field itself, so callers change the adapter's list in
 * place.
 */
package com.quatarel.newthefair.adapter;

import android.support.v7.widget.RecyclerView;

import com.quatarel.newthefair.api.bean.part.TFBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's RecyclerView adapters: holds the list data and the item click listener.
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<TFBookItem> datas = new ArrayList<>();
    protected RecycleViewItemListener itemListener;

    public List<TFBookItem> getDatas() {
        return datas;
    }

    public void setItemListener(RecycleViewItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface RecycleViewItemListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}

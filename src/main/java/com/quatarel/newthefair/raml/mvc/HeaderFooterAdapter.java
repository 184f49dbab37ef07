/*
 * Connects a data list to RecyclerView. Subclasses build one GroupBinder per view type, and each
 * holder is bound through its own binder.
 */
package com.quatarel.newthefair.raml.mvc;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quatarel.newthefair.raml.mvc.binder.GroupBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据列表适配器：每种条目类型由子类给出一个 GroupBinder
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<HeaderFooterAdapter.PresenterHolder<T>> {
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // The given list is kept, not copied; null becomes an empty list.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract GroupBinder<T> onCreateDataViewPresenter(ViewGroup parent, int dataItemViewType);

    protected abstract int getDataItemViewType(int dataIndex);

    @Override
    public int getItemViewType(int position) {
        // Positions map one-to-one to data indices.
        return getDataItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public PresenterHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps its own GroupBinder, so its workers are set up once per created view,
        // not on every bind.
        return new PresenterHolder<>(onCreateDataViewPresenter(parent, viewType));
    }

    @Override
    public void onBindViewHolder(PresenterHolder<T> holder, int position) {
        holder.presenter.bind(data.get(position));
    }

    public static class PresenterHolder<T> extends RecyclerView.ViewHolder {
        final GroupBinder<T> presenter;

        PresenterHolder(GroupBinder<T> presenter) {
            super(presenter.getItemView());
            this.presenter = presenter;
        }
    }
}

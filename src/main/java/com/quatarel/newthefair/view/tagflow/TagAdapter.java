/*
 * Holds the tag list for a TagFlowLayout and lets the layout rebuild itself. setTagDatas swaps in
 * a new list, treating null as empty, then runs the callback that the layout registered through
 * the package-private setOnDataChanged.
 */
package com.quatarel.newthefair.view.tagflow;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        // Null becomes an empty list, so getCount never fails.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** 替换数据并刷新 TagFlowLayout */
    public void setTagDatas(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

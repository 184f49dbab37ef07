/*
 * Inflates an item layout and runs its registered workers over it on each bind.
 */
package com.quatarel.newthefair.raml.mvc.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个列表条目：由布局生成视图，再由若干 BindWorker 分别绑定其中的视图（id 为 0 表示条目根视图）
 */
public class GroupBinder<T> {
    private final View itemView;
    /**
     * Parallel lists: the worker at index i binds the view whose id is at index i, in the order
     * addBinder was called.
     */
    private final List<Integer> viewIds = new ArrayList<>();
    private final List<BindWorker<T>> workers = new ArrayList<>();

    public GroupBinder(ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent only supplies layout parameters.
        itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public View getItemView() {
        return itemView;
    }

    public GroupBinder<T> addBinder(int viewId, BindWorker<T> worker) {
        viewIds.add(viewId);
        workers.add(worker);
        return this;
    }

    public void bind(T data) {
        for (int i = 0; i < workers.size(); i++) {
            int id = viewIds.get(i);
            View view = id == 0 ? itemView : itemView.findViewById(id);
            // Ids not found in this layout are skipped rather than causing a failure.
            if (view != null) {
                workers.get(i).bind(view, data);
            }
        }
    }
}

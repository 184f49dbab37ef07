/*
 * Turns on RecyclerView auto-measure so that a wrap_content list using this manager sizes itself
 * to all its items, as it must inside a ScrollView.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 按全部内容测量高度（wrap_content 放在 ScrollView 中时显示全部条目）的线性布局管理器
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}

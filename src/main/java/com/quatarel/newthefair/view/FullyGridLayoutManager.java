/*
 * Turns on RecyclerView auto-measure so that a wrap_content list using this grid sizes itself to
 * all its items, as it must inside a ScrollView.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 按全部内容测量高度（wrap_content 放在 ScrollView 中时显示全部条目）的网格布局管理器
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}

/*
 * Adds 16 dp side margins and 10 dp below every item, plus 10 dp above the first item only, so the
 * gaps between items stay 10 dp.
 */
package com.quatarel.newthefair.raml.article.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 稿件条目的左右边距和段间距
 */
public class ArticleItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public ArticleItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3.0 this gives 48 px and 30 px.
        horizontal = (int) (16 * density);
        vertical = (int) (10 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, parent.getChildAdapterPosition(view) == 0 ? vertical : 0, horizontal, vertical);
    }
}

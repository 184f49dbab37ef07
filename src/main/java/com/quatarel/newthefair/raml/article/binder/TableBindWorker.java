/*
 * Rebuilds the table's rows as views from element.table on every bind; the first row is the
 * header.
 */
package com.quatarel.newthefair.raml.article.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.mvc.binder.BindWorker;

import java.util.List;

/**
 * 表格：每行一个横向 LinearLayout，单元格等宽；第一行为表头（加粗）
 */
public class TableBindWorker implements BindWorker<HElement> {

    @Override
    public void bind(View view, HElement element) {
        ViewGroup table = (ViewGroup) view;
        // The view may be recycled from another table, so old rows are removed first; the view
        // must be a ViewGroup.
        table.removeAllViews();
        // Six density-independent pixels, for example 12 px at density 2.0.
        int padding = (int) (6 * view.getResources().getDisplayMetrics().density);
        for (int r = 0; r < element.table.size(); r++) {
            List<String> cells = element.table.get(r);
            LinearLayout row = new LinearLayout(view.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (String cell : cells) {
                TextView tv = new TextView(view.getContext());
                tv.setText(cell);
                tv.setPadding(padding, padding, padding, padding);
                if (r == 0) {
                    tv.getPaint().setFakeBoldText(true);
                }
                // Width 0 with weight 1 splits the row's width by that row's own cell count, so
                // three cells take a third each.
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            table.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

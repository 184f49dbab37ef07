/*
 * Binds the tab title row's title text and show-more text into the holder's tvTitle and tvShowMore
 * fields. Neither gets a click listener here, and unbind nulls both.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemTabTitleViewHolder$$ViewBinder<T extends ExcellentClassItemDetailAdapter.ExcellentClassItemTabTitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassTabTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvExcellentClassTabTitle, "field 'tvTitle'");
        // Field names differ from the layout IDs, with tvExcellentClassTabShowMore feeding
        // tvShowMore, so search by ID when changing the layout.
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassTabShowMore, "field 'tvShowMore'");
        target.tvShowMore = (TextView) finder.castView(view, R.id.tvExcellentClassTabShowMore, "field 'tvShowMore'");
    }

    public void unbind(T target) {
        target.tvTitle = null;
        target.tvShowMore = null;
    }
}

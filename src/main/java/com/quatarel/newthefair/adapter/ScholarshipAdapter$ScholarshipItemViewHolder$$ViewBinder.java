/*
 * Connects a ScholarshipItemViewHolder to one list row: bind looks up the name, time and price
 * text views by id in source, casts each and stores it in the matching field, and unbind sets all
 * three back to null.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ScholarshipAdapter$ScholarshipItemViewHolder$$ViewBinder<T extends ScholarshipAdapter.ScholarshipItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error ButterKnife raises when the id is absent
        // from the row layout.
        view = finder.findRequiredView(source, R.id.scholarship_rv_item_name, "field 'tvItemName'");
        target.tvItemName = finder.castView(view, R.id.scholarship_rv_item_name, "field 'tvItemName'");
        view = finder.findRequiredView(source, R.id.scholarship_rv_item_time, "field 'tvItemTime'");
        target.tvItemTime = finder.castView(view, R.id.scholarship_rv_item_time, "field 'tvItemTime'");
        view = finder.findRequiredView(source, R.id.scholarship_rv_item_price, "field 'tvItemPrice'");
        target.tvItemPrice = finder.castView(view, R.id.scholarship_rv_item_price, "field 'tvItemPrice'");
    }

    @Override
    public void unbind(T target) {
        target.tvItemName = null;
        target.tvItemTime = null;
        target.tvItemPrice = null;
    }
}

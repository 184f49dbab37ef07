/*
 * Connects a ScholarshipBottomViewHolder to the bottom row: bind finds the required description
 * view in source and stores it, cast, in tvBottomDesc, and unbind sets that field back to null.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ScholarshipAdapter$ScholarshipBottomViewHolder$$ViewBinder<T extends ScholarshipAdapter.ScholarshipBottomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scholarship_rv_bottom_desc, "field 'tvBottomDesc'");
        target.tvBottomDesc = finder.castView(view, R.id.scholarship_rv_bottom_desc, "field 'tvBottomDesc'");
    }

    @Override
    public void unbind(T target) {
        target.tvBottomDesc = null;
    }
}

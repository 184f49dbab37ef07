/*
 * Binds a section title row: bind finds the title text and the header view by id, and unbind nulls
 * both fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class PassBuyCenterAdapter$PassBuyCenterHeaderViewHolder$$ViewBinder<T extends PassBuyCenterAdapter.PassBuyCenterHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.viewPassBuyCenterHeader, "field 'viewPassBuyCenterHeader'");
        // There is no castView here because the field is declared as a plain View, so the found
        // view fits as it is.
        target.viewPassBuyCenterHeader = view;
    }

    @Override
    public void unbind(T target) {
        target.titleTextView = null;
        target.viewPassBuyCenterHeader = null;
    }
}

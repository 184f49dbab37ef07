/*
 * Binds the title row's single text view into the holder's tvTitle field and clears it in unbind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailTitleViewHolder$$ViewBinder<T extends ExcellentClassItemDetailAdapter.ExcellentClassItemDetailTitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout ID is tvExcellentClassDetailTitle while the field is tvTitle, so the error
        // message names the field, not the ID.
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassDetailTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvExcellentClassDetailTitle, "field 'tvTitle'");
    }

    public void unbind(T target) {
        target.tvTitle = null;
    }
}

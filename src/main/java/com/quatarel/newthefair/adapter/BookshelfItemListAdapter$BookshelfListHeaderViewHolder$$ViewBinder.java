/*
 * Wires the list header holder to its layout: the sort label and the filter toggle are looked up
 * by id, stored on the target holder and given listeners that forward to the holder's onClick and
 * onCheckedChanged. bind must run before the holder reads either field, and unbind nulls both
 * fields but leaves the listeners attached to the views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;

public class BookshelfItemListAdapter$BookshelfListHeaderViewHolder$$ViewBinder<T extends BookshelfItemListAdapter.BookshelfListHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvBookshelfListHeaderSortSelect, "field 'tvBookshelfListHeaderSortSelect' and method 'onClick'");
        target.tvBookshelfListHeaderSortSelect = finder.castView(view, R.id.tvBookshelfListHeaderSortSelect, "field 'tvBookshelfListHeaderSortSelect'");
        // Taps on the sort label go through ButterKnife's debouncing listener, so rapid repeat
        // taps are dropped before target.onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tgFilter, "field 'tgFilter' and method 'onCheckedChanged'");
        target.tgFilter = finder.castView(view, R.id.tgFilter, "field 'tgFilter'");
        ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton p0, boolean p1) {
                    // VdsAgent is notified first, then the holder's own handler receives the same
                    // button and state.
                    VdsAgent.onCheckedChanged(this,p0,p1);
                    target.onCheckedChanged(p0, p1);
                }
            });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click and checked listeners set in bind stay on
        // the views.
        target.tvBookshelfListHeaderSortSelect = null;
        target.tgFilter = null;
    }
}

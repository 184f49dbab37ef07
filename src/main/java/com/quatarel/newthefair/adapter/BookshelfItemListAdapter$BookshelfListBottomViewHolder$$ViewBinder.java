/*
 * Binds the bottom row's status text view from the inflated layout into the holder's
 * tvBookshelfNoMoreText field and clears that field on unbind; findRequiredView fails if the
 * layout lacks the id.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class BookshelfItemListAdapter$BookshelfListBottomViewHolder$$ViewBinder<T extends BookshelfItemListAdapter.BookshelfListBottomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvBookshelfNoMoreText, "field 'tvBookshelfNoMoreText'");
        target.tvBookshelfNoMoreText = finder.castView(view, R.id.tvBookshelfNoMoreText, "field 'tvBookshelfNoMoreText'");
    }

    @Override
    public void unbind(T target) {
        target.tvBookshelfNoMoreText = null;
    }
}

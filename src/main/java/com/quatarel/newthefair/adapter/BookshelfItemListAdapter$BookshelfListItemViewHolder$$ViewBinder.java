/*
 * Wires the book item holder to its row layout. Five views are looked up by id and stored on the
 * target, and four views (the listened label, the play label, the play button and the whole-row
 * container) get debouncing listeners that all call the same target.onClick, which tells them
 * apart by view id. unbind nulls only the five stored fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookshelfItemListAdapter$BookshelfListItemViewHolder$$ViewBinder<T extends BookshelfItemListAdapter.BookshelfListItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The cover and title are required views with no listener, so a layout missing either id
        // makes bind fail instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.haveListenedTextView, "field 'haveListenedTextView' and method 'onClick'");
        target.haveListenedTextView = finder.castView(view, R.id.haveListenedTextView, "field 'haveListenedTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.playTextView, "field 'playTextView' and method 'onClick'");
        target.playTextView = finder.castView(view, R.id.playTextView, "field 'playTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ivBookshelfPlayBtn, "field 'ivBookshelfPlayBtn' and method 'onClick'");
        target.ivBookshelfPlayBtn = finder.castView(view, R.id.ivBookshelfPlayBtn, "field 'ivBookshelfPlayBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The container is looked up only to attach its listener; it has no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.llMineBookItemContainer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners attached in bind stay on the views after these fields are nulled.
        target.imageView = null;
        target.titleTextView = null;
        target.haveListenedTextView = null;
        target.playTextView = null;
        target.ivBookshelfPlayBtn = null;
    }
}

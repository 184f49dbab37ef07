/*
 * Wires the notes list screen's views and back button at bind time. Each required view is found in
 * the source by its id, cast to its field's type and stored on the target, and the back row gets a
 * debounced click listener that calls the screen's no-argument onClick. unbind clears the four
 * view fields so the screen stops holding them.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class MineNotesListActivity$$ViewBinder<T extends MineNotesListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
        target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
        view = finder.findRequiredView(source, R.id.rvMineNotesList, "field 'rvMineNotesList'");
        target.rvMineNotesList = finder.castView(view, R.id.rvMineNotesList, "field 'rvMineNotesList'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.llMineNotesListEmpty, "field 'llMineNotesListEmpty'");
        target.llMineNotesListEmpty = finder.castView(view, R.id.llMineNotesListEmpty, "field 'llMineNotesListEmpty'");
        // The back row is looked up only to attach a listener. No field keeps it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.appTitle = null;
        target.rvMineNotesList = null;
        target.refresh = null;
        target.llMineNotesListEmpty = null;
    }
}

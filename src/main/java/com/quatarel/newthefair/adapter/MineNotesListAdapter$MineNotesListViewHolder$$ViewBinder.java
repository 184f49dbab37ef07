/*
 * Attaches the six views of a note row to the fields of a MineNotesListAdapter holder by resource
 * id, and detaches them in unbind. The delete, share, note text and quoted note views each get a
 * click listener that forwards to the holder's single onClick, which tells them apart by view id.
 * The blank view is stored as a plain View, with no cast.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.NoteView;

public class MineNotesListAdapter$MineNotesListViewHolder$$ViewBinder<T extends MineNotesListAdapter.MineNotesListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvMineNotesListTime, "field 'tvMineNotesListTime'");
    target.tvMineNotesListTime = (TextView) finder.castView(view, R.id.tvMineNotesListTime, "field 'tvMineNotesListTime'");
    view = (View) finder.findRequiredView(source, R.id.tvMineNotesListDelete, "field 'tvMineNotesListDelete' and method 'onClick'");
    target.tvMineNotesListDelete = (TextView) finder.castView(view, R.id.tvMineNotesListDelete, "field 'tvMineNotesListDelete'");
    // Delete, share, note text and quote all use the same handler, so onClick must handle each of
    // these ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvMineNotesListShare, "field 'tvMineNotesListShare' and method 'onClick'");
    target.tvMineNotesListShare = (TextView) finder.castView(view, R.id.tvMineNotesListShare, "field 'tvMineNotesListShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvMineNotes, "field 'tvMineNotes' and method 'onClick'");
    target.tvMineNotes = (TextView) finder.castView(view, R.id.tvMineNotes, "field 'tvMineNotes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.noteViewMineQuoteNotes, "field 'noteViewMineQuoteNotes' and method 'onClick'");
    target.noteViewMineQuoteNotes = (NoteView) finder.castView(view, R.id.noteViewMineQuoteNotes, "field 'noteViewMineQuoteNotes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.viewMineNotesListBlank, "field 'viewMineNotesListBlank'");
    // No cast is needed because the field is typed as View.
    target.viewMineNotesListBlank = view;
  }

  @Override
  public void unbind(T target) {
    target.tvMineNotesListTime = null;
    target.tvMineNotesListDelete = null;
    target.tvMineNotesListShare = null;
    target.tvMineNotes = null;
    target.noteViewMineQuoteNotes = null;
    target.viewMineNotesListBlank = null;
  }
}

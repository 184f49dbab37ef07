/*
 * Binds the note editor's title, quote view and text field by resource id. Debounced clicks on
 * both the cancel and save controls go to the single onViewClicked handler, which tells them apart
 * by view id. unbind clears the three view fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.NoteView;

public class WriteNoteActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.WriteNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = (TextView) finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.quoteNoteViewWriteNote, "field 'quoteNoteView'");
    target.quoteNoteView = (NoteView) finder.castView(view, R.id.quoteNoteViewWriteNote, "field 'quoteNoteView'");
    view = finder.findRequiredView(source, R.id.edtWriteNote, "field 'edtWriteNote'");
    target.edtWriteNote = (EditText) finder.castView(view, R.id.edtWriteNote, "field 'edtWriteNote'");
    // Cancel has no field of its own; it is looked up only so its click can reach onViewClicked.
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save shares the same handler as cancel, so onViewClicked must switch on the clicked view's
    // id.
    view = finder.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared.
    target.appTitle = null;
    target.quoteNoteView = null;
    target.edtWriteNote = null;
  }
}

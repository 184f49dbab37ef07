/*
 * Binds the views of LeavingMessageActivity's layout. bind stores the title, edit box and
 * word-count views in their fields. It only attaches listeners to the left and right title
 * buttons, which forward to onClick. unbind clears just the three stored fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class LeavingMessageActivity$$ViewBinder<T extends LeavingMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leaving_message_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.leaving_message_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.leaving_message_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.leaving_message_edit, "field 'editText'");
    view = finder.findRequiredView(source, R.id.leaving_message_number_words, "field 'numberWordsTv'");
    target.numberWordsTv = finder.castView(view, R.id.leaving_message_number_words, "field 'numberWordsTv'");
    // The title buttons get no field, so only their listeners hold them, and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.leaving_message_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leaving_message_title_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The button listeners stay on their views after unbind.
    target.titleTv = null;
    target.editText = null;
    target.numberWordsTv = null;
  }
}

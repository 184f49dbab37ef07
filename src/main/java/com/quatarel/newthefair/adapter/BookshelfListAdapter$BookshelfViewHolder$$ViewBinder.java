/*
 * Connects a bookshelf book row holder to its views. bind finds the cover image, title, progress
 * text, play button and row container by id, casts each to its field's type, and routes taps on
 * both the play button and the whole row to onItemClick. onItemClick separates the two sources by
 * id. unbind drops the view references.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class BookshelfListAdapter$BookshelfViewHolder$$ViewBinder<T extends BookshelfListAdapter.BookshelfViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (SimpleDraweeView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.haveListenedTextView, "field 'haveListenedTextView'");
    target.haveListenedTextView = (TextView) finder.castView(view, R.id.haveListenedTextView, "field 'haveListenedTextView'");
    // The play button is both stored and made clickable, so its description string names the field
    // and the method, and a missing view reports both.
    view = finder.findRequiredView(source, R.id.playTextView, "field 'playTextView' and method 'onItemClick'");
    target.playTextView = (TextView) finder.castView(view, R.id.playTextView, "field 'playTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMineBookItemContainer, "field 'llMineBookItemContainer' and method 'onItemClick'");
    target.llMineBookItemContainer = (LinearLayout) finder.castView(view, R.id.llMineBookItemContainer, "field 'llMineBookItemContainer'");
    // Row taps go to the same onItemClick as the play button, and debouncing suppresses repeated
    // taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  /**
   * The listeners on playTextView and the container are not removed here.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleTextView = null;
    target.haveListenedTextView = null;
    target.playTextView = null;
    target.llMineBookItemContainer = null;
  }
}

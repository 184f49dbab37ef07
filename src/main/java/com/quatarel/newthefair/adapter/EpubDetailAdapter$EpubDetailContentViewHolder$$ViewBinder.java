/*
 * Copies the content row's container and TextView into an EpubDetailContentViewHolder, and unbind
 * drops both references; the holder's constructor calls ButterKnife.bind, which runs bind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class EpubDetailAdapter$EpubDetailContentViewHolder$$ViewBinder<T extends EpubDetailAdapter.EpubDetailContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // This is a required lookup, so a layout without contentLl makes binding fail with an error
    // naming the field instead of leaving it null.
    view = finder.findRequiredView(source, R.id.contentLl, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.contentLl, "field 'contentLl'");
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
  }

  @Override
  public void unbind(T target) {
    target.contentLl = null;
    target.contentTextView = null;
  }
}

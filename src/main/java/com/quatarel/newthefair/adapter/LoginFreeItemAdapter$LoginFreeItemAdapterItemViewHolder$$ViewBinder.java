/*
 * Attaches the four views of a free item row to the fields of a LoginFreeItemAdapter holder by
 * resource id, and detaches them in unbind. Each findRequiredView call carries a description of
 * the field, which ButterKnife puts in its error when the id is not in the row. Clicks on the play
 * container are sent on to the holder's onItemClick.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class LoginFreeItemAdapter$LoginFreeItemAdapterItemViewHolder$$ViewBinder<T extends LoginFreeItemAdapter.LoginFreeItemAdapterItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivItemCover, "field 'ivItemCover'");
    target.ivItemCover = (SimpleDraweeView) finder.castView(view, R.id.ivItemCover, "field 'ivItemCover'");
    view = (View) finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = (TextView) finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = (View) finder.findRequiredView(source, R.id.rlFreeItemPlay, "field 'rlFreeItemPlay' and method 'onItemClick'");
    target.rlFreeItemPlay = (RelativeLayout) finder.castView(view, R.id.rlFreeItemPlay, "field 'rlFreeItemPlay'");
    // The listener hands the clicked view to onItemClick, which switches on its id to pick play or
    // stop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvFreeItemPlay, "field 'tvFreeItemPlay'");
    target.tvFreeItemPlay = (TextView) finder.castView(view, R.id.tvFreeItemPlay, "field 'tvFreeItemPlay'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every field is null, so bind must run again before the holder touches its
    // views.
    target.ivItemCover = null;
    target.tvDescription = null;
    target.rlFreeItemPlay = null;
    target.tvFreeItemPlay = null;
  }
}

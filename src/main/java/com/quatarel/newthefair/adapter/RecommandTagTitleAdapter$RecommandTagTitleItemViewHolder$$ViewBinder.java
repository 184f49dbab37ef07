/*
 * Binds a tag-title row's selection marker, title and count views onto a
 * RecommandTagTitleItemViewHolder. Clicks on the row container pass through a debouncing listener
 * to the holder's onClick. unbind clears the three stored fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class RecommandTagTitleAdapter$RecommandTagTitleItemViewHolder$$ViewBinder<T extends RecommandTagTitleAdapter.RecommandTagTitleItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewRecommendTagTitleItemSelect, "field 'selectView'");
    target.selectView = view;
    view = finder.findRequiredView(source, R.id.tvRecommendTagTitleItemTitle, "field 'titleTv'");
    target.titleTv = finder.<TextView>castView(view, R.id.tvRecommendTagTitleItemTitle, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tvRecommendTagTitleItemCount, "field 'countTv'");
    target.countTv = finder.<TextView>castView(view, R.id.tvRecommendTagTitleItemCount, "field 'countTv'");
    // The row container is looked up only to attach the click listener. No field holds it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.llRecommendTagTitleItem, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.selectView = null;
    target.titleTv = null;
    target.countTv = null;
  }
}

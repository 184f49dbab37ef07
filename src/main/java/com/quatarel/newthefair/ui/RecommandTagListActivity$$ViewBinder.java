/*
 * Binds the tag list screen's back area, title and tag-title RecyclerView into a
 * RecommandTagListActivity. The back area is both stored in rlBack and given a debounced listener
 * that calls the target's onClick. unbind clears the three fields again.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class RecommandTagListActivity$$ViewBinder<T extends RecommandTagListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names both the field and the method, because this one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.recommand_tag_title_rv, "field 'tagTitleRv'");
    target.tagTitleRv = finder.castView(view, R.id.recommand_tag_title_rv, "field 'tagTitleRv'");
  }

  /**
   * Only the fields are nulled here; the listener stays on the back view.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tv_title = null;
    target.tagTitleRv = null;
  }
}

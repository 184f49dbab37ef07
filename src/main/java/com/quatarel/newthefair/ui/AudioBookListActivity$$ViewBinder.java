/*
 * Binds an AudioBookListActivity to its views: bind finds four required views by id, casts each
 * and stores it on the target's field, then routes debounced clicks on the back row to the
 * target's onClick; unbind nulls those four fields.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;

public class AudioBookListActivity$$ViewBinder<T extends AudioBookListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, if the id is missing from source.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rlAudioBookList, "field 'rlAudioBookList'");
    target.rlAudioBookList = finder.castView(view, R.id.rlAudioBookList, "field 'rlAudioBookList'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tvChapterCount, "field 'tvChapterCount'");
    target.tvChapterCount = finder.castView(view, R.id.tvChapterCount, "field 'tvChapterCount'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    // Debouncing drops taps that arrive before the previous click has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are released; the back row's click listener stays attached.
    target.tv_title = null;
    target.rlAudioBookList = null;
    target.refreshLayout = null;
    target.tvChapterCount = null;
  }
}

/*
 * Connects a DownloadFilesActivity to its layout. The list, the empty-state view and the
 * right-hand button are looked up by id and stored in the activity's fields, and clicks on the
 * right-hand button and the back button go to onItemClick. unbind clears the stored fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class DownloadFilesActivity$$ViewBinder<T extends DownloadFilesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewDownloadFiles, "field 'recyclerViewDownloadFiles'");
    target.recyclerViewDownloadFiles = finder.castView(view, R.id.recyclerViewDownloadFiles, "field 'recyclerViewDownloadFiles'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.rlRight, "field 'rlRight' and method 'onItemClick'");
    target.rlRight = finder.castView(view, R.id.rlRight, "field 'rlRight'");
    // Debounced, so a quick double tap reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
    // The back button is only wired for clicks, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onItemClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerViewDownloadFiles = null;
    target.mEmptyView = null;
    target.rlRight = null;
  }
}

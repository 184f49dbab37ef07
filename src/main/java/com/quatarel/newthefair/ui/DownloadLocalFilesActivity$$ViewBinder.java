/*
 * Connects the activity's views and click handlers to their layout. bind looks up each required
 * view by resource id inside source through the finder and casts it into the matching field of
 * target. For the select-all, delete and back controls it also attaches a listener that forwards
 * the click to target.onItemClick. unbind only sets the view fields back to null, so bind must
 * have run before those fields are read.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class DownloadLocalFilesActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.DownloadLocalFilesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewDownloadLocalFiles, "field 'recyclerViewDownloadLocalFiles'");
    target.recyclerViewDownloadLocalFiles = finder.castView(view, R.id.recyclerViewDownloadLocalFiles, "field 'recyclerViewDownloadLocalFiles'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.llDownloadLocalFilesBar, "field 'llDownloadLocalFilesBar'");
    target.llDownloadLocalFilesBar = finder.castView(view, R.id.llDownloadLocalFilesBar, "field 'llDownloadLocalFilesBar'");
    // The description names both the field and the method, and the finder uses it in its error
    // when the view is missing.
    view = finder.findRequiredView(source, R.id.rlSelectAll, "field 'rlSelectAll' and method 'onItemClick'");
    target.rlSelectAll = finder.castView(view, R.id.rlSelectAll, "field 'rlSelectAll'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls onItemClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivLocalDownloadSelectAll, "field 'ivLocalDownloadSelectAll'");
    target.ivLocalDownloadSelectAll = finder.castView(view, R.id.ivLocalDownloadSelectAll, "field 'ivLocalDownloadSelectAll'");
    view = finder.findRequiredView(source, R.id.rlDelete, "field 'rlDelete' and method 'onItemClick'");
    target.rlDelete = finder.castView(view, R.id.rlDelete, "field 'rlDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDownloadLocalFilesBarText, "field 'tvDownloadLocalFilesBarText'");
    target.tvDownloadLocalFilesBarText = finder.castView(view, R.id.tvDownloadLocalFilesBarText, "field 'tvDownloadLocalFilesBarText'");
    // The back control has no field on the target, so only its listener is set here and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
  }

  /**
   * The click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.recyclerViewDownloadLocalFiles = null;
    target.mEmptyView = null;
    target.llDownloadLocalFilesBar = null;
    target.rlSelectAll = null;
    target.ivLocalDownloadSelectAll = null;
    target.rlDelete = null;
    target.tvDownloadLocalFilesBarText = null;
  }
}

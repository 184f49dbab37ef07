/*
 * Connects the views of one download-list row to a DownloadFilesViewHolder, and later disconnects
 * them. bind finds each required view by id in the inflated row, casts it to the type of the
 * holder field and stores it there. It also adds a debounced click handler on the control area
 * that calls the holder's onItemClick. unbind nulls the same eight fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class DownloadFilesAdapter$DownloadFilesViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.DownloadFilesAdapter.DownloadFilesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id listed here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.rlBookItemDownloadCoverArea, "field 'rlBookItemDownloadCoverArea'");
    target.rlBookItemDownloadCoverArea = finder.castView(view, R.id.rlBookItemDownloadCoverArea, "field 'rlBookItemDownloadCoverArea'");
    view = finder.findRequiredView(source, R.id.ivBookItemDownloadCover, "field 'ivBookItemDownloadCover'");
    target.ivBookItemDownloadCover = finder.castView(view, R.id.ivBookItemDownloadCover, "field 'ivBookItemDownloadCover'");
    view = finder.findRequiredView(source, R.id.llBookItemInfoArea, "field 'llBookItemInfoArea'");
    target.llBookItemInfoArea = finder.castView(view, R.id.llBookItemInfoArea, "field 'llBookItemInfoArea'");
    view = finder.findRequiredView(source, R.id.tvBookItemName, "field 'tvBookItemName'");
    target.tvBookItemName = finder.castView(view, R.id.tvBookItemName, "field 'tvBookItemName'");
    view = finder.findRequiredView(source, R.id.tvBookItemDownloadInfo, "field 'tvBookItemDownloadInfo'");
    target.tvBookItemDownloadInfo = finder.castView(view, R.id.tvBookItemDownloadInfo, "field 'tvBookItemDownloadInfo'");
    // This view is both a stored field and the click source, so the description names both uses.
    view = finder.findRequiredView(source, R.id.rlBookItemDownloadControlArea, "field 'rlBookItemDownloadControlArea' and method 'onItemClick'");
    target.rlBookItemDownloadControlArea = finder.castView(view, R.id.rlBookItemDownloadControlArea, "field 'rlBookItemDownloadControlArea'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onItemClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvBookItemDownloadControlAreaText, "field 'tvBookItemDownloadControlAreaText'");
    target.tvBookItemDownloadControlAreaText = finder.castView(view, R.id.tvBookItemDownloadControlAreaText, "field 'tvBookItemDownloadControlAreaText'");
    view = finder.findRequiredView(source, R.id.ivBookItemDownloadControlAreaPlay, "field 'ivBookItemDownloadControlAreaPlay'");
    target.ivBookItemDownloadControlAreaPlay = finder.castView(view, R.id.ivBookItemDownloadControlAreaPlay, "field 'ivBookItemDownloadControlAreaPlay'");
  }

  @Override
  public void unbind(T target) {
    // This releases the holder's references to the row views; the click listener stays attached to
    // the view itself.
    target.rlBookItemDownloadCoverArea = null;
    target.ivBookItemDownloadCover = null;
    target.llBookItemInfoArea = null;
    target.tvBookItemName = null;
    target.tvBookItemDownloadInfo = null;
    target.rlBookItemDownloadControlArea = null;
    target.tvBookItemDownloadControlAreaText = null;
    target.ivBookItemDownloadControlAreaPlay = null;
  }
}

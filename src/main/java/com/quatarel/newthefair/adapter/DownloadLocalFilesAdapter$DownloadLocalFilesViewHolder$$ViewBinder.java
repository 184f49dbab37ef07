/*
 * Connects each view of one downloaded-file row to the matching field of a
 * DownloadLocalFilesViewHolder, and routes taps on the row's select area to the holder's
 * onItemClick. bind looks up eight views by resource id in the source, casts each to its field's
 * type and stores it on the target. unbind clears the same eight fields. bind has to run before
 * the holder's fields are read, and after unbind they read as null again.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class DownloadLocalFilesAdapter$DownloadLocalFilesViewHolder$$ViewBinder<T extends DownloadLocalFilesAdapter.DownloadLocalFilesViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder,final T target,Object source) {
    // One local variable is reused for every lookup, because each found view goes straight into
    // its field.
    View view;
    // The description string names the field in the error ButterKnife raises when the layout has
    // no view with this id, so a missing or renamed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.rlBookItemLocalDownloadCheckBoxArea, "field 'rlBookItemLocalDownloadCheckBoxArea'");
    target.rlBookItemLocalDownloadCheckBoxArea = finder.castView(view, R.id.rlBookItemLocalDownloadCheckBoxArea, "field 'rlBookItemLocalDownloadCheckBoxArea'");
    view = finder.findRequiredView(source, R.id.ivBookItemLocalDownloadCheckBox, "field 'ivBookItemLocalDownloadCheckBox'");
    target.ivBookItemLocalDownloadCheckBox = finder.castView(view, R.id.ivBookItemLocalDownloadCheckBox, "field 'ivBookItemLocalDownloadCheckBox'");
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
    // This description also names onItemClick, because the same view receives the click listener
    // below.
    view = finder.findRequiredView(source, R.id.llBookItemLocalDownloadSelectItem, "field 'llBookItemLocalDownloadSelectItem' and method 'onItemClick'");
    target.llBookItemLocalDownloadSelectItem = finder.castView(view, R.id.llBookItemLocalDownloadSelectItem, "field 'llBookItemLocalDownloadSelectItem'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the next main-thread post, so a quick double tap calls onItemClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick();
      }
    });

  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set so the holder no longer refers to the views. The click
    // listener stays attached to the view itself.
    target.rlBookItemLocalDownloadCheckBoxArea = null;
    target.ivBookItemLocalDownloadCheckBox = null;
    target.rlBookItemDownloadCoverArea = null;
    target.ivBookItemDownloadCover = null;
    target.llBookItemInfoArea = null;
    target.tvBookItemName = null;
    target.tvBookItemDownloadInfo = null;
    target.llBookItemLocalDownloadSelectItem = null;
  }
}

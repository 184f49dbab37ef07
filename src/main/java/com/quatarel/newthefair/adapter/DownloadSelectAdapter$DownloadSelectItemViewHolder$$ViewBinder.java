/*
 * Connects the six views of one download-selection row to a DownloadSelectItemViewHolder's fields,
 * and routes taps on the row's select area to its onItemClick. bind finds each view by resource id
 * in the source, casts it and stores it. unbind sets the same six fields back to null.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class DownloadSelectAdapter$DownloadSelectItemViewHolder$$ViewBinder<T extends DownloadSelectAdapter.DownloadSelectItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder,final T target,Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlBookItemLocalDownloadCheckBoxArea, "field 'rlBookItemLocalDownloadCheckBoxArea'");
    target.rlBookItemLocalDownloadCheckBoxArea = finder.castView(view, R.id.rlBookItemLocalDownloadCheckBoxArea, "field 'rlBookItemLocalDownloadCheckBoxArea'");
    view = finder.findRequiredView(source, R.id.ivBookItemLocalDownloadCheckBox, "field 'ivBookItemLocalDownloadCheckBox'");
    target.ivBookItemLocalDownloadCheckBox = finder.castView(view, R.id.ivBookItemLocalDownloadCheckBox, "field 'ivBookItemLocalDownloadCheckBox'");
    view = finder.findRequiredView(source, R.id.llBookItemInfoArea, "field 'llBookItemInfoArea'");
    target.llBookItemInfoArea = finder.castView(view, R.id.llBookItemInfoArea, "field 'llBookItemInfoArea'");
    view = finder.findRequiredView(source, R.id.tvBookItemName, "field 'tvBookItemName'");
    target.tvBookItemName = finder.castView(view, R.id.tvBookItemName, "field 'tvBookItemName'");
    view = finder.findRequiredView(source, R.id.tvBookItemDownloadInfo, "field 'tvBookItemDownloadInfo'");
    target.tvBookItemDownloadInfo = finder.castView(view, R.id.tvBookItemDownloadInfo, "field 'tvBookItemDownloadInfo'");
    // The description mentions both the field and onItemClick because this view is bound and also
    // gets the click listener. The string appears in the error raised if the id is absent.
    view = finder.findRequiredView(source, R.id.llBookItemLocalDownloadSelectItem, "field 'llBookItemLocalDownloadSelectItem' and method 'onItemClick'");
    target.llBookItemLocalDownloadSelectItem = finder.castView(view, R.id.llBookItemLocalDownloadSelectItem, "field 'llBookItemLocalDownloadSelectItem'");
    // The debouncing listener ignores repeat clicks until the next main-thread post re-enables it,
    // so one quick double tap reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick();
      }
    });

  }

  @Override
  public void unbind(T target) {
    // Releases the holder's references to the views. The listener set in bind stays on the view.
    target.rlBookItemLocalDownloadCheckBoxArea = null;
    target.ivBookItemLocalDownloadCheckBox = null;
    target.llBookItemInfoArea = null;
    target.tvBookItemName = null;
    target.tvBookItemDownloadInfo = null;
    target.llBookItemLocalDownloadSelectItem = null;
  }
}

/*
 * Attaches the detail-row views of the excellent-class list to a view holder and detaches them
 * again. bind looks up each view by id inside source, casts it to the field's declared type and
 * stores it on target. The row container and both icons also get a debounced click listener that
 * passes the tapped view to target.onItemClick, which tells the three apart by id. unbind clears
 * every field that bind set, so it belongs after bind and leaves the holder with no view
 * references.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassListItemAdapter$ExcellentClassItemDetailItemViewHolder$$ViewBinder<T extends ExcellentClassListItemAdapter.ExcellentClassItemDetailItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is absent from source, findRequiredView fails and the quoted
   * field text names the missing field in the error, so every id here must exist in the row
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row container also gets a click listener; debouncing means rapid repeated taps produce a
    // single onItemClick call rather than one per tap.
    view = finder.findRequiredView(source, R.id.llExcellentClassItemContainer, "field 'llExcellentClassItemContainer' and method 'onItemClick'");
    target.llExcellentClassItemContainer = finder.castView(view, R.id.llExcellentClassItemContainer, "field 'llExcellentClassItemContainer'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llExcellentClassItemTextContainer, "field 'llExcellentClassItemTextContainer'");
    target.llExcellentClassItemTextContainer = finder.castView(view, R.id.llExcellentClassItemTextContainer, "field 'llExcellentClassItemTextContainer'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassTitleContainer, "field 'tvExcellentClassTitleContainer'");
    target.tvExcellentClassTitleContainer = finder.castView(view, R.id.tvExcellentClassTitleContainer, "field 'tvExcellentClassTitleContainer'");
    view = finder.findRequiredView(source, R.id.llExcellentClassItemInfoContainer, "field 'llExcellentClassItemInfoContainer'");
    target.llExcellentClassItemInfoContainer = finder.castView(view, R.id.llExcellentClassItemInfoContainer, "field 'llExcellentClassItemInfoContainer'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassTitle, "field 'tvExcellentClassTitle'");
    target.tvExcellentClassTitle = finder.castView(view, R.id.tvExcellentClassTitle, "field 'tvExcellentClassTitle'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassListenInfo, "field 'tvExcellentClassListenInfo'");
    target.tvExcellentClassListenInfo = finder.castView(view, R.id.tvExcellentClassListenInfo, "field 'tvExcellentClassListenInfo'");
    // The left icon goes to the same handler as the row; onItemClick checks the view id to give it
    // draft behaviour instead of play.
    view = finder.findRequiredView(source, R.id.ivExcellentClassItemLeftIcon, "field 'ivExcellentClassItemLeftIcon' and method 'onItemClick'");
    target.ivExcellentClassItemLeftIcon = finder.castView(view, R.id.ivExcellentClassItemLeftIcon, "field 'ivExcellentClassItemLeftIcon'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivExcellentClassItemRightIcon, "field 'ivExcellentClassItemRightIcon' and method 'onItemClick'");
    target.ivExcellentClassItemRightIcon = finder.castView(view, R.id.ivExcellentClassItemRightIcon, "field 'ivExcellentClassItemRightIcon'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vExcellentClassItemGrayLine, "field 'vExcellentClassItemGrayLine'");
    // The divider is stored as a plain View, so no cast is needed.
    target.vExcellentClassItemGrayLine = view;
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.llExcellentClassItemContainer = null;
    target.llExcellentClassItemTextContainer = null;
    target.tvExcellentClassTitleContainer = null;
    target.llExcellentClassItemInfoContainer = null;
    target.tvExcellentClassTitle = null;
    target.tvExcellentClassListenInfo = null;
    target.ivExcellentClassItemLeftIcon = null;
    target.ivExcellentClassItemRightIcon = null;
    target.vExcellentClassItemGrayLine = null;
  }
}

/*
 * Binds the three view fields of a MineBookFragment to views from its inflated layout, and
 * releases them again. bind looks up each view by id and casts it to the field's type. For the
 * header row it also sends clicks to the fragment's onClick. unbind sets the same three fields to
 * null.
 */
package com.quatarel.newthefair.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class MineBookFragment$$ViewBinder<T extends MineBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMineItemsHeader, "field 'llMineItemsHeader' and method 'onClick'");
    target.llMineItemsHeader = finder.castView(view, R.id.llMineItemsHeader, "field 'llMineItemsHeader'");
    // DebouncingOnClickListener filters out rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerViewBook, "field 'recyclerViewBook'");
    target.recyclerViewBook = finder.castView(view, R.id.recyclerViewBook, "field 'recyclerViewBook'");
    view = finder.findRequiredView(source, R.id.spinnerForMineBookCategory, "field 'spinnerForMineBookCategory'");
    target.spinnerForMineBookCategory = finder.castView(view, R.id.spinnerForMineBookCategory, "field 'spinnerForMineBookCategory'");
  }

  @Override
  public void unbind(T target) {
    // These are the same three fields that bind assigns.
    target.llMineItemsHeader = null;
    target.recyclerViewBook = null;
    target.spinnerForMineBookCategory = null;
  }
}

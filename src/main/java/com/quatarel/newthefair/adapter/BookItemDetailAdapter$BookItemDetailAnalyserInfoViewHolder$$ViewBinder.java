/*
 * Connects the analyser info holder to its layout. bind looks up the avatar, name, introduction,
 * count text, link arrow and the whole info row by id, stores each in the holder, and makes taps
 * on the row call the holder's onClick. unbind nulls all six fields in the same order, so the
 * holder no longer refers to the views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailAnalyserInfoViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailAnalyserInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description text when the id is missing
    // from the item layout, so a renamed id breaks binding as soon as the holder is created.
    view = finder.findRequiredView(source, R.id.analyser_iv, "field 'ivAnalyser'");
    target.ivAnalyser = finder.castView(view, R.id.analyser_iv, "field 'ivAnalyser'");
    view = finder.findRequiredView(source, R.id.analyser_name_tv, "field 'tvAnalyserName'");
    target.tvAnalyserName = finder.castView(view, R.id.analyser_name_tv, "field 'tvAnalyserName'");
    view = finder.findRequiredView(source, R.id.analyser_introduce_tv, "field 'tvAnalyserIntroduce'");
    target.tvAnalyserIntroduce = finder.castView(view, R.id.analyser_introduce_tv, "field 'tvAnalyserIntroduce'");
    view = finder.findRequiredView(source, R.id.analyser_number_tv, "field 'tvAnalserNumber'");
    target.tvAnalserNumber = finder.castView(view, R.id.analyser_number_tv, "field 'tvAnalserNumber'");
    view = finder.findRequiredView(source, R.id.analyser_link_iv, "field 'ivAnalyserLink'");
    target.ivAnalyserLink = finder.castView(view, R.id.analyser_link_iv, "field 'ivAnalyserLink'");
    view = finder.findRequiredView(source, R.id.item_book_detail_advert_analyser_info, "field 'llAnalyserInfo' and method 'onClick'");
    target.llAnalyserInfo = finder.castView(view, R.id.item_book_detail_advert_analyser_info, "field 'llAnalyserInfo'");
    // Whether this listener fires depends on the row's clickable flag, which the adapter switches
    // on or off during binding according to the more-link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivAnalyser = null;
    target.tvAnalyserName = null;
    target.tvAnalyserIntroduce = null;
    target.tvAnalserNumber = null;
    target.ivAnalyserLink = null;
    target.llAnalyserInfo = null;
  }
}

/*
 * Connects the header holder to its layout. bind finds the name, cover, analyser nick, description
 * and analyser line by id and stores each in the holder's matching field. unbind sets all five
 * back to null, and none of the header views gets a click listener.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailHeaderViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBookItemDetailName, "field 'tvBookItemDetailName'");
    target.tvBookItemDetailName = finder.castView(view, R.id.tvBookItemDetailName, "field 'tvBookItemDetailName'");
    view = finder.findRequiredView(source, R.id.ivBookItemDetailCover, "field 'ivBookItemDetailCover'");
    target.ivBookItemDetailCover = finder.castView(view, R.id.ivBookItemDetailCover, "field 'ivBookItemDetailCover'");
    view = finder.findRequiredView(source, R.id.tv_analyser_nick, "field 'tv_analyser_nick'");
    target.tv_analyser_nick = finder.castView(view, R.id.tv_analyser_nick, "field 'tv_analyser_nick'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // The analyser line is bound as a LinearLayout field because the adapter toggles the
    // visibility of the whole line, not of the nick text alone.
    view = finder.findRequiredView(source, R.id.ll_analyser, "field 'll_analyser'");
    target.ll_analyser = finder.castView(view, R.id.ll_analyser, "field 'll_analyser'");
  }

  @Override
  public void unbind(T target) {
    target.tvBookItemDetailName = null;
    target.ivBookItemDetailCover = null;
    target.tv_analyser_nick = null;
    target.tv_desc = null;
    target.ll_analyser = null;
  }
}

/*
 * Connects the comment holder to its layout: bind finds the head image by id and stores it in
 * iv_head_img, and unbind sets that field back to null. No click handling is wired here.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailCommentViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'iv_head_img'");
    target.iv_head_img = finder.castView(view, R.id.iv_head_img, "field 'iv_head_img'");
  }

  @Override
  public void unbind(T target) {
    target.iv_head_img = null;
  }
}

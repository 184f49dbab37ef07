/*
 * Binds SubscribeSuccessActivity's three view fields to their layout ids and sends clicks on the
 * back and pay views to target.onClick through debouncing listeners. findRequiredView fails when
 * an id is absent, and its message names the field or method. unbind clears only the three view
 * fields and leaves the click listeners attached to their views.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class SubscribeSuccessActivity$$ViewBinder<T extends SubscribeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvVipCardImage, "field 'sdvVipCardImage'");
    target.sdvVipCardImage = finder.castView(view, R.id.sdvVipCardImage, "field 'sdvVipCardImage'");
    view = finder.findRequiredView(source, R.id.tvExpireTime, "field 'tvExpireTime'");
    target.tvExpireTime = finder.castView(view, R.id.tvExpireTime, "field 'tvExpireTime'");
    view = finder.findRequiredView(source, R.id.tvAlias, "field 'tvAlias'");
    target.tvAlias = finder.castView(view, R.id.tvAlias, "field 'tvAlias'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both clickable ids share one onClick, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.tvGoToPay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sdvVipCardImage = null;
    target.tvExpireTime = null;
    target.tvAlias = null;
  }
}

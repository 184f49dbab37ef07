/*
 * Looks up the two text views of the payment bottom row in source by id and stores them in the
 * holder's fields, then nulls both fields on unbind. The tvContentLink field takes the view whose
 * id is tvIntroContentLink.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class RechargePaymentAdapter$RechargePaymentBottomViewHolder$$ViewBinder<T extends RechargePaymentAdapter.RechargePaymentBottomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvIntroContent, "field 'tvIntroContent'");
    target.tvIntroContent = finder.castView(view, R.id.tvIntroContent, "field 'tvIntroContent'");
    // findRequiredView raises an error naming the described field when the id is absent, so the
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.tvIntroContentLink, "field 'tvContentLink'");
    target.tvContentLink = finder.castView(view, R.id.tvIntroContentLink, "field 'tvContentLink'");
  }

  @Override public void unbind(T target) {
    target.tvIntroContent = null;
    target.tvContentLink = null;
  }
}

/*
 * Binds twenty-three views of the distribution tip holder to fields and attaches click handling to
 * two of them, rlExcellentClassDetailDistributionTipText and llExcellentClassDetailShare. Both
 * handlers pass the tapped view to the holder's onItemClick, so one method serves both. Every
 * lookup uses findRequiredView, so the layout must contain all twenty-three ids. unbind nulls the
 * fields but leaves the two listeners set on their views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailDistributionTipViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassItemDetailAdapter.ExcellentClassItemDetailDistributionTipViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first six lookups fill the text fields and the ll_two_buttons container; none of them
    // gets a listener.
    view = finder.findRequiredView(source, R.id.tvExcellentClassDetailDistributionTipText, "field 'tvExcellentClassDetailDistributionTipText'");
    target.tvExcellentClassDetailDistributionTipText = finder.castView(view, R.id.tvExcellentClassDetailDistributionTipText, "field 'tvExcellentClassDetailDistributionTipText'");
    view = finder.findRequiredView(source, R.id.ll_two_buttons, "field 'll_two_buttons'");
    target.ll_two_buttons = finder.castView(view, R.id.ll_two_buttons, "field 'll_two_buttons'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassDetailDistributionTipClassCountTitle, "field 'tvExcellentClassDetailDistributionTipClassCountTitle'");
    target.tvExcellentClassDetailDistributionTipClassCountTitle = finder.castView(view, R.id.tvExcellentClassDetailDistributionTipClassCountTitle, "field 'tvExcellentClassDetailDistributionTipClassCountTitle'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassDetailDistributionTipClassCountText, "field 'tvExcellentClassDetailDistributionTipClassCountText'");
    target.tvExcellentClassDetailDistributionTipClassCountText = finder.castView(view, R.id.tvExcellentClassDetailDistributionTipClassCountText, "field 'tvExcellentClassDetailDistributionTipClassCountText'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassDetailDistributionTipBuyCountTitle, "field 'tvExcellentClassDetailDistributionTipBuyCountTitle'");
    target.tvExcellentClassDetailDistributionTipBuyCountTitle = finder.castView(view, R.id.tvExcellentClassDetailDistributionTipBuyCountTitle, "field 'tvExcellentClassDetailDistributionTipBuyCountTitle'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassDetailDistributionTipBuyCountText, "field 'tvExcellentClassDetailDistributionTipBuyCountText'");
    target.tvExcellentClassDetailDistributionTipBuyCountText = finder.castView(view, R.id.tvExcellentClassDetailDistributionTipBuyCountText, "field 'tvExcellentClassDetailDistributionTipBuyCountText'");
    // The six avatar images, and below them the six rlAvator containers, are bound one id per
    // field, numbered 1 to 6, so the layout must hold all twelve ids.
    view = finder.findRequiredView(source, R.id.ivAvator1, "field 'ivAvator1'");
    target.ivAvator1 = finder.castView(view, R.id.ivAvator1, "field 'ivAvator1'");
    view = finder.findRequiredView(source, R.id.ivAvator2, "field 'ivAvator2'");
    target.ivAvator2 = finder.castView(view, R.id.ivAvator2, "field 'ivAvator2'");
    view = finder.findRequiredView(source, R.id.ivAvator3, "field 'ivAvator3'");
    target.ivAvator3 = finder.castView(view, R.id.ivAvator3, "field 'ivAvator3'");
    view = finder.findRequiredView(source, R.id.ivAvator4, "field 'ivAvator4'");
    target.ivAvator4 = finder.castView(view, R.id.ivAvator4, "field 'ivAvator4'");
    view = finder.findRequiredView(source, R.id.ivAvator5, "field 'ivAvator5'");
    target.ivAvator5 = finder.castView(view, R.id.ivAvator5, "field 'ivAvator5'");
    view = finder.findRequiredView(source, R.id.ivAvator6, "field 'ivAvator6'");
    target.ivAvator6 = finder.castView(view, R.id.ivAvator6, "field 'ivAvator6'");
    view = finder.findRequiredView(source, R.id.rlAvator1, "field 'rlAvator1'");
    target.rlAvator1 = finder.castView(view, R.id.rlAvator1, "field 'rlAvator1'");
    view = finder.findRequiredView(source, R.id.rlAvator2, "field 'rlAvator2'");
    target.rlAvator2 = finder.castView(view, R.id.rlAvator2, "field 'rlAvator2'");
    view = finder.findRequiredView(source, R.id.rlAvator3, "field 'rlAvator3'");
    target.rlAvator3 = finder.castView(view, R.id.rlAvator3, "field 'rlAvator3'");
    view = finder.findRequiredView(source, R.id.rlAvator4, "field 'rlAvator4'");
    target.rlAvator4 = finder.castView(view, R.id.rlAvator4, "field 'rlAvator4'");
    view = finder.findRequiredView(source, R.id.rlAvator5, "field 'rlAvator5'");
    target.rlAvator5 = finder.castView(view, R.id.rlAvator5, "field 'rlAvator5'");
    view = finder.findRequiredView(source, R.id.rlAvator6, "field 'rlAvator6'");
    target.rlAvator6 = finder.castView(view, R.id.rlAvator6, "field 'rlAvator6'");
    view = finder.findRequiredView(source, R.id.llExcellentClassDetailDistributionTip, "field 'llExcellentClassDetailDistributionTip'");
    target.llExcellentClassDetailDistributionTip = finder.castView(view, R.id.llExcellentClassDetailDistributionTip, "field 'llExcellentClassDetailDistributionTip'");
    // The description names both the field and the method, so an error for a missing view mentions
    // both bindings.
    view = finder.findRequiredView(source, R.id.rlExcellentClassDetailDistributionTipText, "field 'rlExcellentClassDetailDistributionTipText' and method 'onItemClick'");
    // castView is applied to the same view that then gets the listener, so the field and the click
    // source are one object.
    target.rlExcellentClassDetailDistributionTipText = finder.castView(view, R.id.rlExcellentClassDetailDistributionTipText, "field 'rlExcellentClassDetailDistributionTipText'");
    // After a click, further clicks on any debounced view are dropped until a posted runnable
    // enables them again, so a quick double tap runs onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view and is passed on unchanged.
        target.onItemClick(p0);
      }
    });
    // Same pattern as the text row: a field plus the shared onItemClick handler.
    view = finder.findRequiredView(source, R.id.llExcellentClassDetailShare, "field 'llExcellentClassDetailShare' and method 'onItemClick'");
    target.llExcellentClassDetailShare = finder.castView(view, R.id.llExcellentClassDetailShare, "field 'llExcellentClassDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The share label is a plain field without a listener of its own.
    view = finder.findRequiredView(source, R.id.tvExcellentClassDetailShare, "field 'tvExcellentClassDetailShare'");
    target.tvExcellentClassDetailShare = finder.castView(view, R.id.tvExcellentClassDetailShare, "field 'tvExcellentClassDetailShare'");
    // The field name llContain differs from its id; unbind clears it under that name.
    view = finder.findRequiredView(source, R.id.llExcellentClassDetailDistributionTipContain, "field 'llContain'");
    target.llContain = finder.castView(view, R.id.llExcellentClassDetailDistributionTipContain, "field 'llContain'");
  }

  @Override
  public void unbind(T target) {
    // Clears all twenty-three fields in bind order.
    target.tvExcellentClassDetailDistributionTipText = null;
    target.ll_two_buttons = null;
    target.tvExcellentClassDetailDistributionTipClassCountTitle = null;
    target.tvExcellentClassDetailDistributionTipClassCountText = null;
    target.tvExcellentClassDetailDistributionTipBuyCountTitle = null;
    target.tvExcellentClassDetailDistributionTipBuyCountText = null;
    target.ivAvator1 = null;
    target.ivAvator2 = null;
    target.ivAvator3 = null;
    target.ivAvator4 = null;
    target.ivAvator5 = null;
    target.ivAvator6 = null;
    target.rlAvator1 = null;
    target.rlAvator2 = null;
    target.rlAvator3 = null;
    target.rlAvator4 = null;
    target.rlAvator5 = null;
    target.rlAvator6 = null;
    target.llExcellentClassDetailDistributionTip = null;
    target.rlExcellentClassDetailDistributionTipText = null;
    target.llExcellentClassDetailShare = null;
    target.tvExcellentClassDetailShare = null;
    target.llContain = null;
  }
}

/*
 * Wires a buy-option row's views into its view holder and sends taps on the row area to the
 * holder's click handler. bind looks up each view by id in the source, casts it to the field's
 * type and assigns it. unbind clears the same fields so the holder drops its view references.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PassBuyCenterAdapter$PassBuyCenterBuyItemViewHolder$$ViewBinder<T extends PassBuyCenterAdapter.PassBuyCenterBuyItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent from the
        // layout, so a layout missing any of these views fails here instead of binding silently.
        view = finder.findRequiredView(source, R.id.llPassBuyCenterItemArea, "field 'llPassBuyCenterItemArea' and method 'onItemClick'");
        target.llPassBuyCenterItemArea = finder.castView(view, R.id.llPassBuyCenterItemArea, "field 'llPassBuyCenterItemArea'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so one tap calls onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onItemClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rlBuyItemNameArea, "field 'rlBuyItemNameArea'");
        target.rlBuyItemNameArea = finder.castView(view, R.id.rlBuyItemNameArea, "field 'rlBuyItemNameArea'");
        view = finder.findRequiredView(source, R.id.tvBuyItemName, "field 'tvBuyItemName'");
        target.tvBuyItemName = finder.castView(view, R.id.tvBuyItemName, "field 'tvBuyItemName'");
        view = finder.findRequiredView(source, R.id.tvBuyItemTagName, "field 'tvBuyItemTagName'");
        target.tvBuyItemTagName = finder.castView(view, R.id.tvBuyItemTagName, "field 'tvBuyItemTagName'");
        view = finder.findRequiredView(source, R.id.tvBuyItemDescription, "field 'tvBuyItemDescription'");
        target.tvBuyItemDescription = finder.castView(view, R.id.tvBuyItemDescription, "field 'tvBuyItemDescription'");
        view = finder.findRequiredView(source, R.id.tvPassBuyCenterNowPrice, "field 'tvPassBuyCenterNowPrice'");
        target.tvPassBuyCenterNowPrice = finder.castView(view, R.id.tvPassBuyCenterNowPrice, "field 'tvPassBuyCenterNowPrice'");
        view = finder.findRequiredView(source, R.id.tvPassBuyCenterOriginalPrice, "field 'tvPassBuyCenterOriginalPrice'");
        target.tvPassBuyCenterOriginalPrice = finder.castView(view, R.id.tvPassBuyCenterOriginalPrice, "field 'tvPassBuyCenterOriginalPrice'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind must be cleared here, or the holder keeps that view after
        // unbinding.
        target.llPassBuyCenterItemArea = null;
        target.rlBuyItemNameArea = null;
        target.tvBuyItemName = null;
        target.tvBuyItemTagName = null;
        target.tvBuyItemDescription = null;
        target.tvPassBuyCenterNowPrice = null;
        target.tvPassBuyCenterOriginalPrice = null;
    }
}

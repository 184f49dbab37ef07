/*
 * Connects GoldExchangeActivity to its layout. bind looks up the back button, title, list and
 * refresh views by id, stores each one in the matching field of the target, and sends debounced
 * back-button clicks to the target's onClick. unbind clears those same four fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class GoldExchangeActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.GoldExchangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.rl_gold_exchange, "field 'rl_gold_exchange'");
        target.rl_gold_exchange = finder.castView(view, R.id.rl_gold_exchange, "field 'rl_gold_exchange'");
        // The view with id refresh is stored in the field materialRefreshLayout. The quoted text
        // names that field in the error raised if the view is missing.
        view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
        target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    }

    /**
     * Nulls every bound field so the activity no longer holds the views. The click listener stays
     * attached to the view itself.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tv_title = null;
        target.rl_gold_exchange = null;
        target.materialRefreshLayout = null;
    }
}

/*
 * Connects FreeBookListActivity to its layout. bind looks up the back button, title, list and
 * refresh views by id, stores each one in the matching field of the target, and sends back-button
 * clicks to the target's onClick. unbind clears those same four fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class FreeBookListActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.FreeBookListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error that names the quoted field when the id is absent from
        // the layout, so a layout without rlBack fails as soon as bind runs.
        view = finder.findRequiredView(source, R.id.rlBack, "field 'xrlBack' and method 'onClick'");
        target.xrlBack = finder.castView(view, R.id.rlBack, "field 'xrlBack'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before handing one click to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.rvFreeBookList, "field 'rvFreeBookList'");
        target.rvFreeBookList = finder.castView(view, R.id.rvFreeBookList, "field 'rvFreeBookList'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override public void unbind(T target) {
        target.xrlBack = null;
        target.tv_title = null;
        target.rvFreeBookList = null;
        target.refresh = null;
    }
}

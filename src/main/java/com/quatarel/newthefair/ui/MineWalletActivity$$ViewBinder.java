/*
 * Binds the wallet screen's title, container, tab rows, tab titles and underline views to the
 * screen's fields. It routes clicks from both tab rows and the back row to the single
 * onClick(View), each through a debounced listener, and passes the clicked view through so the
 * screen can switch on its id. unbind clears all nine stored fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class MineWalletActivity$$ViewBinder<T extends MineWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
        // Each tab row is both stored in a field and given a click listener, so one lookup serves
        // both uses. The description string names both uses in the error raised when the view is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.rlRechargePaymentTab, "field 'rlRechargePaymentTab' and method 'onClick'");
        target.rlRechargePaymentTab = finder.castView(view, R.id.rlRechargePaymentTab, "field 'rlRechargePaymentTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlScholarshipTab, "field 'rlScholarshipTab' and method 'onClick'");
        target.rlScholarshipTab = finder.castView(view, R.id.rlScholarshipTab, "field 'rlScholarshipTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llTabContainer, "field 'llTabContainer'");
        target.llTabContainer = finder.castView(view, R.id.llTabContainer, "field 'llTabContainer'");
        // The underline views are plain Views, so they are assigned straight from the lookup
        // without a cast.
        target.vLeftTabLine = finder.findRequiredView(source, R.id.vLeftTabLine, "field 'vLeftTabLine'");
        target.vRightTabLine = finder.findRequiredView(source, R.id.vRightTabLine, "field 'vRightTabLine'");
        view = finder.findRequiredView(source, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
        target.tvLeftTabTitle = finder.castView(view, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
        view = finder.findRequiredView(source, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
        target.tvRightTabTitle = finder.castView(view, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
        // The back row only gets a listener and is not kept in a field, which is why unbind does
        // not touch it.
        view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.flContainer = null;
        target.rlRechargePaymentTab = null;
        target.rlScholarshipTab = null;
        target.llTabContainer = null;
        target.vLeftTabLine = null;
        target.vRightTabLine = null;
        target.tvLeftTabTitle = null;
        target.tvRightTabTitle = null;
    }
}

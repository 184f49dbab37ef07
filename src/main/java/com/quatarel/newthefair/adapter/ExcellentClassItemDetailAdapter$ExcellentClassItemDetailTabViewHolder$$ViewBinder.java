/*
 * Binds a three-tab strip (left, right and last) into the holder's fields, where each tab has a
 * container, a title text and an underline view. All three containers forward clicks to the same
 * onItemClick, so the holder tells tabs apart by the clicked view. unbind nulls the nine fields in
 * the same order they were bound.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailTabViewHolder$$ViewBinder<T extends ExcellentClassItemDetailAdapter.ExcellentClassItemDetailTabViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the onItemClick method because this one
        // view feeds both. It appears in the exception thrown when the ID is missing.
        view = (View) finder.findRequiredView(source, R.id.llLeftTab, "field 'llLeftTab' and method 'onItemClick'");
        target.llLeftTab = (LinearLayout) finder.castView(view, R.id.llLeftTab, "field 'llLeftTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
        target.tvLeftTabTitle = (TextView) finder.castView(view, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
        // The underline is kept as a plain View from findRequiredView. No cast is needed, so only
        // its presence is checked.
        target.vLeftTabLine = (View) finder.findRequiredView(source, R.id.vLeftTabLine, "field 'vLeftTabLine'");

        // Each tab repeats the same container, title and line pattern. Adding a fourth tab would
        // need another block here and matching null assignments in unbind.
        view = (View) finder.findRequiredView(source, R.id.llRightTab, "field 'llRightTab' and method 'onItemClick'");
        target.llRightTab = (LinearLayout) finder.castView(view, R.id.llRightTab, "field 'llRightTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
        target.tvRightTabTitle = (TextView) finder.castView(view, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
        target.vRightTabLine = (View) finder.findRequiredView(source, R.id.vRightTabLine, "field 'vRightTabLine'");

        view = (View) finder.findRequiredView(source, R.id.llLastTab, "field 'llLastTab' and method 'onItemClick'");
        target.llLastTab = (LinearLayout) finder.castView(view, R.id.llLastTab, "field 'llLastTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvLastTabTitle, "field 'tvLastTabTitle'");
        target.tvLastTabTitle = (TextView) finder.castView(view, R.id.tvLastTabTitle, "field 'tvLastTabTitle'");
        target.vLastTabLine = (View) finder.findRequiredView(source, R.id.vLastTabLine, "field 'vLastTabLine'");

    }

    /**
     * Clears all nine tab references. Reading them after this yields null until bind runs again.
     */
    public void unbind(T target) {
        target.llLeftTab = null;
        target.tvLeftTabTitle = null;
        target.vLeftTabLine = null;
        target.llRightTab = null;
        target.tvRightTabTitle = null;
        target.vRightTabLine = null;
        target.llLastTab = null;
        target.tvLastTabTitle = null;
        target.vLastTabLine = null;
    }
}

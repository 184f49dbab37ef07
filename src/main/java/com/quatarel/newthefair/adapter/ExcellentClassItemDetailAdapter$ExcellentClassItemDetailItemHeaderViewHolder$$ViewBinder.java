/*
 * Looks up the header row's count text and three containers inside the source view, stores them in
 * the view holder's fields, and routes clicks on the audio and image-text containers to the
 * holder's onItemClick. bind must run before the holder reads those fields, and unbind clears the
 * same four fields afterwards.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailItemHeaderViewHolder$$ViewBinder<T extends ExcellentClassItemDetailAdapter.ExcellentClassItemDetailItemHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming this field if the ID is absent from the
        // source. A layout missing any of these views therefore stops binding instead of leaving a
        // null field.
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassCount, "field 'tvExcellentClassCount'");
        target.tvExcellentClassCount = (TextView) finder.castView(view, R.id.tvExcellentClassCount, "field 'tvExcellentClassCount'");
        view = (View) finder.findRequiredView(source, R.id.llExcellentClassAudio, "field 'llExcellentClassAudio' and method 'onItemClick'");
        target.llExcellentClassAudio = (LinearLayout) finder.castView(view, R.id.llExcellentClassAudio, "field 'llExcellentClassAudio'");
        // The same onItemClick receives clicks from both containers, with the clicked view as its
        // argument, so the holder tells them apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.llExcellentClassImageText, "field 'llExcellentClassImageText' and method 'onItemClick'");
        target.llExcellentClassImageText = (LinearLayout) finder.castView(view, R.id.llExcellentClassImageText, "field 'llExcellentClassImageText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.llExcellentClassCategory, "field 'llExcellentClassCategory'");
        target.llExcellentClassCategory = (LinearLayout) finder.castView(view, R.id.llExcellentClassCategory, "field 'llExcellentClassCategory'");
    }

    public void unbind(T target) {
        target.tvExcellentClassCount = null;
        target.llExcellentClassAudio = null;
        target.llExcellentClassImageText = null;
        target.llExcellentClassCategory = null;
    }
}

/*
 * Binds an image-and-text item into the matching holder fields: a title, a SimpleDraweeView image,
 * an unactivated-state container, a description, a tag container, a gray divider and a FrameLayout
 * wrapper. Only the FrameLayout wrapper gets a click listener, and it calls the holder's onClick
 * rather than onItemClick. unbind nulls the seven fields set in bind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemImgTextItemViewHolder$$ViewBinder<T extends ExcellentClassItemDetailAdapter.ExcellentClassItemImgTextItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassImgTextTitle, "field 'tvExcellentClassImgTextTitle'");
        target.tvExcellentClassImgTextTitle = (TextView) finder.castView(view, R.id.tvExcellentClassImgTextTitle, "field 'tvExcellentClassImgTextTitle'");
        // castView requires the view to be a Fresco SimpleDraweeView. Declaring a plain ImageView
        // under this ID in the layout makes binding throw.
        view = (View) finder.findRequiredView(source, R.id.sdvExcellentClassImage, "field 'sdvExcellentClassImage'");
        target.sdvExcellentClassImage = (SimpleDraweeView) finder.castView(view, R.id.sdvExcellentClassImage, "field 'sdvExcellentClassImage'");
        view = (View) finder.findRequiredView(source, R.id.llExcellentClassUnactivated, "field 'llExcellentClassUnactivated'");
        target.llExcellentClassUnactivated = (LinearLayout) finder.castView(view, R.id.llExcellentClassUnactivated, "field 'llExcellentClassUnactivated'");
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassDesc, "field 'tvExcellentClassDesc'");
        target.tvExcellentClassDesc = (TextView) finder.castView(view, R.id.tvExcellentClassDesc, "field 'tvExcellentClassDesc'");
        view = (View) finder.findRequiredView(source, R.id.llExcellentClassItemTagContainer, "field 'llExcellentClassItemTagContainer'");
        target.llExcellentClassItemTagContainer = (LinearLayout) finder.castView(view, R.id.llExcellentClassItemTagContainer, "field 'llExcellentClassItemTagContainer'");
        // The divider skips castView since the field is typed as a plain View.
        target.vExcellentClassItemGrayLine = (View) finder.findRequiredView(source, R.id.vExcellentClassItemGrayLine, "field 'vExcellentClassItemGrayLine'");
        // The wrapper is bound last. Because findRequiredView throws on a missing ID, a failure
        // earlier leaves this field and its listener unset.
        view = (View) finder.findRequiredView(source, R.id.flExcellentClassImageTextView, "field 'flExcellentClassImageTextView' and method 'onClick'");
        target.flExcellentClassImageTextView = (FrameLayout) finder.castView(view, R.id.flExcellentClassImageTextView, "field 'flExcellentClassImageTextView'");
        // Clicks are debounced: one arriving before the listener's re-enable runnable runs on the
        // main thread is dropped, so onClick runs once per rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind(T target) {
        target.tvExcellentClassImgTextTitle = null;
        target.sdvExcellentClassImage = null;
        target.llExcellentClassUnactivated = null;
        target.tvExcellentClassDesc = null;
        target.llExcellentClassItemTagContainer = null;
        target.vExcellentClassItemGrayLine = null;
        target.flExcellentClassImageTextView = null;
    }
}

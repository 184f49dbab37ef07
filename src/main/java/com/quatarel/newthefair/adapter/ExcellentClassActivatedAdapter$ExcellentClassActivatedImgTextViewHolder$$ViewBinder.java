/*
 * Binds the image-text row's nine views into ExcellentClassActivatedImgTextViewHolder and sends
 * taps on the framed content area to the holder's onClick(View). Each lookup goes through
 * findRequiredView with a description naming the field, so a layout lacking one of these ids fails
 * at bind time with a message naming that field. The adapter reads these fields when it fills the
 * row: title, description, cover image, tag container, locked overlay, divider line and sign-in
 * icon. unbind nulls every field set here.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassActivatedAdapter$ExcellentClassActivatedImgTextViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassActivatedAdapter.ExcellentClassActivatedImgTextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvExcellentClassImgTextTitle, "field 'tvExcellentClassImgTextTitle'");
    target.tvExcellentClassImgTextTitle = finder.castView(view, R.id.tvExcellentClassImgTextTitle, "field 'tvExcellentClassImgTextTitle'");
    view = finder.findRequiredView(source, R.id.sdvExcellentClassImage, "field 'sdvExcellentClassImage'");
    target.sdvExcellentClassImage = finder.castView(view, R.id.sdvExcellentClassImage, "field 'sdvExcellentClassImage'");
    view = finder.findRequiredView(source, R.id.rlExcellentClassImage, "field 'rlExcellentClassImage'");
    target.rlExcellentClassImage = finder.castView(view, R.id.rlExcellentClassImage, "field 'rlExcellentClassImage'");
    view = finder.findRequiredView(source, R.id.llExcellentClassUnactivated, "field 'llExcellentClassUnactivated'");
    target.llExcellentClassUnactivated = finder.castView(view, R.id.llExcellentClassUnactivated, "field 'llExcellentClassUnactivated'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassDesc, "field 'tvExcellentClassDesc'");
    target.tvExcellentClassDesc = finder.castView(view, R.id.tvExcellentClassDesc, "field 'tvExcellentClassDesc'");
    view = finder.findRequiredView(source, R.id.llExcellentClassItemTagContainer, "field 'llExcellentClassItemTagContainer'");
    target.llExcellentClassItemTagContainer = finder.castView(view, R.id.llExcellentClassItemTagContainer, "field 'llExcellentClassItemTagContainer'");
    // The divider is kept as a plain View with no cast, because the adapter only changes its
    // visibility.
    view = finder.findRequiredView(source, R.id.vExcellentClassItemGrayLine, "field 'vExcellentClassItemGrayLine'");
    target.vExcellentClassItemGrayLine = view;
    // Only the frame container carries a click listener here; the views inside it get no handler
    // of their own from this binder.
    view = finder.findRequiredView(source, R.id.flExcellentClassImageTextView, "field 'flExcellentClassImageTextView' and method 'onClick'");
    target.flExcellentClassImageTextView = finder.castView(view, R.id.flExcellentClassImageTextView, "field 'flExcellentClassImageTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivSignInIcon, "field 'ivSignInIcon'");
    target.ivSignInIcon = finder.castView(view, R.id.ivSignInIcon, "field 'ivSignInIcon'");
  }

  /**
   * Clearing the fields drops the holder's references to the inflated views; the click listener
   * set on the frame container stays attached to that view.
   */
  @Override
  public void unbind(T target) {
    target.tvExcellentClassImgTextTitle = null;
    target.sdvExcellentClassImage = null;
    target.rlExcellentClassImage = null;
    target.llExcellentClassUnactivated = null;
    target.tvExcellentClassDesc = null;
    target.llExcellentClassItemTagContainer = null;
    target.vExcellentClassItemGrayLine = null;
    target.flExcellentClassImageTextView = null;
    target.ivSignInIcon = null;
  }
}

/*
 * Looks up a LoginActivity's views by id in a source object through ButterKnife's Finder, stores
 * them in the activity's fields, and sends clicks on three of them to the activity's one onClick
 * method. bind needs the layout holding these ids to be in place first. unbind clears the same
 * fields afterward so the activity keeps no view references.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so each id below must exist in the layout. The
    // description string names the field in that error.
    view = finder.findRequiredView(source, R.id.ivLogonAnimation, "field 'ivLogonAnimation'");
    // castView converts the view to the field's declared type and reports a type mismatch with the
    // same description.
    target.ivLogonAnimation = finder.castView(view, R.id.ivLogonAnimation, "field 'ivLogonAnimation'");
    view = finder.findRequiredView(source, R.id.tvLabel, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tvLabel, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.llBottomPrivacy, "field 'llBottomPrivacy'");
    target.llBottomPrivacy = finder.castView(view, R.id.llBottomPrivacy, "field 'llBottomPrivacy'");
    view = finder.findRequiredView(source, R.id.llBottomThird, "field 'llBottomThird'");
    target.llBottomThird = finder.castView(view, R.id.llBottomThird, "field 'llBottomThird'");
    view = finder.findRequiredView(source, R.id.cbPrivacyPolicy, "field 'cbPrivacyPolicy'");
    target.cbPrivacyPolicy = finder.castView(view, R.id.cbPrivacyPolicy, "field 'cbPrivacyPolicy'");
    // The description names both the field and onClick because this view also gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = finder.castView(view, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'");
    // DebouncingOnClickListener drops a click that comes in before the previous one has been
    // released, so a quick double tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three listeners call the same onClick with the clicked view, so onClick has to tell
        // them apart by that view.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlWeixin, "field 'rlWeixin' and method 'onClick'");
    target.rlWeixin = finder.castView(view, R.id.rlWeixin, "field 'rlWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivClose is bound only as a field, so its clicks don't reach onClick through this binder.
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.rvFreeItemList, "field 'rvFreeItemList'");
    target.rvFreeItemList = finder.castView(view, R.id.rvFreeItemList, "field 'rvFreeItemList'");
  }

  /**
   * Only the thirteen fields set in bind are nulled. The click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.ivLogonAnimation = null;
    target.tvLabel = null;
    target.llBottomPrivacy = null;
    target.llBottomThird = null;
    target.cbPrivacyPolicy = null;
    target.tvPrivacyPolicy = null;
    target.rlWeixin = null;
    target.rlClose = null;
    target.ivClose = null;
    target.loadingAnimator = null;
    target.container = null;
    target.flContainer = null;
    target.rvFreeItemList = null;
  }
}

/*
 * Binds the share screen's views into the activity's fields and routes clicks back to it. bind
 * looks up each view by resource id in the given source and casts it to the field's type. Four of
 * the views (the two WeChat rows, the save row and the cancel text) also get a click listener, and
 * every one of those listeners calls the same target.onClick(View), so the activity must tell them
 * apart by view id. unbind clears every field again so the activity no longer holds the views
 * after unbinding; it leaves the click listeners attached.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * The generic bound lets the binder write package-visible fields and call onClick on
 * PosterCommonShareActivity or any subclass of it.
 */
public class PosterCommonShareActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.PosterCommonShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted text names the field
    // (and method) in that error, so a renamed or removed layout view shows up as soon as binding
    // runs.
    view = finder.findRequiredView(source, R.id.ivCommonSharePoster, "field 'ivCommonSharePoster'");
    target.ivCommonSharePoster = finder.castView(view, R.id.ivCommonSharePoster, "field 'ivCommonSharePoster'");
    view = finder.findRequiredView(source, R.id.llBookNoteShare, "field 'llBookNoteShare'");
    target.llBookNoteShare = finder.castView(view, R.id.llBookNoteShare, "field 'llBookNoteShare'");
    view = finder.findRequiredView(source, R.id.tvCommonShareTitle, "field 'tvCommonShareTitle'");
    target.tvCommonShareTitle = finder.castView(view, R.id.tvCommonShareTitle, "field 'tvCommonShareTitle'");
    view = finder.findRequiredView(source, R.id.tvCommonShareDesc, "field 'tvCommonShareDesc'");
    target.tvCommonShareDesc = finder.castView(view, R.id.tvCommonShareDesc, "field 'tvCommonShareDesc'");
    view = finder.findRequiredView(source, R.id.llCommonShareWechat, "field 'llCommonShareWechat' and method 'onClick'");
    target.llCommonShareWechat = finder.castView(view, R.id.llCommonShareWechat, "field 'llCommonShareWechat'");
    // ButterKnife's DebouncingOnClickListener drops a click that comes too soon after one it has
    // just handled, so a fast double tap on a share row starts only one share.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.llCommonShareWechatTimeLine, "field 'llCommonShareWechatTimeLine' and method 'onClick'");
    target.llCommonShareWechatTimeLine = finder.castView(view, R.id.llCommonShareWechatTimeLine, "field 'llCommonShareWechatTimeLine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.llCommonShareDowloadLocal, "field 'llCommonShareDowloadLocal' and method 'onClick'");
    target.llCommonShareDowloadLocal = finder.castView(view, R.id.llCommonShareDowloadLocal, "field 'llCommonShareDowloadLocal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCommonShareCancel, "field 'tvCommonShareCancel' and method 'onClick'");
    target.tvCommonShareCancel = finder.castView(view, R.id.tvCommonShareCancel, "field 'tvCommonShareCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.llCommonShareBottom, "field 'llCommonShareBottom'");
    target.llCommonShareBottom = finder.castView(view, R.id.llCommonShareBottom, "field 'llCommonShareBottom'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. Any view still referenced elsewhere keeps its listener, and
    // that listener still calls onClick on the target.
    target.ivCommonSharePoster = null;
    target.llBookNoteShare = null;
    target.tvCommonShareTitle = null;
    target.tvCommonShareDesc = null;
    target.llCommonShareWechat = null;
    target.llCommonShareWechatTimeLine = null;
    target.llCommonShareDowloadLocal = null;
    target.tvCommonShareCancel = null;
    target.loadingAnimator = null;
    target.llCommonShareBottom = null;
  }
}

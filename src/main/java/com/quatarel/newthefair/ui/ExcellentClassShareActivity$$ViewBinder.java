/*
 * Connects ExcellentClassShareActivity's annotated fields to views in the given source and sends
 * clicks from four views to its onItemClick. bind looks up each view by resource ID and casts it
 * to the field's type. For the three share buttons and the cancel view it also installs a click
 * listener, and unbind clears the fields again. The activity calls ButterKnife.bind after
 * setContentView, so every ID must already be present in the inflated layout.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.LoadingAnimator;

public class ExcellentClassShareActivity$$ViewBinder<T extends ExcellentClassShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the source and puts the quoted
    // description in its message. castView converts the view to the field's declared type and
    // reports a type mismatch with the same description.
    view = finder.findRequiredView(source, R.id.tvCommonShareTitle, "field 'tvCommonShareTitle'");
    target.tvCommonShareTitle = finder.castView(view, R.id.tvCommonShareTitle, "field 'tvCommonShareTitle'");
    view = finder.findRequiredView(source, R.id.tvCommonShareDesc, "field 'tvCommonShareDesc'");
    target.tvCommonShareDesc = finder.castView(view, R.id.tvCommonShareDesc, "field 'tvCommonShareDesc'");
    view = finder.findRequiredView(source, R.id.ivCommonSharePoster, "field 'ivCommonSharePoster'");
    target.ivCommonSharePoster = finder.castView(view, R.id.ivCommonSharePoster, "field 'ivCommonSharePoster'");
    view = finder.findRequiredView(source, R.id.llBookNoteShare, "field 'llBookNoteShare'");
    target.llBookNoteShare = finder.castView(view, R.id.llBookNoteShare, "field 'llBookNoteShare'");
    view = finder.findRequiredView(source, R.id.llCommonShareWechat, "field 'llCommonShareWechat' and method 'onItemClick'");
    target.llCommonShareWechat = finder.castView(view, R.id.llCommonShareWechat, "field 'llCommonShareWechat'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has posted again after the current click, so a rapid double tap calls onItemClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llCommonShareWechatTimeLine, "field 'llCommonShareWechatTimeLine' and method 'onItemClick'");
    target.llCommonShareWechatTimeLine = finder.castView(view, R.id.llCommonShareWechatTimeLine, "field 'llCommonShareWechatTimeLine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llCommonShareDowloadLocal, "field 'llCommonShareDowloadLocal' and method 'onItemClick'");
    target.llCommonShareDowloadLocal = finder.castView(view, R.id.llCommonShareDowloadLocal, "field 'llCommonShareDowloadLocal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llCommonShareBottom, "field 'llCommonShareBottom'");
    target.llCommonShareBottom = finder.castView(view, R.id.llCommonShareBottom, "field 'llCommonShareBottom'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    // The cancel view has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvCommonShareCancel, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay attached to the views.
    target.tvCommonShareTitle = null;
    target.tvCommonShareDesc = null;
    target.ivCommonSharePoster = null;
    target.llBookNoteShare = null;
    target.llCommonShareWechat = null;
    target.llCommonShareWechatTimeLine = null;
    target.llCommonShareDowloadLocal = null;
    target.llCommonShareBottom = null;
    target.loadingAnimator = null;
  }
}

/*
 * Connects the share screen's views and click handling at runtime using Butter Knife. bind looks
 * up each view by id in source through finder, casts it into the matching field of target, and
 * attaches click listeners to the two share layouts, the download layout and the cancel text. All
 * of those listeners forward to target.onViewClicked, which tells them apart by view id. unbind
 * later clears the same sixteen fields so the activity no longer holds its views.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * T is bounded to BookNoteShareActivity so that bind can write that activity's package-private
 * view fields directly.
 */
public class BookNoteShareActivity$$ViewBinder<T extends BookNoteShareActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is what the views are searched in, and finder abstracts how. Each view is found and
	 * cast before its listener is set, so a missing id fails before any listener is attached.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup, and only the field assignments keep the views.
    View view;
    // The description string only appears in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tvBookNoteShareBookName, "field 'tvBookNoteShareBookName'");
    target.tvBookNoteShareBookName = finder.castView(view, R.id.tvBookNoteShareBookName, "field 'tvBookNoteShareBookName'");
    view = finder.findRequiredView(source, R.id.tvBookNoteShareBookContent, "field 'tvBookNoteShareBookContent'");
    target.tvBookNoteShareBookContent = finder.castView(view, R.id.tvBookNoteShareBookContent, "field 'tvBookNoteShareBookContent'");
    view = finder.findRequiredView(source, R.id.tvBookNoteShareNoteContent, "field 'tvBookNoteShareNoteContent'");
    target.tvBookNoteShareNoteContent = finder.castView(view, R.id.tvBookNoteShareNoteContent, "field 'tvBookNoteShareNoteContent'");
    view = finder.findRequiredView(source, R.id.tvBookNoteShareNoteCtime, "field 'tvBookNoteShareNoteCtime'");
    target.tvBookNoteShareNoteCtime = finder.castView(view, R.id.tvBookNoteShareNoteCtime, "field 'tvBookNoteShareNoteCtime'");
    view = finder.findRequiredView(source, R.id.tvBookNoteShareNoteQrcodeImg, "field 'tvBookNoteShareNoteQrcodeImg'");
    target.tvBookNoteShareNoteQrcodeImg = finder.castView(view, R.id.tvBookNoteShareNoteQrcodeImg, "field 'tvBookNoteShareNoteQrcodeImg'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.llCommonShareWechat, "field 'llCommonShareWechat' and method 'onViewClicked'");
    target.llCommonShareWechat = finder.castView(view, R.id.llCommonShareWechat, "field 'llCommonShareWechat'");
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap does not start
    // two renders or shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Each listener passes the clicked view itself, so onViewClicked must switch on getId
        // rather than on which listener fired.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCommonShareWechatTimeLine, "field 'llCommonShareWechatTimeLine' and method 'onViewClicked'");
    target.llCommonShareWechatTimeLine = finder.castView(view, R.id.llCommonShareWechatTimeLine, "field 'llCommonShareWechatTimeLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCommonShareDowloadLocal, "field 'llCommonShareDowloadLocal' and method 'onViewClicked'");
    target.llCommonShareDowloadLocal = finder.castView(view, R.id.llCommonShareDowloadLocal, "field 'llCommonShareDowloadLocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llBookNoteShare, "field 'llBookNoteShare'");
    target.llBookNoteShare = finder.castView(view, R.id.llBookNoteShare, "field 'llBookNoteShare'");
    view = finder.findRequiredView(source, R.id.ivBookNoteShareQuotation, "field 'ivBookNoteShareQuotation'");
    target.ivBookNoteShareQuotation = finder.castView(view, R.id.ivBookNoteShareQuotation, "field 'ivBookNoteShareQuotation'");
    view = finder.findRequiredView(source, R.id.tvBookNoteShareNoteQrcodeTip, "field 'tvBookNoteShareNoteQrcodeTip'");
    target.tvBookNoteShareNoteQrcodeTip = finder.castView(view, R.id.tvBookNoteShareNoteQrcodeTip, "field 'tvBookNoteShareNoteQrcodeTip'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.tvCommonShareTitle, "field 'tvCommonShareTitle'");
    target.tvCommonShareTitle = finder.castView(view, R.id.tvCommonShareTitle, "field 'tvCommonShareTitle'");
    view = finder.findRequiredView(source, R.id.tvCommonShareDesc, "field 'tvCommonShareDesc'");
    target.tvCommonShareDesc = finder.castView(view, R.id.tvCommonShareDesc, "field 'tvCommonShareDesc'");
    view = finder.findRequiredView(source, R.id.ivCommonSharePoster, "field 'ivCommonSharePoster'");
    target.ivCommonSharePoster = finder.castView(view, R.id.ivCommonSharePoster, "field 'ivCommonSharePoster'");
    view = finder.findRequiredView(source, R.id.llCommonShareBottom, "field 'llCommonShareBottom'");
    target.llCommonShareBottom = finder.castView(view, R.id.llCommonShareBottom, "field 'llCommonShareBottom'");
    // The cancel text is only given a listener and is never stored, which is why unbind has no
    // line for it.
    view = finder.findRequiredView(source, R.id.tvCommonShareCancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only field references are cleared here; listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBookNoteShareBookName = null;
    target.tvBookNoteShareBookContent = null;
    target.tvBookNoteShareNoteContent = null;
    target.tvBookNoteShareNoteCtime = null;
    target.tvBookNoteShareNoteQrcodeImg = null;
    target.llCommonShareWechat = null;
    target.llCommonShareWechatTimeLine = null;
    target.llCommonShareDowloadLocal = null;
    target.llBookNoteShare = null;
    target.ivBookNoteShareQuotation = null;
    target.tvBookNoteShareNoteQrcodeTip = null;
    target.loadingAnimator = null;
    target.tvCommonShareTitle = null;
    target.tvCommonShareDesc = null;
    target.ivCommonSharePoster = null;
    target.llCommonShareBottom = null;
  }
}

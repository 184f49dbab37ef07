/*
 * Connects an AudioDetailActivity to its layout. bind looks up each view by resource id in the
 * given source, casts it to the type of the matching activity field and stores it there. It also
 * attaches click handlers that all forward to the activity's single onClick(View) method. unbind
 * later clears every field that bind assigned, so the activity stops holding those views. bind
 * must run after the layout exists and before the activity reads any of these fields; unbind
 * belongs after the views are no longer needed.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * The type parameter lets one binder serve AudioDetailActivity and any subclass, because it only
 * touches the fields and the onClick method that AudioDetailActivity declares.
 */
public class AudioDetailActivity$$ViewBinder<T extends AudioDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because every anonymous click listener below captures it. The steps run in a
   * fixed order, so if one required view is missing or has the wrong type, an exception stops
   * binding there. The earlier fields are then set and the later ones stay null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries each view from findRequiredView to the cast and
    // listener setup that follow it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the source. The
    // quoted text names the field, so the error message points at the member that needed the view.
    view = finder.findRequiredView(source, R.id.tvBookAudioDetailBookName, "field 'tvBookAudioDetailBookName'");
    // castView converts the view to the field's declared type. If a field's type in the activity
    // changes, the widget in the layout must still match, or binding fails here with a message
    // naming this field.
    target.tvBookAudioDetailBookName = finder.castView(view, R.id.tvBookAudioDetailBookName, "field 'tvBookAudioDetailBookName'");
    view = finder.findRequiredView(source, R.id.ivBookAudioDetailBookCover, "field 'ivBookAudioDetailBookCover'");
    target.ivBookAudioDetailBookCover = finder.castView(view, R.id.ivBookAudioDetailBookCover, "field 'ivBookAudioDetailBookCover'");
    view = finder.findRequiredView(source, R.id.seekbarBookAudioDetail, "field 'seekbarBookAudioDetail'");
    target.seekbarBookAudioDetail = finder.castView(view, R.id.seekbarBookAudioDetail, "field 'seekbarBookAudioDetail'");
    view = finder.findRequiredView(source, R.id.llBookAudioDetailAudioControl, "field 'llBookAudioDetailAudioControl'");
    target.llBookAudioDetailAudioControl = finder.castView(view, R.id.llBookAudioDetailAudioControl, "field 'llBookAudioDetailAudioControl'");
    // The description names both the field and onClick because this view is stored and also gets a
    // handler. The same string appears in the failure message if the id is missing.
    view = finder.findRequiredView(source, R.id.rlBookAudioDetailAudioControlSeekBack15, "field 'rlBookAudioDetailAudioControlSeekBack15' and method 'onClick'");
    target.rlBookAudioDetailAudioControlSeekBack15 = finder.castView(view, R.id.rlBookAudioDetailAudioControlSeekBack15, "field 'rlBookAudioDetailAudioControlSeekBack15'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops a click that arrives before the re-enable task posted by
      // an earlier debounced click has run. That state is shared by all such listeners, so two
      // quick taps on different controls here can deliver only the first.
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, so the activity must tell controls
        // apart by the view passed in, for example by its id. Adding a new clickable control means
        // handling it there too.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBookAudioDetailAudioControlBack, "field 'rlBookAudioDetailAudioControlBack' and method 'onClick'");
    target.rlBookAudioDetailAudioControlBack = finder.castView(view, R.id.rlBookAudioDetailAudioControlBack, "field 'rlBookAudioDetailAudioControlBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the play container gets a listener; the play image bound just below is stored for the
    // activity to update but gets no handler here.
    view = finder.findRequiredView(source, R.id.rlBookAudioDetailAudioControlPlay, "field 'rlBookAudioDetailAudioControlPlay' and method 'onClick'");
    target.rlBookAudioDetailAudioControlPlay = finder.castView(view, R.id.rlBookAudioDetailAudioControlPlay, "field 'rlBookAudioDetailAudioControlPlay'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBookAudioDetailAudioControlPlay, "field 'ivBookAudioDetailAudioControlPlay'");
    target.ivBookAudioDetailAudioControlPlay = finder.castView(view, R.id.ivBookAudioDetailAudioControlPlay, "field 'ivBookAudioDetailAudioControlPlay'");
    view = finder.findRequiredView(source, R.id.rlBookAudioDetailAudioControlForw, "field 'rlBookAudioDetailAudioControlForw' and method 'onClick'");
    target.rlBookAudioDetailAudioControlForw = finder.castView(view, R.id.rlBookAudioDetailAudioControlForw, "field 'rlBookAudioDetailAudioControlForw'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBookAudioDetailAudioControlSeekForw15, "field 'rlBookAudioDetailAudioControlSeekForw15' and method 'onClick'");
    target.rlBookAudioDetailAudioControlSeekForw15 = finder.castView(view, R.id.rlBookAudioDetailAudioControlSeekForw15, "field 'rlBookAudioDetailAudioControlSeekForw15'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a field only, with no click handler.
    view = finder.findRequiredView(source, R.id.llBottomBar, "field 'llBottomBar'");
    target.llBottomBar = finder.castView(view, R.id.llBottomBar, "field 'llBottomBar'");
    view = finder.findRequiredView(source, R.id.llBookIntroInfo, "field 'llBookIntroInfo' and method 'onClick'");
    target.llBookIntroInfo = finder.castView(view, R.id.llBookIntroInfo, "field 'llBookIntroInfo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBookIntroInfo, "field 'ivBookIntroInfo'");
    target.ivBookIntroInfo = finder.castView(view, R.id.ivBookIntroInfo, "field 'ivBookIntroInfo'");
    view = finder.findRequiredView(source, R.id.llBookAudioRateControl, "field 'llBookAudioRateControl' and method 'onClick'");
    target.llBookAudioRateControl = finder.castView(view, R.id.llBookAudioRateControl, "field 'llBookAudioRateControl'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rate text is stored as a field only; taps on the rate control go through the
    // llBookAudioRateControl listener above.
    view = finder.findRequiredView(source, R.id.tvBookAudioPlayRateText, "field 'tvBookAudioPlayRateText'");
    target.tvBookAudioPlayRateText = finder.castView(view, R.id.tvBookAudioPlayRateText, "field 'tvBookAudioPlayRateText'");
    view = finder.findRequiredView(source, R.id.llBookAudioPlayList, "field 'llBookAudioPlayList' and method 'onClick'");
    target.llBookAudioPlayList = finder.castView(view, R.id.llBookAudioPlayList, "field 'llBookAudioPlayList'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBookAudioPlayList, "field 'ivBookAudioPlayList'");
    target.ivBookAudioPlayList = finder.castView(view, R.id.ivBookAudioPlayList, "field 'ivBookAudioPlayList'");
    // In the download group only llBookAudioDownload gets a handler; its icon, finish icon and
    // progress text are stored for display and carry no listener.
    view = finder.findRequiredView(source, R.id.llBookAudioDownload, "field 'llBookAudioDownload' and method 'onClick'");
    target.llBookAudioDownload = finder.castView(view, R.id.llBookAudioDownload, "field 'llBookAudioDownload'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBookAudioDownload, "field 'ivBookAudioDownload'");
    target.ivBookAudioDownload = finder.castView(view, R.id.ivBookAudioDownload, "field 'ivBookAudioDownload'");
    view = finder.findRequiredView(source, R.id.ivBookAudioDownloadFinish, "field 'ivBookAudioDownloadFinish'");
    target.ivBookAudioDownloadFinish = finder.castView(view, R.id.ivBookAudioDownloadFinish, "field 'ivBookAudioDownloadFinish'");
    view = finder.findRequiredView(source, R.id.tvBookAudioDownloadProgressText, "field 'tvBookAudioDownloadProgressText'");
    target.tvBookAudioDownloadProgressText = finder.castView(view, R.id.tvBookAudioDownloadProgressText, "field 'tvBookAudioDownloadProgressText'");
    // The excellent-comment row is clickable, while its text, bound next, is a plain field.
    view = finder.findRequiredView(source, R.id.llBookAudioExcellentComment, "field 'llBookAudioExcellentComment' and method 'onClick'");
    target.llBookAudioExcellentComment = finder.castView(view, R.id.llBookAudioExcellentComment, "field 'llBookAudioExcellentComment'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBookAudioExcellentCommentText, "field 'tvBookAudioExcellentCommentText'");
    target.tvBookAudioExcellentCommentText = finder.castView(view, R.id.tvBookAudioExcellentCommentText, "field 'tvBookAudioExcellentCommentText'");
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onClick'");
    target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llShare and rlShare each get their own listener, so onClick can receive either view and sees
    // them as distinct ids.
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id: the view with id error_layout is stored in mEmptyView,
    // and the description uses the field name, so a missing error_layout is reported as field
    // 'mEmptyView'.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    // The views from flMillionaireTaskProgressArea through llMillionaireTaskProgressPointContainer
    // are bound as plain fields with no click handlers.
    view = finder.findRequiredView(source, R.id.flMillionaireTaskProgressArea, "field 'flMillionaireTaskProgressArea'");
    target.flMillionaireTaskProgressArea = finder.castView(view, R.id.flMillionaireTaskProgressArea, "field 'flMillionaireTaskProgressArea'");
    view = finder.findRequiredView(source, R.id.pbMillionaireTaskProgress, "field 'pbMillionaireTaskProgress'");
    target.pbMillionaireTaskProgress = finder.castView(view, R.id.pbMillionaireTaskProgress, "field 'pbMillionaireTaskProgress'");
    view = finder.findRequiredView(source, R.id.llStartPoint, "field 'llStartPoint'");
    target.llStartPoint = finder.castView(view, R.id.llStartPoint, "field 'llStartPoint'");
    view = finder.findRequiredView(source, R.id.tvTopStartText, "field 'tvTopStartText'");
    target.tvTopStartText = finder.castView(view, R.id.tvTopStartText, "field 'tvTopStartText'");
    view = finder.findRequiredView(source, R.id.ivTopStartImage, "field 'ivTopStartImage'");
    target.ivTopStartImage = finder.castView(view, R.id.ivTopStartImage, "field 'ivTopStartImage'");
    view = finder.findRequiredView(source, R.id.tvBottomStartText, "field 'tvBottomStartText'");
    target.tvBottomStartText = finder.castView(view, R.id.tvBottomStartText, "field 'tvBottomStartText'");
    view = finder.findRequiredView(source, R.id.llMillionaireTaskProgressPointContainer, "field 'llMillionaireTaskProgressPointContainer'");
    target.llMillionaireTaskProgressPointContainer = finder.castView(view, R.id.llMillionaireTaskProgressPointContainer, "field 'llMillionaireTaskProgressPointContainer'");
    view = finder.findRequiredView(source, R.id.llTaskNoticeTipContainer, "field 'llTaskNoticeTipContainer'");
    target.llTaskNoticeTipContainer = finder.castView(view, R.id.llTaskNoticeTipContainer, "field 'llTaskNoticeTipContainer'");
    // In the notice tip group only llTaskNoticeTip gets a click handler; its container, icon, text
    // and right icon are stored as fields only.
    view = finder.findRequiredView(source, R.id.llTaskNoticeTip, "field 'llTaskNoticeTip' and method 'onClick'");
    target.llTaskNoticeTip = finder.castView(view, R.id.llTaskNoticeTip, "field 'llTaskNoticeTip'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivTaskNoticeTip, "field 'ivTaskNoticeTip'");
    target.ivTaskNoticeTip = finder.castView(view, R.id.ivTaskNoticeTip, "field 'ivTaskNoticeTip'");
    view = finder.findRequiredView(source, R.id.tvTaskNoticeTip, "field 'tvTaskNoticeTip'");
    target.tvTaskNoticeTip = finder.castView(view, R.id.tvTaskNoticeTip, "field 'tvTaskNoticeTip'");
    view = finder.findRequiredView(source, R.id.ivTaskNoticeTipRightIcon, "field 'ivTaskNoticeTipRightIcon'");
    target.ivTaskNoticeTipRightIcon = finder.castView(view, R.id.ivTaskNoticeTipRightIcon, "field 'ivTaskNoticeTipRightIcon'");
    // Bound as a plain field like the timer text and the share tip image after it; each must exist
    // in the layout even if the activity later hides it.
    view = finder.findRequiredView(source, R.id.sdvAudioDetailBlurImage, "field 'sdvAudioDetailBlurImage'");
    target.sdvAudioDetailBlurImage = finder.castView(view, R.id.sdvAudioDetailBlurImage, "field 'sdvAudioDetailBlurImage'");
    view = finder.findRequiredView(source, R.id.tvAudioTimer, "field 'tvAudioTimer'");
    target.tvAudioTimer = finder.castView(view, R.id.tvAudioTimer, "field 'tvAudioTimer'");
    view = finder.findRequiredView(source, R.id.ivShareToFriendsTip, "field 'ivShareToFriendsTip'");
    target.ivShareToFriendsTip = finder.castView(view, R.id.ivShareToFriendsTip, "field 'ivShareToFriendsTip'");
    // llSignInCard is the last view that is both stored and given a handler.
    view = finder.findRequiredView(source, R.id.llSignInCard, "field 'llSignInCard' and method 'onClick'");
    target.llSignInCard = finder.castView(view, R.id.llSignInCard, "field 'llSignInCard'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llAudioTimerControl is looked up only to attach a click handler and is never stored on the
    // activity, which is why unbind has no line for it. Because findRequiredView is still used,
    // the layout must contain this id even though no field refers to it.
    view = finder.findRequiredView(source, R.id.llAudioTimerControl, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same forwarding as the other controls, so a timer tap also reaches onClick and is
        // debounced with the rest.
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind clears only the stored view references. It does not remove the click listeners set in
   * bind, so those listeners keep referring to the target for as long as the views themselves
   * live.
   */
  @Override public void unbind(T target) {
    // Fields are nulled in the same order bind assigned them, which makes it easy to check that
    // each stored field has a matching line. Any new bound field needs a line here as well.
    target.tvBookAudioDetailBookName = null;
    target.ivBookAudioDetailBookCover = null;
    target.seekbarBookAudioDetail = null;
    target.llBookAudioDetailAudioControl = null;
    target.rlBookAudioDetailAudioControlSeekBack15 = null;
    target.rlBookAudioDetailAudioControlBack = null;
    target.rlBookAudioDetailAudioControlPlay = null;
    target.ivBookAudioDetailAudioControlPlay = null;
    target.rlBookAudioDetailAudioControlForw = null;
    target.rlBookAudioDetailAudioControlSeekForw15 = null;
    target.llBottomBar = null;
    target.llBookIntroInfo = null;
    target.ivBookIntroInfo = null;
    target.llBookAudioRateControl = null;
    target.tvBookAudioPlayRateText = null;
    target.llBookAudioPlayList = null;
    target.ivBookAudioPlayList = null;
    target.llBookAudioDownload = null;
    target.ivBookAudioDownload = null;
    target.ivBookAudioDownloadFinish = null;
    target.tvBookAudioDownloadProgressText = null;
    target.llBookAudioExcellentComment = null;
    target.tvBookAudioExcellentCommentText = null;
    target.llShare = null;
    target.ivShare = null;
    target.rlBack = null;
    target.rlShare = null;
    // mEmptyView is cleared like the rest even though its id, error_layout, differs from its name.
    target.mEmptyView = null;
    target.flMillionaireTaskProgressArea = null;
    target.pbMillionaireTaskProgress = null;
    target.llStartPoint = null;
    target.tvTopStartText = null;
    target.ivTopStartImage = null;
    target.tvBottomStartText = null;
    target.llMillionaireTaskProgressPointContainer = null;
    target.llTaskNoticeTipContainer = null;
    target.llTaskNoticeTip = null;
    target.ivTaskNoticeTip = null;
    target.tvTaskNoticeTip = null;
    target.ivTaskNoticeTipRightIcon = null;
    target.sdvAudioDetailBlurImage = null;
    target.tvAudioTimer = null;
    target.ivShareToFriendsTip = null;
    // This is the last field bind stores. llAudioTimerControl needs no entry because bind never
    // assigns it to a field.
    target.llSignInCard = null;
  }
}

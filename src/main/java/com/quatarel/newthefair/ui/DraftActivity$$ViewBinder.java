/*
 * Binds the views of a DraftActivity layout to the activity's fields and sets up click handling,
 * using ButterKnife's Finder to look up each view by resource id. bind works through 37 ids in a
 * fixed sequence. Each view is found and cast into the matching field on the target. For eight of
 * them (back, share, play control, the three rate rows, the comment container and the sign text)
 * it also attaches a debounced click listener that forwards to the target's single onClick. unbind
 * sets the same 37 fields back to null, so the target's fields must not be private and must be
 * typed to match the views in the layout.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * The type parameter lets one binder serve DraftActivity or any subclass of it, because every
 * access goes through fields and the onClick method declared on DraftActivity.
 */
public class DraftActivity$$ViewBinder<T extends DraftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view in turn. Every setOnClickListener call applies to the view
    // found just before it, so a lookup and its listener must stay next to each other if lines are
    // moved.
    View view;
    // This lookup is required. If the id is absent from source, ButterKnife throws an
    // IllegalStateException whose message includes the description string, which here names both
    // the field and the onClick method that depend on this view.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    // castView converts the view to the field's type, which is inferred from the assignment
    // target. A layout view of another type therefore fails here, during binding, rather than
    // later when the field is used.
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still waiting to be re-enabled on the main thread. A quick double tap on back or
    // share therefore reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All eight clickable views share target.onClick and pass the tapped view, so the
          // activity tells them apart from the view argument.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.tvDraftTitle, "field 'tvDraftTitle'");
    target.tvDraftTitle = finder.castView(view, R.id.tvDraftTitle, "field 'tvDraftTitle'");
    view = finder.findRequiredView(source, R.id.ivDraftReader, "field 'ivDraftReader'");
    target.ivDraftReader = finder.castView(view, R.id.ivDraftReader, "field 'ivDraftReader'");
    view = finder.findRequiredView(source, R.id.tvDraftReader, "field 'tvDraftReader'");
    target.tvDraftReader = finder.castView(view, R.id.tvDraftReader, "field 'tvDraftReader'");
    view = finder.findRequiredView(source, R.id.llDraftAnalyser, "field 'llDraftAnalyser'");
    target.llDraftAnalyser = finder.castView(view, R.id.llDraftAnalyser, "field 'llDraftAnalyser'");
    // The field name differs from the id: the view with id error_layout is stored in mEmptyView,
    // and the description string uses the field name.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.flLayout, "field 'flLayout'");
    target.flLayout = finder.castView(view, R.id.flLayout, "field 'flLayout'");
    view = finder.findRequiredView(source, R.id.llExcellentClassInfoContainer, "field 'llExcellentClassInfoContainer'");
    target.llExcellentClassInfoContainer = finder.castView(view, R.id.llExcellentClassInfoContainer, "field 'llExcellentClassInfoContainer'");
    view = finder.findRequiredView(source, R.id.llAudioItemContainer, "field 'llAudioItemContainer'");
    target.llAudioItemContainer = finder.castView(view, R.id.llAudioItemContainer, "field 'llAudioItemContainer'");
    view = finder.findRequiredView(source, R.id.rlDraftPlayControl, "field 'rlDraftPlayControl' and method 'onClick'");
    target.rlDraftPlayControl = finder.castView(view, R.id.rlDraftPlayControl, "field 'rlDraftPlayControl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivDraftPlayControl, "field 'ivDraftPlayControl'");
    target.ivDraftPlayControl = finder.castView(view, R.id.ivDraftPlayControl, "field 'ivDraftPlayControl'");
    view = finder.findRequiredView(source, R.id.tvDraftBookItemName, "field 'tvDraftBookItemName'");
    target.tvDraftBookItemName = finder.castView(view, R.id.tvDraftBookItemName, "field 'tvDraftBookItemName'");
    view = finder.findRequiredView(source, R.id.tvDraftAudioTime, "field 'tvDraftAudioTime'");
    target.tvDraftAudioTime = finder.castView(view, R.id.tvDraftAudioTime, "field 'tvDraftAudioTime'");
    view = finder.findRequiredView(source, R.id.llRateContainer, "field 'llRateContainer'");
    target.llRateContainer = finder.castView(view, R.id.llRateContainer, "field 'llRateContainer'");
    view = finder.findRequiredView(source, R.id.llRateActionContainer, "field 'llRateActionContainer'");
    target.llRateActionContainer = finder.castView(view, R.id.llRateActionContainer, "field 'llRateActionContainer'");
    // Only the rate rows get listeners here. The ivGoodRate, ivMiddleRate and ivBadRate images
    // inside them are bound as fields only.
    view = finder.findRequiredView(source, R.id.llGoodRate, "field 'llGoodRate' and method 'onClick'");
    target.llGoodRate = finder.castView(view, R.id.llGoodRate, "field 'llGoodRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivGoodRate, "field 'ivGoodRate'");
    target.ivGoodRate = finder.castView(view, R.id.ivGoodRate, "field 'ivGoodRate'");
    view = finder.findRequiredView(source, R.id.llMiddleRate, "field 'llMiddleRate' and method 'onClick'");
    target.llMiddleRate = finder.castView(view, R.id.llMiddleRate, "field 'llMiddleRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivMiddleRate, "field 'ivMiddleRate'");
    target.ivMiddleRate = finder.castView(view, R.id.ivMiddleRate, "field 'ivMiddleRate'");
    view = finder.findRequiredView(source, R.id.llBadRate, "field 'llBadRate' and method 'onClick'");
    target.llBadRate = finder.castView(view, R.id.llBadRate, "field 'llBadRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivBadRate, "field 'ivBadRate'");
    target.ivBadRate = finder.castView(view, R.id.ivBadRate, "field 'ivBadRate'");
    view = finder.findRequiredView(source, R.id.scrollViewDraft, "field 'scrollViewDraft'");
    target.scrollViewDraft = finder.castView(view, R.id.scrollViewDraft, "field 'scrollViewDraft'");
    view = finder.findRequiredView(source, R.id.recyclerViewDraftComments, "field 'recyclerViewDraftComments'");
    target.recyclerViewDraftComments = finder.castView(view, R.id.recyclerViewDraftComments, "field 'recyclerViewDraftComments'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.llCommentContainer, "field 'llCommentContainer' and method 'onClick'");
    target.llCommentContainer = finder.castView(view, R.id.llCommentContainer, "field 'llCommentContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llCommentInputContainer, "field 'llCommentInputContainer'");
    target.llCommentInputContainer = finder.castView(view, R.id.llCommentInputContainer, "field 'llCommentInputContainer'");
    view = finder.findRequiredView(source, R.id.tvCommentInput, "field 'tvCommentInput'");
    target.tvCommentInput = finder.castView(view, R.id.tvCommentInput, "field 'tvCommentInput'");
    view = finder.findRequiredView(source, R.id.ivDraftExcellentClass, "field 'ivDraftExcellentClass'");
    target.ivDraftExcellentClass = finder.castView(view, R.id.ivDraftExcellentClass, "field 'ivDraftExcellentClass'");
    view = finder.findRequiredView(source, R.id.llSignInfo, "field 'llSignInfo'");
    target.llSignInfo = finder.castView(view, R.id.llSignInfo, "field 'llSignInfo'");
    view = finder.findRequiredView(source, R.id.tvSignText, "field 'tvSignText' and method 'onClick'");
    target.tvSignText = finder.castView(view, R.id.tvSignText, "field 'tvSignText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSignSubText, "field 'tvSignSubText'");
    target.tvSignSubText = finder.castView(view, R.id.tvSignSubText, "field 'tvSignSubText'");
    view = finder.findRequiredView(source, R.id.flRamlContainer, "field 'flRamlContainer'");
    target.flRamlContainer = finder.castView(view, R.id.flRamlContainer, "field 'flRamlContainer'");
    view = finder.findRequiredView(source, R.id.llScrollContainer, "field 'llScrollContainer'");
    target.llScrollContainer = finder.castView(view, R.id.llScrollContainer, "field 'llScrollContainer'");
    view = finder.findRequiredView(source, R.id.moveView, "field 'moveView'");
    target.moveView = finder.castView(view, R.id.moveView, "field 'moveView'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.rlShare = null;
    target.appTitle = null;
    target.tvDraftTitle = null;
    target.ivDraftReader = null;
    target.tvDraftReader = null;
    target.llDraftAnalyser = null;
    target.mEmptyView = null;
    target.loadingAnimator = null;
    target.flLayout = null;
    target.llExcellentClassInfoContainer = null;
    target.llAudioItemContainer = null;
    target.rlDraftPlayControl = null;
    target.ivDraftPlayControl = null;
    target.tvDraftBookItemName = null;
    target.tvDraftAudioTime = null;
    target.llRateContainer = null;
    target.llRateActionContainer = null;
    target.llGoodRate = null;
    target.ivGoodRate = null;
    target.llMiddleRate = null;
    target.ivMiddleRate = null;
    target.llBadRate = null;
    target.ivBadRate = null;
    target.scrollViewDraft = null;
    target.recyclerViewDraftComments = null;
    target.refresh = null;
    target.llCommentContainer = null;
    target.llCommentInputContainer = null;
    target.tvCommentInput = null;
    target.ivDraftExcellentClass = null;
    target.llSignInfo = null;
    target.tvSignText = null;
    target.tvSignSubText = null;
    target.flRamlContainer = null;
    target.llScrollContainer = null;
    // A field added to bind needs a matching line here, or it keeps its view after unbind.
    target.moveView = null;
  }
}

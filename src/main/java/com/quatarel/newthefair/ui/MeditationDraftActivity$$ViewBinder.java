/*
 * Connects a MeditationDraftActivity instance to the views of its inflated layout. bind looks up
 * each required view by resource id in source through the Finder, casts it to the type of the
 * target field, and stores it on the target. For the seven clickable rows, bind also installs a
 * debouncing listener that forwards the click to target.onClick. unbind undoes only the field
 * assignments, by nulling every field that bind set. The activity calls ButterKnife.bind(this)
 * after setContentView, so the layout must already contain every id listed here, or binding stops
 * at the first missing one.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

// Generated code from Butter Knife. Do not modify!
public class MeditationDraftActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.MeditationDraftActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding, with source as the object searched for views (the activity itself when
   * it is bound from the activity). Every lookup here is required, so the first id missing from
   * the layout stops binding with an exception whose message quotes the description string passed
   * with that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each listener is attached to whatever view holds right
    // after that view's field is assigned, so moving a listener block away from its lookup would
    // attach it to a different view.
    View view;
    // The description names both the field and the onClick method because this view gets both a
    // field and a click listener. The string only appears in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    // castView converts the found View to the declared field type, so a layout whose rlBack is not
    // a RelativeLayout fails here rather than later inside the activity.
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // DebouncingOnClickListener swallows a second click that arrives before its posted re-enable
    // runs on the main thread, so a quick double tap reaches the activity once. The enabled state
    // is shared by every such listener, so taps on two bound views in the same instant also
    // collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every bound click view shares the single onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.tvDraftTitle, "field 'tvDraftTitle'");
    target.tvDraftTitle = finder.castView(view, R.id.tvDraftTitle, "field 'tvDraftTitle'");
    view = finder.findRequiredView(source, R.id.tvDraftReader, "field 'tvDraftReader'");
    target.tvDraftReader = finder.castView(view, R.id.tvDraftReader, "field 'tvDraftReader'");
    view = finder.findRequiredView(source, R.id.llDraftAnalyser, "field 'llDraftAnalyser'");
    target.llDraftAnalyser = finder.castView(view, R.id.llDraftAnalyser, "field 'llDraftAnalyser'");
    // The field name differs from the layout id: the view with id error_layout is stored in
    // mEmptyView.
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
    // The play control row is both a field and a click source. The image bound next to it is only
    // a field, which the activity switches between the play and pause images.
    view = finder.findRequiredView(source, R.id.rlDraftPlayControl, "field 'rlDraftPlayControl' and method 'onClick'");
    target.rlDraftPlayControl = finder.castView(view, R.id.rlDraftPlayControl, "field 'rlDraftPlayControl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // Each of the three rating rows (good, middle, bad) gets a click listener. Their icon images
    // are plain fields that the activity swaps to the selected artwork.
    view = finder.findRequiredView(source, R.id.llGoodRate, "field 'llGoodRate' and method 'onClick'");
    target.llGoodRate = finder.castView(view, R.id.llGoodRate, "field 'llGoodRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivGoodRate, "field 'ivGoodRate'");
    target.ivGoodRate = finder.castView(view, R.id.ivGoodRate, "field 'ivGoodRate'");
    view = finder.findRequiredView(source, R.id.llMiddleRate, "field 'llMiddleRate' and method 'onClick'");
    target.llMiddleRate = finder.castView(view, R.id.llMiddleRate, "field 'llMiddleRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMiddleRate, "field 'ivMiddleRate'");
    target.ivMiddleRate = finder.castView(view, R.id.ivMiddleRate, "field 'ivMiddleRate'");
    view = finder.findRequiredView(source, R.id.llBadRate, "field 'llBadRate' and method 'onClick'");
    target.llBadRate = finder.castView(view, R.id.llBadRate, "field 'llBadRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // llCommentContainer is clickable. The input container and text view below it are bound only
    // as fields.
    view = finder.findRequiredView(source, R.id.llCommentContainer, "field 'llCommentContainer' and method 'onClick'");
    target.llCommentContainer = finder.castView(view, R.id.llCommentContainer, "field 'llCommentContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCommentInputContainer, "field 'llCommentInputContainer'");
    target.llCommentInputContainer = finder.castView(view, R.id.llCommentInputContainer, "field 'llCommentInputContainer'");
    view = finder.findRequiredView(source, R.id.tvCommentInput, "field 'tvCommentInput'");
    target.tvCommentInput = finder.castView(view, R.id.tvCommentInput, "field 'tvCommentInput'");
    view = finder.findRequiredView(source, R.id.flRamlContainer, "field 'flRamlContainer'");
    target.flRamlContainer = finder.castView(view, R.id.flRamlContainer, "field 'flRamlContainer'");
    view = finder.findRequiredView(source, R.id.llScrollContainer, "field 'llScrollContainer'");
    target.llScrollContainer = finder.castView(view, R.id.llScrollContainer, "field 'llScrollContainer'");
    view = finder.findRequiredView(source, R.id.moveView, "field 'moveView'");
    target.moveView = finder.castView(view, R.id.moveView, "field 'moveView'");
  }

  /**
   * Clears every field that bind assigned, dropping the target's references to its views. The
   * click listeners installed in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.rlShare = null;
    target.appTitle = null;
    target.tvDraftTitle = null;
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
    target.flRamlContainer = null;
    target.llScrollContainer = null;
    target.moveView = null;
  }
}

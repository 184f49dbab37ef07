/*
 * Wires the views of ExcellentClassItemDetailActivity's layout into the activity's fields through
 * ButterKnife and sends taps on ten of them to one handler. bind looks up each id in the source,
 * casts the view to its field's type and stores it on the target. Each clickable view gets a
 * DebouncingOnClickListener that passes the tapped View to target.onItemClick, which has to tell
 * the views apart by their id. unbind nulls the stored fields, so bind must run after the layout
 * is set and before any field is used, and the fields must not be read after unbind.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * Generic over T so the same binder also serves subclasses of the activity; because it writes the
 * fields from another class, those fields cannot be private.
 */
public class ExcellentClassItemDetailActivity$$ViewBinder<T extends ExcellentClassItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup and overwritten by each assignment below, so each listener is
    // attached before the next lookup replaces the reference.
    View view;
    // findRequiredView throws an exception that names the quoted description when the id is not
    // found in the source, so a layout missing any of these ids fails at the first missing one
    // instead of leaving a null field; castView then casts to the field's declared type and fails
    // with the same description if the view has another class.
    view = finder.findRequiredView(source, R.id.recyclerViewExcellentClassItemDetail, "field 'recyclerViewExcellentClassItemDetail'");
    target.recyclerViewExcellentClassItemDetail = finder.castView(view, R.id.recyclerViewExcellentClassItemDetail, "field 'recyclerViewExcellentClassItemDetail'");
    // The description names both the field and the click method because this one view serves both,
    // so an error for a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.llBottomBar, "field 'llBottomBar' and method 'onItemClick'");
    target.llBottomBar = finder.castView(view, R.id.llBottomBar, "field 'llBottomBar'");
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread runs
    // the re-enable task queued by the previous click, and that flag is shared by all such
    // listeners, so a quick double tap, or two of these views tapped together, reaches onItemClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // p0 is the clicked view, which lets onItemClick branch on its id; every clickable view
          // in this binder uses this same handler.
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvBottomBarTextView, "field 'tvBottomBarTextView'");
    target.tvBottomBarTextView = finder.castView(view, R.id.tvBottomBarTextView, "field 'tvBottomBarTextView'");
    view = finder.findRequiredView(source, R.id.tvBottomBarOriginalTextView, "field 'tvBottomBarOriginalTextView'");
    target.tvBottomBarOriginalTextView = finder.castView(view, R.id.tvBottomBarOriginalTextView, "field 'tvBottomBarOriginalTextView'");
    view = finder.findRequiredView(source, R.id.llDemoPreview, "field 'llDemoPreview' and method 'onItemClick'");
    target.llDemoPreview = finder.castView(view, R.id.llDemoPreview, "field 'llDemoPreview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.baseLlDemoPreview, "field 'baseLlDemoPreview'");
    target.baseLlDemoPreview = finder.castView(view, R.id.baseLlDemoPreview, "field 'baseLlDemoPreview'");
    view = finder.findRequiredView(source, R.id.llGiftContainer, "field 'llGiftContainer' and method 'onItemClick'");
    target.llGiftContainer = finder.castView(view, R.id.llGiftContainer, "field 'llGiftContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvGiftCount, "field 'tvGiftCount'");
    target.tvGiftCount = finder.castView(view, R.id.tvGiftCount, "field 'tvGiftCount'");
    view = finder.findRequiredView(source, R.id.llPlayControlContainer, "field 'llPlayControlContainer' and method 'onItemClick'");
    target.llPlayControlContainer = finder.castView(view, R.id.llPlayControlContainer, "field 'llPlayControlContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivPlayControl, "field 'ivPlayControl'");
    target.ivPlayControl = finder.castView(view, R.id.ivPlayControl, "field 'ivPlayControl'");
    view = finder.findRequiredView(source, R.id.tvPlayControl, "field 'tvPlayControl'");
    target.tvPlayControl = finder.castView(view, R.id.tvPlayControl, "field 'tvPlayControl'");
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onItemClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    // The layout id error_layout is stored in the differently named field mEmptyView, and this
    // line is the only link between the id and the field.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.llCommentContainer, "field 'llCommentContainer' and method 'onItemClick'");
    target.llCommentContainer = finder.castView(view, R.id.llCommentContainer, "field 'llCommentContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCommentInput, "field 'tvCommentInput'");
    target.tvCommentInput = finder.castView(view, R.id.tvCommentInput, "field 'tvCommentInput'");
    // The id excellent_class_ceiling_tab is written with underscores, but the field uses camel
    // case.
    view = finder.findRequiredView(source, R.id.excellent_class_ceiling_tab, "field 'excellentClassCeilingTab'");
    target.excellentClassCeilingTab = finder.castView(view, R.id.excellent_class_ceiling_tab, "field 'excellentClassCeilingTab'");
    view = finder.findRequiredView(source, R.id.tvShareTip, "field 'tvShareTip'");
    target.tvShareTip = finder.castView(view, R.id.tvShareTip, "field 'tvShareTip'");
    view = finder.findRequiredView(source, R.id.llLeftTab, "field 'llLeftTab' and method 'onItemClick'");
    target.llLeftTab = finder.castView(view, R.id.llLeftTab, "field 'llLeftTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
    target.tvLeftTabTitle = finder.castView(view, R.id.tvLeftTabTitle, "field 'tvLeftTabTitle'");
    // The tab underline views are kept as plain View, so they skip castView and no type check is
    // made.
    view = finder.findRequiredView(source, R.id.vLeftTabLine, "field 'vLeftTabLine'");
    target.vLeftTabLine = view;
    view = finder.findRequiredView(source, R.id.llRightTab, "field 'llRightTab' and method 'onItemClick'");
    target.llRightTab = finder.castView(view, R.id.llRightTab, "field 'llRightTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
    target.tvRightTabTitle = finder.castView(view, R.id.tvRightTabTitle, "field 'tvRightTabTitle'");
    view = finder.findRequiredView(source, R.id.vRightTabLine, "field 'vRightTabLine'");
    target.vRightTabLine = view;
    view = finder.findRequiredView(source, R.id.llLastTab, "field 'llLastTab' and method 'onItemClick'");
    target.llLastTab = finder.castView(view, R.id.llLastTab, "field 'llLastTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLastTabTitle, "field 'tvLastTabTitle'");
    target.tvLastTabTitle = finder.castView(view, R.id.tvLastTabTitle, "field 'tvLastTabTitle'");
    view = finder.findRequiredView(source, R.id.vLastTabLine, "field 'vLastTabLine'");
    target.vLastTabLine = view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.llVideoViewExcellentClassItemDetail, "field 'llVideoViewExcellentClassItemDetail'");
    target.llVideoViewExcellentClassItemDetail = finder.castView(view, R.id.llVideoViewExcellentClassItemDetail, "field 'llVideoViewExcellentClassItemDetail'");
    // rlBack is looked up only to attach the click listener; no field holds it, which is why
    // unbind has no line for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemClick(p0);
        }
      });
  }

  /**
   * Clears every field set by bind so the activity no longer holds its views; the click listeners
   * set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.recyclerViewExcellentClassItemDetail = null;
    target.llBottomBar = null;
    target.tvBottomBarTextView = null;
    target.tvBottomBarOriginalTextView = null;
    target.llDemoPreview = null;
    target.baseLlDemoPreview = null;
    target.llGiftContainer = null;
    target.tvGiftCount = null;
    target.llPlayControlContainer = null;
    target.ivPlayControl = null;
    target.tvPlayControl = null;
    target.rlShare = null;
    target.llBottom = null;
    target.mEmptyView = null;
    target.flContainer = null;
    target.llCommentContainer = null;
    target.tvCommentInput = null;
    target.excellentClassCeilingTab = null;
    target.tvShareTip = null;
    target.llLeftTab = null;
    target.tvLeftTabTitle = null;
    target.vLeftTabLine = null;
    target.llRightTab = null;
    target.tvRightTabTitle = null;
    target.vRightTabLine = null;
    target.llLastTab = null;
    target.tvLastTabTitle = null;
    target.vLastTabLine = null;
    target.appTitle = null;
    target.llVideoViewExcellentClassItemDetail = null;
  }
}

/*
 * Stores nine views of the CommunityFragment layout in that fragment's fields: the refresh layout,
 * the empty view, the scroll view, two topic lists, the banner, and the today-topic container,
 * text and header title. No listeners are attached here. Every lookup is required, so a layout
 * missing any id fails during bind. unbind sets each field to null, so the fragment holds none of
 * its views after they are released.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The refresh layout and the empty view are stored under names that differ from their ids
    // refresh and error_layout.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // Today's topics and older topics go to two separate list fields; whatever fills them is in
    // the fragment.
    view = finder.findRequiredView(source, R.id.listviewTodayTopic, "field 'listviewTodayTopic'");
    target.listviewTodayTopic = finder.castView(view, R.id.listviewTodayTopic, "field 'listviewTodayTopic'");
    view = finder.findRequiredView(source, R.id.listviewHistoryTopic, "field 'listviewHistoryTopic'");
    target.listviewHistoryTopic = finder.castView(view, R.id.listviewHistoryTopic, "field 'listviewHistoryTopic'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.bannerView, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.llTodayTopic, "field 'llTodayTopic'");
    target.llTodayTopic = finder.castView(view, R.id.llTodayTopic, "field 'llTodayTopic'");
    view = finder.findRequiredView(source, R.id.tvTodayTopic, "field 'tvTodayTopic'");
    target.tvTodayTopic = finder.castView(view, R.id.tvTodayTopic, "field 'tvTodayTopic'");
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
  }

  @Override
  public void unbind(T target) {
    target.materialRefreshLayout = null;
    target.mEmptyView = null;
    target.scrollView = null;
    target.listviewTodayTopic = null;
    target.listviewHistoryTopic = null;
    target.bannerView = null;
    target.llTodayTopic = null;
    target.tvTodayTopic = null;
    target.tvHeaderTitle = null;
  }
}

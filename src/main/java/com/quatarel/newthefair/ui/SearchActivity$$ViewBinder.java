/*
 * Connects a search screen's layout to the activity's fields and click handling. bind looks up
 * each required view by id in the given source, casts it into the matching field, and gives four
 * of the views a debounced click listener that calls the activity's single onClick with the
 * clicked view. unbind later clears the stored view fields, so bind must run before the fields are
 * read and unbind only after the views are done with.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.view.tagflow.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides whether source is an activity or a view, so the same lookups serve either
   * case; target receives every result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the layout must
    // contain every id looked up in this method.
    view = finder.findRequiredView(source, R.id.search_edt, "field 'mEditText'");
    // castView turns the plain View into the field's declared type; a widget of the wrong kind
    // fails here, naming the field.
    target.mEditText = finder.castView(view, R.id.search_edt, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.search_tag_flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.search_tag_flow_layout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.search_history_ll, "field 'mSearchHistoryLinearLayout'");
    target.mSearchHistoryLinearLayout = finder.castView(view, R.id.search_history_ll, "field 'mSearchHistoryLinearLayout'");
    view = finder.findRequiredView(source, R.id.search_result_empty_tv, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.search_result_empty_tv, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.search_recycler_view, "field 'searchRv'");
    target.searchRv = finder.castView(view, R.id.search_recycler_view, "field 'searchRv'");
    view = finder.findRequiredView(source, R.id.refreshSearch, "field 'refreshSearch'");
    target.refreshSearch = finder.castView(view, R.id.refreshSearch, "field 'refreshSearch'");
    view = finder.findRequiredView(source, R.id.recyclerViewSecondSearch, "field 'searchSecondRv'");
    target.searchSecondRv = finder.castView(view, R.id.recyclerViewSecondSearch, "field 'searchSecondRv'");
    view = finder.findRequiredView(source, R.id.search_loading_iv, "field 'loadingIv'");
    target.loadingIv = finder.castView(view, R.id.search_loading_iv, "field 'loadingIv'");
    view = finder.findRequiredView(source, R.id.search_edt_delete_fl, "field 'deleteFl' and method 'onClick'");
    target.deleteFl = finder.castView(view, R.id.search_edt_delete_fl, "field 'deleteFl'");
    // The delete control both fills a field and forwards clicks; onClick must tell callers apart
    // by the view it receives, since all four listeners share it.
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              // DebouncingOnClickListener drops repeated clicks in quick succession, so a double
              // tap reaches onClick only once.
              @Override public void doClick(
                  android.view.View p0
              ) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.flSearchBack, "field 'flSearchBack' and method 'onClick'");
    target.flSearchBack = finder.castView(view, R.id.flSearchBack, "field 'flSearchBack'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                  android.view.View p0
              ) {
                target.onClick(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.viewSearchLeftMargin, "field 'viewSearchLeftMargin'");
    // Assigned without castView, unlike the fields above.
    target.viewSearchLeftMargin = view;
    // The clear and cancel views are looked up only to attach click handling; no field keeps them.
    view = finder.findRequiredView(source, R.id.search_clear_tv, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.search_cancel_tv, "method 'onClick'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
  }

  /**
   * Clears all eleven fields set in bind; the click listeners attached there are not removed here.
   */
  @Override public void unbind(T target) {
    target.mEditText = null;
    target.mFlowLayout = null;
    target.mSearchHistoryLinearLayout = null;
    target.mEmptyTv = null;
    target.searchRv = null;
    target.refreshSearch = null;
    target.searchSecondRv = null;
    target.loadingIv = null;
    target.deleteFl = null;
    target.flSearchBack = null;
    target.viewSearchLeftMargin = null;
  }
}

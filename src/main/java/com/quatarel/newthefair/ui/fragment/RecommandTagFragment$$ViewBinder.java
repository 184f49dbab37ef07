/*
 * Connects RecommandTagFragment's empty-state layout, recommendation list and refresh layout to
 * views looked up by resource id, then clears those fields on unbind.
 */
package com.quatarel.newthefair.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.view.EmptyLayout;

public class RecommandTagFragment$$ViewBinder<T extends RecommandTagFragment> implements ButterKnife.ViewBinder<T>
{

  /**
   * Each field is found as a required view and then cast to the field's type; the quoted field
   * name is passed along so a lookup or cast failure names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.rv_recommandlist, "field 'rv_recommandlist'");
    target.rv_recommandlist = finder.castView(view, R.id.rv_recommandlist, "field 'rv_recommandlist'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  /**
   * Nulls the same three fields that bind set, so the fragment keeps no view references once
   * unbound.
   */
  @Override public void unbind(T target)
  {
    target.mEmptyView = null;
    target.rv_recommandlist = null;
    target.materialRefreshLayout = null;
  }
}

/*
 * Connects a PassMemberPrivilegeActivity's view fields to the views in its layout, and sends
 * clicks on the back and share views to the activity's onViewClicked. bind finds each required
 * view by id through the Finder, casts it into the matching field, and attaches a listener to the
 * two clickable views. unbind nulls the same five fields.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;

public class PassMemberPrivilegeActivity$$ViewBinder<T extends PassMemberPrivilegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView needs the id to exist in source; the quoted text names the field and method
    // in the error it reports when the view is missing.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // DebouncingOnClickListener ignores a click that arrives too soon after the one before, so a
    // rapid double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.appTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    // Both listeners call the same onViewClicked, which tells back from share by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_pmp_vip_privilege, "field 'rvPmpVipPrivilege'");
    target.rvPmpVipPrivilege = finder.castView(view, R.id.rv_pmp_vip_privilege, "field 'rvPmpVipPrivilege'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.rlShare = null;
    target.rvPmpVipPrivilege = null;
    target.mEmptyView = null;
  }
}

/*
 * Binds the views of InvitationShareSuccessActivity's layout. bind looks up five required ids,
 * stores each one in its target field, and gives four of them a debouncing click listener that
 * forwards to onViewClicked: back, share, back-home and invite-again. The title view gets no
 * listener. unbind nulls those five fields, so any use of them after unbind sees null.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class InvitationShareSuccessActivity$$ViewBinder<T extends InvitationShareSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method bound to this id, so a failed
    // lookup can say which binding needed it.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    // rlShare is wired to onViewClicked here, though it has no case in that switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_back_home and tv_invite_again follow the same pattern: each is stored in a field and
    // forwards its clicks.
    view = finder.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onViewClicked'");
    target.tvBackHome = finder.castView(view, R.id.tv_back_home, "field 'tvBackHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite_again, "field 'tvInviteAgain' and method 'onViewClicked'");
    target.tvInviteAgain = finder.castView(view, R.id.tv_invite_again, "field 'tvInviteAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners stay on the views.
    target.rlBack = null;
    target.tvTitle = null;
    target.rlShare = null;
    target.tvBackHome = null;
    target.tvInviteAgain = null;
  }
}

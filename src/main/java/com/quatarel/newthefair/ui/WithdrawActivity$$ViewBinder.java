/*
 * ButterKnife view binder for WithdrawActivity. bind finds each required view in source by id,
 * casts it into the matching activity field, and attaches debounced click listeners that forward
 * to target.onClick for three ids. unbind clears the seven view fields so the activity stops
 * holding references to its views.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.MoneyEditText;

public class WithdrawActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.tv_withdraw_list, "field 'tv_withdraw_list' and method 'onClick'");
    target.tv_withdraw_list = finder.castView(view, R.id.tv_withdraw_list, "field 'tv_withdraw_list'");
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_cash_amount, "field 'et_cash_amount'");
    target.et_cash_amount = finder.<MoneyEditText>castView(view, R.id.et_cash_amount, "field 'et_cash_amount'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_title, "field 'tv_withdraw_title'");
    target.tv_withdraw_title = finder.castView(view, R.id.tv_withdraw_title, "field 'tv_withdraw_title'");
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw' and method 'onClick'");
    target.tv_withdraw = finder.<TextView>castView(view, R.id.tv_withdraw, "field 'tv_withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help_msg, "field 'tv_help_msg'");
    target.tv_help_msg = finder.castView(view, R.id.tv_help_msg, "field 'tv_help_msg'");
    view = finder.findRequiredView(source, R.id.cashLimitText, "field 'cashLimitText'");
    target.cashLimitText = finder.castView(view, R.id.cashLimitText, "field 'cashLimitText'");
    // rlBack is bound only for its click and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tv_withdraw_list = null;
    target.tv_title = null;
    target.et_cash_amount = null;
    target.tv_withdraw_title = null;
    target.tv_withdraw = null;
    target.tv_help_msg = null;
    target.cashLimitText = null;
  }
}

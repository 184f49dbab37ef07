/*
 * Binds the introduction row's container and its text view, both required, and clears them on
 * unbind.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class AnalyserDetailAdapter$AnalyserDetailIntroduceViewHolder$$ViewBinder<T extends AnalyserDetailAdapter.AnalyserDetailIntroduceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container is bound by the row layout's own id; the adapter later sets its height and
    // visibility to collapse or show the whole row.
    view = finder.findRequiredView(source, R.id.item_analyser_detail_introduce, "field 'llIntroduce'");
    target.llIntroduce = finder.castView(view, R.id.item_analyser_detail_introduce, "field 'llIntroduce'");
    view = finder.findRequiredView(source, R.id.tvIntroduceText, "field 'tvIntroduceText'");
    target.tvIntroduceText = finder.castView(view, R.id.tvIntroduceText, "field 'tvIntroduceText'");
  }

  @Override public void unbind(T target) {
    target.llIntroduce = null;
    target.tvIntroduceText = null;
  }
}

/*
 * Looks up the avatar, title and self-description views of the profile row by id and stores them
 * in the holder's fields, failing if any id is missing from the layout; unbind clears all three
 * fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class AnalyserDetailAdapter$AnalyserDetailInfoViewHolder$$ViewBinder<T extends AnalyserDetailAdapter.AnalyserDetailInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvIntroduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tvIntroduce, "field 'tvIntroduce'");
    // The avatar is cast to a Fresco SimpleDraweeView so the adapter can set its image from a URI
    // string.
    view = finder.findRequiredView(source, R.id.sivHeadImage, "field 'sivHeadImage'");
    target.sivHeadImage = finder.castView(view, R.id.sivHeadImage, "field 'sivHeadImage'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvIntroduce = null;
    target.sivHeadImage = null;
  }
}

/*
 * Connects the reader and analyser panel holder to its layout. bind finds eleven views by id in a
 * fixed order: the reader container, title, avatar, name and avatar frame, then the same five for
 * the analyser, then the bottom line. Each is cast into the holder's matching field, and unbind
 * clears the same eleven fields. No click listeners are attached here.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class BookItemDetailAdapter$BookItemDetailUserViewHolder$$ViewBinder<T extends BookItemDetailAdapter.BookItemDetailUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llReaderInfoContainer, "field 'llReaderInfoContainer'");
    target.llReaderInfoContainer = finder.castView(view, R.id.llReaderInfoContainer, "field 'llReaderInfoContainer'");
    view = finder.findRequiredView(source, R.id.tvReaderInfoTitle, "field 'tvReaderInfoTitle'");
    target.tvReaderInfoTitle = finder.castView(view, R.id.tvReaderInfoTitle, "field 'tvReaderInfoTitle'");
    // The avatar fields have the holder's CircleImageView type, so the layout must use that view
    // class at these ids or the cast fails during binding.
    view = finder.findRequiredView(source, R.id.ivReaderInfoAvatar, "field 'ivReaderInfoAvatar'");
    target.ivReaderInfoAvatar = finder.castView(view, R.id.ivReaderInfoAvatar, "field 'ivReaderInfoAvatar'");
    view = finder.findRequiredView(source, R.id.tvReaderInfoName, "field 'tvReaderInfoName'");
    target.tvReaderInfoName = finder.castView(view, R.id.tvReaderInfoName, "field 'tvReaderInfoName'");
    // The avatar frames are separate fields because the adapter hides the whole frame, not only
    // the image, when an avatar URL is missing.
    view = finder.findRequiredView(source, R.id.flReaderInfoAvatar, "field 'flReaderInfoAvatar'");
    target.flReaderInfoAvatar = finder.castView(view, R.id.flReaderInfoAvatar, "field 'flReaderInfoAvatar'");
    view = finder.findRequiredView(source, R.id.llAnalyserInfoContainer, "field 'llAnalyserInfoContainer'");
    target.llAnalyserInfoContainer = finder.castView(view, R.id.llAnalyserInfoContainer, "field 'llAnalyserInfoContainer'");
    view = finder.findRequiredView(source, R.id.tvAnalyserInfoTitle, "field 'tvAnalyserInfoTitle'");
    target.tvAnalyserInfoTitle = finder.castView(view, R.id.tvAnalyserInfoTitle, "field 'tvAnalyserInfoTitle'");
    view = finder.findRequiredView(source, R.id.ivAnalyserInfoAvatar, "field 'ivAnalyserInfoAvatar'");
    target.ivAnalyserInfoAvatar = finder.castView(view, R.id.ivAnalyserInfoAvatar, "field 'ivAnalyserInfoAvatar'");
    view = finder.findRequiredView(source, R.id.tvAnalyserInfoName, "field 'tvAnalyserInfoName'");
    target.tvAnalyserInfoName = finder.castView(view, R.id.tvAnalyserInfoName, "field 'tvAnalyserInfoName'");
    view = finder.findRequiredView(source, R.id.flAnalyserInfoAvatar, "field 'flAnalyserInfoAvatar'");
    target.flAnalyserInfoAvatar = finder.castView(view, R.id.flAnalyserInfoAvatar, "field 'flAnalyserInfoAvatar'");
    view = finder.findRequiredView(source, R.id.llBottomLine, "field 'llBottomLine'");
    target.llBottomLine = finder.castView(view, R.id.llBottomLine, "field 'llBottomLine'");
  }

  /**
   * Nulling every field drops the holder's references to the item views.
   */
  @Override
  public void unbind(T target) {
    target.llReaderInfoContainer = null;
    target.tvReaderInfoTitle = null;
    target.ivReaderInfoAvatar = null;
    target.tvReaderInfoName = null;
    target.flReaderInfoAvatar = null;
    target.llAnalyserInfoContainer = null;
    target.tvAnalyserInfoTitle = null;
    target.ivAnalyserInfoAvatar = null;
    target.tvAnalyserInfoName = null;
    target.flAnalyserInfoAvatar = null;
    target.llBottomLine = null;
  }
}

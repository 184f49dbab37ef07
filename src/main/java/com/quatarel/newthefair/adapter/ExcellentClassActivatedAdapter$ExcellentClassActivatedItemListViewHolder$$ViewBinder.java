/*
 * Connects the audio list row's eleven views to ExcellentClassActivatedItemListViewHolder and
 * wires two of them, the row container and the left icon, to the same onItemClick(View) handler.
 * That handler receives the tapped view and switches on its id, so one method serves both the row
 * tap and the icon tap. The fields set here are read by the adapter's onBindViewHolder for the
 * title, listen info, play and lock icons, tags, divider, sign-in marker and download progress;
 * unbind resets each of them to null.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassActivatedAdapter$ExcellentClassActivatedItemListViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.ExcellentClassActivatedAdapter.ExcellentClassActivatedItemListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlExcellentClassItemContainer, "field 'rlExcellentClassItemContainer' and method 'onItemClick'");
    target.rlExcellentClassItemContainer = finder.castView(view, R.id.rlExcellentClassItemContainer, "field 'rlExcellentClassItemContainer'");
    // Taps are debounced, so a second tap arriving before the first has been handled is ignored
    // rather than opening the item twice; the view is forwarded so the holder can tell which of
    // its two click sources fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llExcellentClassItemTextContainer, "field 'llExcellentClassItemTextContainer'");
    target.llExcellentClassItemTextContainer = finder.castView(view, R.id.llExcellentClassItemTextContainer, "field 'llExcellentClassItemTextContainer'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassTitleContainer, "field 'tvExcellentClassTitleContainer'");
    target.tvExcellentClassTitleContainer = finder.castView(view, R.id.tvExcellentClassTitleContainer, "field 'tvExcellentClassTitleContainer'");
    view = finder.findRequiredView(source, R.id.llExcellentClassItemInfoContainer, "field 'llExcellentClassItemInfoContainer'");
    target.llExcellentClassItemInfoContainer = finder.castView(view, R.id.llExcellentClassItemInfoContainer, "field 'llExcellentClassItemInfoContainer'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassTitle, "field 'tvExcellentClassTitle'");
    target.tvExcellentClassTitle = finder.castView(view, R.id.tvExcellentClassTitle, "field 'tvExcellentClassTitle'");
    view = finder.findRequiredView(source, R.id.tvExcellentClassListenInfo, "field 'tvExcellentClassListenInfo'");
    target.tvExcellentClassListenInfo = finder.castView(view, R.id.tvExcellentClassListenInfo, "field 'tvExcellentClassListenInfo'");
    // The left icon gets its own listener aimed at the same method; onItemClick tells it apart
    // from the row container by view id and maps it to the more or buy action.
    view = finder.findRequiredView(source, R.id.ivExcellentClassItemLeftIcon, "field 'ivExcellentClassItemLeftIcon' and method 'onItemClick'");
    target.ivExcellentClassItemLeftIcon = finder.castView(view, R.id.ivExcellentClassItemLeftIcon, "field 'ivExcellentClassItemLeftIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivExcellentClassItemRightIcon, "field 'ivExcellentClassItemRightIcon'");
    target.ivExcellentClassItemRightIcon = finder.castView(view, R.id.ivExcellentClassItemRightIcon, "field 'ivExcellentClassItemRightIcon'");
    // Stored uncast as a View because the adapter only toggles its visibility.
    view = finder.findRequiredView(source, R.id.vExcellentClassItemGrayLine, "field 'vExcellentClassItemGrayLine'");
    target.vExcellentClassItemGrayLine = view;
    view = finder.findRequiredView(source, R.id.ivSignInIcon, "field 'ivSignInIcon'");
    target.ivSignInIcon = finder.castView(view, R.id.ivSignInIcon, "field 'ivSignInIcon'");
    // The adapter shows, hides and rewrites this label both while binding and from download task
    // callbacks.
    view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'tvDownloadProgress'");
    target.tvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'tvDownloadProgress'");
  }

  /**
   * Nulls all eleven fields; the two click listeners remain set on their views.
   */
  @Override
  public void unbind(T target) {
    target.rlExcellentClassItemContainer = null;
    target.llExcellentClassItemTextContainer = null;
    target.tvExcellentClassTitleContainer = null;
    target.llExcellentClassItemInfoContainer = null;
    target.tvExcellentClassTitle = null;
    target.tvExcellentClassListenInfo = null;
    target.ivExcellentClassItemLeftIcon = null;
    target.ivExcellentClassItemRightIcon = null;
    target.vExcellentClassItemGrayLine = null;
    target.ivSignInIcon = null;
    target.tvDownloadProgress = null;
  }
}

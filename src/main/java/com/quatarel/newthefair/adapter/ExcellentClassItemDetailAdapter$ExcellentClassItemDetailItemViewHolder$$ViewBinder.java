/*
 * Binds an item row's containers, title and listen-info texts, left and right icons, and gray
 * divider from the source view into the holder's fields. Three of them, the outer container and
 * both icons, forward clicks to the same onItemClick, so the holder tells the source apart by the
 * view passed in. unbind nulls all nine fields bound here, so the holder stops referencing the
 * row's views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ExcellentClassItemDetailAdapter$ExcellentClassItemDetailItemViewHolder$$ViewBinder<T extends ExcellentClassItemDetailAdapter.ExcellentClassItemDetailItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.llExcellentClassItemContainer, "field 'llExcellentClassItemContainer' and method 'onItemClick'");
        target.llExcellentClassItemContainer = (LinearLayout) finder.castView(view, R.id.llExcellentClassItemContainer, "field 'llExcellentClassItemContainer'");
        // DebouncingOnClickListener drops a click that arrives before its re-enable runnable,
        // posted on the main thread, has run. A rapid double tap therefore reaches onItemClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.llExcellentClassItemTextContainer, "field 'llExcellentClassItemTextContainer'");
        target.llExcellentClassItemTextContainer = (LinearLayout) finder.castView(view, R.id.llExcellentClassItemTextContainer, "field 'llExcellentClassItemTextContainer'");
        // castView checks the found view against LinearLayout and throws with this field's
        // description if the layout declares a different widget type.
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassTitleContainer, "field 'tvExcellentClassTitleContainer'");
        target.tvExcellentClassTitleContainer = (LinearLayout) finder.castView(view, R.id.tvExcellentClassTitleContainer, "field 'tvExcellentClassTitleContainer'");
        view = (View) finder.findRequiredView(source, R.id.llExcellentClassItemInfoContainer, "field 'llExcellentClassItemInfoContainer'");
        target.llExcellentClassItemInfoContainer = (LinearLayout) finder.castView(view, R.id.llExcellentClassItemInfoContainer, "field 'llExcellentClassItemInfoContainer'");
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassTitle, "field 'tvExcellentClassTitle'");
        target.tvExcellentClassTitle = (TextView) finder.castView(view, R.id.tvExcellentClassTitle, "field 'tvExcellentClassTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvExcellentClassListenInfo, "field 'tvExcellentClassListenInfo'");
        target.tvExcellentClassListenInfo = (TextView) finder.castView(view, R.id.tvExcellentClassListenInfo, "field 'tvExcellentClassListenInfo'");
        view = (View) finder.findRequiredView(source, R.id.ivExcellentClassItemLeftIcon, "field 'ivExcellentClassItemLeftIcon' and method 'onItemClick'");
        target.ivExcellentClassItemLeftIcon = (ImageView) finder.castView(view, R.id.ivExcellentClassItemLeftIcon, "field 'ivExcellentClassItemLeftIcon'");
        // The icon is given its own listener, so a tap on it calls onItemClick with the icon view
        // as argument rather than the container.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ivExcellentClassItemRightIcon, "field 'ivExcellentClassItemRightIcon' and method 'onItemClick'");
        target.ivExcellentClassItemRightIcon = (ImageView) finder.castView(view, R.id.ivExcellentClassItemRightIcon, "field 'ivExcellentClassItemRightIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The divider is stored as a plain View straight from findRequiredView, with no castView
        // step, because no narrower type is needed.
        target.vExcellentClassItemGrayLine = (View) finder.findRequiredView(source, R.id.vExcellentClassItemGrayLine, "field 'vExcellentClassItemGrayLine'");
    }

    /**
     * Nulls every field set in bind so the holder no longer keeps references to the row's views.
     * After this, reading any of these fields yields null until bind runs again.
     */
    public void unbind(T target) {
        target.llExcellentClassItemContainer = null;
        target.llExcellentClassItemTextContainer = null;
        target.tvExcellentClassTitleContainer = null;
        target.llExcellentClassItemInfoContainer = null;
        target.tvExcellentClassTitle = null;
        target.tvExcellentClassListenInfo = null;
        target.ivExcellentClassItemLeftIcon = null;
        target.ivExcellentClassItemRightIcon = null;
        target.vExcellentClassItemGrayLine = null;
    }
}

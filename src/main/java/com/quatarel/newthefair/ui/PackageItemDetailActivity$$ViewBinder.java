/*
 * Binds the views of PackageItemDetailActivity. For each required view, bind looks the id up in
 * source through the Finder, casts it to the field's declared type and assigns it to the target.
 * For llBottomBar, rlShare and rlBack it also attaches a debouncing click listener that forwards
 * to the activity's onItemClick. unbind sets the same eleven fields back to null, so bind must run
 * before any of them is used and unbind afterwards.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;

public class PackageItemDetailActivity$$ViewBinder<T extends PackageItemDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each listener is attached right after its own
        // cast, before v is reassigned to the next view.
        View v;
        v = (View) finder
                .findRequiredView(source, R.id.recyclerViewPackageItemDetail,
                        "field 'recyclerViewPackageItemDetail'");
        target.recyclerViewPackageItemDetail =
                (RecyclerView) finder.castView(v, R.id.recyclerViewPackageItemDetail,
                        "field 'recyclerViewPackageItemDetail'");
        v = (View) finder.findRequiredView(source, R.id.llBottomBar, "field 'llBottomBar' " +
                "and method 'onItemClick'");
        target.llBottomBar =
                (LinearLayout) finder.castView(v, R.id.llBottomBar, "field 'llBottomBar'");
        // DebouncingOnClickListener drops rapid repeat clicks. This blocks most double taps on the
        // bottom bar from starting two purchase flows, alongside the activity's isFreeBuying
        // check.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });
        v = (View) finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
        target.mEmptyView = (EmptyLayout) finder.castView(v, R.id.error_layout, "field 'mEmptyView'");
        v = (View) finder.findRequiredView(source, R.id.ivBottomBarPlayIcon, "field " +
                "'ivBottomBarPlayIcon'");
        target.ivBottomBarPlayIcon = (ImageView) finder.castView(v, R.id.ivBottomBarPlayIcon,
                "field 'ivBottomBarPlayIcon'");
        v = (View) finder.findRequiredView(source, R.id.tvBottomBarTitle, "field 'tvBottomBarTitle" +
                "'");
        target.tvBottomBarTitle =
                (TextView) finder.castView(v, R.id.tvBottomBarTitle, "field 'tvBottomBarTitle'");
        v = (View) finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method " +
                "'onItemClick'");
        target.rlShare =
                (RelativeLayout) finder.castView(v, R.id.rlShare, "field 'rlShare'");
        // Share and back feed the same onItemClick as the bottom bar. That method tells the three
        // apart by the id of the clicked view.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });
        v = (View) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onItemClick'");
        target.rlBack =
                (RelativeLayout) finder.castView(v, R.id.rlBack, "field 'rlBack'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });
        v = (View) finder
                .findRequiredView(source, R.id.tv_package_item_detail_price,
                        "field 'tvPackageItemDetailPrice'");
        target.tvPackageItemDetailPrice =
                (TextView) finder.castView(v, R.id.tv_package_item_detail_price,
                        "field 'tvPackageItemDetailPrice'");
        v = (View) finder
                .findRequiredView(source, R.id.tv_package_item_detail_price_hint,
                        "field 'tvPackageItemDetailPriceHint'");
        target.tvPackageItemDetailPriceHint =
                (TextView) finder.castView(v, R.id.tv_package_item_detail_price_hint,
                        "field 'tvPackageItemDetailPriceHint'");
        v = (View) finder
                .findRequiredView(source, R.id.ll_package_item_detail_price,
                        "field 'llPackageItemDetailPrice'");
        target.llPackageItemDetailPrice =
                (LinearLayout) finder.castView(v, R.id.ll_package_item_detail_price,
                        "field 'llPackageItemDetailPrice'");
        v = (View) finder
                .findRequiredView(source, R.id.llBottom, "field 'llBottom'");
        target.llBottom =
                (LinearLayout) finder.castView(v, R.id.llBottom, "field 'llBottom'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the binder keeping the activity's views reachable after
        // unbinding. Any code that reads these fields after unbind gets null.
        target.recyclerViewPackageItemDetail = null;
        target.llBottomBar = null;
        target.mEmptyView = null;
        target.ivBottomBarPlayIcon = null;
        target.tvBottomBarTitle = null;
        target.rlShare = null;
        target.rlBack = null;
        target.tvPackageItemDetailPrice = null;
        target.tvPackageItemDetailPriceHint = null;
        target.llPackageItemDetailPrice = null;
        target.llBottom = null;
    }
}

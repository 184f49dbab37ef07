/*
 * Connects a ScholarshipHeaderViewHolder to its header layout. bind looks up the price text, the
 * withdraw text and the advert image by id, casts each into its field, and routes advert taps to
 * the holder's onClick. unbind clears the three fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class ScholarshipAdapter$ScholarshipHeaderViewHolder$$ViewBinder<T extends ScholarshipAdapter.ScholarshipHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvRechargePaymentValueScholarship, "field 'tvHeaderPrice'");
        target.tvHeaderPrice = finder.castView(view, R.id.tvRechargePaymentValueScholarship, "field 'tvHeaderPrice'");
        view = finder.findRequiredView(source, R.id.tvScholarshipWithdrawals, "field 'tvWithdrawals'");
        target.tvWithdrawals = finder.castView(view, R.id.tvScholarshipWithdrawals, "field 'tvWithdrawals'");
        view = finder.findRequiredView(source, R.id.ivAdvertisement, "field 'ivAdvertisement' and method 'onClick'");
        target.ivAdvertisement = finder.castView(view, R.id.ivAdvertisement, "field 'ivAdvertisement'");
        // DebouncingOnClickListener ignores taps that arrive right after an accepted one, so quick
        // repeated taps on the advert reach onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the holder's references are released; the click listener stays attached to the
        // view.
        target.tvHeaderPrice = null;
        target.tvWithdrawals = null;
        target.ivAdvertisement = null;
    }
}

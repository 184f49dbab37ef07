/*
 * Connects the header row's views to the fields of PassMemberPrivilegeAdapter's header holder.
 * bind looks up each view by resource id in source, casts it to the field's type and stores it on
 * the target. Five of the views (expiry time, auto-pay, renew, invitation and advertisement) also
 * get a click listener that forwards to the holder's single onViewClicked handler, which tells
 * them apart by id. unbind clears every field it set, so the holder stops referencing the views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

/**
 * Binder for PassMemberHeaderViewHolder; the generic bound lets bind write the holder's
 * package-private fields directly.
 */
public class PassMemberPrivilegeAdapter$PassMemberHeaderViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.PassMemberPrivilegeAdapter.PassMemberHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error that names the quoted field and method when the id
		// is absent, so each of these ids must exist in the header layout.
		view = finder.findRequiredView(source, R.id.tv_pmp_vip_time, "field 'tvPmpVipTime' and method 'onViewClicked'");
		target.tvPmpVipTime = (TextView) finder.castView(view, R.id.tv_pmp_vip_time, "field 'tvPmpVipTime'");
		// DebouncingOnClickListener drops a second click that arrives before the first has been
		// handled, so a double tap opens a link only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_pmp_auto_pay, "field 'tvPmpAutoPay' and method 'onViewClicked'");
		target.tvPmpAutoPay = (TextView) finder.castView(view, R.id.tv_pmp_auto_pay, "field 'tvPmpAutoPay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_pmp_renew, "field 'tvPmpRenew' and method 'onViewClicked'");
		target.tvPmpRenew = (TextView) finder.castView(view, R.id.tv_pmp_renew, "field 'tvPmpRenew'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The invitation frame and the image views bg_image, avatar, nickname and VIP label get no
		// listener, because onViewClicked does not declare them.
		view = finder.findRequiredView(source, R.id.fl_invitation, "field 'flInvitation'");
		target.flInvitation = (FrameLayout) finder.castView(view, R.id.fl_invitation, "field 'flInvitation'");
		view = finder.findRequiredView(source, R.id.tv_invitation, "field 'tv_invitation' and method 'onViewClicked'");
		target.tv_invitation = (TextView) finder.castView(view, R.id.tv_invitation, "field 'tv_invitation'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.bg_image, "field 'bg_image'");
		target.bg_image = (SimpleDraweeView) finder.castView(view, R.id.bg_image, "field 'bg_image'");
		view = finder.findRequiredView(source, R.id.ivUserAvatarPassMemberPrivileg, "field 'ivUserAvatar'");
		target.ivUserAvatar = (SimpleDraweeView) finder.castView(view, R.id.ivUserAvatarPassMemberPrivileg, "field 'ivUserAvatar'");
		view = finder.findRequiredView(source, R.id.tvUserNickPassMemberPrivilege, "field 'tvUserNick'");
		target.tvUserNick = (TextView) finder.castView(view, R.id.tvUserNickPassMemberPrivilege, "field 'tvUserNick'");
		view = finder.findRequiredView(source, R.id.tvVIPPassMemberPrivilege, "field 'tvVIP'");
		target.tvVIP = (TextView) finder.castView(view, R.id.tvVIPPassMemberPrivilege, "field 'tvVIP'");
		view = finder.findRequiredView(source, R.id.ivAdvertisement, "field 'ivAdvertisement' and method 'onViewClicked'");
		target.ivAdvertisement = (SimpleDraweeView) finder.castView(view, R.id.ivAdvertisement, "field 'ivAdvertisement'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}
	/**
	 * Called on unbind; only the fields are cleared, and the listeners set in bind stay on the
	 * views.
	 */
	@Override
	public void unbind(T target) {
		target.tvPmpVipTime = null;
		target.tvPmpAutoPay = null;
		target.tvPmpRenew = null;
		target.flInvitation = null;
		target.tv_invitation = null;
		target.bg_image = null;
		target.ivUserAvatar = null;
		target.tvUserNick = null;
		target.tvVIP = null;
		target.ivAdvertisement = null;
	}
}

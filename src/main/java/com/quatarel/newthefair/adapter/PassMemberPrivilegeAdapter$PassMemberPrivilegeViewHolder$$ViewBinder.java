/*
 * Connects a privilege row's icon, title and description views to PassMemberPrivilegeViewHolder,
 * looking each one up by id and casting it to the field's type. No click listeners are attached.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class PassMemberPrivilegeAdapter$PassMemberPrivilegeViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.PassMemberPrivilegeAdapter.PassMemberPrivilegeViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each id must exist in item_pass_member_privilege or the lookup fails.
		view = finder.findRequiredView(source, R.id.iv_privilege_icon, "field 'ivPrivilegeIcon'");
		target.ivPrivilegeIcon = (ImageView) finder.castView(view, R.id.iv_privilege_icon, "field 'ivPrivilegeIcon'");
		view = finder.findRequiredView(source, R.id.tv_privilege_title, "field 'tvPrivilegeTitle'");
		target.tvPrivilegeTitle = (TextView) finder.castView(view, R.id.tv_privilege_title, "field 'tvPrivilegeTitle'");
		view = finder.findRequiredView(source, R.id.tv_privilege_desc, "field 'tvPrivilegeDesc'");
		target.tvPrivilegeDesc = (TextView) finder.castView(view, R.id.tv_privilege_desc, "field 'tvPrivilegeDesc'");
	}
	/**
	 * Clears the three fields that bind set.
	 */
	@Override
	public void unbind(T target) {
		target.ivPrivilegeIcon = null;
		target.tvPrivilegeTitle = null;
		target.tvPrivilegeDesc = null;
	}
}

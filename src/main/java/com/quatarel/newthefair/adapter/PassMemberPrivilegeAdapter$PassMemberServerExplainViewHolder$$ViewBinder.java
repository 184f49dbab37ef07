/*
 * Connects the service-explanation row's views to PassMemberServerExplainViewHolder: the title, a
 * header view, the explanation text and its container. Each one is found by id and cast to its
 * field's type, and no click handling is attached. unbind nulls the same four fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class PassMemberPrivilegeAdapter$PassMemberServerExplainViewHolder$$ViewBinder<T extends com.quatarel.newthefair.adapter.PassMemberPrivilegeAdapter.PassMemberServerExplainViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
		target.titleTextView = (TextView) finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
		view = finder.findRequiredView(source, R.id.viewPassBuyCenterHeader, "field 'viewPassBuyCenterHeader'");
		// The field is a plain View, so the result is stored without a cast.
		target.viewPassBuyCenterHeader = view;
		view = finder.findRequiredView(source, R.id.tvPassBuyCenterServerExplain, "field 'tvPassBuyCenterServerExplain'");
		target.tvPassBuyCenterServerExplain = (TextView) finder.castView(view, R.id.tvPassBuyCenterServerExplain, "field 'tvPassBuyCenterServerExplain'");
		view = finder.findRequiredView(source, R.id.llPassBuyCenterServerExplain, "field 'llPassBuyCenterServerExplain'");
		target.llPassBuyCenterServerExplain = (LinearLayout) finder.castView(view, R.id.llPassBuyCenterServerExplain, "field 'llPassBuyCenterServerExplain'");
	}
	/**
	 * Clears the four fields that bind set.
	 */
	@Override
	public void unbind(T target) {
		target.titleTextView = null;
		target.viewPassBuyCenterHeader = null;
		target.tvPassBuyCenterServerExplain = null;
		target.llPassBuyCenterServerExplain = null;
	}
}

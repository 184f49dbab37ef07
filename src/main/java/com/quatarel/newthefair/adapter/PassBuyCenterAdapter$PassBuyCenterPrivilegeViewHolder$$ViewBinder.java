/*
 * Binds a privilege row. bind finds the icon, title and content views by id and casts each to its
 * field type. unbind nulls the three fields so the holder stops referring to the row's views.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class PassBuyCenterAdapter$PassBuyCenterPrivilegeViewHolder$$ViewBinder<T extends PassBuyCenterAdapter.PassBuyCenterPrivilegeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The icon is cast to the holder's SimpleDraweeView field, so a layout that gives this id
        // another view type fails at this cast rather than later.
        view = finder.findRequiredView(source, R.id.ivPassBuyCenterPrivilegeIcon, "field 'ivPassBuyCenterPrivilegeIcon'");
        target.ivPassBuyCenterPrivilegeIcon = finder.castView(view, R.id.ivPassBuyCenterPrivilegeIcon, "field 'ivPassBuyCenterPrivilegeIcon'");
        view = finder.findRequiredView(source, R.id.tvPassBuyCenterPrivilegeTitle, "field 'tvPassBuyCenterPrivilegeTitle'");
        target.tvPassBuyCenterPrivilegeTitle = finder.castView(view, R.id.tvPassBuyCenterPrivilegeTitle, "field 'tvPassBuyCenterPrivilegeTitle'");
        view = finder.findRequiredView(source, R.id.tvPassBuyCenterPrivilegeContent, "field 'tvPassBuyCenterPrivilegeContent'");
        target.tvPassBuyCenterPrivilegeContent = finder.castView(view, R.id.tvPassBuyCenterPrivilegeContent, "field 'tvPassBuyCenterPrivilegeContent'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind must also be cleared here; the order does not matter.
        target.ivPassBuyCenterPrivilegeIcon = null;
        target.tvPassBuyCenterPrivilegeTitle = null;
        target.tvPassBuyCenterPrivilegeContent = null;
    }
}

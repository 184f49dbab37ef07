/*
 * Binds the service-explanation row. It reuses the title and header-view ids of the title row and
 * adds the explanation text and its enclosing layout. bind finds each view by id and casts it
 * where the field type needs it; unbind nulls all four fields.
 */
package com.quatarel.newthefair.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class PassBuyCenterAdapter$PassBuyCenterServerExplainViewHolder$$ViewBinder<T extends PassBuyCenterAdapter.PassBuyCenterServerExplainViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.viewPassBuyCenterHeader, "field 'viewPassBuyCenterHeader'");
        target.viewPassBuyCenterHeader = view;
        view = finder.findRequiredView(source, R.id.tvPassBuyCenterServerExplain, "field 'tvPassBuyCenterServerExplain'");
        target.tvPassBuyCenterServerExplain = finder.castView(view, R.id.tvPassBuyCenterServerExplain, "field 'tvPassBuyCenterServerExplain'");
        // The adapter hides this layout and sets its height to zero on every bind, so this field
        // must be bound for that step to work.
        view = finder.findRequiredView(source, R.id.llPassBuyCenterServerExplain, "field 'llPassBuyCenterServerExplain'");
        target.llPassBuyCenterServerExplain = finder.castView(view, R.id.llPassBuyCenterServerExplain, "field 'llPassBuyCenterServerExplain'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same four fields that bind set.
        target.titleTextView = null;
        target.viewPassBuyCenterHeader = null;
        target.tvPassBuyCenterServerExplain = null;
        target.llPassBuyCenterServerExplain = null;
    }
}

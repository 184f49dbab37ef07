/*
 * Builds one row view from the shared course layout and fills it from a TFBookItem. It also offers
 * a separate title-only holder with a static setter for its text. The row's update-time field is
 * hidden once at construction, so bind never has to touch it.
 */
package com.quatarel.newthefair.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.utils.GlideUtils;

/**
 * A book row (cover, name, description) in the item_excellent_course layout, shared by the list
 * adapters that show plain TFBookItem rows.
 */
class BookRowViewHolder extends RecyclerView.ViewHolder {
    ImageView ivCover;
    TextView tvName;
    TextView tvDesc;

    BookRowViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excellent_course, parent, false));
        ivCover = (ImageView) itemView.findViewById(R.id.iv_course_image);
        tvName = (TextView) itemView.findViewById(R.id.tv_course_title);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_learned_course);
        // Hidden here rather than in bind, so it stays hidden when the holder is reused for
        // another item.
        itemView.findViewById(R.id.tv_update_time).setVisibility(View.GONE);
    }

    void bind(TFBookItem item) {
        tvName.setText(item.getItem_name());
        tvDesc.setText(item.getDesc());
        // A null description hides the text view; any non-null one, even an empty string, shows
        // it.
        tvDesc.setVisibility(item.getDesc() == null ? View.GONE : View.VISIBLE);
        // With no cover the URL passed is null; the default drawable is passed in either case.
        GlideUtils.loadImage(ivCover, item.getCover_img() != null ? item.getCover_img().getUrl() : null, R.drawable.app_default_image);
    }

    /** A one-line title row (item_excellent_course_header). */
    static RecyclerView.ViewHolder title(ViewGroup parent) {
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. The holder
        // keeps no fields, so setTitle finds its text view again on each call.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excellent_course_header, parent, false)) {
        };
    }

    static void setTitle(RecyclerView.ViewHolder holder, String title) {
        ((TextView) holder.itemView.findViewById(R.id.titleTextView)).setText(title);
    }
}

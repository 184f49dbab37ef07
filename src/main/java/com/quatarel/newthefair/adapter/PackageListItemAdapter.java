/*
 * Binds each TFBookItem of the caller's list through a BookRowViewHolder and, on a row tap, passes
 * the holder's current adapter position to the listener. The list is held by reference and not
 * copied, so a caller that changes it must notify the adapter itself.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quatarel.newthefair.api.bean.part.TFBookItem;

import java.util.List;

/**
 * The package (bundle) list: one row per package of the caller's list; a tap reports its position.
 */
public class PackageListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TFBookItem> bookItemList;
    /**
     * May stay unset; while it is null, taps on rows do nothing.
     */
    private PackageListItemListener packageListItemListener;

    public interface PackageListItemListener {
        void onItemClick(int position);
    }

    public PackageListItemAdapter(Context context, List<TFBookItem> bookItemList) {
        this.bookItemList = bookItemList;
    }

    public void setPackageListItemListener(PackageListItemListener packageListItemListener) {
        this.packageListItemListener = packageListItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookRowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((BookRowViewHolder) holder).bind(bookItemList.get(position));
        // A new listener is set on every bind and replaces the one left on a recycled holder from
        // its previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so a row that has
                // moved since binding reports where it is now. A negative value (NO_POSITION, for
                // a row being removed) is dropped.
                if (packageListItemListener != null && holder.getAdapterPosition() >= 0) {
                    packageListItemListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null. An empty list shows no rows.
        return bookItemList.size();
    }
}

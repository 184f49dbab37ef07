/*
 * Flattens an optional advert and a list of TFBookItem into one RecyclerView. Position 0 is the
 * advert while there is one, and every other position maps to freeBookList at the position minus
 * advertCount(). setFreeBookListData appends rather than replaces, so clearFreeBookLisData must
 * run first to show a fresh list. Taps go to an optional listener.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.AdvertItemDetail;
import com.quatarel.newthefair.api.bean.part.TFBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The free audio list: the mini_audio_list advert on top (when it has an image), then the groups,
 * each a title row (a TFBookItem flagged as group item) followed by its audio rows.
 */
public class FreeBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_ADVERT only occurs at position 0, and only while advert is non-null.
     */
    private static final int TYPE_ADVERT = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_ITEM = 2;

    private List<TFBookItem> freeBookList = new ArrayList<>();
    private AdvertItemDetail advert;
    private FreeBookListClickListener listener;

    public interface FreeBookListClickListener {
        void onFreeBookListItemClick(TFBookItem bookItem);

        void onFreeBookListDraftClick(int position);

        void onFreeBookListAdvertClick(String url);
    }

    /**
     * The context is not kept; holders take their inflater from the parent view instead.
     */
    public FreeBookListAdapter(Context context) {
    }

    public void setOnFreeBookListClickListener(FreeBookListClickListener listener) {
        this.listener = listener;
    }

    public void setFreeBookListData(List<TFBookItem> list) {
        // Appends: two calls with 10 items each leave 20 list rows, plus the advert row if there
        // is one.
        freeBookList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearFreeBookLisData() {
        freeBookList.clear();
        notifyDataSetChanged();
    }

    public void setAdvertData(AdvertInfo advertInfo) {
        AdvertItemDetail detail = advertInfo.getMini_audio_list();
        // An advert without an image is dropped, which removes its row; a null mini_audio_list
        // does the same. advertInfo itself must be non-null.
        advert = detail != null && detail.getImage() != null ? detail : null;
        notifyDataSetChanged();
    }

    private int advertCount() {
        // All position maths subtracts this: with an advert, position 3 reads freeBookList.get(2).
        return advert != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < advertCount()) {
            return TYPE_ADVERT;
        }
        // Group items become title rows; every other item becomes a full book row.
        return freeBookList.get(position - advertCount()).isGroupItem() ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADVERT) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_advert, parent, false)) {
            };
        }
        // Only TYPE_ITEM yields a BookRowViewHolder instance; the title holder is a plain
        // ViewHolder, which onBindViewHolder tells apart with instanceof.
        return viewType == TYPE_GROUP ? BookRowViewHolder.title(parent) : new BookRowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADVERT) {
            ((SimpleDraweeView) holder.itemView.findViewById(R.id.ivAdvertisement)).setImageURI(Uri.parse(advert.getImage().getUrl()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Hands the advert's link to the listener; the adapter does not open it
                        // itself.
                        listener.onFreeBookListAdvertClick(advert.getLink());
                    }
                }
            });
            return;
        }
        final TFBookItem item = freeBookList.get(position - advertCount());
        // instanceof separates full rows from title rows without calling getItemViewType again.
        if (holder instanceof BookRowViewHolder) {
            ((BookRowViewHolder) holder).bind(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFreeBookListItemClick(item);
                    }
                }
            });
        } else {
            // Title rows show only the item name and never get a click listener.
            BookRowViewHolder.setTitle(holder, item.getItem_name());
        }
    }

    @Override
    public int getItemCount() {
        // Matches getItemViewType: the advert row first, then one row per list entry, group or
        // not.
        return advertCount() + freeBookList.size();
    }
}

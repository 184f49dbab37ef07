/*
 * Shows a mixed List<Object> given to setSearchList and picks each row's view type from the
 * runtime class of its element. TFBookItem rows use BookRowViewHolder, ButtonActionBean rows get a
 * centred TextView built in code, and every other element gets a title holder. Taps pass on only
 * the adapter position, so the listener has to look the element up in the same list it handed
 * over.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatarel.newthefair.api.bean.part.ButtonActionBean;
import com.quatarel.newthefair.api.bean.part.SearchData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results as one flat list: a section title (SearchData), its books (TFBookItem) and its
 * "more" button (ButtonActionBean). Taps report the position in that list.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_MORE = 2;

    private Context mContext;
    /**
     * Starts empty so the adapter can be attached before any results arrive. setSearchList then
     * replaces this reference without copying the list.
     */
    private List<Object> searchList = new ArrayList<>();
    private SearchItemListener searchItemListener;

    public interface SearchItemListener {
        void onSearchItemClick(int position);

        void onSearchShowMoreClick(int position);
    }

    public SearchAdapter(Context context) {
        mContext = context;
    }

    public void setSearchItemListener(SearchItemListener searchItemListener) {
        this.searchItemListener = searchItemListener;
    }

    public void setSearchList(List<Object> searchList) {
        this.searchList = searchList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = searchList.get(position);
        // Any element that is neither a book nor a button, a SearchData or anything else, is given
        // TYPE_TITLE.
        return object instanceof TFBookItem ? TYPE_ITEM : object instanceof ButtonActionBean ? TYPE_MORE : TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new BookRowViewHolder(parent);
        } else if (viewType == TYPE_MORE) {
            // The more row is a plain TextView as wide as the list, with 30 px of padding above
            // and below its text.
            TextView tvMore = new TextView(mContext);
            tvMore.setGravity(Gravity.CENTER);
            tvMore.setPadding(0, 30, 0, 30);
            tvMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The empty anonymous subclass is there because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(tvMore) {
            };
        }
        return BookRowViewHolder.title(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object object = searchList.get(position);
        if (object instanceof TFBookItem) {
            ((BookRowViewHolder) holder).bind((TFBookItem) object);
        } else if (object instanceof ButtonActionBean) {
            ((TextView) holder.itemView).setText(((ButtonActionBean) object).getText());
        } else if (object instanceof SearchData) {
            BookRowViewHolder.setTitle(holder, ((SearchData) object).getTitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so a row shifted by later list changes reports its current
                // index. A negative value means the row is leaving, and the tap is ignored.
                int index = holder.getAdapterPosition();
                if (searchItemListener == null || index < 0) {
                    return;
                }
                // Book rows are recognised by their holder class and more rows by their element. A
                // title row matches neither check and reports nothing.
                if (holder instanceof BookRowViewHolder) {
                    searchItemListener.onSearchItemClick(index);
                } else if (searchList.get(index) instanceof ButtonActionBean) {
                    searchItemListener.onSearchShowMoreClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }
}

/*
 * Shows one book item's analysis content as HTML in a single RecyclerView row that hosts a
 * WebView. The item comes from the constructor or setBookItem. Every row is inflated from the same
 * layout whatever its view type, and onBindViewHolder loads the content only when an item is set.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.WebView;

public class BookItemDraftAdapter extends BaseRecycleViewAdapter {
    private static final String TAG = BookItemDraftAdapter.class.getSimpleName();
    private Context mContext;

    private LayoutInflater mInflater;
    private TFBookItem bookItem;

    public BookItemDraftAdapter(Context context, TFBookItem bookItem) {
        super();
        this.mContext = context;
        this.bookItem = bookItem;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setBookItem(TFBookItem bookItem) {
        this.bookItem = bookItem;
    }

    @Override
    public int getItemCount() {
        // The count is always one row, even when bookItem is null; in that case the WebView is
        // left without loaded content.
        return 1;
    }

    RecyclerView mRecyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored because only one kind of row exists.
        return new BookItemDraftContentViewHolder(this.mInflater.inflate(R.layout.item_book_item_draft_content, parent, false), this);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof BookItemDraftContentViewHolder) {
            BookItemDraftContentViewHolder viewHolder = (BookItemDraftContentViewHolder) holder;
            if (bookItem != null) {
                // Full width and wrap-content height let the row size itself to the loaded page.
                // These params replace the ones the layout assigned.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.tvBookItemDetailContent.setLayoutParams(layoutParams);

                // The base URL and history URL are null, and the string is loaded as UTF-8
                // text/html. getDetail_data() isn't null-checked, so a non-null item must carry
                // detail data.
                viewHolder.tvBookItemDetailContent.loadDataWithBaseURL(null, bookItem.getDetail_data().getAnalyser_content(), "text/html", "utf-8", null);
            }
        }
    }


    public static class BookItemDraftContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvBookItemDetailContent)
        WebView tvBookItemDetailContent;

        BookItemDraftAdapter mAdapter;

        BookItemDraftContentViewHolder(View itemView, BookItemDraftAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            ButterKnife.bind(this, itemView);
            // JavaScript is enabled once, when the holder is created, so scripts in any content
            // later loaded into this WebView run.
            tvBookItemDetailContent.getSettings().setJavaScriptEnabled(true);
        }
    }
}

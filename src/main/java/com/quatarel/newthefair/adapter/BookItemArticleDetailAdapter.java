/*
 * Supplies a RecyclerView with exactly two rows describing one book item: position 0 is a header
 * with the cover image and item name, and position 1 shows the item's detail summary rendered from
 * HTML. getItemViewType maps positions to ITEM_TYPE ordinals, and onCreateViewHolder inflates the
 * layout that matches each ordinal. onBindViewHolder then chooses how to fill a row by the
 * holder's class. The item lives in one field, set by the constructor or setBookItem. setBookItem
 * only replaces that field, so rows already bound keep their content until they are bound again.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.utils.TFImageTagHandler;
import com.quatarel.newthefair.utils.URLImageParser;

public class BookItemArticleDetailAdapter extends BaseRecycleViewAdapter {
    private static final String TAG = BookItemArticleDetailAdapter.class.getSimpleName();
    private Context mContext;

    private LayoutInflater mInflater;
    private TFBookItem bookItem;

    /**
     * Each constant's ordinal is used as the view type code: header is 0 and content is 1.
     * getItemViewType and onCreateViewHolder both rely on this order, so reordering the constants
     * changes both together.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BOOK_HEADER,
        ITEM_TYPE_BOOK_CONTENT
    }

    public BookItemArticleDetailAdapter(Context context, TFBookItem bookItem) {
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
        // The count is fixed at two rows, header then content, even when bookItem is null. In that
        // case both rows are created but onBindViewHolder leaves them unfilled.
        return 2;
    }

    /**
     * Set to the RecyclerView this adapter was last attached to.
     */
    RecyclerView mRecyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_HEADER.ordinal()) {
            return new BookItemArticleDetailHeaderViewHolder(this.mInflater.inflate(R.layout.item_book_item_article_detail_header, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_CONTENT.ordinal()) {
            return new BookItemArticleDetailContentViewHolder(this.mInflater.inflate(R.layout.item_book_item_article_detail_content, parent, false), this);
        }
        // Any view type other than the two ordinals yields no holder. getItemViewType returns only
        // 0 or 1, so this branch isn't reached.
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_BOOK_HEADER.ordinal();
        } else if (position == 1) {
            return ITEM_TYPE.ITEM_TYPE_BOOK_CONTENT.ordinal();
        }
        // Positions past 1 fall back to the header type; for example, position 2 would return 0.
        // Because getItemCount is 2, only positions 0 and 1 are requested.
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BookItemArticleDetailHeaderViewHolder) {
            BookItemArticleDetailHeaderViewHolder viewHolder = (BookItemArticleDetailHeaderViewHolder) holder;
            if (bookItem != null) {
                // Only bookItem itself is checked for null, so getCover_img() must return a
                // non-null image with a URL here.
                viewHolder.imageView.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                viewHolder.titleTextView.setText(bookItem.getItem_name());
            }
        } else if (holder instanceof BookItemArticleDetailContentViewHolder) {
            BookItemArticleDetailContentViewHolder viewHolder = (BookItemArticleDetailContentViewHolder) holder;
            if (bookItem != null) {
                // The summary stays null when the item has no detail data, and that case falls
                // through to clearing the text below.
                String htmlContentString = null;
                TFBookDetailData detailData = bookItem.getDetail_data();
                if (detailData != null) {
                    htmlContentString = detailData.getSummary();
                }


                if (htmlContentString != null) {

                    Spanned htmlDescributeMaterial;
                    // API 24 added the fromHtml overload that takes a flags argument, and flags 0
                    // is legacy mode. That makes both branches equivalent to the three-argument
                    // call used below 24. Both pass an image getter and a tag handler built on the
                    // same TextView and context.
                    if (Build.VERSION.SDK_INT >= 24) {
                        URLImageParser p = new URLImageParser(viewHolder.contentTextView, mContext);
                        //支持标签
                        TFImageTagHandler tHandler = new TFImageTagHandler(viewHolder.contentTextView, mContext);

                        htmlDescributeMaterial = Html.fromHtml(htmlContentString, 0, p, tHandler);
                    } else {
                        URLImageParser p = new URLImageParser(viewHolder.contentTextView, mContext);
                        //支持标签
                        TFImageTagHandler tHandler = new TFImageTagHandler(viewHolder.contentTextView, mContext);

                        htmlDescributeMaterial = Html.fromHtml(htmlContentString, p, tHandler);
                    }
                    viewHolder.contentTextView.setText(htmlDescributeMaterial);
                } else {
                    // Set to empty text when there is no summary, so the row doesn't keep text
                    // from an earlier bind.
                    viewHolder.contentTextView.setText("");
                }
            }
        }
    }


    public static class BookItemArticleDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageView)
        SimpleDraweeView imageView;
        @Bind(R.id.titleTextView)
        TextView titleTextView;


        BookItemArticleDetailAdapter mAdapter;

        BookItemArticleDetailHeaderViewHolder(View itemView, BookItemArticleDetailAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the single TextView that receives the HTML-rendered summary.
     */
    public static class BookItemArticleDetailContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.contentTextView)
        TextView contentTextView;


        BookItemArticleDetailAdapter mAdapter;

        BookItemArticleDetailContentViewHolder(View itemView, BookItemArticleDetailAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }


}

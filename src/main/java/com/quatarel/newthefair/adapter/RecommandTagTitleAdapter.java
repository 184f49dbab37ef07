/*
 * Shows tag titles with item counts, followed by one trailing blank row, and marks the row whose
 * position equals mSelectPosition. The tag list passed to the constructor is held as given, so row
 * count and contents follow that list. Each title holder keeps a reference to this adapter and, on
 * click, passes its adapter position to the listener. setSelectPosition rebinds all rows so the
 * marker moves.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.bean.part.TagItemInfo;
import com.quatarel.newthefair.base.utils.ResUtil;

import java.util.List;

public class RecommandTagTitleAdapter extends BaseRecycleViewAdapter {

    private Context mContext;
    private List<TagItemInfo> mTagItemInfos;
    /**
     * Defaults to 0, so the first title is marked until setSelectPosition is called.
     */
    private int mSelectPosition;

    private RecommandTagTitleClickListener mClickListener;

    public RecommandTagTitleAdapter(Context context, List<TagItemInfo> tagItemInfos) {
        this.mContext = context;
        this.mTagItemInfos = tagItemInfos;
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_TITLE_ITEM,
        ITEM_TYPE_FLOAT_BLANK
    }

    public void setClickListener(RecommandTagTitleClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
        // A full refresh rebinds both the previously selected row and the new one.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The title type inflates the title layout and the blank type inflates the blank layout.
        // Any other value returns null.
        return viewType == ITEM_TYPE.ITEM_TYPE_TITLE_ITEM.ordinal() ? new RecommandTagTitleItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommand_tag_title, parent, false), this)
                : viewType == ITEM_TYPE.ITEM_TYPE_FLOAT_BLANK.ordinal() ? new ItemFloatBarBlankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_float_bar_blank, parent, false), this) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommandTagTitleItemViewHolder) {
            RecommandTagTitleItemViewHolder viewHolder = (RecommandTagTitleItemViewHolder) holder;
            // Only title holders reach this point, and they sit below the list size, so
            // get(position) stays in range.
            viewHolder.titleTv.setText(mTagItemInfos.get(position).getTitle());
            // String.format fills the resource's placeholder with the item count, so that
            // placeholder must match getItem_count's type.
            viewHolder.countTv.setText(String.format(ResUtil.getString(R.string.recommand_tag_title_book_item_count), mTagItemInfos.get(position).getItem_count()));
            if (mSelectPosition == position) {
                viewHolder.selectView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 tags give 6 rows, and index 5 is the blank row.
        return mTagItemInfos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mTagItemInfos.size()) {
            return ITEM_TYPE.ITEM_TYPE_FLOAT_BLANK.ordinal();
        }

        return ITEM_TYPE.ITEM_TYPE_TITLE_ITEM.ordinal();
    }

    public class RecommandTagTitleItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewRecommendTagTitleItemSelect)
        View selectView;
        @Bind(R.id.tvRecommendTagTitleItemTitle)
        TextView titleTv;
        @Bind(R.id.tvRecommendTagTitleItemCount)
        TextView countTv;

        /**
         * Gives the holder access to the adapter's listener at click time.
         */
        RecommandTagTitleAdapter mAdapter;

        public RecommandTagTitleItemViewHolder(View itemView, RecommandTagTitleAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.llRecommendTagTitleItem)
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.llRecommendTagTitleItem:
                    // The listener receives getAdapterPosition unchanged. That value is -1 when
                    // the holder has no current adapter position.
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        mAdapter.mClickListener.onRecommandTagTitleItemClick(getAdapterPosition());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface RecommandTagTitleClickListener {

        void onRecommandTagTitleItemClick(int position);
    }
}

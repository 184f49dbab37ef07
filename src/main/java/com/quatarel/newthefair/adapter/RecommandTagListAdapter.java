/*
 * Lists recommended book items in a RecyclerView, followed by one trailing blank slot.
 * getItemCount and getItemViewType both treat the index equal to the list size as that blank slot,
 * and every lower index as a book row. onBindViewHolder turns each TFBookItem into cover, texts
 * and an action area, using the status and type helpers to pick the label, color, background and
 * extra views. Row clicks go through the inner holder, which checks the position against mList
 * before calling the registered RecommandTagClickListener. Callers fill the list with setListData
 * and empty it with clearListData.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.bean.part.TFBookAttachment;
import com.quatarel.newthefair.api.bean.part.TFBookAttachmentDuration;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommandTagListAdapter extends BaseRecycleViewAdapter {

    private Context mContext;
    private List<TFBookItem> mList = new ArrayList<>();
    /**
     * Optional. While it is null, every row click is ignored.
     */
    private RecommandTagClickListener mClickListener;

    public RecommandTagListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * View types are compared by ordinal, so reordering these constants changes the int values the
     * RecyclerView receives.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_ITEM,
        ITEM_TYPE_FLOAT_BLANK
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType matching neither ordinal leaves the holder null.
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_TYPE.ITEM_TYPE_ITEM.ordinal()) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recommand_tag_item, parent, false);
            holder = new RecommandTagItemViewHolder(itemView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_FLOAT_BLANK.ordinal()) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_float_bar_blank, parent,false);
            holder = new ItemFloatBarBlankViewHolder(itemView,this);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 items, positions 0 and 1 are book rows and position 2 is the blank slot.
        if (position == mList.size()) {
            return ITEM_TYPE.ITEM_TYPE_FLOAT_BLANK.ordinal();
        }

        return ITEM_TYPE.ITEM_TYPE_ITEM.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The blank slot carries no data, so nothing is bound.
        if (holder instanceof ItemFloatBarBlankViewHolder) {
            // do nothing
        } else if (holder instanceof RecommandTagItemViewHolder) {
            RecommandTagItemViewHolder itemViewHolder = (RecommandTagItemViewHolder) holder;
            // Holders are recycled, so the three optional views are hidden first. Later branches
            // show only the ones that apply to this item.
            itemViewHolder.tvPackageItemLookPresentation.setVisibility(View.GONE);
            itemViewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.GONE);
            itemViewHolder.ivPackageItemDetailPlayIcon.setVisibility(View.GONE);

            TFBookItem item = null;
            if (mList != null) {
                // The blank slot uses a different holder, so a book holder's layout position is
                // always below mList.size() and indexes the list directly.
                item = mList.get(itemViewHolder.getLayoutPosition());
            }
            if (item != null) {
                if (item.getCover_img() != null && item.getCover_img().getUrl() != null) {
                    itemViewHolder.ivPackageItemDetailCover.setImageURI(Uri.parse(item.getCover_img().getUrl()));
                }
                itemViewHolder.tvPackageItemDetailName.setText(item.getItem_name());
                itemViewHolder.tvPackageItemDetailDesc.setText(item.getDesc());

                // Starting from an empty string clears any duration left over from a recycled
                // holder when the item has no attachment.
                String durationString = "";
                TFBookAttachment attachment = item.getAttachment();
                if (attachment != null) {
                    int progress = attachment.getProgress_rate();
                    if (progress > 0) {
                        durationString = "已听" + Integer.toString(progress) + "%";
                    }
                    // When an attachment exists, its duration decides the final text: getText() if
                    // present, otherwise empty.
                    TFBookAttachmentDuration duration = attachment.getDuration();
                    if(duration != null) {
                        durationString = duration.getText();
                    } else {
                        durationString = "";
                    }
                }
                itemViewHolder.tvPackageItemDetailDuration.setText(durationString);

                // Status and type are parsed from the item's strings. actionText gives the default
                // button label for that pair.
                BookStatusHelper.BookStatus status = BookStatusHelper.bookStatusFromString(item.getStatus());
                String bookType = item.getItem_type();

                boolean showAction = false;
                boolean isActive = false;
                BookTypeHelper.BookType type = BookTypeHelper.bookTypeFromString(item.getItem_type());
                String actionTxt = BookStatusHelper.actionText(status, type);
                String priceText = item.getPrice();
                // For ReadyToBuy the button shows the price instead of the status label. A null
                // price becomes an empty string.
                if (status == BookStatusHelper.BookStatus.ReadyToBuy) {
                    actionTxt = priceText != null ? priceText : "";
                }
                // Any status other than Unknown shows the action area.
                if (status != BookStatusHelper.BookStatus.Unknown) {
                    showAction = true;
                } else {
                    showAction = false;
                }
                // isActive later picks the active or disabled text color and background drawable.
                isActive = BookStatusHelper.activeActionForStatus(status);
                // While content is loading or a free claim is running, the button shows a progress
                // label instead of actionTxt. The optional views stay hidden in that case.
                if (item.isContentLoading()) {
                    itemViewHolder.tvPackageItemDetailPlay.setText("正在加载...");
                } else if (item.isFreeBuying()) {
                    itemViewHolder.tvPackageItemDetailPlay.setText("正在领取...");
                } else {
                    itemViewHolder.tvPackageItemDetailPlay.setText(actionTxt);
                    // 查看预览部分判断
                    if (item.getDetail_data() != null) {
                        if (!StringUtils.isEmpty(item.getDetail_data().getAnalyser_content_url())) {
                            itemViewHolder.tvPackageItemLookPresentation.setVisibility(View.VISIBLE);
                        }
                    }
                    // Pass shows the price with a strike-through beside the action. A Playable
                    // item that is not an ArticleBook shows the play icon instead.
                    if (status == BookStatusHelper.BookStatus.Pass) {
                        itemViewHolder.tvPackageItemDetailPlayPrice.setText(priceText);
                        // setFlags sets the paint's whole flag set to the strike-through flag
                        // alone.
                        itemViewHolder.tvPackageItemDetailPlayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        itemViewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.VISIBLE);
                    } else if (status == BookStatusHelper.BookStatus.Playable && type != BookTypeHelper.BookType.ArticleBook) {
                        itemViewHolder.ivPackageItemDetailPlayIcon.setVisibility(View.VISIBLE);
                    }
                    if (status != BookStatusHelper.BookStatus.Unknown) {
                        showAction = true;
                    } else {
                        showAction = false;
                    }
                    isActive = BookStatusHelper.activeActionForStatus(status);
                }
                // INVISIBLE rather than GONE keeps the action area's layout space when it is not
                // shown.
                itemViewHolder.tvPackageItemDetailPlay.setVisibility(showAction ? View.VISIBLE : View.INVISIBLE);
                itemViewHolder.tvPackageItemDetailPlay.setTextColor(isActive ? ResUtil.getColor(R.color.app_default_color) : ResUtil.getColor(R.color.common_item_offshelf_txt_color));
                itemViewHolder.llPackageItemDetailPlay.setBackgroundResource(isActive ? R.drawable.action_text_view_round : R.drawable.action_text_view_round_disable);
                itemViewHolder.llPackageItemDetailPlay.setVisibility(showAction ? View.VISIBLE : View.INVISIBLE);
                // After the branches above, the presentation link and the crossed-out price are
                // set to GONE again for every item row.
                itemViewHolder.tvPackageItemLookPresentation.setVisibility(View.GONE);
                itemViewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.GONE);
                // bookType comes straight from item.getItem_type() and may be null, so the
                // comparison starts from the literal. Books of type "mil_book_item" keep their action area
                // hidden even when the status would show it.
                if ("mil_book_item".equals(bookType)) {
                    itemViewHolder.llPackageItemDetailPlay.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The class is non-static so onClick can read the adapter's mClickListener and mList.
     */
    class RecommandTagItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_package_item_detail_content)
        LinearLayout llPackageItemDetailContent;
        @Bind(R.id.ivPackageItemDetailCover)
        SimpleDraweeView ivPackageItemDetailCover;
        @Bind(R.id.tvPackageItemDetailName)
        TextView tvPackageItemDetailName;
        @Bind(R.id.tvPackageItemDetailDesc)
        TextView tvPackageItemDetailDesc;
        @Bind(R.id.tvPackageItemDetailDuration)
        TextView tvPackageItemDetailDuration;
        @Bind(R.id.ll_package_item_detail_play)
        LinearLayout llPackageItemDetailPlay;
        @Bind(R.id.tvPackageItemDetailPlayPrice)
        TextView tvPackageItemDetailPlayPrice;
        @Bind(R.id.tvPackageItemDetailPlayIcon)
        ImageView ivPackageItemDetailPlayIcon;
        @Bind(R.id.tvPackageItemDetailPlay)
        TextView tvPackageItemDetailPlay;
        @Bind(R.id.tvPackageItemLookPresentation)
        TextView tvPackageItemLookPresentation;
        @Bind(R.id.view_divider)
        View viewDivider;


        public RecommandTagItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * getAdapterPosition is -1 when the holder has no current position. Each case rejects
         * that, and any index at or past mList.size(). Example: with 3 items, positions 0 to 2
         * reach the listener.
         */
        @OnClick({R.id.ll_package_item_detail_content, R.id.tvPackageItemLookPresentation, R.id.ll_package_item_detail_play})
        @Instrumented
        void onClick(View v) {
            // Reports the click to the VdsAgent SDK before the id switch dispatches it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.ll_package_item_detail_content:
                    int position = getAdapterPosition();
                    if (mClickListener != null
                            && position >= 0
                            && position < mList.size()) {
                        mClickListener.onRecommandTagItemClick(getAdapterPosition());
                    }
                    break;
                case R.id.tvPackageItemLookPresentation:
                    position = getAdapterPosition();
                    if (mClickListener != null
                            && position >= 0
                            && position < mList.size()) {
                        mClickListener.onRecommandTagManuscriptClick(getAdapterPosition());
                    }
                    break;
                case R.id.ll_package_item_detail_play:
                    position = getAdapterPosition();
                    if (mClickListener != null
                            && position >= 0
                            && position < mList.size()) {
                        mClickListener.onRecommandTagBtnClick(getAdapterPosition());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the trailing blank. An empty list still yields 1.
        return mList.size() + 1;
    }

    /**
     * Appends to the existing items rather than replacing them, so call clearListData first to
     * reload. ArrayList.addAll throws NullPointerException for a null list.
     */
    public void setListData(List<TFBookItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it show only after a notify call.
     */
    public List<TFBookItem> getListData() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    /**
     * After clearing, only the blank slot remains and getItemCount returns 1.
     */
    public void clearListData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setRecommandTagClickListener(RecommandTagClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Each callback receives an adapter position already checked to lie within mList.
     */
    public interface RecommandTagClickListener {
        void onRecommandTagItemClick(int position);

        void onRecommandTagBtnClick(int position);

        void onRecommandTagManuscriptClick(int position);
    }
}

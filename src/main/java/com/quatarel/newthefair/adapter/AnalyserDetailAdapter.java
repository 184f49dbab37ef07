/*
 * Feeds a RecyclerView page made of a profile row, an introduction row, a book-count title row,
 * one row per book item and a trailing blank spacer row. Data arrives through setUserInfoDetail
 * and setAnalyserItemList, and each setter refreshes the whole list. getItemCount also updates
 * baseItemCount, the number of rows above the first book, which getItemViewType, onBindViewHolder
 * and the row click handler use to turn row positions into list indexes. Taps on a book row's
 * body, manuscript link or action button reach the AnalyserDetailClickListener as list indexes.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalyserDetailAdapter extends BaseRecycleViewAdapter {

    /**
     * Built once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater mInflater;
    private Context mContext;

    private AnalyserDetailClickListener mClickListener;
    private UserInfoDetail userInfoDetail;
    /**
     * Book items in display order; setAnalyserItemList appends to it, so rows accumulate across
     * calls until clearAnalyserItemList empties it.
     */
    private List<TFBookItem> analyserItemList;
    /**
     * Rows above the first book row: 2 (profile and introduction) at first, then 3 once
     * getItemCount sees a non-empty list, which adds the title row; nothing lowers it again.
     */
    private int baseItemCount = 2;
    /**
     * Total shown in the title row, supplied by the caller and kept separately from the size of
     * the loaded list.
     */
    private int analyserBookTotalNumber;

    /**
     * View types are the ordinals of these constants; onCreateViewHolder and getItemViewType both
     * compare against ordinal(), so the two stay in step if the constants are reordered.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_ANALYSER_DETAIL_INFO,
        ITEM_TYPE_ANALYSER_DETAIL_INTRODUCE,
        ITEM_TYPE_ANALYSER_TITLE,
        ITEM_TYPE_ANALYSER_DETAIL_READ_BOOK_ITEM,
        ITEM_TYPE_ANALYSER_DETAIL_FLOAT_BLANK
    }

    public AnalyserDetailAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        analyserItemList = new ArrayList<>();
    }

    /**
     * Refreshes every row because both the profile row and the introduction row read this object.
     */
    public void setUserInfoDetail(UserInfoDetail userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place but leaves baseItemCount alone, so once a list has been counted a
     * cleared adapter still reports three rows: profile, introduction and title.
     */
    public void clearAnalyserItemList() {
        analyserItemList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so each call adds a page below the rows already shown, while
     * the total is overwritten; an empty list still updates the total and refreshes.
     */
    public void setAnalyserItemList(List<TFBookItem> analyserItems, int analyserBookTotalNumber) {
        analyserItemList.addAll(analyserItems);
        this.analyserBookTotalNumber = analyserBookTotalNumber;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it show up on the
     * next bind but trigger no refresh.
     */
    public List<TFBookItem> getAnalyserItemList() {
        return analyserItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the holder and layout from the view type's ordinal; the book and blank holders
        // also receive this adapter so their clicks can reach the listener. An unmatched type
        // gives null.
        return viewType == ITEM_TYPE.ITEM_TYPE_ANALYSER_DETAIL_INFO.ordinal() ? new AnalyserDetailInfoViewHolder(mInflater.inflate(R.layout.item_analyser_detail_info, parent, false))
                : viewType == ITEM_TYPE.ITEM_TYPE_ANALYSER_DETAIL_INTRODUCE.ordinal() ? new AnalyserDetailIntroduceViewHolder(mInflater.inflate(R.layout.item_analyser_detail_introduce, parent, false))
                : viewType == ITEM_TYPE.ITEM_TYPE_ANALYSER_TITLE.ordinal() ? new AnalyserDetailTitleViewHolder(mInflater.inflate(R.layout.item_analyser_detail_title, parent, false))
                : viewType == ITEM_TYPE.ITEM_TYPE_ANALYSER_DETAIL_READ_BOOK_ITEM.ordinal() ? new AnalyserDetailBookItemViewHolder(mInflater.inflate(R.layout.item_analyser_detail_book_item, parent, false), this)
                : viewType == ITEM_TYPE.ITEM_TYPE_ANALYSER_DETAIL_FLOAT_BLANK.ordinal() ? new ItemFloatBarBlankViewHolder(mInflater.inflate(R.layout.item_float_bar_blank, parent, false), this)
                : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class rather than on the position, so each kind of holder fills
        // only its own views.
        if (holder instanceof AnalyserDetailInfoViewHolder) {
            // Without profile data the row keeps whatever its layout or an earlier bind left in
            // it.
            if (userInfoDetail != null) {
                AnalyserDetailInfoViewHolder analyserDetailInfoViewHolder = (AnalyserDetailInfoViewHolder) holder;
                analyserDetailInfoViewHolder.sivHeadImage.setImageURI(userInfoDetail.getAvatar());
                analyserDetailInfoViewHolder.tvTitle.setText(userInfoDetail.getNick());

                // The self-description shows only when its text is non-empty and control settings
                // exist and do not ask to hide it; any other case hides the view.
                if (StringUtils.isEmpty(userInfoDetail.getSelf_desc()) || userInfoDetail.getControl() == null || userInfoDetail.getControl().isHide_self_desc()) {
                    analyserDetailInfoViewHolder.tvIntroduce.setVisibility(View.GONE);
                } else {
                    analyserDetailInfoViewHolder.tvIntroduce.setText(userInfoDetail.getSelf_desc());
                    analyserDetailInfoViewHolder.tvIntroduce.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof AnalyserDetailIntroduceViewHolder) {
            AnalyserDetailIntroduceViewHolder analyserDetailIntroduceViewHolder = (AnalyserDetailIntroduceViewHolder) holder;
            if (userInfoDetail == null || StringUtils.isEmpty(userInfoDetail.getGeek_desc()) || userInfoDetail.getControl() == null || userInfoDetail.getControl().isHide_desc()) {
                // A height of 0 together with GONE collapses the row; the else branch restores
                // WRAP_CONTENT because a recycled holder may still carry the zero height from an
                // earlier bind.
                analyserDetailIntroduceViewHolder.llIntroduce.getLayoutParams().height = 0;
                analyserDetailIntroduceViewHolder.llIntroduce.setVisibility(View.GONE);
            } else {
                analyserDetailIntroduceViewHolder.tvIntroduceText.setText(userInfoDetail.getGeek_desc());
                analyserDetailIntroduceViewHolder.llIntroduce.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                analyserDetailIntroduceViewHolder.llIntroduce.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof AnalyserDetailTitleViewHolder) {
            AnalyserDetailTitleViewHolder analyserDetailTitleViewHolder = (AnalyserDetailTitleViewHolder) holder;
            // The count is written only for a positive total; with zero the title keeps its
            // previous text.
            if (analyserBookTotalNumber > 0) {
                analyserDetailTitleViewHolder.tvTitleText.setText(String.format(ResUtil.getString(R.string.analyser_detail_book_number), analyserBookTotalNumber));
            }
        } else if (holder instanceof AnalyserDetailBookItemViewHolder) {
            AnalyserDetailBookItemViewHolder analyserDetailBookItemViewHolder = (AnalyserDetailBookItemViewHolder) holder;
            // Holders are reused, so these three optional views are reset to GONE on every bind,
            // and the branches below turn back on only the ones that apply to this item.
            analyserDetailBookItemViewHolder.tvPackageItemLookPresentation.setVisibility(View.GONE);
            analyserDetailBookItemViewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.GONE);
            analyserDetailBookItemViewHolder.ivPackageItemDetailPlayIcon.setVisibility(View.GONE);

            if (analyserItemList != null && analyserItemList.size() > 0) {
                // Subtracts the header rows to reach the list index; with baseItemCount 3, layout
                // position 5 reads item 2.
                TFBookItem bookItem = analyserItemList.get(analyserDetailBookItemViewHolder.getLayoutPosition() - baseItemCount);
                if (bookItem != null) {
                    // The cover is set only when a URL exists; otherwise the view keeps its
                    // current image.
                    if (bookItem.getCover_img() != null && bookItem.getCover_img().getUrl() != null) {
                        analyserDetailBookItemViewHolder.ivPackageItemDetailCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                    }
                    analyserDetailBookItemViewHolder.tvPackageItemDetailName.setText(bookItem.getItem_name());
                    analyserDetailBookItemViewHolder.tvPackageItemDetailDesc.setText(bookItem.getDesc());

                    // Stays null when the item has no attachment, and that null is what the
                    // duration view is given.
                    String durationAndProgressRate = null;
                    TFBookAttachment attachment = bookItem.getAttachment();
                    if (null != attachment) {
                        String progressText = "";
                        int progressRate = attachment.getProgress_rate();
                        // A progress of zero or less leaves progressText empty, so no suffix is
                        // added.
                        if (progressRate > 0) {
                            progressText = "已听" + Integer.toString(progressRate) + "%";
                        }

                        TFBookAttachmentDuration tfBookAttachmentDuration = attachment.getDuration();
                        if (tfBookAttachmentDuration != null) {
                            String duration = tfBookAttachmentDuration.getText();
                            durationAndProgressRate = duration;
                            // The listened share is appended only on large screens; duration text
                            // "12:30" with rate 40 gives "12:30/已听40%" there and just "12:30"
                            // elsewhere.
                            if (!TextUtils.isEmpty(progressText) && CommonUtils.isBigScreen(mContext)) {
                                durationAndProgressRate = durationAndProgressRate + "/" + progressText;
                            }
                        } else {
                            durationAndProgressRate = "";
                        }
                    }
                    analyserDetailBookItemViewHolder.tvPackageItemDetailDuration.setText(durationAndProgressRate);
                }
                if (bookItem != null) {
                    BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                    bookItem.getItem_type();
                    BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());
                    boolean active = false;
                    boolean showText = false;
                    // The label comes from status and type; for ReadyToBuy the price is appended
                    // to it, with a null price treated as empty, so an unpriced item shows the
                    // bare label.
                    String actionText = BookStatusHelper.actionText(bookStatus, bookType);
                    String price = bookItem.getPrice();
                    if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                        if (null == price) {
                            price = "";
                        }
                        actionText += price;
                    }
                    // An Unknown status hides the action, and activeActionForStatus chooses
                    // between the enabled and disabled look applied below.
                    showText = bookStatus != BookStatusHelper.BookStatus.Unknown;
                    active = BookStatusHelper.activeActionForStatus(bookStatus);

                    // The loading and free-claim states take precedence and show fixed progress
                    // text; the manuscript link, struck price and play icon then stay GONE from
                    // the reset above.
                    if (bookItem.isContentLoading()) {
                        analyserDetailBookItemViewHolder.tvPackageItemDetailPlay.setText("正在加载...");
                    } else {
                        if (bookItem.isFreeBuying()) {
                            analyserDetailBookItemViewHolder.tvPackageItemDetailPlay.setText("正在领取...");
                        } else {
                            analyserDetailBookItemViewHolder.tvPackageItemDetailPlay.setText(actionText);
                            // The manuscript link appears only when the detail data carries a
                            // non-empty analyser content URL.
                            if (bookItem.getDetail_data() != null && !StringUtils.isEmpty(bookItem.getDetail_data().getAnalyser_content_url())) {
                                // 有解读书稿
                                analyserDetailBookItemViewHolder.tvPackageItemLookPresentation.setVisibility(View.VISIBLE);
                            }
                            // For Pass the price is shown struck through beside the action; for a
                            // Playable item that is not an ArticleBook the play icon shows
                            // instead.
                            if (bookStatus == BookStatusHelper.BookStatus.Pass) {
                                analyserDetailBookItemViewHolder.tvPackageItemDetailPlayPrice.setText(price);
                                analyserDetailBookItemViewHolder.tvPackageItemDetailPlayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                analyserDetailBookItemViewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.VISIBLE);
                            } else if (bookStatus == BookStatusHelper.BookStatus.Playable && bookType != BookTypeHelper.BookType.ArticleBook) {
                                analyserDetailBookItemViewHolder.ivPackageItemDetailPlayIcon.setVisibility(View.VISIBLE);
                            }
                            showText = bookStatus != BookStatusHelper.BookStatus.Unknown;
                            active = BookStatusHelper.activeActionForStatus(bookStatus);
                        }
                    }

                    // INVISIBLE rather than GONE keeps the button's space, so rows line up whether
                    // or not an action is shown.
                    analyserDetailBookItemViewHolder.tvPackageItemDetailPlay.setVisibility(showText ? View.VISIBLE : View.INVISIBLE);
                    // The active flag picks both the text color and the background drawable of the
                    // button.
                    analyserDetailBookItemViewHolder.tvPackageItemDetailPlay.setTextColor(active ? ResUtil.getColor(R.color.app_default_color) : ResUtil.getColor(R.color.common_item_offshelf_txt_color));
                    analyserDetailBookItemViewHolder.llPackageItemDetailPlay.setBackgroundResource(active ? R.drawable.action_text_view_round : R.drawable.action_text_view_round_disable);
                    analyserDetailBookItemViewHolder.llPackageItemDetailPlay.setVisibility(showText ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * With a non-empty list the count is header rows, one row per item and one trailing blank row:
     * 5 items give 3 + 5 + 1 = 9 rows, books at 3 to 7 and the blank at 8. If no list has ever
     * been counted it returns 2. This is also where baseItemCount grows to 3, which the position
     * math elsewhere relies on.
     */
    @Override
    public int getItemCount() {
        int analyserItemCount = 0;
        if (analyserItemList != null && analyserItemList.size() > 0) {
            if (baseItemCount == 2) {
                // The check against 2 stops repeated calls from raising the count past 3.
                baseItemCount++;
            }
            analyserItemCount = analyserItemList.size() + 1;
        }
        return baseItemCount + analyserItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 are fixed; book rows run from baseItemCount to baseItemCount + size - 1
        // and the blank row sits at baseItemCount + size, anything else falling back to the
        // profile type. With 5 items and base 3, position 6 is a book and 8 is the blank.
        return position == 0 ? ITEM_TYPE.ITEM_TYPE_ANALYSER_DETAIL_INFO.ordinal()
                : position == 1 ? ITEM_TYPE.ITEM_TYPE_ANALYSER_DETAIL_INTRODUCE.ordinal()
                : position == 2 ? ITEM_TYPE.ITEM_TYPE_ANALYSER_TITLE.ordinal()
                : position > (baseItemCount - 1) && position < (baseItemCount + analyserItemList.size()) ? ITEM_TYPE.ITEM_TYPE_ANALYSER_DETAIL_READ_BOOK_ITEM.ordinal()
                : position == (baseItemCount + analyserItemList.size()) ? ITEM_TYPE.ITEM_TYPE_ANALYSER_DETAIL_FLOAT_BLANK.ordinal()
                : 0;
    }

    /**
     * ButterKnife.bind in the constructor fills the fields through this holder's matching binder.
     */
    class AnalyserDetailInfoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sivHeadImage)
        SimpleDraweeView sivHeadImage;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvIntroduce)
        TextView tvIntroduce;

        public AnalyserDetailInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * llIntroduce is the whole row container, resized and hidden by onBindViewHolder.
     */
    class AnalyserDetailIntroduceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_analyser_detail_introduce)
        LinearLayout llIntroduce;
        @Bind(R.id.tvIntroduceText)
        TextView tvIntroduceText;

        public AnalyserDetailIntroduceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AnalyserDetailTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvTitleText)
        TextView tvTitleText;

        public AnalyserDetailTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the adapter so that onClick reads the listener at tap time, including one set after
     * the holder was created.
     */
    class AnalyserDetailBookItemViewHolder extends RecyclerView.ViewHolder {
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

        AnalyserDetailAdapter mAdapter;

        public AnalyserDetailBookItemViewHolder(View itemView, AnalyserDetailAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mAdapter = adapter;
        }

        /**
         * One handler serves three views, and the view id selects which callback fires.
         */
        @OnClick({R.id.ll_package_item_detail_content, R.id.tvPackageItemLookPresentation, R.id.ll_package_item_detail_play})
        @Instrumented
        void onClick(View v) {
            // Reports the click to the GrowingIO agent before dispatching it.
            VdsAgent.onClick(this, v);
            // Converts the adapter position to a list index by removing the header rows; adapter
            // position 4 with baseItemCount 3 passes 1.
            int position = getAdapterPosition() - baseItemCount;
            switch (v.getId()) {
                // Each case forwards only when both the adapter and its listener are set;
                // otherwise the tap is dropped.
                case R.id.ll_package_item_detail_content:
                    // 详情
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        mAdapter.mClickListener.onAnalyserDetailItemClick(position);
                    }
                    break;
                case R.id.tvPackageItemLookPresentation:
                    // 解读书稿
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        mAdapter.mClickListener.onAnalyserDetailManuscriptClick(position);
                    }
                    break;
                case R.id.ll_package_item_detail_play:
                    // 操作按钮
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        mAdapter.mClickListener.onAnalyserDetailBtnClick(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holders look the listener up on every click, so rows created earlier use it too; passing
     * null turns all three callbacks off.
     */
    public void setBookItemDetailListener(AnalyserDetailClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Each callback receives an index into getAnalyserItemList(), not the adapter position.
     */
    public interface AnalyserDetailClickListener {
        void onAnalyserDetailItemClick(int position);

        void onAnalyserDetailManuscriptClick(int position);

        void onAnalyserDetailBtnClick(int position);
    }
}

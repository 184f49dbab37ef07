/*
 * Adapter for a RecyclerView that shows one package item. Position 0 is a cover header, position 1
 * holds the title and the HTML reader text, then comes one content row per child item from the
 * first group of the package's group list, and last a blank spacer row. The constructor and
 * setPackageItem pull out the child list. getItemCount and getItemViewType map positions to the
 * four ITEM_TYPE ordinals, onCreateViewHolder inflates a layout per type, and onBindViewHolder
 * fills each holder from packageItem or the child list. Content rows report clicks back through
 * PackageDetailClickListener with the child index, which is the adapter position minus 2.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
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
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.TFBookAttachment;
import com.quatarel.newthefair.api.bean.part.TFBookAttachmentDuration;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.TFImageTagHandler;
import com.quatarel.newthefair.utils.URLImageParser;

import java.util.List;

public class PackageItemDetailAdapter extends BaseRecycleViewAdapter {
    private static final String TAG = PackageItemDetailAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Set in onAttachedToRecyclerView and null until the adapter is attached.
     */
    RecyclerView mRecyclerView;
    private LayoutInflater mInflater;
    /**
     * The package being shown; the header and intro rows read it on every bind.
     */
    private TFBookItem packageItem;
    /**
     * Child items of the first group; while it is null the adapter reports zero rows.
     */
    private List<TFBookItem> mTfBookItemList;
    /**
     * May be null, in which case content-row clicks do nothing.
     */
    private PackageDetailClickListener mClickListener;
    /**
     * Each constant's ordinal is the view type int. getItemViewType and onCreateViewHolder both
     * use ordinal(), so they stay in step, but reordering the constants changes the values.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BOOK_HEADER,
        ITEM_TYPE_BOOK_USER,
        ITEM_TYPE_BOOK_CONTENT,
        ITEM_TYPE_BOOK_FLOAT_BLANK,
    }

    /**
     * Any exception while walking detail data, then group list, then first group, then item list
     * is printed and swallowed; for example an empty group list makes get(0) throw. The list then
     * stays null and the adapter shows nothing.
     */
    public PackageItemDetailAdapter(Context context, TFBookItem bookItem) {
        mContext = context;
        packageItem = bookItem;
        if (bookItem!=null){
            try {
                if (bookItem.getDetail_data() !=null && bookItem.getDetail_data().getPackage_group_list()!=null)   mTfBookItemList = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Assigned after the guarded lookup, so the inflater is set even when that lookup fails.
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Like the constructor, this catches exceptions, and it keeps the previous list when
     * the detail data or group list is null.
     */
    public void setPackageItem(TFBookItem item){
        // packageItem is replaced even when extraction fails, so the header and intro rows show
        // the new item while content rows may still come from the old list. Nothing is notified
        // here; the caller must call a notify method for the change to appear.
        packageItem = item;
        try {
            if (packageItem!=null && packageItem.getDetail_data() !=null && packageItem.getDetail_data().getPackage_group_list()!=null)   mTfBookItemList = packageItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 child items give 5 + 3 = 8 rows, which are the header, the intro, five
        // content rows and the spacer. A null list gives 0, which hides the header too.
        return mTfBookItemList != null ? mTfBookItemList.size() + 2 +1: 0;  //头部和用户信息占2，底部空白占1
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_HEADER.ordinal()) {  //packageItem头部
            // Every branch inflates with attachToRoot false, because the RecyclerView adds the row
            // to the parent itself.
            View headerView = mInflater.inflate(R.layout.item_package_item_detail_header, parent, false);
            return new PackageItemDetailHeaderViewHolder(headerView, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_USER.ordinal()) {
            View priceInfoView = mInflater.inflate(R.layout.item_package_item_detail_user, parent, false);
            return new PackageItemDetailUserViewHolder(priceInfoView, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_CONTENT.ordinal()) {  //packageItem内容
            // Content rows reuse item_recommand_tag_item, which must contain every id bound in
            // PackageItemDetailContentViewHolder.
            View contentView = mInflater.inflate(R.layout.item_recommand_tag_item, parent, false);
            return new PackageItemDetailContentViewHolder(contentView, this);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_FLOAT_BLANK.ordinal()) {  //底部空白view
            View floatplaceHolderView = mInflater.inflate(R.layout.item_float_bar_blank, parent, false);
            return new ItemFloatBarBlankViewHolder(floatplaceHolderView, this);
        }
        // getItemViewType only ever returns one of the four ordinals handled above.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With n child items, position 0 is the header, 1 is the user row, 2 to n+1 are content
        // rows and n+2 is the spacer; any other position falls back to 0, the header type. For n =
        // 3, position 4 is content and 5 is the spacer. RecyclerView only asks for positions below
        // getItemCount, which is non-zero only when the list is set.
        return position == 0 ? ITEM_TYPE.ITEM_TYPE_BOOK_HEADER.ordinal() :
                position == 1 ? ITEM_TYPE.ITEM_TYPE_BOOK_USER.ordinal() :
                position >= 2 && position < mTfBookItemList.size()+2 ? ITEM_TYPE.ITEM_TYPE_BOOK_CONTENT.ordinal():
                position == mTfBookItemList.size()+2 ?
                        ITEM_TYPE.ITEM_TYPE_BOOK_FLOAT_BLANK.ordinal() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class, not by position, so ItemFloatBarBlankViewHolder falls
        // through every branch and nothing is bound on it.
        if (holder instanceof PackageItemDetailHeaderViewHolder) {
            final PackageItemDetailHeaderViewHolder headHolder = (PackageItemDetailHeaderViewHolder) holder;
            // The cover loads only when a URL is present; the resizing inside also needs a
            // non-zero scale, because it divides by it.
            if (packageItem !=null && packageItem.getCover_img() !=null && packageItem.getCover_img().getUrl()!=null) {
                ImgInfo imgInfo = packageItem.getCover_img().getImg_info();
                if (imgInfo != null && imgInfo.getScale() != 0) {
                // The scale is width over height: with a 1080 px screen and scale 1.5 the header
                // becomes 1080 by 720 px.
                float imageScale = imgInfo.getScale();
                ViewGroup.LayoutParams layoutParams = headHolder.ivPackageItemDetailHeader.getLayoutParams();
                float screenWidth = NTFApplication.getInstance().getScreenWidth();
                float screenHeight = screenWidth / imageScale;
                layoutParams.width = (int) screenWidth;
                layoutParams.height = (int) screenHeight;
                headHolder.ivPackageItemDetailHeader.setLayoutParams(layoutParams);
                }
                String coverUrl =packageItem.getCover_img().getUrl();
                headHolder.ivPackageItemDetailHeader.setImageURI(Uri.parse(coverUrl));
            }
        }
        else if (holder instanceof PackageItemDetailUserViewHolder) {
            final PackageItemDetailUserViewHolder headHolder = (PackageItemDetailUserViewHolder) holder;
            Spanned content = null;
            if (packageItem != null && packageItem.getDetail_data() != null && !StringUtils.isEmpty(packageItem.getDetail_data().getReader_content())){
                // API 24 added the Html.fromHtml overload with flags; FROM_HTML_MODE_LEGACY
                // matches the parsing of the older call used below 24. Both calls pass the same
                // image getter and tag handler built on the intro text view.
                if (Build.VERSION.SDK_INT >= 24) {
                    content = Html.fromHtml(packageItem.getDetail_data().getReader_content(),  Html.FROM_HTML_MODE_LEGACY, new URLImageParser(headHolder.tvPackageItemDetailUser, mContext), new TFImageTagHandler(headHolder.tvPackageItemDetailUser, mContext));
                } else {
                    content = Html.fromHtml(packageItem.getDetail_data().getReader_content(), new URLImageParser(headHolder.tvPackageItemDetailUser, mContext), new TFImageTagHandler(headHolder.tvPackageItemDetailUser, mContext));;
                }
                headHolder.tvPackageItemDetailUser.setVisibility(View.VISIBLE);
                headHolder.tvPackageItemDetailUser.setText(content);
                // A true tag marks the intro as collapsed, so the next tap on the toggle expands
                // it.
                headHolder.llPackageItemDetailMore.setTag(true);
            }else{
                headHolder.tvPackageItemDetailUser.setVisibility(View.GONE);
            }
            // The title is set whether or not the reader text is shown.
            headHolder.tvPackageItemDetailTitle.setText(packageItem.getItem_name());
            getTextViewMaxLines(headHolder.tvPackageItemDetailUser);
                headHolder.llPackageItemDetailMore.setVisibility(View.GONE);
                // The check stops a recycled holder from stacking a second listener. The listener
                // captures this holder, so it always acts on the views of the holder it was first
                // attached to.
                if (!headHolder.llPackageItemDetailMore.hasOnClickListeners()){
                    headHolder.llPackageItemDetailMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // A true tag (collapsed) switches to the collapse label and icon,
                            // removes the ellipsis and lifts the line limit. A false tag
                            // (expanded) restores the show-more label and icon and clamps the text
                            // to 6 lines with an end ellipsis.
                            if ((Boolean)headHolder.llPackageItemDetailMore.getTag()){
                                headHolder.tvPackageItemDetailMore.setText(mContext.getResources().getString(R.string.text_collapse));
                                headHolder.ivPackageItemDetailMore.setImageResource(R.mipmap.package_item_detail_collapse);
                                headHolder.llPackageItemDetailMore.setTag(false);
                                headHolder.tvPackageItemDetailUser.setEllipsize(null);
                                headHolder.tvPackageItemDetailUser.setMaxLines(Integer.MAX_VALUE);
                            }else{
                                headHolder.tvPackageItemDetailMore.setText(mContext.getResources().getString(R.string.text_show_more));
                                headHolder.tvPackageItemDetailUser.setMaxLines(6);
                                // TruncateAt.valueOf("END") resolves to TruncateAt.END.
                                headHolder.tvPackageItemDetailUser.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                                headHolder.ivPackageItemDetailMore.setImageResource(R.mipmap.package_item_detail_show_more);
                                headHolder.llPackageItemDetailMore.setTag(true);
                            }
                        }
                    });
                }
        }
        else if (holder instanceof PackageItemDetailContentViewHolder){
            PackageItemDetailContentViewHolder viewHolder= (PackageItemDetailContentViewHolder) holder;
            // These three views are hidden first so a recycled holder does not keep them from an
            // earlier item; the branches below show them again only where they apply.
            viewHolder.tvPackageItemLookPresentation.setVisibility(View.GONE);
            viewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.GONE);
            viewHolder.ivPackageItemDetailPlayIcon.setVisibility(View.GONE);

            TFBookItem bookItem = null;
            // The layout position minus 2 gives the child index, so layout position 2 is child 0.
            if (mTfBookItemList !=null)  bookItem = mTfBookItemList.get(holder.getLayoutPosition()-2);
            if (bookItem !=null){
                if (bookItem.getCover_img() !=null && bookItem.getCover_img().getUrl()!=null){
                    viewHolder.ivPackageItemDetailCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                }
                viewHolder.tvPackageItemDetailName.setText(bookItem.getItem_name());
                viewHolder.tvPackageItemDetailDesc.setText(bookItem.getDesc());

                // Both stay null when the item has no attachment, so the duration text is cleared.
                String strProgress = null;
                String date = null;
                TFBookAttachment attachment = bookItem.getAttachment();
                if (attachment != null) {
                    int progress = attachment.getProgress_rate();
                    if (progress > 0) {
                        // Progress is shown only above 0; for example 40 gives the label 已听40%.
                        strProgress = "已听" + Integer.toString(progress) + "%";
                    }
                    else {
                        strProgress = "";
                    }
                    TFBookAttachmentDuration duration = attachment.getDuration();
                    if (duration != null){
                        date = duration.getText();
                        // Progress is appended only on big screens: a duration text D with
                        // progress 40 becomes D/已听40%.
                        if (!TextUtils.isEmpty(strProgress) && CommonUtils.isBigScreen(mContext))   date = date + "/" + strProgress;
                    } else {
                        date = "";
                    }
                }
                viewHolder.tvPackageItemDetailDuration.setText(date);

                String statusStr = bookItem.getStatus();
                final BookStatusHelper.BookStatus status = BookStatusHelper.bookStatusFromString(statusStr);
                final String bookTypeStr = bookItem.getItem_type();
                final BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());

                boolean shouldDisplayAction = false;
                boolean activeAction = false;

                // The label starts from the text for the status and type; for ReadyToBuy the price
                // is appended, with a null price treated as empty.
                String actionString = BookStatusHelper.actionText(status, bookType);
                final String priceStr = bookItem.getPrice();
                if(status == BookStatusHelper.BookStatus.ReadyToBuy){  //需要购买

                    actionString = actionString + (priceStr == null ? "" :priceStr);
                }
                // An Unknown status hides the action; every other status shows it.
                if (status != BookStatusHelper.BookStatus.Unknown){
                    shouldDisplayAction = true;
                }
                activeAction = BookStatusHelper.activeActionForStatus(status);

                // The loading and free-claim states replace the label with progress text and skip
                // the branch that shows the presentation link, the price and the play icon, so
                // those stay hidden.
                if (bookItem.isContentLoading()){
                    viewHolder.tvPackageItemDetailPlay.setText("正在加载...");
                }else if (bookItem.isFreeBuying()){
                    viewHolder.tvPackageItemDetailPlay.setText("正在领取...");
                }else{
                    viewHolder.tvPackageItemDetailPlay.setText(actionString);
                    // The presentation link appears only when the child has a non-empty analyser
                    // content URL.
                    if (bookItem.getDetail_data() !=null && !StringUtils.isEmpty(bookItem.getDetail_data().getAnalyser_content_url())){
                        viewHolder.tvPackageItemLookPresentation.setVisibility(View.VISIBLE);
                    }
                    // Pass shows the price struck through beside the action; Playable shows the
                    // play icon, except for ArticleBook items.
                    if (status == BookStatusHelper.BookStatus.Pass){
                        viewHolder.tvPackageItemDetailPlayPrice.setText(priceStr);
                        viewHolder.tvPackageItemDetailPlayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        viewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.VISIBLE);
                    }else if (status == BookStatusHelper.BookStatus.Playable && bookType != BookTypeHelper.BookType.ArticleBook){
                        viewHolder.ivPackageItemDetailPlayIcon.setVisibility(View.VISIBLE);
                    }
                    if (status != BookStatusHelper.BookStatus.Unknown)   {
                        shouldDisplayAction = true;
                    }
                    activeAction = BookStatusHelper.activeActionForStatus(status);
                }

                // INVISIBLE rather than GONE keeps the space of the hidden action, so the row
                // layout stays put.
                viewHolder.tvPackageItemDetailPlay.setVisibility(shouldDisplayAction ? View.VISIBLE : View.INVISIBLE);
                // activeAction chooses both the text color and the background, picking either the
                // normal or the disabled variant.
                viewHolder.tvPackageItemDetailPlay.setTextColor(activeAction ? ResUtil.getColor(R.color.app_default_color):ResUtil.getColor(R.color.common_item_offshelf_txt_color));
                viewHolder.llPackageItemDetailPlay.setBackgroundResource(activeAction ? R.drawable.action_text_view_round : R.drawable.action_text_view_round_disable);
                viewHolder.llPackageItemDetailPlay.setVisibility(shouldDisplayAction ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }


    /**
     * Estimates the line count by dividing the measured text width by the screen width minus 40 dp
     * and rounding up. Text 900 px wide in a 1000 px width gives 0.9, so 1 line; 2000 px gives
     * exactly 2. It reads the text the view holds now, so it must run after setText.
     */
    private int getTextViewMaxLines(TextView textView){
        //提前measure
        float textWitdh = textView.getPaint().measureText(textView.getText().toString());

        float viewWidth = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext,40);
        // 算出文字共占几行，向上取整
        float value = textWitdh / viewWidth;
        return value - (int) value > 0 ? (int)value+1 :(int) value;
    }

    public static class PackageItemDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivPackageItemDetailHeader)
        SimpleDraweeView ivPackageItemDetailHeader;
        PackageItemDetailAdapter mAdapter;

        PackageItemDetailHeaderViewHolder(View view, PackageItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the title and intro row; its views are bound by ButterKnife, and the expand toggle is
     * wired up in onBindViewHolder.
     */
    public static class PackageItemDetailUserViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvPackageItemDetailUser)
        TextView tvPackageItemDetailUser;
        @Bind(R.id.llPackageItemDetailMore)
        LinearLayout llPackageItemDetailMore;
        @Bind(R.id.ivPackageItemDetailMore)
        ImageView ivPackageItemDetailMore;
        @Bind(R.id.tvPackageItemDetailMore)
        TextView tvPackageItemDetailMore;
        @Bind(R.id.tvPackageItemDetailTitle)
        TextView tvPackageItemDetailTitle;

        PackageItemDetailAdapter mAdapter;
        PackageItemDetailUserViewHolder(View view, PackageItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one child item's row and keeps the adapter so onClick can reach its click listener.
     */
    public static class PackageItemDetailContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ivPackageItemDetailCover)
        SimpleDraweeView ivPackageItemDetailCover;
        @Bind(R.id.tvPackageItemDetailName)
        TextView tvPackageItemDetailName;
        @Bind(R.id.tvPackageItemDetailDesc)
        TextView tvPackageItemDetailDesc;
        @Bind(R.id.tvPackageItemDetailDuration)
        TextView tvPackageItemDetailDuration;
        @Bind(R.id.ll_package_item_detail_content)
        LinearLayout llPackageItemDetailContent;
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

        PackageItemDetailAdapter mAdapter;
        PackageItemDetailContentViewHolder(View view, PackageItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        /**
         * The three clickable views share this handler. Each converts getAdapterPosition() to a
         * child index by subtracting 2 and passes it to the matching listener method. When the
         * holder is no longer bound, getAdapterPosition returns NO_POSITION (-1) and the index
         * becomes -3.
         */
        @OnClick({R.id.ll_package_item_detail_content, R.id.ll_package_item_detail_play,R.id.tvPackageItemLookPresentation})
        @Instrumented
         void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.ll_package_item_detail_content:
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        int index = getAdapterPosition() - 2;
                        mAdapter.mClickListener.onPackageDetailItemClick(index);
                    }
                    break;
                case R.id.tvPackageItemLookPresentation:  //稿件
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        int index = getAdapterPosition() - 2;
                        mAdapter.mClickListener.onPackageDetailManuscriptClick(index);
                    }
                    break;
                case R.id.ll_package_item_detail_play:
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        int index = getAdapterPosition() - 2;
                        mAdapter.mClickListener.onPackageDetailBtnClick(index);
                    }
                    break;
            }
        }
    }

    /**
     * Each callback receives the child index into the first group's item list, not the adapter
     * position.
     */
    public interface PackageDetailClickListener  {
        void onPackageDetailItemClick(int position);
        void onPackageDetailBtnClick(int position);
        void onPackageDetailManuscriptClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null turns content-row clicks off.
     */
    public void setPackageDetailClickListener(PackageDetailClickListener l){
        mClickListener = l;
    }

    public TFBookItem getPackageItem() {
        return packageItem;
    }
}

/*
 * Builds one RecyclerView list for a single book item's detail page from a fixed set of rows
 * followed by two variable lists. The layout is five fixed rows (header, analyser info, advert,
 * reader content, recommendation title), then the recommended items, then an optional series title
 * plus series items, then one trailing blank. getItemCount recomputes the recommendation and
 * series counts, and getItemViewType and onBindViewHolder map positions with those same cached
 * counts, so the three must stay in step. Each holder binds its views with ButterKnife in its
 * constructor and forwards taps to the BookItemDetailClickListener. The setters replace data and
 * call notifyDataSetChanged to redraw every row.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.AdvertItemDetail;
import com.quatarel.newthefair.api.bean.part.ButtonActionBean;
import com.quatarel.newthefair.api.bean.part.CoverImg;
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
import com.quatarel.newthefair.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BookItemDetailAdapter extends BaseRecycleViewAdapter {

    private static final String TAG = BookItemDetailAdapter.class.getSimpleName();

    private TFBookItem bookItem;

    /**
     * View types are the ordinals of these constants, so reordering or inserting constants changes
     * the int each row reports. ITEM_TYPE_BOOK_HEADER's ordinal 0 is also what getItemViewType
     * falls back to for a position it does not recognise.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BOOK_HEADER,
        ITEM_TYPE_BOOK_USER,
        ITEM_TYPE_BOOK_CONTENT,
        ITEM_TYPE_BOOK_TAB_VIEW,
        ITEM_TYPE_BOOK_COMMENT,
        ITEM_TYPE_BOOK_TITLE,
        ITEM_TYPE_BOOK_RECOMMEND,
        ITEM_TYPE_BOOK_PACKAGE,
        ITEM_TYPE_BOOK_ADVERT,
        ITEM_TYPE_BOOK_ANALYSER_INFO,
        ITEM_TYPE_BOOK_FLOAT_BLANK
    }

    private Context mContext;
    RecyclerView mRecyclerView;
    /**
     * Index of the highlighted tab in the tab row: 0 makes the left title black and 1 the right.
     * It changes only through the tab holder's clicks.
     */
    private int selectedIndex = 0;
    private LayoutInflater mInflater;
    /**
     * Number of fixed rows at positions 0 to 4. Recommendation rows start at this position, and
     * both binding and the click handlers subtract it to get a list index.
     */
    private int baseItemCount = 5;

    // 推荐项
    private List<TFBookItem> mVIPRecommendItemList;
    /**
     * Cached size of mVIPRecommendItemList. It is written only by getItemCount and read by
     * position mapping, binding and the click handlers.
     */
    int recommendListCount = 0;

    // 系列项（套书列表）
    private List<TFBookItem> mPackageItemList;
    /**
     * Series list size plus one for its title row, or 0 when the list is empty. Like
     * recommendListCount, it is refreshed only in getItemCount.
     */
    int packgeListCount = 0;

    // 底部增加一项占位的FloatBlank
    int bottomItemCount = 1;

    public ButtonClickListener mBtnListener;
    private AdvertInfo mAdvertInfo;

    // 是否显示系列项列表的更多
    private boolean isShowMorePackage = false;
    /**
     * Receives every tap the holders forward. Each handler checks it for null, so taps made before
     * setBookItemDetailListener are ignored.
     */
    private BookItemDetailClickListener mClickListener;


    /**
     * Starts with both lists empty, so a fresh adapter reports 5 + 0 + 0 + 1 = 6 rows. The context
     * is kept for inflating, density conversion, screen checks and Glide.
     */
    public BookItemDetailAdapter(Context context, TFBookItem bookItem) {
        mContext = context;
        this.bookItem = bookItem;
        mInflater = LayoutInflater.from(mContext);
        mVIPRecommendItemList = new ArrayList<TFBookItem>();
        mPackageItemList = new ArrayList<>();
    }

    /**
     * Replaces the book without notifying; callers must trigger a refresh themselves for rows
     * already on screen to change.
     */
    public void setBookItem(TFBookItem bookItem) {
        this.bookItem = bookItem;
    }

    /**
     * Example: 2 recommended items and 3 series items give 5 + 2 + (3 + 1) + 1 = 12 rows, with the
     * series title at position 7 and the blank at 11. Because the counts are cached here, changing
     * a list without a fresh call to this method leaves getItemViewType working from the old
     * counts.
     */
    @Override
    public int getItemCount() {

        if (null != mVIPRecommendItemList) {
            recommendListCount = mVIPRecommendItemList.size();
        }

        // 多出的一项为系列标题
        if(null != mPackageItemList && mPackageItemList.size() > 0) {
            packgeListCount = mPackageItemList.size() + 1;
        } else {
            packgeListCount = 0;
        }
        return baseItemCount + recommendListCount + packgeListCount + bottomItemCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView this adapter was attached to.
        mRecyclerView = recyclerView;
    }

    /**
     * Inflates one layout per view type and returns null for any type not handled here. Each
     * holder is given this adapter so its click handler can reach mClickListener and
     * selectedIndex.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_HEADER.ordinal()) {
            View header = mInflater.inflate(R.layout.item_book_item_detail_header, parent, false);
            holder = new BookItemDetailHeaderViewHolder(header, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_USER.ordinal()) {
            View user = mInflater.inflate(R.layout.item_book_item_detail_user, parent, false);
            holder = new BookItemDetailUserViewHolder(user, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_CONTENT.ordinal()) {
            View content = mInflater.inflate(R.layout.item_book_item_detail_content, parent, false);
            holder = new BookItemDetailContentViewHolder(content, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_TAB_VIEW.ordinal()) {
            View tab = mInflater.inflate(R.layout.item_book_item_detail_tab, parent, false);
            holder = new BookItemDetailTabViewHolder(tab, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_COMMENT.ordinal()) {
            View comment = mInflater.inflate(R.layout.item_detail_comment, parent, false);
            holder = new BookItemDetailCommentViewHolder(comment, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_TITLE.ordinal()) {
            View itemRecommend = mInflater.inflate(R.layout.item_book_item_detail_title, parent, false);
            holder = new BookItemDetailTitleViewHolder(itemRecommend, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_RECOMMEND.ordinal()) {
            View itemRecommend = mInflater.inflate(R.layout.item_book_item_detail_recommend, parent, false);
            holder = new BookItemDetailVIPRecommendItemViewHolder(itemRecommend, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_FLOAT_BLANK.ordinal()) {
            View blankView = mInflater.inflate(R.layout.item_float_bar_blank, parent, false);
            holder = new ItemFloatBarBlankViewHolder(blankView, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_ADVERT.ordinal()) {
            View itemAdvert = mInflater.inflate(R.layout.item_book_detail_advert, parent, false);
            holder = new BookItemDetailAdvertViewHolder(itemAdvert, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_ANALYSER_INFO.ordinal()) {
            View itemAnalyserInfo = mInflater.inflate(R.layout.item_book_detail_advert_analyser_info, parent, false);
            holder = new BookItemDetailAnalyserInfoViewHolder(itemAnalyserInfo, this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOOK_PACKAGE.ordinal()) {
            View itemPackage = mInflater.inflate(R.layout.card_cell_product_list_vertical_package, parent, false);
            holder = new BookItemDetailPackageItemViewHolder(itemPackage, this);
        } else {
            holder = null;
        }
        return holder;
    }

    /**
     * Dispatches on the holder's class rather than on the position. The title and recommendation
     * branches still use the position to pick which title to show or which list item to read.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof BookItemDetailTitleViewHolder) {
            BookItemDetailTitleViewHolder titleViewHolder = (BookItemDetailTitleViewHolder) holder;
            // Position 4 is the recommendation title and is shown only when at least one
            // recommendation exists. Every branch sets the height, because a recycled holder may
            // arrive collapsed or expanded from another position.
            if (position == 4 && recommendListCount > 0) {
                titleViewHolder.llBookItemDetailTitle.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                titleViewHolder.titleTextView.setText(ResUtil.getString(R.string.book_item_detail_item_title_text));
                titleViewHolder.actionTextView.setVisibility(View.GONE);
            } else if(position == baseItemCount + recommendListCount && packgeListCount>0){
                titleViewHolder.llBookItemDetailTitle.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                titleViewHolder.titleTextView.setText(ResUtil.getString(R.string.book_item_detail_item_package_title_text));
                if(isShowMorePackage){
                    titleViewHolder.actionTextView.setVisibility(View.VISIBLE);
                }else {
                    titleViewHolder.actionTextView.setVisibility(View.GONE);
                }

            } else {
                // Any other title position, such as position 4 with no recommendations, collapses
                // to zero height so the row takes no space.
                titleViewHolder.llBookItemDetailTitle.getLayoutParams().height = 0;
            }

        } else if (holder instanceof BookItemDetailHeaderViewHolder) {
            BookItemDetailHeaderViewHolder headerViewHolder = (BookItemDetailHeaderViewHolder) holder;
            if (null != bookItem) {
                headerViewHolder.tvBookItemDetailName.setText(bookItem.getItem_name());
                // The analyser line needs detail data, analyser info and a non-empty nick.
                // Otherwise it is made INVISIBLE, which keeps its space in the layout.
                if(bookItem.getDetail_data() != null && bookItem.getDetail_data().getAnalyser_info() != null
                        && !TextUtils.isEmpty(bookItem.getDetail_data().getAnalyser_info().getNick()) ){
                    headerViewHolder.ll_analyser.setVisibility(View.VISIBLE);
                    headerViewHolder.tv_analyser_nick.setText(String.format(ResUtil.getString(R.string.search_unscramble_nick) ,
                            bookItem.getDetail_data().getAnalyser_info().getNick()));
                }else {
                    headerViewHolder.ll_analyser.setVisibility(View.INVISIBLE);
                }
                headerViewHolder.tv_desc.setText(bookItem.getDesc());
                // When the cover URL is missing, the image keeps whatever a previous bind loaded
                // into this holder.
                if (null != bookItem.getCover_img() && null != bookItem.getCover_img().getUrl()) {
                    headerViewHolder.ivBookItemDetailCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                }
                // The cover is sized to 135 by 180 dp, converted to pixels for the current screen
                // density.
                headerViewHolder.ivBookItemDetailCover.getLayoutParams().width = DensityUtil.dip2px(mContext, 135);
                headerViewHolder.ivBookItemDetailCover.getLayoutParams().height = DensityUtil.dip2px(mContext, 180);
            }

        } else if (holder instanceof BookItemDetailUserViewHolder) {
            BookItemDetailUserViewHolder userViewHolder = (BookItemDetailUserViewHolder) holder;
            // Names are set only when the nick is non-null, so otherwise a recycled holder keeps
            // its earlier text. Avatars load through Glide with the default avatar on error, and
            // each avatar frame is hidden when its URL is null or empty.
            if (null != bookItem && null != bookItem.getDetail_data()) {
                if (null != bookItem.getDetail_data() && null != bookItem.getDetail_data().getReader_info()) {
                    if(bookItem.getDetail_data().getReader_info().getNick() != null){
                        userViewHolder.tvReaderInfoName.setText(bookItem.getDetail_data().getReader_info().getNick());
                    }
                }
                if (null != bookItem.getDetail_data() && null != bookItem.getDetail_data().getAnalyser_info()) {
                    if(bookItem.getDetail_data().getAnalyser_info().getNick() != null){
                        userViewHolder.tvAnalyserInfoName.setText(bookItem.getDetail_data().getAnalyser_info().getNick());
                    }
                }
                if( null != bookItem.getDetail_data().getReader_info()
                        && null != bookItem.getDetail_data().getReader_info().getAvatar()
                        && !StringUtils.isEmpty(bookItem.getDetail_data().getReader_info().getAvatar())){
                    // avatar
                    Glide.with(mContext).load(bookItem.getDetail_data().getReader_info().getAvatar())
                            .error(R.mipmap.login_avatar_default_icon)
                            .into(userViewHolder.ivReaderInfoAvatar);
                    userViewHolder.flReaderInfoAvatar.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.flReaderInfoAvatar.setVisibility(View.GONE);
                }
                if( null != bookItem.getDetail_data().getAnalyser_info()
                        && null != bookItem.getDetail_data().getAnalyser_info().getAvatar()
                        && !StringUtils.isEmpty(bookItem.getDetail_data().getAnalyser_info().getAvatar())){
                    Glide.with(mContext).load(bookItem.getDetail_data().getAnalyser_info().getAvatar())
                            .error(R.mipmap.login_avatar_default_icon)
                            .into(userViewHolder.ivAnalyserInfoAvatar);
                    userViewHolder.flAnalyserInfoAvatar.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.flAnalyserInfoAvatar.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof BookItemDetailContentViewHolder) {
            BookItemDetailContentViewHolder contentViewHolder = (BookItemDetailContentViewHolder) holder;
            if (null != bookItem && null != bookItem.getDetail_data()) {
                Spanned result;
                // From API 24 (N), the overload taking a mode is used with FROM_HTML_MODE_LEGACY;
                // older versions use the overload without a mode. Both pass URLImageParser as the
                // image getter and TFImageTagHandler as the tag handler, each given the target
                // TextView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = Html.fromHtml(bookItem.getDetail_data().getReader_content(),
                            Html.FROM_HTML_MODE_LEGACY, new URLImageParser(contentViewHolder.tvBookItemDetailContent, mContext),
                            new TFImageTagHandler(contentViewHolder.tvBookItemDetailContent, mContext));
                } else {
                    result = Html.fromHtml(bookItem.getDetail_data().getReader_content(),
                            new URLImageParser(contentViewHolder.tvBookItemDetailContent, mContext),
                            new TFImageTagHandler(contentViewHolder.tvBookItemDetailContent, mContext));
                }
                contentViewHolder.tvBookItemDetailContent.setText(result);
            }
        } else if (holder instanceof BookItemDetailTabViewHolder) {
            BookItemDetailTabViewHolder tabViewHolder = (BookItemDetailTabViewHolder) holder;
            // Only the values 0 and 1 change the colours: the selected title is black and the
            // other uses the default tab colour.
            if (selectedIndex == 0) {
                tabViewHolder.tvLeftTabTitle.setTextColor(ResUtil.getColor(R.color.black));
                tabViewHolder.tvRightTabTitle.setTextColor(ResUtil.getColor(R.color.book_item_detail_tab_default_text_color));
            } else if (selectedIndex == 1) {
                tabViewHolder.tvLeftTabTitle.setTextColor(ResUtil.getColor(R.color.book_item_detail_tab_default_text_color));
                tabViewHolder.tvRightTabTitle.setTextColor(ResUtil.getColor(R.color.black));
            }
        } else if (holder instanceof BookItemDetailCommentViewHolder) {
            BookItemDetailCommentViewHolder commentViewHolder = (BookItemDetailCommentViewHolder) holder;
            // The head image is a fixed address and is not taken from bookItem.
            String imgurl = "http://static.bookapp.example/note/cover/20180102/bb3e7b4a6a4b91961bf95e6397432619.png";
            commentViewHolder.iv_head_img.setImageURI(Uri.parse(imgurl));
        } else if (holder instanceof BookItemDetailVIPRecommendItemViewHolder) {
            BookItemDetailVIPRecommendItemViewHolder itemViewHolder = (BookItemDetailVIPRecommendItemViewHolder) holder;
            // The presentation link, struck-through price and play icon start hidden on every
            // bind. A recycled holder therefore shows them only when the branches below reveal
            // them for this item.
            itemViewHolder.tvPackageItemLookPresentation.setVisibility(View.GONE);
            itemViewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.GONE);
            itemViewHolder.ivPackageItemDetailPlayIcon.setVisibility(View.GONE);
            TFBookItem tfBookItem = null;
            if (null != mVIPRecommendItemList) {
                // Position 5 maps to index 0 of the recommendation list. This uses the holder's
                // layout position, not the position argument.
                tfBookItem = mVIPRecommendItemList.get(itemViewHolder.getLayoutPosition() - baseItemCount);
            }
            if (null != tfBookItem) {
                if (null != tfBookItem.getCover_img() && null != tfBookItem.getCover_img().getUrl()) {
                    itemViewHolder.ivPackageItemDetailCover.setImageURI(Uri.parse(tfBookItem.getCover_img().getUrl()));
                }
                itemViewHolder.tvPackageItemDetailName.setText(tfBookItem.getItem_name());
                itemViewHolder.tvPackageItemDetailDesc.setText(tfBookItem.getDesc());
                String durationStr = null;
                TFBookAttachment attachment = tfBookItem.getAttachment();
                if (null != attachment) {
                    // For a progress rate of 40, progressStr becomes 已听40%, and on a big screen a
                    // duration text D becomes D/已听40%. With progress 0 or less, or on a small
                    // screen, only D is shown.
                    String progressStr = "";
                    int progress = attachment.getProgress_rate();
                    if (progress > 0) {
                        progressStr = "已听" + Integer.toString(progress) + "%";
                    }
                    TFBookAttachmentDuration duration = attachment.getDuration();
                    if (null != duration) {
                        durationStr = duration.getText();
                        if (!TextUtils.isEmpty(progressStr)) {
                            if (CommonUtils.isBigScreen(mContext)) {
                                durationStr = durationStr + "/" + progressStr;
                            }
                        }
                    } else {
                        // A missing duration gives empty text, while a missing attachment leaves
                        // durationStr null when it is passed to setText.
                        durationStr = "";
                    }

                }
                    itemViewHolder.tvPackageItemDetailDuration.setText(durationStr);

            }
            if (null != tfBookItem) {
                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(tfBookItem.getStatus());
                String itemType = tfBookItem.getItem_type();
                BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(tfBookItem.getItem_type());
                String bookActionText = BookStatusHelper.actionText(bookStatus, bookType);
                String priceText = tfBookItem.getPrice();

                // Only a ReadyToBuy item gets its price appended to the action text, with a null
                // price treated as empty.
                if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                    if (null == priceText) {
                        priceText = "";
                    }
                    bookActionText += priceText;
                }
                // The action is visible for any status other than Unknown, and
                // activeActionForStatus chooses the enabled or disabled colour and background
                // below.
                boolean bookCenterActionVisible = bookStatus != BookStatusHelper.BookStatus.Unknown;
                boolean bookActiveAction = BookStatusHelper.activeActionForStatus(bookStatus);
                // While content is loading or a free claim is in progress, the button shows a
                // progress text instead of the action text, and the extra views stay hidden.
                if (tfBookItem.isContentLoading()) {
                    itemViewHolder.tvPackageItemDetailPlay.setText("正在加载...");
                } else if (tfBookItem.isFreeBuying()) {
                    itemViewHolder.tvPackageItemDetailPlay.setText("正在领取...");
                } else {
                    itemViewHolder.tvPackageItemDetailPlay.setText(bookActionText);
                    if (null != tfBookItem.getDetail_data() && !StringUtils.isEmpty(tfBookItem.getDetail_data().getAnalyser_content_url())) {
                        itemViewHolder.tvPackageItemLookPresentation.setVisibility(View.VISIBLE);
                    }
                    // A Pass item shows its price struck through next to the button; a Playable
                    // item that is not an ArticleBook shows the play icon instead.
                    if (bookStatus == BookStatusHelper.BookStatus.Pass) {
                        itemViewHolder.tvPackageItemDetailPlayPrice.setText(priceText);
                        itemViewHolder.tvPackageItemDetailPlayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        itemViewHolder.tvPackageItemDetailPlayPrice.setVisibility(View.VISIBLE);
                    } else if (bookStatus == BookStatusHelper.BookStatus.Playable && bookType != BookTypeHelper.BookType.ArticleBook) {
                        // 非图文文章需要在按钮旁加一个Icon
                        itemViewHolder.ivPackageItemDetailPlayIcon.setVisibility(View.VISIBLE);
                    }
                    bookCenterActionVisible = bookStatus != BookStatusHelper.BookStatus.Unknown;
                    bookActiveAction = BookStatusHelper.activeActionForStatus(bookStatus);
                }
                itemViewHolder.tvPackageItemDetailPlay.setVisibility(bookCenterActionVisible ? View.VISIBLE : View.INVISIBLE);
                itemViewHolder.tvPackageItemDetailPlay.setTextColor(bookActiveAction ? ResUtil.getColor(R.color.app_default_color) : ResUtil.getColor(R.color.common_item_offshelf_txt_color));
                itemViewHolder.llPackageItemDetailPlay.setBackgroundResource(bookActiveAction ? R.drawable.action_text_view_round : R.drawable.action_text_view_round_disable);
                itemViewHolder.llPackageItemDetailPlay.setVisibility(bookCenterActionVisible ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (holder instanceof BookItemDetailAdvertViewHolder) {
            BookItemDetailAdvertViewHolder advertViewHolder = (BookItemDetailAdvertViewHolder) holder;

            // With no advert data, the row is left as the layout or a previous bind set it.
            if (mAdvertInfo != null && mAdvertInfo.getItem_detail_ad() != null) {
                AdvertItemDetail adDetail = mAdvertInfo.getItem_detail_ad();
                CoverImg covImg = adDetail.getImage();
                String imgUrl = "";
                int height = 0;
                // The image fills the screen width and its height follows the advert's scale:
                // width 1080 and scale 2.0 give height 540. A missing or non-positive scale leaves
                // height 0, which, like an empty URL, hides the whole advert row.
                int width = NTFApplication.getInstance().getScreenWidth();
                if (covImg != null) {
                    imgUrl = covImg.getUrl();
                    if (covImg.getImg_info() != null) {
                        float scale = covImg.getImg_info().getScale();
                        if (scale > 0) {
                            height = (int) (width/scale);
                        }
                    }
                }
                if (!StringUtils.isEmpty(imgUrl) && height > 0) {
                    advertViewHolder.llAdvertisement.setVisibility(View.VISIBLE);
                    advertViewHolder.ivAdvertisement.setImageURI(Uri.parse(imgUrl));
                    advertViewHolder.ivAdvertisement.getLayoutParams().width = width;
                    advertViewHolder.ivAdvertisement.getLayoutParams().height = height;
                } else {
                    advertViewHolder.llAdvertisement.setVisibility(View.GONE);
                }

            }
        } else if (holder instanceof BookItemDetailAnalyserInfoViewHolder) {
            BookItemDetailAnalyserInfoViewHolder analyserViewHolder = (BookItemDetailAnalyserInfoViewHolder) holder;
            // The module shows only when the analyser info and its control exist and the control
            // does not hide it. Otherwise the row is collapsed to zero height and GONE, which is
            // why the shown branch restores WRAP_CONTENT for recycled holders.
            if (null != bookItem && null != bookItem.getAnalyser_info()
                    && null != bookItem.getAnalyser_info().getControl()
                    && !bookItem.getAnalyser_info().getControl().isHide_module()) {
                analyserViewHolder.llAnalyserInfo.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                analyserViewHolder.llAnalyserInfo.setVisibility(View.VISIBLE);
                analyserViewHolder.ivAnalyser.setImageURI(bookItem.getAnalyser_info().getAvatar());
                analyserViewHolder.tvAnalyserName.setText(bookItem.getAnalyser_info().getNick());
                // The introduction needs a non-empty self_desc and no hide_self_desc flag.
                if (!StringUtils.isEmpty(bookItem.getAnalyser_info().getSelf_desc())
                        && !bookItem.getAnalyser_info().getControl().isHide_self_desc()) {
                    analyserViewHolder.tvAnalyserIntroduce.setVisibility(View.VISIBLE);
                    analyserViewHolder.tvAnalyserIntroduce.setText(bookItem.getAnalyser_info().getSelf_desc());
                } else {
                    analyserViewHolder.tvAnalyserIntroduce.setVisibility(View.GONE);
                }
                // With no more-action, the count text, link arrow and clickable flag are left
                // unchanged. With one, the row is clickable only when the link is non-empty and
                // hide_go_detail is off, so the analyser info tap reaches the listener only in
                // that case.
                if (null != bookItem.getAnalyser_info().getMore()) {
                    ButtonActionBean moreBean = bookItem.getAnalyser_info().getMore();
                    if (!StringUtils.isEmpty(moreBean.getText())) {
                        analyserViewHolder.tvAnalserNumber.setVisibility(View.VISIBLE);
                        analyserViewHolder.tvAnalserNumber.setText(moreBean.getText());
                    } else {
                        analyserViewHolder.tvAnalserNumber.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(moreBean.getLink()) && !bookItem.getAnalyser_info().getControl().isHide_go_detail()) {
                        analyserViewHolder.ivAnalyserLink.setVisibility(View.VISIBLE);
                        analyserViewHolder.llAnalyserInfo.setClickable(true);
                    } else {
                        analyserViewHolder.ivAnalyserLink.setVisibility(View.GONE);
                        analyserViewHolder.llAnalyserInfo.setClickable(false);
                    }
                }
            } else {
                analyserViewHolder.llAnalyserInfo.getLayoutParams().height = 0;
                analyserViewHolder.llAnalyserInfo.setVisibility(View.GONE);
            }
        } else if (holder instanceof BookItemDetailPackageItemViewHolder) {
            BookItemDetailPackageItemViewHolder itemPackageViewHolder = (BookItemDetailPackageItemViewHolder) holder;
            // Subtracts the five fixed rows, the recommendations and the series title: with two
            // recommendations, position 8 maps to index 0. The local bookItem here shadows the
            // adapter's field.
            int mPos = position - baseItemCount - recommendListCount - 1;
            TFBookItem bookItem = this.mPackageItemList.get(mPos);

            if (null != bookItem) {
                // Uses the first 1:1 image when it has a URL, otherwise the default drawable.
                if (null != bookItem.getImg_list() && null != bookItem.getImg_list().getImg_1_1() &&
                        bookItem.getImg_list().getImg_1_1().size() > 0 &&
                        null != bookItem.getImg_list().getImg_1_1().get(0)&&
                        !TextUtils.isEmpty(bookItem.getImg_list().getImg_1_1().get(0).getUrl())) {
                    itemPackageViewHolder.ivImg.setImageURI(Uri.parse(bookItem.getImg_list().getImg_1_1().get(0).getUrl()));
                } else {
                    itemPackageViewHolder.ivImg.setImageResource(R.drawable.app_default_image);
                }

                // Title, description and count are set only when non-empty, so otherwise a
                // recycled holder keeps its previous text.
                if (!StringUtils.isEmpty(bookItem.getItem_name())) {
                    itemPackageViewHolder.tvTitle.setText(bookItem.getItem_name());
                }

                if (!StringUtils.isEmpty(bookItem.getDesc())) {
                    itemPackageViewHolder.tvDesc.setText(bookItem.getDesc());
                }
                String item_count_desc = "";
                Object extInfo = bookItem.getExt_info();
                // ext_info is read as a fastjson JSONObject only when its runtime class string
                // matches JSONObject's exactly. Any other type, including a subclass, leaves
                // item_count_desc empty.
                if (null != extInfo && extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = (JSONObject) extInfo;
                    if (extInfoDic.containsKey("item_count_desc")) {
                        item_count_desc = extInfoDic.getString("item_count_desc");
                    }
                }

                if (!StringUtils.isEmpty(item_count_desc)) {
                    itemPackageViewHolder.tvItemCount.setText(item_count_desc);
                }
            }
        }

    }


    /**
     * Uses the counts cached by getItemCount; positions 1 to 3 are always analyser info, advert
     * and reader content. With no recommendations and no series, position 5 is the float blank,
     * and any position beyond the blank falls back to 0, the header type.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType;
        if (position == 0) {
            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_HEADER.ordinal();
        } else if (position == 1) {

            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_ANALYSER_INFO.ordinal();
        } else if (position == 2) {
            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_ADVERT.ordinal();
        } else if (position == 3) {
            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_CONTENT.ordinal();
        } else if (position == 4) {
            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_TITLE.ordinal();
        } else if (position > baseItemCount - 1 && position < baseItemCount + recommendListCount) {
            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_RECOMMEND.ordinal();
        }else if(position == baseItemCount + recommendListCount && packgeListCount>0) {

            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_TITLE.ordinal();
        } else if(position>baseItemCount + recommendListCount&& position<baseItemCount + recommendListCount+packgeListCount){
            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_PACKAGE.ordinal();
        }
        else if (position == baseItemCount + recommendListCount + packgeListCount) {
            itemType = ITEM_TYPE.ITEM_TYPE_BOOK_FLOAT_BLANK.ordinal();
        } else {
            itemType = 0;
        }

        return itemType;
    }

    /**
     * Replaces the advert and redraws every row, not only the advert row.
     */
    public void setAdvertData(AdvertInfo advertData) {
        mAdvertInfo = advertData;
        notifyDataSetChanged();

    }

    /**
     * Each holder keeps the adapter that created it and binds its annotated fields with
     * ButterKnife in the constructor, so the fields are ready by the time onBindViewHolder runs.
     */
    public static class BookItemDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvBookItemDetailName)
        TextView tvBookItemDetailName;
        @Bind(R.id.ivBookItemDetailCover)
        SimpleDraweeView ivBookItemDetailCover;
        @Bind(R.id.ll_analyser)
        LinearLayout ll_analyser;
        @Bind(R.id.tv_analyser_nick)
        TextView tv_analyser_nick;
        @Bind(R.id.tv_desc)
        TextView tv_desc;


        BookItemDetailAdapter mAdapter;

        BookItemDetailHeaderViewHolder(View header, BookItemDetailAdapter adapter) {
            super(header);
            this.mAdapter = adapter;
            ButterKnife.bind(this, header);
        }
    }

    /**
     * Holds the reader's and analyser's names and avatars; the avatar frames are the views hidden
     * when an avatar URL is missing.
     */
    public static class BookItemDetailUserViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llReaderInfoContainer)
        LinearLayout llReaderInfoContainer;
        @Bind(R.id.tvReaderInfoTitle)
        TextView tvReaderInfoTitle;
        @Bind(R.id.ivReaderInfoAvatar)
        CircleImageView ivReaderInfoAvatar;
        @Bind(R.id.tvReaderInfoName)
        TextView tvReaderInfoName;
        @Bind(R.id.flReaderInfoAvatar)
        FrameLayout flReaderInfoAvatar;
        @Bind(R.id.llAnalyserInfoContainer)
        LinearLayout llAnalyserInfoContainer;
        @Bind(R.id.tvAnalyserInfoTitle)
        TextView tvAnalyserInfoTitle;
        @Bind(R.id.ivAnalyserInfoAvatar)
        CircleImageView ivAnalyserInfoAvatar;
        @Bind(R.id.tvAnalyserInfoName)
        TextView tvAnalyserInfoName;
        @Bind(R.id.flAnalyserInfoAvatar)
        FrameLayout flAnalyserInfoAvatar;
        @Bind(R.id.llBottomLine)
        LinearLayout llBottomLine;

        BookItemDetailAdapter mAdapter;

        BookItemDetailUserViewHolder(View user, BookItemDetailAdapter adapter) {
            super(user);
            this.mAdapter = adapter;
            ButterKnife.bind(this, user);
        }
    }

    public static class BookItemDetailContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvBookItemDetailContent)
        TextView tvBookItemDetailContent;
        BookItemDetailAdapter mAdapter;

        BookItemDetailContentViewHolder(View content, BookItemDetailAdapter adapter) {
            super(content);
            this.mAdapter = adapter;
            ButterKnife.bind(this, content);
        }
    }

    public static class BookItemDetailTabViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvLeftTabTitle)
        TextView tvLeftTabTitle;
        @Bind(R.id.rlLeftTab)
        RelativeLayout rlLeftTab;
        @Bind(R.id.tvRightTabTitle)
        TextView tvRightTabTitle;
        @Bind(R.id.rlRightTab)
        RelativeLayout rlRightTab;
        BookItemDetailAdapter mAdapter;

        public BookItemDetailTabViewHolder(View tab, BookItemDetailAdapter adapter) {
            super(tab);
            this.mAdapter = adapter;
            ButterKnife.bind(this, tab);
        }

        /**
         * VdsAgent.onClick is reported first for every tap. Tapping the tab that is already
         * selected does nothing; switching stores the new index and calls notifyDataSetChanged so
         * the tab colours are rebound.
         */
        @OnClick({R.id.rlLeftTab, R.id.rlRightTab})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.rlLeftTab:
                    if (mAdapter.selectedIndex != 0) {
                        mAdapter.setSelectedIndex(0);
                        mAdapter.changSellectedContent();
                    }
                    break;
                case R.id.rlRightTab:
                    if (mAdapter.selectedIndex != 1) {
                        mAdapter.setSelectedIndex(1);
                        mAdapter.changSellectedContent();
                    }
                    break;
                default:
                    break;

            }
        }
    }


    public static class BookItemDetailCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_head_img)
        SimpleDraweeView iv_head_img;
        BookItemDetailAdapter mAdapter;

        public BookItemDetailCommentViewHolder(View itemView, BookItemDetailAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Shared by the recommendation title row and the series title row; onBindViewHolder decides
     * which text it shows and whether it takes any height.
     */
    class BookItemDetailTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.titleTextView)
        TextView titleTextView;
        @Bind(R.id.actionTextView)
        TextView actionTextView;
        @Bind(R.id.llBookItemDetailTitle)
        LinearLayout llBookItemDetailTitle;

        BookItemDetailAdapter mAdapter;

        public BookItemDetailTitleViewHolder(View view, BookItemDetailAdapter adapter) {
            super(view);
            this.mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        /**
         * Forwards only taps on actionTextView, which is visible only on the series title when
         * isShowMorePackage is set.
         */
        @OnClick(R.id.actionTextView)
        void onItemClick(View view) {
            switch(view.getId()){
                case R.id.actionTextView:
                    if(mAdapter != null && mAdapter.mClickListener != null){
                        mAdapter.mClickListener.onBookItemDetailPackageShowMoreClick();
                    }
                    break;
            }
        }
    }

    public class BookItemDetailAdvertViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ivAdvertisement)
        SimpleDraweeView ivAdvertisement;
        @Bind(R.id.item_book_detail_advert_ll)
        LinearLayout llAdvertisement;

        BookItemDetailAdapter mAdapter;

        BookItemDetailAdvertViewHolder(View itemView, BookItemDetailAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the image is wired to the advert callback; taps on the surrounding container are
         * not.
         */
        @OnClick({R.id.ivAdvertisement})
        void onClick(){
            if (mAdapter != null && mAdapter.mClickListener != null) {
                mAdapter.mClickListener.onBookItemDetailAdvertClick();
            }
        }
    }

    public class BookItemDetailAnalyserInfoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.analyser_iv)
        SimpleDraweeView ivAnalyser;
        @Bind(R.id.analyser_name_tv)
        TextView tvAnalyserName;
        @Bind(R.id.analyser_introduce_tv)
        TextView tvAnalyserIntroduce;
        @Bind(R.id.analyser_number_tv)
        TextView tvAnalserNumber;
        @Bind(R.id.analyser_link_iv)
        ImageView ivAnalyserLink;
        @Bind(R.id.item_book_detail_advert_analyser_info)
        LinearLayout llAnalyserInfo;

        BookItemDetailAdapter mAdapter;

        public BookItemDetailAnalyserInfoViewHolder(View itemView, BookItemDetailAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Bound to the whole info row, which binding makes clickable only when a more-link exists
         * and is not hidden.
         */
        @OnClick({R.id.item_book_detail_advert_analyser_info})
        void onClick(){
            if (mAdapter != null && mAdapter.mClickListener != null) {
                mAdapter.mClickListener.onBookItemDetailAnalyserInfoClick();
            }
        }
    }

    /**
     * Non-static inner class, so its click handler reads baseItemCount straight from the enclosing
     * adapter.
     */
    class BookItemDetailVIPRecommendItemViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.tvPackageItemDetailPlayPrice)
        TextView tvPackageItemDetailPlayPrice;
        @Bind(R.id.ll_package_item_detail_play)
        LinearLayout llPackageItemDetailPlay;
        @Bind(R.id.tvPackageItemDetailPlayIcon)
        ImageView ivPackageItemDetailPlayIcon;
        @Bind(R.id.tvPackageItemDetailPlay)
        TextView tvPackageItemDetailPlay;
        @Bind(R.id.tvPackageItemLookPresentation)
        TextView tvPackageItemLookPresentation;

        @Bind(R.id.view_divider)
        View viewDivider;

        BookItemDetailAdapter mAdapter;

        BookItemDetailVIPRecommendItemViewHolder(View itemView, BookItemDetailAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        /**
         * All three views report the same recommendation index, getAdapterPosition minus the five
         * fixed rows; for example, position 6 gives 1. They differ only in which listener method
         * receives it.
         */
        @OnClick({R.id.ll_package_item_detail_content, R.id.tvPackageItemLookPresentation,
        R.id.ll_package_item_detail_play})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.ll_package_item_detail_content:
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        int mPos = getAdapterPosition() - baseItemCount;
                        mAdapter.mClickListener.onBookItemDetailItemClick(mPos);
                    }
                    break;
                case R.id.tvPackageItemLookPresentation:
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        int mPos = getAdapterPosition() - baseItemCount;
                        mAdapter.mClickListener.onBookItemDetailManuscriptClick(mPos);
                    }
                    break;
                case R.id.ll_package_item_detail_play:
                    if (mAdapter != null && mAdapter.mClickListener != null) {
                        int mPos = getAdapterPosition() - baseItemCount;
                        mAdapter.mClickListener.onBookItemDetailBtnClick(mPos);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Non-static inner class, so its click index uses the enclosing adapter's current
     * recommendation count.
     */
    public class BookItemDetailPackageItemViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.viewCardProductVerticalPackageLine)
        View lineView;

        @Bind(R.id.contentAreaLayout)
        LinearLayout contentAreaLayout;

        @Bind(R.id.ivCardProductVerticalPackage)
        SimpleDraweeView ivImg;

        @Bind(R.id.tvCardProductVerticalPackageTitle)
        TextView tvTitle;

        @Bind(R.id.tvCardProductVerticalPackageDesc)
        TextView tvDesc;

        @Bind(R.id.tvCardProductVerticalPackageItemCount)
        TextView tvItemCount;

        BookItemDetailAdapter mAdapter;

        public BookItemDetailPackageItemViewHolder(View itemView, BookItemDetailAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.contentAreaLayout)
        void onItemClick(View view) {
            switch (view.getId()){
                case R.id.contentAreaLayout:
                    if(mAdapter != null && mAdapter.mClickListener != null){
                        // Same index as in binding: with two recommendations, adapter position 9
                        // gives 9 - 5 - 2 - 1 = 1.
                        int mPos = getAdapterPosition() - baseItemCount- recommendListCount-1;
                        mAdapter.mClickListener.onBookItemDetailPackageItemClick(mPos);
                    }
                break;
            }
        }
    }

    /**
     * Only stores the listener in mBtnListener.
     */
    public void setButtonClickListener(ButtonClickListener listener) {
        mBtnListener = listener;
    }

    public interface ButtonClickListener {
        void onButtonClick(View v);
    }

    private void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Redraws every row so the tab colours follow selectedIndex.
     */
    private void changSellectedContent() {
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is replaced by a fresh empty ArrayList, so the getter never returns
     * null. A non-empty list is kept by reference.
     */
    public void setVipRecommendItemList(List<TFBookItem> list) {
        mVIPRecommendItemList = list;
        if (null == mVIPRecommendItemList || list.size() <= 0) {
            mVIPRecommendItemList = new ArrayList<>();

        }
        notifyDataSetChanged();
    }

    /**
     * Only null is replaced, so an empty list keeps packgeListCount at 0 and hides the series
     * title. isShowMore controls whether the title's action text is shown.
     */
    public void setPackageItemList(List<TFBookItem> list, boolean isShowMore) {
        mPackageItemList = list;
        if (null == mPackageItemList) {
            mPackageItemList = new ArrayList<>();
        }
        isShowMorePackage = isShowMore;
        notifyDataSetChanged();
    }

    public void setBookItemDetailListener(BookItemDetailClickListener listener) {
        mClickListener = listener;
    }


    /**
     * Returns the adapter's current list; changes made through it affect row counts only after the
     * next getItemCount.
     */
    public List<TFBookItem> getVipRecommendItemList() {
        return mVIPRecommendItemList;
    }

    public List<TFBookItem> getPackageItemList() {
        return mPackageItemList;
    }

    /**
     * onBookItemDetailItemClick, onBookItemDetailManuscriptClick and onBookItemDetailBtnClick
     * receive recommendation list indexes, and onBookItemDetailPackageItemClick receives a series
     * list index, not adapter positions.
     */
    public interface BookItemDetailClickListener {
        /**
         * 点击推荐项
         * @param position
         */
        void onBookItemDetailItemClick(int position);

        /**
         * 点击书稿
         * @param position
         */
        void onBookItemDetailManuscriptClick(int position);

        /**
         * 点击按钮
         * @param position
         */
        void onBookItemDetailBtnClick(int position);

        /**
         * 点击广告
         */
        void onBookItemDetailAdvertClick();

        /**
         * 点击解读者更多
         */
        void onBookItemDetailAnalyserInfoClick();

        /**
         * 点击系列item
         * @param position
         */
        void onBookItemDetailPackageItemClick(int position);

        /**
         * 点击系列的 Show More
         */
        void onBookItemDetailPackageShowMoreClick();
    }

}

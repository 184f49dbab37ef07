/*
 * Builds a RecyclerView adapter for a paid class detail page. It flattens one TFBookItem into a
 * single scrolling list: fixed top rows (header, distribution tip, advert, tab bar, detail title),
 * the introduction blocks, an HTML description row, the class item list, an optional comment
 * section, the purchase-note blocks and a float-bar spacer. getItemViewType maps each position to
 * a row type from the sizes of those lists, and onBindViewHolder and the holders' click handlers
 * recompute the same offsets, so all three must change together. Callers feed data through the
 * constructor, setBookItem, setCommnetListData and setAdvertData, and clicks go out through an
 * ExcellentClassItemDetailListener.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.adapter.viewholder.StructuredDataViewHolder;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.api.bean.part.ContentBlockList;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.ExcellentTag;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.GlideUtils;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.List;

/**
 * @Explanation 收费课程详情Adapter
 */
public class ExcellentClassItemDetailAdapter extends BaseRecycleViewAdapter {

    private static final String TAG = ExcellentClassItemDetailAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Reference to this adapter, handed to the holders built in onCreateViewHolder so static
     * holder classes can read the listener and selectIndex through it.
     */
    private ExcellentClassItemDetailAdapter adapter;
    private LayoutInflater mInflater;
    /**
     * Class items shown between the class tab title and the comment or purchase section. Their
     * count shifts every position after them, so it enters getItemViewType, getItemCount,
     * getCommentPosition and each index calculation.
     */
    private List<TFBookItem> mTfBookItemList;
    /**
     * Introduction content blocks, one STRUCTUREDDATA row each, starting at position 5. Their
     * count shifts every later row, including the HTML row at 5 + size and the class tab title at
     * 6 + size.
     */
    private List<ContentBlockList> mContentBlockList;
    /**
     * Values compared with the "label" key of each list_style entry in setCurrentDefaultCategory:
     * the audio label selects category 0 (audio rows) and the article label selects category 1
     * (image-text rows).
     */
    public static final String IMAGE_TEXT_TAB_AUDIO_LABEL = "audio_style";
    public static final String IMAGE_TEXT_TAB_ARTICLE_LABEL = "article_style";

    /**
     * Purchase-note blocks drawn as STRUCTUREDDATA rows after the class list, or after the comment
     * section when comments are shown. The constructor starts it empty so its size can always be
     * read.
     */
    private List<ContentBlockList> mBuyContentBlockList;
    private TFBookItem excellentClassItem;
    /**
     * Comments for the inline comment section. Their count only affects row layout while
     * showCommentList is true. setCommnetListData replaces a null list with an empty one, so
     * size() is always safe.
     */
    private List<Comment> commentListData;
    /**
     * Server-side comment total, kept apart from commentListData.size(). It decides whether the
     * comment title shows "more" and whether the bottom row shows the empty-comment hint.
     */
    private int totalCommentCount = 0;
    /**
     * Highlighted tab in the tab row, 0, 1 or 2. The tab holder only reports a click for a tab
     * other than this one, and the adapter never changes it on its own; the host calls
     * setSelectIndex.
     */
    private int selectIndex = 0;
    /**
     * Tab indexes passed to onTabSelectClick. The third (comment) tab uses the literal 2.
     */
    public static final int AUDIO_TAB_SELECT = 0;
    public static final int IMAGE_TEXT_TAB_SELECT = 1;
    /**
     * Starts true, and the shown code only ever sets it to true. While true, getItemViewType uses
     * the full layout, and every item and comment index calculation subtracts one more for the
     * distribution-tip row at position 1.
     */
    private boolean has_gift_card = true;
    /**
     * Remaining gift cards. A value above 0 switches the tip text to the counted string; 0 or less
     * uses the plain text.
     */
    private int gift_card_left_num = 0;
    /**
     * Becomes true once setGift_card_left_num is called. It controls whether the tip's clickable
     * text area is VISIBLE or INVISIBLE, which keeps its space either way.
     */
    private boolean isShowGiftBtn = false;

    private Spanned result = null;
    /**
     * Adapter position where the tab row was last bound. setTabPostion records it from
     * onBindViewHolder, and getTabPosition returns it.
     */
    private int tabPosition;
    /**
     * Which list the class items render as: 0 gives ITEM_LIST rows (audio style), 1 gives
     * IMG_TEXT_ITEM rows. It is set from list_style defaults or by setClassCategorySelectIndex.
     */
    private int classCategorySelect = 0;
    /**
     * Turns on the inline comment section. This adds the comment tab title, comment rows and
     * bottom text before the purchase blocks, and makes the third tab visible.
     */
    private boolean showCommentList;
    /**
     * Item id read from ext_info.progress.last_play_item_id in setBookItem. A class row whose
     * item_id matches gets the accent title color and escapes the dimming given to finished items.
     */
    private String lastPlayItemId;
    /**
     * Advert data for the advert row at position 2. Until setAdvertData supplies it, the row binds
     * nothing.
     */
    private AdvertInfo mAdvertInfo;
    /**
     * Client installed on both description WebViews at bind time. Rows bound before
     * setWebViewClient is called get whatever value this holds then, starting from null.
     */
    private WebViewClient webViewClient;


    /**
     * Callbacks for every interactive part of the page. The int positions passed to onItemBuyClick
     * and onItemDraftClick are indexes into the class item list, not adapter positions.
     * onExcellentClassShowMore receives an ITEM_TYPE_SHOW_MORE ordinal.
     */
    public interface ExcellentClassItemDetailListener {
        void onBannerShareClick();

        void onDistributionTipClick();

        void onExcellentClassShareClick();

        void onItemBuyClick(int position);

        void onTabSelectClick(int selectIndex);

        void onItemPlayClick(TFBookItem bookItem);

        void onItemDraftClick(int position);

        void onClassCategorySelectClick(int categorySelectIndex);

        void onExcellentClassShowMore(int itemType);

        void onItemStructuredVideoViewScreenClick(AliyunVodPlayerView playerView, int height);

        void onItemStructuredVideoViewStartPlayClick(AliyunVodPlayerView playerView);

        void onItemStructuredVideoViewStopPlayClick(AliyunVodPlayerView playerView);
    }

    protected ExcellentClassItemDetailListener excellentClassItemDetailListener;

    public void setExcellentClassItemDetailListener(ExcellentClassItemDetailListener excellentClassItemDetailListener) {
        this.excellentClassItemDetailListener = excellentClassItemDetailListener;
    }

    /**
     * Takes its initial data from the item's detail_data. Block lists stay as empty lists when
     * absent, so the size-based offsets never meet null. It then resolves the default class
     * category from list_style.
     */
    public ExcellentClassItemDetailAdapter(Context context, TFBookItem excellentClassItem) {
        mContext = context;
        adapter = this;
        this.excellentClassItem = excellentClassItem;
        mContentBlockList = new ArrayList<>();
        mBuyContentBlockList = new ArrayList<>();
        // Only the first group of the package group list supplies the class items; a missing or
        // empty group list keeps the empty default.
        if (excellentClassItem != null && excellentClassItem.getDetail_data() != null && excellentClassItem.getDetail_data().getPackage_group_list() != null && excellentClassItem.getDetail_data().getPackage_group_list().getGroup_list() != null && !excellentClassItem.getDetail_data().getPackage_group_list().getGroup_list().isEmpty()) {
            TFBookDetailData.GroupList groupList = excellentClassItem.getDetail_data().getPackage_group_list().getGroup_list().get(0);
            mTfBookItemList = groupList.getItem_list();
        } else {
            mTfBookItemList = new ArrayList<>();
        }
        if (excellentClassItem != null && excellentClassItem.getDetail_data() != null && excellentClassItem.getDetail_data().getContent_block_list() != null) {
            if (excellentClassItem.getDetail_data().getContent_block_list().getIntroduce_desc() != null) {
                mContentBlockList = excellentClassItem.getDetail_data().getContent_block_list().getIntroduce_desc();
            }
            if (excellentClassItem.getDetail_data().getContent_block_list().getBuy_desc() != null) {
                mBuyContentBlockList = excellentClassItem.getDetail_data().getContent_block_list().getBuy_desc();
            }
        }
        // The inflater is created once here and reused for every row and for the per-block views
        // built in the detail-contain branch.
        mInflater = LayoutInflater.from(context);
        commentListData = new ArrayList<>();
        // Must run after excellentClassItem is assigned, since it reads detail_data.list_style to
        // pick classCategorySelect.
        getListStyleInfo();
    }


    /**
     * Replaces the item and its class list; a null list becomes empty. Block lists are replaced
     * only when the new item supplies them, otherwise the previous ones stay. It rereads the
     * last-played id and the default category. It does not notify the RecyclerView, so the caller
     * must refresh.
     */
    public void setBookItem(TFBookItem excellentClassItem, List<TFBookItem> bookClassItems) {
        this.excellentClassItem = excellentClassItem;
        if (bookClassItems != null) {
            mTfBookItemList = bookClassItems;
        } else {
            mTfBookItemList = new ArrayList<>();
        }

        if (excellentClassItem != null && excellentClassItem.getDetail_data() != null && excellentClassItem.getDetail_data().getContent_block_list() != null) {
            if (excellentClassItem.getDetail_data().getContent_block_list().getIntroduce_desc() != null) {
                mContentBlockList = excellentClassItem.getDetail_data().getContent_block_list().getIntroduce_desc();
            }
            if (excellentClassItem.getDetail_data().getContent_block_list().getBuy_desc() != null) {
                mBuyContentBlockList = excellentClassItem.getDetail_data().getContent_block_list().getBuy_desc();
            }
        }
        if (excellentClassItem != null) {

            // ext_info and its "progress" value are checked by comparing class names, so only an
            // exact JSONObject matches. When either check fails, lastPlayItemId keeps its previous
            // value.
            Object extInfo = excellentClassItem.getExt_info();
            if (extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                Object progress = ((JSONObject) extInfo).get("progress");
                if (progress.getClass().toString().equals(JSONObject.class.toString())) {
                    lastPlayItemId = ((JSONObject) progress).getString("last_play_item_id");
                }
            }
        }
        getListStyleInfo();
    }

    /**
     * Records the gift card count and sets both flags, which makes the tip text counted when the
     * count is above 0 and shows its button. It does not notify, so the tip row changes on its
     * next bind.
     */
    public void setGift_card_left_num(int gift_card_left_num) {
        this.gift_card_left_num = gift_card_left_num;
        has_gift_card = true;
        isShowGiftBtn = true;
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Position of the class tab title row: 5 fixed rows, the introduction blocks, then the HTML
     * row. With 3 blocks this gives 9: blocks at 5–7, HTML at 8, title at 9.
     */
    public int getClassPosition() {
        return 6 + mContentBlockList.size();
    }

    /**
     * Position of the comment tab title, right after the last class item. With 3 blocks and 10
     * items, the items sit at 10–19 and this returns 20. It only matches a row while
     * showCommentList is true.
     */
    public int getCommentPosition() {
        return 7 + mContentBlockList.size() + mTfBookItemList.size();
    }

    public void setTabPostion(int postion) {
        this.tabPosition = postion;
    }

    @Override
    public int getItemCount() {
        // Without comments the count is 8 fixed rows (positions 0–4, HTML, class title, float
        // blank) plus the blocks, items and purchase blocks: 3 blocks, 10 items and 2 purchase
        // blocks give 23, with the blank at 22. Showing comments adds 1 plus the comment count.
        return showCommentList ? (9 + commentListData.size() + mBuyContentBlockList.size()
                + mContentBlockList.size() + mTfBookItemList.size()) : (8 + mContentBlockList.size()
                + mTfBookItemList.size() + mBuyContentBlockList.size());
    }


    /**
     * RecyclerView this adapter is attached to, captured in onAttachedToRecyclerView.
     */
    RecyclerView mRecyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the holder by comparing viewType with ITEM_TYPE ordinals, the same ints
        // getItemViewType returns. The advert, comment and comment-bottom holders take no adapter
        // because they are inner classes and read the outer fields directly.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_HEADER.ordinal()) {
            viewHolder = new ExcellentClassItemDetailHeaderViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_header, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_TAB.ordinal()) {
            viewHolder = new ExcellentClassItemDetailTabViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_tab, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_DISTRIBUTION_TIP.ordinal()) {
            viewHolder = new ExcellentClassItemDetailDistributionTipViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_distribution_tip, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_CONTENT.ordinal()) {
            viewHolder = new ExcellentClassItemDetailContentViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_content, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST_HEADER.ordinal()) {
            viewHolder = new ExcellentClassItemDetailItemHeaderViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_item_header, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST.ordinal()) {
            viewHolder = new ExcellentClassItemDetailItemViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_item, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ADVERT.ordinal()) {
            viewHolder = new ExcellentClassItemDetailAdvertViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_advert, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_FLOAT_BLANK.ordinal()) {
            viewHolder = new ItemFloatBarBlankViewHolder(mInflater.inflate(R.layout.item_float_bar_blank, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_COMMENT_LIST.ordinal()) {
            viewHolder = new ExcellentClassItemCommentViewHolder(mInflater.inflate(R.layout.item_detail_comment, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_COMMENT_BOTTOM_TEXT.ordinal()) {
            viewHolder = new ExcellentClassItemCommentBottomTextViewHolder(mInflater.inflate(R.layout.item_detail_comment_bottom_text, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_IMG_TEXT_ITEM.ordinal()) {
            viewHolder = new ExcellentClassItemImgTextItemViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_img_text_item, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_STRUCTUREDDATA.ordinal()) {
            // The structured-data holder uses the same item_audio_book_detail_customize layout
            // that the detail-contain branch inflates once per introduction block.
            viewHolder = new StructuredDataViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_customize, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_TAB_TITLE.ordinal()) {
            viewHolder = new ExcellentClassItemTabTitleViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_tab_title, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_DETAIL_TITLE.ordinal()) {
            viewHolder = new ExcellentClassItemDetailTitleViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_detail_title, parent, false), adapter);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_DETAIL_CONTAIN.ordinal()) {
            viewHolder = new ExcellentClassItemDetailContainViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_detail_contain, parent, false), adapter);
        }

        return viewHolder;
    }

    /**
     * Row kinds. Each ordinal() is the view-type int exchanged between getItemViewType and
     * onCreateViewHolder, so both sides stay consistent if entries are reordered.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_EXCELLENT_CLASS_HEADER, //头部
        ITEM_TYPE_EXCELLENT_CLASS_DISTRIBUTION_TIP, //分销提示部分
        ITEM_TYPE_EXCELLENT_CLASS_TAB, //课程/评论选项（tab）
        ITEM_TYPE_EXCELLENT_CLASS_CONTENT, //内容，课程简介
        ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST_HEADER, //课程item的头部
        ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST, //item列表（排列条目）
        ITEM_TYPE_EXCELLENT_CLASS_ADVERT, //广告
        ITEM_TYPE_EXCELLENT_CLASS_FLOAT_BLANK, //浮层占位
        ITEM_TYPE_EXCELLENT_CLASS_COMMENT_LIST, //评论列表
        ITEM_TYPE_EXCELLENT_CLASS_COMMENT_BOTTOM_TEXT, //评论列表底部提示
        ITEM_TYPE_EXCELLENT_CLASS_IMG_TEXT_ITEM, //图文item
        ITEM_TYPE_EXCELLENT_CLASS_STRUCTUREDDATA, //结构化数据
        ITEM_TYPE_EXCELLENT_CLASS_TAB_TITLE, //TAB标题
        ITEM_TYPE_EXCELLENT_CLASS_DETAIL_TITLE, //详情标题
        ITEM_TYPE_EXCELLENT_CLASS_DETAIL_CONTAIN, //详情内容
    }

    /**
     * Ordinals sent through onExcellentClassShowMore: 0 asks for more class items, 1 for more
     * comments. Reordering changes the numbers the host receives.
     */
    public enum ITEM_TYPE_SHOW_MORE {
        ITEM_TYPE_EXCELLENT_CLASS_SHOW_MORE_CLASS,
        ITEM_TYPE_EXCELLENT_CLASS_SHOW_MORE_COMMENT,
    }

    @Override
    public int getItemViewType(int position) {
        // With n introduction blocks and m class items: header 0, tip 1, advert 2, tab 3, detail
        // title 4, blocks 5..n+4, HTML n+5, class title n+6, items n+7..n+6+m, then the comment or
        // purchase tail. For example, n=2 and m=3 put the HTML at 7, the title at 8 and the items
        // at 9–11.
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_HEADER.ordinal();
        }
        // Every position after the header goes through this branch. When the flag is false, every
        // row but the header falls through to the final return.
        if (has_gift_card) {
            if (position == 1) {
                return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_DISTRIBUTION_TIP.ordinal();
            } else if (position == 2) {
                return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ADVERT.ordinal();
            } else if (position == 3) {
                return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_TAB.ordinal();
            } else if (position == 4) {
                return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_DETAIL_TITLE.ordinal();
            } else if (position > 4 && position < mContentBlockList.size() + 5) {
                return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_STRUCTUREDDATA.ordinal();
            } else if (position == mContentBlockList.size() + 5) {
                return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_CONTENT.ordinal();
            } else if (position == mContentBlockList.size() + 6) {
                return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_TAB_TITLE.ordinal();
            } else if (position > mContentBlockList.size() + 6 && position < 7 + mContentBlockList.size() + mTfBookItemList.size()) {
                if (classCategorySelect == 0) {
                    return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST.ordinal();
                } else if (classCategorySelect == 1) {
                    return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_IMG_TEXT_ITEM.ordinal();
                }
            } else if (position >= 7 + mContentBlockList.size() + mTfBookItemList.size()) {
                // The comment tail, with c comments and b purchase blocks: comment title at n+m+7,
                // comments up to n+m+7+c, bottom text at n+m+8+c, purchase blocks next, then the
                // float blank. With n=2, m=3, c=4, the title is at 12, comments at 13–16 and the
                // bottom text at 17.
                if (showCommentList) {
                    if (position == 7 + mContentBlockList.size() + mTfBookItemList.size()) {
                        // The comment title shares the TAB_TITLE type with the class title.
                        // onBindViewHolder tells them apart by checking for position 6 + n.
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_TAB_TITLE.ordinal();
                    } else if (position > 7 + mContentBlockList.size() + mTfBookItemList.size() && position < 8 + commentListData.size() + mContentBlockList.size() + mTfBookItemList.size()) {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_COMMENT_LIST.ordinal();
                    } else if (position == 8 + commentListData.size() + mContentBlockList.size() + mTfBookItemList.size()) {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_COMMENT_BOTTOM_TEXT.ordinal();
                    } else if (position > 8 + commentListData.size() + mContentBlockList.size() + mTfBookItemList.size() && position < 9 + commentListData.size() + mContentBlockList.size() + mTfBookItemList.size() + mBuyContentBlockList.size()) {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_STRUCTUREDDATA.ordinal();
                    } else if (position == 9 + commentListData.size() + mContentBlockList.size() + mTfBookItemList.size() + mBuyContentBlockList.size()) {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_FLOAT_BLANK.ordinal();
                    }
                } else {
                    // Without comments, purchase blocks start right after the last class item, at
                    // n+m+7. The float blank follows the last purchase block, so n=2, m=3, b=2
                    // gives blocks at 12–13 and the blank at 14.
                    if (position > 6 + mContentBlockList.size() + mTfBookItemList.size() && position < 7 + mContentBlockList.size() + mTfBookItemList.size() + mBuyContentBlockList.size()) {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_STRUCTUREDDATA.ordinal();
                    } else if (position == 7 + mContentBlockList.size() + mTfBookItemList.size() + mBuyContentBlockList.size()) {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_FLOAT_BLANK.ordinal();
                    }
                }
            }
        }
        // Fallback type, used for any position not matched above: every row after the header while
        // has_gift_card is false, class rows with an unknown category, and anything past the last
        // listed row.
        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_COMMENT_BOTTOM_TEXT.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header row: banner image and height from the cover image, title visibility from
        // item_name, and the buyer count.
        if (holder instanceof ExcellentClassItemDetailHeaderViewHolder) {
            ExcellentClassItemDetailHeaderViewHolder headerViewHolder = (ExcellentClassItemDetailHeaderViewHolder) holder;
            if (excellentClassItem != null) {
                if (excellentClassItem.getCover_img() != null && excellentClassItem.getCover_img().getUrl() != null) {
                    headerViewHolder.ivExcellentClassBannerImageView.setImageURI(Uri.parse(excellentClassItem.getCover_img().getUrl()));
                }
                //set banner view height
                int screenWidth = NTFApplication.getInstance().getScreenWidth();
                float imageScale = excellentClassItem.getCover_img() != null && excellentClassItem.getCover_img().getImg_info() != null ? excellentClassItem.getCover_img().getImg_info().getScale() : 0;
                int height = DensityUtil.dip2px(mContext, 162);
                if (imageScale > 0) {
                    height = (int) (screenWidth / imageScale);
                }
                headerViewHolder.llExcellentClassBannerImageView.getLayoutParams().height = height;

                // The ext_info type is checked by exact class name. The share row ends GONE
                // whichever way is_distribution goes; only the row's text depends on the flag.
                if (excellentClassItem.getExt_info() != null && excellentClassItem.getExt_info().getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = (JSONObject) (excellentClassItem.getExt_info());
                    // Boolean.TRUE.equals turns a missing or null is_distribution into false
                    // instead of failing on unboxing.
                    boolean is_distribution = Boolean.TRUE.equals(extInfoDic.getBoolean("is_distribution"));
                    String distribution_commission = extInfoDic.getString("distribution_commission");

                    if (is_distribution) {
                        headerViewHolder.llExcellentClassBannerShare.setVisibility(View.GONE);
                        headerViewHolder.tvExcellentClassBannerShareText.setText(String.format(ResUtil.getString(R.string.excellent_class_detail_banner_share_text), distribution_commission));
                    } else {
                        headerViewHolder.llExcellentClassBannerShare.setVisibility(View.GONE);
                    }
                }


                if (!StringUtils.isEmpty(excellentClassItem.getItem_name())) {
                    headerViewHolder.tvTitle.setText(excellentClassItem.getItem_name());
                    headerViewHolder.tvTitle.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.tvTitle.setVisibility(View.GONE);
                }
                if (excellentClassItem.getCount_summary() != null && excellentClassItem.getCount_summary().getBuyer_number() != null) {
                    // The buyer count is written with a trailing tab character.
                    headerViewHolder.tvBuyCount.setText(excellentClassItem.getCount_summary().getBuyer_number().getCount() + "\t");
                }
            }
        } else if (holder instanceof ExcellentClassItemDetailTabViewHolder) { //全部课程/课程评论
            // Tab row. It records its own position through setTabPostion, colors the tab picked by
            // selectIndex, and shows the third tab only with the comment section.
            ExcellentClassItemDetailTabViewHolder tabViewHolder = (ExcellentClassItemDetailTabViewHolder) holder;
            setTabPostion(position);
            int selectColor = ResUtil.getColor(R.color.black);
            int normalColor = ResUtil.getColor(R.color.excellent_class_item_detail_tab_normal_color);
            // Only 0, 1 and 2 are handled. Any other selectIndex leaves the colors and underline
            // visibility the view already had.
            if (selectIndex == 0) {
                tabViewHolder.tvLeftTabTitle.setTextColor(selectColor);
                tabViewHolder.tvRightTabTitle.setTextColor(normalColor);
                tabViewHolder.tvLastTabTitle.setTextColor(normalColor);
                tabViewHolder.vLeftTabLine.setVisibility(View.VISIBLE);
                tabViewHolder.vRightTabLine.setVisibility(View.GONE);
                tabViewHolder.vLastTabLine.setVisibility(View.GONE);
            } else if (selectIndex == 1) {
                tabViewHolder.tvLeftTabTitle.setTextColor(normalColor);
                tabViewHolder.tvRightTabTitle.setTextColor(selectColor);
                tabViewHolder.tvLastTabTitle.setTextColor(normalColor);
                tabViewHolder.vLeftTabLine.setVisibility(View.GONE);
                tabViewHolder.vRightTabLine.setVisibility(View.VISIBLE);
                tabViewHolder.vLastTabLine.setVisibility(View.GONE);
            } else if (selectIndex == 2) {
                tabViewHolder.tvLeftTabTitle.setTextColor(normalColor);
                tabViewHolder.tvRightTabTitle.setTextColor(normalColor);
                tabViewHolder.tvLastTabTitle.setTextColor(selectColor);
                tabViewHolder.vLeftTabLine.setVisibility(View.GONE);
                tabViewHolder.vRightTabLine.setVisibility(View.GONE);
                tabViewHolder.vLastTabLine.setVisibility(View.VISIBLE);
            }
            if (showCommentList) {
                tabViewHolder.llLastTab.setVisibility(View.VISIBLE);
            } else {
                tabViewHolder.llLastTab.setVisibility(View.GONE);
            }

        } else if (holder instanceof ExcellentClassItemDetailDistributionTipViewHolder) {//分销提示部分
            ExcellentClassItemDetailDistributionTipViewHolder itemViewHolder = (ExcellentClassItemDetailDistributionTipViewHolder) holder;
            // The tip container's height is forced to 0, so this row takes no space on screen even
            // though all its children are still bound below.
            itemViewHolder.llContain.getLayoutParams().height = 0;
            if (excellentClassItem != null) {
                if (gift_card_left_num > 0) {
                    itemViewHolder.tvExcellentClassDetailDistributionTipText.setText(String.format(ResUtil.getString(R.string.excellent_class_detail_distribution_tip_count_text), String.valueOf(gift_card_left_num)));
                } else {
                    itemViewHolder.tvExcellentClassDetailDistributionTipText.setText(ResUtil.getString(R.string.excellent_class_detail_distribution_tip_normal_text));
                }
                // INVISIBLE rather than GONE, so the clickable tip area keeps its space in the
                // layout when hidden.
                if (isShowGiftBtn) {
                    itemViewHolder.rlExcellentClassDetailDistributionTipText.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.rlExcellentClassDetailDistributionTipText.setVisibility(View.INVISIBLE);
                }
                if (excellentClassItem.getExt_info() != null && excellentClassItem.getExt_info().getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = (JSONObject) (excellentClassItem.getExt_info());
                    String total_number = extInfoDic.getString("total_number");
                    // An empty total_number hides only the count title. The count text view keeps
                    // whatever it showed before.
                    if (!StringUtils.isEmpty(total_number)) {
                        itemViewHolder.tvExcellentClassDetailDistributionTipClassCountText.setText(total_number);
                    } else {
                        itemViewHolder.tvExcellentClassDetailDistributionTipClassCountTitle.setVisibility(View.INVISIBLE);
                    }
                } else {
                    itemViewHolder.tvExcellentClassDetailDistributionTipClassCountTitle.setVisibility(View.INVISIBLE);
                }
                if (excellentClassItem.getCount_summary() != null && excellentClassItem.getCount_summary().getBuyer_number() != null) {
                    itemViewHolder.tvExcellentClassDetailDistributionTipBuyCountText.setText(excellentClassItem.getCount_summary().getBuyer_number().getCount() + "");
                    if (excellentClassItem.getCount_summary().getBuyer_number().getAvatar() != null) {
                        List<String> avatorList = excellentClassItem.getCount_summary().getBuyer_number().getAvatar();
                        if (avatorList != null) {
                            // Fills up to six avatar slots in order, making each used slot
                            // visible. A list shorter than six leaves the remaining slots as they
                            // were, and URLs past the sixth are ignored.
                            if (avatorList.size() > 0) {
                                itemViewHolder.rlAvator1.setVisibility(View.VISIBLE);
                                itemViewHolder.ivAvator1.setImageURI(Uri.parse(avatorList.get(0)));
                            }
                            if (avatorList.size() > 1) {
                                itemViewHolder.rlAvator2.setVisibility(View.VISIBLE);
                                itemViewHolder.ivAvator2.setImageURI(Uri.parse(avatorList.get(1)));
                            }
                            if (avatorList.size() > 2) {
                                itemViewHolder.rlAvator3.setVisibility(View.VISIBLE);
                                itemViewHolder.ivAvator3.setImageURI(Uri.parse(avatorList.get(2)));
                            }
                            if (avatorList.size() > 3) {
                                itemViewHolder.rlAvator4.setVisibility(View.VISIBLE);
                                itemViewHolder.ivAvator4.setImageURI(Uri.parse(avatorList.get(3)));
                            }
                            if (avatorList.size() > 4) {
                                itemViewHolder.rlAvator5.setVisibility(View.VISIBLE);
                                itemViewHolder.ivAvator5.setImageURI(Uri.parse(avatorList.get(4)));
                            }
                            if (avatorList.size() > 5) {
                                itemViewHolder.rlAvator6.setVisibility(View.VISIBLE);
                                itemViewHolder.ivAvator6.setImageURI(Uri.parse(avatorList.get(5)));
                            }
                        }
                    }
                }
                if (excellentClassItem.getExt_info() != null && excellentClassItem.getExt_info().getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = (JSONObject) (excellentClassItem.getExt_info());
                    boolean is_distribution = Boolean.TRUE.equals(extInfoDic.getBoolean("is_distribution"));
                    String distribution_commission = extInfoDic.getString("distribution_commission");

                    // Unlike the header, this share row is VISIBLE for distribution items, with
                    // its text formatted from distribution_commission. Otherwise it is INVISIBLE
                    // and keeps its space.
                    if (is_distribution) {
                        itemViewHolder.llExcellentClassDetailShare.setVisibility(View.VISIBLE);
                        itemViewHolder.tvExcellentClassDetailShare.setText(String.format(ResUtil.getString(R.string.excellent_class_detail_banner_share_text), distribution_commission));
                    } else {
                        itemViewHolder.llExcellentClassDetailShare.setVisibility(View.INVISIBLE);
                    }
                }

            }


        } else if (holder instanceof ExcellentClassItemDetailContentViewHolder) {//内容（课程简介）
            ExcellentClassItemDetailContentViewHolder contentViewHolder = (ExcellentClassItemDetailContentViewHolder) holder;
            // Content row at position n+5: the item's desc is loaded as HTML into a WebView, with
            // JavaScript on, network images allowed and mixed content allowed on API 21 and later.
            if (excellentClassItem != null && contentViewHolder.webView != null) {

                contentViewHolder.webView.getSettings().setJavaScriptEnabled(true);
                contentViewHolder.webView.getSettings().setBlockNetworkImage(false);
                if (Build.VERSION.SDK_INT >= 21) {
                    contentViewHolder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                contentViewHolder.webView.setWebViewClient(webViewClient);
                // The HTML is loaded with a null base URL and history URL, using the text/html
                // MIME type and utf-8 encoding.
                contentViewHolder.webView.loadDataWithBaseURL(null, excellentClassItem.getDesc(), "text/html", "utf-8", null);


                // Resets the WebView to match-parent by wrap-content so it grows to the loaded
                // page's height inside the row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentViewHolder.webView.setLayoutParams(lp);

            }
        } else if (holder instanceof ExcellentClassItemDetailItemHeaderViewHolder) {//课程item列表（排列条目）的头部
            ExcellentClassItemDetailItemHeaderViewHolder itemHeaderViewHolder = (ExcellentClassItemDetailItemHeaderViewHolder) holder;
            if (excellentClassItem != null) {
                // Header for the class list. The count line shows ext_info.update_info, or an
                // empty string when that key or the JSONObject form is missing.
                String tvExcellentClassCountText = "";
                Object extInfo = excellentClassItem.getExt_info();
                if (extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = ((JSONObject) extInfo);
                    Object progress = extInfoDic.get("progress");
                    String update_info = extInfoDic.getString("update_info");
                    if (update_info != null) {
                        tvExcellentClassCountText = update_info;
                    }
                }
                itemHeaderViewHolder.tvExcellentClassCount.setText(tvExcellentClassCountText);


                // The audio/image-text switch is shown only when list_style is a JSONArray with
                // two or more entries. Exactly one entry hides it, and an empty or non-array value
                // leaves it unchanged.
                if (excellentClassItem != null && excellentClassItem.getDetail_data() != null && excellentClassItem.getDetail_data().getList_style() != null) {
                    Object listStyleObj = excellentClassItem.getDetail_data().getList_style();
                    if (listStyleObj.getClass().toString().equals(JSONArray.class.toString())) {
                        JSONArray listylesArray = (JSONArray) listStyleObj;
                        if (listylesArray.size() > 0) {
                            itemHeaderViewHolder.llExcellentClassCategory.setVisibility(View.GONE);
                        }
                        if (listylesArray.size() > 1) {
                            itemHeaderViewHolder.llExcellentClassCategory.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The selected state mirrors classCategorySelect: 1 selects image-text, and any
                // other value selects audio.
                if (classCategorySelect == 1) {
                    itemHeaderViewHolder.llExcellentClassAudio.setSelected(false);
                    itemHeaderViewHolder.llExcellentClassImageText.setSelected(true);
                } else {
                    itemHeaderViewHolder.llExcellentClassAudio.setSelected(true);
                    itemHeaderViewHolder.llExcellentClassImageText.setSelected(false);
                }
            }
        } else if (holder instanceof ExcellentClassItemDetailItemViewHolder) {//课程item列表（排列条目）
            ExcellentClassItemDetailItemViewHolder itemViewHolder = (ExcellentClassItemDetailItemViewHolder) holder;
            if (excellentClassItem != null) {


                // Maps the adapter position back to a class item index: subtract the blocks, the 6
                // rows before them, and 1 for the tip row. With 2 blocks, position 9 gives 9 − 2 −
                // 6 − 1 = 0.
                int index = position - mContentBlockList.size() - 6;


                if (has_gift_card)
                    index -= 1;
                // Positions outside the item list leave the recycled view as it was.
                if (index >= 0 && index < mTfBookItemList.size()) {
                    TFBookItem bookItem = mTfBookItemList.get(index);
                    if (bookItem != null) {
                        // The divider is hidden above the first item only. The image-text rows
                        // hide it below the last item instead.
                        if (index == 0) {
                            itemViewHolder.vExcellentClassItemGrayLine.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.vExcellentClassItemGrayLine.setVisibility(View.VISIBLE);
                        }
                        BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
                        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                        // Clears the tags added by a previous bind but keeps the container's last
                        // child, which tags are always inserted in front of.
                        itemViewHolder.llExcellentClassItemInfoContainer.removeViews(0, itemViewHolder.llExcellentClassItemInfoContainer.getChildCount() - 1);
                        //标签
                        if (bookItem.getTag_list() != null && bookItem.getTag_list().size() > 0) {
                            // Walks the tags from last to first and inserts each at index 0, so
                            // they end up in list order. Tags [A, B, C] give [C, x], then [B, C,
                            // x], then [A, B, C, x], where x is the kept last child.
                            for (int j = bookItem.getTag_list().size() - 1; j >= 0; j--) {
                                ExcellentTag excellentTag = bookItem.getTag_list().get(j);
                                TextView itemTv = new TextView(mContext);
                                // Each tag is 16 dp tall with a 5 dp right gap and 4 dp side
                                // padding. setTextSize(10) is in sp.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 16));
                                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);    //4个参数按顺序分别是左上右下
                                itemTv.setLayoutParams(params);
                                itemTv.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4), 0);
                                itemTv.setBackground(ResUtil.getDrawable(R.drawable.action_text_view_excellent_detail_small_round));
                                itemTv.setGravity(Gravity.CENTER);
                                if (excellentTag.getStyle() != null && !TextUtils.isEmpty(excellentTag.getStyle().getFont_color())) {
                                    // Color.parseColor throws IllegalArgumentException for a
                                    // string it cannot read, so font_color must be a color such as
                                    // #RRGGBB.
                                    itemTv.setTextColor(Color.parseColor(excellentTag.getStyle().getFont_color()));
                                }
                                itemTv.setText(excellentTag.getText());
                                itemTv.setTextSize(10);
                                itemViewHolder.llExcellentClassItemInfoContainer.addView(itemTv, 0);
                            }
                        }
                        boolean isLastPlay = false;
                        if (!TextUtils.isEmpty(lastPlayItemId) && lastPlayItemId.equals(bookItem.getItem_id())) {
                            isLastPlay = true;
                        }
                        // The last-played item gets the accent title color. The playback check
                        // below may recolor the title again.
                        if (isLastPlay) {
                            itemViewHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        } else {
                            itemViewHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.black));
                        }
                        // Playable or preview items compare themselves with the app-wide current
                        // play item. When they match, the title turns accent and the right icon
                        // shows play while paused and pause while playing. Other items show the
                        // play icon and, for playable ones, the draft icon on the left. Locked
                        // items show the lock.
                        if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null) {
                                if (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(bookItem.getItem_id())) {
                                    itemViewHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                                    if (NTFApplication.getInstance().isAudioIsPause()) {
                                        itemViewHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                                    } else {
                                        itemViewHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_pause_icon);
                                    }
                                } else {
                                    itemViewHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                                    itemViewHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.black));
                                }
                            } else {
                                itemViewHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                            }
                            itemViewHolder.ivExcellentClassItemRightIcon.setVisibility(View.VISIBLE);

                            itemViewHolder.ivExcellentClassItemLeftIcon.setBackgroundResource(R.mipmap.excellent_class_detail_item_draft_icon);
                        } else {
                            itemViewHolder.ivExcellentClassItemLeftIcon.setBackgroundResource(R.mipmap.excellent_class_detail_item_lock_icon);
                            itemViewHolder.ivExcellentClassItemRightIcon.setVisibility(View.VISIBLE);
                            itemViewHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                        }

                            /*设置已收听的*/
                        if (bookItem.getAttachment() != null && bookItem.getAttachment().getProgress_rate() == 100) {
                            if (isLastPlay || (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(bookItem.getItem_id()))) {
                                itemViewHolder.tvExcellentClassTitle.setAlpha(1);
                            } else {
                                itemViewHolder.tvExcellentClassTitle.setAlpha((float) 0.5);
                            }
                        } else {
                            itemViewHolder.tvExcellentClassTitle.setAlpha(1);
                        }
                        itemViewHolder.tvExcellentClassTitle.setText(bookItem.getItem_name());
                        // The info line joins duration text, progress and play count, each
                        // followed by its own spacing. Duration "12:30", progress 40 and 200
                        // clicks give "12:30 已听40% 200人听过". Progress 100 shows "已听完" instead of
                        // the percentage.
                        String listenInfo = "";
                        if (bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null && bookItem.getAttachment().getDuration().getText() != null) {
                            listenInfo += bookItem.getAttachment().getDuration().getText() + " ";
                        }
                        if (bookItem.getAttachment() != null) {
                            if (bookItem.getAttachment().getProgress_rate() == 100) {
                                listenInfo += "已听完 ";
                            } else {
                                listenInfo += "已听" + String.valueOf(bookItem.getAttachment().getProgress_rate()) + "% ";
                            }
                        }

                        if (bookItem.getCount_summary() != null && bookItem.getCount_summary().getClicks() != null && bookItem.getCount_summary().getClicks().getCount() != null) {
                            listenInfo += bookItem.getCount_summary().getClicks().getCount() + "人听过";
                        }
                        itemViewHolder.tvExcellentClassListenInfo.setText(listenInfo);

                    }
                }
            }
        } else if (holder instanceof ItemFloatBarBlankViewHolder) {
            // The float-bar blank row has nothing to bind and only logs its position.
            LogUtil.e(TAG, position + "ItemFloatBarBlankViewHolder");

        } else if (holder instanceof ExcellentClassItemDetailAdvertViewHolder) {
            // Advert row: full screen width, and height = width / scale. A 1080 px width and scale
            // 3.0 give 360 px. Without a positive scale the height stays 0, and without advert
            // data nothing here changes.
            ExcellentClassItemDetailAdvertViewHolder advertHolder = (ExcellentClassItemDetailAdvertViewHolder) holder;
            if (mAdvertInfo != null && mAdvertInfo.getItem_detail_ad() != null) {
                CoverImg covImg = mAdvertInfo.getItem_detail_ad().getImage();
                String imgUrl = "";
                int height = 0;
                int width = NTFApplication.getInstance().getScreenWidth();

                if (covImg != null) {
                    imgUrl = covImg.getUrl();
                    if (covImg.getImg_info() != null) {
                        float scale = covImg.getImg_info().getScale();
                        if (scale > 0) {
                            height = (int) (width / scale);
                        }
                    }
                }
                // A missing cover image leaves imgUrl as "" and the view visible. Only a cover
                // whose url is null hides the view.
                if (imgUrl != null) {
                    advertHolder.iv_advertisement.setVisibility(View.VISIBLE);
                    advertHolder.iv_advertisement.setImageURI(Uri.parse(imgUrl));
                } else {
                    advertHolder.iv_advertisement.setVisibility(View.GONE);
                }
                advertHolder.iv_advertisement.getLayoutParams().width = width;
                advertHolder.iv_advertisement.getLayoutParams().height = height;
            }


        } else if (holder instanceof ExcellentClassItemCommentViewHolder) {
            ExcellentClassItemCommentViewHolder commentHolder = (ExcellentClassItemCommentViewHolder) holder;
            if (commentListData != null) {
                // Comment index: subtract the blocks, the items, 7 fixed rows and 1 for the tip
                // row. With 2 blocks and 3 items, the first comment at position 13 gets 13 − 2 − 3
                // − 7 − 1 = 0.
                int index = position - mContentBlockList.size() - mTfBookItemList.size() - 7;
                if (has_gift_card)
                    index -= 1;
                if (index >= 0 && index < commentListData.size()) {
                    Comment commentItem = commentListData.get(index);
                    if (commentItem != null) {
                        boolean isComment = commentItem.isComment();
                        UserInfoDetail userInfo = commentItem.getUser();
                        String content = commentItem.getComment_content();
                        String time = commentItem.getComment_time();
                        List<Comment> replyList = commentItem.getReply_list();

                        if (userInfo != null) {
                            commentHolder.tv_nickName.setText(userInfo.getNick());
                        }

                        // Top-level comments show the avatar and get 15 dp padding, with 15 dp at
                        // the bottom only for the last comment. Replies hide the avatar with
                        // INVISIBLE so the text stays indented, use a 10 dp top pad and add "回复"
                        // after the nickname.
                        if (isComment) {

                            if (userInfo != null) {
                                commentHolder.iv_head_img.setImageURI(Uri.parse(userInfo.getAvatar()));
                            }
                            commentHolder.iv_head_img.setVisibility(View.VISIBLE);
                            //解决评论区域content_expand需要设置边距
                            int bottom = 0;
                            if (index == commentListData.size() - 1) {
                                bottom = 15;
                            }
                            commentHolder.rl_comment_item.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 15),
                                    DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, bottom));

                        } else {
                            commentHolder.iv_head_img.setVisibility(View.INVISIBLE);
                            commentHolder.rl_comment_item.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10),
                                    DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 0));
                            if (userInfo != null) {
                                commentHolder.tv_nickName.setText(userInfo.getNick() + "回复");
                            }
                        }

                        if (!StringUtils.isEmpty(content)) {
                            commentHolder.tv_content.setText(content);
                        }

                        if (!StringUtils.isEmpty(time)) {
                            commentHolder.tv_comment_time.setText(time);
                        }

                        // The grey separator shows when a comment has at least one reply.
                        if (replyList != null && replyList.size() > 0) {
                            commentHolder.vgrey_line.setVisibility(View.VISIBLE);
                        } else {
                            commentHolder.vgrey_line.setVisibility(View.GONE);
                        }

                        //底部需要设置blank
                        commentHolder.viewDetailCommentBlank.setVisibility(View.GONE);
                        if (index == commentListData.size() - 1) {
                            commentHolder.viewDetailCommentBlank.setVisibility(View.VISIBLE);
                        }


                    }
                }
            }

        } else if (holder instanceof ExcellentClassItemCommentBottomTextViewHolder) {
            ExcellentClassItemCommentBottomTextViewHolder commentBottomTextItemViewHolder = (ExcellentClassItemCommentBottomTextViewHolder) holder;
            // The bottom text and its no-comment container are forced to 0 height. Only
            // tvDraftNoComment and the bottom blank are toggled below.
            commentBottomTextItemViewHolder.tv_comment_bottom_text.getLayoutParams().height = 0;
            commentBottomTextItemViewHolder.llNoCommentContainer.getLayoutParams().height = 0;
            // With no comments in total, an empty-state line appears. If
            // ext_info.comment_sys.submit_comment is true, it invites writing a comment and opens
            // the comment page when clicked.
            if (totalCommentCount <= 0) {
                commentBottomTextItemViewHolder.tvDraftNoComment.setVisibility(View.VISIBLE);
                commentBottomTextItemViewHolder.viewCommentBottomBlank.setVisibility(View.VISIBLE);
                //处理没有更多评论时，是否显示可以评论的提示
                boolean showSubmitComment = false;
                if (excellentClassItem != null && excellentClassItem.getExt_info() != null && excellentClassItem.getExt_info().getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = (JSONObject) (excellentClassItem.getExt_info());
                    Object commentSysObj = extInfoDic.get("comment_sys");
                    // The non-short-circuit & evaluates both sides, which is harmless here because
                    // instanceof is already false for null.
                    if (commentSysObj != null & commentSysObj instanceof JSONObject) {
                        JSONObject commentSysDic = (JSONObject) (commentSysObj);
                        showSubmitComment = Boolean.TRUE.equals(commentSysDic.getBoolean("submit_comment"));
                    }
                }
                if (showSubmitComment) {
                    commentBottomTextItemViewHolder.tvDraftNoComment.setText(ResUtil.getString(R.string.leaving_message_write_comment));
                    // The click asks the host for the comment page, using the show-more comment
                    // ordinal 1.
                    commentBottomTextItemViewHolder.tvDraftNoComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            excellentClassItemDetailListener.onExcellentClassShowMore(ITEM_TYPE_SHOW_MORE.ITEM_TYPE_EXCELLENT_CLASS_SHOW_MORE_COMMENT.ordinal());
                        }
                    });
                } else {
                    commentBottomTextItemViewHolder.tvDraftNoComment.setText(ResUtil.getString(R.string.comment_list_empty_comment));
                }
            } else {
                commentBottomTextItemViewHolder.tvDraftNoComment.setVisibility(View.GONE);
                commentBottomTextItemViewHolder.viewCommentBottomBlank.setVisibility(View.GONE);
            }
        } else if (holder instanceof ExcellentClassItemImgTextItemViewHolder) {
            ExcellentClassItemImgTextItemViewHolder itemViewHolder = (ExcellentClassItemImgTextItemViewHolder) holder;
            if (excellentClassItem != null) {


                // Same index mapping as the audio rows, so both layouts address mTfBookItemList
                // identically.
                int index = position - mContentBlockList.size() - 6;
                if (has_gift_card)
                    index -= 1;
                if (index >= 0 && index < mTfBookItemList.size()) {
                    TFBookItem bookItem = mTfBookItemList.get(index);
                    if (bookItem != null) {
                        // The divider is hidden below the last item, which is the reverse of the
                        // audio list's rule.
                        if (index == mTfBookItemList.size() - 1) {
                            itemViewHolder.vExcellentClassItemGrayLine.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.vExcellentClassItemGrayLine.setVisibility(View.VISIBLE);
                        }
                        BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
                        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                        // Items that are neither playable nor preview show the not-activated
                        // overlay.
                        if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                            itemViewHolder.llExcellentClassUnactivated.setVisibility(View.GONE);
                        } else {
                            itemViewHolder.llExcellentClassUnactivated.setVisibility(View.VISIBLE);
                        }
                        String title = bookItem.getItem_name();
                        String desc = bookItem.getDesc();
                        if (!StringUtils.isEmpty(title)) {
                            itemViewHolder.tvExcellentClassImgTextTitle.setText(title);
                        }
                        if (!StringUtils.isEmpty(desc)) {
                            itemViewHolder.tvExcellentClassDesc.setText(desc);
                        }

                        CoverImg cover_img = bookItem.getCover_img();
                        if (cover_img != null) {
                            String url = cover_img.getUrl();
                            ImgInfo img_info = cover_img.getImg_info();
                            itemViewHolder.sdvExcellentClassImage.setImageURI(Uri.parse(url));
                            if (img_info != null) {
                                float scale = img_info.getScale();
                                int screenWidth = NTFApplication.getInstance().getScreenWidth();
                                // The cover spans the screen minus 20 dp on each side. On a
                                // density-3 screen of 1080 px that is 1080 − 120 = 960 px, and
                                // scale 1.5 gives a height of 640 px. A non-positive scale
                                // collapses the height to 0.
                                int width = screenWidth - DensityUtil.dip2px(mContext, 20) * 2;
                                int height = 0;
                                if (scale > 0) {
                                    height = (int) (width / scale);
                                }
                                itemViewHolder.sdvExcellentClassImage.getLayoutParams().height = height;
                            }
                        }
                        //图文课程标签
                        itemViewHolder.llExcellentClassItemTagContainer.removeAllViews();
                        if (bookItem.getTag_list() != null && bookItem.getTag_list().size() > 0) {
                            for (int j = bookItem.getTag_list().size() - 1; j >= 0; j--) {
                                ExcellentTag excellentTag = bookItem.getTag_list().get(j);
                                TextView itemTv = new TextView(mContext);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);    //4个参数按顺序分别是左上右下
                                itemTv.setLayoutParams(params);
                                itemTv.setPadding(DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 1));
                                itemTv.setBackground(ResUtil.getDrawable(R.drawable.action_text_view_excellent_detail_small_round));
                                itemTv.setGravity(Gravity.CENTER);
                                if (excellentTag.getStyle() != null && !TextUtils.isEmpty(excellentTag.getStyle().getFont_color())) {
                                    itemTv.setTextColor(Color.parseColor(excellentTag.getStyle().getFont_color()));
                                }
                                itemTv.setText(excellentTag.getText());
                                itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                itemViewHolder.llExcellentClassItemTagContainer.addView(itemTv, 0);
                            }
                        }
                    }
                }
            }

        } else if (holder instanceof StructuredDataViewHolder) {

            StructuredDataViewHolder structuredDataViewHolder = (StructuredDataViewHolder) holder;
            ContentBlockList content_block_list = null;
            // Introduction blocks occupy positions 5..n+4 and map to index position − 5. Any other
            // structured row is a purchase block.
            if (position > 4 && position < mContentBlockList.size() + 5) {
                int index = position - 5;
                content_block_list = mContentBlockList.get(index);
            } else {
                // The purchase index subtracts where that section starts: 9 + c + n + m with
                // comments, 7 + n + m without. With n=2, m=3 and no comments, position 12 gives
                // index 0.
                int index = position - (showCommentList ? (9 + commentListData.size() + mContentBlockList.size() + mTfBookItemList.size()) : (7 + mContentBlockList.size() + mTfBookItemList.size()));

                content_block_list = mBuyContentBlockList.get(index);
            }
            if (content_block_list != null) {
                // The block type selects one of three panels: "text", "image" or "video". Any
                // other type leaves the panel visibility as the recycled view had it.
                if (content_block_list.getType().equals("text")) {
                    structuredDataViewHolder.llStructuredDataText.setVisibility(View.VISIBLE);
                    structuredDataViewHolder.llStructuredDataImage.setVisibility(View.GONE);
                    structuredDataViewHolder.rlStructuredDataVideo.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(content_block_list.getTitle())) {
                        structuredDataViewHolder.tvStructuredDataTextTitle.setVisibility(View.VISIBLE);
                        structuredDataViewHolder.viewStructuredDataTextBlank.setVisibility(View.VISIBLE);
                        structuredDataViewHolder.tvStructuredDataTextTitle.setText(content_block_list.getTitle());
                    } else {
                        structuredDataViewHolder.tvStructuredDataTextTitle.setVisibility(View.GONE);
                        structuredDataViewHolder.viewStructuredDataTextBlank.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(content_block_list.getSub_title())) {
                        structuredDataViewHolder.tvCustomizeTextSubTitle.setVisibility(View.VISIBLE);
                        structuredDataViewHolder.tvCustomizeTextSubTitle.setText(content_block_list.getSub_title());
                    } else {
                        structuredDataViewHolder.tvCustomizeTextSubTitle.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(content_block_list.getContent())) {
                        structuredDataViewHolder.tvStructuredDataTextContent.setVisibility(View.VISIBLE);
                        structuredDataViewHolder.tvStructuredDataTextContent.setText(content_block_list.getContent());
                    } else {
                        structuredDataViewHolder.tvStructuredDataTextContent.setVisibility(View.GONE);
                    }
                } else if (content_block_list.getType().equals("image")) {
                    structuredDataViewHolder.llStructuredDataText.setVisibility(View.GONE);
                    structuredDataViewHolder.llStructuredDataImage.setVisibility(View.VISIBLE);
                    structuredDataViewHolder.rlStructuredDataVideo.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(content_block_list.getTitle())) {
                        structuredDataViewHolder.tvStructuredDataImageTitle.setVisibility(View.VISIBLE);
                        structuredDataViewHolder.viewStructuredDataImageBlank.setVisibility(View.VISIBLE);
                        structuredDataViewHolder.tvStructuredDataImageTitle.setText(content_block_list.getTitle());
                    } else {
                        structuredDataViewHolder.tvStructuredDataImageTitle.setVisibility(View.GONE);
                        structuredDataViewHolder.viewStructuredDataImageBlank.setVisibility(View.GONE);
                    }

                    if (content_block_list.getImage() != null && !StringUtils.isEmpty(content_block_list.getImage().getUrl())) {
                        GlideUtils.loadImage(structuredDataViewHolder.ivStructuredDataImage, content_block_list.getImage().getUrl());

                        // Image blocks take full screen width with height = width / scale, and
                        // only when the scale is positive.
                        if (content_block_list.getImage() != null && content_block_list.getImage().getImg_info() != null && content_block_list.getImage().getImg_info().getScale() > 0) {
                            int height = (int) (NTFApplication.getInstance().getScreenWidth() / content_block_list.getImage().getImg_info().getScale());
                            structuredDataViewHolder.ivStructuredDataImage.getLayoutParams().height = height;
                        }
                    }
                } else if (content_block_list.getType().equals("video")) {
                    //视屏类型 视屏播放
                    structuredDataViewHolder.llStructuredDataText.setVisibility(View.GONE);
                    structuredDataViewHolder.llStructuredDataImage.setVisibility(View.GONE);
                    structuredDataViewHolder.rlStructuredDataVideo.setVisibility(View.VISIBLE);
                    // The video area defaults to a 1.6 aspect ratio, so 1080 px gives 675 px. A
                    // cover image with a positive scale replaces that with width / scale.
                    int height = (int) (NTFApplication.getInstance().getScreenWidth() / 1.6);
                    if (content_block_list.getCover_image() != null && !StringUtils.isEmpty(content_block_list.getCover_image().getUrl())) {
                        GlideUtils.loadImage(structuredDataViewHolder.ivStructuredDataVideo, content_block_list.getCover_image().getUrl());


                        if (content_block_list.getCover_image() != null && content_block_list.getCover_image().getImg_info() != null && content_block_list.getCover_image().getImg_info().getScale() > 0) {
                            height = (int) (NTFApplication.getInstance().getScreenWidth() / content_block_list.getCover_image().getImg_info().getScale());
                        }
                    }

                    // The container, cover image and player get the same height so the cover
                    // exactly overlays the player.
                    structuredDataViewHolder.rlStructuredDataVideo.getLayoutParams().height = height;
                    structuredDataViewHolder.ivStructuredDataVideo.getLayoutParams().height = height;
                    structuredDataViewHolder.aliyunVodPlayerView.getLayoutParams().height = height;
                    if (!StringUtils.isEmpty(content_block_list.getVideo_url())) {//视频播放
                        // The player is set up only while it has no source. A holder therefore
                        // keeps the source, theme and listeners from the first video block it
                        // bound.
                        if (structuredDataViewHolder.aliyunVodPlayerView.getAliyunLocalSource() == null) {

                            String url = content_block_list.getVideo_url();
                            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                            alsb.setSource(url);
                            AliyunLocalSource localSource = alsb.build();
                            structuredDataViewHolder.aliyunVodPlayerView.setLocalSource(localSource);
                            structuredDataViewHolder.aliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
                            structuredDataViewHolder.aliyunVodPlayerView.setKeepScreenOn(true);

                            // The height is copied into a final local so the full-screen callback
                            // can pass it to the host.
                            final int finalHeight = height;
                            structuredDataViewHolder.aliyunVodPlayerView.setOnVodPlayViewClickListener(new AliyunVodPlayerView.OnVodPlayViewClickListener() {
                                @Override
                                public void OnVodPlayScreenModeClick() {
                                    excellentClassItemDetailListener.onItemStructuredVideoViewScreenClick(structuredDataViewHolder.aliyunVodPlayerView, finalHeight);
                                }

                                @Override
                                public void OnVodPlayStartClick() {
                                    excellentClassItemDetailListener.onItemStructuredVideoViewStartPlayClick(structuredDataViewHolder.aliyunVodPlayerView);
                                }

                                @Override
                                public void onVodPlayStopClick() {
                                    excellentClassItemDetailListener.onItemStructuredVideoViewStopPlayClick(structuredDataViewHolder.aliyunVodPlayerView);
                                }
                            });

                            // A Boolean tag on the cover means its play button was already pressed
                            // (the click stores false), so the cover and play button stay hidden.
                            // With no tag, both are shown.
                            if (structuredDataViewHolder.ivStructuredDataVideo.getTag() != null && structuredDataViewHolder.ivStructuredDataVideo.getTag() instanceof Boolean) {
                                structuredDataViewHolder.ivStructuredDataVideo.setVisibility(View.GONE);
                                structuredDataViewHolder.ivStructuredDataVideoPlay.setVisibility(View.GONE);
                            } else {
                                structuredDataViewHolder.ivStructuredDataVideo.setVisibility(View.VISIBLE);
                                structuredDataViewHolder.ivStructuredDataVideoPlay.setVisibility(View.VISIBLE);
                            }

                            // Pressing play hides the cover and button, marks the cover with the
                            // Boolean tag, and starts the player only if it is not already
                            // playing.
                            structuredDataViewHolder.ivStructuredDataVideoPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    structuredDataViewHolder.ivStructuredDataVideo.setVisibility(View.GONE);
                                    structuredDataViewHolder.ivStructuredDataVideoPlay.setVisibility(View.GONE);
                                    structuredDataViewHolder.ivStructuredDataVideo.setTag(false);
                                    if (!structuredDataViewHolder.aliyunVodPlayerView.isPlaying()) {
                                        structuredDataViewHolder.aliyunVodPlayerView.start();
                                    }
                                }
                            });
                        }

                    }


                }
            }


        } else if (holder instanceof ExcellentClassItemTabTitleViewHolder) {
            ExcellentClassItemTabTitleViewHolder tabTitleViewHolder = (ExcellentClassItemTabTitleViewHolder) holder;
            // The class title sits at 6 + n, and every other TAB_TITLE row is the comment title.
            // The class "more" link always requests the class list. This branch does not change
            // its visibility.
            if (position == 6 + mContentBlockList.size()) {
                tabTitleViewHolder.tvTitle.setText(ResUtil.getString(R.string.excellent_class_detail_right_tab_title));
                tabTitleViewHolder.tvShowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        excellentClassItemDetailListener.onExcellentClassShowMore(ITEM_TYPE_SHOW_MORE.ITEM_TYPE_EXCELLENT_CLASS_SHOW_MORE_CLASS.ordinal());
                    }
                });
            } else {
                tabTitleViewHolder.tvTitle.setText("评论");
                // The comment "more" link appears only when the server total is above zero and
                // then requests the comment page.
                if (totalCommentCount > 0) {
                    tabTitleViewHolder.tvShowMore.setVisibility(View.VISIBLE);
                    tabTitleViewHolder.tvShowMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            excellentClassItemDetailListener.onExcellentClassShowMore(ITEM_TYPE_SHOW_MORE.ITEM_TYPE_EXCELLENT_CLASS_SHOW_MORE_COMMENT.ordinal());
                        }
                    });
                } else {
                    tabTitleViewHolder.tvShowMore.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof ExcellentClassItemDetailTitleViewHolder) {
            ExcellentClassItemDetailTitleViewHolder detailTitleViewHolder = (ExcellentClassItemDetailTitleViewHolder) holder;
            // The detail title row is forced to 0 height, so it takes no space.
            detailTitleViewHolder.tvTitle.getLayoutParams().height = 0;
        } else if (holder instanceof ExcellentClassItemDetailContainViewHolder) {
            ExcellentClassItemDetailContainViewHolder detailContainViewHolder = (ExcellentClassItemDetailContainViewHolder) holder;

            // Rebuilds one inflated view per introduction block on every bind, after removing the
            // old ones. Only text and image blocks are filled in; the video panel is not handled
            // here.
            detailContainViewHolder.llDetailContainCustomize.removeAllViews();
            for (int i = 0; i < mContentBlockList.size(); i++) {
                // Inflating with a null parent means the layout_* attributes of the inflated root
                // are not applied. addView gives it the container's default parameters.
                View viewDetailCustomize = mInflater.inflate(R.layout.item_audio_book_detail_customize, null);
                LinearLayout llStructuredDataText = (LinearLayout) viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_text_ll);
                TextView tvStructuredDataTextTitle = (TextView) viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_text_title);
                TextView tvCustomizeTextSubTitle = (TextView) viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_text_sub_title);
                View viewStructuredDataTextBlank = viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_text_title_blank);
                TextView tvStructuredDataTextContent = (TextView) viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_text_content);
                LinearLayout llStructuredDataImage = (LinearLayout) viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_image_ll);
                TextView tvStructuredDataImageTitle = (TextView) viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_image_title);
                View viewStructuredDataImageBlank = viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_image_title_blank);
                SimpleDraweeView ivStructuredDataImage = (SimpleDraweeView) viewDetailCustomize.findViewById(R.id.audio_book_detail_customize_image_content);

                ContentBlockList content_block_list = mContentBlockList.get(i);
                if (content_block_list.getType().equals("text")) {
                    llStructuredDataText.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(content_block_list.getTitle())) {
                        tvStructuredDataTextTitle.setVisibility(View.VISIBLE);
                        viewStructuredDataTextBlank.setVisibility(View.VISIBLE);
                        tvStructuredDataTextTitle.setText(content_block_list.getTitle());
                    } else {
                        tvStructuredDataTextTitle.setVisibility(View.GONE);
                        viewStructuredDataTextBlank.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(content_block_list.getSub_title())) {
                        tvCustomizeTextSubTitle.setVisibility(View.VISIBLE);
                        tvCustomizeTextSubTitle.setText(content_block_list.getSub_title());
                    } else {
                        tvCustomizeTextSubTitle.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(content_block_list.getContent())) {
                        tvStructuredDataTextContent.setVisibility(View.VISIBLE);
                        tvStructuredDataTextContent.setText(content_block_list.getContent());
                    } else {
                        tvStructuredDataTextContent.setVisibility(View.GONE);
                    }
                } else if (content_block_list.getType().equals("image")) {
                    llStructuredDataImage.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(content_block_list.getTitle())) {
                        tvStructuredDataImageTitle.setVisibility(View.VISIBLE);
                        viewStructuredDataImageBlank.setVisibility(View.VISIBLE);
                        tvStructuredDataImageTitle.setText(content_block_list.getTitle());
                    } else {
                        tvStructuredDataImageTitle.setVisibility(View.GONE);
                        viewStructuredDataImageBlank.setVisibility(View.GONE);
                    }
                    if (content_block_list.getImage() != null && !StringUtils.isEmpty(content_block_list.getImage().getUrl())) {
                        GlideUtils.loadImage(ivStructuredDataImage, content_block_list.getImage().getUrl());
                        if (content_block_list.getImage() != null && content_block_list.getImage().getImg_info() != null && content_block_list.getImage().getImg_info().getScale() > 0) {
                            int height = (int) (NTFApplication.getInstance().getScreenWidth() / content_block_list.getImage().getImg_info().getScale());
                            ivStructuredDataImage.getLayoutParams().height = height;
                        }
                    }
                }
                detailContainViewHolder.llDetailContainCustomize.addView(viewDetailCustomize);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (excellentClassItem != null) {

                detailContainViewHolder.webView.getSettings().setJavaScriptEnabled(true);
                detailContainViewHolder.webView.getSettings().setBlockNetworkImage(false);
                if (Build.VERSION.SDK_INT >= 21) {
                    detailContainViewHolder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                detailContainViewHolder.webView.setWebViewClient(webViewClient);
                detailContainViewHolder.webView.loadDataWithBaseURL(null, excellentClassItem.getDesc(), "text/html", "utf-8", null);
                detailContainViewHolder.webView.setLayoutParams(lp);

            }
            // Folding threshold of 250 dp. The tag on llDetailContain tracks state: null means not
            // measured yet, false means folded and true means expanded.
            final int height = DensityUtil.dip2px(mContext, 250);
            if (detailContainViewHolder.llDetailContain.getTag() == null) {
                // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's
                // natural height. Content taller than 250 dp starts folded with the show-more bar
                // visible.
                detailContainViewHolder.llDetailContain.measure(0, 0);
                if (detailContainViewHolder.llDetailContain.getMeasuredHeight() > height) {
                    detailContainViewHolder.llDetailContain.setTag(false);
                    detailContainViewHolder.llDetailShrink.setVisibility(View.VISIBLE);
                } else {
                    detailContainViewHolder.llDetailShrink.setVisibility(View.GONE);
                }
            }
            // When the bar is visible, the tag decides the height: true restores wrap-content and
            // hides the bar, false clamps the height to 250 dp and shows the "show more" text and
            // icon.
            if (detailContainViewHolder.llDetailShrink.getVisibility() == View.VISIBLE && detailContainViewHolder.llDetailContain.getTag() != null) {
                if ((boolean) detailContainViewHolder.llDetailContain.getTag()) {
                    detailContainViewHolder.llDetailContain.setLayoutParams(lp);
                    detailContainViewHolder.llDetailShrink.setVisibility(View.GONE);
                } else {
                    detailContainViewHolder.llDetailContain.getLayoutParams().height = height;
                    detailContainViewHolder.tvDetailShowMore.setText(mContext.getResources().getString(R.string.text_show_more_excellent));
                    detailContainViewHolder.ivDetailShowMore.setBackground(mContext.getResources().getDrawable(R.drawable.excellent_class_detail_contain_shrink_show));
                }
                // The click toggles the state. Folding clamps to 250 dp again. Expanding switches
                // to wrap-content and also hides the bar, so it cannot be tapped again afterwards.
                detailContainViewHolder.llDetailShrink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if ((boolean) detailContainViewHolder.llDetailContain.getTag()) {
                            detailContainViewHolder.llDetailContain.setTag(false);
                            detailContainViewHolder.llDetailContain.getLayoutParams().height = height;
                            detailContainViewHolder.tvDetailShowMore.setText(mContext.getResources().getString(R.string.text_show_more_excellent));
                            detailContainViewHolder.ivDetailShowMore.setBackground(mContext.getResources().getDrawable(R.drawable.excellent_class_detail_contain_shrink_show));
                        } else {
                            detailContainViewHolder.llDetailContain.setTag(true);
                            detailContainViewHolder.llDetailContain.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            detailContainViewHolder.llDetailShrink.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

    }

    /**
     * Holds the header views. Its only click, on the share row, is forwarded to
     * onBannerShareClick.
     */
    public static class ExcellentClassItemDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivExcellentClassBannerImageView)
        SimpleDraweeView ivExcellentClassBannerImageView;
        @Bind(R.id.tvExcellentClassBannerTitle)
        TextView tvTitle;
        @Bind(R.id.tvExcellentClassBannerSubTitle)
        TextView tvSubTitle;
        @Bind(R.id.tvExcellentClassBannerBuyCount)
        TextView tvBuyCount;
        @Bind(R.id.llExcellentClassBannerShare)
        LinearLayout llExcellentClassBannerShare;
        @Bind(R.id.tvExcellentClassBannerShareText)
        TextView tvExcellentClassBannerShareText;
        @Bind(R.id.llExcellentClassBannerImageView)
        LinearLayout llExcellentClassBannerImageView;

        ExcellentClassItemDetailAdapter mAdapter;

        ExcellentClassItemDetailHeaderViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.llExcellentClassBannerShare)
        void onItemClick(View view) {
            LogUtil.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
            switch (view.getId()) {
                case R.id.llExcellentClassBannerShare:  //banner分享
                    if (mAdapter.excellentClassItemDetailListener != null) {
                        mAdapter.excellentClassItemDetailListener.onBannerShareClick();
                    }
                    break;
            }
        }

    }

    /**
     * Holds the three tab views. A click calls onTabSelectClick only when that tab is not already
     * selected. selectIndex itself is left for the host to change through setSelectIndex.
     */
    public static class ExcellentClassItemDetailTabViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llLeftTab)
        LinearLayout llLeftTab;
        @Bind(R.id.tvLeftTabTitle)
        TextView tvLeftTabTitle;
        @Bind(R.id.vLeftTabLine)
        View vLeftTabLine;
        @Bind(R.id.llRightTab)
        LinearLayout llRightTab;
        @Bind(R.id.tvRightTabTitle)
        TextView tvRightTabTitle;
        @Bind(R.id.vRightTabLine)
        View vRightTabLine;
        @Bind(R.id.llLastTab)
        LinearLayout llLastTab;
        @Bind(R.id.tvLastTabTitle)
        TextView tvLastTabTitle;
        @Bind(R.id.vLastTabLine)
        View vLastTabLine;

        ExcellentClassItemDetailAdapter mAdapter;

        ExcellentClassItemDetailTabViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.llLeftTab, R.id.llRightTab, R.id.llLastTab})
        void onItemClick(View view) {
            LogUtil.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
            switch (view.getId()) {
                case R.id.llLeftTab:
                    if (mAdapter.excellentClassItemDetailListener != null) {
                        if (mAdapter.selectIndex != AUDIO_TAB_SELECT) {
                            mAdapter.excellentClassItemDetailListener.onTabSelectClick(AUDIO_TAB_SELECT);
                        }
                    }
                    break;
                case R.id.llRightTab:
                    if (mAdapter.excellentClassItemDetailListener != null) {
                        if (mAdapter.selectIndex != IMAGE_TEXT_TAB_SELECT) {
                            mAdapter.excellentClassItemDetailListener.onTabSelectClick(IMAGE_TEXT_TAB_SELECT);
                        }
                    }
                    break;
                case R.id.llLastTab://课程评论
                    if (mAdapter.excellentClassItemDetailListener != null) {
                        if (mAdapter.selectIndex != 2) {
                            mAdapter.excellentClassItemDetailListener.onTabSelectClick(2);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Holds the distribution tip views, including six avatar slots. The tip text forwards to
     * onDistributionTipClick and the share row to onExcellentClassShareClick.
     */
    public static class ExcellentClassItemDetailDistributionTipViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvExcellentClassDetailDistributionTipText)
        TextView tvExcellentClassDetailDistributionTipText;
        @Bind(R.id.ll_two_buttons)
        LinearLayout ll_two_buttons;
        @Bind(R.id.tvExcellentClassDetailDistributionTipClassCountTitle)
        TextView tvExcellentClassDetailDistributionTipClassCountTitle;
        @Bind(R.id.tvExcellentClassDetailDistributionTipClassCountText)
        TextView tvExcellentClassDetailDistributionTipClassCountText;
        @Bind(R.id.tvExcellentClassDetailDistributionTipBuyCountTitle)
        TextView tvExcellentClassDetailDistributionTipBuyCountTitle;
        @Bind(R.id.tvExcellentClassDetailDistributionTipBuyCountText)
        TextView tvExcellentClassDetailDistributionTipBuyCountText;
        @Bind(R.id.ivAvator1)
        SimpleDraweeView ivAvator1;
        @Bind(R.id.ivAvator2)
        SimpleDraweeView ivAvator2;
        @Bind(R.id.ivAvator3)
        SimpleDraweeView ivAvator3;
        @Bind(R.id.ivAvator4)
        SimpleDraweeView ivAvator4;
        @Bind(R.id.ivAvator5)
        SimpleDraweeView ivAvator5;
        @Bind(R.id.ivAvator6)
        SimpleDraweeView ivAvator6;
        @Bind(R.id.rlAvator1)
        RelativeLayout rlAvator1;
        @Bind(R.id.rlAvator2)
        RelativeLayout rlAvator2;
        @Bind(R.id.rlAvator3)
        RelativeLayout rlAvator3;
        @Bind(R.id.rlAvator4)
        RelativeLayout rlAvator4;
        @Bind(R.id.rlAvator5)
        RelativeLayout rlAvator5;
        @Bind(R.id.rlAvator6)
        RelativeLayout rlAvator6;
        @Bind(R.id.llExcellentClassDetailDistributionTip)
        LinearLayout llExcellentClassDetailDistributionTip;
        @Bind(R.id.rlExcellentClassDetailDistributionTipText)
        RelativeLayout rlExcellentClassDetailDistributionTipText;
        @Bind(R.id.llExcellentClassDetailShare)
        LinearLayout llExcellentClassDetailShare;
        @Bind(R.id.tvExcellentClassDetailShare)
        TextView tvExcellentClassDetailShare;
        @Bind(R.id.llExcellentClassDetailDistributionTipContain)
        LinearLayout llContain;

        ExcellentClassItemDetailAdapter mAdapter;

        ExcellentClassItemDetailDistributionTipViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.rlExcellentClassDetailDistributionTipText, R.id.llExcellentClassDetailShare})
        void onItemClick(View view) {
            LogUtil.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
            switch (view.getId()) {
                case R.id.rlExcellentClassDetailDistributionTipText://分销提示
                    if (mAdapter.excellentClassItemDetailListener != null) {
                        mAdapter.excellentClassItemDetailListener.onDistributionTipClick();
                    }
                    break;
                case R.id.llExcellentClassDetailShare://分享
                    if (mAdapter.excellentClassItemDetailListener != null) {
                        mAdapter.excellentClassItemDetailListener.onExcellentClassShareClick();
                    }
                    break;
            }
        }
    }


    /**
     * Holds the WebView for the HTML description row.
     */
    public static class ExcellentClassItemDetailContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.contentWebView)
        WebView webView;

        ExcellentClassItemDetailAdapter mAdapter;

        ExcellentClassItemDetailContentViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the class list header. The audio and image-text buttons pass 0 or 1 to
     * onClassCategorySelectClick even when that category is already selected.
     */
    public static class ExcellentClassItemDetailItemHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvExcellentClassCount)
        TextView tvExcellentClassCount;
        @Bind(R.id.llExcellentClassCategory)
        LinearLayout llExcellentClassCategory;
        @Bind(R.id.llExcellentClassAudio)
        LinearLayout llExcellentClassAudio;
        @Bind(R.id.llExcellentClassImageText)
        LinearLayout llExcellentClassImageText;

        ExcellentClassItemDetailAdapter mAdapter;

        ExcellentClassItemDetailItemHeaderViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.llExcellentClassAudio, R.id.llExcellentClassImageText})
        void onItemClick(View view) {
            switch (view.getId()) {
                case R.id.llExcellentClassAudio://音频
                    if (mAdapter.excellentClassItemDetailListener != null) {
                        mAdapter.excellentClassItemDetailListener.onClassCategorySelectClick(0);
                    }
                    break;
                case R.id.llExcellentClassImageText://图文
                    if (mAdapter.excellentClassItemDetailListener != null) {
                        mAdapter.excellentClassItemDetailListener.onClassCategorySelectClick(1);
                    }
                    break;
            }
        }
    }


    /**
     * Inner (non-static) holder, so its click handler reads the adapter's lists and has_gift_card
     * directly and repeats the index mapping from onBindViewHolder.
     */
    public class ExcellentClassItemDetailItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvExcellentClassTitle)
        TextView tvExcellentClassTitle;
        @Bind(R.id.ivExcellentClassItemLeftIcon)
        ImageView ivExcellentClassItemLeftIcon;
        @Bind(R.id.llExcellentClassItemTextContainer)
        LinearLayout llExcellentClassItemTextContainer;
        @Bind(R.id.tvExcellentClassTitleContainer)
        LinearLayout tvExcellentClassTitleContainer;
        @Bind(R.id.llExcellentClassItemInfoContainer)
        LinearLayout llExcellentClassItemInfoContainer;
        @Bind(R.id.tvExcellentClassListenInfo)
        TextView tvExcellentClassListenInfo;
        @Bind(R.id.vExcellentClassItemGrayLine)
        View vExcellentClassItemGrayLine;
        @Bind(R.id.llExcellentClassItemContainer)
        LinearLayout llExcellentClassItemContainer;
        @Bind(R.id.ivExcellentClassItemRightIcon)
        ImageView ivExcellentClassItemRightIcon;


        ExcellentClassItemDetailAdapter mAdapter;

        ExcellentClassItemDetailItemViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.ivExcellentClassItemRightIcon, R.id.ivExcellentClassItemLeftIcon, R.id.llExcellentClassItemContainer})
        void onItemClick(View view) {
            // getAdapterPosition returns NO_POSITION (−1) while an update is pending, which makes
            // the index negative so the click is ignored.
            int index = getAdapterPosition() - mContentBlockList.size() - 6;
            if (has_gift_card)
                index -= 1;
            if (index >= 0) {
                TFBookItem bookItem = mTfBookItemList.get(index);
                if (bookItem != null) {
                    BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
                    BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                    // The left icon opens the draft only for playable or preview items. The right
                    // icon and the row body play those items and send the others to onItemBuyClick
                    // with the list index.
                    switch (view.getId()) {
                        case R.id.ivExcellentClassItemLeftIcon:
                            if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                                if (mAdapter.excellentClassItemDetailListener != null) {
                                    mAdapter.excellentClassItemDetailListener.onItemDraftClick(index);
                                }
                            }
                            break;
                        case R.id.ivExcellentClassItemRightIcon:
                            if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                                if (mAdapter.excellentClassItemDetailListener != null) {
                                    mAdapter.excellentClassItemDetailListener.onItemPlayClick(bookItem);
                                }
                            } else {
                                if (mAdapter.excellentClassItemDetailListener != null) {
                                    mAdapter.excellentClassItemDetailListener.onItemBuyClick(index);
                                }
                            }
                            break;
                        case R.id.llExcellentClassItemContainer:
                            if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                                if (mAdapter.excellentClassItemDetailListener != null) {
                                    mAdapter.excellentClassItemDetailListener.onItemPlayClick(bookItem);
                                }
                            } else {
                                if (mAdapter.excellentClassItemDetailListener != null) {
                                    mAdapter.excellentClassItemDetailListener.onItemBuyClick(index);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }


    /**
     * Holds the comment bottom row: the empty-comment line, its container and the bottom blank.
     */
    public class ExcellentClassItemCommentBottomTextViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_comment_bottom_text)
        TextView tv_comment_bottom_text;
        @Bind(R.id.tvDraftNoComment)
        TextView tvDraftNoComment;
        @Bind(R.id.llNoCommentContainer)
        LinearLayout llNoCommentContainer;
        @Bind(R.id.viewCommentBottomBlank)
        View viewCommentBottomBlank;


        public ExcellentClassItemCommentBottomTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }


    /**
     * Holds one comment or reply: avatar, nickname, text, time, reply separator and the trailing
     * blank shown under the last comment.
     */
    public class ExcellentClassItemCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_head_img)
        SimpleDraweeView iv_head_img;
        @Bind(R.id.tv_nickName)
        TextView tv_nickName;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_comment_time)
        TextView tv_comment_time;
        @Bind(R.id.vgrey_line)
        View vgrey_line;

        @Bind(R.id.viewDetailCommentBlank)
        View viewDetailCommentBlank;
        @Bind(R.id.rl_comment_item)
        RelativeLayout rl_comment_item;


        public ExcellentClassItemCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Inner holder for the advert row. A click on the entry opens the advert's link through
     * UrlScheme.actionUrl, but only when advert data and a non-empty link exist.
     */
    public class ExcellentClassItemDetailAdvertViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_advertisement)
        ImageView iv_advertisement;

        public ExcellentClassItemDetailAdvertViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        @OnClick(R.id.llAdvEntry)
        void onClick() {
            if (mAdvertInfo != null && mAdvertInfo.getItem_detail_ad() != null && !TextUtils.isEmpty(mAdvertInfo.getItem_detail_ad().getLink())) {
                UrlScheme.actionUrl(mContext, mAdvertInfo.getItem_detail_ad().getLink());
            }
        }

    }

    /**
     * Inner holder for an image-text class item. Clicks map the position back to the item index
     * the same way as the audio rows.
     */
    public class ExcellentClassItemImgTextItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvExcellentClassImgTextTitle)
        TextView tvExcellentClassImgTextTitle;
        @Bind(R.id.sdvExcellentClassImage)
        SimpleDraweeView sdvExcellentClassImage;
        @Bind(R.id.flExcellentClassImageTextView)
        FrameLayout flExcellentClassImageTextView;
        @Bind(R.id.llExcellentClassUnactivated)
        LinearLayout llExcellentClassUnactivated;
        @Bind(R.id.tvExcellentClassDesc)
        TextView tvExcellentClassDesc;
        @Bind(R.id.vExcellentClassItemGrayLine)
        View vExcellentClassItemGrayLine;
        @Bind(R.id.llExcellentClassItemTagContainer)
        LinearLayout llExcellentClassItemTagContainer;
        ExcellentClassItemDetailAdapter mAdapter;

        public ExcellentClassItemImgTextItemViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        /**
         * Tapping the image opens the draft for playable or preview items and otherwise calls
         * onItemBuyClick with the item index.
         */
        @OnClick(R.id.flExcellentClassImageTextView)
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            int index = getAdapterPosition() - mContentBlockList.size() - 6;
            if (has_gift_card)
                index -= 1;
            if (index >= 0) {
                TFBookItem bookItem = mTfBookItemList.get(index);
                if (bookItem != null) {
                    BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
                    BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                    switch (view.getId()) {
                        case R.id.flExcellentClassImageTextView:
                            if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                                if (mAdapter.excellentClassItemDetailListener != null) {
                                    mAdapter.excellentClassItemDetailListener.onItemDraftClick(index);
                                }
                            } else {
                                if (mAdapter.excellentClassItemDetailListener != null) {
                                    mAdapter.excellentClassItemDetailListener.onItemBuyClick(index);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Holds a title and a "more" link, shared by the class-list title and the comment title rows.
     */
    public class ExcellentClassItemTabTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvExcellentClassTabTitle)
        TextView tvTitle;
        @Bind(R.id.tvExcellentClassTabShowMore)
        TextView tvShowMore;

        ExcellentClassItemDetailAdapter mAdapter;

        public ExcellentClassItemTabTitleViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Holds the detail title text, whose height onBindViewHolder forces to 0.
     */
    public class ExcellentClassItemDetailTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvExcellentClassDetailTitle)
        TextView tvTitle;

        ExcellentClassItemDetailAdapter mAdapter;

        public ExcellentClassItemDetailTitleViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Holds the foldable detail block: the container for per-block views, the HTML WebView, and
     * the show-more bar with its text and icon.
     */
    public class ExcellentClassItemDetailContainViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llDetailContainCustomize)
        LinearLayout llDetailContainCustomize;
        @Bind(R.id.contentWebView)
        WebView webView;
        @Bind(R.id.llDetailContain)
        LinearLayout llDetailContain;
        @Bind(R.id.tvDetailShowMore)
        TextView tvDetailShowMore;
        @Bind(R.id.ivDetailShowMore)
        ImageView ivDetailShowMore;
        @Bind(R.id.llDetailShrink)
        LinearLayout llDetailShrink;

        ExcellentClassItemDetailAdapter mAdapter;

        public ExcellentClassItemDetailContainViewHolder(View view, ExcellentClassItemDetailAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Reads at most the first two list_style entries, in order, and lets each one set the default
     * category. If both have default_display true, the second one wins; for example, audio then
     * article leaves category 1.
     */
    private void getListStyleInfo() {
        if (excellentClassItem != null && excellentClassItem.getDetail_data() != null && excellentClassItem.getDetail_data().getList_style() != null) {
            Object listStyleObj = excellentClassItem.getDetail_data().getList_style();
            if (listStyleObj.getClass().toString().equals(JSONArray.class.toString())) {
                JSONArray listylesArray = (JSONArray) listStyleObj;
                if (listylesArray.size() > 0) {
                    Object listStyleItem = listylesArray.get(0);
                    setCurrentDefaultCategory(listStyleItem);
                }
                if (listylesArray.size() > 1) {
                    Object listStyleItem = listylesArray.get(1);
                    setCurrentDefaultCategory(listStyleItem);
                }
            }
        }
    }

    /**
     * Only an entry with a non-empty label and default_display true changes classCategorySelect.
     * Any other label, or a false flag, leaves the current value.
     */
    private void setCurrentDefaultCategory(Object listStyleItem) {
        if (listStyleItem != null && listStyleItem.getClass().toString().equals(JSONObject.class.toString())) {
            JSONObject listStyleItemDic = (JSONObject) listStyleItem;
            String label = listStyleItemDic.getString("label");
            boolean defaultDisplay = listStyleItemDic.getBoolean("default_display");
            if (!StringUtils.isEmpty(label)) {
                if (label.equals(IMAGE_TEXT_TAB_AUDIO_LABEL) && defaultDisplay) {
                    classCategorySelect = 0;
                } else if (label.equals(IMAGE_TEXT_TAB_ARTICLE_LABEL) && defaultDisplay) {
                    classCategorySelect = 1;
                }
            }
        }
    }

    /**
     * Stores the advert and refreshes the whole list so the advert row at position 2 rebinds.
     */
    public void setAdvertData(AdvertInfo info) {
        mAdvertInfo = info;
        notifyDataSetChanged();
    }

    /**
     * A null list becomes an empty one so comment offsets can always use size(). The total is
     * stored separately and the whole list is refreshed.
     */
    public void setCommnetListData(List<Comment> listData, int totalCommentCount) {
        commentListData = listData;
        if (commentListData == null) {
            commentListData = new ArrayList<>();
        }
        this.totalCommentCount = totalCommentCount;
        notifyDataSetChanged();
    }

    public List<Comment> getCommentListData() {
        return commentListData;
    }

    /**
     * This changes both getItemCount and getItemViewType but does not notify, so the caller has to
     * refresh the list afterwards.
     */
    public void setShowCommentList(boolean showCommentList) {
        this.showCommentList = showCommentList;
    }

    /**
     * This switches class rows between audio and image-text types without notifying. The caller
     * must refresh before the new types are used.
     */
    public void setClassCategorySelectIndex(int selectIndex) {
        this.classCategorySelect = selectIndex;
    }

    public int getClassCategorySelectIndex() {
        return classCategorySelect;
    }


    /**
     * The client is applied when a description row binds. Rows already bound keep the client they
     * were given.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

}

/*
 * Drives a RecyclerView for one course page: a fixed header of banner, advert, optional tab row
 * and sort/download row, then one row per entry in mTfBookItemList, then a trailing blank row.
 * setBookItem, setExcellentClassList, setAdvertData and setClassCategorySelectIndex update shared
 * fields and call notifyDataSetChanged; getItemViewType and getItemCount turn that state into row
 * types, and onBindViewHolder reads it back to fill each holder. Entry rows map adapter position
 * to list index by subtracting the header size, three or four depending on isShowTab, and the
 * inner holders use the same offset when they forward a tap to ExcellentClassActivatedListener.
 * Audio rows also attach a listener to an existing download task so the row's progress text
 * updates while it still shows that item.
 */
package com.quatarel.newthefair.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.SignInCardInfo;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.ExcellentTag;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.DownloadTaskListener;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.UrlScheme;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 精品课(已开通)Adapter
 */
public class ExcellentClassActivatedAdapter extends BaseRecycleViewAdapter {
    //播放音频
    public static final int AUDIO_TAB_SELECT = 0;
    //图文
    public static final int IMAGE_TEXT_TAB_SELECT = 1;
    /**
     * Label values looked for in the course's list_style entries; setCurrentDefaultCategory
     * compares each entry's label with these two to pick the default entry layout.
     */
    public static final String IMAGE_TEXT_TAB_AUDIO_LABEL = "audio_style";
    public static final String IMAGE_TEXT_TAB_ARTICLE_LABEL = "article_style";

    /**
     * Callbacks the hosting screen implements; the position passed to the item callbacks is an
     * index into mTfBookItemList, not an adapter position.
     */
    public static interface ExcellentClassActivatedListener {
        void onExcellentClassActivatedTabSelectClick(int tabSelectIndex);
        void onExcellentClassActivatedDownloadClick();
        void onExcellentClassActivatedSortClick();
        void onExcellentClassActivatedItemPlayClick(int position);
        void onExcellentClassActivatedItemMoreClick(int position);
        void onExcellentClassActivatedItemDraftClick(int position);
        void onExcellentClassActivatedItemBuyClick(int position);
        /**
         * Receives the action string read from the banner's sign_in_tip data, and is only called
         * when that string is non-empty.
         */
        void onExcellentClassActivatedSignInTipClick(String action);
    }

    /**
     * Row kinds; each constant's ordinal is the RecyclerView view type, and both getItemViewType
     * and onCreateViewHolder go through ordinal(), so they agree as long as both keep using it.
     */
    private enum ITEM_TYPE {
        //精品课banner
        ITEM_TYPE_EXCELLENT_CLASS_BANNER,
        //广告
        ITEM_TYPE_EXCELLENT_CLASS_ADVERT,
        //音频图文Tab
        ITEM_TYPE_EXCELLENT_CLASS_TAB,
        //排序&下载
        ITEM_TYPE_EXCELLENT_CLASS_SORT_DOWNLOAD,
        //图文Item
        ITEM_TYPE_EXCELLENT_CLASS_IMG_TEXT_ITEM,
        //音频列表Item
        ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST,
        //占位view
        ITEM_TYPE_EXCELLENT_CLASS_FLOAT_BLANK,
    }

    /**
     * Used for inflating, for dp-to-px conversion and for the TextViews built for tags.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private ExcellentClassActivatedListener activatedListener;
    /**
     * Flipped by the sort row's tap; true shows the descending label and icon, false the ascending
     * ones.
     */
    private boolean sorting;
    /**
     * The course itself; the banner, sort and entry rows leave their views untouched while it is
     * null.
     */
    private TFBookItem excellentClassItem;
    /**
     * Entries shown below the header; replaced as a whole by setExcellentClassList and never null,
     * since a null argument becomes an empty list.
     */
    private List<TFBookItem> mTfBookItemList = new ArrayList<>();
    /**
     * Which entry layout to use: AUDIO_TAB_SELECT gives audio list rows and IMAGE_TEXT_TAB_SELECT
     * gives image-text rows; any other value is treated as audio by both getItemViewType and the
     * tab binding.
     */
    private int classCategorySelect = AUDIO_TAB_SELECT;
    /**
     * True when the course has more than one list style; it adds the tab row at position 2 and
     * shifts every later position down by one.
     */
    private boolean isShowTab = false;
    private AdvertInfo mAdvertInfo;
    private DownloadManager mDownloadManager;
    private SignInCardInfo mSignInCardInfo;
    /**
     * Action of the banner sign-in tip, captured while binding the banner and handed to the
     * listener when the tip is tapped.
     */
    private String signInTipAction;
    /**
     * Item id that the course's progress data names as last played; its audio row title is tinted
     * with the app colour.
     */
    private String lastPlayItemId;
    private JSONArray listylesArray;
    /**
     * Created on the first banner bind that finds a sign-in image size and then reused, so the tip
     * animation loop is set up once per adapter.
     */
    private Handler  mHandler;
    /**
     * Tracks which half of the tip's nudge animation runs next: false plays the slide-in, true the
     * slide-out.
     */
    private boolean isAnimShow;
    /**
     * Both animators are built on first use and kept, so later cycles only restart them.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    /**
     * Keeps the context for inflation and dp conversion and takes the shared DownloadManager that
     * is later queried for per-item download tasks.
     */
    public ExcellentClassActivatedAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mDownloadManager = DownloadManager.getInstance();
    }

    /**
     * Maps the view type back to its ITEM_TYPE ordinal and inflates the matching layout without
     * attaching it to parent; holders that forward taps receive this adapter so they can reach the
     * listener and the list. An unrecognised type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_BANNER.ordinal()) {
            return new ExcellentClassActivatedBannerViewHolder(mInflater.inflate(R.layout.item_excellent_class_activated_banner, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ADVERT.ordinal()) {
            return new ExcellentClassActivatedAdvertViewHolder(mInflater.inflate(R.layout.item_excellent_class_activated_advert, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_TAB.ordinal()) {
            return new ExcellentClassActivatedTabViewHolder(mInflater.inflate(R.layout.item_excellent_class_activated_tab, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_SORT_DOWNLOAD.ordinal()) {
            return new ExcellentClassActivatedSortDownloadViewHolder(mInflater.inflate(R.layout.item_excellent_class_activated_sort_download, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_IMG_TEXT_ITEM.ordinal()) {
            return new ExcellentClassActivatedImgTextViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_img_text_item, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST.ordinal()) {
            return new ExcellentClassActivatedItemListViewHolder(mInflater.inflate(R.layout.item_excellent_class_activated_item, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_FLOAT_BLANK.ordinal()) {
            return new ItemFloatBarBlankViewHolder(mInflater.inflate(R.layout.item_float_bar_blank, parent, false), this);
        }
        return null;
    }

    /**
     * Chooses the branch by the holder's class rather than its position, so each branch re-derives
     * what it needs, such as the list index, from the adapter's shared state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExcellentClassActivatedBannerViewHolder) {
            final ExcellentClassActivatedBannerViewHolder mHolder = (ExcellentClassActivatedBannerViewHolder) holder;
            // set banner
            if (excellentClassItem != null && excellentClassItem.getCover_img() != null) {
                // The banner height follows the cover's aspect ratio: with a screen width of 1080
                // and a scale of 1.5 the height becomes 720, and a non-positive scale leaves it at
                // 0.
                CoverImg cover_img = excellentClassItem.getCover_img();
                if (cover_img != null) {
                    ImgInfo img_info = cover_img.getImg_info();
                    String url = cover_img.getUrl();
                    if (!StringUtils.isEmpty(url)) {
                        mHolder.ivExcellentClassBannerImageView.setImageURI(url);
                    }
                    if (img_info != null) {
                        float scale = img_info.getScale();
                        int screenWidth = NTFApplication.getInstance().getScreenWidth();
                        int width = screenWidth;
                        int height = 0;
                        if (scale > 0) {
                            height = (int) (width / scale);
                        }
                        mHolder.ivExcellentClassBannerImageView.getLayoutParams().height = height;
                    }
                }
            }
            // set signin title
            int rightWidth = DensityUtil.dip2px(mContext, 15);
            // Right-hand space reserved beside the title starts at 15dp and becomes the tip width
            // plus 22dp once a tip image size is known; the title width below is derived from it.
            int signInTipWidth = 0;
            if (excellentClassItem != null && excellentClassItem.getExt_info() != null) {
                Object ext_info = excellentClassItem.getExt_info();
                // ext_info is only used when its runtime class is exactly fastjson's JSONObject;
                // any other shape, including a subclass or a plain map, is skipped.
                if (ext_info != null && ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                    final JSONObject extInfoDic = (JSONObject) ext_info;
                    Object sign_in_tip = extInfoDic.get("sign_in_tip");
                    if (sign_in_tip != null && sign_in_tip.getClass().toString().equals(JSONObject.class.toString())) {
                        JSONObject signInTipDic = (JSONObject)sign_in_tip;
                        Object sign_img = signInTipDic.get("sign_img");
                        // Read before the image check, so signInTipAction is updated whenever
                        // sign_in_tip is an object, with or without a sign image.
                        signInTipAction = signInTipDic.getString("action");
                        if (sign_img != null && sign_img.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject signImgDic = (JSONObject)sign_img;
                            String imgUrl = signImgDic.getString("url");
                            if (!StringUtils.isEmpty(imgUrl)) {
                                mHolder.sdvSignInTip.setImageURI(Uri.parse(imgUrl));
                            }
                            Object img_info = signImgDic.get("img_info");
                            if (img_info != null && img_info.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject imgInfoDic = (JSONObject)img_info;
                                // The tip is fixed at 30dp tall and its width follows the image
                                // scale; at a density of 3, 30dp is 90px, a scale of 2 gives 180px
                                // wide, and 180px plus 66px (22dp) is reserved on the right.
                                float scale = imgInfoDic.getFloat("scale");
                                int height = DensityUtil.dip2px(mContext, 30);
                                int width = 0;
                                if (scale > 0) {
                                    width = (int)(height * scale);
                                }
                                mHolder.sdvSignInTip.getLayoutParams().width = width;
                                signInTipWidth = width;
                                rightWidth = signInTipWidth + DensityUtil.dip2px(mContext, 22);
                                // The loop is set up only once: later banner binds skip this
                                // block, and the runnable and attach listener stay tied to the
                                // holder passed on this first pass.
                                if (mHandler == null) {
                                    mHandler = new Handler();

                                    // Alternates two 500ms animations of the tip's right margin
                                    // between -5dp and 0, then reposts itself after 500ms, so the
                                    // tip keeps sliding in and out for as long as the runnable
                                    // stays queued.
                                    final Runnable animRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isAnimShow) { // 显示动画
                                                // Built lazily and kept; each later cycle only sets
                                                // the duration again and restarts it.
                                                if (showAnimator == null) {
                                                    showAnimator = ValueAnimator.ofInt(DensityUtil.dip2px(mContext, 5)*-1,0);
                                                    showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                        @Override
                                                        public void onAnimationUpdate(ValueAnimator animation) {
                                                            // Writing the animated value into rightMargin and
                                                            // reassigning the params requests a new layout each
                                                            // frame; the cast requires the tip's parent to be a
                                                            // RelativeLayout.
                                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.sdvSignInTip.getLayoutParams();
                                                            int rightMargin = (int) animation.getAnimatedValue();
                                                            params.rightMargin = rightMargin;
                                                            mHolder.sdvSignInTip.setLayoutParams(params);
                                                        }
                                                    });
                                                }
                                                showAnimator.setDuration(500);
                                                showAnimator.start();
                                                isAnimShow = true;
                                            } else { // 隐藏动画
                                                if (hideAnimator == null) {
                                                    hideAnimator = ValueAnimator.ofInt(0,DensityUtil.dip2px(mContext, 5)*-1);
                                                    hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                        @Override
                                                        public void onAnimationUpdate(ValueAnimator animation) {
                                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.sdvSignInTip.getLayoutParams();
                                                            int rightMargin = (int) animation.getAnimatedValue();
                                                            params.rightMargin = rightMargin;
                                                            mHolder.sdvSignInTip.setLayoutParams(params);
                                                        }
                                                    });
                                                }
                                                hideAnimator.setDuration(500);
                                                hideAnimator.start();
                                                isAnimShow = false;
                                            }
                                            mHandler.postDelayed(this, 500);
                                        }
                                    };
                                    // Starts the loop at once; the attach listener restarts it
                                    // when the banner row comes back on screen and removes it when
                                    // the row is detached, so the runnable is not reposted while
                                    // the row is off screen.
                                    mHandler.post(animRunnable);
                                    mHolder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                        @Override
                                        public void onViewAttachedToWindow(View v) {
                                            // Removing before posting keeps a single copy of the
                                            // runnable queued; two copies would each flip
                                            // isAnimShow and double the animation rate.
                                            mHandler.removeCallbacks(animRunnable);
                                            mHandler.post(animRunnable);
                                        }

                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                            mHandler.removeCallbacks(animRunnable);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
            // The title gets the screen width minus its 15dp left margin and the reserved right
            // space; for example a 1080px screen at density 3 with no tip leaves 1080 - 45 - 45 =
            // 990px.
            if (excellentClassItem != null && !StringUtils.isEmpty(excellentClassItem.getItem_name())) {
                mHolder.tvExcellentClassActivatedBannerTitle.setText(excellentClassItem.getItem_name());
                int titleWidth = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 15) - rightWidth;
                mHolder.tvExcellentClassActivatedBannerTitle.getLayoutParams().width = titleWidth;
            }
        } else if (holder instanceof ExcellentClassActivatedAdvertViewHolder) {
            ExcellentClassActivatedAdvertViewHolder mHolder = (ExcellentClassActivatedAdvertViewHolder) holder;
            // The advert row collapses when there is no item-detail advert; otherwise the image
            // spans the screen width and its height follows the image scale, staying 0 when the
            // scale is missing or not positive.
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
                if (imgUrl != null) {
                    mHolder.llAdvertView.setVisibility(View.VISIBLE);

                    mHolder.ivExcellentClassAdvertImageView.setVisibility(View.VISIBLE);

                    mHolder.ivExcellentClassAdvertImageView.setImageURI(Uri.parse(imgUrl));
                } else {
                    mHolder.llAdvertView.setVisibility(View.GONE);
                    mHolder.ivExcellentClassAdvertImageView.setVisibility(View.GONE);
                }
                // Size is applied in both the shown and hidden cases, so a recycled holder always
                // gets dimensions from the current advert.
                mHolder.ivExcellentClassAdvertImageView.getLayoutParams().width = width;
                mHolder.ivExcellentClassAdvertImageView.getLayoutParams().height = height;
            } else {
                //影藏广告位
                mHolder.llAdvertView.setVisibility(View.GONE);
            }
        } else if (holder instanceof ExcellentClassActivatedTabViewHolder) {
            ExcellentClassActivatedTabViewHolder mHolder = (ExcellentClassActivatedTabViewHolder) holder;
            // The underline under the left tab shows when the image-text list is selected and the
            // right underline when audio is selected; the tab holder's clicks match this, the left
            // tab standing for image-text.
            switch (classCategorySelect) {
                case AUDIO_TAB_SELECT:
                default:
                    mHolder.vLeftTabLine.setVisibility(View.GONE);
                    mHolder.vRightTabLine.setVisibility(View.VISIBLE);
                    break;
                case IMAGE_TEXT_TAB_SELECT:
                    mHolder.vLeftTabLine.setVisibility(View.VISIBLE);
                    mHolder.vRightTabLine.setVisibility(View.GONE);
                    break;
            }
        } else if (holder instanceof ExcellentClassActivatedSortDownloadViewHolder) {
            ExcellentClassActivatedSortDownloadViewHolder mHolder = (ExcellentClassActivatedSortDownloadViewHolder) holder;
            if (excellentClassItem != null) {
                // The count text comes from ext_info.update_info; when it is absent the label is
                // set to an empty string rather than keeping a recycled value.
                String tvExcellentClassCountText = "";
                Object extInfo = excellentClassItem.getExt_info();
                if (extInfo != null && extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = (JSONObject) extInfo;
                    String update_info = extInfoDic.getString("update_info");
                    if (!StringUtils.isEmpty(update_info)) {
                        tvExcellentClassCountText = update_info;
                    }
                }
                // Shows the current sorting flag, which the sort tap flips before notifying the
                // listener; the label only changes once this row is rebound.
                if (sorting) {
                    mHolder.tvSort.setText(ResUtil.getString(R.string.sort_desc));
                    mHolder.ivIconSort.setImageResource(R.drawable.icon_gray_sort);
                } else {
                    mHolder.tvSort.setText(ResUtil.getString(R.string.sort_asce));
                    mHolder.ivIconSort.setImageResource(R.drawable.icon_gray_sort_up);
                }
                mHolder.tvClassAmount.setText(tvExcellentClassCountText);
            }
        } else if (holder instanceof ExcellentClassActivatedImgTextViewHolder) {
            ExcellentClassActivatedImgTextViewHolder mHolder = (ExcellentClassActivatedImgTextViewHolder) holder;
            if (excellentClassItem != null) {
                // Maps adapter position to list index: three header rows, plus one more when the
                // tab row is shown; for example with tabs, position 5 is index 1. An out-of-range
                // index leaves the holder as it was.
                int index = position - 3;
                if (isShowTab) {
                    index--;
                }
                if (index >= 0 && index < mTfBookItemList.size()) {
                    TFBookItem bookItem = mTfBookItemList.get(index);
                    if (bookItem != null) {
                        // In image-text rows the divider is hidden on the last entry, while audio
                        // rows hide it on the first entry instead.
                        if (index == mTfBookItemList.size() - 1) {
                            mHolder.vExcellentClassItemGrayLine.setVisibility(View.GONE);
                        } else {
                            mHolder.vExcellentClassItemGrayLine.setVisibility(View.VISIBLE);
                        }
                        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;
                        bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                        // Playable and Preview entries count as accessible and hide the locked
                        // overlay; any other status, including an unrecognised one, shows it.
                        if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                            mHolder.llExcellentClassUnactivated.setVisibility(View.GONE);
                        } else {
                            mHolder.llExcellentClassUnactivated.setVisibility(View.VISIBLE);
                        }
                        String title = bookItem.getItem_name();
                        String desc = bookItem.getDesc();
                        // An empty title leaves whatever text the recycled view held, while the
                        // description hides itself when empty.
                        if (!StringUtils.isEmpty(title)) {
                            mHolder.tvExcellentClassImgTextTitle.setText(title);
                        }
                        if (!StringUtils.isEmpty(desc)) {
                            mHolder.tvExcellentClassDesc.setText(desc);
                            mHolder.tvExcellentClassDesc.setVisibility(View.VISIBLE);
                        } else {
                            mHolder.tvExcellentClassDesc.setVisibility(View.GONE);
                        }
                        // Without a document cover the whole image box is hidden; with one it is
                        // shown at a fixed 145dp height whatever the image's aspect ratio.
                        CoverImg document_img = bookItem.getDocument_cover_img();
                        if (document_img != null) {
                            mHolder.rlExcellentClassImage.setVisibility(View.VISIBLE);
                            String url = document_img.getUrl();
                            ImgInfo img_info = document_img.getImg_info();
                            mHolder.sdvExcellentClassImage.setImageURI(url != null ? Uri.parse(url) : null);
                            mHolder.sdvExcellentClassImage.getLayoutParams().height = DensityUtil.dip2px(mContext, 145);
                        } else {
                            mHolder.rlExcellentClassImage.setVisibility(View.GONE);
                        }
                        // set tag list
                        mHolder.llExcellentClassItemTagContainer.removeAllViews();
                        // The tag container was emptied just above, so tags are rebuilt on each
                        // bind; walking the list backwards and inserting each tag at index 0
                        // leaves them in the list's own order.
                        if (bookItem.getTag_list() != null && bookItem.getTag_list().size() > 0) {
                            for (int i = bookItem.getTag_list().size() -1; i >= 0; i--) {
                                ExcellentTag excellentTag = bookItem.getTag_list().get(i);
                                TextView itemTv = new TextView(mContext);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);
                                itemTv.setLayoutParams(params);
                                itemTv.setPadding(DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 4), DensityUtil.dip2px(mContext, 1));
                                itemTv.setBackground(ResUtil.getDrawable(R.drawable.action_text_view_excellent_detail_small_round));
                                itemTv.setGravity(Gravity.CENTER);
                                // A tag only gets a text colour when its style names one;
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse.
                                if (excellentTag.getStyle() != null && !TextUtils.isEmpty(excellentTag.getStyle().getFont_color())) {
                                    itemTv.setTextColor(Color.parseColor(excellentTag.getStyle().getFont_color()));
                                }
                                itemTv.setText(excellentTag.getText());
                                itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                mHolder.llExcellentClassItemTagContainer.addView(itemTv, 0);
                            }
                        }
                        // 签到
                        Object ext_info = bookItem.getExt_info();
                        // The sign-in icon follows ext_info.sign_info.signed; when sign_info is
                        // missing or not an object, the icon keeps the visibility from its
                        // previous bind.
                        if (ext_info != null && ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject extInfoDic = (JSONObject)ext_info;
                            Object sign_info = extInfoDic.get("sign_info");
                            if (sign_info != null && sign_info.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject signInfoDic = (JSONObject)sign_info;
                                if (signInfoDic.getBoolean("signed")) { // 已签到
                                    mHolder.ivSignInIcon.setVisibility(View.VISIBLE);
                                } else {
                                    mHolder.ivSignInIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        } else if (holder instanceof ExcellentClassActivatedItemListViewHolder) {
            ExcellentClassActivatedItemListViewHolder mHolder = (ExcellentClassActivatedItemListViewHolder) holder;
            if (excellentClassItem != null) {
                int index = position - 3;
                if (isShowTab) {
                    index--;
                }
                if (index >= 0 && index < mTfBookItemList.size()) {
                    TFBookItem bookItem = mTfBookItemList.get(index);
                    if (bookItem != null) {
                        // Audio rows hide the divider above the first entry rather than below the
                        // last.
                        if (index == 0) {
                            mHolder.vExcellentClassItemGrayLine.setVisibility(View.GONE);
                        } else {
                            mHolder.vExcellentClassItemGrayLine.setVisibility(View.VISIBLE);
                        }
                        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;
                        bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                        //set ItemInfo
                        mHolder.llExcellentClassItemInfoContainer.removeViews(0, mHolder.llExcellentClassItemInfoContainer.getChildCount() - 2);
                        // The removeViews call just above clears tags from the previous bind but
                        // keeps the last two children in place; new tags are then inserted at
                        // index 0, in list order, ahead of those two.
                        if (bookItem.getTag_list() != null && bookItem.getTag_list().size() > 0) {
                            for (int i = bookItem.getTag_list().size() -1; i >= 0; i--) {
                                ExcellentTag excellentTag = bookItem.getTag_list().get(i);
                                TextView itemTv = new TextView(mContext);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 16));
                                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);
                                itemTv.setLayoutParams(params);
                                itemTv.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4), 0);
                                itemTv.setBackground(ResUtil.getDrawable(R.drawable.action_text_view_excellent_detail_small_round));
                                itemTv.setGravity(Gravity.CENTER);
                                if (excellentTag.getStyle() != null && !TextUtils.isEmpty(excellentTag.getStyle().getFont_color())) {
                                    itemTv.setTextColor(Color.parseColor(excellentTag.getStyle().getFont_color()));
                                }
                                itemTv.setText(excellentTag.getText());
                                // setTextSize without a unit is in sp, so these tags are 10sp
                                // against the 13sp tags of image-text rows.
                                itemTv.setTextSize(10);
                                mHolder.llExcellentClassItemInfoContainer.addView(itemTv, 0);
                            }
                        }
                        // The last-played entry is tinted in the app colour; for accessible
                        // entries the current-playback check below can override that colour with
                        // black.
                        boolean isLastPlay = false;
                        if (!TextUtils.isEmpty(lastPlayItemId) && lastPlayItemId.equals(bookItem.getItem_id())) {
                            isLastPlay = true;
                        }
                        if (isLastPlay) {
                            mHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        } else {
                            mHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.black));
                        }
                        // For accessible entries the right icon shows pause only while this entry
                        // is the one playing and playback is not paused, every other case shows
                        // play, and the left icon becomes the more menu; locked entries show a
                        // lock on the left and play on the right.
                        if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                            if (NTFApplication.getInstance().getCurrentPlayBookItem() != null
                                    && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null) {
                                if (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(bookItem.getItem_id())) {
                                    mHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                                    if (NTFApplication.getInstance().isAudioIsPause()) {
                                        mHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                                    } else {
                                        mHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_pause_icon);
                                    }
                                } else {
                                    mHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                                    mHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.black));
                                }
                            } else {
                                mHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                            }
                            mHolder.ivExcellentClassItemRightIcon.setVisibility(View.VISIBLE);
                            mHolder.ivExcellentClassItemLeftIcon.setBackgroundResource(R.mipmap.icon_dot_more);
                        } else { // 未授权
                            mHolder.ivExcellentClassItemLeftIcon.setBackgroundResource(R.mipmap.excellent_class_detail_item_lock_icon);
                            mHolder.ivExcellentClassItemRightIcon.setVisibility(View.VISIBLE);
                            mHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                        }
                        // A fully listened entry (progress 100) is dimmed to half opacity unless
                        // it is the last-played or the currently playing entry; alpha is set back
                        // to 1 in every other case because rows are recycled.
                        if (bookItem.getAttachment() != null && bookItem.getAttachment().getProgress_rate() == 100) {
                            if (!isLastPlay && (NTFApplication.getInstance().getCurrentPlayBookItem() == null
                                    || NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() == null
                                    || !NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(bookItem.getItem_id()))) {
                                mHolder.tvExcellentClassTitle.setAlpha(0.5f);
                            } else {
                                mHolder.tvExcellentClassTitle.setAlpha(1f);
                            }
                        } else {
                            mHolder.tvExcellentClassTitle.setAlpha(1f);
                        }

                        mHolder.tvExcellentClassTitle.setText(bookItem.getItem_name());
                        // Joins duration, listened progress and listener count with slashes,
                        // skipping missing parts and the slash before the first present part; a
                        // duration of 12:30 at 40% with 200 clicks yields the duration, the 40%
                        // listened text and the 200-listeners text in that order.
                        String listenInfo = "";
                        if (bookItem.getAttachment() != null && bookItem.getAttachment().getDuration() != null
                                && bookItem.getAttachment().getDuration().getText() != null) {
                            listenInfo += bookItem.getAttachment().getDuration().getText();
                        }
                        if (bookItem.getAttachment() != null) {
                            if (listenInfo.length() > 0) {
                                listenInfo += "/";
                            }
                            // At exactly 100 the finished wording replaces the percentage.
                            if (bookItem.getAttachment().getProgress_rate() == 100) {
                                listenInfo += "已听完 ";
                            } else {
                                listenInfo += "已听" + String.valueOf(bookItem.getAttachment().getProgress_rate()) + "%";
                            }
                        }
                        if (bookItem.getCount_summary() != null && bookItem.getCount_summary().getClicks() != null &&
                                bookItem.getCount_summary().getClicks().getCount() != null) {
                            if (listenInfo.length() > 0) {
                                listenInfo += "/";
                            }
                            listenInfo += bookItem.getCount_summary().getClicks().getCount() + "人听过";
                        }
                        mHolder.tvExcellentClassListenInfo.setText(listenInfo);
                        // 签到
                        Object ext_info = bookItem.getExt_info();
                        if (ext_info != null && ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject extInfoDic = (JSONObject)ext_info;
                            Object sign_info = extInfoDic.get("sign_info");
                            if (sign_info != null && sign_info.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject signInfoDic = (JSONObject)sign_info;
                                if (signInfoDic.getBoolean("signed")) { // 已签到
                                    mHolder.ivSignInIcon.setVisibility(View.VISIBLE);
                                } else {
                                    mHolder.ivSignInIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Tags the row with the item id so download callbacks can check that a
                        // recycled row still shows their item before writing progress.
                        mHolder.itemView.setTag(bookItem.getItem_id());
                        // Download tasks are looked up by the decimal string of the item id's
                        // hashCode, so a task is found only if it was registered under that same
                        // key.
                        String taskId = String.valueOf(bookItem.getItem_id().hashCode());
                        DownloadTask itemTask = mDownloadManager.getTask(taskId);
                        if (itemTask != null) {
                            mHolder.tvDownloadProgress.setVisibility(View.VISIBLE);
                            TaskEntity itemTaskEntity = itemTask.getTaskEntity();
                            int taskStatus = itemTaskEntity.getTaskStatus();
                            // Sets a listener tied to this holder on the task, so progress updates
                            // go to whichever row most recently bound this item.
                            responseUIListener(itemTask, mHolder);
                            String progress = getPercent(itemTaskEntity.getCompletedSize(), itemTaskEntity.getTotalSize());
                            String downloadInfoText = progress  + "%";
                            // Status 1 shows the waiting text, 8 shows the downloaded string, and
                            // 0, 2, 3, 5, 6 and 7 show the percentage; any other status keeps the
                            // text from the previous bind.
                            switch (taskStatus) {
                                case 0: {
                                    mHolder.tvDownloadProgress.setText(downloadInfoText);
                                    break;
                                }
                                case 1: { // 等待下载
                                    mHolder.tvDownloadProgress.setText("等待下载");
                                    break;
                                }
                                case 2: {
                                    mHolder.tvDownloadProgress.setText(downloadInfoText);
                                    break;
                                }
                                case 3:{
                                    mHolder.tvDownloadProgress.setText(downloadInfoText);
                                    break;
                                }
                                case 5:{
                                    mHolder.tvDownloadProgress.setText(downloadInfoText);
                                    break;
                                }
                                case 6:{
                                    mHolder.tvDownloadProgress.setText(downloadInfoText);
                                    break;
                                }
                                case 7: {
                                    mHolder.tvDownloadProgress.setText(downloadInfoText);
                                    break;
                                }
                                case 8: {
                                    mHolder.tvDownloadProgress.setText(ResUtil.getString(R.string.book_audio_detail_downloaded));
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            // With no task the label is hidden and cleared so a recycled row does
                            // not carry another item's progress.
                            mHolder.tvDownloadProgress.setVisibility(View.GONE);
                            mHolder.tvDownloadProgress.setText("");
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry count plus the fixed rows: banner, advert, sort/download and the trailing blank, plus
     * the tab row when shown; an empty list still yields 4 or 5 rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (isShowTab) {
            count = mTfBookItemList.size() + 5;
        } else {
            count = mTfBookItemList.size() + 4;
        }
        return count;
    }

    /**
     * Positions 0 and 1 are banner and advert; with tabs, 2 is the tab row, 3 is sort/download,
     * entries fill 4 to size+3 and size+4 is the blank row, while without tabs everything from
     * sort/download onward moves up by one. Entry rows pick the image-text or audio layout from
     * classCategorySelect.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_BANNER.ordinal();
        } else if (position == 1) {
            return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ADVERT.ordinal();
        } else {
            if (isShowTab) {
                if (position == 2) {
                    return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_TAB.ordinal();
                } else if (position == 3) {
                    return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_SORT_DOWNLOAD.ordinal();
                } else if (position > 3 && position < mTfBookItemList.size() + 4) {
                    //图文 or item
                    if (classCategorySelect == IMAGE_TEXT_TAB_SELECT) {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_IMG_TEXT_ITEM.ordinal();
                    } else {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST.ordinal();
                    }
                } else if (position == mTfBookItemList.size() + 4) {
                    return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_FLOAT_BLANK.ordinal();
                }
            } else {
                if (position == 2) {
                    return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_SORT_DOWNLOAD.ordinal();
                } else if (position > 2 && position < mTfBookItemList.size() + 3) {
                    //图文 or item
                    if (classCategorySelect == IMAGE_TEXT_TAB_SELECT) {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_IMG_TEXT_ITEM.ordinal();
                    } else {
                        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_ITEM_LIST.ordinal();
                    }
                } else if (position == mTfBookItemList.size() + 3) {
                    return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_FLOAT_BLANK.ordinal();
                }
            }
        }
        // Reached only for a position past the blank row, which getItemCount never produces.
        return super.getItemViewType(position);
    }

    /**
     * Rounds completed/total to a whole-percent string: 1536 of 4096 gives 37.5, which
     * DecimalFormat("0") rounds half-even to 38. A total of 0 or less yields 0.
     */
    private String getPercent(long x, long total) {
        String result = "0";
        if (total > 0) {
            double x_double = x * 1.0;
            double tempresult = x_double / total * 100;
            DecimalFormat df1 = new DecimalFormat("0");
            result = df1.format(tempresult);
        }
        return result;
    }

    /**
     * Each callback first compares the row's tag with the task's item id and does nothing when the
     * holder has since been rebound to another item, then rewrites this holder's progress label.
     */
    private void responseUIListener(@NonNull DownloadTask itemTask, final ExcellentClassActivatedItemListViewHolder holder) {

        final TaskEntity taskEntity = itemTask.getTaskEntity();
        itemTask.setListener(new DownloadTaskListener() {
            @Override
            public void onQueue(DownloadTask downloadTask) {
                // Queued tasks show the waiting text rather than a percentage.
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                String s = progress + "%";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    holder.tvDownloadProgress.setText("等待下载");
                }
            }

            @Override
            public void onConnecting(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                String downloadInfoText = progress + "%";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    holder.tvDownloadProgress.setText(downloadInfoText);
                }
            }

            @Override
            public void onStart(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                String downloadInfoText = progress + "%";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    holder.tvDownloadProgress.setText(downloadInfoText);
                }
            }

            @Override
            public void onPause(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                String downloadInfoText = progress + "%";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    holder.tvDownloadProgress.setText(downloadInfoText);
                }
            }

            @Override
            public void onCancel(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                String downloadInfoText = progress + "%";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    holder.tvDownloadProgress.setText(downloadInfoText);
                }
            }

            // A finished download shows the downloaded string instead of a percentage.
            @Override
            public void onFinish(DownloadTask downloadTask) {
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    holder.tvDownloadProgress.setText(ResUtil.getString(R.string.book_audio_detail_downloaded));
                }
            }

            // Besides refreshing the percentage, error code 6 raises a long request-error toast
            // and 7 a long storage-error toast; other codes only update the text.
            @Override
            public void onError(DownloadTask downloadTask, int codeError) {
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    String downloadInfoText = progress + "%";
                    if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                        holder.tvDownloadProgress.setText(downloadInfoText);
                    }
                    switch (codeError) {
                        case 6:
                            ToastUtils.showLong("请求异常");
                            break;
                        case 7:
                            ToastUtils.showLong("存储异常");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Stores the course and derives tab state from detail_data.list_style: one style hides the tab
     * row and takes its default from entry 0, while two or more show the tab row and let entry 1
     * override that default. It also reads the last-played id from ext_info.progress, then rebinds
     * every row; when these parts are missing, isShowTab and lastPlayItemId keep their earlier
     * values.
     */
    public void setBookItem(TFBookItem tfBookItem) {
        this.excellentClassItem = tfBookItem;
        if (excellentClassItem != null && excellentClassItem.getDetail_data() != null && excellentClassItem.getDetail_data().getList_style() != null) {
            Object list_style = excellentClassItem.getDetail_data().getList_style();
            if (list_style != null && list_style.getClass().toString().equals(JSONArray.class.toString())) {
                listylesArray = (JSONArray)list_style;
                if (listylesArray.size() > 0) {
                    isShowTab = false;
                    setCurrentDefaultCategory(listylesArray.get(0));
                }
                if (listylesArray.size() > 1) {
                    isShowTab = true;
                    setCurrentDefaultCategory(listylesArray.get(1));
                }
            }
        }
        if (excellentClassItem != null) {
            Object extInfo = excellentClassItem.getExt_info();
            if (extInfo != null && extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject extInfoDic = (JSONObject)extInfo;
                Object progress = extInfoDic.get("progress");
                if (progress != null && progress.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject progressDic = (JSONObject)progress;
                    lastPlayItemId = progressDic.getString("last_play_item_id");
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by an empty one so position arithmetic always has a size; a non-null
     * list is kept by reference, not copied.
     */
    public void setExcellentClassList(List<TFBookItem> list) {
        if (list != null) {
            this.mTfBookItemList = list;
        } else {
            this.mTfBookItemList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Changes classCategorySelect only when the entry is an object with one of the two known
     * labels and default_display true; otherwise the current selection stays.
     */
    private void setCurrentDefaultCategory(Object listStyleItem) {
        if (listStyleItem != null && listStyleItem.getClass().toString().equals(JSONObject.class.toString())) {
            JSONObject listStyleItemDic = (JSONObject)listStyleItem;
            String label = listStyleItemDic.getString("label");
            boolean defaultDisplay = listStyleItemDic.getBoolean("default_display");
            if (!StringUtils.isEmpty(label)) {
                if (label.equals(IMAGE_TEXT_TAB_AUDIO_LABEL) && defaultDisplay) {
                    classCategorySelect = AUDIO_TAB_SELECT;
                } else if (label.equals(IMAGE_TEXT_TAB_ARTICLE_LABEL) && defaultDisplay) {
                    classCategorySelect = IMAGE_TEXT_TAB_SELECT;
                }
            }
        }
    }

    /**
     * Rebinds every row; the advert row reads this value each time it is bound.
     */
    public void setAdvertData(AdvertInfo info) {
        mAdvertInfo = info;
        notifyDataSetChanged();
    }

    public void setSignInCardInfo(SignInCardInfo info) {
        mSignInCardInfo = info;
        notifyDataSetChanged();
    }

    /**
     * Every row is rebound because getItemViewType depends on this value; values other than the
     * two tab constants behave like audio.
     */
    public void setClassCategorySelectIndex(int selectIndex) {
        this.classCategorySelect = selectIndex;
        notifyDataSetChanged();
    }

    public int getClassCategorySelectIndex() {
        return classCategorySelect;
    }

    /**
     * Without a listener, taps on the tabs, sort, download, sign-in tip and entries do nothing,
     * while the advert tap still opens its link.
     */
    public void setOnExcellentClassActivatedListener(ExcellentClassActivatedListener activatedListener) {
        this.activatedListener = activatedListener;
    }

    /**
     * Keeps the adapter so its tap handler can reach the listener; the action it sends is the
     * adapter's signInTipAction from the latest banner bind.
     */
    class ExcellentClassActivatedBannerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ivExcellentClassBannerImageView)
        SimpleDraweeView ivExcellentClassBannerImageView;
        @Bind(R.id.sdvSignInTip)
        SimpleDraweeView sdvSignInTip;
        @Bind(R.id.tvExcellentClassActivatedBannerTitle)
        TextView tvExcellentClassActivatedBannerTitle;
        private ExcellentClassActivatedAdapter mAdapter;

        public ExcellentClassActivatedBannerViewHolder(View itemView, ExcellentClassActivatedAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAdapter = adapter;
        }

        @OnClick({R.id.sdvSignInTip})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.sdvSignInTip:
                    // Nothing is sent when the last banner bind found no action.
                    if (mAdapter.activatedListener != null && !StringUtils.isEmpty(signInTipAction)) {
                        mAdapter.activatedListener.onExcellentClassActivatedSignInTipClick(signInTipAction);
                    }
                    break;
            }
        }

    }

    /**
     * A tap opens the advert's link through UrlScheme when one is set, using the adapter's current
     * mAdvertInfo and not involving the listener.
     */
    class ExcellentClassActivatedAdvertViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llAdvertView)
        LinearLayout llAdvertView;
        @Bind(R.id.ivExcellentClassAdvertImageView)
        SimpleDraweeView ivExcellentClassAdvertImageView;

        public ExcellentClassActivatedAdvertViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.ivExcellentClassAdvertImageView})
        void onClick() {
            if (mAdvertInfo != null && mAdvertInfo.getItem_detail_ad() != null
                    && !StringUtils.isEmpty(mAdvertInfo.getItem_detail_ad().getLink())) {
                UrlScheme.actionUrl(mContext, mAdvertInfo.getItem_detail_ad().getLink());
            }
        }
    }

    /**
     * A tap on the tab that is already selected is ignored; otherwise the listener is told which
     * category to switch to, and the adapter's own selection changes only when
     * setClassCategorySelectIndex or setBookItem runs.
     */
    class ExcellentClassActivatedTabViewHolder extends RecyclerView.ViewHolder {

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
        private ExcellentClassActivatedAdapter mAdapter;

        public ExcellentClassActivatedTabViewHolder(View itemView, ExcellentClassActivatedAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAdapter = adapter;
        }

        @OnClick({R.id.llLeftTab, R.id.llRightTab})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.llLeftTab:
                    if (mAdapter.activatedListener != null && mAdapter.classCategorySelect != IMAGE_TEXT_TAB_SELECT) {
                        mAdapter.activatedListener.onExcellentClassActivatedTabSelectClick(IMAGE_TEXT_TAB_SELECT);
                    }
                    break;
                case R.id.llRightTab:
                    if (mAdapter.activatedListener != null && mAdapter.classCategorySelect != AUDIO_TAB_SELECT) {
                        mAdapter.activatedListener.onExcellentClassActivatedTabSelectClick(AUDIO_TAB_SELECT);
                    }
                    break;
            }
        }
    }

    /**
     * The download tap only notifies the listener; the sort tap flips the adapter's sorting flag
     * before notifying it.
     */
    class ExcellentClassActivatedSortDownloadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvClassAmount)
        TextView tvClassAmount;
        @Bind(R.id.tvBatchDownload)
        TextView tvBatchDownload;
        @Bind(R.id.tvSort)
        TextView tvSort;
        @Bind(R.id.ivIconSort)
        ImageView ivIconSort;

        private ExcellentClassActivatedAdapter mAdapter;

        public ExcellentClassActivatedSortDownloadViewHolder(View itemView, ExcellentClassActivatedAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAdapter = adapter;
        }

        @OnClick({R.id.llBatchDownload, R.id.llSort})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.llBatchDownload:
                    if (mAdapter.activatedListener != null) {
                        activatedListener.onExcellentClassActivatedDownloadClick();
                    }
                    break;
                case R.id.llSort:
                    if (mAdapter.activatedListener != null) {
                        // Flipped only when a listener is set, and this row is not rebound here,
                        // so its label changes on the next notify.
                        sorting = !sorting;
                        activatedListener.onExcellentClassActivatedSortClick();
                    }
                    break;
            }
        }
    }

    /**
     * Carries the adapter so a tap can look up the tapped entry in its list and forward the result
     * to the listener.
     */
    class ExcellentClassActivatedImgTextViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvExcellentClassImgTextTitle)
        TextView tvExcellentClassImgTextTitle;
        @Bind(R.id.sdvExcellentClassImage)
        SimpleDraweeView sdvExcellentClassImage;
        @Bind(R.id.rlExcellentClassImage)
        RelativeLayout rlExcellentClassImage;
        @Bind(R.id.llExcellentClassUnactivated)
        LinearLayout llExcellentClassUnactivated;
        @Bind(R.id.tvExcellentClassDesc)
        TextView tvExcellentClassDesc;
        @Bind(R.id.llExcellentClassItemTagContainer)
        LinearLayout llExcellentClassItemTagContainer;
        @Bind(R.id.vExcellentClassItemGrayLine)
        View vExcellentClassItemGrayLine;
        @Bind(R.id.flExcellentClassImageTextView)
        FrameLayout flExcellentClassImageTextView;
        @Bind(R.id.ivSignInIcon)
        ImageView ivSignInIcon;

        private ExcellentClassActivatedAdapter mAdapter;

        public ExcellentClassActivatedImgTextViewHolder(View itemView, ExcellentClassActivatedAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mAdapter = adapter;
        }

        @OnClick({R.id.flExcellentClassImageTextView})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Uses the same header offset as binding to turn the adapter position into a list
            // index; getAdapterPosition returns -1 while the row has no position, which gives a
            // negative index and is ignored.
            int index = getAdapterPosition() - 3;
            if (isShowTab) {
                index--;
            }
            if (index >= 0) {
                TFBookItem tfBookItem = mAdapter.mTfBookItemList.get(index);
                if (tfBookItem != null) {
                    BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;
                    bookStatus = BookStatusHelper.bookStatusFromString(tfBookItem.getStatus());
                    switch (view.getId()) {
                        case R.id.flExcellentClassImageTextView:
                            // Accessible entries report a draft click and all others a buy click,
                            // both with the list index.
                            if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                                if (mAdapter.activatedListener != null) {
                                    mAdapter.activatedListener.onExcellentClassActivatedItemDraftClick(index);
                                }
                            } else {
                                if (mAdapter.activatedListener != null) {
                                    mAdapter.activatedListener.onExcellentClassActivatedItemBuyClick(index);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Carries the adapter so both click sources can look up the tapped entry and reach the
     * listener.
     */
    class ExcellentClassActivatedItemListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rlExcellentClassItemContainer)
        RelativeLayout rlExcellentClassItemContainer;
        @Bind(R.id.llExcellentClassItemTextContainer)
        LinearLayout llExcellentClassItemTextContainer;
        @Bind(R.id.tvExcellentClassTitleContainer)
        LinearLayout tvExcellentClassTitleContainer;
        @Bind(R.id.llExcellentClassItemInfoContainer)
        LinearLayout llExcellentClassItemInfoContainer;
        @Bind(R.id.tvExcellentClassTitle)
        TextView tvExcellentClassTitle;
        @Bind(R.id.tvExcellentClassListenInfo)
        TextView tvExcellentClassListenInfo;
        @Bind(R.id.ivExcellentClassItemLeftIcon)
        ImageView ivExcellentClassItemLeftIcon;
        @Bind(R.id.ivExcellentClassItemRightIcon)
        ImageView ivExcellentClassItemRightIcon;
        @Bind(R.id.vExcellentClassItemGrayLine)
        View vExcellentClassItemGrayLine;
        @Bind(R.id.ivSignInIcon)
        ImageView ivSignInIcon;
        @Bind(R.id.tvDownloadProgress)
        TextView tvDownloadProgress;

        private ExcellentClassActivatedAdapter mAdapter;

        public ExcellentClassActivatedItemListViewHolder(View itemView, ExcellentClassActivatedAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAdapter = adapter;
        }

        @OnClick({R.id.rlExcellentClassItemContainer, R.id.ivExcellentClassItemLeftIcon})
        void onItemClick(View view) {
            // Converts the adapter position back to a list index with the same header offset as
            // binding; a negative result, such as from a row with no position, is ignored.
            int index = getAdapterPosition() - 3;
            if (isShowTab) {
                index--;
            }
            if (index >= 0) {
                TFBookItem tfBookItem = mAdapter.mTfBookItemList.get(index);
                if (tfBookItem != null) {
                    BookStatusHelper.BookStatus bookStatus = BookStatusHelper.BookStatus.Unknown;
                    bookStatus = BookStatusHelper.bookStatusFromString(tfBookItem.getStatus());
                    // The row tap plays accessible entries and the left icon opens their more
                    // menu; for any other status both taps report a buy click instead.
                    switch (view.getId()) {
                        case R.id.rlExcellentClassItemContainer:
                            if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                                if (mAdapter.activatedListener != null) {
                                    mAdapter.activatedListener.onExcellentClassActivatedItemPlayClick(index);
                                }
                            } else {
                                if (mAdapter.activatedListener != null) {
                                    mAdapter.activatedListener.onExcellentClassActivatedItemBuyClick(index);
                                }
                            }
                            break;
                        case R.id.ivExcellentClassItemLeftIcon:
                            if (bookStatus == BookStatusHelper.BookStatus.Playable || bookStatus == BookStatusHelper.BookStatus.Preview) {
                                if (mAdapter.activatedListener != null) {
                                    mAdapter.activatedListener.onExcellentClassActivatedItemMoreClick(index);
                                }
                            } else {
                                if (mAdapter.activatedListener != null) {
                                    mAdapter.activatedListener.onExcellentClassActivatedItemBuyClick(index);
                                }
                            }
                            break;
                    }
                }
            }

        }
    }
}

/*
 * Drives a RecyclerView that lays out a book's detail page as a fixed sequence of rows: a header
 * with cover, title, author and translator, then a short introduction, then one row per content
 * block (text or image), and finally a row rendering HTML reader content. setEpubDetailData stores
 * the book item, copies its content blocks into contentBlockList, sets the block count and
 * redraws. getItemCount and getItemViewType derive each position's row kind from that count,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder from the
 * stored item. Before data is set the adapter shows three rows: the header stays as inflated, and
 * the introduction and content rows collapse to zero height.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.ContentBlockList;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.GlideUtils;
import com.quatarel.newthefair.utils.TFImageTagHandler;
import com.quatarel.newthefair.utils.URLImageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Row positions: 0 is the header, 1 is the introduction, 2 up to 2 + block count - 1 are the
 * content blocks, and the last position is the HTML content row.
 */
public class EpubDetailAdapter extends BaseRecycleViewAdapter {
    /**
     * Counts the fixed rows before the blocks. onBindViewHolder also uses it to map a list
     * position to a block index, so changing it shifts both.
     */
    private static int EPUB_CONTENT_BASE_ITEM_COUNT = 2;
    /**
     * Number of content-block rows for this adapter's current data. setEpubDetailData sets it to
     * zero when the data has no content blocks.
     */
    private int AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT;
    /**
     * This is the single HTML content row after the blocks: getItemCount adds it, and
     * getItemViewType places it right after the last block.
     */
    private static int AUDIO_CONTENT_FOOTER_ITEM_COUNT = 1;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list for the block rows. It is created once and is only cleared and refilled, so its
     * size always equals the block count that is set alongside it.
     */
    private List<ContentBlockList> contentBlockList = new ArrayList<>();

    /**
     * Holds the book item from the last setEpubDetailData call and is null before the first call.
     * Every bind branch except the block branch checks it for null.
     */
    private TFBookItem epubDetailData;


    /**
     * The context is kept for inflating rows and for the image parser and tag handler built when
     * rendering HTML.
     */
    public EpubDetailAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    // 列表页ITEM类型枚举
    private enum ITEM_TYPE {
        /**
         * onCreateViewHolder and getItemViewType both use these constants' ordinals as view-type
         * ints, so each type number follows declaration order.
         */
        ITEM_TYPE_EPUB_DETAIL_HEADER,
        ITEM_TYPE_EPUB_DETAIL_SHORT_INTRODUCTION,
        ITEM_TYPE_EPUB_DETAIL_CUSTOMIZE,
        ITEM_TYPE_EPUB_DETAIL_CONTENT,
        ITEM_TYPE_EPUB_DETAIL_FLOAT_BLANK,
    }

    /**
     * Chooses the layout by comparing viewType with each ordinal. Inflating with attachToRoot
     * false leaves attaching the row to RecyclerView. The block row's holder also receives this
     * adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_EPUB_DETAIL_HEADER.ordinal()) {
            return new EpubDetailHeaderViewHolder(mInflater.inflate(R.layout.item_epub_detail_header, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EPUB_DETAIL_SHORT_INTRODUCTION.ordinal()) {
            return new EpubDetailShortIntroductionViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_short_introduction, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EPUB_DETAIL_CUSTOMIZE.ordinal()) {
            return new EpubDetailCustomizeViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_customize, parent, false),this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EPUB_DETAIL_CONTENT.ordinal()) {
            return new EpubDetailContentViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_content, parent, false));
        }
        return null;
    }

    /**
     * Dispatches on the holder's class rather than the position. Because RecyclerView reuses
     * holders across rows, each branch must set every visibility or height it may change, in both
     * directions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EpubDetailHeaderViewHolder) {
            EpubDetailHeaderViewHolder epubDetailHeaderViewHolder = (EpubDetailHeaderViewHolder) holder;
            if (epubDetailData != null) {
                CoverImg cover_img = epubDetailData.getCover_img();
                if (cover_img != null) {
                    String url = cover_img.getUrl();
                    // SimpleDraweeView fetches and shows the image from the parsed Uri. The cover
                    // is updated only when a cover object exists.
                    Uri uri = Uri.parse(url);
                    epubDetailHeaderViewHolder.ivImage.setImageURI(uri);
                }

                epubDetailHeaderViewHolder.tvTitle.setText(epubDetailData.getItem_name());

                // The author line is shown only for a non-empty nick, formatted into the author
                // string resource. Otherwise GONE removes it from the layout so it takes no space.
                if (epubDetailData.getAuthor_info() != null && !StringUtils.isEmpty(epubDetailData.getAuthor_info().getNick())) {
                    epubDetailHeaderViewHolder.tvAuthor.setText(String.format(ResUtil.getString(R.string.audio_book_detail_author), epubDetailData.getAuthor_info().getNick()));
                    epubDetailHeaderViewHolder.tvAuthor.setVisibility(View.VISIBLE);
                } else {
                    epubDetailHeaderViewHolder.tvAuthor.setVisibility(View.GONE);
                }

                // The translator line follows the same pattern, using its own string resource.
                if (epubDetailData.getTranslator_info() != null && !StringUtils.isEmpty(epubDetailData.getTranslator_info().getNick())) {
                    epubDetailHeaderViewHolder.tvTranslator.setText(String.format(ResUtil.getString(R.string.audio_epub_detail_reader), epubDetailData.getTranslator_info().getNick()));
                    epubDetailHeaderViewHolder.tvTranslator.setVisibility(View.VISIBLE);
                } else {
                    epubDetailHeaderViewHolder.tvTranslator.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof EpubDetailShortIntroductionViewHolder) {
            EpubDetailShortIntroductionViewHolder epubDetailShortIntroductionViewHolder = (EpubDetailShortIntroductionViewHolder) holder;
            if (epubDetailData != null && !StringUtils.isEmpty(epubDetailData.getDesc())) {
                epubDetailShortIntroductionViewHolder.tvIntroduction.setText(epubDetailData.getDesc());
                // The introduction is hidden through its layout height rather than its visibility:
                // WRAP_CONTENT sizes it to the text and 0 collapses it. Both branches set the
                // height, so a reused holder never keeps the other state.
                epubDetailShortIntroductionViewHolder.tvIntroduction.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            } else {
                epubDetailShortIntroductionViewHolder.tvIntroduction.getLayoutParams().height = 0;
            }
        } else if (holder instanceof EpubDetailCustomizeViewHolder) {
            EpubDetailCustomizeViewHolder epubDetailCustomizeViewHolder = (EpubDetailCustomizeViewHolder) holder;
            if (contentBlockList != null && contentBlockList.size() > 0) {
                // Shifts past the header and introduction rows: with three blocks, positions 2, 3
                // and 4 map to indices 0, 1 and 2.
                int itemPosition = position - EPUB_CONTENT_BASE_ITEM_COUNT;
                ContentBlockList content_block_list = contentBlockList.get(itemPosition);
                // The block's type string picks the section: "text" shows the text container and
                // hides the image one, and "image" does the reverse. Only these two values are
                // handled.
                if ((content_block_list.getType()).equals("text")) {
                    epubDetailCustomizeViewHolder.llCustomizeText.setVisibility(View.VISIBLE);
                    epubDetailCustomizeViewHolder.llCustomizeImage.setVisibility(View.GONE);
                    // The title and its spacer view are shown or hidden together, so no gap
                    // remains when a block has no title.
                    if (!StringUtils.isEmpty(content_block_list.getTitle())) {
                        epubDetailCustomizeViewHolder.tvCustomizeTextTitle.setVisibility(View.VISIBLE);
                        epubDetailCustomizeViewHolder.viewCustomizeTextTitle.setVisibility(View.VISIBLE);
                        epubDetailCustomizeViewHolder.tvCustomizeTextTitle.setText(content_block_list.getTitle());
                    } else {
                        epubDetailCustomizeViewHolder.tvCustomizeTextTitle.setVisibility(View.GONE);
                        epubDetailCustomizeViewHolder.viewCustomizeTextTitle.setVisibility(View.GONE);
                    }
                    // The subtitle and the body each appear only when non-empty.
                    if (!StringUtils.isEmpty(content_block_list.getSub_title())) {
                        epubDetailCustomizeViewHolder.tvCustomizeTextSubTitle.setVisibility(View.VISIBLE);
                        epubDetailCustomizeViewHolder.tvCustomizeTextSubTitle.setText(content_block_list.getSub_title());
                    } else {
                        epubDetailCustomizeViewHolder.tvCustomizeTextSubTitle.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(content_block_list.getContent())) {
                        epubDetailCustomizeViewHolder.tvCustomizeTextContent.setVisibility(View.VISIBLE);
                        epubDetailCustomizeViewHolder.tvCustomizeTextContent.setText(content_block_list.getContent());
                    } else {
                        epubDetailCustomizeViewHolder.tvCustomizeTextContent.setVisibility(View.GONE);
                    }
                } else if ((content_block_list.getType()).equals("image")) {
                    epubDetailCustomizeViewHolder.llCustomizeText.setVisibility(View.GONE);
                    epubDetailCustomizeViewHolder.llCustomizeImage.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(content_block_list.getTitle())) {
                        epubDetailCustomizeViewHolder.tvCustomizeTImageTitle.setVisibility(View.VISIBLE);
                        epubDetailCustomizeViewHolder.viewCustomizeTImageTitle.setVisibility(View.VISIBLE);
                        epubDetailCustomizeViewHolder.tvCustomizeTImageTitle.setText(content_block_list.getTitle());
                    } else {
                        epubDetailCustomizeViewHolder.tvCustomizeTImageTitle.setVisibility(View.GONE);
                        epubDetailCustomizeViewHolder.viewCustomizeTImageTitle.setVisibility(View.GONE);
                    }
                    // The picture is loaded through GlideUtils only when the block has an image
                    // with a non-empty URL.
                    if (content_block_list.getImage() != null && !StringUtils.isEmpty(content_block_list.getImage().getUrl())) {
                        GlideUtils.loadImage(epubDetailCustomizeViewHolder.ivCustomizeImageContent, content_block_list.getImage().getUrl());
                        if (content_block_list.getImage() != null && content_block_list.getImage().getImg_info() != null && content_block_list.getImage().getImg_info().getScale() > 0) {
                            int screenWidth = NTFApplication.getInstance().getScreenWidth();
                            // The height keeps the picture's aspect ratio at full screen width:
                            // the width is divided by scale, so a 1080 px screen and a scale of
                            // 1.5 give 720 px. Requiring scale > 0 keeps the divisor positive;
                            // otherwise the height is not changed here.
                            int height = (int) (screenWidth / content_block_list.getImage().getImg_info().getScale());
                            epubDetailCustomizeViewHolder.ivCustomizeImageContent.getLayoutParams().height = height;
                        }
                    }
                }
            }
        } else if (holder instanceof EpubDetailContentViewHolder) {
            EpubDetailContentViewHolder epubDetailContentViewHolder = (EpubDetailContentViewHolder) holder;
            // The last row renders reader_content as HTML only when the item, its detail data and
            // that content are all present.
            if (epubDetailData != null && epubDetailData.getDetail_data() != null && !StringUtils.isEmpty(epubDetailData.getDetail_data().getReader_content())) {
                Spanned spanned;
                // 如果使用androidN及以上设备，使用新的方式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and above the flags overload is used with 0, the legacy parsing
                    // mode, and older releases get the two-getter overload. URLImageParser
                    // supplies drawables for img tags and TFImageTagHandler receives tags that
                    // Html does not handle; both are given the TextView and the context.
                    spanned = Html.fromHtml(epubDetailData.getDetail_data().getReader_content(), 0, new URLImageParser(epubDetailContentViewHolder.contentTextView, mContext), new TFImageTagHandler(epubDetailContentViewHolder.contentTextView, mContext));
                } else {
                    //noinspection deprecation
                    spanned = Html.fromHtml(epubDetailData.getDetail_data().getReader_content(), new URLImageParser(epubDetailContentViewHolder.contentTextView, mContext), new TFImageTagHandler(epubDetailContentViewHolder.contentTextView, mContext));
                }
                epubDetailContentViewHolder.contentTextView.setText(spanned);
                // LinkMovementMethod makes link spans in the rendered text respond to taps.
                epubDetailContentViewHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // The wrapper layout, not the TextView, is restored to WRAP_CONTENT here and
                // collapsed to height 0 when there is no content.
                epubDetailContentViewHolder.contentLl.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                epubDetailContentViewHolder.contentLl.getLayoutParams().height = 0;
            }
        }
    }

    /**
     * The total is the header and introduction, plus one row per block, plus the content row:
     * three blocks give 2 + 3 + 1 = 6 rows, and no blocks give 3.
     */
    @Override
    public int getItemCount() {
        return EPUB_CONTENT_BASE_ITEM_COUNT + AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT + AUDIO_CONTENT_FOOTER_ITEM_COUNT;
    }

    /**
     * Maps positions using the same counts as getItemCount. With three blocks, 0 is the header, 1
     * the introduction, 2 to 4 the blocks and 5 the content row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_EPUB_DETAIL_HEADER.ordinal();
        } else if (position == 1) {
            return ITEM_TYPE.ITEM_TYPE_EPUB_DETAIL_SHORT_INTRODUCTION.ordinal();
        } else if (position >= EPUB_CONTENT_BASE_ITEM_COUNT && position < (EPUB_CONTENT_BASE_ITEM_COUNT + AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT)) {
            return ITEM_TYPE.ITEM_TYPE_EPUB_DETAIL_CUSTOMIZE.ordinal();
        } else if (position == (EPUB_CONTENT_BASE_ITEM_COUNT + AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT)) {
            return ITEM_TYPE.ITEM_TYPE_EPUB_DETAIL_CONTENT.ordinal();
        }
        // Every position below getItemCount matches a branch above, so no valid position reaches
        // this return.
        return 0;
    }

    /**
     * The argument must not be null, because it is dereferenced straight away. The block list is
     * filled only when the new data has a non-empty introduce_desc; otherwise the blocks are
     * cleared and the count is set to zero. notifyDataSetChanged redraws every row, because
     * the row count may have changed.
     */
    public void setEpubDetailData(TFBookItem epubDetailData) {
        // Stored before the block check because the header, introduction and content rows read it
        // directly at bind time.
        this.epubDetailData = epubDetailData;
        // Each level of the nested detail data may be null, so every step is checked before the
        // list is read.
        if (epubDetailData.getDetail_data() != null
          && epubDetailData.getDetail_data().getContent_block_list() != null
          && epubDetailData.getDetail_data().getContent_block_list().getIntroduce_desc() != null
          && epubDetailData.getDetail_data().getContent_block_list().getIntroduce_desc().size() > 0) {
            // The same list object is emptied and refilled, so blocks from earlier data never
            // remain.
            contentBlockList.clear();
            contentBlockList.addAll(epubDetailData.getDetail_data().getContent_block_list().getIntroduce_desc());
            // The count must track the list size because getItemCount and getItemViewType rely on
            // it to place the block rows.
            AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT = contentBlockList.size();
        } else {
            contentBlockList.clear();
            AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the header row. ButterKnife.bind in the constructor fills its four fields through the
     * header holder's binder, before onBindViewHolder reads them.
     */
    class EpubDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title_epub_detail)
        TextView tvTitle;
        @Bind(R.id.iv_image_epub_detail)
        SimpleDraweeView ivImage;
        @Bind(R.id.tv_author_epub_detail)
        TextView tvAuthor;
        @Bind(R.id.tv_translator_epub_detail)
        TextView tvTranslator;

        public EpubDetailHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the introduction TextView, whose height the adapter toggles between WRAP_CONTENT and
     * 0.
     */
    class EpubDetailShortIntroductionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_audio_book_item_short_introduction)
        TextView tvIntroduction;

        public EpubDetailShortIntroductionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds both the text and the image section of a block row; the adapter shows one and hides
     * the other for each block.
     */
    class EpubDetailCustomizeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.audio_book_detail_customize_text_ll)
        LinearLayout llCustomizeText;
        @Bind(R.id.audio_book_detail_customize_text_title)
        TextView tvCustomizeTextTitle;
        @Bind(R.id.audio_book_detail_customize_text_sub_title)
        TextView tvCustomizeTextSubTitle;
        @Bind(R.id.audio_book_detail_customize_text_content)
        TextView tvCustomizeTextContent;
        @Bind(R.id.audio_book_detail_customize_text_title_blank)
        View viewCustomizeTextTitle;

        @Bind(R.id.audio_book_detail_customize_image_ll)
        LinearLayout llCustomizeImage;
        @Bind(R.id.audio_book_detail_customize_image_title)
        TextView tvCustomizeTImageTitle;
        @Bind(R.id.audio_book_detail_customize_image_content)
        SimpleDraweeView ivCustomizeImageContent;
        @Bind(R.id.audio_book_detail_customize_image_title_blank)
        View viewCustomizeTImageTitle;

        private EpubDetailAdapter mAdapter;


        public EpubDetailCustomizeViewHolder(View itemView, EpubDetailAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mAdapter = adapter;
        }
    }

    /**
     * Holds the content row: contentLl is the container whose height collapses, and
     * contentTextView shows the rendered HTML.
     */
    class EpubDetailContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.contentLl)
        LinearLayout contentLl;
        @Bind(R.id.contentTextView)
        TextView contentTextView;

        public EpubDetailContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

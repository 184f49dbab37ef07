/*
 * Feeds a RecyclerView that shows one audio book's detail page: a header with cover, author,
 * reader, counts and tags, a short introduction, a directory title, one row per directory entry,
 * the custom text or image blocks, and a closing HTML content row. Callers push data through
 * setItemDetailData, setAudioContentListData and setContentBlockList; each stores its data,
 * updates the row counts and calls notifyDataSetChanged. getItemViewType uses those counts to map
 * a position to a row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it from the stored data and the app-wide playback state in NTFApplication. Row taps reach
 * the caller through AudioBookDetailListener.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.bean.part.ContentBlockList;
import com.quatarel.newthefair.api.bean.part.CountSummary;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.ExcellentTag;
import com.quatarel.newthefair.api.bean.part.TFBookAttachmentDuration;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.GlideUtils;
import com.quatarel.newthefair.utils.TFImageTagHandler;
import com.quatarel.newthefair.utils.URLImageParser;
import com.quatarel.newthefair.view.tagflow.FlowLayout;
import com.quatarel.newthefair.view.tagflow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AudioBookDetailAdapter extends BaseRecycleViewAdapter {

    /**
     * Row layout: 3 fixed rows, then the directory entries, then the custom blocks, then 1 bottom
     * row. The directory and custom counts belong to each adapter instance.
     */
    private static int AUDIO_CONTENT_BASE_ITEM_COUNT = 3;
    /**
     * Set only by setAudioContentListData, from the size of audioContentListData. Positions from 3
     * up to 3 plus this count minus one are directory rows.
     */
    private int AUDIO_CONTENT_DIRECTORY_ITEM_COUNT = 0;
    /**
     * Kept equal to the size of contentBlockList by setContentBlockList.
     */
    private int AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT = 0;
    private static int AUDIO_CONTENT_FOOTER_ITEM_COUNT = 1;

    /**
     * Only the ordinals of these constants serve as view type ints. Both getItemViewType and
     * onCreateViewHolder call ordinal(), so the two stay in step if the order changes.
     */
    private enum ITEM_TYPE {
        //绘本详情头视图
        ITEM_TYPE_AUDIO_BOOK_DETAIL_HEADER,
        //绘本详情简介
        ITEM_TYPE_AUDIO_BOOK_DETAIL_SHORT_INTRODUCTION,
        //绘本详情内容
        ITEM_TYPE_AUDIO_BOOK_DETAIL_CONTENT,
        //绘本详情-自定义模块
        ITEM_TYPE_AUDIO_BOOK_DETAIL_CUSTOMIZE,

        //绘本详情 列表item标题
        ITEM_TYPE_AUDIO_BOOK_DETAIL_LIST_ITEM_TITLE,
        //绘本详情 列表item
        ITEM_TYPE_AUDIO_BOOK_DETAIL_LIST_ITEM,
        //公用填充视图
        ITEM_TYPE_AUDIO_BOOK_DETAIL_FLOAT_BLANK,
    }

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The full audio list from the detail record. Play and buy callbacks report indices into this
     * list, and isContainsPlayingItem scans it.
     */
    private List<TFBookItem> audioListData = new ArrayList<>();
    /**
     * The directory entries, in row order: a row's position minus 3 gives its index here.
     */
    private List<TFBookItem> audioContentListData = new ArrayList<>();

    /**
     * The custom blocks; the block for a row is found by subtracting the 3 fixed rows and the
     * directory count from the row's position.
     */
    private List<ContentBlockList> contentBlockList = new ArrayList<>();

    private AudioBookDetailListener audioBookDetailListener;
    /**
     * Stays null until setItemDetailData gets a record. While it is null, the header is left
     * untouched and the introduction and content rows collapse to zero height.
     */
    private TFBookItem audioBookData;
    /**
     * The item total from the detail record. It is used only for the directory title text and for
     * the threshold that decides whether that text shows.
     */
    private int itemCount;

    /**
     * The inflater is created once from the given context and reused by onCreateViewHolder for
     * every row layout.
     */
    public AudioBookDetailAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch inflates with attachToRoot set to false, so the RecyclerView adds the view
        // itself. The holders that take this adapter use it to reach its listener and lists on a
        // tap.
        if (viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_HEADER.ordinal()) {
            return new AudioBookDetailHeaderViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_header, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_SHORT_INTRODUCTION.ordinal()) {
            return new AudioBookDetailShortIntroductionViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_short_introduction, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_CONTENT.ordinal()) {
            return new AudioBookDetailContentViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_content, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_CUSTOMIZE.ordinal()) {
            return new AudioBookDetailCustomizeViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_customize, parent, false), this);
        }
        else if (viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_LIST_ITEM_TITLE.ordinal()) {
            return new AudioBookDetailListItemTitleViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_item_title, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_LIST_ITEM.ordinal()) {
            return new AudioBookDetailListItemViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_item, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_FLOAT_BLANK.ordinal()) {
            return new ItemFloatBarBlankViewHolder(mInflater.inflate(R.layout.item_float_bar_blank, parent, false), this);
        }else {
            // A type with no branch gets no holder. getItemViewType here only returns ordinals
            // that have a branch above, including its fallback of 0.
            return null;
        }
    }

    /**
     * 判断音频列表中是否包含正在播放的音频
     * @return 是否包含正在播放的音檔
     */
    private boolean isContainsPlayingItem(){
        // Compares every entry with the item id of NTFApplication's current play item; if there is
        // no current item, or its id is null, the result stays false. Example: if the current id
        // matches the second of five entries, the loop still checks all five and returns true.
        boolean isContainsPlayingItem = false;
        for (int i = 0; i < audioListData.size(); i++){
            TFBookItem audioItem = audioListData.get(i);
            if(NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(audioItem.getItem_id())){
                isContainsPlayingItem = true;
            }
        }

        return isContainsPlayingItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The branch is chosen by the holder's class, not by position, so each holder class stands
        // for exactly one row kind.
        if (holder instanceof AudioBookDetailHeaderViewHolder) {//头部
            AudioBookDetailHeaderViewHolder headerHolder = (AudioBookDetailHeaderViewHolder) holder;
            if (audioBookData != null) {
                String name = audioBookData.getItem_name();
                String episode_num = "";
                String text = "";

                String status = audioBookData.getStatus();

                // The extension info is read only when its class name equals that of fastjson's
                // JSONObject. For any other type episode_num stays empty and the episode total is
                // not set.
                if (audioBookData.getExt_info() != null && audioBookData.getExt_info().getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject extInfoDic = (JSONObject)audioBookData.getExt_info();
                    episode_num = extInfoDic.getString("episode_num");
                }

                CoverImg cover_img = audioBookData.getCover_img();

                // The author line shows only when the nick is non-empty; the nick is placed into
                // the format resource string.
                if (audioBookData.getAuthor_info() != null && !StringUtils.isEmpty(audioBookData.getAuthor_info().getNick())) {
                    headerHolder.tv_author.setText(String.format(ResUtil.getString(R.string.audio_book_detail_author), audioBookData.getAuthor_info().getNick()));
                    headerHolder.tv_author.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.tv_author.setVisibility(View.GONE);
                }
                if (audioBookData.getReader_info() != null && !StringUtils.isEmpty(audioBookData.getReader_info().getNick())) {
                    headerHolder.tv_reader.setText(String.format(ResUtil.getString(R.string.audio_book_detail_reader), audioBookData.getReader_info().getNick()));
                    headerHolder.tv_reader.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.tv_reader.setVisibility(View.GONE);
                }

                // The cover URL is given to the drawee view as a Uri. With no cover, the view
                // keeps whatever image it already had.
                if (cover_img != null) {
                    String url = cover_img.getUrl();
                    Uri uri = Uri.parse(url);
                    headerHolder.iv_images.setImageURI(uri);
                }

                CountSummary countSummary = audioBookData.getCount_summary();

                // The play count text comes from the click summary. If the summary or its clicks
                // are missing, text stays empty and the play count view keeps its previous text.
                if(countSummary!=null&&countSummary.getClicks()!=null){
                    text = countSummary.getClicks().getText();
                }

                if (!StringUtils.isEmpty(name)) {
                    headerHolder.tv_audio_book_title.setText(name);
                }
                // Both branches leave the activation label gone; when the status is activated, its
                // text is still set first.
                if (!StringUtils.isEmpty(status) && status.equals("activated")) {//已购买
                    headerHolder.tv_is_activated.setText(ResUtil.getString(R.string.dialog_card_buyed)+"\t/\t");
                    headerHolder.tv_is_activated.setVisibility(View.GONE);
                } else {//待激活
                    headerHolder.tv_is_activated.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(text)) {
                    // Example: a clicks text of 350 is shown as 350次播放.
                    headerHolder.tv_play_count.setText(text+"次播放");
                }

                if (!StringUtils.isEmpty(episode_num)) {
                                        // Example: an episode_num of 12 is shown as 共12集 followed
                                        // by a tab, a slash and a tab.
                                        headerHolder.tv_total_contents.setText("共"+episode_num+"集"+"\t/\t");
                }

                List<ExcellentTag> tagList = audioBookData.getTag_list();
                // A new TagFlowAdapter is built on every bind from the tag names, kept in list
                // order. With no tags, the flow layout keeps any adapter it had before.
                if(tagList!=null&&tagList.size()>0){
                    List<String> tagStrList = new ArrayList<>();
                    for(int i=0;i<tagList.size();i++){
                        tagStrList.add(tagList.get(i).getName());
                    }
                    final TagFlowAdapter tagFlowAdapter = new TagFlowAdapter(mContext, tagStrList, R.layout.layout_audio_book_detail_tag_flow_tv);
                    tagFlowAdapter.setTextViewDistance(20,0,0,5,10);
                    headerHolder.tagFlowLayout.setAdapter(tagFlowAdapter);
                    headerHolder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // The callback receives the index of the tapped tag in tag list order,
                            // and only if a listener is set.
                            if (audioBookDetailListener != null) {
                                audioBookDetailListener.onAudioBookDetailHeaderTagClick(position);
                            }
                            return false;
                        }
                    });
                }

            }
        } else if (holder instanceof AudioBookDetailShortIntroductionViewHolder) {//内容简述
            AudioBookDetailShortIntroductionViewHolder introductionViewHolder = (AudioBookDetailShortIntroductionViewHolder) holder;
            if (audioBookData != null && !StringUtils.isEmpty(audioBookData.getDesc())) {
                introductionViewHolder.showIntroductionTextView.setText(audioBookData.getDesc());
                // An empty description collapses the row with a height of 0 instead of removing
                // it, so the 3 fixed rows keep their positions. WRAP_CONTENT restores the height
                // when a holder is reused.
                introductionViewHolder.showIntroductionTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                introductionViewHolder.showIntroductionTextView.getLayoutParams().height = 0;
            }
        }
        else if (holder instanceof AudioBookDetailContentViewHolder) {//拓展内容
            AudioBookDetailContentViewHolder contentViewHolder = (AudioBookDetailContentViewHolder) holder;
            if (audioBookData != null && audioBookData.getDetail_data()!=null&&!StringUtils.isEmpty(audioBookData.getDetail_data().getReader_content())) {
                Spanned result;
                // From API 24 the Html.fromHtml overload with flags is used in legacy mode; older
                // versions use the overload without flags. Both pass an image getter and a tag
                // handler tied to the target text view.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = Html.fromHtml(audioBookData.getDetail_data().getReader_content(),
                            Html.FROM_HTML_MODE_LEGACY, new URLImageParser(contentViewHolder.contentTextView, mContext),
                            new TFImageTagHandler(contentViewHolder.contentTextView, mContext));
                } else {
                    result = Html.fromHtml(audioBookData.getDetail_data().getReader_content(), new URLImageParser(contentViewHolder.contentTextView, mContext),
                            new TFImageTagHandler(contentViewHolder.contentTextView, mContext));
                }
                contentViewHolder.contentTextView.setText(result);
                // LinkMovementMethod makes links inside the HTML text tappable.
                contentViewHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                contentViewHolder.contentLl.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                // Without HTML content the whole content container collapses to zero height, so
                // the final row stays counted but is not visible.
                contentViewHolder.contentLl.getLayoutParams().height = 0;
            }
        }
        else if (holder instanceof AudioBookDetailCustomizeViewHolder) {//绘本内容-自定义模块

            AudioBookDetailCustomizeViewHolder customizeViewHolder = (AudioBookDetailCustomizeViewHolder) holder;

            if (contentBlockList != null && contentBlockList.size() > 0) {

                // Example: with 5 directory rows, position 9 gives 9 - 3 - 5 = 1, the second
                // block.
                int index = position - AUDIO_CONTENT_BASE_ITEM_COUNT - AUDIO_CONTENT_DIRECTORY_ITEM_COUNT;

                ContentBlockList content_block_list = contentBlockList.get(index);

                // Only the text and image types are handled. Each one shows its own container and
                // hides the other.
                if (content_block_list.getType().equals("text")) {//文字
                    customizeViewHolder.llCustomizeText.setVisibility(View.VISIBLE);
                    customizeViewHolder.llCustomizeImage.setVisibility(View.GONE);

                    // A block title and its spacer view are shown or hidden together.
                    if(!StringUtils.isEmpty(content_block_list.getTitle())){
                        customizeViewHolder.tvCustomizeTextTitle.setVisibility(View.VISIBLE);
                        customizeViewHolder.viewCustomizeTextTitle.setVisibility(View.VISIBLE);
                        customizeViewHolder.tvCustomizeTextTitle.setText(content_block_list.getTitle());
                    }else {
                        customizeViewHolder.tvCustomizeTextTitle.setVisibility(View.GONE);
                        customizeViewHolder.viewCustomizeTextTitle.setVisibility(View.GONE);
                    }
                    if(!StringUtils.isEmpty(content_block_list.getSub_title())){
                        customizeViewHolder.tvCustomizeTextSubTitle.setVisibility(View.VISIBLE);
                        customizeViewHolder.tvCustomizeTextSubTitle.setText(content_block_list.getSub_title());
                    }else {
                        customizeViewHolder.tvCustomizeTextSubTitle.setVisibility(View.GONE);
                    }
                    if(!StringUtils.isEmpty(content_block_list.getContent())){
                        customizeViewHolder.tvCustomizeTextContent.setVisibility(View.VISIBLE);
                        customizeViewHolder.tvCustomizeTextContent.setText(content_block_list.getContent());
                    }else {
                        customizeViewHolder.tvCustomizeTextContent.setVisibility(View.GONE);
                    }
                }else if (content_block_list.getType().equals("image")) {//图片
                    customizeViewHolder.llCustomizeText.setVisibility(View.GONE);
                    customizeViewHolder.llCustomizeImage.setVisibility(View.VISIBLE);

                    if(!StringUtils.isEmpty(content_block_list.getTitle())){
                        customizeViewHolder.tvCustomizeTImageTitle.setVisibility(View.VISIBLE);
                        customizeViewHolder.viewCustomizeTImageTitle.setVisibility(View.VISIBLE);
                        customizeViewHolder.tvCustomizeTImageTitle.setText(content_block_list.getTitle());
                    }else {
                        customizeViewHolder.tvCustomizeTImageTitle.setVisibility(View.GONE);
                        customizeViewHolder.viewCustomizeTImageTitle.setVisibility(View.GONE);
                    }
                    // The image is loaded only when a URL exists. Its height is set only when the
                    // image info has a positive scale.
                    if(content_block_list.getImage()!=null&&!StringUtils.isEmpty(content_block_list.getImage().getUrl())){
                        GlideUtils.loadImage(customizeViewHolder.ivCustomizeImageContent, content_block_list.getImage().getUrl());
                        if(content_block_list.getImage()!=null&&content_block_list.getImage().getImg_info()!=null&&content_block_list.getImage().getImg_info().getScale()>0){
                            // The height is the screen width divided by the scale. Example: a
                            // width of 1080 and a scale of 1.5 give 720.
                            int height = (int) (NTFApplication.getInstance().getScreenWidth() / content_block_list.getImage().getImg_info().getScale());
                            customizeViewHolder.ivCustomizeImageContent.getLayoutParams().height = height;
                        }
                    }
                }
            }
        }
        else if (holder instanceof AudioBookDetailListItemTitleViewHolder) {//目录

            AudioBookDetailListItemTitleViewHolder itemTitleViewHolder = (AudioBookDetailListItemTitleViewHolder) holder;
            // With no directory entries the title row collapses to height 0 instead of being
            // removed, so position 2 stays the title.
            if(AUDIO_CONTENT_DIRECTORY_ITEM_COUNT==0){
                itemTitleViewHolder.llItem.getLayoutParams().height = 0;
            }else {
                itemTitleViewHolder.llItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemTitleViewHolder.tvDirectoryItemCount.setText(String.format(ResUtil.getString(R.string.audio_book_detail_item_title), itemCount));
                // The count text shows only above 3 items: an itemCount of 3 hides it, and 4 shows
                // it.
                if (itemCount<= 3) {
                    itemTitleViewHolder.tvDirectoryItemCount.setVisibility(View.GONE);
                }else {
                    itemTitleViewHolder.tvDirectoryItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (holder instanceof AudioBookDetailListItemViewHolder) {//目录-item

            AudioBookDetailListItemViewHolder itemViewHolder = (AudioBookDetailListItemViewHolder) holder;

            TFBookItem audioItem = null;

            // Directory rows begin right after the 3 fixed rows, so position 3 maps to index 0.
            int index = position - AUDIO_CONTENT_BASE_ITEM_COUNT;

            // An index outside the list leaves audioItem null, and the row is then not filled.
            if(audioContentListData.size() > 0 && index < audioContentListData.size()){

                audioItem = audioContentListData.get(index);
            }

            if (audioItem != null) {
                String name = audioItem.getItem_name();

                if (!StringUtils.isEmpty(name)) {
                    itemViewHolder.tv_item_title.setText(name);
                }

                if (audioItem.getAttachment() != null) {
                    int progress_rate = audioItem.getAttachment().getProgress_rate();
                    // Example: a rate of 100 shows the finished label, and 42 shows 已听42%.
                    if (progress_rate == 100) {
                        itemViewHolder.tv_have_listened.setText(ResUtil.getString(R.string.bookshelf_finish_listen_text));
                    } else {
                        itemViewHolder.tv_have_listened.setText("已听"+String.valueOf(progress_rate)+"%");
                    }
                    TFBookAttachmentDuration duration = audioItem.getAttachment().getDuration();
                    if (duration != null && !StringUtils.isEmpty(duration.getText())) {
                        String text = duration.getText();
                        // Example: a duration text of 05:30 is shown as 时长05:30/.
                        itemViewHolder.tv_time_amount.setText("时长" + text + "/");
                    }
                }
                BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(audioItem.getStatus());
                // Unactivated entries show both the lock and play icons; every other status,
                // Unknown included, is treated as bought.
                if (bookStatus == BookStatusHelper.BookStatus.Unactivated) {//待激活
                    itemViewHolder.iv_lock_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_lock_icon);
                    itemViewHolder.iv_lock_btn.setVisibility(View.VISIBLE);
                    itemViewHolder.iv_play_btn.setVisibility(View.VISIBLE);
                    itemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                } else {//已购买
                    if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null) {//在播放

                        // The current play item gets the highlight color, and its icon follows
                        // NTFApplication's pause flag: the play icon while paused, the pause icon
                        // while playing.
                        if (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(audioItem.getItem_id())) {//正在播放的音頻
                            if (NTFApplication.getInstance().isAudioIsPause())//播放暫停中
                            {
                                itemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                                itemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.app_default_color));
                            }else {
                                itemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_pause_icon);
                                itemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.app_default_color));
                            }
                        }
                        else//非此item的音頻
                        {
                            // Another entry gets the last-played highlight only when no entry in
                            // the full audio list is the current play item, so a playing entry of
                            // this book takes the highlight from it.
                            if(audioBookData.getLast_play_item_id() != null && audioBookData.getLast_play_item_id().equals(audioItem.getItem_id())&&!isContainsPlayingItem()){//最后播放的音频，且列表中没有正在播放的音频
                                itemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.app_default_color));
                            }else {
                                itemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.book_article_detail_content_color));
                            }
                            itemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                        }
                    } else {//无正在播放的音频
                        if(audioBookData.getLast_play_item_id() != null && audioBookData.getLast_play_item_id().equals(audioItem.getItem_id())){//最后播放的音频
                            itemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        }else {
                            itemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.book_article_detail_content_color));
                        }
                        itemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                    }
                    // Bought entries never show the lock icon; it is hidden here because holders
                    // are reused.
                    itemViewHolder.iv_lock_btn.setVisibility(View.GONE);
                }

                //最後播放
                String lastPlayItemId = audioBookData.getLast_play_item_id();
                boolean isLastPlay = false;
                // isLastPlay is true only when the last played id is non-empty and equals this
                // entry's id.
                if (!TextUtils.isEmpty(lastPlayItemId) && lastPlayItemId.equals(audioItem.getItem_id())) {//最近收听记录
                    isLastPlay = true;
                }
                //完播
                if (audioItem.getAttachment()!=null && audioItem.getAttachment().getProgress_rate()==100) {
                    //完播（最后播放或正在播放时除外）
                    if (!isLastPlay && (NTFApplication.getInstance().getCurrentPlayBookItem() == null
                            || (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() == null || !NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(audioItem.getItem_id())))) {
                        itemViewHolder.tv_item_title.setAlpha(0.5f);
                    }
                    else{
                        // Alpha goes back to 1 in every case where the row is not dimmed, because
                        // a reused holder may still carry 0.5 from another row.
                        itemViewHolder.tv_item_title.setAlpha(1.0f);
                    }
                }
                else
                {
                    itemViewHolder.tv_item_title.setAlpha(1.0f);
                }

                //最后一个item时不显示分割线
                if (index == audioContentListData.size() - 1) {
                    // Example: with 5 entries, the row at index 4 hides its divider.
                    itemViewHolder.lineView.setVisibility(View.GONE);
                } else {
                    itemViewHolder.lineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 directory entries and 2 blocks give 3 + 5 + 2 + 1 = 11 rows, the last at
        // position 10.
        return AUDIO_CONTENT_BASE_ITEM_COUNT+AUDIO_CONTENT_DIRECTORY_ITEM_COUNT+AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT+AUDIO_CONTENT_FOOTER_ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries and 2 blocks, positions 3 to 7 are directory rows, 8 and 9 are blocks,
        // and 10 is the HTML content row. Any position outside these ranges falls back to 0, the
        // header ordinal.
        if(position==0){//详情头部
            return ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_HEADER.ordinal();
        }
        else if(position==1){//内容简介
            return ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_SHORT_INTRODUCTION.ordinal();
        }
        else if(position==2){//目录标题
            return ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_LIST_ITEM_TITLE.ordinal();
        }
        else if(position >= AUDIO_CONTENT_BASE_ITEM_COUNT&&position < AUDIO_CONTENT_BASE_ITEM_COUNT+AUDIO_CONTENT_DIRECTORY_ITEM_COUNT){//目录
            return ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_LIST_ITEM.ordinal();
        }
        else if(position >= AUDIO_CONTENT_BASE_ITEM_COUNT+AUDIO_CONTENT_DIRECTORY_ITEM_COUNT&&position < AUDIO_CONTENT_BASE_ITEM_COUNT+AUDIO_CONTENT_DIRECTORY_ITEM_COUNT+AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT){//内容-自定义模块

                return ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_CUSTOMIZE.ordinal();
        }
        else if(position == AUDIO_CONTENT_BASE_ITEM_COUNT+AUDIO_CONTENT_DIRECTORY_ITEM_COUNT+AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT){//底部拓展信息
            return ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_DETAIL_CONTENT.ordinal();
        }
        return 0;
    }

    /**
     * 详情
     * @param bookData
     */
    public void setItemDetailData(TFBookItem bookData){
        // A null record is still stored, but it leaves itemCount and audioListData unchanged, and
        // a null audio list also keeps the previous list. The view is refreshed in every case.
        this.audioBookData = bookData;
        if (bookData != null) {
            itemCount = bookData.getItem_count();

            if (bookData.getAudio_list() != null) {
                audioListData.clear();
                audioListData.addAll(bookData.getAudio_list());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 目录
     * @param items
     */
    public void setAudioContentListData(List<TFBookItem> items){

        // A null or empty list changes nothing, so the earlier entries and directory count remain;
        // only a non-empty list replaces them.
        if(items!=null&&items.size()>0){
            audioContentListData.clear();
            audioContentListData.addAll(items);

            AUDIO_CONTENT_DIRECTORY_ITEM_COUNT = audioContentListData.size();

        }
        notifyDataSetChanged();
    }

    /**
     * 内容-自定义模块
     * @param contentBlockList
     */
    public void setContentBlockList(List<ContentBlockList> contentBlockList){
        // The incoming blocks are copied into the adapter's own list, and the block row count
        // follows that list's size.
        this.contentBlockList.clear();
        this.contentBlockList.addAll(contentBlockList);

        AUDIO_CONTENT_CUSTOMIZE_ITEM_COUNT = this.contentBlockList.size();

        notifyDataSetChanged();
    }

    public List<TFBookItem> getAudioList() {
        // Returns the adapter's own list rather than a copy, so the caller's changes affect what
        // click handling reads.
        return audioListData;
    }

    public void setAudioBookDetailListener(AudioBookDetailListener listener) {
        this.audioBookDetailListener = listener;
    }


    /**
     * Callbacks for taps: look-all from the directory title, buy or play from a directory row with
     * an index into the full audio list, and the tapped tag's index from the header.
     */
    public interface AudioBookDetailListener {
        void onAudioBookDetailLookAllClick();

        void onAudioBookDetailItemBuyClick(int position);

        void onAudioBookDetailItemPlayClick(int position);

        void onAudioBookDetailHeaderTagClick(int position);
    }

    //头部
    class AudioBookDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_audio_book_title)
        TextView tv_audio_book_title;
        @Bind(R.id.tv_is_activated)
        TextView tv_is_activated;
        @Bind(R.id.tv_total_contents)
        TextView tv_total_contents;
        @Bind(R.id.tv_play_count)
        TextView tv_play_count;
        @Bind(R.id.iv_images)
        SimpleDraweeView iv_images;
        @Bind(R.id.tv_audio_book_author)
        TextView tv_author;
        @Bind(R.id.tv_audio_book_reader)
        TextView tv_reader;
        @Bind(R.id.audio_book_detail_tag_flow_layout)
        TagFlowLayout tagFlowLayout;

        public AudioBookDetailHeaderViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields from the row view through the matching
            // ViewBinder, so the fields can be used once the constructor returns.
            ButterKnife.bind(this, view);
        }
    }

    //空白视图
    class AudioBookDetailBlankViewHolder extends RecyclerView.ViewHolder {

        public AudioBookDetailBlankViewHolder(View view) {
            super(view);
            // This holder has no annotated fields, so the bind call sets no views.
            ButterKnife.bind(this, view);

        }
    }

    //内容简述
    class AudioBookDetailShortIntroductionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_audio_book_item_short_introduction)
        TextView showIntroductionTextView;

        public AudioBookDetailShortIntroductionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //绘本内容---/音频详情内容
    class AudioBookDetailContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.contentLl)
        LinearLayout contentLl;
        @Bind(R.id.contentTextView)
        TextView contentTextView;

        public AudioBookDetailContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //绘本内容--自定义item
    class AudioBookDetailCustomizeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.audio_book_detail_customize_text_ll)
        LinearLayout llCustomizeText;//item
        @Bind(R.id.audio_book_detail_customize_text_title)
        TextView tvCustomizeTextTitle;//标题
        @Bind(R.id.audio_book_detail_customize_text_sub_title)
        TextView tvCustomizeTextSubTitle;//子标题
        @Bind(R.id.audio_book_detail_customize_text_content)
        TextView tvCustomizeTextContent;//内容
        @Bind(R.id.audio_book_detail_customize_text_title_blank)
        View viewCustomizeTextTitle;//标题留白

        @Bind(R.id.audio_book_detail_customize_image_ll)
        LinearLayout llCustomizeImage;//item
        @Bind(R.id.audio_book_detail_customize_image_title)
        TextView tvCustomizeTImageTitle;//标题
        @Bind(R.id.audio_book_detail_customize_image_content)
        SimpleDraweeView ivCustomizeImageContent;//内容
        @Bind(R.id.audio_book_detail_customize_image_title_blank)
        View viewCustomizeTImageTitle;//标题留白

        private AudioBookDetailAdapter mAdapter;

        public AudioBookDetailCustomizeViewHolder(View view, AudioBookDetailAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }

    }

    //目录
    class AudioBookDetailListItemTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_audio_book_detail_item_title_ll)
        LinearLayout llItem;
        @Bind(R.id.tv_audio_book_detail_item_directory_title)
        TextView tvDirectoryItemCount;

        private AudioBookDetailAdapter mAdapter;

        public AudioBookDetailListItemTitleViewHolder(View view, AudioBookDetailAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);

            // The stored adapter lets the click handler reach the adapter's listener.
            mAdapter = adapter;
        }

        @OnClick(R.id.tv_audio_book_detail_item_directory_title)
        void OnClick(View v) {
            // The tap is ignored when no listener has been set.
            if (mAdapter.audioBookDetailListener != null) {
                mAdapter.audioBookDetailListener.onAudioBookDetailLookAllClick();
            }
        }

    }

    //目录-item
    class AudioBookDetailListItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_item_title)
        TextView tv_item_title;
        @Bind(R.id.tv_have_listened)
        TextView tv_have_listened;
        @Bind(R.id.tv_time_amount)
        TextView tv_time_amount;
        @Bind(R.id.ll_audio_item)
        LinearLayout ll_audio_item;
        @Bind(R.id.iv_play_btn)
        ImageView iv_play_btn;
        @Bind(R.id.iv_lock_btn)
        ImageView iv_lock_btn;
        @Bind(R.id.audio_book_detail_item_line_view)
        View lineView;
        @Bind(R.id.audio_book_detail_item_blank_view)
        View blankView;

        private AudioBookDetailAdapter mAdapter;

        public AudioBookDetailListItemViewHolder(View view, AudioBookDetailAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }

        @OnClick(R.id.ll_audio_item)
        void OnClick(View v) {

            // The adapter position minus the 3 fixed rows gives the directory index. A negative
            // result, such as from RecyclerView.NO_POSITION (-1), ends the tap.
            int index = getAdapterPosition();

            index = index - AUDIO_CONTENT_BASE_ITEM_COUNT;

            if(index<0||audioContentListData==null||audioListData==null||index>=audioContentListData.size()){
                return;
            }

            // The tapped entry is matched by item id against the full audio list. The callbacks
            // get the index in that full list, not the directory index.
            String clickId = audioContentListData.get(index).getItem_id();

            for(int i=0;i<audioListData.size();i++){
                if(clickId.equals(audioListData.get(i).getItem_id())){
                    index = i;
                    break;
                }
            }

            // This second range check uses the list returned by getAudioList, so an index past its
            // end ends the tap.
            if ((index < 0) || (mAdapter == null) || (mAdapter.getAudioList() == null) || index >= mAdapter.getAudioList().size()) {
                return;
            }

            TFBookItem audioItem = mAdapter.getAudioList().get(index);

            if (audioItem == null) {
                return;
            }
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(audioItem.getStatus());

            // Only the row container has a case. Bought entries ask for playback and unactivated
            // ones ask for purchase, each only when a listener is set.
            switch (v.getId()) {
                case R.id.ll_audio_item:
                    if (bookStatus != BookStatusHelper.BookStatus.Unactivated) {//已购买
                        if (mAdapter.audioBookDetailListener != null) {
                            mAdapter.audioBookDetailListener.onAudioBookDetailItemPlayClick(index);
                        }
                    }
                    else {//待激活
                        if (mAdapter.audioBookDetailListener != null) {
                            mAdapter.audioBookDetailListener.onAudioBookDetailItemBuyClick(index);
                        }
                    }
                    break;
            }
        }

    }
}

/*
 * Feeds a RecyclerView the comment list of a draft screen in three sections: an optional block of
 * the user's own comments under a header, a featured block whose header is always present, and one
 * footer. getItemCount recomputes the section sizes into mineCount and featuredCount.
 * getItemViewType and onBindViewHolder read those cached sizes, so they depend on getItemCount
 * having run after each data change. The setters fill the two lists and call notifyDataSetChanged,
 * while leavingMsg switches every title and tip between comment and leaving-message wording.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <正在草稿箱中正在被编辑的回复列表/>
 */
public class DraftCommentListAdapter extends BaseRecycleViewAdapter {

    private static final String TAG = DraftCommentListAdapter.class.getSimpleName();

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Own comments. The same list instance lives for the adapter's lifetime, and setMineComments
     * only replaces its contents.
     */
    private List<Comment> mineComments;

    /**
     * Featured comments, also one long-lived instance. setFeaturedComments appends to it rather
     * than replacing it.
     */
    private List<Comment> featuredComments;

    /**
     * Section sizes including each section's header row. getItemCount writes them and
     * getItemViewType and onBindViewHolder read them. The footer is always exactly one row.
     */
    private int mineCount = 0;
    private int featuredCount = 0;
    private int footerCount = 1;

    /**
     * When equal to "msg_comment" the texts use comment wording. Null, empty or any other value
     * falls back to leaving-message wording.
     */
    private String leavingMsg;

    /**
     * The ordinals of these constants serve as the view type ids shared by getItemViewType and
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_ITEM_COMMENT_HEAD,
        ITEM_TYPE_ITEM_COMMENT_ITEM,
        ITEM_TYPE_ITEM_COMMENT_FOOTER
    }


    /**
     * Both lists start empty, so until data is set the list shows only the featured header and the
     * footer.
     */
    public DraftCommentListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mineComments = new ArrayList<>();
        featuredComments = new ArrayList<>();

    }


    /**
     * The own section counts its comments plus a header when non-empty, and zero otherwise. The
     * featured section always counts its header. Example: 2 own and 3 featured comments give 3 + 4
     * + 1 = 8 rows. With no comments at all the count is 0 + 1 + 1 = 2.
     */
    @Override
    public int getItemCount() {

        mineCount = 0;
        if (mineComments != null && mineComments.size() > 0) {
            mineCount = mineComments.size() + 1;
        }

        featuredCount = 1;
        if (featuredComments != null && featuredComments.size() > 0) {
            featuredCount += featuredComments.size();
        }

        return mineCount + featuredCount + footerCount;
    }

    /**
     * Maps a position onto the cached section ranges. With mineCount 3 and featuredCount 4,
     * positions 0 and 3 are headers, 1–2 and 4–6 are comment items, and 7 is the footer. When
     * mineCount is 0 the first range is empty and position 0 is the featured header.
     */
    @Override
    public int getItemViewType(int position) {

        if (position >= 0 && position < mineCount) {
            if (position == 0) {
                return ITEM_TYPE.ITEM_TYPE_ITEM_COMMENT_HEAD.ordinal();
            } else {
                return ITEM_TYPE.ITEM_TYPE_ITEM_COMMENT_ITEM.ordinal();
            }
        } else if (position >= mineCount && position < mineCount + featuredCount) {
            if (position == mineCount) {
                return ITEM_TYPE.ITEM_TYPE_ITEM_COMMENT_HEAD.ordinal();
            } else {
                return ITEM_TYPE.ITEM_TYPE_ITEM_COMMENT_ITEM.ordinal();
            }
        } else {
            return ITEM_TYPE.ITEM_TYPE_ITEM_COMMENT_FOOTER.ordinal();
        }
    }

    /**
     * Each view type gets its own layout and holder, and the holder's constructor binds its views.
     * An unknown type yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_ITEM_COMMENT_HEAD.ordinal()) {
            final DraftCommentHeadViewHolder draftCommentHeadViewHolder = new DraftCommentHeadViewHolder(mInflater.inflate(R.layout.item_comment_list_head, parent, false));
            return draftCommentHeadViewHolder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ITEM_COMMENT_ITEM.ordinal()) {
            final DraftCommentListViewHolder draftCommentListViewHolder = new DraftCommentListViewHolder(mInflater.inflate(R.layout.item_detail_comment, parent, false));
            return draftCommentListViewHolder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ITEM_COMMENT_FOOTER.ordinal()) {
            final DraftCommentListAdapter.DraftCommentFooterViewHolder draftCommentFooterViewHolder = new DraftCommentListAdapter.DraftCommentFooterViewHolder(mInflater.inflate(R.layout.item_comment_list_footer, parent, false));
            return draftCommentFooterViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof DraftCommentHeadViewHolder) {
            DraftCommentHeadViewHolder draftCommentHeadViewHolder = (DraftCommentHeadViewHolder) viewHolder;
            // A header below mineCount can only be position 0, the own-comments header.
            if (position < mineCount) {
                // 编辑中的消息标题
                draftCommentHeadViewHolder.tvCommentTitleBlank.setVisibility(View.GONE);

                // 缺省状态 title设定为  我的留言  或  我的评论
                if(!StringUtils.isEmpty(leavingMsg) && leavingMsg.equals("msg_comment")){
                    // 我的评论
                    draftCommentHeadViewHolder.tvDraftCommentTitle.setText(ResUtil.getString(R.string.user_comment_txt));

                }else{
                    // 我的留言
                    draftCommentHeadViewHolder.tvDraftCommentTitle.setText(ResUtil.getString(R.string.user_leaving_txt));
                }

            } else {
                // 其他人的评论以及是否显示分割空隙
                if (mineComments != null && mineComments.size() > 0) {
                    // The spacer above the featured header shows only when an own section sits
                    // above it.
                    draftCommentHeadViewHolder.tvCommentTitleBlank.setVisibility(View.VISIBLE);
                } else {
                    draftCommentHeadViewHolder.tvCommentTitleBlank.setVisibility(View.GONE);
                }

                // 缺省状态 title设定为  热门留言  或  热门评论
                if(!StringUtils.isEmpty(leavingMsg) && leavingMsg.equals("msg_comment")){
                    // 热门评论
                    draftCommentHeadViewHolder.tvDraftCommentTitle.setText(ResUtil.getString(R.string.user_featured_comment_txt));

                }else{
                    // 热门留言
                    draftCommentHeadViewHolder.tvDraftCommentTitle.setText(ResUtil.getString(R.string.user_featured_leaving_txt));
                }

            }
        } else if (viewHolder instanceof DraftCommentListViewHolder) {

            final DraftCommentListViewHolder draftCommentListViewHolder = (DraftCommentListViewHolder) viewHolder;

            // Position to list index: own items start at 1, so the index is position - 1. Featured
            // items start after their header at mineCount, so the index is position - mineCount -
            // 1. Example with mineCount 3: position 5 maps to featured index 1.
            Comment commentItem = null;
            try {

                if (position > 0 && position < mineCount) {
                    commentItem = mineComments.get(position - 1);

                } else if (position >= mineCount && position < mineCount + featuredCount) {
                    commentItem = featuredComments.get(position - mineCount - 1);
                }
            } catch (Exception ex) {

            }

            // No comment was found for this position, so binding stops here.
            if (commentItem == null) {
                return;
            }

            boolean isComment = commentItem.isComment();

            UserInfoDetail userInfo = commentItem.getUser();

            String content = commentItem.getComment_content();
            String time = commentItem.getComment_time();

            List<Comment> rList = commentItem.getReply_list();

            if (userInfo != null) {
                draftCommentListViewHolder.tv_nickName.setText(userInfo.getNick());
            }

            // Padding is given in dp and converted to pixels on each call. Top-level comments get
            // 20 on every side and show their avatar.
            int gap = 20;
            if (isComment) {

                if (userInfo != null) {
                    // 加载头像信息
                    draftCommentListViewHolder.iv_head_img.setImageURI(Uri.parse(userInfo.getAvatar()));

                }

                draftCommentListViewHolder.iv_head_img.setVisibility(View.VISIBLE);
                draftCommentListViewHolder.rl_comment_item.setPadding(DensityUtil.dip2px(mContext, gap), DensityUtil.dip2px(mContext, gap),
                        DensityUtil.dip2px(mContext, gap), DensityUtil.dip2px(mContext, gap));
            } else {
                // Replies hide the avatar with INVISIBLE, which keeps its space in the layout, and
                // pull the row up with a -5 dp top padding. When user info exists, the nickname
                // set above is overwritten with the same nickname followed by 回复.
                draftCommentListViewHolder.iv_head_img.setVisibility(View.INVISIBLE);
                draftCommentListViewHolder.rl_comment_item.setPadding(DensityUtil.dip2px(mContext, gap), DensityUtil.dip2px(mContext, -5),
                        DensityUtil.dip2px(mContext, gap), DensityUtil.dip2px(mContext, gap));


                if (userInfo != null) {
                    draftCommentListViewHolder.tv_nickName.setText(userInfo.getNick() + "回复");
                }

            }

            // Empty content or time leaves the text view's current text in place.
            if (!StringUtils.isEmpty(content)) {
                draftCommentListViewHolder.tv_content.setText(content);
            }

            if (!StringUtils.isEmpty(time)) {
                draftCommentListViewHolder.tv_comment_time.setText(time);
            }

            // The grey line is shown only for comments that carry a non-empty reply list.
            if (rList != null && rList.size() > 0) {
                draftCommentListViewHolder.vgrey_line.setVisibility(View.VISIBLE);
            } else {
                draftCommentListViewHolder.vgrey_line.setVisibility(View.GONE);
            }


        } else if (viewHolder instanceof DraftCommentFooterViewHolder) {

            DraftCommentFooterViewHolder commentFooterViewHolder = (DraftCommentFooterViewHolder) viewHolder;

            // With featured comments present, the footer shows the tip container and its bottom
            // text. Otherwise it shows the empty-state container with its no-comment text.
            if (featuredComments.size() > 0) {
                commentFooterViewHolder.llNoCommentContainer.setVisibility(View.GONE);
                commentFooterViewHolder.llCommentTipContainer.setVisibility(View.VISIBLE);

                if(!StringUtils.isEmpty(leavingMsg) && leavingMsg.equals("msg_comment")){
                    // 评论
                    commentFooterViewHolder.tvCommentTip.setText(ResUtil.getString(R.string.item_comment_bottom_text));
                }else{
                    // 留言
                    commentFooterViewHolder.tvCommentTip.setText(ResUtil.getString(R.string.item_leaving_bottom_text));
                }

            } else {
                commentFooterViewHolder.llCommentTipContainer.setVisibility(View.GONE);
                commentFooterViewHolder.llNoCommentContainer.setVisibility(View.VISIBLE);

                if(!StringUtils.isEmpty(leavingMsg) && leavingMsg.equals("msg_comment")){
                    // 评论
                    commentFooterViewHolder.tvDraftNoCommentTipContent.setText(ResUtil.getString(R.string.draft_no_comment_text));
                }else{
                    // 留言
                    commentFooterViewHolder.tvDraftNoCommentTipContent.setText(ResUtil.getString(R.string.draft_no_leaving_text));
                }
            }

            // tvNoComment stays hidden in every case, though its text is still chosen by
            // leavingMsg.
            commentFooterViewHolder.tvNoComment.setVisibility(View.GONE);
            if(!StringUtils.isEmpty(leavingMsg) && leavingMsg.equals("msg_comment")) {
                // 评论
                commentFooterViewHolder.tvNoComment.setText(ResUtil.getString(R.string.comment_list_empty_comment));
            }else{
                // 留言
                commentFooterViewHolder.tvNoComment.setText(ResUtil.getString(R.string.comment_list_empty_leaving));
            }
        }

    }

    /**
     * Replaces the own list's contents with the given elements, treating null as empty, then
     * refreshes every row. The caller's list object itself is not kept.
     */
    public void setMineComments(List<Comment> mineComments) {
        if (mineComments == null) {
            mineComments = new ArrayList<>();
        }
        this.mineComments.clear();
        this.mineComments.addAll(mineComments);

        notifyDataSetChanged();
    }

    /**
     * Appends to the featured list without clearing it, with null adding nothing. Calling twice
     * with the same two comments therefore leaves four rows in that section.
     */
    public void setFeaturedComments(List<Comment> featuredComments) {
        if (featuredComments == null) {
            featuredComments = new ArrayList<>();
        }
        this.featuredComments.addAll(featuredComments);

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list instance, so changing it alters the rows without any refresh
     * notification.
     */
    public List<Comment> getMineComments() {
        return mineComments;
    }

    /**
     * Also returns the live instance, with the same effect for the featured section.
     */
    public List<Comment> getFeaturedComments() {
        return featuredComments;
    }

    /**
     * <留言信息： 留言 或 评论/>
     *
     */
    public void setLeavingMsg(String msg){
        // Only stores the value. Rows already bound keep their old wording until they are bound
        // again.
        this.leavingMsg = msg;
    }

    /**
     * Header row holder for the title text and the spacer above it, bound in the constructor.
     */
    public class DraftCommentHeadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvDraftCommentTitle)
        TextView tvDraftCommentTitle;

        @Bind(R.id.viewCommentListHeadTitleblank)
        View tvCommentTitleBlank;

        public DraftCommentHeadViewHolder(View itemView) {
            super(itemView);

            //绑定views
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Comment row holder. ButterKnife.bind sets all six fields before the adapter binds any data.
     */
    public class DraftCommentListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_head_img)
        SimpleDraweeView iv_head_img;
        @Bind(R.id.rl_comment_item)
        RelativeLayout rl_comment_item;
        @Bind(R.id.tv_nickName)
        TextView tv_nickName;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_comment_time)
        TextView tv_comment_time;
        @Bind(R.id.vgrey_line)
        View vgrey_line;

        public DraftCommentListViewHolder(View itemView) {
            super(itemView);

            //绑定views
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer row holder with the tip container, the empty-state container and their texts.
     */
    public class DraftCommentFooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llNoCommentContainer)
        LinearLayout llNoCommentContainer;

        @Bind(R.id.llCommentTipContainer)
        LinearLayout llCommentTipContainer;

        @Bind(R.id.viewCommentListBlock)
        View viewCommentListBlock;

        @Bind(R.id.tvCommentListNoComment)
        TextView tvNoComment;

        @Bind(R.id.tvDraftNoCommentTipContent)
        TextView tvDraftNoCommentTipContent;

        @Bind(R.id.tvCommentTip)
        TextView tvCommentTip;


        public DraftCommentFooterViewHolder(View itemView) {
            super(itemView);

            //绑定views
            ButterKnife.bind(this, itemView);
        }
    }
}

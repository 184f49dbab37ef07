/*
 * Binds a list of Comment objects to reusable rows and sets two tap handlers on each row. Both
 * handlers start screens through UIHelper.showActivity with a Bundle of string extras. Each
 * handler captures its row's Comment, while the note id is fixed for the whole adapter, so every
 * reply started from this list points at the same note.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.ui.CommentActivity;
import com.quatarel.newthefair.ui.UserInfoActivity;
import com.quatarel.newthefair.utils.UIHelper;

import java.util.List;

/**
 * The comment thread of one note: avatar (opens the user), nick, text and time; tapping a row
 * opens the reply screen for that comment.
 */
public class CommentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The note that every reply opened from this list belongs to; it is sent as "noteId" to
     * CommentActivity.
     */
    private String noteId;
    private List<Comment> dataList;

    public CommentListAdapter(Context context, String noteId, List<Comment> dataList) {
        this.mContext = context;
        this.noteId = noteId;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_view, parent, false);
        }
        // Final so the two click listeners below can capture it. Listeners are set again on every
        // bind, so a reused row never keeps the previous comment's handlers.
        final Comment comment = dataList.get(position);
        SimpleDraweeView ivAvatar = (SimpleDraweeView) convertView.findViewById(R.id.ivAvatar);
        // The image is set only when both the user and the avatar URL are present; otherwise this
        // view is not touched.
        if (comment.getUser() != null && comment.getUser().getAvatar() != null) {
            ivAvatar.setImageURI(Uri.parse(comment.getUser().getAvatar()));
        }
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a comment without a user, the avatar tap does nothing.
                if (comment.getUser() != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("uid", comment.getUser().getUid());
                    UIHelper.showActivity(mContext, UserInfoActivity.class, mBundle);
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.tvAuthor)).setText(comment.getUser() != null ? comment.getUser().getNick() : "");
        ((TextView) convertView.findViewById(R.id.tvCommentContent)).setText(comment.getComment_content());
        ((TextView) convertView.findViewById(R.id.tvCommentData)).setText(comment.getComment_time());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("noteId", noteId);
                mBundle.putString("parentId", comment.getComment_id());
                // A missing user sends an empty nick rather than null.
                mBundle.putString("nickName", comment.getUser() != null ? comment.getUser().getNick() : "");
                UIHelper.showActivity(mContext, CommentActivity.class, mBundle);
            }
        });
        return convertView;
    }
}

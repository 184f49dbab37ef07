/*
 * Models one comment as a tree node: its id, author, content, time, delete permission and
 * counters. It also holds reply_list, a list of further Comment objects that can nest their own
 * replies. An extra isComment flag is kept beside the received fields.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable{
    private String comment_id;
    private UserInfoDetail user;
    private boolean can_delete;
    private String comment_content;
    /**
     * Replies reuse this class, so a recursive walk of the tree must stop at a null or empty
     * reply_list.
     */
    private List<Comment> reply_list;
    private String comment_time;
    private CountSummary count_summary;

    /**
     * Because the accessors are isComment and setComment, the bean property name is comment, not
     * isComment, while the field keeps the is prefix. It is false unless set.
     */
    private boolean isComment;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public UserInfoDetail getUser() {
        return user;
    }

    public void setUser(UserInfoDetail user) {
        this.user = user;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public List<Comment> getReply_list() {
        return reply_list;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setReply_list(List<Comment> reply_list) {
        this.reply_list = reply_list;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }
}

/*
 * A feed entry together with its nested types: FeedContent holds the text, images and a
 * CommentInfo whose item_list is a list of HomeCardDetailMaterialCommentDetail, while FeedTime
 * wraps a time text. Reaching a single comment takes feed_content, then comment_info, then
 * item_list in turn, and each link is null when its key is absent, so every step needs its own
 * null check.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * A note of the community feed: its author, content, images, comments and time.
 */
public class HomeCardDetailMaterialFeed implements Serializable {
    private String feed_id;
    private String feed_link;
    /**
     * time is a plain string at the top level, while feed_time wraps another time string in a
     * FeedTime object; the bean keeps both, with no rule between them.
     */
    private String time;
    private String comment_content;
    /**
     * The feed holds a user here and FeedContent holds its own user; they are separate keys and
     * either may be null.
     */
    private HomeCardDetailMaterialUser user;
    /**
     * A primitive boolean, so an absent key reads false.
     */
    private boolean be_favorite;
    /**
     * A nested CountSummary object that is null when its key is absent.
     */
    private CountSummary count_summary;
    private FeedTime feed_time;
    private FeedContent feed_content;

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getFeed_link() {
        return feed_link;
    }

    public void setFeed_link(String feed_link) {
        this.feed_link = feed_link;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public HomeCardDetailMaterialUser getUser() {
        return user;
    }

    public void setUser(HomeCardDetailMaterialUser user) {
        this.user = user;
    }

    public boolean isBe_favorite() {
        return be_favorite;
    }

    public void setBe_favorite(boolean be_favorite) {
        this.be_favorite = be_favorite;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }

    public FeedTime getFeed_time() {
        return feed_time;
    }

    public void setFeed_time(FeedTime feed_time) {
        this.feed_time = feed_time;
    }

    public FeedContent getFeed_content() {
        return feed_content;
    }

    public void setFeed_content(FeedContent feed_content) {
        this.feed_content = feed_content;
    }

    /**
     * Wraps the time text in a one-field object, matching a response where this key holds an
     * object rather than a bare string.
     */
    public static class FeedTime implements Serializable {
        private String txt;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    public static class FeedContent implements Serializable {
        private String content;
        /**
         * A primitive boolean, so a missing key reads false; the bean sets no other default.
         */
        private boolean can_delete;
        private HomeCardDetailMaterialUser user;
        /**
         * Holds HomeCardDetailMaterialFeedImage entries, a different type from the
         * HomeCardDetailMaterialImage list of HomeCardDetailMaterial.
         */
        private List<HomeCardDetailMaterialFeedImage> image_list;
        private CommentInfo comment_info;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isCan_delete() {
            return can_delete;
        }

        public void setCan_delete(boolean can_delete) {
            this.can_delete = can_delete;
        }

        public HomeCardDetailMaterialUser getUser() {
            return user;
        }

        public void setUser(HomeCardDetailMaterialUser user) {
            this.user = user;
        }

        public List<HomeCardDetailMaterialFeedImage> getImage_list() {
            return image_list;
        }

        public void setImage_list(List<HomeCardDetailMaterialFeedImage> image_list) {
            this.image_list = image_list;
        }

        public CommentInfo getComment_info() {
            return comment_info;
        }

        public void setComment_info(CommentInfo comment_info) {
            this.comment_info = comment_info;
        }
    }

    /**
     * Wrapper around the comment list; a null comment_info and a null item_list are separate cases
     * a caller checks one after the other.
     */
    public static class CommentInfo implements Serializable {
        private List<HomeCardDetailMaterialCommentDetail> item_list;

        public List<HomeCardDetailMaterialCommentDetail> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<HomeCardDetailMaterialCommentDetail> item_list) {
            this.item_list = item_list;
        }
    }
}

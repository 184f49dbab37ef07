/*
 * One comment: its id and text, the user who wrote it and an at_user, both of type
 * HomeCardDetailMaterialUser.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class HomeCardDetailMaterialCommentDetail implements Serializable {
    private String comment_id;
    /**
     * The comment's raw text; the bean does not combine it with the at_user's data.
     */
    private String comment_content;
    /**
     * user and at_user share a type but are separate keys, so at_user may be null while user is
     * set.
     */
    private HomeCardDetailMaterialUser user;
    private HomeCardDetailMaterialUser at_user;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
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

    public HomeCardDetailMaterialUser getAt_user() {
        return at_user;
    }

    public void setAt_user(HomeCardDetailMaterialUser at_user) {
        this.at_user = at_user;
    }
}

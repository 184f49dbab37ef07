/*
 * Maps eleven share targets, from go_poster to save_image, to one HomeCardMaterialShareInfo each.
 * Every target is an independent nullable field with a plain getter and setter, so these fields
 * fix the set of targets. Adding a target means a new field plus its accessor pair, and a target
 * that was never set reads back as null.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class HomeCardMaterialShare implements Serializable {
    /**
     * A null entry means no share data was set for that target; nothing here supplies a default or
     * falls back to another entry.
     */
    private HomeCardMaterialShareInfo go_poster;
    private HomeCardMaterialShareInfo wechat_session;
    private HomeCardMaterialShareInfo wechat_timeline;
    /**
     * The _image entries are fields separate from wechat_session and wechat_timeline, so setting
     * one of a pair leaves the other null.
     */
    private HomeCardMaterialShareInfo wechat_session_image;
    private HomeCardMaterialShareInfo wechat_timeline_image;
    private HomeCardMaterialShareInfo weibo;
    private HomeCardMaterialShareInfo copy_link;
    /**
     * more is just another target field, with no tie to the other ten.
     */
    private HomeCardMaterialShareInfo more;
    private HomeCardMaterialShareInfo facebook;
    private HomeCardMaterialShareInfo twitter;
    private HomeCardMaterialShareInfo save_image;

    public HomeCardMaterialShareInfo getGo_poster() {
        return go_poster;
    }

    public void setGo_poster(HomeCardMaterialShareInfo go_poster) {
        this.go_poster = go_poster;
    }

    public HomeCardMaterialShareInfo getWechat_session() {
        return wechat_session;
    }

    public void setWechat_session(HomeCardMaterialShareInfo wechat_session) {
        this.wechat_session = wechat_session;
    }

    public HomeCardMaterialShareInfo getWechat_timeline() {
        return wechat_timeline;
    }

    public void setWechat_timeline(HomeCardMaterialShareInfo wechat_timeline) {
        this.wechat_timeline = wechat_timeline;
    }

    public HomeCardMaterialShareInfo getWechat_session_image() {
        return wechat_session_image;
    }

    public void setWechat_session_image(HomeCardMaterialShareInfo wechat_session_image) {
        this.wechat_session_image = wechat_session_image;
    }

    public HomeCardMaterialShareInfo getWechat_timeline_image() {
        return wechat_timeline_image;
    }

    public void setWechat_timeline_image(HomeCardMaterialShareInfo wechat_timeline_image) {
        this.wechat_timeline_image = wechat_timeline_image;
    }

    public HomeCardMaterialShareInfo getWeibo() {
        return weibo;
    }

    public void setWeibo(HomeCardMaterialShareInfo weibo) {
        this.weibo = weibo;
    }

    public HomeCardMaterialShareInfo getCopy_link() {
        return copy_link;
    }

    public void setCopy_link(HomeCardMaterialShareInfo copy_link) {
        this.copy_link = copy_link;
    }

    public HomeCardMaterialShareInfo getMore() {
        return more;
    }

    public void setMore(HomeCardMaterialShareInfo more) {
        this.more = more;
    }

    public HomeCardMaterialShareInfo getFacebook() {
        return facebook;
    }

    public void setFacebook(HomeCardMaterialShareInfo facebook) {
        this.facebook = facebook;
    }

    public HomeCardMaterialShareInfo getTwitter() {
        return twitter;
    }

    public void setTwitter(HomeCardMaterialShareInfo twitter) {
        this.twitter = twitter;
    }

    public HomeCardMaterialShareInfo getSave_image() {
        return save_image;
    }

    public void setSave_image(HomeCardMaterialShareInfo save_image) {
        this.save_image = save_image;
    }
}

/*
 * Groups ten counters, fans, join, views, be_favorited, clicks, buyer_number, notes, favorite,
 * follow and comment, each held as its own CountSummaryCount object rather than a number. Getters
 * and setters pair one to one with the fields and do nothing else. A counter that was never set
 * comes back null, so a caller must null-check it before reading its value.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class CountSummary implements Serializable{
    /**
     * The field order differs from the accessor order below; this has no effect, since each
     * accessor names its field directly.
     */
    private CountSummaryCount fans;
    private CountSummaryCount join;
    private CountSummaryCount views;
    private CountSummaryCount be_favorited;
    private CountSummaryCount clicks;
    private CountSummaryCount buyer_number;
    private CountSummaryCount notes;
    private CountSummaryCount favorite;
    private CountSummaryCount follow;
    /**
     * This counter is a CountSummaryCount and is unrelated to the Comment class of the same
     * package.
     */
    private CountSummaryCount comment;

    public CountSummaryCount getFavorite() {
        return favorite;
    }

    public void setFavorite(CountSummaryCount favorite) {
        this.favorite = favorite;
    }

    public CountSummaryCount getViews() {
        return views;
    }

    public void setViews(CountSummaryCount views) {
        this.views = views;
    }

    public CountSummaryCount getJoin() {
        return join;
    }

    public void setJoin(CountSummaryCount join) {
        this.join = join;
    }

    public CountSummaryCount getNotes() {
        return notes;
    }

    public void setNotes(CountSummaryCount notes) {
        this.notes = notes;
    }

    public CountSummaryCount getComment() {
        return comment;
    }

    public void setComment(CountSummaryCount comment) {
        this.comment = comment;
    }

    public CountSummaryCount getFans() {
        return fans;
    }

    public void setFans(CountSummaryCount fans) {
        this.fans = fans;
    }

    public CountSummaryCount getFollow() {
        return follow;
    }

    public void setFollow(CountSummaryCount follow) {
        this.follow = follow;
    }

    public CountSummaryCount getBe_favorited() {
        return be_favorited;
    }

    public void setBe_favorited(CountSummaryCount be_favorited) {
        this.be_favorited = be_favorited;
    }

    public CountSummaryCount getBuyer_number() {
        return buyer_number;
    }

    public void setBuyer_number(CountSummaryCount buyer_number) {
        this.buyer_number = buyer_number;
    }

    public CountSummaryCount getClicks() {
        return clicks;
    }

    public void setClicks(CountSummaryCount clicks) {
        this.clicks = clicks;
    }
}

/*
 * Describes one audio entry tied to a book: its name and id, a duration, two integer progress
 * values and a URL, plus the book's id, name and cover image and share data. It uses the same
 * TFBookAttachmentDuration type as TFBookAttachment, but has no current_progress, download_url or
 * submit interval. Every accessor stores or returns the value unchanged.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TFMillionaireAudioItem implements Serializable {

    private String name;
    private String audio_id;
    private TFBookAttachmentDuration duration;
    /**
     * Both progress ints default to 0, and no check here relates them to duration.
     */
    private int last_progress;
    private int progress_rate;
    private String url;
    /**
     * book_id and book_name repeat book identity on the audio entry; they are not linked to any
     * TFBookItem object.
     */
    private String book_id;
    private String book_name;
    private CoverImg cover_img;
    private HomeCardMaterialShare share_info;

    public String getName() {
        return name;
    }

    public int getLast_progress() {
        return last_progress;
    }

    public int getProgress_rate() {
        return progress_rate;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public String getUrl() {
        return url;
    }

    public TFBookAttachmentDuration getDuration() {
        return duration;
    }

    public CoverImg getCover_img() {
        return cover_img;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public HomeCardMaterialShare getShare_info() {
        return share_info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public void setDuration(TFBookAttachmentDuration duration) {
        this.duration = duration;
    }

    public void setLast_progress(int last_progress) {
        this.last_progress = last_progress;
    }

    public void setProgress_rate(int progress_rate) {
        this.progress_rate = progress_rate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setCover_img(CoverImg cover_img) {
        this.cover_img = cover_img;
    }

    public void setShare_info(HomeCardMaterialShare share_info) {
        this.share_info = share_info;
    }
}

/*
 * Describes one attachment of a book item: a duration object, three integer progress values, a
 * float interval for submitting progress, and a URL plus a separate download URL. All values are
 * stored as given, and none is derived from another.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TFBookAttachment implements Serializable {

    private TFBookAttachmentDuration duration;
    /**
     * The three progress integers default to 0 and are independent; no setter clamps them or
     * relates last, current and rate to each other, so a caller comparing them must apply its own
     * range.
     */
    private int last_progress;
    private int progress_rate;
    private int current_progress;
    /**
     * A float with no unit fixed here, and 0 when never set, so a caller that uses it as a period
     * must handle zero.
     */
    private float submit_progress_interval;
    private String url;
    private String download_url;

    public TFBookAttachmentDuration getDuration() {
        return duration;
    }

    public void setDuration(TFBookAttachmentDuration duration) {
        this.duration = duration;
    }

    public int getLast_progress() {
        return last_progress;
    }

    public void setLast_progress(int last_progress) {
        this.last_progress = last_progress;
    }

    public int getProgress_rate() {
        return progress_rate;
    }

    public void setProgress_rate(int progress_rate) {
        this.progress_rate = progress_rate;
    }

    public int getCurrent_progress() {
        return current_progress;
    }

    public void setCurrent_progress(int current_progress) {
        this.current_progress = current_progress;
    }

    public float getSubmit_progress_interval() {
        return submit_progress_interval;
    }

    public void setSubmit_progress_interval(float submit_progress_interval) {
        this.submit_progress_interval = submit_progress_interval;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}

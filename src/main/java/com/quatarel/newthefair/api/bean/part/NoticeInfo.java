/*
 * Holds one notification as four strings, its id, content, link and status, stored and returned
 * unchanged with no checks.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class NoticeInfo implements Serializable {
    private String notification_id;
    private String content;
    private String link;
    /**
     * The bean accepts any string here, so the set of valid status values is fixed only by the
     * code that reads it.
     */
    private String status;

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

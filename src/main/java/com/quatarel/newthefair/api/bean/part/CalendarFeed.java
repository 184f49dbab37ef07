/*
 * One dated entry of a feed: an id, a day and a time as strings, and a TextInfoBean whose text is
 * the entry's content.
 */
package com.quatarel.newthefair.api.bean.part;

import com.quatarel.newthefair.api.bean.TextInfoBean;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class CalendarFeed implements Serializable {
    private String data_id;
    /**
     * day and time stay raw strings; the bean neither parses nor checks their format.
     */
    private String day;
    private String time;
    /**
     * Nested object, so reading the text takes getContent().getText(), and getContent() is null
     * when the key is absent.
     */
    private TextInfoBean content;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public TextInfoBean getContent() {
        return content;
    }

    public void setContent(TextInfoBean content) {
        this.content = content;
    }
}

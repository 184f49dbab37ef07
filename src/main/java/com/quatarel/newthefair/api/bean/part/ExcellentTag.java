/*
 * One tag with an id, a name, display text, a link and a nested TextViewStyle object.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class ExcellentTag implements Serializable {
    /**
     * name and text are two separate keys, and the bean ties neither to the other, so either can
     * be null while the other is set.
     */
    private String tag_id;
    private String name;
    private String text;
    private String link;
    /**
     * Null when the response carries no style key.
     */
    private TextViewStyle style;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public TextViewStyle getStyle() {
        return style;
    }

    public void setStyle(TextViewStyle style) {
        this.style = style;
    }
}

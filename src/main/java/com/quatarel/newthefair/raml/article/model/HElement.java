/*
 * An article element parsed from the article JSON, whose type selects which payload field is
 * meaningful. prepareAndCheckValid rejects elements that cannot be shown and builds the text
 * styling before display.
 */
package com.quatarel.newthefair.raml.article.model;

import java.util.List;

/**
 * 稿件（RAML，json数组）中的一个元素。type: 0 文本(text) 1 图片(image) 2 视频(video) 3 音频(audio)
 * 4 表格(table，行列文字) 10 换行 11 分隔线
 */
public class HElement {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_TABLE = 4;
    public static final int TYPE_BREAK = 10;
    public static final int TYPE_SEPARATOR = 11;

    public String id;
    public int type;
    public HText text;
    public HMedia image;
    public HMedia video;
    public HMedia audio;
    public List<List<String>> table;

    /** 检查元素是否可显示，并为文本生成带标记的 spannableString；非文本元素带一个空的 text（无标记） */
    public boolean prepareAndCheckValid() {
        // Non-text elements get an empty HText, so code reading element.text does not meet null;
        // its spannableString stays unset.
        if (text == null && type != TYPE_TEXT) {
            text = new HText();
        }
        switch (type) {
            case TYPE_TEXT:
                // A text element needs an id and a non-empty string; prepare also builds the
                // spans.
                return id != null && text != null && text.prepare();
            case TYPE_IMAGE:
                return hasSource(image);
            case TYPE_VIDEO:
                return hasSource(video);
            case TYPE_AUDIO:
                return hasSource(audio);
            case TYPE_TABLE:
                return table != null && table.size() > 0;
            case TYPE_BREAK:
            case TYPE_SEPARATOR:
                return true;
            // Unknown type codes are rejected.
            default:
                return false;
        }
    }

    /**
     * An empty source counts as missing.
     */
    private static boolean hasSource(HMedia media) {
        return media != null && media.source != null && media.source.length() > 0;
    }
}

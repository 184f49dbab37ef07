package com.quatarel.newthefair.raml.article.model;

/**
 * 文本中 [start, end) 一段的标记：高亮、笔记或样式
 */
public class Markup {
    /**
     * end is exclusive; values outside the text are clamped by HText.prepare.
     */
    public int start;
    public int end;
    public String tag;
    public String tag_id;
    /** 被标记的文字 */
    public String text;
}

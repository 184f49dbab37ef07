package com.quatarel.newthefair.raml.article.model;

/**
 * 稿件文本中 Markup 的 tag 取值
 */
public interface ITags {
    /** 高亮（划线背景色） */
    String TAG_BGCOLOR = "bgcolor";
    /** 笔记（下划线，tag_id 为笔记id） */
    String TAG_NOTE = "a";
    /**
     * Matched exactly and case-sensitively in HText.prepare.
     */
    String TAG_BOLD = "b";
    String TAG_ITALIC = "i";
    String TAG_UNDERLINE = "u";
}

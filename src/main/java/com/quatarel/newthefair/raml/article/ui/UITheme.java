package com.quatarel.newthefair.raml.article.ui;

/**
 * 稿件正文的颜色
 */
public class UITheme {
    /** 长按选中文字的背景色 */
    public static final int BG_COLOR = 0x5533A3FF;
    /** 高亮（bgcolor）的背景色 */
    public static final int HIGHLIGHT_COLOR = 0x66FFC93C;
    /** 笔记（a）文字颜色 */
    public static final int NOTE_COLOR = 0xFFE5892C;
}

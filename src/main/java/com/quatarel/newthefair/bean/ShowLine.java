/*
 * A mutable record filled by the code that lays out text. Width and height can be set but have no
 * getters, so only the characters, the text and the offsets can be read back.
 */
package com.quatarel.newthefair.bean;

import java.util.List;

/**
 * One laid-out line of text: its characters, its text and where it starts and ends in the whole
 * text.
 */
public class ShowLine {
    /**
     * Public and also reachable through getCharsData and setCharsData, so both paths see the same
     * list reference.
     */
    public List<ShowChar> CharsData = null; // 这一行的字符
    private String perLineData; // 这一行的文本
    private int lineStart;
    private int lineEnd;
    /**
     * Write-only: this class gives no getter for width or height.
     */
    private float lineWidth;
    private float lineHeight;

    public List<ShowChar> getCharsData() {
        return CharsData;
    }

    public void setCharsData(List<ShowChar> charsData) {
        CharsData = charsData;
    }

    public String getPerLineData() {
        return perLineData;
    }

    public void setPerLineData(String perLineData) {
        this.perLineData = perLineData;
    }

    public int getLineStart() {
        return lineStart;
    }

    public void setLineStart(int lineStart) {
        this.lineStart = lineStart;
    }

    public int getLineEnd() {
        return lineEnd;
    }

    public void setLineEnd(int lineEnd) {
        this.lineEnd = lineEnd;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }
}

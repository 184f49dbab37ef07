/*
 * Turns a paragraph's text and its markup ranges into a SpannableString, mapping each known tag to
 * a color, underline or style span.
 */
package com.quatarel.newthefair.raml.article.model;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.quatarel.newthefair.raml.article.ui.UITheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 段落文字及其标记；spannableString 由 prepare 根据 markups 生成（不参与json解析）
 */
public class HText {
    public String text;
    public List<Markup> markups = new ArrayList<>();
    public transient SpannableString spannableString;

    /**
     * Returns false when the text is null or empty, and leaves spannableString unchanged.
     */
    boolean prepare() {
        if (text == null || text.length() == 0) {
            return false;
        }
        SpannableString s = new SpannableString(text);
        if (markups != null) {
            for (Markup markup : markups) {
                // Ranges are clamped to the text: on a 20-character text, a start of -2 and an end
                // of 50 become 0 and 20. A range left empty or with no tag is skipped.
                int start = Math.max(markup.start, 0);
                int end = Math.min(markup.end, text.length());
                if (markup.tag == null || start >= end) {
                    continue;
                }
                // Unknown tags are ignored, and a null markups list leaves the text plain; a note
                // gets both an underline and the note color.
                switch (markup.tag) {
                    case ITags.TAG_BGCOLOR:
                        // Exclusive-exclusive spans do not grow when text is inserted at their
                        // edges.
                        s.setSpan(new BackgroundColorSpan(UITheme.HIGHLIGHT_COLOR), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case ITags.TAG_NOTE:
                        s.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new ForegroundColorSpan(UITheme.NOTE_COLOR), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case ITags.TAG_BOLD:
                        s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case ITags.TAG_ITALIC:
                        s.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case ITags.TAG_UNDERLINE:
                        s.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        break;
                }
            }
        }
        spannableString = s;
        return true;
    }
}

/*
 * Shows a quoted note and an optional course name over two colored background views, built from
 * the view_note layout. The constructor inflates the layout into this view and finds its parts. It
 * then applies each attribute set under the NoteItemLayout styleable through the public setters,
 * which callers can also use afterwards.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;

public class NoteView extends LinearLayout {

    Context context;
    View view;
    View viewLittleBg;
    View viewBg;
    TextView tvQuoteNote;
    TextView tvCourseName;

    public NoteView(Context context) {
        this(context, null);
    }

    public NoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_note, this);
        viewLittleBg = (View) view.findViewById(R.id.viewViewNoteLittleBg);
        viewBg = (View) view.findViewById(R.id.viewViewNoteBg);
        tvQuoteNote = (TextView) view.findViewById(R.id.tvViewNoteQuoteNote);
        tvCourseName = (TextView) view.findViewById(R.id.tvViewNoteCourseName);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NoteItemLayout, defStyleAttr, 0);
        // Only attributes actually set are visited. Index 0 sets the small background color, 1 the
        // main background color, 2 the quote text and 3 the course name. The resource colors given
        // to getColor act as fallbacks.
        int index = typedArray.getIndexCount();
        for (int i = 0; i < index; i++) {
            int attr = typedArray.getIndex(i);
            // attr is an index into R.styleable.NoteItemLayout
            switch (attr) {
                case 0:
                    int litterBgColor = typedArray.getColor(attr, ResUtil.getColor(R.color.view_note_little_view_bg));
                    setLitterBgColor(litterBgColor);
                    break;

                case 1:
                    int noteBgColor = typedArray.getColor(attr, ResUtil.getColor(R.color.view_note_view_bg));
                    setBgColor(noteBgColor);
                    break;

                case 2:
                    String quoteNote = typedArray.getString(attr);
                    setQuoteNoteText(quoteNote);
                    break;

                case 3:
                    String courseName = typedArray.getString(attr);
                    setCourseName(courseName);
                    setCourseNameVisibility(VISIBLE);
                    break;
            }
        }
        typedArray.recycle();
    }

    public void setLitterBgColor(int litterColor) {
        viewLittleBg.setBackgroundColor(litterColor);
    }

    public void setBgColor(int color) {
        viewBg.setBackgroundColor(color);
    }

    public void setQuoteNoteText(String quoteNote) {
        tvQuoteNote.setText(quoteNote);
    }

    public void setCourseName(String courseName) {
        // Setting a course name always makes it visible. Hiding it again needs a later call to
        // setCourseNameVisibility.
        tvCourseName.setText(courseName);
        setCourseNameVisibility(VISIBLE);
    }

    public void setCourseNameVisibility(int visibility) {
        tvCourseName.setVisibility(visibility);
    }

    public void setQuoteNoteTextSize(int textSize) {
        // The size is in sp, the default unit of TextView.setTextSize.
        tvQuoteNote.setTextSize(textSize);
    }

    public void setQuoteNoteMaxLine(int maxLine) {
        // Text beyond maxLine lines is cut at the end and followed by an ellipsis.
        tvQuoteNote.setMaxLines(maxLine);
        tvQuoteNote.setEllipsize(TextUtils.TruncateAt.END);
    }
}

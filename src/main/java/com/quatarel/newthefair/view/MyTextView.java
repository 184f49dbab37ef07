/*
 * Extends TextView to work out which character a tap or long press landed on. On each measure pass
 * it copies the text and breaks the current Layout into ShowLine entries. Each entry holds
 * ShowChar records with the character's horizontal start and end, its line's top and bottom, and a
 * running index across the whole text. All touch events go to a GestureDetector. A single tap or
 * long press is mapped to a line and a character by DetectPressShowChar, and the result goes to
 * the matching listener.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quatarel.newthefair.bean.ShowChar;
import com.quatarel.newthefair.bean.ShowLine;
import com.quatarel.newthefair.bean.TouchCharInfo;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends TextView implements
        GestureDetector.OnGestureListener {

    private int viewwidth;
    private int viewheight;
    private String TextData;
    private GestureDetector detector;
    private float LinePadding = 0; // 记录行间距
    private float LineYPosition = 0;
    private float Tounch_X = 0;
    private float Tounch_Y = 0;
    /**
     * The last tap or long-press position, which starts at -1 until the first one arrives.
     */
    private float Down_X = -1;
    private float Down_Y = -1;

    private TextSelectListener mTextSelectListener;

    /**
     * Per-line character geometry, rebuilt on every onMeasure. It is null before the first
     * measure, and DetectPressShowChar then returns null.
     */
    List<ShowLine> mLinseData = null;


    private MyTextViewClickListener mMyTextViewClickListener;

    private MyTextViewLongClickListener mMyTextViewLongClickListener;

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        detector = new GestureDetector(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After super.onMeasure the Layout matches the measured width, so BreakText reads the line
        // breaks that will be drawn. The text is copied here so that offsets from the Layout index
        // into this same string.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewwidth = getMeasuredWidth();
        viewheight = getMeasuredHeight();
        this.getLineSpacingExtra();
        TextData = this.getText().toString();
        LinePadding = this.getLineSpacingExtra();

        initData(viewwidth, viewheight);
    }

    public List<ShowLine> getmLinseData() {
        return mLinseData;
    }

    private void initData(int viewwidth2, int viewheight2) {

        mLinseData = BreakText(viewwidth2, viewheight2);

    }

    private List<ShowLine> BreakText(int viewwidth2, int viewheight2) {
        List<ShowLine> mLineData = new ArrayList<ShowLine>();


        int index = 0;
        String per = "";
        // Walks the Layout line by line. index carries the running start offset, so each substring
        // covers exactly one displayed line, including any trailing space or newline the Layout
        // keeps on it.
        int lineCount = this.getLineCount();
        Layout layout = this.getLayout();
        float height = layout.getHeight();
        int len = 0;

        //循环获取每一行的数据
        List<ShowChar> CharsData = null;
        for (int i = 0; i < lineCount; i++) {
            int end = layout.getLineEnd(i);
            per = TextData.substring(index, end);
            index = end;
            float width = layout.getLineWidth(i);


            ShowLine mShowLine = new ShowLine();
            mShowLine.setPerLineData(per);
            mShowLine.setLineWidth(width);
            // height is the whole Layout's height, and the same value goes into every ShowLine.
            mShowLine.setLineHeight(height);
            mShowLine.setLineStart(layout.getLineStart(i));
            mShowLine.setLineEnd(end);

            // 获取每一行文本的上下Y左边
            Rect bound = new Rect();
            layout.getLineBounds(i, bound);
            // 获取当前行的文字显示信息
            CharsData = new ArrayList<ShowChar>();

            for (int j = 0; j < per.length(); j++) {
                ShowChar mShowChar = new ShowChar();
                int preS = len + j;
                float s = layout.getPrimaryHorizontal(preS);
                float e = 0;
                if (j < per.length() - 1) {
                    e = layout.getPrimaryHorizontal(preS + 1);
                } else {
                    e = width;
                }
                float charWidth = e - s;//每个文字的宽度

                mShowChar.setPrimary_X(s);
                mShowChar.setEnd_X(e);
                mShowChar.setTop_Y(bound.top);
                mShowChar.setBottom_Y(bound.bottom);
                mShowChar.setCharWidth(charWidth);
                mShowChar.setChardata(per.charAt(j));

                CharsData.add(mShowChar);

            }
            len += per.length();

            //赋值每一个数据列表当中
            mShowLine.setCharsData(CharsData);
            //设置每一行的数据
            mLineData.add(mShowLine);
        }

        //重新替换Index
        int mIndex = 0;
        // Numbers every character 0, 1, 2 and so on in reading order across all lines. Each Index
        // therefore equals the preS offset used when that character was built.
        for (ShowLine line : mLineData) {
            for (ShowChar charinfo : line.CharsData) {
                charinfo.Index = mIndex;
                mIndex++;
            }
        }

        return mLineData;
    }

    /*
     * 文字选择监听
     */
    public interface TextSelectListener {
        void onTextSelected(TouchCharInfo touchCharInfo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Every touch goes to the GestureDetector and its result is returned, so TextView's own
        // touch handling is not run.
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true keeps the detector receiving the rest of the gesture, which it needs in
        // order to report taps and long presses.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        Tounch_X = event.getX();
        Tounch_Y = event.getY();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
                Down_X = Tounch_X;
                Down_Y = Tounch_Y;
                Log.e("yu", Down_X + "==" + Down_Y);
                TouchCharInfo touchCharInfo = DetectPressShowChar(Down_X, Down_Y);
                if (mMyTextViewClickListener != null && touchCharInfo != null) {
                    mMyTextViewClickListener.onMyTextViewClick(touchCharInfo);
                }
                break;
            default:
                break;
        }

        Log.e("yu", "单机====");

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        Tounch_X = event.getX();
        Tounch_Y = event.getY();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Down_X = Tounch_X;
                Down_Y = Tounch_Y;
                Log.e("yu", Down_X + "==" + Down_Y);
                TouchCharInfo touchCharInfo = DetectPressShowChar(Down_X, Down_Y);
                if (mMyTextViewLongClickListener != null && touchCharInfo != null) {
                    mMyTextViewLongClickListener.onMyTextViewLongClick(touchCharInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    public void setOnTextSelectListener(TextSelectListener listener) {
        mTextSelectListener = listener;
    }

    public void setOnMyTextViewClickListener(MyTextViewClickListener listener) {
        mMyTextViewClickListener = listener;
    }

    public void setOnMyTextViewLongClickListener(MyTextViewLongClickListener listener) {
        mMyTextViewLongClickListener = listener;
    }

    public interface MyTextViewClickListener {
        void onMyTextViewClick(TouchCharInfo touchCharInfo);
    }


    public interface MyTextViewLongClickListener {
        void onMyTextViewLongClick(TouchCharInfo touchCharInfo);
    }


    /**
     * 根据按下位置判断按下的是哪一个字符
     *
     * @param downX
     * @param downY
     */
    private TouchCharInfo DetectPressShowChar(float downX, float downY) {

        // Returns null when no lines are built. Otherwise it returns a TouchCharInfo holding all
        // the lines and the text. The line index and the character are added only when the point
        // falls within range.
        TouchCharInfo mTouchCharInfo = null;
        if (mLinseData != null && mLinseData.size() > 0) {
            mTouchCharInfo = new TouchCharInfo();
            mTouchCharInfo.setLinesData(mLinseData);
            mTouchCharInfo.setTextData(TextData);
            int lineNum = mLinseData.size();
            int perHeight = viewheight / lineNum; //计算每一行的高度
            int lineIndex = 0;
            if (perHeight > 0) {
                lineIndex = (int) Math.ceil(downY / perHeight);
                if(lineIndex<=lineNum){
                    if(lineIndex>0){
                        lineIndex = lineIndex-1;
                    }else{
                        lineIndex=0;
                    }

                    Log.e("yu", "lineIndex==" + lineIndex);
                    mTouchCharInfo.setLineIndex(lineIndex);

                    ShowLine mLine = mLinseData.get(lineIndex);
                    if (mLine != null) {
                        String mLinedata = mLine.getPerLineData();
                        if (mLinedata != null && mLinedata.length() > 0) {
                            float mDownX = downX;
                            String linestr = mLine.getPerLineData();
                            List<ShowChar> mCharsData = mLine.getCharsData();
                            // Widths are summed from 0 starting at the line's first character, and
                            // the first character whose running total reaches x is chosen. For
                            // example, widths 20, 20, 20 with x=45 pick the third character. An x
                            // past the line's total width sets no character.
                            float widthCount = 0;
                            if (mCharsData != null) {
                                for (int i = 0; i < mCharsData.size(); i++) {
                                    float charWidth = mCharsData.get(i).getCharWidth();
                                    widthCount += charWidth;
                                    if (widthCount >= mDownX) {
                                        ShowChar charInfo = mCharsData.get(i);
                                        mTouchCharInfo.setCharInfo(charInfo);
                                        Log.e("yu", "点击到的===" + charInfo.getIndex() + "===" + charInfo.getChardata());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return mTouchCharInfo;
    }


}

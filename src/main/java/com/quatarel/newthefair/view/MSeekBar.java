/*
 * Draws a seek bar whose thumb is a rounded black text box showing mText, with an optional bubble
 * bitmap and text drawn over the current progress position. The constructor reads size, colour,
 * bubble and orientation attributes and pads the bar so the bubble has room. During a drag,
 * onTouch swaps in a left- or right-pointing bubble based on direction and updates its size.
 * onDraw reads that size when it positions the bubble. setmText and setShowPop change what is
 * drawn and trigger a redraw.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.devbrackets.android.exomedia.util.ResourceUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.utils.DensityUtil;

public class MSeekBar extends SeekBar implements View.OnTouchListener {
    private static final String TAG = MSeekBar.class.getSimpleName();
    private static final int ORIENTATION_TOP = 1;
    private static final int ORIENTATION_BOTTOM = 2;
    private Paint mPaint;
    private Context mContext;
    private String mText = "";
    private int mTextColor;
    private float mTextSize;
    private float mTextWidth;
    private float mTextBaseLineY;
    private int mTextOrientation;
    private boolean mIsShowPop;
    private Bitmap mBackgroundBitmap;
    private float mBgWidth, mBgHeight;
    private TextDrawable.IShapeBuilder builder;

    public MSeekBar(Context context) {
        this(context, null);
        mContext = context;
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        /**
         * 获得我们所定义的自定义样式属性
         */
        screenWidth = NTFApplication.getInstance().getScreenWidth();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MSeekBar,
                defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // attr is the index within the MSeekBar styleable
            switch (attr) {
                case 0:
                    mTextSize = a.getDimension(attr, 15f);
                    break;
                case 1:
                    mTextColor = a.getColor(attr, Color.BLACK);
                    break;
                case 2:
                    int testFloatBg = a.getResourceId(attr, R.mipmap.ic_seekbar_float_right_bg);
                    // The bubble bitmap exists only if this attribute is set; otherwise onDraw()
                    // skips the bubble until a drag decodes one.
                    mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), testFloatBg);
                    mBgWidth = mBackgroundBitmap.getWidth();
                    mBgHeight = mBackgroundBitmap.getHeight();
                    break;
                case 3:
                    // If this attribute is absent the field stays 0, which matches neither
                    // constant, so the else branch below sets the padding and onDraw keeps the
                    // bubble at y 0.
                    mTextOrientation = a.getInt(attr, ORIENTATION_TOP);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);

        if (mTextOrientation == ORIENTATION_TOP) {
            // Top padding reserves the bubble height plus 16dp above the track. Without a bubble
            // attribute mBgHeight is 0, so only 16dp minus one pixel remains.
            setPadding(DensityUtil.dip2px(mContext, 38), (int) Math.ceil(mBgHeight) + DensityUtil.dip2px(mContext, 16) - 1, DensityUtil.dip2px(mContext, 38), 0);
        } else {
            // Horizontal padding of half the bubble width on each side lets the bubble stay
            // centred over the ends of the track.
            setPadding((int) Math.ceil(mBgWidth) / 2, 0, (int) Math.ceil(mBgWidth) / 2, (int) Math.ceil(mBgHeight) + 5);
        }
        // Thumb box is 75dp by 20dp; the same builder is reused on every draw.
        builder = TextDrawable.builder()
                .beginConfig()
                .width(DensityUtil.dip2px(mContext, 75))
                .height(DensityUtil.dip2px(mContext, 20))
                .endConfig();
        setThumb(builder.buildRoundRect(mText, ResourceUtil.getColor(mContext, R.color.black), DensityUtil.dip2px(mContext, 10)));
        setOnTouchListener(this);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        //设置背景
        super.onDraw(canvas);
        Rect seekBarBounds = this.getProgressDrawable().getBounds();
        // Integer division first gives the track offset, then half the difference between bubble
        // width and thumb width is subtracted to centre the bubble. Example: width 600, progress
        // 50, max 100 gives 300; a 200px bubble and a 150px thumb give 300 − 25 = 275.
        float  bgX = seekBarBounds.width() * this.getProgress() / this.getMax() - (mBgWidth - DensityUtil.dip2px(mContext, 75)) / 2;
        float  bgY = 0;

        //得到文本大小
        getTextLocation();

        if (mTextOrientation == ORIENTATION_BOTTOM) {
            bgY = mBgHeight + 10;
        }

        // 防止背景超出seekbar界面
        if (bgX <= 0) {
            bgX = 0;
        } else if (bgX >= screenWidth - mBgWidth) {
            bgX = screenWidth - mBgWidth;
        }

        // 设置text居中
        float  textX =  bgX + (mBgWidth - mTextWidth) / 2;

        // The baseline is shifted down by 8% of the bubble height and up 10px.
        float  textY = (float) (mTextBaseLineY + bgY + 0.16 * mBgHeight / 2 - 10);

        // The bubble and text are drawn only after setShowPop(true), and the bitmap only once one
        // has been decoded.
        if (mIsShowPop) {
            if (mBackgroundBitmap != null) {
                canvas.drawBitmap(mBackgroundBitmap, bgX, bgY, mPaint);
            }
            canvas.drawText(mText, textX, textY, mPaint);
        }

        // The thumb is rebuilt on each draw so it always shows the current mText.
        setThumb(builder.buildRoundRect(mText, ResourceUtil.getColor(mContext, R.color.black), DensityUtil.dip2px(mContext, 10)));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Invalidating on every touch makes the bubble follow the progress while dragging.
        invalidate();
        return super.onTouchEvent(event);
    }

    private void getTextLocation() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mTextWidth = mPaint.measureText(mText);
        // The baseline sits half the text height below the bubble's vertical centre.
        mTextBaseLineY = mBgHeight / 2 +(fm.descent - fm.ascent) / 2 ;
    }

    public void  setmText(String text) {
        mText = text;
        invalidate();
    }

    public void setShowPop(boolean isShow) {
        mIsShowPop = isShow;
        invalidate();
    }

    /**
     * x of the last touch event, compared with the next move to tell the drag direction.
     */
    private float dX = 0;
    private int screenWidth;

    /**
     * Only one of these three flags is set during a drag, so a bitmap is decoded only when the
     * direction changes.
     */
    private boolean isLeft;
    private boolean isMiddle;
    private boolean isRight;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int eventaction = motionEvent.getAction();

        switch (eventaction) {
            case MotionEvent.ACTION_DOWN:
                // The down position is cut to a whole pixel before being stored.
                dX = (int) motionEvent.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving right and not moving both use the right-pointing bubble; only a leftward
                // move switches to the left one.
                if (motionEvent.getX() > dX) {
                    //坐标变大时，表示右移
                    if (!isRight) {
                        isRight = true;
                        isMiddle = false;
                        isLeft = false;
                        mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_seekbar_float_right_bg);
                        mBgWidth = mBackgroundBitmap.getWidth();
                        mBgHeight = mBackgroundBitmap.getHeight();
                    }
                    dX = motionEvent.getX();
                } else if (motionEvent.getX() == dX) {
                    //坐标没有任何变化
                    if (!isMiddle) {
                        isMiddle = true;
                        isLeft = false;
                        isRight = false;
                        mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_seekbar_float_right_bg);
                        mBgWidth = mBackgroundBitmap.getWidth();
                        mBgHeight = mBackgroundBitmap.getHeight();
                    }
                    dX = motionEvent.getX();
                } else {
                    //坐标变小时，表示左移
                    if (!isLeft) {
                        mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_seekbar_float_left_bg);
                        mBgWidth = mBackgroundBitmap.getWidth();
                        mBgHeight = mBackgroundBitmap.getHeight();
                        isLeft = true;
                        isMiddle = false;
                        isRight = false;
                    }
                    dX = motionEvent.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the flags makes the next drag decode its bubble again.
                isLeft = false;
                isMiddle = false;
                isRight = false;
                break;
        }
        // Returning false lets the SeekBar's own touch handling still move the progress.
        return false;
    }
}

/*
 * A LinearLayout cell that inflates a book card layout and fills it from a TFBookItem through
 * renderWithBook. The constructors only inflate the layout and bind the public child fields.
 * renderWithBook must run after the cell has layout params, because it writes widths and heights
 * into them. Article books show a word count and reading time in the price slot, other types show
 * a struck-through original price, and the cover height is derived from the width given.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DensityUtil;

public class CardCellProductListBookView extends LinearLayout {

    private final static String TAG = CardCellProductListBookView.class.getSimpleName();

    public SimpleDraweeView imageView;

    public TextView titleTextView;

    public TextView priceTextView;

    public TextView originalPriceTextView;

    public LinearLayout actionLl;
    public ImageView actionPlayIconIv;

    public View v;


    private Context mContext;

    public CardCellProductListBookView(Context context) {
        super(context);
        init(context);
    }

    public CardCellProductListBookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CardCellProductListBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * getParent() is null during construction, so the layout is inflated unattached and then added
     * as a child. The inflated root is kept in v.
     */
    private void init(Context context) {

        mContext = context;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = mInflater.inflate(R.layout.card_cell_product_list_book_view, (ViewGroup) getParent());
        addView(v);

        imageView = (SimpleDraweeView) findViewById(R.id.imageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        priceTextView = (TextView) findViewById(R.id.priceTextView);
        originalPriceTextView = (TextView) findViewById(R.id.originalPriceTextView);
        actionLl = (LinearLayout) findViewById(R.id.actionLayoutBookView);
        actionPlayIconIv = (ImageView) findViewById(R.id.actionPlayAudioIcon);
    }


    /**
     * A null book leaves the cell as it was. The cover image is replaced only when the book has a
     * non-empty URL; otherwise a cell rendered before keeps its earlier image.
     */
    public void renderWithBook(TFBookItem book, int width) {
        if (book != null) {
            BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(book.getItem_type());
            if (book.getCover_img() != null && !TextUtils.isEmpty(book.getCover_img().getUrl())) {
                imageView.setImageURI(Uri.parse(book.getCover_img().getUrl()));
            }

            titleTextView.setText(book.getItem_name());
            switch (bookType) {
                case ArticleBook: {
                    // INVISIBLE rather than GONE keeps the original-price view's space in the
                    // layout.
                    originalPriceTextView.setVisibility(View.INVISIBLE);
                    priceTextView.setTextSize(13);

                    JSONObject extInfoDic;
                    int wordCount = 0;
                    String durationText = null;

                    Object extInfo = book.getExt_info();
                    // Comparing class names accepts only an exact JSONObject. Any other ext_info
                    // type leaves the word count at 0 and the duration null.
                    if (extInfo != null && extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                        extInfoDic = (JSONObject) extInfo;

                        if (extInfoDic.containsKey("word_count")) {
                            wordCount = extInfoDic.getInteger("word_count");
                        }

                        if (extInfoDic.containsKey("duration")) {
                            // A "duration" key must hold an object, whose "text" string supplies
                            // the reading-time part.
                            JSONObject durationDic = extInfoDic.getJSONObject("duration");
                            if (durationDic.containsKey("text")) {
                                durationText = durationDic.getString("text");
                            }
                        }
                    }

                    // For example, word_count 1200 and duration text "5分钟" build "1200字 / 5分钟读完".
                    // With only one of the two the separator is left out, and with neither the
                    // price slot is empty.
                    StringBuilder infoStringBuilder = new StringBuilder("");
                    if (wordCount > 0) {
                        infoStringBuilder.append(new Integer(wordCount).toString() + "字");
                    }

                    if (wordCount > 0 && durationText != null) {
                        infoStringBuilder.append(" / ");
                    }

                    if (durationText != null) {
                        infoStringBuilder.append(durationText + "读完");
                    }

                    priceTextView.setText(infoStringBuilder.toString());
                 break;
                }
                default: {
                    priceTextView.setTextSize(13);

                    book.getPrice();
                    String originalPriceStr = book.getOriginal_price();
                    // A null or empty original price hides the view but keeps its space.
                    if (originalPriceStr != null && originalPriceStr.length() > 0) {
                        Rect bounds = new Rect();
                        Paint textPaint = originalPriceTextView.getPaint();
                        // setFlags replaces all paint flags with strike-through alone, and
                        // setAntiAlias then adds anti-aliasing back.
                        textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        textPaint.getTextBounds(originalPriceStr, 0, originalPriceStr.length(), bounds);
                        textPaint.setAntiAlias(true);

                        originalPriceTextView.setText(originalPriceStr);
                        originalPriceTextView.setVisibility(View.VISIBLE);
                    } else {
                        originalPriceTextView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            int imageViewWidth = width;

            // default scale
            float scale = (float) 0.75;

            // The height is the width divided by 0.75, so a width of 300px gives a 400px cover.
            float imageViewHeightf = imageViewWidth / scale;


            // The cover's own scale is only logged; the height always uses the 0.75 ratio.
            if (book.getCover_img() != null
                    && book.getCover_img().getImg_info() != null
                    && book.getCover_img().getImg_info().getScale() > 0.0) {
                LogUtil.e("scale",""+book.getCover_img().getImg_info().getScale());
            }

                int imageViewHeight = (int)imageViewHeightf;
                imageView.getLayoutParams().width = width;
                imageView.getLayoutParams().height = imageViewHeight;
                titleTextView.getLayoutParams().width = width;
                // The cell's height is the cover height plus 135dp converted to pixels.
                // getLayoutParams() must be non-null here.
                getLayoutParams().height = DensityUtil.dip2px(mContext,135)+imageViewHeight;
        }
    }
}

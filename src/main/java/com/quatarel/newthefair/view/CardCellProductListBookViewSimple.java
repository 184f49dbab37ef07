/*
 * A LinearLayout shelf cell that inflates a simplified book card and fills it from a TFBookItem
 * through renderWithBook. Instead of prices, it shows progress in the original-price view. Article
 * books show read or not-read text; other types show listening progress and a play icon. The cover
 * height comes from the width given, and the cell's own height is left to its layout.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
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
import com.quatarel.newthefair.api.bean.part.TFBookAttachment;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.utils.BookTypeHelper;

public class CardCellProductListBookViewSimple extends LinearLayout {

    private final static String TAG = CardCellProductListBookViewSimple.class.getSimpleName();

    public SimpleDraweeView imageView;

    public TextView titleTextView;

    public TextView originalPriceTextView;

    public ImageView playActionIv;

    public View v;


    private Context mContext;

    public CardCellProductListBookViewSimple(Context context) {
        super(context);
        init(context);
    }

    public CardCellProductListBookViewSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CardCellProductListBookViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * getParent() is null during construction, so the layout is inflated unattached. The root is
     * then added as a child and the public fields are bound from it.
     */
    private void init(Context context) {

        mContext = context;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = mInflater.inflate(R.layout.card_cell_product_list_book_view_simple, (ViewGroup) getParent());
        addView(v);

        imageView = (SimpleDraweeView) findViewById(R.id.imageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        originalPriceTextView = (TextView) findViewById(R.id.originalPriceTextView);
        playActionIv = (ImageView) findViewById(R.id.playActionImageView);
    }


    /**
     * A null book leaves the cell untouched. The cover image changes only when a non-empty URL is
     * present.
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
                    Object ext_info = book.getExt_info();
                    // The finished text can appear only when ext_info is an exact JSONObject whose
                    // "progress" is also an exact JSONObject. Every other shape falls to the
                    // not-read text.
                    if (ext_info != null && ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                        JSONObject ext_info_json = (JSONObject) ext_info;
                        Object progressObj = ext_info_json.get("progress");
                        if(progressObj!= null && progressObj.getClass().toString().equals(JSONObject.class.toString())){
                            JSONObject progressJson = (JSONObject)progressObj;
                            // A missing "read_finish" yields null, which the check below treats
                            // as not finished.
                            Boolean readFinish = progressJson.getBoolean("read_finish");
                            if(Boolean.TRUE.equals(readFinish)){
                                originalPriceTextView.setText(ResUtil.getString(R.string.bookshelf_finish_read_text));
                            }else{
                                originalPriceTextView.setText(ResUtil.getString(R.string.bookshelf_not_read_text));
                            }

                        }else{
                            originalPriceTextView.setText(ResUtil.getString(R.string.bookshelf_not_read_text));
                        }
                    }else{
                        originalPriceTextView.setText(ResUtil.getString(R.string.bookshelf_not_read_text));
                    }

                    // Set in every article case, so the progress text is always visible.
                    originalPriceTextView.setVisibility(View.VISIBLE);
                    // Article cells hide the play icon with GONE, which frees its space; other
                    // types show it.
                    playActionIv.setVisibility(View.GONE);
                 break;
                }
                default: {
                    // Starts with the not-yet-listened text, which stays when there is no
                    // attachment.
                    String text = ResUtil.getString(R.string.bookshelf_not_yet_listen_text);


                    TFBookAttachment bookAttachment = book.getAttachment();
                    if(bookAttachment!=null){
                        // Progress of 0 or below reads as not yet listened. Values from 1 to 99
                        // fill the listened format and append "%"; for example, 45 gives that
                        // format with 45, then "%". Exactly 100 reads as finished, and a value
                        // above 100 keeps the starting text.
                        int progress = bookAttachment.getProgress_rate();
                        if(progress<=0){
                            text = ResUtil.getString(R.string.bookshelf_not_yet_listen_text);
                        }else if(progress<100){
                            text = String.format(ResUtil.getString(R.string.bookshelf_listened_text),progress)+"%";
                        }else if(progress==100){
                            text = ResUtil.getString(R.string.bookshelf_finish_listen_text);
                        }

                    }

                    originalPriceTextView.setText(text);
                    originalPriceTextView.setVisibility(View.VISIBLE);
                    playActionIv.setVisibility(View.VISIBLE);
                }
            }

            int imageViewWidth = width;

            // default scale
            float scale = (float) 0.75;

            // The height is the width divided by 0.75, so a width of 240px gives a height of
            // 320px.
            float imageViewHeightf = imageViewWidth / scale;


            // The cover's own scale is only logged and does not change the height.
            if (book.getCover_img() != null
                    && book.getCover_img().getImg_info() != null
                    && book.getCover_img().getImg_info().getScale() > 0.0) {
                LogUtil.e("scale",""+book.getCover_img().getImg_info().getScale());
            }

            LogUtil.e("name",book.getItem_name());
            LogUtil.e("width",""+imageViewWidth);
            LogUtil.e("height",""+imageViewHeightf);

                // Only the cover and title sizes are written; the cell's own height is not set
                // here. The layout params of both children must be non-null.
                int imageViewHeight = (int)imageViewHeightf;
                imageView.getLayoutParams().width = width;
                imageView.getLayoutParams().height = imageViewHeight;
                titleTextView.getLayoutParams().width = width;
        }
    }
}

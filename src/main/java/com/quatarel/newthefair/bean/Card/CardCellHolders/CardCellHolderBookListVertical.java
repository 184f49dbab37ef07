/*
 * Shows one product material as a list row with cover, title and description, plus either a
 * click-count info area or an author name, and passes taps to the cell model's action handler. The
 * constructor binds the views once and installs a single click listener on the content area; that
 * listener reads cellModel at tap time, not at construction. renderWithCellModel rebinds the
 * fields from the material's book item and uses the item type to choose which secondary info to
 * show.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListVertical;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellHolderBookListVertical extends CardCellHolder {
    private RelativeLayout infoAreaLayout;
    private LinearLayout contentAreaLayout;
    private LinearLayout detailInfoAreaLayout;
    private TextView authorTextView;
    private TextView durationTextView;
    private TextView descTextView;
    private TextView titleTextView;
    private SimpleDraweeView imageView;
    View lineView;
    public CardCellHolderBookListVertical(View convertView) {
        super(convertView);
        imageView = (SimpleDraweeView)convertView.findViewById(R.id.imageView);
        titleTextView = (TextView)convertView.findViewById(R.id.titleTextView);
        descTextView = (TextView)convertView.findViewById(R.id.descTextView);
        durationTextView = (TextView)convertView.findViewById(R.id.durationTextView);
        authorTextView = (TextView)convertView.findViewById(R.id.authorTextView);

        contentAreaLayout = (LinearLayout) convertView.findViewById(R.id.contentAreaLayout);
        detailInfoAreaLayout = (LinearLayout) convertView.findViewById(R.id.bookListVerticalTxtLl);
        infoAreaLayout = (RelativeLayout) convertView.findViewById(R.id.infoAreaLayout);

        lineView =  convertView.findViewById(R.id.card_cell_book_list_vertical_line_view);

        // One listener serves every render. It calls the handler only when the handler implements
        // CardCellBookListVerticalAction, passing the cast cell model and getCardCellPosition, and
        // prints any exception instead of throwing it.
        contentAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Object object = cellModel.actionHandler;
                if(object!=null&&object instanceof CardCellModelBookListVertical.CardCellBookListVerticalAction){
                    try {
                        int position = getCardCellPosition();
                        CardCellModelBookListVertical.CardCellBookListVerticalAction actionHandler = (CardCellModelBookListVertical.CardCellBookListVerticalAction)object;
                        actionHandler.onCardCellBookListVerticalClickItem((CardCellModelBookListVertical)cellModel,position);
                    }
                    catch (Exception exception){
                        System.out.print(exception.toString());
                    }
                }

            }
        });
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);

        //假定返回类型为CardCellModelBookListVertical
        if(!cellModel.getClass().toString().equals(CardCellModelBookListVertical.class.toString())) return;

        CardCellModelBookListVertical cellModelBookList = (CardCellModelBookListVertical) cellModel;
        CardModel cardModel = cellModelBookList.cardModel;
        // The material is cast to a product-list material, and its book item drives every field
        // bound below.
        CardMaterialModelProductList materialModel = (CardMaterialModelProductList)cellModelBookList.materialModel;

        TFBookItem bookItem = materialModel.bookItem;

        // With no book item, the image, texts and info areas keep what they showed before, and
        // only the separator line is updated.
        if(bookItem!=null){

            String type = bookItem.getItem_type();
            String imageUrl = "";
            if(bookItem.getCover_img()!=null&&!TextUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                imageUrl = bookItem.getCover_img().getUrl();
            }

            String title = bookItem.getItem_name();

            String foreword = bookItem.getDesc();

            // duration holds the clicks text from the item's count summary; it stays empty unless
            // the summary, its clicks entry and a non-empty text are all present.
            String duration = "";
            if(bookItem.getCount_summary()!=null&&bookItem.getCount_summary().getClicks()!=null&&!StringUtils.isEmpty(bookItem.getCount_summary().getClicks().getText())){
                duration = bookItem.getCount_summary().getClicks().getText();

            }

            // Empty fields are cleared, so a recycled holder never keeps the previous item's image,
            // title or description when the new one lacks them.
            imageView.setImageURI(!StringUtils.isEmpty(imageUrl) ? Uri.parse(imageUrl) : null);

            titleTextView.setText(!StringUtils.isEmpty(title) ? title : "");

            descTextView.setText(!StringUtils.isEmpty(foreword) ? foreword : "");


            if(bookItem.getCover_img()!=null&&bookItem.getCover_img().getImg_info()!=null){
                ImgInfo imgInfo = bookItem.getCover_img().getImg_info();
                float scale= imgInfo.getScale();
                int width = imageView.getLayoutParams().width;
                int height = 0;
                if(scale>0){
                    height = (int)( width/scale);
                }


            }

            // mil_book_item rows pin the text block to the top and show the click count in the
            // info area when there is one. Other types center the text block, hide the info area
            // and show the author nick when it is available. Both branches set visibility on each
            // path, so a reused holder keeps no state from the other type.
            if(!StringUtils.isEmpty(type)&&type.equals("mil_book_item")){
                detailInfoAreaLayout.setGravity(Gravity.TOP);
                authorTextView.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(duration)){
                    durationTextView.setText(duration);
                    infoAreaLayout.setVisibility(View.VISIBLE);
                }else {
                    infoAreaLayout.setVisibility(View.GONE);
                }

            }else {

                detailInfoAreaLayout.setGravity(Gravity.CENTER_VERTICAL);
                infoAreaLayout.setVisibility(View.GONE);
                if(bookItem.getAuthor_info()!=null&&!StringUtils.isEmpty(bookItem.getAuthor_info().getNick())){
                    String authorName = bookItem.getAuthor_info().getNick();
                    authorTextView.setText(authorName);
                    authorTextView.setVisibility(View.VISIBLE);
                }else {
                    authorTextView.setVisibility(View.GONE);
                }

            }


        }

        // The separator line depends only on isShowLine and is set even when the book item is
        // missing.
        if(cellModelBookList.isShowLine)
            lineView.setVisibility(View.VISIBLE);
        else
            lineView.setVisibility(View.GONE);

    }

}

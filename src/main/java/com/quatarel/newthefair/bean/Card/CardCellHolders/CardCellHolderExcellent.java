/*
 * Shows one large product item: a cover image scaled to the screen width, a title, a lesson count
 * read from the item's extra info, and a price pair. The constructor binds five views and sends
 * clicks on the whole cell, with the cell's position, to the model's action handler.
 * renderWithCellModel expects the cell model's material to be a CardMaterialModelProductList and
 * fills the views from its bookItem.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelExcellent;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.utils.DensityUtil;

public class CardCellHolderExcellent extends CardCellHolder {
    SimpleDraweeView imageView;
    TextView titleTv;
    TextView classHourTotalTv;
    TextView priceTv;
    TextView originalPrice;

    public CardCellHolderExcellent(View convertView) {
        super(convertView);
        imageView = (SimpleDraweeView)convertView.findViewById(R.id.excellentIv);
        titleTv = (TextView)convertView.findViewById(R.id.excellentTitle);
        classHourTotalTv = (TextView)convertView.findViewById(R.id.excellentClassHourTotal);
        priceTv = (TextView)convertView.findViewById(R.id.excellentPrice);
        originalPrice = (TextView)convertView.findViewById(R.id.excellentOriginalPrice);
        // Kept so the click listener reads the cellModel held when the click happens.
        final CardCellHolderExcellent excellent = this;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardCellModelExcellent excellentCellModel = (CardCellModelExcellent) excellent.cellModel;
                Object actionHandler = excellentCellModel.actionHandler;
                // Exceptions from the handler are printed to standard output instead of
                // propagating.
                if (actionHandler != null && actionHandler instanceof CardCellModelExcellent.CardCellExcellentAction)
                    try {
                        int cardCellPosition = getCardCellPosition();
                        ((CardCellModelExcellent.CardCellExcellentAction) actionHandler).onCardCellExcellentClickItem(excellentCellModel, cardCellPosition);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
            }
        });

    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel){
        super.renderWithCellModel(cellModel);
        if(cellModel.getClass().toString().equals(CardCellModelExcellent.class.toString())){
            CardCellModelExcellent excellentCellModle = (CardCellModelExcellent)cellModel;

            CardMaterialModelProductList materialModel = (CardMaterialModelProductList)excellentCellModle.materialModel;
            TFBookItem bookItem = materialModel.bookItem;
            // Without a cover object the image URI is left unchanged; a cover with a null URL
            // clears it.
            if (bookItem.getCover_img() != null) {
                imageView.setImageURI(bookItem.getCover_img().getUrl() != null ? Uri.parse(bookItem.getCover_img().getUrl()) : null);
            }
            int screenWidth = NTFApplication.getInstance().getScreenWidth();
            int leftRightMargin = DensityUtil.dip2px(mContext,15);
            // The image spans the screen width minus a 15dp margin on each side.
            int imageViewWidth = screenWidth - leftRightMargin * 2;
            if (bookItem.getCover_img() != null &&  bookItem.getCover_img().getImg_info() != null) {
                // Height follows the cover's scale, read as width over height. Example: if the
                // screen is 1080 px and dip2px(15) gives 45, the width is 990; with scale 1.5 the
                // height is 660, which is kept when dip2px(135) gives 405. A shorter result keeps
                // the layout's existing height.
                float imageViewHeightf = imageViewWidth / bookItem.getCover_img().getImg_info().getScale();
                int imageViewHeight = (int) imageViewHeightf;
                int minImageViewHeight = DensityUtil.dip2px(mContext,135);
                if (imageViewHeight >= minImageViewHeight) {
                    imageView.getLayoutParams().height = imageViewHeight;
                }
            }
            imageView.getLayoutParams().width = imageViewWidth;


            // item count comes from ext_info.progress.item_count
            String itemCount = "";
            Object extInfoObj = bookItem.getExt_info();
            // If any step is missing or is not a fastjson JSONObject, itemCount stays empty;
            // getString turns a numeric count into its text.
            if(extInfoObj != null && extInfoObj instanceof  JSONObject){
                JSONObject extInfoDic = (JSONObject)extInfoObj;
                Object progressObj = extInfoDic.get("progress");
                if(progressObj != null && progressObj instanceof  JSONObject){
                    JSONObject progressDic = (JSONObject)progressObj;
                    itemCount = progressDic.getString("item_count");
                }
            }

            String totalItemCount = "";
            if(!StringUtils.isEmpty(itemCount)){
                // The count is put into the dialog_card_excellent format string; an empty count
                // leaves the lesson line blank.
                totalItemCount = String.format(ResUtil.getString(R.string.dialog_card_excellent), itemCount);
            }

            // An item whose status is "activated" shows the bought text instead of a price;
            // getStatus must not return null here.
            if(bookItem.getStatus().equals("activated")){
                originalPrice.setVisibility(View.GONE);
                priceTv.setText(ResUtil.getString(R.string.dialog_card_buyed));
            }else{
                String originalPriceStr = bookItem.getOriginal_price();
                String priceStr = bookItem.getPrice();
                // If either price is empty, the original price is hidden and the price is shown as given.
                if(!TextUtils.isEmpty(originalPriceStr) && !TextUtils.isEmpty(priceStr)){
                    // Equal prices such as "9.9" and "9.9" show no struck-through original; the
                    // comparison is on strings, so "9.9" and "9.90" count as different.
                    if(originalPriceStr.equals(priceStr)){
                        originalPrice.setVisibility(View.GONE);
                    }else{
                        originalPrice.setVisibility(View.VISIBLE);
                        originalPrice.setText(originalPriceStr);
                        // setFlags replaces all paint flags with strike-through alone, so
                        // anti-aliasing is turned back on in the next line.
                        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        originalPrice.getPaint().setAntiAlias(true);
                    }
                    priceTv.setText(priceStr);
                }else{
                    originalPrice.setVisibility(View.GONE);
                    priceTv.setText(priceStr);
                }
            }

            // Title and lesson line are set on every render, so a recycled view never keeps the
            // previous item's values.
            titleTv.setText(bookItem.getItem_name());
            classHourTotalTv.setText(totalItemCount);


        }

    }


}

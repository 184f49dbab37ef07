/*
 * Binds one product-list cell model to a row with a cover image, title, description, current price
 * and struck-through original price, and forwards row taps to the model's action handler.
 * renderWithCellModel acts only when the model's class is exactly
 * CardCellModelMeditationListVertical. It then reads a TFBookItem from the model's
 * CardMaterialModelProductList. The click listener reads the holder's cellModel field at tap time,
 * not when the listener is created.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMeditationListVertical;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;

public class CardCellHolderMeditationListVertical extends CardCellHolder {

    private SimpleDraweeView sdvImage;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvBookPrice;
    private TextView tvBookOriginalPrice;

    public CardCellHolderMeditationListVertical(View convertView) {
        super(convertView);
        sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.sdvImage);
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        tvDesc = (TextView)convertView.findViewById(R.id.tvDesc);
        tvBookPrice = (TextView) convertView.findViewById(R.id.tvBookPrice);
        tvBookOriginalPrice = (TextView)convertView.findViewById(R.id.tvBookOriginalPrice);

        // Nothing happens when the handler is null or does not implement
        // CardCellMeditationListVerticalAction. No position is passed, and an exception from the
        // handler is not caught here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelMeditationListVertical modelMeditationListVertical = (CardCellModelMeditationListVertical)cellModel;
                if (modelMeditationListVertical.actionHandler != null) {
                    if( modelMeditationListVertical.actionHandler instanceof CardCellModelMeditationListVertical.CardCellMeditationListVerticalAction) {
                        CardCellModelMeditationListVertical.CardCellMeditationListVerticalAction action = (CardCellModelMeditationListVertical.CardCellMeditationListVerticalAction)modelMeditationListVertical.actionHandler;
                        action.onCardCellMeditationListVerticalClickItem(modelMeditationListVertical);
                    }
                }
            }
        });

    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        // Class names are compared as strings, so subclasses are skipped and the views keep their
        // previous content.
        if (cellModel.getClass().toString().equals(CardCellModelMeditationListVertical.class.toString())) {
            CardCellModelMeditationListVertical modelMeditationListVertical = (CardCellModelMeditationListVertical)cellModel;
            CardMaterialModelProductList materialModelProductList = (CardMaterialModelProductList)modelMeditationListVertical.materialModel;
            if(materialModelProductList != null) {
                TFBookItem tfBookItem = materialModelProductList.bookItem;
                if(tfBookItem != null) {
                    // Title, description and price are set only when non-empty; an empty value
                    // leaves that view's current text unchanged.
                    if (!StringUtils.isEmpty(tfBookItem.getItem_name())) {
                        tvTitle.setText(tfBookItem.getItem_name());
                    }

                    if (!StringUtils.isEmpty(tfBookItem.getDesc())) {
                        tvDesc.setText(tfBookItem.getDesc());
                    }

                    if (!StringUtils.isEmpty(tfBookItem.getPrice())) {
                        tvBookPrice.setText(tfBookItem.getPrice());
                    }

                    if (!StringUtils.isEmpty(tfBookItem.getOriginal_price())) {
                        tvBookOriginalPrice.setText(tfBookItem.getOriginal_price());
                        // setFlags replaces all of the paint's flags with the strike-through flag
                        // rather than adding it to the flags already set.
                        tvBookOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                        // The original price is hidden when it equals the current price as a
                        // string. If the original price is empty, the view is hidden instead.
                        if (!StringUtils.isEmpty(tfBookItem.getPrice()) && !StringUtils.isEmpty(tfBookItem.getOriginal_price())
                                && tfBookItem.getPrice().equals(tfBookItem.getOriginal_price())) {
                            // Example: price "29.00" and original price "29.00" hide the original
                            // price. "29" and "29.00" differ as strings, so both prices are shown.
                            tvBookOriginalPrice.setVisibility(View.GONE);
                        } else {
                            tvBookOriginalPrice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvBookOriginalPrice.setText("");
                        tvBookOriginalPrice.setVisibility(View.GONE);
                    }

                    // The cover is replaced only when a URL is present; otherwise the view keeps
                    // the image it had. Uri.parse turns the string into the Uri form passed to
                    // setImageURI.
                    if(tfBookItem.getCover_img() != null && !StringUtils.isEmpty(tfBookItem.getCover_img().getUrl())) {
                        String imageUrl = tfBookItem.getCover_img().getUrl();
                        sdvImage.setImageURI(Uri.parse(imageUrl));
                    }
                }
            }
        }
    }
}

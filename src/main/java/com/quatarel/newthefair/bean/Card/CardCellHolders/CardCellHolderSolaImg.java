/*
 * Binds a single full-width image cell. The constructor finds the image view and attaches a click
 * listener. renderWithCellModel later loads the model's image URL and sizes the view from the
 * image's aspect ratio. The listener reads whatever cellModel the base holder holds at click time,
 * so a recycled holder reports the cell it last rendered.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelSolaImg;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelSola;
import com.quatarel.newthefair.utils.DensityUtil;

public class CardCellHolderSolaImg extends CardCellHolder {

    SimpleDraweeView imageView;

    public CardCellHolderSolaImg(View convertView) {
        super(convertView);
        CardCellHolderSolaImg img = this;
        imageView = (SimpleDraweeView) convertView.findViewById(R.id.card_cell_sola_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click is forwarded only when the model's actionHandler implements
                // CardCellSolaImgAction, and any exception thrown by the handler is printed and
                // dropped.
                CardCellModelSolaImg cardCellModelSolaImg = (CardCellModelSolaImg) img.cellModel;
                CardCellModelSolaImg.CardCellSolaImgAction h = null;
                if (cardCellModelSolaImg.actionHandler != null && cardCellModelSolaImg.actionHandler instanceof CardCellModelSolaImg.CardCellSolaImgAction) {
                    try {
                        h = (CardCellModelSolaImg.CardCellSolaImgAction) cardCellModelSolaImg.actionHandler;
                        h.onCardCellSolaImgClick(cardCellModelSolaImg);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        // Class names are compared exactly, so a model of any other type, a subclass included,
        // gets only the base render and leaves the image view untouched.
        if (!cellModel.getClass().toString().equals(CardCellModelSolaImg.class.toString()))
            return;
        CardCellModelSolaImg cardCellModelSolaImg = (CardCellModelSolaImg) cellModel;
        CardMaterialModelSola materialModelSola = (CardMaterialModelSola) cardCellModelSolaImg.materialModel;

        int imageViewWidth = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 15) * 2;
        int imageViewHeight = DensityUtil.dip2px(mContext, 190);
        if (materialModelSola != null && materialModelSola.getImage() != null) {
            imageView.setImageURI(Uri.parse(materialModelSola.getImage().getUrl()));
            if (materialModelSola.getImage().getImg_info() != null) {
                // Height is the width divided by the image's scale. If the screen is 1080px and
                // each 15dp margin converts to 45px, the width is 990px, and a scale of 1.5 gives
                // a height of 660px. Without an image or its info, the 190dp default height stays.
                imageViewHeight = (int) (imageViewWidth / materialModelSola.getImage().getImg_info().getScale());
            }
        }
        // Both sizes are written into the existing layout params on every render, so a recycled
        // view never keeps an earlier cell's dimensions.
        imageView.getLayoutParams().width = imageViewWidth;
        imageView.getLayoutParams().height = imageViewHeight;
    }
}

/*
 * Models a SolaImg cell. Static methods name its layout and report its view type, and
 * generateHolder returns a CardCellHolderSolaImg built over an inflated view, typed as that
 * subclass. The interface reports one click with the model only.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderSolaImg;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelSolaImg extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_sola_img;
    }

    public static CardCellHolderSolaImg generateHolder(View convertView){
        CardCellHolderSolaImg h = new CardCellHolderSolaImg(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.SolaImg;
    }
    public CardCellViewType instanceGetViewType(){
        // Instance form of getViewType, needed because static methods are not chosen by runtime
        // class.
        return getViewType();
    }


    public CardCellModelSolaImg(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public interface CardCellSolaImgAction{
        void onCardCellSolaImgClick(CardCellModelSolaImg model);
    }
}

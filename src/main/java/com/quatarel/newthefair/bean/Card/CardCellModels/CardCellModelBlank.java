/*
 * Cell model for blank cells that ties the card_cell_blank layout to CardCellHolderBlank and the
 * Blank view type. Unlike several sibling models, it defines no action interface.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderBlank;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelBlank extends CardCellModel {

    public CardCellModelBlank(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public static int getLayoutID() {
        return R.layout.card_cell_blank;
    }

    /**
     * Declared to return the base CardCellHolder, so a caller that needs CardCellHolderBlank must
     * cast.
     */
    public static CardCellHolder generateHolder(View convertView) {
        CardCellHolderBlank h = new CardCellHolderBlank(convertView);
        return h;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.Blank;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        return CardCellModelBlank.getViewType();
    }
}

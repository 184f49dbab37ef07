/*
 * Models a plain line cell in a card. It pairs the line layout with a holder built over an
 * inflated view and reports the Line view type. It keeps no state beyond what the base constructor
 * receives.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderLine;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelLine extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_line;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderLine h = new CardCellHolderLine(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.Line;
    }
    /**
     * Static getViewType cannot be chosen by runtime class, so callers use this instance method to
     * get Line.
     */
    public CardCellViewType instanceGetViewType(){
        return getViewType();
    }

    public CardCellModelLine(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

/*
 * Cell model for excellent-item cards that links card_cell_excellent, CardCellHolderExcellent and
 * the Excellent view type, plus an item tap callback.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderExcellent;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelExcellent extends CardCellModel {

    public CardCellModelExcellent(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public static int getLayoutID() {
        return R.layout.card_cell_excellent;
    }

    /**
     * Declared with the base holder type, so a call site that needs the concrete
     * CardCellHolderExcellent must cast.
     */
    public static CardCellHolder generateHolder(View convertView) {
        CardCellHolderExcellent h = new CardCellHolderExcellent(convertView);
        return h;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.Excellent;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        return CardCellModelExcellent.getViewType();
    }

    public interface CardCellExcellentAction {
        /**
         * A handler that implements this receives the cell model and the index of the tapped item.
         */
        public void onCardCellExcellentClickItem(CardCellModelExcellent cellModel,int index);
    }
}

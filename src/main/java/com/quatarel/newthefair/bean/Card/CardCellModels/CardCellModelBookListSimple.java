/*
 * Cell model for simple book lists that links the card_cell_book_list layout with
 * CardCellHolderBookListSimple.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderBookListSimple;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelBookListSimple extends CardCellModel {

    public CardCellModelBookListSimple(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public static int getLayoutID() {
        return R.layout.card_cell_book_list;
    }

    public static CardCellHolderBookListSimple generateHolder(View convertView) {
        CardCellHolderBookListSimple h = new CardCellHolderBookListSimple(convertView);
        return h;
    }

    /**
     * Reports BookList rather than a separate simple type, so any code switching on view types
     * treats this cell as BookList.
     */
    public static CardCellViewType getViewType() {
        return CardCellViewType.BookList;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        return CardCellModelBookListSimple.getViewType();
    }

    public interface CardCellBookListAction {
        /**
         * An item tap carries two indices, index and itemIndex, along with the cell model.
         */
        public void onCardCellBookListSimpleClickItem(CardCellModelBookListSimple cellModel,int index, int itemIndex);
    }

}

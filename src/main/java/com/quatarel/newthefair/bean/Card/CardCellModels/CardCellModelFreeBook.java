/*
 * Cell model for free-book cells that links card_cell_free_book, CardCellHolderFreeBook and the
 * FreeBook view type. It also carries two blank flags and a tap callback.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderFreeBook;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelFreeBook extends CardCellModel {

    /**
     * Both flags start false, and this class only stores them.
     */
    public boolean isShowTopBlank = false;
    public boolean isShowBottomBlank = false;

    public CardCellModelFreeBook(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public static int getLayoutID() {
        return R.layout.card_cell_free_book;
    }

    /**
     * Typed as the base CardCellHolder, so callers that need CardCellHolderFreeBook must cast.
     */
    public static CardCellHolder generateHolder(View convertView) {
        CardCellHolderFreeBook h = new CardCellHolderFreeBook(convertView);
        return h;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.FreeBook;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        return CardCellModelFreeBook.getViewType();
    }

    public interface CardCellFreeBookAction {
        /**
         * Unlike the sibling callbacks, this one receives a CardMaterialModelProductList and an
         * index rather than the cell model, so a handler cannot reach the cell model through it.
         */
        public void onCardCellFreeBookClickItem(CardMaterialModelProductList materialModel, int index);
    }
}

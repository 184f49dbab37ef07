/*
 * Models an IndependentMore cell in a card. It ties the cell to its layout resource and builds the
 * matching holder over an inflated view. It also carries an optional text string and declares the
 * single click callback a listener implements.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderIndependentMore;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelIndependentMore extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_independent_more;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderIndependentMore h = new CardCellHolderIndependentMore(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.IndependentMore;
    }
    /**
     * Java does not pick static methods by runtime class, so this instance method lets code
     * holding a base CardCellModel get IndependentMore.
     */
    public CardCellViewType instanceGetViewType(){
        return getViewType();
    }

    /**
     * Starts as null, and nothing in this class assigns it.
     */
    public String text = null;

    public CardCellModelIndependentMore(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public interface CardCellIndependentMoreAction{
        void onCardCellIndependentMoreClick(CardCellModelIndependentMore model);
    }
}

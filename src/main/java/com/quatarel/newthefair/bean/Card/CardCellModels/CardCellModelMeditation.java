/*
 * Models a meditation cell in a card. The static methods give its layout, a holder built over an
 * inflated view, and its view type. The nested interface lets a listener receive a click on one
 * item, with its position, or a click on the cell's action.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderMeditation;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelMeditation extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_meditation;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderMeditation h = new CardCellHolderMeditation(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.Meditation;
    }
    /**
     * Dispatches through the instance, because the static getViewType cannot be selected by the
     * runtime class of a base-typed reference.
     */
    public CardCellViewType instanceGetViewType(){
        return getViewType();
    }

    public interface CardCellMeditationAction{
        void onCardCellMeditationClickItem(CardCellModelMeditation model, int position);
        void onCardCellMeditationClickAction(CardCellModelMeditation model);
    }

    public CardCellModelMeditation(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

/*
 * Models a vertical meditation-list cell. Static methods give its layout, a holder over an
 * inflated view and the MeditationListVertical view type. The cell carries a line-visibility flag
 * and declares one item-click callback, which passes the model but no position.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderMeditationListVertical;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelMeditationListVertical extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_meditation_list_vertical;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderMeditationListVertical h = new CardCellHolderMeditationListVertical(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.MeditationListVertical;
    }
    /**
     * Lets base-typed references report MeditationListVertical, which a static method cannot do.
     */
    public CardCellViewType instanceGetViewType(){
        return getViewType();
    }

    /**
     * Starts true for every new cell; nothing in this class clears it.
     */
    public boolean isShowLine = true;

    public interface CardCellMeditationListVerticalAction{
        void onCardCellMeditationListVerticalClickItem(CardCellModelMeditationListVertical model);
    }

    public CardCellModelMeditationListVertical(CardModel _cardModel, Object materialModel) {
        super(_cardModel, materialModel);
    }
}

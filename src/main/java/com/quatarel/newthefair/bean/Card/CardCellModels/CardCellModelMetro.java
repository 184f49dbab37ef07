/*
 * Models a metro cell. It names its layout, reports the Metro view type, and builds a
 * CardCellHolderMetro over an inflated view. The holder is returned as that concrete type, so
 * callers need no cast. The interface reports clicks on an image, or on that image's share
 * control, each with the image's position.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderMetro;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelMetro extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_metro;
    }

    public static CardCellHolderMetro generateHolder(View convertView){
        CardCellHolderMetro h = new CardCellHolderMetro(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.Metro;
    }
    public CardCellViewType instanceGetViewType(){
        // Returns Metro through the instance so code holding the base type gets the right view
        // type.
        return getViewType();
    }

    public CardCellModelMetro(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public interface CardCellMetroAction{
        void onCardCellMetroClickImage(CardCellModelMetro model, int position);
        void onCardCellMetroClickImageShare(CardCellModelMetro model, int position);
    }
}

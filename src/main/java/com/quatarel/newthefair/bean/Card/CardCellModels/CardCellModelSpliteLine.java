/*
 * Models a SpliteLine cell that holds no state of its own. Static methods give its layout, a
 * holder built over an inflated view, and the SpliteLine view type, and the constructor only
 * passes both models to the base class.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderSpliteLine;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelSpliteLine extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_splite_line;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderSpliteLine h = new CardCellHolderSpliteLine(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.SpliteLine;
    }
    public CardCellViewType instanceGetViewType(){
        // Lets code holding the base class get SpliteLine, which a static call on that type cannot
        // give.
        return getViewType();
    }

    public CardCellModelSpliteLine(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

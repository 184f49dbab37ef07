/*
 * Cell model for change-data cells that links card_cell_change_data, CardCellHolderChangeData and
 * the ChangeData view type, plus a tap callback.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderChangeData;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelChangeData extends CardCellModel {

    public CardCellModelChangeData(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public static int getLayoutID() {
        return R.layout.card_cell_change_data;
    }

    /**
     * Typed as the base CardCellHolder, unlike sibling models that return their concrete holder,
     * so callers that need CardCellHolderChangeData must cast.
     */
    public static CardCellHolder generateHolder(View convertView) {
        CardCellHolderChangeData h = new CardCellHolderChangeData(convertView);
        return h;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.ChangeData;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        return CardCellModelChangeData.getViewType();
    }

    public interface CardCellChangeDataAction {
        /**
         * A tap is reported with the cell model and an index.
         */
        public void onCardCellChangeDataClick(CardCellModelChangeData cellModel, int index);
    }
}

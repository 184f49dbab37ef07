/*
 * Cell model for vertical book lists that links card_cell_book_list_vertical,
 * CardCellHolderBookListVertical and the BookListVertical view type.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderBookListVertical;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelBookListVertical extends CardCellModel {

    /**
     * A flag that defaults to true for each instance, which this class only stores and never
     * reads.
     */
    public boolean isShowLine = true;

    public CardCellModelBookListVertical(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public static int getLayoutID() {
        return R.layout.card_cell_book_list_vertical;
    }

    public static CardCellHolderBookListVertical generateHolder(View convertView) {
        CardCellHolderBookListVertical h = new CardCellHolderBookListVertical(convertView);
        return h;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.BookListVertical;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        // Unqualified, so it binds to this class's own static getViewType.
        return getViewType();
    }

    public interface CardCellBookListVerticalAction {
        /**
         * An item tap reports the cell model and a single index.
         */
        public void onCardCellBookListVerticalClickItem(CardCellModelBookListVertical cellModel,int index);
    }

}

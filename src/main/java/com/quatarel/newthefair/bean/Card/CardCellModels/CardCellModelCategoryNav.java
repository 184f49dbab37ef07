/*
 * Cell model for category navigation cards that links card_cell_category_nav,
 * CardCellHolderCategoryNav and the CategoryNav view type, plus a callback for tapped entries.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderCategoryNav;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelCategoryNav extends CardCellModel {

    public CardCellModelCategoryNav(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public static int getLayoutID() {
        return R.layout.card_cell_category_nav;
    }

    /**
     * Returns the concrete holder type, so no cast is needed.
     */
    public static CardCellHolderCategoryNav generateHolder(View convertView) {
        CardCellHolderCategoryNav h = new CardCellHolderCategoryNav(convertView);
        return h;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.CategoryNav;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        return CardCellModelCategoryNav.getViewType();
    }

    public interface CardCellCategoryNavAction {
        /**
         * A handler set as actionHandler that implements this receives the cell model and the
         * index of the tapped entry.
         */
        public void onCardCellCategoryNavClickItem(CardCellModelCategoryNav cellModel, int index);
    }
}

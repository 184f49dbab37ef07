/*
 * Models a single-product cell. Static methods give its layout, a holder over an inflated view,
 * and the ProductListSingle view type. Two flags hold loading and free-buying state for the whole
 * cell. The interface reports an action click with just the model, and an item click with a
 * position.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderProductListSingle;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelProductListSingle extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_product_list_single;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderProductListSingle h = new CardCellHolderProductListSingle(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.ProductListSingle;
    }
    public CardCellViewType instanceGetViewType(){
        // Lets a base-typed reference report ProductListSingle.
        return getViewType();
    }

    public interface CardCellProductListSingleAction{
        void onCardCellProductListSingleClickAction(CardCellModelProductListSingle model);
        void onCardCellProductListSingleClickItem(CardCellModelProductListSingle model, int position);
    }

    /**
     * One flag of each kind for the whole cell, unlike the per-item lists of the normal product
     * list. Both start false and nothing in this class changes them.
     */
    public boolean isLoadingContentURL = false;
    public boolean isFreeBuying = false;

    public CardCellModelProductListSingle(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

/*
 * Models a simple product-list cell. Static methods give its layout, a holder built over an
 * inflated view, and the ProductListSimple view type. The nested interface reports item clicks
 * with both a position and a sub-position, and play clicks with only a position. The cell keeps no
 * fields of its own.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderProductListSimple;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelProductListSimple extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_product_list_simple;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderProductListSimple h = new CardCellHolderProductListSimple(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.ProductListSimple;
    }
    /**
     * Instance form of getViewType, needed because static methods are not dispatched on the
     * runtime class.
     */
    public CardCellViewType instanceGetViewType(){
        return getViewType();
    }

    public interface CardCellProductListSimpleAction{
        void onCardCellProductListSimpleClickItem(CardCellModelProductListSimple model, int position, int subPosition);
        void onCardCellProductListSimpleClickPlay(CardCellModelProductListSimple model, int position);
    }
    public CardCellModelProductListSimple(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

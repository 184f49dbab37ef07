/*
 * Models the Excellent variant of the vertical product-list cell. Static methods give its layout,
 * a holder over an inflated view, and its view type. It keeps a free-buying flag and a
 * line-visibility flag but no loading flag. The interface reports one item click with its
 * position.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderProductListVerticalExcellent;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelProductListVerticalExcellent extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_product_list_vertical_excellent;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderProductListVerticalExcellent h = new CardCellHolderProductListVerticalExcellent(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.ProductListVerticalExcellent;
    }
    public CardCellViewType instanceGetViewType(){
        // Returns ProductListVerticalExcellent through the instance so base-typed code gets the
        // right type.
        return getViewType();
    }

    public interface CardCellProductListVerticalExcellentAction{
        void onCardCellProductListVerticalExcellentClickItem(CardCellModelProductListVerticalExcellent model, int position);
    }

    /**
     * isFreeBuying starts false and isShowLine starts true; this class never changes either.
     */
    public boolean isFreeBuying = false;
    public boolean isShowLine = true;

    public CardCellModelProductListVerticalExcellent(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

/*
 * Models the Package variant of the vertical product-list cell. Static methods give its layout, a
 * holder over an inflated view, and the ProductListVerticalPackage view type. The only state is a
 * line-visibility flag. The interface reports one item click with its position.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderProductListVerticalPackage;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelProductListVerticalPackage extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_product_list_vertical_package;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderProductListVerticalPackage h = new CardCellHolderProductListVerticalPackage(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.ProductListVerticalPackage;
    }
    public CardCellViewType instanceGetViewType(){
        // Instance form of getViewType for code that holds only the base class.
        return getViewType();
    }

    public interface CardCellProductListVerticalPackageAction{
        void onCardCellProductListVerticalPackageClickItem(CardCellModelProductListVerticalPackage model, int position);
    }

    /**
     * Starts true for each new cell; nothing in this class sets it false.
     */
    public boolean isShowLine = true;

    public CardCellModelProductListVerticalPackage(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

/*
 * Models a vertical product-list cell. Static methods give its layout, a holder over an inflated
 * view, and the ProductListVertical view type. The cell keeps loading, free-buying and
 * line-visibility flags. The interface reports three clicks: an item with its position, and the
 * action and draft controls with only the model.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderProductListVertical;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelProductListVertical extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_product_list_vertical;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderProductListVertical h = new CardCellHolderProductListVertical(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.ProductListVertical;
    }
    public CardCellViewType instanceGetViewType(){
        // Static getViewType cannot be picked by runtime class, so this instance method serves
        // base-typed callers.
        return getViewType();
    }

    public interface CardCellProductListVerticalAction{
        void onCardCellProductListVerticalClickItem(CardCellModelProductListVertical model, int position);
        void onCardCellProductListVerticalClickAction(CardCellModelProductListVertical model);
        void onCardCellProductListVerticalClickDraft(CardCellModelProductListVertical model);
    }

    /**
     * The loading and free-buying flags start false and isShowLine starts true; none of them is
     * changed in this class.
     */
    public boolean isLoadingContentURL = false;
    public boolean isFreeBuying = false;
    public boolean isShowLine = true;

    public CardCellModelProductListVertical(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

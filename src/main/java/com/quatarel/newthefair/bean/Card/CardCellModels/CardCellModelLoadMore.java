/*
 * Models a load-more cell. It names its layout, builds its holder over an inflated view and
 * reports the LoadMore view type. It also keeps two flags for the loading state and declares the
 * click callback a listener implements.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderLoadMore;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelLoadMore extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_load_more;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderLoadMore h = new CardCellHolderLoadMore(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.LoadMore;
    }
    public CardCellViewType instanceGetViewType(){
        return getViewType();
    }

    public interface CardCellLoadMoreAction{
        void onCardCellLoadMoreClick(CardCellModelLoadMore model);
    }

    /**
     * Both flags start false, and this class never changes them; they keep that value until other
     * code sets them.
     */
    public boolean isLoadingMore = false;
    public boolean canLoadMore = false;

    public CardCellModelLoadMore(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

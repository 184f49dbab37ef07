/*
 * Cell model for normal book-list cards. Besides the usual layout, holder and view-type mapping,
 * it keeps one free-buying flag for each content item of its card.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderBookListNormal;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelRecommandRag;
import com.quatarel.newthefair.bean.Card.CardModel;

import java.util.ArrayList;
import java.util.List;

public class CardCellModelBookListNormal extends CardCellModel {

    /**
     * The flags line up by position with cardModel.contentMaterialModels, and every flag starts
     * false.
     */
    public List<Boolean> isFreeBuyingList = new ArrayList<>();

    public CardCellModelBookListNormal(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
        // Requires a non-null card model. With three content items the list becomes [false, false,
        // false], and a null item list leaves it empty.
        List<CardMaterialModelRecommandRag> contentMaterialModels = cardModel.contentMaterialModels;
        if (contentMaterialModels != null) {
            for (int i = 0; i < contentMaterialModels.size(); i++) {
                isFreeBuyingList.add(false);
            }
        }

    }

    public static int getLayoutID() {
        return R.layout.card_cell_book_list_normal;
    }

    public static CardCellHolderBookListNormal generateHolder(View convertView) {
        CardCellHolderBookListNormal h = new CardCellHolderBookListNormal(convertView);
        return h;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.BookListNormal;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        // The unqualified call binds at compile time to this class's static getViewType, which
        // gives BookListNormal.
        return getViewType();
    }

    public interface CardCellBookListNormalAction {
        /**
         * Taps on an item and on its action control arrive through separate methods that take the
         * same cell model and two indices.
         */
        public void onCardCellBookListNormalClickItem(CardCellModelBookListNormal cellModel,int index, int itemIndex);
        public void onCardCellBookListNormalClickAction(CardCellModelBookListNormal cellModel, int index, int itemIndex);
    }

}

/*
 * Models a product-list cell whose content items each need their own state. The constructor walks
 * the card's content material list and fills two parallel boolean lists, one entry per item, so
 * flags can be read and set by index. Static methods give the layout, holder and ProductList view
 * type. The interface reports item clicks with a position and sub-position, and price clicks with
 * a position.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderProductListNormal;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelRecommandRag;
import com.quatarel.newthefair.bean.Card.CardModel;

import java.util.ArrayList;
import java.util.List;

public class CardCellModelProductListNormal extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_product_list;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderProductListNormal h = new CardCellHolderProductListNormal(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.ProductList;
    }
    public CardCellViewType instanceGetViewType(){
        return getViewType();
    }

    public interface CardCellProductListAction{
        void onCardCellProductListNormalClickItem(CardCellModelProductListNormal model, int position, int subPosition);
        void onCardCellProductListNormalClickPrice(CardCellModelProductListNormal model, int position);
    }

    /**
     * Both lists get the length of contentMaterialModels at construction and start all false;
     * index i belongs to content item i. Nothing here resizes them if the material list changes
     * later.
     */
    public List<Boolean> isLoadingContentURLList = new ArrayList<Boolean>();
    public List<Boolean> isFreeBuyingList = new ArrayList<Boolean>();

    public CardCellModelProductListNormal(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);

        // Read from the inherited cardModel field after super has run. If the list is null, both
        // flag lists stay empty.
        final List<CardMaterialModelRecommandRag> contentMaterialModels = cardModel.contentMaterialModels;

        // one state flag per content item
        if (contentMaterialModels != null) {
            // Example: three content items give [false, false, false] in each list.
            for (int i = 0; i < contentMaterialModels.size(); ++i) {
                isLoadingContentURLList.add(false);
                isFreeBuyingList.add(false);
            }
        }
    }
}

/*
 * Models a RecommandTag cell. Static methods name its layout and report its view type, and
 * generateHolder builds a CardCellHolderRecommandTag over an inflated view, returned as that
 * concrete type. The interface reports a click on one item with its position.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderRecommandTag;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelRecommandTag extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_recommand_tag;
    }

    public static CardCellHolderRecommandTag generateHolder(View convertView){
        CardCellHolderRecommandTag h = new CardCellHolderRecommandTag(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.RecommandTag;
    }
    public CardCellViewType instanceGetViewType(){
        // Lets a base-typed reference report RecommandTag, which the static method cannot.
        return getViewType();
    }

    public interface CardCellRecommandTagAction{
        void onCardCellRecommandTagClickItem(CardCellModelRecommandTag model, int position);
    }

    public CardCellModelRecommandTag(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

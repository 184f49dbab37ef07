/*
 * Models a user-info cell. Static methods name its layout and report its view type, and
 * generateHolder returns a CardCellHolderUserInfo over an inflated view as that concrete type. The
 * interface separates a click on the action control from a click on the whole container, each
 * passing only the model.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderUserInfo;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelUserInfo extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_user_info;
    }

    public static CardCellHolderUserInfo generateHolder(View convertView){
        CardCellHolderUserInfo h = new CardCellHolderUserInfo(convertView);
        return h;
    }

    public static CardCellViewType getViewType(){
        return CardCellViewType.UserInfo;
    }

    public CardCellViewType instanceGetViewType(){
        // Returns UserInfo through the instance so base-typed callers get the right view type.
        return getViewType();
    }

    public interface CardCellUserInfoAction{
        void onCardCellUserInfoClickAction(CardCellModelUserInfo model);
        void onCardCellUserInfoClickContainer(CardCellModelUserInfo model);
    }

    public CardCellModelUserInfo(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

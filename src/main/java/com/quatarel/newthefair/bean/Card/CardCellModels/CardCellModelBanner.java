/*
 * Cell model for banner cards that pairs the card_cell_banner layout with CardCellHolderBanner and
 * reports the Banner view type.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderBanner;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModelBanner extends CardCellModel {

    public CardCellModelBanner(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }

    public static int getLayoutID() {
        return R.layout.card_cell_banner;
    }

    /**
     * Returns the concrete holder type, so callers that name this class get a CardCellHolderBanner
     * without a cast.
     */
    public static CardCellHolderBanner generateHolder(View convertView) {
        CardCellHolderBanner h = new CardCellHolderBanner(convertView);
        return h;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.Banner;
    }

    @Override
    public CardCellViewType instanceGetViewType() {
        return CardCellModelBanner.getViewType();
    }

    /**
     * A handler set as actionHandler implements this to learn which banner image was tapped, given
     * by its index.
     */
    public interface CardCellBannerAction {
        public void onCardCellBannerClickImage(CardCellModelBanner cellModel, int imageIndex);
    }
}

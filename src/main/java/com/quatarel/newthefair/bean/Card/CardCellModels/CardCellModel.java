/*
 * Base class for the card cell models. It holds the raw material data, the owning card and an
 * optional action handler, which holders check against their own action interfaces before
 * forwarding clicks.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellModel {

    public enum CardCellViewType {
        Unknown,
        Banner,
        Blank,
        Line,
        IndependentMore,
        LoadMore,
        ProductList,
        ProductListSimple,
        ProductListVertical,
        ProductListVerticalPackage,
        ProductListVerticalExcellent,
        ProductListSingle,
        RichTitle,
        SpliteLine,
        CategoryNav,
        Metro,
        RecommandTag,
        ChangeData,
        SolaImg,
        Excellent,
        BookList,
        BookListNormal,
        BookListVertical,
        UserInfo,
        FreeBook,
        Meditation,
        MeditationListVertical,
    }

    public CardCellModel(CardModel _cardModel, Object _materialModel) {
        materialModel = _materialModel;
        cardModel = _cardModel;
    }

    /**
     * Subclasses hide these static layout, holder and view-type methods rather than override them,
     * so callers must name the concrete class. These defaults return 0, null and Unknown.
     */
    public static int getLayoutID() {
        return 0;
    }

    public static CardCellHolder generateHolder(View convertView) {
        return null;
    }

    public static CardCellViewType getViewType() {
        return CardCellViewType.Unknown;
    }

    /**
     * Instance hook that subclasses override so the view type can be read through a plain
     * CardCellModel reference by dynamic dispatch.
     */
    public CardCellViewType instanceGetViewType() {
        return CardCellModel.getViewType();
    }

    public Object materialModel;
    public CardModel cardModel;
    public Object actionHandler;
}

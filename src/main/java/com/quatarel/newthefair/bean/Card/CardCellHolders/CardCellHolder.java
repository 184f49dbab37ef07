/*
 * Base view holder for card cells. It keeps the row's root view and that view's context, and it
 * stores the model passed to renderWithCellModel so that subclasses and their click callbacks can
 * read it later.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;

//抽象cell 基类
public class CardCellHolder extends RecyclerView.ViewHolder
{



    View view;

    Context mContext;

    public CardCellHolder(View view) {

        super(view);

        this.view = view;

        mContext = view.getContext();
    }

    public void renderWithCellModel(CardCellModel cellModel){

        this.cellModel = cellModel;
    }

    CardCellModel cellModel = null;

    /**
     * Stays -1 until setCardCellPosition is called.
     */
    int cardCellPosition = -1;

    public int getCardCellPosition() {
        return cardCellPosition;
    }

    public void setCardCellPosition(int cardCellPosition) {
        this.cardCellPosition = cardCellPosition;
    }

}

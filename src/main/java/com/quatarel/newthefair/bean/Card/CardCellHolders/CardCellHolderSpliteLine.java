/*
 * Holder for split-line cells that holds no views of its own. It runs only the base rendering, and
 * the exact class check returns early for every model type.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.view.View;

import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelSpliteLine;

public class CardCellHolderSpliteLine extends CardCellHolder {

    public CardCellHolderSpliteLine(View convertView) {
        super(convertView);
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        if(!cellModel.getClass().toString().equals(CardCellModelSpliteLine.class.toString()))
            return;
    }
}

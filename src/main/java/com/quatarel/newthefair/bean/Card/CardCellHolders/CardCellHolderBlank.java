/*
 * Renders a blank spacer cell whose look follows the owning card's style. When
 * activate_card_footer is set, the divider line is hidden and the spacer takes the default blank
 * color. Otherwise the line shows on a white background.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.view.View;
import android.widget.LinearLayout;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBlank;

public class CardCellHolderBlank extends CardCellHolder {

    LinearLayout llBlank;

    View viewBlankLine;

    public CardCellHolderBlank(View convertView) {
        super(convertView);

        this.llBlank = (LinearLayout)convertView.findViewById(R.id.card_cell_blank);

        this.viewBlankLine = convertView.findViewById(R.id.card_cell_blank_line);
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);

        // Only an exact CardCellModelBlank is styled.
        if (cellModel.getClass().toString().equals(CardCellModelBlank.class.toString())) {
            CardCellModelBlank blankCellModel = (CardCellModelBlank)cellModel;

            // If the card or its style info is missing, nothing is changed, so a recycled holder
            // keeps the look it had for its previous model.
            if (blankCellModel != null && blankCellModel.cardModel != null && blankCellModel.cardModel.styleInfoModel != null) {

                if (blankCellModel.cardModel.styleInfoModel.activate_card_footer) {
                    this.viewBlankLine.setVisibility(View.GONE);
                    this.llBlank.setBackgroundColor(ResUtil.getColor(R.color.card_cell_blank_default_color));
                }
                else {
                    this.viewBlankLine.setVisibility(View.VISIBLE);
                    this.llBlank.setBackgroundColor(ResUtil.getColor(R.color.white));
                }
            }
        }
    }
}

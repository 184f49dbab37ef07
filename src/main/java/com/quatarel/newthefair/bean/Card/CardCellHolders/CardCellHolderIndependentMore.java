/*
 * Shows a cell with a single text label and sends clicks on the whole cell to the cell model's
 * action handler, passing only the model.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelIndependentMore;

public class CardCellHolderIndependentMore extends CardCellHolder {


    public CardCellHolderIndependentMore(View convertView) {
        super(convertView);

        textView = (TextView)convertView.findViewById(R.id.textView);

        // Lets the listener read the cellModel held at click time; exceptions from the handler are
        // printed, not rethrown.
        final CardCellHolderIndependentMore more = this;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardCellModelIndependentMore independentMoreCellModel = (CardCellModelIndependentMore) more.cellModel;
                Object actionHandler = independentMoreCellModel.actionHandler;
                if (actionHandler != null && actionHandler instanceof CardCellModelIndependentMore.CardCellIndependentMoreAction)
                    try {
                        ((CardCellModelIndependentMore.CardCellIndependentMoreAction) actionHandler).onCardCellIndependentMoreClick(independentMoreCellModel);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
            }

        });

    }

    /**
     * Bound in the constructor from R.id.textView.
     */
    TextView textView;

    @Override
    public void renderWithCellModel(CardCellModel cellModel){
        super.renderWithCellModel(cellModel);
        // Only an exact CardCellModelIndependentMore passes the class-name check; the label then
        // shows the model's text.
        if(cellModel.getClass().toString().equals(CardCellModelIndependentMore.class.toString())){
            CardCellModelIndependentMore independentMoreCellModel = (CardCellModelIndependentMore)cellModel;

            textView.setText(independentMoreCellModel.text);
        }
    }
}

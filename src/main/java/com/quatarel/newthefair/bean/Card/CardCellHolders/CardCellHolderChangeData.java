/*
 * Holds the views of a card's change-data cell and shows the change label and icon when the card
 * type calls for it. The constructor looks up the text, icon and container views once and attaches
 * a click listener to the whole cell view. renderWithCellModel runs after the base class render
 * and reads the cell model's card to decide what to show. A click later reads the holder's
 * cellModel and passes the card's cardModelIndex to the model's action handler.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelChangeData;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.bean.Card.CardType;

public class CardCellHolderChangeData extends CardCellHolder {

    private ImageView iv_change_icon;
    private LinearLayout changeLl;

    public CardCellHolderChangeData(View convertView) {
        super(convertView);

        textView = (TextView)convertView.findViewById(R.id.textView);
        iv_change_icon = (ImageView)convertView.findViewById(R.id.iv_change_icon);
        changeLl = (LinearLayout)convertView.findViewById(R.id.card_change_ll);

        // Captured so the listener reads the cellModel held when the click happens, not the one
        // present when the holder was built.
        final CardCellHolderChangeData data = this;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardCellModelChangeData changeDataCellModel = (CardCellModelChangeData) data.cellModel;
                Object actionHandler = changeDataCellModel.actionHandler;
                // Exceptions thrown by the handler are caught and printed to standard output; the
                // cast and field reads above run outside the try.
                if (actionHandler != null && actionHandler instanceof CardCellModelChangeData.CardCellChangeDataAction)
                    try {
                        // Passes the card's index, not the cell's position in the list.
                        int cardModelIndex = changeDataCellModel.cardModel.cardModelIndex;
                        ((CardCellModelChangeData.CardCellChangeDataAction) actionHandler).onCardCellChangeDataClick(changeDataCellModel,cardModelIndex);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
            }

        });

    }

    TextView textView;

    @Override
    public void renderWithCellModel(CardCellModel cellModel){
        super.renderWithCellModel(cellModel);
        // The check compares class names, so only an exact CardCellModelChangeData passes and a
        // subclass is skipped.
        if(cellModel.getClass().toString().equals(CardCellModelChangeData.class.toString())){
            CardCellModelChangeData changeDataCellModle = (CardCellModelChangeData)cellModel;

            CardModel cardModel = changeDataCellModle.cardModel;

            CardType cardType = cardModel.cardType;
            if(cardType == CardType.RecommandTag){
                textView.setText(R.string.rich_title_change_text);
                iv_change_icon.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                changeLl.setVisibility(View.VISIBLE);
            }else if(cardType == CardType.BookList || cardType == CardType.ProductList){
                // List cards show the label only in the Horizontal or HorizontalPerRow direction;
                // any other direction leaves the views as they were.
                if(cardModel.extInfoModel.listDirection == CardModel.CardExtInfoListDirection.Horizontal || cardModel.extInfoModel.listDirection == CardModel.CardExtInfoListDirection.HorizontalPerRow){
                    textView.setText(R.string.rich_title_change_text);
                    iv_change_icon.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    changeLl.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

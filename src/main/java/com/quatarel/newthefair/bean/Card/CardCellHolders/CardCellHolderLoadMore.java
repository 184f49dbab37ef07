/*
 * Shows a load-more cell whose label is set to a fixed text and sends clicks on the whole cell,
 * with its model, to the model's action handler.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.view.View;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelLoadMore;

public class CardCellHolderLoadMore extends CardCellHolder {


    public CardCellHolderLoadMore(View convertView) {
        super(convertView);

        textView = (TextView)convertView.findViewById(R.id.textView);

        // Lets the listener read the cellModel held at click time; exceptions from the handler are
        // printed to standard output.
        final CardCellHolderLoadMore more = this;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardCellModelLoadMore loadMoreCellModel = (CardCellModelLoadMore) more.cellModel;
                Object actionHandler = loadMoreCellModel.actionHandler;
                if (actionHandler != null && actionHandler instanceof CardCellModelLoadMore.CardCellLoadMoreAction)
                    try {
                        ((CardCellModelLoadMore.CardCellLoadMoreAction) actionHandler).onCardCellLoadMoreClick(loadMoreCellModel);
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
        // Only an exact CardCellModelLoadMore passes the class-name check.
        if(cellModel.getClass().toString().equals(CardCellModelLoadMore.class.toString())){
            CardCellModelLoadMore loadMoreCellModel = (CardCellModelLoadMore)cellModel;

            boolean isLoadingMore = loadMoreCellModel.isLoadingMore;
            boolean canLoadMore = loadMoreCellModel.canLoadMore;
            // The label is the same fixed text for every model.
            String text = "正在加载...";
            // TODO: 判断数据来控制加载控制的显示

            textView.setText(text);
        }
    }
}

/*
 * Shows one free audio item as a row with a play icon and a title, and marks the item the
 * application reports as currently playing. The constructor binds the views and routes clicks on
 * the item layout to onClickItem. renderWithCellModel stores the cell's material model in a field.
 * onClickItem later hands that stored model and the cell position to the model's action handler,
 * so a click uses whatever the last render stored.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelFreeBook;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellHolderFreeBook extends CardCellHolder {
    private LinearLayout llCardCellFreeBookItem;
    private SimpleDraweeView sdvCardCellFreeBookPlayIcon;
    private TextView tvCardCellFreeBookTitle;
    private View topBlankView;
    private View bottomBlankView;
    /**
     * Set by renderWithCellModel and read by onClickItem; null until the first matching render.
     */
    private CardMaterialModelProductList materialModel;

    public CardCellHolderFreeBook(View convertView) {
        super(convertView);
        llCardCellFreeBookItem = (LinearLayout) convertView.findViewById(R.id.llCardCellFreeBookItem);
        sdvCardCellFreeBookPlayIcon = (SimpleDraweeView) convertView.findViewById(R.id.sdvCardCellFreeBookPlayIcon);
        tvCardCellFreeBookTitle = (TextView) convertView.findViewById(R.id.tvCardCellFreeBookTitle);
        topBlankView = convertView.findViewById(R.id.card_cell_free_book_top_blank);
        bottomBlankView = convertView.findViewById(R.id.card_cell_free_book_bottom_blank);

        llCardCellFreeBookItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem();
            }
        });
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        if (cellModel.getClass().toString().equals(CardCellModelFreeBook.class.toString())) {
            CardCellModelFreeBook freeBookCellModel = (CardCellModelFreeBook) cellModel;
            CardModel cardModel = freeBookCellModel.cardModel;
            materialModel = (CardMaterialModelProductList) freeBookCellModel.materialModel;
            TFBookItem bookItem = materialModel.bookItem;
            // With no book item, nothing in the row is changed.
            if(bookItem != null){
                // An empty name leaves the title text as it was.
                if(!StringUtils.isEmpty(bookItem.getItem_name())){
                    tvCardCellFreeBookTitle.setText(bookItem.getItem_name());
                }
                // The row is highlighted only when the app's current play item has an id equal to
                // this item's id; otherwise it shows the play icon and a black title.
                if(NTFApplication.getInstance().getCurrentPlayBookItem() != null
                        && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null){
                    if(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(bookItem.getItem_id())){
                        // For the playing item, paused shows the play icon and not paused shows
                        // the playing icon; both use the app default colour for the title.
                        if(NTFApplication.getInstance().isAudioIsPause()){
                            sdvCardCellFreeBookPlayIcon.setBackgroundResource(R.mipmap.icon_free_book_play);
                            tvCardCellFreeBookTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        }else{
                            sdvCardCellFreeBookPlayIcon.setBackgroundResource(R.mipmap.icon_free_book_playing);
                            tvCardCellFreeBookTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        }
                    }else{
                        sdvCardCellFreeBookPlayIcon.setBackgroundResource(R.mipmap.icon_free_book_play);
                        tvCardCellFreeBookTitle.setTextColor(ResUtil.getColor(R.color.black));
                    }
                }else{
                    sdvCardCellFreeBookPlayIcon.setBackgroundResource(R.mipmap.icon_free_book_play);
                    tvCardCellFreeBookTitle.setTextColor(ResUtil.getColor(R.color.black));
                }
                // The blank spacers above and below the row follow the model's flags on every
                // render.
                if(freeBookCellModel.isShowTopBlank){
                    topBlankView.setVisibility(View.VISIBLE);
                }else{
                    topBlankView.setVisibility(View.GONE);
                }
                if(freeBookCellModel.isShowBottomBlank){
                    bottomBlankView.setVisibility(View.VISIBLE);
                }else{
                    bottomBlankView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads actionHandler from the base holder's cellModel; exceptions from the handler are
     * printed to standard output.
     */
    private void onClickItem(){
        Object actionHandler = cellModel.actionHandler;
        if (actionHandler != null && actionHandler instanceof CardCellModelFreeBook.CardCellFreeBookAction)
            try {
                // The position comes from the base holder at click time, not from the render.
                int cardCellPosition = getCardCellPosition();
                ((CardCellModelFreeBook.CardCellFreeBookAction) actionHandler).onCardCellFreeBookClickItem(materialModel,cardCellPosition);
            } catch (Exception e) {
                System.out.print(e.toString());
            }
    }
}

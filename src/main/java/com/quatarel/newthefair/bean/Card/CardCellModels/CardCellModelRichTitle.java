/*
 * Models a rich title cell. It holds the title text and its styling, an icon address, a more link,
 * a scale value and a tag image list. Static methods give the layout, a holder over an inflated
 * view and the RichTitle view type. The interface reports a click on the right side of the title
 * with just the model.
 */
package com.quatarel.newthefair.bean.Card.CardCellModels;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolderRichTitle;
import com.quatarel.newthefair.bean.Card.CardModel;

import java.util.List;

public class CardCellModelRichTitle extends CardCellModel {
    public static int getLayoutID(){
        return R.layout.card_cell_rich_title;
    }

    public static CardCellHolder generateHolder(View convertView){
        CardCellHolderRichTitle h = new CardCellHolderRichTitle(convertView);
        return h;
    }
    public static CardCellViewType getViewType(){
        return CardCellViewType.RichTitle;
    }
    public CardCellViewType instanceGetViewType(){
        // Returns RichTitle through the instance for base-typed callers.
        return getViewType();
    }
    public interface CardCellRichTitleAction{
        void onCardCellRichTitleRightClick(CardCellModelRichTitle model);
    }

    public String title;
    /**
     * Defaults: font size 20, and color the black color resource, which ResUtil resolves each time
     * an instance is created. The other fields start null or 0.
     */
    public int titleFontSize = 20;
    public int titleColor = ResUtil.getColor(R.color.black);
    public String iconURLString;
    public String moreLink;

    public int scale;
    public List<CoverImg> tag_list;

    public CardCellModelRichTitle(CardModel _cardModel, Object _materialModel) {
        super(_cardModel, _materialModel);
    }
}

/*
 * Renders a separator line whose top and bottom margins come from the card's style info. Each
 * render first hides the line. It shows the line only when separator_line is a JSONObject holding
 * a padding object with all four sides. The sides are parsed as floats; the left and right margins
 * are fixed at 15dp, while the top and bottom margins use the parsed values in dp.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelLine;
import com.quatarel.newthefair.utils.DensityUtil;

public class CardCellHolderLine extends CardCellHolder {
    View lineView;

    public CardCellHolderLine(View convertView) {
        super(convertView);
        lineView = convertView.findViewById(R.id.card_cell_line_view);
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel){
        super.renderWithCellModel(cellModel);
        if(cellModel.getClass().toString().equals(CardCellModelLine.class.toString())) {
            CardCellModelLine cardCellModelLine = (CardCellModelLine) cellModel;
            // Hiding first means an early exit, a missing field or a wrong type ends with the line
            // hidden, also on a recycled view.
            lineView.setVisibility(View.GONE);
            // The class-name comparison accepts only an exact fastjson JSONObject, not a subclass
            // or another map type.
            if (cardCellModelLine != null && cardCellModelLine.cardModel != null
                    && cardCellModelLine.cardModel.styleInfoModel != null
                    && cardCellModelLine.cardModel.styleInfoModel.separator_line != null
                    && cardCellModelLine.cardModel.styleInfoModel.separator_line.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject styleSeparatorLineDic = (JSONObject) cardCellModelLine.cardModel.styleInfoModel.separator_line;
                Object stylePaddingInfoObj = styleSeparatorLineDic.get("padding");
                if (stylePaddingInfoObj != null && stylePaddingInfoObj.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject stylePaddingInfoDic = (JSONObject) stylePaddingInfoObj;
                    // Each side may be a string or a number. A missing side leaves the line hidden.
                    String stylePaddingLeft = stylePaddingInfoDic.getString("left");
                    String stylePaddingRight = stylePaddingInfoDic.getString("right");
                    String stylePaddingTop = stylePaddingInfoDic.getString("top");
                    String stylePaddingBottom = stylePaddingInfoDic.getString("bottom");
                    if (stylePaddingLeft == null || stylePaddingRight == null
                            || stylePaddingTop == null || stylePaddingBottom == null) {
                        return;
                    }
                    // A value that is not a number, such as "auto", makes Float.parseFloat throw
                    // NumberFormatException out of this method.
                    float left = Float.parseFloat(stylePaddingLeft);
                    float right = Float.parseFloat(stylePaddingRight);
                    float top = Float.parseFloat(stylePaddingTop);
                    float bottom = Float.parseFloat(stylePaddingBottom);

                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, mContext.getResources().getDisplayMetrics());
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, mContext.getResources().getDisplayMetrics());
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, mContext.getResources().getDisplayMetrics());
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, mContext.getResources().getDisplayMetrics());

                    // The cast requires the line's parent layout to be a LinearLayout.
                    LinearLayout.LayoutParams metroViewParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
                    // Example: padding {"left":"0","right":"0","top":"8","bottom":"4"} gives
                    // margins of 15dp, 8dp, 15dp and 4dp, each turned into pixels by dip2px.
                    metroViewParams.setMargins(DensityUtil.dip2px(mContext,15), DensityUtil.dip2px(mContext,top),
                            DensityUtil.dip2px(mContext,15), DensityUtil.dip2px(mContext,bottom));
                    // Setting the params again asks the view to lay out with the new margins.
                    lineView.setLayoutParams(metroViewParams);
                    lineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

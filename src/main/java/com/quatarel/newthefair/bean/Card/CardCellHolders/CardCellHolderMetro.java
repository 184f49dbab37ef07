/*
 * Binds a metro card to a MetroView. It collects one MetroModel from each of the card's content
 * material models, applies optional margins from the card's style info, attaches a click callback
 * and hands the list to the view. The holder's metroModels list is reused across binds: it is
 * cleared first and then passed as the same instance to setData. Binding happens only when the
 * model's class is exactly CardCellModelMetro.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMetro;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelMetro;
import com.quatarel.newthefair.bean.MetroModel;
import com.quatarel.newthefair.view.MetroView;

import java.util.ArrayList;
import java.util.List;

public class CardCellHolderMetro extends CardCellHolder {
    /**
     * Reused list that is cleared and refilled on each bind; the MetroView receives this same
     * instance.
     */
    List<MetroModel> metroModels = new ArrayList<MetroModel>();
    public MetroView metroView;

    public CardCellHolderMetro(View convertView) {
        super(convertView);
        metroView = (MetroView) convertView.findViewById(R.id.metroView);
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        // Class names are compared as strings, so subclasses of CardCellModelMetro are not
        // rendered.
        if (cellModel.getClass().toString().equals(CardCellModelMetro.class.toString())) {
            final CardCellModelMetro metroCellModel = (CardCellModelMetro) cellModel;
            // The items come from the card model's contentMaterialModels, not from the cell's own
            // material model. Each entry is cast to CardMaterialModelMetro, and its metroModel is
            // added in list order, whether or not it is null.
            List contentMaterialModels = metroCellModel.cardModel.contentMaterialModels;
            metroModels.clear();
            for( int i = 0 ; i < contentMaterialModels.size(); i++) {
                CardMaterialModelMetro materialModelMetro = (CardMaterialModelMetro)contentMaterialModels.get(i);
                MetroModel metroModel = materialModelMetro.metroModel;

                metroModels.add(metroModel);
            }

            if(metroCellModel.cardModel.styleInfoModel != null) {
                // Padding info is used only when its class is exactly fastjson's JSONObject, with
                // the four sides held as strings of dp values.
                if(metroCellModel.cardModel.styleInfoModel.padding != null && metroCellModel.cardModel.styleInfoModel.padding.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject stylePaddingInfoDic = (JSONObject)metroCellModel.cardModel.styleInfoModel.padding;
                    String stylePaddingLeft = (String) stylePaddingInfoDic.get("left");
                    String stylePaddingRight = (String) stylePaddingInfoDic.get("right");
                    String stylePaddingTop = (String) stylePaddingInfoDic.get("top");
                    String stylePaddingBottom = (String) stylePaddingInfoDic.get("bottom");

                    float metroViewPaddingLeft = Float.parseFloat(stylePaddingLeft);
                    float metroViewPaddingRight = Float.parseFloat(stylePaddingRight);
                    float metroViewPaddingTop = Float.parseFloat(stylePaddingTop);
                    float metroViewPaddingBottom = Float.parseFloat(stylePaddingBottom);

                    // applyDimension converts dp to pixels using the display density. Example:
                    // "10" at density 3 becomes 30.0f, while "10.5" at density 2.75 gives 28.875,
                    // which the int cast below truncates to 28.
                    float realMetroViewPaddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, metroViewPaddingLeft, mContext.getResources().getDisplayMetrics());
                    float realMetroViewPaddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, metroViewPaddingRight, mContext.getResources().getDisplayMetrics());
                    float realMetroViewPaddingTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, metroViewPaddingTop, mContext.getResources().getDisplayMetrics());
                    float realMetroViewPaddingBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, metroViewPaddingBottom, mContext.getResources().getDisplayMetrics());

                    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) metroView.getLayoutParams();
                    // The style padding becomes the view's layout margins, in left, top, right,
                    // bottom order. When no padding info is given, the margins from an earlier
                    // bind remain.
                    params.setMargins((int) realMetroViewPaddingLeft, (int) realMetroViewPaddingTop, (int) realMetroViewPaddingRight, (int) realMetroViewPaddingBottom);
                    metroView.setLayoutParams(params);

                }
            }

            // The click callback is set on every binding, with or without padding info, so a
            // recycled view reports taps for the current model.
            metroView.setMetroViewAction(new MetroView.MetroViewAction() {
                // Each callback checks the handler type on every tap and passes the index reported
                // by the MetroView together with the captured model. A handler exception is
                // printed to standard output and not rethrown.
                @Override
                public void onMetroClickImage(int index) {
                    if (metroCellModel.actionHandler != null &&
                            metroCellModel.actionHandler instanceof CardCellModelMetro.CardCellMetroAction) {
                        try {
                            ((CardCellModelMetro.CardCellMetroAction) metroCellModel.actionHandler).onCardCellMetroClickImage(metroCellModel, index);
                        } catch (Exception e) {
                            System.out.print(e.toString());
                        }
                    }
                }

                @Override
                public void onMetroClickImageShare(int index) {
                    if (metroCellModel.actionHandler != null &&
                            metroCellModel.actionHandler instanceof CardCellModelMetro.CardCellMetroAction) {
                        try {
                            ((CardCellModelMetro.CardCellMetroAction) metroCellModel.actionHandler).onCardCellMetroClickImageShare(metroCellModel, index);
                        } catch (Exception e) {
                            System.out.print(e.toString());
                        }
                    }
                }
            });

            // setData runs last, after the list has been refilled and the callback set.
            metroView.setData(metroModels);
        }
    }
}

/*
 * Renders a card's navigation materials as fixed-height icon-and-title components inside a base
 * LinearLayout, and reuses the component views across renders. renderWithCellModel takes a column
 * count from the card's item_per_row parameter or from the item count, grows or shrinks
 * componentViews to match the number of materials, then binds each component's image, title and
 * width in order. A tap passes the component's stored index to onClickItemAtIndex, which hands it
 * to the cell model's action handler.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelCategoryNav;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelCategoryNav;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.view.CardCellCategoryNavComponentView;

import java.util.ArrayList;
import java.util.List;

public class CardCellHolderCategoryNav extends CardCellHolder {

    private LinearLayout baseLinearLayout;

    /**
     * Kept in the same order as the components added to baseLinearLayout, so position k holds the
     * view whose index is k.
     */
    private List<CardCellCategoryNavComponentView> componentViews;

    public CardCellHolderCategoryNav(View convertView){
        super(convertView);

        this.baseLinearLayout = (LinearLayout)convertView.findViewById(R.id.baseLinearLayout);

        this.componentViews = new ArrayList<>();
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel){
        super.renderWithCellModel(cellModel);

        //假定返回类型为CardCellModelCategoryNav
        if(!cellModel.getClass().toString().equals(CardCellModelCategoryNav.class.toString())) return;

        CardCellModelCategoryNav categoryNavCellModel = (CardCellModelCategoryNav)cellModel;
        CardModel cardModel = categoryNavCellModel.cardModel;
        List navMaterialModels = cardModel.contentMaterialModels;

        JSONObject additionalParams = cardModel.materialAdditionalParams;

        int numberOfMetroComponents = navMaterialModels.size();
        int numberOfColumns = -1;

        // A present item_per_row sets the column count; a missing or negative value falls back to
        // the item count capped at 4, so 3 items give 3 columns and 10 items give 4.
        if(additionalParams.containsKey("item_per_row")){
            numberOfColumns = additionalParams.getInteger("item_per_row");
        }

        if(numberOfColumns<0){
            numberOfColumns = Math.min(4,numberOfMetroComponents);
        }

        int categoryNavComponentWidth = 0;

        int screenWidth = NTFApplication.getInstance().getScreenWidth();
        int space = DensityUtil.dip2px(mContext,15.0f);
        // Components share the screen width less a 15dp margin on each side: at 1080px and density
        // 3 that is 1080 - 90 = 990px, so 4 columns give (int)(990 / 4.0) = 247px each.
        int categoryNavWidth = screenWidth - 2 * space;

        if(numberOfColumns>0){
            categoryNavComponentWidth = (int)(categoryNavWidth / (float)numberOfColumns );
        }
        if(numberOfColumns>0){
            int numberOfRows = (numberOfMetroComponents / numberOfColumns) + (numberOfMetroComponents % numberOfColumns == 0 ? 0 : 1);

        }

        //初始化或者刷新componentViews
        while (this.componentViews.size()!=numberOfMetroComponents){

            //如果之前componentViews多余现在需要的
            if(this.componentViews.size()>numberOfMetroComponents){
                // Views are removed from the end, so the remaining ones keep indices that match
                // their positions.
                CardCellCategoryNavComponentView componentView = this.componentViews.get(this.componentViews.size()-1);
                this.baseLinearLayout.removeView(componentView);
                this.componentViews.remove(componentView);
            }
            //如果componentViews不够，then new one
            else {
                // A new view is created only when too few exist, and it keeps its listener through
                // later renders. Its index is set to its new position at the end of the list, so a
                // click reports which material it shows.
                final CardCellCategoryNavComponentView componentView = new CardCellCategoryNavComponentView(mContext);
                this.baseLinearLayout.addView(componentView);
                this.componentViews.add(componentView);

                componentView.index = this.componentViews.size()-1;

                // The listener reads componentView.index when the click happens, not a value
                // copied when the listener was made.
                componentView.coverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        onClickItemAtIndex(componentView.index);
                    }
                });
            }

        }

        //更新数据和UI
        for(int index=0; index<this.componentViews.size(); index++){
            // Components are bound in list order, so component k shows material k, and each
            // material is cast to CardMaterialModelCategoryNav.
            CardMaterialModelCategoryNav navItemMaterialModel = (CardMaterialModelCategoryNav)navMaterialModels.get(index);
            int rowNumber = (index / numberOfColumns) + 1;

            CardCellCategoryNavComponentView componentView = this.componentViews.get(index);
            componentView.imageView.setImageURI(Uri.parse(navItemMaterialModel.imageURL));
            componentView.textView.setText(navItemMaterialModel.title);

            // Width comes from the column split and height is fixed at 60dp; vertical margins are
            // reset to 0 on every render.
            LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) componentView.getLayoutParams();
            layoutParams.width = categoryNavComponentWidth;
            layoutParams.height = DensityUtil.dip2px(mContext,60.0f);
            layoutParams.topMargin=0;
            layoutParams.bottomMargin=0;
            componentView.setLayoutParams(layoutParams);
        }


    }
    /**
     * Calls the handler only when it implements CardCellCategoryNavAction, passing the cast cell
     * model and the component index. A null handler returns at once, and exceptions are printed to
     * standard output instead of being thrown.
     */
    private void onClickItemAtIndex(int index){
        Object object = this.cellModel.actionHandler;
        if(object==null) return;

        if(object instanceof CardCellModelCategoryNav.CardCellCategoryNavAction){
            try {
                CardCellModelCategoryNav.CardCellCategoryNavAction categoryNavAction = (CardCellModelCategoryNav.CardCellCategoryNavAction)object;
                categoryNavAction.onCardCellCategoryNavClickItem((CardCellModelCategoryNav) this.cellModel,index);
            }
            catch (Exception exception){
                System.out.print(exception.toString());
            }
        }
    }
}

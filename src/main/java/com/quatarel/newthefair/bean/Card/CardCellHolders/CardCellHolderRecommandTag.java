/*
 * Renders a grid of recommendation-tag tiles, two per row, each showing a tag title and up to
 * three ranked books. renderWithCellModel takes the tag list from the card model's
 * contentMaterialModels, discards all previous rows and tiles, builds new horizontal rows, sizes
 * each tile as a square from the screen width, and then fills each tile from its material.
 * componentViews holds the tiles in the same order as the material list, so a tile's index is also
 * its material index and is what onClickItemAtIndex passes to the click handler.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelRecommandTag;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelRecommandRag;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.view.CardCellRecommandTagView;

import java.util.ArrayList;
import java.util.List;

public class CardCellHolderRecommandTag extends CardCellHolder {

    private LinearLayout baseLinearLayout;
    /**
     * Tiles in creation order; position i corresponds to cardMaterialModels.get(i).
     */
    private List<CardCellRecommandTagView> componentViews;

    public CardCellHolderRecommandTag(View itemView) {
        super(itemView);
        this.baseLinearLayout = (LinearLayout)itemView.findViewById(R.id.baseLinearLayout);
        this.componentViews = new ArrayList<>();
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        if(!cellModel.getClass().toString().equals(CardCellModelRecommandTag.class.toString()))
            return;
        CardCellModelRecommandTag cc = (CardCellModelRecommandTag)cellModel;
        CardModel cModel = cc.cardModel;

        // The tags come from the whole card's content list, not from a per-cell material; a null
        // list returns and leaves the previously built tiles on screen.
        List<CardMaterialModelRecommandRag> cardMaterialModels = (List<CardMaterialModelRecommandRag>)cModel.contentMaterialModels;
        if(cardMaterialModels == null)
            return;

        //layout
        int numberOfCardMaterialModels = cardMaterialModels.size();
        // Fixed at two, so the guard below always runs.
        int numberOfItemsPerRow = 2;
        int itemWidth, itemHeight;
        int numberOfRows = 0;
        int screenWidth = NTFApplication.getInstance().getScreenWidth();
        itemWidth = itemHeight = 0;
        if(numberOfItemsPerRow > 0){
            // Half the screen minus 12dp; e.g. a 1080px screen at density 3 gives 1080/2 - 36 =
            // 504px, and the tile is 504x504 because the height copies the width.
            itemWidth = (int)(screenWidth/(float)numberOfItemsPerRow-DensityUtil.dip2px(mContext,12));
            itemHeight = itemWidth;
            // Ceiling division: 5 tags give 5/2 + 1 = 3 rows, 4 tags give 2 rows, and 0 tags give
            // 0 rows.
            numberOfRows = numberOfCardMaterialModels/numberOfItemsPerRow + ((numberOfCardMaterialModels%numberOfItemsPerRow==0)?0:1);
        }

        // Rows and the tile list are always dropped together, so after this step componentViews is
        // empty and the check below is true for any non-empty tag list.
        if(this.baseLinearLayout.getChildCount() > 0) {
            this.baseLinearLayout.removeAllViews();
            this.componentViews.clear();
        }

        if(this.componentViews.size() != numberOfCardMaterialModels) {
            int index = 0;
            for(int i=0;i<numberOfRows;i++){
                LinearLayout ll = new LinearLayout(mContext);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lp);
                // A row stops at two tiles, or earlier when the last tag has been placed; with 5
                // tags the third row holds a single tile.
                for(int j=0;j<numberOfItemsPerRow && ll.getChildCount()<numberOfItemsPerRow;j++) {
                    CardCellRecommandTagView cardCellView = new CardCellRecommandTagView(mContext);
                    // The index is stored on the view and captured as a final copy so each
                    // listener reports its own tile's position.
                    final int finalCurrentComponentViewIndex = cardCellView.index = index;
                    cardCellView.coverButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            onClickItemAtIndex(finalCurrentComponentViewIndex);
                        }
                    });
                    ll.addView(cardCellView);
                    componentViews.add(cardCellView);
                    // Breaking on the last tag keeps the final row from getting an empty tile;
                    // index is not advanced afterwards, but no later row is built because
                    // numberOfRows was computed from the same count.
                    if(index==numberOfCardMaterialModels-1)
                        break;
                    index++;
                }
                this.baseLinearLayout.addView(ll);
            }
            //update components view
            for(int i=0;i<this.componentViews.size();i++){
                CardMaterialModelRecommandRag m = cardMaterialModels.get(i);
                List<TFBookItem> booklist = m.item_list;
                CardCellRecommandTagView componentView = this.componentViews.get(i);
                // The tile received LinearLayout layout params when it was added to its row, which
                // is why this cast holds and the size can be set here.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)componentView.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemHeight;
                componentView.setLayoutParams(lp);
                //标题
                String title = m.title;
                // The title is set only when non-empty; the tiles are freshly created, so there is
                // no stale text to clear.
                if(!StringUtils.isEmpty(title)){
                    componentView.tv_title.setText(title);
                }

                //图书
                if(booklist != null){
                    // Up to three book slots are filled, each made visible only when the list is
                    // long enough, and names get a rank prefix such as "1. "; books beyond the
                    // third are not shown, and a book without a cover URL keeps the slot's default
                    // image.
                    int bookCount = booklist.size();
                    if(bookCount>=1){
                        componentView.imageView_1.setVisibility(View.VISIBLE);
                        componentView.tv_bookname_1.setVisibility(View.VISIBLE);
                        TFBookItem bookitem_1 = booklist.get(0);
                        if(bookitem_1.getCover_img()!=null && !StringUtils.isEmpty(bookitem_1.getCover_img().getUrl())){
                            Uri uri = Uri.parse(bookitem_1.getCover_img().getUrl());
                            componentView.imageView_1.setImageURI(uri);
                        }
                        if(!StringUtils.isEmpty(bookitem_1.getItem_name())){
                            componentView.tv_bookname_1.setText("1. " + bookitem_1.getItem_name());
                        }
                    }
                    if(bookCount >= 2){
                        componentView.imageView_2.setVisibility(View.VISIBLE);
                        componentView.tv_bookname_2.setVisibility(View.VISIBLE);
                        TFBookItem bookitem_2 = booklist.get(1);
                        if(bookitem_2.getCover_img()!=null && !StringUtils.isEmpty(bookitem_2.getCover_img().getUrl())){
                            Uri uri = Uri.parse(bookitem_2.getCover_img().getUrl());
                            componentView.imageView_2.setImageURI(uri);
                        }
                        if(!StringUtils.isEmpty(bookitem_2.getItem_name())){
                            componentView.tv_bookname_2.setText("2. " + bookitem_2.getItem_name());
                        }
                    }
                    if(bookCount >= 3){
                        componentView.imageView_3.setVisibility(View.VISIBLE);
                        componentView.tv_bookname_3.setVisibility(View.VISIBLE);
                        TFBookItem bookitem_3 = booklist.get(2);
                        if(bookitem_3.getCover_img()!=null && !StringUtils.isEmpty(bookitem_3.getCover_img().getUrl())){
                            Uri uri = Uri.parse(bookitem_3.getCover_img().getUrl());
                            componentView.imageView_3.setImageURI(uri);
                        }
                        if(!StringUtils.isEmpty(bookitem_3.getItem_name())){
                            componentView.tv_bookname_3.setText("3. " + bookitem_3.getItem_name());
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the tapped tile's index, which equals its tag's position in contentMaterialModels,
     * to a CardCellRecommandTagAction handler; other handler types are ignored and exceptions are
     * caught and printed.
     */
    private void onClickItemAtIndex(int index){
        Object actionHandler = this.cellModel.actionHandler;
        if(actionHandler!=null && actionHandler instanceof CardCellModelRecommandTag.CardCellRecommandTagAction){
            try{
                CardCellModelRecommandTag.CardCellRecommandTagAction aHandler = (CardCellModelRecommandTag.CardCellRecommandTagAction) actionHandler;
                aHandler.onCardCellRecommandTagClickItem((CardCellModelRecommandTag)this.cellModel,index);
            }catch (Exception e){
                System.out.print(e.toString());
            }
        }
    }

}

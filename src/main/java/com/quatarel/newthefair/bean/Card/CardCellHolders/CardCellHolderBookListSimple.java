/*
 * Renders a card's list of book materials as a grid of cover-and-title slots and passes taps to
 * the cell model's action handler. renderWithCellModel clears the container and derives a column
 * count: 3 by default, or read from the card's direction string for horizontal-per-row cards. It
 * then inflates one four-slot row layout per grid row, hides the slots the column count does not
 * use, and fills the rest from product or book-list materials. Each slot's click listener keeps
 * its flat index into the material list and passes it to onClickBookList, which adds the holder's
 * cell position before calling the handler.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListSimple;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBookList;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelRecommandRag;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.utils.DensityUtil;

import java.util.List;

public class CardCellHolderBookListSimple extends CardCellHolder {
    private static final String TAG = CardCellHolderBookListSimple.class.getSimpleName();
    /**
     * The slot, image, title and separator fields are reassigned for each inflated row, so after a
     * render they refer to the views of the last row only.
     */
    private LinearLayout bookListLinearLayout1;
    private LinearLayout bookListLinearLayout2;
    private LinearLayout bookListLinearLayout3;
    private LinearLayout bookListLinearLayout4;
    private LinearLayout bookListLinearLayoutContain;
    private SimpleDraweeView imageView1;
    private SimpleDraweeView imageView2;
    private SimpleDraweeView imageView3;
    private SimpleDraweeView imageView4;
    private TextView titleTextView1;
    private TextView titleTextView2;
    private TextView titleTextView3;
    private TextView titleTextView4;

    private View view1;
    private View view2;
    private View view3;
    /**
     * Container that receives one inflated row view per grid row; it is emptied near the start of
     * each render.
     */
    public LinearLayout linearLayout;

    public  CardCellHolderBookListSimple(View convertView){
        super(convertView);

        linearLayout = (LinearLayout)convertView.findViewById(R.id.card_cell_book_list_linearLayout);

    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel){
        super.renderWithCellModel(cellModel);

        // Exact runtime-class comparison: any other cell model, including a subclass, returns here
        // without changing the holder.
        if(!(cellModel.getClass().toString().equals(CardCellModelBookListSimple.class.toString()))) return;
            CardCellModelBookListSimple bookListCellModel = (CardCellModelBookListSimple) cellModel;
            CardModel cardModel = bookListCellModel.cardModel;

            List<CardMaterialModelRecommandRag> contentMaterialModels = cardModel.contentMaterialModels;

            // A null material list returns before the container is cleared, so previously rendered
            // rows stay on screen.
            if(contentMaterialModels==null) return;

        // Rows are rebuilt from scratch on every render, so the old rows are removed before new
        // ones are appended.
        if(linearLayout.getChildCount()>0){
            linearLayout.removeAllViews();

        }

            int rowCount =1;
            int columnCount =3;
            CardModel cardMoel = cellModel.cardModel;
            String directionStr = cardMoel.directionStr;
            // Only horizontal-per-row cards override the default of 3 columns, and only from the
            // last character of directionStr, read as one digit: a string ending in "4" gives 4
            // columns.
            if(cardMoel.extInfoModel.listDirection.ordinal() == CardModel.CardExtInfoListDirection.HorizontalPerRow.ordinal()){
                if(!TextUtils.isEmpty(directionStr)){
                    String substring = directionStr.substring(directionStr.length() - 1);
                    columnCount = Integer.parseInt(substring);
                }

            }


            //get width
            int screenWidth =  NTFApplication.getInstance().getScreenWidth();
            // Ceiling division of the item count by the column count: 7 items in 3 columns gives
            // 7/3 = 2 with remainder 1, so 3 rows; 2 items in 3 columns gives 1 row; an empty list
            // gives 0 rows and nothing is drawn.
            if (contentMaterialModels.size()>0) {
                if (contentMaterialModels.size()/columnCount == 0){
                    rowCount = 1;
                }else if (contentMaterialModels.size() / columnCount > 0) {
                    if (contentMaterialModels.size() % columnCount == 0){
                        rowCount = contentMaterialModels.size() / columnCount;
                    }else {
                        rowCount = contentMaterialModels.size() / columnCount+ 1;
                    }
                }
            }else{
                rowCount = 0;
            }

            // Slot width is the screen width minus a 15dp margin on each side and a 15dp gap
            // between adjacent columns, split evenly; height keeps a 3:4 width-to-height ratio.
            // With a 1080px screen at density 3 (15dp = 45px) and 3 columns: (1080 - 45 - 45 -
            // 2*45) / 3 = 300px wide, and 300 / 0.75 = 400px high.
            int spaceLeft = DensityUtil.dip2px(mContext,15.0f);
            int spaceRight = DensityUtil.dip2px(mContext,15.0f);
            int space = DensityUtil.dip2px(mContext,15.0f);
            float bookViewWidthf = (screenWidth-spaceLeft-spaceRight-(columnCount-1)*space)/(float)columnCount;
            int bookViewWidth = (int) bookViewWidthf;
            int bookViewHeight = (int) (bookViewWidthf /0.75);

            for (int rowIndex =0;rowIndex<rowCount;rowIndex++){
                int columnCountTemp = columnCount;
                // The last row may be partly filled: with 7 items in 3 columns, its remainder of 1
                // limits it to one slot, while a remainder of 0 means the row is full.
                if(rowCount-1 == rowIndex){
                    int row = contentMaterialModels.size() % columnCount;
                    if(row == 0){
                        columnCountTemp =  columnCount;
                    }else if(row == 1){
                        columnCountTemp = 1;
                    }else if(row == 2){
                        columnCountTemp = 2;
                    }else if(row == 3){
                        columnCountTemp = 3;
                    }

                }

                // Each row is a fresh inflation of the four-slot item layout with no parent; it is
                // appended to linearLayout only after its slots are filled.
                View view = View.inflate(mContext,R.layout.card_cell_book_list_item,null);

                imageView1 = (SimpleDraweeView) view.findViewById(R.id.card_cell_book_list_iv);
                titleTextView1 = (TextView) view.findViewById(R.id.card_cell_book_list_title_tv);
                imageView2 = (SimpleDraweeView) view.findViewById(R.id.card_cell_book_list_iv2);
                titleTextView2 = (TextView) view.findViewById(R.id.card_cell_book_list_title_tv2);
                imageView3 = (SimpleDraweeView) view.findViewById(R.id.card_cell_book_list_iv3);
                titleTextView3  = (TextView) view.findViewById(R.id.card_cell_book_list_title_tv3);
                imageView4 = (SimpleDraweeView) view.findViewById(R.id.card_cell_book_list_iv4);
                titleTextView4  = (TextView) view.findViewById(R.id.card_cell_book_list_title_tv4);

                bookListLinearLayout1 = (LinearLayout)view.findViewById(R.id.card_cell_book_list_ll);
                bookListLinearLayout2 = (LinearLayout)view.findViewById(R.id.card_cell_book_list_ll2);
                bookListLinearLayout3 = (LinearLayout)view.findViewById(R.id.card_cell_book_list_ll3);
                bookListLinearLayout4 = (LinearLayout)view.findViewById(R.id.card_cell_book_list_ll4);
                view1 = view.findViewById(R.id.card_cell_book_list_view);
                view2 = view.findViewById(R.id.card_cell_book_list_view2);
                view3  = view.findViewById(R.id.card_cell_book_list_view3);
                bookListLinearLayoutContain = (LinearLayout)view.findViewById(R.id.card_cell_book_list_ll_contain);
                // Slots start INVISIBLE, so unfilled ones in a short last row still take up their
                // space; slots and separators beyond the column count are set to GONE so they take
                // no space. The final else branch covers 3 columns and any count that is not 4, 2
                // or 1.
                bookListLinearLayout1.setVisibility(View.INVISIBLE);
                bookListLinearLayout2.setVisibility(View.INVISIBLE);
                bookListLinearLayout3.setVisibility(View.INVISIBLE);
                if(columnCount == 4){
                    bookListLinearLayout4.setVisibility(View.INVISIBLE);
                }else if(columnCount == 2){

                    view2.setVisibility(View.GONE);
                    bookListLinearLayout3.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    bookListLinearLayout4.setVisibility(View.GONE);

                }else if(columnCount == 1){
                    view1.setVisibility(View.GONE);
                    bookListLinearLayout2.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    bookListLinearLayout3.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    bookListLinearLayout4.setVisibility(View.GONE);
                }else{
                    view3.setVisibility(View.GONE);
                    bookListLinearLayout4.setVisibility(View.GONE);
                }

                for (int i = 0; i < columnCountTemp; i++) {
                    // Flat position in the material list: with 3 columns, slot 1 of zero-based row
                    // 2 is 1 + 3*2 = 7. It is final so that each click listener keeps its own
                    // index.
                    final  int itemIndex = i+columnCount*rowIndex;
                    // Empty defaults are kept for any field the material does not supply.
                    String imageUrl = "";
                    String title = "";
                    String type = "";
                    Object object =  contentMaterialModels.get(itemIndex);
                    // Product-list materials supply cover, name and item type; any other element
                    // is cast to a book-list material, which supplies cover and name but leaves
                    // the type empty.
                    if(object instanceof CardMaterialModelProductList){
                        CardMaterialModelProductList materiaModel = (CardMaterialModelProductList) object;
                        if(materiaModel!=null&&materiaModel.bookItem!=null){
                            if(materiaModel.bookItem.getCover_img()!=null&&!StringUtils.isEmpty(materiaModel.bookItem.getCover_img().getUrl())){
                                imageUrl = materiaModel.bookItem.getCover_img().getUrl();
                            }

                            title = materiaModel.bookItem.getItem_name();
                            type = materiaModel.bookItem.getItem_type();

                        }
                    }else {

                        CardMaterialModelBookList materiaModel = (CardMaterialModelBookList) object;
                        if(materiaModel!=null&&materiaModel.millionaireBookItem!=null){
                            if(materiaModel.millionaireBookItem.getCover_img()!=null&&!StringUtils.isEmpty(materiaModel.millionaireBookItem.getCover_img().getUrl())){
                                imageUrl = materiaModel.millionaireBookItem.getCover_img().getUrl();
                            }
                            title = materiaModel.millionaireBookItem.getName();
                        }
                    }
                    // training_item covers get a square image whose height equals the slot width,
                    // instead of the 3:4 height.
                    if(type.equals("training_item")){
                        bookViewHeight = bookViewWidth;
                    }

                    // Slot i of the row maps to the i-th of the four slot views; each case shows
                    // the slot, sizes its cover, binds cover and title, and installs a click
                    // listener for the captured itemIndex.
                    switch (i) {
                        case 0:
                            bookListLinearLayout1.setVisibility( View.VISIBLE);
                            ViewGroup.LayoutParams lp0 = imageView1.getLayoutParams();
                            lp0.height =  bookViewHeight;
                            imageView1.setImageURI(Uri.parse(imageUrl));
                            titleTextView1.setText(title);
                            bookListLinearLayout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    // The GrowingIO agent is notified of the click before the tap
                                    // is handled.
                                    VdsAgent.onClick(this, view);
                                    onClickBookList(itemIndex);
                                }
                            });
                            break;
                        case 1:
                            bookListLinearLayout2.setVisibility( View.VISIBLE);
                            ViewGroup.LayoutParams lp1 = imageView2.getLayoutParams();
                            lp1.height =  bookViewHeight;
                            imageView2.setImageURI(Uri.parse(imageUrl));
                            titleTextView2.setText(title);
                            bookListLinearLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    onClickBookList(itemIndex);
                                }
                            });
                            break;
                        case 2:
                            bookListLinearLayout3.setVisibility( View.VISIBLE);
                            ViewGroup.LayoutParams lp2 = imageView3.getLayoutParams();
                            lp2.height =  bookViewHeight;
                            imageView3.setImageURI(Uri.parse(imageUrl));
                            titleTextView3.setText(title);
                            bookListLinearLayout3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    onClickBookList(itemIndex);
                                }
                            });
                            break;
                        case 3:
                            bookListLinearLayout4.setVisibility( View.VISIBLE);
                            ViewGroup.LayoutParams lp3 = imageView4.getLayoutParams();
                            lp3.height =  bookViewHeight;

                            imageView4.setImageURI(Uri.parse(imageUrl));
                            titleTextView4.setText(title);
                            // The separator before the fourth slot is hidden for every column
                            // count other than 4, so it is shown again whenever a fourth item is
                            // bound.
                            view3.setVisibility(View.VISIBLE);
                            bookListLinearLayout4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    onClickBookList(itemIndex);
                                }
                            });
                            break;
                    }

                }
                // Rows are appended in order, which builds the grid from top to bottom.
                linearLayout.addView(view);
            }




    }




    /**
     * Handles a tap at a flat item index. The handler is called only if it implements
     * CardCellBookListAction, and it receives the cell model, the item index and the cell position
     * from getCardCellPosition. Exceptions from either call are caught and printed to standard
     * output rather than thrown.
     */
    private void onClickBookList(int index){
        CardCellModelBookListSimple bookListCellModel = (CardCellModelBookListSimple) this.cellModel;
        Object object = bookListCellModel.actionHandler;
        if(object!=null&&object instanceof CardCellModelBookListSimple.CardCellBookListAction){
            try {
                int position = getCardCellPosition();

                CardCellModelBookListSimple.CardCellBookListAction actionHandler = (CardCellModelBookListSimple.CardCellBookListAction)object;
                actionHandler.onCardCellBookListSimpleClickItem(bookListCellModel,index,position);
            }
            catch (Exception exception){
                System.out.print(exception.toString());
            }
        }
    }


}

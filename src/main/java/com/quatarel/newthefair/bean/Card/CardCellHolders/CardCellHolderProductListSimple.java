/*
 * Renders a simplified product-list card cell as a grid of book slots and sends slot and play-icon
 * taps to the cell model's action handler. renderWithCellModel follows the same steps as the
 * normal product list: it clears the container, derives the column count, slot width and row
 * count, and inflates one four-slot row layout per row. It fills the slots in row-major order.
 * Unlike that version, it sets no action label or colours and only toggles each item's play icon.
 * Each filled slot captures its flat item index, which onClickBookView and onClickPlay pass on to
 * the handler.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListSimple;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.view.CardCellProductListBookViewSimple;

import java.util.List;

public class CardCellHolderProductListSimple extends CardCellHolder {
    private static final String TAG = CardCellHolderProductListSimple.class.getSimpleName();
    /**
     * Lets the anonymous listeners call back into this holder; it is the same object as
     * CardCellHolderProductListSimple.this.
     */
    final CardCellHolderProductListSimple that = this;
    LinearLayout linearLayout;
    /**
     * Slots of the row currently being built; they are reassigned for every row, so after a render
     * they point at the last row's slots.
     */
    CardCellProductListBookViewSimple bookView1;
    CardCellProductListBookViewSimple bookView2;
    CardCellProductListBookViewSimple bookView3;
    CardCellProductListBookViewSimple bookView4;
    /**
     * Extra view in the row layout, shown only when the fourth slot is filled.
     */
    View lastView;

    public CardCellHolderProductListSimple(View itemView) {
        super(itemView);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.card_cell_product_list_simple_linearLayout);
    }

    /**
     * Rebuilds every row on each call, so a recycled holder never keeps rows from an earlier bind.
     */
    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        // Exact class-name match: a subclass of CardCellModelProductListSimple is skipped and the
        // old rows remain.
        boolean isSame = cellModel.getClass().toString().equals(CardCellModelProductListSimple.class.toString());
        if (isSame) {
            final CardCellModelProductListSimple productListCellModel = (CardCellModelProductListSimple) cellModel;
            CardModel cardModel = productListCellModel.cardModel;
            List contentMaterialModels = cardModel.contentMaterialModels;

            // A null material list returns before clearing, so the previous grid stays visible.
            if (contentMaterialModels != null) {
                if (linearLayout.getChildCount() > 0) {
                    linearLayout.removeAllViews();
                }

                Integer columnCount = 3;
                Integer rowCount = 1;
                final int contentSize = contentMaterialModels.size();

                int screenWidth = 0;

                screenWidth = NTFApplication.getInstance().getScreenWidth();

                CardModel cardMoel = cellModel.cardModel;
                String directionStr = cardMoel.directionStr;
                // For HorizontalPerRow cards with a non-empty directionStr, the last character
                // becomes the column count, so a string ending in 4 gives four columns; a
                // non-digit character makes parseInt throw.
                if (cardMoel.extInfoModel.listDirection.ordinal() == CardModel.CardExtInfoListDirection.HorizontalPerRow.ordinal()) {
                    if (!TextUtils.isEmpty(directionStr)) {
                        String columnCountStr = directionStr.substring(directionStr.length() - 1);
                        columnCount = Integer.parseInt(columnCountStr);
                    }
                }

                final int targetSize = Math.min(contentSize, columnCount);

                int edgeWidth = DensityUtil.dip2px(mContext, 15);
                int gapWidth = DensityUtil.dip2px(mContext, 15);

                // Screen width minus two 15dp edges and (columns - 1) 15dp gaps, shared evenly;
                // with a 1440px screen where 15dp is 60px and four columns, (1440 - 120 - 180) / 4
                // = 285px.
                float itemWidthf = (screenWidth - edgeWidth * 2 - gapWidth * (columnCount - 1)) / (float) columnCount;
                final int itemWidth = (int) itemWidthf;
                // Ceiling of items / columns with a floor of one row: 8 items in 4 columns give
                // exactly 2 rows, 9 give 3, and an empty list gives one row of hidden slots.
                if (contentMaterialModels.size() / columnCount == 0) {
                    rowCount = 1;
                } else if (contentMaterialModels.size() / columnCount > 0) {
                    if (contentMaterialModels.size() % columnCount == 0) {
                        rowCount = contentMaterialModels.size() / columnCount;
                    }
                    else {
                        rowCount = contentMaterialModels.size() / columnCount + 1;
                    }
                }

                for (int rowi = 0; rowi < rowCount; rowi++){
                    int currentColumnCount = 0;
                    currentColumnCount = columnCount;

                    // The last row fills items % columns slots, or a full row when the remainder
                    // is zero; 9 items in 4 columns leave one filled slot there, and remainders
                    // above 3 fall back to the full column count.
                    if(rowCount -1 == rowi){//最后一行，可能不是3格
                        int remainder = contentMaterialModels.size() % columnCount;
                        if(0 == remainder){
                            currentColumnCount = columnCount;
                        }else if(1 == remainder){
                            currentColumnCount = 1;
                        }else if(2 == remainder){
                            currentColumnCount = 2;
                        }else if(3 == remainder){
                            currentColumnCount = 3;
                        }
                    }

                    // Each row gets a freshly inflated layout, so no state carries over from
                    // earlier rows or binds.
                    View root = View.inflate(mContext, R.layout.card_cell_product_list_simple_item, null);

                    bookView1 = (CardCellProductListBookViewSimple) root.findViewById(R.id.bookView1);
                    bookView2 = (CardCellProductListBookViewSimple) root.findViewById(R.id.bookView2);
                    bookView3 = (CardCellProductListBookViewSimple) root.findViewById(R.id.bookView3);
                    bookView4 =  (CardCellProductListBookViewSimple) root.findViewById(R.id.bookView4);
                    lastView = root.findViewById(R.id.card_cell_product_list_view3);
                    // INVISIBLE keeps the width of unused slots so a partial last row stays
                    // aligned with the full rows.
                    bookView1.setVisibility(View.INVISIBLE);
                    bookView2.setVisibility(View.INVISIBLE);
                    bookView3.setVisibility(View.INVISIBLE);

                    // In a layout that is not four columns, the fourth slot is GONE and takes no
                    // space.
                    if (columnCount == 4) {
                        bookView4.setVisibility(View.INVISIBLE);
                    } else {
                        bookView4.setVisibility(View.GONE);
                    }

                    // Only column indexes 0 to 3 map to a slot, so any items beyond the fourth in
                    // a row are not shown.
                    for (int columni = 0; columni < currentColumnCount; columni++){
                        CardCellProductListBookViewSimple bookView = null;
                        switch (columni) {
                            case 0:
                                bookView = bookView1;
                                break;
                            case 1:
                                bookView = bookView2;
                                break;
                            case 2:
                                bookView = bookView3;
                                break;
                            case 3:
                                bookView = bookView4;
                                lastView.setVisibility(View.VISIBLE);
                                break;
                        }

                        if (bookView != null) {
                            // Row * columns + column gives the item's position in the material
                            // list; for example, row 2, column 1 with four columns is item 9.
                            // Positions past the end hide the slot.
                            boolean shouldShow = rowi * columnCount + columni < contentSize;
                            if (shouldShow) {
                                final int finalI = columni + columnCount * rowi;
                                bookView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        that.onClickBookView(finalI);
                                    }
                                });

                                // Taps on the play icon go to onClickPlay, separate from taps on
                                // the slot itself.
                                bookView.playActionIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        that.onClickPlay(finalI);
                                    }
                                });

                                CardMaterialModelProductList materialModel = (CardMaterialModelProductList) contentMaterialModels.get(rowi * columnCount + columni);
                                TFBookItem book = materialModel.bookItem;
                                bookView.renderWithBook(book, itemWidth);
                                bookView.setVisibility(View.VISIBLE);
                                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(book.getStatus());
                                BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(book.getItem_type());
                                String actionText = BookStatusHelper.actionText(bookStatus, bookType);
                                String price = book.getPrice();
                                if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                                    price = price == null ? "" : price;
                                    actionText = actionText + price;
                                }

                                // The play icon is shown only for playable items that are not
                                // ArticleBook.
                                if (bookStatus == BookStatusHelper.BookStatus.Playable && (bookType != BookTypeHelper.BookType.ArticleBook)) {
                                    bookView.playActionIv.setVisibility(View.VISIBLE);
                                }
                                else {
                                    bookView.playActionIv.setVisibility(View.GONE);
                                }
                            }
                            else {
                                bookView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    linearLayout.addView(root);
                }
            }
        }
    }

    /**
     * Passes a slot tap with its item index and this cell's position to the action handler when
     * the handler is a CardCellProductListSimpleAction; exceptions from the handler are printed to
     * standard output and not rethrown.
     */
    private void onClickBookView(int index) {
        CardCellModelProductListSimple productListCellModel = (CardCellModelProductListSimple) cellModel;
        Object handler = productListCellModel.actionHandler;
        if (handler != null) {
            boolean isSame = handler instanceof CardCellModelProductListSimple.CardCellProductListSimpleAction;
            if (isSame) {
                try {
                    int p = getCardCellPosition();
                    CardCellModelProductListSimple.CardCellProductListSimpleAction clickHandler = (CardCellModelProductListSimple.CardCellProductListSimpleAction) handler;
                    clickHandler.onCardCellProductListSimpleClickItem(productListCellModel, index, p);
                } catch (Exception e) {
                    System.out.print(e.toString());
                }
            }
        }
    }
    /**
     * Passes a play-icon tap to the same handler with only the item index.
     */
    public void onClickPlay(int index) {
        CardCellModelProductListSimple productListCellModel = (CardCellModelProductListSimple) cellModel;
        Object handler = productListCellModel.actionHandler;
        if (handler != null) {
            boolean isSame = handler instanceof CardCellModelProductListSimple.CardCellProductListSimpleAction;
            if (isSame) {
                try {
                    CardCellModelProductListSimple.CardCellProductListSimpleAction clickHandler = (CardCellModelProductListSimple.CardCellProductListSimpleAction) handler;
                    clickHandler.onCardCellProductListSimpleClickPlay(productListCellModel, index);
                } catch (Exception e) {
                    System.out.print(e.toString());
                }
            }
        }
    }
}

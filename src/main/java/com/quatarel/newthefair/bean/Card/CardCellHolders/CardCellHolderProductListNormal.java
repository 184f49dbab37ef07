/*
 * Renders a product-list card cell as a grid of book slots and sends taps on those slots to the
 * cell model's action handler. renderWithCellModel clears the container and works out the column
 * count, slot width and row count. It then inflates one four-slot row layout per row and fills the
 * slots from the card's material models in row-major order. Each filled slot gets click listeners
 * that capture the item's flat index, so onClickBookView and onClickPrice report the same index
 * that was used to render it. Both handlers read the inherited cellModel field, so they only make
 * sense after a render.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListNormal;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.view.CardCellProductListBookView;

import java.util.List;

public class CardCellHolderProductListNormal extends CardCellHolder {

    private static final String TAG = CardCellHolderProductListNormal.class.getSimpleName();
    /**
     * Lets the anonymous click listeners call back into this holder; it is the same object as
     * CardCellHolderProductListNormal.this.
     */
    final CardCellHolderProductListNormal that = this;
    LinearLayout linearLayout;
    /**
     * Slots of the row currently being built; they are reassigned for every inflated row, so after
     * a render they refer to the last row's slots.
     */
    CardCellProductListBookView bookView1;
    CardCellProductListBookView bookView2;
    CardCellProductListBookView bookView3;
    CardCellProductListBookView bookView4;
    /**
     * Extra view in the row layout, made visible only when a fourth slot gets filled.
     */
    View lastView;

    public CardCellHolderProductListNormal(View itemView) {
        super(itemView);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.card_cell_product_list_normal_linearLayout);
    }

    /**
     * Rebuilds the whole grid on every call instead of reusing rows, so binding a recycled holder
     * again never stacks old rows under new ones.
     */
    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);

        // Compares class names exactly, so a subclass of CardCellModelProductListNormal is ignored
        // and the previously rendered rows stay in place.
        boolean isSame = cellModel.getClass().toString().equals(CardCellModelProductListNormal.class.toString());
        if (isSame) {
            final CardCellModelProductListNormal productListCellModel = (CardCellModelProductListNormal) cellModel;
            CardModel cardModel = productListCellModel.cardModel;
            List contentMaterialModels = cardModel.contentMaterialModels;
            // A null material list also skips the clearing below, leaving whatever rows were
            // rendered before.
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

                // Three columns unless the card is laid out HorizontalPerRow with a non-empty
                // directionStr; then the last character is parsed as the count, so a string ending
                // in 4 gives four columns, and a non-digit last character makes parseInt throw.
                if (cardMoel.extInfoModel.listDirection.ordinal() == CardModel.CardExtInfoListDirection.HorizontalPerRow.ordinal()) {
                    if (!TextUtils.isEmpty(directionStr)) {
                        String columnCountStr = directionStr.substring(directionStr.length() - 1);
                        columnCount = Integer.parseInt(columnCountStr);
                    }
                }

                final int targetSize = Math.min(contentSize, columnCount);

                int edgeWidth = DensityUtil.dip2px(mContext, 15);
                int gapWidth = DensityUtil.dip2px(mContext, 15);

                // Splits the screen minus two 15dp edges and (columns - 1) 15dp gaps evenly; with
                // a 1080px screen where 15dp is 45px and three columns, (1080 - 90 - 90) / 3 =
                // 300px, truncated to int.
                float itemWidthf = (screenWidth - edgeWidth * 2 - gapWidth * (columnCount - 1)) / (float) columnCount;
                final int itemWidth = (int) (itemWidthf);

                // Row count is the ceiling of items / columns but never below one: 7 items in 3
                // columns gives 7 / 3 = 2 remainder 1, so 3 rows; an empty list still yields one
                // row whose slots all stay invisible.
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

                for (int rowi = 0; rowi < rowCount; rowi++) {
                    View root = View.inflate(mContext, R.layout.card_cell_product_list_item, null);
                    int currentColumnCount = 0;

                    currentColumnCount = columnCount;
                    // Only the last row can be partial: its filled slot count is items % columns,
                    // or a full row when that is zero, so 7 items in 3 columns fill one slot of
                    // the third row; remainders above 3 are not matched and keep the full column
                    // count.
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

                    bookView1 = (CardCellProductListBookView) root.findViewById(R.id.bookView1);
                    bookView2 = (CardCellProductListBookView) root.findViewById(R.id.bookView2);
                    bookView3 = (CardCellProductListBookView) root.findViewById(R.id.bookView3);
                    bookView4 =  (CardCellProductListBookView) root.findViewById(R.id.bookView4);
                    lastView = root.findViewById(R.id.card_cell_product_list_view3);
                    // Slots start INVISIBLE rather than GONE so the unused slots of a partial row
                    // keep their width and the filled ones line up with the columns above.
                    bookView1.setVisibility(View.INVISIBLE);
                    bookView2.setVisibility(View.INVISIBLE);
                    bookView3.setVisibility(View.INVISIBLE);

                    // The fourth slot takes up space only in a four-column grid; otherwise it is
                    // removed from the layout.
                    if (columnCount == 4) {
                        bookView4.setVisibility(View.INVISIBLE);
                    } else {
                        bookView4.setVisibility(View.GONE);
                    }

                        // Only column indexes 0 to 3 have a slot view, so with more than four
                        // columns the extra items in a row are not shown.
                        for (int columni = 0; columni < currentColumnCount; columni++){
                        CardCellProductListBookView bookView = null;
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
                            // The flat index is row * columns + column; for example, row 1, column
                            // 2 with three columns is item 5. Indexes past the end of the list
                            // leave the slot hidden, which is what happens in the single row of an
                            // empty list.
                            boolean shouldShow = rowi * columnCount + columni < contentSize;
                            if (shouldShow) {
                                // Copied into a final local so that each listener keeps its own
                                // item index.
                                final int finalI = columni + columnCount * rowi;
                                bookView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        that.onClickBookView(finalI);
                                    }
                                });

                                bookView.actionLl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        that.onClickPrice(finalI);
                                    }
                                });

                                CardMaterialModelProductList materialModel = (CardMaterialModelProductList) contentMaterialModels.get(rowi * columnCount + columni);
                                TFBookItem book = materialModel.bookItem;
                                bookView.renderWithBook(book, itemWidth);
                                bookView.setVisibility(View.VISIBLE);
                                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(book.getStatus());
                                BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(book.getItem_type());
                                String actionText = null;
                                boolean showAction = true;
                                boolean actionEnabled = true;

                                // The per-item flag lists are read with the same flat index, so
                                // they need an entry for every material item. Loading text takes
                                // precedence over claiming text, and either one keeps the action
                                // shown and enabled and leaves the play icon as inflated.
                                if (productListCellModel.isLoadingContentURLList.get(finalI)) {
                                    actionText = "正在加载...";
                                }
                                else if (productListCellModel.isFreeBuyingList.get(finalI)) {
                                    actionText = "正在领取...";
                                }
                                else {
                                    actionText = BookStatusHelper.actionText(bookStatus, bookType);
                                    String price = book.getPrice();
                                    // Only ReadyToBuy appends the price, and a null price counts
                                    // as empty so the label never ends in "null".
                                    if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                                        price = price == null ? "" : price;
                                        actionText = actionText + price;
                                    }
                                    // The play icon appears for playable items except ArticleBook
                                    // ones.
                                    if (bookStatus == BookStatusHelper.BookStatus.Playable && (bookType != BookTypeHelper.BookType.ArticleBook)) {
                                        bookView.actionPlayIconIv.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        bookView.actionPlayIconIv.setVisibility(View.GONE);
                                    }
                                    // Unknown status hides the action with INVISIBLE, keeping its
                                    // space; activeActionForStatus decides whether the action
                                    // looks enabled through its colour and background.
                                    showAction = bookStatus != BookStatusHelper.BookStatus.Unknown;
                                    actionEnabled = BookStatusHelper.activeActionForStatus(bookStatus);
                                }
                                // Sets the width on the action bar's existing layout params before
                                // the row is attached, so the bar matches the slot width.
                                bookView.actionLl.getLayoutParams().width = itemWidth;
                                bookView.priceTextView.setText(actionText);
                                bookView.priceTextView.setTextColor(actionEnabled ? ResUtil.getColor(R.color.app_default_color) : ResUtil.getColor(R.color.common_item_offshelf_txt_color));

                                bookView.actionLl.setBackgroundResource(actionEnabled ? R.drawable.action_text_view_round : R.drawable.action_text_view_round_disable);
                                bookView.actionLl.setVisibility(showAction ? View.VISIBLE : View.INVISIBLE);
                            } else {
                                bookView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Rows are appended in order, so a row's position in the container matches
                    // rowi.
                    linearLayout.addView(root);
                }
            }
        }
    }

    /**
     * Forwards a slot tap to the cell model's action handler along with the item index and this
     * cell's position. A handler of any other type is ignored, and an exception thrown by the
     * handler is printed to standard output and swallowed.
     */
    private void onClickBookView(int index) {
        CardCellModelProductListNormal productListCellModel = (CardCellModelProductListNormal) cellModel;

        Object handler = productListCellModel.actionHandler;
        if (handler != null) {
            boolean isSame = handler instanceof CardCellModelProductListNormal.CardCellProductListAction;
            if (isSame) {
                try {
                    int p = getCardCellPosition();
                    CardCellModelProductListNormal.CardCellProductListAction clickHandler = (CardCellModelProductListNormal.CardCellProductListAction) handler;
                    clickHandler.onCardCellProductListNormalClickItem(productListCellModel, index, p);
                } catch (Exception e) {
                    System.out.print(e.toString());
                }
            }
        }
    }

    /**
     * Same dispatch as onClickBookView, but for taps on the action bar and without the cell
     * position.
     */
    public void onClickPrice(int index) {
        CardCellModelProductListNormal productListCellModel = (CardCellModelProductListNormal) cellModel;
        Object handler = productListCellModel.actionHandler;
        if (handler != null) {
            boolean isSame = handler instanceof CardCellModelProductListNormal.CardCellProductListAction;
            if (isSame) {
                try {
                    CardCellModelProductListNormal.CardCellProductListAction clickHandler = (CardCellModelProductListNormal.CardCellProductListAction) handler;
                    clickHandler.onCardCellProductListNormalClickPrice(productListCellModel, index);
                } catch (Exception e) {
                    System.out.print(e.toString());
                }
            }
        }
    }
}

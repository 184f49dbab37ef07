/*
 * Renders a card of book covers as a grid. It splits the card's material list into rows of yCount
 * items, inflates one row layout per row, fills up to four slots per row with a cover, title and
 * action text, and adds each row to the holder's container. Material items are either product-list
 * entries or book-list entries. A tap on a slot, or on its action text, calls back into the cell
 * model's action handler with the item's flat index in the material list and the holder's adapter
 * position.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListNormal;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBookList;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelRecommandRag;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DensityUtil;

import java.util.List;

public class CardCellHolderBookListNormal extends CardCellHolder {

    private static final String TAG = CardCellHolderBookListNormal.class.getSimpleName();
    /**
     * Container that holds one inflated row view per grid row.
     */
    public LinearLayout linearLayout;

    /**
     * These slot views are looked up again for every inflated row, so after a render they point at
     * the last row's views.
     */
    private SimpleDraweeView imageView1;

    private SimpleDraweeView imageView2;

    private SimpleDraweeView imageView3;

    private SimpleDraweeView imageView4;

    private TextView titleTextView1;

    private TextView titleTextView2;

    private TextView titleTextView3;

    private TextView titleTextView4;

    //去听书或者试听或者qr code
    private TextView actionextView1;

    private TextView actionextView2;

    private TextView actionextView3;

    private TextView actionextView4;

    private LinearLayout bookListLinearLayout1;

    private LinearLayout bookListLinearLayout2;

    private LinearLayout bookListLinearLayout3;

    private LinearLayout bookListLinearLayout4;

    private View view1;

    private View view2;

    private View view3;



    public CardCellHolderBookListNormal(View view) {
        super(view);
        this.linearLayout = (LinearLayout)view.findViewById(R.id.card_cell_book_list_normal_linearLayout);

    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        // Stores the model first so that the click callbacks below can read it from the base
        // class.
        super.renderWithCellModel(cellModel);

        // Only an exact CardCellModelBookListNormal is rendered; any other model leaves the
        // container as it was.
        if (cellModel.getClass().toString().equals(CardCellModelBookListNormal.class.toString()) ) {
            final CardCellModelBookListNormal bookListNormalModel = (CardCellModelBookListNormal)cellModel;

            List<CardMaterialModelRecommandRag> cardMaterialModels = null;

            // A null material list returns before the container is cleared, so the rows from the
            // previous bind stay on screen.
            CardModel cardModel = bookListNormalModel.cardModel;

            cardMaterialModels = cardModel.contentMaterialModels;

            if (cardMaterialModels == null) {
                return;
            }

            // Rows are rebuilt from scratch on every bind because the holder may be recycled with
            // a different model.
            if ((this.linearLayout.getChildCount()) > 0) {
                this.linearLayout.removeAllViews();
            }

            // The defaults are one row of three columns. xCount is the number of rows and yCount
            // is the number of items per row.
            Integer xCount = 1;

            Integer yCount = 3;

            // Layout configuration comes from the cell's card model: its list direction and
            // directionStr.
            CardModel cellCardModel = cellModel.cardModel;

            String cardConfigStr = cellCardModel.directionStr;
            // The column count is read only for the HorizontalPerRow direction, from the last
            // character of directionStr. That character must be a digit for parseInt; a string
            // ending in "4" gives four columns. In every other case yCount stays 3.
            if (cellCardModel.extInfoModel.listDirection.ordinal() == CardModel.CardExtInfoListDirection.HorizontalPerRow.ordinal()){
                if (!TextUtils.isEmpty(cardConfigStr)) {
                    // 列数取自配置串的最后一个字符
                    String yCountStr = cardConfigStr.substring(cardConfigStr.length() - 1);
                    yCount = Integer.parseInt(yCountStr);
                }
            }

            int screenWidth = NTFApplication.getInstance().getScreenWidth();

            // The row count is the ceiling of size over yCount, with a minimum of one. For
            // example, 7 items in rows of 3 give 7/3 = 2 with remainder 1, so 3 rows; 6 items give
            // 2 rows; 0 to 2 items give 1 row.
            if (cardMaterialModels.size() / yCount == 0) {
                xCount = 1;
            }else if (cardMaterialModels.size() / yCount > 0) {
                if (cardMaterialModels.size() % yCount == 0) {
                    xCount = cardMaterialModels.size() / yCount;
                }else {
                    xCount = cardMaterialModels.size()/yCount+1;
                }
            }

            // Both the side margin and the gap between items are 15 dp converted to pixels.
            int leftRightEage = DensityUtil.dip2px(mContext, 15.0F);

            int itemDistance = DensityUtil.dip2px(mContext, 15.0F);

            // Item width divides what remains after two side margins and yCount-1 gaps. On a 1080
            // px screen at 3x density (45 px per 15 dp) with 3 columns, that is (1080 - 90 - 90) /
            // 3 = 300 px. The cover height is then width / 0.75 = 400 px, a 3:4 cover.
            float  itemWidth = (float)(screenWidth-leftRightEage*2-(yCount-1) * itemDistance)/yCount;

            int imageViewHeitht = (int)(itemWidth/0.75);

            for (int i=0;i<xCount;i++) {

                // Full rows show yCount items; only the last row may show fewer.
                int viewCount = yCount;

                //判断是否需要设置新的viewcount

                if (xCount-1==i) {
                    //如果是最后一个menu
                    int mleft = cardMaterialModels.size()%yCount;
                    // The remainder gives the slot count of a partial last row; 7 items in rows of
                    // 3 leave 1. A zero remainder means the last row is full, except when the list
                    // is empty, in which case the single row shows no items.
                    if (mleft==0) {
                        viewCount = cardMaterialModels.isEmpty() ? 0 : yCount;
                    }else if (mleft==1) {
                        viewCount = 1;
                    }else if (mleft==2) {
                        viewCount = 2;
                    }else if (mleft==3) {
                        viewCount = 3;
                    }
                }

                // Each row is a new layout inflated with no parent; it is attached by addView once
                // its slots are filled.
                View view = View.inflate(mContext, R.layout.card_cell_book_list_item_normal, null);

                this.imageView1 = (SimpleDraweeView)view.findViewById(R.id.card_cell_book_list_normal_iv);

                this.imageView2 = (SimpleDraweeView)view.findViewById(R.id.card_cell_book_list_normal_iv2);

                this.imageView3 = (SimpleDraweeView)view.findViewById(R.id.card_cell_book_list_normal_iv3);

                this.imageView4 = (SimpleDraweeView)view.findViewById(R.id.card_cell_book_list_normal_iv4);

                this.titleTextView1 = (TextView)view.findViewById(R.id.card_cell_book_list_normal_title_tv);

                this.titleTextView2 = (TextView)view.findViewById(R.id.card_cell_book_list_normal_title_tv2);

                this.titleTextView3 = (TextView)view.findViewById(R.id.card_cell_book_list_normal_title_tv3);

                this.titleTextView4 = (TextView)view.findViewById(R.id.card_cell_book_list_normal_title_tv4);


                this.actionextView1 = (TextView)view.findViewById(R.id.card_cell_book_list_normal_action_tv);

                this.actionextView2 = (TextView)view.findViewById(R.id.card_cell_book_list_normal_action_tv2);

                this.actionextView3 = (TextView)view.findViewById(R.id.card_cell_book_list_normal_action_tv3);

                this.actionextView4 = (TextView)view.findViewById(R.id.card_cell_book_list_normal_action_tv4);

                this.bookListLinearLayout1 = (LinearLayout)view.findViewById(R.id.card_cell_book_list_normal_ll);

                this.bookListLinearLayout2 = (LinearLayout) view.findViewById(R.id.card_cell_book_list_normal_ll2);

                this.bookListLinearLayout3 = (LinearLayout) view.findViewById(R.id.card_cell_book_list_normal_ll3);

                this.bookListLinearLayout4 = (LinearLayout) view.findViewById(R.id.card_cell_book_list_normal_ll4);

                this.view1 = view.findViewById(R.id.card_cell_book_list_normal_view);

                this.view2 = view.findViewById(R.id.card_cell_book_list_normal_view2);

                this.view3 = view.findViewById(R.id.card_cell_book_list_normal_view3);

                // All slots start INVISIBLE, so the unfilled slots of a partial last row still
                // hold their space and the filled ones stay aligned with the rows above.
                this.bookListLinearLayout1.setVisibility(View.INVISIBLE);

                this.bookListLinearLayout2.setVisibility(View.INVISIBLE);

                this.bookListLinearLayout3.setVisibility(View.INVISIBLE);

                // The fourth slot keeps its space only in four-column grids. With fewer columns it
                // is GONE so that it takes no room.
                if (yCount == 4) {
                    this.bookListLinearLayout4.setVisibility(View.INVISIBLE);
                }
                else {
                    this.bookListLinearLayout4.setVisibility(View.GONE);
                }
                //根据每一组数据加载数据

                for (int j=0;j<viewCount;j++) {

                    // These stay empty when an item has no data. The slot then shows an empty
                    // title, and the type check below leaves the action text unset.
                    String imageUrlStr = "";

                    String titleStr = "";

                    String bookId = "";

                    String type = "";

                    String price = "";

                    String statusStr = "";

                    // Stays Unknown for book-list entries, which never reach the status switch
                    // because their type stays empty.
                    BookStatusHelper.BookStatus mystatus = BookStatusHelper.BookStatus.Unknown;

                    // The flat index of slot j in row i is yCount * i + j, so with 3 columns the
                    // second row reads items 3, 4 and 5.
                    Object item = cardMaterialModels.get(yCount * i +j);



                    // Product entries supply cover, name, id, type, status and price, and their
                    // status text is derived with BookType.AudioBook. Any other item is cast to
                    // CardMaterialModelBookList, which supplies only cover, name and id.
                    if (item instanceof  CardMaterialModelProductList) {
                        CardMaterialModelProductList bookItemModel = (CardMaterialModelProductList) item;

                        if (bookItemModel != null && bookItemModel.bookItem != null) {

                            // The cover URL is taken only when the cover object exists and its URL
                            // is non-empty; otherwise the empty default is what gets parsed as the
                            // URI.
                            if (bookItemModel.bookItem.getCover_img() != null && !StringUtils.isEmpty(bookItemModel.bookItem.getCover_img().getUrl())) {
                                imageUrlStr = bookItemModel.bookItem.getCover_img().getUrl();
                            }

                            titleStr = bookItemModel.bookItem.getItem_name();

                            bookId = bookItemModel.bookItem.getItem_id();

                            type = bookItemModel.bookItem.getItem_type();

                            mystatus = BookStatusHelper.bookStatusFromString(bookItemModel.bookItem.getStatus());

                            statusStr = BookStatusHelper.actionText(mystatus, BookTypeHelper.BookType.AudioBook);

                            price = bookItemModel.bookItem.getPrice();
                        }
                    }
                    else{
                        CardMaterialModelBookList bookListModel = (CardMaterialModelBookList) item;

                        if (bookListModel!=null && bookListModel.millionaireBookItem != null) {

                            if (bookListModel.millionaireBookItem.getCover_img() != null && !StringUtils.isEmpty(bookListModel.millionaireBookItem.getCover_img().getUrl())) {
                                imageUrlStr = bookListModel.millionaireBookItem.getCover_img().getUrl();
                            }

                            titleStr = bookListModel.millionaireBookItem.getName();

                            bookId = bookListModel.millionaireBookItem.getBook_id();
                        }
                    }

                    // The same flat index, captured as final so that each slot's listeners report
                    // their own item.
                    final int countIndex = j + yCount*i;

                    // A tap on the slot body calls onClickBookList and a tap on the action text
                    // calls onClickActionBookList; both pass the flat index.
                    View.OnClickListener jumpListener = new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            onClickBookList(countIndex);
                        }
                    };

                    View.OnClickListener actionClickListener = new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            onClickActionBookList(countIndex);
                        }
                    };

                    // The four cases fill their slots the same way, each on its own views, and
                    // case 3 also shows view3. Any change to the action-text rules has to be made
                    // in every case.
                    switch (j) {
                        case 0:
                        {
                            this.bookListLinearLayout1.setVisibility(View.VISIBLE);

                            // Every filled cover gets the height computed from the column width,
                            // so all covers in one grid share a size.
                            this.imageView1.getLayoutParams().height = imageViewHeitht;

                            this.imageView1.setImageURI(Uri.parse(imageUrlStr));

                            this.titleTextView1.setText(titleStr);

                            //显示的是去听书或者试听，或者扫码....

                            if (!StringUtils.isEmpty(type)) {
                                // Only "mil_book_item" items get a status-based action text. Any
                                // other non-empty type shows the scan title, and an empty type
                                // leaves the text as the layout set it.
                                if (type.equals("mil_book_item")) {

                                    //免费的只能去听书
                                    //非免费时候可能是试听(付费时同时展示价格)
                                    //非免费时候可能是购买献章(购买同时展示价格)
                                    //不合法的展示为扫码

                                    switch (mystatus) {
                                        // A ReadyToBuy item shows its status text followed
                                        // directly by the price, with no separator.
                                        case ReadyToBuy://购买
                                        {
                                            //付费加一个,
                                            statusStr = statusStr + price;
                                            this.actionextView1.setText(statusStr);
                                            break;
                                        }
                                        // Pass and FreeToBuy show the status text, which is
                                        // replaced by "正在领取..." while isFreeBuyingList is true at
                                        // this item's flat index. That list therefore needs an
                                        // entry for every material index.
                                        case Pass://免费
                                        case FreeToBuy://免费
                                        {
                                            //免费
                                            if (bookListNormalModel.isFreeBuyingList.get(countIndex)) {
                                                statusStr = "正在领取...";
                                            }
                                            this.actionextView1.setText(statusStr);
                                            break;
                                        }
                                        // Any other status falls back to the scan title.
                                        default:
                                        {
                                            statusStr = ResUtil.getString(R.string.bookshelf_scan_title);
                                            this.actionextView1.setText(statusStr);
                                            break;
                                        }
                                    }
                                }else {
                                    statusStr = ResUtil.getString(R.string.bookshelf_scan_title);
                                    this.actionextView1.setText(statusStr);
                                }
                            }
                            // The action text is made visible and clickable for every filled slot,
                            // whatever text it shows.
                            this.actionextView1.setVisibility(View.VISIBLE);

                            this.actionextView1.setOnClickListener(actionClickListener);

                            this.bookListLinearLayout1.setOnClickListener(jumpListener);
                            break;
                        }
                        case 1:
                        {
                            this.bookListLinearLayout2.setVisibility(View.VISIBLE);

                            this.imageView2.getLayoutParams().height = imageViewHeitht;

                            this.imageView2.setImageURI(Uri.parse(imageUrlStr));

                            this.titleTextView2.setText(titleStr);

                            if (!StringUtils.isEmpty(type)) {
                                if (type.equals("mil_book_item")) {


                                    switch (mystatus) {
                                        case ReadyToBuy://购买
                                        {
                                            //付费加一个,
                                            statusStr = statusStr + price;
                                            this.actionextView2.setText(statusStr);
                                            break;
                                        }
                                        case Pass://免费
                                        case FreeToBuy://免费
                                        {
                                            //免费
                                            if (bookListNormalModel.isFreeBuyingList.get(countIndex)) {
                                                statusStr = "正在领取...";
                                            }
                                            this.actionextView2.setText(statusStr);
                                            break;
                                        }
                                        default:
                                        {
                                            statusStr = ResUtil.getString(R.string.bookshelf_scan_title);
                                            this.actionextView2.setText(statusStr);
                                            break;
                                        }

                                    }
                                }else {
                                    statusStr = ResUtil.getString(R.string.bookshelf_scan_title);
                                    this.actionextView2.setText(statusStr);
                                }

                            }

                            this.actionextView2.setVisibility(View.VISIBLE);

                            this.actionextView2.setOnClickListener(actionClickListener);

                            this.bookListLinearLayout2.setOnClickListener(jumpListener);

                            break;
                        }
                        case 2:
                        {
                            this.bookListLinearLayout3.setVisibility(View.VISIBLE);

                            this.imageView3.getLayoutParams().height = imageViewHeitht;

                            this.imageView3.setImageURI(Uri.parse(imageUrlStr));

                            this.titleTextView3.setText(titleStr);

                            if (!StringUtils.isEmpty(type)) {
                                if (type.equals("mil_book_item")) {

                                    switch (mystatus) {
                                        case ReadyToBuy://购买
                                        {
                                            //付费加一个,
                                            statusStr = statusStr + price;
                                            this.actionextView3.setText(statusStr);
                                            break;
                                        }
                                        case Pass://免费
                                        case FreeToBuy://免费
                                        {
                                            //免费
                                            if (bookListNormalModel.isFreeBuyingList.get(countIndex)) {
                                                statusStr = "正在领取...";
                                            }
                                            this.actionextView3.setText(statusStr);
                                            break;
                                        }
                                        default:
                                        {
                                            statusStr = ResUtil.getString(R.string.bookshelf_scan_title);
                                            this.actionextView3.setText(statusStr);
                                            break;
                                        }

                                    }
                                }else {
                                    statusStr = ResUtil.getString(R.string.bookshelf_scan_title);
                                    this.actionextView3.setText(statusStr);
                                }

                            }

                            this.actionextView3.setVisibility(View.VISIBLE);

                            this.actionextView3.setOnClickListener(actionClickListener);

                            this.bookListLinearLayout3.setOnClickListener(jumpListener);

                            break;
                        }
                        case 3:
                        {
                            this.bookListLinearLayout4.setVisibility(View.VISIBLE);

                            this.imageView4.getLayoutParams().height = imageViewHeitht;

                            this.imageView4.setImageURI(Uri.parse(imageUrlStr));

                            this.titleTextView4.setText(titleStr);
                            //最后一个

                            if (!StringUtils.isEmpty(type)) {
                                if (type.equals("mil_book_item")) {

                                    switch (mystatus) {
                                        case ReadyToBuy://购买
                                        {
                                            //付费加一个,
                                            statusStr = statusStr + price;
                                            this.actionextView4.setText(statusStr);
                                            break;
                                        }
                                        case Pass://免费
                                        case FreeToBuy://免费
                                        {
                                            //免费
                                            if (bookListNormalModel.isFreeBuyingList.get(countIndex)) {
                                                statusStr = "正在领取...";
                                            }
                                            this.actionextView4.setText(statusStr);
                                            break;
                                        }
                                        default:
                                        {
                                            statusStr = ResUtil.getString(R.string.bookshelf_scan_title);
                                            this.actionextView4.setText(statusStr);
                                            break;
                                        }

                                    }
                                }else {
                                    statusStr = ResUtil.getString(R.string.bookshelf_scan_title);
                                    this.actionextView4.setText(statusStr);
                                }
                            }
                            // Only the fourth slot also makes view3 visible.
                            this.view3.setVisibility(View.VISIBLE);

                            this.actionextView4.setVisibility(View.VISIBLE);

                            this.actionextView4.setOnClickListener(actionClickListener);

                            this.bookListLinearLayout4.setOnClickListener(jumpListener);


                            break;
                        }
                    }

                }

                // Each row is added once its slots are filled, so rows appear top to bottom in
                // material order.
                this.linearLayout.addView(view);
            }



        }
    }

    //加上点击事件
    private void onClickBookList(int index) {

        // Reads the model stored by the last render. The handler is called only if it implements
        // CardCellBookListNormalAction, and it receives the model, the item's flat index and the
        // adapter position from getCardCellPosition, which is -1 if the position was never set.
        // Exceptions thrown by the handler are caught and printed.
        final CardCellModelBookListNormal bookListNormalModel = (CardCellModelBookListNormal)this.cellModel;

        Object handler = bookListNormalModel.actionHandler;

        if (handler != null) {
            boolean fuck = handler instanceof CardCellModelBookListNormal.CardCellBookListNormalAction ;
            if (fuck) {
                try{
                    int cardCellPosition = this.getCardCellPosition();
                    CardCellModelBookListNormal.CardCellBookListNormalAction cellHandler = (CardCellModelBookListNormal.CardCellBookListNormalAction) handler;
                    cellHandler.onCardCellBookListNormalClickItem(bookListNormalModel, index, cardCellPosition);
                }catch (Exception e){
                    System.out.print(e.toString());
                }
            }
        }



    }

    //加上点击事件
    private void onClickActionBookList(int index) {

        // Uses the same dispatch as onClickBookList but calls onCardCellBookListNormalClickAction,
        // which is reached from taps on the action text.
        final CardCellModelBookListNormal bookListNormalModel = (CardCellModelBookListNormal)this.cellModel;

        Object handler = bookListNormalModel.actionHandler;

        if (handler != null) {
            boolean fuck = handler instanceof CardCellModelBookListNormal.CardCellBookListNormalAction ;
            if (fuck) {
                try{
                    int cardCellPosition = this.getCardCellPosition();
                    CardCellModelBookListNormal.CardCellBookListNormalAction cellHandler = (CardCellModelBookListNormal.CardCellBookListNormalAction) handler;
                    cellHandler.onCardCellBookListNormalClickAction(bookListNormalModel, index, cardCellPosition);
                }catch (Exception e){
                    System.out.print(e.toString());
                }
            }
        }



    }



}

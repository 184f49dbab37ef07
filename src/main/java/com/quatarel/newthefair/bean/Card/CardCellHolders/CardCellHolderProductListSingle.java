/*
 * Binds a product-list cell model that holds a single book item to one card view. The constructor
 * looks up the child views, records their layout text colors and installs two click listeners.
 * renderWithCellModel fills the views from the model's TFBookItem: it sizes the cover from the
 * screen width and the cover's scale, then works out the action button's text, visibility and
 * enabled look from book status, book type and the model's loading flags. It also applies or
 * removes the item's style colors and background fill. The listeners read the holder's cellModel
 * at tap time, so they act on the model rendered last.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListSingle;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DensityUtil;

/**
 * Every view field is looked up once from convertView, and those ids must exist in the layout,
 * because the default colors are read from the found views straight away.
 */
public class CardCellHolderProductListSingle extends CardCellHolder {

    SimpleDraweeView imageView;
    TextView descTextView;

    LinearLayout actionRelativeLayout;
    TextView actionPriceTextView;
    TextView actionTextView;
    TextView titleTextView;
    TextView analyserTextView;
    TextView analyserTxtTextView;
    SimpleDraweeView singleFillIv;
    LinearLayout single_ll;
    LinearLayout analyserLl;
    ImageView actionPlayIconIv;
    /**
     * These hold the layout's own text colors, captured before any style is applied, so that
     * rendering an unstyled item can restore them after an earlier styled item changed them.
     */
    private ColorStateList titleDefaultColors;
    private ColorStateList analyserDefaultColors;
    private ColorStateList analyserTxtDefaultColors;
    private ColorStateList descDefaultColors;

    public CardCellHolderProductListSingle(View convertView) {
        super(convertView);

        imageView = (SimpleDraweeView)convertView.findViewById(R.id.imageView);
        descTextView = (TextView)convertView.findViewById(R.id.descTextView);
        actionRelativeLayout = (LinearLayout) convertView.findViewById(R.id.actionLayout);
        actionPriceTextView = (TextView)convertView.findViewById(R.id.actionPrice);
        actionTextView = (TextView)convertView.findViewById(R.id.actionTextView);
        titleTextView = (TextView)convertView.findViewById(R.id.product_list_single_title);
        analyserTextView = (TextView)convertView.findViewById(R.id.product_list_single_analyser);
        analyserTxtTextView = (TextView)convertView.findViewById(R.id.product_list_single_analyser_txt);
        singleFillIv = (SimpleDraweeView) convertView.findViewById(R.id.single_fill_iv);
        single_ll = (LinearLayout) convertView.findViewById(R.id.single_ll);
        analyserLl = (LinearLayout)convertView.findViewById(R.id.product_list_single_analyser_ll);
        actionPlayIconIv = (ImageView)convertView.findViewById(R.id.actionPlayAudioIconSingle);
        titleDefaultColors = titleTextView.getTextColors();
        analyserDefaultColors = analyserTextView.getTextColors();
        analyserTxtDefaultColors = analyserTxtTextView.getTextColors();
        descDefaultColors = descTextView.getTextColors();

        // 设置Click回调
        final CardCellHolderProductListSingle single = this;
        // A tap anywhere on the cell passes the model and the holder's card cell position to
        // onCardCellProductListSingleClickItem. Any exception from the handler is caught and
        // printed, so it does not leave onClick.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelProductListSingle productListSingleCellModel = (CardCellModelProductListSingle)single.cellModel;
                Object actionHandler = productListSingleCellModel.actionHandler;
                // The instanceof test is also false for null, so a missing or unrelated
                // actionHandler makes the tap do nothing.
                if (actionHandler != null && actionHandler instanceof CardCellModelProductListSingle.CardCellProductListSingleAction) {
                    try {
                        int position = single.getCardCellPosition();
                        final CardCellModelProductListSingle.CardCellProductListSingleAction h = (CardCellModelProductListSingle.CardCellProductListSingleAction) actionHandler;
                        (h).onCardCellProductListSingleClickItem(productListSingleCellModel, position);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                }
            }
        });
        // The action button has its own listener, which calls
        // onCardCellProductListSingleClickAction with the model only and no position; the handler
        // check and exception catching match the cell tap.
        actionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelProductListSingle productListSingleCellModel = (CardCellModelProductListSingle) single.cellModel;
                Object actionHandler = productListSingleCellModel.actionHandler;
                if (actionHandler != null && actionHandler instanceof CardCellModelProductListSingle.CardCellProductListSingleAction) {
                    try {
                        final CardCellModelProductListSingle.CardCellProductListSingleAction h = (CardCellModelProductListSingle.CardCellProductListSingleAction)actionHandler;
                        (h).onCardCellProductListSingleClickAction(productListSingleCellModel);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                }
            }
        });
    }


    /**
     * Binding happens only when the model's runtime class is exactly
     * CardCellModelProductListSingle, since class names are compared as strings; subclasses leave
     * the views as they were. cellModel must be non-null for getClass, and its materialModel must
     * be a CardMaterialModelProductList.
     */
    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        if (cellModel.getClass().toString().equals(CardCellModelProductListSingle.class.toString())) {
            CardCellModelProductListSingle productListSingleCellModel = (CardCellModelProductListSingle) cellModel;
            CardMaterialModelProductList materialModel = (CardMaterialModelProductList)productListSingleCellModel.materialModel;
            TFBookItem bookItem = materialModel.bookItem;
            // A null bookItem leaves every view showing whatever the previous render set.
            if (bookItem != null) {
                if (bookItem.getCover_img() != null && !TextUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                    imageView.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                }

                BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());

                // Cover width is the screen width minus 15 dp on each side and 92 dp of space on
                // each side. For example, if dip2px gives 45 px and 276 px, a 1080 px screen
                // yields 1080 - 90 - 552 = 438 px.
                int screenWidth = NTFApplication.getInstance().getScreenWidth();
                int leftRightMargin = DensityUtil.dip2px(mContext, 15);
                int space = DensityUtil.dip2px(mContext, 92);

                int imageViewWidth = screenWidth - leftRightMargin * 2 - space * 2;
                // Height defaults to 210 dp and becomes width divided by the cover's scale when
                // that scale is positive, so scale 2 turns 438 px into 219 px. The cast drops any
                // fraction, and the positive check keeps zero out of the divisor.
                int imageViewHeight = DensityUtil.dip2px(mContext, 210);
                if (bookItem.getCover_img()!=null && bookItem.getCover_img().getImg_info()!=null && bookItem.getCover_img().getImg_info().getScale()>0) {
                    float imageViewHeightf = imageViewWidth/bookItem.getCover_img().getImg_info().getScale();
                    imageViewHeight = (int)imageViewHeightf;
                }

                // The size is written into the view's existing layout params, so each render
                // overwrites the previous item's size.
                imageView.getLayoutParams().width = imageViewWidth;
                imageView.getLayoutParams().height = imageViewHeight;

                switch (bookType) {
                    case ArticleBook: {
                        Object extInfo = bookItem.getExt_info();
                        if (extInfo != null && extInfo.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject extInfoDic = (JSONObject)extInfo;
                            if (extInfoDic.containsKey("copyright")) {
                                Object copyRight = extInfoDic.get("copyright");
                                if (copyRight.getClass().toString().equals(JSONObject.class.toString())) {
                                    JSONObject copyRightDic = (JSONObject)copyRight;
                                    String copyRightIconUrl = "";
                                    if (copyRightDic.containsKey("icon")) {
                                        copyRightIconUrl = copyRightDic.getString("icon");
                                    }
                                    String copyRightText = "";
                                    if (copyRightDic.containsKey("text")) {
                                        copyRightText = copyRightDic.getString("text");
                                    }
                                }
                            }
                            if (extInfoDic.containsKey("progress")) {
                                Object progress = extInfoDic.get("progress");
                                if (progress.getClass().toString().equals(JSONObject.class.toString())) {
                                    JSONObject progressDic = (JSONObject)progress;
                                    boolean readFinished = false;
                                    if (progressDic.containsKey("read_finish")) {
                                        readFinished = progressDic.getBoolean("read_finish");
                                    }
                                    int readPercent = 0;
                                    if (progressDic.containsKey("read_percent")) {
                                        readPercent = progressDic.getInteger("read_percent");
                                    }
                                }
                            }
                        }
                    } break;

                    default:
                        break;
                }

                // The action area is reset on each render: the price label and play icon are
                // hidden and the button starts visible and active, so only the branches below turn
                // them back on.
                BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
                boolean showAction = true;
                boolean activeAction = true;
                actionPriceTextView.setVisibility(View.GONE);
                actionPlayIconIv.setVisibility(View.GONE);
                String actionText;
                // While the content URL is loading or a free item is being claimed, a fixed
                // in-progress text replaces the status text. The loading flag wins when both flags
                // are set, and the button stays visible and active in both cases.
                if (productListSingleCellModel.isLoadingContentURL) {
                    actionText = "正在加载...";
                } else if (productListSingleCellModel.isFreeBuying) {
                    actionText = "正在领取...";
                } else {
                    // Otherwise the text comes from status and type. For ReadyToBuy the price is
                    // appended with no separator, and a null price counts as empty.
                    actionText = BookStatusHelper.actionText(bookStatus, bookType);
                    String priceStr = bookItem.getPrice();
                    if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                        if (priceStr == null) {
                            priceStr = "";
                        }
                        actionText = actionText + priceStr;
                    }
                    // For Pass, the price goes into its own struck-through label. setFlags
                    // replaces all paint flags with strike-through alone, which is why
                    // anti-aliasing is turned back on afterwards.
                    if (bookStatus == BookStatusHelper.BookStatus.Pass) {
                        actionPriceTextView.setText(priceStr);
                        actionPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        actionPriceTextView.getPaint().setAntiAlias(true);
                        actionPriceTextView.setVisibility(View.VISIBLE);
                    } else if (bookStatus == BookStatusHelper.BookStatus.Playable &&
                            bookType != BookTypeHelper.BookType.ArticleBook) {
                        // The play icon shows only for Playable items that are not article books.
                        actionPlayIconIv.setVisibility(View.VISIBLE);
                    }
                    // The button is hidden only for Unknown status, and activeActionForStatus
                    // decides its enabled look.
                    showAction = bookStatus != BookStatusHelper.BookStatus.Unknown;
                    activeAction = BookStatusHelper.activeActionForStatus(bookStatus);
                }
                actionTextView.setText(actionText);
                actionTextView.setVisibility((showAction) ? View.VISIBLE : View.GONE);
                // activeAction picks both the text color and the rounded background drawable; the
                // button text and its container share one visibility.
                actionTextView.setTextColor((activeAction) ? ResUtil.getColor(R.color.app_default_color) : ResUtil.getColor(R.color.common_item_offshelf_txt_color));
                actionRelativeLayout.setBackgroundResource((activeAction) ? R.drawable.action_text_view_round : R.drawable.action_text_view_round_disable);
                actionRelativeLayout.setVisibility((showAction) ? View.VISIBLE : View.GONE);

                titleTextView.setText(bookItem.getItem_name());

                // The analyser row needs analyser info with a non-empty nick. Here and on the
                // description, alpha 0.72 dims the text.
                if (bookItem.getAnalyser_info() != null && !TextUtils.isEmpty(bookItem.getAnalyser_info().getNick())) {
                    analyserLl.setVisibility(View.VISIBLE);
                    analyserTextView.setText(bookItem.getAnalyser_info().getNick());
                    analyserTextView.setAlpha(0.72f);
                    analyserTxtTextView.setAlpha(0.72f);
                } else {
                    // The analyser row is hidden here and shown again above for items that have
                    // a nick.
                    analyserLl.setVisibility(View.GONE);
                }
                descTextView.setText(bookItem.getDesc());
                descTextView.setAlpha(0.72f);

                if (bookItem.getCover_img() != null && !TextUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                    imageView.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                }

                // Colors and the fill image are only set when a style is present. Without a style,
                // the layout's default text colors are restored and the fill image is hidden.
                if (bookItem.getStyle() != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so a present style must carry a valid color such as #RRGGBB.
                    int textColor = Color.parseColor(bookItem.getStyle().getColor());
                    titleTextView.setTextColor(textColor);
                    analyserTextView.setTextColor(textColor);
                    analyserTxtTextView.setTextColor(textColor);
                    descTextView.setTextColor(textColor);
                    if (bookItem.getStyle().getBackground_image() != null) {
                        // The fill is the cover height plus 281 dp, converted in one dip2px call.
                        // If dip2px gives 843 px, a 219 px cover makes the fill 1062 px tall.
                        singleFillIv.getLayoutParams().height = DensityUtil.dip2px(mContext, 232+49) + imageViewHeight;
                        singleFillIv.setVisibility(View.VISIBLE);
                        singleFillIv.setImageURI(Uri.parse(bookItem.getStyle().getBackground_image()));
                    } else {
                        singleFillIv.setVisibility(View.GONE);
                    }
                } else {
                    titleTextView.setTextColor(titleDefaultColors);
                    analyserTextView.setTextColor(analyserDefaultColors);
                    analyserTxtTextView.setTextColor(analyserTxtDefaultColors);
                    descTextView.setTextColor(descDefaultColors);
                    singleFillIv.setVisibility(View.GONE);
                }
            }
        }
    }
}

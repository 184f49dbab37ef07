package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookAttachment;
import com.quatarel.newthefair.api.bean.part.TFBookAttachmentDuration;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVertical;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DensityUtil;

public class CardCellHolderProductListVertical extends CardCellHolder {

    private static final String TAG = CardCellHolderProductListVertical.class.getSimpleName();

    /**
     * Chooses between the round and the bordered drawable and color sets for the action button in
     * renderWithCellModel. Nothing in this class reassigns it, so the round set is the one applied
     * here.
     */
    boolean textViewIsRoundStyle = true; //控制actionButton是否为圆角

    LinearLayout contentAreaLayout;
    SimpleDraweeView imageView;
    TextView titleTextView;
    TextView descTextView;
    TextView durationTextView;
    TextView actionTextView;
    TextView actionPriceTextView;

    LinearLayout actionLayout;
    SimpleDraweeView logoImageView;
    RelativeLayout finishIconView; // 已读完了 & 已听完了

    TextView lookPresentationTextView;  // 查看讲解按钮
    ImageView actionPlayIconIv;  //播放按钮

    // 分割线
    View lineView;

    /**
     * Each child view is looked up once per holder so that every later bind reuses the same
     * references. Because the listeners resolve the model on each click, a reused holder reports
     * whichever model it was most recently given.
     */
    public CardCellHolderProductListVertical(View itemView) {
        super(itemView);
                contentAreaLayout = (LinearLayout)itemView.findViewById(R.id.contentAreaLayout);

        imageView = (SimpleDraweeView)itemView.findViewById(R.id.imageView);
        titleTextView = (TextView)itemView.findViewById(R.id.titleTextView);
        descTextView = (TextView)itemView.findViewById(R.id.descTextView);
        durationTextView = (TextView)itemView.findViewById(R.id.durationTextView);
        actionTextView = (TextView)itemView.findViewById(R.id.actionTextView);
        actionPriceTextView = (TextView)itemView.findViewById(R.id.actionPrice);

        actionLayout = (LinearLayout)itemView.findViewById(R.id.actionLayout);
        logoImageView = (SimpleDraweeView)itemView.findViewById(R.id.logoImageView);
        finishIconView = (RelativeLayout)itemView.findViewById(R.id.finishIconView);
        lookPresentationTextView = (TextView)itemView.findViewById(R.id.actionLookPresentation); // 查看讲解按钮
        actionPlayIconIv = (ImageView) itemView.findViewById(R.id.actionPlayAudioIcon); // 播放按钮
        lineView  = itemView.findViewById(R.id.card_cell_product_list_vertical_line_view);

        // Captured so the anonymous listeners read this holder's cellModel field when they fire,
        // not a value fixed at construction time.
        final CardCellHolderProductListVertical vertical = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to the analytics agent first, so it is recorded even when no
                // handler is set.
                VdsAgent.onClick(this, v);
                CardCellModelProductListVertical productListVerticalCellModel = (CardCellModelProductListVertical)vertical.cellModel;
                Object actionHander = productListVerticalCellModel.actionHandler;
                // The handler is optional: if it is null or of another type, the click does
                // nothing. Exceptions thrown by the handler are caught and printed, so a failing
                // callback does not propagate out of onClick.
                if (actionHander != null && (actionHander instanceof CardCellModelProductListVertical.CardCellProductListVerticalAction)) {
                    try {
                        // The position comes from the base holder and is passed with the model so
                        // the handler can tell which row was tapped.
                        int position = getCardCellPosition();
                        CardCellModelProductListVertical.CardCellProductListVerticalAction h = (CardCellModelProductListVertical.CardCellProductListVerticalAction)actionHander;
                        h.onCardCellProductListVerticalClickItem(productListVerticalCellModel, position);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                }
            }
        });

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelProductListVertical productListVerticalCellModel = (CardCellModelProductListVertical)vertical.cellModel;
                Object actionHander = productListVerticalCellModel.actionHandler;
                if (actionHander != null && (actionHander instanceof CardCellModelProductListVertical.CardCellProductListVerticalAction)) {
                    try {
                        CardCellModelProductListVertical.CardCellProductListVerticalAction h = (CardCellModelProductListVertical.CardCellProductListVerticalAction)actionHander;
                        // Taps on the action area go to a separate action callback, and no
                        // position is passed with it, unlike the whole-row click.
                        h.onCardCellProductListVerticalClickAction(productListVerticalCellModel);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                }
            }
        });

        lookPresentationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelProductListVertical productListVerticalCellModel = (CardCellModelProductListVertical)vertical.cellModel;
                Object actionHander = productListVerticalCellModel.actionHandler;
                if (actionHander != null && (actionHander instanceof CardCellModelProductListVertical.CardCellProductListVerticalAction)) {
                    try {
                        CardCellModelProductListVertical.CardCellProductListVerticalAction h = (CardCellModelProductListVertical.CardCellProductListVerticalAction)actionHander;
                        // The explanation button routes to the draft callback. Rendering makes the
                        // button visible only when the book has a non-empty analyser content URL.
                        h.onCardCellProductListVerticalClickDraft(productListVerticalCellModel);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                }
            }
        });
    }

    /**
     * Fills every view from the bound model after the base class records it. The check compares
     * exact class names, so a subclass of CardCellModelProductListVertical is not rendered here
     * and the views keep what the previous bind left.
     */
    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        if (cellModel.getClass().toString().equals(CardCellModelProductListVertical.class.toString())) {
            CardCellModelProductListVertical productListVerticalCellModel = (CardCellModelProductListVertical)cellModel;
            CardModel cardModel = productListVerticalCellModel.cardModel;

            boolean showSeparatorLine = cardModel.showSeparatorLine;  // 是否显示分割线

            CardMaterialModelProductList materialModel = (CardMaterialModelProductList)productListVerticalCellModel.materialModel;
            TFBookItem bookItem = materialModel.bookItem;
            // With no book item, nothing below runs, so the views keep whatever the previous model
            // rendered into them.
            if (bookItem == null) {
                return;
            }

            // The cover is replaced only when a non-empty URL exists; otherwise the image from the
            // previous bind remains.
            if (bookItem.getCover_img() != null &&
                    !TextUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                imageView.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
            }

            titleTextView.setText(bookItem.getItem_name());
            descTextView.setText(bookItem.getDesc());

            // 布局参数处理
            int imageViewWidth = DensityUtil.dip2px(mContext, 75.0f);   //对应item：imageView
            // Height is width divided by the cover's scale. For example, if 75dp converts to 150px
            // and the scale is 0.75, the height is 200px. A missing or non-positive scale falls
            // back to 100dp.
            int imageViewHeight = 0;

            if (bookItem.getCover_img() != null
                    && bookItem.getCover_img().getImg_info() != null) {
                if (bookItem.getCover_img().getImg_info().getScale() > 0) {
                    imageViewHeight = (int) (imageViewWidth / bookItem.getCover_img().getImg_info().getScale());
                }
            }

            if (imageViewHeight <= 0) {
                imageViewHeight = DensityUtil.dip2px(mContext, 100.0f);
            }

            // 其它属性
            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
            BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());

            String durationText = null;
            // Hidden on every bind because the holder is reused. It is shown again further down
            // only when an explanation URL exists and the cell is neither loading nor claiming.
            lookPresentationTextView.setVisibility(View.GONE); // 默认隐藏 查看讲解按钮
            // Only two cases are handled: article books and every other type.
            switch (bookType) {
                case ArticleBook: { //长文
                    // Changes the view's existing layout params in place. The default branch does
                    // not touch this margin.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentAreaLayout.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dip2px(mContext, 10.0f);

                    String logoIconURL = null;
                    String logoText = null;
                    int readPercent = 0;
                    boolean readFinished = false;
                    Object ext_info = bookItem.getExt_info();
                    // ext_info is read only when its class is exactly fastjson's JSONObject. Any
                    // other value leaves the defaults: no logo, no text, zero percent and not
                    // finished.
                    if (ext_info != null && ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                        JSONObject extInfoDic = (JSONObject) ext_info;
                        if (extInfoDic.containsKey("copyright")) {
                            // A key present with a null value is skipped like a missing key.
                            Object copyright = extInfoDic.get("copyright");
                            if (copyright != null && copyright.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject copyRightDic = (JSONObject) copyright;
                                if (copyRightDic.containsKey("icon")) {
                                    logoIconURL = copyRightDic.getString("icon");
                                }
                                if (copyRightDic.containsKey("text")) {
                                    logoText = copyRightDic.getString("text");
                                }
                            }
                        }
                        if (extInfoDic.containsKey("progress")) {
                            Object progress = extInfoDic.get("progress");
                            if (progress != null && progress.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject progressDic = (JSONObject) progress;
                                if (progressDic.containsKey("read_finish")) {
                                    readFinished = progressDic.getBoolean("read_finish");
                                }
                                if (progressDic.containsKey("read_percent")) {
                                    readPercent = progressDic.getInteger("read_percent");
                                }
                            }
                        }
                    }

                    // The finished badge depends only on read_finish; read_percent does not affect
                    // any view.
                    finishIconView.setVisibility(readFinished ? View.VISIBLE : View.GONE);

                    // The logo view stays hidden in both cases, but when a URL exists it is still
                    // loaded into the view.
                    if (logoIconURL != null) {
                        logoImageView.setImageURI(Uri.parse(logoIconURL));
                        logoImageView.setVisibility(View.GONE);      // 不显示item:icon
                    } else {
                        logoImageView.setVisibility(View.GONE);
                    }

                    if (logoText != null) {
                        durationTextView.setText(logoText);
                        durationTextView.setVisibility(View.VISIBLE);   // 显示版权文案
                    } else {
                        durationTextView.setVisibility(View.INVISIBLE);
                    }
                    break;
                }

                default: { //其他类型书籍的时长，进度显示
                    String progressRate = null;
                    int nProgressRate = 0;

                    TFBookAttachment attachmentObj = bookItem.getAttachment();
                    if (attachmentObj != null) {

                        // progress_rate is treated as a whole percent. For example, 35 with
                        // duration text "20分钟" gives "20分钟/已听35%" on a big screen and just "20分钟"
                        // on other screens.
                        nProgressRate = attachmentObj.getProgress_rate();
                        TFBookAttachmentDuration durationObj = attachmentObj.getDuration();
                        if (durationObj != null) {
                            durationText = durationObj.getText();
                        }
                    }

                    if (nProgressRate > 0) {
                        progressRate = "已听" + Integer.toString(nProgressRate) + "%";
                    }

                    // Progress is appended only when duration text exists, so progress alone is
                    // never shown. A null duration becomes empty, which makes the view invisible
                    // below.
                    if (durationText == null) {
                        durationText = "";
                    } else {
                        if (!TextUtils.isEmpty(progressRate)) {

                            if (CommonUtils.isBigScreen(mContext)) {
                                durationText += "/" + progressRate;
                            }
                        }
                    }
                    durationTextView.setText(durationText);
                    durationTextView.setVisibility(durationText.length() > 0 ? View.VISIBLE : View.INVISIBLE);

                    // Non-article books never show the logo or the finished badge, which clears
                    // whatever a previous article bind set.
                    logoImageView.setVisibility(View.GONE); //隐藏
                    finishIconView.setVisibility(View.GONE);
                }

                break;
            }

            String actionText = null;
            boolean actionButtonHidden = false;
            boolean actionButtonActive = true;
            // Both views are reset on each bind and shown again only by the matching status
            // further down.
            actionPriceTextView.setVisibility(View.GONE);  // 隐藏原价
            actionPlayIconIv.setVisibility(View.GONE); // 隐藏播放按钮

            // The loading state takes priority over free claiming. Both replace the status-based
            // text and skip all price, play-icon and explanation handling, which leaves the button
            // visible and styled as active.
            if (productListVerticalCellModel.isLoadingContentURL) {
                actionText = "正在加载...";
            } else if (productListVerticalCellModel.isFreeBuying) {
                actionText = "正在领取...";
            } else {
                actionText = BookStatusHelper.actionText(bookStatus, bookType);

                if (bookItem.getDetail_data() != null) {
                    if (!StringUtils.isEmpty(bookItem.getDetail_data().getAnalyser_content_url())) {
                        lookPresentationTextView.setVisibility(View.VISIBLE); // 有讲解，显示 查看讲解按钮
                    }
                }


                String priceText = bookItem.getPrice();
                // Only ReadyToBuy appends the price to the action text, and a null price is
                // treated as empty there.
                if (bookStatus == BookStatusHelper.BookStatus.ReadyToBuy) {
                    if (priceText == null) {
                        priceText = "";
                    }
                    actionText += priceText;    // 立即购买 / ￥ 9.9
                }
                // For Pass, the price is shown struck through next to the action text. setFlags
                // replaces every paint flag with strike-through, which is why anti-aliasing is
                // switched back on afterwards.
                if (bookStatus == BookStatusHelper.BookStatus.Pass) {  // 显示原价格
                    actionPriceTextView.setText(priceText);
                    actionPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    actionPriceTextView.getPaint().setAntiAlias(true);//抗锯齿
                    actionPriceTextView.setVisibility(View.VISIBLE);
                } else if (bookStatus == BookStatusHelper.BookStatus.Playable) { // 可播放，非长文时显示 播放按钮
                    if (bookType != BookTypeHelper.BookType.ArticleBook ) {
                        actionPlayIconIv.setVisibility(View.VISIBLE);
                    }
                }

                // An Unknown status hides both the text and the action layout while keeping their
                // space in the layout.
                if (bookStatus == BookStatusHelper.BookStatus.Unknown ) {
                    actionButtonHidden = true;
                }

                // The active flag chooses only the drawable and the text color below. The click
                // listener on the action layout stays attached either way.
                actionButtonActive = BookStatusHelper.activeActionForStatus(bookStatus);
            }

            actionTextView.setText(actionText);
            actionTextView.setVisibility(actionButtonHidden ? View.INVISIBLE : View.VISIBLE);

            if(textViewIsRoundStyle){
                actionLayout.setBackgroundResource(actionButtonActive ? R.drawable.action_text_view_round : R.drawable.action_text_view_round_disable);

                actionTextView.setTextColor(actionButtonActive ? ResUtil.getColor(R.color.app_default_color) : ResUtil.getColor(R.color.common_item_offshelf_txt_color));
            }else{
                actionLayout.setBackgroundResource(actionButtonActive ? R.drawable.action_text_view_border : R.drawable.action_text_view_border_disabled);
                actionTextView.setTextColor(actionButtonActive ? ResUtil.getColor(R.color.app_default_color) : ResUtil.getColor(R.color.text_french_grey));
            }
            actionLayout.setVisibility(actionButtonHidden ? View.INVISIBLE : View.VISIBLE);

            // 是否显示分割线
            if (productListVerticalCellModel.isShowLine) {
                // The separator follows the cell model's isShowLine flag, not the card's
                // showSeparatorLine value read earlier.
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
    }
}

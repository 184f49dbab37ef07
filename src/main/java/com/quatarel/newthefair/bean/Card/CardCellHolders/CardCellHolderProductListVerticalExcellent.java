/*
 * Binds a larger featured-course cell from a book item: cover image, title and subtitle, a
 * section-count line, update text, buyer count and price. The constructor looks up the views once
 * and attaches a row click listener. When fired, the listener reads the holder's cellModel and
 * forwards it, with the cell position, to the model's handler if that handler implements
 * CardCellProductListVerticalExcellentAction. renderWithCellModel acts only on models whose class
 * is exactly CardCellModelProductListVerticalExcellent and that have a non-null book item. A
 * status of "activated" replaces the price with a fixed string; otherwise the original price is
 * shown struck through only when it differs from the current price.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.CountSummary;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVerticalExcellent;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.utils.DensityUtil;

public class CardCellHolderProductListVerticalExcellent extends CardCellHolder {
    SimpleDraweeView imageView;         //大图片

    TextView titleTv;                   //大标题
    TextView subTitleTv;                //副标题
    TextView updateInfoTv;              //更新信息
    TextView informationTv;             //课程信息

    TextView classHourTotalTv;          //已购买人数

    TextView priceTv;                   //购买价格
    TextView originalPrice;             //原价格（中划线）

    View lineView;

    public CardCellHolderProductListVerticalExcellent(View itemView) {
        super(itemView);

        imageView = (SimpleDraweeView)itemView.findViewById(R.id.imageView);

        titleTv = (TextView)itemView.findViewById(R.id.excellentTitle);              // 大标题
        subTitleTv = (TextView)itemView.findViewById(R.id.excellentTitleSub);        // 副标题
        updateInfoTv = (TextView)itemView.findViewById(R.id.excellentUpdateInfo);    // 更新信息
        informationTv = (TextView)itemView.findViewById(R.id.excellentInformation);  // 课程信息

        classHourTotalTv = (TextView)itemView.findViewById(R.id.excellentClassHourTotal); // 已购买人数
        priceTv = (TextView)itemView.findViewById(R.id.excellentPrice);  // 购买价格
        originalPrice = (TextView)itemView.findViewById(R.id.excellentOriginalPrice);    // 原价格

        lineView = itemView.findViewById(R.id.card_cell_product_list_vertical_excellent_line_view);

        // Captured so the listener reads this holder's current cellModel when it fires, not a
        // model fixed at construction.
        final CardCellHolderProductListVerticalExcellent excellent = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelProductListVerticalExcellent excellentCellModel = (CardCellModelProductListVerticalExcellent)excellent.cellModel;
                Object actionHander = excellentCellModel.actionHandler;
                // The handler is optional: a null or differently typed handler makes the tap do
                // nothing. Exceptions from the callback are caught and printed, so they do not
                // leave onClick.
                if (actionHander != null && (actionHander instanceof CardCellModelProductListVerticalExcellent.CardCellProductListVerticalExcellentAction)) {
                    try {
                        int position = getCardCellPosition();
                        CardCellModelProductListVerticalExcellent.CardCellProductListVerticalExcellentAction h = (CardCellModelProductListVerticalExcellent.CardCellProductListVerticalExcellentAction)actionHander;
                        h.onCardCellProductListVerticalExcellentClickItem(excellentCellModel, position);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                }
            }
        });

    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        // The check compares exact class names, so a subclass model is not rendered and the views
        // keep their previous content.
        if (cellModel.getClass().toString().equals(CardCellModelProductListVerticalExcellent.class.toString())) {
            CardCellModelProductListVerticalExcellent excellentCellModle = (CardCellModelProductListVerticalExcellent)cellModel;

            CardMaterialModelProductList materialModel = (CardMaterialModelProductList)excellentCellModle.materialModel;
            TFBookItem bookItem = materialModel.bookItem;
            // Returning here leaves every view as the previous bind set it.
            if (bookItem == null) {
                return;
            }

            boolean showSeparatorLine = excellentCellModle.cardModel.showSeparatorLine;  //cardModel的分割线标记

            /*  获取数据  */

            // 图片加载
            if (bookItem.getCover_img() != null &&
                    !TextUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                // The cover is replaced only when a non-empty URL exists; otherwise the earlier
                // image stays.
                imageView.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
            }

            // 设置图片的宽高
            int imageViewWidth = DensityUtil.dip2px(mContext, 75.0f);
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

            // Sets the cover width to 75dp directly on the view's existing layout params object.
            imageView.getLayoutParams().width = imageViewWidth;   //对应item:imageView

            // 获取数据属性
            String updateInfo = "";  //更新节数
            // Both strings start empty so that a missing source clears the text left by a previous
            // bind instead of keeping it.
            String information = ""; //更新说明
            String totalBuyerCount = ""; //已购买人数

            Object extInfoObj = bookItem.getExt_info();
            TFBookDetailData detailDataObj = bookItem.getDetail_data();
            CountSummary countSummaryObj = bookItem.getCount_summary();

            // ext_info is read only when its class is exactly fastjson's JSONObject; update_info
            // then becomes the course information text.
            if (extInfoObj != null && extInfoObj.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject extInfoDic = (JSONObject) extInfoObj;
                if (extInfoDic.containsKey("update_info")) {
                    information = extInfoDic.getString("update_info");
                }

                if (extInfoDic.containsKey("total_number")) {
                    String total = extInfoDic.getString("total_number");
                }
            }

            // The item count is inserted into a format string resource. The text is set only when
            // the detail data, its package group list and that list's count are all present.
            if (detailDataObj != null) {    // 更新节数
                if (bookItem.getDetail_data().getPackage_group_list() != null
                        && bookItem.getDetail_data().getPackage_group_list().getItem_count() != null) {

                    String countStr = bookItem.getDetail_data().getPackage_group_list().getItem_count();
                    updateInfo = String.format(ResUtil.getString(R.string.dialog_card_excellent_updateinfor), countStr);
                }
            }

            // The buyer count is inserted into its own format resource, and only when the count
            // summary, its buyer number and that number's count all exist.
            if (countSummaryObj!= null) {   // 已购买人数
                if (bookItem.getCount_summary().getBuyer_number() != null
                        && bookItem.getCount_summary().getBuyer_number().getCount() != null) {

                    String buyerNumber = bookItem.getCount_summary().getBuyer_number().getCount();
                    totalBuyerCount = String.format(ResUtil.getString(R.string.dialog_card_excellent_buyer_number), buyerNumber);
                }
            }

            // activated:已激活
            if (bookItem.getStatus().equals("activated")) { //已激活
                // Activated items hide the original price and show a fixed string resource in the
                // price view instead of an amount.
                originalPrice.setVisibility(View.GONE);
                priceTv.setText(ResUtil.getString(R.string.mine_book_category_array_order));

            } else {
                String mDefStr = bookItem.getOriginal_price(); //原始价格
                String mCurStr = bookItem.getPrice();          //销售价格

                // If either price is empty, neither price view is updated, so both keep their
                // previous text and visibility. Equal prices hide the original; for example, an
                // original of "99" and a price of "69" show 99 struck through beside 69.
                if (!TextUtils.isEmpty(mDefStr) && !TextUtils.isEmpty(mCurStr)) {
                    if (mDefStr.equals(mCurStr)) {
                        originalPrice.setVisibility(View.GONE);
                    } else {
                        originalPrice.setVisibility(View.VISIBLE);
                        originalPrice.setText(mDefStr);
                        // setFlags replaces every paint flag with strike-through, so anti-aliasing
                        // has to be turned back on after it.
                        originalPrice.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG ); //中划线
                        originalPrice.getPaint().setAntiAlias(true);//抗锯齿
                    }

                    priceTv.setText(mCurStr);
                }
            }

            // 为控件赋值
            titleTv.setText(bookItem.getItem_name());            //大标题
            subTitleTv.setText(bookItem.getItem_sub_name());     //副标题
            updateInfoTv.setText(updateInfo);                    //更新信息
            informationTv.setText(information);                  //课程信息

            classHourTotalTv.setText(totalBuyerCount);           //已购买人数

            // 是否显示分割线
            if (excellentCellModle.isShowLine) {
                // The separator follows the cell model's isShowLine flag, not the card's
                // showSeparatorLine value read earlier.
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Binds one product-package row: the constructor looks up the image, title, description,
 * item-count and divider views once and installs a row click listener, and renderWithCellModel
 * fills those views from the cell's product-list material. The click listener reads the holder's
 * cellModel field at click time, so it always acts on the most recently bound model rather than
 * the one present at construction. Clicks are forwarded, with the row position from
 * getCardCellPosition(), only to an actionHandler that implements the package click action
 * interface.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVerticalPackage;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardModel;

public class CardCellHolderProductListVerticalPackage extends CardCellHolder{

    private final static String TAG = CardCellHolderProductListVerticalPackage.class.getSimpleName();

    SimpleDraweeView ivImg;
    TextView tvTitle;
    TextView tvDesc;
    TextView tvItemCount;
    LinearLayout contentAreaLayout;
    View lineView;
    boolean textViewIsRoundStyle= true;

    public CardCellHolderProductListVerticalPackage(View itemView) {
        super(itemView);
        ivImg = (SimpleDraweeView)itemView.findViewById(R.id.ivCardProductVerticalPackage);
        tvTitle = (TextView)itemView.findViewById(R.id.tvCardProductVerticalPackageTitle);
        tvDesc = (TextView)itemView.findViewById(R.id.tvCardProductVerticalPackageDesc);
        tvItemCount = (TextView)itemView.findViewById(R.id.tvCardProductVerticalPackageItemCount);
        contentAreaLayout = (LinearLayout) itemView.findViewById(R.id.contentAreaLayout);
        lineView = itemView.findViewById(R.id.viewCardProductVerticalPackageLine);

        // Captured so the anonymous listener can read holder.cellModel when the click happens.
        final CardCellHolderProductListVerticalPackage holder = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelProductListVerticalPackage cc = (CardCellModelProductListVerticalPackage)holder.cellModel;
                Object actionHandler = cc.actionHandler;
                // Handlers of any other type are ignored, and exceptions thrown by the handler are
                // caught and printed so a failing handler does not propagate out of onClick.
                if(actionHandler!=null && actionHandler instanceof CardCellModelProductListVerticalPackage.CardCellProductListVerticalPackageAction){
                    try {
                        int position = getCardCellPosition();
                        CardCellModelProductListVerticalPackage.CardCellProductListVerticalPackageAction actHandler = (CardCellModelProductListVerticalPackage.CardCellProductListVerticalPackageAction)actionHandler;
                        actHandler.onCardCellProductListVerticalPackageClickItem(cc,position);
                    }catch (Exception e){
                        System.out.print(e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel){
        super.renderWithCellModel(cellModel);

        // Comparing class-name strings lets only the exact CardCellModelProductListVerticalPackage
        // class through; a subclass or any other model returns here after the base render and
        // leaves the views as they were.
        if(!cellModel.getClass().toString().equals(CardCellModelProductListVerticalPackage.class.toString()))
            return;

        CardCellModelProductListVerticalPackage cc = (CardCellModelProductListVerticalPackage)cellModel;
        CardModel cModel = cc.cardModel;

        // The cast assumes this cell's material is always a product-list material; a null bookItem
        // leaves the previous contents in place.
        CardMaterialModelProductList materialModelProductList = (CardMaterialModelProductList)cc.materialModel;
        TFBookItem bookItem = materialModelProductList.bookItem;
        if(bookItem == null)
            return;

        // The first 1:1 image is used only when every link of the chain is non-null and its URL is
        // non-empty; otherwise the default drawable is set, so a recycled view never keeps the
        // previous item's picture.
        if(bookItem.getImg_list()!=null && bookItem.getImg_list().getImg_1_1()!=null && bookItem.getImg_list().getImg_1_1().size()>0 && bookItem.getImg_list().getImg_1_1().get(0)!=null && !TextUtils.isEmpty(bookItem.getImg_list().getImg_1_1().get(0).getUrl())){
            Uri uri = Uri.parse(bookItem.getImg_list().getImg_1_1().get(0).getUrl());
            ivImg.setImageURI(uri);
        }else {
            ivImg.setImageResource(R.drawable.app_default_image);
        }

        // Title, description and item count are cleared when empty, so a recycled view does not
        // keep the text of its previous item.
        if(!StringUtils.isEmpty(bookItem.getItem_name())){
            tvTitle.setText(bookItem.getItem_name());
        }else {
            tvTitle.setText("");
        }

        if(!StringUtils.isEmpty(bookItem.getDesc())){
            tvDesc.setText(bookItem.getDesc());
        }else {
            tvDesc.setText("");
        }

        // Starts empty so the count is cleared unless ext_info is exactly a fastjson JSONObject
        // that contains item_count_desc.
        String itemCountStr = "";
        Object oExtInfo = bookItem.getExt_info();
        if(oExtInfo!=null && oExtInfo.getClass().toString().equals(JSONObject.class.toString())) {
            JSONObject dExtInfo = (JSONObject) oExtInfo;
            if(dExtInfo.containsKey("item_count_desc")){
                itemCountStr = dExtInfo.getString("item_count_desc");
            }
        }

        if(!StringUtils.isEmpty(itemCountStr)){
            tvItemCount.setText(itemCountStr);
        }else {
            tvItemCount.setText("");
        }

        //control line visibility
        if(cc.isShowLine){
            // Both branches set visibility explicitly because the view may be recycled from a row
            // with the opposite setting.
            lineView.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.GONE);
        }

    }

}

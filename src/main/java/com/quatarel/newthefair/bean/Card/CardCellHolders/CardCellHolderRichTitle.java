/*
 * Renders a card's title row: the title with model-supplied size and colour, then either a
 * right-hand "more" text when the card has a more link or, failing that, a VIP panel built from a
 * JSON user-info object, and finally a strip of small tag icons. Render also stores the link the
 * row should open in cc.moreLink, taken from the card's more link or the VIP status link, and both
 * the right text and the VIP panel route clicks to onClickRightText, which hands the cell model to
 * a CardCellRichTitleAction handler. While building the VIP panel it writes the pass status into
 * the static AppInfoContant.currentVipStatus, so other code sees the value from the most recent
 * render.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelRichTitle;
import com.quatarel.newthefair.bean.Card.CardType;
import com.quatarel.newthefair.control.AppInfoContant;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.GlideUtils;

import java.util.List;

/**
 * 卡片魔法Title
 */

public class CardCellHolderRichTitle extends CardCellHolder {

    public TextView titleTextView;
    public SimpleDraweeView imageView;
    public TextView tv_rich_title_right_text;
    private SimpleDraweeView sdvVIPHeadImage;
    private TextView tvVipStatusText;
    private ImageView ivVipCrownImage;
    /**
     * Its selected state marks an activated pass and is reset on every VIP render.
     */
    private LinearLayout llVIPInfo;
    /**
     * Holds the tag icons; it is emptied and refilled on each render that has a tag list.
     */
    private LinearLayout titleIconLl;

    public CardCellHolderRichTitle(View itemView) {
        super(itemView);
        this.titleTextView = (TextView)itemView.findViewById(R.id.titleTextView);
        this.imageView = (SimpleDraweeView)itemView.findViewById(R.id.imageView);
        this.tv_rich_title_right_text = (TextView)itemView.findViewById(R.id.tv_rich_title_right_text);
        this.llVIPInfo = (LinearLayout)itemView.findViewById(R.id.llVIPInfo);
        this.sdvVIPHeadImage = (SimpleDraweeView)itemView.findViewById(R.id.sdvVIPHeadImage);
        this.tvVipStatusText = (TextView)itemView.findViewById(R.id.tvVipStatusText);
        this.ivVipCrownImage = (ImageView)itemView.findViewById(R.id.ivVipCrownImage);
        this.titleIconLl = (LinearLayout) itemView.findViewById(R.id.titleIconLl);
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        if(!cellModel.getClass().toString().equals(CardCellModelRichTitle.class.toString()))
            return;

        CardCellModelRichTitle cc = (CardCellModelRichTitle)cellModel;

        String title = cc.title;
        this.titleTextView.setText(title);
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        this.titleTextView.setTextSize(cc.titleFontSize);
        this.titleTextView.setTextColor(cc.titleColor);
        if(cc.iconURLString!=null){
            String url = cc.iconURLString;
            // The icon width is the current layout height times the integer scale, e.g. height
            // 40px with scale 3 gives 120px.
            int scale = cc.scale;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int height = layoutParams.height;
            int width = height * scale;
            layoutParams.width = width;
            imageView.setLayoutParams(layoutParams);
            this.imageView.setImageURI(Uri.parse(url));
            this.imageView.setVisibility(View.VISIBLE);
        }else {
            this.imageView.setVisibility(View.GONE);
        }
        this.imageView.setVisibility(View.GONE);
        CardType cardType = cc.cardModel.cardType;

        // A non-empty more link takes priority: the right text is shown and the VIP panel is
        // hidden even if VIP info is present.
        boolean isShowMore = (cc.cardModel.more!=null && cc.cardModel.more.length()>0)?true:false;
        boolean isShowVipInfo = (cc.cardModel.cardVipUserInfoObj!=null)?true:false;

        if(isShowMore) {
            // Set before any click so the handler receives the card's more link through the model.
            cc.moreLink = cc.cardModel.more;
            this.tv_rich_title_right_text.setVisibility(View.VISIBLE);
            this.tv_rich_title_right_text.setText(R.string.all_recommand_tag_text);
            this.tv_rich_title_right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onClickRightText();
                }
            });
            //隐藏VIP信息界面
            this.llVIPInfo.setVisibility(View.GONE);
        }else {
            this.tv_rich_title_right_text.setVisibility(View.GONE);

            // The panel is shown whenever cardVipUserInfoObj is non-null; if it is not exactly a
            // JSONObject, the avatar and status text keep whatever a recycled view showed before.
            if(isShowVipInfo){
                Object oCardVipUserInfo = cc.cardModel.cardVipUserInfoObj;
                if(oCardVipUserInfo != null && oCardVipUserInfo.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject dCardVipUserInfo = (JSONObject) oCardVipUserInfo;
                    String avatarUrl = dCardVipUserInfo.getString("avatar");   //头像
                    Object oMemberStatusInfo = dCardVipUserInfo.get("member_status_info");
                    Object oChickenUserInfo = dCardVipUserInfo.get("chicken_user_info");
                    // The avatar is replaced only when a non-empty URL is given.
                    if(!StringUtils.isEmpty(avatarUrl)) {
                        this.sdvVIPHeadImage.setImageURI(Uri.parse(avatarUrl));
                    }
                    if(oMemberStatusInfo != null && oMemberStatusInfo.getClass().toString().equals(JSONObject.class.toString())){
                        JSONObject dMemberStatusInfo = (JSONObject) oMemberStatusInfo;
                        Object oVipStatus = dMemberStatusInfo.get("vip_status");
                        if (oVipStatus != null && oVipStatus.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject dVipStatus = (JSONObject) oVipStatus;
                            String text = dVipStatus.getString("text");
                            String link = dVipStatus.getString("link");
                            if (!StringUtils.isEmpty(text)) {
                                this.tvVipStatusText.setText(text);
                            }
                            if (!StringUtils.isEmpty(link)) {
                                // A VIP status link takes the place of moreLink, so clicks on the
                                // panel pass this link to the handler.
                                cc.moreLink = link;
                            }
                        }
                    }
                    // Cleared first so a recycled row does not stay selected when the pass is not
                    // activated.
                    this.llVIPInfo.setSelected(false);  //设置VIP界面是否选中
                    if(oChickenUserInfo != null && oChickenUserInfo.getClass().toString().equals(JSONObject.class.toString())){
                        JSONObject dChickenUserInfo = (JSONObject) oChickenUserInfo;
                        String pass_status = dChickenUserInfo.getString("pass_status");
                        if(!StringUtils.isEmpty(pass_status)){
                            // Any non-empty pass status is published globally, but only
                            // "activated" marks the panel as selected.
                            AppInfoContant.currentVipStatus=pass_status;
                            if(pass_status.equals("activated")){
                                this.llVIPInfo.setSelected(true);
                            }
                        }
                    }
                }
                this.llVIPInfo.setVisibility(View.VISIBLE);
                this.llVIPInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onClickRightText();
                    }
                });
            }else {
                this.llVIPInfo.setVisibility(View.GONE);
            }
        }
        if(cc.tag_list != null){
            List<CoverImg> tag_list = cc.tag_list;
            int tag_size = tag_list.size();
            // Clearing before adding keeps icons from piling up across renders; when tag_list is
            // null the icons from the last render stay.
            titleIconLl.removeAllViews();
            for(int i = 0; i < tag_size; i++){
                CoverImg coverImg = tag_list.get(i);
                int heightImg = DensityUtil.dip2px(mContext, 14);
                if(coverImg != null && coverImg.getImg_info() != null && coverImg.getImg_info().getScale() > 0){
                    // Icons are 14dp tall with width from their scale, e.g. 28px tall at density 2
                    // with scale 2.5 gives 70px; tags with no info or a scale of zero or less are
                    // skipped.
                    int widthImg = (int) (heightImg * coverImg.getImg_info().getScale());
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthImg, heightImg);
                    layoutParams.leftMargin = DensityUtil.dip2px(mContext, 5);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideUtils.loadImage(imageView, coverImg.getUrl());
                    titleIconLl.addView(imageView);
                }
            }
        }
    }

    /**
     * Shared by the right text and the VIP panel; the handler reads moreLink from the model, and
     * exceptions are caught and printed.
     */
    private void onClickRightText(){
        Object actionHandler = this.cellModel.actionHandler;
        if(actionHandler!=null && actionHandler instanceof CardCellModelRichTitle.CardCellRichTitleAction){
            try {
                CardCellModelRichTitle.CardCellRichTitleAction actHandler = (CardCellModelRichTitle.CardCellRichTitleAction)actionHandler;
                actHandler.onCardCellRichTitleRightClick((CardCellModelRichTitle) this.cellModel);
            }catch (Exception e){
                System.out.print(e.toString());
            }
        }
    }
}

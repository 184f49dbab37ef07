/*
 * Binds a user-info card cell showing an avatar, a title, a description, a VIP tag icon and an
 * action button. The constructor looks up the views and wires two click listeners, one on the
 * content area and one on the button. Each listener forwards to a different CardCellUserInfoAction
 * method with the cell model held at click time. renderWithCellModel fills the views from a
 * CardMaterialModelUserInfo, resetting or toggling each one so recycled rows don't keep stale
 * content.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelUserInfo;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelUserInfo;

public class CardCellHolderUserInfo extends CardCellHolder {

    private LinearLayout contentAreaLayout;
    private RelativeLayout rlUserInfoCardButton;

    private SimpleDraweeView ivAvator;
    private TextView tvUserInfoCardTitle;
    private TextView tvUserInfoCardContent;
    private TextView tvUserInfoCardButton;
    private SimpleDraweeView ivVIPTag;

    public CardCellHolderUserInfo(View view) {
        super(view);
        // The outer holder is captured so the anonymous listeners read its current cellModel when
        // clicked, rather than the model present at construction.
        CardCellHolderUserInfo info = this;

        contentAreaLayout = (LinearLayout) view.findViewById(R.id.contentAreaLayout);
        ivAvator = (SimpleDraweeView) view.findViewById(R.id.ivAvator);
        tvUserInfoCardTitle = (TextView) view.findViewById(R.id.tvUserInfoCardTitle);
        ivVIPTag = (SimpleDraweeView) view.findViewById(R.id.ivVIPTag);
        tvUserInfoCardContent = (TextView) view.findViewById(R.id.tvUserInfoCardContent);
        rlUserInfoCardButton = (RelativeLayout) view.findViewById(R.id.rlUserInfoCardButton);
        tvUserInfoCardButton = (TextView) view.findViewById(R.id.tvUserInfoCardButton);

        contentAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Content-area taps go to onCardCellUserInfoClickContainer, but only when the
                // handler implements CardCellUserInfoAction, and exceptions thrown by the handler
                // are printed and swallowed.
                CardCellModelUserInfo cardCellModelUserInfo = (CardCellModelUserInfo) info.cellModel;
                CardCellModelUserInfo.CardCellUserInfoAction h = null;
                if (cardCellModelUserInfo.actionHandler != null && cardCellModelUserInfo.actionHandler instanceof CardCellModelUserInfo.CardCellUserInfoAction) {
                    try {
                        h = (CardCellModelUserInfo.CardCellUserInfoAction) cardCellModelUserInfo.actionHandler;
                        h.onCardCellUserInfoClickContainer(cardCellModelUserInfo);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                }
            }
        });

        rlUserInfoCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Button taps go to onCardCellUserInfoClickAction under the same handler type
                // check.
                CardCellModelUserInfo cardCellModelUserInfo = (CardCellModelUserInfo) info.cellModel;
                CardCellModelUserInfo.CardCellUserInfoAction h = null;
                if (cardCellModelUserInfo.actionHandler != null && cardCellModelUserInfo.actionHandler instanceof CardCellModelUserInfo.CardCellUserInfoAction) {
                    try {
                        h = (CardCellModelUserInfo.CardCellUserInfoAction) cardCellModelUserInfo.actionHandler;
                        h.onCardCellUserInfoClickAction(cardCellModelUserInfo);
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
        // Exact class-name match: a model of any other class, subclasses included, gets only the
        // base render.
        if (!cellModel.getClass().toString().equals(CardCellModelUserInfo.class.toString()))
            return;
        CardCellModelUserInfo userInfoCellModel = (CardCellModelUserInfo) cellModel;
        CardMaterialModelUserInfo materialModel = (CardMaterialModelUserInfo) userInfoCellModel.materialModel;

        // VIP users get a circular avatar, and non-VIP users have the circle flag cleared.
        // Clearing matters because a recycled avatar may have been rounded for the previous cell.
        if (materialModel.isVip) {
            // The current rounding params are edited and set back, so only the circle flag changes
            // and the other rounding settings stay as they were.
            RoundingParams roundingParams = ivAvator.getHierarchy().getRoundingParams();
            roundingParams.setRoundAsCircle(true);
            ivAvator.getHierarchy().setRoundingParams(roundingParams);
        } else {
            RoundingParams roundingParams = ivAvator.getHierarchy().getRoundingParams();
            roundingParams.setRoundAsCircle(false);
            ivAvator.getHierarchy().setRoundingParams(roundingParams);
        }

        // Each view is cleared first, so an empty image, title, description or button text does
        // not leave a recycled view showing the previous cell's values.
        ivAvator.setImageURI((Uri) null);
        tvUserInfoCardTitle.setText("");
        tvUserInfoCardContent.setText("");
        tvUserInfoCardButton.setText("");
        if (!StringUtils.isEmpty(materialModel.image)) {
            ivAvator.setImageURI(Uri.parse(materialModel.image));
        }

        if (!StringUtils.isEmpty(materialModel.title)) {
            tvUserInfoCardTitle.setText(materialModel.title);
        }

        // desc and btn are untyped. Only a JSONObject yields text, read from its "text" key, and
        // any other value or empty text leaves the cleared view blank.
        if (materialModel.desc != null && materialModel.desc instanceof JSONObject) {
            String descText = ((JSONObject) materialModel.desc).getString("text");
            if (!StringUtils.isEmpty(descText)) {
                tvUserInfoCardContent.setText(descText);
            }
        }

        if (materialModel.btn != null && materialModel.btn instanceof JSONObject) {
            String btnText = ((JSONObject) materialModel.btn).getString("text");
            if (!StringUtils.isEmpty(btnText)) {
                tvUserInfoCardButton.setText(btnText);
            }
        }

        // A present icon makes the VIP tag visible, and a missing one hides it with GONE, so no
        // stale tag survives recycling.
        if (materialModel.icon != null) {
            ivVIPTag.setImageURI(Uri.parse(materialModel.icon.getUrl()));
            ivVIPTag.setVisibility(View.VISIBLE);
            if (materialModel.icon.getImg_info() != null && materialModel.icon.getImg_info().getScale() > 0) {
                // The width follows the icon's aspect ratio at the fixed layout height: a 48px
                // height with scale 2.5 gives 120px. A missing or non-positive scale keeps the
                // current width.
                float imageViewWidth = ivVIPTag.getLayoutParams().height * materialModel.icon.getImg_info().getScale();
                ivVIPTag.getLayoutParams().width = (int) imageViewWidth;
            }
        } else {
            ivVIPTag.setVisibility(View.GONE);
        }

        // Reassigning these fields from the base holder's root view does not change which views
        // carry the listeners attached in the constructor.
        rlUserInfoCardButton = (RelativeLayout) view.findViewById(R.id.rlUserInfoCardButton);

        contentAreaLayout = (LinearLayout) view.findViewById(R.id.contentAreaLayout);
    }
}

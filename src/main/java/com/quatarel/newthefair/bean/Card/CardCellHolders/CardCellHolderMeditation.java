/*
 * Binds one meditation card model to a card layout with a title, subtitle, status, action label
 * and background image, and sends taps back to the model's action handler. renderWithCellModel
 * acts only when the model's class is exactly CardCellModelMeditation. It reads the MeditationItem
 * from the model's material model, shows or hides each text by whether it is empty, and sizes the
 * image and its container together. The two listeners set up once in the constructor read the
 * holder's cellModel field when the tap happens, not when the listener is created.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.ButtonActionBean;
import com.quatarel.newthefair.api.bean.part.MeditationItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMeditation;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelMeditation;
import com.quatarel.newthefair.utils.DensityUtil;

public class CardCellHolderMeditation extends CardCellHolder {
    /**
     * Container behind the texts; each bind that reaches the image step sets its height to match
     * ivBg.
     */
    RelativeLayout rlMeditation;
    TextView tvTitle;
    TextView tvSubTitle;
    TextView tvStatus;
    TextView tvShowAction;
    SimpleDraweeView ivBg;

    private final static String TAG = CardCellHolderMeditation.class.getSimpleName();

    public CardCellHolderMeditation(View itemView) {
        super(itemView);
        rlMeditation = (RelativeLayout) itemView.findViewById(R.id.card_meditation_rl);
        tvTitle = (TextView) itemView.findViewById(R.id.card_meditation_title);
        tvSubTitle = (TextView) itemView.findViewById(R.id.card_meditation_sub_title);
        tvStatus = (TextView) itemView.findViewById(R.id.card_meditation_status);
        tvShowAction = (TextView) itemView.findViewById(R.id.card_meditation_show_action);
        ivBg = (SimpleDraweeView) itemView.findViewById(R.id.card_meditation_iv);
        // A tap anywhere on the card reports the model and its position from getCardCellPosition.
        // An exception from the position lookup or the handler is logged under TAG and not
        // rethrown. Nothing happens when the handler is missing or is of another type.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelMeditation cardCellModelMeditation = (CardCellModelMeditation) cellModel;
                if (cardCellModelMeditation.actionHandler != null &&
                        cardCellModelMeditation.actionHandler instanceof CardCellModelMeditation.CardCellMeditationAction) {
                    try {
                        int position = getCardCellPosition();
                        ((CardCellModelMeditation.CardCellMeditationAction) cardCellModelMeditation.actionHandler).onCardCellMeditationClickItem(cardCellModelMeditation, position);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.toString());
                    }
                }
            }
        });
        // A tap on the action label goes to onCardCellMeditationClickAction, which takes no
        // position; handler errors are logged the same way as for the card tap.
        tvShowAction.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CardCellModelMeditation cardCellModelMeditation = (CardCellModelMeditation) cellModel;
                if (cardCellModelMeditation.actionHandler != null &&
                        cardCellModelMeditation.actionHandler instanceof CardCellModelMeditation.CardCellMeditationAction) {
                    try {
                        ((CardCellModelMeditation.CardCellMeditationAction) cardCellModelMeditation.actionHandler).onCardCellMeditationClickAction(cardCellModelMeditation);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {
        super.renderWithCellModel(cellModel);
        // Class names are compared as strings, so a subclass of CardCellModelMeditation does not
        // match and the views keep whatever they showed before.
        if (cellModel.getClass().toString().equals(CardCellModelMeditation.class.toString())) {
            CardCellModelMeditation modelMeditation = (CardCellModelMeditation) cellModel;
            CardMaterialModelMeditation materialModelMeditation = (CardMaterialModelMeditation) modelMeditation.materialModel;
            // A null material model or a null item also leaves every view untouched.
            if (materialModelMeditation != null) {
                MeditationItem meditationItem = materialModelMeditation.meditationItem;
                if (meditationItem != null) {
                    String title = meditationItem.getTitle();
                    String subTitle = meditationItem.getText_1();
                    String status = meditationItem.getText_2();
                    // Each of the three texts is either set and made visible or set to GONE, so
                    // none of them keeps a previous card's text on screen.
                    if (!StringUtils.isEmpty(title)) {
                        tvTitle.setText(title);
                        tvTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(subTitle)) {
                        tvSubTitle.setText(subTitle);
                        tvSubTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvSubTitle.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(status)) {
                        tvStatus.setText(status);
                        tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }

                    if (meditationItem.getBg_img() != null && !StringUtils.isEmpty(meditationItem.getBg_img().getUrl())) {
                        ivBg.setImageURI(meditationItem.getBg_img().getUrl());
                        // Width is the screen width minus 15dp on each side, and the default
                        // height is 167dp. Example: on a 1080px screen where 15dp is 45px, width
                        // is 990; an img_info scale of 1.5 gives a height of 990 / 1.5 = 660. A
                        // scale of 0 or less, or no img_info, keeps 167dp.
                        int width = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 15) * 2;
                        int height = DensityUtil.dip2px(mContext, 167);
                        // Scale is used as width over height, so height = width / scale, and the
                        // int cast truncates the result.
                        if (meditationItem.getBg_img().getImg_info() != null && meditationItem.getBg_img().getImg_info().getScale() > 0)
                            height = (int) (width / meditationItem.getBg_img().getImg_info().getScale());
                        // The background image and its container share one height so that the text
                        // sits over the image. When there is no image URL, the image is cleared
                        // and the default height is used.
                        ivBg.getLayoutParams().height = height;
                        rlMeditation.getLayoutParams().height = height;
                    } else {
                        ivBg.setImageURI((String) null);
                        int height = DensityUtil.dip2px(mContext, 167);
                        ivBg.getLayoutParams().height = height;
                        rlMeditation.getLayoutParams().height = height;
                    }

                    // Only the first button's text is used, cast to ButtonActionBean. When there
                    // are no buttons, or the list is null, the label keeps the text it already
                    // had.
                    if (meditationItem.getButtons() != null) {
                        if (meditationItem.getButtons().size() > 0) {
                            tvShowAction.setText(((ButtonActionBean) meditationItem.getButtons().get(0)).getText());
                        }
                    }

                }
            }
        }
    }

}

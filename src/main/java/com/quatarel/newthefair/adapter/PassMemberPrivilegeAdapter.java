/*
 * Shows a pass-member page as a RecyclerView list: one header row, one row for each prerogative in
 * the user's pass info, and a closing service-explanation row. The user detail, given in the
 * constructor or through setUserInfoDetail, supplies the avatar, nickname and prerogative list.
 * setBtnInfoData supplies the page config that drives the header buttons, the header background
 * and the explanation text, and setAdvertData supplies the banner. Each setter stores its value
 * and calls notifyDataSetChanged, so every row is rebound from the adapter's current fields.
 * Header clicks read the same fields at click time to pick the link passed to UrlScheme.actionUrl.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.AdvertItemDetail;
import com.quatarel.newthefair.api.bean.part.BtnTextStyle;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.PassCenterConfInfo;
import com.quatarel.newthefair.api.bean.part.TFPassCenterServerExplain;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.api.bean.part.UserInfoPassInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.GlideUtils;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.List;

public class PassMemberPrivilegeAdapter extends BaseRecycleViewAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Prerogatives shown as rows 1 to n. The field stays null when the user detail has no pass
     * info, and then the list has only the header and explanation rows.
     */
    private List<UserInfoPassInfo.Pregrogative> mList;
    private UserInfoDetail mUserInfoDetail;
    /**
     * Page config; while it is null the header hides its expiry, renew and auto-pay buttons, and
     * the explanation row collapses.
     */
    private PassCenterConfInfo confInfo;
    /**
     * Banner data; while it is null the header does not touch the advertisement view's visibility.
     */
    private AdvertInfo mAdvertData;

    /**
     * Types reach RecyclerView as ordinals: header 0, privilege 1, explanation 2.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_VIP_HEADER,
        ITEM_TYPE_VIP_PRIVILEGE,
        ITEM_TYPE_VIP_SERVER_EXPLAIN
    }

    public PassMemberPrivilegeAdapter(Context context, UserInfoDetail userInfoDetail) {
        mContext = context;
        mUserInfoDetail = userInfoDetail;
        // Every link in the chain is checked, so a partial user detail leaves mList null instead
        // of throwing.
        if (userInfoDetail != null && userInfoDetail.getChicken_user_info() != null && userInfoDetail.getChicken_user_info().getPass_info() != null) {
            mList = userInfoDetail.getChicken_user_info().getPass_info().getPrerogatives();
        }
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Any viewType other than the three ordinals returns null. Inflating with a null root
        // drops the layout root's own layout_ attributes, while the explanation row passes parent
        // with attachToRoot false so they are kept.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_VIP_HEADER.ordinal()) {
            viewHolder = new PassMemberHeaderViewHolder(mInflater.inflate(R.layout.item_pass_member_privilege_header, null), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_VIP_PRIVILEGE.ordinal()) {
            viewHolder = new PassMemberPrivilegeViewHolder(mInflater.inflate(R.layout.item_pass_member_privilege, null));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_VIP_SERVER_EXPLAIN.ordinal()) {
            viewHolder = new PassMemberServerExplainViewHolder(mInflater.inflate(R.layout.item_pass_buy_center_server_explain, parent, false), this);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested before the last position, so with the smallest count of 2 the rows
        // are header then explanation, and no privilege row exists. Example: 3 prerogatives give 5
        // rows, with 0 the header, 1 to 3 privileges and 4 the explanation. Negative positions
        // fall through to 0, the header ordinal.
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_VIP_HEADER.ordinal();
        } else if (position == getItemCount() - 1) {
            return ITEM_TYPE.ITEM_TYPE_VIP_SERVER_EXPLAIN.ordinal();
        } else if (position > 0) {
            return ITEM_TYPE.ITEM_TYPE_VIP_PRIVILEGE.ordinal();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are told apart by holder class, and any holder that is neither header nor
        // explanation is cast to a privilege holder.
        if (holder instanceof PassMemberHeaderViewHolder) {
            PassMemberHeaderViewHolder viewHolder = (PassMemberHeaderViewHolder) holder;
            if (mUserInfoDetail != null) {
                // The avatar and nickname are set only when non-empty; otherwise the view keeps
                // what it showed before.
                if (!StringUtils.isEmpty(mUserInfoDetail.getAvatar()))
                    viewHolder.ivUserAvatar.setImageURI(mUserInfoDetail.getAvatar());
                if (!StringUtils.isEmpty(mUserInfoDetail.getNick()))
                    viewHolder.tvUserNick.setText(mUserInfoDetail.getNick());
                if (mUserInfoDetail.getChicken_user_info() != null && mUserInfoDetail.getChicken_user_info().getPass_info() != null) {
                    if (mUserInfoDetail != null && mUserInfoDetail.getChicken_user_info() != null && mUserInfoDetail.getChicken_user_info().getPass_info() != null && mUserInfoDetail.getChicken_user_info().getPass_info().getShow_distribution_system() && confInfo != null && confInfo.getInvite_btn() != null) {
                        viewHolder.flInvitation.setVisibility(View.GONE);
                        String invitationText = confInfo.getInvite_btn().getText();
                        if (!StringUtils.isEmpty(invitationText))
                            viewHolder.tv_invitation.setText(invitationText);
                    } else {
                        viewHolder.flInvitation.setVisibility(View.GONE);
                    }


                }
            }

            if (confInfo != null) {

                //设置头部图片
                if (confInfo.getHeader_bg() != null) {
                    CoverImg coverImg = confInfo.getHeader_bg();
                    if (coverImg != null) {
                        viewHolder.bg_image.setImageURI(Uri.parse(coverImg.getUrl()));
                        // The background height follows the image's aspect ratio over the screen
                        // width minus 40dp. For example, on a 1080px screen where 40dp is 120px,
                        // imageW is 960, and a scale of 1.6 gives 600px. A missing or non-positive
                        // scale leaves the height at 0.
                        int screenW = NTFApplication.getInstance().getScreenWidth(); //屏幕的宽度
                        int imageW = screenW - DensityUtil.dip2px(mContext, 40); //区域的宽度
                        int imageH = 0;
                        float scale = coverImg.getImg_info() != null ? coverImg.getImg_info().getScale() : 0;
                        if (scale > 0) {
                            imageH = (int) ((float) imageW / scale);
                        }
                        viewHolder.bg_image.getLayoutParams().height = imageH;
                    }
                }

                // The VIP label shows only when the config gives non-empty text.
                if (confInfo.getMember_info() != null && confInfo.getMember_info().getVip_btn() != null && !StringUtils.isEmpty(confInfo.getMember_info().getVip_btn().getText())) {
                    String vipData = confInfo.getMember_info().getVip_btn().getText();
                    viewHolder.tvVIP.setText(vipData);
                    viewHolder.tvVIP.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvVIP.setVisibility(View.GONE);
                }

                // The renew text and style are read here but applied after the expiry button.
                // Without a renew button, renew stays null, and setText(null) shows an empty
                // label.
                String renew = null;
                BtnTextStyle renewStyle = null;
                if (confInfo.getMember_info() != null && confInfo.getMember_info().getRenew_btn() != null) {
                    renew = confInfo.getMember_info().getRenew_btn().getText();
                    renewStyle = confInfo.getMember_info().getRenew_btn().getStyle();
                }

                // Without an expire button, tvPmpVipTime keeps its previous text and visibility.
                if (confInfo.getMember_info() != null && confInfo.getMember_info().getExpire_btn() != null) {
                    String vipTime = confInfo.getMember_info().getExpire_btn().getText();
                    BtnTextStyle vipTimeStyle = confInfo.getMember_info().getExpire_btn().getStyle();
                    String vipTimeUrl = confInfo.getMember_info().getExpire_btn().getLink();

                    viewHolder.tvPmpVipTime.setText(vipTime);
                    if (vipTimeStyle != null) {
                        String vipTimeColor = vipTimeStyle.getColor();
                        // Color.parseColor throws IllegalArgumentException for strings it cannot
                        // parse, so config colors must be in a form it accepts, such as #RRGGBB.
                        if (!StringUtils.isEmpty(vipTimeColor))
                            viewHolder.tvPmpVipTime.setTextColor(Color.parseColor(vipTimeColor));
                    }

                    // The underline appears only when the expire button carries a link, the same
                    // condition the click handler checks before opening it.
                    if (!StringUtils.isEmpty(vipTimeUrl))
                        viewHolder.tvPmpVipTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    viewHolder.tvPmpVipTime.setVisibility(View.VISIBLE);
                }

                viewHolder.tvPmpRenew.setText(renew);
                if (renewStyle != null) {
                    String renewTimeColor = renewStyle.getColor();
                    if (!StringUtils.isEmpty(renewTimeColor))
                        viewHolder.tvPmpRenew.setTextColor(Color.parseColor(renewTimeColor));
                }

                // Renew visibility comes from the button's show flag, not from whether its text is
                // empty.
                if (confInfo.getMember_info() != null && confInfo.getMember_info().getRenew_btn() != null && confInfo.getMember_info().getRenew_btn().isShow())
                    viewHolder.tvPmpRenew.setVisibility(View.VISIBLE);
                else
                    viewHolder.tvPmpRenew.setVisibility(View.GONE);

                if (confInfo.getMember_info() != null && confInfo.getMember_info().getAuto_pay_btn() != null && !StringUtils.isEmpty(confInfo.getMember_info().getAuto_pay_btn().getText())) {
                    String autoPay = confInfo.getMember_info().getAuto_pay_btn().getText();
                    // A ">" is appended to the auto-pay text, and its color changes only when the
                    // style has a non-empty color.
                    viewHolder.tvPmpAutoPay.setText(autoPay + ">");
                    viewHolder.tvPmpAutoPay.setVisibility(View.VISIBLE);
                    if (confInfo.getMember_info().getAuto_pay_btn().getStyle() != null && !StringUtils.isEmpty(confInfo.getMember_info().getAuto_pay_btn().getStyle().getColor()))
                        viewHolder.tvPmpAutoPay.setTextColor(Color.parseColor(confInfo.getMember_info().getAuto_pay_btn().getStyle().getColor()));
                } else {
                    viewHolder.tvPmpAutoPay.setVisibility(View.GONE);
                }
            } else {
                // Without config the three member buttons are hidden, while the VIP label and
                // background keep their current state.
                viewHolder.tvPmpVipTime.setVisibility(View.GONE);
                viewHolder.tvPmpRenew.setVisibility(View.GONE);
                viewHolder.tvPmpAutoPay.setVisibility(View.GONE);
            }


            // This block runs only when the banner has an invite button. The banner spans the full
            // screen width, and its height is screenW / scale, so 1080 / 2.0 gives 540. With an
            // empty URL or a non-positive scale the banner is hidden.
            if (mAdvertData != null && mAdvertData != null && mAdvertData.getInvite_btn() != null) {
                AdvertItemDetail adDetail = mAdvertData.getInvite_btn();
                CoverImg covImg = adDetail.getImage();
                String url = "";
                int imageH = 0;
                int screenW = NTFApplication.getInstance().getScreenWidth(); //屏幕的宽度
                if (covImg != null) {
                    url = covImg.getUrl();
                    if (covImg.getImg_info() != null) {
                        float scale = covImg.getImg_info().getScale();
                        if (scale > 0) {
                            imageH = (int) ((float) screenW / scale);
                        }
                    }
                }
                if (!StringUtils.isEmpty(url) && imageH > 0) {
                    viewHolder.ivAdvertisement.setVisibility(View.VISIBLE);
                    viewHolder.ivAdvertisement.setImageURI(Uri.parse(url));
                    viewHolder.ivAdvertisement.getLayoutParams().width = screenW;
                    viewHolder.ivAdvertisement.getLayoutParams().height = imageH;
                } else {
                    viewHolder.ivAdvertisement.setVisibility(View.GONE);
                }
            }


        } else if (holder instanceof PassMemberServerExplainViewHolder) { //服务说明
            PassMemberServerExplainViewHolder serverExplainViewHolder = (PassMemberServerExplainViewHolder) holder;
            // With an explanation present, the header view is hidden and the container is set back
            // to visible with WRAP_CONTENT height. This undoes the zero height from the else
            // branch if the holder was earlier bound without data.
            if (confInfo != null && confInfo.getServer_explain() != null) {
                TFPassCenterServerExplain serverExplain = confInfo.getServer_explain();
                serverExplainViewHolder.viewPassBuyCenterHeader.setVisibility(View.GONE);
                serverExplainViewHolder.llPassBuyCenterServerExplain.setVisibility(View.VISIBLE);
                serverExplainViewHolder.llPassBuyCenterServerExplain.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                serverExplainViewHolder.titleTextView.setText(serverExplain.getTitle());

                // Entries are joined with two newlines between them and none after the last, so a,
                // b, c becomes a, blank line, b, blank line, c. An empty or missing list leaves
                // the previous text in place.
                StringBuilder contentSb = new StringBuilder();
                if (serverExplain.getText_list() != null) {
                    for (int i = 0; i < serverExplain.getText_list().size(); i++) {
                        String tempStr = serverExplain.getText_list().get(i);
                        contentSb.append(tempStr);
                        if (i < serverExplain.getText_list().size() - 1)//不是最后一条就换行
                            contentSb.append("\n\n");
                    }
                }
                if (!StringUtils.isEmpty(contentSb.toString()))
                    serverExplainViewHolder.tvPassBuyCenterServerExplain.setText(contentSb.toString());
            } else { //没有数据写0
                // The container is both hidden and given zero height, so it takes no space.
                serverExplainViewHolder.llPassBuyCenterServerExplain.setVisibility(View.GONE);
                serverExplainViewHolder.llPassBuyCenterServerExplain.getLayoutParams().height = 0;
            }
        } else { //特权内容
            PassMemberPrivilegeViewHolder viewHolder = (PassMemberPrivilegeViewHolder) holder;
            // Position 1 maps to index 0. Privilege rows exist only when mList is non-null,
            // because otherwise getItemCount returns 2 and positions 0 and 1 go to the header and
            // the explanation.
            UserInfoPassInfo.Pregrogative pregrogative = mList.get(position - 1);
            GlideUtils.loadImage(viewHolder.ivPrivilegeIcon, pregrogative.getIcon().getUrl(), R.drawable.app_default_image);
            viewHolder.tvPrivilegeTitle.setText(pregrogative.getName());
            viewHolder.tvPrivilegeDesc.setText(pregrogative.getDesc());
        }
    }


    @Override
    public int getItemCount() {
        //+ 2 头部和服务说明各占一个item
        if (mList != null) {
            // Example: 3 prerogatives give 5 rows.
            return mList.size() + 2;
        } else {
            return 1 + 1;
        }
    }

    /**
     * Privilege row; ButterKnife fills its three views on construction.
     */
    class PassMemberPrivilegeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_privilege_icon)
        ImageView ivPrivilegeIcon;
        @Bind(R.id.tv_privilege_title)
        TextView tvPrivilegeTitle;
        @Bind(R.id.tv_privilege_desc)
        TextView tvPrivilegeDesc;

        public PassMemberPrivilegeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Explanation row; mAdapter keeps the adapter that onCreateViewHolder passes in.
     */
    class PassMemberServerExplainViewHolder extends RecyclerView.ViewHolder {

        PassMemberPrivilegeAdapter mAdapter;

        @Bind(R.id.viewPassBuyCenterHeader)
        View viewPassBuyCenterHeader;
        @Bind(R.id.titleTextView)
        TextView titleTextView;
        @Bind(R.id.tvPassBuyCenterServerExplain)
        TextView tvPassBuyCenterServerExplain;
        @Bind(R.id.llPassBuyCenterServerExplain)
        LinearLayout llPassBuyCenterServerExplain;

        PassMemberServerExplainViewHolder(View itemView, PassMemberPrivilegeAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Header row. As a non-static inner class it reads the adapter's confInfo, mAdvertData and
     * mContext directly, both when it is bound and when it is clicked.
     */
    class PassMemberHeaderViewHolder extends RecyclerView.ViewHolder {

        PassMemberPrivilegeAdapter mAdapter;

        @Bind(R.id.ivUserAvatarPassMemberPrivileg)
        SimpleDraweeView ivUserAvatar;
        @Bind(R.id.tvUserNickPassMemberPrivilege)
        TextView tvUserNick;
        @Bind(R.id.tvVIPPassMemberPrivilege)
        TextView tvVIP;
        @Bind(R.id.tv_pmp_vip_time)
        TextView tvPmpVipTime;
        @Bind(R.id.tv_pmp_auto_pay)
        TextView tvPmpAutoPay;
        @Bind(R.id.tv_pmp_renew)
        TextView tvPmpRenew;
        @Bind(R.id.fl_invitation)
        FrameLayout flInvitation;
        @Bind(R.id.tv_invitation)
        TextView tv_invitation;
        @Bind(R.id.bg_image)
        SimpleDraweeView bg_image;
        @Bind(R.id.ivAdvertisement)
        SimpleDraweeView ivAdvertisement;

        public PassMemberHeaderViewHolder(View itemView, PassMemberPrivilegeAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        /**
         * One handler serves five views and switches on the view id. Each case re-reads the
         * current config or banner, so a click follows the data from the latest setter call, and
         * it hands the chosen link to UrlScheme.actionUrl with the adapter's context.
         */
        @OnClick({R.id.ivAdvertisement, R.id.tv_pmp_vip_time, R.id.tv_pmp_renew, R.id.tv_pmp_auto_pay, R.id.tv_invitation})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ivAdvertisement:
                    if (mAdvertData != null && mAdvertData.getInvite_btn() != null) {
                        String link = mAdvertData.getInvite_btn().getLink();
                        if (!StringUtils.isEmpty(link)) {
                            UrlScheme.actionUrl(mContext, link);
                        }
                    }
                    break;
                case R.id.tv_pmp_vip_time: //VIP到期时间
                    if (confInfo != null && confInfo.getMember_info() != null && confInfo.getMember_info().getExpire_btn() != null) {
                        String link = confInfo.getMember_info().getExpire_btn().getLink();
                        if (!StringUtils.isEmpty(link))
                            UrlScheme.actionUrl(mContext, link);
                    }
                    break;
                case R.id.tv_pmp_auto_pay:
                    if (confInfo != null && confInfo.getMember_info() != null && !StringUtils.isEmpty(confInfo.getMember_info().getAuto_pay_btn().getLink())) {
                        String autoPay = confInfo.getMember_info().getAuto_pay_btn().getLink();
                        if (!StringUtils.isEmpty(autoPay))
                            UrlScheme.actionUrl(mContext, autoPay);
                    }
                    break;
                case R.id.tv_pmp_renew:
                    if (confInfo != null) {
                        String link = confInfo.getMember_info().getRenew_btn().getLink();
                        UrlScheme.actionUrl(mContext, link);
                    }
                    break;

                case R.id.tv_invitation: //邀请
                    if (confInfo != null) {
                        String link = confInfo.getInvite_btn().getLink();
                        UrlScheme.actionUrl(mContext, link);
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the page config and rebinds every row, so the header buttons, background and
     * explanation refresh together.
     */
    public void setBtnInfoData(PassCenterConfInfo passCenterConfInfo) {
        confInfo = passCenterConfInfo;
        notifyDataSetChanged();
    }

    /**
     * 设置个人头部信息
     */
    public void setUserInfoDetail(UserInfoDetail userInfoDetail) {
        // mList is replaced only when the new detail has pass info, so a detail without it keeps
        // the previous prerogative list while the avatar and nickname still change.
        mUserInfoDetail = userInfoDetail;
        if (userInfoDetail != null && userInfoDetail.getChicken_user_info() != null && userInfoDetail.getChicken_user_info().getPass_info() != null) {
            mList = userInfoDetail.getChicken_user_info().getPass_info().getPrerogatives();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the banner data and rebinds all rows; passing null leaves the banner view's
     * visibility unchanged.
     */
    public void setAdvertData(AdvertInfo advertData) {
        mAdvertData = advertData;
        notifyDataSetChanged();
    }

}

/*
 * Binds the user header row from a UserInfo passed to fillUi: avatar, nickname, pass tag with its
 * expiry, and listening progress. The constructor looks up the views once and routes taps on the
 * avatar and on the llLayout area to onClick. fillUi stores the UserInfoDetail it shows, and
 * onClick reads it back for the avatar preview and for the user id sent to the privilege screen,
 * so those taps depend on fillUi having run.
 */
package com.quatarel.newthefair.bean.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.UserInfo;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.PassBuyCenterActivity;
import com.quatarel.newthefair.ui.PassMemberPrivilegeActivity;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.CircleImageView;

public class MineCellUserInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private Context mContext;

    CircleImageView ivAvatar;
    TextView tvName;
    TextView vipTagName;
    TextView mineListenProgressInfo;
    TextView vipDateText;

    /**
     * Set by fillUi and read by onClick; it stays null until the first non-null fill.
     */
    private UserInfoDetail userInfoDetail;

    public MineCellUserInfoHolder(Context context,View itemView) {
        super(itemView);
        mContext = context;
        ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        vipTagName = (TextView) itemView.findViewById(R.id.vipTagName);
        mineListenProgressInfo = (TextView) itemView.findViewById(R.id.mineListenProgressInfo);
        vipDateText = (TextView) itemView.findViewById(R.id.vipDateText);

        ivAvatar.setOnClickListener(this);
        itemView.findViewById(R.id.llLayout).setOnClickListener(this);
    }

    public void fillUi(Object object) {
        // The caller passes an untyped object; anything other than a UserInfo fails here with a
        // ClassCastException.
        UserInfo userInfo = (UserInfo) object;
        // The owned-item list may answer before the user info: the header waits for the next fill.
        if (userInfo == null) return;
        userInfoDetail = userInfo.getUser_info();
        // Glide loads the avatar asynchronously and shows the default icon if loading fails.
        Glide.with(mContext).load(userInfoDetail.getAvatar()).error(R.mipmap.login_avatar_default_icon).into(ivAvatar);
        // An empty nick leaves whatever name the view already shows.
        if (!StringUtils.isEmpty(userInfoDetail.getNick())){
            tvName.setText(userInfoDetail.getNick());
        }
        // The check ignores case, so "Activated" also counts as an active pass.
        if (userInfoDetail.getChicken_user_info().getPass_status().equalsIgnoreCase("activated")){
            vipTagName.setVisibility(View.VISIBLE);
            vipTagName.setText(userInfoDetail.getChicken_user_info().getPass_info().getCard_info().getAlias());
            // Keeps only the text before the first space of the expiry time, so "X Y" becomes "X",
            // and formats it into the expiry string.
            String[] dates = userInfoDetail.getChicken_user_info().getPass_info().getExpire_time().split(" ");
            String date = dates[0];
            String dateText = String.format(ResUtil.getString(R.string.mine_expired_date_text), date);
            vipDateText.setText(dateText);
        }else{
            // GONE also removes the tag's space, and the date line gets a fixed prompt instead.
            vipTagName.setVisibility(View.GONE);
            vipDateText.setText("立即开通");
        }

        // Joins two formatted resource strings with "/": total progress first, then today's time.
        String progressInfo = (String.format(ResUtil.getString(R.string.mine_total_progress_text),userInfo.getStats_info().getTotal_progress()) + "/"
                + String.format(ResUtil.getString(R.string.mine_today_progress_text),userInfo.getStats_info().getToday_progress().getTime()));
        mineListenProgressInfo.setText(progressInfo);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.llLayout:     //to vip center
                // The tap does nothing unless the user is logged in.
                if (NTFBaseApplication.getInstance().mIsUserLogin){
                    UserInfoDetail user = NTFBaseApplication.getInstance().getLoginUser();
                    if (user == null){
                        return;
                    }
                    // Pass status comes from the application's login user, but the user id passed
                    // on comes from the userInfoDetail shown in this row.
                    if (user.getChicken_user_info().getPass_status().equalsIgnoreCase("activated")) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("user_id", userInfoDetail.getUid());
                        UIHelper.showActivity(mContext, PassMemberPrivilegeActivity.class,mBundle);
                    }else{
                        UIHelper.showActivity(mContext, PassBuyCenterActivity.class);
                    }
                }
                break;
            case R.id.ivAvatar: //to avatar big pic activity
                // userInfoDetail is null until fillUi runs, so a tap before that does nothing.
                if (userInfoDetail == null){
                    break;
                }
                // Opens a dialog with the full-size avatar image.
                DialogHelper.showBigPic(mContext,userInfoDetail.getAvatar());
                break;
        }
    }
}

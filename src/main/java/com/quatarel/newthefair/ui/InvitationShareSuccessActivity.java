/*
 * Shows the share-success page with a back button, a back-home button and an invite-again button.
 * onCreate binds the views and sets the title, and onViewClicked sends each button to its page.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.utils.UIHelper;

/**
 * 分享成功页面
 */
public class InvitationShareSuccessActivity extends NTFBaseActivity {
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.tv_back_home)
    TextView tvBackHome;
    @Bind(R.id.tv_invite_again)
    TextView tvInviteAgain;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_share_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.app_name));
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }


    @OnClick({R.id.rlBack, R.id.rlShare, R.id.tv_back_home, R.id.tv_invite_again})
    public void onViewClicked(View view) {
        // Back and invite-again both just finish this page, which returns to whatever page is
        // below it, such as the invitation page.
        switch (view.getId()) {
            case R.id.rlBack: //返回
                finish();
                break;
            case R.id.tv_back_home://返回首页
                // Starts MainActivity without finishing this page.
                UIHelper.showActivity(this, MainActivity.class);//返回主页
                break;
            case R.id.tv_invite_again: //再次邀请
                finish();
                break;
        }
    }
}

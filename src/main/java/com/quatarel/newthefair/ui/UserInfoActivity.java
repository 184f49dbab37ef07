package com.quatarel.newthefair.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;

/**
 * A user's profile (extra "uid"): avatar, nickname and bio from RequestApi.getChickenUserInfo.
 * MineFragmentNew is not used: it is the own Mine page (it saves the fetched user as the logged-in
 * one, draws only after the login-only shelf list, and its header needs chicken_user_info, which
 * the server sends only for oneself).
 */
public class UserInfoActivity extends NTFBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        Bundle extras = getIntent().getExtras();
        // A missing uid is sent as an empty string. The second argument is always empty here.
        RequestApi.getChickenUserInfo(extras != null ? extras.getString("uid", "") : "", "", new JsonResponseHandler<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean r) {
                // An answer that is not OK leaves the views as laid out.
                if (!r.OK()) return;
                UserInfoDetail u = r.getResult().getUser_info();
                ((SimpleDraweeView) findViewById(R.id.ivAvatar)).setImageURI(Uri.parse(u.getAvatar()));
                ((TextView) findViewById(R.id.tvNickName)).setText(u.getNick());
                ((TextView) findViewById(R.id.tvDesc)).setText(u.getDesc());
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout view) {
    }
}

package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.fragment.MineFragmentNew;

/**
 * A user's profile (extra "uid"): the Mine page shown for that user.
 */
public class UserInfoActivity extends NTFBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        if (savedInstanceState == null) {
            MineFragmentNew fragment = new MineFragmentNew();
            fragment.setUid(getIntent().getExtras() != null ? getIntent().getExtras().getString("uid", "") : "");
            getSupportFragmentManager().beginTransaction().add(R.id.flUserInfoContainer, fragment).commit();
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout view) {
    }
}

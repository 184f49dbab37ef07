/*
 * Shows a post-share screen whose content comes entirely from an adapter in a vertical list.
 * onCreate reads the optional return_money extra, and initView then passes it to the adapter and
 * registers this activity as the adapter's listener. The adapter's two actions come back to this
 * activity: one closes the screen and the other opens the class detail activity.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.ExcellentClassShareSuccessAdapter;
import com.quatarel.newthefair.utils.UIHelper;

public class ExcellentClassShareSuccessActivity extends NTFBaseActivity implements ExcellentClassShareSuccessAdapter.ExcellentClassShareSuccessListener {
    private final static String TAG = ExcellentClassShareSuccessActivity.class.getSimpleName();
    @Bind(R.id.recyclerViewExcellentClassShareSuccess)
    RecyclerView recyclerViewExcellentClassShareSuccess;

    private ExcellentClassShareSuccessAdapter excellentClassShareSuccessAdapter;
    private String returnMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind finds the RecyclerView in
        // the content view that was just set.
        setContentView(R.layout.activity_excellent_class_share_success);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        // With no extras at all, returnMoney stays null and the adapter receives null; when extras
        // exist but the return_money key does not, the empty default is used.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String _returnMoney = mBundle.getString("return_money", "");
            if (_returnMoney != null) {
                returnMoney = _returnMoney;
            }
        }
        initView();
    }

    public void initView() {
        excellentClassShareSuccessAdapter = new ExcellentClassShareSuccessAdapter(this, returnMoney);
        excellentClassShareSuccessAdapter.setExcellentClassShareSuccessListener(this);
        recyclerViewExcellentClassShareSuccess.setAdapter(excellentClassShareSuccessAdapter);
        recyclerViewExcellentClassShareSuccess.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    @Override
    public void onShareOneMore() {
        finish();
    }

    @Override
    public void onShareBack() {
        UIHelper.showActivity(ExcellentClassShareSuccessActivity.this, ExcellentClassItemDetailActivity.class);
    }
}

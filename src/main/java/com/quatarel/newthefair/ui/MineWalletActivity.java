/*
 * Shows the wallet screen with two tabs, recharge/payment and scholarship. Each tab is backed by a
 * fragment hosted in flContainer and created the first time it is shown. onCreate picks the
 * starting tab from the app's init config and the intent's default_tab extra, and initView then
 * shows that tab. Later tab clicks call showTabDetail, which hides every existing fragment and
 * then shows or adds the chosen one in a single transaction. When the activity is recreated, the
 * fragments are looked up again by tag so restored instances are reused rather than added a second
 * time.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.InitControlBottomNav;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.fragment.RechargePaymentFragment;
import com.quatarel.newthefair.ui.fragment.ScholarshipFragment;

import java.util.ArrayList;

/**
 * 我的钱包Activity
 */
public class MineWalletActivity extends NTFBaseActivity {

    private static final String TAG = MineWalletActivity.class.getSimpleName();
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.flContainer)
    FrameLayout flContainer;//容器

    @Bind(R.id.rlRechargePaymentTab)
    RelativeLayout rlRechargePaymentTab;//充值缴费
    @Bind(R.id.rlScholarshipTab)
    RelativeLayout rlScholarshipTab;//奖学金

    @Bind(R.id.llTabContainer)
    LinearLayout llTabContainer;//导航容器Tab
    @Bind(R.id.vLeftTabLine)
    View vLeftTabLine;//左下划线

    @Bind(R.id.vRightTabLine)
    View vRightTabLine;//右下划线

    @Bind(R.id.tvLeftTabTitle)
    TextView tvLeftTabTitle;//左标题
    @Bind(R.id.tvRightTabTitle)
    TextView tvRightTabTitle;//右标题

    /**
     * Defaults to recharge/payment and is changed only by the startup logic in onCreate. Tab
     * clicks pass their index straight to showTabDetail and leave this field unchanged.
     */
    private int currentTab = RECHARGE_PAYMENT_TAB;//当前选择的导航（默认为充值缴费）
    private final static int RECHARGE_PAYMENT_TAB = 0;//充值缴费
    private final static int SCHOLARSHIP_TAB = 1;//奖学金

    private FragmentManager fManager;
    /**
     * Kept so hideFragment can hide it. It stays null until first shown or restored by tag.
     */
    private Fragment rpFragment;//充值缴费
    private Fragment sFragment;//奖学金

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);

        ButterKnife.bind(this);

        GrowingIO.getInstance().setPageName(this, TAG);

        fManager = getSupportFragmentManager();
        // Uses the same tags as the add calls in showTabDetail. Without this lookup the fields
        // would be null after recreation, and a second copy would be added on top of the restored
        // fragment.
        if (savedInstanceState != null) {
            rpFragment = fManager.findFragmentByTag("rpFragment");
            sFragment = fManager.findFragmentByTag("sFragment");
        }

        Init initInfo = NTFApplication.getInstance().getInitInfo();

        Bundle bundle = getIntent().getExtras();

        //我的钱包Tab里面的配置
        if (initInfo != null && initInfo.getControl_list() != null
                && initInfo.getControl_list().getMine_wallet_nav() != null) {
            ArrayList<InitControlBottomNav> mine_wallet_nav = initInfo.getControl_list().getMine_wallet_nav();
            // With two or more nav entries the tab bar is shown, and default_tab may pick either
            // tab, while an unknown value keeps the default. For example, default_tab
            // "scholarship" gives SCHOLARSHIP_TAB. If the config has no nav list at all, this
            // whole block is skipped and the first tab shows.
            if (mine_wallet_nav.size() > 1) {//大于1个的配置
                //显示充值缴费、奖学金Tab
                llTabContainer.setVisibility(View.VISIBLE);
                if (bundle != null && !StringUtils.isEmpty(bundle.getString("default_tab"))) {
                    String default_tab = bundle.getString("default_tab");
                    if (default_tab.equals("recharge_payment")) {//默认选中充值缴费
                        currentTab = RECHARGE_PAYMENT_TAB;
                    } else if (default_tab.equals("scholarship")) {//默认选中奖学金
                        currentTab = SCHOLARSHIP_TAB;
                    }
                }
            } else {//不足1个的配置
                //不显示 充值缴费、奖学金 Tab
                llTabContainer.setVisibility(View.GONE);
                // With exactly one entry, its label picks the tab, and default_tab can only
                // confirm that same label, never switch to a tab that is not configured. For
                // example, label "recharge_payment" with default_tab "scholarship" stays on
                // recharge/payment. With an empty list the bar is hidden and the default tab
                // shows.
                if (mine_wallet_nav.size() == 1) {//只有1个
                    InitControlBottomNav itemNav = mine_wallet_nav.get(0);
                    String label = itemNav.getLabel();
                    if (!StringUtils.isEmpty(label) && label.equals("recharge_payment")) {//只有充值缴费
                        currentTab = RECHARGE_PAYMENT_TAB;
                    } else if (!StringUtils.isEmpty(label) && label.equals("scholarship")) {//只有奖学金
                        currentTab = SCHOLARSHIP_TAB;
                    }

                    if (bundle != null && !StringUtils.isEmpty(bundle.getString("default_tab"))) {
                        String default_tab = bundle.getString("default_tab");
                        if (default_tab.equals("recharge_payment") && !StringUtils.isEmpty(label) && label.equals("recharge_payment")) {//默认选中充值缴费
                            currentTab = RECHARGE_PAYMENT_TAB;
                        } else if (default_tab.equals("scholarship") && !StringUtils.isEmpty(label) && label.equals("scholarship")) {//默认选中奖学金
                            currentTab = SCHOLARSHIP_TAB;
                        }
                    }
                }
            }
        }

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tv_title.setText(ResUtil.getString(R.string.mine_wallet));
        showTabDetail(currentTab);
    }

    /**
     * 显示Tab详细
     *
     * @param showTabIndex 要显示的Index
     */
    private void showTabDetail(int showTabIndex) {
        //1、先隐藏所有fragment-----------------------------------------------------
        FragmentTransaction transaction = fManager.beginTransaction();
        // Hiding every existing fragment first means that, after the show or add below, only the
        // chosen fragment is visible.
        hideFragment(transaction);

        //2、显示某一个fragment--------------------------------------------------
        switch (showTabIndex) {
            case RECHARGE_PAYMENT_TAB://充值缴费
                // The first show adds the fragment under its tag, which the restore lookup in
                // onCreate relies on. Later shows only unhide it.
                if (rpFragment == null) {
                    rpFragment = new RechargePaymentFragment();
                    transaction.add(R.id.flContainer, rpFragment, "rpFragment");
                } else {
                    transaction.show(rpFragment);
                }
                // The selected tab's title turns black and its underline becomes visible. The
                // other tab's title turns gray and its underline becomes INVISIBLE, so it still
                // takes up its space in the layout.
                tvLeftTabTitle.setTextColor(ResUtil.getColor(R.color.black));
                vLeftTabLine.setVisibility(View.VISIBLE);

                tvRightTabTitle.setTextColor(ResUtil.getColor(R.color.excellent_class_activated_sort_gray_color));
                vRightTabLine.setVisibility(View.INVISIBLE);
                break;
            case SCHOLARSHIP_TAB://奖学金
                if (sFragment == null) {
                    sFragment = new ScholarshipFragment();
                    transaction.add(R.id.flContainer, sFragment, "sFragment");
                } else {
                    transaction.show(sFragment);
                }
                tvLeftTabTitle.setTextColor(ResUtil.getColor(R.color.excellent_class_activated_sort_gray_color));
                vLeftTabLine.setVisibility(View.INVISIBLE);

                tvRightTabTitle.setTextColor(ResUtil.getColor(R.color.black));
                vRightTabLine.setVisibility(View.VISIBLE);
                break;
        }

        // Commits even if the activity's state has already been saved, accepting that the switch
        // may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param ft 当前的Fragment事务
     */
    private void hideFragment(FragmentTransaction ft) {
        // Only fragments that have already been created are hidden.
        if (rpFragment != null) {
            ft.hide(rpFragment);
        }
        if (sFragment != null) {
            ft.hide(sFragment);
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    @Override
    @OnClick({R.id.rlBack, R.id.rlRechargePaymentTab, R.id.rlScholarshipTab})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before the click is handled.
        VdsAgent.onClick(this, view);
        // Each bound id maps to one action, and any other id does nothing.
        switch (view.getId()) {
            case R.id.rlBack://返回键
                finish();
                break;
            case R.id.rlRechargePaymentTab://充值缴费
                showTabDetail(RECHARGE_PAYMENT_TAB);
                break;
            case R.id.rlScholarshipTab://奖学金
                showTabDetail(SCHOLARSHIP_TAB);
                break;
        }
    }
}

/*
 * Hosts a CardFragment in content_frame and passes it each extra of the launching intent as page
 * parameters. It also listens to the fragment's scrolling to hide or show the floating audio bar
 * inherited from NTFBaseActivity. The other callbacks are left empty.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.ui.fragment.CardFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 获取卡片列表
 */
public class CardListActivity extends NTFBaseActivity implements CardFragment.CardFragmentScrollEvent {

    private static final String TAG = CardListActivity.class.getSimpleName();

    @Bind(R.id.rlLayout)
    RelativeLayout rlLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);

        GrowingIO.getInstance().setPageName(this, TAG);

        // Callers must start this screen with at least one extra, since getExtras returns null
        // otherwise and keySet would be called on null.
        Bundle mBundle = getIntent().getExtras();
        Set<String> keys = mBundle.keySet();
        Map<String, Object> pageParams = new HashMap<>();
        // Copies each extra unchanged. Launched from the calendar's 40000 path, the map holds the
        // single key "b" with an empty Bundle.
        for (String item : keys) {
            pageParams.put(item, mBundle.get(item));
        }
        CardFragment cardFragment = new CardFragment();
        // Registered before the commit so that scrolls are reported from the start.
        cardFragment.setCardFragmentScrollEvent(this);
        cardFragment.pageParams = pageParams;
        // The card fragment replaces whatever is in content_frame, so repeated creation does not
        // stack fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, cardFragment).commit();
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    @Override
    public void onCardFragmentScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onCardFragmentScrolled(RecyclerView recyclerview, int dx, int dy) {
        // Ten pixels is the dead zone. dy of 15 plays floatDownAnimation, dy of -15 plays
        // floatUpAnimation(0), and anything from -10 to 10 does nothing. Either animation runs
        // only while the bar exists and is visible.
        if (dy > 10) {// 上滑
            if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                floatDownAnimation();
            }
        } else if (dy < -10) {// 下滑
            if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                floatUpAnimation(0);
            }

        }
    }

}

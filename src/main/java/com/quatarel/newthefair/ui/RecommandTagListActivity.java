/*
 * Shows a vertical list of recommended tag titles and hosts a RecommandTagFragment for the
 * selected tag. On create it reads tag_id and ext_params from the extras, prepares the list, and
 * fetches the tags using ext_params. On success it selects the item matching tagId (or the first
 * item when tagId is empty), installs the adapter, scrolls to that item and shows its fragment.
 * Clicking a title selects it and swaps in a new fragment. The fragment's scroll events slide the
 * floating audio bar down or up.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.RecommandTagTitleAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.RecommandTag;
import com.quatarel.newthefair.api.bean.RecommandTagListBean;
import com.quatarel.newthefair.api.bean.part.TagItemInfo;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.fragment.RecommandTagFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommandTagListActivity extends NTFBaseActivity implements RecommandTagFragment.RecommandTagFragmentScrollEvent, RecommandTagTitleAdapter.RecommandTagTitleClickListener {


    private static final String TAG = RecommandTagListActivity.class.getSimpleName();
    private String tagId;
    private String extParams;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.recommand_tag_title_rv)
    RecyclerView tagTitleRv;

    private RecommandTagTitleAdapter recommandTagTitleAdapter;
    /**
     * Stays -1 when a non-empty tagId matches no item. The adapter and scroll then receive -1, and
     * the fragment still opens for that tagId.
     */
    private int selectedPosition = -1;

    /**
     * Replaced by the response list; title clicks index into it by adapter position.
     */
    List<TagItemInfo> itemList;
    FragmentManager mFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand_tag_list);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);
        mFragmentManager = getSupportFragmentManager();
        itemList = new ArrayList<>();
        final Bundle bundle = getIntent().getExtras();
        // Without extras, both tagId and extParams stay null, and the request is sent with a null
        // extParams.
        if (bundle != null) {
            tagId = bundle.getString("tag_id");
            extParams = bundle.getString("ext_params");
        }

        // initViews sets the layout manager before getTagList's response installs the adapter.
        initViews();
        getTagList();
    }

    private void getTagList() {

        RequestApi.getRecommandTagList(extParams, new JsonResponseHandler<RecommandTagListBean>() {

            @Override
            public void onSuccess(RecommandTagListBean responseEntity) {
                itemList = responseEntity.getResult().getItem_list();
                if (itemList != null && itemList.size() > 0) {
                    // The loop does not break, so when several items share tagId, the last match
                    // wins.
                    for (int i = 0; i < itemList.size(); i++) {
                        if (tagId != null && tagId.equals(itemList.get(i).getTag_id())) {
                            selectedPosition = i;
                        }
                    }
                    // Falls back to the first tag only when no tag id was passed in.
                    if (StringUtils.isEmpty(tagId)) {
                        tagId = itemList.get(0).getTag_id();
                        selectedPosition = 0;
                    }
                    recommandTagTitleAdapter = new RecommandTagTitleAdapter(RecommandTagListActivity.this, itemList);
                    recommandTagTitleAdapter.setClickListener(RecommandTagListActivity.this);
                    recommandTagTitleAdapter.setSelectPosition(selectedPosition);
                    tagTitleRv.setAdapter(recommandTagTitleAdapter);
                    tagTitleRv.scrollToPosition(selectedPosition);

                    showAppointFragment(tagId);

                }
            }

            @Override
            public void onFailure(String error_no, Throwable throwable, String error_msg) {
            }

        });
    }

    private void initViews() {
        tv_title.setText(ResUtil.getString(R.string.excellent_course_list_title));
        LinearLayoutManager lm = new LinearLayoutManager(this);
        tagTitleRv.setLayoutManager(lm);
    }

    @Override
    public void adjustFloatBar(FrameLayout flLayoutFloatAudioBar) {
    }

    @Override
    @OnClick({R.id.rlBack})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecommandTagFragmentScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling down by more than 10 runs floatDownAnimation, and scrolling up by more than 10
        // runs floatUpAnimation(0). Smaller movements are ignored, and nothing happens unless the
        // inherited bar views exist and are visible.
        if (dy > 10) {
            if (floatBar != null && flLayoutFloatAudioBar !=null && flLayoutFloatAudioBar.getVisibility()==View.VISIBLE){
                floatDownAnimation();
            }
        } else if (dy < -10) {
            if (floatBar != null && flLayoutFloatAudioBar !=null && flLayoutFloatAudioBar.getVisibility()==View.VISIBLE){
                floatUpAnimation(0);
            }
        }
    }

    @Override
    public void onRecommandTagFragmentScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onRecommandTagTitleItemClick(int position) {
        // Each click builds a fresh fragment, even when the same title is clicked again.
        recommandTagTitleAdapter.setSelectPosition(position);
        tagTitleRv.scrollToPosition(position);
        showAppointFragment(itemList.get(position).getTag_id());
    }

    /**
     * Replaces the container's content with a new fragment that carries tag_id and ext_params and
     * reports scrolls back to this activity. commitAllowingStateLoss lets the commit run from a
     * network callback after state is saved, though the change can then be lost on restore. An
     * empty tagId begins a transaction but never commits it.
     */
    public void showAppointFragment(String tagId) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (!StringUtils.isEmpty(tagId)) {
            RecommandTagFragment fragment = new RecommandTagFragment();
            fragment.setRecommandTagFragmentScrollEvent(this);
            Bundle b = new Bundle();
            b.putString("tag_id", tagId);
            b.putString("ext_params", extParams);
            fragment.setArguments(b);
            fragmentTransaction.replace(R.id.recommand_tag_fragment_content, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

}

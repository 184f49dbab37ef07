/*
 * Shows the user's scholarship balance list page by page in a RecyclerView, with pull to refresh
 * and pull up to load more. Every load goes through getScholarshipBalance, which requests the
 * current page and builds the adapter on the first good reply. It then hands the adapter the
 * result with the page number and takes page and pageCount from the server's reply. The refresh
 * listener, the load-more listener and onActivityResult only adjust page before calling it, so
 * page is the shared state that decides what is fetched next.
 */
package com.quatarel.newthefair.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.ScholarshipAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.ScholarshipListBalanceBean;
import com.quatarel.newthefair.api.bean.part.ScholarshipListBalance;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.LoadingAnimator;

public class ScholarshipActivity extends NTFBaseActivity {

    /**
     * Request code checked in onActivityResult; a result carrying it and RESULT_OK reloads the
     * list from page 1.
     */
    public static final int SCHOLARSHIP_REQUEST_CODE = 11;

    @Bind(R.id.recyclerViewScholarship)
    RecyclerView recyclerView;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.loadingAnimatorScholarship)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    ScholarshipAdapter adapter;

    /**
     * Page to request next, starting at 1. It is reset to 1 on refresh and overwritten by the page
     * number the server reports.
     */
    private int page = 1;
    @Bind(R.id.appTitle)
    TextView appTitle;
    /**
     * Starts empty so that the adapter built on the first reply gets a non-null list; each good
     * reply replaces it.
     */
    private ScholarshipListBalance scholarshipListBalance = new ScholarshipListBalance();

    /**
     * Total pages from the last reply. It is 0 until a reply arrives, so load-more (page 1 < 0 is
     * false) fetches nothing before then.
     */
    private int pageCount;

    private static final String TAG = ScholarshipActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scholarship);
        ButterKnife.bind(this);

        GrowingIO.getInstance().setPageName(this,TAG);
        appTitle.setText(ResUtil.getString(R.string.mine_scholarship));
        // Loads page 1 right away. The adapter is attached only when the reply arrives.
        getScholarshipBalance();
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                getScholarshipBalance();
                // The refresh indicator closes on a fixed 2-second timer, not when the reply
                // arrives.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Loads only while pages remain. With page 2 and pageCount 3, page becomes 3 and
                // is fetched. With page 3 and pageCount 3, nothing is requested and the footer
                // closes after 20 ms.
                if(page < pageCount) {
                    page++;
                    getScholarshipBalance();
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 2000);
                } else {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 20);

                }
            }
        });

    }


    @Override
    @OnClick({R.id.rlBack})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.rlBack:
                finish();

                break;
        }
    }

    public void getScholarshipBalance() {
        RequestApi.getListScholarshipBalance(page, new JsonResponseHandler<ScholarshipListBalanceBean>() {
            @Override
            public void onSuccess(ScholarshipListBalanceBean responseEntity) {
                // Replies that are not OK change nothing and show nothing; only the failure
                // callback can show a toast.
                if (responseEntity.OK()) {
                    // The adapter is created lazily on the first good reply, so the RecyclerView
                    // has no adapter until then.
                    if(null == adapter) {
                        adapter = new ScholarshipAdapter(ScholarshipActivity.this,scholarshipListBalance);
                        recyclerView.setAdapter(adapter);
                    }

                    scholarshipListBalance = responseEntity.getResult();
                    // The adapter receives page as it was requested, before the next line but one
                    // replaces it with the server's value.
                    adapter.setScholarshipBalance(scholarshipListBalance,page);
                    adapter.notifyDataSetChanged();
                    page = scholarshipListBalance.getPage();
                    pageCount = scholarshipListBalance.getPage_count();
                }

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failure without an error name passes with no feedback.
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }

            }
        });
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ScholarshipActivity.class);
        context.startActivity(starter);
    }

    /**
     * On this screen the floating bar is hidden through hideFloat rather than adjusted.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for SCHOLARSHIP_REQUEST_CODE with RESULT_OK reloads from page 1. Other
        // request codes and cancelled results leave the list as it is.
        if (requestCode == SCHOLARSHIP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                page = 1;
                getScholarshipBalance();
            }
        }
    }
}

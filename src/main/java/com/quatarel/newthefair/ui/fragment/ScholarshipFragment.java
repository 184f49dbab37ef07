/*
 * Shows a paged list of scholarship balances plus an advert, loaded through RequestApi into a
 * ScholarshipAdapter. onCreateView binds the views and builds the adapter, then requests page 1
 * and the advert, wires pull-to-refresh and load-more, and registers a receiver for the
 * withdraw-success broadcast, which onDestroyView unregisters. The fields page and pageCount are
 * shared by the refresh listener, the receiver and the response callbacks. Refresh and the
 * broadcast reset page to 1, load-more increments it while it is below pageCount, and each
 * successful response overwrites both with the server's values.
 */
package com.quatarel.newthefair.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.ScholarshipAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.ScholarshipListBalanceBean;
import com.quatarel.newthefair.api.bean.part.ScholarshipListBalance;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.LoadingAnimator;

/**
 * Also serves as the adapter's click listener, so advert taps come back to
 * onScholarshipAdvertClick.
 */
public class ScholarshipFragment extends BaseFragment implements ScholarshipAdapter.OnScholarshipListener {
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
     * Replaced wholesale by each successful response; this initial instance is only what the
     * adapter holds before one arrives.
     */
    private ScholarshipListBalance scholarshipListBalance = new ScholarshipListBalance();
    /**
     * Page number sent with the next list request, starting at 1.
     */
    private int page = 1;
    /**
     * Total pages from the last successful response; it stays 0 until then, so load-more requests
     * nothing before the first page arrives.
     */
    private int pageCount;
    private final String PAGE_LABLE = "scholarship";

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, but the check also drops intents whose action is
            // null or empty.
            if (!StringUtils.isEmpty(intent.getAction()) && "com.quatarel.newthefair.withdraw.success.BROADCAST".equals(intent.getAction())) {
                page = 1;
                getScholarshipBalance();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sView = inflater.inflate(R.layout.fragment_scholarship, container, false);
        ButterKnife.bind(this, sView);
        // The adapter is created before any request is sent, because the success callback calls it
        // without a null check.
        adapter = new ScholarshipAdapter(getActivity(), scholarshipListBalance);
        adapter.setOnScholarshipListener(this);
        recyclerView.setAdapter(adapter);

        getScholarshipBalance();
        getScholarshipAdvert();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                getScholarshipBalance();
                // The spinner closes after a fixed 2000 ms, not when the response arrives, so it
                // can close before or after the data shows.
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
                // Example: with pageCount 3 and page 2, load-more asks for page 3. Once page is 3,
                // it only closes the footer after 20 ms.
                if (page < pageCount) {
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

        // Registered once per view creation and unregistered in onDestroyView, keeping
        // registrations paired with views.
        registerReceiver();

        return sView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver();
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.withdraw.success.BROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }
    }

    public void unregisterReceiver() {
        // Expects a matching registerReceiver on the same activity; Android throws
        // IllegalArgumentException for a receiver that is not registered.
        getActivity().unregisterReceiver(mReceiver);
    }

    private void getScholarshipAdvert() {
        // Failures are ignored, leaving the list without advert data; the null checks skip a
        // response with no result.
        RequestApi.getAdList(PAGE_LABLE, "", new JsonResponseHandler<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean responseEntity) {
                AdvertInfo advertInfo = responseEntity.getResult();
                if (adapter != null && advertInfo != null) {
                    adapter.setAdvertData(advertInfo);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    /**
     * Fetches the page currently in page and swaps the adapter's data for the result.
     */
    public void getScholarshipBalance() {
        // Records which page this request asked for, so the failure callback can tell whether page
        // has moved since.
        final int requestedPage = page;
        RequestApi.getListScholarshipBalance(page, new JsonResponseHandler<ScholarshipListBalanceBean>() {
            @Override
            public void onSuccess(ScholarshipListBalanceBean responseEntity) {
                // A response that is not OK changes nothing and shows no toast.
                if (responseEntity.OK()) {
                    scholarshipListBalance = responseEntity.getResult();
                    adapter.setScholarshipBalance(scholarshipListBalance, page);
                    adapter.notifyDataSetChanged();
                    // From here on, page and pageCount are the server's numbers, which the next
                    // load-more compares.
                    page = scholarshipListBalance.getPage();
                    pageCount = scholarshipListBalance.getPage_count();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (!StringUtils.isEmpty(errorName)) {
                    ToastUtils.showShort(errorName);
                }
                // Step back from a page that was not loaded, so the next load-more asks for it again.
                if (requestedPage > 1 && page == requestedPage) {
                    page = requestedPage - 1;
                }

            }
        });
    }

    @Override
    public void onScholarshipAdvertClick(String link) {
        // Null or empty links are ignored; any other link goes to UrlScheme with the hosting
        // activity.
        if (!StringUtils.isEmpty(link)) {
            UrlScheme.actionUrl(getActivity(), link);
        }
    }
}

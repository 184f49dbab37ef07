/*
 * Shows the comments on a note in a list with pull to refresh and load more. The bottom bar opens
 * CommentActivity with the same extras. noteId comes from the intent extras, and page plus
 * last_item_id together form the paging cursor sent with every request. An empty last_item_id
 * marks the first page, which clears commentList before new items are added. An EmptyLayout shows
 * a status type that is set before and after each request, and tapping it reloads.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.CommentListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FeedMsgListActivity extends NTFBaseActivity {

    private static final String TAG = FeedMsgListActivity.class.getSimpleName();
    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.listviewSelection)
    MyListView listviewSelection;

    /**
     * Holds every comment loaded so far. It is handed to CommentListAdapter, and the adapter is
     * notified after each change.
     */
    private List<Comment> commentList = new ArrayList<>();

    /**
     * Both values are sent with each request. page changes only when a response carries a positive
     * page, and last_item_id only when it carries a non-empty id, so otherwise the previous values
     * are sent again.
     */
    private int page = 0;
    private String last_item_id = "";

    @Bind(R.id.rlBottom)
    RelativeLayout rlBottom;
    @Bind(R.id.llLayout)
    LinearLayout llLayout;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    private String noteId;
    private String parentId;
    private CommentListAdapter commentListAdapter;

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_msg_list);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        initLoad();
        // getExtras must be non-null, which means the activity needs a bundle when it starts. A
        // missing key gives "". noteId is read before initView because the adapter and the first
        // request both use it.
        noteId = getIntent().getExtras().getString("noteId", "");
        initView();
    }

    /**
     * Picks the empty view's type from network availability before any request is made. Tapping
     * the view sets type 2 and starts the load again.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
                initData();
            }
        });
    }

    public void initView() {
        commentListAdapter = new CommentListAdapter(this, noteId, commentList);
        listviewSelection.setAdapter(commentListAdapter);

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A refresh resets both parts of the cursor, so the next response clears the list
                // and fills it from the start. The spinner closes after 2000 ms whatever the
                // outcome.
                page = 0;
                last_item_id = "";
                initData();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 2000);

            }

            @Override
            public void onfinish() {
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Sends the current cursor as the previous response left it.
                getCommentList();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);

            }
        });
        // This initial load runs after the refresh listener is set and after the adapter is
        // attached to the list.
        initData();


    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    public void initData() {
        getCommentList();
    }

    /**
     * Fetches one page of comments for noteId. On an OK response it shows the list, clears it if
     * this is the first page, appends the items and advances the cursor. If no comments remain, it
     * hides the list.
     */
    public void getCommentList() {
        RequestApi.getCommentList(page, last_item_id, noteId, new JsonResponseHandler<CommentListBean>() {

            @Override
            public void onSuccess(CommentListBean responseEntity) {
                // The type is set to 4 for every response that reaches onSuccess, before OK is
                // checked.
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    llLayout.setVisibility(View.VISIBLE);
                    // The first clear is notified at once, so the list does not keep stale rows
                    // until new items arrive.
                    if (StringUtils.isEmpty(last_item_id)) {
                        commentList.clear();
                        commentListAdapter.notifyDataSetChanged();
                    }
                    if (responseEntity.getResult().getItem_list().size() > 0) {
                        commentList.addAll(responseEntity.getResult().getItem_list());
                        commentListAdapter.notifyDataSetChanged();
                    }
                    if (responseEntity.getResult().getPage() > 0) {
                        page = responseEntity.getResult().getPage();
                    }
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id = responseEntity.getResult().getLast_item_id();
                    }
                    // For example, a refresh that returns zero items clears the list and then
                    // hides llLayout again.
                    if (commentList.size() == 0) {
                        llLayout.setVisibility(View.GONE);

                    }
                }

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failure that still carries a response body sets type 4. One without a body
                // sets type 1.
                if (!StringUtils.isEmpty(response)) {
                    mEmptyView.setErrorType(4);
                } else {
                    mEmptyView.setErrorType(1);
                }
            }


        });
    }

    /**
     * Bound to both views by ButterKnife. Any other id falls through the switch without action.
     */
    @OnClick({R.id.rlClose, R.id.rlBottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlClose:
                defaultRightFinish();
                break;
            case R.id.rlBottom:
                // The original extras, including noteId, are passed on unchanged to
                // CommentActivity.
                Bundle mBundle = getIntent().getExtras();
                UIHelper.showActivity(FeedMsgListActivity.this, CommentActivity.class, mBundle);
                break;
        }
    }


}

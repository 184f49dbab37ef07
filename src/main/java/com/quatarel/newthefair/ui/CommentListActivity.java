/*
 * Shows a paged list of comments or leaving messages for a content entry or a book item, and opens
 * a screen for writing a new one. onCreate reads the ids and mode from the intent extras and sets
 * the title and input hint. initView then prepares the adapter and pull-to-refresh, and
 * getCommentData fires the requests. Each callback flattens top-level comments with their replies
 * into one list for the adapter. The paged requests share the lastItemId cursor, where empty means
 * first page. A successful return from the writing screen resets the cursor and reloads.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.DraftCommentListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AvailableContentBean;
import com.quatarel.newthefair.api.bean.AvailableContentInfo;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.api.bean.part.CommentList;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends NTFBaseActivity {
    private static final String TAG = CommentListActivity.class.getSimpleName();
    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.rvLeavingMessageList)
    RecyclerView rvLeavingMessageList;
    DraftCommentListAdapter adapter;
    @Bind(R.id.tvCommentInput)
    TextView tvCommentInput;
    /**
     * Hint passed to the writing screen; it stays empty unless a book item's comment_sys block
     * supplies a non-empty comment_placeholder.
     */
    String commentPlaceHolder = "";
    @Bind(R.id.llCommentContainer)
    LinearLayout llCommentContainer;

    /**
     * Paging cursor taken from last_item_id of the latest paged response. Empty means the next
     * request is for the first page, which also triggers the fetch of the user's own comments and
     * clears the featured list. Pull-to-refresh and a successful post reset it to empty.
     */
    private String lastItemId = "";

    private String itemID;
    private String contentID;
    private String itemType;
    private String leavingMsg;

    /**
     * Lets onActivityResult recognise the result coming back from the writing screen.
     */
    private static final int LEAVING_MSG_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation_comment_list);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        Bundle mBundle = getIntent().getExtras();
        // Missing extras fall back to empty strings, so later equals calls on itemType and
        // leavingMsg do not see null.
        itemID = mBundle.getString("item_id", "");
        contentID = mBundle.getString("content_id", "");
        itemType = mBundle.getString("item_type", "");
        leavingMsg = mBundle.getString("leaving_msg", "");
        // && binds tighter than ||, so comment mode is chosen when leavingMsg is exactly
        // msg_comment, or when itemType is excellent_item whatever leavingMsg holds. For example,
        // item_type excellent_item with no leaving_msg extra gives the comment title, and
        // leavingMsg is then forced to msg_comment.
        if (!StringUtils.isEmpty(leavingMsg) && leavingMsg.equals("msg_comment") || itemType.equals("excellent_item")) {
            appTitle.setText(ResUtil.getString(R.string.comment_list_comment_msg));
            tvCommentInput.setText(ResUtil.getString(R.string.leaving_message_write_comment));
            // Set before initView, because initView hands leavingMsg to the adapter and onClick
            // forwards it to the writing screen.
            leavingMsg = "msg_comment";
        } else {
            appTitle.setText(ResUtil.getString(R.string.comment_list_leaving_msg));
            tvCommentInput.setText(ResUtil.getString(R.string.leaving_message_write_leaving));
        }
        // initView must come first, since the paged callbacks write into the adapter it creates.
        initView();
        getCommentData();
    }

    private void initView() {
        adapter = new DraftCommentListAdapter(this);
        adapter.setLeavingMsg(leavingMsg);
        rvLeavingMessageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvLeavingMessageList.setAdapter(adapter);
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Resetting the cursor makes getCommentData fetch the user's own comments and the
                // first page again. The featured list is cleared when that page arrives.
                lastItemId = "";
                getCommentData();
                // The spinner stops after a fixed 2000 ms, not when the responses arrive, so it
                // can stop before or after the data is shown.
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
                // A non-empty cursor means an earlier page said where to continue. With an empty
                // cursor nothing is requested, and the load-more indicator is simply closed after
                // 20 ms.
                if (!StringUtils.isEmpty(lastItemId)) {
                    getCommentData();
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

    /**
     * Fetches the current user's own comments on a content entry and gives them to the adapter's
     * mine list. Each top-level comment is flagged with setComment(true) and followed directly by
     * its replies, so a comment with two replies yields three entries in that order. Nothing
     * changes when OK() is false, item_count is zero, the item list is null, or the request fails.
     */
    public void getUserContentCommentList(String contentID) {
        RequestApi.getUserContentCommentList(contentID, new JsonResponseHandler<CommentListBean>() {

            @Override
            public void onSuccess(CommentListBean response) {
                if (response.OK() && !StringUtils.isEmpty(response.getResult().toString())) {
                    List<Comment> commentListData = new ArrayList<Comment>();
                    if (response.getResult().getItem_count() > 0) {
                        List<Comment> itemList = response.getResult().getItem_list();
                        if (itemList != null && adapter != null) {
                            for (Comment item : itemList) {
                                item.setComment(true);
                                commentListData.add(item);
                                List<Comment> replyList = item.getReply_list();
                                if (replyList != null) {
                                    commentListData.addAll(replyList);
                                }
                            }
                            adapter.setMineComments(commentListData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }

    /**
     * Fetches one page of comments on a content entry, starting at lastItemId, and gives it to the
     * adapter's featured list. Replies follow their parent, as in getUserContentCommentList.
     */
    public void getContentCommentList(String contentID) {
        RequestApi.getContentCommentList(contentID, lastItemId, new JsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean response) {
                if (response.OK() && !StringUtils.isEmpty(response.getResult().toString())) {
                    List<Comment> commentListData = new ArrayList<Comment>();
                    // When item_count is zero the list handed on below stays empty, but the cursor
                    // is still updated.
                    if (response.getResult().getItem_count() > 0) {
                        List<Comment> itemList = response.getResult().getItem_list();
                        if (itemList != null && adapter != null) {
                            for (Comment item : itemList) {
                                item.setComment(true);
                                commentListData.add(item);
                                List<Comment> replyList = item.getReply_list();
                                if (replyList != null) {
                                    commentListData.addAll(replyList);
                                }
                            }
                        }
                    }

                    // lastItemId is read when the response arrives, so a first page, or a reset
                    // made while the request was running, clears the featured entries before the
                    // new list is passed in.
                    if (StringUtils.isEmpty(lastItemId)) {
                        adapter.getFeaturedComments().clear();
                    }

                    adapter.setFeaturedComments(commentListData);
                    // Stored for the next load-more; if the server returns an empty id,
                    // onRefreshLoadMore stops requesting further pages.
                    lastItemId = response.getResult().getLast_item_id();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }

    /**
     * Book-item counterpart of getUserContentCommentList, filling the adapter's mine list with the
     * same flattening.
     */
    public void getUserCommentList(String itemID) {
        RequestApi.getUserCommentList(itemID, new JsonResponseHandler<CommentListBean>() {

            @Override
            public void onSuccess(CommentListBean response) {
                if (response.OK() && !StringUtils.isEmpty(response.getResult().toString())) {
                    List<Comment> commentListData = new ArrayList<Comment>();
                    if (response.getResult().getItem_count() > 0) {
                        List<Comment> itemList = response.getResult().getItem_list();
                        if (itemList != null && adapter != null) {
                            for (Comment item : itemList) {
                                item.setComment(true);
                                commentListData.add(item);
                                List<Comment> replyList = item.getReply_list();
                                if (replyList != null) {
                                    commentListData.addAll(replyList);
                                }
                            }
                            adapter.setMineComments(commentListData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }

    /**
     * Paged book-item counterpart of getContentCommentList, with the same flattening, first-page
     * clearing and cursor update.
     */
    public void getCommentList(String itemID) {
        RequestApi.getItemCommentList(itemID, lastItemId, new JsonResponseHandler<CommentListBean>() {

            @Override
            public void onSuccess(CommentListBean response) {
                if (response.OK() && !StringUtils.isEmpty(response.getResult().toString())) {
                    List<Comment> commentListData = new ArrayList<Comment>();
                    if (response.getResult().getItem_count() > 0) {
                        List<Comment> itemList = response.getResult().getItem_list();
                        if (itemList != null && adapter != null) {
                            for (Comment item : itemList) {
                                item.setComment(true);
                                commentListData.add(item);
                                List<Comment> replyList = item.getReply_list();
                                if (replyList != null) {
                                    commentListData.addAll(replyList);
                                }
                            }
                        }
                    }
                    if (StringUtils.isEmpty(lastItemId)) {
                        adapter.getFeaturedComments().clear();
                    }

                    adapter.setFeaturedComments(commentListData);
                    lastItemId = response.getResult().getLast_item_id();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }

    /**
     * Asks whether the content entry accepts new comments. The write-comment container is shown
     * only when submit_comment is true; any other successful result hides it, and a failure leaves
     * it as it was.
     */
    public void getAvailableContentInfo() {
        RequestApi.getAvailableContentInfo(contentID, itemID, "study", new JsonResponseHandler<AvailableContentBean>() {

            @Override
            public void onSuccess(AvailableContentBean responseEntity) {
                if (responseEntity.OK() && responseEntity != null && responseEntity.getResult() != null) {
                    AvailableContentInfo contentInfo = responseEntity.getResult();
                    boolean showSubmitComment = false;
                    if (contentInfo != null) {
                        showSubmitComment = contentInfo.isSubmit_comment();
                    }

                    if (showSubmitComment) {
                        llCommentContainer.setVisibility(View.VISIBLE);
                    } else {
                        llCommentContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }

    /**
     * Loads the book item's details and decides from its ext_info whether the write-comment
     * container is shown. If ext_info is not a JSONObject holding a comment_sys object, the
     * container is hidden.
     */
    public void getBookItemInfo(String itemID) {
        RequestApi.getBookItemDetail(itemID, "", new JsonResponseHandler<TFBookItemBean>() {

            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    TFBookItem bookItem = responseEntity.getResult();
                    boolean showSubmitComment = false;
                    // The classes are compared by their string form, so ext_info counts only when
                    // its class is exactly fastjson's JSONObject, not a subclass.
                    if (bookItem.getExt_info() != null && bookItem.getExt_info().getClass().toString().equals(JSONObject.class.toString())) {
                        JSONObject extInfoDic = (JSONObject) bookItem.getExt_info();
                        Object commentSysObj = extInfoDic.get("comment_sys");
                        if (commentSysObj != null & commentSysObj instanceof JSONObject) {
                            JSONObject commentSysDic = (JSONObject) commentSysObj;
                            // getBoolean yields null when the key is absent, and
                            // Boolean.TRUE.equals turns that into false rather than failing on
                            // unboxing.
                            showSubmitComment = Boolean.TRUE.equals(commentSysDic.getBoolean("submit_comment"));
                            String _commentPlaceHolder = commentSysDic.getString("comment_placeholder");
                            // A null or empty placeholder keeps the previous value, so a blank
                            // entry does not erase an earlier hint.
                            if (!StringUtils.isEmpty(_commentPlaceHolder)) {
                                commentPlaceHolder = _commentPlaceHolder;
                            }
                        }
                    }
                    if (showSubmitComment) {
                        llCommentContainer.setVisibility(View.VISIBLE);
                    } else {
                        llCommentContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        // The floating audio bar is hidden on this screen.
        hideFloat();
    }

    @Override
    @OnClick({R.id.rlBack, R.id.llCommentContainer})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Bundle mCommentBundle;
        Intent commentIntent;
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.llCommentContainer:
                mCommentBundle = new Bundle();
                // leaving_msg is meditation_leaving for content entries, otherwise this screen's
                // leavingMsg, and msg_leaving when that is empty. For example, itemType
                // excellent_item sends msg_comment, as set in onCreate.
                if (!StringUtils.isEmpty(itemType) && itemType.equals("content")) {
                    mCommentBundle.putString("leaving_msg", "meditation_leaving");
                } else if (!StringUtils.isEmpty(leavingMsg)) {
                    mCommentBundle.putString("leaving_msg", leavingMsg);
                } else {
                    mCommentBundle.putString("leaving_msg", "msg_leaving");
                }
                // Content entries are addressed by contentID, everything else by itemID.
                if (!StringUtils.isEmpty(itemType) && itemType.equals("content")) {
                    mCommentBundle.putString("item_id", contentID);
                } else {
                    mCommentBundle.putString("item_id", itemID);
                }
                mCommentBundle.putString("placeholder", commentPlaceHolder);
                commentIntent = new Intent(CommentListActivity.this, LeavingMessageActivity.class);
                commentIntent.putExtras(mCommentBundle);
                // Started for a result so onActivityResult can reload after a comment is posted.
                startActivityForResult(commentIntent, LEAVING_MSG_REQUEST_CODE);
                break;
        }
    }

    /**
     * itemType chooses between the content and book-item request sets. The user's own comments are
     * fetched only while the cursor is empty, that is on first load, refresh or after posting. A
     * load-more with a cursor fetches only the next page and the submit permission. The requests
     * run independently, so their callbacks may arrive in any order.
     */
    public void getCommentData() {
        if (!StringUtils.isEmpty(itemType) && itemType.equals("content")) {
            if (StringUtils.isEmpty(lastItemId)) {
                getUserContentCommentList(contentID);
            }
            getContentCommentList(contentID);
            getAvailableContentInfo();
        } else {
            if (StringUtils.isEmpty(lastItemId)) {
                getUserCommentList(itemID);
            }
            getCommentList(itemID);
            getBookItemInfo(itemID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LEAVING_MSG_REQUEST_CODE && resultCode == RESULT_OK) {
            // Jump to the top and rebuild from the first page, with the user's own comments
            // fetched again.
            rvLeavingMessageList.scrollToPosition(0);
            lastItemId = "";
            getCommentData();
        }
    }
}

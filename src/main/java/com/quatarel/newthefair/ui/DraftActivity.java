/*
 * Shows the manuscript of one book item by reusing MeditationDraftActivity's screen and overriding
 * its data calls to use the item id from the extras. getDraftContent fetches the item, fills in
 * the title, puts the analyser content into an ArticleFragment, builds a contentInfo and shows the
 * sign-in row from ext_info. Comments are fetched per item: the user's own comments, and featured
 * comments in pages keyed by the last item id, where a pull-down restarts and a pull-up continues.
 * Clicks for sign-in, play and write-comment are handled here, and all other clicks go to the
 * parent.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.DraftCommentListAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AvailableContentInfo;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.CheckSignableBean;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.part.Comment;
import com.quatarel.newthefair.api.bean.part.SignInfo;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.raml.article.fragment.ArticleFragment;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The manuscript of a book item or course lesson: the same screen as MeditationDraftActivity (RAML
 * text, highlights, notes, rating, comments), fed by the item's id instead of a meditation content
 * id, plus the course sign-in row. Extras: item_id, package_item_id, type ("comment" scrolls to the
 * comments), from ("player" hides the audio row).
 */
public class DraftActivity extends MeditationDraftActivity {
    ImageView ivDraftReader;
    ImageView ivDraftExcellentClass;
    /**
     * The sign-in views are used by showSignInfo and must be non-null by the time an item loads.
     */
    LinearLayout llSignInfo;
    TextView tvSignText;
    TextView tvSignSubText;

    private String draftItemID;
    private String packageItemID;
    /**
     * Cursor for featured-comment paging. Empty means the next fetch is a first page; after each
     * OK page it holds the response's last_item_id, and an empty value then makes load-more do
     * nothing.
     */
    private String commentLastItemId = "";
    /**
     * JSON text from sign_info, parsed and sent when the sign text is tapped; it stays null until
     * an item with a sign button loads.
     */
    private String checkSignParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so draftItemID and packageItemID are already set if the
        // parent's setup calls the overridden fetch methods; with no extras both stay null.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            draftItemID = mBundle.getString("item_id", "");
            packageItemID = mBundle.getString("package_item_id", "");
        }
        super.onCreate(savedInstanceState);
        // These steps use views inherited from the parent, so they come after super.onCreate.
        if (mBundle != null && "player".equals(mBundle.getString("from"))) {
            llAudioItemContainer.setVisibility(View.GONE);
        }
        if (mBundle != null && "comment".equals(mBundle.getString("type"))) {
            isScrollToUserComment = true;
        }
        // The layout keeps a single listener, so this one replaces any listener set before.
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Clearing the cursor makes getCommentList fetch the first page and clear the
                // featured list when that page arrives.
                commentLastItemId = "";
                getCommentList(draftItemID);
                // finishRefresh runs right away rather than when the request returns, so the
                // spinner closes while the list is still loading.
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // No cursor means no further page is known, so a pull-up only closes the footer.
                if (!StringUtils.isEmpty(commentLastItemId)) {
                    getCommentList(draftItemID);
                }
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /** An item's manuscript is its detail_data.analyser_content, fetched as the player fetches the item. */
    @Override
    public void getDraftContent() {
        RequestApi.getAvailableItemInfo(draftItemID, packageItemID, "", new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                mEmptyView.setErrorType(4);
                // A response that is not OK, or that lacks a result or an item_info, leaves the
                // manuscript unfilled.
                TFBookItem item = responseEntity.OK() && responseEntity.getResult() != null ? responseEntity.getResult().getItem_info() : null;
                if (item == null) return;
                tvDraftTitle.setText(item.getItem_name());
                tvDraftBookItemName.setText(item.getItem_name());
                // A missing detail_data gives an empty manuscript rather than null.
                String raml = item.getDetail_data() == null ? "" : item.getDetail_data().getAnalyser_content();
                // A fresh contentInfo holds only this item's content id, title and manuscript
                // text.
                contentInfo = new AvailableContentInfo();
                contentInfo.setContent_id(item.getContent_id());
                contentInfo.setTitle(item.getItem_name());
                contentInfo.setAnalyser_content(raml);
                // commitAllowingStateLoss is used because the response may arrive after the
                // activity has saved its state, when a plain commit would throw.
                getSupportFragmentManager().beginTransaction().replace(R.id.flRamlContainer, ArticleFragment.newInstance(null, raml)).commitAllowingStateLoss();
                showSignInfo(item.getExt_info());
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                mEmptyView.setErrorType(StringUtils.isEmpty(response) ? 1 : 4);
                // As on the other detail pages, a result.redirect_url in the error body is followed;
                // this page then closes, so that Back doesn't land on an empty manuscript.
                Object body = null;
                // An empty or non-JSON body leaves body null; only a JSON object body with a
                // non-empty result.redirect_url leads to a redirect.
                try {
                    body = StringUtils.isEmpty(response) ? null : JSON.parse(response);
                } catch (JSONException e) {
                    body = null;
                }
                JSONObject result = body instanceof JSONObject ? ((JSONObject) body).getJSONObject("result") : null;
                if (result != null && !StringUtils.isEmpty(result.getString("redirect_url"))) {
                    UrlScheme.actionUrl(DraftActivity.this, result.getString("redirect_url"));
                    finish();
                }
            }
        });
    }

    /** The sign-in row shows the sign_info of the item's ext_info. */
    private void showSignInfo(Object extInfo) {
        SignInfo signInfo = null;
        // Only a JSON object under sign_info is converted; any other shape of ext_info hides the
        // row.
        if (extInfo instanceof JSONObject && ((JSONObject) extInfo).get("sign_info") instanceof JSONObject) {
            signInfo = JSON.toJavaObject(((JSONObject) extInfo).getJSONObject("sign_info"), SignInfo.class);
        }
        if (signInfo == null || !signInfo.isShow_sign_button()) {
            llSignInfo.setVisibility(View.GONE);
            return;
        }
        llSignInfo.setVisibility(View.VISIBLE);
        tvSignText.setText(signInfo.getSign_text());
        tvSignSubText.setText(signInfo.getSub_sign_text());
        // The sign text is enabled only when signing is allowed and not yet done, and a disabled
        // view gets no clicks, so it cannot start the sign-in request.
        tvSignText.setEnabled(signInfo.isCan_sign() && !signInfo.isSigned());
        checkSignParams = signInfo.getCheck_sign_params();
    }

    @Override
    public void getUserCommentList(String contentID) {
        // The contentID argument is ignored here, as in getCommentList and itemRating; all three
        // use draftItemID.
        RequestApi.getUserCommentList(draftItemID, new JsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean response) {
                mEmptyView.setErrorType(4);
                recyclerViewDraftComments.setVisibility(View.VISIBLE);
                if (response.OK() && response.getResult() != null) {
                    // The user's own comments are replaced by the flattened list each time.
                    commentAdapter().setMineComments(flatten(response.getResult().getItem_list()));
                }
                // A one-shot flag: it is cleared on the first successful response, so later
                // reloads do not scroll again.
                if (isScrollToUserComment) {
                    isScrollToUserComment = false;
                    scrollViewDraft.scrollTo(0, refresh.getTop());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                mEmptyView.setErrorType(StringUtils.isEmpty(response) ? 1 : 4);
            }
        });
    }

    @Override
    public void getCommentList(String contentID) {
        RequestApi.getItemCommentList(draftItemID, commentLastItemId, new JsonResponseHandler<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean response) {
                mEmptyView.setErrorType(4);
                recyclerViewDraftComments.setVisibility(View.VISIBLE);
                if (response.OK() && response.getResult() != null) {
                    // A first-page response clears the featured list before the new items go in;
                    // later pages keep it.
                    if (StringUtils.isEmpty(commentLastItemId)) {
                        commentAdapter().getFeaturedComments().clear();
                    }
                    commentAdapter().setFeaturedComments(flatten(response.getResult().getItem_list()));
                    // Stores the next cursor. A response that is not OK leaves the cursor
                    // unchanged, so the next pull-up asks for the same page again.
                    commentLastItemId = response.getResult().getLast_item_id();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                mEmptyView.setErrorType(StringUtils.isEmpty(response) ? 1 : 4);
            }
        });
    }

    private DraftCommentListAdapter commentAdapter() {
        // The cast requires the list's adapter to be a DraftCommentListAdapter; any other adapter
        // throws ClassCastException.
        return (DraftCommentListAdapter) recyclerViewDraftComments.getAdapter();
    }

    /** Each top-level comment is followed by its replies, as the comment list shows them. */
    private List<Comment> flatten(List<Comment> itemList) {
        // For example, A with replies a1 and a2, followed by B with no replies, gives [A, a1, a2,
        // B]. Only top-level items are marked as comments, and a null list gives an empty result.
        List<Comment> result = new ArrayList<>();
        if (itemList != null) {
            for (Comment item : itemList) {
                item.setComment(true);
                result.add(item);
                if (item.getReply_list() != null) {
                    result.addAll(item.getReply_list());
                }
            }
        }
        return result;
    }

    @Override
    public void itemRating(String contentID, int score) {
        RequestApi.itemRating(draftItemID, score, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    // A success response that is not OK shows nothing.
                    ToastUtils.showLong("评价成功");
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                mEmptyView.setErrorType(StringUtils.isEmpty(response) ? 1 : 4);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSignText://打卡
                // Without params, meaning no sign row has loaded, a tap does nothing.
                if (!StringUtils.isEmpty(checkSignParams)) {
                    RequestApi.getCheckExcellentSignable(JSON.parseObject(checkSignParams), new JsonResponseHandler<CheckSignableBean>() {
                        @Override
                        public void onSuccess(CheckSignableBean responseEntity) {
                            // Opens the returned scheme only when the result says the item is
                            // signable.
                            if (responseEntity.OK() && responseEntity.getResult() != null && responseEntity.getResult().isSignable()) {
                                UrlScheme.actionUrl(DraftActivity.this, responseEntity.getResult().getScheme());
                            }
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable, String response) {
                            ToastUtils.showShort(errorName);
                        }
                    });
                }
                break;
            case R.id.rlDraftPlayControl://播放本条目
                // Opens the player for this same item.
                Bundle mBundle = new Bundle();
                mBundle.putString("item_id", draftItemID);
                mBundle.putString("package_id", packageItemID);
                UIHelper.showActivity(this, AudioDetailActivity.class, mBundle);
                break;
            case R.id.llCommentContainer://写留言
                Bundle mCommentBundle = new Bundle();
                mCommentBundle.putString("leaving_msg", "msg_comment");
                mCommentBundle.putString("item_id", draftItemID);
                Intent commentIntent = new Intent(this, LeavingMessageActivity.class);
                commentIntent.putExtras(mCommentBundle);
                // The result comes back to onActivityResult with request code 1.
                startActivityForResult(commentIntent, 1);
                break;
            default:
                // Ids not handled here go to the parent's click handling.
                super.onClick(view);
                break;
        }
    }

    /**
     * 长按拖动监听接口 (the same callbacks as the meditation manuscript's)
     */
    public interface onMoveViewMoveListener extends MeditationDraftActivity.onMoveViewMoveListener {
    }
}

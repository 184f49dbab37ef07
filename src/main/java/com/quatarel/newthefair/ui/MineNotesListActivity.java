/*
 * Shows a paged list of notes with pull-to-refresh and load-more, and handles the delete, share
 * and open actions that the list adapter reports by position. mNoteDataList is shared with the
 * adapter: getNoteListData replaces or appends to its contents and deleteNote removes from it, and
 * each then calls notifyDataSetChanged. lastItemId is the paging cursor: when it is empty the next
 * fetch is treated as a fresh first page, and after a successful response it holds the server's
 * last item id for the next load-more. Whenever the list may have changed size, the refresh layout
 * and the empty-state view are toggled so that only one of them is visible.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Context;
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

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.MineNotesListAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CreateMarkupNoteResultBean;
import com.quatarel.newthefair.api.bean.NoteDataListBean;
import com.quatarel.newthefair.api.bean.part.NoteData;
import com.quatarel.newthefair.api.bean.part.NoteDataList;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的笔记Activity
 */
public class MineNotesListActivity extends NTFBaseActivity implements MineNotesListAdapter.MineNotesListClickListener{

    private static final String TAG = MineNotesListActivity.class.getSimpleName();

    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.rvMineNotesList)
    RecyclerView rvMineNotesList;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.llMineNotesListEmpty)
    LinearLayout llMineNotesListEmpty;

    /**
     * The adapter is built around this exact instance in initView, so it must be changed in place
     * and never reassigned, or the adapter would stop seeing updates.
     */
    List<NoteData> mNoteDataList;
    MineNotesListAdapter adapter;

    private Context mContext;

    /**
     * Paging cursor sent with every fetch. It is unassigned before the first response, set to
     * empty by a pull-down refresh, and replaced by the server's last_item_id after each response
     * whose result is non-empty.
     */
    private String lastItemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_notes_list);

        ButterKnife.bind(this);

        GrowingIO.getInstance().setPageName(this, TAG);

        mContext = this;

        appTitle.setText(ResUtil.getString(R.string.mine_notes_list_title));

        // Must exist before initView, because the adapter is constructed around this list.
        mNoteDataList = new ArrayList<>();

        initView();
    }

    private void initView() {
        adapter = new MineNotesListAdapter(this, mNoteDataList);
        adapter.setMineNotesListClickListener(this);
        rvMineNotesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMineNotesList.setAdapter(adapter);

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                lastItemId = "";
                getNoteListData();
                // The spinner closes after a fixed 2000 ms delay rather than when the request
                // returns, so its timing is independent of the data arriving.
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
                //上拉加载
                if (!StringUtils.isEmpty(lastItemId)) {
                    getNoteListData();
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

        // First page load, which runs before lastItemId has been assigned.
        getNoteListData();
    }

    /**
     * 获取笔记列表
     */
    public void getNoteListData() {
        // Requests one page after lastItemId and merges it into the shared list. For example, with
        // 10 notes shown and a non-empty cursor, a response with 5 items gives 15 notes, and the
        // cursor becomes that response's last_item_id. onFailure is empty, so a failed request
        // leaves the list and the views as they were.
        RequestApi.getNoteListData(lastItemId, new JsonResponseHandler<NoteDataListBean>() {
            @Override
            public void onSuccess(NoteDataListBean response) {
                if (response.OK()) {
                    if (!StringUtils.isEmpty(response.getResult().toString())) {
                        if(response.getResult().getItem_list() != null) {
                            List<NoteData> noteList = response.getResult().getItem_list();

                            if(adapter != null) {
                                // The cursor is read here before it is overwritten below, so it
                                // still reflects the request that was sent.
                                if(StringUtils.isEmpty(lastItemId)){//如果是刷新
                                    mNoteDataList.clear();
                                }
                                mNoteDataList.addAll(noteList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The cursor is updated even when item_list is null, so the next load-more
                        // moves on past this page.
                        lastItemId = response.getResult().getLast_item_id();
                    }
                    // Runs for every OK response, including one with no items, so an empty first
                    // page shows the empty-state view.
                    if (mNoteDataList != null && mNoteDataList.size() > 0) {
                        refresh.setVisibility(View.VISIBLE);
                        llMineNotesListEmpty.setVisibility(View.GONE);
                    } else {
                        refresh.setVisibility(View.GONE);
                        llMineNotesListEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }

    /**
     * 删除笔记
     */
    private void deleteNote(final int position) {
        // Sends the delete using the note's tag id and tag type. On success the note at position
        // is removed locally, the views are toggled, and a broadcast with the result's raml value
        // goes to any receiver registered for that action. position is captured when the request
        // starts, so it indexes whatever item sits at that position when the response arrives.
        if (mNoteDataList != null && mNoteDataList.get(position) != null) {
            RequestApi.deleteMarkupNote(mNoteDataList.get(position).getTag_id(), mNoteDataList.get(position).getTag_type(), new JsonResponseHandler<CreateMarkupNoteResultBean>() {
                @Override
                public void onSuccess(CreateMarkupNoteResultBean responseEntity) {
                    if (responseEntity != null && responseEntity.getResult() != null) {
                        //删除成功
                        ToastUtils.showShort("删除成功");
                        mNoteDataList.remove(position);
                        if (mNoteDataList != null && mNoteDataList.size() > 0) {
                            refresh.setVisibility(View.VISIBLE);
                            llMineNotesListEmpty.setVisibility(View.GONE);
                        } else {
                            refresh.setVisibility(View.GONE);
                            llMineNotesListEmpty.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        //发送广播
                        Intent intent = new Intent("com.quatarel.newthefair.draft.create.markup.note.BROADCAST");
                        intent.putExtra("raml", responseEntity.getResult().getRaml());
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable e, String extra) {
                    // A non-empty extra is parsed as BaseData, and its message text is shown only
                    // when the message action is "toast" and the text is non-empty. When there is
                    // no extra, the error name is shown instead.
                    if (!StringUtils.isEmpty(extra)) {
                        //解析json
                        BaseData baseData = JsonUtils.parseJson(extra, BaseData.class);
                        if ("toast".equals(baseData.getMessage().getAction())) {
                            if (!StringUtils.isEmpty(baseData.getMessage().getText())) {
                                //文字提示
                                ToastUtils.showShort(baseData.getMessage().getText());
                            }
                        }
                    } else {
                        ToastUtils.showShort(errorName);
                    }
                }
            });
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    @OnClick(R.id.rlBack)
    public void onClick() {
        finish();
    }

    /**
     * 删除笔记的回调
     *
     * @param position 列表位置
     */
    @Override
    public void onPackageDetailDeleteClick(final int position) {
        // Asks for confirmation first. Only the confirm button dismisses the dialog and calls
        // deleteNote with the same position, while cancel just dismisses it.
        if (mNoteDataList != null && mNoteDataList.get(position) != null) {
            DialogHelper.showCommonAlertDialog(this, "确认删除当前条目笔记？", "", "确认删除", "取消", true, true, new DialogHelper.CommonAlertDialogCallBack() {
                @Override
                public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                    dialog.dismiss();
                    deleteNote(position);
                }

                @Override
                public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            }, "", "draft_delete_note", true);
        }
    }

    /**
     * 分享笔记的回调
     *
     * @param position 列表位置
     */
    @Override
    public void onPackageDetailShareClick(int position) {
        // Packs the note's course name, quoted text, note content and creation time for the share
        // screen. qrcode_img_url is added only when the note has a share image with a non-empty
        // URL.
        if (mNoteDataList != null && mNoteDataList.get(position) != null) {
            NoteData noteData = mNoteDataList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("book_name", noteData.getCourse_name());
            bundle.putString("book_content", noteData.getText());
            bundle.putString("note_content", noteData.getContent());
            bundle.putString("ctime", noteData.getCtime());
            if(noteData.getShare_qr_img_url() != null && !StringUtils.isEmpty(noteData.getShare_qr_img_url().getUrl())) {
                bundle.putString("qrcode_img_url", noteData.getShare_qr_img_url().getUrl());
            }
            UIHelper.showActivity(this, BookNoteShareActivity.class, bundle);
        }
    }

    /**
     * 整个条目的点击事件
     *
     * @param position 列表位置
     */
    @Override
    public void onPackageDetailItemClick(int position) {
        // Opening a note is handed to UrlScheme along with the note's scheme string.
        if (mNoteDataList != null && mNoteDataList.get(position) != null) {
            //按scheme跳转
            UrlScheme.actionUrl(this, mNoteDataList.get(position).getScheme());
        }
    }
}

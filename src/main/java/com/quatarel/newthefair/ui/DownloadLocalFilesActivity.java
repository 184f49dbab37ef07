/*
 * Lists the downloads that the manager reports with status 5, 6, 7 or 8, and lets the user select
 * some of them and delete them. onCreate binds the views and gets the manager, then initView fills
 * finishTasks and hands finishTasks and deleteTasks to the adapter. The selection lives in
 * deleteTasks. onItemSelectClick changes it one row at a time, and the select-all branch of
 * onItemClick changes it all at once. After each change the bar text and the select-all icon are
 * redrawn from the size of deleteTasks compared with the size of finishTasks. Delete asks for
 * confirmation, cancels each selected task through the manager and closes the page.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.quatarel.newthefair.adapter.DownloadLocalFilesAdapter;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件说明：下载本地文件页面，下载之后管理的目录
 */

public class DownloadLocalFilesActivity extends NTFBaseActivity implements DownloadLocalFilesAdapter.DownloadLocalFilesSelectClickListener {
    /**
     * Used as the analytics page name and as the log tag.
     */
    private static final String TAG = DownloadLocalFilesActivity.class.getSimpleName();
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.recyclerViewDownloadLocalFiles)
    RecyclerView recyclerViewDownloadLocalFiles;
    private DownloadLocalFilesAdapter downloadLocalFilesAdapter;
    private DownloadManager mDownloadManager; // 下载管理类
    @Bind(R.id.llDownloadLocalFilesBar)
    LinearLayout llDownloadLocalFilesBar;
    @Bind(R.id.rlSelectAll)
    RelativeLayout rlSelectAll;//左下角全选的按钮
    @Bind(R.id.ivLocalDownloadSelectAll)
    ImageView ivLocalDownloadSelectAll;//左下角全选的按钮，要修改图标
    @Bind(R.id.rlDelete)
    RelativeLayout rlDelete;

    @Bind(R.id.tvDownloadLocalFilesBarText)
    TextView tvDownloadLocalFilesBarText;//左下角删除的文字显示

    /**
     * The adapter receives this same list instance. Every entry comes from finishTasks and is
     * never added twice, so equal sizes mean that every finished task is selected.
     */
    private List<TaskEntity> deleteTasks = new ArrayList<>();//要删除的任务
    private List<TaskEntity> finishTasks = new ArrayList<>();//下载完成的任务

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_local_files);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        // This must be set before initView, because initView reads allTask from it.
        mDownloadManager = DownloadManager.getInstance();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When floatBar exists and the audio bar is visible, the audio bar's bottom margin is raised
     * by 46dp converted to pixels to clear the bottom bar. At density 2.0 that is 92 px. When the
     * audio bar is hidden the bottom margin goes back to 0. When floatBar is null nothing changes.
     * The left, top and right margins are kept in both cases.
     */
    @Override
    public void adjustFloatBar(final FrameLayout floatAudioBar) {
        if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
            float distance = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
            int llBottomBarHeightheight = (int) distance;
            FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
            floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, llBottomBarHeightheight + 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
        } else if (floatBar != null) {
            FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
            floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, 0);
            floatAudioBar.setLayoutParams(floatAudioBarParams);
        }
    }

    /**
     * Shows error type 1 when there is no network and type 2 otherwise. A tap on the layout then
     * switches it to type 2 whatever the network state is.
     */
    public void initLoad() {
        // 验证网络，显示数据加载界面
        if (!NetworkUtil.isNetWorkAvailable(DownloadLocalFilesActivity.this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }

        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 切换为加载状态
                mEmptyView.setErrorType(2);
            }
        });
    }

    public void initView() {
        List<TaskEntity> tasks = mDownloadManager.allTask();
        // The list is reversed in place before filtering, so finishTasks and the rows keep the
        // reversed order.
        Collections.reverse(tasks);
        for (int i = 0; i < tasks.size(); i++) {
            TaskEntity taskEntity = tasks.get(i);
            // Tasks in any other status are left out. Positions reported by the adapter therefore
            // index finishTasks, not the manager's list.
            if (taskEntity.getTaskStatus() == 5 || taskEntity.getTaskStatus() == 6 || taskEntity.getTaskStatus() == 7 || taskEntity.getTaskStatus() == 8) {
                finishTasks.add(taskEntity);
            }
        }

        // The adapter shares both lists, so changes to deleteTasks reach it without being passed
        // in again.
        downloadLocalFilesAdapter = new DownloadLocalFilesAdapter(this, finishTasks, deleteTasks);
        downloadLocalFilesAdapter.setDownloadLocalFilesSelectClickListener(this);
        recyclerViewDownloadLocalFiles.setAdapter(downloadLocalFilesAdapter);
        recyclerViewDownloadLocalFiles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls of 10 px or less in either direction are ignored. Scrolling down hides
                // the audio bar. Scrolling up raises it by the same 46dp offset that
                // adjustFloatBar uses. Neither happens while the bar is hidden or absent.
                if (dy > 10) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
                    }
                } else if (dy < -10) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        float distance = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
                        int llBottomBarHeightheight = (int) distance;
                        floatUpAnimation(llBottomBarHeightheight);
                    }
                }
            }
        });
        recyclerViewDownloadLocalFiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // deleteTasks is still empty here, so the bar starts out showing 0.
        tvDownloadLocalFilesBarText.setText(String.format(ResUtil.getString(R.string.download_local_files_bar_text), deleteTasks.size()));
    }

    @OnClick({R.id.rlBack, R.id.rlSelectAll, R.id.rlDelete})
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlSelectAll:
                // This acts as a toggle: when everything is already selected it clears the
                // selection, and otherwise it selects every task. With no finished tasks both
                // sizes are 0, so the clear branch runs and the icon stays normal.
                if (deleteTasks.size() == finishTasks.size()) {
                    deleteTasks.clear();
                    tvDownloadLocalFilesBarText.setText(String.format(ResUtil.getString(R.string.download_local_files_bar_text), 0));
                    ivLocalDownloadSelectAll.setImageResource(R.mipmap.download_local_files_normal);
                } else {
                    deleteTasks.clear();
                    deleteTasks.addAll(finishTasks);
                    tvDownloadLocalFilesBarText.setText(String.format(ResUtil.getString(R.string.download_local_files_bar_text), deleteTasks.size()));
                    ivLocalDownloadSelectAll.setImageResource(R.mipmap.download_local_files_selected);
                }
                // Every row is redrawn so that each checkbox matches the new selection.
                downloadLocalFilesAdapter.setDeleteFilesList(deleteTasks);
                downloadLocalFilesAdapter.notifyDataSetChanged();
                break;
            case R.id.rlDelete:
                // When nothing is selected a toast is shown and no dialog opens.
                if (deleteTasks.size() > 0) {
                    String content = String.format(ResUtil.getString(R.string.download_local_files_dialog_title), deleteTasks.size());
                    DialogHelper.showAlertDialog(this, "", content, ResUtil.getString(R.string.confirm), new DialogHelper.AlertConfirmCallBack() {
                        @Override
                        public void alertConfirm(Dialog dialog) {
                            for (TaskEntity taskEntity : deleteTasks) {
                                String item_id = taskEntity.getItemID();
                                // The manager's task id is the item ID's hashCode written as a
                                // decimal string, for example -12 becomes "-12".
                                String taskId = String.valueOf(item_id.hashCode());
                                DownloadTask itemTask = mDownloadManager.getTask(taskId);
                                mDownloadManager.cancelTask(itemTask);
                            }
                            // The page closes after the loop instead of refreshing its list.
                            DownloadLocalFilesActivity.this.finish();
                        }
                    }, "", "");
                } else {
                    ToastUtils.showLong("\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u672c\u5730\u6587\u4ef6");
                }
                break;
        }
    }

    /**
     * Toggles the selection of the row's task, finding it in deleteTasks with indexOf, which uses
     * equals. Only the on-screen holder's checkbox image is updated, with no call to
     * notifyDataSetChanged. Afterwards the count text and the select-all icon are updated to match
     * the new selection.
     */
    @Override
    public void onItemSelectClick(int position) {
        LogUtil.e(TAG, String.valueOf(position));
        //判断是不是包含
        TaskEntity taskEntity = finishTasks.get(position);
        // An index of -1 means the task is not selected, so the else branch adds it.
        int index = deleteTasks.indexOf(taskEntity);
        if (index >= 0) {
            deleteTasks.remove(index);
            DownloadLocalFilesAdapter.DownloadLocalFilesViewHolder holder = (DownloadLocalFilesAdapter.DownloadLocalFilesViewHolder) recyclerViewDownloadLocalFiles.findViewHolderForAdapterPosition(position);
            holder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.download_local_files_normal);
        } else {
            deleteTasks.add(finishTasks.get(position));
            DownloadLocalFilesAdapter.DownloadLocalFilesViewHolder holder = (DownloadLocalFilesAdapter.DownloadLocalFilesViewHolder) recyclerViewDownloadLocalFiles.findViewHolderForAdapterPosition(position);
            holder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.download_local_files_selected);
        }
        tvDownloadLocalFilesBarText.setText(String.format(ResUtil.getString(R.string.download_local_files_bar_text), deleteTasks.size()));
        // The select-all icon shows as selected only while every finished task is in deleteTasks.
        if (deleteTasks.size() == finishTasks.size()) {
            ivLocalDownloadSelectAll.setImageResource(R.mipmap.download_local_files_selected);
        } else {
            ivLocalDownloadSelectAll.setImageResource(R.mipmap.download_local_files_normal);
        }
    }
}

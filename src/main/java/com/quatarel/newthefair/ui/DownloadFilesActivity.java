/*
 * Lists the download manager's tasks in reversed order and links to a screen of local files.
 * onCreate binds the views and builds the list once from the tasks. Each onResume schedules
 * adjustView one second later; it reads the tasks again, refreshes the adapter, and shows the
 * right-hand button only when at least one task exists. Scrolling the list moves the floating
 * audio bar down or up.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.DownloadFilesAdapter;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;

import java.util.Collections;
import java.util.List;

public class DownloadFilesActivity extends NTFBaseActivity {
    private static final String TAG = DownloadFilesActivity.class.getSimpleName();

    @Bind(R.id.recyclerViewDownloadFiles)
    RecyclerView recyclerViewDownloadFiles;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.rlRight)
    RelativeLayout rlRight;

    /**
     * Single shared manager instance, read by both initView and adjustView.
     */
    private DownloadManager mDownloadManager;
    private DownloadFilesAdapter downloadFilesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_files);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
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
        // The Handler is created on the main thread, so adjustView runs there after the 1000 ms
        // delay. The delay applies on every resume, including a return from the local files
        // screen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustView();
            }
        }, 1000);
    }

    @OnClick({R.id.rlBack, R.id.rlRight})
    void onItemClick(View itemView) {
        switch (itemView.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlRight:
                // Opens the local files screen; the task list here is refreshed again when this
                // screen resumes.
                UIHelper.showActivity(this, DownloadLocalFilesActivity.class);
                break;
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    /**
     * Sets the empty-state view to error type 1 without a network and to type 2 otherwise. Tapping
     * the view switches it to type 2.
     */
    public void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mEmptyView.setErrorType(2);
            }
        });
    }

    public void initView() {
        List<TaskEntity> taskEntityList = mDownloadManager.allTask();
        // Reversed before it goes to the adapter, so rows appear in the opposite order to allTask.
        Collections.reverse(taskEntityList);
        downloadFilesAdapter = new DownloadFilesAdapter(this, taskEntityList);
        recyclerViewDownloadFiles.setAdapter(downloadFilesAdapter);
        recyclerViewDownloadFiles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls of 10 pixels or less either way are ignored, so small movements do not
                // animate the float bar. It is moved only while it exists and is visible.
                if (dy > 10) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
                    }
                } else if (dy < -10) {
                    if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatUpAnimation(0);
                    }
                }
            }
        });
        recyclerViewDownloadFiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void adjustView() {
        // Re-reads the tasks instead of reusing the list given in initView, so tasks added or
        // removed since then appear.
        List<TaskEntity> taskEntityList = mDownloadManager.allTask();
        Collections.reverse(taskEntityList);
        downloadFilesAdapter.setDownloadFilesList(taskEntityList);
        downloadFilesAdapter.notifyDataSetChanged();
        // An empty or null list hides the button that leads to the local files screen.
        if (taskEntityList != null && taskEntityList.size() > 0) {
            rlRight.setVisibility(View.VISIBLE);
        } else {
            rlRight.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the entries of one book item as a selectable list and queues the chosen ones for download.
 * onCreate binds the views, takes the download manager's current task entities and sets up the
 * adapter. When the intent carries a non-empty item_id, it requests that item's details, and the
 * success callback fills itemList from the first package group and marks entries that match an
 * existing task as downloaded. Row taps and the select-all control edit selectedTasks and refresh
 * the counter bar. The download control turns each selected item into a download task and then
 * opens the downloaded files screen.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.DownloadSelectAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.ApiMessage;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.DownloadTaskListener;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's row click listener, so row taps arrive in onItemSelectClick with the
 * adapter position.
 */
public class DownloadSelectActivity extends NTFBaseActivity implements DownloadSelectAdapter.DownloadSelectClickListener {
    /**
     * Used both as the log tag and as the page name given to GrowingIO.
     */
    private static final String TAG = DownloadSelectActivity.class.getSimpleName();

    @Bind(R.id.llDownloadLocalFilesBar)
    LinearLayout llDownloadLocalFilesBar;

    @Bind(R.id.rlSelectAll)
    RelativeLayout rlSelectAll;
    @Bind(R.id.ivLocalDownloadSelectAll)
    ImageView ivLocalDownloadSelectAll;

    @Bind(R.id.tvDownloadLocalFilesBarText)
    TextView tvDownloadLocalFilesBarText;


    @Bind(R.id.rlDownload)
    RelativeLayout rlDownload;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.recyclerViewDownloadLocalFiles)
    RecyclerView recyclerViewDownloadLocalFiles;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;

    /**
     * Passed to the adapter at construction, then cleared and refilled in place on each successful
     * detail load, so the list object itself is never replaced; row positions from the adapter
     * index into it.
     */
    private List<TFBookItem> itemList = new ArrayList<>();
    /**
     * Snapshot of the manager's task entities taken once in initViews and not refreshed later;
     * both the downloaded marking and the select-all check read it.
     */
    private List<TaskEntity> taskEntityList;

    private DownloadSelectAdapter mSelectAdapter;


    /**
     * Items the user has ticked, in tap order; membership is tested with indexOf, so it relies on
     * TFBookItem equality.
     */
    private List<TFBookItem> selectedTasks = new ArrayList<>();

    private DownloadManager mDownloadManager;

    private List<TFBookItem> canDownloadList = new ArrayList<>();

    /**
     * Order matters: the views must be bound before initViews touches them, and the manager must
     * be set before initViews reads its task entities. With no extras or an empty item_id, no
     * request is made and the list stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_select);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);
        mDownloadManager = DownloadManager.getInstance();
        initViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String itemID = extras.getString("item_id");
            if (!StringUtils.isEmpty(itemID)) {
                getItemDetail(itemID);
            }
        }
    }

    private void initViews() {
        taskEntityList = mDownloadManager.getCurrentTaskEntityAll();
        tv_title.setText(ResUtil.getString(R.string.book_audio_detail_download));
        mSelectAdapter = new DownloadSelectAdapter(this, itemList);
        mSelectAdapter.setDownloadSelectClickListener(this);
        recyclerViewDownloadLocalFiles.setAdapter(mSelectAdapter);
        recyclerViewDownloadLocalFiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Starts the counter at zero, since selectedTasks is still empty here.
        tvDownloadLocalFilesBarText.setText(String.format(ResUtil.getString(R.string.download_local_files_bar_text), selectedTasks.size()));

    }

    @OnClick({R.id.rlBack, R.id.rlSelectAll, R.id.rlDownload})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlSelectAll:
                // Clears the selection only when its size equals the whole list; otherwise it
                // selects every item not yet downloaded. Example: 5 items with 2 downloaded and
                // nothing selected takes the else branch, selects 3 and shows 3 in the bar.
                if (selectedTasks.size() == itemList.size()) {
                    selectedTasks.clear();
                    tvDownloadLocalFilesBarText.setText(String.format(ResUtil.getString(R.string.download_local_files_bar_text), 0));
                    ivLocalDownloadSelectAll.setImageResource(R.mipmap.icon_download_unselect);
                } else {
                    selectedTasks.clear();
                    for (TFBookItem item : itemList) {
                        boolean downloaded = item.isDownloaded();
                        if (!downloaded) {
                            selectedTasks.add(item);
                        }
                    }
                    // If every item is already downloaded, nothing gets selected and the counter
                    // and icon keep their previous state.
                    if (selectedTasks.size() > 0) {
                        tvDownloadLocalFilesBarText.setText(String.format(ResUtil.getString(R.string.download_local_files_bar_text), selectedTasks.size()));
                        ivLocalDownloadSelectAll.setImageResource(R.mipmap.icon_download_selected);
                    }
                }
                // The adapter gets the same selectedTasks list and a full refresh, so every
                // visible checkbox matches it.
                mSelectAdapter.setSelectAudioList(selectedTasks);
                mSelectAdapter.notifyDataSetChanged();

                break;

            case R.id.rlDownload:
                // Each selected item goes through downladResource, which may add, resume or open
                // the download list depending on an existing task, and then the downloaded files
                // screen opens; an empty selection only shows a toast.
                if (selectedTasks.size() > 0) {

                    for (TFBookItem bookItem : selectedTasks) {
                        downladResource(bookItem);
                    }
                    UIHelper.showActivity(this, DownloadFilesActivity.class);
                } else {
                    ToastUtils.showShort("没有选择下载资源");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    @Override
    public void onItemSelectClick(int position) {
        LogUtil.e(TAG, "-------->" + position);
        TFBookItem tfBookItem = itemList.get(position);
        int index = selectedTasks.indexOf(tfBookItem);
        LogUtil.e(TAG, "index-------->" + index);
        if (index >= 0) {
            selectedTasks.remove(index);
            DownloadSelectAdapter.DownloadSelectItemViewHolder holder = (DownloadSelectAdapter.DownloadSelectItemViewHolder) recyclerViewDownloadLocalFiles.findViewHolderForAdapterPosition(position);
            holder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.icon_download_unselect);
        } else {
            selectedTasks.add(tfBookItem);
            DownloadSelectAdapter.DownloadSelectItemViewHolder holder = (DownloadSelectAdapter.DownloadSelectItemViewHolder) recyclerViewDownloadLocalFiles.findViewHolderForAdapterPosition(position);
            holder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.icon_download_selected);
        }
        tvDownloadLocalFilesBarText.setText(String.format(ResUtil.getString(R.string.download_local_files_bar_text), selectedTasks.size()));
        // The select-all icon shows as selected when the selection size equals the item count
        // minus the number of task entities; for 10 items and 3 task entities it turns on at 7
        // selected.
        if (selectedTasks.size() == itemList.size() - taskEntityList.size()) {
            ivLocalDownloadSelectAll.setImageResource(R.mipmap.icon_download_selected);
        } else {
            ivLocalDownloadSelectAll.setImageResource(R.mipmap.icon_download_unselect);
        }


    }


    /**
     * Requests the item's details with an empty second argument; both callbacks set the empty
     * view's error type to 4, and a response whose OK() is false changes nothing else.
     */
    private void getItemDetail(String itemID) {

        RequestApi.getBookItemDetail(itemID, "", new JsonResponseHandler<TFBookItemBean>() {
            @Override
            public void onSuccess(TFBookItemBean responseEntity) {
                mEmptyView.setErrorType(4);
                if (responseEntity.OK()) {
                    TFBookItem bookItem = responseEntity.getResult();
                    // Only the first group of the package group list is used; a present but empty
                    // group list is skipped.
                    if (bookItem != null && bookItem.getDetail_data() != null && bookItem.getDetail_data().getPackage_group_list() != null &&
                            bookItem.getDetail_data().getPackage_group_list().getGroup_list() != null &&
                            !bookItem.getDetail_data().getPackage_group_list().getGroup_list().isEmpty() &&
                            bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0) != null) {
                        List<TFBookItem> item_list = bookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
                        if (item_list != null) {
                            // Cleared in place rather than replaced, because row lookups in
                            // onItemSelectClick index into this same list object.
                            if (itemList != null && itemList.size() > 0) {
                                itemList.clear();
                            }
                            if (canDownloadList != null && canDownloadList.size() > 0) {
                                canDownloadList.clear();
                            }
                            itemList.addAll(item_list);
                            //判断是否已经下载过此项目，已经下载过就标记为已下载
                            if (taskEntityList != null && taskEntityList.size() > 0) {
                                // Every task entity is compared with every item by id, and items
                                // with an empty id are never marked. Example: tasks with ids A and
                                // C checked against items A, B and C mark the first and third
                                // items as downloaded.
                                for (int k = 0; k < taskEntityList.size(); k++) {
                                    TaskEntity taskEntity = taskEntityList.get(k);
                                    String itemID = taskEntity.getItemID();
                                    if (!StringUtils.isEmpty(itemID)) {
                                        for (int i = 0; i < itemList.size(); i++) {
                                            String localItemID = itemList.get(i).getItem_id();
                                            if (!StringUtils.isEmpty(localItemID) && localItemID.equals(itemID)) {
                                                itemList.get(i).setDownloaded(true);
                                            }
                                        }
                                    }
                                }


                            }
                        }
                        // The adapter receives the response list itself, which holds the same item
                        // objects that were just marked, so it sees their downloaded flags.
                        mSelectAdapter.setAudioItemList(item_list);
                    }
                }
            }

            @Override
            public void onFailure(String errorInfo, Throwable t, String rawData) {
                mEmptyView.setErrorType(4);
                if (!StringUtils.isEmpty(rawData)) {
                    BaseData baseData = JsonUtils.parseJson(rawData, BaseData.class);
                    if (baseData != null && baseData.getMessage() != null) {
                        ApiMessage message = baseData.getMessage();
                        String action = message.getAction();
                        if (!StringUtils.isEmpty(action) && action.equals("toast")) {
                            ToastUtils.showShort(message.getText());
                        }
                    }
                }

            }
        });
    }

    /**
     * Derives the task id from the item id's hash code, so the same item always maps to the same
     * task id; for an item id of "a" the task id is "97".
     */
    private void downladResource(TFBookItem bookItem) {

        if (bookItem != null) {
            String itemID = bookItem.getItem_id();
            String taskID = String.valueOf(itemID.hashCode());
            DownloadTask itemTask = mDownloadManager.getTask(taskID);
            if (itemTask == null) {
                // A new task is built from the item's attachment URL, id, name and cover URL, and
                // its listener is set before the task is handed to addTask.
                itemTask = new DownloadTask(new TaskEntity.Builder()
                        .url(bookItem.getAttachment().getDownload_url())
                        .itemID(bookItem.getItem_id())
                        .itemName(bookItem.getItem_name())
                        .coverImgURL(bookItem.getCover_img().getUrl())
                        .build());
                responseUIListener(itemTask);
                mDownloadManager.addTask(itemTask);
            } else {
                responseUIListener(itemTask);
                TaskEntity taskEntity = itemTask.getTaskEntity();
                int itemStatus = taskEntity.getTaskStatus();
                // 根据已有任务的状态决定重新加入、恢复下载或打开下载列表
                switch (itemStatus) {
                    case 0:
                        mDownloadManager.addTask(itemTask);
                        break;
                    case 4:
                        mDownloadManager.addTask(itemTask);
                        break;
                    case 5:
                        mDownloadManager.resumeTask(itemTask);
                        break;
                    case 6:
                        mDownloadManager.addTask(itemTask);
                        break;
                    case 7:
                        mDownloadManager.addTask(itemTask);
                        break;
                    case 8:
                        UIHelper.showActivity(this, DownloadFilesActivity.class);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Attaches a listener whose callbacks all have empty bodies, so task events cause no change on
     * this screen.
     */
    private void responseUIListener(@NonNull DownloadTask itemTask) {
        itemTask.getTaskEntity();
        itemTask.setListener(new DownloadTaskListener() {
            @Override
            public void onQueue(DownloadTask downloadTask) {
            }

            @Override
            public void onConnecting(DownloadTask downloadTask) {
            }

            @Override
            public void onStart(DownloadTask downloadTask) {

            }

            @Override
            public void onPause(DownloadTask downloadTask) {
            }

            @Override
            public void onCancel(DownloadTask downloadTask) {
            }

            @Override
            public void onFinish(DownloadTask downloadTask) {
            }

            @Override
            public void onError(DownloadTask downloadTask, int status) {
            }
        });
    }
}

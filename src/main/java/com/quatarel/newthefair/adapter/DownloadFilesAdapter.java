/*
 * Feeds a RecyclerView with one row per download task, or one empty-state row when there are none.
 * onBindViewHolder fills a row from its TaskEntity and finds the live DownloadTask in the
 * DownloadManager singleton by a key derived from the item id. It then sets a listener that
 * repaints that row as the task is queued, connects, starts, pauses, cancels, finishes or fails. A
 * tap on the row's control area reads the entity's status and asks the manager to add, pause or
 * resume the task, or opens the audio detail screen. A finish reloads the whole list from the
 * manager one second later.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.DownloadTaskListener;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadFilesAdapter extends BaseRecycleViewAdapter {

    private final static String TAG = DownloadFilesAdapter.class.getSimpleName();

    private Context mContext;
    RecyclerView mRecyclerView;

    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    // 下载任务队列
    private DownloadManager mDownloadManager;
    /**
     * The holders read this list by adapter position. The constructor and setDownloadFilesList
     * assign the caller's list object directly rather than building a new one.
     */
    private List<TaskEntity> downloadFilesList = new ArrayList<>();

    public DownloadFilesAdapter(Context context, List<TaskEntity> downloadFilesList) {
        this.mContext = context;
        this.downloadFilesList = downloadFilesList;
        this.mInflater = LayoutInflater.from(context);
        // DownloadManager is a singleton, so the tasks looked up during binding are the same tasks
        // the holders' click handler acts on.
        this.mDownloadManager = DownloadManager.getInstance();
    }

    @Override
    public int getItemCount() {
        int size;
        // A null or empty list still yields one row, so the empty-state holder is shown. For
        // example, a list of 3 tasks gives 3 rows, and an empty list gives 1.
        if (downloadFilesList != null && downloadFilesList.size() > 0) {
            size = downloadFilesList.size();
        } else {
            size = 1;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE viewType;
        if (downloadFilesList != null && downloadFilesList.size() > 0) {
            viewType = ITEM_TYPE.ITEM_TYPE_DOWNLOAD_FILE_ITEM;
        } else {
            viewType = ITEM_TYPE.ITEM_TYPE_DOWNLOAD_FILE_EMPTY_VIEW;
        }
        // The view type is the enum ordinal, and onCreateViewHolder decodes it by comparing
        // against the same ordinal.
        return viewType.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    public void setDownloadFilesList(List<TaskEntity> downloadFilesList) {
        // This only swaps the reference. The caller must then call notifyDataSetChanged, as the
        // finish callback does, so the RecyclerView rereads the count and the rows.
        this.downloadFilesList = downloadFilesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any type other than the empty-view ordinal inflates a normal download row.
        if (viewType == ITEM_TYPE.ITEM_TYPE_DOWNLOAD_FILE_EMPTY_VIEW.ordinal()) {
            holder = new DownloadFilesEmptyViewViewHolder(mInflater.inflate(R.layout.item_download_files_empty_tv, parent, false), this);
        } else {
            holder = new DownloadFilesViewHolder(mInflater.inflate(R.layout.item_download_files, parent, false), this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The branch is chosen by holder class, so the empty holder never indexes into the list.
        if (viewHolder instanceof DownloadFilesAdapter.DownloadFilesViewHolder) {
            TaskEntity taskEntity = downloadFilesList.get(position);
            LogUtil.e(TAG, taskEntity.getFilePath());
            LogUtil.e(TAG, taskEntity.getFileName());
            if (taskEntity != null) {
                DownloadFilesAdapter.DownloadFilesViewHolder holder = (DownloadFilesAdapter.DownloadFilesViewHolder) viewHolder;
                holder.tvBookItemName.setText(taskEntity.getItemName());
                holder.ivBookItemDownloadCover.setImageURI(Uri.parse(taskEntity.getCoverImgURL()));

                // The tag records which item this recycled row currently shows. The task listeners
                // compare against it before writing to the row.
                holder.itemView.setTag(taskEntity.getItemID());
                // Manager task ids are the decimal form of the item id's String hashCode. For
                // example, item id "abc" hashes to 96354, giving taskId "96354". The click handler
                // derives the same key.
                String taskId = String.valueOf(taskEntity.getItemID().hashCode());
                final DownloadTask itemTask = mDownloadManager.getTask(taskId);
                // When the manager holds no task for this item, the row shows no progress text and
                // the same label as status 0.
                if (itemTask == null) {
                    holder.tvBookItemDownloadInfo.setText("");
                    holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                    holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                    holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_error));
                } else {
                    // The status is read from the list's entity, while the listener set next reads
                    // the entity returned by itemTask.getTaskEntity().
                    final int status = taskEntity.getTaskStatus();
                    // Registering the listener on every bind lets later task events repaint this
                    // holder.
                    responseUIListener(itemTask, holder);
                    String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    //得到总大小
                    long totalSize = taskEntity.getTotalSize();
                    // Integer division truncates, so 5,767,168 bytes (5.5 × 1,048,576) shows as 5
                    // MB.
                    int mSize = (int) totalSize / (1024 * 1024);
                    // The cases below share this one string. For example, 1,048,576 of 3,145,728
                    // bytes reads as 33% of 3MB.
                    String downloadInfoText = "正在下载 " + progress + "%（共" + mSize + "MB）";
                    // Statuses 1 to 3 show progress with the pause label, and 5 shows progress
                    // with the resume label. Statuses 6 and 7 show progress with the
                    // download_files_error label, 0 shows that label with no progress, and 8 shows
                    // the downloaded text with the play label. Any other code, including 4, leaves
                    // the row's views as they were.
                    switch (status) {
                        case 0:
                            holder.tvBookItemDownloadInfo.setText("");
                            holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                            holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                            holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_error));
                            break;
                        case 1:
                            holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                            holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                            holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                            holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_pause));// 暂停下载
                            break;

                        case 2:
                            holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                            holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                            holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                            holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_pause));// 暂停下载
                            break;
                        case 3:
                            holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                            holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                            holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                            holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_pause));
                            break;
                        case 6:
                        case 7:
                            holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                            holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                            holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                            holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_error));// 重新下載
                            break;
                        case 5:
                            holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                            holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                            holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                            holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_resume));
                            break;
                        // Only status 8 swaps the progress text for the downloaded string. The
                        // play icon stays hidden in every branch of this method.
                        case 8:
                            holder.tvBookItemDownloadInfo.setText(ResUtil.getString(R.string.book_audio_detail_downloaded));
                            holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                            holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                            holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_play_music));
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (viewHolder instanceof DownloadFilesAdapter.DownloadFilesEmptyViewViewHolder) {
            DownloadFilesAdapter.DownloadFilesEmptyViewViewHolder holder = (DownloadFilesAdapter.DownloadFilesEmptyViewViewHolder) viewHolder;
        }

    }

    private void responseUIListener(@NonNull DownloadTask itemTask, final DownloadFilesViewHolder holder) {
        // Captured once, this entity supplies the sizes that each callback reads again when it
        // fires, so the text reflects the values at that moment.
        final TaskEntity taskEntity = itemTask.getTaskEntity();
        // Every callback compares the row's tag with this entity's item id before touching the
        // views, because the holder may have been rebound to another item since this listener was
        // set.
        itemTask.setListener(new DownloadTaskListener() {
            @Override
            public void onQueue(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                //得到总大小
                long totalSize = taskEntity.getTotalSize();
                int mSize = (int) totalSize / (1024 * 1024);
                String downloadInfoText = "正在下载 " + progress + "%（共" + mSize + "MB）";
                // Queued, connecting and started all give the same view state that bind uses for
                // statuses 1 to 3: progress text plus the pause label.
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                    holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                    holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                    holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_pause));

                }
            }

            @Override
            public void onConnecting(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                //得到总大小
                long totalSize = taskEntity.getTotalSize();
                int mSize = (int) totalSize / (1024 * 1024);
                String downloadInfoText = "正在下载 " + progress + "%（共" + mSize + "MB）";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                    holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                    holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                    holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_pause));
                }

            }

            @Override
            public void onStart(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                //得到总大小
                long totalSize = taskEntity.getTotalSize();
                int mSize = (int) totalSize / (1024 * 1024);
                String downloadInfoText = "正在下载 " + progress + "%（共" + mSize + "MB）";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    //的确有可能，进入这个界面，但是这个task已经不是那个task
                    holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                    holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                    holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                    holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_pause));
                }
            }

            @Override
            public void onPause(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                //得到总大小
                long totalSize = taskEntity.getTotalSize();
                int mSize = (int) totalSize / (1024 * 1024);
                String downloadInfoText = "正在下载 " + progress + "%（共" + mSize + "MB）";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    //的确有可能，进入这个界面，但是这个task已经不是那个task
                    holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                    holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                    holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                    // Paused gives the same view state as status 5 on bind: the progress text
                    // stays and the label becomes resume.
                    holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_resume));
                }
            }

            @Override
            public void onCancel(DownloadTask downloadTask) {
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                //得到总大小
                long totalSize = taskEntity.getTotalSize();
                int mSize = (int) totalSize / (1024 * 1024);
                String downloadInfoText = "正在下载 " + progress + "%（共" + mSize + "MB）";
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    //的确有可能，进入这个界面，但是这个task已经不是那个task
                    holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                    holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                    holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                    // Cancel keeps the last progress text and shows the same label as statuses 6
                    // and 7 on bind.
                    holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_error));// 显示 重新下载
                }
            }

            @Override
            public void onFinish(DownloadTask downloadTask) {
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    //的确有可能，进入这个界面，但是这个task已经不是那个task
                    holder.tvBookItemDownloadInfo.setText(ResUtil.getString(R.string.book_audio_detail_downloaded));
                    holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                    holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                    holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_play_music));

                }
                // 延迟一秒后刷新列表
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The list is rebuilt from the manager in the reverse of allTask's order.
                        // notifyDataSetChanged then rebinds every row, which sets the listeners
                        // again.
                        List<TaskEntity> taskEntityList = mDownloadManager.allTask();
                        Collections.reverse(taskEntityList);
                        setDownloadFilesList(taskEntityList);
                        notifyDataSetChanged();
                    }
                }, 1000);

            }


            @Override
            public void onError(DownloadTask downloadTask, int codeError) {
                // The outer tag check also gates the toast, so an error for a task whose row now
                // shows another item produces no message. The inner check repeats the same test.
                if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                    String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    //得到总大小
                    long totalSize = taskEntity.getTotalSize();
                    int mSize = (int) totalSize / (1024 * 1024);
                    String downloadInfoText = "正在下载 " + progress + "%（共" + mSize + "MB）";
                    if (holder.itemView.getTag().equals(taskEntity.getItemID())) {
                        holder.tvBookItemDownloadInfo.setText(downloadInfoText);
                        holder.tvBookItemDownloadControlAreaText.setVisibility(View.VISIBLE);
                        holder.ivBookItemDownloadControlAreaPlay.setVisibility(View.GONE);
                        holder.tvBookItemDownloadControlAreaText.setText(ResUtil.getString(R.string.download_files_error));// 显示 重新下载

                    }
                    // Codes 6 and 7 show a long toast ("request error" and "storage error"). Any
                    // other code only updates the row.
                    switch (codeError) {
                        case 6:
                            ToastUtils.showLong("请求异常");
                            break;
                        case 7:
                            ToastUtils.showLong("存储异常");
                            break;
                        default:
                            break;
                    }
                }


            }
        });
    }

    /**
     * 百分比
     */
    private String getPercent(long completedSize, long totalSize) {
        // Returns the whole percent as text, or "0" when totalSize is zero or negative, so an
        // unknown size never produces a non-number result.
        String result = "0";
        if (totalSize > 0) {
            double temp = completedSize / (double) totalSize * 100;
            // Pattern "0" keeps no decimals and rounds half to even by default. For example, 2 of
            // 3 gives 66.67 and shows "67", and 1 of 8 gives 12.5 and shows "12".
            DecimalFormat df1 = new DecimalFormat("0");//得到百分比
            result = df1.format(temp);
        }
        return result;
    }

    /******************************** 以下为 RecyclerView.ViewHolder *****************************************/

    public static class DownloadFilesViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the click handler access to the adapter's current list and its context.
         */
        DownloadFilesAdapter mAdapter;
        @Bind(R.id.rlBookItemDownloadCoverArea)
        RelativeLayout rlBookItemDownloadCoverArea;
        @Bind(R.id.ivBookItemDownloadCover)
        SimpleDraweeView ivBookItemDownloadCover;
        @Bind(R.id.llBookItemInfoArea)
        LinearLayout llBookItemInfoArea;
        @Bind(R.id.tvBookItemName)
        TextView tvBookItemName;
        @Bind(R.id.tvBookItemDownloadInfo)
        TextView tvBookItemDownloadInfo;
        @Bind(R.id.rlBookItemDownloadControlArea)
        RelativeLayout rlBookItemDownloadControlArea;
        @Bind(R.id.tvBookItemDownloadControlAreaText)
        TextView tvBookItemDownloadControlAreaText;
        @Bind(R.id.ivBookItemDownloadControlAreaPlay)
        ImageView ivBookItemDownloadControlAreaPlay;

        /**
         * ButterKnife.bind runs the generated binder, which fills the annotated fields and wires
         * the control area's click to onItemClick.
         */
        DownloadFilesViewHolder(View view, DownloadFilesAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.rlBookItemDownloadControlArea) void onItemClick() {
            LogUtil.d("NormalTextViewHolder", "onClick--> position = " + getPosition());

            // getAdapterPosition() is NO_POSITION (-1) while a layout is pending, so a click in
            // that window is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The position indexes the adapter's current list, and the entity's status then
            // selects the manager action.
            TaskEntity taskEntity = mAdapter.downloadFilesList.get(position);
            if (taskEntity != null) {
                int status = taskEntity.getTaskStatus();
                String item_id = taskEntity.getItemID();
                // This uses the same key scheme as onBindViewHolder, so the click acts on the task
                // that the row's listener watches.
                final String taskId = String.valueOf(item_id.hashCode());
                // 获取对应的下载任务
                DownloadTask itemTask = DownloadManager.getInstance().getTask(taskId);
                // Statuses 0, 4, 6 and 7 add the task, 1 to 3 pause it, 5 resumes it, and 8 opens
                // the audio detail screen; other codes do nothing. No views change here. The row
                // changes only through the listener set in onBindViewHolder or through a later
                // rebind.
                switch (status) {
                    case 0:
                        DownloadManager.getInstance().addTask(itemTask);
                        break;
                    case 1:
                        DownloadManager.getInstance().pauseTask(itemTask);// 暂停状态
                        break;

                    case 2:
                        DownloadManager.getInstance().pauseTask(itemTask);// 暂停状态
                        break;
                    case 3:
                        DownloadManager.getInstance().pauseTask(itemTask);// 暂停状态
                        break;
                    case 6:
                        DownloadManager.getInstance().addTask(itemTask);// 重新下載
                        break;
                    case 7:
                        DownloadManager.getInstance().addTask(itemTask);// 重新下載
                        break;
                    case 5:
                        DownloadManager.getInstance().resumeTask(itemTask);// 恢复下载
                        break;
                    case 4:
                        DownloadManager.getInstance().addTask(itemTask);
                        break;
                    case 8:
                        Bundle mBundle = new Bundle();
                        // AudioDetailActivity receives the item id under the key "item_id".
                        mBundle.putString("item_id", item_id);
                        UIHelper.showActivity(mAdapter.mContext, AudioDetailActivity.class, mBundle); // 跳转到音频详情页面
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static class DownloadFilesEmptyViewViewHolder extends RecyclerView.ViewHolder {

        /**
         * The adapter argument is not stored, because the empty row has no bound views and no
         * click handling.
         */
        public DownloadFilesEmptyViewViewHolder(View view, DownloadFilesAdapter adapter) {
            super(view);
        }
    }

    /**
     * Only the ordinals are used, as the view-type integers passed between getItemViewType and
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_DOWNLOAD_FILE_ITEM,
        ITEM_TYPE_DOWNLOAD_FILE_EMPTY_VIEW
    }
}

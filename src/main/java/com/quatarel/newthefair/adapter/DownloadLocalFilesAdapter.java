/*
 * Shows downloaded and downloading TaskEntity records in a RecyclerView, with a checkbox per row
 * for choosing files to delete. The caller supplies two lists: downloadLocalFilesList gives the
 * rows, and deleteFilesList decides which rows show the selected icon. A tap on a row goes through
 * the holder's onItemClick to the DownloadLocalFilesSelectClickListener, which receives the
 * adapter position. The adapter never changes either list, so the listener has to update
 * deleteFilesList and refresh the rows itself.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 已下载的本地文件列表的adapter
 */
public class DownloadLocalFilesAdapter extends BaseRecycleViewAdapter {

    private static final String TAG = DownloadLocalFilesAdapter.class.getSimpleName();

    private Context mContext;

    /**
     * The constructor replaces this initial list with the caller's list, kept by reference. It
     * must not be null because getItemCount calls size on it.
     */
    private List<TaskEntity> downloadLocalFilesList = new ArrayList<>();

    /**
     * A row shows as selected when indexOf finds its entity here, so the check depends on
     * TaskEntity equality.
     */
    private List<TaskEntity> deleteFilesList = new ArrayList<>();

    private LayoutInflater mInflater;

    RecyclerView mRecyclerView;

    protected DownloadLocalFilesSelectClickListener downloadLocalFilesSelectClickListener;

    public DownloadLocalFilesAdapter(Context context, List<TaskEntity> downloadLocalFilesList, List<TaskEntity> deleteFilesList) {
        this.mContext = context;
        this.downloadLocalFilesList = downloadLocalFilesList;
        this.deleteFilesList = deleteFilesList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps the list without notifying the RecyclerView, so checkbox icons only change once the
     * caller refreshes the rows.
     */
    public void setDeleteFilesList(List<TaskEntity> deleteFilesList) {
        this.deleteFilesList = deleteFilesList;
    }

    public void setDownloadLocalFilesSelectClickListener(DownloadLocalFilesSelectClickListener downloadLocalFilesSelectClickListener) {
        this.downloadLocalFilesSelectClickListener = downloadLocalFilesSelectClickListener;
    }

    /**
     * Returns the adapter's own list, so changes to it alter the rows shown.
     */
    public List<TaskEntity> getDownloadLocalFilesList() {
        return downloadLocalFilesList;
    }

    @Override
    public int getItemCount() {
        return downloadLocalFilesList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = mInflater.inflate(R.layout.item_download_local_files, parent, false);
        return new DownloadLocalFilesViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DownloadLocalFilesViewHolder) {
            //正常显示的item更新
            TaskEntity taskEntity = downloadLocalFilesList.get(position);
            // A null entry skips every update below, so the row keeps whatever it last showed.
            if (taskEntity != null) {
                DownloadLocalFilesViewHolder nTextViewHolder = (DownloadLocalFilesViewHolder) holder;
                nTextViewHolder.tvBookItemName.setText(taskEntity.getItemName());
                nTextViewHolder.ivBookItemDownloadCover.setImageURI(Uri.parse(taskEntity.getCoverImgURL()));

                // Both icons are set explicitly so that a recycled row never keeps the previous
                // item's checkbox state.
                if (deleteFilesList.indexOf(taskEntity) >= 0) {
                    nTextViewHolder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.download_local_files_selected);
                } else {
                    nTextViewHolder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.download_local_files_normal);
                }
                String downloadInfoText = "";
                int status = taskEntity.getTaskStatus();
                // The progress text is built for every row but is only shown in the default branch
                // of the switch.
                String progress = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                long totalSize = (taskEntity.getTotalSize());
                // The cast applies to totalSize before the division, so this is whole-number
                // division. For example, 5,767,168 bytes gives 5 MB, not 5.5.
                int mSize = (int) totalSize / (1024 * 1024);
                downloadInfoText = "正在下载 "+progress + "%"
                        +"（共"+mSize+"MB）";
                // Status 0 blanks the info line, status 8 shows the downloaded string, and every
                // other status shows the progress and size text.
                switch (status) {
                    case 0:
                        downloadInfoText = "";
                        nTextViewHolder.tvBookItemDownloadInfo.setText(downloadInfoText);
                        break;
                    case 8:
                        nTextViewHolder.tvBookItemDownloadInfo.setText(ResUtil.getString(R.string.book_audio_detail_downloaded));
                        break;
                    default:
                        nTextViewHolder.tvBookItemDownloadInfo.setText(downloadInfoText);
                        break;
                }
            }
        }
    }
    /**
     * Returns the completed share as a whole-number percent string, and returns "0" when total is
     * zero or negative. DecimalFormat rounds half-even, so 3 of 8 gives 37.5 and becomes "38",
     * while 1,234 of 10,000 gives "12".
     */
    private String getPercent(long x,long total) {
        String result="0";
        double x_double=x*1.0;
        double tempresult=0;
        if(total>0){
            tempresult=x_double/total*100.0;
            DecimalFormat df1=new DecimalFormat("0");
            result=df1.format(tempresult);
        }
        return result;
    }

    /**
     * Holds one row's views, which ButterKnife binds. It also keeps its adapter so a tap can read
     * the row list and listener.
     */
    public static class DownloadLocalFilesViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rlBookItemLocalDownloadCheckBoxArea)
        RelativeLayout rlBookItemLocalDownloadCheckBoxArea;
        @Bind(R.id.ivBookItemLocalDownloadCheckBox)
        public ImageView ivBookItemLocalDownloadCheckBox;// 下载选择复选

        @Bind(R.id.rlBookItemDownloadCoverArea)
        RelativeLayout rlBookItemDownloadCoverArea;

        @Bind(R.id.ivBookItemDownloadCover)
        SimpleDraweeView ivBookItemDownloadCover;// 下载选择图片封面

        @Bind(R.id.llBookItemInfoArea)
        LinearLayout llBookItemInfoArea;// 下载选择的资讯

        @Bind(R.id.tvBookItemName)
        TextView tvBookItemName;// 专辑的章节名称

        @Bind(R.id.tvBookItemDownloadInfo)
        TextView tvBookItemDownloadInfo;// 下载资源的大小-时长信息

        @Bind(R.id.llBookItemLocalDownloadSelectItem)
        LinearLayout llBookItemLocalDownloadSelectItem;//选择了item

        DownloadLocalFilesAdapter mAdapter;

        DownloadLocalFilesViewHolder(View itemView, DownloadLocalFilesAdapter adapter) {
            super(itemView);
            this.mAdapter = adapter;

            // Fills the @Bind fields from itemView. They stay null until this call.
            ButterKnife.bind(this, itemView);
            //利用ButterKnife.bind()方法把view和viewHolder绑定起来
        }

        @OnClick({R.id.llBookItemLocalDownloadSelectItem})
        void onItemClick() {
            LogUtil.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
            // NO_POSITION means the row is no longer tied to an item, for example while an update
            // is pending. Indexing the list with it would fail.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The same adapter position both reads the entity and is passed to the listener, so
            // the listener can index downloadLocalFilesList with it.
            TaskEntity taskEntity = mAdapter.downloadLocalFilesList.get(adapterPosition);
            if (taskEntity != null && mAdapter.downloadLocalFilesSelectClickListener != null) {
                mAdapter.downloadLocalFilesSelectClickListener.onItemSelectClick(adapterPosition);
            }
        }


    }

    /**
     * Implemented by the screen that owns the delete selection. It receives the adapter position
     * of a tapped row.
     */
    public interface DownloadLocalFilesSelectClickListener {
        //处理删除选择的item
        void onItemSelectClick(int position);
    }

}

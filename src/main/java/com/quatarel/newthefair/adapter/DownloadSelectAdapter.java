/*
 * Lists a book's TFBookItem audio entries so the user can choose which to download. audioList
 * supplies the rows, and selectAudioList decides which rows show the selected checkbox. Items
 * already downloaded always show a disabled icon instead, and taps on them are ignored. Other taps
 * reach DownloadSelectClickListener with the adapter position. The adapter never edits
 * selectAudioList itself, so the listener must change it and refresh the rows.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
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

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载的选择
 */

public class DownloadSelectAdapter extends BaseRecycleViewAdapter {

    private Context mContext;
    /**
     * May be null. getItemCount then reports 0 and onBindViewHolder returns early.
     */
    private List<TFBookItem> audioList = new ArrayList<>();

    /**
     * Replaced by setSelectAudioList. Membership is tested with indexOf, so it relies on
     * TFBookItem equality.
     */
    private List<TFBookItem> selectAudioList = new ArrayList<>();
    private LayoutInflater mInflater;
    protected DownloadSelectClickListener downloadSelectClickListener;


    public DownloadSelectAdapter(Context context, List<TFBookItem> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.audioList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadSelectItemViewHolder(mInflater.inflate(R.layout.item_download_select, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DownloadSelectItemViewHolder mHolder;
        if (holder instanceof DownloadSelectItemViewHolder) {
            mHolder = (DownloadSelectItemViewHolder) holder;
            if (audioList == null) {
                return;
            }
            // A null entry skips the text updates, but the checkbox logic below still runs for it.
            TFBookItem tfBookItem = audioList.get(position);
            if (tfBookItem != null) {
                //章节的名称
                String item_name = tfBookItem.getItem_name();
                if (!StringUtils.isEmpty(item_name)) {
                    mHolder.tvBookItemName.setText(item_name);
                }
                // The info line becomes the duration text plus a trailing space, or empty when any
                // link in the attachment, duration and text chain is null.
                String listenInfo = "";
                if (tfBookItem.getAttachment() != null
                        && tfBookItem.getAttachment().getDuration() != null
                        && tfBookItem.getAttachment().getDuration().getText() != null) {
                    listenInfo += tfBookItem.getAttachment().getDuration().getText() + " ";
                }
                mHolder.tvBookItemDownloadInfo.setText(listenInfo);
            }
            if (selectAudioList.indexOf(tfBookItem) >= 0) {
                mHolder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.icon_download_selected);
            } else {
                mHolder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.icon_download_unselect);
            }
            // Runs after the selected/unselected choice so the disabled icon wins for downloaded
            // items, even when they are in selectAudioList.
            if (tfBookItem != null && tfBookItem.isDownloaded()) {
                mHolder.ivBookItemLocalDownloadCheckBox.setImageResource(R.mipmap.icon_download_select_unable);
            }

        }
    }

    @Override
    public int getItemCount() {
        return (audioList != null) ? audioList.size() : 0;
    }

    /**
     * Swaps the selection without notifying the RecyclerView, so the caller must refresh the rows
     * for icons to update.
     */
    public void setSelectAudioList(List<TFBookItem> selectAudioList) {
        this.selectAudioList = selectAudioList;
    }

    /**
     * Unlike setSelectAudioList, this triggers a full redraw right away.
     */
    public void setAudioItemList(List<TFBookItem> audioList) {
        this.audioList = audioList;
        notifyDataSetChanged();
    }

    public void setDownloadSelectClickListener(DownloadSelectClickListener downloadSelectClickListener) {
        this.downloadSelectClickListener = downloadSelectClickListener;

    }

    public static class DownloadSelectItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rlBookItemLocalDownloadCheckBoxArea)
        RelativeLayout rlBookItemLocalDownloadCheckBoxArea;

        @Bind(R.id.ivBookItemLocalDownloadCheckBox)
        public ImageView ivBookItemLocalDownloadCheckBox;// 下载选择复选

        @Bind(R.id.llBookItemInfoArea)
        LinearLayout llBookItemInfoArea;// 下载选择的资讯

        @Bind(R.id.tvBookItemName)
        TextView tvBookItemName;// 专辑的章节名称

        @Bind(R.id.tvBookItemDownloadInfo)
        TextView tvBookItemDownloadInfo;// 下载资源的大小-时长信息

        @Bind(R.id.llBookItemLocalDownloadSelectItem)
        LinearLayout llBookItemLocalDownloadSelectItem;//选择了item

        DownloadSelectAdapter mAdapter;

        /**
         * bind runs before mAdapter is set, which is harmless because a click cannot arrive during
         * construction.
         */
        public DownloadSelectItemViewHolder(View itemView, DownloadSelectAdapter adapter) {
            super(itemView);
            //利用ButterKnife.bind()方法把view和viewHolder绑定起来
            ButterKnife.bind(this, itemView);
            mAdapter = adapter;
        }

        @OnClick({R.id.llBookItemLocalDownloadSelectItem})
        void onItemClick() {
            // Skips rows no longer tied to an item, whose position would not index audioList.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            TFBookItem tfBookItem = mAdapter.audioList.get(getAdapterPosition());
            // Downloaded items never reach the listener, matching the disabled icon they show.
            if (tfBookItem != null && !tfBookItem.isDownloaded()) {
                if (mAdapter.downloadSelectClickListener != null) {
                    mAdapter.downloadSelectClickListener.onItemSelectClick(getAdapterPosition());

                }
            }
        }
    }

    /**
     * Receives the adapter position of a tapped, not-yet-downloaded row.
     */
    public interface DownloadSelectClickListener {
        void onItemSelectClick(int position);
    }
}

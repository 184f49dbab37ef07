/*
 * Lists the tracks of a play-list dialog in a RecyclerView. Rows come from either the book item
 * list or the audio item list, chosen by the show type fixed in the constructor. The row at
 * playItemIndex gets the app color and a pause icon, every other row is black with a play icon,
 * and the last row hides its bottom divider. A row click travels from the view holder, through its
 * reference to this adapter, to the registered listener with the row's adapter position.
 * setAudioItemList swaps the audio list and refreshes all rows.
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
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;

import java.util.List;

public class PlayListDialogAdapter extends BaseRecycleViewAdapter {

    private static final String TAG = PlayListDialogAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the RecyclerView this adapter was last attached to; it is null until
     * onAttachedToRecyclerView runs.
     */
    RecyclerView mRecyclerView;
    private List<TFBookItem> bookItemList;
    private List<TFBookItem> audioItemList;
    /**
     * Position, in whichever list the show type selects, of the row drawn as playing. It starts at
     * 0, so the first row looks like it is playing until setPlayItemIndex is called, and a value
     * outside the list highlights no row.
     */
    private int playItemIndex;
    private PLAY_LIST_SHOW_TYPE playListShowType;
    // 监听器
    protected PlayListDialogAdapterListener playListDialogAdapterListener;

    // 设置播放条目索引
    public void setPlayItemIndex(int index) {
        // This only stores the index. Rows already on screen keep their old look until they are
        // bound again, for example after notifyDataSetChanged.
        this.playItemIndex = index;
    }

    // 设置监听器
    public void setPlayListDialogAdapterListener(PlayListDialogAdapterListener playListDialogAdapterListener) {
        this.playListDialogAdapterListener = playListDialogAdapterListener;
    }

    public void setAudioItemList(List<TFBookItem> _audioItemList) {
        // Only the audio list can be replaced after construction; the book list and the show type
        // stay as the constructor set them.
        this.audioItemList = _audioItemList;
        notifyDataSetChanged();
    }

    public PlayListDialogAdapter(Context context, List<TFBookItem> _bookItemList, List<TFBookItem> _audioItemList, PLAY_LIST_SHOW_TYPE _playListShowType) {
        mContext = context;
        bookItemList = _bookItemList;
        audioItemList = _audioItemList;
        playListShowType = _playListShowType;
        mInflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        int itemCount = 0;
        // The show type picks which list is counted, and that list must not be null because size()
        // is called on it directly. A null show type gives 0 rows.
        if (playListShowType == PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_NORMAL) {
            itemCount = bookItemList.size();
        } else if (playListShowType == PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_MILLIONAIRE_TASK) {
            itemCount = audioItemList.size();
        }
        return itemCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_play_list_item, parent, false);
        // The holder is given this adapter so its click handler can reach the listener field,
        // because the holder class is static and has no outer reference.
        PlayListDialogItemViewHolder holder = new PlayListDialogItemViewHolder(view,this);
        return holder;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PlayListDialogItemViewHolder) {
            PlayListDialogItemViewHolder holder = ((PlayListDialogItemViewHolder) viewHolder);
            if (playListShowType == PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_NORMAL) {
                TFBookItem bookItem = bookItemList.get(position);
                if (bookItem != null) {
                    // 判断是否最后一个
                    if (position == bookItemList.size() - 1) {
                        holder.bottomLine.setVisibility(View.GONE);
                    } else {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                    }
                    // Alpha and both backgrounds are set in each branch, so a recycled row always
                    // drops its previous playing or paused look.
                    if (position == playItemIndex) {
                        holder.tvPlayListItemName.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        holder.rlPlayListItemIsPlaying.setAlpha(1.0f);
                        holder.rlPlayListItemIsPlaying.setBackgroundResource(R.drawable.background_dialog_platlist_is_play_relativelayout);
                        holder.ivPlayListItemIsPlaying.setBackgroundResource(R.mipmap.play_list_item_pause_icon);

                    } else {
                        holder.tvPlayListItemName.setTextColor(ResUtil.getColor(R.color.black));
                        holder.rlPlayListItemIsPlaying.setAlpha(1.0f);
                        holder.rlPlayListItemIsPlaying.setBackgroundResource(R.drawable.background_dialog_platlist_play_relativelayout);
                        holder.ivPlayListItemIsPlaying.setBackgroundResource(R.mipmap.play_list_item_play_icon);
                    }
                    holder.tvPlayListItemName.setText(bookItem.getItem_name());
                    // The duration text is read through the attachment and its duration, so each
                    // item needs both of them to be non-null.
                    holder.tvPlayListItemDuration.setText(bookItem.getAttachment().getDuration().getText());
                }
            } else if (playListShowType == PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_MILLIONAIRE_TASK) {
                // This draws the same way as the normal branch, but takes both the item and the
                // last-row check from the audio list.
                TFBookItem audioItem = audioItemList.get(position);
                if (audioItem != null) {
                    // 判断是否最后一个
                    if (position == audioItemList.size() - 1) {
                        holder.bottomLine.setVisibility(View.GONE);
                    } else {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                    }
                    if (position == playItemIndex) {
                        holder.tvPlayListItemName.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        holder.rlPlayListItemIsPlaying.setAlpha(1.0f);
                        holder.rlPlayListItemIsPlaying.setBackgroundResource(R.drawable.background_dialog_platlist_is_play_relativelayout);
                        holder.ivPlayListItemIsPlaying.setBackgroundResource(R.mipmap.play_list_item_pause_icon);

                    } else {
                        holder.tvPlayListItemName.setTextColor(ResUtil.getColor(R.color.black));
                        holder.rlPlayListItemIsPlaying.setAlpha(1.0f);
                        holder.rlPlayListItemIsPlaying.setBackgroundResource(R.drawable.background_dialog_platlist_play_relativelayout);
                        holder.ivPlayListItemIsPlaying.setBackgroundResource(R.mipmap.play_list_item_play_icon);
                    }
                    holder.tvPlayListItemName.setText(audioItem.getItem_name());
                    holder.tvPlayListItemDuration.setText(audioItem.getAttachment().getDuration().getText());
                }
            }
        }
    }

    // 设置监听器 播放面板点击事件
    public interface PlayListDialogAdapterListener {
        // 点击条目
        void onPlayListDialogItemClick(int position);
    }

    public static class PlayListDialogItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llPlayListItemViewContainer)
        LinearLayout llPlayListItemViewContainer;
        @Bind(R.id.tvPlayListItemName)
        TextView tvPlayListItemName;
        @Bind(R.id.tvPlayListItemDuration)
        TextView tvPlayListItemDuration;
        @Bind(R.id.rlPlayListItemIsPlaying)
        RelativeLayout rlPlayListItemIsPlaying;
        @Bind(R.id.ivPlayListItemIsPlaying)
        ImageView ivPlayListItemIsPlaying;
        @Bind(R.id.bottomLine)
        View bottomLine;
        

        PlayListDialogAdapter mAdapter = null;

        PlayListDialogItemViewHolder(View view, PlayListDialogAdapter _adapter) {
            super(view);
            this.mAdapter = _adapter;
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.llPlayListItemViewContainer)
        void onItemClick(View view) {
            // getPosition is used only for the log line. The listener gets getAdapterPosition,
            // which is -1 while the row is waiting for a layout pass.
            int pos = this.getPosition();
            LogUtil.d("NormalTextViewHolder", "onClick--> position = " + pos);
            switch (view.getId()) {
                case R.id.llPlayListItemViewContainer:
                    // The listener is read through mAdapter at click time, so a listener set after
                    // the rows were created still gets clicks.
                    if (this.mAdapter.playListDialogAdapterListener != null) {
                        this.mAdapter.playListDialogAdapterListener.onPlayListDialogItemClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * The value passed to the constructor decides which list supplies the rows, the count and the
     * last-row check.
     */
    public enum PLAY_LIST_SHOW_TYPE{
        // 普通列表
        PLAY_LIST_SHOW_TYPE_NORMAL,
        // 百万赚取 - 任务
        PLAY_LIST_SHOW_TYPE_MILLIONAIRE_TASK;
    }
}

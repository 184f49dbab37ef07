/*
 * Shows the audio entries of one book in a RecyclerView, followed by one trailing blank row.
 * setItemDetailData stores the book, copies its audio list into audioListData and asks for a full
 * rebind. onBindViewHolder then styles each entry from three sources: the entry itself, the book's
 * last-played id and the application-wide current-playback state. A tap on a row goes through the
 * holder's OnClick, which calls the registered listener's buy method for unactivated entries and
 * its play method for the rest.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.bean.part.TFBookAttachmentDuration;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BookStatusHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioBookListAdapter extends BaseRecycleViewAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Source of the last-played id used for highlighting. Item rows only exist after a non-null
     * item was set, which is why binding reads it without a null check.
     */
    private TFBookItem audioBookData;
    /**
     * The adapter's only row data. Item row positions equal indexes here. The list is cleared and
     * refilled but never replaced, so getAudioList callers always see the current rows.
     */
    private List<TFBookItem> audioListData = new ArrayList<>();
    /**
     * May stay null; OnClick checks it before every call.
     */
    private AudioBookListListener audioBookListListener;

    public AudioBookListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The ordinals serve as view-type ints: 0 is an audio row and 1 is the trailing blank row.
     */
    private enum ITEM_TYPE{
        ITEM_TYPE_AUDIO_BOOK_LIST_ITEM,
        ITEM_TYPE_AUDIO_BOOK_LIST_FLOAT_BLANK
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_LIST_ITEM.ordinal()){
            return new AudioBookListItemViewHolder(mInflater.inflate(R.layout.item_audio_book_detail_item, parent, false), this);
        }else if(viewType == ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_LIST_FLOAT_BLANK.ordinal()){
            return new ItemFloatBarBlankViewHolder(mInflater.inflate(R.layout.item_float_bar_blank, parent, false), this);
        }
        // Not reached in practice, since getItemViewType only returns the two ordinals above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The blank row has nothing to bind, so only audio row holders are filled.
        if(holder instanceof AudioBookListItemViewHolder){
            int adapterPosition = position;
            AudioBookListItemViewHolder audioBookListItemViewHolder = (AudioBookListItemViewHolder)holder;
            // Item rows come before the blank row, so the position is also the index into the
            // audio list.
            TFBookItem audioItem = getAudioList().get(adapterPosition);
            if(audioItem != null){
                String item_name = audioItem.getItem_name();
                if(!StringUtils.isEmpty(item_name)){
                    audioBookListItemViewHolder.tv_item_title.setText(item_name);
                }
                if(audioItem.getAttachment() != null){
                    int progress_rate = audioItem.getAttachment().getProgress_rate();
                    // 100 shows the finished text; any other rate, e.g. 42, becomes "已听42%".
                    if(progress_rate == 100){
                        audioBookListItemViewHolder.tv_have_listened.setText(ResUtil.getString(R.string.bookshelf_finish_listen_text));
                    }else {
                        audioBookListItemViewHolder.tv_have_listened.setText("已听" + String.valueOf(progress_rate) + "%");
                    }
                    TFBookAttachmentDuration duration = audioItem.getAttachment().getDuration();
                    if(duration != null && !StringUtils.isEmpty(duration.getText())){
                        String text = duration.getText();
                        // A duration text of "12:30" is shown as "时长12:30/".
                        audioBookListItemViewHolder.tv_time_amount.setText("时长" + text + "/");
                    }
                }
                BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
                status = BookStatusHelper.bookStatusFromString(audioItem.getStatus());
                // Unactivated entries show both the lock and the play icon and skip the playback
                // highlighting below.
                if(status == BookStatusHelper.BookStatus.Unactivated){
                    audioBookListItemViewHolder.iv_lock_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_lock_icon);
                    audioBookListItemViewHolder.iv_lock_btn.setVisibility(View.VISIBLE);
                    audioBookListItemViewHolder.iv_play_btn.setVisibility(View.VISIBLE);
                    audioBookListItemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                }else {
                    // The application's current play item decides whether this row is the one now
                    // playing.
                    if(NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null){
                        if(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(audioItem.getItem_id())){
                            // 是当前播放的item
                            if(NTFApplication.getInstance().isAudioIsPause()) {
                                audioBookListItemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                                audioBookListItemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.app_default_color));
                            }else {
                                audioBookListItemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_pause_icon);
                                audioBookListItemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.app_default_color));
                            }
                        }else {
                            // 不是当前播放item，但是是最后一次播放的
                            if(audioBookData.getLast_play_item_id() != null && audioBookData.getLast_play_item_id().equals(audioItem.getItem_id()) && (!isContainsPlayingItem())){
                                audioBookListItemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.app_default_color));
                            }else {
                                audioBookListItemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.book_article_detail_content_color));
                            }
                            audioBookListItemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                        }
                    }else {
                        // Nothing is playing, so the last-played row is highlighted without the
                        // list check.
                        if(audioBookData.getLast_play_item_id() != null && audioBookData.getLast_play_item_id().equals(audioItem.getItem_id())){
                            audioBookListItemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        }else {
                            audioBookListItemViewHolder.tv_item_title.setTextColor(ResUtil.getColor(R.color.book_article_detail_content_color));
                        }
                        audioBookListItemViewHolder.iv_play_btn.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                    }
                    // Every row that is not unactivated hides the lock.
                    audioBookListItemViewHolder.iv_lock_btn.setVisibility(View.GONE);
                }
                boolean isLastPlay = false;
                String lastplayitemid = audioBookData.getLast_play_item_id();
                // TextUtils.isEmpty keeps a null or empty last-played id from matching any row.
                if(!TextUtils.isEmpty(lastplayitemid) && lastplayitemid.equals(audioItem.getItem_id())){
                    isLastPlay = true;
                }
                // Finished entries are drawn at half alpha unless they are the last-played or the
                // playing row; all other rows get full alpha, which also resets recycled views.
                if(audioItem.getAttachment() != null && audioItem.getAttachment().getProgress_rate() == 100 ){
                    if(isLastPlay || (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(audioItem.getItem_id()))){
                        audioBookListItemViewHolder.tv_item_title.setAlpha(1);
                    }else {
                        audioBookListItemViewHolder.tv_item_title.setAlpha(0.5f);
                    }
                }else {
                    audioBookListItemViewHolder.tv_item_title.setAlpha(1);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = getAudioList().size();
        // One extra row for the trailing blank, so an empty list still yields a count of 1.
        return size + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int size = getAudioList().size();
        // With 3 entries, positions 0 to 2 are audio rows and position 3 is the blank row.
        if(position < size){
            return ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_LIST_ITEM.ordinal();
        }else {
            return ITEM_TYPE.ITEM_TYPE_AUDIO_BOOK_LIST_FLOAT_BLANK.ordinal();
        }
    }


    /**
     * Linear scan that returns true once any row's id equals the current play item's id. It
     * returns false when nothing is playing or the play item has no id.
     */
    private boolean isContainsPlayingItem(){
        boolean isContains = false;
        for(int i=0;i<audioListData.size();i++){
            TFBookItem audioItem = audioListData.get(i);
            if(NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(audioItem.getItem_id())){
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * A null audio list keeps the old rows, while a null item clears them so that no row binds
     * against a null audioBookData.
     */
    public void setItemDetailData(TFBookItem itemDetailData)
    {
        this.audioBookData = itemDetailData;
        if(itemDetailData == null)
        {
            this.audioListData.clear();
        }
        if(itemDetailData != null && itemDetailData.getAudio_list() != null)
        {
            this.audioListData.clear();
            this.audioListData.addAll(itemDetailData.getAudio_list());

        }
        // A full rebind is used because any row's colour, icon or alpha may depend on the new
        // book.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, which the holder uses to resolve clicked positions.
     */
    public List<TFBookItem> getAudioList() {
        return audioListData;
    }

    public void setAudioBookListListener(AudioBookListListener audioBookListListener) {
        this.audioBookListListener = audioBookListListener;
    }

    /**
     * Both callbacks receive the row's adapter position, which is also its index in getAudioList.
     */
    public interface AudioBookListListener{

        void onAudioBookListItemPlayClick(int index);

        void onAudioBookListItemBuyClick(int index);
    }

    /**
     * Its view fields are filled by the ButterKnife binder when ButterKnife.bind runs in the
     * constructor.
     */
    class AudioBookListItemViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_item_title)
        TextView tv_item_title;

        @Bind(R.id.tv_have_listened)
        TextView tv_have_listened;

        @Bind(R.id.tv_time_amount)
        TextView tv_time_amount;

        @Bind(R.id.ll_audio_item)
        LinearLayout ll_audio_item;

        @Bind(R.id.iv_play_btn)
        ImageView iv_play_btn;

        @Bind(R.id.iv_lock_btn)
        ImageView iv_lock_btn;

        @Bind(R.id.audio_book_detail_item_line_view)
        View lineView;

        @Bind(R.id.audio_book_detail_item_blank_view)
        View blankView;

        private AudioBookListAdapter mAdapter;

        public AudioBookListItemViewHolder(View itemView, AudioBookListAdapter mAdapter) {
            super(itemView);
            // The binding has to happen before any field is read, and it also installs the click
            // forwarding to OnClick.
            ButterKnife.bind(this, itemView);
            this.mAdapter = mAdapter;
        }

        @OnClick({R.id.ll_audio_item})
        void OnClick(View view) {
            // getAdapterPosition is -1 while the holder is not attached to a position, and the
            // list may have changed since layout, so both bounds are checked before indexing.
            int adapterPosition = getAdapterPosition();
            if(adapterPosition < 0 || adapterPosition >= mAdapter.getAudioList().size()){
                return;
            }
            TFBookItem tfBookItem = mAdapter.getAudioList().get(adapterPosition);
            if(tfBookItem == null){
                return ;
            }
            BookStatusHelper.BookStatus status = BookStatusHelper.BookStatus.Unknown;
            // The status is read again at tap time, so the choice between buy and play follows the
            // entry's current status string.
            status = BookStatusHelper.bookStatusFromString(tfBookItem.getStatus());
            // Only the row container is bound to this handler; other ids fall through to default
            // and do nothing.
            switch (view.getId()) {
                case R.id.ll_audio_item:
                    if(status == BookStatusHelper.BookStatus.Unactivated){
                        if(mAdapter.audioBookListListener != null){
                            mAdapter.audioBookListListener.onAudioBookListItemBuyClick(adapterPosition);
                        }
                    }else if(mAdapter.audioBookListListener != null){
                        mAdapter.audioBookListListener.onAudioBookListItemPlayClick(adapterPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Shows the lessons of one excellent-class package as a RecyclerView list followed by one trailing
 * blank row. setBookItem takes the row list from the first group of the parent item's package
 * data, reads the last-played item id from its ext_info and redraws everything. onBindViewHolder
 * then renders each row's tags, title colour and fade, play or lock icons and a listen summary,
 * combining that id with the application-wide current play item and pause state. Taps on a row or
 * its icons go through the view holder back to the adapter's list and become play, draft or buy
 * callbacks on the registered listener.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.bean.part.ExcellentTag;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ExcellentClassListItemAdapter extends BaseRecycleViewAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The parent package item; rows are drawn only while it is non-null, even if the list has
     * entries.
     */
    private TFBookItem excellentClassItem;
    /**
     * Rows shown, one per position; it starts empty so getItemCount works before setBookItem is
     * called.
     */
    private List<TFBookItem> tfBookItemList;
    private ExcellentClassListItemListener excellentClassListItemListener;
    /**
     * Item id read from the ext_info progress entry; the matching row is highlighted and kept
     * undimmed.
     */
    private String lastPlayItemId;

    public ExcellentClassListItemAdapter(Context context){
        this.context=context;
        mInflater=LayoutInflater.from(context);
        tfBookItemList=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are ITEM_TYPE ordinals: 0 for lesson rows and 1 for the blank tail row.
        if(viewType== ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_LIST_ITEM.ordinal()){
            ExcellentClassItemDetailItemViewHolder excellentClassItemDetailItemViewHolder=new ExcellentClassItemDetailItemViewHolder(mInflater.inflate(R.layout.item_excellent_class_detail_item,parent,false),this);
            return  excellentClassItemDetailItemViewHolder;
        }
        else if(viewType==ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_LIST_BLANK.ordinal()){
            ItemFloatBarBlankViewHolder itemFloatBarBlankViewHolder=new ItemFloatBarBlankViewHolder(mInflater.inflate(R.layout.item_float_bar_blank,parent,false),this);
            return itemFloatBarBlankViewHolder;
        }
        // Any other view type yields null; getItemViewType produces only the two handled ordinals
        // for positions 0 through the list size.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only lesson holders are bound; the blank row needs no data, and the bounds check guards
        // against a position outside the current list.
        if(holder instanceof ExcellentClassItemDetailItemViewHolder){
            ExcellentClassItemDetailItemViewHolder itemHolder=(ExcellentClassItemDetailItemViewHolder)holder;
            if(excellentClassItem!=null){
                int index=position;
                if(index>=0 && index<tfBookItemList.size()){
                    TFBookItem excellentDetailItem=tfBookItemList.get(index);
                    if(excellentDetailItem!=null){
                        // The grey divider is hidden on the first row and shown on every other
                        // row; it is set both ways because holders are recycled.
                        if(index==0){
                            itemHolder.vExcellentClassItemGrayLine.setVisibility(View.GONE);
                        }
                        else {
                            itemHolder.vExcellentClassItemGrayLine.setVisibility(View.VISIBLE);
                        }
                        BookStatusHelper.BookStatus bookItemStatus=BookStatusHelper.BookStatus.Unknown;
                        BookStatusHelper.BookStatus excellentDetailItemStatus=BookStatusHelper.bookStatusFromString(excellentDetailItem.getStatus());
                        // keep the last child; tag views are re-inserted in front of it
                        itemHolder.llExcellentClassItemInfoContainer.removeViews(0,itemHolder.llExcellentClassItemInfoContainer.getChildCount()-1);
                        if(excellentDetailItem.getTag_list()!=null && excellentDetailItem.getTag_list().size()>0) {
                            // Tags are walked from last to first and each is inserted at index 0,
                            // so they end up in list order ahead of the kept child; e.g. tags [A,
                            // B] insert B and then A, giving A, B and then the original last
                            // child.
                            for (int i = excellentDetailItem.getTag_list().size() - 1; i >= 0; i--) {
                                ExcellentTag excellentTag=excellentDetailItem.getTag_list().get(i);
                                TextView textView=new TextView(context);
                                // Each tag is a 16dp-high label padded 4dp on the left and right,
                                // with a 5dp gap after it; DensityUtil converts these dp values to
                                // pixels for this context.
                                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(context,16F));
                                layoutParams.setMargins(0,0,DensityUtil.dip2px(context,5F),0);
                                textView.setLayoutParams(layoutParams);
                                textView.setPadding(DensityUtil.dip2px(context,4F),0,DensityUtil.dip2px(context,4F),0);
                                textView.setBackground(ResUtil.getDrawable(R.drawable.action_text_view_excellent_detail_small_round));
                                textView.setGravity(Gravity.CENTER);
                                // Without a style colour the tag keeps the default TextView text
                                // colour; a non-empty colour must be in a format Color.parseColor
                                // accepts, or it throws IllegalArgumentException.
                                if(excellentTag.getStyle()!=null && !TextUtils.isEmpty(excellentTag.getStyle().getFont_color())){
                                    textView.setTextColor(Color.parseColor(excellentTag.getStyle().getFont_color()));
                                }
                                textView.setText(excellentTag.getText());
                                textView.setTextSize(10F);
                                itemHolder.llExcellentClassItemInfoContainer.addView(textView,0);
                            }
                        }
                        // The last-played highlight is only a default: for playable or preview
                        // rows, the current-play check below overrides the colour whenever a
                        // current item with an id exists.
                        boolean isLastPlayItem=false;
                        if(!TextUtils.isEmpty(lastPlayItemId) && lastPlayItemId.equals(excellentDetailItem.getItem_id())){
                           isLastPlayItem=true;
                        }
                        if(isLastPlayItem){
                            itemHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                        }
                        else {
                            itemHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.black));
                        }
                        // Playable and preview rows get the draft icon on the left and a play or
                        // pause icon on the right. The pause icon appears only on the row matching
                        // the application's current play item while audio is not paused; every
                        // other case shows play. When a current item exists, rows that do not
                        // match it are forced to black even if they were the last played.
                        if(excellentDetailItemStatus== BookStatusHelper.BookStatus.Playable || excellentDetailItemStatus==BookStatusHelper.BookStatus.Preview){
                            if(NTFApplication.getInstance().getCurrentPlayBookItem()!=null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id()!=null){
                                if(NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(excellentDetailItem.getItem_id())){
                                    itemHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                                    if(NTFApplication.getInstance().isAudioIsPause()){
                                        itemHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                                    }
                                    else {
                                        itemHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_pause_icon);
                                    }
                                }
                                else {
                                    itemHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                                    itemHolder.tvExcellentClassTitle.setTextColor(ResUtil.getColor(R.color.black));
                                }
                            }
                            else {
                                itemHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                            }
                            itemHolder.ivExcellentClassItemRightIcon.setVisibility(View.VISIBLE);
                            itemHolder.ivExcellentClassItemLeftIcon.setBackgroundResource(R.mipmap.excellent_class_detail_item_draft_icon);
                        }
                        else {
                            // Every other status, including Unknown from an unrecognised string,
                            // shows a lock icon on the left and a play icon on the right, and the
                            // title colour stays as the last-played check set it.
                            itemHolder.ivExcellentClassItemLeftIcon.setBackgroundResource(R.mipmap.excellent_class_detail_item_lock_icon);
                            itemHolder.ivExcellentClassItemRightIcon.setVisibility(View.VISIBLE);
                            itemHolder.ivExcellentClassItemRightIcon.setBackgroundResource(R.mipmap.audio_book_detail_item_play_icon);
                        }
                        // Finished rows (progress rate 100) are drawn at half opacity unless they
                        // are the last played or the current play item; all other rows are fully
                        // opaque, which also resets recycled holders.
                        if(excellentDetailItem.getAttachment()!=null && excellentDetailItem.getAttachment().getProgress_rate()==100){
                            if(isLastPlayItem){
                                itemHolder.tvExcellentClassTitle.setAlpha(1F);
                            }
                            else {
                                if(NTFApplication.getInstance().getCurrentPlayBookItem()!=null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id()!=null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(excellentDetailItem.getItem_id())){
                                    itemHolder.tvExcellentClassTitle.setAlpha(1F);
                                }
                                else {
                                    itemHolder.tvExcellentClassTitle.setAlpha(0.5F);
                                }
                            }
                        }
                        else{
                            itemHolder.tvExcellentClassTitle.setAlpha(1F);
                        }
                        itemHolder.tvExcellentClassTitle.setText(excellentDetailItem.getItem_name());
                        // The summary joins duration text, progress and click count; e.g. duration
                        // "12:30", rate 40 and count 1200 give "12:30 已听40% 1200人听过", and a rate
                        // of 100 replaces the progress part with "已听完 ". Missing parts are
                        // skipped, so a row with no attachment and no counts shows an empty
                        // string.
                        String listenInfo="";
                        if(excellentDetailItem.getAttachment()!=null){
                            if(excellentDetailItem.getAttachment().getDuration()!=null && excellentDetailItem.getAttachment().getDuration().getText()!=null){
                                listenInfo+=excellentDetailItem.getAttachment().getDuration().getText()+" ";
                            }
                        }
                        if(excellentDetailItem.getAttachment()!=null) {
                            if (excellentDetailItem.getAttachment().getProgress_rate() == 100) {
                                listenInfo += "已听完 ";
                            } else {
                                listenInfo += "已听" + String.valueOf(excellentDetailItem.getAttachment().getProgress_rate()) + "% ";
                            }
                        }
                        if (excellentDetailItem.getCount_summary() != null && excellentDetailItem.getCount_summary().getClicks() != null && excellentDetailItem.getCount_summary().getClicks().getCount()!=null) {
                            listenInfo += excellentDetailItem.getCount_summary().getClicks().getCount() + "人听过";
                        }
                        itemHolder.tvExcellentClassListenInfo.setText(listenInfo);
                    }
                }
            }
        }
    }

    /**
     * Holds one lesson row's views and a reference to the adapter, so clicks can read the
     * adapter's list and listener.
     */
    public static class ExcellentClassItemDetailItemViewHolder extends RecyclerView.ViewHolder{
        ExcellentClassListItemAdapter mAdapter;
        @Bind(R.id.llExcellentClassItemContainer)
        LinearLayout llExcellentClassItemContainer;
        @Bind(R.id.llExcellentClassItemTextContainer)
        LinearLayout llExcellentClassItemTextContainer;
        @Bind(R.id.tvExcellentClassTitleContainer)
        LinearLayout tvExcellentClassTitleContainer;
        @Bind(R.id.llExcellentClassItemInfoContainer)
        LinearLayout llExcellentClassItemInfoContainer;
        @Bind(R.id.tvExcellentClassTitle)
        TextView tvExcellentClassTitle;
        @Bind(R.id.tvExcellentClassListenInfo)
        TextView tvExcellentClassListenInfo;
        @Bind(R.id.ivExcellentClassItemLeftIcon)
        ImageView ivExcellentClassItemLeftIcon;
        @Bind(R.id.ivExcellentClassItemRightIcon)
        ImageView ivExcellentClassItemRightIcon;
        @Bind(R.id.vExcellentClassItemGrayLine)
        View vExcellentClassItemGrayLine;

        ExcellentClassItemDetailItemViewHolder(View view,ExcellentClassListItemAdapter adapter){
            super(view);
            mAdapter=adapter;
            ButterKnife.bind(this,view);
        }

        @OnClick({R.id.llExcellentClassItemContainer, R.id.ivExcellentClassItemLeftIcon, R.id.ivExcellentClassItemRightIcon})
        void onItemClick(View view){
            LogUtil.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
            // getAdapterPosition is negative (NO_POSITION) when the holder has no current
            // position, for example during a removal, and the tap is then ignored.
            int index=getAdapterPosition();
            if(index<0){
                return;
            }
            // The adapter position equals the list index because lesson rows start at position 0
            // and the blank row comes last.
            TFBookItem tfBookItem=mAdapter.tfBookItemList.get(index);
            if(tfBookItem!=null){
                BookStatusHelper.BookStatus bookItemStatus=BookStatusHelper.BookStatus.Unknown;
                BookStatusHelper.BookStatus excellentDetailItemStatus=BookStatusHelper.bookStatusFromString(tfBookItem.getStatus());
                // The row and the right icon behave alike: playable or preview items fire
                // onItemPlayClick and others fire onItemBuyClick. The left icon fires
                // onItemDraftClick only for playable or preview items and does nothing otherwise.
                // With no listener set, every tap is ignored.
                switch (view.getId()){
                    case R.id.llExcellentClassItemContainer:
                        if(excellentDetailItemStatus== BookStatusHelper.BookStatus.Playable || excellentDetailItemStatus==BookStatusHelper.BookStatus.Preview){
                            if(mAdapter.excellentClassListItemListener!=null){
                                mAdapter.excellentClassListItemListener.onItemPlayClick(index);
                            }
                        }
                        else {
                            if(mAdapter.excellentClassListItemListener!=null){
                                mAdapter.excellentClassListItemListener.onItemBuyClick(index);
                            }
                        }
                        break;
                    case R.id.ivExcellentClassItemLeftIcon:
                        if(excellentDetailItemStatus== BookStatusHelper.BookStatus.Playable || excellentDetailItemStatus==BookStatusHelper.BookStatus.Preview){
                            if(mAdapter.excellentClassListItemListener!=null){
                                mAdapter.excellentClassListItemListener.onItemDraftClick(index);
                            }
                        }
                        break;
                    case R.id.ivExcellentClassItemRightIcon:
                        if(excellentDetailItemStatus== BookStatusHelper.BookStatus.Playable || excellentDetailItemStatus==BookStatusHelper.BookStatus.Preview){
                            if(mAdapter.excellentClassListItemListener!=null){
                                mAdapter.excellentClassListItemListener.onItemPlayClick(index);
                            }
                        }
                        else {
                            if(mAdapter.excellentClassListItemListener!=null){
                                mAdapter.excellentClassListItemListener.onItemBuyClick(index);
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra position holds the trailing blank row; e.g. 3 lessons give 4 positions, with
        // position 3 blank.
        return tfBookItemList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are lesson rows and position size is the blank row, which
        // covers every position below getItemCount.
        if(position>=0&&position<tfBookItemList.size()){
            return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_LIST_ITEM.ordinal();
        }
        else if(position==tfBookItemList.size()){
            return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_LIST_BLANK.ordinal();
        }
        return super.getItemViewType(position);
    }

    /**
     * Replaces the rows and the last-played id, then redraws all rows. When package data is
     * present, its group list must hold at least one group, because the first group is read
     * directly; a null item or missing package data leaves an empty list.
     */
    public void setBookItem(TFBookItem tfBookItem) {
        excellentClassItem=tfBookItem;
        if(tfBookItem!=null && tfBookItem.getDetail_data()!=null && tfBookItem.getDetail_data().getPackage_group_list()!=null){
            tfBookItemList=tfBookItem.getDetail_data().getPackage_group_list().getGroup_list().get(0).getItem_list();
        }
        else {
            tfBookItemList=new ArrayList<TFBookItem>();
        }
        if(tfBookItem!=null){
            // ext_info is used only when its class is exactly fastjson's JSONObject, compared by
            // class name, and the same check applies to its progress entry; if either check fails,
            // lastPlayItemId keeps the value from an earlier call.
            Object ext_info=tfBookItem.getExt_info();
            if(ext_info!=null && ext_info.getClass().toString().equals(JSONObject.class.toString())){
                Object progress_object=((JSONObject) ext_info).get("progress");
                if(progress_object!=null && progress_object.getClass().toString().equals(JSONObject.class.toString())){
                    lastPlayItemId=((JSONObject) progress_object).getString("last_play_item_id");
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks receive the adapter position, which equals the index into the row list.
     */
    public interface ExcellentClassListItemListener{
        void onItemPlayClick(int position);
        void onItemDraftClick(int position);
        void onItemBuyClick(int position);
    }

    public void setExcellentClassListItemListener(ExcellentClassListItemListener excellentClassListItemListener){
        this.excellentClassListItemListener=excellentClassListItemListener;
    }


    /**
     * Only the ordinals are used, as view type ids, so reordering these constants swaps which type
     * is 0 and which is 1.
     */
    private enum ITEM_TYPE{
        ITEM_TYPE_EXCELLENT_CLASS_LIST_ITEM,
        ITEM_TYPE_EXCELLENT_CLASS_LIST_BLANK
    }
}

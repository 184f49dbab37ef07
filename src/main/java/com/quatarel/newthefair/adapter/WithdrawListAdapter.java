/*
 * Feeds a RecyclerView of withdrawal records: one title row, then one row per DrawItemInfo, or a
 * single placeholder row when there are none. Records collect in drawListData through
 * setDrawListData, which appends, and clearDatas empties it; both call notifyDataSetChanged.
 * onBindViewHolder shifts each position back by one to skip the title row and switches each row
 * between its record content and the no-record text.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.DrawItemInfo;
import com.quatarel.newthefair.api.bean.DrawItemListBean;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListAdapter extends BaseMultipleRecycleViewAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Last bean handed to setDrawListData; only its item list is read, and clearDatas resets it to
     * null.
     */
    private DrawItemListBean mDrawItemListBean;//接口请求返回实体类

    /**
     * Starts empty and is never reassigned, so getContentItemCount never takes its null path and
     * the placeholder row shows until records arrive.
     */
    private List<DrawItemInfo> drawListData = new ArrayList<>();

    public WithdrawListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // One header row, the title from onCreateHeaderView, comes before the records.
        mHeaderCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_withdraw_list_title, parent, false);
        return new WithdrawListTitleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_withdraw_list_item, parent, false);
        return new WithdrawListItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        return null;
    }

    @Override
    public int getContentItemCount() {
        // For example, three records give a count of 3, and an empty list gives 1 so that one row
        // can show tv_no_record instead.
        int count = 0;
        if(drawListData != null && drawListData.size() > 0){
            count = drawListData.size();
        }else if(drawListData != null && drawListData.size() == 0){
            count = 1;//展示无记录条目
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WithdrawListItemViewHolder) {
            WithdrawListItemViewHolder withdrawListItemViewHolder = (WithdrawListItemViewHolder) holder;
            // The title row takes position 0, so with three records positions 1 to 3 read indexes
            // 0 to 2.
            int index = position - 1;
            // On an empty list the lone content row sits at position 1, giving index 0, so get is
            // skipped here because get(0) would throw.
            if(drawListData.size() == 0){//列表为空
                withdrawListItemViewHolder.tv_no_record.setVisibility(View.VISIBLE);
                withdrawListItemViewHolder.rl_item_content.setVisibility(View.GONE);
            }else{//列表不为空
                // Both visibilities are set on every bind because a holder can be reused between
                // the placeholder and record states.
                withdrawListItemViewHolder.tv_no_record.setVisibility(View.GONE);
                withdrawListItemViewHolder.rl_item_content.setVisibility(View.VISIBLE);
                DrawItemInfo itemInfo = drawListData.get(index);
                if(itemInfo != null){
                    String cashText = itemInfo.getText();
                    String cashTime = itemInfo.getDate();
                    String cashStatus = itemInfo.getStatus_text();
                    // An empty or null field clears the old text, so a recycled holder does not
                    // show another record's value.
                    if(!StringUtils.isEmpty(cashText)){
                        withdrawListItemViewHolder.tv_cash_text.setText(cashText);
                    }else{
                        withdrawListItemViewHolder.tv_cash_text.setText("");
                    }
                    if(!StringUtils.isEmpty(cashTime)){
                        withdrawListItemViewHolder.tv_cash_time.setText(cashTime);
                    }else{
                        withdrawListItemViewHolder.tv_cash_time.setText("");
                    }
                    if(!StringUtils.isEmpty(cashStatus)){
                        withdrawListItemViewHolder.tv_status.setText(cashStatus);
                    }else{
                        withdrawListItemViewHolder.tv_status.setText("");
                    }
                }
            }
        }
    }

    /**
     * Appends rather than replaces, so calling it twice with the same bean lists each record twice
     * unless clearDatas runs first. A null bean or null item list changes nothing and skips the
     * redraw, though mDrawItemListBean is still overwritten.
     */
    public void setDrawListData(DrawItemListBean drawItemListBean) {
        mDrawItemListBean = drawItemListBean;
        if (mDrawItemListBean != null && mDrawItemListBean.getItem_list() != null) {
            drawListData.addAll(mDrawItemListBean.getItem_list());
            notifyDataSetChanged();
        }
    }

    /**
     * After the redraw only the title and placeholder rows remain.
     */
    public void clearDatas(){
        mDrawItemListBean = null;
        drawListData.clear();
        notifyDataSetChanged();
    }

    private static class WithdrawListTitleViewHolder extends RecyclerView.ViewHolder {

        public WithdrawListTitleViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * ButterKnife.bind fills these fields from item_withdraw_list_item; every row holds both the
     * record content and the tv_no_record placeholder.
     */
    class WithdrawListItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_cash_text)
        TextView tv_cash_text;
        @Bind(R.id.tv_cash_time)
        TextView tv_cash_time;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.rl_item_content)
        RelativeLayout rl_item_content;
        @Bind(R.id.tv_no_record)
        TextView tv_no_record;

        WithdrawListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}

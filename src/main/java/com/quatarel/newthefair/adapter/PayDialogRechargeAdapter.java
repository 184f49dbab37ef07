/*
 * Shows top-up amount options in a RecyclerView, one row per OrderConfirmationTopUpBean, with the
 * bean's price text and a selected state taken from its default flag. setDataList replaces the
 * list and refreshes every row, and until it is called the adapter reports zero items. A row click
 * reaches the view holder's onClick, which hands the current list and the row's adapter position
 * to the registered listener, if one is set.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.OrderConfirmationTopUpBean;
import com.quatarel.newthefair.base.utils.StringUtils;

import java.util.List;

public class PayDialogRechargeAdapter extends BaseRecycleViewAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderConfirmationTopUpBean> mTopUpList;
    private PayDialogRechargeClickListener mClickListener;

    public PayDialogRechargeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dialog_pay_amount, parent, false);
        PayDialogRechargeItemViewHolder viewHolder = new PayDialogRechargeItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check guards the cast, and onCreateViewHolder only ever creates this
        // holder type.
        if (holder instanceof PayDialogRechargeItemViewHolder) {
            PayDialogRechargeItemViewHolder mHolder = (PayDialogRechargeItemViewHolder) holder;
            if (mTopUpList != null) {
                OrderConfirmationTopUpBean topUpBean = mTopUpList.get(position);
                String price_text = topUpBean.getPrice_text();
                boolean is_default = topUpBean.is_default();
                // An empty price text clears the row, so a recycled row never keeps another
                // item's amount.
                if (!StringUtils.isEmpty(price_text)) {
                    mHolder.tvItemAmountText.setText(price_text);
                } else {
                    mHolder.tvItemAmountText.setText("");
                }
                // The selected state is set in both directions because rows are recycled; without
                // the false branch, a row that once showed the default option would stay selected.
                if (is_default) {
                    mHolder.llItemAmount.setSelected(true);
                } else {
                    mHolder.llItemAmount.setSelected(false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (mTopUpList != null) {
            size = mTopUpList.size();
        }
        return size;
    }

    /**
     * The list is stored by reference, not copied, so later changes to it only show after another
     * notify call.
     */
    public void setDataList(List<OrderConfirmationTopUpBean> topUpList) {
        this.mTopUpList = topUpList;
        notifyDataSetChanged();
    }

    public void setOnPayDialogRechargeClickListener(PayDialogRechargeClickListener listener) {
        this.mClickListener = listener;
    }

    public interface PayDialogRechargeClickListener {
        void onPayDialogRechargeItemClick(List<OrderConfirmationTopUpBean> topUpList, int position);
    }

    class PayDialogRechargeItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llItemAmount)
        LinearLayout llItemAmount;
        @Bind(R.id.tvItemAmountText)
        TextView tvItemAmountText;

        public PayDialogRechargeItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.llItemAmount)
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.llItemAmount:
                    if (mClickListener != null) {
                        // The whole list goes with the position so the listener can look up the
                        // bean itself. getAdapterPosition returns -1 (RecyclerView.NO_POSITION)
                        // while the row is waiting for a layout pass.
                        mClickListener.onPayDialogRechargeItemClick(mTopUpList, getAdapterPosition());
                    }
                    break;
            }
        }

    }

}

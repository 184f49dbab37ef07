/*
 * Shows a recharge screen as one header row with the balance text, a list of top-up amounts laid
 * out with margins for three columns, and one bottom row of HTML explanation taken from the
 * TopUpListBalance. Header and bottom counts are both fixed at 1, so a content index equals the
 * adapter position minus one. selectIndex is shared by binding and by item clicks: binding a
 * default item or clicking an item sets it. The bottom row's binding and a click both pass the
 * selected TopUpItem to the confirm listener, which must be set before either happens.
 */
package com.quatarel.newthefair.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TopUpItem;
import com.quatarel.newthefair.api.bean.part.TopUpListBalance;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.TFImageTagHandler;
import com.quatarel.newthefair.utils.URLImageParser;

import java.util.ArrayList;
import java.util.List;

public class RechargePaymentAdapter extends BaseMultipleRecycleViewAdapter {
    private static final String TAG = RechargePaymentAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Source of the amount list and of the explanation HTML shown in the bottom row.
     */
    private TopUpListBalance topUpListBalance;
    /**
     * The constructor replaces this with getItem_list(); a null list is counted as zero items.
     */
    private List<TopUpItem> topUpList = new ArrayList<TopUpItem>();
    /**
     * Header text. setmBalance only stores it, so a new value appears on the next header binding.
     */
    private String mBalance;
    private Dialog dialog;


    public void setmBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    /**
     * An index into topUpList, not an adapter position; -1 means nothing is selected. The item
     * holder reads and writes it.
     */
    protected int selectIndex;

    /**
     * 充值金额效果
     * @param context
     * @param balance
     */
    public RechargePaymentAdapter(Context context, TopUpListBalance topUpListBalance, String balance) {
        this.mContext = context;
        this.topUpListBalance = topUpListBalance;
        this.topUpList = topUpListBalance.getItem_list();
        this.mBalance = balance;
        this.mInflater = LayoutInflater.from(context);
        mHeaderCount = 1;
        mBottomCount = 1;
        //当前充值金额默认选中位置
        selectIndex = -1;
    }

    /**
     * Swaps the data without notifying the adapter or resetting selectIndex, so a kept selection
     * points at the same index in the new list.
     */
    public void setTopUpListBalance(TopUpListBalance topUpListBalance) {
        this.topUpListBalance = topUpListBalance;
        this.topUpList = topUpListBalance.getItem_list();
    }


    @Override
    public int getContentItemCount() {
        return topUpList == null ? 0 : topUpList.size();
    }

    /**
     * Called with the selected item from the bottom row's binding and from onItemClick.
     */
    protected RechargePaymentAdapter.RechargePaymentConfirmListener rechargePaymentConfirmListener;

    public void setRechargePaymentConfirmListener(RechargePaymentConfirmListener rechargePaymentConfirmListener) {
        this.rechargePaymentConfirmListener = rechargePaymentConfirmListener;
    }

    public interface RechargePaymentConfirmListener{
        void rechargePaymentConfirm(TopUpItem item);
    }

    /**
     * The holder gets this adapter so its click handler can reach selectIndex, the list and the
     * RecyclerView.
     */
    @Override
    public RechargePaymentItemViewHolder onCreateContentView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_recharge_payment_top_up, parent, false);
        return new RechargePaymentItemViewHolder(view, this);
    }


    @Override
    public RechargePaymentHeaderViewHolder onCreateHeaderView(ViewGroup parent) {
        return new RechargePaymentHeaderViewHolder(mInflater.inflate(R.layout
                .header_recharge_payment_top_up, parent, false), this);
    }

    @Override
    public RechargePaymentBottomViewHolder onCreateBottomView(ViewGroup parent) {
        return new RechargePaymentBottomViewHolder(mInflater.inflate(R.layout
                .bottom_recharge_payment_top_up, parent, false), this);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RechargePaymentHeaderViewHolder) {
            RechargePaymentHeaderViewHolder headerViewHolder = (RechargePaymentHeaderViewHolder) holder;
            headerViewHolder.tvRechargePaymentValue.setText(mBalance);
        } else if (holder instanceof RechargePaymentAdapter.RechargePaymentItemViewHolder) {
            RechargePaymentItemViewHolder textViewHolder = (RechargePaymentItemViewHolder) holder;
            // Drops the header; for example, adapter position 4 gives topUpList index 3.
            int realPosition = position - mHeaderCount;
            TopUpItem item = topUpList.get(realPosition);
            // Each group of three gets 20dp on its outer edges and 13dp between neighbours, all
            // 50dp tall with a 20dp top margin. Index 3 gives 3 % 3 == 0, so it takes the
            // left-column margins of 20 and 13. New params are set on every bind because a
            // recycled view keeps the margins of its earlier position.
            if (realPosition%3 == 0) {
                LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 50f));
                text_param.setMargins(DensityUtil.dip2px(mContext, 20f), DensityUtil.dip2px(mContext, 20f), DensityUtil.dip2px(mContext, 13f), 0);
                textViewHolder.rlRechargePaymentValue.setLayoutParams(text_param);
            } else if ((realPosition - 1) % 3 == 0) {
                LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 50f));
                text_param.setMargins(DensityUtil.dip2px(mContext, 13f), DensityUtil.dip2px(mContext, 20f), DensityUtil.dip2px(mContext, 13f), 0);
                textViewHolder.rlRechargePaymentValue.setLayoutParams(text_param);
            } else if ((realPosition - 2) % 3 == 0) {
                LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 50f));
                text_param.setMargins(DensityUtil.dip2px(mContext, 13f), DensityUtil.dip2px(mContext, 20f), DensityUtil.dip2px(mContext, 20f), 0);
                textViewHolder.rlRechargePaymentValue.setLayoutParams(text_param);
            }

            // Binding a default item records it as selected while nothing is selected yet. If more
            // than one item is a default, the first one bound wins.
            if (selectIndex == -1 && item.getIs_default()) {
                selectIndex = realPosition;
            }
            // Both backgrounds are set explicitly because a recycled holder may still show the
            // border of its earlier item.
            if (selectIndex == realPosition) {
                textViewHolder.rlRechargePaymentValue.setBackgroundResource(R.drawable.item_recharge_payment_select_border);
            } else {
                textViewHolder.rlRechargePaymentValue.setBackgroundResource(R.drawable.item_recharge_payment_normal_border);
            }

            textViewHolder.tvRechargePaymentValue.setText(item.getPrice_text());
        } else if (holder instanceof RechargePaymentBottomViewHolder) {
            // With no selection the bottom row is left as inflated. A default item becomes
            // selected only once it has been bound, so the rows bound before the bottom row decide
            // this.
            if (selectIndex == -1) return;
            TopUpItem item = topUpList.get(selectIndex);
            RechargePaymentBottomViewHolder bottomViewHolder = (RechargePaymentBottomViewHolder) holder;
            // Each bottom binding reports the current selection again, which is how an initial
            // default selection reaches the listener.
            rechargePaymentConfirmListener.rechargePaymentConfirm(item);
            Spanned result;
            // API 24 and up uses the overload with legacy flags. Both branches load images and
            // handle custom tags against tvIntroContent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                result = Html.fromHtml(topUpListBalance.getDesc_info().getClause_explain().getContent(),
                        Html.FROM_HTML_MODE_LEGACY, new URLImageParser(bottomViewHolder.tvIntroContent, mContext),
                        new TFImageTagHandler(bottomViewHolder.tvIntroContent, mContext));
            } else {
                result = Html.fromHtml(topUpListBalance.getDesc_info().getClause_explain().getContent(),
                        new URLImageParser(bottomViewHolder.tvIntroContent, mContext),
                        new TFImageTagHandler(bottomViewHolder.tvIntroContent, mContext));
            }
            bottomViewHolder.tvIntroContent.setText(result);
        }
    }



    /**
     * 充值金额效果视图持有者
     */
    public static class RechargePaymentItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rlRechargePaymentValue)
        RelativeLayout rlRechargePaymentValue;
        @Bind(R.id.tvRechargePaymentValue)
        TextView tvRechargePaymentValue;

        RechargePaymentAdapter mAdapter;

        /**
         * Keeps the adapter so the click handler can read the shared selection, list and
         * RecyclerView.
         */
        RechargePaymentItemViewHolder(View view, RechargePaymentAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }

        /**
         * Does nothing for a holder with no adapter position or for the item that is already
         * selected. Otherwise it highlights this row, resets the old row if it has a holder,
         * stores the new index and reports the item. For example, with one header, tapping adapter
         * position 3 while selectIndex is 0 clears position 1 and sets selectIndex to 2.
         */
        @OnClick(R.id.rlRechargePaymentValue)
        void onItemClick() {
            Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (mAdapter.selectIndex != getAdapterPosition() - mAdapter.mHeaderCount) {
                rlRechargePaymentValue.setBackgroundResource(R.drawable.item_recharge_payment_select_border);

                // the previous selection may be off screen or absent
                RecyclerView.ViewHolder previousHolder =
                        mAdapter.mRecyclerView.findViewHolderForAdapterPosition(mAdapter.selectIndex + mAdapter.mHeaderCount);
                // findViewHolderForAdapterPosition gives null when that position has no laid-out
                // holder, and the instanceof check rejects it. A row without a holder gets its
                // normal border when it is next bound.
                if (previousHolder instanceof RechargePaymentItemViewHolder) {
                    RechargePaymentItemViewHolder rechargePaymentItemViewHolder = (RechargePaymentItemViewHolder) previousHolder;
                    rechargePaymentItemViewHolder.rlRechargePaymentValue.setBackgroundResource(R.drawable.item_recharge_payment_normal_border);
                }

                mAdapter.selectIndex = getAdapterPosition() - mAdapter.mHeaderCount;

                RechargePaymentBottomViewHolder rechargePaymentBottomViewHolder =
                        (RechargePaymentBottomViewHolder) mAdapter.mRecyclerView.findViewHolderForAdapterPosition(mAdapter.getItemCount() - 1);
                TopUpItem item = mAdapter.topUpList.get(getAdapterPosition() - mAdapter.mHeaderCount);
                // The listener runs on each change of selection, not on repeated taps of the same
                // item.
                mAdapter.rechargePaymentConfirmListener.rechargePaymentConfirm(item);
            }

        }
    }

    /**
     * 充值账户余额视图持有者
     */
    public static class RechargePaymentHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvRechargePaymentValue)
        TextView tvRechargePaymentValue;
        RechargePaymentAdapter mAdapter;

        RechargePaymentHeaderViewHolder(View view, RechargePaymentAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }
    }

    /**
     * 充值说明和链接视图持有者
     */
    public static class RechargePaymentBottomViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvIntroContent)
        TextView tvIntroContent;
        /**
         * Bound to the view with id tvIntroContentLink.
         */
        @Bind(R.id.tvIntroContentLink)
        TextView tvContentLink;

        RechargePaymentAdapter mAdapter;

        RechargePaymentBottomViewHolder(View view, RechargePaymentAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }
    }
}
